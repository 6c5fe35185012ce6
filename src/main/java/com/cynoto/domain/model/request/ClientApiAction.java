package com.cynoto.domain.model.request;

import com.google.gson.annotations.SerializedName;

/**
 * The status part of a router open API reply, read by Gson through DefaultClientApiMapper.
 */
public class ClientApiAction {

    @SerializedName("code")
    private int code;
    @SerializedName("msg")
    private String msg;
    @SerializedName("app_code")
    private int appCode;
    @SerializedName("app_msg")
    private String appMsg;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public int getAppCode() {
        return appCode;
    }

    public String getAppMsg() {
        return appMsg;
    }
}
