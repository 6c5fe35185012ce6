/*
 * Compound view showing a description line above a DeleteEditView, built from its own layout.
 * Callers fetch the input field through its getter and set the description.
 */
package com.cynoto.gee.mvp.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.cynoto.R;

public class DialogTextInputView1 extends BaseCustomView {

	private TextView mTvInputDesc;
	private DeleteEditView mDeditInputView;

	public DialogTextInputView1(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected int loadViewLayout() {
		return R.layout.view_dialog_text_input_1;
	}

	@Override
	protected void initView() {
		mTvInputDesc = (TextView) findViewById(R.id.tv_input_desc);
		mDeditInputView = (DeleteEditView) findViewById(R.id.dedit_input_view);
	}

	@Override
	protected void initData() {

	}

	@Override
	protected void initListener() {

	}

	@Override
	public void onClick(View v) {

	}

	public DeleteEditView getDeditInputView() {

		return mDeditInputView;
	}

	public void setInputDesc(String inputDesc) {
		// Also makes the description visible, so it stays as the layout left it until it is first
		// set.
		mTvInputDesc.setText(inputDesc);
		mTvInputDesc.setVisibility(View.VISIBLE);
	}

	@Override
	protected void initAttrs(AttributeSet attrs) {

	}

	public void setInputLimit(int inputMinLimit, int inputMaxLimit) {
		// Fills the string resource with the minimum first and the maximum second, then shows the
		// result as the description.
		String inputDesc = String.format(
				mContext.getString(R.string.dialog_input_max_limit),
				inputMinLimit, inputMaxLimit);
		this.setInputDesc(inputDesc);
	}

}
