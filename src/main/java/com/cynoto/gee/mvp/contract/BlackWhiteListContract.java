/*
 * Contract for switching a screen between whitelist and blacklist modes. The view swaps in the
 * matching fragment, shows a mode dialog from a string array and selected position, and hears the
 * current mode. The presenter checks and switches mode and adds MACs to the whitelist.
 */
package com.cynoto.gee.mvp.contract;

import com.cynoto.gee.mvp.view.common.IBaseView;

import java.util.List;

public  interface BlackWhiteListContract {

    interface View extends IBaseView {

        void setWhiteListFragment();

        void setBlackListFragment();

        void showBlackWhiteListModeSwitchDialog(String[] modeSingleArray, int positionMode);

        void notifyCurrentMode(boolean isWhiteListMode);
    }

    interface Presenter {

        /**
         * An empty rid means the current router.
         */
        void initData(String rid);

        void initModeArray();

        void checkIsWhiteListMode();

        void switch2WhiteListMode();

        void switch2BlackListMode();

        void getOnlineDeviceList4WhiteList();

        void addMacs2WhiteList(List<String> macs);

        void buildBlackWhiteListModeSwitchDialogData();

        void switchMode(int selectIndex);
    }
}
