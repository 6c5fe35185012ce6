/*
 * Holds the context and handler that bridge subclasses use for system services and messages.
 */
package com.cynoto.ui.web.util;

import android.content.Context;
import android.os.Handler;

public class BaseJSFunction {

	protected Context mContext;
	protected Handler mHandler;
	
	public BaseJSFunction(Context context,Handler handler){
		mContext = context;
		mHandler = handler;
	}
}
