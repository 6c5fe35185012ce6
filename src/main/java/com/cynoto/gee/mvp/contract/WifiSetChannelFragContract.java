/*
 * Pairs a View, extending IBaseView, with a Presenter for one band's channel. initData takes the
 * router id, RouterBandType and RouterWifiType. The Presenter then serves the current channel and
 * RouterWifiInfo, auto-assign support and state, and whether Wi-Fi bridging applies. The View has
 * separate success callbacks for starting and stopping auto mode.
 */
package com.cynoto.gee.mvp.contract;

import com.cynoto.domain.model.router.RouterBandType;
import com.cynoto.domain.model.router.RouterWifiInfo;
import com.cynoto.domain.model.router.RouterWifiType;
import com.cynoto.gee.mvp.view.common.IBaseView;

public interface WifiSetChannelFragContract {

    interface View extends IBaseView {

        void notifyGettedWifiChannelData(RouterWifiInfo channelData);

        void showChangeWifiChannelDialog(int newChannel, double channelLevel);

        void showSetWifiChannelAutoTipDialog();

        void notifyStartWifiChannelAutoSuccess();

        void notifyStopWifiChannelAutoSuccess();

        void notifyChangeWifiChannelSuccess();

        void refreshChannelAutoSwitchBtn(RouterWifiInfo channelData);

        void dismissRefreshLoading();

        void showRefreshLoading();

        void initWifiTypeDescViewData();

        void changeWifiType(RouterWifiType wifiType);
    }

    interface Presenter {
        void initData(String routerId, RouterBandType routerBandType, RouterWifiType wifiType);
        int getCurrentChannel();
        void getWifiInfo();
        /**
         * fromAutoSwitch marks whether the change comes from the auto-assign switch or from a
         * picked channel.
         */
        void changeWifiChannel(int newChannel, boolean fromAutoSwitch);
        RouterWifiInfo getCurrentWifiInfo();
        boolean isSupportChannelAutoAssign();
        boolean isCurrentChannelAutoAssigned();
        void checkIsWifiBridge();
        boolean isWifiBridge();
    }
}
