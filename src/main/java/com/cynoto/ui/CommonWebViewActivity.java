/*
 * Displays a web page in a WebView and picks how to load it from the PageType carried in a
 * WebParcel intent extra: a GET, a POST with a body, a cookie login, or a local device page.
 * initViews creates and attaches four presenters. initData reads the parcel into url, postData,
 * pageType and related fields, and it calls viewPresenter.initView(), so initViews must run first.
 * initEvents sets up caching, cookies, the JavaScript bridge and the WebView clients, then calls
 * onBackFromNotification, which does the actual load. Later login broadcasts, activity results,
 * device messages and payment callbacks rewrite url or postData and reload, or call functions in
 * the page.
 */
package com.cynoto.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.cynoto.Gl;
import com.cynoto.R;
import com.cynoto.app.InJavaScriptExecDom;
import com.cynoto.app.views.AlertDialogHelper;
import com.cynoto.model.PageType;
import com.cynoto.model.UserSession;
import com.cynoto.model.device.SmartDevice;
import com.cynoto.model.message.AdItem;
import com.cynoto.model.message.AdManager;
import com.cynoto.model.message.DeviceMessage;
import com.cynoto.model.router.BlacklistManager;
import com.cynoto.model.router.RouterManager;
import com.cynoto.model.web.WebParcel;
import com.cynoto.presenter.web.BlacklistView;
import com.cynoto.presenter.web.DeviceActionView;
import com.cynoto.presenter.web.DevicePresenter;
import com.cynoto.presenter.web.DialogPresenter;
import com.cynoto.presenter.web.ExitView;
import com.cynoto.presenter.web.UrlPresenter;
import com.cynoto.presenter.web.ViewPresenter;
import com.cynoto.presenter.web.WebPageView;
import com.cynoto.support.log.Logger;
import com.cynoto.support.utils.MathUtil;
import com.cynoto.ui.base.MvpBaseActivity;

import java.util.Iterator;

import org.apache.http.util.EncodingUtils;
import org.json.JSONObject;

public class CommonWebViewActivity extends MvpBaseActivity implements WebPageView, DeviceActionView, BlacklistView, ExitView {

    /**
     * A presenter is created only while its field is still null, so a repeated call keeps the
     * existing instances. Only viewPresenter is also handed the launching intent when it is
     * created.
     */
    @Override
    protected void initViews() {
        if (urlPresenter == null) {
            urlPresenter = new UrlPresenter(this);
            urlPresenter.attachView(this);
        }
        if (dialogPresenter == null) {
            dialogPresenter = new DialogPresenter(this);
            dialogPresenter.attachView(this);
        }
        if (viewPresenter == null) {
            viewPresenter = new ViewPresenter(this);
            viewPresenter.attachView(this);
            viewPresenter.handleIntent(getIntent());
        }
        if (devicePresenter == null) {
            devicePresenter = new DevicePresenter(this);
            devicePresenter.attachView(this);
        }
    }

    /**
     * Tag for the debug log written by callJsFunction.
     */
    private String logTag = "CommonWebViewActivity";

    @Override
    protected void handleClick(View v) {
    }

    private InJavaScriptExecDom jsExecutor;
    private WebParcel webParcel;    // 网页数据容器
    private String url = "";    // 请求的 URL
    private String postData = "";   // PostParam
    PageType pageType;  // 网页类型，请求时候需要，用于指定使用哪一种方法和其他的操作
    /**
     * Read from the parcel. On a BACKSTAGE page, a non-empty value makes onBackFromNotification
     * log in through loadWithCookie instead of a plain GET.
     */
    private String superKey = "";
    /**
     * Read from the parcel and loaded by initExtras, but only when it is non-empty.
     */
    private String extraUrl = "";
    /**
     * Last item parsed from a device message. It is handed to both presenters, and
     * unregisterStatusReceiver hands it to viewPresenter again for WEEKLY and H5 pages.
     */
    private AdItem adItem;
    WebSettings webSettings;
    /**
     * Handed to every InJavaScriptExecDom that addJsInterface creates. onDestroy detaches it
     * again.
     */
    private Handler handler = new PageHandler(this);    // 处理网页交互事件的 callback

