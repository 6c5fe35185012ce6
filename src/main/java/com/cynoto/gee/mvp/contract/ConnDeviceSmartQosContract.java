/*
 * Declares the SmartQos settings page contract. The view switches among the smart, limit and
 * priority fragments and refreshes from a DeviceSmartQos, and the presenter declares no methods.
 */
package com.cynoto.gee.mvp.contract;

import com.cynoto.domain.model.inter.DeviceSmartQos;
import com.cynoto.gee.mvp.view.common.IBaseView;

/**
 * 设备智能QOS设置页-契约接口
 *
 */

public interface ConnDeviceSmartQosContract {

    interface View extends IBaseView {

        /**
         * 展示智能fragment
         */
        void setSmartFragmment();

        /**
         * 展示限速页面
         */
        void setLimitFragment();

        /**
         * 展示优先页面
         */
        void setPriorityFragment();

        /**
         * 刷新智能QOS信息
         * @param smartQos
         */
        void refreshDevicSmartQos(DeviceSmartQos smartQos);
    }

    interface Presenter {

    }
}
