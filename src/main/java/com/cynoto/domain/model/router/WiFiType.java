/*
 * Marked deprecated; lists two bands, each with a display label, an interface name and a radio
 * device name. Lookup accepts any of the three strings, but the band tests accept only the label.
 */
package com.cynoto.domain.model.router;

@Deprecated
public enum WiFiType {
    W2P4G("2.4G", "master", "radio0"),
    W5G("5G", "masterac", "radio1");
    
    private final String value;
    private final String ifname;
    private final String device;
    
    WiFiType(String value, String ifname, String device) {
        this.value = value;
        this.ifname = ifname;
        this.device = device;
    }
    
    public String getValue() {
        return this.value;
    }

    public String getIfname() {
        return ifname;
    }

    public String getDevice() {
        return device;
    }

    /**
     * Matches the label, ifname or device in that order for each constant: "masterac" and "radio1"
     * both give W5G, "radio0" gives W2P4G, and anything else, including null, gives null.
     */
    public static WiFiType fromValue(String value) {
        for (WiFiType e : WiFiType.values()) {
            if (e.value.equals(value) || e.getIfname().equals(value) || e.getDevice().equals(value))
                return e;
        }
        
        return null;
    }
    
    /**
     * Compares only against the label "2.4G", so "master" or "radio0" return false.
     */
    public static boolean is2p4gWifi(String wifiType) {
        return W2P4G.getValue().equals(wifiType);
    }
    
    public static boolean is5gWifi(String wifiType) {
        return W5G.getValue().equals(wifiType);
    }
}
