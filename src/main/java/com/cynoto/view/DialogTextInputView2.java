/*
 * Dialog body with two description lines, each over its own DeleteEditView. Rows are set through
 * matching 1 and 2 methods, and the edit fields are handed to callers for further setup. Unlike
 * the single-row view, setting a description does not change its visibility.
 */
package com.cynoto.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.cynoto.R;

public class DialogTextInputView2 extends BaseCustomView {
	
	private TextView mTvInputDesc1, mTvInputDesc2;
	private DeleteEditView mDeditInputView1, mDeditInputView2;
	
	public DialogTextInputView2(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void initAttrs(AttributeSet attrs) {
		
	}

	@Override
	protected int loadViewLayout() {
		return R.layout.view_dialog_text_input_2;
	}

	@Override
	protected void initView() {
	    // Both rows are looked up by id, so the layout must hold all four ids.
	    mTvInputDesc1 = (TextView) findViewById(R.id.tv_input_desc_1);
	    mTvInputDesc2 = (TextView) findViewById(R.id.tv_input_desc_2);
        mDeditInputView1 = (DeleteEditView) findViewById(R.id.dedit_input_view_1);
        mDeditInputView2 = (DeleteEditView) findViewById(R.id.dedit_input_view_2);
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

    /**
     * An int argument picks this overload and is read as a string resource id through mContext, so
     * a plain number must be passed as a String instead.
     */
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
		
	}

	@Override
	public void onClick(View v) {
		
	}
	
}
