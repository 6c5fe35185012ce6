/*
 * Carries a router's basic status as Gson decodes it: identity, place, firmware and model, WAN
 * type with its description, band support, LED and remote-debug switches, last backup time and
 * uptime. All methods are plain accessors with no derived values.
 */
package com.cynoto.domain.model.router;

import com.google.gson.annotations.SerializedName;

/**
 * 路由器基本信息
 */
public class RouterInfo {

    @SerializedName("rid")
    private String rid;
    @SerializedName("mac")
    private String mac;
    @SerializedName("place")
    private String place;
    @SerializedName("rom_version")
    private String romVersion;
    /**
     * The JSON key device_model fills deviceModel, so renaming the field is harmless, but changing
     * the annotation changes what is read.
     */
    @SerializedName("device_model")
    private String deviceModel;
    @SerializedName("wan_type")
    private String wanType;
    /**
     * wanTypeDes holds the text sent alongside wan_type; no mapping between the two happens here.
     */
    @SerializedName("wan_type_des")
    private String wanTypeDes;
    @SerializedName("is_24g_support")
    private boolean is24gSupport;
    /**
     * Only one 5G flag exists here, unlike the two 5G flags in RomSystemInfo.
     */
    @SerializedName("is_5g_support")
    private boolean is5gSupport;
    @SerializedName("led_status")
    private boolean ledStatus;
    /**
     * The key remote_debug_status fills remoteDebug.
     */
    @SerializedName("remote_debug_status")
    private boolean remoteDebug;
    /**
     * Kept as the string the server sends, and nothing here parses it.
     */
    @SerializedName("last_backup_time")
    private String lastBackupTime;
    @SerializedName("uv_from_up")
    private int uvFromUp;
    /**
     * up_time is stored as given, with no unit conversion.
     */
    @SerializedName("up_time")
    private long upTime;


    /**
     * Gson can use this constructor; absent booleans then stay false and numbers 0.
     */
    public RouterInfo() {
    }

    public RouterInfo(String rid) {
        this.rid = rid;
    }

    public String getRid() {
        return rid;
    }

    public void setRid(String rid) {
        this.rid = rid;
    }

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public String getRomVersion() {
        return romVersion;
    }

    public void setRomVersion(String romVersion) {
        this.romVersion = romVersion;
    }

    public String getDeviceModel() {
        return deviceModel;
    }

    public void setDeviceModel(String deviceModel) {
        this.deviceModel = deviceModel;
    }

    public String getPlace() {
        return place;
    }

    public void setPlace(String place) {
        this.place = place;
    }

    public String getWanType() {
        return wanType;
    }

    public void setWanType(String wanType) {
        this.wanType = wanType;
    }

    public String getWanTypeDes() {
        return wanTypeDes;
    }

    public void setWanTypeDes(String wanTypeDes) {
        this.wanTypeDes = wanTypeDes;
    }

    public boolean isLedStatus() {
        return ledStatus;
    }

    public void setLedStatus(boolean ledStatus) {
        this.ledStatus = ledStatus;
    }

    public boolean isRemoteDebug() {
        return remoteDebug;
    }

    public void setRemoteDebug(boolean remoteDebug) {
        this.remoteDebug = remoteDebug;
    }

    public int getUvFromUp() {
        return uvFromUp;
    }

    public void setUvFromUp(int uvFromUp) {
        this.uvFromUp = uvFromUp;
    }

    public long getUpTime() {
        return upTime;
    }

    public void setUpTime(long upTime) {
        this.upTime = upTime;
    }

    public String getLastBackupTime() {
        return lastBackupTime;
    }

    public void setLastBackupTime(String lastBackupTime) {
        this.lastBackupTime = lastBackupTime;
    }

    public boolean is24gSupport() {
        return is24gSupport;
    }

    /**
     * The setter is named setIs24gSupport while the getter is is24gSupport; Gson bypasses both and
     * writes the field.
     */
    public void setIs24gSupport(boolean is24gSupport) {
        this.is24gSupport = is24gSupport;
    }

    public boolean is5gSupport() {
        return is5gSupport;
    }

    public void setIs5gSupport(boolean is5gSupport) {
        this.is5gSupport = is5gSupport;
    }

}
