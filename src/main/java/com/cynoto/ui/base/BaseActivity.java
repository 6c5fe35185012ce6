package com.cynoto.ui.base;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build.VERSION;
import android.os.Build.VERSION_CODES;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.cynoto.Gl;
import com.cynoto.R;
import com.cynoto.app.views.AlertDialogHelper;
import com.cynoto.model.UserSession;
import com.cynoto.model.api.ActivityTracker;
import com.cynoto.model.router.Router;
import com.cynoto.presenter.navigation.Navigator;
import com.cynoto.support.uitl.ToastUtil;
import com.umeng.analytics.MobclickAgent;

import me.imid.swipebacklayout.lib.app.SwipeBackActivity;

/**
 * @note 旧版页面的基类。
 * Each screen overrides the hooks under its own names; every name of a kind is called, in this
 * order, from onCreate: window flags, params, layout, status bar tint, views, data, listeners,
 * extras, requests, redraw, post-init. Views are looked up before initData (which may use or
 * inject them) and listeners come after data, because a screen may create in initData the views
 * or adapters that its listeners are set on. Requests go out once the screen is wired, and the
 * post-init hooks run last.
 */
public class BaseActivity extends SwipeBackActivity implements View.OnClickListener,
        ActivityTracker.ApiCallback, Router.RouterListener {

    /** 主线程 Handler，子类投递延时任务用 */
    protected Handler handler = new Handler(Looper.getMainLooper());

    /** Set from the "isback" extra: back leaves to the main screen instead of the previous one. */
    private boolean backToMain;

    /** Opened from a notification, where no main screen may be below it. */
    private boolean fromNotification;

    private ProgressDialog progressDialog;

    private final BroadcastReceiver statusReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            onUserStatusChanged();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Gl.getInstance().getActivities().add(this);
        // Window features and flags must be set before any content view.
        applyWindowFlags();
        setSwipeBackEnable(isSwipeEnabled());

        initParams();
        initPreData();
        onPrepare();

        setLayout();
        initLayout();
        setContentLayout();
        setupLayout();
        setupContentView();
        initContentView();
        loadContentView();
        initContent();
        applyStatusBar();

        initView();
        initViews();
        bindViews();
        findViews();
        initTitle();

        initData();

        bindListeners();
        initListeners();
        setListeners();
        initListener();
        initEvents();
        initEvent();

        initExtra();
        initExtras();
        onExtra();

        loadAll();

        refreshView();
        refreshStatus();
        updateView();
        updateViews();
        refreshWifiState();

        onSetup();
        onSetupEmpty();
        initViewState();
        initOther();
        onInitDone();
        onPostInit();

        LocalBroadcastManager.getInstance(this).registerReceiver(statusReceiver,
                new IntentFilter("user_status_changed"));
    }

    private void applyWindowFlags() {
        if (isTitleHidden()) {
            requestWindowFeature(Window.FEATURE_NO_TITLE);
        }
        if (isFullScreen()) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        if (isImeAdjusting()) {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }
        if (isImeVisible()) {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE
                    | (isImeAdjusting() ? WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE : 0));
        }
    }

    /**
     * Runs after the layout hooks, so the content root exists. Its drawing cache is kept, because
     * the screens' dialogs take it as their background.
     */
    private void applyStatusBar() {
        View root = getContentRootView();
        if (root == null) {
            return;
        }
        root.setDrawingCacheEnabled(true);
        if (isImmersive() && VERSION.SDK_INT >= VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            StatusBarHelper helper = new StatusBarHelper(this);
            helper.setStatusBarTintEnabled(true);
            helper.setStatusBarTintResource(getThemeColor());
            root.setFitsSystemWindows(true);
        }
    }

    /** The request hooks, also sent again after a login change on auto-refreshing screens. */
    private void loadAll() {
        loadData();
        requestData();
        requestDetail();
        refreshData();
        loadQosSettings();
        loadSleepSettings();
        loadUserInfo();
    }

    private void onUserStatusChanged() {
        refreshUserInfo();
        if (isNeedAutoRefresh()) {
            loadAll();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        onStartHook();
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(getClass().getSimpleName());
        MobclickAgent.onResume(this);
        onPageResume();
        if ((isNeedLogin() || isLoginRequired()) && !UserSession.getInstance().isLoggedIn()) {
            navigateToLogin();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(getClass().getSimpleName());
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onStop() {
        onStopHook();
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        dismissLoading();
        releaseResources();
        releaseData();
        release();
        onCleanup();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(statusReceiver);
        Gl.getInstance().getActivities().remove(this);
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        onViewClick(v);
        handleClick(v);
        onViewClicked(v);
        onClickView(v);
    }

    @Override
    public void onBackPressed() {
        if (!isBackEnabled() || !shouldShowBack()) {
            return;
        }
        if (backToMain || fromNotification) {
            navigateHome();
            return;
        }
        super.onBackPressed();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return shouldShowMenu() && super.onCreateOptionsMenu(menu);
    }

    // ---- hooks: params, layout, views, data, listeners, extras ----
    protected void initParams() {}
    protected void initPreData() {}
    protected void onPrepare() {}

    protected void setLayout() {}
    protected void initLayout() {}
    protected void setContentLayout() {}
    protected void setupLayout() {}
    protected void setupContentView() {}
    protected void initContentView() {}
    protected void loadContentView() {}
    protected void initContent() {}

    protected void initView() {}
    protected void initViews() {}
    protected void bindViews() {}
    protected void findViews() {}
    protected void initTitle() {}

    protected void initData() {}

    protected void bindListeners() {}
    protected void initListeners() {}
    protected void setListeners() {}
    protected void initListener() {}
    protected void initEvents() {}
    protected void initEvent() {}

    protected void initExtra() {}
    protected void initExtras() {}
    protected void onExtra() {}

    // ---- hooks: requests, redraw, post-init ----
    protected void loadData() {}
    protected void requestData() {}
    protected void requestDetail() {}
    protected void refreshData() {}
    protected void loadQosSettings() {}
    protected void loadSleepSettings() {}
    protected void loadUserInfo() {}

    protected void refreshView() {}
    protected void refreshStatus() {}
    protected void updateView() {}
    protected void updateViews() {}
    protected void refreshWifiState() {}

    protected void onSetup() {}
    protected void onSetupEmpty() {}
    protected void initViewState() {}
    protected void initOther() {}
    protected void onInitDone() {}
    protected void onPostInit() {}

    /** Redraws the user's name and avatar; called when the login state changes. */
    protected void refreshUserInfo() {}

    // ---- hooks: clicks, lifecycle ----
    protected void onViewClick(View v) {}
    protected void handleClick(View v) {}
    protected void onViewClicked(View v) {}
    protected void onClickView(View v) {}

    protected void onPageResume() {}
    protected void onStartHook() {}
    protected void onStopHook() {}
    protected void releaseResources() {}
    protected void releaseData() {}
    protected void release() {}
    protected void onCleanup() {}
    protected void onLoginCancelHook() {}

    // ---- flags ----
    public boolean isSwipeEnabled() {
        return false;
    }

    /** Tints the status bar with getThemeColor. */
    public boolean isImmersive() {
        return true;
    }

    protected int getStatusBarColor() {
        return R.color.nav_background_color;
    }

    protected int getThemeColor() {
        return getStatusBarColor();
    }

    public boolean isTitleHidden() {
        return !(isActionBarVisible() && isTitleBarEnabled() && isTitleBarVisible() && isNavigationVisible());
    }

    public boolean isActionBarVisible() {
        return false;
    }

    public boolean isTitleBarEnabled() {
        return true;
    }

    public boolean isTitleBarVisible() {
        return true;
    }

    public boolean isNavigationVisible() {
        return true;
    }

    public boolean isFullScreen() {
        return false;
    }

    public boolean isImeAdjusting() {
        return false;
    }

    public boolean isImeVisible() {
        return false;
    }

    /** False keeps the back key from closing the screen. */
    public boolean isBackEnabled() {
        return true;
    }

    public boolean shouldShowBack() {
        return true;
    }

    public boolean shouldShowMenu() {
        return true;
    }

    /** A screen that needs a login sends a logged-out user to the login screen on resume. */
    public boolean isNeedLogin() {
        return false;
    }

    public boolean isLoginRequired() {
        return false;
    }

    /** Sends the screen's requests again when the login state changes. */
    public boolean isNeedAutoRefresh() {
        return true;
    }

    public boolean isRouterLoggedIn() {
        return UserSession.getInstance().isRouterConnected();
    }

    // ---- loading ----
    public void showLoading() {
        showLoading(null);
    }

    /** A null message shows the default loading text. Ignored once the screen is finishing. */
    public void showLoading(String msg) {
        if (isFinishing()) {
            return;
        }
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setCanceledOnTouchOutside(false);
        }
        progressDialog.setMessage(TextUtils.isEmpty(msg) ? getString(R.string.e1ui_loading) : msg);
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    public void showProgress(String msg) {
        showLoading(msg);
    }

    public void showProgressDialog(String msg) {
        showLoading(msg);
    }

    public void showLoadingDialog(String msg) {
        showLoading(msg);
    }

    public void showMessage(String msg) {
        showLoading(msg);
    }

    /** A plain toast. */
    public void showToast(String msg) {
        ToastUtil.show(this, msg, 0, ToastUtil.ToastType.NORMAL);
    }

    public void setLoading(boolean loading) {
        if (loading) {
            showLoading(null);
        } else {
            dismissLoading();
        }
    }

    public void dismissLoading() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    public void dismissLoadingDialog() {
        dismissLoading();
    }

    public void dismissProgress() {
        dismissLoading();
    }

    public void dismissProgressDialog() {
        dismissLoading();
    }

    public void hideLoading() {
        dismissLoading();
    }

    public void hideProgress() {
        dismissLoading();
    }

    // ---- root view, for the dialogs' background ----
    public View getContentRootView() {
        return ((ViewGroup) findViewById(android.R.id.content)).getChildAt(0);
    }

    public View getContentRoot() {
        return getContentRootView();
    }

    public View getContentLayout() {
        return getContentRootView();
    }

    public View getContentView() {
        return getContentRootView();
    }

    public View getRootContentView() {
        return getContentRootView();
    }

    public View getRootLayout() {
        return getContentRootView();
    }

    public View getRootView() {
        return getContentRootView();
    }

    public View getScreenView() {
        return getContentRootView();
    }

    // ---- navigation ----
    public void setIsBack(boolean back) {
        backToMain = back;
    }

    public void setBackToMain(boolean back) {
        backToMain = back;
    }

    public void setFromBack(boolean back) {
        backToMain = back;
    }

    public boolean isBackToMain() {
        return backToMain;
    }

    public boolean isFromHome() {
        return backToMain;
    }

    public boolean isLoginPage() {
        return backToMain;
    }

    public void setFromNotification(boolean fromNotification) {
        this.fromNotification = fromNotification;
    }

    public boolean isFromNotification() {
        return fromNotification;
    }

    /** Opens the main screen and closes this one. */
    public void navigateHome() {
        Navigator.getInstance().toMain(this);
        finish();
    }

    public void backToMain() {
        navigateHome();
    }

    public void navigateToLogin() {
        Navigator.getInstance().toLogin(this);
    }

    /** Asks the user to log in; confirming opens the login screen. */
    public void showLoginRequired() {
        AlertDialogHelper.showLoginDialog(this);
    }

    public void showLoginDialog() {
        showLoginRequired();
    }

    /** 本地模式下不支持的功能 */
    public void showUnsupportedTip() {
        ToastUtil.show(this, getString(R.string.e1ui_unsupported_in_local_mode), 0, ToastUtil.ToastType.WARN);
    }

    /** Opens the router configuration; extras may be null. */
    public void startConfigure(Bundle extras) {
        Navigator.openConfigure(this, extras);
    }

    /** Starts the router's ROM upgrade; its progress comes back through the router events. */
    public void startRomUpgrade(Router router) {
        router.upgradeRom(this, this);
    }

    // ---- router events (Router.RouterListener) under the pages' names ----
    @Override
    public void onBindResult(Router router, boolean success, String message) {
        onRouterConnectResult(router, success, message);
    }

    @Override
    public void onRouterSwitched(Router router, boolean success, String message) {
        onRouterUpdate(router, success, message);
    }

    /** The client was authorized with the router, or not. */
    public void onRouterConnectResult(Router router, boolean success, String message) {}

    /** The router became the current one, or not. */
    public void onRouterUpdate(Router router, boolean success, String message) {}
}
