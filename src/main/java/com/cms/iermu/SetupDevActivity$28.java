/*
 * Listens for the result of a Wi-Fi Direct connect request and, in both cases, schedules a
 * follow-up task on the shared handler: 40 seconds after success, 1 second after failure.
 */
package com.cms.iermu;

import android.net.wifi.p2p.WifiP2pManager;
import android.os.Handler;
import android.util.Log;

class SetupDevActivity$28 implements WifiP2pManager.ActionListener {
    final SetupDevActivity activity;
    private final Handler handler;

    SetupDevActivity$28(SetupDevActivity activity, Handler handler) {
        this.activity = activity;
        this.handler = handler;
    }

    public void onSuccess() {
        Log.d("tanhx", "wifi direct conn ok");
        // The follow-up task is built with this listener and the same handler, so it can reach the
        // activity and post further work.
        this.handler.postDelayed(new SetupDevActivity$28$1(this, handler), 40000);
    }

    public void onFailure(int reason) {
        Log.d("tanhx", "wifi direct conn fail-" + reason);
        this.handler.postDelayed(new SetupDevActivity$28$2(this, handler), 1000);
    }
}
