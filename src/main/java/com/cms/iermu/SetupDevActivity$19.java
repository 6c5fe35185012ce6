/*
 * Sets the activity's m_cmsDlg to null when that dialog is dismissed, so the field no longer
 * refers to a closed dialog.
 */
package com.cms.iermu;

import android.content.DialogInterface;

class SetupDevActivity$19
implements DialogInterface.OnDismissListener {
    final SetupDevActivity activity;

    SetupDevActivity$19(SetupDevActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        activity.m_cmsDlg = null;
    }
}
