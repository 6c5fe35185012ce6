package com.cynoto.gee.mvp.contract;

import com.cynoto.domain.model.router.RouterWifiType;
import com.cynoto.domain.model.router.WiFiPower;
import com.cynoto.gee.mvp.view.common.IBaseView;

public interface WifiSignalModeContract {

    interface View extends IBaseView {

        /**
         * A results flag comes alongside the WiFiPower data rather than a separate failure
         * callback.
         */
        void notifyGettedSupportWifiModeList(boolean results, WiFiPower wiFiPower);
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
