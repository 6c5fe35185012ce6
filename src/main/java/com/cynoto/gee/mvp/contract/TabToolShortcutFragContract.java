/*
 * Pairs the shortcut tools presenter, whose initData takes no router id, with its view. The
 * presenter reads wifi and led state, with isWifiOpened returning a boolean, and runs network
 * setup, reset, recovery and reboot. The view has one dialog each for closing wifi, reset, reboot
 * and recovery. It also gets the tool list, parent resume and pause, and wifi and led state.
 */
package com.cynoto.gee.mvp.contract;

import com.cynoto.domain.model.RouterTool;
import com.cynoto.gee.mvp.view.common.IBaseView;

import java.util.List;

public interface TabToolShortcutFragContract {
    interface Presenter {
        void initData();

        void getWifiStatus();
        boolean isWifiOpened();
        void getLedStatus();
        void setNetwork();
        void resetRouter();
        void recoveryNetwork();
        void rebootRouter();
        void changeWifiSwitchState(boolean isOpen);
        /**
         * changeWifiSwitchState takes the target state, but this takes none.
         */
        void changeLedSwitchState();
        void refreshToolList();
        List<String> getSelectToolMarkIdList();
        void checkToolStatus();
    }

    interface View extends IBaseView{
        void showCloseWifiDialog();
        void showResetRouterDialog();
        void showRebootRouterDialog();
        void showRecoveryNetworkDialog();
        void loadNetWorkSetting();
        void notifyGettedToolList(List<RouterTool> list);
        void notifyOnPauseByParent();
        void notifyOnResumeByParent();
        void notifyWifiOpened();
        void notifyWifiClosed();
        void notifyLedOpened();
        void notifyLedClosed();
        /**
         * The router type reaches the view as the single boolean isRpt.
         */
        void notifyCurrentRouterType(boolean isRpt);
    }
}
