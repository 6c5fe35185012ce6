/*
 * Drives the main connection tab: a banner for the current router, overlays that cover the tab
 * while the router is busy, offline, missing or must upgrade, and two drop-down popups under the
 * title bar for switching routers and adding devices. Setup draws the cached current router, then
 * asks the presenter for the router list and message state; the presenter reports back through the
 * view methods here. updateRouterState is the central path: it sets the title, reads the current
 * router's active mode, and passes it to the banner and the middle overlays. Each overlay
 * countdown ends in onRouterActiveFinish, which re-enters that path. The list adapter is protected
 * and is not assigned in this class, so it may be null.
 */
package com.cynoto.gee.mvp.view.fragment.main;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.Bind;

import com.cynoto.R;
import com.cynoto.domain.model.AddMoreDevice;
import com.cynoto.domain.model.ClientCache;
import com.cynoto.domain.model.RouterActiveConfig;
import com.cynoto.domain.model.WanInternetInfo;
import com.cynoto.domain.model.inter.DeviceModel;
import com.cynoto.domain.model.inter.RealTimeTrafficNew;
import com.cynoto.domain.model.manager.RouterManager;
import com.cynoto.domain.model.manager.TagConnDeviceCacheManager;
import com.cynoto.domain.model.manager.UserManager;
import com.cynoto.domain.model.router.Router;
import com.cynoto.domain.model.router.RouterAuth;
import com.cynoto.domain.model.user.User;
import com.cynoto.domain.model.util.SortUtil;
import com.cynoto.gee.mvp.contract.TabConnContract;
import com.cynoto.gee.mvp.contract.TabConnTitleBarContract;
import com.cynoto.gee.mvp.presenter.TabConnPresenter;
import com.cynoto.gee.mvp.presenter.broadcast.LocalBroadcast;
import com.cynoto.gee.mvp.view.adapter.AddMoreDeviceAdapter;
import com.cynoto.gee.mvp.view.adapter.DiscoverDeviceAdapter;
import com.cynoto.gee.mvp.view.adapter.RouterListAdapter;
import com.cynoto.gee.mvp.view.adapter.TabConnAdapter;
import com.cynoto.gee.mvp.view.common.BaseFragment;
import com.cynoto.gee.mvp.view.navigator.Navigator;
import com.cynoto.gee.mvp.view.web.WebLoader;
import com.cynoto.gee.mvp.view.widget.ConnActiveMaskView;
import com.cynoto.gee.mvp.view.widget.RouterActiveMaskView;
import com.cynoto.gee.mvp.view.widget.RouterForceUpgradeMaskView;
import com.cynoto.gee.mvp.view.widget.RouterNullMaskView;
import com.cynoto.gee.mvp.view.widget.TabConnTitleBar;
import com.cynoto.gee.mvp.view.widget.TabConnTopView;
import com.cynoto.gee.util.RomVersionUtil;
import com.cynoto.support.ReleaseConstant;
import com.cynoto.support.log.LogUtil;
import com.cynoto.support.uitl.AnimationUtil;
import com.cynoto.support.uitl.TrafficUtil;
import com.cynoto.support.uitl.ViewUtil;

import java.util.Collections;
import java.util.List;

public abstract class BaseTabConnFragment extends BaseFragment<TabConnPresenter> implements TabConnContract.View, TabConnTitleBarContract.Callback {
    /**
     * Filled by the generated view binder from these ids; every bound field is null before binding
     * and after unbinding.
     */
    @Bind(R.id.top_contain)
    LinearLayout topContainLayout;
    @Bind(R.id.nav)
    TabConnTitleBar titleBar;
    @Bind(R.id.tv_set_device_online)
    TextView tvSetDeviceOnline;
    @Bind(R.id.tab_conn_top_view)
    TabConnTopView tabConnTopView;
    @Bind(R.id.conn_active_mask_view)
    ConnActiveMaskView connActiveMaskView;
    @Bind(R.id.router_active_mask_view)
    RouterActiveMaskView routerActiveMaskView;
    @Bind(R.id.router_null_mask_view)
    RouterNullMaskView routerNullMaskView;
    @Bind(R.id.router_force_upgrade_mask_view)
    RouterForceUpgradeMaskView routerForceUpgradeMaskView;

    /**
     * Device list adapter; this class only empties it and never assigns it.
     */
    protected TabConnAdapter adapter;

