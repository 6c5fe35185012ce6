package com.cynoto.gee.mvp.contract;

import com.cynoto.domain.model.router.RouterBandType;
import com.cynoto.domain.model.router.RouterWifiType;
import com.cynoto.gee.mvp.view.common.IBaseView;

public interface WifiSetChannelContract {

    interface View extends IBaseView {

        void notifyGettedRouterWifiBandType(boolean isShowWifiTypeDesc, boolean isHasWifiRunning, RouterBandType routerBandType, RouterWifiType wifiType);

        /**
         * Dual-band dialogs take the running state of two bands and triple-band dialogs of three,
         * so the second 5G flag applies only to triple band.
         */
        void showDualBandChannelTypeDialog(boolean is24gRunning, boolean is5gRunning);

        void showTripleBandChannelTypeDialog(boolean is24gRunning, boolean is5g1Running, boolean is5g2Running);
    }

    interface Presenter {
        void initData(String rid);
        void getRouterWifiBandType();
        RouterBandType getCurrentRouerBandType();
        void switch2RouerWifiType(RouterWifiType wifiType);
        void getWifiInfo();
        /**
         * checkIsHasWifiRunning asks about any band; checkWifiTypeRunning asks about the one
         * given.
         */
        boolean checkIsHasWifiRunning();
        boolean checkWifiTypeRunning(RouterWifiType wifiType);
    }
}
