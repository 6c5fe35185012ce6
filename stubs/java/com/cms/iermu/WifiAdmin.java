/*
 * Stand-in for the camera maker's SDK's com.cms.iermu.WifiAdmin: the phone's Wi-Fi through the
 * platform's WifiManager (the network it is on, and joining or forgetting a network by name).
 */
package com.cms.iermu;

import android.content.Context;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import java.util.List;

public class WifiAdmin {

    private final WifiManager wifiManager;

    public WifiAdmin(Context context) {
        wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
    }

    private WifiInfo info() {
        return wifiManager.getConnectionInfo();
    }

    /** The SSID of the network the phone is on, in quotes as the platform gives it; "" when none. */
    public String getSSID() {
        WifiInfo info = info();
        return info == null || info.getSSID() == null ? "" : info.getSSID();
    }

    public int getIpAddress() {
        WifiInfo info = info();
        return info == null ? 0 : info.getIpAddress();
    }

    /**
     * A network of this type (1 open, 2 WEP, 3 WPA/WPA2 personal); hidden: its SSID is not
     * broadcast. A saved network of the same name is forgotten first.
     */
    public WifiConfiguration createWifiInfo(String ssid, String password, int type, boolean hidden) {
        delWifi(ssid);
        WifiConfiguration config = new WifiConfiguration();
        config.SSID = "\"" + ssid + "\"";
        config.hiddenSSID = hidden;
        if (type == 2) {
            config.wepKeys[0] = "\"" + password + "\"";
            config.wepTxKeyIndex = 0;
            config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
            config.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.SHARED);
        } else if (type == 3) {
            config.preSharedKey = "\"" + password + "\"";
            config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_PSK);
        } else {
            config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
        }
        return config;
    }

    /** Adds the network and joins it; false when the phone refuses it. */
    public boolean addNetWork(WifiConfiguration config) {
        int id = wifiManager.addNetwork(config);
        return id != -1 && wifiManager.enableNetwork(id, true);
    }

    /** Forgets the saved networks of this name. */
    public void delWifi(String ssid) {
        List<WifiConfiguration> saved = wifiManager.getConfiguredNetworks();
        if (saved == null) {
            return;
        }
        for (WifiConfiguration config : saved) {
            if (("\"" + ssid + "\"").equals(config.SSID)) {
                wifiManager.removeNetwork(config.networkId);
            }
        }
        wifiManager.saveConfiguration();
    }
}
