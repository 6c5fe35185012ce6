/*
 * Shows an HTML5 page in a CommonWebView, set up from a WebData object handed over through the
 * static WebLoader.transWebData rather than through the Intent. initView finds the title bar and
 * web view, initPresenter creates CommWebPresenter, and initLocalData reads WebData, sets the
 * title bar, cookies and layout, then loads or posts the URL. initPresenter and initLocalData both
 * depend on the views from initView, and initLocalData also needs the presenter. The presenter
 * calls back through the ICommWebView methods: these run JavaScript via javascript: URLs, load
 * local or remote device pages, and show download progress. Back and right-button presses are
 * routed by WebData flags to the page's JavaScript, a title listener or the rename picker.
 */
package com.cynoto.ui.web;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cynoto.R;
import com.cynoto.domain.model.manager.RouterManager;
import com.cynoto.domain.model.manager.SmartHomeDeviceManager;
import com.cynoto.domain.model.manager.UserManager;
import com.cynoto.domain.model.smarthome.SmartHomeDevice;
import com.cynoto.gee.mvp.view.web.common.WebData;
import com.cynoto.iot.LocalIotModel;
import com.cynoto.mvp.presenter.v1.web.CommWebPresenter;
import com.cynoto.mvp.view.BaseActivity;
import com.cynoto.mvp.view.web.ICommWebView;
import com.cynoto.support.dialog.core.BaseDialogFragment;
import com.cynoto.support.dialog.iface.IBuilderListener;
import com.cynoto.support.dialog.iface.IPositiveButtonDialogListener;
import com.cynoto.support.log.LogUtil;
import com.cynoto.ui.web.util.WebViewUtil;
import com.cynoto.gee.mvp.view.widget.CommonWebTitleBar;
import com.cynoto.gee.mvp.view.widget.CommonWebView;
import com.cynoto.gee.mvp.view.widget.DeleteEditView;
import com.cynoto.gee.mvp.view.widget.DialogTextInputView1;
import com.cynoto.gee.mvp.view.widget.DeviceNamePicker;

import org.json.JSONObject;

/**
 * 显示HTML5程序界面
 */
