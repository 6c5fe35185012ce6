/*
 * Carries one device's channel and bandwidth flags as returned by the improve query, and derives
 * two yes/no answers from them. Each setting has an auto flag and a fix flag, compared against 0
 * and 1.
 */
package com.cynoto.domain.model.occhecking;

import java.io.Serializable;

/**
 * 
 * 此类用于 wireless improve 查询接口返回
 *
 */
public class WirelessDeviceImproveInfos implements Serializable {
	
	
	private String deviceType ;				//设备类型
	private int auto_htbw;
	private int auto_channel;
	private int fix_channel;
	private int fix_htbw;
	
	
	public String getDeviceType() {
		return deviceType;
	}
	public void setDeviceType(String deviceType) {
		this.deviceType = deviceType;
	}
	public int getAuto_htbw() {
		return auto_htbw;
	}
	public void setAuto_htbw(int auto_htbw) {
		this.auto_htbw = auto_htbw;
	}
	public int getAuto_channel() {
		return auto_channel;
	}
	public void setAuto_channel(int auto_channel) {
		this.auto_channel = auto_channel;
	}
	public int getFix_channel() {
		return fix_channel;
	}
	public void setFix_channel(int fix_channel) {
		this.fix_channel = fix_channel;
	}
	public int getFix_htbw() {
		return fix_htbw;
	}
	public void setFix_htbw(int fix_htbw) {
		this.fix_htbw = fix_htbw;
	}
	
	
	/**
	 * True when either setting has both its auto and fix flag at 1; for example, auto_channel=1
	 * and fix_channel=1 gives true whatever the htbw pair holds.
	 */
	public boolean isNeedAutoImprove(){
		return  (auto_channel == 1 && fix_channel == 1) || (auto_htbw == 1 && fix_htbw == 1) ;
	}
	
	/**
	 * True when a fix flag is 1 but its own auto flag is 0. Values other than 0 and 1 satisfy
	 * neither test. Both methods can be true at once, e.g. channel 1/1 with htbw 0/1.
	 */
	public boolean isNeedImproveByUser(){
		return  (auto_channel == 0 && fix_channel == 1) || (auto_htbw == 0 && fix_htbw == 1);
	}
	
	
}
