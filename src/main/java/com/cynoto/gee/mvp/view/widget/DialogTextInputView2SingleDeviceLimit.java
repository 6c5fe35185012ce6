/*
 * Shows two labelled input fields, each paired with a unit button that toggles between the MB and
 * KB speed labels from TrafficUtil. Tapping a button clears its field and swaps in the input
 * filter and keyboard type for the new unit, so a value typed under one unit is not kept under the
 * other. Hosts can also set a unit directly through setBtnUnit1MBps and setBtnUnit2MBps, and they
 * read both fields and buttons through getters.
 */
package com.cynoto.gee.mvp.view.widget;

import android.content.Context;
import android.text.InputFilter;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.cynoto.R;
import com.cynoto.support.uitl.NumberDecimalEditInputFilter;
import com.cynoto.support.uitl.TrafficUtil;

public class DialogTextInputView2SingleDeviceLimit extends BaseCustomView {

	private TextView mTvInputDesc1;
	private TextView mTvInputDesc2;
	private DeleteEditView mDeditInputView1;
	private DeleteEditView mDeditInputView2;
	private Button mBtnUnit1;
	private Button mBtnUnit2;

	public DialogTextInputView2SingleDeviceLimit(Context context,
			AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected int loadViewLayout() {
		return R.layout.view_dialog_text_input_2_single_device_limit;
	}

	@Override
	protected void initView() {
		mTvInputDesc1 = (TextView) findViewById(R.id.tv_input_desc_1);
		mTvInputDesc2 = (TextView) findViewById(R.id.tv_input_desc_2);
		mDeditInputView1 = (DeleteEditView) findViewById(R.id.dedit_input_view_1);
		mDeditInputView2 = (DeleteEditView) findViewById(R.id.dedit_input_view_2);
		mBtnUnit1 = (Button) findViewById(R.id.btn_unit_1);
		mBtnUnit2 = (Button) findViewById(R.id.btn_unit_2);
	}

	@Override
	protected void initData() {
	}

	@Override
	protected void initListener() {
		// Both button taps are handled by this view's own onClick.
		mBtnUnit1.setOnClickListener(this);
		mBtnUnit2.setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.btn_unit_1:
			// The current unit is read back from the button text. Only an exact match with the MB
			// label counts as MB, so any other text, including whatever the layout starts with,
			// switches to MB on the first tap. Example: the label shows MB, and a tap calls
			// setBtnUnit1MBps(false, true), which clears the field and switches it to KB.
			boolean isUnit1MBps = TrafficUtil.TrafficUnit.UnitMB.getSpeedUnitDesc().equals(mBtnUnit1.getText().toString());
			setBtnUnit1MBps(!isUnit1MBps, true);
			break;
		case R.id.btn_unit_2:
			boolean isUnit2MBps = TrafficUtil.TrafficUnit.UnitMB.getSpeedUnitDesc().equals(mBtnUnit2.getText().toString());
			setBtnUnit2MBps(!isUnit2MBps, true);
			break;
		default:
			break;
		}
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

	public void setInputDesc1(int inputDescResId) {
		mTvInputDesc1.setText(mContext.getString(inputDescResId));
	}

	public void setInputDesc2(int inputDescResId) {
		mTvInputDesc2.setText(mContext.getString(inputDescResId));
	}

	public void setBtnUnit1MBps(boolean isUnitMBps, boolean isNeedClearInput) {
		setBtnUnitMBps(mDeditInputView1, mBtnUnit1, isUnitMBps, isNeedClearInput);
	}

	public void setBtnUnit2MBps(boolean isUnitMBps, boolean isNeedClearInput) {
		setBtnUnitMBps(mDeditInputView2, mBtnUnit2, isUnitMBps, isNeedClearInput);
	}

	/**
	 * A null field or button returns without change. Clearing happens before the filter swap, and
	 * setFilters replaces any filters already on the field. MB gets a filter built from 125 and 1
	 * with decimal input; KB gets one built from 125000 and 0 with integer input.
	 */
	public void setBtnUnitMBps(DeleteEditView editInputView, Button unitButton, boolean isUnitMBps, boolean isNeedClearInput) {
		if(editInputView == null || unitButton == null) {
			return;
		}
		if(isNeedClearInput) {
			editInputView.setText("");
		}
		if (isUnitMBps) {
			unitButton.setText(TrafficUtil.TrafficUnit.UnitMB.getSpeedUnitDesc());
			editInputView.setFilters(new InputFilter[] { new NumberDecimalEditInputFilter(125, 1) });
			editInputView.setInputTypeDecimalNumber();
		} else {
			unitButton.setText(TrafficUtil.TrafficUnit.UnitKB.getSpeedUnitDesc());
			editInputView.setFilters(new InputFilter[] { new NumberDecimalEditInputFilter(125000, 0) });
			editInputView.setInputTypeIntegerNumber();
		}
	}

	public Button getBtnUnit1() {
		return mBtnUnit1;
	}

	public Button getBtnUnit2() {
		return mBtnUnit2;
	}

}
