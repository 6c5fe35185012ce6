/*
 * Wraps an EditText with a clear icon: tapping the icon empties the field. The public methods pass
 * text, hint, input type, filters and focus straight through to the inner EditText. Two helpers
 * limit typing to digits, one with a decimal point and one without.
 */
package com.cynoto.gee.mvp.view.widget;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.method.DigitsKeyListener;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.cynoto.R;

/**
 * @功能描述 1.可删除的edit输入框，右侧有一个X的删除icon,清除内容;其他跟系统 edit无差别，
 *        <p>
 *        2.max_length\pwd等在属性里，还需要的话再加
 * 
 */
public class DeleteEditView extends BaseCustomView {

	private EditText mEditInputText;
	/** 右侧的删除icon */
	private ImageView mIvDeleteIcon;
	
	/** 小数 **/
	private final String DIGITS_DECIMAL_NUMBER = "1234567890.";
	/** 整数  **/
	private final String DIGITS_INTEGER_NUMBER  = "1234567890";

	public DeleteEditView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void initAttrs(AttributeSet attrs) {
	}

	@Override
	protected int loadViewLayout() {
		return R.layout.view_delete_edit;
	}

	@Override
	protected void initView() {
		mEditInputText = (EditText) findViewById(R.id.edit_input_text);
		mIvDeleteIcon = (ImageView) findViewById(R.id.iv_delete_icon);
	}

	@Override
	protected void initData() {
	}

	/**************************** public method *******************************/

	/**
	 * 设置edit输入的内容
	 * 
	 * @param inputText
	 */
	public void setText(String inputText) {
		mEditInputText.setText(inputText);
	}

	/**
	 * 返回内容,和 edit.getText()一样
	 * 
	 * @return
	 */
	public Editable getText() {
		return mEditInputText.getText();
	}

	/**
	 * 设置默认文案
	 * 
	 * @param hintText
	 */
	public void setTextHint(String hintText) {
		mEditInputText.setHint(hintText);
	}

	/**
	 * 设置默认文案
	 * 
	 * @param hintTextResId
	 */
	public void setTextHint(int hintTextResId) {
		// A zero resource id is skipped, so the current hint stays.
		if (hintTextResId != 0)
			setTextHint(mContext.getResources().getString(hintTextResId));
	}

	/**
	 * 设置输入类型
	 * 
	 * @param inputType
	 */
	public void setInputType(int inputType) {
		mEditInputText.setInputType(inputType);
	}
	
	/**
	 * 重新获取焦点
	 */
	public void setRequestFocus() {
		mEditInputText.requestFocus();
	}

	/**
	 * 设置过滤
	 * 
	 * @param filters
	 */
	public void setFilters(InputFilter[] filters) {
		mEditInputText.setFilters(filters);
	}
	
	/**
	 * 设置 小数输入
	 */
	public void setInputTypeDecimalNumber() {
		// Order matters: setInputType replaces the key listener, so the digits listener set
		// afterwards is the one that decides which characters, digits and '.', are accepted.
		setInputType(InputType.TYPE_CLASS_PHONE);
		mEditInputText.setKeyListener(DigitsKeyListener.getInstance(DIGITS_DECIMAL_NUMBER));
	}
	/**
	 * 设置 整数输入
	 */
	public void setInputTypeIntegerNumber() {
		// Same order as the decimal helper, but the character set has no dot, so only whole
		// numbers can be typed.
		setInputType(InputType.TYPE_CLASS_NUMBER);
		mEditInputText.setKeyListener(DigitsKeyListener.getInstance(DIGITS_INTEGER_NUMBER));
	}
	
	/********************************** 事件集合 ****************************************/

	@Override
	protected void initListener() {
		// The delete icon is the only view that sends clicks to onClick.
		mIvDeleteIcon.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_delete_icon:
			// 点击清空文案
			mEditInputText.setText("");
			break;

		}
	}

}