    DialogPresenter dialogPresenter;
    ViewPresenter viewPresenter;
    private UrlPresenter urlPresenter;

    private String title;
    String deviceName = "";
    private DevicePresenter devicePresenter;
    /**
     * Device for the current IOT_LOCAL page. When it is null, openDeviceControl finishes the
     * activity instead of loading.
     */
    private SmartDevice smartDevice;
    String adLink = "";
    WebView webView;    // 展示网页的 webView

    /**
     * Asks urlPresenter for its default page. A presenter created here, unlike one from initViews,
     * is not attached to this view. It is used for result code 1 and for PROTECT_NETWORK pages
     * when the user is logged in.
     */
    private void initLayout() {
        if (urlPresenter == null) {
            urlPresenter = new UrlPresenter(this);
        }
        urlPresenter.loadPage();
    }

    /**
     * Does nothing when extraUrl is null or empty. Otherwise urlPresenter loads that address in
     * place of the main url.
     */
    private void initExtras() {
        if (urlPresenter == null) {
            urlPresenter = new UrlPresenter(this);
        }
        if (TextUtils.isEmpty(extraUrl)) {
            return;
        } else {
            urlPresenter.loadPage(extraUrl);
        }
    }

    /**
     * 按页面类型加载当前 url
     */
    private void onBackFromNotification() {
        // The presenter gets the url before the emptiness check, so it sees an empty url too.
        if (viewPresenter != null) {
            viewPresenter.setUrl(url);
        }
        // With an empty url nothing is loaded, whatever the page type.
        if (!TextUtils.isEmpty(url)) {
            // An IOT_LOCAL page starts no WebView request here. The device comes from the parcel
            // extra, so webParcel must be set, and devicePresenter is asked to load by
            // device_type. For example, "index.html?device_id=7&device_type=plug" passes "plug".
            if (pageType == PageType.IOT_LOCAL) {
                hideLoading();
                smartDevice = (SmartDevice) webParcel.getExtra();
                Uri uri1 = Uri.parse(url);
                uri1.getQueryParameter("device_id");
                String deviceType = uri1.getQueryParameter("device_type");
                devicePresenter.loadDevice(deviceType);
            } else {
                // Appends the client tag to the user agent before any remote load, so every
                // request below carries it.
                showPluginInstallDialog();
                if (pageType != null) {
                    // BACKSTAGE is tested before the method checks, so that type's own method is
                    // never consulted.
                    if (PageType.BACKSTAGE.equals(pageType)) {    // 若为跳转到后台，则使用 superkey 登录
                        if (!TextUtils.isEmpty(superKey)) {
                            loadWithCookie(superKey);
                        } else {    // 不带 superkey 时使用 get 方式获取后台数据
                            webView.loadUrl(url);
                        }
                    } else if ("GET".equals(pageType.getMethod())) {
                        webView.loadUrl(url);
                    } else if ("POST".equals(pageType.getMethod())) {
                        // 若为 POST 请求，且其参数不为空时，则带参数发送 post 请求；否则就模拟GET请求
                        if (!TextUtils.isEmpty(postData)) {
                            Logger.debug("CommonWe", "URL:" + url);
                            // The form string is sent as UTF-8 bytes, the body format that postUrl
                            // expects.
                            webView.postUrl(url, EncodingUtils.getBytes(postData, "utf-8"));
                        } else {   // postData 为空时，直接请求 url
                            webView.loadUrl(url);
                        }
                    } else if ("LOAD".equals(pageType.getMethod())) {
                        // A page type whose method is none of GET, POST or LOAD falls through
                        // every branch and loads nothing.
                        webView.loadUrl(url);
                    }
                } else {
                    // A null page type falls back to a plain GET of url.
                    webView.loadUrl(url);
                }
            }

        }
    }

