/*
 * Enumerates each WiFi network a single-, dual- or triple-band router can expose. Each entry pairs
 * a display band name with a radio device and an interface name. The two merged entries stand for
 * combined bands and carry empty device and ifname strings, so they name no single radio.
 */
package com.cynoto.domain.model.router;

public enum RouterWifiType {
    //单频设备只一个2.4G网络
    //双频设备2.4G网络和5G网络
    //三同时设备2.4G网络
    //三同时设备5G1网络
    //三同时设备5G2网络
    SINGLE_BAND_WIFI_24G("2.4G", "radio0", "master"),
    DUAL_BAND_WIFI_24G("2.4G", "radio0", "master"),
    DUAL_BAND_WIFI_5G("5G", "radio1", "masterac"),
    DUAL_BAND_WIFI_MERGED("2.4G、5G", "", ""),
    TRIPLE_BAND_WIFI_24G("2.4G", "radio0", "master"),
    TRIPLE_BAND_WIFI_5G1("5G1", "radio2", "masterac2"),
    /**
     * 5G2 uses radio1 and masterac, the same strings as the dual-band 5G entry, while 5G1 takes
     * radio2 and masterac2.
     */
    TRIPLE_BAND_WIFI_5G2("5G2", "radio1", "masterac"),
    TRIPLE_BAND_WIFI_MERGED("2.4G、5G1、5G2", "", "");

    private String wifiName;
    private String device;
    private String ifname;

    RouterWifiType(String wifiName, String device, String ifname){
        this.wifiName = wifiName;
        this.device = device;
        this.ifname = ifname;
    }

    public String getWifiName() {
        return wifiName;
    }

    public String getDevice() {
        return device;
    }

    public String getIfname() {
        return ifname;
    }
}
