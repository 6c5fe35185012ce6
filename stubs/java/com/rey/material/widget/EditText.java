/*
 * Stand-in for the Material library's com.rey.material.widget.EditText: a frame around a plain
 * android.widget.EditText (getInputView()), to which the text, hint, filters and input type the
 * older bandwidth dialogs set are passed on.
 */
package com.rey.material.widget;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class EditText extends FrameLayout {

    private final android.widget.EditText inputView;

    public EditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        inputView = new android.widget.EditText(context);
        addView(inputView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public android.widget.EditText getInputView() {
        return inputView;
    }

    public Editable getText() {
        return inputView.getText();
    }

    public void setText(CharSequence text) {
        inputView.setText(text);
    }

    public void setHint(int resId) {
        inputView.setHint(resId);
    }

    public void setHint(CharSequence hint) {
        inputView.setHint(hint);
    }

    public void setFilters(InputFilter[] filters) {
        inputView.setFilters(filters);
    }

    public void setInputType(int type) {
        inputView.setInputType(type);
    }
}
