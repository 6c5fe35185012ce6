/*
 * Dialog button handler that closes the setup flow through the activity's setdevFinish, ignoring
 * which button was pressed.
 */
package com.cms.iermu;

import android.content.DialogInterface;

class SetupDevActivity$26
implements DialogInterface.OnClickListener {
    final SetupDevActivity activity;

    SetupDevActivity$26(SetupDevActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        activity.setdevFinish();
    }
}
