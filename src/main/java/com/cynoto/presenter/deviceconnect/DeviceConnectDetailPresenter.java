/*
 * Each request method pairs one RouterApi call with a Reply that passes the answer to one view
 * callback, so Reply alone decides whether a failure reaches the view or a toast. Besides the
 * view, the only state is the speed poll. A task on TaskExecutor's scheduler posts each speed
 * request back to the main thread, and starting a poll cancels the one before it. The view must be
 * attached before any answer comes back, since every callback calls it directly.
 */
package com.cynoto.presenter.deviceconnect;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.cynoto.app.util.TaskExecutor;
import com.cynoto.app.util.WechatUtil;
import com.cynoto.model.UserSession;
import com.cynoto.model.api.ActivityTracker.ApiCallback;
import com.cynoto.model.api.ApiResponse;
import com.cynoto.model.api.RouterApi;
import com.cynoto.model.message.DeviceMessage.MessageAction;
import com.cynoto.model.router.RouterDevice;
import com.cynoto.model.router.Speed;
import com.cynoto.net.ApiClient.ApiRequest;
import com.cynoto.presenter.Presenter;
import com.cynoto.support.uitl.ToastUtil;

import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * 连接设备详情：sends the device screen's requests to the device's router (the current one when the
 * device came without it) and hands each answer to the view. A refused start or a failed answer is
 * told in a toast, except for the block answers, which the view shows itself.
 */
public class DeviceConnectDetailPresenter implements Presenter {

    /**
     * Used both as the delay before the first poll and as the gap between polls, so the first
     * speed request comes 5 seconds after startSpeedPolling, not at once.
     */
    private static final long SPEED_PERIOD_MS = 5000;

    private final Context context;
    private final Handler main = new Handler(Looper.getMainLooper());
    private DeviceConnectDetailView view;
    /**
     * The running poll's handle, or null when no poll runs; the null check is what lets
     * stopSpeedPolling be called any number of times.
     */
    private ScheduledFuture<?> speedPolling;

    public DeviceConnectDetailPresenter(Context context) {
        this.context = context;
    }

    public void attachView(DeviceConnectDetailView view) {
        this.view = view;
    }

    /**
     * A call's callback: the answer reaches onAnswer, a failed one a toast unless every answer
     * is wanted.
     */
    private abstract class Reply implements ApiCallback {
        /**
         * True for block and unblock, whose failed answers go to the view as well; false for every
         * other call, where a failed answer gives a toast instead.
         */
        private final boolean everyAnswer;

        Reply(boolean everyAnswer) {
            this.everyAnswer = everyAnswer;
        }

        abstract void onAnswer(ApiRequest request, ApiResponse response);

        @Override
        public void onRequestResult(ApiRequest request, ResultCode resultCode) {
            // A request that fails at the result-code level is toasted even for the block calls;
            // everyAnswer only affects answers that reach onApiResponse.
            if (resultCode != ResultCode.ok) {
                ToastUtil.show(context, resultCode.getMessage(), 0, ToastUtil.ToastType.ERROR);
            }
        }

        @Override
        public void onApiResponse(ApiRequest request, ApiResponse response) {
            if (response.isSuccess() || everyAnswer) {
                onAnswer(request, response);
            } else if (ApiResponse.shouldShowMessage(response.getCode())) {
                ToastUtil.showWithCode(context, response.getCode(), response.getMessage(), 0, ToastUtil.ToastType.ERROR);
            }
        }
    }

    public void requestSpeed(RouterDevice device) {
        RouterApi.getTrafficByMac(context, new Reply(false) {
            @Override
            void onAnswer(ApiRequest request, ApiResponse response) {
                view.onSpeedUpdated(request, response);
            }
        }, device.getRouter(), device);
    }

