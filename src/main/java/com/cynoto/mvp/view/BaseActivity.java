/*
 * Base activity for the MVP screens. onCreate locks portrait, records the locale, reads intent
 * data, and builds the screen in a fixed order: content view inside the shared title-bar layout,
 * title bar, subclass views and listeners, presenter, local data, then the translucent status bar.
 * Only after that does it call the presenter's onCreate. Lifecycle callbacks forward to the
 * presenter and to MobclickAgent analytics. The canShowDailog flag is raised on attach and resume
 * and cleared on pause and state save, and it gates the loading view and toasts. New-message
 * dialogs route their answer back to the presenter through a request code.
 */
package com.cynoto.mvp.view;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.cynoto.R;
import com.cynoto.domain.model.AppUpgadeInfo;
import com.cynoto.domain.model.pushmsg.Message;
import com.cynoto.mvp.presenter.BasePresenter;
import com.cynoto.support.dialog.fragment.SimpleDialogFragment;
import com.cynoto.support.dialog.iface.IMessageListener;
import com.cynoto.support.log.LogUtil;
import com.cynoto.support.uitl.SystemBarTintManager;
import com.cynoto.support.uitl.ToastUtil;
import com.cynoto.ui.app.AppForceUpgradeActivity;
import com.cynoto.gee.mvp.view.widget.CommonTitleBar;
import com.cynoto.gee.mvp.view.widget.DynamicLoadingView;
import com.umeng.analytics.MobclickAgent;

import java.util.Locale;

import me.imid.swipebacklayout.lib.app.SwipeBackActivity;

/**
 * Activity基类
 */
public abstract class BaseActivity<T extends BasePresenter> extends SwipeBackActivity implements IBaseView, View.OnClickListener, CommonTitleBar.OnTitleBarClickLeftListener, CommonTitleBar.OnTitleBarClickRightListener, IMessageListener {
    // 标题栏
    protected CommonTitleBar titleBar;
    /**
     * Expected to be set by initPresenter; every lifecycle forward and onGetNewMessage checks for
     * null, so an activity without a presenter just skips those calls.
     */
    protected T presenter;
    /**
     * Captured from the resource configuration at the start of onCreate; changeLanguage does not
     * update this field.
     */
    protected Locale language;
    /*
     * 标识当前Activity是否将要出现或者已经显示，为false时不显示loading、提示等UI视图.
     */
    protected boolean canShowDailog = false;


    /**
     * With the base title bar, returning 0 shows only the shared activity_base layout; without it,
     * the id is passed straight to setContentView.
     */
    protected abstract int loadViewLayout(); // 加载布局

    protected abstract void initView(); // 初始化布局

    protected abstract void initListener(); // 初始化监听事件

    protected abstract void initLocalData(); // 初始化本地数据

    /**
     * Runs before any view is built, so extras read here are available to initView and
     * initLocalData.
     */
    protected void initIntentDatas() {
    }

    protected void getLocale() {
        language = getResources().getConfiguration().locale;// 系统语言环境
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 固定竖屏
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // 获取当前的语言环境
        getLocale();
        openStrictMode();
        /** 初始Intent获取的数据 */
        initIntentDatas();
        // init 初始化操作
        init();
        // Runs after all of init, so the presenter's onCreate sees the views, listeners and local
        // data already set up.
        if (presenter != null) {
            presenter.onCreate();
        }
    }

    /**
     * The content view must exist before findViewById in initTitleBar and initView.
     * initTitleBarStatus runs last because getRootView needs the inflated layout. The presenter is
     * built only after views and listeners exist.
     */
    private void init() {
        initContentView();
        initTitleBar();
        initView(); // 需要在此处调用初始化视图
        initListener();// 初始化监听器
        initPresenter(); // 需要在此处调用
        initLocalData();// 需要在此处调用
        initTitleBarStatus();
    }

    private void openStrictMode() {
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Runs after onCreate has finished init, so initBaseProperty can rely on the built views;
        // from here tips and loading are allowed.
        this.canShowDailog = true;
        initBaseProperty();
    }

    private void initContentView() {
        if (isUseBaseTitleBar()) {
            setContentView(R.layout.activity_base);
            RelativeLayout contentContainer = (RelativeLayout) findViewById(R.id.rl_gee_content_container);
            // loadViewLayout is called twice here, so it should return the same id each time; the
            // subclass layout becomes a child of rl_gee_content_container.
            if (loadViewLayout() != 0) {
                LayoutInflater.from(this).inflate(loadViewLayout(), contentContainer);
            }
        } else {
            setContentView(loadViewLayout());
        }
    }

