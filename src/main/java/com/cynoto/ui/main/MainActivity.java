/*
 * Hosts a three-tab main screen in which each tab shows its own fragment in one shared container,
 * and answers presenter callbacks with dialogs, web pages and tooltips. initPresenter builds the
 * presenter and adds the linked-device fragment as the first selected tab. initLocalData and
 * onNewIntent pass each incoming intent to the outer-URL launcher and then to parseIntent. onClick
 * checks the toolbox tab against the current router's state, then setTabItemViewStatus marks the
 * tab and a switchTo method shows its fragment while hiding the other two in the same transaction.
 * Dialog answers return through the listener methods, keyed by request code; tmpItem and
 * tabTrackPointKey carry the shared tab state.
 */
package com.cynoto.ui.main;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;

import com.cynoto.R;
import com.cynoto.domain.model.AppUpgadeInfo;
import com.cynoto.domain.model.ClientCache;
import com.cynoto.domain.model.ClientInfo;
import com.cynoto.domain.model.manager.RouterManager;
import com.cynoto.domain.model.manager.UserManager;
import com.cynoto.domain.model.pushmsg.Message;
import com.cynoto.mvp.presenter.v1.main.MainPresneter;
import com.cynoto.mvp.view.BaseActivity;
import com.cynoto.mvp.view.main.MainView;
import com.cynoto.navigat.LocalEvent;
import com.cynoto.navigat.Navigator;
import com.cynoto.support.dialog.fragment.SimpleDialogFragment;
import com.cynoto.support.dialog.iface.ISimpleDialogListener;
import com.cynoto.support.uitl.ExitAppUtil;
import com.cynoto.ui.web.OuterUrlLauncherUtil;
import com.cynoto.ui.web.WebLoader;
import com.cynoto.util.AnalyAgent;
import com.cynoto.gee.mvp.view.widget.TabItemView;
import com.igexin.sdk.PushManager;

/**
 * 项目名称：Xiwifi
 * 类名称：MainActivity
 * 类描述：应用盒子的根容器
 *
 * @deprecated
 */
@Deprecated
public class MainActivity extends BaseActivity<MainPresneter> implements MainView, TabItemView.OnClickListener, ISimpleDialogListener {
    private TabItemView connDevice;
    private TabItemView toolbox;
    private TabItemView store;
    private FragmentManager fragmentManager;
    /**
     * The currently selected tab, null until setTabItemViewStatus first runs; onClick compares
     * against it so that tapping the already selected tab does nothing.
     */
    private TabItemView tmpItem;
    /**
     * Kept so that repeated calls to addLinkedDeviceFragment reuse one instance instead of
     * building a new one each time.
     */
    private LinkedDeviceFragment linkedDeviceFrament;

    /**
     * Fragments are added under these tags and always looked up by them, so a fragment the
     * FragmentManager restored after recreation is found again rather than duplicated.
     */
    private final String TAG_FRAGMENT_LINKED_DEVICE = "linked_device";
    private final String TAG_FRAGMENT_TOOLBOX = "toolbox";
    private final String TAG_FRAGMENT_STORE = "gee_store";

    /**
     * Request codes passed to SimpleDialogFragment and matched again in onPositiveButtonClicked
     * and onNegativeButtonClicked.
     */
    private final int DIALOG_REQUEST_CODE_BIND_ROUTER = 1001;
    private final int DIALOG_REQUEST_CODE_CONFIG_GO = 1002;
    private final int DIALOG_REQUEST_CODE_CONFIG_ROUTER = 1003;
    private final int DIALOG_REQUEST_CODE_CONFIG_STAR = 1004;
    private final int DIALOG_REQUEST_CODE_UPDATE_APP = 1005;

    /**
     * The "out.notify.in" action marks a launch from a push notification; only that action adds
     * FLAG_ACTIVITY_NEW_TASK, which Android needs to start an activity from a non-activity
     * context.
     */
    public static Intent getCallingIntent(Context context, String action) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.setAction(action);
        if ("out.notify.in".equals(action)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return intent;
    }