    /**
     * Sets two login cookies for url and then opens the page. The JavaScript bridge is added
     * before the load so the page can use window.js from the start.
     */
    private void loadWithCookie(String superKey) {
        // 跳转到后台，并登录
        if (!TextUtils.isEmpty(superKey)) {
            // A fresh rnd is drawn on each call. The superkey cookie is md5_32_1 applied to the
            // fixed prefix, the key and this rnd, and rnd itself is sent as a second cookie.
            String rnd = MathUtil.randEightSexa();
            String superKeyString = "superkey=" + MathUtil.md5_32_1("SUPERKEY_SALT" + superKey + rnd);
            String rndString = "rnd=" + rnd;
            addJsInterface("js");
            // Clearing first leaves only these two cookies in the WebView store. The store is
            // shared by every site, not just url.
            clearCookies();
            setCookieValue(superKeyString);
            setCookieValue(rndString);
        }
        // Adds "?" only when url has none, then appends "&isshow=false". The page still loads when
        // superKey is empty, just without the cookies.
        webView.loadUrl(url + (url.contains("?") ? "" : "?") + "&isshow=false");
    }

    /**
     * Removes session, all and expired cookies from the app-wide WebView cookie manager.
     */
    private void clearCookies() {
        CookieSyncManager.createInstance(this);
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.removeSessionCookie();
        cookieManager.removeAllCookie();
        cookieManager.removeExpiredCookie();
    }

