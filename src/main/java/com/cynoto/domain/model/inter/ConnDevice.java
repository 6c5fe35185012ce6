/*
 * Holds the state of one connected client device: its connection mode, type and access point, IP
 * address, online and offline times, traffic counters, brand, and flags for binding, notification
 * and control. Fields marked with @SerializedName are read and written by Gson under conn_device_*
 * keys. Most setters return this, so several fields can be set in one chained call. The overrides
 * of Device's identity setters keep such a chain typed as ConnDevice. Instances can be copied with
 * clone.
 */
package com.cynoto.domain.model.inter;

import com.google.gson.annotations.SerializedName;
import com.cynoto.domain.model.pushmsg.NotifyType;

/**
 * Implementing Cloneable is what lets super.clone() in clone() return a copy instead of throwing
 * CloneNotSupportedException.
 */
public class ConnDevice extends Device implements Cloneable {

    /**
     * These keys are what Gson matches against in JSON, so renaming the Java field leaves the key
     * unchanged, and changing a key string breaks reading of existing payloads.
     */
    @SerializedName("conn_device_rssi")
    private int rssi;

    @SerializedName("conn_device_last_online_time")
    private long lastOnlineTime;

    @SerializedName("conn_device_last_offline_time")
    private long lastOfflineTime;

    /**
     * Boolean fields named isX get getters named isX() and setters named setX(). setIsMaster and
     * setIsOnline further down are extra entry points to these same two fields.
     */
    @SerializedName("conn_device_is_master")
    private boolean isMaster;

    @SerializedName("conn_device_is_online")
    private boolean isOnline;

    @SerializedName("conn_device_vendor")
    private String vendor;

    @SerializedName("conn_device_conn_type")
    private String connType;

    @SerializedName("conn_device_conn_mode")
    private String connMode;

    @SerializedName("conn_device_conn_ap_mac")
    private String connApMac;

    @SerializedName("conn_device_conn_ap_type")
    private String connApType;

    @SerializedName("conn_device_ip")
    private String ip;

    private String apBaseMac;

    private boolean isFtlink;

    private String devicon;

    private String devname;

    /** 设备反色图标（旧版页面使用） */
    private String invertedIcon;

    private String apVersion;

    private String apSubModel;

    @SerializedName("conn_device_password")
    private String password;

    @SerializedName("conn_device_brand_id")
    private String brandId;

    @SerializedName("conn_device_brand_name")
    private String brandName;

    @SerializedName("conn_device_groupId")
    private String groupId;

    /**
     * 该设备下载流量
     **/
    private long trafficDown;

    /**
     * 该设备上传流量
     **/
    private long trafficUp;

    /**
     * 该设备下载总流量
     **/
    private long trafficTotalDown;
    /**
     * 该设备上传总流量
     **/
    private long trafficTotalUp;

    /**
     * Set only through setIsBelongToday. Nothing in this class derives it from connDate or from
     * the online and offline times.
     */
    private boolean isBelongToday;

    private boolean isSelected;

    /**
     * 最近一次连接时间
     **/
    private String connDate;

    /**
     * Holds a reference to the object given to setDeviceSmartQos, so changes made to that object
     * elsewhere are seen through this device too.
     */
    private DeviceSmartQos deviceSmartQos;

    private boolean isBinded;

    private boolean isAllowBind;

    private boolean isRouterDeviceInited;

    private boolean isApCanChange2Ac;

    /**
     * ConnDeviceModel.isSpecialCare takes a NotifyType like this one and returns true only for
     * TYPE_APP and TYPE_WECHAT.
     */
    private NotifyType notifyType;

    /**
     * Kept apart from the id stored by Device: setId writes the superclass field, while setDevid
     * writes this one.
     */
    private String devid;

    private boolean isSpeedLimited;

    private boolean isSetNotifyed;
    private boolean isFamilyControl;
    /**
     * Has a chaining setter but no getter in this class. Gson reads and writes it by field under
     * the key seq.
     */
    private String seq;

    public String getApBaseMac() {
        return apBaseMac;
    }

    /**
     * Returns this so calls can chain, for example
     * device.setApBaseMac(m).setFtlink(true).setRssi(r).
     */
    public ConnDevice setApBaseMac(String apBaseMac) {
        this.apBaseMac = apBaseMac;
        return this;
    }

    public boolean isFtlink() {
        return isFtlink;
    }

