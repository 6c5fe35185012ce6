package com.cynoto.domain.model.request;

import com.google.gson.annotations.SerializedName;

/**
 * The status part of a server API reply, read by Gson through DefaultApiMapper.
 */
public class ApiAction {

    @SerializedName("code")
    private int code;
    @SerializedName("msg")
    private String msg;
    @SerializedName("trans_code")
    private int transCode;
    @SerializedName("trans_msg")
    private String transMsg;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public int getTransCode() {
        return transCode;
    }

    public String getTransMsg() {
        return transMsg;
    }
}
