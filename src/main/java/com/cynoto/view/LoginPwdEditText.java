/*
 * Extends EditText so that, while it is focused and holds text, its right compound drawable
 * becomes a clear icon, and a tap released on that icon empties the field. The focus listener and
 * the text watcher installed in init both decide which right drawable to show, then forward to the
 * caller's listeners, which are set through this class's own interfaces rather than the
 * framework's.
 */
package com.cynoto.view;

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
 * 装载有清除功能的Controller EditText
 * 
 */
public class LoginPwdEditText extends EditText {
	/** 原始右边drawable图标 */
	private Drawable oldRightIcon;
	/** 清除右边drawable图标 */
	private Drawable clearRightIcon;
	/** 自定义EditText的焦点变化监听事件 */
	private OnFocusChangeListener mOnFocusChangeListener;
	/** 自定义EditText的Text变化监听事件 */
	private OnTextChangedListener onTextChangedListener;

	public LoginPwdEditText(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	public LoginPwdEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public LoginPwdEditText(Context context) {
		super(context);
		init(context);
	}

	private void init(Context context) {
		// Captured once, after super has applied any XML drawables; index 2 is the right drawable,
		// and it may be null.
		oldRightIcon = getCompoundDrawables()[2];
		clearRightIcon = getResources().getDrawable(R.drawable.ic_circle_close);

		// 焦点变化监听
		setOnFocusChangeListener(new View.OnFocusChangeListener() {

			public void onFocusChange(View v, boolean hasFocus) {
				// Losing focus always restores the original icon, even with text present.
				if (hasFocus && getText().length() > 0) {
					showClearRightIcon();
				} else {
					showOldRightIcon();
				}
				if (mOnFocusChangeListener != null) {
					mOnFocusChangeListener.onFocusChange(v, hasFocus);
				}
			}
		});

		// 内容变化监听
		addTextChangedListener(new TextWatcher() {

			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// Runs on every edit, including setText("") from onTouchEvent, which brings the
				// original icon back because the length is then 0.
				if (hasFocus() && s.toString().length() > 0) {
					showClearRightIcon();
				} else {
					showOldRightIcon();
				}

				if (onTextChangedListener != null) {
					onTextChangedListener.onTextChanged(s == null ? "" : s
							.toString());
				}
			}

			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			public void afterTextChanged(Editable s) {
			}
		});
	}

	/**
	 * 显示清除右边drawable图标
	 */
	private void showClearRightIcon() {
		// Rebuilds all four drawables so only the right one changes; the intrinsic-bounds variant
		// sizes the icon from its own dimensions.
		setCompoundDrawablesWithIntrinsicBounds(getCompoundDrawables()[0],
				getCompoundDrawables()[1], clearRightIcon,
				getCompoundDrawables()[3]);
	}

	/**
	 * 显示原始右边drawable图标
	 */
	private void showOldRightIcon() {
		setCompoundDrawablesWithIntrinsicBounds(getCompoundDrawables()[0],
				getCompoundDrawables()[1], oldRightIcon,
				getCompoundDrawables()[3]);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		Drawable rightIcon = getCompoundDrawables()[2];

		// The hit band spans from the start of the right compound drawable area to the inner edge
		// of the right padding. A release there empties the text while the clear icon is shown,
		// and the event still goes to super.
		if (rightIcon != null && rightIcon == clearRightIcon
				&& event.getAction() == MotionEvent.ACTION_UP) {
			// Example: width 400, right padding 12, and an icon 40 wide with drawable padding 8
			// give a total right padding of 60, so x between 340 and 388 counts.
			boolean isInnerWidth = (event.getX() > (getWidth() - getTotalPaddingRight()))
					&& (event.getX() < (getWidth() - getPaddingRight()));

			if (isInnerWidth) {
				setText("");
			}
		}

		return super.onTouchEvent(event);
	}

	/**
	 * This overload takes the nested interface, not View's, so it only stores the listener; the
	 * focus listener registered in init stays in place and calls it.
	 */
	public void setOnFocusChangeListener(OnFocusChangeListener l) {
        mOnFocusChangeListener = l;
    }

    public void setOnTextChangedListener(OnTextChangedListener onTextChangedListener) {
        this.onTextChangedListener = onTextChangedListener;
    }

    public interface OnFocusChangeListener {
        void onFocusChange(View view, boolean hasFocus);
    }

    public interface OnTextChangedListener {
        void onTextChanged(String text);
    }
}
