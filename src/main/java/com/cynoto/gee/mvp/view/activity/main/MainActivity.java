/*
 * Hosts the home screen's bottom tabs and turns the presenter's results into dialogs, a tab badge
 * and local broadcasts. initView collects the tab views by index, initViewData sets the sgem tab's
 * visibility and opens the default tab, initListener wires the clicks, and initPresetData asks the
 * presenter for the linked router, an app update and the sgem flag. Every tab switch goes through
 * setCurrentTab2Item, which keeps currentTabIndex, the selected tab view and the shown fragment in
 * step. All dialogs report back to this activity, and the button callbacks tell them apart by
 * request code.
 */
package com.cynoto.gee.mvp.view.activity.main;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;

import com.cynoto.R;
import com.cynoto.domain.model.AppUpgadeInfo;
import com.cynoto.domain.model.ClientCache;
import com.cynoto.domain.model.ClientInfo;
import com.cynoto.domain.model.inter.IGeeDeviceModel;
import com.cynoto.domain.model.manager.RouterManager;
import com.cynoto.domain.model.manager.UserManager;
import com.cynoto.domain.model.pushmsg.Message;
import com.cynoto.gee.mvp.contract.MainContract;
import com.cynoto.gee.mvp.presenter.MainPresenter;
import com.cynoto.gee.mvp.presenter.broadcast.LocalBroadcast;
import com.cynoto.gee.mvp.view.common.BaseActivity;
import com.cynoto.gee.mvp.view.fragment.main.TabConnFragment;
import com.cynoto.gee.mvp.view.fragment.main.TabPluginFragmentNew;
import com.cynoto.gee.mvp.view.fragment.main.TabSgemFragment;
import com.cynoto.gee.mvp.view.fragment.main.TabStoreFragment;
import com.cynoto.gee.mvp.view.fragment.main.TabToolFragmentNew;
import com.cynoto.gee.mvp.view.navigator.NavAction;
import com.cynoto.gee.mvp.view.navigator.Navigator;
import com.cynoto.gee.mvp.view.web.OuterUrlLauncherUtil;
import com.cynoto.gee.mvp.view.web.WebLoader;
import com.cynoto.gee.mvp.view.widget.TabItemView;
import com.cynoto.gee.util.ActivityUtil;
import com.cynoto.support.dialog.fragment.SimpleDialogFragment;
import com.cynoto.support.dialog.iface.ISimpleDialogListener;
import com.cynoto.support.uitl.ExitAppUtil;

/**
 * 首页: 底部 Tab 的容器
 */
public class MainActivity extends BaseActivity<MainPresenter> implements MainContract.View, TabItemView.OnClickListener, ISimpleDialogListener {

    /**
     * Tab indexes, in the order of the tab bar. setCurrentTab2Item takes one of these.
     */
    public static final int TAB_INDEX_CONN = 0;
    public static final int TAB_INDEX_TOOL = 1;
    public static final int TAB_INDEX_PLUGIN = 2;
    public static final int TAB_INDEX_STORE = 3;
    public static final int TAB_INDEX_SGEM = 4;
    /**
     * Opened by setCurrentTab2Default. Because it is not the tool tab, isTabCanSelect never gates
     * it.
     */
    private static final int TAB_INDEX_DEFAULT = TAB_INDEX_CONN;

    /**
     * Indexed by the TAB_INDEX constants. The tag names that tab's fragment in the fragment
     * manager, so setCurrentTab2Item can find it again instead of adding a second copy.
     */
    private static final String[] TAB_FRAGMENT_TAGS = {"tab_conn", "tab_tool", "tab_plugin", "tab_store", "tab_sgem"};

    /**
     * These request codes are passed to the dialogs and matched in onPositiveButtonClicked and
     * onNegativeButtonClicked, so they must stay distinct.
     */
    private final int DIALOG_REQUEST_CODE_BIND_ROUTER = 1001;
    private final int DIALOG_REQUEST_CODE_CONFIG_GO = 1002;
    private final int DIALOG_REQUEST_CODE_CONFIG_STAR = 1004;
    private final int DIALOG_REQUEST_CODE_UPDATE_APP = 1005;

    private TabItemView[] tabViews;
    /**
     * -1 means no tab has been shown yet, so the first setCurrentTab2Item call passes the "same
     * tab" check and skips hiding a previous fragment.
     */
    private int currentTabIndex = -1;
    /**
     * Key of the tool state that put the badge on the tool tab; empty when there is no badge.
     */
    private String tabTrackPointKey;