    /**
     * 初始化标题栏
     */
    protected void initTitleBar() {
        // When a subclass returns false, titleBar stays null and setTitle and setTitleRightText
        // become no-ops.
        if (isUseBaseTitleBar()) {
            titleBar = (CommonTitleBar) findViewById(R.id.nav);
            if (null != titleBar) {
                titleBar.setOnClickLeftListener(this);
                titleBar.setOnClickRightListener(this);
            }
        }
    }

    protected boolean isUseBaseTitleBar() {
        return true;
    }

    /*
     * init mPresenter and option into mPresenter
     */
    protected void initPresenter() {
    }

    @Override
    public void bindPresenter() {
        // Only rebuilds the presenter; it does not call the presenter's onCreate again.
        initPresenter();
    }

    /**
     * 点击标题栏左边返回操作入口
     */
    public void onClickLeftBackBtn() {
        onBackPressed();
    }

    /**
     * 点击标题栏右边操作入口
     */
    public void onClickRightBtn() {
    }

    /*
     * init base Property
     */
    protected void initBaseProperty() {
    }

    @Override
    public void onClick(View v) {
    }


    protected void initTitleBarStatus() {
        // Applies only from API 19 (KITKAT) on, and only while isUseTransStatusBar is true;
        // otherwise every status-bar hook below is ignored.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && isUseTransStatusBar()) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            if(isUseNavigaBar()){
                window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            }
            // create our manager instance after the content view is set
            SystemBarTintManager tintManager = new SystemBarTintManager(this);
            // enable status bar tint
            tintManager.setStatusBarTintEnabled(isStatusBarTintEnabled());

            // set a custom tint color for all system bars
            tintManager.setStatusBarTintResource(statusBarTintColor());

