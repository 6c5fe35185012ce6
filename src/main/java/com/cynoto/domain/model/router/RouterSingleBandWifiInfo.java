/*
 * Holds the single 2.4G Wi-Fi setting of a router keyed by rid, like RouterDualBandWifiInfo but
 * with no 5G band or merge flags, and with chainable setters.
 */
package com.cynoto.domain.model.router;

public class RouterSingleBandWifiInfo {

    private String rid;
    private RouterWifiInfo wifiInfo24g;

    public RouterSingleBandWifiInfo(String rid, RouterWifiInfo wifiInfo24g) {
        this.rid = rid;
        this.wifiInfo24g = wifiInfo24g;
    }

    public String getRid() {
        return rid;
    }

    public RouterSingleBandWifiInfo setRid(String rid) {
        this.rid = rid;
        return this;
    }

    public RouterWifiInfo getWifiInfo24g() {
        return wifiInfo24g;
    }

    public RouterSingleBandWifiInfo setWifiInfo24g(RouterWifiInfo wifiInfo24g) {
        this.wifiInfo24g = wifiInfo24g;
        return this;
    }
}
