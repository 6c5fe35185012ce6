package com.cynoto.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.cynoto.R;
import com.cynoto.model.UserSession;
import com.cynoto.model.router.RouterResult;
import com.cynoto.support.utils.NetworkUtil;

/**
 * 应用级状态：the last router check's result, and what the session and the Wi-Fi say.
 */
public class AppPresenter {

    private static AppPresenter instance;

    private RouterResult routerResult;

    public static synchronized AppPresenter getInstance() {
        if (instance == null) {
            instance = new AppPresenter();
        }
        return instance;
    }

    /** The result of the last check of the router the phone is on; null before any check. */
    public RouterResult getRouterResult() {
        return routerResult;
    }

    public void setRouterResult(RouterResult routerResult) {
        this.routerResult = routerResult;
    }

    public static boolean isLoginRequired() {
        return UserSession.getInstance().isLoginRequired();
    }

    /** The SSID of the Wi-Fi the phone is on, or null. */
    public static String getCurrentSsid(Context context) {
        return NetworkUtil.connectedRouterSSID(context);
    }

    /** Names the router the phone is on by its Wi-Fi, for the bind and set-up prompts. */
    public static String getRouterDescription(Context context) {
        String ssid = getCurrentSsid(context);
        return TextUtils.isEmpty(ssid) ? context.getString(R.string.router_description_unknown)
                : context.getString(R.string.router_description, ssid);
    }
}
