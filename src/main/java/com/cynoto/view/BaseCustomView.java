/*
 * Abstract RelativeLayout base whose constructor runs a fixed sequence: initAttrs with the raw
 * attributes, then inflation of the subclass layout into itself, then initView, initData and
 * initListener in that order.
 */
package com.cynoto.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

/**
 * 自定义view基类
 */
public abstract class BaseCustomView extends RelativeLayout implements View.OnClickListener{
	public Context mContext;
	public BaseCustomView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// initAttrs runs before mContext is set, and every hook runs before subclass field
		// initializers, so none may rely on them.
		initAttrs(attrs);
		init(context);
	}

	private void init(Context context) {
		this.mContext = context;
		LayoutInflater.from(mContext).inflate(loadViewLayout(), this, true);
		initView();
		initData();
		initListener();
	}

	protected void onDestroy() {
		mContext = null;
	}

	protected abstract void initAttrs(AttributeSet attrs);
	protected abstract int loadViewLayout();
	protected abstract void initView();
	protected abstract void initListener();
	protected abstract void initData();
}
