/*
 * Serializable callbacks for the web title bar's left and right buttons, each given the calling
 * Context.
 */
package com.cynoto.ui.web;

import android.content.Context;

import java.io.Serializable;

public interface IWebTitleClickListener extends Serializable {
	
	public void onLeftBtnClick(Context context);
	
	public void onRightBtnClick(Context context);
	
}
