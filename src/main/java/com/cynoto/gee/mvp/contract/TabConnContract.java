/*
 * Extends BaseTabConnContract's presenter and view for the connected-device tab. getConnData sits
 * beside separate fetches for the device list, family control, QoS and notify tags, and real-time
 * traffic. isCanGetConnDeviceList returns a boolean. The presenter also discovers quick-connect
 * devices, binds one by mac to the current router, and returns a ConnDeviceApStarList.
 */
package com.cynoto.gee.mvp.contract;

import com.cynoto.domain.model.inter.ConnDevice;
import com.cynoto.domain.model.inter.ConnDeviceApStarList;
import com.cynoto.domain.model.inter.RealTimeTrafficNew;

import java.util.List;

public interface TabConnContract {

    interface Presenter extends BaseTabConnContract.Presenter {
        void getConnData();

        void getConnTagFamilyControlData();

        boolean isCanGetConnDeviceList();

        void getConnDeviceList();

        void getConnTagQosData();

        void getConnDeviceRealTimeTraffic();

        void getConnTagNotifyData();

        void discoverQuickConnDevice();

        void bindDevice2CurrentRouter(String mac);

        /**
         * Here the argument is a mac, while TabConnGuestConnContract's method of the same name
         * takes source.
         */
        void syncConnDeviceIconName(String mac);

        void syncQuickConnDeviceIconName();

        ConnDeviceApStarList getConnDeviceApStarList();
    }

    /**
     * Extends BaseTabConnContract.View rather than IBaseView directly.
     */
    interface View extends BaseTabConnContract.View {
        void refreshTotalTraffic(RealTimeTrafficNew realTimeTrafficNew);

        void setTotalTrafficStatus(boolean isOnline);

        void showOperatorInfo(String operatorName);

        void jump2SmartIotPage(ConnDevice device);

        void showSetQuickConnDeviceList(List<ConnDevice> list);

        void showSetDeviceOnlineView(String model);

        void showGuestWifiConnItem(boolean isHasGuestWifi);

        void notifyGettedConnDeviceList(List<ConnDevice> list);

        void notifyBindDiscoverDeviceStarting();
    }
}
