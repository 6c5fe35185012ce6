/*
 * When the dialog is dismissed and the scan button is hidden, shows it and the help button again
 * (0 is View.VISIBLE) and resets the tip text to guide_set_dev_tip1.
 */
package com.cms.iermu;

import android.content.DialogInterface;

class SetupDevActivity$18
implements DialogInterface.OnDismissListener {
    final SetupDevActivity activity;

    SetupDevActivity$18(SetupDevActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        if (activity.m_btnScanWifi.getVisibility() != 0) {
            activity.m_btnScanWifi.setVisibility(0);
            activity.btnHelp.setVisibility(0);
            activity.m_tvTip.setText(cmsUtils.getRes(activity, "guide_set_dev_tip1", "string"));
        }
    }
}
