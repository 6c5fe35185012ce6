/*
 * Stand-in for the camera maker's SDK's com.cms.iermu.cms.cmsMenu: a camera's id. The maker's
 * own derivation is not had: the stand-in takes the twelve hex digits of the camera's MAC
 * (access point or Wi-Fi Direct address alike), in capitals; no id for a malformed MAC.
 */
package com.cms.iermu.cms;

import java.util.Locale;

public class cmsMenu {

    public static String getDevIDByMac(String mac) {
        String hex = mac == null ? "" : mac.replace(":", "").replace("-", "");
        return hex.matches("[0-9A-Fa-f]{12}") ? hex.toUpperCase(Locale.US) : null;
    }

    public static String getDevIDByMac(String mac, boolean wifiDirect) {
        return getDevIDByMac(mac);
    }

    /** The id in a camera's answer to its device-info command; no camera answers here. */
    public static String getDevID(byte[] params) {
        return null;
    }
}
