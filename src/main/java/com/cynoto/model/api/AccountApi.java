package com.cynoto.model.api;

import android.content.Context;

import com.cynoto.model.api.ActivityTracker.ApiCallback;
import com.cynoto.net.ApiClient;
import com.cynoto.net.ApiClient.ApiAction;
import com.cynoto.net.ApiClient.ApiRequest;
import com.cynoto.support.coder.MD5Coder;

/**
 * 旧版登录页的请求：login, the user's routers, the router the phone is on, and naming a
 * satellite.
 */
public class AccountApi {

    /**
     * Logs in with the account (phone, e-mail or name) and password (sent as its MD5).
     */
    public static void login(Context context, ApiCallback callback, String account, String password) {
        ApiClient.send(context, callback, new ApiRequest(ApiAction.URL_USER_LOGIN).put("email", account)
                .put("password", MD5Coder.getMD5Code(password)));
    }

    public static void getRouterList(Context context, ApiCallback callback) {
        ApiClient.send(context, callback, new ApiRequest(ApiAction.URL_ROUTER_LIST_GET));
    }

    /**
     * Asks the router the phone is on who it is (the LAN probe).
     */
    public static void getRouterInfo(Context context, ApiCallback callback) {
        ApiClient.send(context, callback, new ApiRequest(ApiAction.OPENAPI_ROUTER_INFO_GET));
    }

    /**
     * Names the satellite (by its MAC) on the current router. The router call is signed with the
     * router's client secret, so the user's token is not sent.
     */
    public static void rename(Context context, ApiCallback callback, String mac, String token, String name) {
        ApiClient.send(context, callback, new ApiRequest(ApiAction.OPENAPI_RENAME_DEVICE).put("mac", mac).put("name", name));
    }
}
