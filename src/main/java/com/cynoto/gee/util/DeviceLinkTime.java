/*
 * Holds four strings: the date and time descriptions for a device going online and going offline.
 * Each setter returns this so calls can be chained, as in new
 * DeviceLinkTime().setOnlineDateDesc(a).setOnlineTimeDesc(b). Fields never set stay null.
 */
package com.cynoto.gee.util;

public class DeviceLinkTime {
    private String onlineDateDesc;
    private String onlineTimeDesc;
    private String offlineDateDesc;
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
