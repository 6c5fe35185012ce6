/*
 * Presenter for the router settings screen: each public method either reads a cached value or
 * sends one request through stApi or romApi, and hands the result to a subscriber that updates the
 * view. One-shot commands such as rename, reset, reboot, upgrade, unbind, LED, remote debug and
 * HNAT go through an ActionSubscriber tagged with an action code, and onActionSuccess and
 * onActionError switch on that code to finish the job. routerName, mLedStatus and
 * mRemoteDebugStatus are written just before their request so those handlers know what was asked
 * for. routerInfo is filled by status loads, and the smart-QoS and speed-up flags are filled only
 * through the HNAT status chain.
 */
package com.cynoto.gee.mvp.presenter;

import android.text.TextUtils;

import com.cynoto.GeeApplication;
import com.cynoto.R;
import com.cynoto.domain.mapper.app.NpInfoMapper;
import com.cynoto.domain.mapper.app.v1.RomUpgradeInfoMaper;
import com.cynoto.domain.mapper.clientapi.WanInfoMapper;
import com.cynoto.domain.mapper.clientapi.v1.HnatMapper;
import com.cynoto.domain.mapper.clientapi.v1.RouterStatusInfoMapper;
import com.cynoto.domain.mapper.clientapi.v1.SmartQosMapper;
import com.cynoto.domain.mapper.clientapi.v1.SpeedUpStatusMapper;
import com.cynoto.domain.mapper.openapi.v1.RouterInfoMapper;
import com.cynoto.domain.model.RouterActiveConfig;
import com.cynoto.domain.model.inter.SmartQos;
import com.cynoto.domain.model.manager.ClientDataManager;
import com.cynoto.domain.model.manager.RouterManager;
import com.cynoto.domain.model.manager.UserManager;
import com.cynoto.domain.model.router.GeeRomInfo;
import com.cynoto.domain.model.router.Hnat;
import com.cynoto.domain.model.router.Operator;
import com.cynoto.domain.model.router.RouterInfo;
import com.cynoto.domain.model.router.SystemConfig;
import com.cynoto.domain.model.router.WanInfo;
import com.cynoto.domain.model.tools.ToolStatusTag;
import com.cynoto.gee.di.scope.PerActivity;
import com.cynoto.gee.mvp.contract.RouterConfigSetContract;
import com.cynoto.gee.mvp.presenter.broadcast.LocalBroadcast;
import com.cynoto.gee.mvp.presenter.common.BasePresenter;
import com.cynoto.support.uitl.ToastUtil;

import javax.inject.Inject;

@PerActivity
public class RouterCongfigSetPresenter extends BasePresenter<RouterConfigSetContract.View> implements RouterConfigSetContract.Presenter {

    /**
     * Each action code tags one ActionSubscriber request so the success and error switches below
     * can tell which command finished, so the codes must stay distinct.
     */
    private static final int ACTION_SET_ROUTER_NAME = 1;
    private static final int ACTION_RESET = 3;
    private static final int ACTION_UPGRADE_ROM = 4;
    private static final int ACTION_UNBIND = 5;
    private static final int ACTION_SET_LED= 6;
    private static final int ACTION_SET_REMOTE_DEBUG = 7;
    private static final int ACTION_REBOOT = 8;
    private static final int ACTION_RESET_PART = 9;
    private static final int ACTION_HNAT_START = 16;
    private static final int ACTION_HNAT_STOP = 17;

    /**
     * Holds the name from the latest non-empty setRouterName call; the success handler reads it
     * back to update the router and the view.
     */
    private String routerName;
    /**
     * Holds the requested LED and remote-debug states. On failure the view is told the opposite
     * value, and on success routerInfo takes this one.
     */
    private boolean mLedStatus;
    private boolean mRemoteDebugStatus;

    /**
     * Holds the last router status from the cache or the router. While it is null, onActionError
     * does nothing, and LED or remote-debug success skips its update and tip.
     */
    private RouterInfo routerInfo;

