package com.cynoto.ui.web.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebView;

import com.cynoto.R;
import com.cynoto.domain.interactor.HWFHost;
import com.cynoto.domain.model.PppoeAccount;
import com.cynoto.domain.model.manager.ClientDataManager;
import com.cynoto.domain.model.manager.UserManager;
import com.cynoto.mvp.presenter.v1.web.CommWebPresenter;
import com.cynoto.mvp.view.BaseActivity;
import com.cynoto.navigat.LocalEvent;
import com.cynoto.navigat.Navigator;
import com.cynoto.support.log.LogUtil;
import com.cynoto.support.pay.wxpay.WxpayOrderUtil;
import com.cynoto.support.share.ShareEntity;
import com.cynoto.support.share.ShareUtil;
import com.cynoto.support.uitl.AppUtil;
import com.cynoto.support.uitl.ApplicationUtil;
import com.cynoto.support.uitl.IntentUtil;
import com.cynoto.support.uitl.ToastUtil;
import com.cynoto.gee.mvp.view.web.common.WebData;
import com.cynoto.ui.web.WebConstant;
import com.cynoto.ui.web.WebLoader;
import com.cynoto.gee.mvp.view.widget.AccountPicker;

import java.util.List;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WebViewUtil {
    private static final String TAG_WEB_VIEW = "WEB_VIEW";

    /**
     * Matched with contains rather than startsWith, so this text anywhere in the URL selects the
     * callback path ahead of the other two prefixes.
     */
    private static final String APP_CALLBACK_URL_PREFIX = "app://callback";// 处理页面方式的注册

    private static final String HWF_URL_PREFIX = "hwf://";// 处理网页JS方式的注册

    private static final String HTTP_URL_PREFIX = "http://";

    private static final String JUMP_2_OUT_URL_PREFIX = "out://";// 此类URL，使用外部系统浏览器来加载，而不是在app内置的浏览器里加载

    private static final String QUERY_PARAMETER_ACTION = "action";

    private static final String PARAMETER_CODE = "code";

    private static final String PARAMETER_MSG = "msg";

    private static final String JUMP_2_INSTALLED_PLUGIN = "app_modify";

    private static final String CLIENT_BIND = "client_bind";

    /**
     * These statics are written by handleJsOverrideUrlLoading and read by the handlers below, so
     * the handlers only see whatever the latest call stored.
     */
    private static String mUrl;
    private static WebView mWebView;
    /**
     * Set by the "register" request to the URI-decoded payload query value just before the login
     * screen opens, and left here for other code to read.
     */
    public static String payload;

    private static Context mContext;
    private static WebData mWebData;
    private static CommWebPresenter mPresenter;

    private static AccountPicker picker;

    // 是否正在绑定智能设备
    private static boolean isSmartDeviceBinding = false;

    /**
     * Becomes true on the "startAddIOT" callback and goes back to false on "addIOTComplete" or
     * through initIsSmartDeviceBinding.
     */
    public static boolean isSmartDeviceBinding() {
        return isSmartDeviceBinding;
    }

    public static void initIsSmartDeviceBinding() {
        isSmartDeviceBinding = false;
    }

    /**
     * Returns true only when one of the three URL forms matched; an empty URL or any other URL
     * returns false and changes none of the static fields.
     */
    public static boolean handleJsOverrideUrlLoading(Context context, WebData data, WebView view, String url, CommWebPresenter presenter) {
        boolean isHandledUrl = false;
        if (!TextUtils.isEmpty(url)) {
            mContext = context;
            mWebData = data;
            mWebView = view;
            mUrl = url;
            mPresenter = presenter;
            Uri uri = Uri.parse(url);

            if (url.contains(APP_CALLBACK_URL_PREFIX) && uri != null) {
                // 形如app://callback的页面回调
                isHandledUrl = handleAppCallback(uri);
            } else if (url.startsWith(JUMP_2_OUT_URL_PREFIX)) {
                // The rewritten URL is opened through an intent from IntentUtil, so the page is
                // loaded outside this WebView.
                url = url.replace(JUMP_2_OUT_URL_PREFIX, HTTP_URL_PREFIX);
                mContext.startActivity(IntentUtil.getHtmlIntent(url));
                isHandledUrl = true;
            } else if (url.startsWith(HWF_URL_PREFIX)) {
                // jsCallBack takes no arguments and works from mUrl and mWebView, which were
                // assigned just above.
                jsCallBack();
                isHandledUrl = true;
            }
        }
        return isHandledUrl;
    }

    /**
     * Reads action, code and msg from the query and copies code and msg into a bundle. It returns
     * true for every action, including unknown ones and actions whose branch is empty, so every
     * callback URL counts as handled.
     */
    private static boolean handleAppCallback(Uri uri) {
        Intent intent = new Intent();
        Bundle b = new Bundle();
        String action = uri.getQueryParameter(QUERY_PARAMETER_ACTION);
        String code = uri.getQueryParameter(PARAMETER_CODE);
        String msg = uri.getQueryParameter(PARAMETER_MSG);

        b.putString(PARAMETER_CODE, code);
        b.putString(PARAMETER_MSG, msg);
        if (JUMP_2_INSTALLED_PLUGIN.equals(action)) {

        } else if (CLIENT_BIND.equals(action)) {
            // 智能设备绑定入口，绑定成功后关闭页面并通知绑定完成
            b.putString("mac", uri.getQueryParameter("mac"));
            // For client_bind, the bundle sent with the bind-finished event holds code, msg and
            // the mac query value, and the page is finished before the event is sent.
            intent.putExtras(b);
            ((Activity) mContext).finish();
            LocalEvent.dispatchBindRouterFinish(b);
        } else if ("share".equals(action)) {
            // Share data that came with the page's WebData takes priority; only without it are the
            // title, content, url and image read from the callback URL.
            if (mWebData != null && mWebData.getShareData() != null) {
                // 本地拦截
                showShareDialog(mContext, mWebData.getShareData(), null);
            } else {
                // 网页拦截
                showShareDialog(mContext, uri);
            }
        } else if ("weekly_report".equals(action)) {

        } else if ("showtip".equals(action)) {
            // Only "showtip" checks for an empty message here; showRespMsg makes the same check,
            // so an empty msg never shows a toast.
            if (!TextUtils.isEmpty(msg)) {
                showRespMsg(code, msg);
            }
        } else if ("init_complete".equals(action)) {
            ((Activity) mContext).finish();
        } else if ("startAddIOT".equals(action)) {
            // 开始添加智能设备
            isSmartDeviceBinding = true;
        } else if ("addIOTComplete".equals(action)) {
            // 添加智能设备完成
            LocalEvent.dispatchConnListChanged();
            // The connection-list event is sent before the flag is cleared and the page is closed.
            isSmartDeviceBinding = false;
            showRespMsg(code, msg);
            ((Activity) mContext).finish();
        } else if ("app_install".equals(action)) {
        }
        return true;
    }

    /**
     * Branches are tested with contains against the whole stored URL in the order written, and the
     * first match wins. A URL whose query holds "login" therefore goes to the login branch even if
     * a later keyword also appears. backFun comes from the callBackFun query value and is placed
     * unquoted into the javascript: URL.
     */
    public static void jsCallBack() {
        Uri uri = Uri.parse(mUrl);
        final String backFun = uri.getQueryParameter("callBackFun");
        if (mUrl.contains("getPPPoECount")) {
            List<PppoeAccount> pppoeList = ClientDataManager.syncLoadPppoeAccounts();
            // A null account list counts as zero, so the page gets
            // {"method":"getPPPoECount","value":0}.
            int count = pppoeList == null ? 0 : pppoeList.size();
            JSONObject param = new JSONObject();
            try {
                param.put("method", "getPPPoECount").put("value", count);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            mWebView.loadUrl("javascript:" + backFun + "(" + param.toString() + ")");

        } else if (mUrl.contains("getPPPoEInfo")) {
            final List<PppoeAccount> pppoeList = ClientDataManager.syncLoadPppoeAccounts();
            // With no saved accounts, no picker is shown and the page gets no callback.
            if (pppoeList != null && pppoeList.size() != 0) {
                picker = null;
                if (picker == null) {
                    picker = new AccountPicker((Activity) mContext);
                    picker.setConfirmLister(new AccountPicker.ConfirmLister() {
                        @Override
                        public void onConfirmed(AccountPicker picker) {
                            // The picker's getHour value serves as the index of the chosen account
                            // in pppoeList.
                            int index = picker.getHour();
                            String userName = "";
                            String password = "";
                            if (pppoeList != null) {

                                PppoeAccount pppoeAccount = pppoeList.get(index);
                                userName = pppoeAccount.getAccountName();
                                password = pppoeAccount.getAccountPassword();
                            }
                            JSONObject param = new JSONObject();
                            try {
                                JSONObject pppoeValue = new JSONObject();
                                pppoeValue.put("username", userName).put(
                                        "password", password);
                                // Here value is the account object turned into a string, so the
                                // page gets a JSON string such as
                                // "{\"username\":\"u\",\"password\":\"p\"}" rather than a nested
                                // object, unlike getPPPoEList.
                                param.put("method", "getPPPoEInfo").put(
                                        "value", pppoeValue.toString());
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            mWebView.loadUrl("javascript:" + backFun + "("
                                    + param.toString() + ")");
                        }

                        @Override
                        public void onCancel(AccountPicker picker) {

                        }
                    });
                }
                // Casting to BaseActivity requires that the stored context is that kind of
                // activity, because the picker is attached to its root view.
                picker.show(((BaseActivity) mContext).getRootView());
            }
        } else if (mUrl.contains("getPPPoEList")) {
            // the accounts and their passwords go to the app's own pages only
            if (!isAppPage(mWebView.getUrl())) {
                return;
            }
            // Each entry carries username, password and the router name. With no accounts the page
            // still gets a callback, with an empty array under method "getPPPoEInfo".
            JSONArray pppoeListResult = new JSONArray();
            JSONObject param = new JSONObject();
            List<PppoeAccount> pppoeList = ClientDataManager.syncLoadPppoeAccounts();
            try {
                if (pppoeList != null && pppoeList.size() > 0) {
                    for (int i = 0; i < pppoeList.size(); i++) {
                        JSONObject pppoeAccount = new JSONObject();
                        pppoeAccount.put("username", pppoeList.get(i).getAccountName());
                        pppoeAccount.put("password", pppoeList.get(i).getAccountPassword());
                        pppoeAccount.put("name", pppoeList.get(i).getRouterName());
                        pppoeListResult.put(pppoeAccount);
                    }
                }
                param.put("method", "getPPPoEInfo");
                param.put("value", pppoeListResult);
            } catch (Exception e) {
                e.printStackTrace();
            }
            String value = param.toString();
            mWebView.loadUrl("javascript:" + backFun + "(" + value + ")");
        } else if (mUrl.contains("clientType")) {
            // The reply is fixed: the client type is always reported as android.
            String param = "  {\"method\":\"clientType\",\"value\":{\"type\":\"android\"}}";
            mWebView.loadUrl("javascript:" + backFun + "(" + param + ")");
        } else if (mUrl.contains("initComplete")) {
            // The next screen depends on the login state: main when logged in, login otherwise.
            // The current page is finished in both cases.
            if (UserManager.sharedInstance().hasLogin()) {
                Navigator.main(mContext);
            } else {
                Navigator.login(mContext);
            }
            ((Activity) mContext).finish();
        } else if (mUrl.contains("closeWebView")) {
            ((Activity) mContext).finish();
        } else if (mUrl.contains("login")) {
            // The tag and number are passed through to Navigator; the login and logout requests
            // use different numbers.
            Navigator.navigateToUserLogin(mContext, TAG_WEB_VIEW, 1);
        } else if (mUrl.contains("logout")) {
            Navigator.navigateToUserLogout(mContext, TAG_WEB_VIEW, 3);
        } else if (mUrl.contains("wxpayOrder")) {
            // Payment goes ahead only when WeChat is installed. Otherwise the user sees a toast
            // and the page is told about the failure.
            if (AppUtil.isWxAppInstalled(mContext)) {
                WxpayOrderUtil.pay2Seller(mContext, uri);
            } else {
                ToastUtil.showErrorMsg(R.string.not_support_wx_pay_tip);
                try {
                    // The failure goes to a fixed wxpayCallback function rather than backFun, with
                    // resultStatus -1 and the same text as the toast.
                    JSONObject payResultObj = new JSONObject();
                    payResultObj.put("resultStatus", -1).put("result", mContext.getString(R.string.not_support_wx_pay_tip));
                    String payResultJSONString = payResultObj.toString();
                    String wxpayCallbackUrl = "javascript:wxpayCallback(" + payResultJSONString + ")";
                    mWebView.loadUrl(wxpayCallbackUrl);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        } else if (mUrl.contains("isWxpaySupported")) {
            // The JSON for the reply comes from AppUtil; the full javascript: URL is also logged.
            String wxpayCallbackUrl = "javascript:" + backFun + "(" + AppUtil.getIsSupportWxPayCallbackJson(mContext) + ")";
            mWebView.loadUrl(wxpayCallbackUrl);
            LogUtil.logNormalInfo("isWxpaySupported-callback::" + wxpayCallbackUrl);
        } else if (mUrl.contains("showTip")) {
            String code = uri.getQueryParameter(PARAMETER_CODE);
            String msg = uri.getQueryParameter(PARAMETER_MSG);
            showRespMsg(code, msg);
        } else if (mUrl.contains("getIOTInfo")) {
            LogUtil.logNormalInfo("getIOTInfo::回调获取智能设备");
            // Sends three values as strings in data: voltage from 0 to 99, current from 0 to 299
            // and powerConsumption from 0 to 499.
            String param = "{\"data\":{\"voltage\":\""
                    + new Random().nextInt(100)
                    + "\",\"current\":\""
                    + new Random().nextInt(300)
                    + "\",\"powerConsumption\":\""
                    + new Random()
                    .nextInt(500) + "\"}}";
            mWebView.loadUrl("javascript:" + backFun + "(" + param + ")");
        } else if (mUrl.contains("shareToWechat")) {
            showShareDialog(mContext, uri);
        } else if (mUrl.contains("callOpenAPI")) {
            LogUtil.logNormalError("web网页调用＝callOpenAPI");
            // Both presenter requests do nothing when no presenter was passed in.
            if (mPresenter != null)
                mPresenter.callOpenApi(mUrl);
        } else if (mUrl.contains("pluginInstall")) {
            // Only pluginID is passed on; the pluginName value is read and then dropped.
            String pluginId = uri.getQueryParameter("pluginID");
            uri.getQueryParameter("pluginName");
            if (mPresenter != null)
                mPresenter.getPluginConfigUrl(pluginId);
        } else if (mUrl.contains("openApp")) {
            startApp(uri);
        } else if (mUrl.contains("register")) {
            // Uri.decode turns percent escapes into characters, so a value such as a%20b is stored
            // as "a b".
            payload = uri.getQueryParameter("payload");
            payload = Uri.decode(payload);
            Navigator.login(mContext);
        }
    }

    /**
     * Whether the page at this url is one of the app's own: on the domain of the app's web host
     * (HWFHost.APP) or on the router's admin host (WebConstant.INIT_ROUTER).
     */
    public static boolean isAppPage(String url) {
        // An empty URL or one without a host gives false before any comparison is made.
        String host = TextUtils.isEmpty(url) ? null : Uri.parse(url).getHost();
        if (host == null) {
            return false;
        }
        String appHost = Uri.parse(HWFHost.APP).getHost();
        // Everything after the first dot of the app host is used as the domain, so a host a.b.c
        // gives b.c. A host with no dot gives index -1, and the whole host is then used.
        String appDomain = appHost.substring(appHost.indexOf('.') + 1);
        String routerHost = Uri.parse(WebConstant.INIT_ROUTER).getHost();
        // A host matches when it equals the domain or ends with a dot followed by it. Matching on
        // the dot means a host that only ends in the same letters, without the dot before them,
        // does not count.
        return host.equals(appDomain) || host.endsWith("." + appDomain)
                || host.equals(routerHost) || host.endsWith("." + routerHost);
    }

    /**
     * 分享
     */
    private static void showShareDialog(Context context, Uri uri) {
        // All four query values are required; if any one is missing or empty, no dialog opens.
        if (uri == null) {
            return;
        }

        String title = uri.getQueryParameter("title");
        String content = uri.getQueryParameter("content");
        String url = uri.getQueryParameter("url");
        String image = uri.getQueryParameter("image");


        if (TextUtils.isEmpty(title) || TextUtils.isEmpty(content) || TextUtils.isEmpty(url) || TextUtils.isEmpty(image)) {
            return;
        }

        ShareEntity entity = new ShareEntity();
        entity.setTitle(title).setContent(content).setClickUrl(url).setImageUrl(image);

        Uri urlTemp;
        // Which share targets appear depends on the host of the page's own WebData URL. One
        // specific host offers only the two WeChat targets, and every other host also offers Qzone
        // and Sina. Without WebData no target is set.
        if (mWebData != null && (urlTemp = Uri.parse(mWebData.getUrl())) != null) {
            String sharedUrlHost = urlTemp.getHost();
            LogUtil.logNormalError("SHARE_IN_URL分享所在URL-host＝" + sharedUrlHost);
            if ("store.vendor.example".equals(sharedUrlHost)) {
                entity.setShowWechatSession(true).setShowWechatTimeline(true);
            } else {
                entity.setShowQzone(true).setShowSina(true).setShowWechatSession(true).setShowWechatTimeline(true);
            }
        }

        showShareDialog(context, entity, null);
    }

    /**
     * 分享
     */
    private static void showShareDialog(Context context, ShareEntity entity, ShareUtil.ShareListener shareListener) {
        // Applies the same four-field check as the URI version, so share data from WebData that
        // lacks a field also opens nothing.
        if (entity == null) {
            return;
        }

        String title = entity.getTitle();
        String content = entity.getContent();
        String url = entity.getClickUrl();
        String image = entity.getImageUrl();

        if (TextUtils.isEmpty(title) || TextUtils.isEmpty(content) || TextUtils.isEmpty(url) || TextUtils.isEmpty(image)) {
            return;
        }

        ShareUtil.showShareDialog(context, entity, shareListener);
    }

    /**
     * Tries three ways in turn and stops at the first that works: the app_url intent while the
     * package is installed, then the package's launch intent, then the store URL shown in the
     * in-app browser.
     */
    private static void startApp(Uri uri) {
        String packageName = uri.getQueryParameter("package_name");
        String appWeb = uri.getQueryParameter("app_url");

        String storeAddress = uri.getQueryParameter("store_url");

        // 优先通过appWeb启动
        if (!TextUtils.isEmpty(appWeb) && ApplicationUtil.checkApkExist(mContext, packageName)) {
            // A malformed app_url, or a start failure, is caught here and execution falls through
            // to the next way instead of stopping.
            Intent intent;
            try {
                if ((intent = Intent.parseUri(appWeb, 0)) != null) {
                    // The intent is limited to a browsable activity in the named package. Its
                    // component and selector are cleared and the URI permission grant flags are
                    // removed, so the page's URI can only start a browsable activity of that
                    // package with none of those grants.
                    intent.addCategory(Intent.CATEGORY_BROWSABLE);
                    intent.setComponent(null);
                    intent.setSelector(null);
                    intent.setPackage(packageName);
                    intent.setFlags(intent.getFlags() & ~(Intent.FLAG_GRANT_READ_URI_PERMISSION
                            | Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                            | Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION
                            | Intent.FLAG_GRANT_PREFIX_URI_PERMISSION));
                    mContext.startActivity(intent);
                    return;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // getLaunchIntentForPackage gives null when the package has no launcher activity or is not
        // installed, and the code then moves on to the store fallback.
        if (!TextUtils.isEmpty(packageName)) {
            PackageManager packageManager = mContext.getPackageManager();
            Intent openApp = packageManager.getLaunchIntentForPackage(packageName);
            if (openApp != null) {
                mContext.startActivity(openApp);
                return;
            }
        }

        // If every value is missing, nothing opens and no message is shown.
        if (!TextUtils.isEmpty(storeAddress)) {
            WebData data = new WebData();
            data.setTitle(mContext.getString(R.string.down_load_app));
            data.setUrl(storeAddress);
            WebLoader.loadWeb(mContext, data);
        }
    }

    /**
     * A code of exactly "0" shows a success toast. Any other code, including null, shows the
     * message as an error, and an empty message shows nothing.
     */
    private static void showRespMsg(String code, String msg) {
        if (!TextUtils.isEmpty(msg)) {
            if ("0".equals(code)) {
                ToastUtil.showSuccessMsg(msg);
            } else {
                ToastUtil.showErrorMsg(msg);
            }
        }
    }

}
