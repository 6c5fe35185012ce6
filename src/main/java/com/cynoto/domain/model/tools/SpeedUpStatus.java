/*
 * Holds one device's speed-up state: whether boosting is active, device identity and icon,
 * repeater flag, total time and time left. Setters return this for chaining, except
 * setTimeOverByRunningTime, which derives the time left instead of taking it.
 */
package com.cynoto.domain.model.tools;

public class SpeedUpStatus {
    private boolean isSpeedUping;//是否在加速
    private String mac;
    private String name;
    private String deviceBrandName;//对应的设备型号
    private String icon;
    private boolean isRpt;       //无线设备连在无线中继UI 上显示有线
    private long timeTotal;//加速总时间

    /**
     * Written either directly by setTimeOver or derived by setTimeOverByRunningTime; whichever
     * runs last wins.
     */
    private long timeOver;//加速剩余时间

    public boolean isSpeedUping() {
        return isSpeedUping;
    }

    public SpeedUpStatus setIsSpeedUping(boolean isSpeedUping) {
        this.isSpeedUping = isSpeedUping;
        return this;
    }

    public String getMac() {
        return mac;
    }

    public SpeedUpStatus setMac(String mac) {
        this.mac = mac;
        return this;
    }

    public String getName() {
        return name;
    }

    public SpeedUpStatus setName(String name) {
        this.name = name;
        return this;
    }

    public String getDeviceBrandName() {
        return deviceBrandName;
    }

    public SpeedUpStatus setDeviceBrandName(String deviceBrandName) {
        this.deviceBrandName = deviceBrandName;
        return this;
    }

    public String getIcon() {
        return icon;
    }

    public SpeedUpStatus setIcon(String icon) {
        this.icon = icon;
        return this;
    }

    public boolean isRpt() {
        return isRpt;
    }

    public SpeedUpStatus setIsRpt(boolean isRpt) {
        this.isRpt = isRpt;
        return this;
    }

    public long getTimeTotal() {
        return timeTotal;
    }

    public SpeedUpStatus setTimeTotal(long timeTotal) {
        this.timeTotal = timeTotal;
        return this;
    }

    public long getTimeOver() {
        return timeOver;
    }

    public SpeedUpStatus setTimeOver(long timeOver) {
        this.timeOver = timeOver;
        return this;
    }

    /**
     * Sets timeOver to the fixed 3600 minus the elapsed running time, so 600 gives 3000. timeTotal
     * is not consulted, and the method returns void, so it cannot end a chain.
     */
    public void setTimeOverByRunningTime(long timeRunning) {
        timeOver = 3600-timeRunning;
    }
}
