/*
 * Holds the last recorded WPS state: its status, the matching MAC, the device name, the start time
 * and the router's default open duration, each read and written through plain getters and setters.
 */
package com.cynoto.domain.model.tools;

public class LastWpsStatus {

	/**
	 * 上次wps状态
	 */
	private String lastWpsStatus;
	
	/**
	 * 上次wps状态对应的mac
	 */
	private String lastWpsMac;
	
	/**
	 * 上次设备的名称
	 */
	private String lastWpsDeviceName;
	
	/**
	 * wps开始时间
	 */
	private int lastWpsStartTime = 0;
	
	/**
	 * 路由器默认wps打开的持续时间
	 */
	private int defaultOpenTime = 0;

	public String getLastWpsStatus() {
		return lastWpsStatus;
	}

	public void setLastWpsStatus(String lastWpsStatus) {
		this.lastWpsStatus = lastWpsStatus;
	}

	public String getLastWpsMac() {
		return lastWpsMac;
	}

	public void setLastWpsMac(String lastWpsMac) {
		this.lastWpsMac = lastWpsMac;
	}

	/**
	 * Returns 0 until a start time has been set.
	 */
	public int getLastWpsStartTime() {
		return lastWpsStartTime;
	}

	public void setLastWpsStartTime(int lastWpsStartTime) {
		this.lastWpsStartTime = lastWpsStartTime;
	}

	/**
	 * Returns 0 until the router's default open duration has been set.
	 */
	public int getDefaultOpenTime() {
		return defaultOpenTime;
	}

	public void setDefaultOpenTime(int defaultOpenTime) {
		this.defaultOpenTime = defaultOpenTime;
	}

	public String getLastWpsDeviceName() {
		return lastWpsDeviceName;
	}

	public void setLastWpsDeviceName(String lastWpsDeviceName) {
		this.lastWpsDeviceName = lastWpsDeviceName;
	}
	
	
	
}
