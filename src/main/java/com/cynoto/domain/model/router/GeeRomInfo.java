/*
 * Bean of one router's offered ROM upgrade, with chaining setters. The two flags are independent
 * fields, each changed only by its own setter, and all fields start at false, 0 or null.
 */
package com.cynoto.domain.model.router;

/**
 * The ROM upgrade offered for a router: whether it needs or forces an upgrade, the version, its
 * size and change log. Cached per router by RomInfoCacheTrans.
 */
public class GeeRomInfo {

    /**
     * Ties the info to one router, so entries for different routers can be told apart.
     */
    private String rid;
    private boolean needUpgrade;
    private boolean forceUpgrade;
    private String version;
    /**
     * A plain int with no unit or range check here; it reads 0 until set.
     */
    private int size;
    private String changeLog;

    public String getRid() {
        return rid;
    }

    public GeeRomInfo setRid(String rid) {
        this.rid = rid;
        return this;
    }

    public boolean isNeedUpgrade() {
        return needUpgrade;
    }

    public GeeRomInfo setNeedUpgrade(boolean needUpgrade) {
        this.needUpgrade = needUpgrade;
        return this;
    }

    public boolean isForceUpgrade() {
        return forceUpgrade;
    }

    public GeeRomInfo setForceUpgrade(boolean forceUpgrade) {
        this.forceUpgrade = forceUpgrade;
        return this;
    }

    public String getVersion() {
        return version;
    }

    public GeeRomInfo setVersion(String version) {
        this.version = version;
        return this;
    }

    public int getSize() {
        return size;
    }

    public GeeRomInfo setSize(int size) {
        this.size = size;
        return this;
    }

    public String getChangeLog() {
        return changeLog;
    }

    public GeeRomInfo setChangeLog(String changeLog) {
        this.changeLog = changeLog;
        return this;
    }
}
