/*
 * Carries one smart-home device's identity, addresses, vendor and link details, display flags,
 * signal value and online state as a serializable value object. Every setter assigns one field and
 * returns this, so a device can be built in a single chained expression. No method reads or
 * changes more than one field, and nothing is validated or derived.
 */
package com.cynoto.domain.model.smarthome;

import java.io.Serializable;

/**
 * Every field is a String, boolean or int, so default Java serialization covers the whole object;
 * adding a field whose type is not Serializable would make serializing an instance throw
 * NotSerializableException.
 */
public class SmartHomeDevice implements Serializable {

	private String name;
	private String deviceType;
	private String deviceId;
	/**
	 * Nothing here fills in the empty string mentioned for cloud connections: until setDeviceMac
	 * or setDeviceIp is called, both fields hold null, so readers should handle null as well as an
	 * empty string.
	 */
	private String deviceMac; //设备MAC，本地连接时获得，云端连接时为空字符串
	private String deviceIp;  //设备IP，本地连接时获得，云端连接时为空字符串
	private String buyUrl;
	private String companyName;
	private String vendor;
	private String confUrl;
	private String logoUrl;//设备图标
	private String logoLocalPath;
	private boolean useLocalView;
	/**
	 * The accessor pair for this field is isNew() and setNew(boolean), and likewise isShow() and
	 * setShow(boolean) for the next one.
	 */
	private boolean isNew; // is new service
	private boolean isShow; // is show
	/**
	 * Stays 0 until set; rssi is likewise stored exactly as given, with no range or sign check.
	 */
	private int iconResId;
	private int rssi;
	private boolean isUnbinded;
	private String operateUrl; //设备操作页url
	private boolean isOnline;

	public String getName() {
		return name;
	}

	public SmartHomeDevice setName(String name) {
		this.name = name;
		return this;
	}

	public String getDeviceType() {
		return deviceType;
	}

	public SmartHomeDevice setDeviceType(String deviceType) {
		this.deviceType = deviceType;
		return this;
	}

	public String getDeviceId() {
		return deviceId;
	}

	public SmartHomeDevice setDeviceId(String deviceId) {
		this.deviceId = deviceId;
		return this;
	}

	public String getDeviceMac() {
		return deviceMac;
	}

	public SmartHomeDevice setDeviceMac(String deviceMac) {
		this.deviceMac = deviceMac;
		return this;
	}

	public String getDeviceIp() {
		return deviceIp;
	}

	public SmartHomeDevice setDeviceIp(String deviceIp) {
		this.deviceIp = deviceIp;
		return this;
	}

	public String getBuyUrl() {
		return buyUrl;
	}

	public SmartHomeDevice setBuyUrl(String buyUrl) {
		this.buyUrl = buyUrl;
		return this;
	}

	public String getCompanyName() {
		return companyName;
	}

	public SmartHomeDevice setCompanyName(String companyName) {
		this.companyName = companyName;
		return this;
	}

	public String getVendor() {
		return vendor;
	}

	public SmartHomeDevice setVendor(String vendor) {
		this.vendor = vendor;
		return this;
	}

	public String getConfUrl() {
		return confUrl;
	}

	public SmartHomeDevice setConfUrl(String confUrl) {
		this.confUrl = confUrl;
		return this;
	}

	public String getLogoUrl() {
		return logoUrl;
	}

	public SmartHomeDevice setLogoUrl(String logoUrl) {
		this.logoUrl = logoUrl;
		return this;
	}

	public String getLogoLocalPath() {
		return logoLocalPath;
	}

	public SmartHomeDevice setLogoLocalPath(String logoLocalPath) {
		this.logoLocalPath = logoLocalPath;
		return this;
	}

	public boolean isUseLocalView() {
		return useLocalView;
	}

	public SmartHomeDevice setUseLocalView(boolean useLocalView) {
		this.useLocalView = useLocalView;
		return this;
	}

	public boolean isNew() {
		return isNew;
	}

	public SmartHomeDevice setNew(boolean aNew) {
		isNew = aNew;
		return this;
	}

	public boolean isShow() {
		return isShow;
	}

	public SmartHomeDevice setShow(boolean show) {
		isShow = show;
		return this;
	}

	public int getIconResId() {
		return iconResId;
	}

	public SmartHomeDevice setIconResId(int iconResId) {
		this.iconResId = iconResId;
		return this;
	}

	public int getRssi() {
		return rssi;
	}

	public SmartHomeDevice setRssi(int rssi) {
		this.rssi = rssi;
		return this;
	}

	public boolean isUnbinded() {
		return isUnbinded;
	}

	public SmartHomeDevice setUnbinded(boolean unbinded) {
		isUnbinded = unbinded;
		return this;
	}

	public String getOperateUrl() {
		return operateUrl;
	}

	public SmartHomeDevice setOperateUrl(String operateUrl) {
		this.operateUrl = operateUrl;
		return this;
	}

	public boolean isOnline() {
		return isOnline;
	}

	public SmartHomeDevice setOnline(boolean online) {
		isOnline = online;
		return this;
	}
}
