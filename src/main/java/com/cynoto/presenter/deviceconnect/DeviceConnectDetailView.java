package com.cynoto.presenter.deviceconnect;

import com.cynoto.model.api.ApiResponse;
import com.cynoto.net.ApiClient.ApiRequest;

/**
 * The device detail screen as its presenter sees it: each answer is handed over with its request,
 * for the screen to apply to its device.
 */
public interface DeviceConnectDetailView {

    /** The router took the new name. */
    void renameDevice();

    void onNotifyTypeSet(ApiRequest request, ApiResponse ret);

    /** The unblock answer, whether it went through or not. */
    void onUnblockResult(ApiRequest request, ApiResponse ret);

    /** The block answer, whether it went through or not. */
    void onBlockResult(ApiRequest request, ApiResponse ret);

    /** The user chose WeChat notices but follows no WeChat account yet. */
    void showWechatNotifyDialog();

    /** The device's detail or icon arrived: its name and icon are shown again. */
    void onDeviceNameResolved(ApiRequest request, ApiResponse ret);

    void onSpeedUpdated(ApiRequest request, ApiResponse ret);

    /** Asks the presenter for the device's settings (notices, block, limit). */
    void updateDeviceState();

    void onSettingsUpdated(ApiRequest request, ApiResponse ret);
}
