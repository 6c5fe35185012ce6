/*
 * Wraps an Android WebView with a progress bar, an error panel and an optional title bar, and
 * configures it once from either constructor: user agent, no caching, JavaScript, and the chrome,
 * download and page clients. Callers then provide the title bar, WebData, listener, presenter and
 * target activity through setters; most callbacks null-check the title bar and listener before
 * using them. After each page finishes, a script read from assets is injected, the close button is
 * updated and the title bar may be hidden. Before each navigation, the AppBridge object is added
 * or removed depending on WebViewUtil.isAppPage, and the bridge reports back through a Handler
 * that runs on the view's thread.
 */
package com.cynoto.view;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.ConsoleMessage;
import android.webkit.DownloadListener;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.WebBackForwardList;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cynoto.GeeApplication;
import com.cynoto.R;
import com.cynoto.domain.model.manager.RouterManager;
import com.cynoto.domain.model.manager.UserManager;
import com.cynoto.mvp.presenter.v1.web.CommWebPresenter;
import com.cynoto.support.log.LogUtil;
import com.cynoto.support.uitl.NetworkUitl;
import com.cynoto.support.uitl.ToastUtil;
import com.cynoto.gee.mvp.view.web.common.WebData;
import com.cynoto.ui.web.util.AppBridgeFunction;
import com.cynoto.ui.web.util.JSUtil;
import com.cynoto.ui.web.util.WebViewUtil;

import java.io.UnsupportedEncodingException;

/**
 * 通用WebView组件
 */
public class CommonWebView extends RelativeLayout {

    /**
     * Asset read by JSUtil.readLocalJs; its whole content is handed as is to WebView.loadUrl after
     * every page finish.
     */
    private static final String ASSETS_CYNOTO_JS_NAME = "CynoToUtils.js";

    private Context mContext;
    private WebView mWebView;
    private ProgressBar mProgressBar;

    private WebSettings mWebSettings;
    private CommonWebTitleBar titleBar;
    /**
     * Receives two requests from the bridge Handler: a script for the title bar's right button,
     * and a request to close the page; every use is null-checked.
     */
    private ICommOnWebView listener;
    /**
     * Page description set through setOriginalWebData; it drives title handling, the uninstall
     * button, the error text, reloading and title-bar hiding.
     */
    private WebData webData;

    /**
     * Cached asset script; it stays empty until the first page finish reads it, and later finishes
     * reuse it.
     */
    private String cynotoJS;
    /**
     * Object exposed to pages as AppBridge; it is created in injectJsObj during init, so it is
     * non-null once construction ends.
     */
    private AppBridgeFunction appBridgeFunction;

    /**
     * Passed to WebViewUtil.handleJsOverrideUrlLoading on every intercepted url; null until
     * setPresenter is called.
     */
    private CommWebPresenter presenter;

    //title bar显示在Fragment中的标志
    private boolean isUseInFragment = false;
    private Activity targetActivity;//目标Activity

    //网页加载错误提示页面布局
    private RelativeLayout mWebPageMiddleContain;
    //是否正在显示网页加载错误的页面
    private boolean isWebLoadingErrorPageShowing = false;

    public CommonWebView(Context context) {
        super(context);
        init(context);
    }

    public boolean getIsWebLoadingErrorPageShowing() {
        return isWebLoadingErrorPageShowing;
    }

    public void setPresenter(CommWebPresenter presenter) {
        this.presenter = presenter;
    }

    /**
     * The activity is also forwarded to the bridge, because the bridge is built in init before any
     * caller can supply an activity.
     */
    public void setTargetActivity(Activity targetActivity) {
        this.targetActivity = targetActivity;
        if (appBridgeFunction != null) {
            appBridgeFunction.setTargetActivity(targetActivity);
        }
    }

    /**
     * Callbacks raised from jsObjHandler when the page's bridge asks for a right-button script or
     * for the page to close.
     */
    public interface ICommOnWebView {
        void onSetRightBtnLoadJsFunction(String jsMethod);
        void notifyClosePage();
    }

    public void setICommVebView() {
    }

