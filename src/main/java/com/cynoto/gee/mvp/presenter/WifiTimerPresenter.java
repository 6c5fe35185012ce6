/*
 * Loads and changes the Wi-Fi sleep timers of the current router for a timer screen. getWifiInfo
 * first learns whether the router supports 5G and whether its bands are merged, then always goes
 * on to getWifiTimerData, whose reply files each timer under 2.4G or 5G and pushes the timers that
 * apply to the view. setWifiTimer sends an open or close request. Success reads the timers again
 * and broadcasts a tool status change, while failure tells the view to put the matching switch
 * back. Calling getWifiTimerData on its own uses the default flags, so only the 2.4G timer would
 * be shown.
 */
package com.cynoto.gee.mvp.presenter;

import com.cynoto.domain.mapper.clientapi.v1.WiFiInfoMapper;
import com.cynoto.domain.mapper.clientapi.v1.WifiTimerMapper;
import com.cynoto.domain.model.manager.RouterManager;
import com.cynoto.domain.model.router.WiFiType;
import com.cynoto.domain.model.router.WifiInfo;
import com.cynoto.domain.model.tools.WifiSleep;
import com.cynoto.gee.di.scope.PerActivity;
import com.cynoto.gee.mvp.contract.WifiTimerContract;
import com.cynoto.gee.mvp.presenter.broadcast.LocalBroadcast;
import com.cynoto.gee.mvp.presenter.common.BasePresenter;

import java.util.List;

import javax.inject.Inject;

@PerActivity
public class WifiTimerPresenter extends BasePresenter<WifiTimerContract.View> implements WifiTimerContract.Presenter {

    /**
     * Both flags start false and are only set from a supported 5G entry in the info reply; once
     * isSupportWifi5g is true it is never set back to false.
     */
    private boolean isWifiMerged = false; // 24、5G融合
    private boolean isSupportWifi5g = false; // 是否支持5G

    private WifiSleep wifiTimer24g = null; // 24G定时
    private WifiSleep wifiTimer5g = null; // 5G定时
    /**
     * In merged mode this is the same object as wifiTimer24g, set when a timer reply is handled;
     * it stays null until then.
     */
    private WifiSleep wifiTimer245g = null; // merged定时

    private final int ACTION_WIFI_TIMER_OPEN = 1; // 定时开关打开
    private final int ACTION_WIFI_TIMER_CLOSE = 2; // 定时开关关闭
    /**
     * Band of the last setWifiTimer call, read by onActionError to pick the switch to put back; a
     * second call before the first reply overwrites it.
     */
    private boolean tempIsSetWifiTimer5g = false;


    @Inject
    WifiTimerPresenter() {
    }

    @Override
    public void getWifiInfo() {
        String rid = RouterManager.getCurrentRouterId();
        addSubscription(romApi.getWifiInfo(rid, new WiFiInfoMapper(rid), new WiFiInfoSubscriber()));
    }

    @Override
    public void getWifiTimerData() {
        String rid = RouterManager.getCurrentRouterId();
        addSubscription(romApi.getWifiTimer(rid, new WifiTimerMapper(), new WifiTimerSubscriber()));
    }

    @Override
    public WifiSleep getLoadedWifiTimer24g() {
        return wifiTimer24g;
    }

    @Override
    public WifiSleep getLoadedWifiTimer5g() {
        return wifiTimer5g;
    }

    @Override
    public WifiSleep getLoadedWifiTimer245g() {
        return wifiTimer245g;
    }

    @Override
    public boolean isWifiMerged() {
        return isWifiMerged;
    }

    @Override
    public boolean isSupportWifi5g() {
        return isSupportWifi5g;
    }

    @Override
    public void setWifiTimer(boolean isWifi5g, WifiSleep timer) {
        if (null != timer) {
            tempIsSetWifiTimer5g = isWifi5g;
            String rid = RouterManager.getCurrentRouterId();
            if (timer.isEnable()) {
                addSubscription(romApi.setWifiTimerOpen(rid, isWifi5g, timer, null, new ActionSubscriber(ACTION_WIFI_TIMER_OPEN, true, true)));
            } else {
                addSubscription(romApi.setWifiTimerClose(rid, isWifi5g, null, new ActionSubscriber(ACTION_WIFI_TIMER_CLOSE, true, true)));
            }
        }
    }

