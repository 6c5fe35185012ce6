/*
 * Click listener: once a device has been found, it marks setup as started and shows the
 * found-device tip; otherwise it scans again.
 */
package com.cms.iermu;

import android.view.View;

class SetupDevActivity$40 implements View.OnClickListener {
	final SetupDevActivity outer;

	SetupDevActivity$40(SetupDevActivity setupdevactivity) {
		outer = setupdevactivity;
	}

	public void onClick(View view) {
		if (outer.m_bDevFindOK) {
			outer.m_bStartSetDev = true;
			outer.showFindDevTip(outer);
		} else {
			outer.scanDev();
		}
	}
}
