/*
 * Keeps the client secret issued for a router, with its mac and its expiry in milliseconds, and
 * decides from them whether the app is authorized or should renew soon. Every expiry check
 * compares against System.currentTimeMillis at call time.
 */
package com.cynoto.domain.model.router;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

public class RouterAuth {
    @SerializedName("rid")
    private String rid;
    @SerializedName("client_secret")
    private String clientSecret;
    @SerializedName("mac")
    private String mac;
    // ms
    @SerializedName("secret_expired_time")
    private long clientSecretExpiredTime;

    public String getRid() {
        return rid;
    }

    public void setRid(String rid) {
        this.rid = rid;
    }

    public String getClientSecret() {
        return clientSecret;
    }

    public void setClientSecret(String clientSecret) {
        this.clientSecret = clientSecret;
    }

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public long getClientSecretExpiredTime() {
        return clientSecretExpiredTime;
    }

    public boolean isAuthorized() {
        // A secret that is empty, the literal text "null" in any case, or past its expiry is not
        // authorized.
        return !TextUtils.isEmpty(clientSecret) && !clientSecret.equalsIgnoreCase("null") && !isClientSecretExpired();
    }

    //是否是本地授权，该授权只用于获取基本信息等，不能获取更深层次的信息
    public boolean isLocalAuth() {
        return "anony".equals(rid);
    }

    //判断数据是否过期
    public boolean isClientSecretExpired() {
        // With the default of 0 this is true, so a fresh instance counts as expired until an
        // expiry is set.
        return System.currentTimeMillis() > clientSecretExpiredTime;
    }

    //服务器未提供时使用30天的过期时间，否则服务器给的秒转为毫秒
    public void setClientSecretExpiredTime(long serverProvideExpired) {
        if(serverProvideExpired == 0){
            // 2592000000 ms is 30 × 24 × 3600 × 1000, which is thirty days from now.
            clientSecretExpiredTime = System.currentTimeMillis() + 2592000000L;
        }else{
            // Seconds become milliseconds, so a server value of 5 becomes 5000.
            clientSecretExpiredTime = serverProvideExpired * 1000;
        }
    }

    //剩余有效期不足10天时返回true
    public synchronized boolean isClientSecretWillExpired() {
        long flushTime = clientSecretExpiredTime - System.currentTimeMillis();
        // 864000000 ms is ten days, so 5 days left gives 432000000 and true. A secret that has
        // already expired gives a negative difference and false.
        return flushTime > 0 && flushTime < 864000000L;
    }

    @Override
    public String toString() {
        return "RouterAuth{" +
                "rid='" + rid + '\'' +
                ", clientSecret='" + clientSecret + '\'' +
                ", clientSecretExpiredTime=" + clientSecretExpiredTime +
                ", mac='" + mac + '\'' +
                '}';
    }
}
