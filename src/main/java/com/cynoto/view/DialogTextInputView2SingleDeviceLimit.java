/*
 * Two-row rate input where each row pairs a DeleteEditView with a unit button that toggles between
 * MBps and KBps. The button's text is the only record of the current unit: onClick reads it, flips
 * it, clears the row and swaps the filter and key rules through setBtnUnitMBps. MBps rows accept
 * decimals, KBps rows only integers, and each unit gets its own NumberDecimalEditInputFilter.
 */
package com.cynoto.view;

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
	
	private TextView mTvInputDesc1, mTvInputDesc2;
	private DeleteEditView mDeditInputView1, mDeditInputView2;
	
	private Button mBtnUnit1, mBtnUnit2;
	
	public DialogTextInputView2SingleDeviceLimit(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void initAttrs(AttributeSet attrs) {
		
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
	
	public DeleteEditView getDeditInputView1() {
        return mDeditInputView1;
    }
	
	public DeleteEditView getDeditInputView2() {
        return mDeditInputView2;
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

	@Override
	protected void initData() {
		
	}

	@Override
	protected void initListener() {
		mBtnUnit1.setOnClickListener(this);
		mBtnUnit2.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
        case R.id.btn_unit_1:
            // Example: a button showing MBps gives true, so setBtnUnit1MBps(false, true) turns the
            // row to KBps with integer input and an empty field; any other label, KBps included,
            // turns it to MBps.
            boolean isUnit1MBps = TrafficUtil.TrafficUnitEnum.UnitMBps.toString().equals(mBtnUnit1.getText().toString()) ? true : false;
            setBtnUnit1MBps(isUnit1MBps ? false : true, true);
            break;
        case R.id.btn_unit_2:
            boolean isUnit2MBps = TrafficUtil.TrafficUnitEnum.UnitMBps.toString().equals(mBtnUnit2.getText().toString()) ? true : false;
            setBtnUnit2MBps(isUnit2MBps ? false : true, true);
            break;
        default:
            break;
        }
		
	}
	
	public void setBtnUnit1MBps(boolean isUnitMBps, boolean isNeedClearInput) {
		setBtnUnitMBps(mDeditInputView1, mBtnUnit1, isUnitMBps, isNeedClearInput);
	}
	
	public void setBtnUnit2MBps(boolean isUnitMBps, boolean isNeedClearInput) {
		setBtnUnitMBps(mDeditInputView2, mBtnUnit2, isUnitMBps, isNeedClearInput);
	}
	
	/**
	 * Does nothing if either view is null, as before initView has set them. The call replaces
	 * every filter on the field, so a filter set earlier on it is dropped.
	 */
	public void setBtnUnitMBps(DeleteEditView deditInputView, Button btnUnit, boolean isUnitMBps, boolean isNeedClearInput) {
		if(deditInputView != null && btnUnit != null) {
			// Clearing keeps a number typed for one unit from being read under the other unit's
			// limits.
			if(isNeedClearInput) {
				deditInputView.setText("");
			}
			if(isUnitMBps) {
				btnUnit.setText(TrafficUtil.TrafficUnitEnum.UnitMBps.toString());
				// 125 and 125000 are the same rate in the two units, since 125 × 1000 = 125000;
				// the second argument is 1 here and 0 in the integer branch.
				deditInputView.setFilters(new InputFilter[] {new NumberDecimalEditInputFilter(125, 1)});
				deditInputView.setInputTypeDecimalNumber();
			}else {
				btnUnit.setText(TrafficUtil.TrafficUnitEnum.UnitKBps.toString());
				deditInputView.setFilters(new InputFilter[] {new NumberDecimalEditInputFilter(125000, 0)});
				deditInputView.setInputTypeIntegerNumber();
			}
		}
	}
	
	public Button getBtnUnit1() {
		return mBtnUnit1;
	}
	
	public Button getBtnUnit2() {
		return mBtnUnit2;
	}
	
}
