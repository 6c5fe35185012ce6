package com.cynoto.gee.mvp.contract;

import com.cynoto.domain.model.inter.GameSpeedUp;
import com.cynoto.gee.mvp.view.common.IBaseView;

/**
 * 游戏加速页-契约接口
 *
 */

public interface GameSpeedUpContract {

    /**
     * The bandwidth dialog commits doubles, but updateGameSpeedUp takes ints, so the view converts
     * before forwarding. Start, stop and bandwidth update each have their own success and fail
     * callback. SmartQos state arrives as the boolean isRunning.
     */
    interface View extends IBaseView{

        /**
         * 显示游戏加速设置带宽弹框
         */
        void showBandwidthSetDialog(String sourceBwUp, String sourceBwDown);

        /**
         * 带宽弹框点击提交
         * @param bwUpData
         * @param bwDownData
         */
        void onBwDialogClickCommit(double bwUpData, double bwDownData);

        /**
         * 通知P层开启游戏加速失败
         */
        void notifyGameSpeedUpStartFail();

        /**
         * 通知P层开启游戏加速成功
         */
        void notifyGameSpeedUpStartSuccess();

        /**
         * 通知P层停止游戏加速失败
         */
        void notifyGameSpeedUpStopFail();

        /**
         * 通知P层停止游戏加速成功
         */
        void notifyGameSpeedUpStopSuccess();

        /**
         * 通知P层设置游戏加速带宽失败
         */
        void notifyGameSpeedUpUpdateFail();

        /**
         * 通知P层设置游戏加速带宽成功
         */
        void notifyGameSpeedUpUpdateSuccess();

        /**
         * 显示提示是否设置游戏带宽弹框
         */
        void showSetBandwidthTipDialog();

        /**
         * 通知获取到游戏加速数据
         */
        void notifyGettedGameSpeedUp(GameSpeedUp gameSpeedUp);

        /**
         * 初始化游戏加速开启状态监听
         */
        void initGameSpeedUpStatusListener();

        /**
         * 初始化智能QOS运行状态遮罩视图
         */
        void initSmartQosRunningMaskView();

        /**
         * 通知获取到smartqos当前运行状态
         */
        void notifyGettedSmartQosStatus(boolean isRunning);
    }

    /**
     * getBwDownData and getBwUpData return values, and the Desc variants return display text.
     * updateGameSpeedUp takes up first, then down. isGameSpeedUpRunning returns a boolean
     * directly, while getGameSpeedUpStatus and getSmartQosStatus report through view callbacks.
     */
    interface Presenter {

        /**
         * 初始化本页面所需的设备数据
         * @param rid
         */
        void initData(String rid);

        /**
         * 获取游戏加速状态
         */
        void getGameSpeedUpStatus();

        /**
         * 获取公共带宽（实际预留带宽与SMARTQOS自动控制带宽之和）
         * @return
         */
        String getBwDownData();

        /**
         * 获取公共带宽前台候选描述
         * @return
         */
        String getBwDownDesc();

        /**
         * 获取上传公共带宽数据
         * @return
         */
        String getBwUpData();

        /**
         * 获取上传公共带宽前台候选描述
         * @return
         */
        String getBwUpDesc();

        /**
         * 启动游戏加速
         */
        void startGameSpeedUp();

        /**
         * 停止游戏加速
         */
        void stopGameSpeedUp();

        /**
         * 更新游戏加速配置
         * @param totalUp
         * @param totalDown
         */
        void updateGameSpeedUp(int totalUp, int totalDown);

        /**
         * 游戏加速是否正在运行中
         * @return
         */
        boolean isGameSpeedUpRunning();

        /**
         * 获取SMARTQOS状态
         */
        void getSmartQosStatus();
    }
}
