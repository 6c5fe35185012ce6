/*
 * Checks whether the WeChat package is installed by asking the package manager for its info; a
 * NameNotFoundException means it is not installed.
 */
package com.cynoto.app.util;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * 微信
 */
public class WechatUtil {

    public static final String WECHAT_PACKAGE = "com.tencent.mm";

    public static boolean isWechatInstalled(Context context) {
        try {
            context.getPackageManager().getPackageInfo(WECHAT_PACKAGE, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
