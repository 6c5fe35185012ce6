/*
 * Dialog button handler that opens the activity cmsUtils names as next, or MainActivity when none
 * is set. It passes the scanned device ID and stream ID as extras, then finishes the setup
 * activity.
 */
package com.cms.iermu;

import android.content.DialogInterface;
import android.content.Intent;

class SetupDevActivity$36 implements DialogInterface.OnClickListener {
    final SetupDevActivity activity;

    SetupDevActivity$36(SetupDevActivity activity) {
        this.activity = activity;
    }

    public void onClick(DialogInterface dialog, int which) {
        Intent intent;
        if (cmsUtils.getNextActivity() != null) {
            intent = new Intent(this.activity, cmsUtils.getNextActivity());
        } else {
            intent = new Intent(this.activity, MainActivity.class);
        }
        intent.putExtra("scan_dev", this.activity.m_strIpcDevID);
        intent.putExtra("scan_dev_streamid", this.activity.m_strStreamID);
        this.activity.startActivity(intent);
        this.activity.finish();
    }
}
