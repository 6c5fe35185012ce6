/*
 * Answers whether the device has a connected active network, and whether that network is Wi-Fi, by
 * reading the ConnectivityManager's active NetworkInfo; both give false when there is none.
 */
package com.cynoto.support.uitl;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 网络状态工具
 */
public class NetworkUitl {

    public static boolean isNetworkConnected(Context context) {
        NetworkInfo info = getActiveNetworkInfo(context);
        return info != null && info.isConnected();
    }

    public static boolean isWiFiConn(Context context) {
        NetworkInfo info = getActiveNetworkInfo(context);
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    private static NetworkInfo getActiveNetworkInfo(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing service counts as no network, so callers get false rather than an exception.
        return cm == null ? null : cm.getActiveNetworkInfo();
    }
}
