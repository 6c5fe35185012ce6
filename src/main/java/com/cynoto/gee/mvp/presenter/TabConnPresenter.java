/*
 * Drives the connected-devices tab. It checks whether the current router can be queried, then
 * requests connected devices, per-device traffic, tag data (QoS, notify, family control) and
 * devices waiting to join, and pushes the results to the view. Conn-list, name/icon-sync and
 * traffic results come back through onActionSuccess/onActionError keyed by action code, and their
 * data is read from the cache managers rather than from the response. Discovery, quick-connect
 * naming and binding each use their own inner subscriber. A fixed-rate ticker started by
 * startPolling spreads the periodic requests over a 128-tick cycle until killPolling cancels it,
 * and discovered quick-connect devices are kept in two fields between the discovery result and the
 * name/icon sync that follows it.
 */
package com.cynoto.gee.mvp.presenter;

import android.content.Intent;
import android.text.TextUtils;

import com.cynoto.R;
import com.cynoto.domain.mapper.app.v1.SyncDeviceInfoMapperNew;
import com.cynoto.domain.mapper.clientapi.v1.ConnTagFamilyControlDataMapper;
import com.cynoto.domain.mapper.clientapi.v1.ConnTagFamilyControlDataMapperNew;
import com.cynoto.domain.mapper.clientapi.v1.ConnTagNotifyDataMapper;
import com.cynoto.domain.mapper.clientapi.v1.ConnTagQosDataMapper;
import com.cynoto.domain.mapper.clientapi.v1.ConnTagRealTimeTrafficMapper;
import com.cynoto.domain.mapper.clientapi.v1.DiscoverDeviceMapper;
import com.cynoto.domain.mapper.clientapi.v1.DiscoverSmartConnectMapper;
import com.cynoto.domain.mapper.clientapi.v1.RptConnDeviceMapper;
import com.cynoto.domain.mapper.clientapi.v1.TabConnDeviceMapper;
import com.cynoto.domain.mapper.openapi.v1.SmartConnectDevInfoMapper;
import com.cynoto.domain.model.ClientCache;
import com.cynoto.domain.model.RouterActiveConfig;
import com.cynoto.domain.model.inter.ConnDevice;
import com.cynoto.domain.model.inter.ConnDeviceApStarList;
import com.cynoto.domain.model.inter.DeviceModel;
import com.cynoto.domain.model.inter.RealTimeTrafficNew;
import com.cynoto.domain.model.manager.RouterManager;
import com.cynoto.domain.model.manager.TagConnDeviceCacheManager;
import com.cynoto.domain.model.manager.TagConnNameIconCacheManager;
import com.cynoto.domain.model.manager.TagConnTrafficCacheManager;
import com.cynoto.domain.model.manager.UserManager;
import com.cynoto.domain.model.router.SmartConnectDevInfos;
import com.cynoto.gee.di.scope.PerFragment;
import com.cynoto.gee.mvp.contract.TabConnContract;
import com.cynoto.gee.mvp.presenter.common.BasePresenter;
import com.cynoto.gee.util.RomVersionUtil;
import com.cynoto.support.log.LogUtil;
import com.cynoto.support.uitl.DateUtil;
import com.cynoto.support.uitl.ThreadManager;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import rx.Subscription;

@PerFragment
public class TabConnPresenter extends BaseTabConnPresenter {

    /**
     * Ticks start 2000 ms after startPolling and then fire every 1000 ms, so each polling count
     * below is roughly one second apart.
     */
    private static final int POLLING_INITIAL_DELAY_TIME = 2000;
    private static final int POLLING_PERIOD_TIME = 1000;
    // 获取已连接设备列表
    private static final int POLLING_TIME_4_CONN_DEVICE_LIST = 13;
    // 获取路由器列表
    private static final int POLLING_TIME_4_ROUTER_LIST = 23;
    // 发现设备
    private static final int POLLING_TIME_4_DISCOVER_DEVICE = 33;
    // 一个周期结束
    private static final int POLLING_TIME_4_FINISH = 128;
    // 已连接设备实时速度
    private static final int POLLING_TIME_4_TRAFFIC = 5;

