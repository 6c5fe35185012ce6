package com.cynoto.model.api;

import android.content.Context;

import com.cynoto.model.api.ActivityTracker.ApiCallback;
import com.cynoto.net.ApiClient;
import com.cynoto.net.ApiClient.ApiAction;
import com.cynoto.net.ApiClient.ApiRequest;

/**
 * 旧版中继页的请求：the Wi-Fi networks that the current router (a repeater) hears, and its LED.
 */
public class WifiListRequest {

    public static void requestApList(Context context, ApiCallback callback) {
        ApiClient.send(context, callback, new ApiRequest(ApiAction.OPENAPI_RPT_GET_APLIST));
    }

    public static void getLed(Context context, ApiCallback callback) {
        ApiClient.send(context, callback, new ApiRequest(ApiAction.OPENAPI_RPT_GET_LED));
    }

    /**
     * status "1" turns the LED on, "0" off.
     */
    public static void setLed(Context context, ApiCallback callback, String status) {
        ApiClient.send(context, callback, new ApiRequest(ApiAction.OPENAPI_RPT_SET_LED).put("status", status));
    }
}
