/*
 * Key listener that calls setDlgShow with false for m_cmsDlg on every key event. It returns false,
 * so the dialog's normal key handling, such as Back, still runs.
 */
package com.cms.iermu;

import android.content.DialogInterface;
import android.view.KeyEvent;

class SetupDevActivity$8 implements android.content.DialogInterface.OnKeyListener {
	final SetupDevActivity outer;

	SetupDevActivity$8(SetupDevActivity setupdevactivity) {		
		outer = setupdevactivity;
	}

	public boolean onKey(DialogInterface dialoginterface, int i, KeyEvent keyevent) {		
		cmsUtils.setDlgShow(outer.m_cmsDlg, false);
		return false;
	}
}
