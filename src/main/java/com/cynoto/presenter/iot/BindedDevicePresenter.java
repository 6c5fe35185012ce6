/*
 * Drives the bound-devices page by sending each request through DeviceApi with this presenter as
 * the callback, then sorting the answers by action. A list answer is parsed by CacheModel and
 * handed to the view, and a successful rename or delete reloads the list. The view's editing flag
 * is raised before a rename goes out and lowered when its answer or failure comes back.
 */
package com.cynoto.presenter.iot;

import android.content.Context;

import com.cynoto.model.api.ActivityTracker;
import com.cynoto.model.api.ActivityTracker.ApiCallback;
import com.cynoto.model.api.ApiResponse;
import com.cynoto.model.api.DeviceApi;
import com.cynoto.model.device.CacheModel;
import com.cynoto.model.device.SmartDevice;
import com.cynoto.net.ApiClient.ApiAction;
import com.cynoto.net.ApiClient.ApiRequest;
import com.cynoto.presenter.Presenter;

import java.util.List;

/**
 * 已绑定的智能设备：loads the devices bound to the current router, renames the one the page
 * selected and deletes a device; after a change the list is loaded again.
 */
public class BindedDevicePresenter implements Presenter, ApiCallback {

    private final Context context;
    /**
     * Set by attachView, which must come before any other call, since each of them reads it.
     */
    private BindedDeviceView view;

    public BindedDevicePresenter(Context context) {
        this.context = context;
    }

    public void attachView(BindedDeviceView view) {
        this.view = view;
    }

    public void load() {
        // A load already running is not doubled, e.g. a pull to refresh while the page is still
        // loading.
        if (!view.isLoading()) {
            DeviceApi.loadBindList(context, this);
        }
    }

    public void deleteDevice(String deviceId) {
        DeviceApi.deleteDevice(context, this, deviceId);
    }

    /**
     * Renames the device that the page selected (by its name) in the loaded list.
     */
    public void renameDevice(String newName) {
        if (view.isEditing()) {
            return;
        }
        // The first cached device whose name equals the selected name is renamed; when none
        // matches, nothing is sent and editing stays off.
        for (SmartDevice device : CacheModel.getInstance().getBoundDevices()) {
            if (device.getName().equals(view.getSelectedDeviceName())) {
                view.setEditing(true);
                DeviceApi.renameDevice(context, this, device.getId(), newName);
                return;
            }
        }
    }

    /** The page is closing: answers still on their way are dropped. */
    public void release() {
        ActivityTracker.unregister(this);
    }

    @Override
    public void onResponse(ApiRequest request, ApiResponse response) {
        if (request.getAction() == ApiAction.OPENAPI_IOT_SET_DEV_NAME) {
            // Lowered before the success check, so a refused rename also lets the user try again.
            view.setEditing(false);
        }
        if (!response.isSuccess()) {
            view.showToast(response.getMessage());
        } else if (request.getAction() == ApiAction.APP_UHOME_GET_BINDLIST) {
            List<SmartDevice> devices = CacheModel.getInstance().parseBindList(response);
            // A null parse leaves the page's current list in place.
            if (devices != null) {
                view.setDevices(devices);
                view.onDataLoaded();
            }
        } else {
            if (request.getAction() == ApiAction.OPENAPI_IOT_SET_DEV_NAME) {
                view.hideRenameView();
            }
            load();
        }
    }

    @Override
    public void onFailure(ApiRequest request, Throwable error) {
        if (request.getAction() == ApiAction.OPENAPI_IOT_SET_DEV_NAME) {
            view.setEditing(false);
        }
    }

    @Override
    public void onFinish(ApiRequest request) {
        // Runs once the list request ends either way, so the refresh indicator stops even after a
        // failure.
        if (request.getAction() == ApiAction.APP_UHOME_GET_BINDLIST) {
            view.onRefreshComplete();
        }
    }
}
