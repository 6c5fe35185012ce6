/*
 * Reads and changes the channel of one WiFi band, chosen by initData, on a given router. A rank
 * request fills mWiFiChannel with channel levels, and only then is the current channel fetched and
 * merged into that same object before it goes to the view. Setting a channel maps the request to
 * an action code; the base class calls back onActionSuccess or onActionFailed with that code, and
 * each success re-runs the rank request so the view is refreshed. A separate WiFi info request
 * reports whether the router has a supported 5G band, and request errors stop the view's refresh
 * animation.
 */
package com.cynoto.mvp.presenter.tools;

import com.cynoto.R;
import com.cynoto.domain.interactor.UseCaseManager;
import com.cynoto.domain.mapper.clientapi.WiFiChannelMapper;
import com.cynoto.domain.mapper.clientapi.WiFiChannelRankMapper;
import com.cynoto.domain.mapper.clientapi.WiFiInfoMapper;
import com.cynoto.domain.model.router.WiFiInfo;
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
 * WiFi信道Presenter
 */
public class WiFiChannelPresenter extends BasePresenter<WiFiChannelView> {
    /**
     * Action codes given to ActionSubscriber; they come back in onActionSuccess and onActionFailed
     * to choose the tip shown.
     */
    private final int ACTION_SET_WIFI_CHANNEL = 1;
    private final int ACTION_SET_WIFI_CHANNEL_AUTO_OPEN = 2;
    private final int ACTION_SET_WIFI_CHANNEL_AUTO_CLOSE = 3;

    /**
     * Set only by initData and used by every request, so initData must run before any request
     * method.
     */
    private boolean isWiFi5G;
    private String rid;

    /**
     * Built from the rank response and then filled in by the channel response; null until the
     * first rank response with levels arrives.
     */
    private WiFiChannel mWiFiChannel;

    public WiFiChannelPresenter(WiFiChannelView mContext) {
        super(mContext);
    }

    public void initData(String rid, boolean isWiFi5G) {
        this.rid = rid;
        this.isWiFi5G = isWiFi5G;
    }

    /**
     * Returns null until a rank response with levels has been received.
     */
    public WiFiChannel getCurrentWiFiChannel() {
        return mWiFiChannel;
    }

    public void getWiFiInfo() {
        Subscription subscription = UseCaseManager.getClientApiUseCase().getWiFiInfo(rid, new WiFiInfoMapper(rid), new WiFiInfoSubscriber());
        addSubscription(subscription);
    }

    public void getWiFiChannelRank() {
        Subscription subscription = UseCaseManager.getClientApiUseCase().getWifiChannelRank(rid, isWiFi5G, new WiFiChannelRankMapper(isWiFi5G), new WiFiChannelRankSubscriber());
        addSubscription(subscription);
    }

    /**
     * Only called from the rank subscriber after mWiFiChannel has been set, because its result is
     * merged into that object.
     */
    private void getWiFiChannel() {
        UseCaseManager.getClientApiUseCase().getWifiChannel(rid, isWiFi5G, new WiFiChannelMapper(isWiFi5G), new WiFiChannelSubscriber());
    }

    /**
     * Example: setWiFiChannel(0, true) maps to AUTO_OPEN, setWiFiChannel(6, true) to AUTO_CLOSE,
     * and setWiFiChannel(6, false) to the plain set action.
     */
    public void setWiFiChannel(int channel, boolean fromAutoSwitch) {
        int action;
        if (fromAutoSwitch) {
            if (channel == 0) {
                action = ACTION_SET_WIFI_CHANNEL_AUTO_OPEN;
            } else {
                action = ACTION_SET_WIFI_CHANNEL_AUTO_CLOSE;
            }
        } else {
            action = ACTION_SET_WIFI_CHANNEL;
        }
        // The action code rides along with the request and selects the success or failure handling
        // below.
        UseCaseManager.getClientApiUseCase().setWifiChannel(rid, isWiFi5G, channel, null, new ActionSubscriber(action, true, true));

        // The analytics event is sent as soon as the request is issued, whatever its outcome.
        setWifiChannelAnaly(channel);
    }

