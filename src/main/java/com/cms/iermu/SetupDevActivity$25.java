/*
 * Dialog button handler that runs a new Wi-Fi scan by calling performClick on m_btnScanWifi, so
 * that button's own listener does the work.
 */
package com.cms.iermu;

import android.content.DialogInterface;

class SetupDevActivity$25
implements DialogInterface.OnClickListener {
    final SetupDevActivity activity;

    SetupDevActivity$25(SetupDevActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        activity.m_btnScanWifi.performClick();
    }
}
