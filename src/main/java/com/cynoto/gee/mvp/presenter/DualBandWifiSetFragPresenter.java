/*
 * Drives the dual-band WiFi settings screen. It fetches dual-band WiFi info for the rid stored by
 * initData, caches it in info and pushes it to the view. It also sends requests that merge or
 * split the bands and that switch the merged, 2.4G or 5G WiFi on or off. Each romApi request
 * carries an action code, and onActionSuccess or onActionError dispatches on that code. A
 * successful change refetches and broadcasts, a failed change re-shows the cached info, and three
 * received broadcast actions also trigger a refetch.
 */
package com.cynoto.gee.mvp.presenter;

import android.content.Intent;

import com.cynoto.domain.mapper.clientapi.v1.RouterDualBandWifiInfoMapper;
import com.cynoto.domain.model.router.RouterDualBandWifiInfo;
import com.cynoto.domain.model.router.RouterWifiType;
import com.cynoto.gee.di.scope.PerFragment;
import com.cynoto.gee.mvp.contract.DualBandWifiSetFragContract;
import com.cynoto.gee.mvp.presenter.broadcast.LocalBroadcast;
import com.cynoto.gee.mvp.presenter.common.BasePresenter;

import javax.inject.Inject;

@PerFragment
public class DualBandWifiSetFragPresenter extends BasePresenter<DualBandWifiSetFragContract.View> implements DualBandWifiSetFragContract.Presenter {

    /**
     * Action codes tag each request so the shared success and error callbacks can tell which call
     * finished, so each must be distinct within this class.
     */
    private static final int ACTION_CODE_GET_WIFI_INFO = 1;

    private static final int ACTION_CODE_SET_WIFI_2_MERGE = 2;
    private static final int ACTION_CODE_SET_MERGED_WIFI_STATE = 3;
    private static final int ACTION_CODE_SET_24G_WIFI_STATE = 4;
    private static final int ACTION_CODE_SET_5G_WIFI_STATE = 5;

    @Inject
    DualBandWifiSetFragPresenter() {
        super();

        // These strings must match the ones tested in onReceiveEvent, because an action registered
        // here but not tested there leads to no reload.
        putEvent2Hub("action_router_tool_wifi_htbw_changed");
        putEvent2Hub("action_router_tool_wifi_channel_changed");
        putEvent2Hub("action_router_tool_wifi_signal_mode_changed");
    }

    private String rid;
    /**
     * Holds the info from the last successful fetch and stays null until the first one succeeds,
     * so a change that fails before then hands null to the view.
     */
    private RouterDualBandWifiInfo info = null;

    @Override
    public void onReceiveEvent(Intent intent) {
        if (intent == null) return;

        String action = intent.getAction();
        if ("action_router_tool_wifi_htbw_changed".equals(action)
                || "action_router_tool_wifi_channel_changed".equals(action)
                || "action_router_tool_wifi_signal_mode_changed".equals(action)) {
            // A bandwidth, channel or signal mode change reloads the whole info rather than
            // patching the cached copy.
            getWifiInfo();
        }
    }

    @Override
    public void initData(String rid) {
        this.rid = rid;
    }

    @Override
    public void getWifiInfo() {
        // Relies on initData having stored rid first; the result comes back under
        // ACTION_CODE_GET_WIFI_INFO in onActionSuccess, where it replaces info.
        addSubscription(romApi.getDualBandWifiInfo(
                rid,
                new RouterDualBandWifiInfoMapper(rid),
                new TActionSubscriber<>(ACTION_CODE_GET_WIFI_INFO, true, true)
        ));
    }

    @Override
    public void setWifiMerge(boolean isMerge) {
        addSubscription(romApi.setRouterWifi2Merge(
                rid,
                isMerge,
                null,
                new ActionSubscriber(ACTION_CODE_SET_WIFI_2_MERGE, true, true)
        ));
    }

    @Override
    public void setMergedWifiState(boolean isOpen) {
        addSubscription(romApi.setRouterWifiState(
                rid,
                RouterWifiType.DUAL_BAND_WIFI_MERGED,
                isOpen,
                null,
                new ActionSubscriber(ACTION_CODE_SET_MERGED_WIFI_STATE, true, true)
        ));
    }

    @Override
    public void set24gWifiState(boolean isOpen) {
        addSubscription(romApi.setRouterWifiState(
                rid,
                RouterWifiType.DUAL_BAND_WIFI_24G,
                isOpen,
                null,
                new ActionSubscriber(ACTION_CODE_SET_24G_WIFI_STATE, true, true)
        ));
    }

    @Override
    public void set5gWifiState(boolean isOpen) {
        addSubscription(romApi.setRouterWifiState(
                rid,
                RouterWifiType.DUAL_BAND_WIFI_5G,
                isOpen,
                null,
                new ActionSubscriber(ACTION_CODE_SET_5G_WIFI_STATE, true, true)
        ));
    }

    @Override
    protected void onActionError(int actionCode, Throwable error) {
        if (null == super.view) {
            return;
        }

        // A fetch failure has no case here, so the view gets no callback for it and keeps whatever
        // it last showed.
        switch (actionCode) {
            case ACTION_CODE_SET_WIFI_2_MERGE:
            case ACTION_CODE_SET_MERGED_WIFI_STATE:
            case ACTION_CODE_SET_24G_WIFI_STATE:
            case ACTION_CODE_SET_5G_WIFI_STATE:
                // 失败了还是界面上原来的就好
                view.notifyGettedWifiInfo(info);
                break;
        }
    }

    @Override
    protected <T> void onActionSuccess(int actionCode, T response) {
        if (null == super.view) {
            return;
        }

        switch (actionCode) {
            case ACTION_CODE_GET_WIFI_INFO:
                info = (RouterDualBandWifiInfo) response;
                view.notifyGettedWifiInfo(info);
                break;
            case ACTION_CODE_SET_WIFI_2_MERGE:
            case ACTION_CODE_SET_MERGED_WIFI_STATE:
            case ACTION_CODE_SET_24G_WIFI_STATE:
            case ACTION_CODE_SET_5G_WIFI_STATE:
                // info is not edited locally after a set; this fresh fetch is what brings the
                // screen in line with the router.
                getWifiInfo();
                LocalBroadcast.dispatchWiFiOpenCloseStatusChanged();
                break;
        }
    }

}
