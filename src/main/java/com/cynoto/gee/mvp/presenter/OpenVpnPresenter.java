/*
 * Drives the OpenVPN screen for one router: it asks the router API for the VPN status or log,
 * starts the VPN with a Base64-encoded config, stops it, and keeps the last reported status in
 * currentStatus. A successful start does not mean the tunnel is up, so onActionSuccess sets
 * vpnConnecting and begins polling with CheckOpenVpnStatus. GetVpnStatusSubscriber keeps polling
 * while the router reports "dailing", then reports the start result once. setRid should be called
 * before any request, since every request passes rid. Saved account details are read from and
 * written to ClientDataManager.
 */
package com.cynoto.gee.mvp.presenter;

import android.text.TextUtils;

import com.cynoto.domain.mapper.DefaultMapper;
import com.cynoto.domain.model.inter.OpenVpnUserInfo;
import com.cynoto.domain.model.manager.ClientDataManager;
import com.cynoto.domain.model.manager.RouterManager;
import com.cynoto.gee.di.scope.PerActivity;
import com.cynoto.gee.mvp.contract.OpenVpnContract;
import com.cynoto.gee.mvp.presenter.common.BasePresenter;
import com.cynoto.support.pay.alipay.Base64;

import javax.inject.Inject;

import org.json.JSONObject;

@PerActivity
public class OpenVpnPresenter extends BasePresenter<OpenVpnContract.View> implements OpenVpnContract.Presenter {

    private final String STATUS_STOPPED = "stopped";

    private final String STATUS_RUNNING = "running";

    private final String STATUS_DAILING = "dailing";

    /**
     * Changed only by a status reply or a successful stop. A reply without a status field sets it
     * to "", which matches none of the isOpenVpn checks.
     */
    private String currentStatus = STATUS_STOPPED;

    private final int ACTION_CODE_OPEN_VPN_START = 1;

    private final int ACTION_CODE_OPEN_VPN_STOP = 2;

    private String rid;

    /**
     * True from a successful start until the first non-dailing status reply or a status error.
     * While it is set, that reply is reported as the start's success or failure instead of as a
     * plain status.
     */
    private boolean vpnConnecting;

    @Inject
    OpenVpnPresenter() {
    }

    @Override
    public String getCurrentStatus() {
        return currentStatus;
    }

    @Override
    public boolean isOpenVpnStopped() {
        return STATUS_STOPPED.equals(currentStatus);
    }

    @Override
    public boolean isOpenVpnRunning() {
        return STATUS_RUNNING.equals(currentStatus);
    }

    @Override
    public boolean isOpenVpnDailing() {
        return STATUS_DAILING.equals(currentStatus);
    }

    @Override
    public OpenVpnUserInfo getOpenVpnUserInfoFromCache() {
        return ClientDataManager.getOpenVpnUserInfo();
    }

    /**
     * A null or empty id falls back to the current router's id, so callers can target either the
     * default router or any other one.
     */
    @Override
    public void setRid(String rid) {
        //注：既可以获取当前默认客户端路由器的，也可以获取其它路由器的vpn运行状态
        if (TextUtils.isEmpty(rid)) {
            this.rid = RouterManager.getCurrentRouterId();
        }else {
            this.rid = rid;
        }
    }

    @Override
    public void getOpenVpnStatus() {
        //注：既可以获取当前默认客户端路由器的，也可以获取其它路由器的vpn运行状态
        addSubscription(romApi.getOpenVpnStatus(rid, new DefaultMapper(), new GetVpnStatusSubscriber(true, true)));
    }

    /**
     * Sends the same request as getOpenVpnStatus but without the loading indicator; it is used for
     * the repeated polls after a start.
     */
    @Override
    public void CheckOpenVpnStatus() {
        addSubscription(romApi.getOpenVpnStatus(rid, new DefaultMapper(), new GetVpnStatusSubscriber(false, true)));
    }

    @Override
    public void getOpenVpnLog() {
        addSubscription(romApi.getOpenVpnLog(rid, new DefaultMapper(), new GetVpnLogSubscriber()));
    }

