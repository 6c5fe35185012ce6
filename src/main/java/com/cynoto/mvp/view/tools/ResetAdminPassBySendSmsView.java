/*
 * SMS reset callbacks: a start flag for the SMS status and a completion signal for getting the
 * number.
 */
package com.cynoto.mvp.view.tools;

import com.cynoto.mvp.view.IBaseView;

public interface ResetAdminPassBySendSmsView  extends IBaseView{
	public void setUpSmsStatus(boolean start);
	public void  getUpSmsNumberComplete();
}
