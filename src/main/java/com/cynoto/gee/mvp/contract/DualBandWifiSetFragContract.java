package com.cynoto.gee.mvp.contract;

import com.cynoto.domain.model.router.RouterDualBandWifiInfo;
import com.cynoto.gee.mvp.view.common.IBaseView;

/**
 * 双频WIFI基础设置fragment页-契约接口
 *
 */

public interface DualBandWifiSetFragContract {

    /**
     * Separate close dialogs exist for the 2.4G band, the 5G band and the merged network, plus one
     * dialog for merging.
     */
    interface View extends IBaseView {

        /**
         * 通知P层已经获取到无线网络信息
         * @param wifiInfo
         */
        void notifyGettedWifiInfo(RouterDualBandWifiInfo wifiInfo);

        /**
         * 显示关闭2.4GWifi弹框
         */
        void showClose24gWifiDialog();

        /**
         * 显示关闭5GWifi弹框
         */
        void showClose5gWifiDialog();

        /**
         * 显示合并Wfii弹框
         */
        void showMergeWifiDialog();

        /**
         * 显示关闭合并Wfii弹框
         */
        void showCloseMergedWifiDialog();
    }

    /**
     * The 2.4G and 5G bands are toggled separately, and setMergedWifiState toggles the merged
     * network. setWifiMerge takes isMerge: true merges the bands and false splits them.
     */
    interface Presenter {

        /**
         * 初始化本页面所需的设备数据
         * @param rid
         */
        void initData(String rid);

        /**
         * 获取双频模式信息
         */
        void getWifiInfo();

        /**
         * 设置2.4GWIFI开启状态
         * @param isOpen true：开 false：关
         */
        void set24gWifiState(boolean isOpen);

        /**
         * 设置5GWIF开启状态
         * @param isOpen true：开 false：关
         */
        void set5gWifiState(boolean isOpen);

        /**
         * 合并WIFI
         */
        void setWifiMerge(boolean isMerge);

        /**
         * 合并WIFI开关
         */
        void setMergedWifiState(boolean isOpen);
    }
}
