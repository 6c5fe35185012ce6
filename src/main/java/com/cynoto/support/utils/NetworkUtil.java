package com.cynoto.support.utils;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.cynoto.support.uitl.NetworkUitl;

/**
 * 网络状态：the connection checks of support.uitl.NetworkUitl, and the Wi-Fi the phone is on.
 */
public class NetworkUtil extends NetworkUitl {

    public static boolean isWifi(Context context) {
        return isWiFiConn(context);
    }

    /** The BSSID (MAC) of the access point the phone is connected to, or null. */
    public static String connectedRouterMac(Context context) {
        WifiInfo info = getWifiInfo(context);
        return info == null ? null : info.getBSSID();
    }

    /** The SSID of the connected Wi-Fi without its quotes, or null. */
    public static String connectedRouterSSID(Context context) {
        WifiInfo info = getWifiInfo(context);
        if (info == null || info.getSSID() == null) {
            return null;
        }
        return info.getSSID().replace("\"", "");
    }

    private static WifiInfo getWifiInfo(Context context) {
        WifiManager wm = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        return wm == null ? null : wm.getConnectionInfo();
    }
}
