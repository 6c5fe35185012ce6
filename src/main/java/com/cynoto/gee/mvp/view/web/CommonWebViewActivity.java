/*
 * Shows one web page whose setup comes from a WebData object handed over through
 * WebLoader.transWebData. initPresetData reads it, places the web view under or over the title
 * bar, injects cookies and loads the page by GET or POST. The presenter then drives the page
 * through the View callbacks here: they run JavaScript in the web view, show a local IoT download
 * overlay, fall back to a remote device page, or rename a device. The presenter and this activity
 * share one webData instance, and later callbacks change it in place, so right-button behaviour,
 * the title and the post data follow the latest updates.
 */
package com.cynoto.gee.mvp.view.web;

import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.cynoto.R;
import com.cynoto.domain.model.manager.RouterManager;
import com.cynoto.domain.model.manager.SmartHomeDeviceManager;
import com.cynoto.domain.model.manager.UserManager;
import com.cynoto.domain.model.smarthome.SmartHomeDevice;
import com.cynoto.gee.mvp.contract.CommonWebViewContract;
import com.cynoto.gee.mvp.presenter.CommonWebViewPresenter;
import com.cynoto.gee.mvp.view.common.BaseActivity;
import com.cynoto.gee.mvp.view.web.common.WebData;
import com.cynoto.gee.mvp.view.web.iot.LocalIotModel;
import com.cynoto.gee.mvp.view.widget.CommonWebTitleBar;
import com.cynoto.gee.mvp.view.widget.CommonWebView;
import com.cynoto.gee.mvp.view.widget.DeleteEditView;
import com.cynoto.gee.mvp.view.widget.DeviceNamePicker;
import com.cynoto.gee.mvp.view.widget.DialogTextInputView1;
import com.cynoto.support.dialog.core.BaseDialogFragment;
import com.cynoto.support.dialog.iface.IBuilderListener;
import com.cynoto.support.dialog.iface.IPositiveButtonDialogListener;
import com.cynoto.support.log.LogUtil;
import com.umeng.socialize.UMShareAPI;

import org.json.JSONObject;

/**
 * [复用]
 * [功能:WebViewActivity]
 */
