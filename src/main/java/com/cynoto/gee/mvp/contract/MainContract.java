package com.cynoto.gee.mvp.contract;

import com.cynoto.domain.model.AppUpgadeInfo;
import com.cynoto.gee.mvp.view.common.IBaseView;

/**
 * Title:com.cynoto.gee.mvp.contract.MainContract
 */

public interface MainContract {
    interface View extends IBaseView {
        void restartActivity();//重启自己
        void setCurrentTab2Item(int index);//设置 TabHost 的选择项目，也就是切换 TAB 选项
        void setCurrentTab2Default();//设置 TabHost 为默认选择项目
        /**
         * This query runs the other way: the presenter can ask the View whether a tab may be
         * selected.
         */
        boolean isTabCanSelect();
        void showGeeGoConfigDialog();//显示 GeeGo 配置弹框
        void showStarConfigDialog();//显示 Star 配置弹框
        void showRouterNotBindDialog();//显示路由器未绑定对话框
        void setRouterNeedConfig();//路由器需要配置
        void showAppUpgradeDialog(AppUpgadeInfo appUpgadeInfo);//显示应用升级对话框
        void updateTabToolTrackPoint(String token);//更新 Tab 的追踪保存信息
        void dispatchRouterNotConfig(String rid);
    }
    interface Presenter {
        void getLinkWifiRouterInfo();//获取连接路由器的信息，如果为自己路由器需要上报到中心接口
        void checkIsSgemTabShow();//判断 SGEM Tab 是否显示
        /**
         * Synchronous answer, unlike the void calls around it.
         */
        boolean isNetwokChanged();//判断网络是否发生变化
        void checkAppVersionInfo();//检查App 版本信息
        void startUpgradeApp();//开始应用升级
        /**
         * Returns void, so any outcome must be reported through the View.
         */
        void checkIsRouterBinded(String routerMac);
    }




}
