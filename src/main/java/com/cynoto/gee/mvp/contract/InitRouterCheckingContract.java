package com.cynoto.gee.mvp.contract;

import com.cynoto.domain.model.ConnectDeviceCount;
import com.cynoto.domain.model.router.RouterDualBandWifiInfo;
import com.cynoto.domain.model.router.RouterSingleBandWifiInfo;
import com.cynoto.domain.model.router.RouterTripleBandWifiInfo;
import com.cynoto.domain.model.router.WifiInfo;
import com.cynoto.domain.model.tools.GuestNetwork;
import com.cynoto.gee.mvp.view.common.IBaseView;

/**
 * Title:com.cynoto.gee.mvp.contract.InitRouterCheckingContract.java
 * <p/>
 * Description: 路由器初始化检测 接口文件
 *
 */

public interface InitRouterCheckingContract {
    /**
     * Band support is reported two ways: the 2.4G/5G methods take WifiInfo, and the
     * single/dual/triple band methods take their own info types.
     */
    interface View extends IBaseView{
        void notifyConnectDevCount(ConnectDeviceCount deviceCount);//通知连接设备数量
        void jump2RouterSetting();//跳转到路由器设置
        void notify24g5gMerged(WifiInfo wifiInfo);//通知 2.4G / 5G WiFi 已合并
        /**
         * The first argument is 2.4G and the second is 5G. Both are WifiInfo, so a swap compiles
         * silently.
         */
        void notify24g5gSupported(WifiInfo wifi24g, WifiInfo wifi5g);//通知 2.4G / 5G WiFi 支持独立设置
        void notify24gSupported(WifiInfo wifiInfo);//通知 仅仅支持 2.4G WiFi 设置
        void notify5gSupported(WifiInfo wifiInfo);//通知 仅仅支持 5G WiFi 设置
        void notifyGuestNetWorkStatus(GuestNetwork guestNetwork);//通知 访客网络模式
        void notifySingleBandRouter(RouterSingleBandWifiInfo wifiInfo);//通知单频设备
        void notifyDuoBandRouter(RouterDualBandWifiInfo wifiInfo);//通知双频设备
        void notifyTriBandRouter(RouterTripleBandWifiInfo wifiInfo);//通知三频设备
    }

    interface Presenter{
        void checkInternetWorking();
        void getDeviceCount();//获取连接设备数量
        void getWiFiStatus();//获取 WIFI 状态
        void getGuestNetWorkStatus();//获取 访客网络状态
        void jump2RouterConfig();//跳转到路由器配置页面
        void closeGuestNetWork();//关闭访客网络
    }
}
