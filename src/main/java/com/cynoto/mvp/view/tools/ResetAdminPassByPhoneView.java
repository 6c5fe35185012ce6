/*
 * Single signal, sendVertifyCodeFinish, marking the end of sending a code.
 */
package com.cynoto.mvp.view.tools;

import com.cynoto.mvp.view.IBaseView;

public interface ResetAdminPassByPhoneView extends IBaseView {

	void sendVertifyCodeFinish();
}
