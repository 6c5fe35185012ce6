/*
 * Mutable holder for one reply to a page script: the function name to call, plus code, msg, data
 * and attributes. Every setter returns this, so a reply can be built in one chained expression,
 * and JsCallbackModel.getCallbackJavascript turns the finished object into a javascript: string.
 */
package com.cynoto.gee.mvp.view.web.common;

import org.json.JSONObject;

/**
 * Desc : Js交互回调信息实体
 */
public class JsCallback {

    /**
     * 回调函数名
     */
    private String callbackFunction;

    /**
     * 回调码
     */
    private String code;

    /**
     * 回调信息对用户的提示
     */
    private String msg;

    /**
     * 回调信息
     */
    private JSONObject data;

    /**
     * 回调信息中关联的其他信息
     */
    private JSONObject attributes;


    /**
     * May be null or empty; getCallbackJavascript then falls back to the default function name
     * instead of failing.
     */
    public String getCallbackFunction() {
        return callbackFunction;
    }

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
