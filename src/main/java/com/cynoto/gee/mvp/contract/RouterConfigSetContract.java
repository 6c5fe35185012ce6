package com.cynoto.gee.mvp.contract;

import com.cynoto.domain.model.router.GeeRomInfo;
import com.cynoto.domain.model.router.Operator;
import com.cynoto.domain.model.router.RouterInfo;
import com.cynoto.domain.model.router.WanInfo;
import com.cynoto.gee.mvp.view.common.IBaseView;

/**
 * Title:com.cynoto.gee.mvp.contract.RouterConfigSetContract.java
 * <p/>
 * Description: 路由器设置 MVP 接口文件
 *
 */

public interface RouterConfigSetContract {
    interface View extends IBaseView{
        void notifyRenameSuccess(String name);//通知路由器重新命名成功(需要刷新界面中路由器名字显示位置)
        /**
         * isFromCache travels with the info, so one call carries both the data and how to
         * treat it.
         */
        void updateRouterStatusInfo(RouterInfo routerInfo, boolean isFromCache);//更新路由器状态信息
        void notifyRouterStatusChange();//通知路由器状态改变
        void showHnat(boolean isShow );//显示畅享体验
        /**
         * This reports the state that setLedStatus sets: true means on.
         */
        void notifyLightStatus(boolean isOpen);//通知指示灯状态
        void notifyRemoteDebugStatus(boolean openRemoteDebug);//通知远程调试状态
        void setWanType(WanInfo wanInfo);//设置网络连接信息
        void setRouterPlace(String place);//设置路由器所在地名字
        void updateOperatorInfo(Operator operator);//更新运营商信息
        void showRomUpgradeInfo(GeeRomInfo romInfo);//显示 ROM 更新信息
        void loadNetWorkSetting();////加载 网络设置 界面
    }

    /**
     * Almost every call returns void, so outcomes reach the user only through the View.
     */
    interface Presenter{
        void getRouterStatus();//获取路由器状态
        void getRouterStatusByCache();//根据缓存来更新界面上路由器信息
        void getRouterWanInfo();//获取路由器 WAN 信息
        void getOperatorInfo();//获取路由器连接运营商信息
        void getHnatStatus();//获取畅享体验状态
        void startHnat();//开始畅享体验
        void stopHnat();//停止畅享体验
        void setLedStatus(boolean isOn);//设置路由器指示灯
        void setRouterName(String name);//设置路由器名字
        void setRouterRemoteDebugStatus(boolean isOpen);//设置远程调试状态
        void unbindRouter();//解绑路由器
        /**
         * resetRouterPart and resetRouter are distinct operations and are not interchangeable.
         */
        void resetRouterPart();//重置后恢复部分设置
        void resetRouter();//路由器重置
        void cancelSpeedUp();//取消加速
        void stopSmartQos();//关闭极速模式
        void rebootRouter();//路由器重启
        void getSmartQosStatus();//获取智能QOS 状态
        void setNetwork();//设置网络连接
        void getRomInfoByCache();//读取缓存中ROM 信息
        void checkRomUpgade();//检测 ROM 是否有新的版本升级
        void upgradeRom();//ROM 更新
        void  checkSpeedUpStatus();//检查 SpeedUp
    }
}