    public CommonWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * The layout must be inflated before initView looks up its children, and initView must run
     * before initWebViewData, which uses mWebView and mWebSettings.
     */
    private void init(Context context) {
        this.mContext = context;
        LayoutInflater.from(mContext).inflate(loadViewLayout(), this, true);

        initView();
        initWebViewData();
    }

    private int loadViewLayout() {
        return R.layout.layout_common_web_view;
    }

    private void initView() {
        mProgressBar = (ProgressBar) findViewById(R.id.progress_bar);
        // A max of 100 matches the 0 to 100 value passed to onProgressChanged, so progress maps
        // directly with no scaling.
        mProgressBar.setMax(100);

        mWebView = (WebView) findViewById(R.id.wv_web_view);
        mWebSettings = mWebView.getSettings();

        //网页加载错误页面布局
        mWebPageMiddleContain = (RelativeLayout) findViewById(R.id.web_page_middle_contain);
    }

    private void initWebViewData() {

        initUserAgent();
        initCacheParam();
        initJSParam();
        initDebugParam();
    }

    /**
     * 初始化Debug配置
     */
    @TargetApi(19)
    private void initDebugParam() {
    }

    /**
     * 初始化浏览器加载验证参数
     */
    private void initUserAgent() {
        // The agent is built once, at construction, from the version code, the current router MAC
        // and the current user id. The user id follows the '|' with no space, so user 42 makes the
        // agent end in '|42'.
        String appAgent = "App/Android CynoTo/" + GeeApplication.appVersionCode + " CynoToCli/" + RouterManager.getCurrentRouterMac() + "|";
        String uaString = mWebView.getSettings().getUserAgentString();
        String userAgent = uaString + " " + appAgent + UserManager.getCurrentUserId();

        mWebSettings.setUserAgentString(userAgent);
    }

    /**
     * 初始化WebCache参数
     */
    private void initCacheParam() {
        // No app cache and LOAD_NO_CACHE, plus clearing the disk cache, history and form data,
        // means every new view starts with nothing stored from earlier pages.
        mWebSettings.setAppCacheEnabled(false);
        mWebSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        //清除WebView本地缓存
        mWebView.clearCache(true);
        mWebView.clearHistory();
        mWebView.clearFormData();
    }

    /**
     * 初始化JS参数
     */
    private void initJSParam() {
        //完全支持JavaScript
        mWebSettings.setJavaScriptEnabled(true);

        //设置支持缩放
        mWebSettings.setSupportZoom(true);
        //支持浏览器可以访问宽视图的网页
        mWebSettings.setUseWideViewPort(true);
        //页面加载完成前暂不加载网络图片
        mWebSettings.setBlockNetworkImage(true);
        //支持开发者设置的网页加载方式
        mWebSettings.setLoadWithOverviewMode(true);

        //支持通过JS打开新窗口
        mWebSettings.setJavaScriptCanOpenWindowsAutomatically(true);

        mWebView.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onReceivedTitle(WebView webView, String title) {
                super.onReceivedTitle(webView, title);

                // A page title replaces the bar's title only when WebData does not set its own; a
                // title reading 'page not found' is skipped, so it never reaches the bar.
                if (!TextUtils.isEmpty(title) && titleBar != null && !webData.isUseSetTitle()) {
                    if (!"找不到网页".equals(title)) {
                        titleBar.setTitle(title);
                    }
                }
            }

            @Override
            public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
                if (null != consoleMessage) {
                    // Each console message is logged as three error lines; the super result is
                    // returned, so default handling still applies.
                    int lineNumber = consoleMessage.lineNumber();
                    String sourceID = consoleMessage.sourceId();
                    String message = consoleMessage.message();

                    LogUtil.logNormalError("WebView，onConsoleMessage=lineNumber=" + lineNumber);
                    LogUtil.logNormalError("WebView，onConsoleMessage=sourceID=" + sourceID);
                    LogUtil.logNormalError("WebView，onConsoleMessage=message=" + message);
                }

                return super.onConsoleMessage(consoleMessage);
            }

