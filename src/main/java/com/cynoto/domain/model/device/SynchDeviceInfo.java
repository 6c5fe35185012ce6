/*
 * Holds a device's name, MAC, icon, inverted icon and brand name as plain strings. Every setter
 * returns the same instance, so several fields can be set in one chained expression. The class is
 * marked deprecated and does nothing beyond storing these values.
 */
package com.cynoto.domain.model.device;

@Deprecated
public class SynchDeviceInfo {
    
    /**
     * All fields are null until set, and nothing here checks their format.
     */
    private String deviceName;
    private String deviceMac;
    private String deviceIcon;
    private String deviceInvertedIcon;
    private String deviceBrandName;

    public String getDeviceName() {
        return deviceName;
    }

    public SynchDeviceInfo setDeviceName(String deviceName) {
        this.deviceName = deviceName;
        return this;
    }

    public String getDeviceMac() {
        return deviceMac;
    }

    public SynchDeviceInfo setDeviceMac(String deviceMac) {
        this.deviceMac = deviceMac;
        return this;
    }

    public String getDeviceIcon() {
        return deviceIcon;
    }

    public SynchDeviceInfo setDeviceIcon(String deviceIcon) {
        this.deviceIcon = deviceIcon;
        return this;
    }

    public String getDeviceInvertedIcon() {
        return deviceInvertedIcon;
    }

    public SynchDeviceInfo setDeviceInvertedIcon(String deviceInvertedIcon) {
        this.deviceInvertedIcon = deviceInvertedIcon;
        return this;
    }

    public String getDeviceBrandName() {
        return deviceBrandName;
    }

    public SynchDeviceInfo setDeviceBrandName(String deviceBrandName) {
        this.deviceBrandName = deviceBrandName;
        return this;
    }
}