    /**
     * These codes tag TActionSubscriber requests so onActionSuccess and onActionError can tell
     * which request finished; the values only need to differ from one another.
     */
    final private int ACTION_CODE_GET_CONN_LIST = 1;
    final private int ACTION_CODE_SYNC_NAME_ICON = 2;
    final private int ACTION_CODE_GET_TRAFFIC = 3;

    /**
     * Tick counter. It advances only on ticks where isContinuePolling is true and wraps from 128
     * back to 0. killPolling does not reset it, so a restarted ticker resumes mid-cycle.
     */
    private int pollingCount = 0;
    /**
     * Devices from the last discovery that have a MAC and allow binding.
     * DiscoverQuickConnDeviceSubscriber fills it and SyncQuickConnDeviceIconNameSubscriber renames
     * its entries in place. It is null until the first discovery result arrives.
     */
    private List<ConnDevice> quickConnDeviceList; // 临时变量，快联
    /**
     * Devids of the same devices, in the same order, sent to the name/icon sync request.
     */
    private List<String> quickConnDeviceIdList; // 临时变量，快联

    /**
     * Handle of the scheduled ticker; non-null means one is running, which keeps startPolling from
     * scheduling a second one.
     */
    private ScheduledFuture connScheduledFuture;

    /**
     * The bind request in flight. It is not cancelled when the page pauses, only in unbindView.
     */
    private Subscription bindSubscription;

    @Inject
    public TabConnPresenter() {
        super();
        // Subscribes this presenter to the two router events handled in onReceiveEvent.
        this.putEvent2Hub("action_router_conn_list_changed");
        this.putEvent2Hub("action_router_auth_success", true);
    }

    @Override
    public void onReceiveEvent(Intent i) {
        super.onReceiveEvent(i);
        if (i == null) {
            return;
        }
        String action = i.getAction();
        // A changed connection list always triggers a full reload, whereas an auth success only
        // does so when its key_rid extra names the router currently shown.
        if ("action_router_conn_list_changed".equals(action)) {
            getConnData();
        } else if ("action_router_auth_success".equals(action)) {
            String rid = i.getStringExtra("key_rid");
            if (RouterManager.getCurrentRouterId().equals(rid)) {
                getConnData();
            }
        }
    }

    @Override
    public void startPolling() {
        super.startPolling();
        LogUtil.logNormalError("=TabConn=startPolling===");
        // Schedule only once; killPolling clears this field so a later call can schedule again.
        if (connScheduledFuture == null) {
            connScheduledFuture = ThreadManager.getScheduledThreadPool().scheduleAtFixedRate(new Runnable() {
                @Override
                public void run() {
                    // Runs on a thread from ThreadManager's scheduled pool; while
                    // isContinuePolling is false the tick does nothing and the counter stays put.
                    if (isContinuePolling) {
                        LogUtil.logNormalError("=TabConn=pollingCount===" + pollingCount);
                        // The reset happens before the checks, so counts run 0..127 and one cycle
                        // is 128 ticks.
                        if (pollingCount == POLLING_TIME_4_FINISH) {
                            pollingCount = 0;
                            LogUtil.logNormalError("=TabConn=pollingCount=[周期结束,计数清0]==" + pollingCount);
                        }
                        // The checks are ordered, so a count divisible by several periods runs
                        // only the first match. For example, 0, 65 and 104 fetch the device list;
                        // 23 and 115 fetch the router list; 33, 66 and 99 discover devices; 5, 10
                        // and 20 fetch traffic; counts like 1 or 7 do nothing.
                        if (pollingCount % POLLING_TIME_4_CONN_DEVICE_LIST == 0) {
                            LogUtil.logNormalError("=TabConn=polling=getConnDeviceList===");
                            getConnDeviceList();
                        } else if (pollingCount % POLLING_TIME_4_ROUTER_LIST == 0) {
                            LogUtil.logNormalError("=TabConn=polling=getRouterListFromServer===");
                            getRouterListFromServer();
                        } else if (pollingCount % POLLING_TIME_4_DISCOVER_DEVICE == 0) {
                            LogUtil.logNormalError("=TabConn=polling=discoverQuickConnDevice===");
                            discoverQuickConnDevice();
                        } else if (pollingCount % POLLING_TIME_4_TRAFFIC == 0) {
                            LogUtil.logNormalError("=TabConn=polling=getConnDeviceRealTimeTraffic===");
                            getConnDeviceRealTimeTraffic();
                        } else {
                            LogUtil.logNormalError("=TabConn=Polling=NULL===");
                        }
                        pollingCount++;
                    } else {
                        LogUtil.logNormalError("=TabConn=pollingOnPause===");
                    }
                }
            }, POLLING_INITIAL_DELAY_TIME, POLLING_PERIOD_TIME, TimeUnit.MILLISECONDS);
        }
    }

