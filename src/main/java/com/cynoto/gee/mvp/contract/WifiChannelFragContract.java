package com.cynoto.gee.mvp.contract;

import com.cynoto.domain.model.tools.WiFiChannel;
import com.cynoto.gee.mvp.view.common.IBaseView;

public interface WifiChannelFragContract {

    interface View extends IBaseView {

        void notifyGettedChannelData(WiFiChannel wiFiChannel);

        void showChangeWifiChannelDialog(int newChannel, double channelLevel);

        void showSetWifiChannelAutoDialog();

        void notifyStartWifiChannelAutoSuccess();

        void notifyStopWifiChannelAutoSuccess();

        void notifyChangeWifiChannelSuccess();

        void notifyChangeWifiChannelAutoFail();

        void refreshChannelAutoSwitchBtn(WiFiChannel wiFiChannel);

        void dismissRefreshLoading();
    }

    interface Presenter {

        WiFiChannel getCurrentWiFiChannel();

        void getWifiChannel();

        void setWifi5g(boolean is5g);

        /**
         * One call covers both a fixed channel and auto mode; fromAutoSwitch picks which, and starting or
         * stopping auto has separate success callbacks.
         */
        void setWifiChannel(int newChannel, boolean fromAutoSwitch);

        boolean isSupportWifiChannelAuto();
    }
}
