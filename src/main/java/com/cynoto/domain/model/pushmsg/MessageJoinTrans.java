/*
 * Holds the data of a device-join notice: the device's MAC, name, two icons, brand name and id,
 * online state and three long timestamps. Every setter returns this, so the whole record can be
 * filled in one chained expression.
 */
package com.cynoto.domain.model.pushmsg;

/**
 * 提醒接入分流已完成, 此类用于保存 data 细节
 */
public class MessageJoinTrans {
	private String deviceMac;
	private String deviceName;
	private String deviceIcon;
	/**
	 * Starts false, so a record built without setOnline reads as offline.
	 */
	private boolean isOnline;
	/**
	 * lastOnlineTime, lastOfflineTime and connectTime start at 0 and are stored as given, with no
	 * unit or order check between them.
	 */
	private long lastOnlineTime;
	private long lastOfflineTime;
	private long connectTime;
	private String deviceBrandName;
	private String deviceBrandId;
	private String deviceInvertedIcon;

	public long getConnectTime() {
		return connectTime;
	}

	public MessageJoinTrans setConnectTime(long connectTime) {
		this.connectTime = connectTime;
		return this;
	}

	public String getDeviceMac() {
		return deviceMac;
	}

	public MessageJoinTrans setDeviceMac(String deviceMac) {
		this.deviceMac = deviceMac;
		return this;
	}

	public String getDeviceName() {
		return deviceName;
	}

	public MessageJoinTrans setDeviceName(String deviceName) {
		this.deviceName = deviceName;
		return this;
	}

	public String getDeviceIcon() {
		return deviceIcon;
	}

	public MessageJoinTrans setDeviceIcon(String deviceIcon) {
		this.deviceIcon = deviceIcon;
		return this;
	}

	public boolean isOnline() {
		return isOnline;
	}

	/**
	 * Named setOnline while the getter is isOnline; both act on the isOnline field.
	 */
	public MessageJoinTrans setOnline(boolean isOnline) {
		this.isOnline = isOnline;
		return this;
	}

	public long getLastOnlineTime() {
		return lastOnlineTime;
	}

	public MessageJoinTrans setLastOnlineTime(long lastOnlineTime) {
		this.lastOnlineTime = lastOnlineTime;
		return this;
	}

	public long getLastOfflineTime() {
		return lastOfflineTime;
	}

	public MessageJoinTrans setLastOfflineTime(long lastOfflineTime) {
		this.lastOfflineTime = lastOfflineTime;
		return this;
	}

	public String getDeviceBrandName() {
		return deviceBrandName;
	}

	public MessageJoinTrans setDeviceBrandName(String deviceBrandName) {
		this.deviceBrandName = deviceBrandName;
		return this;
	}

	public String getDeviceBrandId() {
		return deviceBrandId;
	}

	public MessageJoinTrans setDeviceBrandId(String deviceBrandId) {
		this.deviceBrandId = deviceBrandId;
		return this;
	}

	public String getDeviceInvertedIcon() {
		return deviceInvertedIcon;
	}

	public MessageJoinTrans setDeviceInvertedIcon(String deviceInvertedIcon) {
		this.deviceInvertedIcon = deviceInvertedIcon;
		return this;
	}

}
