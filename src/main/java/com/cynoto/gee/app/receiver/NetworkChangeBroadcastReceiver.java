/*
 * Reacts to Wi-Fi network state broadcasts by rechecking the network status. When the reported
 * network is connected, it also notifies local listeners.
 */
package com.cynoto.gee.app.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Parcelable;

import com.cynoto.gee.app.ApiConnection;
import com.cynoto.gee.mvp.presenter.broadcast.LocalBroadcast;

public class NetworkChangeBroadcastReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent != null && WifiManager.NETWORK_STATE_CHANGED_ACTION.equals(intent.getAction())) {
            // Runs for every Wi-Fi state change, disconnects included, before the network info is
            // looked at.
            ApiConnection.checkNetStatus();
            Parcelable parcelable = intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
            if (parcelable != null) {
                NetworkInfo networkInfo = (NetworkInfo) parcelable;
                // Only a connected state triggers the local broadcast. A missing extra or a
                // disconnect stops after the status check.
                if (networkInfo != null && networkInfo.isConnected()) {
                	LocalBroadcast.dispatchNetworkChanged();
                }
            }
        }
    }

}
