/*
 * Pairs a presenter that loads the single-band wifi of the router id from initData and switches it
 * through set24gWifiState with a view that shows the loaded RouterSingleBandWifiInfo and a
 * close-wifi dialog.
 */
package com.cynoto.gee.mvp.contract;

import com.cynoto.domain.model.router.RouterSingleBandWifiInfo;
import com.cynoto.gee.mvp.view.common.IBaseView;

public interface SingleBandWifiSetFragContract {
    interface Presenter {
        void initData(String rid);
        void getWifiInfo();
        void set24gWifiState(boolean isOpen);
    }

    interface View extends IBaseView {
        void notifyGettedWifiInfo(RouterSingleBandWifiInfo bandWifiInfo);
        void showCloseWifiDialog();
    }
}
