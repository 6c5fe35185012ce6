/*
 * Pairs a view and presenter for the connected-device info page, where the presenter is seeded
 * with one ConnDevice and can change its brand.
 */
package com.cynoto.gee.mvp.contract;

import com.cynoto.domain.model.inter.ConnDevice;
import com.cynoto.gee.mvp.view.common.IBaseView;

/**
 * 在线设备信息页-契约接口
 *
 */

public interface ConnDeviceInfoContract {

    interface View extends IBaseView {

        /**
         * Receives the whole ConnDevice after a brand update, not just the new brand.
         */
        void notifyupdateDeviceBrandSuccess(ConnDevice connDevice);
    }

    interface Presenter {

        /**
         * 初始化本页面所需的设备数据
         * @param connDevice
         */
        void initData(ConnDevice connDevice);

        /**
         * 同步当前已绑定设备品牌到协议详情页
         * @param deviceSingleSyncSource
         */
        void syncConnDeviceIconName(String deviceSingleSyncSource);

        /**
         * 更新设备品牌
         */
        void updateDeviceBrand();

    }
}
