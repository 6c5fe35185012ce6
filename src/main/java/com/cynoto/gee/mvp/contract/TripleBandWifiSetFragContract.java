/*
 * Pairs a View, extending IBaseView, with a Presenter for one triple-band Wi-Fi screen. The
 * Presenter is keyed by a router id string and takes boolean on/off or merge requests. The View
 * gets the loaded RouterTripleBandWifiInfo and one confirm dialog each for the merge, the merged
 * network and every band.
 */
package com.cynoto.gee.mvp.contract;

import com.cynoto.domain.model.router.RouterTripleBandWifiInfo;
import com.cynoto.gee.mvp.view.common.IBaseView;

public interface TripleBandWifiSetFragContract {

    interface View extends IBaseView {

        void notifyGettedWifiInfo(RouterTripleBandWifiInfo wifiInfo);

        void showMergeWifiDialog();

        void showCloseMergedWifiDialog();

        void showClose24gWifiDialog();

        void showClose5g1WifiDialog();

        void showClose5g2WifiDialog();
    }

    interface Presenter {
        void initData(String rid);

        void getWifiInfo();

        void setWifiMerge(boolean isMerged);

        void setMergedWifiState(boolean wifiOn);

        void set24gWifiState(boolean wifiOn);

        void set5g1WifiState(boolean wifiOn);

        void set5g2WifiState(boolean wifiOn);
    }
}
