/*
 * Pairs a view and presenter for one device's usage report. initData takes the router id and the
 * device MAC, and each request reports back through its own view callback. Duration, total traffic
 * and traffic history are fetched per date string, while the date index list takes no arguments.
 */
package com.cynoto.gee.mvp.contract;

import com.cynoto.domain.model.inter.ConnDeviceTimeDuration;
import com.cynoto.domain.model.inter.ConnTrafficHistory;
import com.cynoto.gee.mvp.view.common.IBaseView;

import java.util.List;

/**
 * 设备上网情况-契约接口
 *
 */

public interface ConnDeviceLinkReportContract {

    /**
     * Each callback answers one presenter request. Total traffic arrives already formatted as
     * text, up first and then down.
     */
    interface View extends IBaseView {

        /**
         * 刷新设备历史累计流量展示数据
         * @param upTotalDesc
         * @param downTotalDesc
         */
        void refreshDeviceTotalUpDownTrafficDesc(String upTotalDesc, String downTotalDesc);

        /**
         * 通知P层已经获取到设备上网时长
         */
        void notifyGettedTimeDuration(ConnDeviceTimeDuration connDeviceTimeDuration);

        /**
         * 通知P层已经获取到历史上网日期索引列表
         */
        void notifyGettedConnHistoryIndex(List<String> dateIndexList);

        /**
         * 通知P层已经获取到指定日期历史流量
         */
        void notifyGettedTrafficHistory(ConnTrafficHistory trafficHistory);
    }

    /**
     * Date arguments are plain Strings, so the compiler does not check their format.
     */
    interface Presenter {

        /**
         * 初始化本页面所需的设备数据
         * @param rid
         * @param deviceMac
         */
        void initData(String rid, String deviceMac);

        /**
         * 请求获取设备今日在线时长
         * @param date
         */
        void getConnDeviceTimeDuration(String date);

        /**
         * 获取累计流量
         */
        void getDeviceTotalTraffic(String date);

        /**
         * 请求获取上网流量
         * @param date,可选值：yyyyMMdd=20140814，都传的会话id
         */
        void getConnTrafficHistory(String date);

        /**
         * 获取上网流量历史日期
         */
        void getConnHistoryIndex();

        /**
         * 获取当前日期索引值
         * @return
         */
        String getCurrentDateIndexValue();
    }
}
