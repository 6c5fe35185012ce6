/*
 * Holds the router's WPS state as reported: a status string, the last device that paired, and
 * three times used to work out how long WPS stays open. The remaining time is computed from the
 * router's clock value sysTime, so it matches the router's time base.
 */
package com.cynoto.domain.model.tools;

public class WpsStatus {
    /**
     * 当前正在运行的wps  success，open，close
     */
    private String wpsStatus;
    /**
     * 上一个成功设置的无线连接设备 mac
     */
    private String lastWpsMac;
    /**
     * 上一个成功设置的设备名称
     */
    private String lastWpsDeviceName;
    /**
     * wps 开始运行的时间
     */
    private long startTime;

    /**
     * wps 运行时长
     */
    private long showTime;

    /**
     * 路由器系统时间
     */
    private long sysTime;

    public String getWpsStatus() {
        return wpsStatus;
    }

    public WpsStatus setWpsStatus(String wpsStatus) {
        this.wpsStatus = wpsStatus;
        return this;
    }

    public String getLastWpsMac() {
        return lastWpsMac;
    }

    public WpsStatus setLastWpsMac(String lastWpsMac) {
        this.lastWpsMac = lastWpsMac;
        return this;
    }

    public String getLastWpsDeviceName() {
        return lastWpsDeviceName;
    }

    public WpsStatus setLastWpsDeviceName(String lastWpsDeviceName) {
        this.lastWpsDeviceName = lastWpsDeviceName;
        return this;
    }

    public long getStartTime() {
        return startTime;
    }

    public WpsStatus setStartTime(long startTime) {
        this.startTime = startTime;
        return this;
    }

    public long getShowTime() {
        return showTime;
    }

    public WpsStatus setShowTime(long showTime) {
        this.showTime = showTime;
        return this;
    }

    public long getSysTime() {
        return sysTime;
    }

    public WpsStatus setSysTime(long sysTime) {
        this.sysTime = sysTime;
        return this;
    }

    public boolean isRunning() {
        // Needs both the "open" status and time left; an "open" status whose window has passed
        // counts as not running.
        return "open".equals(wpsStatus) && getRunningLeft() > 0;
    }

    public boolean isHasDeviceLinked() {
        // Only the exact lowercase "success" counts.
        return "success".equals(wpsStatus);
    }

    public long getRunningLeft() {
        // Example: startTime 100, showTime 120 and sysTime 150 give 120 - 50 = 70. Once sysTime
        // passes 220, the result is negative.
        return showTime - (sysTime - startTime);
    }
}
