/*
 * Holds the per-device values that HWFOpenApiTool writes into each OpenAPI request. mac is sent as
 * dev_id, clientId as client_id and timeOut as timeout, and useLocalToken controls
 * use_local_token. clientSecret is not sent but is appended to the text that is signed.
 */
package com.cynoto.data.net.clientopenapi;

public class OpenApiFixedParameter {

    /**
     * mac 地址
     */
    private String mac;

    /**
     * 失效时间
     */
    private String timeOut;

    private String uid;

    private boolean isRpt;

    /**
     * The request builders never put this into the body or query string; only buildSignForCall
     * reads it, as the tail of the signed text.
     */
    private String clientSecret;

    private String clientId;

    /**
     * When true, each body builder adds use_local_token "1"; when false, the key is left out.
     */
    private boolean useLocalToken;

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public boolean isRpt() {
        return isRpt;
    }

    public void setRpt(boolean rpt) {
        isRpt = rpt;
    }

    public String getClientSecret() {
        return clientSecret;
    }

    public void setClientSecret(String clientSecret) {
        this.clientSecret = clientSecret;
    }

    public String getClientId() {
        return clientId;
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    public String getTimeOut() {
        return timeOut;
    }

    public void setTimeOut(String timeOut) {
        this.timeOut = timeOut;
    }

    public boolean isUseLocalToken() {
        return useLocalToken;
    }

    public void setUseLocalToken(boolean useLocalToken) {
        this.useLocalToken = useLocalToken;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    @Override
    public String toString() {
        return "OpenApiFixedParameter{" +
                "timeOut='" + timeOut + '\'' +
                ", mac='" + mac + '\'' +
                ", uid='" + uid + '\'' +
                ", isRpt=" + isRpt +
                ", clientSecret='" + clientSecret + '\'' +
                ", clientId='" + clientId + '\'' +
                ", useLocalToken=" + useLocalToken +
                '}';
    }
}
