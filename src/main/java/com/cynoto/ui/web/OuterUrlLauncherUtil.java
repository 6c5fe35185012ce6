/*
 * Routes a launch Intent whose scheme is cynoto to a page chosen by its URI host. firstInstall
 * opens router setup, geestore opens the store with a parameter string, and openweb opens a given
 * web URL, all through WebLoader. Each value is read from an Intent extra first and, if that is
 * empty, from the URI's query. Intents with another scheme, no data, an empty host or an unmatched
 * host do nothing beyond logging at most.
 */
package com.cynoto.ui.web;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.cynoto.support.log.LogUtil;

public class OuterUrlLauncherUtil {

    public static final  String CYNOTO_SCHEME          = "cynoto";//scheme为hiwifi
    private static final String CYNOTO_FIRST_INSTALL   = "firstInstall";//scheme后面的host第一次安装
    private static final String CYNOTO_STORE           = "geestore";//scheme后面的host用于打开小极商城
    private static final String CYNOTO_OPEN_WEB        = "openweb";//scheme后面的host用于打开一个h5页面

    /**
     * Acts only when the scheme matches exactly and the Intent carries URI data.
     */
    public static void startNextPage(Context context, Intent intent) {
        if (intent != null && CYNOTO_SCHEME.equals(intent.getScheme())) {
            Uri uri = intent.getData();
            if (uri != null) {
                checkData(context, intent, uri);
            }
        }
    }

    /**
     * 判断主机host，显示对应启动页
     * @param context
     * @param intent
     * @param uri
     */
    private static void checkData(Context context, Intent intent, Uri uri) {
        String host = uri.getHost();
        if (TextUtils.isEmpty(host)) {
            LogUtil.logNormalError("cynoto-host= is null");
        } else {
            LogUtil.logNormalError("cynoto-host=" + host);
            if (!TextUtils.isEmpty(host)) {
                if (CYNOTO_FIRST_INSTALL.equals(host)) {
                    WebLoader.loadInitializRouter(context);
                } else if (CYNOTO_STORE.equals(host)) {
                    // The "params" extra takes precedence. When it is empty, the URI's whole raw
                    // query is passed instead, so a query a=1&b=2 goes on as that single string.
                    String httpGetParamStr = intent.getStringExtra("params");
                    LogUtil.logNormalError(
                            "open_web_url_intent_param－chrome－version > 25，httpGetParamStr="
                                    + httpGetParamStr);
                    if (TextUtils.isEmpty(httpGetParamStr)) {
                        httpGetParamStr = uri.getQuery();
                        LogUtil.logNormalError(
                                "open_web_url_intent_param－chrome－version < 25，httpGetParamStr="
                                        + httpGetParamStr);
                    }
                    WebLoader.loadGeeStore(context, httpGetParamStr);
                } else if (CYNOTO_OPEN_WEB.equals(host)) {
                    // The "url" extra takes precedence. Otherwise the decoded url query parameter
                    // is used, and if it is absent, null is passed on to WebLoader.
                    String webUrl = intent.getStringExtra("url");
                    LogUtil.logNormalError(
                            "open_web_url_intent_param－chrome－version > 25，webUrl=" + webUrl);
                    if (TextUtils.isEmpty(webUrl)) {
                        webUrl = uri.getQueryParameter("url");
                        LogUtil.logNormalError(
                                "open_web_url_intent_param－chrome－version < 25，webUrl=" + webUrl);
                    }
                    WebLoader.loadWebFromOuter(context, webUrl);
                }
            }
        }
    }
}
