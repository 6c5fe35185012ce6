/*
 * Drives the triple-band wifi settings screen. It fetches the router's triple-band wifi info and
 * sends merge and per-band on/off changes, each tagged with an action code. initData must set the
 * router id first, because every request passes rid to romApi. A successful change refetches the
 * info and broadcasts a wifi on/off change. A failed change sends the cached info back to the
 * view. Three hub events (bandwidth, channel and signal-mode changes) also trigger a refetch.
 */
package com.cynoto.gee.mvp.presenter;

import android.content.Intent;

import com.cynoto.domain.mapper.clientapi.v1.RouterTripleBandWifiInfoMapper;
import com.cynoto.domain.model.router.RouterTripleBandWifiInfo;
import com.cynoto.domain.model.router.RouterWifiType;
import com.cynoto.gee.di.scope.PerFragment;
import com.cynoto.gee.mvp.contract.TripleBandWifiSetFragContract;
import com.cynoto.gee.mvp.presenter.broadcast.LocalBroadcast;
import com.cynoto.gee.mvp.presenter.common.BasePresenter;

import javax.inject.Inject;

/**
 * 三频路由-网络设置Fragment的Presenter
 */
@PerFragment
public class TripleBandWifiSetFragPresenter extends BasePresenter<TripleBandWifiSetFragContract.View>
        implements TripleBandWifiSetFragContract.Presenter{

	// ==========================================================================
	// private fields...
    private static final int ACTION_CODE_GET_WIFI_INFO          = 1;
    /**
     * The codes run from 1 to 6 in order, so ACTION_CODE_SET_5G2_WIFI_STATE is 6. The switches in
     * onActionSuccess and onActionError tell replies apart only by these values, so any new code
     * needs a value not already used.
     */
    private static final int ACTION_CODE_SET_WIFI_2_MERGE       = ACTION_CODE_GET_WIFI_INFO + 1;
    private static final int ACTION_CODE_SET_MERGED_WIFI_STATE  = ACTION_CODE_SET_WIFI_2_MERGE + 1;
    private static final int ACTION_CODE_SET_24G_WIFI_STATE     = ACTION_CODE_SET_MERGED_WIFI_STATE + 1;
    private static final int ACTION_CODE_SET_5G1_WIFI_STATE     = ACTION_CODE_SET_24G_WIFI_STATE + 1;
    private static final int ACTION_CODE_SET_5G2_WIFI_STATE     = ACTION_CODE_SET_5G1_WIFI_STATE + 1;

    private String rid;
    /**
     * Holds the last successfully fetched info. It stays null until the first fetch succeeds, so a
     * failed change before then passes null to the view.
     */
    private RouterTripleBandWifiInfo info = null;

    @Inject
	TripleBandWifiSetFragPresenter()
    {
        // onReceiveEvent tests these same three action strings, so the two lists must be changed
        // together.
        putEvent2Hub("action_router_tool_wifi_htbw_changed");
        putEvent2Hub("action_router_tool_wifi_channel_changed");
        putEvent2Hub("action_router_tool_wifi_signal_mode_changed");
    }

    @Override
    public void onReceiveEvent(Intent intent) {
        if (intent != null) {
            String action = intent.getAction();
            // Any of the three events refetches the whole info rather than patching the cached
            // copy.
            if ("action_router_tool_wifi_htbw_changed".equals(action)
                    || "action_router_tool_wifi_channel_changed".equals(action)
                    || "action_router_tool_wifi_signal_mode_changed".equals(action))
            {
                getWifiInfo();
            }
        }
    }

    // ==========================================================================
	// public methods...

	@Override
	public void initData(String rid) {
		this.rid = rid;
	}
	
	@Override
    public void getWifiInfo(){
        // The mapper gets the same rid as the request. onActionSuccess casts the reply under
        // ACTION_CODE_GET_WIFI_INFO to RouterTripleBandWifiInfo, so this mapper must produce that
        // type.
        addSubscription(romApi.getTripleBandWifiInfo(rid, new RouterTripleBandWifiInfoMapper(rid), new TActionSubscriber<RouterTripleBandWifiInfo>(ACTION_CODE_GET_WIFI_INFO, true, true)));
	}

    @Override
    public void setWifiMerge(boolean isMerge){
        addSubscription(romApi.setRouterWifi2Merge(rid, isMerge, null, new ActionSubscriber(ACTION_CODE_SET_WIFI_2_MERGE, true, true)));
    }

    @Override
    public void setMergedWifiState(boolean isOpen) {
        // The merged, 2.4G, 5G1 and 5G2 setters differ only in the RouterWifiType and the action
        // code they pass.
        addSubscription(romApi.setRouterWifiState(rid, RouterWifiType.TRIPLE_BAND_WIFI_MERGED, isOpen, null, new ActionSubscriber(ACTION_CODE_SET_MERGED_WIFI_STATE, true, true)));
    }

    @Override
    public void set24gWifiState(boolean isOpen) {
        addSubscription(romApi.setRouterWifiState(rid, RouterWifiType.TRIPLE_BAND_WIFI_24G, isOpen, null, new ActionSubscriber(ACTION_CODE_SET_24G_WIFI_STATE, true, true)));
    }

    @Override
    public void set5g1WifiState(boolean isOpen) {
        addSubscription(romApi.setRouterWifiState(rid, RouterWifiType.TRIPLE_BAND_WIFI_5G1, isOpen, null, new ActionSubscriber(ACTION_CODE_SET_5G1_WIFI_STATE, true, true)));
    }

    @Override
    public void set5g2WifiState(boolean isOpen) {
        addSubscription(romApi.setRouterWifiState(rid, RouterWifiType.TRIPLE_BAND_WIFI_5G2, isOpen, null, new ActionSubscriber(ACTION_CODE_SET_5G2_WIFI_STATE, true, true)));
    }

    // ==========================================================================
	// protected methods ...

    @Override
    protected void onActionError(int actionCode, Throwable error) {
        if (null == view) {
            return;
        }
        // Only the five change codes are handled. A failed fetch falls to default and is ignored,
        // so the view keeps whatever it last showed.
        switch (actionCode) {
            case ACTION_CODE_SET_WIFI_2_MERGE:
            case ACTION_CODE_SET_MERGED_WIFI_STATE:
            case ACTION_CODE_SET_24G_WIFI_STATE:
            case ACTION_CODE_SET_5G1_WIFI_STATE:
            case ACTION_CODE_SET_5G2_WIFI_STATE:
                // Sends back the unchanged cached info, so the view can redraw its switches from
                // the last fetched state instead of the value the failed request tried to set.
                view.notifyGettedWifiInfo(info);
                break;
            default:
                break;
        }
    }

    @Override
	protected <T> void onActionSuccess(int actionCode, T response) {
        // With no view attached the reply is dropped. info is not updated, and no refetch or
        // broadcast happens.
        if (null == view) {
            return;
        }
		switch (actionCode) {
		case ACTION_CODE_GET_WIFI_INFO :
            info = (RouterTripleBandWifiInfo) response;
            view.notifyGettedWifiInfo(info);
			break;
        case ACTION_CODE_SET_WIFI_2_MERGE :
        case ACTION_CODE_SET_MERGED_WIFI_STATE:
        case ACTION_CODE_SET_24G_WIFI_STATE:
        case ACTION_CODE_SET_5G1_WIFI_STATE:
        case ACTION_CODE_SET_5G2_WIFI_STATE:
            // Reads the router's state again instead of applying the change locally, then notifies
            // other screens through LocalBroadcast.
            getWifiInfo();
            LocalBroadcast.dispatchWiFiOpenCloseStatusChanged();
            break;
        default :
			break;
		}
	}

}
