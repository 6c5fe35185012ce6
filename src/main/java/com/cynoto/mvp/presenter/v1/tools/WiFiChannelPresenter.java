/*
 * Loads and changes the Wi-Fi channel of one band of one router. initData must be called first,
 * since every request uses the router id and band it stores. getWiFiInfo records the band's
 * current channel and reports whether a supported 5 GHz entry exists, while getWiFiChannelRank
 * fetches the band's channel data and pushes it to the view. setWiFiChannel sends the new channel
 * through an ActionSubscriber, whose outcome arrives in onActionSuccess or onActionFailed, which
 * show a tip and refetch, or report a failed auto-mode change.
 */
package com.cynoto.mvp.presenter.v1.tools;

import com.cynoto.R;
import com.cynoto.domain.interactor.UseCaseManager;
import com.cynoto.domain.interactor.subscriber.DefaultSubscriber;
import com.cynoto.domain.mapper.clientapi.v1.WiFiChannelMapper;
import com.cynoto.domain.mapper.clientapi.v1.WiFiInfoMapper;
import com.cynoto.domain.model.router.WifiInfo;
import com.cynoto.domain.model.router.WiFiType;
import com.cynoto.domain.model.tools.WiFiChannel;
import com.cynoto.mvp.presenter.BasePresenter;
import com.cynoto.mvp.view.tools.WiFiChannelView;
import com.cynoto.util.AnalyAgent;

import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

import rx.Subscription;

/**
 * Wi-Fi信道
 */
public class WiFiChannelPresenter extends BasePresenter<WiFiChannelView> {
    /**
     * Action codes passed to ActionSubscriber and returned in onActionSuccess and onActionFailed
     * to tell a manual switch apart from the two auto-switch cases.
     */
    private final int ACTION_SET_WIFI_CHANNEL = 1;
    private final int ACTION_SET_WIFI_CHANNEL_AUTO_OPEN = 2;
    private final int ACTION_SET_WIFI_CHANNEL_AUTO_CLOSE = 3;
    /*当前信道*/
    private WiFiChannel mWiFiChannel;
    private String rid;
    private boolean isWiFi5G;

    /**
     * Channel value of the matching band from the last Wi-Fi list, or 0 before one arrives; if
     * several entries match, the last one wins.
     */
    private int currentChannel;

    public WiFiChannelPresenter(WiFiChannelView mContext) {
        super(mContext);
    }

    /**
     * Must run before any request: rid and the band flag are read by every call, and the band
     * decides both the WiFiType sent and the analytics key.
     */
    public void initData(String rid, boolean isWiFi5G) {
        this.rid = rid;
        this.isWiFi5G = isWiFi5G;
    }

    public WiFiChannel getCurrentWiFiChannel() {
        return mWiFiChannel;
    }

    /**
     * 获取ssid list
     */
    public void getWiFiInfo() {
        Subscription subscription = UseCaseManager.getClientApiUseCaseV1().getWiFiInfo(rid, new
                WiFiInfoMapper(rid), new WiFiInfoSubscriber());
        addSubscription(subscription);
    }

    /**
     * 获取信道排行
     */
    public void getWiFiChannelRank() {
        getWiFiChannel();
    }

    private void getWiFiChannel() {
        WiFiType wiFiType;
        if (isWiFi5G)
            wiFiType = WiFiType.W5G;
        else
            wiFiType = WiFiType.W2P4G;

        Subscription subscription = UseCaseManager.getClientApiUseCaseV1().getWifiChannel(rid, wiFiType, new
                WiFiChannelMapper(isWiFi5G), new WiFiChannelSubscriber());
        addSubscription(subscription);
    }

    /**
     * 设置信道
     *
     * @param newChannel
     */
    public void setWiFiChannel(int newChannel, boolean fromAutoSwitch) {
        // A channel of 0 from the auto switch selects ACTION_SET_WIFI_CHANNEL_AUTO_OPEN, any other
        // channel from the switch selects AUTO_CLOSE, and a call not from the switch is a plain
        // switch. For example, (0, true) gives AUTO_OPEN, (6, true) gives AUTO_CLOSE and (6,
        // false) gives ACTION_SET_WIFI_CHANNEL.
        int action;
        if (fromAutoSwitch) {
            if (newChannel == 0) {
                action = ACTION_SET_WIFI_CHANNEL_AUTO_OPEN;
            } else {
                action = ACTION_SET_WIFI_CHANNEL_AUTO_CLOSE;
            }
        } else {
            action = ACTION_SET_WIFI_CHANNEL;
        }

        WiFiType wiFiType;
        if (isWiFi5G)
            wiFiType = WiFiType.W5G;
        else
            wiFiType = WiFiType.W2P4G;
        UseCaseManager.getClientApiUseCaseV1().setWifiChannel(rid, wiFiType, newChannel, null, new
                ActionSubscriber(action, true, true));

        // The analytics event is logged as soon as the request is sent, not when it succeeds.
        setWifiChannelAnaly(newChannel);

    }

