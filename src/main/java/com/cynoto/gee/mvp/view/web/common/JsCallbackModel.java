/*
 * Builds the javascript: string that answers an H5 page request, and reads the callback name from
 * the page's request JSON. getCallbackFunctionName pulls the name out of the request. A JsCallback
 * carrying that name and a result code is then passed to getCallbackJavascript, which wraps
 * getResponseJson's object in a call to that function. The code and description constants define
 * the fixed values used in that reply.
 */
package com.cynoto.gee.mvp.view.web.common;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Desc : H5与客户端交互回调model,H5的请求参数，客户端处理完后的回调信息
 */
public class JsCallbackModel {

    /**
     * 正确回调码
     */
    public static final String JS_CB_CODE_OK = "0";

    /**
     * 正确回调码描述
     */
    public static final String JS_CB_CODE_OK_DESC = "OK";

    /**
     * 请求参数的固定回调函数名称
     */
    public static final String REQUEST_PARAM_CALLBACK = "callback";

    /**
     * H5希望的默认的回调函数名称
     */
    private static final String JS_CALLBACK_FUNCTION_DEFAULT = "appCallback";

    /**
     * H5请求参数中不存在回调函数名称的回调码
     */
    public static final String JS_CB_CODE_ERROR_REQUEST_PARAM = "200";

    /**
     * H5请求参数中不存在回调函数名称的错误描述
     */
    public static final String JS_CB_CODE_ERROR_REQUEST_PARAM_DESC = "REQUEST_PARAM_ERROR";

    /**
     * 服务端异常回调码
     */
    public static final String JS_CB_CODE_ERROR_SERVER = "300";

    /**
     * 服务端异常描述
     */
    public static final String JS_CB_CODE_ERROR_SERVER_DESC = "SERVER_ERROR";

    /**
     * 客户端内部问题回调码
     */
    public static final String JS_CB_CODE_ERROR_APP_INNER = "100";

    /**
     * 客户端内部问题回调码描述
     */
    public static final String JS_CB_CODE_ERROR_APP_INNER_DESC = "APP_SELF_ERROR";

    /**
     * 默认的错误回调码
     */
    public static final String JS_CB_CODE_ERROR_DEFAULT = "2952700010";

    /**
     * Js脚本协议头
     */
    private static final String JAVASCRIPT_PREFIX = "javascript:";

    /**
     * 传递给H5页面的JavaScript
     * 返回的JS格式是固定的
     */
    public static String getCallbackJavascript(JsCallback jsCallback) {
        // A null jsCallback yields an empty string rather than a script.
        String js = "";
        if (jsCallback != null) {

            String callbackFunction = jsCallback.getCallbackFunction();
            if (TextUtils.isEmpty(callbackFunction)) {
                //无法取得回调函数名时，以默认的函数名回传
                callbackFunction = JS_CALLBACK_FUNCTION_DEFAULT;
            }

            String responseJson = getResponseJson(jsCallback);
            // Example: function "onPay" with code "0" and msg "OK" gives
            // javascript:onPay({"code":"0","msg":"OK"}). The null data and attributes keys are
            // dropped by JSONObject.put. If responseJson is empty the function is called with no
            // argument.
            js = JAVASCRIPT_PREFIX + callbackFunction + "(" + responseJson + ")";
        }
        return js;
    }

    /**
     * 获取响应的JSON信息
     * 所有回调中这部分数据的格式都一样，故统一处理
     */
    private static String getResponseJson(JsCallback jsCallback) {
        String result = "";
        if (jsCallback != null) {
            JSONObject resultJson = new JSONObject();
            try {
                resultJson
                        .put("code", jsCallback.getCode())
                        .put("msg", jsCallback.getMsg())
                        .put("data", jsCallback.getData())
                        .put("attributes", jsCallback.getAttributes());
                // If a put throws, the exception is only printed and result stays "", which the
                // caller then places between the parentheses.
                result = resultJson.toString();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * 获取H5请求参数中的回调函数名称
     */
    public static String getCallbackFunctionName(String jsonString) {
        String callbackFunction = JS_CALLBACK_FUNCTION_DEFAULT;
        try {
            // Malformed JSON throws JSONException, which is printed, and the default name is kept.
            JSONObject jsonObject = new JSONObject(jsonString);
            if (jsonObject != null) {
                // A missing callback key also falls back to appCallback, so this method never
                // returns null.
                callbackFunction = jsonObject.optString(REQUEST_PARAM_CALLBACK, JS_CALLBACK_FUNCTION_DEFAULT);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return callbackFunction;
    }
}
