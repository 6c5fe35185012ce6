/*
 * Callbacks for a per-device QoS limit screen: the loaded DeviceSmartQos, plus separate signals
 * for a successful set and a successful stop.
 */
package com.cynoto.mvp.view.conn;

import com.cynoto.domain.model.inter.DeviceSmartQos;
import com.cynoto.mvp.view.IBaseView;

public interface DeviceSmartQosLimitSetView extends IBaseView {

    void notifyDeviceSmartQosLimitSetSuccess();

    void notifyDeviceSmartQosLimitStopSuccess();

    void notifyGettedDeviceSmartQos(DeviceSmartQos smartQos);
}