    @Override
    public void unbindView() {
        // Cancels a bind still in flight before the base class detaches the view, so the bind
        // callback no longer fires after the view is gone.
        if (bindSubscription != null) {
            bindSubscription.unsubscribe();
        }
        super.unbindView();
    }

    @Override
    public void killPolling() {
        LogUtil.logNormalError("=TabConn=killPolling===");
        super.killPolling();
        // cancel(true) may interrupt a tick that is already running; nulling the field lets the
        // next startPolling schedule a fresh ticker.
        if (connScheduledFuture != null) {
            connScheduledFuture.cancel(true);
            connScheduledFuture = null;
        }
    }

    @Override
    public boolean isCanGetConnDeviceList() {
        RouterActiveConfig.RouterActive routerActive = RouterActiveConfig.getRouterActiveMode(RouterManager
                .getCurrentRouterId());
        // True only when a current router exists, is online, is not in AP mode, has an active-mode
        // entry that is not activating, and needs no forced upgrade; any failed condition blocks
        // every fetch that checks this.
        if (routerActive != null && RouterManager.getCurrentRouter() != null && RouterManager.isCurrentRouterOnline()//路由在线
                && !RouterManager.isAp() // ap不支持
                && !routerActive.isActiving() // 升级不支持
                && !RouterManager.isCurrentRouterNeedForceUpgrade())// 强制升级不支持
            return true;
        return false;
    }

    @Override
    public void getConnData() {
        // Repeaters (isRpt) only get the device list; other routers also load the QoS, notify and
        // family-control tags and run discovery first. Each called method repeats the availability
        // check itself.
        if (isCanGetConnDeviceList()) {
            if (!RouterManager.isRpt()) {
                getConnTagQosData();
                getConnTagNotifyData();
                getConnTagFamilyControlData();
                discoverQuickConnDevice();
            }
            getConnDeviceList();
        } else {
            LogUtil.logNormalError("路由器离线/AP/升级/重置/重启/需要强制升级===不取列表");
        }
    }

    @Override
    public void getConnDeviceList() {
        if (isCanGetConnDeviceList()) {
            // Repeaters are read through the star device list, other routers through today's
            // connection history. Both tag the result with ACTION_CODE_GET_CONN_LIST, so
            // onActionSuccess continues with the name/icon sync.
            if (RouterManager.isRpt()) {
                LogUtil.logNormalError("=TabConn=获取极卫星设备列表===");
                String rid = RouterManager.getCurrentRouterId();
                // The rid is read once and given to both the request and its mapper, so both refer
                // to the same router.
                addSubscription(romApi.getStarConnDeviceList(rid, new RptConnDeviceMapper(rid),
                        new TActionSubscriber<>(ACTION_CODE_GET_CONN_LIST, false, false)));
            } else {
                LogUtil.logNormalError("=TabConn=获取极路由设备列表===");
                String rid = RouterManager.getCurrentRouterId();
                addSubscription(romApi.getConnHistory(rid, true, DateUtil.getToday_yyyyMMdd(), new TabConnDeviceMapper(rid,
                        true), new TActionSubscriber<>(ACTION_CODE_GET_CONN_LIST, false, false)));
            }
        }
    }

    @Override
    public void syncConnDeviceIconName(String source) {
        // Called from onActionSuccess with the source string built for devices whose names or
        // icons need syncing; both the success and the error path end with the cached device list
        // being shown.
        String token = UserManager.getCurrentUserToken();
        addSubscription(stApi.syncDeviceInfo(token, source, new SyncDeviceInfoMapperNew(),
                new TActionSubscriber<>(ACTION_CODE_SYNC_NAME_ICON, false, false)));
    }