    public ConnDevice setFtlink(boolean ftlink) {
        isFtlink = ftlink;
        return this;
    }

    public String getDevicon() {
        return devicon;
    }

    /**
     * Returns void, unlike most setters here, so it cannot sit in the middle of a chain.
     * setDevname and setDevid behave the same way.
     */
    public void setDevicon(String devicon) {
        this.devicon = devicon;
    }

    public String getDevname() {
        return devname;
    }

    public void setDevname(String devname) {
        this.devname = devname;
    }

    public String getApSubModel() {
        return apSubModel;
    }

    public ConnDevice setApSubModel(String apSubModel) {
        this.apSubModel = apSubModel;
        return this;
    }

    public String getApVersion() {
        return apVersion;
    }

    public ConnDevice setApVersion(String apVersion) {
        this.apVersion = apVersion;
        return this;
    }

    public boolean isOnline() {
        return isOnline;
    }

    /**
     * setIsOnline delegates here, so both method names write the same isOnline field.
     */
    public ConnDevice setOnline(boolean online) {
        isOnline = online;
        return this;
    }

    public String getConnType() {
        return connType;
    }

    public ConnDevice setConnType(String connType) {
        this.connType = connType;
        return this;
    }

    public String getConnMode() {
        return connMode;
    }

    public ConnDevice setConnMode(String connMode) {
        this.connMode = connMode;
        return this;
    }

    public int getRssi() {
        return rssi;
    }

    public ConnDevice setRssi(int rssi) {
        this.rssi = rssi;
        return this;
    }

    public String getIp() {
        return ip;
    }

    public ConnDevice setIp(String ip) {
        this.ip = ip;
        return this;
    }

    public String getConnApMac() {
        return connApMac;
    }

    public ConnDevice setConnApMac(String connApMac) {
        this.connApMac = connApMac;
        return this;
    }

    public String getConnApType() {
        return connApType;
    }

    public ConnDevice setConnApType(String connApType) {
        this.connApType = connApType;
        return this;
    }

    public boolean isMaster() {
        return isMaster;
    }

    /**
     * setIsMaster delegates here, so both method names write the same isMaster field.
     */
    public ConnDevice setMaster(boolean master) {
        isMaster = master;
        return this;
    }

    public long getLastOnlineTime() {
        return lastOnlineTime;
    }

    public ConnDevice setLastOnlineTime(long lastOnlineTime) {
        this.lastOnlineTime = lastOnlineTime;
        return this;
    }

    public long getLastOfflineTime() {
        return lastOfflineTime;
    }

    public ConnDevice setLastOfflineTime(long lastOfflineTime) {
        this.lastOfflineTime = lastOfflineTime;
        return this;
    }

    public String getVendor() {
        return vendor;
    }

    public ConnDevice setVendor(String vendor) {
        this.vendor = vendor;
        return this;
    }

    public String getPassword() {
        return password;
    }

    public ConnDevice setPassword(String password) {
        this.password = password;
        return this;
    }

    public String getGroupId() {
        return groupId;
    }

    public ConnDevice setGroupId(String groupId) {
        this.groupId = groupId;
        return this;
    }

    public long getTrafficDown() {
        return trafficDown;
    }

    public ConnDevice setTrafficDown(long trafficDown) {
        this.trafficDown = trafficDown;
        return this;
    }

    public String getBrandId() {
        return brandId;
    }

    public ConnDevice setBrandId(String brandId) {
        this.brandId = brandId;
        return this;
    }

    public String getBrandName() {
        return brandName;
    }

    public String getInvertedIcon() {
        return invertedIcon;
    }

    public ConnDevice setInvertedIcon(String invertedIcon) {
        this.invertedIcon = invertedIcon;
        return this;
    }

    public ConnDevice setBrandName(String brandName) {
        this.brandName = brandName;
        return this;
    }

    public long getTrafficUp() {
        return trafficUp;
    }

    public ConnDevice setTrafficUp(long trafficUp) {
        this.trafficUp = trafficUp;
        return this;
    }

    public long getTrafficTotalDown() {
        return trafficTotalDown;
    }

    public ConnDevice setTrafficTotalDown(long trafficTotalDown) {
        this.trafficTotalDown = trafficTotalDown;
        return this;
    }

    public long getTrafficTotalUp() {
        return trafficTotalUp;
    }

