/*
 * Dismiss listener that clears the activity's m_tipDlg reference, so null checks elsewhere see the
 * dialog as gone.
 */
package com.cms.iermu;

import android.content.DialogInterface;

class SetupDevActivity$43 implements DialogInterface.OnDismissListener {
	final SetupDevActivity outer;

	SetupDevActivity$43(SetupDevActivity setupdevactivity) {	
		outer = setupdevactivity;
	}

	public void onDismiss(DialogInterface dialoginterface) {
		if (outer.m_tipDlg != null)
			outer.m_tipDlg = null;
	}
}
