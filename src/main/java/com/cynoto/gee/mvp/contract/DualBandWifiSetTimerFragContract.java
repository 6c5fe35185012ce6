/*
 * Pairs a view and presenter for scheduled WiFi shutdown on a dual-band router. Every presenter
 * timer method takes a RouterWifiType, so each band is set on its own. The view's onCommit
 * callbacks take the same arguments as the presenter's start and stop time setters, and failures
 * and limit dialogs are also reported per band.
 */
package com.cynoto.gee.mvp.contract;

import com.cynoto.domain.model.router.RouterDualBandWifiInfo;
import com.cynoto.domain.model.router.RouterWifiTimer;
import com.cynoto.domain.model.router.RouterWifiType;
import com.cynoto.gee.mvp.view.common.IBaseView;

/**
 * 双频WIFI设置页定时关闭fragment-契约接口
 *
 */

public interface DualBandWifiSetTimerFragContract {

    /**
     * Times are passed as separate hour and minute ints, and the signatures put no range on them.
     */
    interface View extends IBaseView {
        /**
         * 通知P层已经获取到无线网络信息
         * @param wifiInfo
         */
        void notifyGettedWifiInfo(RouterDualBandWifiInfo wifiInfo);

        /**
         * 设置WIFI定时关闭开始时间
         * @param hour
         * @param minute
         */
        void onCommitWifiTimerSetStartTime(RouterWifiType wifiType, int hour, int minute);

        /**
         * 设置WIFI定时关闭结束时间
         * @param hour
         * @param minute
         */
        void onCommitWifiTimerSetStopTime(RouterWifiType wifiType, int hour, int minute);

        /**
         * 展示定时关闭设置超限弹框
         */
        void showWifiTimerSetLimitDialog(RouterWifiType wifiType);

        /**
         * 通知关闭WIFI定时关闭失败
         */
        void notifyStopWifiTimerFail(RouterWifiType wifiType);

        /**
         * 通知开启WIFI定时关闭失败
         */
        void notifyStartWifiTimerFail(RouterWifiType wifiType);
    }

    /**
     * getSourceWifiTimer returns one band's RouterWifiTimer directly, while getWifiInfo reports
     * through notifyGettedWifiInfo. The limit state is a boolean set apart from the timer's on or
     * off state.
     */
    interface Presenter {

        /**
         * 初始化本页面所需的设备数据
         * @param rid
         */
        void initData(String rid);

        /**
         * 获取双频模式信息
         */
        void getWifiInfo();

        /**
         * 设置WIFI定时关闭状态
         * @param isOpen
         */
        void setWifiTimerState(RouterWifiType wifiType, boolean isOpen);

        /**
         * 获取定时关闭数据
         */
        RouterWifiTimer getSourceWifiTimer(RouterWifiType wifiType);

        /**
         * 设置WIFI定时关闭开始时间
         * @param hour
         * @param minute
         */
        void setWifiTimerStartTime(RouterWifiType wifiType, int hour, int minute);

        /**
         * 设置WIFI定时关闭结束时间
         * @param hour
         * @param minute
         */
        void setWifiTimerStopTime(RouterWifiType wifiType, int hour, int minute);

        /**
         * 设置WIFI定时关闭限制状态
         * @param isLimited
         */
        void setWifiTimerLimitState(RouterWifiType wifiType, boolean isLimited);
    }
}
