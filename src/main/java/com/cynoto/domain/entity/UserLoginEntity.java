package com.cynoto.domain.entity;

import com.google.gson.annotations.SerializedName;

/**
 * The login reply read by Gson: the session token, its lifetime in seconds and the user id.
 */
public class UserLoginEntity {

    @SerializedName("token")
    private String token;
    @SerializedName("expire")
    private long expire;
    @SerializedName("uid")
    private String uid;

    public String getToken() {
        return token;
    }

    public long getExpire() {
        return expire;
    }

    public String getUid() {
        return uid;
    }
}
