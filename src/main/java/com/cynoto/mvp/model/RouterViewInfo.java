/*
 * Stores per-router view flags in a private SharedPreferences file named spNamePre plus the router
 * id; the one flag held records whether a WPS link success state is shown, defaulting to false.
 */
package com.cynoto.mvp.model;

import android.content.Context;
import android.content.SharedPreferences;

import com.cynoto.domain.DomainManager;

public final class RouterViewInfo {

    public static final String spNamePre = "routerViewInfo_";

    private static final String WPS_LINK_SUCCESS_SHOW = "wps_link_success_show";

    public static SharedPreferences getSp(String rid) {
        return DomainManager.getContext().getSharedPreferences(spNamePre + rid,
                Context.MODE_PRIVATE);
    }

    public static void putWpsLinkSuccessShow(String rid, boolean state) {
        // commit writes synchronously on the calling thread, and its boolean result is dropped.
        getSp(rid).edit().putBoolean(WPS_LINK_SUCCESS_SHOW, state).commit();
    }

    public static boolean getWpsLinkSuccessShow(String rid) {
        return getSp(rid).getBoolean(WPS_LINK_SUCCESS_SHOW, false);
    }
}
