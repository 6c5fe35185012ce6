/*
 * Callbacks listing each device's DeviceSmartQos and confirming a mode change, passing back the
 * int mode.
 */
package com.cynoto.mvp.view.tools;

import com.cynoto.domain.model.inter.DeviceSmartQos;
import com.cynoto.mvp.view.IBaseView;

import java.util.List;

public interface SmartQosModeSelectView extends IBaseView {

    void notifyGettedDeviceList(List<DeviceSmartQos> deviceSmartQosList);

    void notifyChangeSmartQosModeSuccess(int mode);
}