    @Override
    public void startOpenVpn(String configData, String account, String pwd) {
        // getBytes uses the platform default charset. A null configData throws here, before any
        // request is sent.
        String enc = Base64.encode(configData.getBytes());
        //步骤：1、Base64编码vpn配置； 2、将编码后的配置发送给路由器
        addSubscription(romApi.startOpenVpn(rid, enc, account, pwd, null, new ActionSubscriber(ACTION_CODE_OPEN_VPN_START, true, true)));
    }

    @Override
    public void stopOpenVpn() {
        addSubscription(romApi.stopOpenVpn(rid, null, new ActionSubscriber(ACTION_CODE_OPEN_VPN_STOP, true, true)));
    }

    /**
     * When isNeedSave is false, an empty OpenVpnUserInfo is saved, which replaces any stored
     * account, password and file path.
     */
    @Override
    public void saveOpenVpnAccountInfo(boolean isNeedSave, String account, String pwd, String vpnFilePath) {
        OpenVpnUserInfo openVpnUserInfo = isNeedSave ? new OpenVpnUserInfo().setVpnUserName(account).setVpnUserPwd(pwd).setVpnFilePath(vpnFilePath) : new OpenVpnUserInfo();
        ClientDataManager.saveOpenVpnUserInfo(openVpnUserInfo);
    }

    @Override
    protected <T> void onActionSuccess(int actionCode, T response) {
        switch (actionCode) {
            case ACTION_CODE_OPEN_VPN_START:
                if (view != null){
                    view.notifyStartingOpenVpn();
                    view.notifyOpenVpnStatusDailing();
                }
                // Set before polling so that the next non-dailing reply is treated as the outcome
                // of this start.
                vpnConnecting = true;
                //如果开启成功，再次获取vpn状态，有可能并不能立即开启
                CheckOpenVpnStatus();
                break;
            case ACTION_CODE_OPEN_VPN_STOP:
                currentStatus = STATUS_STOPPED;
                if (view != null){
                    view.notifyOpenVpnStatusStopped();
                    view.showStopOpenVpnSuccess();
                }
                break;
        }
    }

    private class GetVpnStatusSubscriber extends BasePresenter<OpenVpnContract.View>.BaseSubscriber<JSONObject> {

        public GetVpnStatusSubscriber(boolean isShowLoading, boolean isShowErrorMsg) {
            super(isShowLoading, isShowErrorMsg);
        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
            // Clearing the flag means a failed poll does not cause later status replies to be
            // reported as a start result.
            vpnConnecting = false;
        }

        @Override
        public void onNext(JSONObject response) {
            // With no view, nothing is recorded, not even currentStatus, and polling stops here.
            if (view == null) {
                return;
            }
            if (response != null && response.optJSONObject("app_data") != null) {
                JSONObject appData = response.optJSONObject("app_data");
                currentStatus = appData.optString("status", "");
                // Example: after a start, the replies "dailing" then "running" cause one extra
                // poll and then showStartOpenVpnSuccess. A final "stopped" would give
                // showStartOpenVpnFail instead. No delay is added between polls.
                if (isOpenVpnDailing()) {
                    // 仍在拨号中，继续查询状态
                    CheckOpenVpnStatus();
                    vpnConnecting = true;
                } else if (vpnConnecting) {
                    vpnConnecting = false;
                    //真正进入成功
                    if (isOpenVpnRunning()) {
                        view.showStartOpenVpnSuccess();
                    }else {
                        view.showStartOpenVpnFail();
                    }
                } else {
                    // With no pending start, any status other than running, including an empty
                    // one, is shown as stopped.
                    if (isOpenVpnRunning()) {
                        view.notifyOpenVpnStatusRunning();
                    }else {
                        view.notifyOpenVpnStatusStopped();
                    }
                }
            }
        }
    }

    private class GetVpnLogSubscriber extends BasePresenter<OpenVpnContract.View>.BaseSubscriber<JSONObject> {

        GetVpnLogSubscriber() {
            super(true, true);
        }

        @Override
        public void onNext(JSONObject response) {
            if (response != null && response.optJSONObject("app_data") != null) {
                JSONObject appData = response.optJSONObject("app_data");
                // A missing log field reaches the view as an empty string.
                String log = appData.optString("log", "");
                if (view != null) {
                    view.notifyGettedOpenVpnLog(log);
                }
            }
        }
    }
}