    /**
     * The router-list popup and its inflated content are created on the first showRouterListView
     * and reused afterward, so their setup and dismiss listener are attached only once.
     */
    private PopupWindow popupWindowRouterList;
    private View contentViewRouterList;
    /**
     * Same lazily created, reused pair for the add-device popup; it inflates the same layout
     * resource as the router list, but as a separate instance.
     */
    private PopupWindow popupWindowAddMore;
    private View contentViewAddMore;

    protected DiscoverDeviceAdapter discoverAdapter;

    @Override
    protected void initViewData() {
        // The callback is set first so that taps on the avatar, title and add button reach
        // onUserAvatarClick, onTitleClick and onAddMoreClick; the message dot starts from the
        // cached flag.
        titleBar.setCallback(this);
        titleBar.setUserAvatar(UserManager.getCurrentUser().getAvatarUrl());
        showNewMsgTracPoint(ClientCache.hasNewMessage());
        AnimationUtil.addContentAnim(topContainLayout);
    }

    @Override
    protected void initListener() {
        // Both banner diagnose events are only forwarded to the presenter; nothing on screen
        // changes here.
        tabConnTopView.setListener(new TabConnTopView.Listener() {
            @Override
            public void onNeedCheckRouterNetType4Diagnose() {
                presenter.checkRouterNetType4Diagnose();
            }

            @Override
            public void onRouterDiagnoseClick() {
                presenter.checkWanInternetState4RouterDiagnose();
            }
        });
    }

    @Override
    protected void initPresetData() {
        // Draws the cached current router first with isRouterChanged true, so the overlays appear
        // at once and, for an online non-AP router in a normal mode, the data requests start; the
        // server list refresh and message check follow.
        updateRouterState(RouterManager.getCurrentRouter(), true);
        presenter.getRouterListFromServer();
        presenter.checkHasNewMessage();
    }

    @Override
    public void onUserAvatarClick() {
        Navigator.jump2UserCenter(getActivity(), null);
    }

    @Override
    public void onTitleClick() {
        // The picker opens only when at least one router is cached; a null or empty list makes the
        // title tap do nothing.
        List<Router> routers = RouterManager.sharedInstance().getRouters();
        if (routers != null && routers.size() > 0) {
            showRouterListView(routers);
        }
    }

    @Override
    public void onAddMoreClick() {
        showAddMoreDeviceView();
    }

    @Override
    public void onRouterChange(Router router) {
        // The new router is stored as current before updateRouterState, because that method reads
        // the title router and the active mode from the current router id, not from its argument.
        if (router != null) {
            RouterManager.sharedInstance().setCurrentRouter(router);
            updateRouterState(router, true);
            RouterAuth auth = RouterManager.sharedInstance().getAuthByRid(router.getRid());
            // Requests authorization when no auth is stored, when it is not authorized, or when
            // its client secret is about to expire; a valid auth skips the request.
            if (auth == null || !auth.isAuthorized() || auth.isClientSecretWillExpired()) {
                presenter.authRouter(router.getRid());
            }
            ReleaseConstant.canUserV1(router.getRomVersion());
            // Clears the old router's devices and raises the loading overlay, which stays until
            // showConnActiveNoConnView or hideConnActiveView is called.
            notifyClearConnListView();
            LocalBroadcast.dispatchTabToolTrackPoint("");
            showConnActiveLoadingView();
        }
    }

    @Override
    public void setTopRouterBannerState(Router router, boolean isRouterActiving) {
        // The diagnose check runs for every call, including a null router, before the branches
        // below.
        tabConnTopView.checkCanRouterDiagnose(router);

        if (router != null) {
            // The router icon is shown only for an online router that is not in AP mode and not in
            // an active operation.
            tabConnTopView.setShowRouterIcon(router.isOnline() && !router.isAp() && !isRouterActiving);
            if (router.isOnline()) {
                // Online but in AP mode or busy: shows the pre-MAC and clears the offline time; a
                // normal online router gets setRouterMac instead.
                if (router.isAp() || isRouterActiving) {
                    tabConnTopView.setRouterPreMac(router.getMac());
                    tabConnTopView.setRouterOfflineTime(null);
                } else {
                    tabConnTopView.setRouterMac(router.getMac());
                }
            } else {
                // Offline: always shows the pre-MAC; the offline time is shown only when no
                // operation is running, e.g. an offline idle router shows its getOfflineTime
                // value.
                tabConnTopView.setRouterPreMac(router.getMac());
                if (isRouterActiving) {

                    tabConnTopView.setRouterOfflineTime(null);
                } else {
                    tabConnTopView.setRouterOfflineTime(router.getOfflineTime());
                }
            }
        } else {
            // No router: the icon and MAC are cleared, while the other banner fields keep their
            // values.
            tabConnTopView.setRouterIcon(null);
            tabConnTopView.setRouterMac(null);
        }
    }

