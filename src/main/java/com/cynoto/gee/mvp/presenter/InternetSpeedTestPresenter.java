/*
 * Drives the internet speed test screen by chaining router requests. getHnatStatus asks the RomApi
 * for the line acceleration state and records it in isHnatRunning, and then, on success or error,
 * requests real-time traffic. The traffic subscriber caches the result, takes the top devices into
 * dataList, and either shows them at once or first syncs their names and icons through the StApi.
 * The sync outcome comes back through onActionSuccess or onActionError, which both show the same
 * dataList, so that field carries the list between the traffic step and the sync step.
 */
package com.cynoto.gee.mvp.presenter;

import android.text.TextUtils;

import com.cynoto.domain.mapper.app.v1.SyncDeviceInfoMapperNew;
import com.cynoto.domain.mapper.clientapi.v1.ConnTagRealTimeTrafficMapper;
import com.cynoto.domain.mapper.clientapi.v1.HnatMapper;
import com.cynoto.domain.model.ClientCache;
import com.cynoto.domain.model.inter.ConnDevice;
import com.cynoto.domain.model.inter.RealTimeTrafficNew;
import com.cynoto.domain.model.manager.RealTimeTrafficManager;
import com.cynoto.domain.model.manager.RouterManager;
import com.cynoto.domain.model.manager.TagConnNameIconCacheManager;
import com.cynoto.domain.model.manager.UserManager;
import com.cynoto.domain.model.router.Hnat;
import com.cynoto.gee.di.scope.PerActivity;
import com.cynoto.gee.mvp.contract.InternetSpeedTestContract;
import com.cynoto.gee.mvp.presenter.common.BasePresenter;

import java.util.List;

import javax.inject.Inject;

/**
 * 描述：上网测速业务处理类
 */
@PerActivity
public class InternetSpeedTestPresenter extends BasePresenter<InternetSpeedTestContract.View> implements InternetSpeedTestContract.Presenter {

    /**
     * Count passed to getTopConnDevices when picking which devices go into dataList.
     */
    private static final int TOP_FIVE = 5;

    /**
     * Tags the name/icon sync request so that its outcome is routed to the matching branch in
     * onActionSuccess and onActionError.
     */
    private final int ACTION_CODE_SYNC_NAME_ICON = 1;

    /**
     * Device list from the latest traffic update, kept so the sync callbacks can show it once the
     * sync finishes or fails.
     */
    private List<ConnDevice> dataList;

    @Inject
    public InternetSpeedTestPresenter() {
    }

    /**
     * 获取线路加速开启状态
     */
    @Override
    public void getHnatStatus() {
        String rid = RouterManager.getCurrentRouterId();
        addSubscription(romApi.getHnatStatus(rid, new HnatMapper(), new HnatStatusSubscriber()));
    }

    /**
     * 获取实时流量
     */
    @Override
    public void getRealTraffic() {
        String rid = RouterManager.getCurrentRouterId();
        addSubscription(romApi.getRealTimeTraffic(rid, new ConnTagRealTimeTrafficMapper(rid), new RealTimeTrafficSubscriber()));
    }

    /**
     * 获取缓存测速数据
     */
    @Override
    public int loadSpeedTestCache() {
        String routerId = RouterManager.getCurrentRouterId();
        // No subscription is made here; the value comes straight from ClientCache for the current
        // router, with the flag passed as false.
        return ClientCache.getSpeedTestData(routerId, false);
    }

    /**
     * 设备名称、图标同步
     */
    @Override
    public void syncConnDeviceIconName(String source) {
        String userToken = UserManager.getCurrentUserToken();
        // The subscriber carries ACTION_CODE_SYNC_NAME_ICON, so the result arrives in
        // onActionSuccess or onActionError below rather than in a dedicated subscriber.
        addSubscription(stApi.syncDeviceInfo(userToken, source, new SyncDeviceInfoMapperNew(), new TActionSubscriber<>(ACTION_CODE_SYNC_NAME_ICON, false, false)));
    }

    /**
     * Written only by HnatStatusSubscriber.onNext, so it stays false until a status arrives and
     * keeps its last value if a later status request fails.
     */
    private boolean isHnatRunning = false;

    /**
     * 是否正在加速状态
     */
    @Override
    public boolean isHnatRunning(){
        return isHnatRunning;
    }

    private class HnatStatusSubscriber extends BaseSubscriber<Hnat> {

        HnatStatusSubscriber() {
            super(false, false);
        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);

            // Traffic is still fetched when the status request fails, so the device list loads
            // even without the acceleration state.
            getRealTraffic();
        }

        @Override
        public void onNext(Hnat hnat) {
            // With no view attached, the traffic request is skipped as well, which ends the chain.
            if (view != null) {
                // All three checks must pass: a null result gives false, and so does a Hnat that
                // is supported but not running.
                isHnatRunning = hnat != null && hnat.isSupport() && hnat.isRunning();

                if (isHnatRunning) view.notifyHNATRunning();

                // 获取实时流量
                getRealTraffic();
            }
        }
    }

    private class RealTimeTrafficSubscriber extends BaseSubscriber<RealTimeTrafficNew> {

        public RealTimeTrafficSubscriber(){
            super(false, false);
        }

        @Override
        public void onNext(RealTimeTrafficNew realTimeTraffic) {
            if (view != null && realTimeTraffic != null) {
                // 缓存
                RealTimeTrafficManager.sharedInstance().setRealTimeTraffic(realTimeTraffic);

                // TOP_FIVE asks the manager for five devices; the list is taken from the cache
                // just written above, not from realTimeTraffic directly.
                dataList = RealTimeTrafficManager.sharedInstance().getTopConnDevices(TOP_FIVE);

                if (dataList != null && dataList.size() > 0) {
                    String source = TagConnNameIconCacheManager.buildNeedSyncSource4ConnDeviceList(dataList);
                    // An empty source skips the sync and shows the list at once; a non-empty one
                    // defers showing the list to onActionSuccess or onActionError.
                    if (TextUtils.isEmpty(source)) {
                        view.notifyGettedDeviceListTraffic(dataList);
                    } else {
                        syncConnDeviceIconName(source);
                    }
                } else {
                    view.notifyNoFlushDevices();
                }
                // Total traffic is refreshed on every update, whether the device list was shown
                // now or is still waiting on the sync.
                view.refreshTotalTraffic(realTimeTraffic);
            }
        }
    }

    @Override
    protected void onActionError(int actionCode, Throwable error) {
        if (view != null) {
            switch (actionCode) {
                case ACTION_CODE_SYNC_NAME_ICON:
                    // A failed sync still shows the list, with whatever names and icons it already
                    // had.
                    view.notifyGettedDeviceListTraffic(dataList);

                    break;
            }
        }
    }

    @Override
    protected <T> void onActionSuccess(int actionCode, T t) {
        if (view != null) {
            switch (actionCode) {
                case ACTION_CODE_SYNC_NAME_ICON:
                    // The returned source is not used; the call runs on the same dataList before
                    // the list is shown.
                    TagConnNameIconCacheManager.buildNeedSyncSource4ConnDeviceList(dataList);
                    view.notifyGettedDeviceListTraffic(dataList);
                    break;
            }
        }
    }
}