    //pingback
    private void setWifiChannelAnaly(int newChannel) {
        HashMap<String, String> key = new HashMap<>();
        if (isWiFi5G) {
            key.put("channel_5g", String.valueOf(newChannel));
        } else {
            key.put("channel_2p4g", String.valueOf(newChannel));
        }
        if (getView() != null)
            AnalyAgent.onEvent(getView().getActivityContext(), "wifi_channel", key);
    }

    /**
     * Only the two auto-switch actions report failure to the view; a failed plain switch gets no
     * callback here.
     */
    @Override
    protected void onActionFailed(int action) {
        switch (action) {
            case ACTION_SET_WIFI_CHANNEL_AUTO_OPEN:
            case ACTION_SET_WIFI_CHANNEL_AUTO_CLOSE:
                if (getView() != null) {
                    getView().notifySetChannelAutoFail();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Each success shows its own tip and refetches the band's channel data, so the view reflects
     * the router's new state.
     */
    @Override
    protected void onActionSuccess(int action, JSONObject respons) {
        switch (action) {
            case ACTION_SET_WIFI_CHANNEL:
                showSuccessTip(R.string.wifi_channel_switch_success);
                getWiFiChannelRank();
                break;
            case ACTION_SET_WIFI_CHANNEL_AUTO_OPEN:
                showSuccessTip(R.string.wifi_channel_switch_auto_open);
                getWiFiChannelRank();
                break;
            case ACTION_SET_WIFI_CHANNEL_AUTO_CLOSE:
                showSuccessTip(R.string.wifi_channel_switch_auto_close);
                getWiFiChannelRank();
                break;
            default:
                break;
        }
    }

    /**
     * 获取ssid list
     */
    public class WiFiInfoSubscriber extends DefaultSubscriber<List<WifiInfo>> {

        /**
         * Besides the 5 GHz support flag, this stores the channel of the entry matching the
         * configured band in currentChannel; the view is told only about 5 GHz support.
         */
        @Override
        public void onNext(List<WifiInfo> wiFiInfos) {
            boolean is5GWifiSupported = false;
            if (wiFiInfos != null) {
                for (WifiInfo wiFiInfo : wiFiInfos) {
                    if (WiFiType.is5gWifi(wiFiInfo.getWifiType()) && wiFiInfo.isSupported()) {
                        is5GWifiSupported = true;
                    }

                    if (isWiFi5G && wiFiInfo.is5G()) {
                        currentChannel = wiFiInfo.getChannelValue();
                    } else if (!isWiFi5G && wiFiInfo.is2p4G()) {
                        currentChannel = wiFiInfo.getChannelValue();
                    }
                }
            }
            if (getView() != null) {
                getView().notifyGettedIsSupport5g(is5GWifiSupported);
            }
        }
    }

    //获取WiFi信道等级
    private class WiFiChannelRankSubscriber extends DefaultSubscriber<WiFiChannel> {
        @Override
        public void onNext(WiFiChannel wiFiChannel) {
            if (wiFiChannel == null || wiFiChannel.getChannelLevels() == null ||
                    wiFiChannel.getChannelLevels().size() == 0) {
                return;
            }
            mWiFiChannel = wiFiChannel;
            mWiFiChannel.setChannel(currentChannel);
            getWiFiChannel();

        }
    }

    /**
     * Delivers the band's channel data to the view and keeps it for getCurrentWiFiChannel; a null
     * result or a detached view is dropped.
     */
    private class WiFiChannelSubscriber extends BaseSubscriber<WiFiChannel> {
        /**
         * Base error handling runs first, then the view's refresh animation is stopped so it does
         * not keep spinning after a failure.
         */
        @Override
        public void onError(Throwable e) {
            super.onError(e);

            if (getView() != null)
                getView().notifyStopRefreshAnim();
        }

        @Override
        public void onNext(WiFiChannel wiFiChannel) {
            if (wiFiChannel == null || getView() == null) {
                return;
            }
            mWiFiChannel = wiFiChannel;
            getView().notifyGettedWiFiChannelData(mWiFiChannel);
        }
    }

}
