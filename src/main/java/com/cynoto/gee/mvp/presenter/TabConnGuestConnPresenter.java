/*
 * Drives the guest-connection tab with a task scheduled once per second. The task advances
 * pollingCount and, on matching ticks, requests either the connected-device list or real-time
 * traffic through romApi. Each request first checks isCanGetConnDeviceList. Each result is tagged
 * with an action code that onActionSuccess and onActionError switch on. A list success reads the
 * cached device list and either shows it or first syncs names and icons through stApi, and every
 * later step pushes the cache to the view. killPolling cancels the task and clears its handle so
 * that startPolling can schedule it again, and getConnData does a one-off load that adds QoS,
 * notify and family-control tags outside repeater mode.
 */
package com.cynoto.gee.mvp.presenter;

import android.text.TextUtils;

import com.cynoto.domain.mapper.app.v1.SyncDeviceInfoMapperNew;
import com.cynoto.domain.mapper.clientapi.v1.ConnTagFamilyControlDataMapper;
import com.cynoto.domain.mapper.clientapi.v1.ConnTagFamilyControlDataMapperNew;
import com.cynoto.domain.mapper.clientapi.v1.ConnTagNotifyDataMapper;
import com.cynoto.domain.mapper.clientapi.v1.ConnTagQosDataMapper;
import com.cynoto.domain.mapper.clientapi.v1.ConnTagRealTimeTrafficMapper;
import com.cynoto.domain.mapper.clientapi.v1.TabConnDeviceMapper;
import com.cynoto.domain.model.RouterActiveConfig;
import com.cynoto.domain.model.inter.ConnDevice;
import com.cynoto.domain.model.manager.RouterManager;
import com.cynoto.domain.model.manager.TagConnDeviceCacheManager;
import com.cynoto.domain.model.manager.TagConnNameIconCacheManager;
import com.cynoto.domain.model.manager.TagConnTrafficCacheManager;
import com.cynoto.domain.model.manager.UserManager;
import com.cynoto.gee.di.scope.PerActivity;
import com.cynoto.gee.mvp.contract.TabConnGuestConnContract;
import com.cynoto.gee.mvp.presenter.common.BasePresenter;
import com.cynoto.gee.util.RomVersionUtil;
import com.cynoto.support.log.LogUtil;
import com.cynoto.support.uitl.DateUtil;
import com.cynoto.support.uitl.ThreadManager;

import java.util.List;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

/**
 * Tab连接页面 - 访客设备连接及流量
 */
@PerActivity
public class TabConnGuestConnPresenter extends BasePresenter<TabConnGuestConnContract.View> implements TabConnGuestConnContract.Presenter{
    
    /**
     * Tick counter shared by the polling task; it runs from 0 to 127 and is set back to 0 when it
     * reaches 128, so one cycle is 128 ticks of about one second each.
     */
    private int pollingCount = 0;
    private static final int POLLING_INITIAL_DELAY_TIME = 0;// 轮询初始延迟时间 立刻执行
    private static final int POLLING_PERIOD_TIME = 1000;// 轮询间隔时间
    /**
     * The reset check comes before the modulo tests, so tick 128 becomes 0 and fetches the device
     * list on that same tick.
     */
    private static final int POLLING_TIME_4_FINISH = 128;// 多少秒后重新计数
    
    /**
     * Handle of the single scheduled polling task; null means nothing is scheduled, and
     * startPolling checks this to avoid creating a second task.
     */
    private ScheduledFuture connScheduledFuture;
    /**
     * The device list takes priority over traffic: at tick 65, divisible by both 13 and 5, only
     * the list is requested. In one cycle the list is fetched at 0, 13, 26 … 117, and traffic at
     * 5, 10, 15, 20, 25, 30 …, skipping multiples of 13.
     */
    private static final int POLLING_TIME_4_CONN_DEVICE_LIST = 13;// 轮询时间 获取连接设备
    private static final int POLLING_TIME_4_TRAFFIC = 5;// 轮询时间 获取设备流量
    /**
     * Codes that tell which request a TActionSubscriber result belongs to; they must stay distinct
     * (1, 2, 3) because both result handlers switch on them.
     */
    private final int ACTION_CODE_GET_CONN_LIST = 1;
    private final int ACTION_CODE_SYNC_NAME_ICON = ACTION_CODE_GET_CONN_LIST + 1;
    private final int ACTION_CODE_GET_TRAFFIC = ACTION_CODE_SYNC_NAME_ICON + 1;
    
