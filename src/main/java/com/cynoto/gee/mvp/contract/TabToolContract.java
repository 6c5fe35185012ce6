/*
 * Pairs the tools tab presenter for the router from initData with its view. The presenter fetches
 * wifi and led status, the weekly report, tool status checks and quick plugins, and runs router
 * actions: partial and full reset, reboot, opening or closing wifi, setting led state and network
 * setup. The view has dialogs for partial reset, reset, reboot and closing wifi. It also gets wifi
 * and led state callbacks and tool list loads.
 */
package com.cynoto.gee.mvp.contract;

import com.cynoto.domain.model.RouterTool;
import com.cynoto.domain.model.router.RouterInfo;
import com.cynoto.domain.model.router.WifiInfo;
import com.cynoto.gee.mvp.view.common.IBaseView;

import java.util.List;

public interface TabToolContract {
    interface Presenter {
        void initData(String rid);
        void getWiFiStatus();
        void getLedStatus();

        void getWeeklyReport();
        /**
         * mid is the id of the weekly report that has been read.
         */
        void setWeeklyReportReaded(String mid);

        void checkToolStatus();
        void checkToolRomversionFcwWeeklyreportStatus();
        void checkToolSwitchStatus();
        void getQuickPlugins();

        void resetRouterPart();
        void resetRouter();
        void rebootRouter();
        /**
         * openWifi and closeWifi take a whole WifiInfo list, the same type refreshWiFiInfo hands
         * to the view.
         */
        void openWifi(List<WifiInfo> wifiInfoList);
        void closeWifi(List<WifiInfo> wifiInfoList);
        void setLedStatus(boolean isOpen);

        void setNetwork();

        /**
         * Quick plugins come from two calls, this cache load and getQuickPlugins, and
         * notifyQuickToolLoaded on the view takes RouterTool lists.
         */
        void loadQuickPluginsFromCache();

        void filterSystemTools();
    }

    interface View extends IBaseView{
        void showResetPartDialog();
        void showResetDialog();
        void showRebootTipDialog();
        void refreshWiFiInfo(List<WifiInfo> wiFiInfoData);
        void updateRouterStatusInfo(RouterInfo routerInfo, boolean isFromCache);
        void refreshPluginsStatus();
        void notifyAllToolsLoaded(List<RouterTool> routerTools);
        void notifyQuickToolLoaded(List<RouterTool> routerTools);
        void loadNetWorkSetting();
        /**
         * Success opens the weekly report by its mid; failure has its own callback.
         */
        void notifyJump2WeelyReport(String mid);
        void notifyJump2WeelyReportFail();
        void showCloseWifiDialog();
        void notifyWifiOpened();
        void notifyWifiClosed();
        void notifyLedOpened();
        void notifyLedClosed();
        void notifyCurrentRouterChanged();
    }
}
