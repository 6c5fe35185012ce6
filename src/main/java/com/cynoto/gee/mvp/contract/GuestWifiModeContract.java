package com.cynoto.gee.mvp.contract;

import com.cynoto.gee.mvp.view.common.IBaseView;

/**
 * Title:com.cynoto.gee.mvp.contract.GuestWifiModeContract.java
 * <p/>
 * Description: 设置访客网络共享模式MVP 接口文件
 *
 */

public interface GuestWifiModeContract {
    interface View extends IBaseView{
        void notifyGettedGuestWifiMode(boolean isRunningAllTime);//通知已经获取到当前访客网络共享模式
        void notifySetGuestWifiModeSuccess();//通知设置访客网络模式成功
    }

    interface Presenter{
        void initData(String rid);//初始化 Present 相关数据
        void getGuestWifiStatus();//获取当前访客网络模式 共享|独立
        /**
         * The flag has the same meaning as in notifyGettedGuestWifiMode: true for running all the
         * time, false for a timed stop.
         */
        void setGuestWifiMode(boolean isRunningAllTime);//设置访客网络模式
    }
}
