/*
 * Pairs a presenter that runs a router speed test with a view that animates it. The presenter
 * starts and stops the test, fetches its result, and has getters for the bandwidth, operator name,
 * finished down and up Traffic and cached speed descriptions. It also checks speed-up support and
 * returns SpeedUpPluginData. The view gets a start notice, running and finish callbacks for
 * download and for upload, a fail callback, and a report dialog fed an int array.
 */
package com.cynoto.gee.mvp.contract;

import com.cynoto.domain.model.inter.SpeedUpPluginData;
import com.cynoto.gee.mvp.view.common.IBaseView;
import com.cynoto.support.uitl.TrafficUtil.Traffic;

import java.util.List;

public interface SpeedTestContract {
    interface Presenter {
        void startSpeedTest();

        void stopSpeedTest();

        void getSpeedTestResult();

        boolean isSpeedTestRunning();

        String getRouterProductName();

        double getSpeedTestBandwidth();

        String getOperatorName();

        String getSpeedTestBandwidthDesc();

        void setSpeedTestStartTime();

        String loadSpeedDownDescFromCache();

        String loadSpeedUpDescFromCache();

        Traffic getSpeedTestDownFinishSpeed();

        Traffic getSpeedTestUpFinishSpeed();

        /**
         * Two forms of the download speed data exist: int[] here and List<Traffic> below.
         * exchangeSpeedDataList2Array maps a List<Traffic> to the int[] type that
         * showSpeedTestReportDialog and notifySpeedTestFinish take.
         */
        int[] buildDownSpeedDataArray();

        List<Traffic> buildDownSpeedDataList();

        int[] exchangeSpeedDataList2Array(List<Traffic> trafficList);

        boolean checkIsSpeedTestTimeout();

        void loadRouterDeviceModelInfo();

        void checkIsSupportSpeedUp();

        boolean isShowSpeedUp();

        SpeedUpPluginData getSpeedUpPluginData();
    }

    interface View extends IBaseView {
        void initPrepareAnim();

        void startPrepareAnim();

        void stopPrepareAnim();

        void setSpeedTestBtnRunning();

        void setSpeedTestBtnInit();

        //测速result
        void notifySpeedTestStarted();

        void notifySpeedTestDownRunning(Traffic traffic);

        void notifySpeedTestDownFinish(Traffic traffic);

        void notifySpeedTestUpRunning(Traffic traffic);

        void notifySpeedTestUpFinish(Traffic traffic);

        void notifySpeedTestFail();

        //测速报告
        void showSpeedTestReportDialog(int[] trafficList);

        void notifySpeedTestFinish(int[] speed);

        /**
         * Stopping has its own success and fail callbacks, kept apart from notifySpeedTestFail for
         * the test itself.
         */
        void notifyStopSpeedTestFail();

        void notifyStopSpeedTestSuccess();
    }
}
