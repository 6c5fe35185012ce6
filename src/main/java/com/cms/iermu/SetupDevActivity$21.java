/*
 * Confirm handler of the device-name dialog. It stores the typed name in m_strIpcName, then starts
 * Ethernet setup for connection type 1 or shows the Wi-Fi list for any other type. An empty name
 * later becomes "my cam" at registration.
 */
package com.cms.iermu;

import android.content.DialogInterface;
import android.widget.EditText;

class SetupDevActivity$21
implements DialogInterface.OnClickListener {
    final SetupDevActivity activity;
    private final EditText etDevName;

    SetupDevActivity$21(SetupDevActivity activity, EditText etDevName) {
        this.activity = activity;
        this.etDevName = etDevName;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        activity.m_strIpcName = this.etDevName.getText().toString();
        if (activity.m_iConnType == 1) {
            activity.startEthSet();
        } else {
            activity.showWifiList(activity);
        }
    }
}
