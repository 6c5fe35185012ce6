/*
 * Base activity for screens driven by an injected presenter. onCreate runs a fixed setup order:
 * subclass injection, binding to the presenter, intent data, content view, title bar, view
 * binding, view data and listeners. onResume, onAttachedToWindow and onPause keep a visibility
 * flag that gates the loading indicator and the toasts. Presenter lifecycle calls are forwarded:
 * resume on every resume except the first, pause, and unbind on destroy. A push message is shown
 * as a dialog, and its confirmation comes back through onGetNewMessage to the presenter.
 */
package com.cynoto.gee.mvp.view.common;

import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.cynoto.GeeApplication;
import com.cynoto.R;
import com.cynoto.domain.model.inter.ConnDevice;
import com.cynoto.domain.model.pushmsg.Message;
import com.cynoto.gee.app.analysis.AnalysisHelper;
import com.cynoto.gee.di.component.ActivityComponent;
import com.cynoto.gee.di.component.ApplicationComponent;
import com.cynoto.gee.di.component.DaggerActivityComponent;
import com.cynoto.gee.mvp.presenter.common.BasePresenter;
import com.cynoto.gee.mvp.view.navigator.Navigator;
import com.cynoto.gee.mvp.view.web.WebLoader;
import com.cynoto.gee.mvp.view.widget.CommonTitleBar;
import com.cynoto.gee.mvp.view.widget.DynamicLoadingView;
import com.cynoto.support.dialog.fragment.SimpleDialogFragment;
import com.cynoto.support.dialog.iface.IMessageListener;
import com.cynoto.support.parallaxbacklayout.ParallaxBack;
import com.cynoto.support.parallaxbacklayout.ParallaxHelper;
import com.cynoto.support.uitl.SystemBarTintManager;
import com.cynoto.support.uitl.ToastUtil;

import javax.inject.Inject;

@ParallaxBack(edge = ParallaxBack.Edge.LEFT, layout = ParallaxBack.Layout.PARALLAX)
public abstract class BaseActivity<P extends BasePresenter> extends FragmentActivity implements IBaseView, View.OnClickListener, CommonTitleBar.OnTitleBarClickLeftListener, CommonTitleBar.OnTitleBarClickRightListener,IMessageListener {

    /**
     * Set true by onResume and onAttachedToWindow and false by onPause. While false, showLoading
     * and the toast methods do nothing.
     */
    private boolean isViewVisible = false;

    /**
     * Filled by the subclass in initInject. attachView2Presenter and exeLogout call it without a
     * null check, while the other callers check.
     */
    @Inject
    protected P presenter;

