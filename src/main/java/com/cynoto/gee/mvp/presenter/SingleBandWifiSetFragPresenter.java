/*
 * Presenter for the 2.4G single-band WiFi settings fragment. It fetches the WiFi info for rid and
 * caches it in info, and it toggles the 2.4G radio through romApi. When a toggle succeeds, the
 * info is fetched again and a WiFi on/off broadcast is sent. When it fails, the cached info is
 * pushed back so the view drops the change. Bandwidth, channel and signal-mode events from other
 * screens also trigger a fresh fetch.
 */
package com.cynoto.gee.mvp.presenter;

import android.content.Intent;

import com.cynoto.domain.mapper.clientapi.v1.RouterSingleBandWifiInfoMapper;
import com.cynoto.domain.model.router.RouterSingleBandWifiInfo;
import com.cynoto.domain.model.router.RouterWifiType;
import com.cynoto.gee.di.scope.PerFragment;
import com.cynoto.gee.mvp.contract.SingleBandWifiSetFragContract;
import com.cynoto.gee.mvp.presenter.broadcast.LocalBroadcast;
import com.cynoto.gee.mvp.presenter.common.BasePresenter;

import javax.inject.Inject;

@PerFragment
public class SingleBandWifiSetFragPresenter extends BasePresenter<SingleBandWifiSetFragContract.View>
        implements SingleBandWifiSetFragContract.Presenter{

    private String rid;
    /**
     * Last successfully fetched info; null until the first fetch succeeds, and shown again when a
     * toggle fails.
     */
    private RouterSingleBandWifiInfo info = null;

    private static final int ACTION_CODE_GET_WIFI_INFO = 1;
    private static final int ACTION_CODE_SET_24G_WIFI_STATE = 2;

    @Inject
    SingleBandWifiSetFragPresenter() {
        super();
        // These three actions are the ones onReceiveEvent reacts to by refetching.
        putEvent2Hub("action_router_tool_wifi_htbw_changed");
        putEvent2Hub("action_router_tool_wifi_channel_changed");
        putEvent2Hub("action_router_tool_wifi_signal_mode_changed");
    }

    @Override
    public void onReceiveEvent(Intent intent) {
        if (intent != null) {
            String action = intent.getAction();
            if ("action_router_tool_wifi_htbw_changed".equals(action)
                    || "action_router_tool_wifi_channel_changed".equals(action)
                    || "action_router_tool_wifi_signal_mode_changed".equals(action)
                    ) {
                //刷新当前页面的wifi信息
                getWifiInfo();
            }
        }
    }

    @Override
    public void initData(String rid) {
        // Stored as given, with no fallback to the current router.
        this.rid = rid;
    }

    @Override
    public void getWifiInfo() {
        // The mapper is built with rid; on success the reply reaches onActionSuccess under code 1,
        // where it is cast back to RouterSingleBandWifiInfo.
        this.addSubscription(romApi.getSingleBandWifiInfo(rid, new RouterSingleBandWifiInfoMapper(rid), new TActionSubscriber<RouterSingleBandWifiInfo>(ACTION_CODE_GET_WIFI_INFO, true, true)));
    }


    @Override
    public void set24gWifiState(boolean isOpen) {
        // Success and failure both return through the action callbacks under code 2.
        this.addSubscription(this.romApi.setRouterWifiState(rid, RouterWifiType.SINGLE_BAND_WIFI_24G, isOpen, null, new ActionSubscriber(ACTION_CODE_SET_24G_WIFI_STATE, true, true)));
    }

    @Override
    protected void onActionError(int actionCode, Throwable error) {
        if (null != view) {
            switch (actionCode) {

                case ACTION_CODE_SET_24G_WIFI_STATE:
                    // Pushes the cached info back so the switch returns to its last known state;
                    // this may be null if no fetch has succeeded yet.
                    view.notifyGettedWifiInfo(info); // 如果出错。重新刷新
                    break;

                default:
                    break;
            }
        }
    }

    @Override
    protected <T> void onActionSuccess(int actionCode, T response) {
        if (null != view) {
            switch (actionCode) {
                case ACTION_CODE_GET_WIFI_INFO:
                    // The cache is replaced only when a view is attached, since the whole switch
                    // is skipped otherwise.
                    info = (RouterSingleBandWifiInfo) response;
                    view.notifyGettedWifiInfo(info);
                    break;

                case ACTION_CODE_SET_24G_WIFI_STATE:
                    // Refetch first so this view shows the router's state, then broadcast so other
                    // screens update their WiFi switches.
                    getWifiInfo();
                    LocalBroadcast.dispatchWiFiOpenCloseStatusChanged(); // 发送广播通知WiFi开关状态变化
                    break;

                default:
                    break;
            }
        }
    }
}
