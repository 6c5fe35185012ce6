/*
 * Drives the WiFi settings screen: it loads the router's WiFi list, merges or splits the bands,
 * switches a single interface on or off, and sets the merged state. Merge and unmerge dispatch the
 * WiFi sleep-time-changed local event and then send their request. Their subscribers call
 * mergeComplete or unMergeComplete on the view. Interface switches and the merged-state change go
 * through ActionSubscriber with an integer action code, and their results come back to
 * onActionSuccess and onActionFailed, keyed by that code. The WiFi list reaches the view only when
 * it is non-empty.
 */
package com.cynoto.mvp.presenter.v1.tools;

import com.cynoto.domain.interactor.UseCaseManager;
import com.cynoto.domain.mapper.clientapi.v1.WiFiInfoMapper;
import com.cynoto.domain.model.manager.RouterManager;
import com.cynoto.domain.model.router.WifiInfo;
import com.cynoto.domain.model.router.WiFiType;
import com.cynoto.domain.model.tools.WiFiChannel;
import com.cynoto.mvp.presenter.BasePresenter;
import com.cynoto.mvp.view.tools.WiFiSettingView;
import com.cynoto.navigat.LocalEvent;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import rx.Subscription;

public class WiFiSettingPresenter extends BasePresenter<WiFiSettingView> {

    /**
     * Action codes handed to ActionSubscriber and matched in onActionFailed; they must stay
     * distinct from each other.
     */
    private final int SET_2P4G_WIFI = 100;
    private final int SET_5G_WIFI   = 101;
    private final int SET_MERGE_WIFI_STATU = 102;
    public WiFiSettingPresenter(WiFiSettingView mContext) {
        super(mContext);
    }

    public void getWiFiInfoCache(){
    }

    public void getWifiInfo(){
        String routerId = RouterManager.getCurrentRouterId();
        UseCaseManager.getClientApiUseCaseV1().getWiFiInfo(routerId, new WiFiInfoMapper(routerId),new WiFiInfoSubscriber());
    }


    public void merge(){
        // The event is dispatched before the request is sent, so listeners hear of it whether or
        // not the merge later succeeds.
        LocalEvent.dispatchWiFiSleepTimeChanged();
        String routerId = RouterManager.getCurrentRouterId();
        // The returned Subscription is kept with addSubscription; onNext in MergeWiFiSubscriber
        // ignores its value.
        Subscription subscription = UseCaseManager.getClientApiUseCaseV1().mergeWifi(routerId, null, new MergeWiFiSubscriber());
        addSubscription(subscription);
    }
    public void unMerge(){
        // Same order as merge: the event goes out first, then the split request.
        LocalEvent.dispatchWiFiSleepTimeChanged();
        String routerId = RouterManager.getCurrentRouterId();
        Subscription subscription = UseCaseManager.getClientApiUseCaseV1().unMergeWifi(routerId, null, new UnMergeWiFiSubscriber());
        addSubscription(subscription);
    }

    public void setState(WiFiType type, boolean open){
        String rid = RouterManager.getCurrentRouterId();
        // Starts null so that a use case returning no Subscription falls to the error branch
        // below.
        Subscription subscription = null;
        // type.getIfname() names the interface to switch, and the open and close paths use
        // different action codes.
        if(open)
            subscription = UseCaseManager.getClientApiUseCaseV1().openWiFi(rid, type.getIfname(), null, new ActionSubscriber(SET_2P4G_WIFI));
        else
            subscription = UseCaseManager.getClientApiUseCaseV1().closeWiFi(rid, type.getIfname(), null, new ActionSubscriber(SET_5G_WIFI));
        // Without a Subscription nothing is tracked, and the view shows the plain "error" tip
        // instead.
        if(subscription != null){
            addSubscription(subscription);
        }else {
            if(getView() != null){
                getView().showErrorTip("error");
            }
        }

    }

    @Override
    protected void onActionFailed(int action) {
        switch (action) {
            case SET_2P4G_WIFI:
                break;
            case SET_5G_WIFI:
                break;
            case SET_MERGE_WIFI_STATU:
                break;
        }
    }

    @Override
    protected void onActionSuccess(int action, JSONObject respons) {
        // Success handling is left entirely to the base class.
        super.onActionSuccess(action, respons);
    }

    /**
     * The one-argument overload changes only the merged state, unlike setState(type, open), which
     * switches one interface.
     */
    public void setState(boolean state){
        setMergeWiFiState(state);
    }

    private void setMergeWiFiState(boolean state){
        String rid = RouterManager.getCurrentRouterId();
        // The result comes back to onActionSuccess or onActionFailed with SET_MERGE_WIFI_STATU as
        // the action.
        UseCaseManager.getClientApiUseCaseV1().setMasterState(rid,state, null, new ActionSubscriber(SET_MERGE_WIFI_STATU));
    }

    public class WiFiInfoSubscriber extends BasePresenter<WiFiSettingView>.BaseSubscriber<ArrayList<WifiInfo>>{
        public WiFiInfoSubscriber() {
            super(false, true);
        }

        @Override
        public void onNext(ArrayList<WifiInfo> wiFiInfos) {
            // Filtering happens in updateWiFiInfoView, so this handler has no checks of its own.
            updateWiFiInfoView(wiFiInfos);
        }
    }

    private void updateWiFiInfoView(List<WifiInfo> wiFiInfos) {
        // A null or empty list, or a missing view, leaves the view with what it already shows.
        if(wiFiInfos != null && !wiFiInfos.isEmpty() && getView() != null){
            getView().setWiFiInfos(wiFiInfos);
        }
    }

    /**
     * As a raw BaseSubscriber it receives an Object that is ignored; only the arrival of a value
     * matters.
     */
    public class UnMergeWiFiSubscriber extends BaseSubscriber{

        public UnMergeWiFiSubscriber() {
            super(true, true);
        }

        @Override
        public void onNext(Object o) {
            if(getView() != null){
                getView().unMergeComplete();
            }
        }
    }
    /**
     * Uses the no-argument base constructor, unlike the other subscribers here, which pass two
     * flags.
     */
    private class WiFiChannelSubscriber extends BaseSubscriber<WiFiChannel>{

        @Override
        public void onNext(WiFiChannel wiFiChannel) {
            if(getView() != null){
                getView().setChannel(wiFiChannel);
            }
        }
    }
    private class MergeWiFiSubscriber extends BaseSubscriber{

        public MergeWiFiSubscriber() {
            super(true, true);
        }

        @Override
        public void onNext(Object o) {
            if(getView() != null){
                getView().mergeComplete();
            }
        }
    }
}