    @Override
    protected int loadViewLayout() {
        return R.layout.activity_main__;
    }

    @Override
    protected void initView() {
        // The root screen turns off swipe-back, so a swipe cannot close it.
        setSwipeBackEnable(false);
        connDevice = (TabItemView) findViewById(R.id.tab_connected_device);
        toolbox = (TabItemView) findViewById(R.id.tab_toolbox);
        store = (TabItemView) findViewById(R.id.tab_gee_store);
        // Needed by addLinkedDeviceFragment and all switch and detach methods, so this must be
        // assigned before initPresenter runs.
        fragmentManager = getSupportFragmentManager();
    }

    @Override
    protected void initLocalData() {
        // Push is started only when the user allows push messages and it is not already on, so
        // re-entering the screen does not initialize it again.
        if (ClientInfo.isAllowReceivePushMsg() && !PushManager.getInstance().isPushTurnedOn(getActivityContext())) {
            PushManager.getInstance().initialize(getApplicationContext());
        }
        //Outer Url
        OuterUrlLauncherUtil.startNextPage(this, getIntent());
        // Runs after the outer-URL launcher on the same intent; parseIntent acts only on the
        // notification action and ignores all other intents.
        parseIntent(getIntent());
    }

    @Override
    protected void initBaseProperty() {
        presenter.checkAppUpgrade();
        presenter.getConnRouterInfo();
    }

    @Override
    protected boolean isUseBaseTitleBar() {
        return false;
    }

    @Override
    protected void initListener() {
        connDevice.setClickListener(this);
        toolbox.setClickListener(this);
        store.setClickListener(this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // Used when the activity is already running and receives a new intent; it repeats the same
        // two steps as initLocalData.
        super.onNewIntent(intent);

        //Outer Url
        OuterUrlLauncherUtil.startNextPage(this, intent);
        parseIntent(intent);
    }

    /**
     * For a notification launch by a logged-in user, the pending message is handed to the
     * presenter once and then cleared, so a later intent cannot handle it twice. Without a login
     * it opens the login screen, passing on the same action, and finishes this activity so it does
     * not stay underneath.
     */
    private void parseIntent(Intent intent) {
        if (intent != null
                && "out.notify.in".equals(intent.getAction())) {
            if (UserManager.sharedInstance().hasLogin()) {
                Message message = UserManager.sharedInstance()
                        .getCurrentMessage();
                if (message != null && presenter != null) {
                    presenter.handOutMessage(message);
                    UserManager.sharedInstance().setCurrentMessage(null);
                }
            } else {
                Navigator.login(this, "out.notify.in");
                finish();
            }
        }
    }

    @Override
    protected void initPresenter() {
        presenter = new MainPresneter(this);
        addLinkedDeviceFragment();
    }

    /**
     * The fragment restored under the tag is reused and not added again, which prevents two copies
     * stacking in the container after recreation. Example: a fresh launch with action
     * "out.notify.in" finds no restored fragment, creates one, turns off its first device-list
     * load and adds it. After recreation, restoredFragment is non-null, so no transaction runs.
     */
    private void addLinkedDeviceFragment() {
        LinkedDeviceFragment restoredFragment = (LinkedDeviceFragment) fragmentManager
                .findFragmentByTag(TAG_FRAGMENT_LINKED_DEVICE);
        if (linkedDeviceFrament == null) {
            linkedDeviceFrament = restoredFragment;
        }
        if (linkedDeviceFrament == null) {
            linkedDeviceFrament = new LinkedDeviceFragment();
            // 来自out.notify.in/cynoto 跳转的，第一次加载界面时不需要调用连接设备列表接口
            if ("out.notify.in".equals(getIntent().getAction()) || "cynoto".equals(getIntent().getScheme())) {
                linkedDeviceFrament.setFirstLoadConnDevice(false);
            }
        }
        // The visible hint is set before the fragment is added, so the new fragment already counts
        // as visible when it starts.
        setUserVisibleHintProxy(linkedDeviceFrament, true);
        if (restoredFragment == null) {
            FragmentTransaction fragtransition = fragmentManager.beginTransaction();
            fragtransition.add(R.id.rl_main_fragment_container,
                    linkedDeviceFrament, TAG_FRAGMENT_LINKED_DEVICE);
            fragtransition.commitAllowingStateLoss();
        }

        // Marks the first tab as selected and sets tmpItem, so later clicks on that tab are
        // ignored.
        setTabItemViewStatus(connDevice);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tab_connected_device:
                if (tmpItem != connDevice) {
                    setTabItemViewStatus(connDevice);
                    switchToConnDevice();
                }
                break;
            case R.id.tab_toolbox:
                if (tmpItem != toolbox) {
                    // Each blocked case shows a tip, clears the toolbox tab's selected look and
                    // returns, leaving tmpItem and the shown fragment unchanged. When there is no
                    // current router, only the ownership check applies and the toolbox opens.
                    if (RouterManager.sharedInstance().isNotOwnDevice()) {
                        showErrorTip(R.string.user_no_own_router);
                        toolbox.setSelectedStatus(false);
                        return;
                    }

                    if (RouterManager.getCurrentRouter() != null) {
                        if (!RouterManager.getCurrentRouter().isOnline()) {
                            showErrorTip(R.string.main_router_offline_waite);
                            toolbox.setSelectedStatus(false);
                            return;
                        } else if (RouterManager.getCurrentRouter().isAp()) {
                            showErrorTip(R.string.main_ap_cannot_operate);
                            toolbox.setSelectedStatus(false);
                            return;
                        } else if (RouterManager.getCurrentRouter().isNeedForceUpgrade()) {
                            showErrorTip(R.string.main_need_upgrade);
                            toolbox.setSelectedStatus(false);
                            return;
                        }
                    }
                    // switchToToolbox runs while tabTrackPointKey is still set, so it calls
                    // onToolStatusChange; the key is cleared only afterwards.
                    setTabItemViewStatus(toolbox);
                    switchToToolbox();

                    // 点击后清除new标识
                    if (tabTrackPointKey != null && !TextUtils.isEmpty(tabTrackPointKey)) {
                        ClientCache.setTabTrackPointState(RouterManager.getCurrentRouterId(), tabTrackPointKey);
                        updateTabToolTrackPoint(null);
                    }
                }
                break;
            case R.id.tab_gee_store:
                if (tmpItem != store) {
                    setTabItemViewStatus(store);
                    switchToStore();
                }
                break;
        }
    }

