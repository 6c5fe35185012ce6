package com.cynoto.gee.mvp.contract;

import com.cynoto.domain.model.tools.GuestNetwork;
import com.cynoto.gee.mvp.view.common.IBaseView;

/**
 * Title:com.cynoto.gee.mvp.contract.GuestWifiContract.java
 * <p/>
 * Description: 设置访客网络 MVP 接口文件
 *
 */

public interface GuestWifiContract {
    /**
     * The two SmartQos limit notifications have the same signatures as in
     * GuestWifiSmartQosContract.View. A class implementing both Views provides one method for
     * each.
     */
    interface View extends IBaseView{
        void onGuestStatusChange(boolean isOpen);//访客网络状态发生变化
        void updateGuestStatus(GuestNetwork guestNetwork);//更新访客网络信息
        void setGusetOnlineCount(int count);//设置访客网络连接数量
        void showInputSsidDialog();//显示设置访客SSID 输入框
        void notifySetSsidSuccess();//设置WIFI名称成功
        void showInputPwdDialog();//显示设置访客网络密码框
        void notifySetPwdSuccess();//设置WIFI密码成功
        void showGuestWifiStartSuccess();//开启访客网络成功
        void notifyStartGuestWifiFail();//开启访客网络失败
        void showGuestWifiStopSuccess();//关闭访客网络
        void notifyStopGuestWifiFail();//关闭访客网络失败
        void notifyGuestWifiSmartQosLimitStopped();//提示访客网络限速已停止
        /**
         * The download limit comes first and the upload limit second. Both arrive as strings, so
         * formatting happens before the call.
         */
        void notifyGuestWifiSmartQosLimitRunnig(String upTraffic, String downTraffic);//提醒访客限速正在运行中
    }

    interface Presenter{
        void initData(String rid);//初始化 Present 相关数据
        /**
         * This is the only synchronous read here; the other methods return void and answer through
         * the View.
         */
        GuestNetwork getGuestWifi();//获取访客网络信息数据
        void startGuestWifi();//开启访客网络
        void stopGuestWifi();//停止访客网络
        void setGuestWifiName(String name);//更改访客网络名字
        void setGuestWifiPassword(String pwd);//更改访客网络密码
        void getGuestWifiStatus(boolean isGetConnNum);//获取访客网络信息开关状态改变时，true 下次回去访客网络连接设备数量  否则不再重新获取设备链接数量
        void getGuestOnlineCount();//获取访客网络连接数量
        void getGuestWifiSmartQosData();//获取访客网络限速以及智能QOS限速信息
    }
}