@Deprecated public class CommonWebViewActivity extends BaseActivity<CommWebPresenter>
        implements CommonWebTitleBar.OnTitleBarClickListener, ICommWebView, CommonWebView.CommonWebViewListener,
        IBuilderListener, IPositiveButtonDialogListener {
    public static final String PARAM_WEB_DATA  = "PARAM_WEB_DATA";
    /**
     * Input field of the rename dialog. It is captured in onBuildDown for request code 2 and read
     * in onPositiveButtonClicked, so it stays null until that dialog has been built.
     */
    private DeleteEditView mDialogEditText;

    /**
     * Request codes for the login, registration and logout screens. onActivityResult treats all
     * three the same way: it re-posts the page with the current user's token.
     */
    public static final int  REQUEST_CODE_LOGIN  = 1;
    public static final int  REQUEST_CODE_REGIST = 2;
    public static final int  REQUEST_CODE_LOGOUT = 3;

    /**
     * Name picker whose confirmation renames the IoT device through the presenter. It is opened
     * only from onClickRightBtn, when the right button text equals the rename string.
     */
    private DeviceNamePicker namePicker;

    private CommonWebTitleBar titleBar;
    private CommonWebView     mWebView;

    private RelativeLayout mWebPageMiddleContain;
    /**
     * Cached progress label inside the inflated download layout. It is reset to null on each
     * inflate so that the lookup finds the new view and not a removed one.
     */
    private TextView       mTvDownloadProgress;

    /**
     * Page configuration taken from WebLoader.transWebData. It can be null when nothing was handed
     * over, which is why most handlers check it first.
     */
    private WebData webData;

    /**
     * Last dialog reported by onBuildDown, whatever its request code. It is dismissed after a
     * successful rename.
     */
    private DialogFragment mDialogFragment;

    @Override protected boolean isUseBaseTitleBar() {
        return false;
    }

    @Override protected int loadViewLayout() {
        return R.layout.activity_common_web_view;
    }

    @Override protected void initView() {
        titleBar = (CommonWebTitleBar) findViewById(R.id.nav);
        mWebView = (CommonWebView) findViewById(R.id.cwv_web_wiew);
        mWebView.setTitleBar(titleBar);
        mWebView.setListener(this);
        mWebPageMiddleContain = (RelativeLayout) findViewById(R.id.web_page_middle_contain);
        namePicker = new DeviceNamePicker(this);
    }

    @Override protected void initPresenter() {
        presenter = new CommWebPresenter(this);
        mWebView.setTargetActivity(this);
    }

    @Override protected void initLocalData() {
        Intent intent = getIntent();
        if (intent != null) {
            // 页面数据通过WebLoader.transWebData静态传递，取出后清空
            webData = WebLoader.transWebData;

            // The presenter gets the value even when it is null, before any null check.
            presenter.setWebData(webData);
            WebLoader.transWebData = null;

            if (webData != null) {
                // 控制标题可见性
                if (webData.isHideTitleBar()) {
                    RelativeLayout.LayoutParams layoutParams =
                            (RelativeLayout.LayoutParams) mWebView.getLayoutParams();
                    // Giving the BELOW rule an anchor of 0 removes it, so the web view is no
                    // longer placed under the title bar and starts at the top of its parent.
                    layoutParams.addRule(RelativeLayout.BELOW, 0); // 取消该对齐方式
                    mWebView.setLayoutParams(layoutParams);
                } else {
                    RelativeLayout.LayoutParams layoutParams =
                            (RelativeLayout.LayoutParams) mWebView.getLayoutParams();
                    layoutParams.addRule(RelativeLayout.BELOW, R.id.nav); // 标题下面对齐
                    mWebView.setLayoutParams(layoutParams);
                }
                mWebView.setOriginalWebData(webData);
                if (!TextUtils.isEmpty(webData.getTitle())) {
                    titleBar.setTitle(webData.getTitle());
                }
                // 是否显示右边按钮
                if (webData.isShowRightBtn() && !TextUtils.isEmpty(webData.getRightBtnText())) {
                    titleBar.setRightBtnText(webData.getRightBtnText());
                    titleBar.setRightBtnVisible();
                } else {
                    titleBar.setRightBtnGone();
                }

                // Existing cookies are wiped first so that cookies from an earlier page or account
                // do not mix with these. The new cookies are scoped to the page URL.
                if (!TextUtils.isEmpty(webData.getCookie())) {
                    removeCookies();
                    setCookie(webData.getUrl(),webData.getCookie());
                }

                // Local IoT pages are not loaded here; they go through loadLocalHtml or
                // loadRemoteHtml instead. For other pages, a non-empty post body selects POST over
                // a plain GET.
                if (!webData.isLocalIot()) {
                    if (!TextUtils.isEmpty(webData.getUrl())) {
                        if (TextUtils.isEmpty(webData.getPostData())) {
                            mWebView.loadUrl(webData.getUrl());
                        } else {
                            mWebView.postUrl(webData.getUrl(), webData.getPostData());
                        }
                    }
                }
            }
        }
    }

    /**
     * Sends title changes to the custom title bar instead of the window title.
     */
    @Override public void setTitle(String title) {
        titleBar.setTitle(title);
    }

    @Override protected void initListener() {
        titleBar.setTitleBarClickListener(this);
        namePicker.setConfirmLister(new DeviceNamePicker.ConfirmLister() {
            @Override public void onConfirmed(String name) {
                // webData is used here without a null check. The picker is shown only after
                // onClickRightBtn has checked that webData is not null.
                presenter.renameIotDevice(webData.getRid(), webData.getIotId(), name);
            }
        });
    }

    @Override protected void initBaseProperty() {
        // The message detail is fetched only when WebData asks for it. Without WebData this step
        // is skipped.
        if (webData != null && webData.isNeedMessageDetail()) {
            presenter.getMessageDetail();
        }
    }

    @Override public void onClick(View view) {

    }

    @Override public void onBackPressed() {
        if (webData != null && mWebView != null) {
            if (webData.isGeeStore()) {
                if (mWebView.getIsWebLoadingErrorPageShowing()) {    //小极商城加载失败页面，不调用js直接退出
                    LogUtil.logNormalError("===如果小极商城，则使用以下判断==当前显示错误页面，直接关闭");
                    super.onBackPressed();
                } else {
                    //如果是小极商城，则使用以下判断
                    //1、调用js判断，是否拦截处理后退事件
                    LogUtil.logNormalError("===如果小极商城，则使用以下判断==checkJsExist===使用以下方式，判断小极商城是否可以回退");
                    // This branch neither finishes nor navigates back. It only asks the page,
                    // through window.AppBridge, whether wapStoreJump is defined, and leaves the
                    // decision to that bridge call.
                    mWebView.loadUrl("javascript:window.AppBridge.checkJsExist(typeof(wapStoreJump),4);");
                }
            } else if (webData.isBackCheck() && webData.getTitleClickListener() != null) {
                webData.getTitleClickListener().onLeftBtnClick(this);
            } else {
                // Only a false result from isCanGoBack closes the activity. A true result means
                // this method takes no further action.
                if (!mWebView.isCanGoBack()) {
                    super.onBackPressed();
                }
            }
        } else {
            super.onBackPressed();
        }
    }

    @Override public void onClickRightBtn() {
        // Order of checks: the rename label opens the name picker, otherwise a title listener
        // runs, otherwise the stored JavaScript function runs. If none of these applies, the click
        // does nothing.
        if (webData != null && webData.isShowRightBtn()) {
            if (getString(R.string.rename).equals(webData.getRightBtnText())) {
                namePicker.show(webData.getTitle());
            } else {
                if (webData.getTitleClickListener() != null) { //如果有设置按钮监听器
                    webData.getTitleClickListener().onRightBtnClick(this);
                } else { //如果没有设置监听，判断是否设置了js函数
                    if (!TextUtils.isEmpty(webData.getRightBtnLoadJsFunction())) {
                        mWebView.loadUrl("javascript:" + webData.getRightBtnLoadJsFunction());
                    }
                }
            }
        }
    }


    /**
     * 清除Cookie
     */
    private void removeCookies(){
        // Older Android versions need the CookieSyncManager instance to exist before CookieManager
        // is used, so it is created first.
        CookieSyncManager.createInstance(this);
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.removeSessionCookie();
        cookieManager.removeAllCookie();
        cookieManager.removeExpiredCookie();
    }

    /**
     * 设置Cookie
     */
    private void setCookie(String url,String cookie) {
        CookieManager cookieManager = CookieManager.getInstance();
        if (!TextUtils.isEmpty(cookie)) {
            // A string such as "a=1; b=2" is split into "a=1" and " b=2", and each part is set for
            // the URL separately. Spaces around a part are kept as they are.
            if (cookie.contains(";")) {
                String[] cookies = cookie.split(";");
                for (int i = 0; i < cookies.length; i++) {
                    cookieManager.setCookie(url, cookies[i]);
                }
            } else {
                cookieManager.setCookie(url, cookie);
            }
        }
    }

    //对登录、注册、注销的处理
    @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_CODE_LOGIN:
            case REQUEST_CODE_REGIST:
            case REQUEST_CODE_LOGOUT:
                //判断是否登录成功，并更新token
                if (resultCode == Activity.RESULT_OK && UserManager.sharedInstance()
                        .hasLogin() && webData != null) {
                    StringBuffer newPostData = new StringBuffer();
                    if (webData.getPostData() != null && webData.getPostData().contains("token")) {
                        String[] paramaters = webData.getPostData().split("&");
                        if (paramaters != null) {
                            for (int i = 0; i < paramaters.length; i++) {
                                if (paramaters[i].contains("token")) {
                                    paramaters[i] =
                                            "token=" + UserManager.sharedInstance().getCurrentUser()
                                                    .getToken();
                                }
                            }

                            for (int i = 0; i < paramaters.length; i++) {
                                newPostData.append(paramaters[i] + "&");
                            }
                        }
                    }

                    // An empty buffer means the post body had no token field, so the original body
                    // is kept unchanged.
                    if (newPostData != null && newPostData.length() > 0) {
                        webData.setPostData(newPostData.toString());
                    }
                    String url = webData.getUrl();
                    // WebViewUtil.payload is added as an extra query part. The separator is & if
                    // the URL already has a "?", as in "page?x=1", and "?" otherwise.
                    if (!TextUtils.isEmpty(url) && !TextUtils.isEmpty(WebViewUtil.payload)) {
                        url += (url.contains("?") ? "&" : "?") + WebViewUtil.payload;
                    }
                    mWebView.postUrl(url, webData.getPostData());
                }
                break;
        }
    }

    /**
     * An empty URL is ignored, and the post body is passed through as given.
     */
    @Override public void postURL(String url, String postDate) {
        if (!TextUtils.isEmpty(url)) {
            mWebView.postUrl(url, postDate);
        }
    }

    /**
     * Rewrites the WebData URL to the device's version through LocalIotModel before loading.
     * Nothing loads if webData or its URL is missing.
     */
    @Override public void loadLocalHtml(String iotDeviceVersion) {
        if (webData != null && !TextUtils.isEmpty(webData.getUrl())) {
            LogUtil.logNormalError("=====loadLocalHtml======");
            String localIotFileUrl = webData.getUrl();
            localIotFileUrl = LocalIotModel.setIotFileIndexPathVersion(localIotFileUrl, iotDeviceVersion);
            mWebView.loadUrl(localIotFileUrl);
        }

    }

    /**
     * Expects webData to be set. It posts the WebData post body to the online operate URL of that
     * device type, and does nothing if no device of the type is known.
     */
    @Override public void loadRemoteHtml() {
        LogUtil.logNormalError("=====loadRemoteHtml======");
        // 没有本地文件时加载该设备类型的线上页面
        SmartHomeDevice smartHomeDevice = SmartHomeDeviceManager.sharedInstance().getSmartHomeDeviceByType(webData.getIotDeviceType());
        if (smartHomeDevice != null) {
            postURL(smartHomeDevice.getOperateUrl(), webData.getPostData());
        }
    }

    @Override public void callOpenAPICallback(String callback, String userInfo, JSONObject json) {
        // Turns the JSON object into text and hands it to the string overload.
        callOpenAPICallback(callback, userInfo, json.toString());
    }

    /**
     * Builds callback(userInfo,jsonStr) with both arguments inserted as raw JavaScript, so
     * userInfo must already be a valid expression. For example, "cb", "'u'" and {"a":1} give
     * javascript:cb('u',{"a":1}).
     */
    @Override public void callOpenAPICallback(String callback, String userInfo, String jsonStr) {
        LogUtil.logNormalError("javascript:" + callback + "(" + userInfo + "," + jsonStr + ")");
        mWebView.loadUrl("javascript:" + callback + "(" + userInfo + "," + jsonStr + ")");
    }

    @Override public void callIotOpenApiCallback(String javascript) {
        LogUtil.logNormalError("CommonWebViewActivity=callIotOpenApiCallback=JS=" + javascript);
        // The string is loaded unchanged. Unlike the other callbacks, no javascript: prefix is
        // added here.
        mWebView.loadUrl(javascript);
    }

    @Override public void notifyWxPayResult(String payResultJSONString) {
        // The result string is inserted as a raw JavaScript argument to the page's wxpayCallback.
        mWebView.loadUrl("javascript:wxpayCallback(" + payResultJSONString + ")");
    }

    @Override public void notifyFinish() {
        finish();
    }

    @Override public void showLocalIotDownloadPage() {
        // Clears whatever the middle container held and inflates the download layout into it. The
        // cached label is dropped so that the next progress update looks it up again.
        mWebPageMiddleContain.removeAllViews();
        View.inflate(this, R.layout.layout_web_page_download_iot_file, mWebPageMiddleContain);
        mTvDownloadProgress = null;
        mWebPageMiddleContain.setVisibility(View.VISIBLE);
    }

    @Override public void refreshLocalIotDownloadProgress(int progress) {
        // Needs showLocalIotDownloadPage to have inflated the layout first. For example, progress
        // 42 is shown as "42 %".
        if (mTvDownloadProgress == null) {
            mTvDownloadProgress =
                    (TextView) mWebPageMiddleContain.findViewById(R.id.tv_download_progress);
        }
        mTvDownloadProgress.setText(progress + " %");
    }

    @Override public void dismissLocalIotDownloadPage() {
        // Only hides the container. The inflated views stay in place until the next show replaces
        // them.
        mWebPageMiddleContain.setVisibility(View.GONE);
    }

    @Override public void notifyInstallPlugin(String sid, String redirectUrl) {
        WebLoader.loadInstallPlugin(this, redirectUrl, sid, RouterManager.getCurrentRouterId(),
                true);
    }

    /**
     * The title is updated both in the bar and in WebData, so the next rename picker or dialog
     * starts from the new name.
     */
    @Override public void notifyIotDeviceRenameSuccess(String iotDeviceNewName) {
        if (mDialogFragment != null) {
            mDialogFragment.dismiss();
        }
        titleBar.setTitle(iotDeviceNewName);
        if (webData != null) {
            webData.setTitle(iotDeviceNewName);
        }
    }

    @Override public void onSetRightBtnLoadJsFunction(String function) {
        // Sets the flag and the function that onClickRightBtn checks. The title bar's button
        // visibility is not changed here.
        webData.setIsShowRightBtn(true);
        webData.setRightBtnLoadJsFunction(function);
    }

    @Override public void notifyClosePage() {
        finish();
    }

    @Override protected void onDestroy() {
        LogUtil.logNormalError("===CommonWebViewActivity===清空WebView数据，并且销毁===");
        ((ViewGroup) findViewById(R.id.root_layout)).removeView(mWebView);
        mWebView.onDestroy();
        super.onDestroy();
    }


    //-----------dialog-------------------
    @Override public void onPositiveButtonClicked(int requestCode) {
        // Code 1 calls WebViewUtil.initIsSmartDeviceBinding and closes the page. Code 2 is the
        // rename dialog, whose trimmed text must not be empty.
        switch (requestCode) {
            case 1:
                WebViewUtil.initIsSmartDeviceBinding();
                finish();
                break;
            case 2:
                // mDialogEditText was set in onBuildDown for this same request code.
                String tmpName = mDialogEditText.getText().toString().trim();
                if (webData != null && !TextUtils.isEmpty(tmpName)) {
                    presenter.renameIotDevice(webData.getRid(), webData.getIotId(), tmpName);
                } else {
                    showErrorTip(R.string.rename_cannot_null);
                }
                break;
        }
    }

    @Override public void onBuildDown(int requestCode, BaseDialogFragment.Builder builder, DialogFragment fragment) {
        // Every built dialog is stored for later dismissal. Only code 2 gets extra setup:
        // setInputLimit(1, 30) is applied and the field is filled with the current title.
        mDialogFragment = fragment;
        switch (requestCode) {
            case 2:
                DialogTextInputView1 inputView = (DialogTextInputView1) builder.getCustomView()
                        .findViewById(R.id.dialog_text_input_view);
                inputView.setInputLimit(1, 30);
                mDialogEditText = inputView.getDeditInputView();
                if (webData != null) {
                    mDialogEditText.setText(webData.getTitle());
                    mDialogEditText.setRequestFocus();
                }
                break;
        }
    }
}
