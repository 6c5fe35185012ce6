package com.cynoto.gee.mvp.contract;

import com.cynoto.domain.model.inter.OpenVpnUserInfo;
import com.cynoto.gee.mvp.view.common.IBaseView;

/**
 * Title:com.cynoto.gee.mvp.contract.OpenVpnContract
 */

public interface OpenVpnContract {
    interface View extends IBaseView{
        void notifyGettedOpenVpnLog(String logs);//通知 已经获取到 OpenVPN 日志
        void refreshOpenVpnInfoFromCache();//从缓存中获取OpenVPN 相关数据并刷新界面
        void showStartOpenVpnFail();//通知 开启OpenVPN 失败
        void showStartOpenVpnSuccess();//通知 开启OpenVPN 成功
        void showStopOpenVpnSuccess();//通知 关闭OpenVPN 成功
        void setDailingAnim();//设置OpenVPN 拨号动画
        void notifyOpenVpnStatusStopped();//通知 OpenVPN 处于停止状态
        void notifyOpenVpnStatusDailing();//通知 OpenVPN 正在拨号
        void notifyOpenVpnStatusRunning();//通知 OpenVPN已经开机
        void notifyStartingOpenVpn();//通知 正在开启OpenVPN 状态
        void refreshOpenVpnPath();//通知 刷新OpenVPN 界面路径
    }

    interface Presenter{
        /**
         * The name starts with a capital C. Java names are case-sensitive, so calls must match it
         * exactly. It is a separate method from getOpenVpnStatus.
         */
        void CheckOpenVpnStatus();//检查OpenVPN 状态
        void getOpenVpnStatus();//获取OpenVPN 状态
        void getOpenVpnLog();//获取OpenVPN 日志
        /**
         * The status comes back as a String.
         */
        String getCurrentStatus();//获取 OpenVPN 当前状态
        void setRid(String rid);//设置当前路由器的 Rid
        /**
         * isNeedSave comes first; when it is false an empty account is saved in place of account,
         * pwd and vpnFilePath.
         */
        void saveOpenVpnAccountInfo(boolean isNeedSave, String account, String pwd, String vpnFilePath);//保存 OpenVPN 的用户名、密码
        OpenVpnUserInfo getOpenVpnUserInfoFromCache();//从本地缓存中获取OpenVPN 账户信息 账号、密码、服务器地址
        void startOpenVpn(String configData, String account, String pwd);//开启OpenVPN
        void stopOpenVpn();//停止OpenVPN
        boolean isOpenVpnDailing();//判断 OpenVPN 是否处于绿灯亮起并且正在需要轮询的时间段
        boolean isOpenVpnRunning();//判断 OpenVPN 是否处于黄灯亮起的时间段
        boolean isOpenVpnStopped();//判断 OpenVPN 是否处于关闭状态（这个状态时不需要轮询的）
    }
}
