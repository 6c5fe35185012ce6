/*
 * Mutable holder for one connected device's name, MAC, type, link mode, repeater flag, signal,
 * connection time and icon. Its setters return void, so unlike the other models here they cannot
 * be chained.
 */
package com.cynoto.domain.model.tools;

public class GuestDevice {
    private String name;//设备名称
    private String mac;
    private String type;//设备类型
    private String wifiType;//wifi模式："wired"有线、"wireless"无线、"unknown"未知
    private boolean rpt;//是否是中继模式
    /**
     * Defaults to 0 until setSignal is called, so 0 alone cannot be told apart from an unset
     * value.
     */
    private long signal;//信号强度（无线设备独有）
    private int assoctime;//连接上移动设备的时长
    private String icon;
    private String invertedIcon;
    private String deviceBrandName;//对应的设备型号

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getWifiType() {
        return wifiType;
    }

    public void setWifiType(String wifiType) {
        this.wifiType = wifiType;
    }

    public boolean isRpt() {
        return rpt;
    }

    public void setRpt(boolean rpt) {
        this.rpt = rpt;
    }

    public long getSignal() {
        return signal;
    }

    public void setSignal(long signal) {
        this.signal = signal;
    }

    public int getAssoctime() {
        return assoctime;
    }

    public void setAssoctime(int assoctime) {
        this.assoctime = assoctime;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

}