            @Override
            public boolean onJsAlert(WebView webView, String url, String message, final JsResult result) {

                return super.onJsAlert(webView, url, message, result);
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // The bar hides only at exactly 100 and shows for any lower value, so the next
                // load makes it visible again.
                mProgressBar.setProgress(newProgress);
                if (newProgress == 100) {
                    mProgressBar.setVisibility(View.GONE);
                } else {
                    mProgressBar.setVisibility(View.VISIBLE);
                }
                super.onProgressChanged(view, newProgress);
            }
        });

        //设置下载监听器
        mWebView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                // Downloads are not handled in the WebView: the url is handed to any app that
                // accepts ACTION_VIEW, and when no such app exists the exception is only printed.
                Uri uri = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                try {
                    mContext.startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }
            }
        });

        //设置WebViewClient，便于拦截URL和截获错误
        mWebView.setWebViewClient(new WebViewClient() {

            @Override
            public void onLoadResource(WebView webView, String url) {
                LogUtil.logNormalError("onLoadResource==" + url);
                super.onLoadResource(webView, url);

            }

            @Override
            public void onPageStarted(WebView webView, String url, Bitmap bitmap) {
                LogUtil.logNormalError("onPageStarted==" + url);
                super.onPageStarted(webView, url, bitmap);

            }

            @Override
            public void onPageFinished(WebView webView, String url) {
                LogUtil.logNormalError("onPageFinished==" + url);
                super.onPageFinished(webView, url);

                //网页加载完毕后让图片支持自动加载
                mWebSettings.setBlockNetworkImage(false);

                //注入JS方法
                injectJsConfigFile();

                //检测是否显示左侧关闭按钮
                checkIsDisplayLeftCloseBtn();

                updateWebViewTitleBar(false);
            }

            @Override
            public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
                LogUtil.logNormalError("onReceivedSslError==拒绝证书==" + sslError.toString());
                // Any certificate error cancels the load, so pages with a bad certificate are
                // never shown.
                sslErrorHandler.cancel();
            }

            @Override
            public void onReceivedError(WebView mWebView, int errorCode, String description, String failingUrl) {
                LogUtil.logNormalError("onReceivedError==failingUrl=" + failingUrl + "\n errorCode=" + errorCode + "\n description=" + description);
                super.onReceivedError(mWebView, errorCode, description, failingUrl);

                // Shows the error panel, which also forces the title bar visible when WebData
                // hides it.
                showWebLoadErrorPage();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, final String url) {

                LogUtil.logNormalError("shouldOverrideUrlLoading==" + url);

                // If WebViewUtil handles the url, returning true keeps the WebView from loading
                // it. Otherwise the WebView loads the url itself, so the bridge is first added or
                // removed for that url.
                boolean isHandledUrl = WebViewUtil.handleJsOverrideUrlLoading(mContext, webData, webView, url, presenter);
                if (!isHandledUrl) {
                    exposeJsObjFor(url);
                }
                return isHandledUrl;
            }

        });

        // The bridge is added once at setup, before any url is loaded; after that, exposeJsObjFor
        // sets it per navigation.
        injectJsObj();
    }

    public void setTitleBar(CommonWebTitleBar commonWebTitleBar) {
        this.titleBar = commonWebTitleBar;
    }

    public void setOriginalWebData(WebData webData) {
        this.webData = webData;
    }

    public void setListener(ICommOnWebView listener) {
        this.listener = listener;
    }

    /**
     * Inside a fragment the back button is hidden. Passing false does not bring it back, and the
     * call has no effect unless setTitleBar was called first.
     */
    public void setIsUseInFragment(boolean isUseInFragment) {
        this.isUseInFragment = isUseInFragment;

        if (titleBar != null && isUseInFragment) {
            titleBar.setLeftBackBtnGone();
        }
    }

    /**
     * 注入JS，提供JS调用原生方法桥接
     */
    @Deprecated
    private void injectJs() {

        injectJsConfigFile();
        injectJsObj();
    }

    /**
     * The bridge gets jsObjHandler, so its calls arrive as Handler messages. jsObjHandler is a
     * field initializer and runs before the constructor body calls init, so it is already set
     * here.
     */
    private void injectJsObj() {
        LogUtil.logNormalError("==targetActivity===111==");
        appBridgeFunction = new AppBridgeFunction(mContext, jsObjHandler);

        mWebView.addJavascriptInterface(appBridgeFunction, "AppBridge");

    }

    /**
     * Before the view moves to the page at this url, offers the bridge to the app's own pages
     * only and takes it away from any other page; a javascript: url runs in the page shown.
     */
    private void exposeJsObjFor(String url) {
        // A javascript: url runs in the page already shown and keeps the current bridge state. A
        // null url is not returned early and is passed on to WebViewUtil.isAppPage.
        if (url != null && url.startsWith("javascript:")) {
            return;
        }
        if (WebViewUtil.isAppPage(url)) {
            mWebView.addJavascriptInterface(appBridgeFunction, "AppBridge");
        } else {
            mWebView.removeJavascriptInterface("AppBridge");
        }
    }

    private void injectJsConfigFile() {

        // TextUtils.isEmpty is true for null too, so the first call reads the asset and every
        // later call reuses the cached string.
        if (TextUtils.isEmpty(cynotoJS)) {

            cynotoJS = JSUtil.readLocalJs(mContext, ASSETS_CYNOTO_JS_NAME);
        }

        mWebView.loadUrl(cynotoJS);
        LogUtil.logNormalError("cynotoJS==" + cynotoJS);
    }

    /**
     * Built with the no-argument constructor, so it binds to the looper of the thread that creates
     * the view. Bridge calls made from the WebView's JavaScript thread therefore do their UI work
     * on that thread; msg.what selects the action.
     */
    private Handler jsObjHandler = new Handler() {
        @Override
        @SuppressWarnings({"unchecked"})
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // what 1: obj is a script string that is loaded into the page; null or empty
                    // is ignored.
                    String javascript = (String) msg.obj;
                    LogUtil.logNormalError("WHAT_CALLBACK-JS==" + javascript);
                    if (!TextUtils.isEmpty(javascript)) {
                        mWebView.loadUrl(javascript);
                    }

                    break;

                case 2: {
                    //可卸载的插件显示卸载按钮
                    if (titleBar != null && webData != null && webData.isPluginCanUninstall()) {
                        titleBar.setRightBtnText(R.string.plugin_uninstall);
                        titleBar.setRightBtnVisible();

                        if (listener != null) {
                            listener.onSetRightBtnLoadJsFunction("uninstallApp()");
                        }
                    }
                }
                break;

                case 3: {
                    //关闭当前页面
                    if (listener != null) {
                        // what 3: asks the listener to close the page; nothing happens without a
                        // listener.
                        listener.notifyClosePage();
                    }
                }
                break;

        case 4: {
            // what 4: obj is compared with 'function'. On a match the page's wapStoreJump() runs.
            // Otherwise isCanGoBack is called, which goes back one page when it can, and the
            // listener is told to close only when there is no history.
            final String checkResultStr = "function";
            LogUtil.logNormalError("===checkJsExist===检查web中JS-jsFunction是否存在----wapStoreJump()");
                    String jsType = (String) msg.obj;
                    //JS方法存在
                    if (checkResultStr.equals(jsType)) {
                        LogUtil.logNormalError("===checkJsExist===检查web中JS-jsFunction是否存在----调用方法=javascript:wapStoreJump();");
                        mWebView.loadUrl("javascript:wapStoreJump();");
                        //JS方法不存在
                    } else {
                        if (!isCanGoBack()) {
                            if (listener != null) {
                                listener.notifyClosePage();
                            }
                        }
                    }
                }
                break;

            }

        }
    };

    /**
     * When offline, a toast and the error panel replace the load and no request is made. When
     * online, the panel is hidden and the bridge is set for the url before loading.
     */
    public void loadUrl(String url) {
        if (!NetworkUitl.isNetworkConnected(mContext)) {

            ToastUtil.showErrorMsg(R.string.network_error);
            showWebLoadErrorPage();
        } else {
            dismissWebLoadErrorPage();

            exposeJsObjFor(url);
            mWebView.loadUrl(url);
        }
    }

    /**
     * Works like loadUrl but sends postData as UTF-8 bytes in a POST; a null postData throws
     * NullPointerException. Every Java platform must support UTF-8, so the catch is not reached in
     * practice.
     */
    public void postUrl(String url, String postData) {
        if (!NetworkUitl.isNetworkConnected(mContext)) {

            ToastUtil.showErrorMsg(R.string.network_error);
            showWebLoadErrorPage();
        } else {
            dismissWebLoadErrorPage();
            exposeJsObjFor(url);
            try {
                mWebView.postUrl(url, postData.getBytes("utf-8"));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The old panel content is removed before inflating, so repeated errors do not stack error
     * layouts inside the panel.
     */
    private void showWebLoadErrorPage() {
        this.isWebLoadingErrorPageShowing = true;
        mWebPageMiddleContain.removeAllViews();

        inflate(mContext, R.layout.layout_web_page_load_error, mWebPageMiddleContain);

        //错误提示文案
        TextView tvMiddleDesc = (TextView) mWebPageMiddleContain.findViewById(R.id.tv_middle_desc);

        if (webData != null && webData.isGeeStore()) {
            tvMiddleDesc.setText(R.string.web_gee_store_load_error);
        } else {
            tvMiddleDesc.setText(R.string.web_load_error);
        }

        mWebPageMiddleContain.setVisibility(VISIBLE);

        //点击重新加载URL
        mWebPageMiddleContain.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                LogUtil.logNormalError("显示 web页面错误页面==click");

                // A tap reloads WebData's url, by POST when it has post data and GET otherwise.
                // Nothing happens when isLocalIot() is true or the url is empty. loadUrl and
                // postUrl recheck the network, so a tap while offline shows the panel again.
                if (webData != null && !webData.isLocalIot() && !TextUtils.isEmpty(webData.getUrl())) {
                    if (TextUtils.isEmpty(webData.getPostData())) {
                        LogUtil.logNormalError("显示 web页面错误页面==loadUrl");
                        loadUrl(webData.getUrl());
                    } else {
                        LogUtil.logNormalError("显示 web页面错误页面==postUrl");
                        postUrl(webData.getUrl(), webData.getPostData());

                    }
                }
            }
        });

        // Forces the title bar visible; the delayed hide in updateWebViewTitleBar checks the flag
        // set above and leaves the bar shown.
        updateWebViewTitleBar(true);

    }

    private void dismissWebLoadErrorPage() {
        this.isWebLoadingErrorPageShowing = false;

        mWebPageMiddleContain.setVisibility(GONE);
    }

    /**
     * Not a pure query: when history exists it sets the bridge for the previous entry's url, goes
     * back and returns true; otherwise it returns false. With history [A, B] and B current, index
     * 1 - 1 = 0 selects A.
     */
    public boolean isCanGoBack() {

        boolean goBack = false;
        if (null != mWebView && mWebView.canGoBack()) {
            WebBackForwardList history = mWebView.copyBackForwardList();
            exposeJsObjFor(history.getItemAtIndex(history.getCurrentIndex() - 1).getUrl());
            mWebView.goBack();
            goBack = true;
        }
        return goBack;
    }

    /**
     * With back history the close button is shown, and without it the close button is hidden. In a
     * fragment both cases hide the back button instead.
     */
    private void checkIsDisplayLeftCloseBtn() {

        if (null != mWebView) {
            if (mWebView.canGoBack() && titleBar != null) {
                if (isUseInFragment) {
                    titleBar.setLeftBackBtnGone();
                } else {
                    //显示左侧关闭按钮
                    titleBar.setLeftCloseBtnVisible();
                }
            } else if (titleBar != null) {
                //设置左侧关闭按钮为隐藏
                if (isUseInFragment) {
                    titleBar.setLeftBackBtnGone();
                } else {
                    titleBar.setLeftCloseBtnGone();
                }
            }
        }
    }

    /**
     * The WebView must not be used after this; the flag is reset so
     * getIsWebLoadingErrorPageShowing reports false.
     */
    public void destroy() {
        isWebLoadingErrorPageShowing = false;
        mWebView.destroy();
    }

    /**
     * Acts only when WebData asks to hide the title bar. true shows it at once; false hides it 100
     * ms later, unless the error panel is showing by then. So an error that arrives just after the
     * page finishes keeps the bar visible.
     */
    private void updateWebViewTitleBar(boolean isShow) {

        if (titleBar != null && webData != null && webData.isHideTitleBar()) {
            if (isShow) {
                titleBar.setVisibility(VISIBLE);
            } else {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (!isWebLoadingErrorPageShowing) {
                            titleBar.setVisibility(GONE);
                        }
                    }
                }, 100);
            }
        }
    }
}
