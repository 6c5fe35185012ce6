/*
 * Wi-Fi Direct action listener whose success and failure callbacks both do nothing, so the
 * request's outcome is ignored.
 */
package com.cms.iermu;

import android.net.wifi.p2p.WifiP2pManager;

class SetupDevActivity$30 implements WifiP2pManager.ActionListener {
    final SetupDevActivity activity;

    SetupDevActivity$30(SetupDevActivity activity) {
        this.activity = activity;
    }

    public void onSuccess() {
    }

    public void onFailure(int code) {
    }
}
