/*
 * Holds the full settings of one WiFi radio of a router, from band identity and security to
 * transmit power, bandwidth, channel choice, schedule and per-channel interference. Only rid is
 * set by the constructor, and every setter returns this so settings can be chained. isEncrypted is
 * the only derived value, and it is read from the encryption string.
 */
package com.cynoto.domain.model.router;

import android.text.TextUtils;

import java.util.List;

/**
 * WiFi信息设置
 */
public class RouterWifiInfo {
	private String rid;

	/**
	 * Band and radio identity. RouterWifiType supplies the matching display name, device and
	 * ifname strings.
	 */
	private RouterWifiType wifiType;

	public RouterWifiType getWifiType() {
		return wifiType;
	}

	public RouterWifiInfo setWifiType(RouterWifiType wifiType) {
		this.wifiType = wifiType;
		return this;
	}

	/**
	 * 无线设备
	 */
	private String device;
	/**
	 * WiFi名字
	 */
	private String ssid;
	/**
	 * 加密方式 none 没加密,psk psk加密
	 */
	private String encryption;
	/**
	 * WiFi密码
	 */
	private String key;
	/**
	 * 认证url
	 */
	private String authurl;
	/**
	 * 认证码
	 */
	private String authKey;
	/**
	 * 是否为隐藏wifi
	 */
	private boolean isHidden;

	/**
	 * 当前WiFi是否启动
	 */
	private boolean isRunning;

	/**
	 * 是否合商2.4G和5G的wifi(只针对2.4G)
	 */
	private boolean isMerged24g;

	/**
	 * WiFi功率
	 */
	private String txpwr;
	/**
	 * wifi频宽 20/40/Auto
	 */
	private String htbw;
	/**
	 * 当前频宽 20/40
	 */
	private String htbwAutoreal;

	/**
	 * 信道是否可以自动分配
	 */
	private boolean isChannelSupportAutoAssign;
	/**
	 * 信道是否自动分配
	 */
	private boolean isChannelAutoAssigned;

	/**
	 * 当前使用的信道信息
	 */
	private int currentChannel;

	/**
	 * wifi定时
	 */
	private RouterWifiTimer wifiTimer;

	/**
	 * Interference level per channel for this radio. RouterWifiChannelConfig builds default lists
	 * of this type, and the setter stores the list reference as given.
	 */
	private List<RouterWifiChannel> wifiChannelList;

	/**
	 * Only rid is set here. Every other field stays null, false or 0 until its setter runs, so an
	 * unset currentChannel reads as 0.
	 */
	public RouterWifiInfo(String rid) {
		this.rid = rid;
	}

	public String getRid() {
		return rid;
	}

	public RouterWifiInfo setRid(String rid) {
		this.rid = rid;
		return this;
	}

	public String getDevice() {
		return device;
	}

	public RouterWifiInfo setDevice(String device) {
		this.device = device;
		return this;
	}

	public String getSsid() {
		return ssid;
	}

	public RouterWifiInfo setSsid(String ssid) {
		this.ssid = ssid;
		return this;
	}

	public String getEncryption() {
		return encryption;
	}

	public RouterWifiInfo setEncryption(String encryption) {
		this.encryption = encryption;
		return this;
	}

	public String getKey() {
		return key;
	}

	public RouterWifiInfo setKey(String key) {
		this.key = key;
		return this;
	}

	public String getAuthurl() {
		return authurl;
	}

	public RouterWifiInfo setAuthurl(String authurl) {
		this.authurl = authurl;
		return this;
	}

	public String getAuthKey() {
		return authKey;
	}

	public RouterWifiInfo setAuthKey(String authKey) {
		this.authKey = authKey;
		return this;
	}

	public boolean isHidden() {
		return isHidden;
	}

	public RouterWifiInfo setHidden(boolean isHidden) {
		this.isHidden = isHidden;
		return this;
	}

	public boolean isRunning() {
		return isRunning;
	}

	public RouterWifiInfo setRunning(boolean isRunning) {
		this.isRunning = isRunning;
		return this;
	}

	public boolean isMerged24g() {
		return isMerged24g;
	}

	public RouterWifiInfo setMerged24g(boolean isMerged24g) {
		this.isMerged24g = isMerged24g;
		return this;
	}


	public String getTxpwr() {
		return txpwr;
	}

	public RouterWifiInfo setTxpwr(String txpwr) {
		this.txpwr = txpwr;
		return this;
	}

	public String getHtbw() {
		return htbw;
	}

	public RouterWifiInfo setHtbw(String htbw) {
		this.htbw = htbw;
		return this;
	}

	public String getHtbwAutoreal() {
		return htbwAutoreal;
	}

	public RouterWifiInfo setHtbwAutoreal(String htbwAutoreal) {
		this.htbwAutoreal = htbwAutoreal;
		return this;
	}

	public boolean isChannelSupportAutoAssign() {
		return isChannelSupportAutoAssign;
	}

	public RouterWifiInfo setChannelSupportAutoAssign(
			boolean isChannelSupportAutoAssign) {
		this.isChannelSupportAutoAssign = isChannelSupportAutoAssign;
		return this;
	}

	public boolean isChannelAutoAssigned() {
		return isChannelAutoAssigned;
	}

	public RouterWifiInfo setChannelAutoAssigned(
			boolean isChannelAutoAssigned) {
		this.isChannelAutoAssigned = isChannelAutoAssigned;
		return this;
	}

	public int getCurrentChannel() {
		return currentChannel;
	}

	/**
	 * No range check is done, so any int is stored, including a number that is absent from the
	 * band's channel list.
	 */
	public RouterWifiInfo setCurrentChannel(int currentChannel) {
		this.currentChannel = currentChannel;
		return this;
	}
	/**
	 * The timer is held by reference and is null until setWifiTimer is called.
	 */
	public RouterWifiTimer getWifiTimer() {
		return wifiTimer;
	}

	public RouterWifiInfo setWifiTimer(RouterWifiTimer wifiTimer) {
		this.wifiTimer = wifiTimer;
		return this;
	}

	public List<RouterWifiChannel> getWifiChannelList() {
		return wifiChannelList;
	}

	public RouterWifiInfo setWifiChannelList(
			List<RouterWifiChannel> wifiChannelList) {
		this.wifiChannelList = wifiChannelList;
		return this;
	}

	/**
	 * 判断WiFi是否加密
	 */
	public boolean isEncrypted() {
		// Null or empty encryption counts as open, and so does the exact string none. Any other
		// value counts as encrypted: psk gives true, none gives false and null gives false. The
		// comparison is case-sensitive, so None counts as encrypted.
		return !TextUtils.isEmpty(encryption) && !"none".equals(encryption);
	}
}