    @Override
    public WifiSleep getSourceTimer(boolean isMerged, boolean is5g) {
        WifiSleep sourceTimer;
        if (isMerged) {
            sourceTimer = wifiTimer245g;
        } else if (is5g) {
            sourceTimer = wifiTimer5g;
        } else {
            sourceTimer = wifiTimer24g;
        }
        return sourceTimer;
    }

    @Override
    protected void onActionError(int actionCode, Throwable e) {
        if (null != view) {
            switch (actionCode) {
                // Each fail call gets the state opposite to the one requested: a failed open
                // passes false and a failed close passes true. The merged switch takes precedence
                // over the remembered band.
                case ACTION_WIFI_TIMER_OPEN:
                    if (isWifiMerged) {
                        view.notifySetWifiTimerSwitch245gFail(false);
                    } else {
                        if (tempIsSetWifiTimer5g) {
                            view.notifySetWifiTimerSwitch5gFail(false);
                        } else {
                            view.notifySetWifiTimerSwitch24gFail(false);
                        }
                    }
                    break;
                case ACTION_WIFI_TIMER_CLOSE:
                    if (isWifiMerged) {
                        view.notifySetWifiTimerSwitch245gFail(true);
                    } else {
                        if (tempIsSetWifiTimer5g) {
                            view.notifySetWifiTimerSwitch5gFail(true);
                        } else {
                            view.notifySetWifiTimerSwitch24gFail(true);
                        }
                    }
                    break;

            }
        }
    }

    @Override
    protected <T> void onActionSuccess(int actionCode, T t) {

        // Unlike onActionError, this reads the timers again and sends the broadcast even when no
        // view is attached.
        switch (actionCode) {
            case ACTION_WIFI_TIMER_OPEN: // 开关打开
            case ACTION_WIFI_TIMER_CLOSE: // 开关关闭，调get api，获取定时列表
                if (null != view) {
                    view.notifySetWifiTimerSuccess();
                }

                // 设置定时成功，再次获取定时数据
                getWifiTimerData();

                LocalBroadcast.dispatchToolSwitchStatusChanged();
                break;

        }
    }

    private class WifiTimerSubscriber extends BaseSubscriber<List<WifiSleep>> {

        public WifiTimerSubscriber() {
            super(true, true);
        }

        /**
         * A null or empty list changes nothing and notifies nothing; otherwise, if several timers
         * share a band, the last one in the list wins.
         */
        @Override
        public void onNext(List<WifiSleep> wifiTimerList) {
            if (null != wifiTimerList && wifiTimerList.size() != 0) {
                for (WifiSleep wifiSleep : wifiTimerList) {
                    if (null != wifiSleep) {
                        if (wifiSleep.isWifi5g()) { // 5G
                            wifiTimer5g = wifiSleep;
                        } else {
                            wifiTimer24g = wifiSleep; // 2.4G
                        }
                    }
                }

                if (null != view) {
                    // Merged mode reuses the 2.4G timer as the merged one, so a reply with one
                    // 2.4G timer shows that timer on the merged switch. The 5G timer is shown only
                    // when the bands are not merged and 5G is supported.
                    if (isWifiMerged) {
                        wifiTimer245g = wifiTimer24g;
                        view.notifyGettedWifiTimer245g(wifiTimer245g);
                    } else {
                        view.notifyGettedWifiTimer24g(wifiTimer24g);
                        if (isSupportWifi5g) {
                            view.notifyGettedWifiTimer5g(wifiTimer5g);
                        }
                    }
                }
            }
        }
    }

    private class WiFiInfoSubscriber extends BaseSubscriber<List<WifiInfo>> {

        public WiFiInfoSubscriber() {
            super(false, true);
        }

        @Override
        public void onNext(List<WifiInfo> wiFiInfos) {
            if (null != wiFiInfos) {
                for (WifiInfo wifiInfo : wiFiInfos) {
                    if (null != wifiInfo) {
                        // An entry counts only if it is the 5G band and is supported; only then is
                        // its merged flag taken, and entries for other bands are skipped.
                        if (wifiInfo.isSupported() && WiFiType.W5G.getValue().equals(wifiInfo.getWifiType())) {
                            isSupportWifi5g = true;
                            isWifiMerged = wifiInfo.isMerged();
                        }
                    }
                }
            }
            // Runs even for a null list, so the timers are loaded with whatever flags are set at
            // that point.
            getWifiTimerData();
        }
    }
}