    /**
     * Deselects the previous tab first, so at most one tab shows as selected.
     */
    private void setTabItemViewStatus(TabItemView tabView) {
        if (tmpItem != null) {
            tmpItem.setSelectedStatus(false);
        }
        tabView.setSelectedStatus(true);
        tmpItem = tabView;
    }

    /**
     * 跳转到极光商店
     */
    private void jump2GeeStore() {
        WebLoader.loadGeeStore(this);
    }

    /**
     * 切到极光商店
     */
    private void switchToStore() {
        // Three cases: an added fragment is shown, a detached one is attached and shown, and
        // otherwise a new or previously removed one is added under its tag. The other two
        // fragments are hidden in the same transaction, so one commit swaps the view.
        GeeStoreFragment webFragment = (GeeStoreFragment) fragmentManager.findFragmentByTag(TAG_FRAGMENT_STORE);
        FragmentTransaction fragTransaction = fragmentManager.beginTransaction();
        if (webFragment != null && webFragment.isAdded()) {
            fragTransaction.show(webFragment);
        } else if (webFragment != null && webFragment.isDetached()) {
            fragTransaction.attach(webFragment);
            fragTransaction.show(webFragment);
        } else {
            if (webFragment == null) {
                webFragment = new GeeStoreFragment();
            }
            fragTransaction.add(R.id.rl_main_fragment_container, webFragment, TAG_FRAGMENT_STORE);
        }
        webFragment.setUserVisibleHint(true);

        detachLinkedDevice(fragTransaction);
        detachToolbox(fragTransaction);
        // commitAllowingStateLoss does not throw when called after the state was saved, but the
        // change may then be lost on restore; the commit runs asynchronously, which is why
        // onResume is called by hand after it.
        fragTransaction.commitAllowingStateLoss();

        // 手动调用onResume方法
        webFragment.onResume();

        // Records an analytics event each time the store tab is entered from the main screen.
        AnalyAgent.onEvent(this, "enter_store", "main");
    }