    @Override
    public void getConnDeviceRealTimeTraffic() {
        // Skipped for repeaters; the result is handled under ACTION_CODE_GET_TRAFFIC, which merges
        // the traffic into the cached device list.
        if (isCanGetConnDeviceList() && !RouterManager.isRpt()) {
            LogUtil.logNormalError("=TabConn=获取设备流量列表===");
            String rid = RouterManager.getCurrentRouterId();
            addSubscription(romApi.getRealTimeTraffic(rid, new ConnTagRealTimeTrafficMapper(rid),
                    new TActionSubscriber<>(ACTION_CODE_GET_TRAFFIC, false, false)));
        }
    }

    @Override
    public void getConnTagQosData() {
        // Like the notify and family-control requests below, this passes no action code to its
        // subscriber, unlike the list, sync and traffic requests.
        if (isCanGetConnDeviceList() && !RouterManager.isRpt()) {
            LogUtil.logNormalError("=TabConn=获取QoS列表===");
            String rid = RouterManager.getCurrentRouterId();
            addSubscription(romApi.getConnTagQosData(rid, new ConnTagQosDataMapper(rid),
                    new TActionSubscriber<>(false, false)));
        }
    }

    @Override
    public void getConnTagNotifyData() {
        if (isCanGetConnDeviceList() && !RouterManager.isRpt()) {
            LogUtil.logNormalError("=TabConn=获取关注列表===");
            String rid = RouterManager.getCurrentRouterId();
            addSubscription(romApi.getConnTagNotify(rid, new ConnTagNotifyDataMapper(rid), new TActionSubscriber<>(false, false)));
        }
    }

    @Override
    public void getConnTagFamilyControlData() {
        if (isCanGetConnDeviceList() && !RouterManager.isRpt()) {
            LogUtil.logNormalError("=TabConn=获取家长控制列表===");
            String rid = RouterManager.getCurrentRouterId();
            // 1.3到1.4之间与1.4及以上版本使用不同的家长控制接口
            if (RomVersionUtil.isCurrentRomVersionAboveLimit_V_1_3() && !RomVersionUtil.isCurrentRomVersionAboveLimit_V_1_4()) {
                // When the 1.3 check fails, neither branch matches and no family-control request
                // is made; this branch goes through stApi and needs the user token, while the
                // other asks the router directly.
                String token = UserManager.getCurrentUserToken();
                addSubscription(stApi.getConnTagFamilyControl(token, rid, new ConnTagFamilyControlDataMapper(rid),
                        new TActionSubscriber<>(false, false)));
            } else if (RomVersionUtil.isCurrentRomVersionAboveLimit_V_1_4()) {
                addSubscription(romApi.getFamilyControlEnabledDeviceMacList(rid, new ConnTagFamilyControlDataMapperNew(rid),
                        new TActionSubscriber<>(false, false)));
            }
        }
    }

    @Override
    public void discoverQuickConnDevice() {
        if (isCanGetConnDeviceList() && !RouterManager.isRpt()) {
            LogUtil.logNormalError("=TabConn=发现请求入网设备［极卫星、智能组网设备］===");
            String rid = RouterManager.getCurrentRouterId();
            // Routers that support smart-connect discovery get the combined repeater and
            // smart-connect lookup, others only the repeater lookup; either way
            // DiscoverQuickConnDeviceSubscriber handles the result.
            if (RouterManager.isCanDiscoverSmartConn()) {
                addSubscription(romApi.discoverRptAndSmartConn(rid, new DiscoverSmartConnectMapper(),
                        new DiscoverQuickConnDeviceSubscriber()));
            } else {
                addSubscription(romApi.discoverRpt(rid, new DiscoverDeviceMapper(), new DiscoverQuickConnDeviceSubscriber()));
            }
        }
    }

