/*
 * Sends WiFi settings for the current router and fetches its WiFi list, passing each result to the
 * attached view. Every request reads the router id from RouterManager when it is made, so it
 * targets whichever router is current at that moment. Writes finish in PutInfoSubscriber: true
 * marks the update done and shows the save-success tip, and false shows the failure tip. Reads
 * finish in WiFiInfoSubscriber, which hands the list to the view.
 */
package com.cynoto.mvp.presenter.v1.tools;

import com.cynoto.R;
import com.cynoto.domain.interactor.UseCaseManager;
import com.cynoto.domain.mapper.clientapi.v1.SetWifiInfoMapper;
import com.cynoto.domain.mapper.clientapi.v1.WiFiInfoMapper;
import com.cynoto.domain.model.manager.RouterManager;
import com.cynoto.domain.model.router.WifiInfo;
import com.cynoto.mvp.model.WiFiManager;
import com.cynoto.mvp.presenter.BasePresenter;
import com.cynoto.mvp.view.tools.WiFiInfoView;

import java.util.List;

import rx.Subscription;

public class WiFiInfoPresenter extends BasePresenter<WiFiInfoView> {

    public WiFiInfoPresenter(WiFiInfoView mContext) {
        super(mContext);
    }
    public void putWiFiInfo(WifiInfo w24g, WifiInfo w5g){
        String routerId = RouterManager.getCurrentRouterId();
        // A null 5 GHz config selects the overload that sends only the 2.4 GHz config; both paths
        // report through PutInfoSubscriber.
        if (w5g != null)
            UseCaseManager.getClientApiUseCaseV1().setWiFiInfo(routerId, w24g, w5g, new SetWifiInfoMapper(), new PutInfoSubscriber());
        else
            UseCaseManager.getClientApiUseCaseV1().setWiFiInfo(routerId, w24g, new SetWifiInfoMapper(), new PutInfoSubscriber());
    }
    public void putWiFi2P4GInfo(WifiInfo w24g){
        String routerId = RouterManager.getCurrentRouterId();
        // The config goes in the first slot with null in the second, and the returned Subscription
        // is kept with addSubscription.
        Subscription subscription = WiFiManager.putWiFiInfo(routerId, w24g, null, new PutInfoSubscriber());
        addSubscription(subscription);
    }
    public void putWiFi5GInfo(WifiInfo w24g){
        String routerId = RouterManager.getCurrentRouterId();
        // The argument, though named w24g, goes in the second slot with null in the first,
        // mirroring putWiFi2P4GInfo.
        Subscription subscription = WiFiManager.putWiFiInfo(routerId, null, w24g, new PutInfoSubscriber());
        addSubscription(subscription);
    }
    public void getWifiInfoByCache(){
    }

    public void refreshWiFiInfo(){
        String routerId = RouterManager.getCurrentRouterId();
        Subscription subscription = UseCaseManager.getClientApiUseCaseV1().getWiFiInfo(routerId, new WiFiInfoMapper(routerId),new WiFiInfoSubscriber());
        addSubscription(subscription);
    }

    private class WiFiInfoSubscriber extends BaseSubscriber<List<WifiInfo>>{
        public WiFiInfoSubscriber() {
            super(false, true);
        }

        @Override
        public void onNext(List<WifiInfo> wiFiInfo) {
            // The view is checked for null first, so a list that arrives with no view attached is
            // dropped.
            if (getView() != null) {
                getView().refreshWiFiInfo(wiFiInfo);
            }
        }
    }
    private class PutInfoSubscriber extends BaseSubscriber<Boolean>{
        public PutInfoSubscriber() {
            super(true, true);
        }

        @Override
        public void onNext(Boolean isSucess) {
            // With no view attached, neither result is shown, including the failure tip.
            if(getView() != null){
                if (isSucess){
                    getView().updateWiFiInfoDone();
                    showSuccessTip(R.string.save_success);
                }else{
                    showErrorTip(R.string.sava_fail);
                }
            }

        }
    }
}
