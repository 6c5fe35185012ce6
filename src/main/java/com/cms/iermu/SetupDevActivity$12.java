/*
 * Copies the checkbox state into the activity's m_bCheckWifiPwd flag; nothing else is read or
 * changed here.
 */
package com.cms.iermu;

import android.widget.CompoundButton;

class SetupDevActivity$12
implements CompoundButton.OnCheckedChangeListener {
    final SetupDevActivity activity;

    SetupDevActivity$12(SetupDevActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        activity.m_bCheckWifiPwd = isChecked;
    }
}