    /**
     * 切到工具箱
     */
    private void switchToToolbox() {
        ToolboxFragment fragmentToobox = (ToolboxFragment) fragmentManager
                .findFragmentByTag(TAG_FRAGMENT_TOOLBOX);
        FragmentTransaction fragTransaction = fragmentManager.beginTransaction();

        if (fragmentToobox != null && fragmentToobox.isAdded()) {
            fragTransaction.show(fragmentToobox);
        } else if (fragmentToobox != null && fragmentToobox.isDetached()) {
            fragTransaction.attach(fragmentToobox);
            fragTransaction.show(fragmentToobox);
        } else {
            if (fragmentToobox == null) {
                fragmentToobox = new ToolboxFragment();
            }
            fragTransaction.add(R.id.rl_main_fragment_container,
                    fragmentToobox, TAG_FRAGMENT_TOOLBOX);
        }
        setUserVisibleHintProxy(fragmentToobox, true);

        detachLinkedDevice(fragTransaction);
        detachGeeStore(fragTransaction);
        fragTransaction.commitAllowingStateLoss();

        // Tells the toolbox its tool status changed only while a badge key is pending.
        if (!TextUtils.isEmpty(tabTrackPointKey)) {
            fragmentToobox.onToolStatusChange();
        }

        // 手动调用onResume方法
        fragmentToobox.onResume();
    }

    /**
     * 切到连接设备
     */
    private void switchToConnDevice() {
        LinkedDeviceFragment fragmentLinkedDevice = (LinkedDeviceFragment) fragmentManager
                .findFragmentByTag(TAG_FRAGMENT_LINKED_DEVICE);

        FragmentTransaction fragTransaction = fragmentManager.beginTransaction();

        if (fragmentLinkedDevice != null && fragmentLinkedDevice.isAdded()) {
            fragTransaction.show(fragmentLinkedDevice);
        } else if (fragmentLinkedDevice != null && fragmentLinkedDevice.isDetached()) {
            fragTransaction.attach(fragmentLinkedDevice);
            fragTransaction.show(fragmentLinkedDevice);
        } else {
            if (fragmentLinkedDevice == null) {
                fragmentLinkedDevice = new LinkedDeviceFragment();
            }
            fragTransaction.add(R.id.rl_main_fragment_container,
                    fragmentLinkedDevice, TAG_FRAGMENT_LINKED_DEVICE);
        }
        setUserVisibleHintProxy(fragmentLinkedDevice, true);

        detachToolbox(fragTransaction);
        detachGeeStore(fragTransaction);
        fragTransaction.commitAllowingStateLoss();

        // 手动调用onResume方法
        fragmentLinkedDevice.onResume();
    }

    /**
     * 隐藏极光商店Fragment
     */
    private void detachGeeStore(FragmentTransaction fragTransaction) {
        // Despite its name, this hides the fragment inside the caller's transaction and clears its
        // visible hint; unlike the toolbox and linked-device versions, it does not call onPause.
        GeeStoreFragment fragmentGeeStore = (GeeStoreFragment) fragmentManager.findFragmentByTag(TAG_FRAGMENT_STORE);
        if (fragmentGeeStore != null && fragmentGeeStore.isAdded()) {
            fragTransaction.hide(fragmentGeeStore);
            fragmentGeeStore.setUserVisibleHint(false);
        }
    }

    /**
     * 隐藏极光商店Fragment
     */
    private void detachGeeStore() {
        // Detaches the store fragment in its own separate transaction, which destroys its view;
        // switchToStore can later reattach it through its isDetached branch.
        GeeStoreFragment geeStoreFragment = (GeeStoreFragment) fragmentManager
                .findFragmentByTag(TAG_FRAGMENT_STORE);
        if (geeStoreFragment != null && geeStoreFragment.isAdded()) {
            FragmentTransaction fragTransaction = fragmentManager.beginTransaction();
            fragTransaction.detach(geeStoreFragment);
            fragTransaction.commitAllowingStateLoss();
        }
    }

