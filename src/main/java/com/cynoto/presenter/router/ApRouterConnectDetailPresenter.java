/*
 * Sends the AP detail screen's requests through RouterApi, one per public method, each with its
 * own Reply that passes only a successful answer on to the view. A start the client refuses is
 * shown as an error toast, and a failed answer is shown as a toast only when
 * ApiResponse.shouldShowMessage accepts its code; in both cases the view hears nothing. The view
 * must be attached before any answer arrives, since each Reply reads it.
 */
package com.cynoto.presenter.router;

import android.content.Context;

import com.cynoto.model.api.ActivityTracker.ApiCallback;
import com.cynoto.model.api.ApiResponse;
import com.cynoto.model.api.RouterApi;
import com.cynoto.model.router.ApRouter;
import com.cynoto.model.router.RouterDevice;
import com.cynoto.net.ApiClient.ApiRequest;
import com.cynoto.presenter.Presenter;
import com.cynoto.support.uitl.ToastUtil;

import org.json.JSONObject;

/**
 * AP 详情：sends the AP screen's requests to the current router, which the AP hangs on, and hands
 * each answer that went through to the view; a refused start or a failed answer is told in a
 * toast.
 */
public class ApRouterConnectDetailPresenter implements Presenter {

    private final Context context;
    private ApRouterConnectDetailView view;

    public ApRouterConnectDetailPresenter(Context context) {
        this.context = context;
    }

    public void attachView(ApRouterConnectDetailView view) {
        this.view = view;
    }

    /**
     * Shared error handling for all five requests; a subclass only says what a successful answer
     * means to the view.
     */
    private abstract class Reply implements ApiCallback {

        abstract void onAnswer(ApiRequest request, ApiResponse response);

        @Override
        public void onRequestResult(ApiRequest request, ResultCode resultCode) {
            if (resultCode != ResultCode.ok) {
                ToastUtil.show(context, resultCode.getMessage(), 0, ToastUtil.ToastType.ERROR);
            }
        }

        @Override
        public void onApiResponse(ApiRequest request, ApiResponse response) {
            // A failed answer never reaches onAnswer, so each subclass may take success as given.
            if (response.isSuccess()) {
                onAnswer(request, response);
            } else if (ApiResponse.shouldShowMessage(response.getCode())) {
                ToastUtil.showWithCode(context, response.getCode(), response.getMessage(), 0, ToastUtil.ToastType.ERROR);
            }
        }
    }

    public void loadDeviceDetail(RouterDevice device) {
        RouterApi.getDeviceDetail(context, new Reply() {
            // The request goes to the device's own router, with the device itself as its subject.
            @Override
            void onAnswer(ApiRequest request, ApiResponse response) {
                view.onDetailLoaded(request, response);
            }
        }, device.getRouter(), device);
    }

    /**
     * The AP as the router knows it; its place goes to the view.
     */
    public void loadRouterInfo(String mac) {
        // A bare ApRouter carrying only the mac addresses the request.
        ApRouter ap = new ApRouter();
        ap.setMac(mac);
        RouterApi.fetchRouterInfo(context, new Reply() {
            @Override
            void onAnswer(ApiRequest request, ApiResponse response) {
                // A missing app_data or device object leaves the view untouched; a device without
                // a place yields optString's empty string.
                JSONObject data = response.json.optJSONObject("app_data");
                JSONObject device = data == null ? null : data.optJSONObject("device");
                if (device != null) {
                    view.onPositionChanged(device.optString("place"));
                }
            }
        }, ap);
    }

    public void renameDevice(String mac, String name) {
        RouterApi.renameDevice(context, new Reply() {
            @Override
            void onAnswer(ApiRequest request, ApiResponse response) {
                view.onNameChanged();
            }
        }, mac, null, name);
    }

    /**
     * The AP in extender mode goes back to working as a router.
     */
    public void changeConnectMode(String mac) {
        // The view is told only once the router has answered with success, not when the request is
        // sent.
        RouterApi.stopAp(context, new Reply() {
            @Override
            void onAnswer(ApiRequest request, ApiResponse response) {
                view.onModeChanged();
            }
        }, mac);
    }

    public void reboot(String mac) {
        RouterApi.rebootRepeater(context, new Reply() {
            @Override
            void onAnswer(ApiRequest request, ApiResponse response) {
                view.onRebootSuccess();
            }
        }, mac);
    }
}
