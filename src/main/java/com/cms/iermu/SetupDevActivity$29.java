/*
 * Logs the outcome of a Wi-Fi Direct disconnect request; neither callback changes any state, so
 * the log line is the only trace of the result.
 */
package com.cms.iermu;

import android.net.wifi.p2p.WifiP2pManager;
import android.util.Log;

class SetupDevActivity$29 implements WifiP2pManager.ActionListener {
    final SetupDevActivity activity;

    SetupDevActivity$29(SetupDevActivity activity) {
        this.activity = activity;
    }

    public void onSuccess() {
        Log.d("tanhx", "wifi direct disconn ok");
    }

    public void onFailure(int reason) {
        Log.d("tanhx", "wifi direct disconn fail-" + reason);
    }
}
