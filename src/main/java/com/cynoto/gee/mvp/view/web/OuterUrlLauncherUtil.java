/*
 * Routes an intent that opened the app through its custom URI scheme to a page. startNextPage
 * checks the scheme and the data URI, then checkData picks the target by the URI host. Parameters
 * are read from intent extras first and taken from the URI itself only when the extras are empty.
 */
package com.cynoto.gee.mvp.view.web;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.cynoto.support.log.LogUtil;

/**
 * 处理外部通过hiwifi scheme打开APP的Intent
 */
public class OuterUrlLauncherUtil {
    public static final String CYNOTO_SCHEME = "cynoto";
    private static final String CYNOTO_FIRST_INSTALL = "firstInstall";
    private static final String CYNOTO_OPEN_WEB = "openweb";
    private static final String CYNOTO_STORE = "geestore";

    /**
     * 当Intent的scheme为hiwifi且携带数据时，根据host跳转到对应页面
     */
    public static void startNextPage(Activity activity, Intent intent) {
        // Intents that are null, use another scheme or carry no data URI are ignored.
        if (intent != null && CYNOTO_SCHEME.equals(intent.getScheme())) {
            Uri uri = intent.getData();
            if (uri != null) {
                checkData(activity, intent, uri);
            }
        }
    }

    private static void checkData(Activity activity, Intent intent, Uri uri) {
        String host = uri.getHost();
        if (TextUtils.isEmpty(host)) {
            LogUtil.logNormalError("cynoto-host= is null");
        } else {
            LogUtil.logNormalError("cynoto-host=" + host);
            if (TextUtils.isEmpty(host))
                return;
            // Only these three hosts are handled; any other host is logged and dropped.
            if (CYNOTO_FIRST_INSTALL.equals(host)) {
                WebLoader.loadInitializRouter(activity);
            } else if (CYNOTO_STORE.equals(host)) {// geestore 取出Intent中传递过来的参数
                // The "params" extra is preferred. When it is empty, the URI's raw query string,
                // such as a=1&b=2, is passed on as it is.
                String httpGetParamStr = intent.getStringExtra("params");
                LogUtil.logNormalError("open_web_url_intent_param－chrome－version > 25，httpGetParamStr=" + httpGetParamStr);
                if (TextUtils.isEmpty(httpGetParamStr)) {
                    httpGetParamStr = uri.getQuery();
                    LogUtil.logNormalError("open_web_url_intent_param－chrome－version < 25，httpGetParamStr=" + httpGetParamStr);
                }
                WebLoader.loadGeeStore(activity, httpGetParamStr);
            } else if (CYNOTO_OPEN_WEB.equals(host)) {
                // 优先取出Intent中传递过来的参数
                String webUrl = intent.getStringExtra("url");
                LogUtil.logNormalError("open_web_url_intent_param－chrome－version > 25，webUrl=" + webUrl);
                // When the "url" extra is empty, the decoded "url" query parameter is used. If
                // that is absent too, webUrl stays null for loadWebFromOuter.
                if (TextUtils.isEmpty(webUrl)) {
                    // 否则从Uri的查询参数中读取
                    webUrl = uri.getQueryParameter("url");
                    LogUtil.logNormalError("open_web_url_intent_param－chrome－version < 25，webUrl=" + webUrl);
                }
                WebLoader.loadWebFromOuter(activity, webUrl);
            }
        }
    }

}
