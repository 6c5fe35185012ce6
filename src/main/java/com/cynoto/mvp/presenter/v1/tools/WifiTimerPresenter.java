/*
 * Loads the router's WiFi sleep schedule for the timer screen, either from a local cache or from
 * the router, and reloads it after a change event. A remote load needs the router status first.
 * getCurrentRouterInfos stores the RouterInfo and then fetches the schedule using its 5 GHz
 * support flag; until that status arrives, getRouterWifiSleepStatus does nothing. The constructor
 * registers for the "sleep_time_changed" event, which only sets a flag. onResume clears the flag
 * and reloads with loading shown, so a change made elsewhere is picked up when the screen returns.
 */
package com.cynoto.mvp.presenter.v1.tools;

import android.content.Intent;

import com.cynoto.domain.interactor.UseCaseManager;
import com.cynoto.domain.mapper.clientapi.v1.RouterStatusInfoMapper;
import com.cynoto.domain.mapper.clientapi.v1.WifiSleepMapper;
import com.cynoto.domain.model.manager.ClientDataManager;
import com.cynoto.domain.model.manager.RouterManager;
import com.cynoto.domain.model.router.RouterInfo;
import com.cynoto.domain.model.tools.WifiSleep;
import com.cynoto.mvp.presenter.BasePresenter;
import com.cynoto.mvp.view.tools.WifiTimerView;

import java.util.List;

import rx.Subscription;

/**
 * WiFi定时
 */
public class WifiTimerPresenter extends BasePresenter<WifiTimerView> {

    /**
     * Built once in the constructor with the router id current at that time, and set to null in
     * onDestroy.
     */
    private WifiSleepMapper wifiSleepMapper;
    /**
     * Null until RouterStatusSubscriber stores a status; remote schedule loads are skipped while
     * it is null.
     */
    private RouterInfo routerInfo;
    /**
     * Set by the local event or the setter, and consumed and cleared by onResume.
     */
    private boolean wifiSleepStatusChanged;

    public WifiTimerPresenter(WifiTimerView mContext) {
        super(mContext);
        initWifiSleepMapper();
        // Registers the action that onDispatchLocalEvent compares against, so the flag can be
        // raised while the screen is away.
        putEventToHub("sleep_time_changed");
    }

    @Override
    protected void onDispatchLocalEvent(Intent intent) {
        if("sleep_time_changed".equals(intent.getAction())){
            // Only the flag changes here; the reload waits until onResume.
            wifiSleepStatusChanged = true;
        }
    }

    public void setWifiSleepStatusChanged(boolean wifiSleepStatusChanged) {
        this.wifiSleepStatusChanged = wifiSleepStatusChanged;
    }

    private void initWifiSleepMapper() {
        wifiSleepMapper = new WifiSleepMapper(RouterManager.getCurrentRouterId());
    }

    /**
     * 缓存
     */
    public void getRouterWifiSleepByCache(){
        // Both flags false for the cached read, the same two that WifiSleepSubscriber passes on as
        // isLoading and showError.
        ClientDataManager.loadWiFiSleepTime(new WifiSleepSubscriber(false, false));
    }

    /**
     * 远程获取WiFi定时信息
     * @param isLoading 是否显示loading
     */
    public void getRouterWifiSleepStatus(boolean isLoading){
        String rid = RouterManager.getCurrentRouterId();
        // Without router status the call returns silently, so callers must run
        // getCurrentRouterInfos first.
        if(routerInfo != null) {
            Subscription subscription = UseCaseManager.getClientApiUseCaseV1().getWifiSleepInfo(rid, routerInfo.is5gSupport(), wifiSleepMapper, new WifiSleepSubscriber(isLoading, true));
            addSubscription(subscription);
        }
    }
    /**
     * 得到路由器状态
     */
    public void getCurrentRouterInfos() {
        String rid = RouterManager.getCurrentRouterId();
        Subscription subscription = UseCaseManager.getClientApiUseCaseV1().getRouterStatus(rid,new RouterStatusInfoMapper(rid), new RouterStatusSubscriber());
        addSubscription(subscription);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        wifiSleepMapper = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        if(wifiSleepStatusChanged) {
            // Cleared before the reload, so a later resume with no new event does not fetch again.
            wifiSleepStatusChanged = false;
            getRouterWifiSleepStatus(true);
        }
    }

    public class RouterStatusSubscriber extends BaseSubscriber<RouterInfo> {
        @Override
        public void onError(Throwable e) {
            // Errors go to resolveException rather than the base onError handling.
            resolveException(e);
        }

        @Override
        public void onNext(RouterInfo model) {
            if (model != null) {
                // A null status is ignored and leaves any earlier RouterInfo in place; a new one
                // triggers a load without the loading indicator.
                routerInfo = model;
                getRouterWifiSleepStatus(false);
            }
        }
    }

    public class WifiSleepSubscriber extends BasePresenter<WifiTimerView>.BaseSubscriber<List<WifiSleep>>{
        public WifiSleepSubscriber(boolean isLoading, boolean showError) {
            super(isLoading, showError);
        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
        }

        @Override
        public void onNext(List<WifiSleep> model) {
            // A null list, or a missing view, leaves the screen unchanged.
            if(model != null && getView() != null){
                getView().updateView(model);
            }
        }
    }
}