    @Override
    public void showConnActiveLoadingView() {
        // Empties the list first so that no devices from a previous router appear under the
        // loading overlay; this is the only place here that guards against a null adapter.
        if (adapter != null) {
            adapter.replaceAll(null);
        }

        // Each connection overlay call starts from connActiveMaskView.init() and chains on the
        // mask it returns.
        connActiveMaskView.init().setRouterActive(ConnActiveMaskView.ConnActiveEnum.CONN_ACTIVE_LOADING).setVisibility(View.VISIBLE);
    }

    @Override
    public void showConnActiveNoConnView() {
        connActiveMaskView.init().setRouterActive(ConnActiveMaskView.ConnActiveEnum.CONN_ACTIVE_NO_CONN).setVisibility(View.VISIBLE);
    }

    @Override
    public void hideConnActiveView() {
        connActiveMaskView.init().setVisibility(View.GONE);
    }

    @Override
    public void showRouterNullView() {
        routerNullMaskView.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideRouterNullView() {
        routerNullMaskView.setVisibility(View.GONE);
    }

    @Override
    public void showRouterListView(List<Router> routers) {
        // Inflated once with no parent and kept, so later calls reuse the same content view.
        if (contentViewRouterList == null) {
            contentViewRouterList = LayoutInflater.from(getActivity()).inflate(R.layout.layout_popup_router_list, null);
        }

        ListView listView = (ListView) contentViewRouterList.findViewById(R.id.lv_router_list);
        if (null != routers) {
            // A fresh adapter and click listener replace the previous ones on each call, so the
            // list shows the routers passed in now.
            final RouterListAdapter adapter = new RouterListAdapter(getActivity());
            // Sorts the passed list in place with SortRouterList before it is shown.
            Collections.sort(routers, new SortUtil.SortRouterList());
            listView.setAdapter(adapter);
            adapter.replaceAll(routers);
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    dismissRouterListView();
                    Router router = (Router) adapter.getItem(position);
                    // Picking the router that is already current, or one with an empty rid, only
                    // closes the popup; any other choice runs the full onRouterChange.
                    if (router != null && !TextUtils.isEmpty(router.getRid()) && !router.getRid().equals(RouterManager.getCurrentRouterId())) {
                        onRouterChange(router);
                    }
                }
            });
        }

        if (null == popupWindowRouterList) {
            // Created focusable and outside-touchable, so a touch outside the popup dismisses it
            // and the listener below restores the title bar items hidden before showing.
            popupWindowRouterList = new PopupWindow(contentViewRouterList, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            popupWindowRouterList.setTouchable(true);
            popupWindowRouterList.setAnimationStyle(0);
            popupWindowRouterList.setOutsideTouchable(true);
            popupWindowRouterList.setBackgroundDrawable(getResources().getDrawable(R.color.bg_router_list));
            popupWindowRouterList.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    titleBar.setUserAvatarVisibility(true);
                    titleBar.setAddMoreVisibility(true);
                    titleBar.setTitleArrowState(true);
                }
            });
        }

        // Caps the visible height at six rows: with 8 routers and a size_100 of 100 px the height
        // becomes 600 px and the list scrolls. With six or fewer, WRAP_CONTENT stays on a first
        // showing; because the popup is reused, a height set here stays for later showings.
        if (routers.size() > 6) {
            int itemHeight = getResources().getDimensionPixelSize(R.dimen.size_100);
            popupWindowRouterList.setHeight(itemHeight * 6);
        }

        // The avatar, add button and arrow are hidden before showing and restored in onDismiss, so
        // any way the popup closes, including dismissRouterListView, brings them back.
        titleBar.setUserAvatarVisibility(false);
        titleBar.setAddMoreVisibility(false);
        titleBar.setTitleArrowState(false);
        popupWindowRouterList.showAsDropDown(titleBar);

        // The content is measured after showing and starts moveToY pixels away, its height plus
        // 50; a measured height of 400 px gives -450.
        int viewHeight = ViewUtil.getViewMeasuredHeight(contentViewRouterList);
        int moveToY = - viewHeight - 50;
        popupWindowRouterList.getContentView().startAnimation(AnimationUtil.createInAnimation(getActivity(), moveToY));
    }

    @Override
    public void dismissRouterListView() {
        if (null != popupWindowRouterList && popupWindowRouterList.isShowing()) {
            popupWindowRouterList.dismiss();
        }
    }

    //点击新增后的弹窗
    @Override
    public void showAddMoreDeviceView() {
        // Uses the same layout and list id as the router popup, but in its own content view.
        if (contentViewAddMore == null) {
            contentViewAddMore = LayoutInflater.from(getActivity()).inflate(R.layout.layout_popup_router_list, null);
        }

        ListView listView = (ListView) contentViewAddMore.findViewById(R.id.lv_router_list);

        // When the presenter returns null, nothing is shown and the title bar is left untouched.
        final List<AddMoreDevice> addMoreDevices = presenter.getSupportAddMoreDeviceList();
        if (null != addMoreDevices) {
            final AddMoreDeviceAdapter adapter = new AddMoreDeviceAdapter(getActivity());
            adapter.setmList(addMoreDevices);
            listView.setAdapter(adapter);
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    dismissAddMoreDeviceView();
                    // The popup is dismissed before the chosen entry is handed to the presenter.
                    presenter.onClickAddMoreDevice((AddMoreDevice) adapter.getItem(position));
                }
            });

            // Unlike the router popup, creating and showing happen only when a list exists, and
            // its dismiss listener restores the title text and add-button state rather than the
            // arrow.
            if (null == popupWindowAddMore) {
                popupWindowAddMore = new PopupWindow(contentViewAddMore, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
                popupWindowAddMore.setTouchable(true);
                popupWindowAddMore.setOutsideTouchable(true);
                popupWindowAddMore.setAnimationStyle(0);
                popupWindowAddMore.setBackgroundDrawable(getResources().getDrawable(android.R.color.transparent));
                popupWindowAddMore.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        titleBar.setUserAvatarVisibility(true);
                        titleBar.setTitleVisibility(true);
                        titleBar.setAddMoreState(true);
                    }
                });
            }

            titleBar.setUserAvatarVisibility(false);
            titleBar.setTitleVisibility(false);
            titleBar.setAddMoreState(false);
            popupWindowAddMore.showAsDropDown(titleBar);

            int viewHeight = ViewUtil.getViewMeasuredHeight(contentViewAddMore);
            // Same offset rule as the router list: measured height plus 50, negated.
            int moveToY = - viewHeight - 50;
            popupWindowAddMore.getContentView().startAnimation(AnimationUtil.createInAnimation(getActivity(), moveToY));
        }
    }

    @Override
    public void dismissAddMoreDeviceView() {
        if (null != popupWindowAddMore && popupWindowAddMore.isShowing()) {
            popupWindowAddMore.dismiss();
        }
    }

    @Override
    public void updateMiddleViewByRouterState(Router router, boolean isRouterChanged, RouterActiveConfig.RouterActive routerActive) {
        // Without a router, an active record or an active mode, nothing changes, and any overlays
        // already shown stay as they are.
        if (router == null || routerActive == null) {
            return;
        }

        if (routerActive.getActiveMode() == null) {
            return;
        }

        // The force-upgrade overlay depends on the current router's flag, not the argument, and is
        // held back while an operation runs; it is set independently of the switch below, so it
        // can coexist with other overlays.
        if (RouterManager.isCurrentRouterNeedForceUpgrade() && !routerActive.isActiving()) { // 设备强制升级
            showRouterForceUpgradeView(router);
        } else {
            hideRouterForceUpgradeView();
        }

        RouterActiveConfig.RouterActiveMode mode = routerActive.getActiveMode();
        int leftTime = routerActive.getActiveLeftTime();
        String rid = router.getRid();

        LogUtil.logNormalError("==RouterActive=mode=" + mode);
        LogUtil.logNormalError("==RouterActive=leftTime=" + leftTime);
        LogUtil.logNormalError("==RouterActive=rid=" + rid);

        // The reset, reboot, upgrade and partial-reset modes each start a countdown for leftTime,
        // write a null device list to the cache for rid and then call clearDeviceList; AP
        // unbinding only starts its countdown and leaves the cache and list alone.
        switch (mode) {
            case ACTIVE_MODE_CODE_RESET_ING:
                showRouterActiveResetingView(rid, leftTime);
                TagConnDeviceCacheManager.setServerData2Cache(rid, null, true);
                clearDeviceList();
                break;
            case ACTIVE_MODE_CODE_REBOOT_ING:
                showRouterActiveRebootingView(rid, leftTime);
                TagConnDeviceCacheManager.setServerData2Cache(rid, null, true);
                clearDeviceList();
                break;
            case ACTIVE_MODE_CODE_UPGRADE_ING:
                showRouterActiveUpgradingView(rid, leftTime);
                TagConnDeviceCacheManager.setServerData2Cache(rid, null, true);
                clearDeviceList();
                break;
            case ACTIVE_MODE_CODE_RECOVERY_NETWORK_ING:
                showRouterActivePartResetingView(rid, leftTime);
                TagConnDeviceCacheManager.setServerData2Cache(rid, null, true);
                clearDeviceList();
                break;
            case ACTIVE_MODE_CODE_UNBIND_AP_ING:
                showRouterActiveApPatternUnbindingView(rid, leftTime);
                break;
            // Any other mode: an offline router gets the offline overlay, an online AP router the
            // AP overlay, and an online normal router has the overlay removed. Data requests run
            // only when isRouterChanged is true, so a plain refresh does not request them again.
            default:
                if (router.isOnline()) { // 设备在线
                    if (router.isAp()) { // 设备在AP模式下
                        showRouterActiveApPatternView();
                    } else { // 设备上线和联网
                        hideRouterActiveView();
                        if (isRouterChanged) {
                            LogUtil.logNormalError("====1======5");
                            presenter.checkIsRpt();
                            presenter.getConnData();
                            presenter.getOperatorInfo();
                            presenter.getSupportAddIotList();

                            presenter.checkSystemToolStatus();
                            presenter.checkGuestWifiStatus();
                        }
                    }
                } else { // 设备不在线
                    showRouterActiveOfflineView();
                }
                break;
        }
    }

    /**
     * Does nothing in this class; the four busy modes call it after clearing the cache, and a
     * subclass can override it to empty its own views.
     */
    public void clearDeviceList() {

    }

    @Override
    public void notifyClearConnListView() {
        // Unlike showConnActiveLoadingView there is no null check, so adapter must already be set
        // when this runs; onRouterChange calls it.
        adapter.replaceAll(null);
    }

    @Override
    public void showAddRouterNotCynoTo() {
        showErrorMsg(R.string.more_add_router_error);
    }

    @Override
    public void startBindCurrentWifiRouterByWeb() {
        WebLoader.bindRouter(getActivity());
    }

    @Override
    public void starInitCurrentWifiRouterByWeb() {
        WebLoader.loadInitializRouter(getActivity());
    }

    @Override
    public void showCurrentWifiRouterBindedBySelf() {
        showErrorMsg(R.string.binded_current_router);
    }

    @Override
    public void showCurrentWifiRouterBindedByOther(String otherUserName) {
        // The other user's name fills the placeholder in the binded_by_somebody format string.
        showErrorMsg(String.format(getString(R.string.binded_by_somebody), otherUserName));
    }

    @Override
    public void showCurrentWifiRouterBindedBySomebody() {
        showErrorMsg(R.string.binded_by_other);
    }

    @Override
    public void showAddIotNotSupportGeeGo() {
        showErrorMsg(R.string.more_add_iot_not_support_jgo);
    }

    @Override
    public void showAddIotNotSupportStar() {
        showErrorMsg(R.string.more_add_iot_not_support_star);
    }

    @Override
    public void showAddIotNotSupportGeeOne() {
        showErrorMsg(R.string.more_add_iot_not_support_j1);
    }

    @Override
    public void showAddIotNotSupportAp() {
        showErrorMsg(R.string.more_add_iot_not_support_ap);
    }

    @Override
    public void showAddIotNotSupportRouterOffline() {
        showErrorMsg(R.string.message_router_not_online);
    }

    @Override
    public void showAddIotNotSupportNoRouter() {
        showErrorMsg(R.string.user_no_own_router);
    }

    @Override
    public void jump2AddIotDevicePage() {
        Navigator.jump2AddIot(getActivity(), null);
    }

    @Override
    public void showAddStarNotSupportAp() {
        showErrorMsg(R.string.more_add_star_not_support_ap);
    }

    @Override
    public void showAddStarNotSupportRouterOffline() {
        showErrorMsg(R.string.message_router_not_online);
    }

    @Override
    public void showAddStarNotSupportNoRouter() {
        showErrorMsg(R.string.user_no_own_router);
    }

    @Override
    public void jump2AddStarPage() {
        WebLoader.loadStarIntroduce(getActivity());
    }

    @Override
    public void showAddWpsNotSupportStar() {
        showErrorMsg(R.string.more_add_wps_not_support_star);
    }

    @Override
    public void showAddWpsNotSupportAp() {
        showErrorMsg(R.string.more_add_wps_not_support_ap);
    }

    @Override
    public void showAddWpsNotSupportRouterOffline() {
        showErrorMsg(R.string.message_router_not_online);
    }

    @Override
    public void showAddWpsNotSupportNoRouter() {
        showErrorMsg(R.string.user_no_own_router);
    }

    @Override
    public void showAddMoreNotSupportRomNeedUpagred() {
        showErrorMsg(R.string.more_add_not_support_rom_need_upgrade);
    }

    @Override
    public void jump2AddWpsPage() {
        Navigator.jump2AddWps(getActivity(), null);
    }

    @Override
    public void updateUserInfo(User user) {
        if (user != null) {
            titleBar.setUserAvatar(user.getAvatarUrl());
        }
    }

    @Override
    public void showErrorLimitBindRouter(String limitRouterCount) {
        // The limit arrives as a string and fills the placeholder in bind_max_count.
        showErrorMsg(String.format(getString(R.string.bind_max_count), limitRouterCount));
    }

    @Override
    public void showBindRouterSuccess() {
        showSuccessMsg(R.string.bind_success);
    }

    @Override
    public void showRouterForceUpgradeView(Router router) {
        // A null router leaves the mask as it was; otherwise the current ROM version comes from
        // RouterManager, while the target version and changelog come from the passed router, and
        // the button calls presenter.upgradeRom.
        if (router != null) {
            routerForceUpgradeMaskView.init()
                .setCurrentRomVersion(RouterManager.getCurrentRomVersion())
                    .setUpgradeRomVersion(router.getUpgradeVersion())
                    .setRomUpgradeChangelog(router.getChangelog())
                    .setCallback(new RouterForceUpgradeMaskView.Callback() {
                @Override
                public void onClickUpgradeRom() {
                    presenter.upgradeRom();
                }
            }).setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void hideRouterForceUpgradeView() {
        routerForceUpgradeMaskView.setVisibility(View.GONE);
    }

    @Override
    public void showRouterActiveApPatternView() {
        routerActiveMaskView.init();

        // A ROM above the 1.2.6 limit gets the variant with a button that opens AP unbinding for
        // the current router's MAC; older ROMs get the plain AP state, and no callback is set
        // here.
        if (RomVersionUtil.isCurrentRomVersionAboveLimit_V_1_2_6()) {
            routerActiveMaskView.setRouterActive(RouterActiveMaskView.RouterActiveEnum.ROUTER_ACTIVE_AP_PATTERN_ING_SUPPORT_UNBIND);

            routerActiveMaskView.setCallback(new RouterActiveMaskView.CommitCallback() {
                @Override
                public void onCommitClick() {
                    Navigator.jump2UnbindAp(getActivity(), null, false, RouterManager.getCurrentRouterMac(), null);
                }
            });
        } else {
            routerActiveMaskView.setRouterActive(RouterActiveMaskView.RouterActiveEnum.ROUTER_ACTIVE_AP_PATTERN_ING);
        }

        routerActiveMaskView.setVisibility(View.VISIBLE);
    }

    @Override
    public void showRouterActiveApPatternUnbindingView(final String rid, int countdownTime) {
        // rid is captured so that, when the countdown ends, onRouterActiveFinish can ignore it if
        // another router became current meanwhile; the four countdown views below follow the same
        // pattern with their own state.
        routerActiveMaskView.init().setRouterActive(RouterActiveMaskView.RouterActiveEnum.ROUTER_ACTIVE_AP_PATTERN_UNBINDING)
                .setStatusLeftTime(countdownTime)
                .setCallback(new RouterActiveMaskView.CountDownTimerCallback() {
                    @Override
                    public void onCountDownTimerFinish() {
                        onRouterActiveFinish(rid);
                    }
                }).startTimer().setVisibility(View.VISIBLE);
    }

    @Override
    public void showRouterActiveUpgradingView(final String rid, int countdownTime) {
        routerActiveMaskView.init().setRouterActive(RouterActiveMaskView.RouterActiveEnum.ROUTER_ACTIVE_UPGRADE_ING)
                .setStatusLeftTime(countdownTime)
                .setCallback(new RouterActiveMaskView.CountDownTimerCallback() {
                    @Override
                    public void onCountDownTimerFinish() {
                        onRouterActiveFinish(rid);
                    }
                }).startTimer().setVisibility(View.VISIBLE);
    }

    @Override
    public void showRouterActiveResetingView(final String rid, int countdownTime) {
        routerActiveMaskView.init().setRouterActive(RouterActiveMaskView.RouterActiveEnum.ROUTER_ACTIVE_RESET_ING)
                .setStatusLeftTime(countdownTime)
                .setCallback(new RouterActiveMaskView.CountDownTimerCallback() {
                    @Override
                    public void onCountDownTimerFinish() {
                        onRouterActiveFinish(rid);
                    }
                }).startTimer().setVisibility(View.VISIBLE);
    }

    @Override
    public void showRouterActivePartResetingView(final String rid, int countdownTime) {
        routerActiveMaskView.init().setRouterActive(RouterActiveMaskView.RouterActiveEnum.ROUTER_ACTIVE_PART_RESET_ING)
                .setStatusLeftTime(countdownTime)
                .setCallback(new RouterActiveMaskView.CountDownTimerCallback() {
                    @Override
                    public void onCountDownTimerFinish() {
                        onRouterActiveFinish(rid);
                    }
                }).startTimer().setVisibility(View.VISIBLE);
    }

    @Override
    public void showRouterActiveRebootingView(final String rid, int countdownTime) {
        routerActiveMaskView.init().setRouterActive(RouterActiveMaskView.RouterActiveEnum.ROUTER_ACTIVE_REBOOT_ING)
                .setStatusLeftTime(countdownTime)
                .setCallback(new RouterActiveMaskView.CountDownTimerCallback() {
                    @Override
                    public void onCountDownTimerFinish() {
                        onRouterActiveFinish(rid);
                    }
                }).startTimer().setVisibility(View.VISIBLE);
    }

    @Override
    public void showRouterActiveOfflineView() {
        // No timer here: the offline overlay stays until a later state change hides it, and its
        // button opens the router offline page.
        routerActiveMaskView.init().setRouterActive(RouterActiveMaskView.RouterActiveEnum.ROUTER_ACTIVE_OFFLINE_ING)
                .setCallback(new RouterActiveMaskView.CommitCallback() {
                    @Override
                    public void onCommitClick() {
                        Navigator.jump2RouterOffline(getActivity(), null);
                    }
                }).setVisibility(View.VISIBLE);
    }

    @Override
    public void onRouterActiveFinish(String rid) {
        // A countdown that ends for a router that is no longer current, or has an empty rid, is
        // ignored.
        if (!TextUtils.isEmpty(rid) && rid.equals(RouterManager.getCurrentRouterId())) {
            hideRouterActiveView();

            if (RouterManager.getCurrentRouter() != null) {
                // Redraws with isRouterChanged true, so a router that is now online and not in AP
                // mode triggers the data requests again.
                updateRouterState(RouterManager.getCurrentRouter(), true);
            }
        }
    }

    @Override
    public void updateRouterState(Router router, boolean isRouterChanged) {
        // The no-router overlay depends only on whether the user owns a device, not on the router
        // argument.
        if (RouterManager.sharedInstance().isNotOwnDevice()) { // 用户不拥有设备
            showRouterNullView();
        } else {
            hideRouterNullView();
        }

        // The title always uses the current router, even when a different router is passed.
        titleBar.setTitleData(RouterManager.getCurrentRouter());

        // The active mode is looked up by the current router id; when no config exists for it, the
        // banner and middle overlays keep their previous state.
        RouterActiveConfig.RouterActive routerActive = RouterActiveConfig.getRouterActiveMode(RouterManager.getCurrentRouterId());
        if (routerActive != null) {
            setTopRouterBannerState(router, routerActive.isActiving()); // 更新设备顶端视图
            updateMiddleViewByRouterState(router, isRouterChanged, routerActive); // 更新设备当前的状态
        }
    }

    @Override
    public void dismissSetDeviceOnlineView() {
        tvSetDeviceOnline.setVisibility(View.GONE);
    }

    @Override
    public void showSetDeviceOnlineView(final String model) {
        int stringId;
        // The text and the click target come from the same model tests: a Star model opens relay
        // config, a GeeGo model the network settings page, and any other model the router setup
        // page.
        if (DeviceModel.isStar(model)) {
            stringId = R.string.detect_new_rpt_tip;
        } else if (DeviceModel.isGeeGo(model)) {
            stringId = R.string.detect_new_go_tip;
        } else {
            stringId = R.string.detect_new_router_tip;
        }
        tvSetDeviceOnline.setText(stringId);

        // The listener is replaced on each call, so the latest model decides where a tap goes.
        tvSetDeviceOnline.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (DeviceModel.isStar(model)) {
                    Navigator.jump2StarRelayConfig(getActivity(), null);
                } else if (DeviceModel.isGeeGo(model)) {
                    WebLoader.loadNetworkSetting(getActivity());
                } else {
                    WebLoader.loadInitializRouter(getActivity());
                }
            }
        });
        tvSetDeviceOnline.setVisibility(View.VISIBLE);
    }

    @Override
    public void showNewMsgTracPoint(boolean hasNewMessage) {
        if (hasNewMessage) {
            titleBar.showNewMessageDot();
        } else {
            titleBar.dismissNewMessageDot();
        }
    }

    @Override
    public void hideRouterActiveView() {
        routerActiveMaskView.setVisibility(View.GONE);
    }

    @Override
    public void showOperatorInfo(String operatorName) {
        tabConnTopView.setRouterOperatorName(operatorName);
    }

    @Override
    public void setTotalTrafficStatus(boolean isShow) {
        tabConnTopView.setTotalTrafficStatus(isShow);
    }

    @Override
    public void refreshTotalTraffic(RealTimeTrafficNew trafficNew) {
        if (trafficNew != null) {
            // Totals are passed as bytes with UnitB, and getAutoTraffic splits each into a number
            // string and a unit string for the banner's up and down fields.
            TrafficUtil.Traffic up = TrafficUtil.getAutoTraffic(trafficNew.getTotalTrafficUp(), TrafficUtil.TrafficUnit.UnitB);
            TrafficUtil.Traffic down = TrafficUtil.getAutoTraffic(trafficNew.getTotalTrafficDown(), TrafficUtil.TrafficUnit.UnitB);

            tabConnTopView.setRouterSpeedUp(up.getDataDesc());
            tabConnTopView.setRouterSpeedUpUnit(up.getSpeedUnitDesc());

            tabConnTopView.setRouterSpeedDown(down.getDataDesc());
            tabConnTopView.setRouterSpeedDownUnit(down.getSpeedUnitDesc());
        } else {
            // Without traffic data, both directions show 0 with the unit B/s.
            tabConnTopView.setRouterSpeedUp("0");
            tabConnTopView.setRouterSpeedUpUnit("B/s");

            tabConnTopView.setRouterSpeedDown("0");
            tabConnTopView.setRouterSpeedDownUnit("B/s");
        }
    }

    @Override
    public void notifyIsCurrentRouterNetCanDiagnose(boolean isDiagnose) {
        tabConnTopView.setShowRouterDiagnose(isDiagnose);
    }

    @Override
    public void notifyOnlineCanJump2RouterDiagnose(WanInternetInfo internetInfo) {
        // Maps the WAN result to the code passed to the diagnose page: a healthy WAN gives 0, a
        // DNS error gives 1, and null info or any other failure gives 3.
        int wanState = 3;
        if (internetInfo == null) {
            wanState = 3;
        } else if (internetInfo.isWanNetStateOk()) {
            wanState = 0;
        } else if (internetInfo.isWanNetStateDnsError()) {
            wanState = 1;
        } else {
            wanState = 3;
        }

        Navigator.jump2RouterDiagnose(getActivity(), null, wanState);
    }
}
