/*
 * Asks DeviceApi for the device list with this presenter as the callback, then gives a parsed list
 * to the view and ends the view's refresh once the request finishes.
 */
package com.cynoto.presenter.iot;

import android.content.Context;

import com.cynoto.model.api.ActivityTracker.ApiCallback;
import com.cynoto.model.api.ApiResponse;
import com.cynoto.model.api.DeviceApi;
import com.cynoto.model.device.CacheModel;
import com.cynoto.model.device.SmartDevice;
import com.cynoto.net.ApiClient.ApiRequest;
import com.cynoto.presenter.Presenter;

import java.util.List;

/**
 * 添加智能设备：loads the kinds of device the cloud offers for the current router into the page.
 */
public class AddDevicePresenter implements Presenter, ApiCallback {

    private final Context context;
    private AddDeviceView view;

    public AddDevicePresenter(Context context) {
        this.context = context;
    }

    public void attachView(AddDeviceView view) {
        this.view = view;
    }

    public void load() {
        DeviceApi.loadDeviceList(context, this);
    }

    @Override
    public void onResponse(ApiRequest request, ApiResponse response) {
        // A failed answer, or one CacheModel cannot parse into a list, leaves the view's current
        // list as it is.
        List<SmartDevice> devices = response.isSuccess() ? CacheModel.getInstance().parseDeviceList(response) : null;
        if (devices != null) {
            view.setDevices(devices);
        }
    }

    @Override
    public void onFinish(ApiRequest request) {
        // Only a refresh the view has started is ended here, and attachView must have run first.
        if (view.isRefreshing()) {
            view.onRefreshComplete();
        }
    }
}
