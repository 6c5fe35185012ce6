package com.cynoto.model.api;

import android.content.Context;

import com.cynoto.model.api.ActivityTracker.ApiCallback;
import com.cynoto.model.router.RouterManager;
import com.cynoto.net.ApiClient;
import com.cynoto.net.ApiClient.ApiAction;
import com.cynoto.net.ApiClient.ApiRequest;

/**
 * 旧版智能设备页的请求：the smart home devices that can be added, and those bound to the current
 * router.
 */
public class DeviceApi {

    /** The kinds the cloud offers for the current router (sent with its rid). */
    public static void loadDeviceList(Context context, ApiCallback callback) {
        ApiClient.send(context, callback, new ApiRequest(ApiAction.APP_UHOME_LIST, RouterManager.currentRouter()));
    }

    public static void loadBindList(Context context, ApiCallback callback) {
        ApiClient.send(context, callback, new ApiRequest(ApiAction.APP_UHOME_GET_BINDLIST));
    }

    public static void deleteDevice(Context context, ApiCallback callback, String deviceId) {
        ApiClient.send(context, callback, new ApiRequest(ApiAction.APP_UHOME_DELETE_DEVICE).put("id", deviceId));
    }

    public static void unbindDevice(Context context, ApiCallback callback, String deviceId) {
        deleteDevice(context, callback, deviceId);
    }

    public static void renameDevice(Context context, ApiCallback callback, String deviceId, String name) {
        ApiClient.send(context, callback, new ApiRequest(ApiAction.OPENAPI_IOT_SET_DEV_NAME).put("id", deviceId).put("name", name));
    }
}
