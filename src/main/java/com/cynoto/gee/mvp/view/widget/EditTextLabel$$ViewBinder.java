/*
 * Butter Knife binder for EditTextLabel: bind looks up each required child view by id in source
 * and assigns it to the matching package-private field of target, and unbind sets the same six
 * fields back to null. bind has to run before the widget touches any of these fields. Ids that are
 * missing or of the wrong type fail in findRequiredView or castView, and the text passed to them
 * names the field.
 */
package com.cynoto.gee.mvp.view.widget;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.cynoto.R;

public class EditTextLabel$$ViewBinder<T extends EditTextLabel> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // vTopLine
        view = finder.findRequiredView(source, R.id.v_top_line, "field 'vTopLine'");
        // vTopLine is declared as a plain View, so the found view is stored without castView;
        // vBottomLine below works the same way.
        target.vTopLine = view;
        // tvLabelView
        view = finder.findRequiredView(source, R.id.tv_label_view, "field 'tvLabelView'");
        // castView converts the found view to the field's declared type, such as TextView here.
        target.tvLabelView = finder.castView(view, R.id.tv_label_view, "field 'tvLabelView'");
        // cetEditText
        view = finder.findRequiredView(source, R.id.cet_edit_text, "field 'cetEditText'");
        target.cetEditText = finder.castView(view, R.id.cet_edit_text, "field 'cetEditText'");
        // ivClearInput
        view = finder.findRequiredView(source, R.id.iv_clear_input, "field 'ivClearInput'");
        target.ivClearInput = finder.castView(view, R.id.iv_clear_input, "field 'ivClearInput'");
        // cbPwdHideShow
        view = finder.findRequiredView(source, R.id.cb_pwd_hide_show, "field 'cbPwdHideShow'");
        target.cbPwdHideShow = finder.castView(view, R.id.cb_pwd_hide_show, "field 'cbPwdHideShow'");
        // vBottomLine
        view = finder.findRequiredView(source, R.id.v_bottom_line, "field 'vBottomLine'");
        target.vBottomLine = view;
    }

    @Override
    public void unbind(T target) {
        // Nulling every bound field drops the widget's references to the inflated children, so any
        // use after unbind sees null.
        target.vTopLine = null;
        target.tvLabelView = null;
        target.cetEditText = null;
        target.ivClearInput = null;
        target.cbPwdHideShow = null;
        target.vBottomLine = null;
    }
}
