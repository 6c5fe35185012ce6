/*
 * Button listener that starts a new device scan by calling scanDev on the enclosing activity.
 */
package com.cms.iermu;

import android.view.View;

class SetupDevActivity$38 implements View.OnClickListener {
	final SetupDevActivity outer;

	SetupDevActivity$38(SetupDevActivity setupdevactivity) {		
		outer = setupdevactivity;
	}

	public void onClick(View view) {		
		outer.scanDev();
	}
}