    private void setWifiChannelAnaly(int channel) {
        HashMap<String, String> param = new HashMap<String, String>();
        // The key depends on the band; for example, channel 36 on 5G sends {"channel_5g": "36"}.
        if (isWiFi5G) {
            param.put("channel_5g", String.valueOf(channel));
        } else {
            param.put("channel_2p4g", String.valueOf(channel));
        }
        // The event needs the view's activity context, so it is skipped when no view is attached.
        if (getView() != null) {
            AnalyAgent.onEvent(getView().getActivityContext(), "wifi_channel", param);
        }

    }

    @Override
    protected void onActionFailed(int action) {
        // Only failures of the auto-switch actions notify the view; the plain set action has no
        // case here.
        switch (action) {
            case ACTION_SET_WIFI_CHANNEL_AUTO_OPEN:
            case ACTION_SET_WIFI_CHANNEL_AUTO_CLOSE:
                if (getView() != null) {
                    getView().notifySetChannelAutoFail();
                }

                break;
        }
    }

    @Override
    protected void onActionSuccess(int action, JSONObject object) {
        // Every success shows its own tip and re-runs the rank request, which in turn re-fetches
        // the current channel.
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
        }
    }


    private class WiFiChannelSubscriber extends BaseSubscriber<WiFiChannel> {

        WiFiChannelSubscriber() {
            super(false, true);
        }

        @Override
        public void onError(Throwable ex) {
            super.onError(ex);
            if (getView() != null) {
                getView().notifyStopRefreshAnim();
            }
        }

        @Override
        public void onNext(WiFiChannel object) {
            // A channel response that arrives before any rank data, or a null response, is
            // dropped.
            if (mWiFiChannel != null && object != null) {
                // Copies the current channel, the auto-assigned flag and the bridge flag onto the
                // rank object, so the view gets the levels and the current state in one object.
                mWiFiChannel.setChannel(object.getChannel()).setIsChannelAutoAssigned(object.isChannelAutoAssigned()).setIsBridge(object.isBridge());
                if (getView() != null) {
                    getView().notifyGettedWiFiChannelData(mWiFiChannel);
                }
            }
        }
    }


    private class WiFiChannelRankSubscriber extends BaseSubscriber<WiFiChannel> {

        WiFiChannelRankSubscriber() {
            super(false, true);
        }

        /**
         * Like the other subscribers here, an error stops the view's refresh animation after the
         * base handling.
         */
        @Override
        public void onError(Throwable ex) {
            super.onError(ex);
            if (getView() != null) {
                getView().notifyStopRefreshAnim();
            }
        }

        @Override
        public void onNext(WiFiChannel object) {
            // A null result or missing or empty levels leaves mWiFiChannel unchanged and skips the
            // channel request, so the view is not updated.
            if (object != null && object.getChannelLevels() != null && object.getChannelLevels().size() != 0) {
                mWiFiChannel = object;
                getWiFiChannel();
            }

        }

    }

    public class WiFiInfoSubscriber extends BaseSubscriber<List<WiFiInfo>> {
        WiFiInfoSubscriber() {
            super(false, true);
        }

        @Override
        public void onError(Throwable ex) {
            super.onError(ex);
            if (getView() != null) {
                getView().notifyStopRefreshAnim();
            }
        }

        @Override
        public void onNext(List<WiFiInfo> wiFiInfos) {
            // True when any entry is a supported 5G band, even if that band is disabled; a null
            // list gives false.
            boolean iSuupport5G = false;
            if (wiFiInfos != null) {
                for (WiFiInfo wiFiInfo : wiFiInfos) {
                    if (WiFiType.is5gWifi(wiFiInfo.getWifiType()) && wiFiInfo.isSupported()) {
                        iSuupport5G = true;
                    }
                }
            }
            if (getView() != null) {
                getView().notifyGettedIsSupport5g(iSuupport5G);
            }
        }
    }
}
