/*
 * Dialog button listener that calls cmsUtils.setDlgShow with true for m_cmsDlg. It then calls
 * whatAction with the current m_SetIpcStep and the handler given at construction.
 */
package com.cms.iermu;

import android.content.DialogInterface;
import android.os.Handler;

class SetupDevActivity$5 implements android.content.DialogInterface.OnClickListener {
	SetupDevActivity$5(SetupDevActivity setupdevactivity, Handler handler) {
		outer = setupdevactivity;
		this.handler = handler;
	}

	public void onClick(DialogInterface dialoginterface, int i) {
		cmsUtils.setDlgShow(outer.m_cmsDlg, true);
		outer.whatAction(outer, outer.m_SetIpcStep, handler);
	}

	final SetupDevActivity outer;
	private final Handler handler;
}
