/*
 * Loads the current router's WiFi bands, keeps the latest 2.4G, 5G and merged entries for the view
 * to read back, and sends merged-band settings. getWifiInfoData starts a read whose subscriber
 * rebuilds the cached fields and notifies the view. setMergedWifiInfo sends a write, and on
 * success onActionSuccess notifies the view and reads again, so the cache and the screen show the
 * applied values.
 */
package com.cynoto.gee.mvp.presenter;

import com.cynoto.domain.mapper.clientapi.v1.WiFiInfoMapper;
import com.cynoto.domain.model.manager.RouterManager;
import com.cynoto.domain.model.router.WiFiType;
import com.cynoto.domain.model.router.WifiInfo;
import com.cynoto.gee.di.scope.PerActivity;
import com.cynoto.gee.mvp.contract.WifiInfoContract;
import com.cynoto.gee.mvp.presenter.common.BasePresenter;

import java.util.List;

import javax.inject.Inject;

/**
 * 无线信息相关 Presenter
 *
 */
@Deprecated
@PerActivity
public class WifiInfoPresenter extends BasePresenter<WifiInfoContract.View> implements WifiInfoContract.Presenter {

    /**
     * These fields are filled only by WiFiInfoSubscriber.onNext. The getters return whatever the
     * last reply left here, or the initial false and null values before any reply.
     */
    private boolean isWifiMerged = false;
    private boolean isSupportWifi5g = false;
    private WifiInfo wifiInfo24g = null;
    private WifiInfo wifiInfo5g = null;
    private WifiInfo wifiInfo245g = null;

    /**
     * All three codes get the same success handling in onActionSuccess, and setMergedWifiInfo uses
     * the 245G one.
     */
    private final int ACTION_SET_WIFI_INFO_24G = 1;
    private final int ACTION_SET_WIFI_INFO_5G = 2;
    private final int ACTION_SET_WIFI_INFO_245G = 3;

    /**
     * 构造默认 Presenter，由 Dagger 自动创建并负责注入
     *
     */
    @Inject
    WifiInfoPresenter() {

    }

    @Override
    public void getWifiInfoData() {
        String rid = RouterManager.getCurrentRouterId();
        addSubscription(romApi.getWifiInfo(rid, new WiFiInfoMapper(rid), new WiFiInfoSubscriber()));
    }

    @Override
    public WifiInfo getLoadedWifiInfo24g() {
        return wifiInfo24g;
    }

    @Override
    public WifiInfo getLoadedWifiInfo5g() {
        return wifiInfo5g;
    }

    @Override
    public WifiInfo getLoadedWifiInfo245g() {
        return wifiInfo245g;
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
    public void setWifiInfo(boolean isChangeWifiMerged, boolean isMergeWifi, WifiInfo newWifiInfo) {
        // Nothing is sent unless newWifiInfo is non-null and isChangeWifiMerged is true. In that
        // case the entry goes out as merged info through setMergedWifiInfo.
        if (null != newWifiInfo) {
            RouterManager.getCurrentRouterId();
            if (isChangeWifiMerged) {
                setMergedWifiInfo(newWifiInfo);
            }
        }

    }

    @Override
    public void setMergedWifiInfo(WifiInfo wifiInfo245g) {
        if (null != wifiInfo245g) {
            // The router id is read at send time, so the write goes to whichever router is current
            // then, not necessarily the one last read.
            String rid = RouterManager.getCurrentRouterId();
            addSubscription(romApi.setMergedWifiInfo(rid, wifiInfo245g, null, new ActionSubscriber(ACTION_SET_WIFI_INFO_245G, true, true)));
        }
    }

    /**
     * 设置信息成功提示通知，
     * 并自动重新拉取应用的最新数据
     *
     */
    @Override
    protected <T> void onActionSuccess(int actionCode, T response) {
        switch (actionCode) {
            case ACTION_SET_WIFI_INFO_24G:
            case ACTION_SET_WIFI_INFO_5G:
            case ACTION_SET_WIFI_INFO_245G:
                if (null != view) {
                    view.notifySetWifInfoSuccess();
                }

                // 设置成功后重新拉取一次最新数据刷新
                getWifiInfoData();
                break;
            default:
                break;
        }
    }

    /**
     * WiFi 信息获取订阅器
     *
     */
    private class WiFiInfoSubscriber extends BaseSubscriber<List<WifiInfo>> {
        public WiFiInfoSubscriber() {
            super(true, true);
        }

        @Override
        public void onNext(List<WifiInfo> wiFiInfoList) {
            // A null list skips the reset and leaves every cached value as it was, though the view
            // is still notified from them.
            if (null != wiFiInfoList) {
                isWifiMerged = false;
                isSupportWifi5g = false;
                // wifiInfo24g is not cleared here, so a reply with no supported 2.4G entry keeps
                // the previous one.
                wifiInfo5g = null;
                wifiInfo245g = null;
                for (WifiInfo wifiInfo : wiFiInfoList) {
                    if (null != wifiInfo && wifiInfo.isSupported()) {
                        if (WiFiType.W2P4G.getValue().equals(wifiInfo.getWifiType())) {
                            wifiInfo24g = wifiInfo;
                        } else if (WiFiType.W5G.getValue().equals(wifiInfo.getWifiType())) {
                            isSupportWifi5g = true;
                            wifiInfo5g = wifiInfo;
                            // If several 5G entries arrive, the last one wins, including its
                            // merged flag. A merged 5G entry also serves as the combined 2.4/5G
                            // entry.
                            isWifiMerged = wifiInfo.isMerged();
                            if (isWifiMerged) {
                                wifiInfo245g = wifiInfo;
                            }
                        }
                    }
                }
            }

            if (null != view) {
                // In merged mode only the combined entry is pushed to the view. Otherwise the view
                // gets the 2.4G entry, which may be null, plus the 5G entry only when one was
                // seen.
                if (isWifiMerged) {
                    view.notifyGettedWifiInfo245g(wifiInfo245g);
                } else {
                    view.notifyGettedWifiInfo24g(wifiInfo24g);
                    if (isSupportWifi5g) {
                        view.notifyGettedWifiInfo5g(wifiInfo5g);
                    }
                }
            }
        }
    }
}
