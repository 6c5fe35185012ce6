/*
 * Dialog body with a description line above one DeleteEditView; callers reach the edit field
 * through its getter to set text, filters or input mode.
 */
package com.cynoto.view;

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
	protected void initAttrs(AttributeSet attrs) {
		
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
	
	public DeleteEditView getDeditInputView() {
        return mDeditInputView;
    }
	
	public void setInputDesc(String inputDesc) {
        // The line is made visible on every call, whatever its earlier state.
        mTvInputDesc.setText(inputDesc);
        mTvInputDesc.setVisibility(View.VISIBLE);
    }
	
	public void setInputLimit(int inputMinLimit, int inputMaxLimit) {
	    // The resource string must take the two ints in order, min first; setInputLimit(1, 10)
	    // formats it with 1 and then 10.
	    String inputDesc = String.format(mContext.getString(R.string.dialog_input_max_limit), inputMinLimit, inputMaxLimit);
        setInputDesc(inputDesc);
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
	
}