    /**
     * The action decides what parseIntent does with the intent once it arrives, either in
     * initViewData or in onNewIntent.
     */
    public static Intent getCallingIntent(Context context, String action) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.setAction(action);
        if (NavAction.ACTION_NOTIFY.equals(action)) {
            // The push receivers start this screen from a context that is not an activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return intent;
    }

    @Override
    protected void initInject() {
        getActivityComponent().inject(this);
    }

    @Override
    protected void initIntentData() {

    }

    @Override
    protected int loadViewLayout() {
        return R.layout.activity_main;
    }

    @Override
    protected boolean isUseBaseTitleBar() {
        return false;
    }

    @Override
    protected void initView() {
        super.initView();
        setSwipeBackEnable(false);
        // The order must match the TAB_INDEX constants and TAB_FRAGMENT_TAGS, because all three
        // are indexed by the same number.
        tabViews = new TabItemView[]{
                (TabItemView) findViewById(R.id.tab_main_conn),
                (TabItemView) findViewById(R.id.tab_main_tool),
                (TabItemView) findViewById(R.id.tab_main_plugin),
                (TabItemView) findViewById(R.id.tab_main_store),
                (TabItemView) findViewById(R.id.tab_main_sgem)};
    }

    @Override
    protected void initViewData() {
        // The sgem tab follows the answer that checkIsSgemTabShow stored on an earlier start.
        boolean isSgemShow = getSharedPreferences("APP_SP_CONFIG", Context.MODE_PRIVATE).getBoolean("IS_SGEM_SHOW", false);
        // The default is false, so the tab stays hidden until a stored answer says otherwise. A
        // hidden tab also cannot be opened, because setCurrentTab2Item refuses any view that is
        // not VISIBLE.
        tabViews[TAB_INDEX_SGEM].setVisibility(isSgemShow ? View.VISIBLE : View.GONE);
        setCurrentTab2Default();

        OuterUrlLauncherUtil.startNextPage(this, getIntent());
        // The outer URL is handled first, because parseIntent may finish this activity.
        parseIntent(getIntent());
    }

    @Override
    protected void initListener() {
        for (TabItemView tabView : tabViews) {
            tabView.setClickListener(this);
        }
    }

    @Override
    protected void initPresetData() {
        presenter.getLinkWifiRouterInfo();
        presenter.checkAppVersionInfo();
        presenter.checkIsSgemTabShow();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Without setIntent, getIntent() would keep returning the intent that first started the
        // activity.
        setIntent(intent);
        OuterUrlLauncherUtil.startNextPage(this, intent);
        parseIntent(intent);
    }

