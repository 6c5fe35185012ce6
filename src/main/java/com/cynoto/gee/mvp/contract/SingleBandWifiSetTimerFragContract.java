/*
 * Pairs a presenter for a single-band wifi timer screen with its view. Every timer call is keyed
 * by a RouterWifiType, so one presenter can serve more than one wifi type, and start and stop
 * times travel as separate hour and minute ints. The view has matching hooks for the limit dialog,
 * committed start and stop times, and start or stop failures, each also keyed by type.
 */
package com.cynoto.gee.mvp.contract;

import com.cynoto.domain.model.router.RouterSingleBandWifiInfo;
import com.cynoto.domain.model.router.RouterWifiTimer;
import com.cynoto.domain.model.router.RouterWifiType;
import com.cynoto.gee.mvp.view.common.IBaseView;

public interface SingleBandWifiSetTimerFragContract {
    interface Presenter {
        void initData(String rid);
        void getWifiInfo();

        /**
         * Unlike the other timer calls, this returns its RouterWifiTimer directly instead of
         * reporting through the view.
         */
        RouterWifiTimer getSourceWifiTimer(RouterWifiType type);
        void setWifiTimerState(RouterWifiType type, boolean isOpen);
        void setWifiTimerLimitState(RouterWifiType type, boolean isLimit);
        void setWifiTimerStartTime(RouterWifiType type, int hour, int minute);
        void setWifiTimerStopTime(RouterWifiType type, int hour, int minute);
    }

    interface View extends IBaseView {
        void notifyGettedWifiInfo(RouterSingleBandWifiInfo bandWifiInfo);
        void showWifiTimerSetLimitDialog(RouterWifiType type);
        void onCommitWifiTimerSetStartTime(RouterWifiType type, int hour, int minute);
        void onCommitWifiTimerSetStopTime(RouterWifiType type, int hour, int minute);
        void notifyStartWifiTimerFail(RouterWifiType type);
        void notifyStopWifiTimerFail(RouterWifiType type);
    }
}
