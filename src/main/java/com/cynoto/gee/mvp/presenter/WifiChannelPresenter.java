/*
 * Asks romApi for the current router's WiFi band list and tells the view whether any supported
 * entry is a 5G band. getWifiInfo starts the request, the inner subscriber updates the isSupport5g
 * flag and notifies the view, and isSupportWifi5g reads the flag back later.
 */
package com.cynoto.gee.mvp.presenter;

import com.cynoto.domain.mapper.clientapi.v1.WiFiInfoMapper;
import com.cynoto.domain.model.manager.RouterManager;
import com.cynoto.domain.model.router.WiFiType;
import com.cynoto.domain.model.router.WifiInfo;
import com.cynoto.gee.di.scope.PerActivity;
import com.cynoto.gee.mvp.contract.WifiChannelContract;
import com.cynoto.gee.mvp.presenter.common.BasePresenter;

import java.util.List;

import javax.inject.Inject;

/**
 * 无线信道相关 Presenter
 *
 */
@PerActivity
public class WifiChannelPresenter extends BasePresenter<WifiChannelContract.View> implements WifiChannelContract.Presenter {

    /**
     * Nothing here resets this flag to false. Once any reply reports a supported 5G band, it stays
     * true for the life of this presenter.
     */
    private boolean isSupport5g = false;

    /**
     * 构造默认 Presenter，由 Dagger 自动创建并负责注入
     *
     */
    @Inject
    WifiChannelPresenter() {

    }

    @Override
    public void getWifiInfo() {
        // The router id is read at call time, so the request targets whichever router is current
        // when getWifiInfo runs.
        String rid = RouterManager.getCurrentRouterId();
        addSubscription(romApi.getWifiInfo(rid, new WiFiInfoMapper(rid), new WiFiInfoSubscriber()));
    }

    @Override
    public boolean isSupportWifi5g() {
        return isSupport5g;
    }

    /**
     * WiFi 信息获取订阅器
     *
     */
    private class WiFiInfoSubscriber extends BaseSubscriber<List<WifiInfo>> {
        public WiFiInfoSubscriber() {
            super(false, true);
        }

        @Override
        public void onNext(List<WifiInfo> wiFiInfoList) {
            // A null list leaves the flag unchanged, but the view is still notified with its
            // current value.
            if (null != wiFiInfoList) {
                for (WifiInfo wifiInfo : wiFiInfoList) {
                    if (null != wifiInfo && wifiInfo.isSupported()) {
                        // Null or unsupported entries are skipped, so a 5G band whose isSupported
                        // is false does not count.
                        if (WiFiType.W5G.getValue().equals(wifiInfo.getWifiType())) {
                            isSupport5g = true;
                        }
                    }
                }
            }
            
            if (null != view) {
                view.notifyGettedIsSupport5g(isSupport5g);
            }            
        }
    }
}
