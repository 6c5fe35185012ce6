/*
 * Plain holder for a parsed router open API reply, with void setters and no logic. The ints
 * default to 0 and the other fields to null until a reader fills them, so an unset code reads as
 * 0.
 */
package com.cynoto.domain.model.request;

import org.json.JSONObject;

/**
 * A router open API reply as ApiJsonMapper reads it: code/msg of the call, app_code/app_msg and
 * app_data of the router's answer, source and debug_info.
 */
public class ClientApiResponseModel {

    private int code;
    private int appCode;
    private String msg;
    private String appMsg;
    private String source;
    /**
     * Kept as a raw JSONObject rather than mapped to a type, so each caller reads the keys it
     * needs from it.
     */
    private JSONObject appData;
    /**
     * Also held as raw JSON; nothing in this class reads it.
     */
    private JSONObject debugInfo;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public int getAppCode() {
        return appCode;
    }

    public void setAppCode(int appCode) {
        this.appCode = appCode;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getAppMsg() {
        return appMsg;
    }

    public void setAppMsg(String appMsg) {
        this.appMsg = appMsg;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public JSONObject getAppData() {
        return appData;
    }

    public void setAppData(JSONObject appData) {
        this.appData = appData;
    }

    public JSONObject getDebugInfo() {
        return debugInfo;
    }

    public void setDebugInfo(JSONObject debugInfo) {
        this.debugInfo = debugInfo;
    }
}
