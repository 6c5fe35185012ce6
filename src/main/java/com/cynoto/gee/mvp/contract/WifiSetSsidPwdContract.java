/*
 * Pairs a View, extending IBaseView, with a Presenter for one band's SSID, password, encryption
 * and hidden settings. initData takes a router id and a RouterWifiType. The same RouterWifiInfo
 * type is loaded, handed to the View and sent back through setWifiInfo.
 */
package com.cynoto.gee.mvp.contract;

import com.cynoto.domain.model.router.RouterWifiInfo;
import com.cynoto.domain.model.router.RouterWifiType;
import com.cynoto.gee.mvp.view.common.IBaseView;

public interface WifiSetSsidPwdContract {

    interface View extends IBaseView {

        void showSetWifiSsidDialog();

        void showSetWifiPwdDialog();

        void notifyGettedWifiInfo(RouterWifiInfo wifiInfo);

        boolean checkSetNewSsidLength(String newSsid);

        boolean checkSetNewPwdLength(String newPwd);

        void onWifiInfoCommit();

        void notifySetWifiInfoSuccess();

        void showSetWifiEncryptionDialog();

        void showSetWifiHiddenDialog();
    }

    interface Presenter {
        void initData(String routerId, RouterWifiType wifiType);
        RouterWifiInfo getCurrentWifiInfo();
        void getWifiInfo();
        void setWifiInfo(RouterWifiInfo wifiInfo);
    }
}
