/*
 * Compound view with two description lines, each above its own DeleteEditView, built from its own
 * layout. The host reads values through the two field getters. It sets each description either as
 * text or from a string resource, and none of these setters changes visibility.
 */
package com.cynoto.gee.mvp.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.cynoto.R;

public class DialogTextInputView2 extends BaseCustomView {

	private TextView mTvInputDesc1;
	private TextView mTvInputDesc2;
	private DeleteEditView mDeditInputView1;
	private DeleteEditView mDeditInputView2;

	public DialogTextInputView2(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected int loadViewLayout() {
		return R.layout.view_dialog_text_input_2;
	}

	@Override
	protected void initView() {
		mTvInputDesc1 = (TextView) findViewById(R.id.tv_input_desc_1);
		mTvInputDesc2 = (TextView) findViewById(R.id.tv_input_desc_2);
		mDeditInputView1 = (DeleteEditView) findViewById(R.id.dedit_input_view_1);
		mDeditInputView2 = (DeleteEditView) findViewById(R.id.dedit_input_view_2);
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

	public DeleteEditView getDeditInputView1() {

		return mDeditInputView1;
	}

	public DeleteEditView getDeditInputView2() {
		return mDeditInputView2;
	}

	@Override
	protected void initAttrs(AttributeSet attrs) {

	}

	public void setInputDesc1(String inputDesc) {
		mTvInputDesc1.setText(inputDesc);
	}

	public void setInputDesc2(String inputDesc) {
		mTvInputDesc2.setText(inputDesc);
	}

	/**
	 * The int overloads resolve a string resource id through the context. A number that is not a
	 * valid id raises Resources.NotFoundException instead of being shown.
	 */
	public void setInputDesc1(int inputDescResId) {
		mTvInputDesc1.setText(mContext.getString(inputDescResId));
	}

	public void setInputDesc2(int inputDescResId) {
		mTvInputDesc2.setText(mContext.getString(inputDescResId));
	}

}
