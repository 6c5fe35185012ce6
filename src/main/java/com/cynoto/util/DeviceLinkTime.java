/*
 * Holds four display strings for when a device came online and when it went offline, each split
 * into a date part and a time part. Setters return this, so calls chain, for example new
 * DeviceLinkTime().setOnlineDateDesc(d).setOnlineTimeDesc(t). No value is checked, and fields
 * never set stay null.
 */
package com.cynoto.util;

/**
 * 终端接入及离线时间信息
 */
public class DeviceLinkTime {

    //在线日期
    private String onlineDateDesc;
    //在线时间
    private String onlineTimeDesc;

    /**
     * 离线日期
     */
    private String offlineDateDesc;
    /**
     * 离线时间
     */
    private String offlineTimeDesc;

    public String getOnlineDateDesc() {
        return onlineDateDesc;
    }

    public DeviceLinkTime setOnlineDateDesc(String onlineDateDesc) {
        this.onlineDateDesc = onlineDateDesc;
        return this;
    }

    public String getOnlineTimeDesc() {
        return onlineTimeDesc;
    }

    public DeviceLinkTime setOnlineTimeDesc(String onlineTimeDesc) {
        this.onlineTimeDesc = onlineTimeDesc;
        return this;
    }

    public String getOfflineDateDesc() {
        return offlineDateDesc;
    }

    public DeviceLinkTime setOfflineDateDesc(String offlineDateDesc) {
        this.offlineDateDesc = offlineDateDesc;
        return this;
    }

    public String getOfflineTimeDesc() {
        return offlineTimeDesc;
    }

    public DeviceLinkTime setOfflineTimeDesc(String offlineTimeDesc) {
        this.offlineTimeDesc = offlineTimeDesc;
        return this;
    }
}