    /**
     * Only "out.notify.in" is handled: a logged-in user gets the pending push message handled once,
     * otherwise the login page opens with the same action and this activity finishes.
     */
    private void parseIntent(Intent intent) {
        if (intent != null && NavAction.ACTION_NOTIFY.equals(intent.getAction())) {
            if (UserManager.sharedInstance().hasLogin()) {
                Message message = UserManager.sharedInstance().getCurrentMessage();
                // For a logged-in user with no pending message, a notify intent does nothing.
                if (message != null) {
                    presenter.handlePushMsg(message);
                    UserManager.sharedInstance().setCurrentMessage(null);
                }
            } else {
                Navigator.login(this, NavAction.ACTION_NOTIFY);
                finish();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 只在网络连接切换以后才重新获取连接的路由器信息
        if (presenter.isNetwokChanged()) {
            presenter.getLinkWifiRouterInfo();
        }
    }

    @Override
    public void onBackPressed() {
        // Back never finishes the activity directly; ExitAppUtil.checkExit decides what happens.
        ExitAppUtil.checkExit(this);
    }

    @Override
    public void onClick(View v) {
        // The clicked view is matched by identity against the array, so the loop index is the tab
        // index.
        for (int i = 0; i < tabViews.length; i++) {
            if (tabViews[i] == v) {
                // Only a switch to the tool tab is gated. A tap on the tool tab while it is
                // already selected skips the check. On refusal, isTabCanSelect has already shown
                // its message, and the tab view is set back to unselected.
                if (i == TAB_INDEX_TOOL && i != currentTabIndex && !isTabCanSelect()) {
                    tabViews[i].setSelectedStatus(false);
                    return;
                }
                setCurrentTab2Item(i);
                // This also runs when setCurrentTab2Item returned early. For example, a tap on the
                // already-selected tool tab still clears its badge.
                if (i == TAB_INDEX_TOOL && !TextUtils.isEmpty(tabTrackPointKey)) {
                    // 点击后清除 new 标识
                    ClientCache.setTabTrackPointState(RouterManager.getCurrentRouterId(), tabTrackPointKey);
                    // The key is stored against the current router id before it is dropped.
                    // Passing null then hides the badge and empties tabTrackPointKey.
                    updateTabToolTrackPoint(null);
                }
                return;
            }
        }
    }

    /**
     * Any index other than 1 to 4 falls through to the conn fragment, which is also what index 0
     * gets.
     */
    private Fragment createTabFragment(int index) {
        switch (index) {
            case TAB_INDEX_TOOL:
                return TabToolFragmentNew.getCallingFragment();
            case TAB_INDEX_PLUGIN:
                return TabPluginFragmentNew.getCallingFragment();
            case TAB_INDEX_STORE:
                return TabStoreFragment.getCallingFragment();
            case TAB_INDEX_SGEM:
                return TabSgemFragment.getCallingFragment();
            default:
                return TabConnFragment.getCallingFragment();
        }
    }

    /**
     * Shows the tab's fragment (added on first use) and hides the current one in one transaction.
     * Tapping the selected tab again does nothing.
     */
    @Override
    public void setCurrentTab2Item(int index) {
        // An out-of-range index, the current tab or a hidden tab (for example sgem when its flag
        // is false) returns without any change and without an error.
        if (index < 0 || index >= tabViews.length || index == currentTabIndex
                || tabViews[index].getVisibility() != View.VISIBLE) {
            return;
        }
        FragmentManager manager = getSupportFragmentManager();
        // A non-null transaction is used as it is. A null one means the tab's fragment must be
        // added in a new transaction, and an instance found by tag is reused before a new one is
        // created.
        FragmentTransaction transaction = ActivityUtil.checkIsFragmentValid(manager, TAB_FRAGMENT_TAGS[index]);
        Fragment fragment = ActivityUtil.getFragmentByTag(manager, TAB_FRAGMENT_TAGS[index]);
        if (transaction == null) {
            transaction = manager.beginTransaction();
            if (fragment == null) {
                fragment = createTabFragment(index);
            }
            transaction.add(R.id.rl_main_fragment_container, fragment, TAB_FRAGMENT_TAGS[index]);
        }
        // Skipped on the first call, while currentTabIndex is still -1.
        if (currentTabIndex >= 0) {
            Fragment current = ActivityUtil.getFragmentByTag(manager, TAB_FRAGMENT_TAGS[currentTabIndex]);
            // The hint goes first, so the fragment pauses once and not again in hideFragmentByTag.
            if (current != null) {
                current.setUserVisibleHint(false);
            }
            ActivityUtil.hideFragmentByTag(manager, transaction, TAB_FRAGMENT_TAGS[currentTabIndex]);
            tabViews[currentTabIndex].setSelectedStatus(false);
        }
        // The fragment here is either the one found by tag or the one just created, so it is never
        // null.
        fragment.setUserVisibleHint(true);
        // commitAllowingStateLoss does not throw when a switch comes after the state has been
        // saved. That change may be lost if the state is later restored.
        transaction.commitAllowingStateLoss();

        // The tab views and currentTabIndex are updated only after the commit is queued, so an
        // early return above leaves them untouched.
        tabViews[index].setSelectedStatus(true);
        currentTabIndex = index;
    }

    @Override
    public void setCurrentTab2Default() {
        setCurrentTab2Item(TAB_INDEX_DEFAULT);
    }

    /**
     * The tool tab needs an own router that is online, not an AP and not waiting for a forced
     * upgrade. With no current router the tab opens.
     */
    @Override
    public boolean isTabCanSelect() {
        // The checks run in order, and the first one that fails shows its message and returns
        // false. For example, an offline router that also needs a forced upgrade reports only the
        // offline message.
        if (RouterManager.sharedInstance().isNotOwnDevice()) {
            showErrorMsg(R.string.user_no_own_router);
            return false;
        }
        if (RouterManager.getCurrentRouter() != null) {
            if (!RouterManager.getCurrentRouter().isOnline()) {
                showErrorMsg(R.string.main_router_offline_waite);
                return false;
            } else if (RouterManager.getCurrentRouter().isAp()) {
                showErrorMsg(R.string.main_ap_cannot_operate);
                return false;
            } else if (RouterManager.getCurrentRouter().isNeedForceUpgrade()) {
                showErrorMsg(R.string.main_need_upgrade);
                return false;
            }
        }
        return true;
    }

    @Override
    public void restartActivity() {
        Intent intent = new Intent(this, MainActivity.class);
        // NEW_TASK with CLEAR_TASK removes every activity in the task, this one included, and
        // starts a fresh MainActivity at its root. The new intent has no action, so parseIntent
        // ignores it.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

    @Override
    public void showGeeGoConfigDialog() {
        // Not cancelable, so the dialog closes through its buttons, which are answered under
        // DIALOG_REQUEST_CODE_CONFIG_GO.
        SimpleDialogFragment.createBuilder(this)
                .setCancelable(false)
                .setTitle(R.string.detect_go_need_config)
                .setPositiveButtonText(R.string.config_go)
                .setNegativeButtonText(R.string.ignore)
                .setRequestCode(DIALOG_REQUEST_CODE_CONFIG_GO)
                .show();
    }

    @Override
    public void showStarConfigDialog() {
        SimpleDialogFragment.createBuilder(this)
                .setCancelable(false)
                .setTitle(R.string.detect_init_star)
                .setPositiveButtonText(R.string.config_now)
                .setNegativeButtonText(R.string.ignore)
                .setRequestCode(DIALOG_REQUEST_CODE_CONFIG_STAR)
                .show();
    }

    @Override
    public void showRouterNotBindDialog() {
        SimpleDialogFragment.createBuilder(this)
                .setCancelable(false)
                .setTitle(R.string.detect_unbind_router)
                .setPositiveButtonText(R.string.bind_account)
                .setNegativeButtonText(R.string.ignore)
                .setRequestCode(DIALOG_REQUEST_CODE_BIND_ROUTER)
                .show();
    }

    @Override
    public void setRouterNeedConfig() {
        // Opens the router setup page first, then tells the conn tab about the current router.
        WebLoader.loadInitializRouter(this);
        dispatchRouterNotConfig(RouterManager.getCurrentRouterId());
    }

    /**
     * Tells the conn tab that the linked router still needs its setup, so it shows its "new
     * router" bar.
     */
    @Override
    public void dispatchRouterNotConfig(String rid) {
        LocalBroadcast.dispatchShowDetectDeviceToolTip(IGeeDeviceModel.TYPE_R_3);
    }

    @Override
    public void showAppUpgradeDialog(AppUpgadeInfo appUpgadeInfo) {
        // Unlike the three device dialogs, this one does not call setCancelable(false). The
        // version name is appended directly after the tip string.
        SimpleDialogFragment.createBuilder(this)
                .setTitle(getResources().getString(R.string.upgrade_app_tip) + appUpgadeInfo.getVersionName())
                .setMessage(appUpgadeInfo.getChangeLog())
                .setPositiveButtonText(R.string.update_app)
                .setNegativeButtonText(R.string.skip_update)
                .setRequestCode(DIALOG_REQUEST_CODE_UPDATE_APP)
                .show();
    }

    @Override
    public void updateTabToolTrackPoint(String token) {
        tabTrackPointKey = token;
        // Any non-empty token shows the badge. A null or empty token hides it and leaves
        // tabTrackPointKey empty, so onClick skips saving.
        tabViews[TAB_INDEX_TOOL].setNewMessageState(!TextUtils.isEmpty(token));
    }

    @Override
    public void onPositiveButtonClicked(int requestCode) {
        switch (requestCode) {
            // Both answers of the star and go dialogs send the same broadcast, so the conn tab
            // shows its tip either way. Only the positive answer also opens a setup page.
            case DIALOG_REQUEST_CODE_CONFIG_STAR:
                Navigator.jump2StarRelayConfig(this, null);
                LocalBroadcast.dispatchShowDetectDeviceToolTip(IGeeDeviceModel.TYPE_RPT);
                break;
            case DIALOG_REQUEST_CODE_CONFIG_GO:
                WebLoader.loadNetworkSetting(this);
                LocalBroadcast.dispatchShowDetectDeviceToolTip(IGeeDeviceModel.TYPE_R_GO);
                break;
            case DIALOG_REQUEST_CODE_BIND_ROUTER:
                // Ignoring the bind dialog does nothing, because onNegativeButtonClicked has no
                // case for this code.
                WebLoader.bindRouter(this);
                break;
            case DIALOG_REQUEST_CODE_UPDATE_APP:
                presenter.startUpgradeApp();
                break;
        }
    }

    @Override
    public void onNegativeButtonClicked(int requestCode) {
        switch (requestCode) {
            case DIALOG_REQUEST_CODE_CONFIG_STAR:
                LocalBroadcast.dispatchShowDetectDeviceToolTip(IGeeDeviceModel.TYPE_RPT);
                break;
            case DIALOG_REQUEST_CODE_CONFIG_GO:
                LocalBroadcast.dispatchShowDetectDeviceToolTip(IGeeDeviceModel.TYPE_R_GO);
                break;
            case DIALOG_REQUEST_CODE_UPDATE_APP:
                // Skipping records the time, so the presenter asks again on another day.
                ClientInfo.setAppUpgradeTipTime(System.currentTimeMillis());
                break;
        }
    }
}
