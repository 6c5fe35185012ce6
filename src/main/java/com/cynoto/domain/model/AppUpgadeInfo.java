/*
 * Holds the app update the server offers as a plain Serializable bean. Every setter returns this,
 * so a reply can be filled in one chain such as new
 * AppUpgadeInfo().setVersionCode(12).setVersionName(n). Fields keep Java defaults (false, 0, null)
 * until set.
 */
package com.cynoto.domain.model;

import java.io.Serializable;

/**
 * The app version the server offers (CheckClientUpgrade): whether an update is needed or forced,
 * its version, change log and download url. Cached as JSON by AppUpgradeCacheTrans.
 */
public class AppUpgadeInfo implements Serializable {

    private boolean appNeedUpdate;
    /**
     * Independent of appNeedUpdate: each flag has its own setter, and neither setter touches the
     * other.
     */
    private boolean fouceUpdate;
    /**
     * A plain int with no range check; it reads 0 until set.
     */
    private int versionCode;
    private String versionName;
    private String changeLog;
    /**
     * Null until set; the url is held as given, without parsing.
     */
    private String downloadUrl;

    public boolean isAppNeedUpdate() {
        return appNeedUpdate;
    }

    public AppUpgadeInfo setAppNeedUpdate(boolean appNeedUpdate) {
        this.appNeedUpdate = appNeedUpdate;
        return this;
    }

    public boolean isFouceUpdate() {
        return fouceUpdate;
    }

    public AppUpgadeInfo setFouceUpdate(boolean fouceUpdate) {
        this.fouceUpdate = fouceUpdate;
        return this;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public AppUpgadeInfo setVersionCode(int versionCode) {
        this.versionCode = versionCode;
        return this;
    }

    public String getVersionName() {
        return versionName;
    }

    public AppUpgadeInfo setVersionName(String versionName) {
        this.versionName = versionName;
        return this;
    }

    public String getChangeLog() {
        return changeLog;
    }

    public AppUpgadeInfo setChangeLog(String changeLog) {
        this.changeLog = changeLog;
        return this;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public AppUpgadeInfo setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
        return this;
    }
}