    /**
     * Asks for the speed every 5 seconds until stopSpeedPolling; the requests go out on the main
     * thread.
     */
    public void startSpeedPolling(final RouterDevice device) {
        // Cancels a poll already running, so two schedules never ask for the speed side by side.
        stopSpeedPolling();
        speedPolling = TaskExecutor.getScheduler().scheduleAtFixedRate(new Runnable() {
            @Override
            public void run() {
                // The scheduler thread only posts, so the request itself is issued on the main
                // looper.
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        requestSpeed(device);
                    }
                });
            }
        }, SPEED_PERIOD_MS, SPEED_PERIOD_MS, TimeUnit.MILLISECONDS);
    }

    public void stopSpeedPolling() {
        if (speedPolling != null) {
            speedPolling.cancel(true);
            // Nulling the handle lets the next start or stop see that no poll runs.
            speedPolling = null;
        }
    }

    public void requestDeviceInfo(RouterDevice device) {
        // This is the same getDeviceDetail call as requestDeviceState; only the view callback
        // differs, here the one that shows the name and icon again.
        RouterApi.getDeviceDetail(context, new Reply(false) {
            @Override
            void onAnswer(ApiRequest request, ApiResponse response) {
                view.onDeviceNameResolved(request, response);
            }
        }, device.getRouter(), device);
    }

    public void requestDeviceState(RouterDevice device) {
        RouterApi.getDeviceDetail(context, new Reply(false) {
            @Override
            void onAnswer(ApiRequest request, ApiResponse response) {
                view.onSettingsUpdated(request, response);
            }
        }, device.getRouter(), device);
    }

    public void refreshDeviceIcon(RouterDevice device) {
        // The icon call takes only the device, without its router.
        RouterApi.getDeviceIcon(context, new Reply(false) {
            @Override
            void onAnswer(ApiRequest request, ApiResponse response) {
                view.onDeviceNameResolved(request, response);
            }
        }, device);
    }

    public void setNotifyType(RouterDevice device, MessageAction notifyType) {
        RouterApi.setNotifyType(context, new Reply(false) {
            @Override
            void onAnswer(ApiRequest request, ApiResponse response) {
                view.onNotifyTypeSet(request, response);
            }
        }, device.getMac(), notifyType, device.getRouter());
    }

    /**
     * Asks the cloud whether the user follows the WeChat account; with WeChat on the phone and no
     * account followed, the view offers to follow one.
     */
    public void checkWechatFollow() {
        RouterApi.checkBindWechat(context, UserSession.getInstance(), new Reply(false) {
            @Override
            void onAnswer(ApiRequest request, ApiResponse response) {
                // parse must run before isBindWechat is read, because it stores the cloud's answer
                // in the shared UserSession that the check then reads.
                UserSession.getInstance().parse(request, response);
                if (WechatUtil.isWechatInstalled(context) && !UserSession.getInstance().isBindWechat()) {
                    view.showWechatNotifyDialog();
                }
            }
        });
    }

    public void blockDevice(RouterDevice device) {
        // Reply(true) means a refused block still reaches onBlockResult, which shows the outcome
        // itself.
        RouterApi.blockDevice(context, new Reply(true) {
            @Override
            void onAnswer(ApiRequest request, ApiResponse response) {
                view.onBlockResult(request, response);
            }
        }, device.getRouter(), device);
    }

    public void unblockDevice(RouterDevice device) {
        // Unlike blockDevice, the unblock call gets the device's MAC rather than the device.
        RouterApi.removeBlock(context, new Reply(true) {
            @Override
            void onAnswer(ApiRequest request, ApiResponse response) {
                view.onUnblockResult(request, response);
            }
        }, device.getRouter(), device.getMac());
    }

    public void renameDevice(RouterDevice device, String name) {
        RouterApi.renameDevice(context, new Reply(false) {
            @Override
            void onAnswer(ApiRequest request, ApiResponse response) {
                // Only a successful answer reaches here, and the view is told without the response
                // or the new name.
                view.renameDevice();
            }
        }, device.getMac(), device.getRouter(), name);
    }

    /**
     * Down and up rates in KB/s, each in KB/s or MB/s: "下行:2MB/s | 上行:512KB/s".
     */
    public String formatSpeed(int down, int up) {
        // Each rate is wrapped as a Speed in KB (UnitK) and formatted on its own, so each side
        // picks its unit independently.
        return String.format("下行:%1$s | 上行:%2$s", new Speed(down, Speed.TrafficUnit.UnitK).format(),
                new Speed(up, Speed.TrafficUnit.UnitK).format());
    }
}
