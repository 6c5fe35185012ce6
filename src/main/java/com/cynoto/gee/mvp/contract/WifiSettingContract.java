/*
 * Pairs a View, extending IBaseView, with a Presenter for turning Wi-Fi on and off and merging it,
 * on a router with 2.4G and optional 5G. Each band, and the merged 2.4G plus 5G network, has its
 * own setter, close dialog and start and stop failure callbacks. Merging has its own dialog and
 * failure pair.
 */
package com.cynoto.gee.mvp.contract;

import com.cynoto.domain.model.router.WifiInfo;
import com.cynoto.gee.mvp.view.common.IBaseView;

public interface WifiSettingContract {

    interface View extends IBaseView {

        void notifyGettedWifiInfo24g(WifiInfo wifiInfo);

        void notifyGettedWifiInfo5g(WifiInfo wifiInfo);

        void notifyStopWifi24gFail();

        void notifyStartWifi24gFail();

        void notifyStopWifi5gFail();

        void notifyStartWifi5gFail();

        void notifyStopWifi245gFail();

        void notifyStartWifi245gFail();

        /**
         * One call carries 5G support, whether 2.4G and 5G are merged and whether the merged Wi-Fi
         * runs, so every switch can be refreshed together.
         */
        void notifyWifiState(boolean isSupport5g, boolean isMerged, boolean isMergeRunning);

        void showCloseWifi24gDialog();

        void showCloseWifi5gDialog();

        void showMergeWifi245gDialog();

        void notifyMergeWifi245gFail();

        void notifyUnMergeWifi245gFail();

        void showCloseWifi245gDialog();
    }

    interface Presenter {

        void getWifiInfo();

        void setWifi245gState(boolean wifiOn);

        void setWifi24gState(boolean wifiOn);

        void setWifi5gState(boolean wifiOn);

        void mergeWifi245g(boolean mergeWifi245g);

        /**
         * The three exchange methods turn a raw channel int, signal-mode string or HTBW string
         * into a description string.
         */
        String exchangeChannelDesc(int channel);

        String exchangeSignalModeDesc(String signalMode);

        String exchangeHtbwDesc(String htbw);

        /**
         * Signal modes come back as ints here, though exchangeSignalModeDesc takes a String.
         */
        int getWifiSignalMode24g();

        int getWifiSignalMode5g();
    }
}
