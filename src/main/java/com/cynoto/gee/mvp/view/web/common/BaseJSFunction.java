/*
 * Base for objects that HTML pages call into; it keeps a Context and a Handler for subclasses to
 * share.
 */
package com.cynoto.gee.mvp.view.web.common;

import android.content.Context;
import android.os.Handler;

/**
 * Desc: 与html交互基类
 */
public class BaseJSFunction {
	protected Context mContext;
	protected Handler mHandler;

	public BaseJSFunction(Context mContext, Handler mHandler) {
		this.mContext = mContext;
		this.mHandler = mHandler;
	}
}
