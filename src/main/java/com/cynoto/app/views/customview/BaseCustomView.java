/*
 * Base for LinearLayout views built from one layout resource. The constructor stores the context,
 * inflates getLayoutId() into this view, and then calls initViews and initListeners in that order,
 * so children are found before listeners are wired.
 */
package com.cynoto.app.views.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

/**
 * 类<code>BaseCustomView</code>封装了自定义视图最常见的操作 
 * 
 */
public abstract class BaseCustomView extends LinearLayout implements View.OnClickListener {
	public Context context;

	public BaseCustomView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	/**
	 * View初始化方法
	 * 
	 * @param context
	 */
	private void init(Context context) {
		this.context = context;
		LayoutInflater.from(this.context).inflate(getLayoutId(), this, true);
		// These run inside the superclass constructor, before subclass field initializers, so
		// overrides must not rely on those fields.
		initViews();
		initListeners();
	}

	/**
	 * 返回视图布局文件
	 * 
	 */
	abstract protected int getLayoutId();

	/**
	 * 初始化视图控件
	 * 
	 */
	abstract protected void initViews();

	/**
	 * 初始化视图监听器
	 * 
	 */
	abstract protected void initListeners();
}
