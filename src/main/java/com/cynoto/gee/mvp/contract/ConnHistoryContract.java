/*
 * Pairs a view and presenter for browsing devices seen on past dates. initData takes the router
 * id, and the presenter fetches a date index list. For each date it fetches the device list and
 * the traffic history, and each result comes back through a view callback.
 */
package com.cynoto.gee.mvp.contract;

import com.cynoto.domain.model.inter.ConnDevice;
import com.cynoto.domain.model.inter.ConnTrafficHistory;
import com.cynoto.gee.mvp.view.common.IBaseView;

import java.util.List;

/**
 * 设备历史上线查询-契约接口
 *
 */

public interface ConnHistoryContract {

    /**
     * notifyGettedDeviceList passes the date index along with the list, so the view can match each
     * reply to its date.
     */
    interface View extends IBaseView {
        /**
         * 通知P层以及获取到设备上网历史日期索引
         * @param dateIndexList
         */
        void notifyGettedConnHistoryIndex(List<String> dateIndexList);

        /**
         * 通知P层已经获取到指定日期的已链接设备历史记录
         * @param dateIndex
         * @param deviceList
         */
        void notifyGettedDeviceList(String dateIndex, List<ConnDevice> deviceList);

        /**
         * 通知P层已经获取到设备历史流量
         */
        void notifyGettedTrafficHistory(ConnTrafficHistory trafficHistory);
    }

    /**
     * getConnDeviceList is overloaded: given a date it makes a request and returns nothing, and
     * with no arguments it returns a List directly.
     */
    interface Presenter {

        /**
         * 初始化本页面所需的设备数据
         * @param rid
         */
        void initData(String rid);

        /**
         * 获取已连接设备列表-当天
         */
        void notifyRefreshConnDeviceList();

        /**
         * 获取已连接设备列表-历史,需要传日期
         * @param dateIndex
         */
        void getConnDeviceList(String dateIndex);

        /**
         * 获取历史过连接设备的上网历史日期索引
         */
        void getConnHistoryIndex();

        /**
         * 获取已链接设备列表
         * @return
         */
        List<ConnDevice> getConnDeviceList();

        /**
         * 同步当前已绑定设备品牌到协议详情页
         * @param sources
         */
        void syncConnDeviceIconName(String sources);

        /**
         * 获取上网历史流量（带日期）
         * @param dateIndex
         */
        void getConnTrafficHistory(String dateIndex);

        /**
         * 获取当前日期索引值
         * @return
         */
        String getCurrentDateIndexValue();
    }
}