    /**
     * The QoS and speed-up status subscribers set these to true, and nothing in this class sets
     * them back to false; stopSmartQos and cancelSpeedUp read them to decide whether to send
     * anything.
     */
    private boolean isSmartQosRunning = false;
    private boolean isSpeedUpRunning = false;
    /**
     * Holds the device MAC from a running speed-up report, which cancelSpeedUp needs; it stays
     * null until such a report arrives.
     */
    private String speedUpDeviceMac;

    @Inject
    public RouterCongfigSetPresenter() {
        // no-op
    }

    @Override
    public void getRouterStatusByCache() {
        // The cached status goes through the same subscriber as a live load, flagged true so the
        // view can tell the two apart.
        ClientDataManager.loadRouterInfo(new RouterStatusSubscriber(true));
    }

    @Override
    public void getRouterWanInfo() {
        addSubscription(romApi.getWanInfo(RouterManager.getCurrentRouterId(), new WanInfoMapper(RouterManager.getCurrentRouterId()), new RouterWanInfoSubscriber()));
    }

    @Override
    public void getRouterStatus() {
        addSubscription(romApi.getRouterStatus(RouterManager.getCurrentRouterId(), new RouterStatusInfoMapper(RouterManager.getCurrentRouterId()), new RouterStatusSubscriber(false)));
    }

    @Override
    public void getOperatorInfo() {
        addSubscription(
                stApi.getOperatorInfo(UserManager.getCurrentUserToken(), RouterManager.getCurrentRouterId(), new NpInfoMapper(RouterManager.getCurrentRouterId()), new OpratorStatusSubscriber()));
    }

    @Override
    public void getRomInfoByCache() {
        ClientDataManager.loadRomInfo(new RomInfoSubscriber());
    }

    @Override
    public void checkRomUpgade() {
        String userToken = UserManager.getCurrentUserToken();
        String rid = RouterManager.getCurrentRouterId();
        // The app's own version code is sent along with the token and router id.
        String version = GeeApplication.getInstance().getAppVersionCode();

        addSubscription(
                stApi.checkRomUpgrade(userToken, rid, version, new RomUpgradeInfoMaper(rid), new RomInfoSubscriber()));
    }

    @Override
    public void upgradeRom() {
        // On success, the handler marks the router as upgrading, clears the cached ROM info and
        // closes the screen.
        addSubscription(
                stApi.upgradeRom(UserManager.getCurrentUserToken(), RouterManager.getCurrentRouterId(), null,
                        new ActionSubscriber(ACTION_UPGRADE_ROM, true, true)));
    }

    @Override
    public void setRouterName(String routerName) {
        // An empty or null name is dropped with no request and no message. The name is stored
        // before sending because the success handler reads it back.
        if (!TextUtils.isEmpty(routerName)) {
            this.routerName = routerName;
            addSubscription(stApi.setRouterName(UserManager.getCurrentUserToken(), RouterManager.getCurrentRouterId(),
                    routerName, null, new ActionSubscriber(ACTION_SET_ROUTER_NAME, true, true)));
        }
    }

    @Override
    public void resetRouter() {
        // The full and partial resets differ only in endpoint and action code; both close the
        // screen on success.
        addSubscription(romApi.resetRouter(RouterManager.getCurrentRouterId(), null,
                new ActionSubscriber(ACTION_RESET, true, true)));
    }
    @Override
    public void resetRouterPart() {
        addSubscription(romApi.resetRouerPart(RouterManager.getCurrentRouterId(), null,
                new ActionSubscriber(ACTION_RESET_PART, true, true)));
    }

    @Override
    public void getSmartQosStatus() {
        addSubscription(romApi.getSmartQosStatus(RouterManager.getCurrentRouterId(), new SmartQosMapper(), new SmartQosSubscriber()));
    }

    @Override
    public void checkSpeedUpStatus() {
        // The status is not queried when RouterManager.isRpt() is true, so isSpeedUpRunning stays
        // false and cancelSpeedUp sends nothing.
        if (!RouterManager.isRpt()) {
            addSubscription(romApi.getSpeedUpStatus(RouterManager.getCurrentRouterId(), new SpeedUpStatusMapper(), new SpeedUpStatusSubscriber()));
        }
    }

