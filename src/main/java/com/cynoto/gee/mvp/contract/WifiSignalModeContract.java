package com.cynoto.gee.mvp.contract;

import com.cynoto.domain.model.router.RouterWifiType;
import com.cynoto.domain.model.router.WiFiPower;
import com.cynoto.gee.mvp.view.common.IBaseView;

public interface WifiSignalModeContract {

    interface View extends IBaseView {

        /**
         * The flag, true when the router supports all four modes, comes alongside the WiFiPower
         * data.
         */
        void notifyGettedSupportWifiModeList(boolean isSupportMode4, WiFiPower wiFiPower);
    }

    interface Presenter {
        void initData(String routerId, RouterWifiType wifiType);

        void getSupportWifiSignalModeList();
        /**
         * The mode is passed as an int code.
         */
        void setWifiSignalMode(int mode);
        void getWifiInfo();
    }
}
