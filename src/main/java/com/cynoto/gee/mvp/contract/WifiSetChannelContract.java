package com.cynoto.gee.mvp.contract;

import com.cynoto.domain.model.router.RouterBandType;
import com.cynoto.domain.model.router.RouterWifiType;
import com.cynoto.gee.mvp.view.common.IBaseView;

public interface WifiSetChannelContract {

    interface View extends IBaseView {

        void notifyGettedRouterWifiBandType(boolean needListMergeWifi, boolean needListMergeWifi24g, RouterBandType routerBandType, RouterWifiType wifiType);

        /**
         * Dual-band dialogs take two merge flags and triple-band dialogs three, so the extra 5G
         * flag applies only to triple band.
         */
        void showDualBandChannelTypeDialog(boolean needListMergeWifi, boolean needListMergeWifi24g);

        void showTripleBandChannelTypeDialog(boolean needListMergeWifi, boolean needListMergeWifi24g, boolean needListMergeWifi5g);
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
