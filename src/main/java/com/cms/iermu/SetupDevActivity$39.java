/*
 * Click listener that shows a cancelable help dialog built from the tip_dev_add_tip title and body
 * strings.
 */
package com.cms.iermu;

import android.app.AlertDialog;
import android.view.View;

class SetupDevActivity$39 implements View.OnClickListener {
	final SetupDevActivity outer;

	SetupDevActivity$39(SetupDevActivity setupdevactivity) {		
		outer = setupdevactivity;
	}

	public void onClick(View view) {
		AlertDialog.Builder builder = new AlertDialog.Builder(outer);
		
		builder.setTitle(outer.getResources().getString(cmsUtils.getRes(
				outer, "tip_dev_add_tip_dlg_title", "string")));
		builder.setCancelable(true);
		builder.setMessage(outer.getResources().getString(cmsUtils.getRes(
				outer, "tip_dev_add_tip", "string")));
		
		// The null listener means OK simply closes the dialog.
		builder.setPositiveButton(cmsUtils.getRes(
				outer, "btn_cam_ok", "string"), null);
		builder.create().show();
	}
}
