package com.cynoto.gee.mvp.contract;

import com.cynoto.domain.model.inter.ConnDevice;
import com.cynoto.domain.model.inter.ConnDeviceApStarList;
import com.cynoto.domain.model.inter.DeviceSmartQos;
import com.cynoto.domain.model.pushmsg.NotifyType;
import com.cynoto.gee.mvp.view.common.IBaseView;

/**
 * 在线设备操作页-契约接口
 *
 */

public interface ConnDeviceDetailContract {

    /**
     * View side of the connected-device detail page. Allow and deny results come through four
     * separate success and fail callbacks, not one result flag, so each must be handled. SmartQos
     * state arrives through exactly one of the smart, limit-stopped, limit-running or priority
     * callbacks, with values already formatted as strings. Limit values here are ordered up then
     * down. notifyDeviceIsAp carries isFtlink, canSetBeAc and rssi together, so one call covers both
     * the AP case and the repeater case.
     */
    interface View extends IBaseView {

        /**
         * 通知设备重命名成功
         */
        void notifyRenameSuccess(String newName);

        /**
         * 设置设备是否允许上网监听
         */
        void setAllowLinkListener();

        /**
         * 设置设备是否允许上网状态
         * @param isAllow
         */
        void setAllowLinkState(boolean isAllow);

        /**
         * 通知P层将设备设置为允许上网失败
         */
        void notifySetDeviceLinkAllowFail();

        /**
         * 通知P层将设备设置为允许上网成功
         */
        void notifySetDeviceLinkAllowSuccess();

        /**
         * 通知P层将设备设置为禁止上网失败
         */
        void notifySetDeviceLinkNotAllowFail();

        /**
         * 通知P层将设备设置为禁止上网成功
         */
        void notifySetDeviceLinkNotAllowSuccess();

        /**
         * 通知未获取到设备智能QOS数据
         */
        void notifyDeviceSmartQosDataNotGetted();

        /**
         * 刷新设备实时流量展示数据
         * @param realTimeUpDesc
         * @param realTimeDownDesc
         */
        void refreshDeviceRealTimeTrafficDesc(String realTimeUpDesc, String realTimeDownDesc);

        /**
         * 刷新设备累计流量
         * @param upTotalDesc
         * @param downTotalDesc
         */
        void refreshDeviceTotalUpDownTrafficDesc(String upTotalDesc, String downTotalDesc);

        /**
         * SMARTQOS处于常规状态
         */
        void notifyDeviceSmartQosSmartRunning();

        /**
         * 设备已被禁止状态
         */
        void notifyDeviceSmartQosLimitStopped();

        /**
         * 设备已被限速状态
         * @param netspeedLimitUp
         * @param netspeedLimitDown
         */
        void notifyDeviceSmartQosLimitRunnig(String netspeedLimitUp, String netspeedLimitDown);

        /**
         * 设备已被优先状态
         * @param prioDesc
         */
        void notifyDeviceSmartQosPrioRunning(String prioDesc);

        /**
         * 智能控制已经关闭
         */
        void notifySmartQosClosed();

        /**
         * 是否显示智能QOS未运行时弹框
         */
        void showSmartQosNotRunningDialog();

        /**
         * 设置微信认证状态
         */
        void notifyIsWechatBinded(boolean isBinded);

        /**
         * 是否显示微信认证弹框
         */
        void showWechatBindDialog();

        /**
         * 设置设备提醒方式描述
         */
        void setDeviceNotifyTypeDesc(String desc);

        /**
         * 设置设备状态变更自定义接收方式
         */
        void showSetNotifyTypeDialog();

        /**
         * 显示启用设备重命名dialog
         */
        void showRenameDialog();

        /**
         * 显示解绑设备弹框
         */
        void showUnbindDialog(int msg);

        /**
         * 通知当前设备可以被设置为AP
         */
        void notifyCanSetBeAp();

