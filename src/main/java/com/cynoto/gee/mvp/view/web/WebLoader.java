/*
 * Builds a WebData description of each web page the app shows and opens it in
 * CommonWebViewActivity. The WebData is not put in the Intent: each launch stores it in the static
 * transWebData field just before starting the activity, which is expected to read it from there.
 * Most loaders set a URL plus a form-encoded POST body carrying the user token and often the
 * router id, and some add title, title-bar button or back-handling settings. Some loaders also
 * record an analytics event after launching. openWebView does the same for a JSON request coming
 * from a web page.
 */
package com.cynoto.gee.mvp.view.web;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;

import com.cynoto.GeeApplication;
import com.cynoto.R;
import com.cynoto.domain.model.ClientInfo;
import com.cynoto.domain.model.inter.ConnDevice;
import com.cynoto.domain.model.inter.ConnDeviceModel;
import com.cynoto.domain.model.manager.RouterManager;
import com.cynoto.domain.model.manager.SmartHomeDeviceManager;
import com.cynoto.domain.model.manager.UserManager;
import com.cynoto.domain.model.pushmsg.Message;
import com.cynoto.domain.model.smarthome.SmartHomeDevice;
import com.cynoto.domain.model.tools.WeeklyReport;
import com.cynoto.gee.app.analysis.AnalysisHelper;
import com.cynoto.gee.mvp.view.navigator.Navigator;
import com.cynoto.gee.mvp.view.web.common.WebData;
import com.cynoto.gee.mvp.view.web.common.WebTitleClickListener;
import com.cynoto.gee.mvp.view.web.iot.LocalFileManager;
import com.cynoto.gee.mvp.view.web.iot.LocalIotModel;
import com.cynoto.support.dialog.fragment.SimpleDialogFragment;
import com.cynoto.support.log.LogUtil;
import com.cynoto.support.uitl.MathUtil;
import com.cynoto.support.uitl.ToastUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class WebLoader {

    
    /**
     * Passed to SimpleDialogFragment in showSmartDeviceBindingDialog so the hosting activity can
     * tell this dialog's result apart from others.
     */
    public static final int DIALOG_REQUEST_CODE_SMART_DEVICE_BINGDING = 1;
    /**
     * A distinct value from the binding code, so results from the two dialogs cannot be confused.
     */
    public static final int DIALOG_REQUEST_CODE_DEVICE_RENAME = 2;
    /**
     * Handoff slot read by the web activity. It holds only the most recent WebData, so every load
     * method writes it right before startActivity, and a later load replaces an earlier one.
     */
    public static WebData transWebData;
    

    /**
     * FLAG_ACTIVITY_NEW_TASK is needed because the context may not be an Activity, for example
     * when openWebView is called with a non-Activity context. Android refuses to start an activity
     * from a non-Activity context without this flag.
     */
    public static void loadWebNewTask(Context context, WebData webData) {
        Intent intent = new Intent(context, CommonWebViewActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        transWebData = webData;
        context.startActivity(intent);
    }

    public static void loadWeb(Activity activity, WebData webData) {
        Intent intent = new Intent(activity, CommonWebViewActivity.class);
        transWebData = webData;
        activity.startActivity(intent);
    }

    /**
     * A negative requestCode, such as the -1 passed by the two-argument loadDetailPageFromAdvert,
     * makes Android treat this like a plain startActivity, so no result comes back.
     */
    public static void loadWeb(Activity activity, WebData webData, int requestCode) {
        Intent intent = new Intent(activity, CommonWebViewActivity.class);
        transWebData = webData;
        activity.startActivityForResult(intent, requestCode);
    }

    public static void loadGeeStore(Activity activity) {
        // A null parameter takes the no-query branch of the two-argument overload.
        loadGeeStore(activity, null);
    }
    
    public static void loadMyOrder(Activity activity) {
        WebData webData = new WebData();
        webData.setIsGeeStore(true);
        webData.setUrl("https://app.vendor.example/app.php?m=app&a=pluginspage");
        
        StringBuilder post = new StringBuilder();
        String userToken = UserManager.getCurrentUserToken();
        // A null token would otherwise be concatenated as the text "null". Normalizing it yields a
        // body of exactly "token=" for a logged-out user.
        userToken = TextUtils.isEmpty(userToken) ? "" : userToken;
        post.append("token=" + userToken);
        webData.setPostData(post.toString());
        
        WebLoader.loadWeb(activity, webData);
        
        // The event is recorded after the launch call returns.
        AnalysisHelper.onEvent("event_uc_my_order_click");
    }
    
    /**
     * httpGetParam is appended verbatim after "?". The caller must pass an already-encoded query
     * without its own leading "?", so "a=1" yields the index URL ending in "?a=1".
     */
    public static void loadGeeStore(Activity activity, String httpGetParam) {
        WebData webData = new WebData();
        webData.setIsGeeStore(true);

        if (TextUtils.isEmpty(httpGetParam)) {
            webData.setUrl("https://store.vendor.example/wap_v2/mall/index");
        } else {
            webData.setUrl("https://store.vendor.example/wap_v2/mall/index?" + httpGetParam);
        }

        StringBuilder post = new StringBuilder();
        String userToken = UserManager.getCurrentUserToken();
        userToken = TextUtils.isEmpty(userToken) ? "" : userToken;
        post.append("token=" + userToken);
        webData.setPostData(post.toString());

        WebLoader.loadWeb(activity, webData);

    }
    public static void loadGeeStoreAtLogin(Activity activity) {
        WebData webData = new WebData();
        webData.setIsGeeStore(true);
        // No POST body is set, so this page receives no user token.
        webData.setUrl("http://r.shortlink.example/4990");

        WebLoader.loadWeb(activity, webData);
    }

    public static void loadGeeStoreStar(Activity activity) {
        WebData webData = new WebData();
        webData.setIsGeeStore(true);

        StringBuilder post = new StringBuilder();
        String userToken = UserManager.getCurrentUserToken();
        userToken = TextUtils.isEmpty(userToken) ? "" : userToken;
        post.append("token=" + userToken);
        // The same normalized token goes both into the query string and into the POST body. With
        // no user, both carry an empty "token=".
        webData.setUrl("http://r.shortlink.example/jwx?token=" + userToken);
        webData.setPostData(post.toString());

        WebLoader.loadWeb(activity, webData);
    }

    public static void loadFamilyControl(Activity activity) {
        // Returns with a toast when logged out, before any WebData is built.
        if (!UserManager.sharedInstance().hasLogin()) {
            ToastUtil.showErrorMsg(R.string.need_login_first);
            return;
        }
        
        WebData webData = new WebData();
        webData.setIsHideTitleBar(true);
        webData.setIsUseSetTitle(true);
        webData.setTitle(""); 
        webData.setUrl("https://app.vendor.example/parentctrl.php?m=parentctrl&a=parentctrl");

        // Here the token is concatenated without normalization, unlike the store loaders.
        webData.setPostData("rid=" + RouterManager.getCurrentRouterId()
                + "&token=" + UserManager.getCurrentUserToken());
        
        WebLoader.loadWeb(activity, webData);
    }
    
    public static void loadWebFromOuter(Activity activity, String webUrl) {
        // An empty URL is ignored silently, with no toast.
        if (TextUtils.isEmpty(webUrl)) {
            return;
        }
        
        WebData webData = new WebData();
        webData.setUrl(webUrl);
        String token = "token=" + UserManager.getCurrentUserToken();
        // Prefixing with "" does not change the value; the body is just "token=<token>".
        webData.setPostData("" + token);
        
        WebLoader.loadWeb(activity, webData);
    }
    
    public static void loadWeeklyReport(Activity activity
            , WeeklyReport weeklyReport) {
        // A missing report or a report without a URL shows the no-report toast instead of opening
        // a blank page.
        if (null == weeklyReport || TextUtils.isEmpty(weeklyReport.getUrl())) {
            ToastUtil.showErrorMsg(R.string.no_weekly_signal_report);
            return;
        }
        
        WebData webData = new WebData();
        // The token comes from getCurrentUser(), so a current user object must exist here. The
        // chained setters on the report's share data enable the four share channels before it is
        // attached.
        webData.setUrl(weeklyReport.getUrl())
        .setPostData("token=" + UserManager.getCurrentUser().getToken())
        .setShareData(weeklyReport.getShareData().setShowWechatTimeline(true)
                .setShowWechatSession(true).setShowSina(true).setShowQzone(true));
        
        WebLoader.loadWeb(activity, webData);
    }
    
    public static void loadWeeklyReport(Activity activity, String mid) {
        if (TextUtils.isEmpty(mid)) {
            ToastUtil.showErrorMsg(R.string.no_weekly_signal_report);
            return;
        }
        
        // Only mid and title are set on the fresh Message, so loadMessage builds its URL and rid
        // from whatever an otherwise empty Message returns.
        Message message = new Message();
        message.setMid(mid).setTitle(activity.getString(R.string.signal_weekly_report));
        loadMessage(activity, message);
        AnalysisHelper.onEvent("event_wifi_report_index_click");
    }
    
    public static void loadProtectNetwork(Activity activity) {
        if (!UserManager.sharedInstance().hasLogin()) {
            ToastUtil.showErrorMsg(R.string.need_login_first);
            return;
        }
        
        WebData webData = new WebData();
        webData.setUrl("https://app.vendor.example/mobile.php?m=protect&a=protect");
        // The same push token value is sent under two keys, pushtoken and getuitoken.
        webData.setPostData("rid=" + RouterManager.getCurrentRouterId()
                + "&token=" + UserManager.getCurrentUserToken()
                + "&pushtoken=" + ClientInfo.getPushToken()
                + "&getuitoken=" + ClientInfo.getPushToken());
        
        WebLoader.loadWeb(activity, webData);
    }
    public static void loadInstallPlugin(
            Activity activity ,String webUrl, String sid, String rid, boolean isPluginCanUninstall) {
        
        // "?" or "&" is chosen by whether a query already exists. For example, "p?x=1" becomes
        // "p?x=1&action=install", and loadPlugin then appends "&android_client_ver=N". webUrl must
        // be non-null because contains is called before loadPlugin's empty check.
        String jointUrl = webUrl + (webUrl.contains("?") ? "&" : "?") + "action=install";
        
        // The uninstall button is never shown on the install page.
        loadPlugin(activity, jointUrl, sid, rid, isPluginCanUninstall, false);
        
        // The event is logged even if loadPlugin returns early without opening anything.
        pluginOfInstalledAnaly(sid);
    }
    
    public static void loadUnInstallPlugin(
            Activity activity, String webUrl, String sid, String rid) {
        String jointUrl = webUrl + (webUrl.contains("?") ? "&" : "?") + "action=remove";
        
        // Removal pages always mark the plugin as uninstallable.
        loadPlugin(activity, jointUrl, sid, rid, true, false);
        
        pluginOfUninstallAnaly(sid);
    }
    
    /**
     * All three guards below return silently. When rid is empty, it falls back to the currently
     * connected router, and it gives up only when there is none.
     */
    public static void loadPlugin(Activity activity, String webUrl, String sid, String rid, boolean isPluginCanUninstall, boolean isShowUninstallBtn) {
        // 未登录，不允许启动
        if (!UserManager.sharedInstance().hasLogin()) {
            return;
        }

        // 不符合条件，不允许启动
        if (TextUtils.isEmpty(webUrl) || TextUtils.isEmpty(sid)) {
            return;
        }

        // 没有传入路由器信息，且无当前路由器连接信息，不允许启动
        if (TextUtils.isEmpty(rid)) {
            if (TextUtils.isEmpty(RouterManager.getCurrentRouterId())) {
                return;
            } else {
                rid = RouterManager.getCurrentRouterId();
            }
        }

        WebData webData = new WebData();
        webData.setIsPluginCanUninstall(isPluginCanUninstall);
        // The client version code is appended with the same "?"/"&" rule, so the page sees which
        // app build opened it.
        String url = webUrl + (webUrl.contains("?") ? "&" : "?") + "android_client_ver="
                + GeeApplication.getInstance().getAppVersionCode();
        webData.setUrl(url);

        // The resulting body is "rid=<rid>&sid=<sid>&token=<token>".
        StringBuilder post = new StringBuilder();
        post.append("rid=");
        post.append(rid);
        post.append("&sid=");
        post.append(sid);
        post.append("&token=");
        post.append(UserManager.getCurrentUserToken());

        if (isShowUninstallBtn) {
            // The right button runs the page's JavaScript function uninstallApp() rather than any
            // native code.
            webData.setRightBtnText(activity.getString(R.string.plugin_uninstall))
            .setIsShowRightBtn(true)
            .setRightBtnLoadJsFunction("uninstallApp()");
        } 
        
        webData.setPostData(post.toString());
        loadWeb(activity, webData);
    }
    
    private static void pluginOfInstalledAnaly(String sid) {
        HashMap<String, String> key = new HashMap<>();
        // Install and uninstall events share the same key name, so the plugin id is reported under
        // one key.
        key.put("key_pugin_id", sid);
        AnalysisHelper.onEvent("event_plugin_install_click", key);
    }
    
    private static void pluginOfUninstallAnaly(String sid) {
        HashMap<String, String> key = new HashMap<>();
        key.put("key_pugin_id", sid);
        AnalysisHelper.onEvent("event_plugin_uninstall_click", key);
    }
    
    public static void loadUnicomSpeedUpRocket(Activity activity, String url) {
        WebData webData = new WebData();
        webData.setTitle(activity.getString(R.string.sys_tool_unicom_wo));
        
        String rid = RouterManager.getCurrentRouterId();
        // getCurrentUser().getToken() requires a current user object, unlike getCurrentUserToken
        // used elsewhere.
        String token = UserManager.getCurrentUser().getToken();
        webData.setUrl(url).setPostData("rid=" + rid + "&token=" + token);
        
        loadWeb(activity, webData);
    }
    
    public static void loadRemoteFunction(Activity activity, String url) {
        WebData webData = new WebData();
        
        String rid = RouterManager.getCurrentRouterId();
        String token = UserManager.getCurrentUser().getToken();
        webData.setUrl(url).setPostData("rid=" + rid + "&token=" + token);
        
        loadWeb(activity, webData);
    }
    
    public static void loadUnicomSpeedUp(Activity activity, String url) {
        WebData webData = new WebData();
        
        String rid = RouterManager.getCurrentRouterId();
        String token = UserManager.getCurrentUser().getToken();
        webData.setUrl(url).setPostData("rid=" + rid + "&token=" + token);
        // Back checking is enabled. The left button listener just finishes the activity, and the
        // right button does nothing.
        webData.setIsBackCheck(true);
        
        webData.setTitleClickListener(new WebTitleClickListener() {
            @Override
            public void onLeftBtnClick(Activity context) {
                context.finish();
            }
            
            @Override
            public void onRightBtnClick(Activity activity) {
                
            }
        });
        
        loadWeb(activity, webData);
    }
    
    public static void loadTelecomSpeedUp(Activity activity, String url) {
        WebData webData = new WebData();
        // An empty title is set explicitly, rather than leaving the default.
        webData.setTitle("");
        
        String rid = RouterManager.getCurrentRouterId();
        String token = UserManager.getCurrentUser().getToken();
        webData.setUrl(url).setPostData("rid=" + rid + "&token=" + token);
        loadWeb(activity, webData);
    }

    public static void loadTwxLocal(Activity activity) {
        WebData webData = new WebData();
        // This page gets no POST body or cookie.
        webData.setUrl("http://router.vendor.example/cgi-bin/turbo/admin_mobile?hideheadfoot=1");
        loadWeb(activity, webData);
    }
    
    public static void loadUserAgreement(Activity activity){
        WebData webData = new WebData();
        webData.setUrl(WebConstant.USER_AGREEMENT);
        loadWeb(activity, webData);
    }
    
    public static void loadOfficialWebsite(Activity activity) {
        WebData webData = new WebData();
        webData.setUrl("http://www.vendor.example");
        loadWeb(activity, webData);
        
        AnalysisHelper.onEvent("event_uc_about_official_click");
    }
    
    public static void loadStarIntroduce(Activity activity) {
        WebData webData = new WebData();
        webData.setUrl("https://app.vendor.example/mobile.php?m=protect&a=star60");

        // This body is identical to loadProtectNetwork, but there is no login check before it.
        webData.setPostData("rid=" + RouterManager.getCurrentRouterId()
                + "&token=" + UserManager.getCurrentUserToken()
                + "&pushtoken=" + ClientInfo.getPushToken()
                + "&getuitoken=" + ClientInfo.getPushToken());

        WebLoader.loadWeb(activity, webData);
    }
    
    /**
     * Returns without feedback if the device is null or its model has no known smart-home type.
     * The type's online operate URL is used unless LocalFileManager supports the model, in which
     * case a local control URL is built from the device type and id and the page is flagged as
     * local IoT. The device name becomes the title, and rid and device id are stored on the
     * WebData for the page to use.
     */
    public static void loadSmartHomeDeviceControl(
            final Activity activity, 
            final String rid,
            final ConnDevice conDevice,
            boolean isFromConnList) {
        if (conDevice == null) {
            return;
        }
        
        SmartHomeDevice smartHomeDevice = SmartHomeDeviceManager.sharedInstance().
                getSmartHomeDeviceByType(conDevice.getModel());
        if (smartHomeDevice == null) {
            return ; 
        }
        
        WebData webData = new WebData();
        String url = smartHomeDevice.getOperateUrl();
        LogUtil.logNormalError("智能设备－线上地址url＝" + url);
        // The local URL replaces the online one completely; the online URL is only logged.
        if (LocalFileManager.isSupportLocal(conDevice.getModel())) {
            url = LocalIotModel.buildLocalIotControlUrl(smartHomeDevice.getDeviceType(), conDevice.getId());
            LogUtil.logNormalError("智能设备－本地地址url＝" + url);
            webData.setIsLocalIot(true);
            webData.setIotDeviceType(conDevice.getModel());
        }
        webData.setUrl(url);
        
        String postData = buildSmartHomeDevicePost(rid, smartHomeDevice);
       
        
        webData.setPostData(postData);
        webData.setTitle(conDevice.getName());
        webData.setIsUseSetTitle(true);
        // The right button is always shown. Its text and action are set below only when the page
        // is opened from the connection list.
        webData.setIsShowRightBtn(true);
        
        // The detail button takes priority over rename. When neither applies, the button is shown
        // without text being set here.
        if (isFromConnList && ConnDeviceModel.isHasDeviceDetail(conDevice)) {
            webData.setRightBtnText(activity.getString(R.string.more_information));
            webData.setTitleClickListener(new WebTitleClickListener() {
                @Override
                public void onLeftBtnClick(Activity activity) {
                    
                }
                
                @Override
                public void onRightBtnClick(Activity activity) {
                    // Opens the native device detail screen using the rid and device captured by
                    // the outer method.
                    Navigator.jump2ConnDeviceDetail(activity, null, rid, null, conDevice, null);
                }
            });
        } else if (isFromConnList && ConnDeviceModel.isIotShowRename(conDevice)) {
            webData.setRightBtnText(activity.getString(R.string.rename));
        }
        
        webData.setRid(rid);
        webData.setIotId(conDevice.getId());
        
        loadWeb(activity, webData);
    }
    
    /**
     * The body always starts with rid and token. device_id and deviceType are added only when
     * non-empty, and a MAC is added only for the one literal device type below. For example,
     * "aa:bb:cc:dd:ee:ff" is sent as "AABBCCDDEEFF". getDeviceMac must be non-null for that type;
     * an empty MAC is skipped.
     */
    private static String buildSmartHomeDevicePost(
            final String rid, SmartHomeDevice smartHomeDevice) {
        
        StringBuilder post = new StringBuilder();
        post.append("rid=" + rid);
        post.append("&token=" + UserManager.getCurrentUserToken());

        if (!TextUtils.isEmpty(smartHomeDevice.getDeviceId())) {
            post.append("&device_id=" + smartHomeDevice.getDeviceId());
        }

        if (!TextUtils.isEmpty(smartHomeDevice.getDeviceType())) {
            post.append("&deviceType=" + smartHomeDevice.getDeviceType());

            if ("0x1020".equals(smartHomeDevice.getDeviceType()) 
                    && !TextUtils.isEmpty(smartHomeDevice.getDeviceMac())) {
                post.append("&device_mac=" + smartHomeDevice.getDeviceMac().toUpperCase()
                        .replace(":", ""));
            }
        }
        return post.toString();
    }

    public static void loadSmartHomeAdd(Activity activity,
            final String rid, final SmartHomeDevice smartHomeDevice) {
        WebData webData = new WebData();

        String url = smartHomeDevice.getConfUrl();
        // When the configuration URL is empty, no URL is set on the WebData.
        if (!TextUtils.isEmpty(url)) {
            String jointUrl = url + (url.contains("?") ? "&" : "?")
                    + "android_client_ver=" + GeeApplication.getInstance().getAppVersionCode();
            webData.setUrl(jointUrl);
        }

        String postData = buildSmartHomeDevicePost(rid, smartHomeDevice);
        webData.setPostData(postData);
        
        /** 有购买地址，展示购买按钮 */
        if (!TextUtils.isEmpty(smartHomeDevice.getBuyUrl())) {
            webData
            .setIsShowRightBtn(true)
            .setRightBtnText(GeeApplication.getInstance().getString(R.string.smart_home_buy));
        }
        
        // With back checking on, pressing back during a binding shows a confirm dialog instead of
        // closing the page.
        webData
        .setIsBackCheck(true)
        .setTitleClickListener(new WebTitleClickListener() {
            @Override
            public void onLeftBtnClick(Activity activity) {
                /** 绑定中提示 */
                if (WebViewUtil.isSmartDeviceBinding()) {
                    showSmartDeviceBindingDialog(activity);
                } else {
                    activity.finish();
                }
            }

            @Override
            public void onRightBtnClick(Activity activity) {
                /** 购买 */
                if (!TextUtils.isEmpty(smartHomeDevice.getBuyUrl())) {
                    loadSmartHomeBuy(activity, smartHomeDevice);
                }
            }
        });
        
        loadWeb(activity, webData);
    }
    /**
     * The activity must be a FragmentActivity, or the cast throws ClassCastException. The user's
     * choice is returned to the activity under the binding request code.
     */
    private static void showSmartDeviceBindingDialog(Activity activity) {
        SimpleDialogFragment.createBuilder((FragmentActivity)activity).setTitle(R.string.smart_device_binding)
                .setPositiveButtonText(R.string.confirm)
                .setNegativeButtonText(R.string.cancel)
                .setRequestCode(WebLoader.DIALOG_REQUEST_CODE_SMART_DEVICE_BINGDING)
                .show();
    }
    public static void loadSmartHomeBuy(Activity activity, SmartHomeDevice smartHomeDevice) {
        WebData webData = new WebData();
        webData.setUrl(smartHomeDevice.getBuyUrl());
        loadWeb(activity, webData);
    }
    
    public static void loadDetailPageFromAdvert(Activity activity, String url, int requestCode) {
        WebData webData = new WebData();
        String token = UserManager.getCurrentUserToken();
        // The token is not normalized, so a null token is sent as the text "null".
        webData.setUrl(url).setPostData("token=" + token);
        loadWeb(activity, webData, requestCode);
    }
    
    public static void loadDetailPageFromAdvert(Activity activity, String url) {
        loadDetailPageFromAdvert(activity, url, -1);
    }
    
    public static void loadNetworkSetting(Activity activity) {
        WebData webData = new WebData();
        // The router secret is turned into a verification cookie. An empty secret yields an empty
        // cookie string, so the page loads without one.
        String cloudkey = RouterManager.sharedInstance().getCurrentRouterSecret();
        webData.setCookie(WebLoader.bulidBackgroundVerifyCookie(cloudkey));
        webData.setUrl("http://router.vendor.example/cgi-bin/turbo/admin_mobile/network?hideheadfoot=1");
        WebLoader.loadWeb(activity, webData);
    }
    
    
    public static void loadNetworkSetting(Activity activity, int requestCode) {
        WebData webData = new WebData();
        String cloudkey = RouterManager.sharedInstance().getCurrentRouterSecret();
        webData.setCookie(WebLoader.bulidBackgroundVerifyCookie(cloudkey));
        webData.setUrl("http://router.vendor.example/cgi-bin/turbo/admin_mobile/network?hideheadfoot=1");
        WebLoader.loadWeb(activity, webData, requestCode);
        
        // Only this overload records the settings event, and it does so after launching.
        AnalysisHelper.onEvent("event_route_set_net_click");
    }
    
    public static void loadDiagnose(Activity activity) {
        WebData webData = new WebData();
        
        webData.setTitle(activity.getResources().getString(R.string.router_offline_diag_net));
        webData.setIsUseSetTitle(true);
        webData.setUrl("http://router.vendor.example/cgi-bin/turbo/admin_web/system/net_detect");
        
        WebLoader.loadWeb(activity, webData);
    }
    
    
    /**
     * Builds "superkey=<hash>;rnd=<rnd>", where the hash is MathUtil.md5_32_1 over a fixed prefix,
     * the key and a fresh MathUtil.randEightSexa value. The random value is sent in clear beside
     * the hash, and a new one is drawn on every call, so the cookie differs each time. The
     * capacity of 60 is only an initial size.
     */
    private static String bulidBackgroundVerifyCookie(String cloudkey) {
        StringBuilder result = new StringBuilder(60);

        if (!TextUtils.isEmpty(cloudkey)) {
            String rnd = MathUtil.randEightSexa();
            String cookie = "SUPERKEY_SALT" + cloudkey + rnd;

            result.append("superkey=");
            result.append(MathUtil.md5_32_1(cookie));
            result.append(";");
            
            result.append("rnd=");
            result.append(rnd);
            
        }

        return result.toString();
    }
    public static void loadMessage(final Activity activity, Message message) {
        WebData webData = new WebData();
        webData.setTitle(message.getTitle());
        // The message-detail flag and the attached Message parcelable give the web activity access
        // to the message itself, not just its URL.
        webData.setIsNeedMessageDetail(true);
        webData.setIsUseSetTitle(true);
        webData.setUrl(message.getUrl());
        webData.setPostData(bulidMessaePost(message));
        webData.setParcelable(message);
        
        WebLoader.loadWeb(activity, webData);
    }
    
    private static String bulidMessaePost(Message mPushMsg) {
        // rid and mid are concatenated unencoded; null values would appear as the text "null".
        return "token=" + UserManager.getCurrentUserToken() + "&rid="
                + mPushMsg.getRid() + "&mid=" + mPushMsg.getMid();
    }
    
    public static void loadOpenVpnInstructionsPage(Activity activity){
        WebData webData = new WebData();
        webData.setUrl("http://r.vendor.example/hw01/2803");
        WebLoader.loadWeb(activity, webData);
    }
    
    public static void loadInitializRouter(Activity activity){
    	// A null activity makes this a no-op instead of throwing on getString.
    	if (activity != null) {
        	WebData webData = new WebData();
        	webData.setIsUseSetTitle(true);
        	webData.setTitle(activity.getString(R.string.setting_router_title));
        	webData.setUrl("http://router.vendor.example/cgi-bin/turbo/admin_web/guide/first?source=app");
        	WebLoader.loadWeb(activity, webData);
		}
    	
    }
    
    
    public static void bindRouter(Activity activity){
    	WebData webData = new WebData();
    	webData.setTitle("绑定路由器");
    	webData.setIsUseSetTitle(true);
        webData.setUrl("http://www.router.vendor.example/cgi-bin/turbo/admin_web");
        // The POST key is spelled exactly as it stands here.
        webData.setPostData("clinet_bind=1&token=" + UserManager.getCurrentUserToken());
        WebLoader.loadWeb(activity, webData);
    }
    
    /**
     * Parses the JSON text sent from a page. Malformed JSON or a missing or empty "url" is logged
     * and ignored. The token is added only for recognized hosts, and "params" entries are appended
     * as form pairs. For example, params {"a":"1"} give "token=T&a=1" on a recognized host, but
     * "&a=1" elsewhere, because each pair carries its own leading "&". The page opens in a new
     * task, since the context may not be an Activity.
     */
    public static void openWebView(Context context, String jsonStr) {
        LogUtil.logNormalError("===openWebView==从web页面打开新窗口==jsonStr==" + jsonStr);
        
        JSONObject json = null;
        try {
            json = new JSONObject(jsonStr);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        
        if (json == null) {
            LogUtil.logNormalError("===openWebView==从web页面打开新窗口==object is null");
            return;
        }
        
        String url = json.optString("url", "");
        
        if (TextUtils.isEmpty(url)) {
            LogUtil.logNormalError("===openWebView==从web页面打开新窗口==url is null");
            return;
        }
        
        WebData webData = new WebData();
        Uri uriTemp = Uri.parse(url);
        if (null != uriTemp) {
            String host = uriTemp.getHost();
            LogUtil.logNormalError("判断是否来自小极商城＝host＝" + host);
            // Only an exact host match marks the page as the store, not a subdomain.
            if ("store.vendor.example".equals(host)) {
                webData.setIsGeeStore(true);
            }
        }
        
        webData.setUrl(url);
        
        StringBuilder post = new StringBuilder();
        if (isVendorHost(uriTemp)) {
            post.append("token=" + UserManager.getCurrentUserToken());
        }
        JSONObject postJsonObj = json.optJSONObject("params");
        if (postJsonObj != null) {
            LogUtil.logNormalError("===openWebView==从web页面打开新窗口==postJsonObj is not null");
            String postParam = getPostStrFromJson(postJsonObj);
            LogUtil.logNormalError("===openWebView==从web页面打开新窗口==postParam==" + postParam);
            if (!TextUtils.isEmpty(postParam)) {
                post.append(postParam);
            }
        }
        
        webData.setPostData(post.toString());
        
        loadWebNewTask(context, webData);
    }
    
    /**
     * Matches the base domain exactly, any host ending in a dot plus the base domain, or the exact
     * short-link host. The required leading dot stops a host that merely ends with the same
     * letters from matching. A null Uri or a Uri without a host returns false.
     */
    static boolean isVendorHost(Uri uri) {
        String host = uri == null ? null : uri.getHost();
        return host != null && ("vendor.example".equals(host) || host.endsWith(".vendor.example")
                || "r.shortlink.example".equals(host));
    }
    
    /**
     * Entries with an empty key or empty value are skipped, and both key and value are URL-encoded
     * as UTF-8. For example, {"name":"a b"} becomes "&name=a+b" because URLEncoder encodes a space
     * as "+". An encoding failure skips only that pair.
     */
    private static String getPostStrFromJson(JSONObject postJsonObj) {
        
        if (postJsonObj == null) {
            return "";
        }
        
        StringBuilder postSB = new StringBuilder();
        
        Iterator<String> paramKeys = postJsonObj.keys();
        
        if (paramKeys == null) {
            return "";
        }
        
        String key = null;
        String value = null;
        
        while (paramKeys.hasNext()) {
            key = paramKeys.next();
            if (TextUtils.isEmpty(key)) {
                continue;
            }
            value = postJsonObj.optString(key, "");
            if (TextUtils.isEmpty(value)) {
                continue;
            }
            try {
                value = URLEncoder.encode(value, "UTF-8");
                key = URLEncoder.encode(key, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                continue;
            }
            postSB.append("&").append(key).append("=").append(value);
        }
        
        return postSB.toString();
    }
    
    /**
     * fileName is inserted as is, and the language is fixed in the body regardless of device
     * locale.
     */
    private static void loadStaticPage(Activity activity, String fileName) {
        WebData webData = new WebData();
        webData.setUrl("https://app.vendor.example/app.php?m=api&a=i18n")
        .setPostData("file=" + fileName + "&language=zh-CN");
        
        loadWeb(activity, webData);
    }
    
    public static void loadIntroduceBrandwidth(Activity activity) {        
        loadStaticPage(activity, "brandwidth.html");
    }
    
    public static void loadIntroduceGeeSniffer(Activity activity) {        
        loadStaticPage(activity, "gee_sniffer.html");
    }
    
    /**
     * The three report loaders differ only in the type value in the URL (1, 3 or 4) and in the
     * analytics event. Each uses the caller's rid.
     */
    public static void loadFcwReportStranger(Activity activity, String rid) {
        WebData webData = new WebData();
        webData.setUrl("https://app.vendor.example/mobile.php?m=protect&a=fcwdetailinfo&is_app=1&type=1");
        webData.setPostData("rid=" + rid + "&token=" + UserManager.getCurrentUserToken());
        loadWeb(activity, webData);
        AnalysisHelper.onEvent("event_fcw_stranger_click");
    }
    
    public static void loadFcwReportUnknownJoinWaring(Activity activity, String rid) {
        WebData webData = new WebData();
        webData.setUrl("https://app.vendor.example/mobile.php?m=protect&a=fcwdetailinfo&is_app=1&type=3");
        webData.setPostData("rid=" + rid + "&token=" + UserManager.getCurrentUserToken());
        loadWeb(activity, webData);
        AnalysisHelper.onEvent("event_fcw_unknown_join_waring_click");
    }
    
    public static void loadFcwReportTwxPasswordWaring(Activity activity, String rid) {
        WebData webData = new WebData();
        webData.setUrl("https://app.vendor.example/mobile.php?m=protect&a=fcwdetailinfo&is_app=1&type=4");
        webData.setPostData("rid=" + rid + "&token=" + UserManager.getCurrentUserToken());
        loadWeb(activity, webData);
        AnalysisHelper.onEvent("event_fcw_twx_password_waring_click");
    }
    
    public static void loadRecommendTool(Activity activity, String url, String recommendId, String token, String rid) {
        WebData webData = new WebData();
        webData.setUrl(url);
        // Unlike the other loaders, token and rid come from the caller rather than from the
        // managers.
        webData.setPostData("rid=" + rid + "&token=" + token);
        WebLoader.loadWeb(activity, webData);
        
        HashMap<String, String> key = new HashMap<>();
        key.put("key_recommend_id", recommendId);
        // The recommendation id is reported with the event after the launch.
        AnalysisHelper.onEvent("event_recommend_tool_index_click", key);
    }
    
}
