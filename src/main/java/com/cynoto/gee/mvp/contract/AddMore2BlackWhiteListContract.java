/*
 * Contract for choosing connected devices to add to a list. The presenter loads ConnDevice
 * entries, selects or clears all of them, filters them against the existing list data and commits
 * the additions. The view toggles a bottom bar and hears of success.
 */
package com.cynoto.gee.mvp.contract;

import com.cynoto.domain.model.inter.ConnDevice;
import com.cynoto.gee.mvp.view.common.IBaseView;

import java.util.List;

/**
 * One contract serves both lists, chosen by the isWhiteListMode flag in initData.
 */
public interface AddMore2BlackWhiteListContract {

    interface View extends IBaseView {

        void notifyGettedConnList(List<ConnDevice> connDevices);

        void showBottomView();

        void hideBottomView();

        void notifyAddMoreSuccess();

        /**
         * Whitelist mode passes a count to its right button, while blacklist mode only passes an
         * enabled flag for saving.
         */
        void showRightBtnMode4Whitelist(int count);

        void showSave4Blacklist(boolean isEnable);
    }

    interface Presenter {
        void initData(String rid, boolean isWhiteListMode);

        void checkBottomViewState();

        void getConnList();

        void selectAllConnList();

        void unSelectAllConnList();

        void getBlackWhiteDataList();

        void filterAddMore4BlackWhiteList();

        void onRightBtnClick();

        void addMore2BlackWhiteList();

        void syncConnDeviceIconName(String source);

        boolean isBottomViewShowing();
    }
}
