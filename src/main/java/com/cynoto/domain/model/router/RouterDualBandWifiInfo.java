/*
 * Pairs a router's 2.4G and 5G Wi-Fi settings under one rid, with flags telling whether the two
 * bands are merged and whether the merged network is running. The constructor takes every field,
 * and the setters return this for chaining.
 */
package com.cynoto.domain.model.router;

public class RouterDualBandWifiInfo {

    private String rid;
    /**
     * The merge flags are stored apart from the two band objects, and nothing here keeps them in
     * step.
     */
    private boolean isMerged;//是否合并
    private boolean isMergedWifiRunning;//合并后的wifi是否在运行
    private RouterWifiInfo wifiInfo24g;
    private RouterWifiInfo wifiInfo5g;

    /**
     * There are no null checks, so either band may be passed as null and is stored as given.
     */
    public RouterDualBandWifiInfo(String rid, boolean isMerged, boolean isMergedWifiRunning, RouterWifiInfo wifiInfo24g, RouterWifiInfo wifiInfo5g) {
        this.rid = rid;
        this.isMerged = isMerged;
        this.isMergedWifiRunning = isMergedWifiRunning;
        this.wifiInfo24g = wifiInfo24g;
        this.wifiInfo5g = wifiInfo5g;
    }

    public String getRid() {
        return rid;
    }

    public RouterDualBandWifiInfo setRid(String rid) {
        this.rid = rid;
        return this;
    }

    public boolean isMerged() {
        return isMerged;
    }

    public RouterDualBandWifiInfo setMerged(boolean merged) {
        isMerged = merged;
        return this;
    }

    public boolean isMergedWifiRunning() {
        return isMergedWifiRunning;
    }

    public RouterDualBandWifiInfo setMergedWifiRunning(boolean mergedWifiRunning) {
        isMergedWifiRunning = mergedWifiRunning;
        return this;
    }

    public RouterWifiInfo getWifiInfo24g() {
        return wifiInfo24g;
    }

    public RouterDualBandWifiInfo setWifiInfo24g(RouterWifiInfo wifiInfo24g) {
        this.wifiInfo24g = wifiInfo24g;
        return this;
    }

    public RouterWifiInfo getWifiInfo5g() {
        return wifiInfo5g;
    }

    public RouterDualBandWifiInfo setWifiInfo5g(RouterWifiInfo wifiInfo5g) {
        this.wifiInfo5g = wifiInfo5g;
        return this;
    }
}