    @Override
    public void bindDevice2CurrentRouter(String discoverMac) {
        // No availability check is made here. The combined bind is used when the 1.2.6 check
        // passes but the 1.3 check does not, or when the 1.4 check passes. When the 1.3 check
        // passes without 1.4, or the 1.2.6 check fails, only repeater binding is used. The
        // subscription is kept in bindSubscription instead of going through addSubscription.
        String rid = RouterManager.getCurrentRouterId();
        if ((RomVersionUtil.isCurrentRomVersionAboveLimit_V_1_2_6() && !RomVersionUtil
                .isCurrentRomVersionAboveLimit_V_1_3())
                || RomVersionUtil.isCurrentRomVersionAboveLimit_V_1_4()) {
            bindSubscription = romApi.bindRptOrSmartConn(rid, discoverMac, null, new BindDiscoverDeviceSubscriber(discoverMac));
        } else {
            bindSubscription = romApi.bindRpt(rid, discoverMac, null, new BindDiscoverDeviceSubscriber(discoverMac));
        }
    }

    @Override
    public void syncQuickConnDeviceIconName() {
        // With no ids (no bindable device found, or no discovery yet) the list is shown as it is
        // without a request; it is null before the first discovery result.
        if (quickConnDeviceIdList != null && quickConnDeviceIdList.size() > 0) {
            String token = UserManager.getCurrentUserToken();
            addSubscription(stApi.syncQuickConnDeviceIconName(token, quickConnDeviceIdList, new SmartConnectDevInfoMapper(),
                    new SyncQuickConnDeviceIconNameSubscriber()));
        } else {
            if (view != null) {
                view.showSetQuickConnDeviceList(quickConnDeviceList);
            }
        }
    }

    @Override
    public ConnDeviceApStarList getConnDeviceApStarList() {
        // Reads the cached connected devices for the current router and lets DeviceModel build the
        // ConnDeviceApStarList from them; no request is made.
        List<ConnDevice> connDeviceList = TagConnDeviceCacheManager.getDataFromCache(RouterManager.getCurrentRouterId(),
                true);
        return DeviceModel.getConnDeviceApStarList(connDeviceList);
    }

    @Override
    protected void onActionError(int actionCode, Throwable error) {
        switch (actionCode) {
            // A failed list fetch only hides the active view, a failed name/icon sync still shows
            // the cached list with its unsynced names, and a failed traffic fetch passes null as
            // the total.
            case ACTION_CODE_GET_CONN_LIST:
                if (view != null) {
                    view.hideConnActiveView();
                }
                break;
            case ACTION_CODE_SYNC_NAME_ICON:
                List<ConnDevice> connDeviceList = TagConnDeviceCacheManager.getDataFromCache(RouterManager
                        .getCurrentRouterId(), true);
                if (view != null) {
                    view.notifyGettedConnDeviceList(connDeviceList);
                }
                break;
            case ACTION_CODE_GET_TRAFFIC:
                if (view != null) {
                    view.refreshTotalTraffic(null);
                }
                break;
            default:
        }
    }

    @Override
    protected <T> void onActionSuccess(int actionCode, T response) {
        super.onActionSuccess(actionCode, response);
        switch (actionCode) {
            case ACTION_CODE_GET_CONN_LIST:
                // If the cached list yields a non-empty sync source, the view waits for the sync
                // to finish; an empty source shows the list at once.
                List<ConnDevice> connDeviceList = TagConnDeviceCacheManager.getDataFromCache(RouterManager
                        .getCurrentRouterId(), true);
                String source = TagConnNameIconCacheManager.buildNeedSyncSource4ConnDeviceList(connDeviceList);
                if (!TextUtils.isEmpty(source)) {
                    syncConnDeviceIconName(source);
                } else {
                    if (view != null) {
                        view.notifyGettedConnDeviceList(connDeviceList);
                    }
                }
                break;
            case ACTION_CODE_SYNC_NAME_ICON:
                // After a sync the list is read from the cache again, so the view gets the updated
                // names and icons.
                List<ConnDevice> syncedDeviceList = TagConnDeviceCacheManager.getDataFromCache(RouterManager
                        .getCurrentRouterId(), true);
                TagConnNameIconCacheManager.buildNeedSyncSource4ConnDeviceList(syncedDeviceList);
                if (view != null) {
                    view.notifyGettedConnDeviceList(syncedDeviceList);
                }
                break;
            case ACTION_CODE_GET_TRAFFIC:
                // The total is read before buildTraffic2ConnDeviceList merges per-device traffic
                // into the cached device list; both results reach the view together.
                RealTimeTrafficNew realTimeTrafficNew = TagConnTrafficCacheManager.getDataFromCache(RouterManager
                        .getCurrentRouterId());
                List<ConnDevice> trafficDeviceList = TagConnDeviceCacheManager.getDataFromCache(RouterManager
                        .getCurrentRouterId(), true);
                TagConnTrafficCacheManager.buildTraffic2ConnDeviceList(RouterManager.getCurrentRouterId(),
                        trafficDeviceList);
                if (view != null) {
                    view.refreshTotalTraffic(realTimeTrafficNew);
                    view.notifyGettedConnDeviceList(trafficDeviceList);
                }
                break;
            default:
        }
    }

