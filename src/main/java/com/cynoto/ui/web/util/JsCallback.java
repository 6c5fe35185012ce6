/*
 * Mutable holder for one reply to page JavaScript: the function name, a string code, a message,
 * result data and the echoed request attributes. Setters return this so a reply can be built in
 * one chained expression. JsCallbackModel later turns the fields into a script string.
 */
package com.cynoto.ui.web.util;

import org.json.JSONObject;

public class JsCallback {
    private String callbackFunction;// 回调函数名
    private String code;
    private String msg;
    private JSONObject data;// 请求返回业务数据
    private JSONObject attributes;// 请求的参数

    public String getCallbackFunction() {

        return callbackFunction;
    }

    /**
     * A null or empty name is replaced by appCallback, but only when JsCallbackModel builds the
     * script.
     */
    public JsCallback setCallbackFunction(String callbackFunction) {
        this.callbackFunction = callbackFunction;
        return this;
    }

    public String getCode() {
        return code;
    }

    public JsCallback setCode(String code) {
        this.code = code;
        return this;
    }

    public String getMsg() {
        return msg;
    }

    public JsCallback setMsg(String msg) {
        this.msg = msg;
        return this;
    }

    public JSONObject getData() {
        return data;
    }

    public JsCallback setData(JSONObject data) {
        this.data = data;
        return this;
    }

    public JSONObject getAttributes() {
        return attributes;
    }

    public JsCallback setAttributes(JSONObject attributes) {
        this.attributes = attributes;
        return this;
    }
}
