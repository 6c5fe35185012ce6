/*
 * Base activity for the app's pages. onCreate builds the layout through the subclass hooks, tints
 * the status bar and registers one local broadcast receiver. That receiver routes login, push,
 * plugin, reauth and custom actions back into the page. Loading overlays are shown and hidden by
 * posting runnables to the handler from getHandler(), and isActive doubles as the guard that keeps
 * a second overlay from being queued. The page also listens for plugin installs and router bind,
 * switch, authorize and ROM upgrade results, and turns each into a loader or a toast.
 */
package com.cynoto.ui.base;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build.VERSION;
import android.os.Build.VERSION_CODES;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.LocalBroadcastManager;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;

import com.cynoto.Gl;
import com.cynoto.R;
import com.cynoto.app.LogoutService;
import com.cynoto.app.compat.MessageHelper;
import com.cynoto.support.uitl.ToastUtil;
import com.cynoto.app.views.AlertDialogHelper;
import com.cynoto.app.views.LoadingView;
import com.cynoto.presenter.navigation.Navigator;
import com.cynoto.model.AppConfig;
import com.cynoto.model.UserSession;
import com.cynoto.model.message.MessageItem;
import com.cynoto.model.stats.ActivityTracker;
import com.cynoto.model.router.PluginInfo;
import com.cynoto.model.router.Router;
import com.cynoto.model.router.RouterManager;
import com.cynoto.presenter.AppPresenter;
import com.cynoto.presenter.Presenter;
import com.cynoto.support.log.LogUtil;
import com.cynoto.support.utils.DialogUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * @note 所有Activity的基类
 */
