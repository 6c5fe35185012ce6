package com.cynoto.gee.mvp.contract;

import com.cynoto.gee.mvp.view.common.IBaseView;

public interface ApUnbindContract {

    public interface View extends IBaseView {

        void notifyUnbindApSuccess();

        void notifyUnbindApFail();
    }


    /**
     * The isFromMainRouter flag given to initData selects how the AP is unbound.
     */
    public interface Presenter {

        void initData(boolean isFromMainRouter, String apMac);

        /**
         * Unbinding sends the AP's Wi-Fi SSID and password along with its Twx password.
         */
        void unbindAp(String apWifiSsid, String apWifiPwd, String apTwxPwd);
    }
}
