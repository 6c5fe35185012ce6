package com.cynoto.gee.mvp.contract;

import com.cynoto.domain.model.inter.SmartQos;
import com.cynoto.gee.mvp.view.common.IBaseView;
import com.cynoto.support.uitl.TrafficUtil;

/**
 * Title:com.cynoto.gee.mvp.contract.GuestWifiSmartQosContract.java
 * <p/>
 * Description: 设置访客网络 MVP 接口文件
 *
 */

public interface GuestWifiSmartQosContract {
    interface View extends IBaseView{

        void showSmartQosNotRunningDialog();//显示智能QOS未运行弹框
        /**
         * sourceBwUp and sourceBwDown arrive as display strings. The two flags tell whether the up and
         * the down value are in MBps.
         */
        void showGuestWifiLimitSetDialog(String sourceBwUp, String sourceBwDown, boolean bwUpIsMBps, boolean bwDownIsMBps);//显示设置访客网络限速弹框
        /**
         * The dialog hands back doubles while startGuestWifiLimit takes ints, so a conversion must
         * sit between them. A plain int cast drops the fraction, e.g. 2.9 becomes 2.
         */
        void onLimitDialogClickCommit(double bwUpData, double bwDownData);
        void notifyStartGuestWifiLimitSuccess();//通知启动访客限速成功
        void notifyStartGuestWifiLimitFail();//通知启动访客限速失败
        void notifyStopGuestWifiLimitSuccess();//通知停止访客网络限速成功
        void notifyStopGuestWifiLimitFail();//通知停止访客网络限速失败
        void notifyGuestWifiSmartQosLimitStopped();//提示访客网络限速已停止
        void notifyGuestWifiSmartQosLimitRunnig(String upTrafficDesc, String downTrafficDesc);//提醒访客限速正在运行中
    }

    interface Presenter{
        void initData(String rid);//初始化 Present 相关数据
        /**
         * Argument order is upload then download, the same as onLimitDialogClickCommit.
         */
        void startGuestWifiLimit(int upLimit, int downLimit);//启动限速
        void stopGuestWifiLimit();//停止访客网络限速
        void getGuestWifiSmartQosData(boolean isOnActivityResultFromSmartQos);//获取访客网络限速信息
        void buildGuestWifiLimitSetDialogData(boolean isUseGuestWifiSourceData);//创建访客网络限速弹窗所需要的数据

        SmartQos getSmartQos();//获取smartQos数据
        boolean isSmartQosRunning();//智能限速是否正在运行

        /**
         * Guest limits and SmartQos totals have separate getters for down and up. All four return
         * TrafficUtil.Traffic, so mixing them up still compiles.
         */
        TrafficUtil.Traffic getGuestWifiLimitDownData();//获取访客网络限速信息中的 下载数据
        TrafficUtil.Traffic getGuestWifiLimitUpData();//获取访客网络限速信息中的 上传数据
        TrafficUtil.Traffic getSmartQosTotalDownData();//获取 SmartQos 中 总共的下载数据
        TrafficUtil.Traffic getSmartQosTotalUpData();//获取 SmartQos 中 总共的上传数据
    }
}
