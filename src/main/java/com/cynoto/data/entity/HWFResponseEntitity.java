package com.cynoto.data.entity;

import com.google.gson.annotations.SerializedName;

/**
 * The status fields of an API reply, read by Gson: code/msg for the request itself, app_code/app_msg
 * for a router open API call and trans_code/trans_msg for a server API v1 call.
 */
public class HWFResponseEntitity {

    @SerializedName("code")
    private int code;
    @SerializedName("msg")
    private String msg;
    @SerializedName("app_code")
    private int appCode;
    @SerializedName("app_msg")
    private String appMsg;
    @SerializedName("trans_code")
    private int trans_code;
    @SerializedName("trans_msg")
    private String trans_msg;

    public HWFResponseEntitity() {
    }

    public HWFResponseEntitity(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public HWFResponseEntitity(int code, int appCode) {
        this.code = code;
        this.appCode = appCode;
    }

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

    public int getTrans_code() {
        return trans_code;
    }

    public String getTrans_msg() {
        return trans_msg;
    }
}
