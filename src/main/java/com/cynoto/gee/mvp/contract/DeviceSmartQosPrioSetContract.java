/*
 * Pairs a view and presenter for setting one device's SmartQos priority. initData takes the router
 * id and the current DeviceSmartQos. The presenter builds a list of priority types and sends the
 * chosen type as an int, and the view receives the refreshed DeviceSmartQos.
 */
package com.cynoto.gee.mvp.contract;

import com.cynoto.domain.model.inter.DeviceSmartQos;
import com.cynoto.gee.mvp.view.common.IBaseView;
import com.cynoto.gee.mvp.view.fragment.qos.DeviceSmartQosPrioSetFragment;

import java.util.List;

/**
 * 设备智能QOS设置-自定义设置优先页-契约接口
 *
 */

public interface DeviceSmartQosPrioSetContract {

    /**
     * setListener takes the fragment's own PrioSetListener type, which ties this view to
     * DeviceSmartQosPrioSetFragment.
     */
    interface View extends IBaseView{

        /**
         * 设置fragment监听接口
         * @param listener
         */
        void setListener(DeviceSmartQosPrioSetFragment.PrioSetListener listener);

        /**
         * 通知P层获取到设备智能QOS数据
         * @param smartQos
         */
        void notifyGettedDeviceSmartQos(DeviceSmartQos smartQos);

    }

    interface Presenter {

        /**
         * 初始化页面数据
         * @param rid
         */
        void initData(String rid, DeviceSmartQos deviceSmartQos);

        /**
         * 获取PageList
         * @return
         */
        List<DeviceSmartQos> getPageProTypeList();

        /**
         * 初始化类型列表
         */
        void initPrioTypeList();

        /**
         * 设置当前选择的优先类型并通知P层改变数据
         */
        void setCurrentSelectedPrioType();

        /**
         * 获取设备智能QOS设置内容
         */
        void getDeviceSmartQosConfig();

        /**
         * 设置设备智能QOS优先状态
         * @param prioType
         */
        void setDeviceSmartQosPrio(int prioType);
    }
}
