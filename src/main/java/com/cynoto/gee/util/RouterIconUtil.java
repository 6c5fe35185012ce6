package com.cynoto.gee.util;

import android.text.TextUtils;

public class RouterIconUtil {

    /**
     * An empty board falls back to a bundled resource URI; any other board name becomes part of
     * the remote image path.
     */
    public static String getRouterIconUrl(String board) {
        String url;
        if (TextUtils.isEmpty(board)) {
            url = "res:///2130837637";
        } else {
            url = "http://static.example/static/ued/images/router/" + board + ".png";
        }
        return url;
    }
}
