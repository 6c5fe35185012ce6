/*
 * Models a WiFi on/off schedule for one router: an enable flag, start and stop times stored as
 * separate hour and minute ints, and a weekday-only option. getStartTime and getStopTime build
 * HH:mm text by passing each int, as a string, through formatLengh, which zero-pads one-digit
 * parts.
 */
package com.cynoto.domain.model.router;

import android.text.TextUtils;

/**
 * wifi定时功能
 */
public class RouterWifiTimer
{
	private String rid;
	
	/**
	 * 定时功能开启关闭
	 */
	private boolean isRunning;
	/**
	 * 定时启动开始的时间
	 */
	private int startHour;
	private int startMin;
	
	/**
	 * 定时关闭结束的时间
	 */
	private int stopHour;
	private int stopMin;
	
	/**
	 * 是否仅周一至周五单独启用定时功能
	 */
	private boolean isRunning4OnlyWeekday;
	
	/**
	 * Only rid is set, and the times default to 0, so a fresh timer reads 00:00 to 00:00.
	 */
	public RouterWifiTimer(String rid)
	{
		this.rid = rid;
	}

	public String getRid() {
		return rid;
	}

	public RouterWifiTimer setRid(String rid) {
		this.rid = rid;
		return this;
	}

	public boolean isRunning() {
		return isRunning;
	}

	public RouterWifiTimer setRunning(boolean isRunning) {
		this.isRunning = isRunning;
		return this;
	}

	public int getStartHour() {
		return startHour;
	}

	public RouterWifiTimer setStartHour(int startHour) {
		this.startHour = startHour;
		return this;
	}

	public int getStartMin() {
		return startMin;
	}

	public RouterWifiTimer setStartMin(int startMin) {
		this.startMin = startMin;
		return this;
	}

	public int getStopHour() {
		return stopHour;
	}

	public RouterWifiTimer setStopHour(int stopHour) {
		this.stopHour = stopHour;
		return this;
	}

	public int getStopMin() {
		return stopMin;
	}

	public RouterWifiTimer setStopMin(int stopMin) {
		this.stopMin = stopMin;
		return this;
	}

	public boolean isRunning4OnlyWeekday() {
		return isRunning4OnlyWeekday;
	}

	public RouterWifiTimer setRunning4OnlyWeekday(boolean isRunning4OnlyWeekday) {
		this.isRunning4OnlyWeekday = isRunning4OnlyWeekday;
		return this;
	}
	

	/**
	 * Example: startHour 7 and startMin 5 give 07:05, and hour 23 with minute 0 gives 23:00.
	 */
	public String getStartTime()
	{
		
		return formatLengh(String.valueOf(startHour))+":"+formatLengh(String.valueOf(startMin));
	}
	
	public String getStopTime()
	{
		return formatLengh(String.valueOf(stopHour))+":"+formatLengh(String.valueOf(stopMin));
	}
	
	/**
	 * Pads by string length. Null or empty gives 00, one character gets a leading 0, and two
	 * characters pass through unchanged. Any longer string yields an empty part, so hour 7 with
	 * minute 120 prints as 07:.
	 */
	private String formatLengh(String end)
	{
		String endtime = "";
		if (TextUtils.isEmpty(end))
		{
			endtime = "00";
		}
		else if (end.length() == 1)
		{
			endtime = "0" + end;
		}
		else if (end.length() == 2)
		{
			endtime = end;
		}
		return endtime;
	}
}
