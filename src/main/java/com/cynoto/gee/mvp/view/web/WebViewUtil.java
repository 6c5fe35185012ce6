package com.cynoto.gee.mvp.view.web;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebView;

import com.cynoto.R;
import com.cynoto.domain.model.PppoeAccount;
import com.cynoto.domain.model.manager.ClientDataManager;
import com.cynoto.domain.model.manager.UserManager;
import com.cynoto.gee.mvp.presenter.CommonWebViewPresenter;
import com.cynoto.gee.mvp.presenter.broadcast.LocalBroadcast;
import com.cynoto.gee.mvp.view.common.BaseActivity;
import com.cynoto.gee.mvp.view.navigator.Navigator;
import com.cynoto.gee.mvp.view.web.common.WebData;
import com.cynoto.gee.mvp.view.widget.AccountPicker;
import com.cynoto.support.log.LogUtil;
import com.cynoto.support.pay.wxpay.WxpayOrderUtil;
import com.cynoto.support.share.ShareEntity;
import com.cynoto.support.share.ShareUtil;
import com.cynoto.support.uitl.AppUtil;
import com.cynoto.support.uitl.ApplicationUtil;
import com.cynoto.support.uitl.IntentUtil;
import com.cynoto.support.uitl.ToastUtil;

import java.util.List;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * WebViewUtil
 * 封装了WebView常用的JS处理
 */
public class WebViewUtil {
    /**
     * Passed as the tag to Navigator's login and logout for-result calls.
     */
    private static final String TAG_WEB_VIEW = "WEB_VIEW";
    //hwf://协议相关字段
    private static final String HWF_URL_PREFIX = "hwf://";
    /**
     * 是否正在绑定智能设备
     */
    private static boolean isSmartDeviceBinding = false;
    private static final String JUMP_2_OUT_URL_PREFIX = "out://";
    private static final String WEXIN_URL_PREFIX = "weixin://";
    private static final String HTTP_URL_PREFIX = "http://";
    /**
     * Matched with contains, so it can appear anywhere in the URL, and it is tested before every
     * other branch.
     */
    private static final String APP_CALLBACK_URL_PREFIX = "app://callback";//约定container跳转特殊处理
    private static final String QUERY_PARAMETER_ACTION = "action";
    private static final String JUMP_2_INSTALLED_PLUGIN = "app_modify";
    private static final String CLIENT_BIND = "client_bind";
    private static final String PARAMETER_CODE = "code";
    private static final String PARAMETER_MSG = "msg";
    /**
     * Set only by the register branch of jsCallBack and kept until the next register call.
     */
    public static String payload;//web传过来的注册信息
    /**
     * Context shared by every helper below; overwritten on each non-empty URL passed to
     * handleJsOverrideUrlLoading.
     */
    private static Activity mActivity;
    private static WebView mWebView;
    private static String mUrl;
    private static WebData mWebData;
    private static CommonWebViewPresenter mPresenter;
    private static AccountPicker picker;

    /**
     * Becomes true on the startAddIOT callback action and false on addIOTComplete or
     * initIsSmartDeviceBinding.
     */
    public static boolean isSmartDeviceBinding() {
        return isSmartDeviceBinding;
    }

    /**
     * Clears the binding flag without waiting for an addIOTComplete callback.
     */
    public static void initIsSmartDeviceBinding(){
        isSmartDeviceBinding = false;
    }

