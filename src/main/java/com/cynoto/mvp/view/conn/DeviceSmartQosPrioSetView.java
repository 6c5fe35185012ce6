/*
 * Single callback delivering a loaded DeviceSmartQos to a priority-setting screen.
 */
package com.cynoto.mvp.view.conn;

import com.cynoto.domain.model.inter.DeviceSmartQos;
import com.cynoto.mvp.view.IBaseView;

public interface DeviceSmartQosPrioSetView extends IBaseView {
    void notifyGettedDeviceSmartQos(DeviceSmartQos smartQos);
}
