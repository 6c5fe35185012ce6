/*
 * Holds the settings and live state of a Wi-Fi network: id, SSID, running and showing flags,
 * encryption and password, several times and timeouts, and device counts. Setters return this for
 * chaining and store values as given. Two reads are derived: getStopTimeLeft subtracts sysTime
 * from stopTime, and hasPassword tests encryption against WiFiEncryption.MIXED_PSK. Both therefore
 * depend on the caller having set those fields consistently.
 */
package com.cynoto.domain.model.tools;

import com.cynoto.domain.model.router.WiFiEncryption;

public class GuestNetwork {
    private String rid;
    private String ssid;
    private boolean isRunning;//是否在运行
    private boolean isShowing;//是否在显示
    private String encryption;
    private String password;
    private long startTime;//开始时间
    private long stopTime;
    private long showTime;
    private long hideTime;
    /**
     * Used with stopTime by getStopTimeLeft, so both must be set in the same unit and from the
     * same clock for the difference to mean anything.
     */
    private long sysTime;
    /**
     * The timeouts are only stored; neither getStopTimeLeft nor any other method here reads them.
     */
    private int stopTimeout;
    private int hideTimeout;
    /**
     * maxConnectedDevices, hasConnectedDevices and onlineCount are stored independently; nothing
     * here checks one against another.
     */
    private int maxConnectedDevices;
    private int hasConnectedDevices;
    private boolean canLink;
    private int onlineCount;

    /**
     * Clamps at zero: stopTime 1000 with sysTime 400 gives 600, while sysTime 1200 gives 0.
     * startTime and stopTimeout are not consulted.
     */
    public long getStopTimeLeft() {
        long LeftStopTime = stopTime- sysTime;
        if (LeftStopTime<=0){
            LeftStopTime = 0;
        }
        return LeftStopTime;
    }

    public String getRid() {
        return rid;
    }

    public GuestNetwork setRid(String rid) {
        this.rid = rid;
        return this;
    }

    public String getSsid() {
        return ssid;
    }

    public GuestNetwork setSsid(String ssid) {
        this.ssid = ssid;
        return this;
    }

    /**
     * Looks only at encryption, never at password: a network with a stored password but a
     * different encryption value reports false.
     */
    public boolean hasPassword() {
        return WiFiEncryption.MIXED_PSK.getValue().equals(encryption);
    }

    public String getPassword() {
        return password;
    }

    /**
     * Stored as given, and kept even when hasPassword() would return false.
     */
    public GuestNetwork setPassword(String password) {
        this.password = password;
        return this;
    }

    public String getEncryption() {
        return encryption;
    }

    public GuestNetwork setEncryption(String encryption) {
        this.encryption = encryption;
        return this;
    }

    public boolean isRunning() {
        return isRunning;
    }

    public GuestNetwork setRunning(boolean running) {
        isRunning = running;
        return this;
    }

    public boolean isShowing() {
        return isShowing;
    }

    public GuestNetwork setShowing(boolean showing) {
        isShowing = showing;
        return this;
    }

    public long getStartTime() {
        return startTime;
    }

    public GuestNetwork setStartTime(long startTime) {
        this.startTime = startTime;
        return this;
    }

    public long getStopTime() {
        return stopTime;
    }

    public GuestNetwork setStopTime(long stopTime) {
        this.stopTime = stopTime;
        return this;
    }

    public long getShowTime() {
        return showTime;
    }

    public GuestNetwork setShowTime(long showTime) {
        this.showTime = showTime;
        return this;
    }

    public long getHideTime() {
        return hideTime;
    }

    public GuestNetwork setHideTime(long hideTime) {
        this.hideTime = hideTime;
        return this;
    }

    public long getSysTime() {
        return sysTime;
    }

    public GuestNetwork setSysTime(long sysTime) {
        this.sysTime = sysTime;
        return this;
    }

    public int getStopTimeout() {
        return stopTimeout;
    }

    public GuestNetwork setStopTimeout(int stopTimeout) {
        this.stopTimeout = stopTimeout;
        return this;
    }

    public int getHideTimeout() {
        return hideTimeout;
    }

    public GuestNetwork setHideTimeout(int hideTimeout) {
        this.hideTimeout = hideTimeout;
        return this;
    }

    public int getMaxConnectedDevices() {
        return maxConnectedDevices;
    }

    public GuestNetwork setMaxConnectedDevices(int maxConnectedDevices) {
        this.maxConnectedDevices = maxConnectedDevices;
        return this;
    }

    public int getHasConnectedDevices() {
        return hasConnectedDevices;
    }

    public GuestNetwork setHasConnectedDevices(int hasConnectedDevices) {
        this.hasConnectedDevices = hasConnectedDevices;
        return this;
    }

    public boolean isCanLink() {
        return canLink;
    }

    public GuestNetwork setCanLink(boolean canLink) {
        this.canLink = canLink;
        return this;
    }

    public int getOnlineCount() {
        return onlineCount;
    }

    public GuestNetwork setOnlineCount(int onlineCount) {
        this.onlineCount = onlineCount;
        return this;
    }
}