    @Override
    public void getHnatStatus() {
        // When HNAT is supported, its subscriber also queries QoS and speed-up status, which is
        // the only path that sets the running flags.
        addSubscription(romApi.getHnatStatus(RouterManager.getCurrentRouterId(), new HnatMapper(), new HnatStatusSubscriber()));
    }

    @Override
    public void startHnat() {
        addSubscription(romApi.startHnat(RouterManager.getCurrentRouterId(), null,
                new ActionSubscriber(ACTION_HNAT_START, true, true)));
        // QoS and speed-up are stopped right after the HNAT start is sent, not after it succeeds.
        // Each sends a request only if an earlier status query found it running.
        stopSmartQos();
        cancelSpeedUp();
    }

    @Override
    public void stopHnat() {
        addSubscription(romApi.stopHnat(RouterManager.getCurrentRouterId(), null,
                new ActionSubscriber(ACTION_HNAT_STOP, true, true)));
    }

    //关闭极速模式
    @Override
    public void stopSmartQos() {
        if(isSmartQosRunning) {
            addSubscription(romApi.stopSmartQos(RouterManager.getCurrentRouterId(), null, new ActionSubscriber(false, false)));
        }
    }

    //关闭加速
    @Override
    public void cancelSpeedUp() {
        // Both the running flag and a non-empty MAC are required, because the cancel request names
        // the device being sped up.
        if(isSpeedUpRunning && !TextUtils.isEmpty(speedUpDeviceMac)) {
            addSubscription(romApi.cancelSpeedUp(RouterManager.getCurrentRouterId(), speedUpDeviceMac, null, new ActionSubscriber(false, false)));
        }
    }

    @Override
    public void unbindRouter() {
        addSubscription(
                stApi.unbindRouter(UserManager.getCurrentUserToken(), RouterManager.getCurrentRouterId(), null,
                        new ActionSubscriber(ACTION_UNBIND, true, true)));
    }

    @Override
    public void setLedStatus(boolean ledStatus) {
        // The state is stored before sending so the result handlers know what was requested. For
        // example, switching on stores true, and a failed request makes the view show off again.
        mLedStatus = ledStatus;
        addSubscription(romApi.setLedStatus(RouterManager.getCurrentRouterId(), ledStatus, null,
                new ActionSubscriber(ACTION_SET_LED, true, true)));

    }

    @Override
    public void setRouterRemoteDebugStatus(boolean status) {
        // This follows the same pattern as the LED: a failed request reverts the view to !status,
        // and success copies status into routerInfo.
        mRemoteDebugStatus = status;
        addSubscription(romApi.setRouterRemoteDebugStatus(RouterManager.getCurrentRouterId(), status, null,
                new ActionSubscriber(ACTION_SET_REMOTE_DEBUG, true, true)));
    }

    @Override
    public void rebootRouter() {
        addSubscription(romApi.rebootRouter(RouterManager.getCurrentRouterId(), null,
                new ActionSubscriber(ACTION_REBOOT, true, true)));
    }

    @Override
    public void setNetwork() {
        // The system config is read first, and RouterInfoStatusSubscriber opens the network
        // settings only when there is a direct link to the router.
        addSubscription(stApi.getRouterInfo(new RouterInfoMapper(), new RouterInfoStatusSubscriber()));
    }