    /**
     * 过滤、处理URL
     */
    public static boolean handleJsOverrideUrlLoading(Activity activity, WebData data, WebView webView, String url, CommonWebViewPresenter presenter) {
        // A false result lets the WebView load the URL itself; an empty URL returns false and
        // leaves the stored context unchanged.
        boolean isNeedLoadingUrl = false;
        if (!TextUtils.isEmpty(url)) {
            // The context is stored before branching because jsCallBack and the share and launch
            // helpers read these fields, not parameters.
            mActivity = activity;
            mWebData = data;
            mWebView = webView;
            mUrl = url;
            mPresenter = presenter;
            Uri uri = Uri.parse(url);
            String scheme = uri.getScheme();
            if (url.contains(APP_CALLBACK_URL_PREFIX) && uri != null) {
                isNeedLoadingUrl = handleAppCallback(uri);
            } else if (url.startsWith(JUMP_2_OUT_URL_PREFIX)) {//跳转到外部浏览器
                url = url.replace(JUMP_2_OUT_URL_PREFIX, HTTP_URL_PREFIX);
                mActivity.startActivity(IntentUtil.getHtmlIntent(url));
                isNeedLoadingUrl = true;
            } else if(url.startsWith(HWF_URL_PREFIX)){//js回调
                jsCallBack();
                isNeedLoadingUrl = true;
            } else if (url.startsWith(WEXIN_URL_PREFIX)) {
                // Without WeChat installed the URL is dropped silently but still reported as
                // handled.
                boolean supported = AppUtil.isWxAppInstalled(mActivity);
                if (supported) {
                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        mActivity.startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                isNeedLoadingUrl = true;
            } else if (url.contains("target=browser")) {//开启第三方浏览器
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    mActivity.startActivity(intent);
                    // The result is set only after startActivity succeeds; if it throws, false is
                    // returned and the WebView loads the URL itself.
                    isNeedLoadingUrl = true;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (!scheme.equals("http") && !scheme.equals("https")) {
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    mActivity.startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                isNeedLoadingUrl = true;
            }

        }
        return isNeedLoadingUrl;
    }


    /**
     * 处理container相关约定跳转
     */
    private static boolean handleAppCallback(Uri uri) {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        String action = uri.getQueryParameter(QUERY_PARAMETER_ACTION);
        String code = uri.getQueryParameter(PARAMETER_CODE);
        String msg = uri.getQueryParameter(PARAMETER_MSG);
        bundle.putString(PARAMETER_CODE, code);
        bundle.putString(PARAMETER_MSG, msg);
        // The bundle sent with the router-bind broadcast carries code, msg and mac. The activity
        // is finished before the broadcast is sent.
        if (CLIENT_BIND.equals(action)) {
            // 返回macAddress 和 message
            bundle.putString("mac", uri.getQueryParameter("mac"));
            intent.putExtras(bundle);
            mActivity.finish();
            LocalBroadcast.dispatchRouterBindCallback(bundle);
        } else if (("share").equals(action)) {
            // Share data attached to the page takes priority; otherwise the title, content, url
            // and image query parameters of the callback URL are used.
            if (mWebData != null && mWebData.getShareData() != null) {
                showShareDialog(mActivity, mWebData.getShareData(), null);
            } else {
                showShareDialog(mActivity, uri);
            }
        } else if (("showtip").equals(action) && !TextUtils.isEmpty(msg)) {
            showRespMsg(code, msg);
        } else if (("init_complete").equals(action)) {
            mActivity.finish();//web页面加载后回调该action,关闭WebViewActivity
        } else if (("startAddIOT").equals(action)){
            isSmartDeviceBinding = true;
        } else if (("addIOTComplete").equals(action)){
            // Order: the connection-list broadcast is sent, the binding flag is cleared, the tip
            // is shown, and then the activity is finished.
            LocalBroadcast.dispatchConnListChanged();
            isSmartDeviceBinding = false;
            showRespMsg(code, msg);
            mActivity.finish();
        }
        return true;
    }


    /**
     * Branches are tested in order with contains against the whole stored URL, including its
     * query, and the first match wins. Each reply is a JSON object literal passed as the only
     * argument to the callBackFun function.
     */
    public static void jsCallBack() {
        Uri uri = Uri.parse(mUrl);

        // The name is placed into the javascript: URL exactly as it arrives.
        String backFun = uri.getQueryParameter("callBackFun");

        if (mUrl.contains("getPPPoECount")) {
            List<PppoeAccount> pppoeList = ClientDataManager.syncLoadPppoeAccounts();

            // A null list counts as zero. With two accounts the page receives
            // {"method":"getPPPoECount","value":2}.
            int number = (pppoeList == null ? 0 : pppoeList.size());
            JSONObject object = new JSONObject();
            try {
                object.put("method", "getPPPoECount").put("value", number);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            mWebView.loadUrl("javascript:" + backFun + "(" + object.toString() + ")");
        } else if (mUrl.contains("getPPPoEInfo")) {
            final List<PppoeAccount> pppoeList = ClientDataManager.syncLoadPppoeAccounts();
            // With no accounts no picker is shown and the page gets no reply.
            if (pppoeList != null && pppoeList.size() != 0) {
                picker = null;
                if (picker == null) {
                    picker = new AccountPicker(mActivity);
                    picker.setConfirmLister(new AccountPicker.ConfirmLister() {
                        @Override
                        public void onConfirmed(AccountPicker picker) {
                            int index = picker.getHour();//选择的是第几个，从0开始

                            String username = "";
                            String password = "";

                            if (pppoeList != null) {
                                PppoeAccount pppoe = pppoeList.get(index);
                                username = pppoe.getAccountName();
                                password = pppoe.getAccountPassword();
                            }

                            JSONObject object = new JSONObject();
                            try {
                                JSONObject userInfo = new JSONObject();
                                userInfo.put("username", username).put("password", password);
                                // Here value is the user object as a string, so the page gets JSON
                                // text inside JSON, e.g.
                                // {"method":"getPPPoEInfo","value":"{\"username\":\"a\",\"password\":\"b\"}"}.
                                object.put("method", "getPPPoEInfo").put("value", userInfo.toString());
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                            mWebView.loadUrl("javascript:" + backFun + "(" + object.toString() + ")");
                        }

                        @Override
                        public void onCancel(AccountPicker picker) {

                        }
                    });
                }
                // The cast requires the hosting activity to be a BaseActivity.
                picker.show(((BaseActivity) mActivity).getRootView());
            }
        } else if (mUrl.contains("getPPPoEList")) {
            String pageUrl = mWebView.getUrl();
            if (pageUrl == null || !WebLoader.isVendorHost(Uri.parse(pageUrl))) {
                return;//only the app's own pages get the accounts
            }
            JSONArray jsonArray = new JSONArray();
            JSONObject supperObject = new JSONObject();
            List<PppoeAccount> pppoeList = ClientDataManager.syncLoadPppoeAccounts();
            try {
                if(pppoeList != null && pppoeList.size() > 0){
                    for (int i=0; i<pppoeList.size(); i++){
                        JSONObject object = new JSONObject();
                        object.put("username", pppoeList.get(i).getAccountName());
                        object.put("password", pppoeList.get(i).getAccountPassword());
                        object.put("name", pppoeList.get(i).getRouterName());
                        jsonArray.put(object);
                    }
                }
                // This reply uses the method name getPPPoEInfo, and value is a real JSON array;
                // with no accounts it is [].
                supperObject.put("method", "getPPPoEInfo");
                supperObject.put("value", jsonArray);
            } catch (Exception e) {
                e.printStackTrace();
            }
            String value = supperObject.toString();
            mWebView.loadUrl("javascript:" + backFun + "(" + value + ")");
        } else if (mUrl.contains("clientType")) {
            // A fixed reply; the leading spaces do no harm inside the JavaScript call.
            String value = "  {\"method\":\"clientType\",\"value\":{\"type\":\"android\"}}";
            mWebView.loadUrl("javascript:" + backFun + "(" + value + ")");
        } else if (mUrl.contains("initComplete")) {
            if (UserManager.sharedInstance().hasLogin()) {//已登录，则进行主页
                Navigator.main(mActivity, "");
            } else {
                Navigator.login(mActivity, "");
            }
            // The activity is finished after navigation has started, so the web page is not left
            // on the back stack.
            mActivity.finish();

        } else if (mUrl.contains("closeWebView")) {
            mActivity.finish();
        } else if (mUrl.contains("login")) {
            // Request codes 1 and 3 identify the login and logout results.
            Navigator.loginForResult(mActivity, TAG_WEB_VIEW, 1);
        } else if (mUrl.contains("logout")) {
            Navigator.logoutForResult(mActivity, TAG_WEB_VIEW, 3);
        } else if (mUrl.contains("wxpayOrder")) {//调起微信支付购买商品
            if (AppUtil.isWxAppInstalled(mActivity)) {
                WxpayOrderUtil.pay2Seller(mActivity, uri);
            } else {
                ToastUtil.showErrorMsg(R.string.not_support_wx_pay_tip);
                try {
                    JSONObject object = new JSONObject();
                    object.put("resultStatus", -1)
                            .put("result", mActivity.getString(R.string.not_support_wx_pay_tip));
                    String payResultJSONString = object.toString();
                    // The failure reply goes to the fixed function wxpayCallback, not to
                    // callBackFun, with resultStatus -1 and the localized tip as result.
                    mWebView.loadUrl("javascript:wxpayCallback(" + payResultJSONString + ")");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        } else if (mUrl.contains("isWxpaySupported")) {
            // The support answer is JSON built by AppUtil and is also logged along with the full
            // callback URL.
            String wxpayCallbackUrl = "javascript:" + backFun + "(" + AppUtil.getIsSupportWxPayCallbackJson(mActivity) + ")";
            mWebView.loadUrl(wxpayCallbackUrl);
            LogUtil.logNormalInfo("isWxpaySupported-callback::" + wxpayCallbackUrl);
        } else if (mUrl.contains("showTip")) {
            String code = uri.getQueryParameter("code");
            String msg = uri.getQueryParameter("msg");
            // A code of "0" shows a success toast; any other code shows an error toast.
            showRespMsg(code, msg);
        }else if(mUrl.contains("getIOTInfo")){
            // Replies with random integer strings: voltage 0–99, current 0–299 and
            // powerConsumption 0–499, wrapped in a data object.
            LogUtil.logNormalInfo("getIOTInfo::回调获取智能设备");

            //返回随机生成的智能设备数据
            String value = "{\"data\":{\"voltage\":\""+new Random().nextInt(100)+"\",\"current\":\""+new Random().nextInt(300)+"\",\"powerConsumption\":\""+new Random().nextInt(500)+"\"}}";

            mWebView.loadUrl("javascript:" + backFun + "(" + value + ")");

        } else if (mUrl.contains("shareToWechat")) {
            showShareDialog(mActivity, uri);
        }else if (mUrl.contains("callOpenAPI")) {
            LogUtil.logNormalError("web网页调用＝callOpenAPI");
            if(mPresenter != null){
                // The whole URL is passed on, so the presenter reads the API parameters itself.
                mPresenter.callOpenApi(mUrl);
            }
        }else if (mUrl.contains("pluginInstall")) {
            // The plugin is identified only by its pluginID query parameter.
            String pluginId = uri.getQueryParameter("pluginID");
            uri.getQueryParameter("pluginName");
            mPresenter.getPluginConfigInfo(pluginId);
        }else if (mUrl.contains("openApp")) {
            startApp(uri);
        }else if(mUrl.contains("register")) {

            // The decoded payload is kept in the static field, and the login screen opens without
            // finishing this activity.
            payload = uri.getQueryParameter("payload");
            payload = Uri.decode(payload);

            Navigator.login(mActivity, "");

        }

    }



    /**
     * 分享
     */
    private static void showShareDialog(final Activity activity, Uri uri) {
        // Nothing is shared unless title, content, url and image are all non-empty.
        if (uri != null) {
            String title = uri.getQueryParameter("title");
            String content = uri.getQueryParameter("content");
            String clickUrl = uri.getQueryParameter("url");
            String imageUrl = uri.getQueryParameter("image");
            LogUtil.logNormalError("showShareDialog＝title＝" + title);
            LogUtil.logNormalError("showShareDialog＝content＝" + content);
            LogUtil.logNormalError("showShareDialog＝clickUrl＝" + clickUrl);
            LogUtil.logNormalError("showShareDialog＝imageUrl＝" + imageUrl);

            if (!TextUtils.isEmpty(title) && !TextUtils.isEmpty(content)
                    && !TextUtils.isEmpty(clickUrl) && !TextUtils.isEmpty(imageUrl)) {
                //分享对象拼装
                ShareEntity entity = new ShareEntity();
                entity.setTitle(title).setContent(content).setClickUrl(clickUrl).setImageUrl(imageUrl);

                // Channels follow the host of the page's WebData URL: the store host shows only
                // WeChat session and timeline, and other hosts also show Qzone and Sina. With no
                // WebData, no channel flags are set.
                if (mWebData != null) {
                    Uri uriTemp = Uri.parse(mWebData.getUrl());
                    if (uriTemp != null) {
                        String host = uriTemp.getHost();
                        LogUtil.logNormalError("SHARE_IN_URL分享所在URL-host＝" + host);
                        //商城域名仅显示微信好友和朋友圈
                        if ("store.vendor.example".equals(host)) {
                            entity.setShowWechatSession(true).setShowWechatTimeline(true);
                        } else {
                            //其他域名显示所有
                            entity.setShowQzone(true).setShowSina(true).setShowWechatSession(true).setShowWechatTimeline(true);
                        }
                    }
                }
                //分享弹框
                showShareDialog(activity, entity, null);

            }
        }
    }
    /**
     * 分享
     */
    public static void showShareDialog(final Activity activity,
                                       ShareEntity entity, ShareUtil.ShareListener listener) {
        // The four-field check runs again because public callers can pass an entity directly.
        if (entity != null) {
            String title = entity.getTitle();
            String content = entity.getContent();
            String clickUrl = entity.getClickUrl();
            String imageUrl = entity.getImageUrl();
            if (!TextUtils.isEmpty(title) && !TextUtils.isEmpty(content)
                    && !TextUtils.isEmpty(clickUrl) && !TextUtils.isEmpty(imageUrl)) {
                ShareUtil.showShareDialog(activity, entity, listener);
            }
        }
    }

    /**
     * Tries three ways in order: the app_url intent, the package's launch intent, and the store
     * page in an in-app web view.
     */
    private static void startApp(Uri uri){
        String packageName = uri.getQueryParameter("package_name");
        String appUrl = uri.getQueryParameter("app_url");
        String storeUrl = uri.getQueryParameter("store_url");

        // The app_url path runs only when app_url is non-empty and the named package is reported
        // as installed.
        if (!TextUtils.isEmpty(appUrl) && ApplicationUtil.checkApkExist(mActivity, packageName)) {
            try {
                Intent intent = Intent.parseUri(appUrl, 0);
                if (intent != null) {
                    // The parsed intent gets the BROWSABLE category, has its component and
                    // selector cleared, is limited to package_name, and loses all URI-permission
                    // grant flags before it is started.
                    intent.addCategory(Intent.CATEGORY_BROWSABLE);
                    intent.setComponent(null);
                    intent.setSelector(null);
                    intent.setPackage(packageName);
                    intent.setFlags(intent.getFlags() & ~(Intent.FLAG_GRANT_READ_URI_PERMISSION
                            | Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                            | Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION
                            | Intent.FLAG_GRANT_PREFIX_URI_PERMISSION));
                    mActivity.startActivity(intent);
                    // Returning here skips the fallbacks; a parse or start exception falls through
                    // to them.
                    return;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        //无法通过app_url打开时，尝试直接启动应用
        if(!TextUtils.isEmpty(packageName)){
            PackageManager pm = mActivity.getPackageManager();
            // getLaunchIntentForPackage returns null when the package is missing or has no
            // launcher activity, and that leads to the store fallback.
            Intent intent = pm.getLaunchIntentForPackage(packageName);
            if(intent != null){
                mActivity.startActivity(intent);
                return;
            }
        }
        //如果没有安装app，去应用商店的页面
        if(!TextUtils.isEmpty(storeUrl)){
            // The store URL opens in the app's own web page, titled with the download-app string.
            final WebData webData = new WebData();
            webData.setTitle(mActivity.getString(R.string.down_load_app));
            webData.setUrl(storeUrl);
            WebLoader.loadWeb(mActivity, webData);
        }
    }


    /**
     * 处理web返回的提示信息
     */
    private static void showRespMsg(String code, String msg) {
        // An empty msg shows nothing. A code of "0" is success; any other code, null included,
        // shows an error.
        if (!TextUtils.isEmpty(msg)) {
            if (("0").equals(code)) {
                ToastUtil.showSuccessMsg(msg);
            } else {
                ToastUtil.showErrorMsg(msg);
            }
        }
    }
}