    /**
     * 隐藏工具箱Fragment
     */
    private void detachToolbox() {
        ToolboxFragment toolboxFragment = (ToolboxFragment) fragmentManager
                .findFragmentByTag(TAG_FRAGMENT_TOOLBOX);

        if (toolboxFragment != null && toolboxFragment.isAdded()) {
            FragmentTransaction fragTransaction = fragmentManager.beginTransaction();
            fragTransaction.detach(toolboxFragment);
            fragTransaction.commitAllowingStateLoss();
        }
    }

    /**
     * Hiding does not move a fragment through its lifecycle, so onPause is called directly here to
     * pair with the direct onResume call in the switch methods.
     */
    private void detachToolbox(
            FragmentTransaction fragTransaction) {
        ToolboxFragment fragmentToobox = (ToolboxFragment) fragmentManager
                .findFragmentByTag(TAG_FRAGMENT_TOOLBOX);
        if (fragmentToobox != null && fragmentToobox.isAdded()) {
            fragTransaction.hide(fragmentToobox);
            fragmentToobox.onPause();
            fragmentToobox.setUserVisibleHint(false);
        }
    }

    /**
     * Hides the linked-device fragment and calls onPause and setUserVisibleHint(false) directly,
     * for the same reason as detachToolbox.
     */
    private void detachLinkedDevice(
            FragmentTransaction fragTransaction) {
        LinkedDeviceFragment fragmentLinkedDevice = (LinkedDeviceFragment) fragmentManager
                .findFragmentByTag(TAG_FRAGMENT_LINKED_DEVICE);
        if (fragmentLinkedDevice != null && fragmentLinkedDevice.isAdded()) {
            fragTransaction.hide(fragmentLinkedDevice);
            fragmentLinkedDevice.onPause();
            fragmentLinkedDevice.setUserVisibleHint(false);
        }
    }

    /**
     * Skips a null fragment, as addLinkedDeviceFragment may pass a field that was not set.
     */
    private void setUserVisibleHintProxy(Fragment fragment, boolean isVisible) {
        if (fragment != null){
            fragment.setUserVisibleHint(isVisible);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 只在网络连接切换以后才从服务器获取信息
        if(presenter.isNetwokChanged()) {
            presenter.checkLinkedRouter();
        }
    }

    //状态保存
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        //暂时未用到
    }

    @Override
    public void onBackPressed() {
        // Back is passed to ExitAppUtil.checkExit instead of the default finish.
        ExitAppUtil.checkExit(this);
    }

    @Override
    public void setCurrentTab(int tabIndex) {
        // Only index 1 is handled, mapping to the connected-device tab; any other index does
        // nothing.
        if (tabIndex == 1) {
            switchToConnDevice();
            setTabItemViewStatus(connDevice);
        }
    }

    /**
     * Key of a pending toolbox badge; null or empty means no badge.
     */
    public String tabTrackPointKey;

    @Override
    public void updateTabToolTrackPoint(String tabKey) {
        // Before initView assigns toolbox, the call is ignored and the key is not stored.
        if (toolbox != null) {
            tabTrackPointKey = tabKey;
            // TextUtils.isEmpty treats null and "" the same, so either one hides the badge; any
            // non-empty key shows it.
            if (!TextUtils.isEmpty(tabKey)) {
                toolbox.setNewMessageState(true);
            } else {
                toolbox.setNewMessageState(false);
            }
        }
    }

    @Override
    public void showUpgradeAppView(AppUpgadeInfo upgradeInfo) {
        // The dialog shows the change log from upgradeInfo and can be dismissed; the answer
        // returns under DIALOG_REQUEST_CODE_UPDATE_APP.
        SimpleDialogFragment.createBuilder(this)
                .setTitle(R.string.app_pudate_prompt)
                .setMessage(upgradeInfo.getChangeLog())
                .setPositiveButtonText(R.string.update_app)
                .setNegativeButtonText(R.string.skip_update)
                .setRequestCode(DIALOG_REQUEST_CODE_UPDATE_APP).show();
    }

