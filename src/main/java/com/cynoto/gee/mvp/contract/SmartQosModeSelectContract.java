/*
 * Pairs a presenter that loads per-device SmartQos settings for a router with a view that lists
 * devices and modes. initData takes the router id, a source SmartQos and a device mac. The
 * presenter has separate fetches for device SmartQos config and the connected device list, plus
 * combinedSmartQos2ConnDeviceList to combine them. Modes and priorities pass between the two sides
 * as int codes, except for the ModeTypeEnum given to showSetPrioDialog.
 */
package com.cynoto.gee.mvp.contract;

import com.cynoto.domain.model.inter.DeviceSmartQos;
import com.cynoto.domain.model.inter.SmartQos;
import com.cynoto.gee.mvp.view.common.IBaseView;

import java.util.List;

public interface SmartQosModeSelectContract {
    interface Presenter {
        /**
         * singleDeviceMac is passed again to syncConnDeviceIconName.
         */
        void initData(String rid, SmartQos sourceSmartQos, String singleDeviceMac);
        List<DeviceSmartQos> getDeviceSmartQosList();
        String[] getPrioTypes();
        boolean isGettedOnlineDeviceList();
        List<SmartQos> getInitModeList();
        SmartQos getSmartQos();
        /**
         * The caller supplies the mode list, such as the one from getInitModeList, instead of the
         * presenter using stored state.
         */
        SmartQos.ModeTypeEnum getCurrentModeType(List<SmartQos> modeList);
        void getAllDeviceSmartQosConfig();
        void getConnDeviceList();
        void combinedSmartQos2ConnDeviceList();
        void syncConnDeviceIconName(String source);
        /**
         * currentMode travels with newPrio, and refreshModeList and notifyChangeSmartQosModeSuccess take
         * it too.
         */
        void setDeviceSmartQosPrio(int currentMode, int newPrio, DeviceSmartQos deviceSmartQos);
        void updateSmartQos(int smartQosMode);
    }

    interface View extends IBaseView {
        void initModeSelectListener();
        void initDeviceQosSetListener();
        void checkModeType();
        void refreshModeList(int modeCode);
        void showSetPrioDialog(SmartQos.ModeTypeEnum modeType, int prioCode, DeviceSmartQos deviceSmartQos);
        /**
         * getSingleDevice is the only View method here that returns data; it takes a list and a
         * mac and returns a list.
         */
        List<DeviceSmartQos> getSingleDevice(List<DeviceSmartQos> list, String mac);
        void notifyGettedDeviceList(List<DeviceSmartQos> list);
        void notifyChangeSmartQosModeSuccess(int newModeCode);
    }
}
