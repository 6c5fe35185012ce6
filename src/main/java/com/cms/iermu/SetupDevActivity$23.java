/*
 * Dialog button handler that continues setup without setting a name: Ethernet setup when
 * m_iConnType is 1, otherwise the Wi-Fi list, the same branch the name dialog takes.
 */
package com.cms.iermu;

import android.content.DialogInterface;

class SetupDevActivity$23
implements DialogInterface.OnClickListener {
    final SetupDevActivity activity;

    SetupDevActivity$23(SetupDevActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        if (activity.m_iConnType == 1) {
            activity.startEthSet();
        } else {
            activity.showWifiList(activity);
        }
    }
}
