/*
 * Maps a router authentication reply from JSON through Gson. On success the reply carries a client
 * secret and an expiry. On failure it carries an error code, a message, a rid and a MAC. The code
 * field starts at -1, so it stays -1 when the JSON has no "code" key.
 */
package com.cynoto.domain.entity;

import com.google.gson.annotations.SerializedName;

public class RouterAuthEntity {
    /**
     * 认证通过时返回的数据
     */
    @SerializedName("client_secret")
    private String clientSecret;
    @SerializedName("expire")
    private long expireTime;

    /**
     * 认证失败时异常的数据
     */
    @SerializedName("code")
    private int code = -1;
    @SerializedName("msg")
    private String msg;
    @SerializedName("rid")
    private String rid;
    @SerializedName("mac")
    private String mac;

    public String getClientSecret() {
        return clientSecret;
    }

    public void setClientSecret(String clientSecret) {
        this.clientSecret = clientSecret;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getRid() {
        return rid;
    }

    public void setRid(String rid) {
        this.rid = rid;
    }

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public long getExpireTime() {
        return expireTime;
    }

    public void setExpireTime(long expireTime) {
        this.expireTime = expireTime;
    }

    /**
     * Success depends on code alone, and only 0 counts. An entity built without a "code" value, or
     * never passed to setCode, keeps -1 and reports failure even when clientSecret is filled.
     */
    public boolean isAuthSuccess(){
        return code==0;
    }

    @Override
    public String toString() {
        return "RouterAuthEntity{" +
                "clientSecret='" + clientSecret + '\'' +
                ", expireTime=" + expireTime +
                ", code=" + code +
                ", msg='" + msg + '\'' +
                ", rid='" + rid + '\'' +
                ", mac='" + mac + '\'' +
                '}';
    }
}
