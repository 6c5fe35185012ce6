/*
 * Holds on/off flags for several router tools, plus the MAC that the speed-up tool targets. Every
 * setter returns this, so a caller can fill a tag in one chain, e.g. new
 * ToolStatusTag().setWiFiTimerRunning(true).setSpeedUpRunning(false). A fresh tag has every flag
 * false and a null MAC until set.
 */
package com.cynoto.domain.model.tools;

/**
 * 用来存放工具的运行状态
 */
public class ToolStatusTag {
    /**
     * wifi定时是否处于运行状态
     */
    private boolean isWiFiTimerRunning;
    /**
     * 定速是否处于运行状态
     */
    private boolean isSpeedUpRunning;
    /**
     * 游戏定速是否处于运行状态
     */
    private boolean isGameSpeedUpRunning;
    /**
     * 智能QOS是否处于运行状态
     */
    private boolean isSmartQosRunning;
    /**
     * 白名单是否处于运行状态
     */
    private boolean isWhiteListModeRunning;
    /**
     * 默认访客网络是否处于运行状态
     */
    private boolean isGuestNetworkRunning;
    /*** 定速对应的macAdress */
    private String speedUpDeviceMac;


    public boolean isWiFiTimerRunning() {
        return isWiFiTimerRunning;
    }

    /**
     * Returns the same instance rather than a copy, so chained calls all change one object.
     */
    public ToolStatusTag setWiFiTimerRunning(boolean isWiFiTimerRunning) {
        this.isWiFiTimerRunning = isWiFiTimerRunning;
        return this;
    }

    public boolean isSpeedUpRunning() {
        return isSpeedUpRunning;
    }

    public ToolStatusTag setSpeedUpRunning(boolean isSpeedUpRunning) {
        this.isSpeedUpRunning = isSpeedUpRunning;
        return this;
    }

    public boolean isGuestNetworkRunning() {
        return isGuestNetworkRunning;
    }

    public ToolStatusTag setGuestNetworkRunning(boolean isGuestNetworkRunning) {
        this.isGuestNetworkRunning = isGuestNetworkRunning;
        return this;
    }

    /**
     * This value is independent of isSpeedUpRunning; nothing here clears the MAC when that flag is
     * set to false.
     */
    public String getSpeedUpDeviceMac() {
        return speedUpDeviceMac;
    }

    /**
     * The value is stored as given with no format check, and null is kept as null.
     */
    public ToolStatusTag setSpeedUpDeviceMac(String speedUpDeviceMac) {
        this.speedUpDeviceMac = speedUpDeviceMac;
        return this;
    }

    public boolean isSmartQosRunning() {
        return isSmartQosRunning;
    }

    public ToolStatusTag setSmartQosRunning(boolean smartQosRunning) {
        isSmartQosRunning = smartQosRunning;
        return this;
    }

    public boolean isWhiteListModeRunning() {
        return isWhiteListModeRunning;
    }

    public ToolStatusTag setWhiteListModeRunning(boolean whiteListModeRunning) {
        isWhiteListModeRunning = whiteListModeRunning;
        return this;
    }

    public boolean isGameSpeedUpRunning() {
        return isGameSpeedUpRunning;
    }

    public ToolStatusTag setGameSpeedUpRunning(boolean gameSpeedUpRunning) {
        isGameSpeedUpRunning = gameSpeedUpRunning;
        return this;
    }
}