    /**
     * 发现请求入网设备［极卫星、智能组网设备］
     */
    private class DiscoverQuickConnDeviceSubscriber extends BaseSubscriber<List<ConnDevice>> {

        public DiscoverQuickConnDeviceSubscriber() {
            super(false, false);
        }

        @Override
        public void onError(Throwable e) {
            if (view != null) {
                view.showSetQuickConnDeviceList(null);
            }
        }

        @Override
        public void onNext(List<ConnDevice> dataList) {
            // Both lists are replaced on every result, so devices from an earlier discovery are
            // dropped. Example: of three devices, one with an empty MAC and one with isAllowBind
            // false are skipped, leaving one device and one devid, so the sync is requested for
            // that devid. If none qualify, the empty list is shown without a request.
            quickConnDeviceList = new ArrayList<>();
            quickConnDeviceIdList = new ArrayList<>();
            if (dataList != null && dataList.size() > 0) {
                for (ConnDevice device : dataList) {
                    if (device != null && !TextUtils.isEmpty(device.getMac()) && device.isAllowBind()) {
                        quickConnDeviceList.add(device);
                        quickConnDeviceIdList.add(device.getDevid());
                    }
                }
            }
            syncQuickConnDeviceIconName();
        }
    }

    /**
     * 同步极卫星／智能组网设备名称与图标
     */
    private class SyncQuickConnDeviceIconNameSubscriber extends BaseSubscriber<List<SmartConnectDevInfos>> {

        public SyncQuickConnDeviceIconNameSubscriber() {
            super(false, false);
        }

        @Override
        public void onError(Throwable e) {
            // On failure the discovered devices are still shown, with the names and icons
            // discovery gave them.
            super.onError(e);
            if (view != null) {
                view.showSetQuickConnDeviceList(quickConnDeviceList);
            }
        }

        @Override
        public void onNext(List<SmartConnectDevInfos> smartConnects) {
            // Each returned info is matched to discovered devices by devid, and its name and icon
            // URL overwrite theirs in place, so the same list objects are then shown; devices
            // without a match keep their values.
            if (smartConnects != null && smartConnects.size() > 0) {
                for (SmartConnectDevInfos smartConnDevice : smartConnects) {
                    if (smartConnDevice != null) {
                        for (ConnDevice connDevice : quickConnDeviceList) {
                            if (connDevice != null && connDevice.getDevid().equals(smartConnDevice.getDevId())) {
                                connDevice.setDevname(smartConnDevice.getDevName());
                                connDevice.setDevicon(smartConnDevice.getDevIconUrl());
                            }
                        }
                    }
                }
            }
            if (view != null) {
                view.showSetQuickConnDeviceList(quickConnDeviceList);
            }
        }
    }

    /**
     * 绑定设备到当前极路由
     */
    private class BindDiscoverDeviceSubscriber extends BaseSubscriber<Object> {

        private String bindDiscoverMac;

        public BindDiscoverDeviceSubscriber(String bindDiscoverMac) {
            super(false, true);
            this.bindDiscoverMac = bindDiscoverMac;
        }

        /**
         * On success the message is shown, ClientCache records this MAC as being bound to the
         * current router, and only then is the view told that binding has started.
         */
        @Override
        public void onNext(Object o) {
            if (view != null) {
                view.showSuccessMsg(R.string.conn_star_or_smartconn_bind_sucess);
            }

            // 记录当前路由器正在绑定的设备
            ClientCache.setApOrStarBinding(RouterManager.getCurrentRouterId(), bindDiscoverMac);
            // 绑定成功，通知界面
            if (view != null) {
                view.notifyBindDiscoverDeviceStarting();
            }
        }
    }

}
