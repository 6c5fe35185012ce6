/*
 * Holds WAN connectivity results: whether the link and PPPoE are up, and a numeric net-state code.
 * Two helpers classify that code against the private constants at the bottom of the class. The
 * setters return this for chaining.
 */
package com.cynoto.domain.model;

public class WanInternetInfo {
    private boolean isWanLinkOk;
    private boolean isPppoeOk;
    private int wanNetState;

    public boolean isWanLinkOk() {
        return isWanLinkOk;
    }

    public WanInternetInfo setWanLinkOk(boolean wanLinkOk) {
        isWanLinkOk = wanLinkOk;
        return this;
    }

    public int getWanNetState() {
        return wanNetState;
    }

    public WanInternetInfo setWanNetState(int wanNetState) {
        this.wanNetState = wanNetState;
        return this;
    }

    public boolean isPppoeOk() {
        return isPppoeOk;
    }

    public WanInternetInfo setPppoeOk(boolean pppoeOk) {
        isPppoeOk = pppoeOk;
        return this;
    }

    /**
     * Only code 0 counts as OK. Since an int field starts at 0, a new object with no state set
     * reports OK.
     */
    public boolean isWanNetStateOk(){
        return wanNetState == WAN_NET_STATE_OK;
    }

    /**
     * Codes 3 and 5 are both grouped under this check. Every other code, including -1, 1, 2 and 4,
     * returns false.
     */
    public boolean isWanNetStateDnsError(){
        return (wanNetState == WAN_NET_STATE_ERROR_DNS_PARSE_FAIL) || (wanNetState == WAN_NET_STATE_ERROR_HTTP_REQUEST_FAIL);
    }

    /**
     * These codes are private, so only this class reads them.
     */
    private static int WAN_NET_STATE_NULL = -1;
    private static int WAN_NET_STATE_OK = 0;
    private static int WAN_NET_STATE_ERROR_UNKNOWN = 1;
    private static int WAN_NET_STATE_ERROR_NO_DEFAULT_ROUTE = 2;
    private static int WAN_NET_STATE_ERROR_DNS_PARSE_FAIL = 3;
    private static int WAN_NET_STATE_ERROR_DNS_REDIRECTED = 4;
    private static int WAN_NET_STATE_ERROR_HTTP_REQUEST_FAIL = 5;

}
