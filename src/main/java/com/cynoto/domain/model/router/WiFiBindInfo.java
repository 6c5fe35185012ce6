/*
 * Holds one Wi-Fi interface's settings for a router. Gson fills it from the JSON keys named in
 * @SerializedName, and it can be passed around as a Serializable bean. Several fields sit under
 * names that differ from their JSON keys, so the annotation on each field decides what arrives,
 * not the field name. is5G and is2p4G test the wifiType string through WiFiType. isNotEncryption
 * checks encryption against the "none" string that WiFiEncryption.NONE also carries. Unannotated
 * fields such as wiFiBand, channelReal, authurl and authKey are filled by the setters, or by Gson
 * under their Java field names with its default naming.
 */
package com.cynoto.domain.model.router;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class WiFiBindInfo implements Serializable {

    /**
     * rid and wifiType are the only fields the two-argument constructor sets; every other field
     * keeps its default until Gson or a setter fills it.
     */
    @SerializedName("rid")
    private String rid;
    // 路由器ssid
    @SerializedName("ssid")
    private String ssid;
    // 设备名称
    @SerializedName("device")
    private String device;
    // 网络类型
    @SerializedName("wifi_type")
    private String wifiType;
    // 信道位宽类型
    @SerializedName("htbw_type")
    private String htbwType;
    /**
     * The JSON key wifi_status lands in a field named disabled, so isDisabled returns that key's
     * boolean exactly as sent, with no inversion.
     */
    @SerializedName("wifi_status")
    private boolean disabled;
    // 路由当前的信号强度
    @SerializedName("signal_mode")
    private String signalMode;
    // 路由器bssid
    @SerializedName("bssid")
    private String bssid;
    /**
     * Filled from hidden_status and read back through isHidden.
     */
    @SerializedName("hidden_status")
    private boolean isHidden;
    @SerializedName("encryption")
    private String encryption;
    // 密码
    @SerializedName("password")
    private String key;
    /**
     * Filled from wifi_merge_status and read back through isMerged.
     */
    @SerializedName("wifi_merge_status")
    private boolean isMerged;
    /**
     * The JSON key channel_real fills channelAutoReal, not channelReal. getChannelValue and
     * getChannelAutoReal both return this value.
     */
    @SerializedName("channel_real")
    private int channelAutoReal;
    @SerializedName("channel")
    private int channel;
    /**
     * Starts false, so a payload without a support key leaves it false.
     */
    @SerializedName("support")
    private boolean isSupported = false;
    /**
     * Has no annotation and is independent of the wifiType string; is5G and is2p4G never look at
     * it.
     */
    private WiFiBand wiFiBand;

    /**
     * wi-fi实际使用的频道
     */
    private int channelReal = -1;
    private String authurl;
    private String authKey;
    /**
     * This field is public as well as having a getter and setter, so writes can reach it directly.
     */
    public int connectDeviceCount;


    public WiFiBindInfo() {
    }

    /**
     * Leaves channel at 0, channelReal at -1, the booleans false and the other strings null.
     */
    public WiFiBindInfo(String rid, String wifiType) {
        this.rid = rid;
        this.wifiType = wifiType;
    }

    public int getChannel() {
        return channel;
    }

    /**
     * Returns channelAutoReal (the channel_real value), not the channel field.
     */
    public int getChannelValue() {
        return channelAutoReal;
    }

    public void setChannel(int channel) {
        this.channel = channel;
    }

    public String getRid() {
        return rid;
    }

    public void setRid(String rid) {
        this.rid = rid;
    }

    public String getSsid() {
        return ssid;
    }

    public void setSsid(String ssid) {
        this.ssid = ssid;
    }

    public String getDevice() {
        return device;
    }

    public void setDevice(String device) {
        this.device = device;
    }

    public String getWifiType() {
        return wifiType;
    }

    public void setWifiType(String wifiType) {
        this.wifiType = wifiType;
    }

    public String getHtbwType() {
        return htbwType;
    }

    public void setHtbwType(String htbwType) {
        this.htbwType = htbwType;
    }

    public boolean isDisabled() {
        return disabled;
    }

    public void setDisabled(boolean disabled) {
        this.disabled = disabled;
    }

    public String getSignalMode() {
        return signalMode;
    }

    public void setSignalMode(String signalMode) {
        this.signalMode = signalMode;
    }

    public String getBssid() {
        return bssid;
    }

    public void setBssid(String bssid) {
        this.bssid = bssid;
    }

    public boolean isHidden() {
        return isHidden;
    }

    public void setHidden(boolean hidden) {
        isHidden = hidden;
    }

    public String getEncryption() {
        return encryption;
    }

    public void setEncryption(String encryption) {
        this.encryption = encryption;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public boolean isMerged() {
        return isMerged;
    }

    public void setMerged(boolean merged) {
        isMerged = merged;
    }

    public boolean isSupported() {
        return isSupported;
    }

    /**
     * True only when wifiType is exactly "5G", because WiFiType.is5gWifi compares against the
     * label alone. "masterac", "radio1" or null all give false.
     */
    public boolean is5G() {
        return WiFiType.is5gWifi(this.wifiType);
    }

    /**
     * True only for the exact label "2.4G"; a null wifiType gives false.
     */
    public boolean is2p4G() {
        return WiFiType.is2p4gWifi(this.wifiType);
    }

    public void setSupported(boolean supported) {
        isSupported = supported;
    }

    /**
     * True only when encryption is exactly "none"; because the literal is the receiver, a null
     * encryption returns false.
     */
    public boolean isNotEncryption() {
        return "none".equals(encryption);
    }


    public int getChannelReal() {
        return channelReal;
    }


    public void setChannelReal(int channelReal) {
        this.channelReal = channelReal;
    }

    public String getAuthurl() {
        return authurl;
    }

    public void setAuthurl(String authurl) {
        this.authurl = authurl;
    }

    public String getAuthKey() {
        return authKey;
    }

    public void setAuthKey(String authKey) {
        this.authKey = authKey;
    }

    public int getChannelAutoReal() {
        return channelAutoReal;
    }

    public void setChannelAutoReal(int channelAutoReal) {
        this.channelAutoReal = channelAutoReal;
    }

    public int getConnectDeviceCount() {
        return connectDeviceCount;
    }

    public void setConnectDeviceCount(int connectDeviceCount) {
        this.connectDeviceCount = connectDeviceCount;
    }

    public WiFiBand getWiFiBand() {
        return wiFiBand;
    }

    public void setWiFiBand(WiFiBand wiFiBand) {
        this.wiFiBand = wiFiBand;
    }

    @Override
    public String toString() {
        // Labels the output "WiFiInfo" and lists the annotated fields except channelAutoReal.
        // wiFiBand, channelReal, authurl, authKey and connectDeviceCount are left out.
        return "WiFiInfo{" +
                "rid='" + rid + '\'' +
                ", ssid='" + ssid + '\'' +
                ", device='" + device + '\'' +
                ", wifiType='" + wifiType + '\'' +
                ", disabled=" + disabled +
                ", htbwType='" + htbwType + '\'' +
                ", channel=" + channel +
                ", signalMode='" + signalMode + '\'' +
                ", bssid='" + bssid + '\'' +
                ", isHidden=" + isHidden +
                ", encryption='" + encryption + '\'' +
                ", key='" + key + '\'' +
                ", isMerged=" + isMerged +
                ", isSupported=" + isSupported +
                '}';
    }
}
