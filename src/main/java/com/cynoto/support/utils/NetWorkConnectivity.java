package com.cynoto.support.utils;

import android.content.Context;

/**
 * The sleep-time page's name for NetworkUtil.
 */
public class NetWorkConnectivity extends NetworkUtil {

    public static boolean hasNetwork(Context context) {
        return isNetworkConnected(context);
    }
}
