/*
 * Pairs a View, extending IBaseView, with a Presenter for Wi-Fi timers on a triple-band router.
 * Every timer request, and most View callbacks, name the band through a RouterWifiType. Start and
 * stop times travel as separate hour and minute ints.
 */
package com.cynoto.gee.mvp.contract;

import com.cynoto.domain.model.router.RouterTripleBandWifiInfo;
import com.cynoto.domain.model.router.RouterWifiTimer;
import com.cynoto.domain.model.router.RouterWifiType;
import com.cynoto.gee.mvp.view.common.IBaseView;

public interface TripleBandWifiSetTimerFragContract {

    interface View extends IBaseView {

        void notifyGettedWifiInfo(RouterTripleBandWifiInfo wifiInfo);

        void onCommitWifiTimerSetStartTime(RouterWifiType wifiType, int hour, int minute);

        void onCommitWifiTimerSetStopTime(RouterWifiType wifiType, int hour, int minute);

        void showWifiTimerSetLimitDialog(RouterWifiType wifiType);

        /**
         * Start and stop failures have separate callbacks, and each names the band that failed.
         */
        void notifyStartWifiTimerFail(RouterWifiType wifiType);
        void notifyStopWifiTimerFail(RouterWifiType wifiType);
    }

    interface Presenter {
        void initData(String rid);

        void getWifiInfo();

        void setWifiTimerState(RouterWifiType wifiType, boolean timerOn);

        void setWifiTimerLimitState(RouterWifiType wifiType, boolean needLimit);

        void setWifiTimerStartTime(RouterWifiType wifiType, int hour, int minute);

        void setWifiTimerStopTime(RouterWifiType wifiType, int hour, int minute);

        /**
         * Returns a RouterWifiTimer for the given band; it is the only Presenter member here that
         * hands data back instead of returning void.
         */
        RouterWifiTimer getSourceWifiTimer(RouterWifiType wifiType);
    }
}