public abstract class MvpBaseActivity extends FragmentActivity implements
        View.OnClickListener, PluginInfo.PluginInstallListener, Router.RouterListener, Router.RouterExamListener {

    protected String pageTag;
    /**
     * True only between onResume and onPause; checkNetworkError reads it so toasts appear only on
     * the visible page.
     */
    public boolean resumed;

	LoadingView loadingView = null;
    /**
     * Read by isRouterBound and onBackFromNotification; nothing in this class sets it, so it stays
     * false unless a subclass or caller changes it.
     */
    public boolean routerBound = false;
    public boolean attachedToWindow;

    protected List<Presenter> presenters = new ArrayList<Presenter>();

    /**
     * Cleared by showLoading while an overlay is pending or shown, and by onSaveInstanceState. It
     * is set again by hideLoading, onRestoreInstanceState and onResume. Any false state makes
     * showLoading a no-op.
     */
    public boolean isActive = true;

    protected boolean receiverRegistered = false;
    /**
     * Extra broadcast actions a subclass listens for, mapped to whether the full intent (true) or
     * only a bare intent with the action (false) reaches onIntentReceived; created lazily by
     * putAction.
     */
    android.support.v4.util.ArrayMap<String, Boolean> actionFilters;

    /**
     * Set when a reauth flow starts in handleReauthRequest and cleared only when the manual reauth
     * dialog is cancelled.
     */
    boolean authorizing = false;
    /**
     * Once true, showPluginInstallDialog never shows again for this activity instance, so the
     * install prompt appears at most once per page.
     */
    boolean pluginDialogShown = false;
    public boolean romDialogShown = false;

    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        // Pairs with the remove in onDestroy, so the getActivities() list holds this page from
        // creation until destruction.
        Gl.getInstance().getActivities().add(this);
        initLayout();

		// 公用初始化
        registerStatusReceiver();
	}

    /**
     * setContentView must come first so initViews can look up views and getContentView below has a
     * child to return.
     */
    private void initLayout() {
        // 初始化子类布局
        setContentView(getLayoutId());
        initViews();
        initData();
        initEvents();
        initExtras();
        // On KitKat and later the status bar is made translucent and tinted. fitsSystemWindows on
        // the layout root then pads the content so it does not draw under the bar; subclasses can
        // turn either off through the two hooks below.
        if (VERSION.SDK_INT >= VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            StatusBarHelper helper = new StatusBarHelper(this);
            helper.setStatusBarTintEnabled(shouldTintStatusBar());
            helper.setStatusBarTintResource(getTintColor());
            getContentView().setFitsSystemWindows(shouldFitSystemWindows());
        }
    }

    protected boolean shouldTintStatusBar() {
        return true;
    }

    protected int getTintColor() {
        return R.color.nav_background_color;
    }

    protected boolean shouldFitSystemWindows() {
        return true;
    }

    protected abstract void onWindowAttached();

    @Override
    public void onAttachedToWindow() {
        // Set before the super call and the hook, so onWindowAttached in a subclass already sees
        // attachedToWindow as true.
        this.attachedToWindow = true;
        super.onAttachedToWindow();
        onWindowAttached();
    }

    @Override
    public void onDetachedFromWindow() {
        this.attachedToWindow = false;
        super.onDetachedFromWindow();
    }

	protected abstract int getLayoutId();
    protected void initViews() {}
	protected abstract void initData();
	protected abstract void initEvents();
    private void initExtras(){

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // After state is saved, showLoading is ignored until onRestoreInstanceState or onResume
        // sets the flag back.
        isActive = false;
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        isActive = true;
    }

    @Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean retValue;
		switch (item.getItemId()) {
		// The action bar home/up button simply finishes the page instead of navigating to a
		// parent.
		case android.R.id.home:
			finish();
			retValue = true;
			break;
		default:
			retValue = super.onOptionsItemSelected(item);
			break;
		}
		return retValue;
	}

	@Override
	public void onClick(View v) {
        handleClick(v);
	}

    protected abstract void handleClick(View v);

	@Override
	public void onResume() {
		super.onResume();
        isActive = true;
        resumed = true;
		// The analytics page name is the concrete subclass's simple class name, so each page is
		// reported under its own name; onPause ends the same name.
		MobclickAgent.onPageStart(this.getClass().getSimpleName());
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
        super.onPause();
        resumed = false;
        MobclickAgent.onPageEnd(this.getClass().getSimpleName());
        MobclickAgent.onPause(this);
        ActivityTracker.onPause(this);
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

    @Override
    protected void onDestroy() {
        super.onDestroy();
        hideLoading();
        resumed = false;
        unregisterStatusReceiver();
        Gl.getInstance().getActivities().remove(this);
    }

    /**
     * Guarded by receiverRegistered, so repeated calls register statusReceiver only once;
     * unregisterStatusReceiver resets the flag.
     */
    private synchronized void registerStatusReceiver() {
        if (!receiverRegistered) {
            receiverRegistered = true;
            IntentFilter filter = new IntentFilter();
            // The login, plugin, push and reauth actions are only listened for when needsLogin()
            // holds or the page is a login page; back_from_notification is always registered.
            if (needsLogin() || isLoginPage()) {
                filter.addAction("user_status_changed");
                filter.addAction("plugin_remote_need_upgrade");
                filter.addAction("push_notification");
                filter.addAction("router_need_reauth");
            }
            filter.addAction("back_from_notification");
            if (actionFilters != null && actionFilters.size() > 0) {
                for (int i = 0; i < actionFilters.size(); i++) {
                    filter.addAction(actionFilters.keyAt(i));
                }
            }
            LocalBroadcastManager.getInstance(this).registerReceiver(statusReceiver, filter);
        }
    }

    private synchronized void unregisterStatusReceiver() {
        if (receiverRegistered) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(statusReceiver);
            receiverRegistered = false;
        }
    }

    protected void onLoggedIn() {}

    /**
     * Called from handleStatusChange when the user is logged out and needsLogin() holds;
     * subclasses can override it to change where a logged-out page goes.
     */
    protected void redirectToLogin(String token) {
        Navigator.getInstance().openLogin(this, null);
    }

    public void goToLogin() {
        Navigator.getInstance().openLogin(this, null);
    }

    /**
     * romDialogShown is never reset here, so the ROM upgrade prompt is shown at most once per
     * activity instance even across routers.
     */
    public void showRomUpgradeDialog(final Router router) {
        if (!romDialogShown) {
            romDialogShown = true;
            DialogUtil.showRomUpgradeDialog(this, new RomUpgradeDialogListener(this, router));
        }
    }

    /**
     * True for any logged-in user. Otherwise it is true only for a non-guest when AppPresenter
     * requires login. For example, logged out, not a guest and login required gives true; a guest
     * always gives false unless logged in.
     */
    public boolean needsLogin() {
        return UserSession.getInstance().isLoggedIn() || (!UserSession.getInstance().isGuest() && AppPresenter.isLoginRequired());
    }

    public boolean isLoginPage() {
        return false;
    }

    /**
     * Clearing isActive here means a second call before hideLoading returns early, so only one
     * show runnable is queued at a time.
     */
    public synchronized void showLoading(String msg) {
        if (isFinishing() || !isActive)
            return;

        isActive = false;
        Gl.getInstance().getHandler().post(new ShowLoadingRunnable(this));
    }

    public synchronized void hideLoading() {
        // The hide runnable is posted after any queued show runnable, so it runs once the loading
        // view exists.
        if (isFinishing())
            return;

        isActive = true;
        Gl.getInstance().getHandler().post(new HideLoadingRunnable(this));
    }

    /**
     * Re-runs only initViews, not initData or initEvents, so subclasses should keep initViews safe
     * to call more than once.
     */
    public void refreshView() {
        initViews();
    }

    public boolean isRouterBound() {
        return routerBound;
    }

    /**
     * Must be called before registerStatusReceiver runs in onCreate, in practice from the init
     * hooks, or the action is never added to the receiver's filter. A repeated action overwrites
     * the earlier withData value.
     */
    protected void putAction(String action, boolean withData) {
        if (actionFilters == null) {
            actionFilters = new android.support.v4.util.ArrayMap<String, Boolean>();
        }
        actionFilters.put(action, withData);
    }

    protected void addAction(String action) {
        putAction(action, false);
    }

    protected void onIntentReceived(Intent intent) {}

    @Override
    public void onPluginUpgrade(final boolean start, final String msg) {
        if (start) {
            showLoading(Gl.getContext().getString(R.string.plugin_upgrading));
        } else {
            ToastUtil.show(this, msg, 0, ToastUtil.ToastType.ERROR);
        }
    }

    @Override
    public void onPluginStateChanged(boolean success, String msg) {

    }

    @Override
    public void onPluginInstalled(boolean success, boolean upgrade, final String msg) {
        hideLoading();
        if (success) {
            ToastUtil.show(this, Gl.getContext().getString(R.string.plugin_install_success), 0, ToastUtil.ToastType.SUCCESS);
        } else {
            ToastUtil.show(this, Gl.getContext().getString(R.string.plugin_install_fail), 0, ToastUtil.ToastType.ERROR);
        }
    }

    @Override
    public void onRomUpgradeStarted(final Router router, final boolean start, final String msg) {
        if (start) {
            showLoading(Gl.getContext().getString(R.string.rom_upgrading));
        } else if (msg != null) {
            ToastUtil.show(this, msg, 0, ToastUtil.ToastType.ERROR);
        }
    }

    @Override
    public void onRomUpgraded(final Router router, final boolean success, final String msg) {
        hideLoading();
        if (success) {
            ToastUtil.show(this, Gl.getContext().getString(R.string.rom_upgrade_success), 0, ToastUtil.ToastType.SUCCESS);
        } else if (msg != null) {
            ToastUtil.show(this, msg, 0, ToastUtil.ToastType.ERROR);
        }
    }

    @Override
    public void onBindResult(final Router router, final boolean success, final String msg) {
        if (!success) {
            ToastUtil.show(this, msg, 0, ToastUtil.ToastType.ERROR);
        } else {
            showLoading(Gl.getContext().getString(R.string.binding));
        }
    }

    @Override
    public void onRouterSwitched(Router router, final boolean success, final String msg) {
        hideLoading();
        if (success && router == RouterManager.getInstance().getCurrentRouter()) {
            setTitle(router.getName());
        } else {
            Router current = RouterManager.getInstance().getCurrentRouter();
            setTitle(current.getName());
        }
    }

    public void showSuccessToast(String msg) {
		ToastUtil.show(this, msg, 0, ToastUtil.ToastType.SUCCESS);
	}

	public void showSuccessToastRes(int resId) {
		// A resId of 0 is not a valid resource and is skipped; showErrorToastRes has no such
		// check.
		if (resId != 0) {
			ToastUtil.show(this, getString(resId), 0, ToastUtil.ToastType.SUCCESS);
		}
	}

    public void showErrorToastWithCode(int errorCode, String msg) {
        ToastUtil.showWithCode(this, errorCode, msg, 0, ToastUtil.ToastType.ERROR);
    }

	public void showErrorToastRes(int resId) {
		ToastUtil.show(this, getString(resId), 0, ToastUtil.ToastType.ERROR);
	}

	public void showErrorToast(String msg) {
		ToastUtil.show(this, msg, 0, ToastUtil.ToastType.ERROR);
	}

    private void handleStatusChange(Intent intent) {
        if (UserSession.getInstance().isLoggedIn()) {
            if (isLoginPage()) {
                onLoggedIn();
            }
            return;
        }

        LogoutService.sendAction(Gl.getContext(), LogoutService.LogoutAction.STOP);

        if ("ANONY_TOKEN_EXPIRED".equals(intent.getStringExtra("TODO"))) {
            exitCurrentPage();
            return;
        }

        // With the user logged out, needsLogin() reduces to not being a guest and AppPresenter
        // requiring login.
        if (needsLogin()) {
            redirectToLogin(null);
        } else if (isLoginPage()) {
            onLoggedIn();
        }
    }

    private void handleNotification(Intent intent) {
        if (intent == null)
            return;
        // The message item is only used when logged in; a logged-out tap on a push opens the login
        // page instead.
        MessageItem item = (MessageItem) intent.getSerializableExtra("message");
        if (!UserSession.getInstance().isLoggedIn()) {
            Navigator.getInstance().openLogin(this, null);
        } else {
            MessageHelper.handleMessage(this, item);
        }
    }

    private void handleReauthRequest(Intent intent) {
        // A missing rid extra reads as -1; a null router lookup returns early.
        int rid = intent.getIntExtra("rid", -1);
        Router router = RouterManager.getInstance().getRouter(rid);
        if (router == null) {
            return;
        }

        if (router.isVirtual()) {
            return;
        }

        // Reauth only proceeds for a real, online router that is not yet authorized; every other
        // case leaves the page untouched.
        if (!router.isOnline() || router.isAuthorized()) {
            return;
        }

        authorizing = true;
        // Routers that can authorize automatically skip the dialog; both paths report this page as
        // the listener and pass false as the last argument.
        if (router.canAutoAuthorize()) {
            MobclickAgent.onEvent(this, "click_evt_authorize", "app_automatic");
            router.authorize(this, this, false);
        } else {
            AlertDialogHelper.showConfirm(this, Gl.getContext().getString(R.string.confirm_to_re_auth),
                    Gl.getContext().getString(R.string.confirm), Gl.getContext().getString(R.string.cancel), new ReauthDialogListener(this, router));
        }
    }

    private void showPluginInstallDialog() {
        final PluginInfo info = RouterManager.getInstance().getCurrentRouter().getPluginInfo();
        // The prompt needs all four checks. The plugin must be missing on the connected router,
        // not ignored for the current router, and that router must not be busy. The prompt must
        // also not have been shown on this page before.
        if (!RouterManager.getConnectedRouter().isPluginInstalled() && !info.isIgnored() &&
                !RouterManager.getInstance().getCurrentRouter().getStatus().isBusy() && !pluginDialogShown) {
            pluginDialogShown = true;
            AlertDialogHelper.showConfirm(this, Gl.getContext().getString(R.string.confirm_to_install_plugin),
                    Gl.getContext().getString(R.string.confirm), Gl.getContext().getString(R.string.cancel), new PluginInstallDialogListener(this, info));
        }
    }

    /**
     * A bound page closes with the close animation only when logged in and otherwise stays; an
     * unbound page simply finishes.
     */
    private void onBackFromNotification() {
        if (routerBound) {
            if (UserSession.getInstance().isLoggedIn()) {
                closeWithAnimation();
            }
        } else {
            finish();
        }
    }

    /**
     * Created at construction time, so it already exists when onCreate registers it and the same
     * instance is later unregistered.
     */
    BroadcastReceiver statusReceiver = new StatusReceiver(this);

    public void closeWithAnimation() {
        Navigator.getInstance().back(this, getClass().getSimpleName());
        overridePendingTransition(R.anim.activity_close_enter, R.anim.activity_close_exit);
    }

    public View getContentView() {
        // Returns the root view inflated from getLayoutId(), which is the first child of the
        // window's content frame.
        return ((ViewGroup)findViewById(android.R.id.content)).getChildAt(0);
    }

    public View getContentLayout() {
        return getContentView();
    }

    public void exitCurrentPage() {
        // The match is on the simple class name, so on a page named MainTopoActivity onHomeExit
        // runs; any other page opens the main page and finishes itself.
        if (!getClass().getSimpleName().equals("MainTopoActivity")) {
            Navigator.getInstance().openMain(this, null);
            finish();
        } else {
            onHomeExit();
        }
    }

    protected void onHomeExit() {

    }

    protected ViewTreeObserver.OnPreDrawListener preDrawListener = new PreDrawListener(this);

    /**
     * Does nothing unless AppConfig enables pre-draw tracing. Adding and removing use the same
     * preDrawListener instance, so disabling removes exactly what enabling added.
     */
    public void setPreDrawEnabled(boolean enabled) {
        if (!AppConfig.getInstance().isPreDrawTraceEnabled())
            return;
        if (enabled) {
            getContentView().getViewTreeObserver().addOnPreDrawListener(preDrawListener);
        } else {
            getContentView().getViewTreeObserver().removeOnPreDrawListener(preDrawListener);
        }
    }

    public void checkNetworkError() {
        if (resumed) {
            showErrorToastRes(R.string.network_not_ok);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the back key, so subclasses that return true from
        // shouldInterceptBack keep the page from closing on back.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && shouldInterceptBack()) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    protected boolean shouldInterceptBack() {
        return false;
    }
    
    /**
     * Dispatches the registered broadcasts to the page; actions added through putAction reach
     * onIntentReceived, with their extras only when added with withData.
     */
    static class StatusReceiver extends BroadcastReceiver {
        private final MvpBaseActivity activity;

        StatusReceiver(MvpBaseActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onReceive(android.content.Context context, Intent intent) {
            String action = intent.getAction();
            if ("user_status_changed".equals(action)) {
                activity.handleStatusChange(intent);
            } else if ("plugin_remote_need_upgrade".equals(action)) {
                activity.showPluginInstallDialog();
            } else if ("push_notification".equals(action)) {
                activity.handleNotification(intent);
            } else if ("router_need_reauth".equals(action)) {
                activity.handleReauthRequest(intent);
            } else if ("back_from_notification".equals(action)) {
                activity.onBackFromNotification();
            } else if (activity.actionFilters != null && activity.actionFilters.containsKey(action)) {
                // The five built-in actions are matched first, so an action added through
                // putAction with one of those names never reaches onIntentReceived.
                activity.onIntentReceived(activity.actionFilters.get(action) ? intent : new Intent(action));
            }
        }
    }

    static class ShowLoadingRunnable implements Runnable {
        private final MvpBaseActivity activity;

        ShowLoadingRunnable(MvpBaseActivity activity) {
            this.activity = activity;
        }

        @Override
        public void run() {
            // The check runs when the runnable executes, not when it is posted, so a page that
            // began finishing in between shows nothing.
            if (activity.isFinishing()) {
                return;
            }
            // One LoadingView is created lazily and reused for every later show on this page;
            // HideLoadingRunnable removes it from the same instance.
            if (activity.loadingView == null) {
                activity.loadingView = new LoadingView();
            }
            activity.loadingView.showLoading(activity);
        }
    }

    static class HideLoadingRunnable implements Runnable {
        private final MvpBaseActivity activity;

        HideLoadingRunnable(MvpBaseActivity activity) {
            this.activity = activity;
        }

        @Override
        public void run() {
            // The null check covers a hide that runs when no show runnable has ever created the
            // view.
            if (activity.loadingView != null) {
                activity.loadingView.removeLoading();
            }
        }
    }

    /** Confirming starts the router's ROM upgrade, reported to the page as a RouterListener. */
    static class RomUpgradeDialogListener implements AlertDialogHelper.DialogActionListener {
        private final MvpBaseActivity activity;
        private final Router router;

        RomUpgradeDialogListener(MvpBaseActivity activity, Router router) {
            this.activity = activity;
            this.router = router;
        }

        @Override
        public void positiveAction() {
            // The page is passed as both arguments, so progress and results return through
            // onRomUpgradeStarted and onRomUpgraded.
            router.upgradeRom(activity, activity);
        }
    }

    /** Confirming authorizes the router by hand; cancelling ends the authorizing state. */
    static class ReauthDialogListener implements AlertDialogHelper.DialogActionListener {
        private final MvpBaseActivity activity;
        private final Router router;

        ReauthDialogListener(MvpBaseActivity activity, Router router) {
            this.activity = activity;
            this.router = router;
        }

        @Override
        public void positiveAction() {
            // Recorded as a manual authorization, in contrast with the automatic event logged in
            // handleReauthRequest.
            MobclickAgent.onEvent(activity, "click_evt_authorize", "app_manual");
            router.authorize(activity, activity, false);
        }

        @Override
        public void negativeAction() {
            activity.authorizing = false;
        }
    }

    /** Confirming installs the plugin on the current router; cancelling ignores it from then on. */
    static class PluginInstallDialogListener implements AlertDialogHelper.DialogActionListener {
        private final MvpBaseActivity activity;
        private final PluginInfo info;

        PluginInstallDialogListener(MvpBaseActivity activity, PluginInfo info) {
            this.activity = activity;
            this.info = info;
        }

        @Override
        public void positiveAction() {
            // The install targets whatever router is current when the user confirms, and results
            // return to this page through the PluginInstallListener callbacks.
            info.install(activity, activity, RouterManager.getInstance().getCurrentRouter());
        }

        @Override
        public void negativeAction() {
            info.setIgnored(true);
        }
    }

    /** Traces each frame the page draws, while tracing is on (setPreDrawEnabled). */
    static class PreDrawListener implements ViewTreeObserver.OnPreDrawListener {
        private final MvpBaseActivity activity;

        PreDrawListener(MvpBaseActivity activity) {
            this.activity = activity;
        }

        @Override
        public boolean onPreDraw() {
            LogUtil.logNormalInfo("preDraw " + activity.getClass().getSimpleName());
            // Returning true lets every frame draw; the listener only logs.
            return true;
        }
    }
}
