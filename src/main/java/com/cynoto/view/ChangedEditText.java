/*
 * EditText that tells one OnTextChangedListener whether the text is empty each time onTextChanged
 * fires, passing true for empty text and false otherwise, before the normal EditText handling
 * runs.
 */
package com.cynoto.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

public class ChangedEditText extends EditText{
	private OnTextChangedListener onTextChangedListener;

	public ChangedEditText(Context context) {
		super(context);
	}
	
	public void setOnTextChangedListener(OnTextChangedListener listener){
		this.onTextChangedListener = listener;
	}

	public ChangedEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		
	}
	@Override
	protected void onTextChanged(CharSequence text, int start,
			int lengthBefore, int lengthAfter) {
		// With no listener set the callback is skipped and only the base handling runs.
		if (null != onTextChangedListener){
			if (text.length() > 0) {
				onTextChangedListener.change(false);
			}else{
				onTextChangedListener.change(true);
			}
		}
		super.onTextChanged(text, start, lengthBefore, lengthAfter);
	}


	/**
	 * Package-private, so only classes in com.cynoto.view can implement it.
	 */
	interface OnTextChangedListener{
		public void change(boolean isEmpty);
	}
}