    @Inject
    TabConnGuestConnPresenter() {
    }
    
    @Override
    public void startPolling(){
        // Base setup runs before the task is created; the task then reads isContinuePolling on
        // every tick, so pausing stops requests without cancelling the schedule.
        super.startPolling();
        LogUtil.logNormalError("=TabConn=startPolling===");
        if (connScheduledFuture == null) {
            // The task runs on the shared scheduled pool thread, not the UI thread; with zero
            // initial delay the first tick (count 0) fetches the device list at once.
            connScheduledFuture = ThreadManager.getScheduledThreadPool().scheduleAtFixedRate(new Runnable() {
                
                @Override
                public void run() {
                    // While polling is paused the counter does not advance, so the cycle resumes
                    // at the same tick.
                    if (isContinuePolling){
                        // 轮询
                        LogUtil.logNormalError("=TabConn=pollingCount==="+pollingCount);
                        if (pollingCount == POLLING_TIME_4_FINISH) {
                            pollingCount = 0;
                            LogUtil.logNormalError("=TabConn=pollingCount=[周期结束,计数清0]=="+pollingCount);
                        }
                        // 获取连接设备列表
                        if (pollingCount % POLLING_TIME_4_CONN_DEVICE_LIST == 0) {
                            LogUtil.logNormalError("=TabConn=polling=getConnDeviceList===");
                            getConnDeviceList();
                        }
                        // 获取实时流量数据
                        else if (pollingCount % POLLING_TIME_4_TRAFFIC == 0) {
                            LogUtil.logNormalError("=TabConn=polling=getConnDeviceRealTimeTraffic===");
                            getConnDeviceRealTimeTraffic();
                        }
                        // empty
                        else {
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
    public void killPolling(){
        LogUtil.logNormalError("=TabConn=killPolling===");
        super.killPolling();
        // kill单例轮询
        if (connScheduledFuture != null) {
            // cancel(true) may interrupt a tick that is running; clearing the field lets a later
            // startPolling schedule a fresh task. pollingCount is not reset here, so a restart
            // continues the old cycle.
            connScheduledFuture.cancel(true);
            connScheduledFuture = null;
        }
        
    }
    
    /**
     * 是否能获取设备列表
     * @return
     */

    @Override
    public boolean isCanGetConnDeviceList() {
        // 升级/重置/重启
        RouterActiveConfig.RouterActive routerActive = RouterActiveConfig.getRouterActiveMode(RouterManager.getCurrentRouterId());
        
        // Every condition must hold: an active-mode record exists, a current router exists and is
        // online, the router is not in AP mode, is not activating and is not flagged for forced
        // upgrade. A null routerActive returns false before the router is checked.
        return routerActive != null && RouterManager.getCurrentRouter() != null
                && RouterManager.isCurrentRouterOnline() && !RouterManager.isAp()
                && !routerActive.isActiving()
                && !RouterManager.isCurrentRouterNeedForceUpgrade();
    }
    
    // ----------------------------------连接-------------------------------------
    // 获取连接设备数据
    @Override
    public void getConnData(){
        // The guard is tested here only to log why nothing is fetched; each fetch method below
        // tests it again itself.
        if (isCanGetConnDeviceList()) {
            // 非中继模式获取QoS、关注、家长控制
            if (!RouterManager.isRpt()) {
                // These three requests start before the list request and are not awaited, so no
                // ordering between their results and the list is enforced here.
                getConnTagQosData();
                getConnTagNotifyData();
                getConnTagFamilyControlData();
            }
            // 获取连接列表
            getConnDeviceList();
        } else {
            LogUtil.logNormalError("路由器离线/AP/升级/重置/重启/需要强制升级===不取列表");
        }
    }
    
    /**
     * 获取连接设备列表
     */
    @Override
    public void getConnDeviceList() {
        if (isCanGetConnDeviceList()) {
            LogUtil.logNormalError("=TabConn=获取极路由设备列表===");
            String rid = RouterManager.getCurrentRouterId();
            // Requests today's history, with the date formatted as yyyyMMdd. The false flag
            // matches the one later passed to TagConnDeviceCacheManager.getDataFromCache, and the
            // subscriber carries ACTION_CODE_GET_CONN_LIST.
            addSubscription(romApi.getConnHistory(rid, false, DateUtil.getToday_yyyyMMdd(), new TabConnDeviceMapper(rid, false), new TActionSubscriber(ACTION_CODE_GET_CONN_LIST, false, false)));
        }
    }

    /**
     * 同步设备信息
     * @param source 
     */
    @Override
    public void syncConnDeviceIconName(String source) {
        // Unlike the router requests, this one does not check isCanGetConnDeviceList; it sends the
        // current user token together with the source string built in onActionSuccess.
        String token = UserManager.getCurrentUserToken();
        addSubscription(stApi.syncDeviceInfo(token, source, new SyncDeviceInfoMapperNew(), new TActionSubscriber<>(ACTION_CODE_SYNC_NAME_ICON, false, false)));
    }

    /**
     * 获取设备流量
     */
    @Override
    public void getConnDeviceRealTimeTraffic() {
        // Repeater mode is rejected as well as a failed guard, so a traffic tick then makes no
        // request at all.
        if (isCanGetConnDeviceList() && !RouterManager.isRpt()) {
            LogUtil.logNormalError("=TabConn=获取设备流量列表===");
            String rid = RouterManager.getCurrentRouterId();
            addSubscription(romApi.getRealTimeTraffic(rid, new ConnTagRealTimeTrafficMapper(rid), new TActionSubscriber(ACTION_CODE_GET_TRAFFIC, false, false)));
        }
    }
    
    /**
     * 获取连接设备 QoS列表
     */
    @Override
    public void getConnTagQosData(){
        if (isCanGetConnDeviceList() && !RouterManager.isRpt()) {
            LogUtil.logNormalError("=TabConn=获取QoS列表===");
            String rid = RouterManager.getCurrentRouterId();
            // Repeater mode is rejected here as well as in getConnData, so direct calls also make
            // no QoS request in that mode.
            addSubscription(romApi.getConnTagQosData(rid, new ConnTagQosDataMapper(rid), new TActionSubscriber<>(false, false)));
        }
    }

    /**
     * 获取连接设备 关注列表
     */
    @Override
    public void getConnTagNotifyData(){
        if (isCanGetConnDeviceList() && !RouterManager.isRpt()) {
            LogUtil.logNormalError("=TabConn=获取关注列表===");
            String rid = RouterManager.getCurrentRouterId();
            addSubscription(romApi.getConnTagNotify(rid, new ConnTagNotifyDataMapper(rid), new TActionSubscriber<>(false, false)));
        }
    }

    /**
     * 获取连接设备 家长控制列表
     */
    @Override
    public void getConnTagFamilyControlData(){
        if (isCanGetConnDeviceList() && !RouterManager.isRpt()) {
            LogUtil.logNormalError("=TabConn=获取家长控制列表===");
            String rid = RouterManager.getCurrentRouterId();
            // The source depends on the ROM version. When the 1.3 check passes and the 1.4 check
            // does not, stApi is used with the user token. When the 1.4 check passes, the router's
            // MAC-list call is used. When neither passes, no request is made.
            if (RomVersionUtil.isCurrentRomVersionAboveLimit_V_1_3() && !RomVersionUtil.isCurrentRomVersionAboveLimit_V_1_4()) {
                String token = UserManager.getCurrentUserToken();
                addSubscription(stApi.getConnTagFamilyControl(token, rid, new ConnTagFamilyControlDataMapper(rid), new TActionSubscriber<>(false, false)));
            } else {
                if (RomVersionUtil.isCurrentRomVersionAboveLimit_V_1_4()) {
                    addSubscription(romApi.getFamilyControlEnabledDeviceMacList(rid, new ConnTagFamilyControlDataMapperNew(rid), new TActionSubscriber<>(false, false)));
                }
            }
        }
    }
    
    @Override
    protected void onActionError(int actionCode, Throwable error){
        switch (actionCode) {
            // 获取连接设备列表
            case ACTION_CODE_GET_CONN_LIST:
                if (view != null) {
                    // A failed list fetch only ends the refresh indicator; no list is pushed to
                    // the view.
                    view.hideRefreshLoading();
                }
                break;
            // 同步失败，直接显示
            case ACTION_CODE_SYNC_NAME_ICON:
                // If the name/icon sync fails, the cached list is shown without the synced names,
                // so devices still appear.
                List<ConnDevice> connDeviceListSyncFail = TagConnDeviceCacheManager.getDataFromCache(RouterManager.getCurrentRouterId(), false);
                if (view != null) {
                    view.notifyGettedConnDeviceList(connDeviceListSyncFail);
                }
                break;
            case ACTION_CODE_GET_TRAFFIC:
                // Traffic errors are ignored; the next tick that is a multiple of 5 and not of 13
                // requests traffic again.
                break;
        }
    }
    
    @Override
    protected <T> void onActionSuccess(int actionCode, T response){
        // The base handler runs first for every code, before the switch.
        super.onActionSuccess(actionCode, response);
        switch (actionCode) {
            // 获取连接设备列表
            case ACTION_CODE_GET_CONN_LIST:
                List<ConnDevice> connDeviceListSource = TagConnDeviceCacheManager.getDataFromCache(RouterManager.getCurrentRouterId(), false);
                // An empty source means no cached device needs a name/icon sync, so the list is
                // shown now. Otherwise the view waits for the sync request, and both its success
                // and its failure push the cached list.
                String source = TagConnNameIconCacheManager.buildNeedSyncSource4ConnDeviceList(connDeviceListSource);
                if (TextUtils.isEmpty(source)) {
                    if (view != null) {
                        view.notifyGettedConnDeviceList(connDeviceListSource);
                    }
                } else {
                    syncConnDeviceIconName(source);
                }
                break;
            // 同步设备成功
            case ACTION_CODE_SYNC_NAME_ICON:
                // 获取缓存
                List<ConnDevice> connDeviceListSync = TagConnDeviceCacheManager.getDataFromCache(RouterManager.getCurrentRouterId(), false);
                // 构造同步的信息并缓存
                TagConnNameIconCacheManager.buildNeedSyncSource4ConnDeviceList(connDeviceListSync);
                // The return value of the rebuild is ignored; the view gets the same cache read as
                // on sync failure, but only after the rebuild.
                if (view != null) {
                    view.notifyGettedConnDeviceList(connDeviceListSync);
                }
                break;
            
            case ACTION_CODE_GET_TRAFFIC:
                // 获取缓存
                List<ConnDevice> connDeviceListTraffic = TagConnDeviceCacheManager.getDataFromCache(RouterManager.getCurrentRouterId(), false);
                // 构造流量并缓存
                TagConnTrafficCacheManager.buildTraffic2ConnDeviceList(RouterManager.getCurrentRouterId(), connDeviceListTraffic);
                // Traffic is merged into the cached device list before it is shown, so each
                // successful traffic tick also refreshes the whole list in the view.
                if (view != null) {
                    view.notifyGettedConnDeviceList(connDeviceListTraffic);
                }
                break;
        }
    }
}
