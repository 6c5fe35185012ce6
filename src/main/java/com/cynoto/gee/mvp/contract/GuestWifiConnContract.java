/*
 * Declares the contract for the screen that lists devices on the guest network. The View shows
 * that list, an empty state and a removal prompt for one MAC, and the Presenter loads the list and
 * blocks a device by MAC.
 */
package com.cynoto.gee.mvp.contract;

import com.cynoto.domain.model.inter.ConnDevice;
import com.cynoto.gee.mvp.view.common.IBaseView;

import java.util.List;

/**
 * Title:com.cynoto.gee.mvp.contract.GuestWifiConnContract.java
 * <p/>
 * Description: 访客网络连接设备 MVP 接口文件
 *
 */

public interface GuestWifiConnContract {
    interface View extends IBaseView{
        void updateGuestConnDevices(List<ConnDevice> connDeviceList);
        void showNoGuestConn(boolean isShowEmpty);//是否显示空视图
        void showRemoveTipDialog(String deviceMac);//根据通知类型显示是否显示烦恼点弹框
    }

    interface Presenter{
        /**
         * Later Presenter calls take no rid, so this call is the only place one is passed in.
         */
        void initData(String rid);//初始化 Present 相关数据
        void getGuestWifiConnDeviceList(boolean isFirstLoad);//获取访客网络连接设备信息列表
        void setDeviceLinkNotAllow(String mac);//禁止设备连接访客网络
        void syncConnDeviceIconName(String source);//同步获取设备信息
    }

}
