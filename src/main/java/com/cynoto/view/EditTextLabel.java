/*
 * RelativeLayout that forwards input type, text, IME options and the editor action listener to its
 * ChangedEditText field, and sets hint and label text from resource ids.
 */
package com.cynoto.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class EditTextLabel extends RelativeLayout {
	CheckBox hiddenView;
	ChangedEditText textView;
	ImageButton clearInputView;
	boolean hasBottomLine;

	int labelId;
	int hintId;

	TextView labelView;
	boolean isPwd = false;

	public EditTextLabel(Context context) {
		super(context);
		init(null);
	}


    public EditTextLabel(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(attrs);
	}


    public void setInputType(int type) {
		textView.setInputType(type);
	}

	public void setText(String str) {
		textView.setText(str);
	}

	public String getText() {
		// Returns a String rather than the live text object, so later edits do not show in it.
		return textView.getText().toString();
	}

	private void init(AttributeSet attrs) {
	}

	public void setImeOptions(int option) {
		textView.setImeOptions(option);
	}

	public void setOnEditorActionListener(TextView.OnEditorActionListener l) {
		textView.setOnEditorActionListener(l);

	}

	public void setHintId(int resId) {
		// These two resource setters do nothing while their target view is null.
		if (textView != null) {
			textView.setHint(resId);
		}
	}

	public void setLabelViewId(int resId) {
		if (labelView != null) {
			labelView.setText(resId);
		}
	}

}
