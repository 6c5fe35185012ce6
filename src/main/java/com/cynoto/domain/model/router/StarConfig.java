/*
 * Holds extra system state for one star-series router: identity, the LED switch, upstream bridge
 * signal and status codes, ROM version, two WiFi names and uptime. The bridge fields are plain int
 * codes with their meanings noted beside them, and nothing here checks their range. Setters return
 * void, so they cannot be chained.
 */
package com.cynoto.domain.model.router;

/**
 * hiswifi 星系列新增系统配置
 */
public class StarConfig {
	//路由器id
	private String rid;

	private String mac;
	//系统开关灯
	private boolean isLedOpen;
	//上行信号状态
	private int bridgeSignalState; 		// 未连接：0 连接：1 信号良好：2 信号中等：3 信号弱：4
	//上行连接状态
	private int bridgeStatus; 			//未桥接：0 桥接中：1 桥接成功：2 连接超时：3
	//系统版本
	private String romVersion;

	/**
	 * superRotuerWiFiName and starWiFiName are two separate names, and each stays null until it is
	 * set.
	 */
	private String superRotuerWiFiName;

	/**
	 * 路由器运行时间
	 */
	private long upTime;


	private String starWiFiName;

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

	public String getSuperRotuerWiFiName() {
		return superRotuerWiFiName;
	}

	public void setSuperRotuerWiFiName(String superRotuerWiFiName) {
		this.superRotuerWiFiName = superRotuerWiFiName;
	}

	public String getStarWiFiName() {
		return starWiFiName;
	}

	public void setStarWiFiName(String starWiFiName) {
		this.starWiFiName = starWiFiName;
	}

	public int getBridgeSignalState() {
		return bridgeSignalState;
	}

	public void setBridgeSignalState(int bridgeSignalState) {
		this.bridgeSignalState = bridgeSignalState;
	}

	public int getBridgeStatus() {
		return bridgeStatus;
	}

	public void setBridgeStatus(int bridgeStatus) {
		this.bridgeStatus = bridgeStatus;
	}

	public boolean isLedOpen() {
		return isLedOpen;
	}

	/**
	 * The parameter ledOpen is assigned to the field isLedOpen; the names differ, so no this
	 * prefix is needed.
	 */
	public void setLedOpen(boolean ledOpen) {
		isLedOpen = ledOpen;
	}

	public String getRomVersion() {
		return romVersion;
	}

	public void setRomVersion(String romVersion) {
		this.romVersion = romVersion;
	}

	public long getUpTime() {
		return upTime;
	}

	public void setUpTime(long upTime) {
		this.upTime = upTime;
	}
}
