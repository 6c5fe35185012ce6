/*
 * Converts JsCallback objects into javascript: call strings and extracts callback names from
 * request JSON, alongside the shared reply codes. getCallbackJavascript wraps the JSON from
 * getResponseJson in a call to the named function. A callback with no name, code 0 and msg OK
 * gives javascript:appCallback({"code":"0","msg":"OK"}).
 */
package com.cynoto.ui.web.util;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class JsCallbackModel {
    private static final String JAVASCRIPT_PREFIX = "javascript:";
    private static final String JS_CALLBACK_FUNCTION_DEFAULT = "appCallback";
    public static final String REQUEST_PARAM_CALLBACK = "callback";
    public static final String JS_CB_CODE_OK = "0";
    public static final String JS_CB_CODE_OK_DESC = "OK";
    public static final String JS_CB_CODE_ERROR_DEFAULT = "2952700010";
    public static final String JS_CB_CODE_ERROR_REQUEST_PARAM = "200";
    public static final String JS_CB_CODE_ERROR_REQUEST_PARAM_DESC = "REQUEST_PARAM_ERROR";
    public static final String JS_CB_CODE_ERROR_SERVER = "300";
    public static final String JS_CB_CODE_ERROR_SERVER_DESC = "SERVER_ERROR";
    public static final String JS_CB_CODE_ERROR_APP_INNER = "100";
    public static final String JS_CB_CODE_ERROR_APP_INNER_DESC = "APP_SELF_ERROR";

    /**
     * A null callback returns an empty string, which AppBridgeFunction.callbackJavascript treats
     * as nothing to attach.
     */
    public static String getCallbackJavascript(JsCallback jsCallback) {
        String callbackJavascript = "";
        if (jsCallback != null) {
            String callbackFunction = jsCallback.getCallbackFunction();
            if (TextUtils.isEmpty(callbackFunction))
                callbackFunction = JS_CALLBACK_FUNCTION_DEFAULT;
            String responseJson = getResponseJson(jsCallback);
            callbackJavascript = JAVASCRIPT_PREFIX + callbackFunction
                    + "(" + responseJson + ")";
        }
        return callbackJavascript;
    }

    private static String getResponseJson(JsCallback jsCallback) {
        String responseJson = "";
        if (jsCallback != null) {
            JSONObject responseObj = new JSONObject();
            try {
                // Null fields are left out because JSONObject.put with a null value removes the
                // key. If put throws, the result stays empty and the script becomes a call with no
                // argument.
                responseObj.put("code", jsCallback.getCode()).put("msg", jsCallback.getMsg())
                        .put("data", jsCallback.getData()).put("attributes", jsCallback.getAttributes());
                responseJson = responseObj.toString();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return responseJson;
    }

    /**
     * Falls back to appCallback when the text is not valid JSON or has no callback key.
     */
    public static String getCallbackFunctionName(String requestJson) {
        String callbackFunctionName = JS_CALLBACK_FUNCTION_DEFAULT;
        try {
            JSONObject paramterJson = new JSONObject(requestJson);
            if (paramterJson != null) {
                callbackFunctionName = paramterJson.optString(REQUEST_PARAM_CALLBACK, JS_CALLBACK_FUNCTION_DEFAULT);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return callbackFunctionName;
    }
}