    /**
     * Cookies are always set for the current url, and empty strings are skipped.
     */
    private void setCookieValue(String cookieString) {
        CookieManager cookieManager = CookieManager.getInstance();
        if (!TextUtils.isEmpty(cookieString)) {
            cookieManager.setCookie(url, cookieString);
        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 1 reloads through initLayout. Code 2 puts the current token and rid into postData
        // and posts it again. Any other code is ignored.
        switch (requestCode) {
            case 1:
                initLayout();
                break;
            case 2:
                // Needs both a logged-in user and a current router; otherwise the result does
                // nothing.
                if (UserSession.getInstance().isLoggedIn() && RouterManager.getCurrent() != null) {
                    int count;
                    StringBuffer urlBuffer = new StringBuffer();
                    if (postData != null) {
                        if (postData.contains("token")) {
                            // Each "&" pair is replaced whole when its text contains "token" or
                            // "rid" anywhere. For example, "token=old&rid=9&x=1" becomes
                            // "token=NEW&rid=R&x=1&", with a trailing "&".
                            String[] tempValue = postData.split("&");
                            if (tempValue != null) {
                                for (int i = 0; i < tempValue.length; i++) {
                                    if (tempValue[i].contains("token")) {
                                        tempValue[i] = "token=" + UserSession.getInstance().getToken();
                                    }
                                    if (tempValue[i].contains("rid")) {
                                        tempValue[i] = "rid=" + RouterManager.getCurrent()
                                                .getRid();
                                    }
                                }
                                for (count = 0; count < tempValue.length; count++) {
                                    urlBuffer.append(tempValue[count] + "&");
                                }
                            }
                        }
                    }
                    // If postData lacks "token", the buffer stays empty and the old postData is
                    // posted unchanged.
                    if (urlBuffer.length() > 0) {
                        postData = urlBuffer.toString();
                    }
                    webView.postUrl(url, EncodingUtils.getBytes(postData, "utf-8"));
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // The executor loses its handler so that later calls from the page no longer reach this
        // activity. Each presenter is marked detached before its field is cleared.
        if (jsExecutor != null) {
            jsExecutor.setHandler(null);
            jsExecutor = null;
        }
        if (dialogPresenter != null) {
            dialogPresenter.setAttached(false);
            dialogPresenter = null;
        }
        if (devicePresenter != null) {
            devicePresenter.setAttached(false);
            devicePresenter = null;
        }
        if (urlPresenter != null) {
            urlPresenter.setAttached(false);
            urlPresenter = null;
        }
        if (viewPresenter != null) {
            viewPresenter.setAttached(false);
            viewPresenter = null;
        }
        // The clients are removed and loading is stopped before destroy, so no callbacks come from
        // a page that is being torn down.
        if (webView != null) {
            webView.setWebViewClient(null);
            webView.setWebChromeClient(null);
            webView.stopLoading();
            webView.removeAllViews();
            webView.destroy();
            webView = null;
        }
        super.onDestroy();
    }

    @Override
    public boolean needsLogin() {
        // The parcel's flag wins. Before initData has read the parcel, the base class decides.
        if (webParcel != null) {
            return webParcel.isLoginRequired();
        }
        return super.needsLogin();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is always consumed. The order of checks is: a pending bind shows its dialog, HC5611
        // shows the network dialog, PROMOTION and UNICOM_SPEED_UP finish, and anything else goes
        // to registerStatusReceiver.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (dialogPresenter != null && dialogPresenter.isBindPending()) {
                showUnbindDialog();
            } else if (PageType.SETNETWORK_HC5611 == pageType) {
                showNetworkConfigDialog();
            } else if (PageType.PROMOTION == pageType || PageType.UNICOM_SPEED_UP == pageType) {
                finish();
            } else {
                registerStatusReceiver();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void showUnbindDialog() {
        AlertDialogHelper.showDialog(R.layout.pos_neg_dialog, this, getString(R.string.smart_device_not_complete_binded), getString(R.string.confirm), getString(R.string.cancel), new ConfirmListener(this));
    }

    private void showNetworkConfigDialog() {
        AlertDialogHelper.showDialog(R.layout.pos_neg_dialog, this, "请确认网络配置完成，使用中继上网配置后请确保重新连接到原WiFi", getString(R.string.confirm), getString(R.string.cancel), new CancelListener(this));
    }

    /**
     * deviceType and the JSON text are inserted without quoting, so deviceType must already be a
     * valid JavaScript expression.
     */
    @Override
    public void callJsFunction(String method, String deviceType, JSONObject object) {
        String js = "javascript:" + method + "(" + deviceType + "," + object.toString() + ")";
        Logger.debug(logTag, js);
        webView.loadUrl(js);
    }

    @Override
    public void onResultReceived(int resultCode, String resultMessage) {

    }

    /**
     * Always a plain GET of url. Any POST body or cookie login from the first load is not
     * reapplied.
     */
    @Override
    public void reload() {
        hideLoading();
        webView.loadUrl(url);
    }

    /**
     * Needs a current router, because its rid is read without a null check.
     */
    @Override
    public void openDeviceControl() {
        if (smartDevice == null) {
            finish();
        } else {
            showLoading(null);
            // For example: "rid=R&token=T&device_id=5&deviceType=plug". The device parts are
            // dropped when they are empty.
            final StringBuilder requestUrlParam = new StringBuilder();
            requestUrlParam.append("rid=" + RouterManager.getCurrent().getRid());
            requestUrlParam.append("&token=" + UserSession.getInstance().getToken());
            if (!TextUtils.isEmpty(smartDevice.getDeviceId())) {
                requestUrlParam.append("&device_id=" + smartDevice.getDeviceId());
            }
            if (!TextUtils.isEmpty(smartDevice.getDeviceType())) {
                requestUrlParam.append("&deviceType=" + smartDevice.getDeviceType());
            }
            // Switching the type makes onBackFromNotification load with SMART_DEVICE_CONTROL's
            // method, which will use this postData if that method is POST.
            pageType = PageType.SMART_DEVICE_CONTROL;
            postData = requestUrlParam.toString();
            onBackFromNotification();
        }
    }

    /**
     * On a TIMER_HAIER_SOCKET page, a device message is turned into a local IOT_LOCAL page and
     * loaded. Any other type treats the message as an ad.
     */
    @Override
    public void onDataReceived(DeviceMessage deviceMessage) {
        if (pageType == PageType.TIMER_HAIER_SOCKET) {
            if (deviceMessage != null) {
                try {
                    JSONObject dataObj = new JSONObject(deviceMessage.getContent());
                    String deviceId = dataObj.optString("device_id", "");
                    String deviceType = dataObj.optString("device_type", "");
                    String deviceMac = dataObj.optString("device_mac", "");
                    String deviceName = dataObj.optString("device_name", "");
                    JSONObject payloadObj = dataObj.optJSONObject("payload");
                    SmartDevice device = new SmartDevice();
                    device.setDeviceType(deviceType);
                    device.setDeviceId(deviceId);
                    device.setMac(deviceMac);
                    device.setName(deviceName);

                    StringBuilder requestUrl = new StringBuilder();
                    requestUrl.append("file://").append(Gl.getContext().getFilesDir().getAbsolutePath() + "/iot/local" + "/")
                            .append(device.getDeviceType())
                            .append("/")
                            .append("index.html")
                            .append("?")
                            .append("device_id").append("=").append(device.getDeviceId())
                            .append("&")
                            .append("device_type").append("=").append(device.getDeviceType());
                    if (payloadObj != null) {
                        Iterator<String> authKeys = payloadObj.keys();
                        if (authKeys != null) {
                            while (authKeys.hasNext()) {
                                String key = authKeys.next();
                                Object value = null;
                                try {
                                    // A value that cannot be read is appended as "null" rather
                                    // than skipped.
                                    value = payloadObj.get(key);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                requestUrl.append("&").append(key).append("=");
                                requestUrl.append(value);
                            }
                        }
                    }
                    smartDevice = device;
                    pageType = PageType.IOT_LOCAL;
                    url = requestUrl.toString();
                    // The local deviceName hides the field, so "this." is needed to store it.
                    this.deviceName = deviceName;
                    webParcel.setTitle(deviceName);
                    webParcel.setPageType(PageType.IOT_LOCAL);
                    webParcel.setUrl(url);
                    webParcel.setExtra(device);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Uses the same "webParcle" key that initData reads. The presenter is refreshed and
            // the page reloaded even when the message was null or failed to parse, in which case
            // the old state is kept.
            viewPresenter.handleIntent(new Intent().putExtra("webParcle", webParcel));
            viewPresenter.refreshView();
            onBackFromNotification();
        } else {
            // The ad url is loaded only when no url is set yet. The parsed item, even if null, is
            // always handed to both presenters.
            AdItem mAdItem = (AdItem) AdManager.getInstance().parse(deviceMessage);
            adItem = mAdItem;
            if (adItem != null && TextUtils.isEmpty(url)) {
                url = adItem.getUrl();
                if (!TextUtils.isEmpty(adItem.getLink())) {
                    adLink = adItem.getLink();
                }
                onBackFromNotification();
            }
            dialogPresenter.setAdItem(adItem);
            viewPresenter.setAdItem(adItem);
        }
    }

    @Override
    public void showBlacklist() {
        ViewPresenter presenter = viewPresenter;
        RouterManager.getCurrent().getBlacklist();
        // The label carries the BlacklistManager device count. For example, three devices give
        // "黑名单(3)".
        presenter.setMenuText("黑名单(" + BlacklistManager.getDevices().size() + ")");
    }

    @Override
    public void onDeviceSelected(String deviceId) {
        devicePresenter.selectDevice(deviceId);
    }

    @Override
    public void onAlipayResult(String result) {
        // result is placed in the call without quoting, so it must already be a JavaScript
        // literal, such as a JSON object.
        webView.loadUrl("javascript:" + "alipayCallback" + "(" + result + ")");
    }

    @Override
    public void onPageTypeChanged(PageType pageType) {
    }

    /**
     * The same routing as the back key, but decided by the argument rather than the field. Only
     * SMART_DEVICE_ADD checks for a pending bind, and it finishes when there is none.
     */
    @Override
    public void handleExit(PageType pageType) {
        if (PageType.SMART_DEVICE_ADD == pageType) {
            if (dialogPresenter != null && dialogPresenter.isBindPending()) {
                showUnbindDialog();
            } else {
                finish();
            }
        } else if (PageType.SETNETWORK_HC5611 == pageType) {
            showNetworkConfigDialog();
        } else {
            if (PageType.PROMOTION == pageType || PageType.UNICOM_SPEED_UP == pageType) {
                finish();
            } else {
                registerStatusReceiver();
            }
        }
    }

    @Override
    protected void onReceiveBroadcast(Intent intent) {
        // An empty payment result is ignored.
        if ("ACTION_WXPAY_RESULT".equals(intent.getAction())) {
            String result = intent.getStringExtra("KEY_WXPAY_RESULT");
            if (!TextUtils.isEmpty(result)) {
                webView.loadUrl("javascript:wxpayCallback(" + result + ")");
            }
        } else if ("user_login_finish".equals(intent.getAction()) && UserSession.getInstance().isLoggedIn()) {
            // The same token and rid rewrite as result code 2. Here the rid is replaced only when
            // a router exists, and the page is posted even when no router is set.
            int count;
            StringBuffer urlBuffer = new StringBuffer();
            if (postData != null && postData.contains("token")) {
                String[] tempValue = postData.split("&");
                if (tempValue != null) {
                    for (int i = 0; i < tempValue.length; i++) {
                        if (tempValue[i].contains("token")) {
                            tempValue[i] = "token=" + UserSession.getInstance().getToken();
                        }
                        if (tempValue[i].contains("rid") && RouterManager.getCurrent() != null) {
                            tempValue[i] = "rid=" + RouterManager.getCurrent().getRid();
                        }
                    }
                    for (count = 0; count < tempValue.length; count++) {
                        urlBuffer.append(tempValue[count] + "&");
                    }
                }
            }
            if (urlBuffer.length() > 0) {
                postData = urlBuffer.toString();
            }
            webView.postUrl(url, EncodingUtils.getBytes(postData, "utf-8"));
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_comm_webview;
    }

    @Override
    protected void onWindowAttached() {
        // The loading indicator is shown only for page types that ask for it.
        if (pageType != null && pageType.showsLoading()) {
            showLoading(null);
        }
    }

    @Override
    protected void initData() {
        webView = (WebView) findViewById(R.id.webView);
        webSettings = webView.getSettings();
        String from = getIntent().getStringExtra("from");
        // A launch from a notification sets routerBound, which makes registerStatusReceiver close
        // with an animation.
        if (!TextUtils.isEmpty(from) && "NOTIFI_MESSAGE".equals(from)) {
            routerBound = true;
        }
        // The parcel is read only once. Without one in the intent, url stays empty and
        // onBackFromNotification loads nothing.
        if (webParcel == null) {
            webParcel = (WebParcel) getIntent().getSerializableExtra("webParcle");
        }
        if (webParcel != null) {
            url = webParcel.getUrl();
            postData = webParcel.getPostData();
            deviceName = webParcel.getDeviceName();
            pageType = webParcel.getPageType();
            superKey = webParcel.getSuperKey();
            extraUrl = webParcel.getExtraUrl();
            title = webParcel.getTitle();
        }
        viewPresenter.initView();
    }

    @Override
    protected void initEvents() {
        addAction("ACTION_WXPAY_RESULT");
        addAction("user_login_finish");
        // LOAD_DEFAULT is set first, and on API 19 and above it is replaced by a cache-first mode.
        if (pageType != null && pageType.isCacheEnabled()) {
            webSettings.setAppCacheEnabled(true);
            webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
            if (android.os.Build.VERSION.SDK_INT >= 19) {
                // 优先使用缓存:
                webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
            }
        } else {
            // With caching off, the existing cache, history and form data are wiped as well.
            webSettings.setAppCacheEnabled(false);
            webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
            webView.clearCache(true);
            webView.clearHistory();
            webView.clearFormData();
        }
        if (pageType != null && !pageType.keepsCookies()) {
            clearCookies();
        }
        // Each addJsInterface call makes a new executor under the name "js". A type matched here
        // and again below is registered twice, and the field keeps the last executor.
        if (pageType != null && pageType.usesJsInterface()) {
            addJsInterface("js");
        }

        if (PageType.BIND_ROUTER.equals(pageType)) {
            addJsInterface("js");
        } else if (PageType.BACKSTAGE.equals(pageType)) {
            addJsInterface("js");
        }

        webSettings.setJavaScriptEnabled(true);
        webSettings.setSupportZoom(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setBlockNetworkImage(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true); // 可 javascript 打开窗口

        webView.setDownloadListener(new PageDownloadListener(this));
        webView.setWebViewClient(new PageWebViewClient(this));

        viewPresenter.refreshView();

        // These branches start extra loads through urlPresenter, and onBackFromNotification still
        // runs after them.
        if (pageType == PageType.WEEKLY || PageType.H5.equals(pageType) ) {
            initExtras();
        }
        if (PageType.TIMER_HAIER_SOCKET.equals(pageType)) {
            initExtras();
        } else if (PageType.PROTECT_NETWORK.equals(pageType) && UserSession.getInstance().isLoggedIn()) {
            initLayout();
        }
        onBackFromNotification();
    }

    @Override
    public void showAd(AdItem item) {
        viewPresenter.showAd(item);
    }

    /**
     * 处理返回操作
     */
    final void registerStatusReceiver() {
        // The order of checks is: IOT_LOCAL finishes at once, WebView history goes back one step,
        // INIT_ROUTER exits the page, and otherwise routerBound chooses an animated close or a
        // plain finish.
        if (PageType.IOT_LOCAL.equals(pageType)) {
            finish();
            return;
        }
        if (webView != null && this.webView.canGoBack()) {
            this.webView.goBack();
            return;
        }
        if (PageType.INIT_ROUTER.equals(pageType)) {
            exitCurrentPage();
            return;
        }

        if (routerBound) {
            Logger.debug("getLeftButton_2", "isFromNotification");
            closeWithAnimation();
        } else {
            finish();
        }
    }

    /**
     * 通过 js 取回网页的标题、内容或源码
     */
    final void unregisterStatusReceiver() {
        // pageType must be non-null here, because usesJsInterface is called on it unchecked. The
        // scripts call methods on the window.js object, so they act only after addJsInterface has
        // registered it.
        if (webView != null) {
            if (pageType.usesJsInterface()) {
                webView.loadUrl("javascript:window.js.refreshTitle('<head>'+document.getElementsByTagName('title')[0].innerHTML+'</head>');");
            }
            if (PageType.WEEKLY.equals(pageType) || PageType.H5.equals(pageType)) {
                webView.loadUrl("javascript:window.js.refreshContent(document.getElementsByName('description')[0].content);");
                viewPresenter.setAdItem(adItem);
            }
            if (PageType.BACKSTAGE.equals(pageType) || PageType.BIND_ROUTER.equals(pageType)) {
                webView.loadUrl("javascript:" + "window.js.showSource('<head>'+document.getElementsByTagName('html')[0].innerHTML+'</head>');");
            }
        }

    }

    /**
     * Any type other than "js" is ignored. Each call replaces jsExecutor with a new executor bound
     * to handler.
     */
    private void addJsInterface(String type) {
        if ("js".equals(type)) {
            jsExecutor = new InJavaScriptExecDom();
            jsExecutor.setHandler(handler);
            webView.addJavascriptInterface(jsExecutor, type);
        }
    }

    /**
     * 在 UserAgent 后追加客户端标识
     */
    private void showPluginInstallDialog() {
        // The tag is appended only once. A user agent that already contains it is left alone, so
        // repeated loads do not grow it.
        String tag = "App/Android CynoTo/" + Gl.appVersion;
        String ua = webView.getSettings().getUserAgentString();
        if (ua != null && ua.contains(tag)) {
            return;
        }
        webView.getSettings().setUserAgentString(ua + " " + tag);
    }

    /**
     * Clears cookies before a plain GET, so a cookie login from loadWithCookie is lost.
     */
    final void reloadPage() {
        clearCookies();
        webView.loadUrl(url);
    }

}
