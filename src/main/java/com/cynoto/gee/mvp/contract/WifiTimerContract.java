/*
 * Pairs a View, extending IBaseView, with a Presenter for Wi-Fi sleep timers on the 2.4G, 5G and
 * merged networks, each held as a WifiSleep. The View's dialog and setters pick a network by an
 * isMerged and is5g flag pair, and its switch failures carry an isWifiOn flag. The Presenter
 * returns the loaded timer for each network.
 */
package com.cynoto.gee.mvp.contract;

import com.cynoto.domain.model.tools.WifiSleep;
import com.cynoto.gee.mvp.view.common.IBaseView;

public interface WifiTimerContract {

    interface View extends IBaseView {

        void notifyGettedWifiTimer24g(WifiSleep wifiTimer);

        void notifyGettedWifiTimer5g(WifiSleep wifiTimer);

        void notifyGettedWifiTimer245g(WifiSleep wifiTimer);

        void notifySetWifiTimerSwitch24gFail(boolean isWifiOn);

        void notifySetWifiTimerSwitch5gFail(boolean isWifiOn);

        void notifySetWifiTimerSwitch245gFail(boolean isWifiOn);

        void showSetWorkTimeDialog(boolean isMerged, boolean is5g);

        void setWifiTimerWorkTimeData(boolean isMerged, boolean is5g, boolean isChecked);

        void setWifiTimerOpenTimeData(boolean isMerged, boolean is5g, int hour, int minute);

        void setWifiTimerCloseTimeData(boolean isMerged, boolean is5g, int hour, int minute);

        void setWifiTimer2Page(WifiSleep wifiTimer, boolean isMerged, boolean is5g);

        void notifySetWifiTimerSuccess();
    }

    interface Presenter {

        boolean isWifiMerged();

        boolean isSupportWifi5g();

        void getWifiInfo();

        void getWifiTimerData();

        WifiSleep getLoadedWifiTimer245g();

        WifiSleep getLoadedWifiTimer24g();

        WifiSleep getLoadedWifiTimer5g();

        /**
         * Returns a WifiSleep chosen by the same isMerged and is5g pair that the View methods use.
         */
        WifiSleep getSourceTimer(boolean isMerged, boolean is5g);

        /**
         * Unlike getSourceTimer, takes no isMerged flag, only isWifi5g and the timer itself.
         */
        void setWifiTimer(boolean isWifi5g, WifiSleep wifiTimer);
    }
}
