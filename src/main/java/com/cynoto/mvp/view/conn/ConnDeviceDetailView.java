/*
 * Callbacks for a connected device's detail screen. They deliver description strings for notify
 * type, traffic and QoS, flags for link permission and binding, and success or failure signals for
 * rename, AP reset and blacklist changes.
 */
package com.cynoto.mvp.view.conn;

import com.cynoto.mvp.view.IBaseView;

/**
 * 已连接设备设备详情页view接口
 *
 */
public interface ConnDeviceDetailView extends IBaseView {

    void setDeviceNotifyTypeDesc(String notifyType);

    void refreshDeviceRealTimeTrafficDesc(String deviceTrafficDesc);

    void setAllowLinkState(boolean allow);

    void notifyCanSetAp();

    void notifyIsBindedWechat(boolean isBinded);

    void refreshDeviceTotalUpDownTrafficDesc(String totalDesc);

    void setDeviceSmartQosDesc(String modeDesc);

    /**
     * Overloads the String form above with a mode number, so an implementer must define both.
     */
    void setDeviceSmartQosDesc(int mode);

    void notifyRenameSuccess();

    void notifyCanSetAp(boolean canSet);

    void notifyResetRouterToApFail();

    void notifyResetRouterToApSucess();

    void notifyAdd2BlacklistState(boolean success);

    void notifyRemoveBlacklistByMacState(boolean success);

}
