/*
 * Back button listener that calls setDlgShow with true. When m_SetIpcStep is above 0, it
 * decrements the step and sends the new value as the message code, e.g. step 2 becomes 1 and
 * message 1 is sent; at step 0 nothing is sent.
 */
package com.cms.iermu;

import android.content.DialogInterface;
import android.os.Handler;

class SetupDevActivity$6 implements android.content.DialogInterface.OnClickListener {
	SetupDevActivity$6(SetupDevActivity setupdevactivity, Handler handler) {
		outer = setupdevactivity;
		this.handler = handler;
	}

	public void onClick(DialogInterface dialoginterface, int i) {				
		cmsUtils.setDlgShow(outer.m_cmsDlg, true);
		if (outer.m_SetIpcStep > 0) {
			outer.m_SetIpcStep--;
			handler.sendMessage(handler.obtainMessage(outer.m_SetIpcStep));
		}
	}

	final SetupDevActivity outer;
	private final Handler handler;
}