        /**
         * 通知当前设备已被设置为AP
         * 可能是带AP或者中继
         */
        void notifyDeviceIsAp(boolean isFtlink, boolean canSetBeAc, int rssi, ConnDeviceApStarList apStarList);

        /**
         * 通知当前设备已被设置为星型组网
         */
        void notifyDeviceIsStar(int rssi, ConnDeviceApStarList apStarList);

        /**
         * 通知解绑AP成功
         */
        void notifyUnbindApSuccess();

        /**
         * 通知获取到设备家长控制开关状态
         * @param isOpen
         */
        void notifyGettedDeviceFamilyControl(boolean isOpen);
    }

    /**
     * initData supplies the rid, device and AP/star list, because most other methods take no
     * device or router argument. getNotifyTypes, getNotifyType(position) and getNotifyTypeId map
     * between list positions and NotifyType values. getNotifyTypeCode goes from an int code to its
     * text. Unbinding is split into unbindAp and unbindRpt, so pick the one that matches the
     * device's role.
     */
    interface Presenter {

        /**
         * 初始化本页面所需的设备数据
         * @param rid
         * @param connDevice
         * @param apStarList
         */
        void initData(String rid, ConnDevice connDevice, ConnDeviceApStarList apStarList);

        /**
         * 设置设备用户自定义显示名称
         * @param name
         */
        void setDeviceName(String name);

        /**
         * 设置设备允许上网
         */
        void setDeviceLinkAllow();

        /**
         * 设置设备禁止上网
         */
        void setDeviceLinkNotAllow();

        /**
         * 网络请求流量实时信息
         */
        void getRealTimeTraffic();

        /**
         * 网络请求设备累计流量历史
         */
        void getDeviceTotalTraffic();

        /**
         * 检查是否允许上网
         */
        void checkIsAllowDeviceLink();

        /**
         * 判断当前设备是否是AP
         */
        void checkIsApStar();

        /**
         * 获取SMARTQOS状态
         */
        void getSmartQosStatus();

        /**
         * 根据SMARTQOS状态设置前台相应设置
         * @param smartQos
         */
        void setDeviceSmartQosDesc(DeviceSmartQos smartQos);

        /**
         * 获取设备SMARTQOS设置
         */
        void getDeviceSmartQosConfig();

        /**
         * 返回当前QOS实体
         * @return
         */
        DeviceSmartQos getDeviceSmartQos();

        /**
         * 检查是否认证微信
         */
        void checkBindWechat();

        /**
         * 到设备列表重新获取数据
         */
        boolean checkDeviceBelonging();

        /**
         * 获取设备提醒方式类型数组
         * @return
         */
        String[] getNotifyTypes();

        /**
         * 获取提醒方式类型
         * @return
         */
        NotifyType getNotifyType(int position);

        /**
         * 获取提醒方式ID
         * @param notifyType
         */
        int getNotifyTypeId(NotifyType notifyType);

        /**
         * 根据提醒方式CODE获取NOTIFY描述
         * @param typeId
         * @return
         */
        String getNotifyTypeCode(int typeId);

        /**
         * 设置设备状态变更提醒类型
         * @param type
         */
        void setDeviceStateNotifyType(String type);

        /**
         * 获取设备状态变更提醒方式
         */
        void getDeviceStateNotifyType();

        /**
         * 获取当前设备状态变更自定义提醒方式
         * @return
         */
        NotifyType getCurrentNotifyType();

        /**
         * 判断是否可以被设置为AP
         */
        boolean isCanBeApByConnType();

        /**
         * 查询设备可否被设置为AP
         */
        void checkIsCanSetBeAp();

        /**
         * 解绑设备AP
         */
        void unbindAp();

        /**
         * 解绑中继
         */
        void unbindRpt();

        /**
         * 获取设备家长控制列表
         */
        void getDeviceFamilyControlData();

        /**
         * 是否当前设备显示家长控制页面
         * @return
         */
        boolean isSupportFamilyControl();
    }
}