    //检测到路由器型号初始化路由器逻辑
    @Override
    public void showDetectStarView() {
        // Not cancelable, so the user must either configure now or ignore, and either answer
        // reaches the button callbacks.
        SimpleDialogFragment.createBuilder(this)
                .setCancelable(false)
                .setTitle(R.string.detect_init_star)
                .setPositiveButtonText(R.string.config_now)
                .setNegativeButtonText(R.string.ignore)
                .setRequestCode(DIALOG_REQUEST_CODE_CONFIG_STAR).show();

    }

    @Override
    public void showDetectRouterView() {
        // Opens the router setup page directly, with no dialog, and dispatches the same tooltip
        // type as the positive branch for DIALOG_REQUEST_CODE_CONFIG_ROUTER.
        WebLoader.loadInitializRouter(this);
        showToolTip("HC5861");
    }

    @Override
    public void showDetectGeeGoView() {
        SimpleDialogFragment.createBuilder(this)
                .setCancelable(false)
                .setTitle(R.string.detect_go_need_config)
                .setPositiveButtonText(R.string.config_go)
                .setNegativeButtonText(R.string.ignore)
                .setRequestCode(DIALOG_REQUEST_CODE_CONFIG_GO).show();
    }


    /**
     * Sends the device type string out as a LocalEvent for whatever shows the detected-device
     * tooltip.
     */
    private void showToolTip(String type) {
        LocalEvent.dispatchShowDetectDeviceToolTip(type);
    }

    @Override
    public void showDetectBindRouterView() {
        SimpleDialogFragment.createBuilder(this)
                .setCancelable(false)
                .setTitle(R.string.detect_unbind_router)
                .setPositiveButtonText(R.string.bind_account)
                .setNegativeButtonText(R.string.ignore)
                .setRequestCode(DIALOG_REQUEST_CODE_BIND_ROUTER).show();
    }

    //重启主界面
    @Override
    public void restartAct() {
        // NEW_TASK together with CLEAR_TASK removes every activity in the task, so the new
        // instance becomes the only one in it.
        Intent i = new Intent(MainActivity.this, MainActivity.class);
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(i);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onNegativeButtonClicked(int requestCode) {
        // Ignoring a detection dialog still dispatches that device's tooltip; skipping an update
        // stores the current time through ClientInfo.setAppUpgradeTipTime. The bind-router code
        // has no negative branch.
        switch (requestCode) {
            case DIALOG_REQUEST_CODE_CONFIG_STAR:
                showToolTip("HC6341");
                break;
            case DIALOG_REQUEST_CODE_CONFIG_ROUTER:
                showToolTip("HC5861");
                break;
            case DIALOG_REQUEST_CODE_CONFIG_GO:
                showToolTip("HC5611");
                break;
            case DIALOG_REQUEST_CODE_UPDATE_APP:
                ClientInfo.setAppUpgradeTipTime(System.currentTimeMillis());
                break;
        }

    }

    @Override
    public void onPositiveButtonClicked(int requestCode) {
        // Each config answer opens its setup screen and then dispatches the matching tooltip;
        // bind-router opens the binding page and update starts the upgrade through the presenter.
        switch (requestCode) {
            case DIALOG_REQUEST_CODE_CONFIG_STAR:
                Navigator.starRelayConfig(this, null);
                showToolTip("HC6341");
                break;
            case DIALOG_REQUEST_CODE_CONFIG_ROUTER:
                WebLoader.loadInitializRouter(this);
                showToolTip("HC5861");
                break;
            case DIALOG_REQUEST_CODE_CONFIG_GO:
                WebLoader.loadNetworkSetting(this);
                showToolTip("HC5611");
                break;
            case DIALOG_REQUEST_CODE_BIND_ROUTER:
                WebLoader.bindRouter(this);
                break;
            case DIALOG_REQUEST_CODE_UPDATE_APP:
                //更新应用
                presenter.upgradeApp();
                break;
        }
    }
}
