/*
 * EditText that reports on every text change whether its content is now empty, before the
 * platform's own handling runs.
 */
package com.cynoto.gee.mvp.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * 自定义edittext
 */
public class ChangedEditText extends EditText {
    /**
     * Package-private, so only code in this package can implement it.
     */
    interface OnTextChangedListener {
        void change(boolean isNull);
    }

    private OnTextChangedListener onTextChangedListener;
    public void setOnTextChangedListener(OnTextChangedListener onTextChangedListener) {
        this.onTextChangedListener = onTextChangedListener;
    }

    public ChangedEditText(Context context) {
        super(context);
    }

    public ChangedEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        if (onTextChangedListener != null) {
            // Non-empty text reports false and empty text reports true; with no listener set
            // nothing is reported.
            if (text.length() > 0) {
                onTextChangedListener.change(false);
            } else {
                onTextChangedListener.change(true);
            }
        }
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
    }
}
