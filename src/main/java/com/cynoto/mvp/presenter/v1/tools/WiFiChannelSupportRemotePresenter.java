/*
 * Handles Wi-Fi channel reads and changes for one router. The band comes from each read call, or
 * from the last channel data loaded, and channel data is read from the router's supported-channel
 * endpoint. Channel reads go through a private CompositeSubscription so that only the latest read
 * can deliver. setWiFiChannel and the analytics take their band from mWiFiChannel, falling back to
 * 2.4 GHz when nothing is loaded, and every successful set refetches the data for that band.
 */
package com.cynoto.mvp.presenter.v1.tools;

import com.cynoto.R;
import com.cynoto.domain.interactor.UseCaseManager;
import com.cynoto.domain.interactor.subscriber.DefaultSubscriber;
import com.cynoto.domain.mapper.clientapi.v1.WiFiInfoMapper;
import com.cynoto.domain.mapper.clientapi.v1.WiFiSupportChannelMapper;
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
import rx.subscriptions.CompositeSubscription;

public class WiFiChannelSupportRemotePresenter extends BasePresenter<WiFiChannelView> {
    private final int ACTION_SET_WIFI_CHANNEL = 1;
    private final int ACTION_SET_WIFI_CHANNEL_AUTO_OPEN = 2;
    private final int ACTION_SET_WIFI_CHANNEL_AUTO_CLOSE = 3;
    /*当前信道*/
    private WiFiChannel mWiFiChannel;
    private String rid;

    /**
     * Holds only the pending channel read, separate from the requests passed to addSubscription,
     * so a new read can cancel an older one without touching other requests.
     */
    private CompositeSubscription subscriptions = new CompositeSubscription();

    public WiFiChannelSupportRemotePresenter(WiFiChannelView mContext) {
        super(mContext);
    }

    /**
     * Must be called before any request, since every call sends this router id.
     */
    public void initData(String rid) {
        this.rid = rid;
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

    public void getSupportChannel() {
    }

    public void getWiFiChannelRank(boolean isWiFi5G) {
        getWiFiChannel(isWiFi5G);
    }

    /**
     * clear() unsubscribes the earlier read and leaves the composite reusable, so a quick band
     * switch cannot let a late reply for the old band overwrite mWiFiChannel.
     */
    private void getWiFiChannel(boolean isWiFi5G) {
        if (subscriptions.hasSubscriptions()) {
            subscriptions.clear();
        }
        WiFiType wiFiType;
        if (isWiFi5G)
            wiFiType = WiFiType.W5G;
        else
            wiFiType = WiFiType.W2P4G;

        Subscription s = UseCaseManager.getClientApiUseCaseV1().getSupportedWifiChannel(rid, wiFiType, new
                WiFiSupportChannelMapper(isWiFi5G), new WiFiChannelSubscriber());
        subscriptions.add(s);
    }

    /**
     * 设置信道
     *
     * @param newChannel
     */
    public void setWiFiChannel(int newChannel, boolean fromAutoSwitch) {
        // For example, (0, true) gives AUTO_OPEN, (6, true) gives AUTO_CLOSE and (6, false) gives
        // a plain switch.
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

        // The band follows the last loaded data; with nothing loaded, or with 2.4 GHz data, the
        // request targets 2.4 GHz.
        WiFiType wiFiType;
        if (mWiFiChannel != null && mWiFiChannel.isWiFi5G)
            wiFiType = WiFiType.W5G;
        else
            wiFiType = WiFiType.W2P4G;

        UseCaseManager.getClientApiUseCaseV1().setWifiChannel(rid, wiFiType, newChannel, null, new
                ActionSubscriber(action, true, true));

        setWifiChannelAnaly(newChannel);

    }

    //pingback
    private void setWifiChannelAnaly(int newChannel) {
        HashMap<String, String> key = new HashMap<>();
        if (mWiFiChannel != null && mWiFiChannel.isWiFi5G) {
            key.put("channel_5g", String.valueOf(newChannel));
        } else {
            key.put("channel_2p4g", String.valueOf(newChannel));
        }
        if (getView() != null)
            AnalyAgent.onEvent(getView().getActivityContext(), "wifi_channel", key);
    }

    /**
     * Only the auto-switch actions report failure; a failed plain switch gets no callback here.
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
     * Every action, including an unknown code, ends with a refetch for the band taken from
     * mWiFiChannel; the two auto cases also notify the view of the auto-mode change.
     */
    @Override
    protected void onActionSuccess(int action, JSONObject respons) {
        switch (action) {
            case ACTION_SET_WIFI_CHANNEL:
                showSuccessTip(R.string.wifi_channel_switch_success);
                break;
            case ACTION_SET_WIFI_CHANNEL_AUTO_OPEN:
                showSuccessTip(R.string.wifi_channel_switch_auto_open);
                getView().notifyAutoChannelStarted();
                break;
            case ACTION_SET_WIFI_CHANNEL_AUTO_CLOSE:
                showSuccessTip(R.string.wifi_channel_switch_auto_close);
                getView().notifyAutoChannelStoped();
                break;
            default:
                break;
        }

        getWiFiChannelRank(mWiFiChannel != null && mWiFiChannel.isWiFi5G);
    }

    /**
     * 获取ssid list
     */
    public class WiFiInfoSubscriber extends DefaultSubscriber<List<WifiInfo>> {

        /**
         * Reports whether any entry is a supported 5 GHz one; no current channel is recorded here.
         */
        @Override
        public void onNext(List<WifiInfo> wiFiInfos) {
            boolean is5GWifiSupported = false;
            if (wiFiInfos != null) {
                for (WifiInfo wiFiInfo : wiFiInfos) {
                    if (WiFiType.is5gWifi(wiFiInfo.getWifiType()) && wiFiInfo.isSupported()) {
                        is5GWifiSupported = true;
                    }
                }
            }
            if (getView() != null) {
                getView().notifyGettedIsSupport5g(is5GWifiSupported);
            }
        }
    }

    private class WiFiChannelSubscriber extends BaseSubscriber<WiFiChannel> {
        @Override
        public void onError(Throwable e) {
            super.onError(e);

            if (getView() != null)
                getView().notifyStopRefreshAnim();
        }

        /**
         * A null result or a detached view is dropped; otherwise the data becomes mWiFiChannel,
         * which then decides the band used by later sets and refetches.
         */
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
