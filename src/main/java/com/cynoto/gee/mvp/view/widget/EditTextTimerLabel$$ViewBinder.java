/*
 * Butter Knife binder for EditTextTimerLabel: bind finds the top line, label, input field, start
 * button and bottom line by id in source and stores them in target's fields, casting each typed
 * view. unbind clears those five fields. bind must run before the widget uses its views.
 */
package com.cynoto.gee.mvp.view.widget;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.cynoto.R;

public class EditTextTimerLabel$$ViewBinder<T extends EditTextTimerLabel> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // vTopLine
        view = finder.findRequiredView(source, R.id.v_top_line, "field 'vTopLine'");
        target.vTopLine = view;
        // tvLabelView
        view = finder.findRequiredView(source, R.id.tv_label_view, "field 'tvLabelView'");
        target.tvLabelView = finder.castView(view, R.id.tv_label_view, "field 'tvLabelView'");
        // editInputText
        view = finder.findRequiredView(source, R.id.edit_input_text, "field 'editInputText'");
        // The input field is cast to a plain EditText, matching the field's declared type.
        target.editInputText = finder.castView(view, R.id.edit_input_text, "field 'editInputText'");
        // btnStart
        view = finder.findRequiredView(source, R.id.btn_start, "field 'btnStart'");
        target.btnStart = finder.castView(view, R.id.btn_start, "field 'btnStart'");
        // vBottomLine
        view = finder.findRequiredView(source, R.id.v_bottom_line, "field 'vBottomLine'");
        target.vBottomLine = view;
    }

    @Override
    public void unbind(T target) {
        // Setting the fields to null releases the references taken in bind.
        target.vTopLine = null;
        target.tvLabelView = null;
        target.editInputText = null;
        target.btnStart = null;
        target.vBottomLine = null;
    }
}
