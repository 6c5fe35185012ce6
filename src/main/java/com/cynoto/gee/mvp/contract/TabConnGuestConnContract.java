/*
 * Pairs a guest connected-device presenter with its view. Its fetch methods share names with
 * TabConnContract's, but this Presenter stands alone instead of extending a base. The view adds
 * only a device list callback and refresh loading show and hide.
 */
package com.cynoto.gee.mvp.contract;

import com.cynoto.domain.model.inter.ConnDevice;
import com.cynoto.gee.mvp.view.common.IBaseView;

import java.util.List;

public interface TabConnGuestConnContract {
    interface Presenter {
        void getConnData();

        void getConnTagFamilyControlData();

        boolean isCanGetConnDeviceList();

        void getConnDeviceList();

        void getConnTagQosData();

        void getConnDeviceRealTimeTraffic();

        void getConnTagNotifyData();

        void syncConnDeviceIconName(String source);
    }

    interface View extends IBaseView {
        void notifyGettedConnDeviceList(List<ConnDevice> list);

        void showRefreshLoading();

        void hideRefreshLoading();
    }
}
