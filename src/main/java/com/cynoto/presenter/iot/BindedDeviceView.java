package com.cynoto.presenter.iot;

import com.cynoto.model.device.SmartDevice;

import java.util.List;

/**
 * 已绑定的智能设备页：the devices bound to the current router, with rename and delete.
 */
public interface BindedDeviceView {

    void onDataLoaded();

    void onRefreshComplete();

    void showToast(String message);

    boolean isLoadMoreEnabled();

    /** A load in progress: another is not started. */
    boolean isLoading();

    void setLoadMoreEnabled(boolean loadMoreEnabled);

    void setDevices(List<SmartDevice> devices);

    void startAddDevice();

    /** A rename in progress: another is not sent. */
    boolean isEditing();

    void setEditing(boolean editing);

    void hideRenameView();

    /** The name of the device the rename panel was opened for. */
    String getSelectedDeviceName();

    String getDefaultName();

    String getCurrentDeviceId();
}
