/*
 * Chained-setter holder for a user id, a timeout, a router MAC, a client id and secret, and a
 * local-token flag, with each setter returning this. Unset fields stay null, the timeout stays 0
 * and the flag stays false. Nothing here validates values, so an empty id or a zero timeout is
 * stored as given.
 */
package com.cynoto.api.params;

/**
 * Description: 私有云需要的一些数据
 * <p/>
 */
public class RomData {

    private String uid;
    private int timeOut;
    private String routerMac;
    private String clientSecret;
    private String clientId;
    private boolean isUseLocalToken;

    public String getUid() {
        return uid;
    }

    public RomData setUid(String uid) {
        this.uid = uid;
        return this;
    }

    public int getTimeOut() {
        return timeOut;
    }

    public RomData setTimeOut(int timeOut) {
        this.timeOut = timeOut;
        return this;
    }

    public String getRouterMac() {
        return routerMac;
    }

    public RomData setRouterMac(String routerMac) {
        this.routerMac = routerMac;
        return this;
    }

    public String getClientSecret() {
        return clientSecret;
    }

    public RomData setClientSecret(String clientSecret) {
        this.clientSecret = clientSecret;
        return this;
    }

    public String getClientId() {
        return clientId;
    }

    public RomData setClientId(String clientId) {
        this.clientId = clientId;
        return this;
    }

    public boolean isUseLocalToken() {
        return isUseLocalToken;
    }

    public RomData setUseLocalToken(boolean useLocalToken) {
        isUseLocalToken = useLocalToken;
        return this;
    }
}
