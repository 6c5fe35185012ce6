package com.cynoto.gee.mvp.contract;

import com.cynoto.domain.model.inter.DeviceSmartQos;
import com.cynoto.domain.model.inter.SmartQos;
import com.cynoto.gee.mvp.view.common.IBaseView;
import com.cynoto.gee.mvp.view.fragment.qos.DeviceSmartQosLimitSetFragment;
import com.cynoto.support.uitl.TrafficUtil;

/**
 * 设备智能QOS设置-自定义设置限速页-契约接口
 *
 */

public interface DeviceSmartQosLimitSetContract {

    /**
     * The limit dialog commits doubles, but the presenter's setDeviceLimitTraffic takes ints, so
     * the view converts before forwarding. notifyDeviceSmartQosLimitRunning takes up before down,
     * as the detail page does. showSetStopTimeOutDialog takes an
     * index, not a duration.
     */
    interface View extends IBaseView{

        /**
         * 设置fragment监听接口
         * @param listener
         */
        void setListener(DeviceSmartQosLimitSetFragment.LimitSetListener listener);

        /**
         * 刷新设备数据
         * @param smartQos
         */
        void notifyDeviceSmartQosDataChanged(DeviceSmartQos smartQos);

        /**
         * 通知设备限速状态
         * @param upTrafficDesc
         * @param downTrafficDesc
         */
        void notifyDeviceSmartQosLimitRunning(String upTrafficDesc, String downTrafficDesc, String stopTimeDesc);

        /**
         * 停止设备限制状态
         */
        void notifyDeviceSmartQosLimitStopped();

        /**
         * 通知启动设备限速失败
         */
        void notifyStartDeviceLimitFail();

        /**
         * 通知启动设备限速成功
         */
        void notifyStartDeviceLimitSuccess();

        /**
         * 通知停止设备限速失败
         */
        void notifyStopDeviceLimitFail();

        /**
         * 通知停止设备限速成功
         */
        void notifyStopDeviceLimitSuccess();

        /**
         * 显示设置设备限速弹框
         */
        void showDeviceLimitSetDialog(String sourceBwUp, String sourceBwDown, boolean isUpMBps, boolean isDownMBps);

        /**
         * 显示设置多久恢复限制时间弹框
         * @param stopTimeIndex
         */
        void showSetStopTimeOutDialog(int stopTimeIndex);

        /**
         * 限制设置弹框点击提交
         * @param bwUpData
         * @param bwDownData
         */
        void onLimitDialogClickCommit(double bwUpData, double bwDownData);
    }

    /**
     * getStopTimeData returns an index into getStopTimeArray, which is the value
     * showSetStopTimeOutDialog expects. getStopTimeDesc gives the matching text. Limits come back
     * as separate TrafficUtil.Traffic values for down and up. setDeviceLimitTraffic takes up
     * first, then down.
     */
    interface Presenter {

        /**
         * 初始化页面数据
         * @param rid
         * @param deviceSmartQos
         */
        void initData(String rid, DeviceSmartQos deviceSmartQos);

        /**
         * 构造设备限速设置弹框展示数据
         */
        void buildDeviceLimitSetDialogData();

        /**
         * 获取设备下载限速数据
         * @return
         */
        TrafficUtil.Traffic getDeviceLimitDownData();

        /**
         * 获取设备上传限速数据
         * @return
         */
        TrafficUtil.Traffic getDeviceLimitUpData();

        /**
         * 设置设备限速恢复时时间
         * @param stopTime
         */
        void setDeviceLimitStopTimeOut(int stopTime);

        /**
         * 获取SmartQos实体数据
         * @return
         */
        SmartQos getSmartQos();

        /**
         * 获取限制时间长度数据
         * @return
         */
        String[] getStopTimeArray();

        /**
         * 获取限制时长索引
         * @return
         */
        int getStopTimeData();

        /**
         * 获取限速多久恢复正常描述
         * @return
         */
        String getStopTimeDesc();

        /**
         * 设置设备限速
         * @param newLimitUp
         * @param newLimitDown
         */
        void setDeviceLimitTraffic(int newLimitUp, int newLimitDown);

        /**
         * 获取设备智能QOS数据
         */
        void getDeviceSmartQosData();

        /**
         * 停止设备限制
         */
        void stopDeviceLimit();
    }
}
