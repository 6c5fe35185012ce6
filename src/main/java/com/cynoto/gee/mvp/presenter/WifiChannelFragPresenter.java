/*
 * Reads and changes the wireless channel of the current router for the band chosen through
 * setWifi5g. Support for automatic channel selection is fixed once, in the constructor, from a ROM
 * version check, and it decides which request and mapper getWifiChannel uses. setWifiChannel turns
 * a channel number plus an auto-switch flag into one of three action codes. Every successful
 * change re-reads the channel and broadcasts the change, and the channel read is cached in
 * mWifiChannel for getCurrentWiFiChannel.
 */
package com.cynoto.gee.mvp.presenter;

import com.cynoto.domain.mapper.clientapi.v1.WiFiChannelMapper;
import com.cynoto.domain.mapper.clientapi.v1.WiFiSupportChannelMapper;
import com.cynoto.domain.model.manager.RouterManager;
import com.cynoto.domain.model.tools.WiFiChannel;
import com.cynoto.gee.di.scope.PerFragment;
import com.cynoto.gee.mvp.contract.WifiChannelFragContract;
import com.cynoto.gee.mvp.presenter.broadcast.LocalBroadcast;
import com.cynoto.gee.mvp.presenter.common.BasePresenter;
import com.cynoto.gee.util.RomVersionUtil;

import javax.inject.Inject;

/**
 * 无线设置-信道 的presenter<br/>
 */
@PerFragment
public class WifiChannelFragPresenter extends BasePresenter<WifiChannelFragContract.View> implements WifiChannelFragContract.Presenter {

    /**
     * Decided only at construction, so a ROM change later in the presenter's life is not picked
     * up.
     */
    private boolean isSupportWifiChannelAuto = false;

    private WiFiChannel mWifiChannel;
    /**
     * Starts false and is read by both getWifiChannel and setWifiChannel, so setWifi5g should be
     * called before either.
     */
    private boolean isWifi5g;

    private final int ACTION_SET_WIFI_CHANNEL = 1;
    private final int ACTION_SET_WIFI_CHANNEL_AUTO_OPEN = 2;
    private final int ACTION_SET_WIFI_CHANNEL_AUTO_CLOSE = 3;

    @Inject
    WifiChannelFragPresenter() {
        isSupportWifiChannelAuto = RomVersionUtil.isCurrentRomVersionAboveLimit_V_1_3();
    }

    @Override
    public WiFiChannel getCurrentWiFiChannel() {
        return mWifiChannel;
    }

    @Override
    public boolean isSupportWifiChannelAuto() {
        return isSupportWifiChannelAuto;
    }

    @Override
    public void setWifi5g(boolean isWifi5g) {
        this.isWifi5g = isWifi5g;
    }

    // 获取无线信道
    @Override
    public void getWifiChannel() {
        String rid = RouterManager.getCurrentRouterId();
        // Supported ROMs use the request with a channel key and WiFiSupportChannelMapper; other
        // ROMs use WiFiChannelMapper.
        if (isSupportWifiChannelAuto) {
            addSubscription(romApi.getWiFiChannelWithChannelKey(rid, isWifi5g,
                    new WiFiSupportChannelMapper(isWifi5g), new WiFiChannelSubscriber()));
        } else {
            addSubscription(romApi.getWiFiChannelWithoutChannelKey(rid, isWifi5g,
                    new WiFiChannelMapper(isWifi5g), new WiFiChannelSubscriber()));
        }
    }

    // 无线信道变更
    @Override
    public void setWifiChannel(int newChannel, boolean fromAutoSwitch) {
        // Example: (6, false) gives ACTION_SET_WIFI_CHANNEL; (0, true) gives AUTO_OPEN, so channel
        // 0 stands for automatic; (6, true) gives AUTO_CLOSE.
        int actionCode = ACTION_SET_WIFI_CHANNEL;
        if (fromAutoSwitch) {
            if (newChannel == 0)
                actionCode = ACTION_SET_WIFI_CHANNEL_AUTO_OPEN;
            else
                actionCode = ACTION_SET_WIFI_CHANNEL_AUTO_CLOSE;
        }
        String rid = RouterManager.getCurrentRouterId();
        addSubscription(romApi.setWifiChannel(rid, isWifi5g, newChannel, null,
                new ActionSubscriber(actionCode, true, true)));
    }

    @Override
    protected void onActionError(int actionCode, Throwable error) {
        // Only auto-switch failures reach the view; a failed plain channel change gets no callback
        // here, and both auto cases fall through to default, which does nothing.
        switch (actionCode) {
            case ACTION_SET_WIFI_CHANNEL_AUTO_OPEN:
            case ACTION_SET_WIFI_CHANNEL_AUTO_CLOSE:
                if (view != null) {
                    view.notifyChangeWifiChannelAutoFail();
                }
            default:
                break;
        }
    }

    @Override
    protected <T> void onActionSuccess(int actionCode, T response) {
        switch (actionCode) {
            case ACTION_SET_WIFI_CHANNEL:
                if (view != null) {
                    view.notifyChangeWifiChannelSuccess();
                }
                break;
            case ACTION_SET_WIFI_CHANNEL_AUTO_OPEN:
                if (view != null) {
                    view.notifyStartWifiChannelAutoSuccess();
                }
                break;
            case ACTION_SET_WIFI_CHANNEL_AUTO_CLOSE:
                if (view != null) {
                    view.notifyStopWifiChannelAutoSuccess();
                }
                break;
        }
        // Runs for every action code, so after any successful change the channel is re-read and
        // listeners are notified.
        getWifiChannel();
        LocalBroadcast.dispatchWifiChannelChanged();
    }

    private class WiFiChannelSubscriber extends BaseSubscriber<WiFiChannel> {

        public WiFiChannelSubscriber() {
            super(true, true);
        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
            if (view != null) {
                // Null tells the view the read failed; the base class handles the error first.
                view.notifyGettedChannelData(null);
            }
        }

        @Override
        public void onNext(WiFiChannel wiFiChannel) {
            // Cached even with no view attached, so getCurrentWiFiChannel reflects the latest
            // successful read.
            mWifiChannel = wiFiChannel;
            if (view != null)
                view.notifyGettedChannelData(mWifiChannel);
        }
    }
}
