/*
 * Manages a router's guest Wi-Fi from one screen: it loads its status, turns it on or off, renames
 * it, changes its password, and shows how many devices are online. Requests go through the client
 * API use case, and their results come back through subscribers or the
 * onActionSuccess/onActionFailed callbacks, which update the shared guestNetwork model and the
 * view. While the network is running, a scheduled task re-reads the device count and status every
 * 10 seconds. Polling starts on resume and after each status result, and stops on pause, on a
 * successful stop and on destroy.
 */
package com.cynoto.mvp.presenter.tools;

import android.text.TextUtils;

import com.cynoto.R;
import com.cynoto.domain.interactor.UseCaseManager;
import com.cynoto.domain.mapper.clientapi.GuestNetworkMapper;
import com.cynoto.domain.model.manager.RouterManager;
import com.cynoto.domain.model.tools.GuestNetwork;
import com.cynoto.mvp.presenter.BasePresenter;
import com.cynoto.mvp.view.tools.GuestNetworkView;
import com.cynoto.navigat.LocalEvent;
import com.cynoto.support.uitl.ThreadManager;
import com.cynoto.util.AnalyAgent;

import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

/**
 * 访客网络管理
 */
@Deprecated
public class GuestNetworkPresenter extends BasePresenter<GuestNetworkView> {

    /**
     * Last device count taken from the app_data.online_count field of a count response.
     */
    private int onlineCount;
    /**
     * Latest status from the router; it is null until the first status response, and the name and
     * password setters read it.
     */
    private GuestNetwork guestNetwork;
    private final int stopTimeout = 1440;// 有效关闭时间，单位：分钟
    /**
     * Non-null only while a polling task is scheduled, so initPolling never schedules a second
     * task.
     */
    private ScheduledFuture scheduledFuture;// 轮询线程对象
    /**
     * Action codes that tie each ActionSubscriber to its branch in onActionSuccess/onActionFailed.
     */
    private final int ACTION_NAME = 1;
    private final int ACTION_PWD = 2;
    private final int ACTION_RUN = 3;
    private final int ACTION_STOP = 4;
    /**
     * Values sent with a rename or password request; they are copied into guestNetwork only on
     * success, so a failure leaves the old values in place.
     */
    private String tmpSsid, tmpPwd;// 提交时暂存，成功时赋值
    /**
     * Checked by every scheduled run, so clearing it stops requests even before the task is
     * cancelled.
     */
    private boolean isContinuePolling = false;
    private GuestNetworkMapper guestNetworkMapper;

    public GuestNetwork getGuestNetwork() {
        return guestNetwork;
    }

    public GuestNetworkPresenter(GuestNetworkView mContext) {
        super(mContext);
        initGuestNetworkMapper();
    }

    private void initGuestNetworkMapper() {
        if (guestNetworkMapper == null) {
            guestNetworkMapper = new GuestNetworkMapper(RouterManager
                    .getCurrentRouterId());
        }

    }

    /**
     * 获取访客网络状态
     */
    public void getGuestNetworkStatus() {
        // Polling path: both subscriber flags are false and requests are skipped when no router is
        // selected.
        String rid = RouterManager.getCurrentRouterId();
        if (!TextUtils.isEmpty(rid)) {
            UseCaseManager.getClientApiUseCase().guestNetworkStatus(rid, guestNetworkMapper,
                    new GuestStatusSubscriber(false, false));
        }
    }

    /**
     * Same request as getGuestNetworkStatus, but both subscriber flags are true.
     */
    public void checkGuestNetworkStatus() {
        String rid = RouterManager.getCurrentRouterId();
        if (!TextUtils.isEmpty(rid)) {
            UseCaseManager.getClientApiUseCase().guestNetworkStatus(rid, guestNetworkMapper,
                    new GuestStatusSubscriber(true, true));
        }
    }

    /**
     * 开启访客网络
     */
    public void openGuestNetwork() {
        // 1440 minutes is 24 hours, the figure shown in the success tip.
        UseCaseManager.getClientApiUseCase().setGuestNetwork(
                RouterManager.getCurrentRouterId(), 1440, null, new ActionSubscriber(
                        ACTION_RUN, true, true));
        if (getView() != null) {
            AnalyAgent.onEvent(getView().getActivityContext(), "guest_wifi", "open");
        }
    }

    /**
     * 关闭访客网络
     */
    public void closeGuestNetwork() {
        UseCaseManager.getClientApiUseCase().stopGuestNetwork(
                RouterManager.getCurrentRouterId(), null, new ActionSubscriber(ACTION_STOP,
                        true, true));
        if (getView() != null) {
            AnalyAgent.onEvent(getView().getActivityContext(), "guest_wifi", "close");
        }
    }

    /**
     * 设置访客网络名称
     */
    public void setGuestWifiName(String ssid) {
        // guestNetwork must be loaded first, because the router takes the name and password
        // together and the current password is resent.
        this.tmpSsid = ssid;
        UseCaseManager.getClientApiUseCase().setGuestWifiInfo(
                RouterManager.getCurrentRouterId(), ssid, guestNetwork.getPassword(), null,
                new ActionSubscriber(ACTION_NAME, true, true));
    }