    @Override
    protected void onActionError(int actionCode, Throwable error) {
        // Errors are ignored until a router status has loaded. After that, LED and remote-debug
        // failures flip the view's switch back, and HNAT failures re-read the real HNAT state;
        // other codes, such as a failed reboot, do nothing here.
        if (routerInfo != null) {
            switch (actionCode) {
                case ACTION_SET_LED:
                    if (view != null) {
                        view.notifyLightStatus(!mLedStatus);
                    }
                    break;
                case ACTION_SET_REMOTE_DEBUG:
                    if (view != null) {
                        view.notifyRemoteDebugStatus(!mRemoteDebugStatus);
                    }
                    break;
                case ACTION_HNAT_START:
                case ACTION_HNAT_STOP:
                    getHnatStatus();
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    protected <T> void onActionSuccess(int actionCode, T response) {
        switch (actionCode) {
            case ACTION_SET_ROUTER_NAME:
                // The cached router's alias is updated only if a current router exists, but the
                // view is told of the new name either way.
                if (RouterManager.getCurrentRouter() != null) {
                    RouterManager.getCurrentRouter().setAliasName(routerName);
                }
                if (view != null) {
                    view.notifyRenameSuccess(routerName);
                    view.showSuccessMsg(R.string.set_success);
                }
                break;
            case ACTION_RESET:
                // Reset, upgrade, reboot and partial reset each record the router's pending state
                // in RouterActiveConfig, then broadcast and close the screen.
                RouterActiveConfig.startRouterReset(RouterManager.getCurrentRouterId());
                notifyRouterStatusChange();
                break;
            case ACTION_UPGRADE_ROM:
                RouterActiveConfig.startRouterUpgrade(RouterManager.getCurrentRouterId());
                //置空路由新版本信息
                ClientDataManager.saveRomInfo(null);
                notifyRouterStatusChange();
                break;
            case ACTION_UNBIND:
                // Unbinding removes the current router, broadcasts the unbind and closes this
                // screen.
                RouterManager.sharedInstance().removeCurentRouter();
                LocalBroadcast.dispatchRouterUnbinded();
                if (view != null) {
                    view.closeView();
                }
                break;
            case ACTION_SET_LED:
                // Without a loaded status there is nothing to update, so no tip or LED broadcast
                // happens even though the request succeeded.
                if (routerInfo != null) {
                    //更新路由LED信息
                    routerInfo.setLedStatus(mLedStatus);
                    if (mLedStatus) {
                        if (view != null) {
                            view.showSuccessMsg(R.string.rs_light_on_tip);
                        }
                    } else {
                        if (view != null) {
                            view.showSuccessMsg(R.string.rs_light_off_tip);
                        }
                    }
                    LocalBroadcast.dispatchLedStatusChanged();
                }
                break;
            case ACTION_SET_REMOTE_DEBUG:
                if (routerInfo != null) {
                    routerInfo.setRemoteDebug(mRemoteDebugStatus);
                    if (mRemoteDebugStatus) {
                        if (view != null) {
                            view.showSuccessMsg(R.string.rs_remote_debug_open_tip);
                        }
                    } else {
                        if (view != null) {
                            view.showSuccessMsg(R.string.rs_remote_debug_close_tip);
                        }
                    }
                }
                break;
            case ACTION_REBOOT:
                RouterActiveConfig.startRouterReboot(RouterManager.getCurrentRouterId());
                notifyRouterStatusChange();
                break;
            case ACTION_RESET_PART:
                RouterActiveConfig.startRouterRecoveryNetwork(RouterManager.getCurrentRouterId());
                notifyRouterStatusChange();
                break;
            case ACTION_HNAT_START:
                // HNAT start and stop both re-read HNAT status after the toast, which also
                // re-queries QoS and speed-up. Only start broadcasts a tool switch change.
                ToastUtil.showSuccessMsg(R.string.rs_hnat_start_success);
                getHnatStatus();
                LocalBroadcast.dispatchToolSwitchStatusChanged();
                break;
            case ACTION_HNAT_STOP:
                ToastUtil.showSuccessMsg(R.string.rs_hnat_stop_success);
                getHnatStatus();
                break;
        }
    }

    /**
     * The broadcast goes out before closeView, so listeners learn of the change even when no view
     * is attached.
     */
    private void notifyRouterStatusChange() {
        LocalBroadcast.dispatchRouterStatusChanged();
        if (view !=null) {
            view.closeView();
        }
    }

    /**
     * This is the only status subscriber here built with (true, true). A null WanInfo or a
     * detached view leaves the screen unchanged.
     */
    public class RouterWanInfoSubscriber extends BaseSubscriber<WanInfo> {
        RouterWanInfoSubscriber() {
            super(true, true);
        }

        @Override
        public void onNext(WanInfo wanInfo) {
            if (wanInfo != null && view != null) {
                view.setWanType(wanInfo);
            }
        }
    }

    /**
     * The cached and live status loads share this subscriber. Each non-null result is stored in
     * the presenter's routerInfo before being passed to the view.
     */
    public class RouterStatusSubscriber extends BaseSubscriber<RouterInfo> {
        private boolean isFromCache;

        RouterStatusSubscriber(boolean isFromCache) {
            super(false, false);
            this.isFromCache = isFromCache;
        }

        @Override
        public void onNext(RouterInfo routerInfo) {
            if (routerInfo != null) {
                RouterCongfigSetPresenter.this.routerInfo = routerInfo;
                if (view != null) {
                    view.updateRouterStatusInfo(routerInfo, isFromCache);
                }
            }
        }

        /**
         * Errors are swallowed: routerInfo keeps its last value and the view gets no message.
         */
        @Override
        public void onError(Throwable t) {

        }
    }

    public class OpratorStatusSubscriber extends BaseSubscriber<Operator> {
        public OpratorStatusSubscriber() {
            super(false, false);
        }
        @Override
        public void onNext(Operator operator) {
            if(operator != null && view != null) {
                view.updateOperatorInfo(operator);
            }
        }
    }

    /**
     * The cached and live ROM checks share this subscriber. A result that is null or needs no
     * upgrade reaches the view as null.
     */
    public class RomInfoSubscriber extends BaseSubscriber<GeeRomInfo> {
        public RomInfoSubscriber() {
            super(false, false);
        }

        @Override
        public void onNext(GeeRomInfo geeRomInfo) {
            if (geeRomInfo != null && geeRomInfo.isNeedUpgrade()) {
                if (view != null) {
                    view.showRomUpgradeInfo(geeRomInfo);
                }
            } else {
                if (view != null) {
                    view.showRomUpgradeInfo(null);
                }
            }
        }
    }

    private class SmartQosSubscriber extends BaseSubscriber<SmartQos> {

        SmartQosSubscriber() {
            super(false, false);
        }

        @Override
        public void onNext(SmartQos smartQos) {
            // Only a running QoS changes the flag, so a stopped result leaves any earlier true in
            // place.
            if(smartQos != null) {
                if(smartQos.isRunning()) {
                    isSmartQosRunning = true;
                }
            }
        }
    }

    private class SpeedUpStatusSubscriber extends BaseSubscriber<ToolStatusTag> {

        SpeedUpStatusSubscriber() {
            super(false, false);
        }

        @Override
        public void onNext(ToolStatusTag toolStatusTag) {
            // Only a running speed-up sets the flag and the MAC, so a stopped result leaves
            // earlier values in place.
            if(toolStatusTag != null) {
                if(toolStatusTag.isSpeedUpRunning()) {
                    isSpeedUpRunning = true;
                    speedUpDeviceMac = toolStatusTag.getSpeedUpDeviceMac();
                }
            }
        }
    }

    private class HnatStatusSubscriber extends BaseSubscriber<Hnat> {

        HnatStatusSubscriber() {
            super(false, false);
        }

        @Override
        public void onNext(Hnat hnat) {
            // A null or unsupported HNAT shows nothing and skips the QoS and speed-up queries,
            // leaving their flags as they were.
            if(hnat != null) {
                if(hnat.isSupport()) {
                    if(view != null) {
                        view.showHnat(hnat.isRunning());
                    }
                    getSmartQosStatus();
                    checkSpeedUpStatus();
                }
            }
        }
    }

    public class RouterInfoStatusSubscriber extends BaseSubscriber<SystemConfig> {
        public RouterInfoStatusSubscriber() {
            super(true, false);
        }

        @Override
        public void onNext(SystemConfig systemConfig) {
            // The config is stored even when it is null, before the null check below.
            RouterManager.sharedInstance().setSystemConfig(systemConfig);
            if (systemConfig != null) {
                // The network settings open only on a direct link. Otherwise the view shows the
                // same connect-to-router tip as on a failed request.
                if (RouterManager.sharedInstance().isDirectLinked()) {
                    if (view != null) {
                        view.loadNetWorkSetting();
                    }
                } else {
                    if (view != null) {
                        view.showErrorMsg(R.string.tip_conn_current_router);
                    }
                }
            }
        }

        @Override
        public void onError(Throwable t) {
            if (view != null) {
                view.showErrorMsg(R.string.tip_conn_current_router);
            }
        }

    }

}
