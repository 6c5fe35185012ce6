/*
 * Dialog button listener that calls cmsUtils.setDlgShow with false for m_cmsDlg, where the $5 and
 * $6 buttons pass true.
 */
package com.cms.iermu;

import android.content.DialogInterface;

class SetupDevActivity$7 implements android.content.DialogInterface.OnClickListener {
	final SetupDevActivity outer;

	SetupDevActivity$7(SetupDevActivity setupdevactivity) {		
		outer = setupdevactivity;
	}

	public void onClick(DialogInterface dialoginterface, int i) {		
		cmsUtils.setDlgShow(outer.m_cmsDlg, false);
	}
}