    /**
     * 设置访客网络密码
     */
    public void setGuestWifiPassword(String pwd) {
        // Resends the current SSID with the new password, so guestNetwork must already be loaded.
        this.tmpPwd = pwd;
        UseCaseManager.getClientApiUseCase().setGuestWifiInfo(
                RouterManager.getCurrentRouterId(), guestNetwork.getSsid(), pwd, null,
                new ActionSubscriber(ACTION_PWD, true, true));
    }

    /**
     * 获取连接设备在线数量
     */
    public void getConnDeviceOnlineCount() {
        UseCaseManager.getClientApiUseCase().getGuestDeviceNum(
                RouterManager.getCurrentRouterId(), null,
                new GuestOnlineCountSubscriber());
    }

    @Override
    protected void onActionFailed(int action) {
        // Without a loaded model or an attached view there is nothing to roll back or redraw.
        if (guestNetwork == null || getView() == null)
            return;
        switch (action) {
            case ACTION_NAME:
                getView().updateGuestStatus(guestNetwork);
                break;
            case ACTION_PWD:
                getView().updateGuestStatus(guestNetwork);
                break;
            case ACTION_RUN:
                // Restores the switch to its state before the failed request; a failed stop sets
                // it back to running.
                guestNetwork.setRunning(false);
                getView().updateGuestStatus(guestNetwork);
                break;
            case ACTION_STOP:
                guestNetwork.setRunning(true);
                getView().updateGuestStatus(guestNetwork);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActionSuccess(int action, JSONObject respons) {
        if (guestNetwork == null || getView() == null)
            return;
        switch (action) {
            case ACTION_NAME:
                // Commits the value held since setGuestWifiName.
                guestNetwork.setSsid(tmpSsid);
                getView().notifySetSsidSuccess();
                break;
            case ACTION_PWD:
                guestNetwork.setPassword(tmpPwd);
                getView().notifySetPwdSuccess();
                break;
            case ACTION_RUN:
                guestNetwork.setRunning(true);
                startPolling();// 开启轮询
                if (getView() != null) {
                    // Formats the string resource with 24, which matches the 1440 minutes sent
                    // when the network is opened.
                    String msgTip = String.format(getView().getActivityContext()
                            .getString(R.string.guest_net_stop_after_n_hours), 24);
                    showSuccessTip(msgTip);
                }
                LocalEvent.dispatchToolSwitchStatusChanged();//通知主界面更新工具页面开关状态
                break;
            case ACTION_STOP:
                // 关闭轮询
                guestNetwork.setRunning(false);
                killPolling();
                LocalEvent.dispatchToolSwitchStatusChanged();
                break;
            default:
                break;
        }
        // The run branch has already shown a tip and started polling, so only the other actions
        // redraw the status here.
        if (action != ACTION_RUN && getView() != null) {
            getView().updateGuestStatus(guestNetwork);
        }

    }

    /**
     * 启动轮询
     */
    public void startPolling() {
        // Polls only a network known to be running; otherwise the call does nothing.
        if (guestNetwork != null && guestNetwork.isRunning()) {
            isContinuePolling = true;
            initPolling();
        }
    }

    private void initPolling() {
        if (scheduledFuture == null) {
            scheduledFuture = ThreadManager.getScheduledThreadPool().scheduleAtFixedRate(
                    new Runnable() {

                        @Override
                        public void run() {
                            // Each tick sends both a count request and a status request; the
                            // status result calls startPolling again, which does nothing while a
                            // task exists.
                            if (isContinuePolling) {
                                getConnDeviceOnlineCount();
                                getGuestNetworkStatus();
                            }

                        }
                    }, 0, 10 * 1000, TimeUnit.MILLISECONDS);
        }
    }

    @Override
    public void onResume() {
        startPolling();
        super.onResume();
    }

    /**
     * 关闭轮询
     */
    @Override
    public void onPause() {
        killPolling();
        super.onPause();
    }

    /**
     * 杀死轮询线程
     */
    public void killPolling() {
        // Cleared before cancelling, so a run that is already executing sends nothing;
        // cancel(true) also interrupts it.
        isContinuePolling = false;
        if (scheduledFuture != null) {
            scheduledFuture.cancel(true);
            scheduledFuture = null;
        }
    }

    @Override
    public void onDestroy() {
        // Clearing the model afterwards makes any late action callback return early.
        super.onDestroy();
        killPolling();
        guestNetwork = null;
        tmpSsid = null;
    }

    public class GuestOnlineCountSubscriber extends BaseSubscriber<JSONObject> {

        @Override
        public void onError(Throwable e) {
            resolveException(e);
        }

        @Override
        public void onNext(JSONObject model) {
            if (model != null && getView() != null) {
                // Reads the nested app_data object; online_count falls back to 0 when it is
                // absent.
                onlineCount = model.optJSONObject("app_data").optInt(
                        "online_count");
                getView().setOnlineCount(onlineCount);
            }
        }

    }

    public class GuestStatusSubscriber extends BaseSubscriber<GuestNetwork> {

        public GuestStatusSubscriber(boolean onLoad, boolean enableMsg) {
            super(onLoad, enableMsg);
        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
        }

        @Override
        public void onNext(GuestNetwork model) {
            if (model != null && getView() != null) {
                // Replaces the shared model that the setters and action callbacks use, then
                // resumes polling if the new status is running.
                guestNetwork = model;
                getView().updateGuestStatus(model);
                startPolling();
            }
        }

    }
}