            // getRootView is the first child of android.R.id.content, which with the base title
            // bar is the root of activity_base.
            getRootView().setFitsSystemWindows(isFitsSystemWindows());
        }
    }
    /**
     * 是否设置底部底部导航栏
     */
    protected boolean isUseNavigaBar(){
        return false;
    }

    /**
     * 是否使用透明状态栏
     */
    protected boolean isUseTransStatusBar(){
        return true;
    }
    /**
     * 是否显示沉浸式状态栏,系统处理功能有两种方式：
     *1.首先需要设置透明状态栏
     *2.布局内容预留系统栏空间。
     *  2.1使用 android：fitsSystemWindows=true 来进行系统处理，预留系统栏的空间；
     * 2.2.利用插件SystemBarTintManager.java，手动给StatusBar一个背景颜色，用以弥补标题栏的位置空档。
     */
    protected boolean isStatusBarTintEnabled(){
        return true;
    }

    /**
     * 设置状态栏背景颜色
     */
    protected int statusBarTintColor(){
        return R.color.bg_nav_default;
    }

    protected boolean isFitsSystemWindows(){
        return true;
    }


    /**
     * 获取Activity最顶层的布局（控制配置沉浸式状态栏时候用到）
     */
    public ViewGroup getRootView() {
        // Casts the first content child to ViewGroup, so the layout's root must be a ViewGroup.
        return (ViewGroup) ((ViewGroup) this.findViewById(android.R.id.content)).getChildAt(0);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Cleared before the presenter pauses, so any tip or loading the presenter requests while
        // pausing is dropped.
        this.canShowDailog = false;
        if (null != presenter) {
            presenter.onPause();
        }
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        this.canShowDailog = true;
        if (null != presenter) {
            presenter.onResume();
        }
        // The page name is the concrete subclass's simple name, e.g. a subclass LoginActivity is
        // reported as "LoginActivity".
        MobclickAgent.onPageStart(this.getClass().getSimpleName());
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onDestroy() {
        if (null != presenter) {
            // The presenter is torn down before the platform's onDestroy runs.
            presenter.onDestroy();
        }
        super.onDestroy();
        MobclickAgent.onPageEnd(this.getClass().getSimpleName());
    }

    /**
     * 设置标题栏 - 中间部分内容
     */
    @Override
    public void setTitle(String title) {
        if (null != titleBar) {
            titleBar.setTitle(title);
        }
    }

    @Override
    public void setTitle(int titleResId) {
        // A resource id of 0 is ignored instead of being passed to the title bar.
        if (null != titleBar && titleResId != 0) {
            titleBar.setTitle(titleResId);
        }
    }

    /**
     * 设置标题栏 - 右边部分内容
     */
    public void setTitleRightText(int titleResId) {
        if (null != titleBar) {
            titleBar.setRightBtnText(titleResId);
        }
    }

    public void setTitleRightText(String titleResId) {
        if (null != titleBar) {
            titleBar.setRightBtnText(titleResId);
        }
    }

    @Override
    public void showLoading() {
        showLoading(false);
    }

    public void showLoading(boolean bellow) {
        // Shows nothing while finishing or hidden. Because loadingView is checked under the
        // activity's lock, a second call while one is shown is a no-op; bellow is true when a
        // fragment asks.
        if (!isFinishing() && canShowDailog) {
            synchronized (this){
                if(loadingView == null ){
                    loadingView = DynamicLoadingView.newInstance();
                    loadingView.showLoading(this, bellow);
                }
            }

        }
    }

    @Override
    public void dismissLoading() {
        // Not gated by canShowDailog, so a loading view shown before onPause can still be removed
        // afterwards. If removeLoading throws, loadingView keeps its value and later showLoading
        // calls do nothing.
        if (!isFinishing()) {
            synchronized (this){
                if(loadingView != null ){
                    try {
                        loadingView.removeLoading();
                        loadingView = null;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }
    /**
     * Non-null exactly while a loading view created by showLoading has not yet been removed.
     */
    DynamicLoadingView loadingView;

    @Override
    public void showSuccessTip(String msg) {
        // Tips are silently dropped while canShowDailog is false, i.e. before attach, after pause
        // or after a state save.
        if(canShowDailog){
            ToastUtil.showSuccessMsg(msg);
        }

    }

    @Override
    public void showSuccessTip(int msgResId) {
        if(canShowDailog){
            ToastUtil.showSuccessMsg(msgResId);
        }
    }

    @Override
    public void showErrorTip(String msg) {
        if(canShowDailog){
            ToastUtil.showErrorMsg(msg);
        }
    }

    @Override
    public void showErrorTip(int msgResId) {
        if(canShowDailog){
            ToastUtil.showErrorMsg(msgResId);
        }
    }

    @Override
    public void destroyView() {
        finish();
    }

    /**
     * Tags the new-message dialog so onGetNewMessage can tell its answer apart from other dialogs.
     */
    private final int DIALOG_REQUEST_CODE_NEW_MESSAGE = 0x111;
    private Message mDialogMessage;

    @Override
    public void showNewMesageTip(Message message) {
        // Kept for onGetNewMessage; a second tip before the first is answered replaces it, so only
        // the latest message is handed out.
        mDialogMessage = message;
        SimpleDialogFragment.createBuilder(this).setTitle(message.getContent()).setPositiveButtonText(R.string.check).setNegativeButtonText(R.string.ignore).setRequestCode(DIALOG_REQUEST_CODE_NEW_MESSAGE).setNotifyGetNewMessage(true).show();
        LogUtil.logNormalError("======BaseActivity=====showNewMesageTip======");
    }

    @Override
    public Context getActivityContext() {
        return BaseActivity.this;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // After state is saved, dialogs and toasts are suppressed until onResume raises the flag
        // again.
        this.canShowDailog = false;
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    public void onGetNewMessage(int requestCode) {
        // Only the new-message request code reaches the presenter; any other code is ignored.
        switch (requestCode) {
            case DIALOG_REQUEST_CODE_NEW_MESSAGE:
                if (presenter != null)
                    presenter.handOutMessage(mDialogMessage);
                break;

            default:
                break;
        }
    }

    /**
     * Rewrites the locale of this activity's resources in place; views already inflated keep their
     * text, and only resources loaded afterwards use the new locale.
     */
    public void changeLanguage(Locale language) {
        Resources resources = getResources();// 获得res对象
        DisplayMetrics dm = resources.getDisplayMetrics();// 获得屏幕参数：主要是分辨率，像素等。
        Configuration config = resources.getConfiguration();// 获得设置对象
        config.locale = language; // 本地语言设置成
        resources.updateConfiguration(config, dm);
    }
    @Override
    public void showForceUpgradeApp(AppUpgadeInfo upgadeInfo) {
        // A null info is ignored; otherwise it travels to AppForceUpgradeActivity under the extra
        // key "upgrad_app".
        if(upgadeInfo!=null){
            Intent appUpgradeIntent = new Intent(this, AppForceUpgradeActivity.class);
            appUpgradeIntent.putExtra("upgrad_app", upgadeInfo);
            startActivity(appUpgradeIntent);
        }
    }
}