    /**
     * Turns the edge-swipe back gesture, set up by the class annotation, on or off for this
     * activity.
     */
    public void setSwipeBackEnable(boolean enable) {
        if (enable) {
            ParallaxHelper.enableParallaxBack(this);
        } else {
            ParallaxHelper.disableParallaxBack(this);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    private void init() {
        // Injection must come first because attachView2Presenter calls bindView on the presenter
        // directly. initTitleBar and initView run after initContentView because they look up views
        // in the inflated layout.
        initInject();
        attachView2Presenter();
        initIntentData();
        initContentView();
        initTitleBar();
        initView();
        initViewData();
        initListener();
    }

    @Override
    protected void onResume() {
        super.onResume();
        isViewVisible = true;
        AnalysisHelper.onResume(this);
        if(presenter != null) {
            presenter.setViewVisible(true);
        }
        // The first resume after creation does not forward onResume to the presenter; every later
        // resume does.
        if(isFirstOnResume) {
            isFirstOnResume = false;
        } else {
            if(presenter != null) {
                presenter.onResume();
            }
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Marks the view visible and runs the subclass's preset-data hook once the window is
        // attached.
        isViewVisible = true;
        initPresetData();
    }

    @Override
    protected void onPause() {
        super.onPause();
        isViewVisible = false;
        if(presenter != null) {
            presenter.onPause();
        }
        AnalysisHelper.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(presenter != null) {
            presenter.unbindView();
        }
        // Removes the view bindings that initView made.
        ButterKnife.unbind(this);
    }

    /**
     * Builds a new ActivityComponent on each call from the application-wide component, for
     * subclasses to use in initInject.
     */
    protected ActivityComponent getActivityComponent() {
        return DaggerActivityComponent.builder().applicationComponent(getApplicationComponent()).build();
    }

    private ApplicationComponent getApplicationComponent() {
        return GeeApplication.getInstance().getApplicationComponent();
    }

    private void attachView2Presenter() {
        presenter.bindView(this);
    }

    protected abstract void initInject();

    protected abstract void initIntentData();

    protected abstract int loadViewLayout();

    private void initContentView() {
        // With the base title bar, activity_base becomes the content view and the subclass layout
        // is inflated into its container. A layout id of 0 leaves only the base layout, or sets no
        // content view at all when the base title bar is off.
        if(isUseBaseTitleBar()) {
            setContentView(R.layout.activity_base);
            RelativeLayout contentContainer = (RelativeLayout)findViewById(R.id.rl_gee_content_container);
            if(loadViewLayout() != 0) {
                LayoutInflater.from(this).inflate(loadViewLayout(), contentContainer);
            }
        } else {
            if(loadViewLayout() != 0) {
                setContentView(loadViewLayout());
            }
        }
    }

    @Deprecated
    protected void initTitleBarStatus() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            if(isUseTransStatusBar()) {
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                SystemBarTintManager tintManager = new SystemBarTintManager(this);
                tintManager.setStatusBarTintEnabled(true);
                tintManager.setStatusBarTintResource(statusBarTintColor());
                getRootView().setFitsSystemWindows(true);
            }

        }
    }

    @Deprecated
    protected boolean isUseTransStatusBar() {
        return true;
    }

    @Deprecated
    protected int statusBarTintColor() {
        return R.color.bg_nav_default;
    }

    protected CommonTitleBar titleBar;
    /**
     * The nav view comes from activity_base, so titleBar stays null when the base title bar is
     * off, and then the title setters below do nothing.
     */
    protected void initTitleBar() {
        if(isUseBaseTitleBar()) {
            titleBar = (CommonTitleBar)findViewById(R.id.nav);
            if(titleBar != null) {
                titleBar.setOnClickLeftListener(this);
                titleBar.setOnClickRightListener(this);
            }
        }
    }

    protected void initView() {
        ButterKnife.bind(this);
    }

    protected abstract void initViewData();

    protected abstract void initListener();

    protected abstract void initPresetData();


    @Override
    public void onClick(View v) {

    }

    @Override
    public void onClickLeftBackBtn() {
        onBackPressed();
    }

    @Override
    public void onClickRightBtn() {

    }

    /**
     * @desc 是否使用GEE自定义的BaseTitleBar
     **/
    protected boolean isUseBaseTitleBar() {
        return true;
    }

    /**
     * @desc Get RootView
     **/
    public ViewGroup getRootView() {
        // Returns the first child of the content frame: the activity_base root, or the subclass
        // layout's root when the base title bar is off.
        return (ViewGroup) ((ViewGroup) this.findViewById(android.R.id.content)).getChildAt(0);
    }

    public void setTitle(String title) {
        if(titleBar != null) {
            titleBar.setTitle(title);
        }
    }

    @Override
    public void setTitle(int titleResId) {
        if(titleBar != null) {
            // A resource id of 0 is ignored and the current title is kept.
            if(titleResId != 0) {
                titleBar.setTitle(titleResId);
            }
        }
    }

    public void setTitleRightText(int titleResId) {
        if(titleBar != null) {
            titleBar.setRightBtnText(titleResId);
        }
    }

    public void setTitleRightText(String title) {
        if(titleBar != null) {
            titleBar.setRightBtnText(title);
        }
    }

    /**
     * Request code that tags the push-message dialog, so onGetNewMessage can tell its confirmation
     * apart from other dialogs.
     */
    private final int DIALOG_REQUEST_CODE_NEW_MESSAGE = 0xff;
    /**
     * Holds the message of the last shown push dialog. A newer push replaces it, so a confirmation
     * always hands over the latest message.
     */
    private Message mDialogMessage;
    @Override
    public void onGetNewMessage(int requestCode) {
        // Any other request code is ignored.
        switch (requestCode) {
            case DIALOG_REQUEST_CODE_NEW_MESSAGE:
                if(presenter != null) {
                    presenter.handlePushMsg(mDialogMessage);
                }
                break;
        }
    }

    /**
     * Loading View 相关
     **/
    private DynamicLoadingView loadingView;
    @Override
    public void closeView() {
        finish();
    }

    protected void showLoading(String msg, boolean isShowBelowTitleBar) {
        // Shown only while the activity is not finishing and is visible. One DynamicLoadingView is
        // created lazily and reused until dismissLoading clears it.
        if(!isFinishing() && isViewVisible) {
            synchronized (this) {
                if(loadingView == null) {
                    loadingView = DynamicLoadingView.newInstance();
                }
                loadingView.showLoading(this, isShowBelowTitleBar);
            }
        }
    }

    @Override
    public void showLoading() {
        showLoading("", false);
    }

    @Override
    public void showLoading(String msg) {
        showLoading(msg, false);
    }

    @Override
    public void dismissLoading() {
        // Not gated on visibility, so a loading view shown before onPause can still be removed.
        if (!isFinishing()) {
            synchronized (this) {
                if (loadingView != null) {
                    try {
                        loadingView.removeLoading();
                        // The field is cleared only after a successful removal, so the next
                        // showLoading builds a new instance. If removal throws, the old instance
                        // is kept.
                        loadingView = null;
                    } catch(Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }
    /**
     * Toast Message 相关
     **/
    @Override
    public void showSuccessMsg(String msg) {
        // While the activity is not visible, messages are dropped, not queued.
        if(isViewVisible) {
            ToastUtil.showSuccessMsg(msg);
        }
    }

    @Override
    public void showSuccessMsg(int msgResId) {
        if(isViewVisible) {
            ToastUtil.showSuccessMsg(msgResId);
        }
    }

    @Override
    public void showErrorMsg(String msg) {
        if(isViewVisible) {
            ToastUtil.showErrorMsg(msg);
        }
    }

    @Override
    public void showErrorMsg(int msgResId) {
        if(isViewVisible) {
            ToastUtil.showErrorMsg(msgResId);
        }
    }

    @Override
    public void showNetworkError() {
        if(isViewVisible) {
            showErrorMsg(R.string.network_error);
        }
    }

    @Override
    public void showErrorMsgCannotOperateRouter() {
        showErrorMsg(R.string.msg_center_no_permission);
    }

    @Override
    public void showErrorMsgRouterOffline(String robotName) {
        // Inserts the robot name into the localized "router offline" template before showing it as
        // an error toast.
        String msg = String.format(getString(R.string.no_router_or_not_online), robotName);
        showErrorMsg(msg);
    }

    @Override
    public void showErrorMsgNeedLoginAgain() {
        showErrorMsg(R.string.need_login);
    }
    @Override
    public void showErrorMsgIotOffline() {
        showErrorMsg(R.string.device_offline);
    }

    /**
     * Dialog 相关
     **/
    @Override
    public void showDialogMsg(String title, String msg) {
    }

    @Override
    public void showPushMsg(Message message) {
            // Shown regardless of the visibility flag. Confirming the dialog leads to
            // onGetNewMessage, which hands the stored message to the presenter.
            mDialogMessage = message;
            SimpleDialogFragment
                    .createBuilder(this)
                    .setTitle(message.getContent())
                    .setPositiveButtonText(R.string.check)
                    .setNegativeButtonText(R.string.ignore)
                    .setRequestCode(DIALOG_REQUEST_CODE_NEW_MESSAGE)
                    .setNotifyGetNewMessage(true)
                    .show();
    }

    @Override
    public void jump2MessageDetailPage(Message message) {
        Navigator.dispatchMessageRedirect(this, message);
    }

    @Override
    public void jump2IotControlPage(String bizId, ConnDevice device) {
        WebLoader.loadSmartHomeDeviceControl(this, bizId, device, false);
    }

    @Override
    public void exeLogout() {
        // Hands logout to the presenter, which it assumes is already set.
        presenter.exeLogout();
    }

    @Override
    public void notifyJump2LoginPage() {
        // Opens the login screen and closes this activity. The telNo variant below leaves this
        // activity open.
        Navigator.login(this, null);
        finish();
    }

    @Override
    public void notifyJump2LoginPage(String telNo) {
        Navigator.login(this, null, telNo);
    }

    @Override
    public void routerNeedAuth(String rid) {
        // Router authorization is delegated to the presenter when one is present.
        if(presenter != null) {
            presenter.authRouter(rid);
        }
    }

    /**
     * Cleared by the first onResume so that only later resumes reach presenter.onResume.
     */
    private boolean isFirstOnResume = true;
}