    public ConnDevice setTrafficTotalUp(long trafficTotalUp) {
        this.trafficTotalUp = trafficTotalUp;
        return this;
    }

    public boolean isBelongToday() {
        return isBelongToday;
    }

    /**
     * The setter carries the Is prefix while the getter is isBelongToday(). No setBelongToday
     * exists, so callers must use this name.
     */
    public ConnDevice setIsBelongToday(boolean isBelongToday) {
        this.isBelongToday = isBelongToday;
        return this;
    }

    public String getConnDate() {
        return connDate;
    }

    public ConnDevice setConnDate(String connDate) {
        this.connDate = connDate;
        return this;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public ConnDevice setSelected(boolean selected) {
        isSelected = selected;
        return this;
    }

    public DeviceSmartQos getDeviceSmartQos() {
        return deviceSmartQos;
    }

    public ConnDevice setDeviceSmartQos(DeviceSmartQos deviceSmartQos) {
        this.deviceSmartQos = deviceSmartQos;
        return this;
    }

    public boolean isBinded() {
        return isBinded;
    }

    /**
     * Like setIsBelongToday and setIsAllowBind, this setter keeps the Is prefix of its field,
     * whereas setters such as setOnline drop it.
     */
    public ConnDevice setIsBinded(boolean isBinded) {
        this.isBinded = isBinded;
        return this;
    }

    public boolean isAllowBind() {
        return isAllowBind;
    }

    public ConnDevice setIsAllowBind(boolean isAllowBind) {
        this.isAllowBind = isAllowBind;
        return this;
    }

    public boolean isRouterDeviceInited() {
        return isRouterDeviceInited;
    }

    public ConnDevice setRouterDeviceInited(boolean routerDeviceInited) {
        isRouterDeviceInited = routerDeviceInited;
        return this;
    }

    public boolean isApCanChange2Ac() {
        return isApCanChange2Ac;
    }

    public ConnDevice setApCanChange2Ac(boolean apCanChange2Ac) {
        isApCanChange2Ac = apCanChange2Ac;
        return this;
    }

    public NotifyType getNotifyType() {
        return notifyType;
    }

    public ConnDevice setNotifyType(NotifyType notifyType) {
        this.notifyType = notifyType;
        return this;
    }

    public String getDevid() {
        return devid;
    }

    public void setDevid(String devid) {
        this.devid = devid;
    }

    public boolean isSpeedLimited() {
        return isSpeedLimited;
    }

    public ConnDevice setSpeedLimited(boolean speedLimited) {
        isSpeedLimited = speedLimited;
        return this;
    }

    public boolean isSetNotifyed() {
        return isSetNotifyed;
    }

    public ConnDevice setSetNotifyed(boolean setNotifyed) {
        isSetNotifyed = setNotifyed;
        return this;
    }

    public boolean isFamilyControl() {
        return isFamilyControl;
    }

    public ConnDevice setFamilyControl(boolean familyControl) {
        isFamilyControl = familyControl;
        return this;
    }

    /**
     * Only forwards to setOnline. Any change made to setOnline therefore applies to both names.
     */
    public ConnDevice setIsOnline(boolean online) {
        return setOnline(online);
    }

    public ConnDevice setIsMaster(boolean master) {
        return setMaster(master);
    }

    public ConnDevice setSeq(String seq) {
        this.seq = seq;
        return this;
    }

    /**
     * Device's identity setters, returning ConnDevice so a chain can go on with its setters.
     */
    @Override
    public ConnDevice setId(String id) {
        super.setId(id);
        return this;
    }

    /**
     * Follows the same pattern as setId: Device stores the value, and only the declared return
     * type narrows to ConnDevice, for example device.setName(n).setIp(ip).
     */
    @Override
    public ConnDevice setName(String name) {
        super.setName(name);
        return this;
    }

    @Override
    public ConnDevice setMac(String mac) {
        super.setMac(mac);
        return this;
    }

    @Override
    public ConnDevice setModel(String model) {
        super.setModel(model);
        return this;
    }

    /**
     * When super.clone() throws CloneNotSupportedException, the stack trace is printed and null is
     * returned, so a caller that needs the copy should handle null.
     */
    @Override
    public ConnDevice clone() {
        ConnDevice connDevice = null;
        try {
            connDevice = (ConnDevice)super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return connDevice;
    }
}
