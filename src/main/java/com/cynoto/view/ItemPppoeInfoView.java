/*
 * Shows one labelled value row: initAttrs reads name, value and action text resources plus a
 * canAction flag, initView finds the three text views, and initData sets each non-zero resource
 * and shows or hides the action text according to the flag. Afterwards the value can be replaced
 * or read, and the action view is handed out as is.
 */
package com.cynoto.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.cynoto.R;

/**
 * Sets and obtains PPPoE information.
 */
public class ItemPppoeInfoView extends BaseCustomView {

	/** 名字 */
	private int nameResid;
	/** 值 */
	private int valueResid;
	/** 操作文字 */
	private int actionResid;

	/**
	 * name, value and action show their labels from the layout, value can be changed through
	 * setValue, and action is shown only when canAction is set.
	 */
	TextView name;
	TextView value;
	TextView action;

	private boolean canAction;

	public ItemPppoeInfoView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void initAttrs(AttributeSet attrs) {
		if (attrs != null) {
			TypedArray ta = getContext().obtainStyledAttributes(attrs, R.styleable.ItemPppoeInfoCell);
			nameResid = ta.getResourceId(0, 0);
			valueResid = ta.getResourceId(1, 0);
			actionResid = ta.getResourceId(2, 0);
			// Defaults to false, so the action text is gone unless the attribute turns it on.
			canAction = ta.getBoolean(3, false);
			ta.recycle();
		}
	}

	@Override
	protected int loadViewLayout() {
		return R.layout.layout_item_pppoe_account_detail;
	}

	@Override
	protected void initView() {
		name = (TextView) findViewById(R.id.tv_item_title);
		value = (TextView) findViewById(R.id.tv_item_value);
		action = (TextView) findViewById(R.id.tv_item_right_desc);
	}

	@Override
	protected void initData() {
		if (nameResid != 0) {
			name.setText(nameResid);
		}
		if (valueResid != 0) {
			value.setText(valueResid);
		}
		if (actionResid != 0) {
			action.setText(actionResid);
		}

		if (canAction) {
			action.setVisibility(View.VISIBLE);
		} else {
			action.setVisibility(View.GONE);
		}

	}

	public TextView getAction() {
		return action;
	}

	public void setValue(String val) {
		// Null or empty input is ignored, so the value cannot be cleared this way.
		if (!TextUtils.isEmpty(val)) {
			value.setText(val);
		}
	}

	public String getValue() {
		return value.getText().toString();
	}

	@Override
	protected void initListener() {
	}

	@Override
	public void onClick(View v) {
	}
}
