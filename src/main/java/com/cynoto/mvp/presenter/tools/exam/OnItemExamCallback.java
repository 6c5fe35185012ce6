/*
 * Receives per-item results from exam presenters: ignored checks, finished checks and completed
 * optimizations.
 */
package com.cynoto.mvp.presenter.tools.exam;

public interface OnItemExamCallback {
	
	public void onIgnoreCheck(int status);
	
	public void onOptimizeSuccess(int itemId);
	
	public void onItemCheckFinish(int status);
}
