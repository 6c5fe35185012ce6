/*
 * Extends EditText so a clear icon replaces the right compound drawable while the field has focus
 * and holds text, and a tap on that icon empties the field. init saves the drawable that was on
 * the right after the attributes were applied and loads the clear icon. It also registers its own
 * focus listener and TextWatcher, which both switch between the two icons and then forward the
 * event to the optional outside listeners. onTouchEvent treats a release as a clear only while the
 * clear icon is the one showing.
 */
package com.cynoto.gee.mvp.view.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.cynoto.R;

/**
 * EditText that shows a clear icon while focused and not empty
 */
public class LoginEditText extends EditText {
    // 显示清除按钮
    private Drawable clearRightIcon;
    // 保存默认按钮
    private Drawable oldRightIcon;
    // onFocusChangeListener
    private OnFocusChangeListener mOnFocusChangeListener;
    private OnTextChangedListener onTextChangedListener;

    public LoginEditText(Context context) {
        super(context);
        init(context);
    }

    public LoginEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public LoginEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        // Index 2 is the right drawable; it is read after super has applied the attributes, so it
        // is whatever drawableRight the layout declared, possibly null.
        oldRightIcon = getCompoundDrawables()[2];
        clearRightIcon = getResources().getDrawable(R.drawable.ic_circle_close);
        // setting private OnFocusChangeListener
        setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus && getText().length() > 0) {
                    showClearRightIcon();
                } else {
                    showOldRightIcon();
                }

                // also calling outSide OnFocusChangeListener
                if (mOnFocusChangeListener != null) {
                    mOnFocusChangeListener.onFocusChange(v, hasFocus);
                }
            }
        });

        // setting private text changed listener
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // display clear icon
                if (hasFocus() && s.toString().length() > 0) {
                    showClearRightIcon();
                } else {
                    showOldRightIcon();
                }

                // also calling outSide OnTextChangedListener
                if (onTextChangedListener != null) {
                    onTextChangedListener.onTextChanged(s == null ? "" : s.toString());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    /**
     * Both helpers keep the left, top and bottom drawables and replace only the right one, sized
     * to its intrinsic bounds.
     */
    private void showClearRightIcon() {
        setCompoundDrawablesWithIntrinsicBounds(getCompoundDrawables()[0], getCompoundDrawables()[1], clearRightIcon, getCompoundDrawables()[3]);
    }

    private void showOldRightIcon() {
        setCompoundDrawablesWithIntrinsicBounds(getCompoundDrawables()[0], getCompoundDrawables()[1], oldRightIcon, getCompoundDrawables()[3]);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        Drawable drawable = getCompoundDrawables()[2];
        // Acts only while the clear icon is shown, and only on finger release.
        if (drawable != null && drawable == clearRightIcon && event.getAction() == MotionEvent.ACTION_UP) {
            // The tap hits the icon when x lies between the start of the total right padding,
            // which includes the drawable, and the plain padding: e.g. width 600, total right
            // padding 80 and padding 20 give 520 < x < 580.
            boolean isClear = event.getX() > getWidth() - getTotalPaddingRight() && event.getX() < getWidth() - getPaddingRight();
            if (isClear) {
                // setText fires the TextWatcher, which swaps back to the old icon and reports an
                // empty string to the outside listener.
                setText("");
            }
        }
        // The event is still passed on, so cursor placement and focus handling work as usual.
        return super.onTouchEvent(event);
    }

    /**
     * interface as OnFocusChangeListener
     */
    public interface OnFocusChangeListener {
        void onFocusChange(View view, boolean hasFocus);
    }

    /**
     * setting outside OnFocusChangeListener
     */
    public void setOnFocusChangeListener(OnFocusChangeListener listener) {
        // Replaces the stored outside listener; null stops forwarding, but the icon switching
        // keeps running.
        this.mOnFocusChangeListener = listener;
    }

    /**
     * interface as OnTextChangedListener
     */
    public interface OnTextChangedListener {
        void onTextChanged(String text);
    }

    public void setOnTextChangedListener(OnTextChangedListener onTextChangedListener) {
        this.onTextChangedListener = onTextChangedListener;
    }

}
