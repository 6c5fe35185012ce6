/*
 * Pairs a View, extending IBaseView, with a Presenter for one band's HTBW setting. initData takes
 * a router id and a RouterWifiType, and the same HTBW type is used for loading, selection and
 * saving.
 */
package com.cynoto.gee.mvp.contract;

import com.cynoto.domain.model.router.HTBW;
import com.cynoto.domain.model.router.RouterWifiType;
import com.cynoto.gee.mvp.view.common.IBaseView;

public interface WifiHtbwContract {

    interface View extends IBaseView {

        void notifyGettedHtbw(HTBW htbw);

        void refreshHtSelectState(HTBW htbw);

        void notifySetHtbwSuccess();
    }

    interface Presenter {
        void initData(String routerId, RouterWifiType wifiType);
        void getWifiInfo();
        HTBW getCurrentHtbw();
        void setHtbw(HTBW htbw);
    }
}
