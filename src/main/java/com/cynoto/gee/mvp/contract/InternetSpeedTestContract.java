package com.cynoto.gee.mvp.contract;

import com.cynoto.domain.model.inter.ConnDevice;
import com.cynoto.domain.model.inter.RealTimeTrafficNew;
import com.cynoto.gee.mvp.view.common.IBaseView;

import java.util.List;

/**
 * Title:com.cynoto.gee.mvp.contract.InternetSpeedTestContract.java
 * <p/>
 * Description: 测速 MVP 接口文件
 *
 */

public interface InternetSpeedTestContract {
    /**
     * refreshTotalTraffic carries overall traffic, and notifyGettedDeviceListTraffic carries
     * per-device data.
     */
    interface View extends IBaseView{
        void refreshTotalTraffic(RealTimeTrafficNew trafficNew);//刷新总流量数据
        void notifyGettedDeviceListTraffic(List<ConnDevice> connDeviceList);//通知已经获取到设备列表流量信息
        void notifyNoFlushDevices();//通知是否显示刷新设备列表按钮
        void notifyHNATRunning();//通知HNAT是否正在运行
    }

    interface Presenter{
        int loadSpeedTestCache();//加载测速缓存
        void getRealTraffic();//获取实时流量信息
        void getHnatStatus();//获取HNAT 状态
        /**
         * Returns at once, unlike getHnatStatus, which returns void.
         */
        boolean isHnatRunning();//HNAT 是否正在运行
        void syncConnDeviceIconName(String source);//根据MAC 获取设备详情
    }

}
