/*
 * Item row whose single TextView shows a string resource read from the ItemButtonCell attribute in
 * the layout XML.
 */
package com.cynoto.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.cynoto.R;

public class ItemBttonView extends BaseCustomView {
	
	TextView value;
	
	private int subtitleResid;
	
	public ItemBttonView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void initAttrs(AttributeSet attrs) {
		if (attrs != null) {
			TypedArray mTypedArray = getContext().obtainStyledAttributes(attrs, R.styleable.ItemButtonCell);
            // Index 0 is the first attribute of the styleable; 0 is kept when it is missing or
            // attrs is null.
            subtitleResid = mTypedArray.getResourceId(0, 0);
            mTypedArray.recycle();
		}
	}

	@Override
	protected int loadViewLayout() {
		return R.layout.layout_item_button;
	}

	@Override
	protected void initView() {
		value = (TextView) findViewById(R.id.tv_button_value);
	}

	@Override
	protected void initData() {
		// Needs value from initView and a real resource id, since setText with id 0 fails the
		// resource lookup.
		value.setText(subtitleResid);
	}

	@Override
	protected void initListener() {
		
	}

	@Override
	public void onClick(View v) {
		
	}
	
}
