/*
 * Pairs a View, extending IBaseView, with a Presenter for WPS. The View shows the 2.4G state as
 * closed, normal or hidden, runs a countdown from a long remaining time, and is told of start,
 * stop and connected devices.
 */
package com.cynoto.gee.mvp.contract;

import com.cynoto.gee.mvp.view.common.IBaseView;

public interface WpsContract {

    interface View extends IBaseView {

        void show24GClosed();

        void show24GNormal();

        void show24GHidden();

        void startTimer(long leftWpsTime);

        void stopTimer();

        void notifyStartWpsSuccess();

        void notifyStopWpsSuccess();

        /**
         * Reports a connected device by its name.
         */
        void notifyHasDeviceConnect(String deviceName);
    }

    interface Presenter {

        void getWifiStatus();

        void checkWpsStatus();

        void startWps();

        void stopWps();

        void onWpsBtnClick();

        void firstGetGetWpsStatus();
    }
}