public class CommonWebViewActivity extends BaseActivity<CommonWebViewPresenter> implements
        CommonWebViewContract.View, CommonWebTitleBar.OnTitleBarClickListener, CommonWebView.CommonWebViewListener, IBuilderListener, IPositiveButtonDialogListener {
    /**
     * These three codes are request codes in onActivityResult and also dialog ids in
     * onPositiveButtonClicked, where 1 closes the page and 2 submits a rename.
     */
    public static final int REQUEST_CODE_LOGIN = 1;
    public static final int REQUEST_CODE_REGIST = 2;
    public static final int REQUEST_CODE_LOGOUT = 3;

    /**
     * Set once in initPresetData and shared with the presenter. It stays null when nothing was
     * handed over, which is why most callbacks check it first.
     */
    private WebData webData;
    private DeviceNamePicker namePicker;

    /**
     * Kept from onBuildDown so that a successful rename can dismiss the dialog it came from.
     */
    private DialogFragment mDialogFragment;
    /**
     * Assigned only when dialog id 2 is built, so the id 2 branch of onPositiveButtonClicked
     * relies on that dialog having been shown.
     */
    private DeleteEditView mDialogEditText;

    @Bind(R.id.root_layout)
    RelativeLayout mRootLayout;
    @Bind(R.id.nav)
    CommonWebTitleBar mTitleBar;
    @Bind(R.id.cwv_web_wiew)
    CommonWebView mWebView;
    @Bind(R.id.web_page_middle_contain)
    RelativeLayout mWebPageMiddleContain;
    /**
     * Cached lookup of the progress label inside the download overlay. It is reset each time the
     * overlay is inflated again.
     */
    private TextView mTvDownloadProgress;

    @Override
    protected void initInject() {
        // Fills in the presenter field, which the later setup methods hand to the web view and
        // call into.
        getActivityComponent().inject(this);
    }

    @Override
    protected void initIntentData() {
    }

    @Override
    protected int loadViewLayout() {
        return R.layout.activity_common_web_view;
    }

    @Override
    protected boolean isUseBaseTitleBar() {
        return false;
    }

    @Override
    protected void initView() {
        super.initView();
        namePicker = new DeviceNamePicker(this);
    }

    @Override
    protected void initViewData() {
        // Gives the web view the title bar, presenter and activity it works with; presenter has to
        // be injected already at this point.
        mWebView.setTitleBar(mTitleBar);
        mWebView.setPresenter(presenter);
        mWebView.setTargetActivity(this);
    }

    @Override
    protected void initPresetData() {
        // 根据WebLoader传递过来的WebData数据来设定页面的初始及属性
        webData = WebLoader.transWebData;
        // The static handoff is cleared right after reading, so a later activity instance cannot
        // pick up this page's WebData and would see null instead.
        presenter.setWebData(webData);
        WebLoader.transWebData = null;
        if (webData != null) {
            // With the title bar hidden, addRule with anchor 0 removes the BELOW rule so the web
            // view starts at the top of the layout. Otherwise the web view is placed under the nav
            // bar.
            if (webData.isHideTitleBar()) {
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mWebView.getLayoutParams();
                layoutParams.addRule(RelativeLayout.BELOW, 0);
                mWebView.setLayoutParams(layoutParams);
            } else {
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mWebView.getLayoutParams();
                layoutParams.addRule(RelativeLayout.BELOW, R.id.nav);
                mWebView.setLayoutParams(layoutParams);
            }

            mWebView.setOriginalWebData(webData);

            if (!TextUtils.isEmpty(webData.getTitle())) {
                mTitleBar.setTitle(webData.getTitle());
            }
            // The right button shows only when it is enabled and has text; an enabled button with
            // empty text stays gone.
            if (webData.isShowRightBtn() && !TextUtils.isEmpty(webData.getRightBtnText())) {
                mTitleBar.setRightBtnText(webData.getRightBtnText());
                mTitleBar.setRightBtnVisible();
            } else {
                mTitleBar.setRightBtnGone();
            }
            // 存在cookie时需要cookie注入
            if (!TextUtils.isEmpty(webData.getCookie())) {
                // Existing cookies are wiped first, so only the handed-over ones apply to this
                // URL.
                removeCookies();
                setCookie(webData.getUrl(), webData.getCookie());
            }
            // 当非本地文件时才加载远程地址
            if (!webData.isLocalIot() && !TextUtils.isEmpty(webData.getUrl())) {
                if (TextUtils.isEmpty(webData.getPostData())) {
                    mWebView.loadUrl(webData.getUrl());
                } else {
                    mWebView.postUrl(webData.getUrl(), webData.getPostData());
                }

            }
            if (webData != null && webData.isNeedMessageDetail()) {
                presenter.getMessageDetail();
            }
        }
    }

    @Override
    protected void initListener() {
        mWebView.setListener(this);
        mTitleBar.setTitleBarClickListener(this);
        // Confirming a name in the picker sends the rename straight to the presenter, using the
        // device's rid and iotId from webData.
        namePicker.setConfirmLister(new DeviceNamePicker.ConfirmLister() {
            @Override
            public void onConfirmed(String name) {
                presenter
                        .renameIotDevice(CommonWebViewActivity.this.webData.getRid(), CommonWebViewActivity.this.webData.getIotId(), name);
            }
        });
    }


    // ==============================presenter delivery

    @Override
    public void onSetRightBtnLoadJsFunction(String rightBtnLoadJsFunction) {
        // Only the shared webData changes here; the title bar's button text and visibility stay as
        // they are. onClickRightBtn runs this JavaScript when neither the rename label nor a
        // listener applies.
        webData.setIsShowRightBtn(true);
        webData.setRightBtnLoadJsFunction(rightBtnLoadJsFunction);
    }

    @Override
    public void notifyClosePage() {
        closeView();
    }

    @Override
    public void removeCookies() {
        // Creates the sync manager instance, which older Android versions need before
        // CookieManager is used. It then removes session, all and expired cookies.
        CookieSyncManager.createInstance(this);
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.removeSessionCookie();
        cookieManager.removeAllCookie();
        cookieManager.removeExpiredCookie();
    }

    @Override
    public void setCookie(String url, String cookies) {
        CookieManager cookieManager = CookieManager.getInstance();

        if (!TextUtils.isEmpty(cookies)) {
            // Each ';'-separated piece is set on its own, exactly as written: "a=1; b=2" sets
            // "a=1" and " b=2". Empty input sets nothing.
            if (cookies.contains(";")) {
                String[] cookie = cookies.split(";");
                for (int i = 0; i < cookie.length; i++) {
                    cookieManager.setCookie(url, cookie[i]);
                }

            } else {
                cookieManager.setCookie(url, cookies);
            }
        }
    }

    @Override
    public void notifyWxPayResult(String payResult) {
        // payResult goes in unquoted as the JavaScript argument, so it must already be a valid
        // literal such as a JSON object.
        mWebView.loadUrl("javascript:wxpayCallback(" + payResult + ")");

    }

    @Override
    public void showLocalIotDownloadPage() {
        mWebPageMiddleContain.removeAllViews();
        // The overlay is built again from scratch and the cached label cleared, so
        // refreshLocalIotDownloadProgress finds the label in the new layout.
        View.inflate(this, R.layout.layout_web_page_download_iot_file, mWebPageMiddleContain);
        mTvDownloadProgress = null;
        mWebPageMiddleContain.setVisibility(View.VISIBLE);
    }

    @Override
    public void notifyLoaclIotDownloadError() {
        // When the download fails, the overlay is hidden and the online page for the device type
        // is shown instead.
        showErrorMsg(R.string.web_load_error);
        dismissLocalIotDownloadPage();
        loadRemoteHtml();
    }

    @Override
    public void refreshLocalIotDownloadProgress(int progress) {
        // Needs showLocalIotDownloadPage to have inflated the overlay first. A progress of 42
        // shows as "42 %".
        if (mTvDownloadProgress == null) {
            mTvDownloadProgress = (TextView) mWebPageMiddleContain.findViewById(R.id.tv_download_progress);
        }
        mTvDownloadProgress.setText(progress + " %");
    }

    @Override
    public void dismissLocalIotDownloadPage() {
        mWebPageMiddleContain.setVisibility(View.GONE);
    }

    @Override
    public void callIotOpenApiCallback(String jsStr) {
        LogUtil.logNormalError("CommonWebViewActivity=callIotOpenApiCallback=JS=" + jsStr);
        mWebView.loadUrl(jsStr);
    }

    @Override
    public void notifyInstallPlugin(String pluginId, String pluginFileName) {
        // Starts plugin installation for the router that RouterManager currently has selected.
        WebLoader.loadInstallPlugin(this, pluginFileName, pluginId, RouterManager.getCurrentRouterId(), true);
    }

    @Override
    public void notifyIotDeviceRenameSuccess(String newTitle) {
        showSuccessMsg(R.string.rename_success);
        if (mDialogFragment != null) {
            mDialogFragment.dismiss();
        }
        mTitleBar.setTitle(newTitle);
        // Updating webData as well makes a later rename dialog or picker start from the new title.
        if (webData != null) {
            webData.setTitle(newTitle);
        }
    }

    @Override
    public void refreshTitle(String newTitle) {
        mTitleBar.setTitle(newTitle);

    }

    @Override
    public void postURL(String postURL, String postData) {
        // An empty or null URL is ignored, which also covers a device type with no operate URL in
        // loadRemoteHtml.
        if (!TextUtils.isEmpty(postURL)) {
            mWebView.postUrl(postURL, postData);
        }
    }

    @Override
    public void loadLocalHtml(String localDeviceVersion) {
        if (webData != null && !TextUtils.isEmpty(webData.getUrl())) {
            LogUtil.logNormalError("=====loadLocalHtml======");
            String url = webData.getUrl();
            // Url拼接路径版本号
            url = LocalIotModel.setIotFileIndexPathVersion(url, localDeviceVersion);
            mWebView.loadUrl(url);
        }
    }

    @Override
    public void loadRemoteHtml() {
        LogUtil.logNormalError("=====loadRemoteHtml======");
        // 没有本地文件时加载该设备类型的线上页面
        SmartHomeDevice smartHomeDevice = SmartHomeDeviceManager.sharedInstance().getSmartHomeDeviceByType(webData.getIotDeviceType());
        if (smartHomeDevice != null) {
            postURL(smartHomeDevice.getOperateUrl(), webData.getPostData());
        }
    }

    @Override
    public void callOpenAPICallback(String callback, String filed, JSONObject data) {
        // Turns the JSON object into text and hands it to the string overload.
        callOpenAPICallback(callback, filed, data.toString());
    }

    @Override
    public void callOpenAPICallback(String callback, String filed, String data) {
        LogUtil.logNormalError("javascript:" + callback + "(" + filed + "," + data + ")");
        // Arguments go in verbatim. For example, callback "onResult", filed "0" and data {"a":1}
        // become javascript:onResult(0,{"a":1}).
        mWebView.loadUrl("javascript:" + callback + "(" + filed + "," + data + ")");
    }

    /**
     * 第三方通知页面分享结果
     *
     * @param isShareSuccess
     */
    @Override
    public void notifyShareResult(boolean isShareSuccess) {
        mWebView.callbackShare(isShareSuccess);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //分享回调
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_CODE_LOGIN:
            case REQUEST_CODE_REGIST:
            case REQUEST_CODE_LOGOUT:
                if (resultCode == RESULT_OK) {
                    // After a successful login, registration or logout, and only if a user is now
                    // logged in, the page is posted again with a fresh token.
                    if (UserManager.sharedInstance().hasLogin() && webData != null) {
                        StringBuffer otPostData = new StringBuffer();
                        // 替换用户Token信息，并且刷新页面
                        if (webData.getPostData() != null && webData.getPostData().contains("token")) {
                            // Each '&' segment that contains "token" is replaced whole, and every
                            // segment gets a trailing '&': "a=1&token=old" becomes
                            // "a=1&token=NEW&". Post data without "token" stays as it was.
                            String[] postDatas = webData.getPostData().split("&");
                            if (postDatas != null) {
                                for (int i = 0; i < postDatas.length; i++) {
                                    if (postDatas[i].contains("token")) {
                                        postDatas[i] = "token=" +
                                                UserManager.sharedInstance().getCurrentUser().getToken();
                                    }
                                }

                                for (int i = 0; i < postDatas.length; i++) {
                                    otPostData.append(postDatas[i] + "&");
                                }
                            }
                        }
                        if (otPostData != null && otPostData.length() > 0) {
                            webData.setPostData(otPostData.toString());
                        }
                        // 将payload重新拼接到Url中
                        String url = webData.getUrl();
                        // WebViewUtil.payload is added after '?', or after '&' if the URL already
                        // has a query: "page?x=1" becomes "page?x=1&" followed by the payload.
                        if (!TextUtils.isEmpty(url) && !TextUtils.isEmpty(WebViewUtil.payload)) {
                            url = url + (url.contains("?") ? "&" : "?") + WebViewUtil.payload;
                        }
                        mWebView.postUrl(url, webData.getPostData());
                    }
                }
                break;
        }
    }

    @Override
    public void onClickRightBtn() {
        if (webData != null && webData.isShowRightBtn()) {
            // Right-button actions are tried in order: a button labelled with the rename string
            // opens the name picker, then a title click listener runs, then a stored JavaScript
            // function. If none applies, nothing happens.
            if (getString(R.string.rename).equals(webData.getRightBtnText())) {
                // 显示重命名对话框
                namePicker.show(webData.getTitle());
            } else if (webData.getTitleClickListener() != null) {
                webData.getTitleClickListener().onRightBtnClick(this);
            } else if (!TextUtils.isEmpty(webData.getRightBtnLoadJsFunction())) {
                mWebView.loadUrl("javascript:" + webData.getRightBtnLoadJsFunction());
            }
        }
    }

    @Override
    public void onBackPressed() {
        if (webData != null && mWebView != null) {
            // On store pages, an error page closes at once. Otherwise the page is asked through
            // the AppBridge call whether it can go back, and the activity stays open here.
            if (webData.isGeeStore()) {
                if (mWebView.getIsWebLoadingErrorPageShowing()) {
                    LogUtil.logNormalError("===如果小极商城，则使用以下判断==当前显示错误页面，直接关闭");
                    super.onBackPressed();
                } else {
                    LogUtil.logNormalError("===如果小极商城，则使用以下判断==checkJsExist===使用以下方式，判断小极商城是否可以回退");
                    mWebView.loadUrl("javascript:window.AppBridge.checkJsExist(typeof(wapStoreJump),4);");
                }
            } else if (webData.isBackCheck() && webData.getTitleClickListener() != null) {
                webData.getTitleClickListener().onLeftBtnClick(this);
            } else {
                // The activity closes only when isCanGoBack reports false; otherwise it stays
                // open.
                if (!mWebView.isCanGoBack()) {
                    super.onBackPressed();
                }
            }
        } else {
            super.onBackPressed();
        }
    }

    // CynoTo Webview Dialog ............................... start.
    @Override
    public void onBuildDown(int id, BaseDialogFragment.Builder builder, DialogFragment dialogFragment) {
        //记录当前弹出的DialogFragment
        this.mDialogFragment = dialogFragment;
        //这里将我们想要的控件选出出来
        switch (id) {
            // Dialog id 2 is the rename dialog. Its input allows 1 to 30 characters and starts
            // filled with the current title, with focus.
            case 2:
                //数据初始化
                DialogTextInputView1 inputView = (DialogTextInputView1) builder.getCustomView().findViewById(R.id.dialog_text_input_view);
                //设置输入框的最大和最小字符
                inputView.setInputLimit(1, 30);
                mDialogEditText = inputView.getDeditInputView();
                //初始化为当前标题
                if (webData != null) {
                    mDialogEditText.setText(webData.getTitle());
                    mDialogEditText.setRequestFocus();
                }
                break;
        }
    }

    @Override
    public void onPositiveButtonClicked(int id) {
        switch (id) {
            case REQUEST_CODE_LOGIN:
                // Id 1 resets the smart-device binding flag and closes the page.
                WebViewUtil.initIsSmartDeviceBinding();
                finish();
                break;
            case REQUEST_CODE_REGIST:
                // Id 2 renames with the trimmed text; blank input shows an error instead.
                String tmpName = mDialogEditText.getText().toString().trim();
                if (webData != null && !TextUtils.isEmpty(tmpName)) {
                    presenter.renameIotDevice(webData.getRid(), webData.getIotId(), tmpName);
                } else {
                    showErrorMsg(R.string.rename_cannot_null);
                }
                break;
        }
    }


    //CynoTo Webview Dialog ............................... end.


    @Override
    protected void onDestroy() {
        UMShareAPI.get(this).release();
        LogUtil.logNormalError("===CommonWebViewActivity===清空WebView数据，并且销毁===");
        // The web view is detached from its parent before it is destroyed, and the share SDK is
        // released before the base teardown.
        mRootLayout.removeView(mWebView);
        mWebView.onDestroy();
        super.onDestroy();
    }
}
