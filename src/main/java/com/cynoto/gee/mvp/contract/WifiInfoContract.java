/*
 * Pairs a View, extending IBaseView, with a Presenter for SSID and password settings across the
 * 2.4G, 5G and merged networks. Several View methods pick the network by an isMerged and is5g flag
 * pair. The Presenter keeps each loaded WifiInfo apart, with a getter for each.
 */
package com.cynoto.gee.mvp.contract;

import com.cynoto.domain.model.router.WifiInfo;
import com.cynoto.gee.mvp.view.common.IBaseView;

public interface WifiInfoContract {

    interface View extends IBaseView {

        void showEditSsidDialog(boolean isMerged, boolean is5g);

        void showEditPwdDialog(boolean isMerged, boolean is5g);

        void setWifiInfo(boolean isMerged, boolean is5g);

        boolean checkSetNewSsidLength(String newSsid);

        boolean checkSetNewPwdLength(String newPwd);

        void onWifiInfoCommit();

        void onWifiInfo24gCommit();

        void onWifiInfo5gCommit();

        void onWifiInfo245gCommit();

        void notifySetWifInfoSuccess();

        void notifyGettedWifiInfo24g(WifiInfo wifiInfo);

        void notifyGettedWifiInfo5g(WifiInfo wifiInfo);

        void notifyGettedWifiInfo245g(WifiInfo wifiInfo);

        void setWifiInfo2Page(WifiInfo wifiInfo, boolean isMerged, boolean is5g);
    }

    interface Presenter {

        boolean isSupportWifi5g();

        boolean isWifiMerged();

        void getWifiInfoData();

        /**
         * Takes two merge flags beside the new WifiInfo: one saying whether the merge state
         * changes and one giving the merge state wanted.
         */
        void setWifiInfo(boolean isChangeWifiMerged, boolean isMergeWifi, WifiInfo newWifiInfo);

        WifiInfo getLoadedWifiInfo24g();

        WifiInfo getLoadedWifiInfo5g();

        WifiInfo getLoadedWifiInfo245g();

        void setMergedWifiInfo(WifiInfo wifiInfo);
    }
}
