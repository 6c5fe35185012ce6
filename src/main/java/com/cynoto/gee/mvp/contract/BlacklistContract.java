/*
 * Defines the two sides of the blacklist screen's MVP pair. The presenter loads and edits the
 * router's blacklist and tracks a selection. The view is told the full device list and the
 * selected subset, plus tips for empty states and removal success.
 */
package com.cynoto.gee.mvp.contract;

import com.cynoto.domain.model.device.SynchDeviceInfo;
import com.cynoto.domain.model.inter.ConnDevice;
import com.cynoto.domain.model.inter.Device;
import com.cynoto.gee.mvp.view.common.IBaseView;

import java.util.List;

public interface BlacklistContract {
    interface View extends IBaseView {

        void showTipSelectBlacklistNull();

        void showTipBlacklistNull();

        void notifyRemoveBlacklistByMacSuccess();

        /**
         * Both lists are handed over together so the view can show the devices and which of them
         * are chosen.
         */
        void setDataByBlacklistSize(List<ConnDevice> data, List<Device> selectedlist);

        void showRightBtnCancel();

        void hideRightBtn();

        void showRightBtnSelect();

        void notifyGettedBlacklist(List<ConnDevice> devices, List<Device> selectedDevs);
    }

    interface Presenter {

        void getBlackList();

        void clearAllBlacklist();

        void removeBlacklistByMacs(List<String> macs);

        void onCommitRemoveBlacklist();

        void onClickRightBtn();

        /**
         * position is the device's index in the list the presenter last passed to the view.
         */
        void onItemClick(ConnDevice connDevice,int position);

        void syncDeviceIconName();

        void combinedIconName2ConnDeviceList(List<SynchDeviceInfo> synchDeviceInfos);

    }
}
