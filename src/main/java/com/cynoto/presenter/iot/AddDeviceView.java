package com.cynoto.presenter.iot;

import com.cynoto.model.device.SmartDevice;

import java.util.List;

/**
 * 添加智能设备页：shows the kinds of device the cloud offers.
 */
public interface AddDeviceView {

    /** Whether the load runs for a pull to refresh (which the page then ends). */
    boolean isRefreshing();

    void onRefreshComplete();

    void setDevices(List<SmartDevice> devices);
}
