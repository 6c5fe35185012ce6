package com.cynoto.model.api;

import android.content.Context;

import com.cynoto.model.UserManager;
import com.cynoto.model.api.ActivityTracker.ApiCallback;
import com.cynoto.net.ApiClient;
import com.cynoto.net.ApiClient.ApiAction;
import com.cynoto.net.ApiClient.ApiRequest;

/**
 * 旧版设置页的请求：the user's profile, the app update check, and logout.
 */
public class ApiRequester {

    public static void getUserInfo(Context context, ApiCallback callback) {
        ApiClient.send(context, callback, new ApiRequest(ApiAction.URL_USER_INFO_GET));
    }

    /**
     * Asks for the user's info unless the page already waits for it or is hearing it: the page's
     * answer syncs again, and sends no second request.
     */
    public static void syncUserInfo(Context context, ApiCallback callback) {
        if (!ActivityTracker.isPending(callback, ApiAction.URL_USER_INFO_GET)) {
            getUserInfo(context, callback);
        }
    }

    public static void checkAppUpdate(Context context, ApiCallback callback) {
        RouterApi.checkAppUpdate(context, callback);
    }

    /**
     * Logs the user out of the cloud. The token is taken now, as the page clears the user right
     * after.
     */
    public static void logout(Context context, UserManager user, ApiCallback callback) {
        ApiClient.send(context, callback, new ApiRequest(ApiAction.API_OPEN_LOGOUT).put("token", user.getToken()));
    }
}
