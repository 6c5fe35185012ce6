/*
 * Names the 2.4G, 5G, 5G1 and 5G2 bands, each with a display value, interface name and radio
 * device, and maps strings back to bands. fromValue accepts any one of the three strings. Each is*
 * helper tests a type string against one band's display value only.
 */
package com.cynoto.domain.model.router;

/**
 * 代表单、双、三频路由器wifi类型的枚举类
 */
public enum WiFiBand {

    W2P4G("2.4G", "master", "radio0"),
    W5G("5G", "masterac", "radio1"),
    W5G1("5G1", "masterac2", "radio2"),
    W5G2("5G2", "masterac1", "radio1");
    
    private final String value;
    private final String ifname;
    private final String device;
    
    WiFiBand(String value, String ifname, String device) {
        this.value = value;
        this.ifname = ifname;
        this.device = device;
    }

    public String getValue() {
        return value;
    }

    public String getIfname() {
        return ifname;
    }

    public String getDevice() {
        return device;
    }

    /**
     * 根据值、ifname或device获取相应对象，无匹配时返回null
     */
    public static WiFiBand fromValue(String value) {
        // Scans in declaration order and returns the first match, so radio1, shared by W5G and
        // W5G2, resolves to W5G; reaching W5G2 needs 5G2 or masterac1. Null or unknown input
        // matches nothing, so the result is null.
        for (WiFiBand wiFiBand : WiFiBand.values()) {
            if (wiFiBand.getValue().equals(value) ||
                    wiFiBand.getIfname().equals(value) ||
                    wiFiBand.getDevice().equals(value)) {
                return wiFiBand;
            }
        }
        return null;
    }

    /**
     * 判断类型是否为2.4G
     */
    public static boolean is2p4gWifi(String wifiType) {
        // Matches only the exact display value 2.4G, so the ifname master or the device radio0
        // returns false.
        return WiFiBand.W2P4G.getValue().equals(wifiType);
    }

    /**
     * 判断类型是否为5G
     */
    public static boolean is5gWifi(String wifiType) {
        return WiFiBand.W5G.getValue().equals(wifiType);
    }

    /**
     * 判断类型是否为5G1
     */
    public static boolean is5g1Wifi(String wifiType) {
        return WiFiBand.W5G1.getValue().equals(wifiType);
    }

    /**
     * 判断类型是否为5G2
     */
    public static boolean is5g2Wifi(String wifiType) {
        return WiFiBand.W5G2.getValue().equals(wifiType);
    }
}
