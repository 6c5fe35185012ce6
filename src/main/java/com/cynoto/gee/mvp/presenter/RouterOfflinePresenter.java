/*
 * Presenter for the screen shown when a router is offline: it turns user actions into requests and
 * routes each reply back to the view. setNetwork, diagnoseNetwork and
 * getRouterInfoForResetRouterPart all fetch the router's SystemConfig through stApi.
 * LinkWifiRouterInfoSubscriber then opens the matching screen or dialog only when the router is
 * directly linked. resetRouterPart and unbindRouter act on the stored rid, and their successes
 * arrive in onActionSuccess, which closes the view and broadcasts a router status change. intData
 * should run before those two calls so that rid is set.
 */
package com.cynoto.gee.mvp.presenter;

import android.content.Intent;
import android.text.TextUtils;

import com.cynoto.domain.mapper.openapi.v1.RouterInfoMapper;
import com.cynoto.domain.model.RouterActiveConfig;
import com.cynoto.domain.model.manager.RouterManager;
import com.cynoto.domain.model.manager.UserManager;
import com.cynoto.domain.model.router.SystemConfig;
import com.cynoto.gee.di.scope.PerActivity;
import com.cynoto.gee.mvp.contract.RouterOfflineContract;
import com.cynoto.gee.mvp.presenter.broadcast.LocalBroadcast;
import com.cynoto.gee.mvp.presenter.common.BasePresenter;

import javax.inject.Inject;

@PerActivity
public class RouterOfflinePresenter extends BasePresenter<RouterOfflineContract.View>
        implements RouterOfflineContract.Presenter{

    /**
     * Router that reset and unbind act on; stays null until intData runs.
     */
    private String rid;

    /**
     * Action codes tell apart which request finished: 1 to 3 are handled by
     * LinkWifiRouterInfoSubscriber.onNext, and 4 and 5 by onActionSuccess, so the values must stay
     * distinct.
     */
    private final int ACTION_GET_ROUTER_INFO_FOR_SET_NET_WORK = 1; //路由器设置
    private final int ACTION_GET_ROUTER_INFO_FOR_DIAGNOSE_NET_WORK = 2; //联网诊断
    private final int ACTION_GET_ROUTER_INFO_FOR_RESET_ROUTER_PART = 3; //修复网络
    private final int ACTION_ROUTER_RESET_PART = 4; // 重置路由器
    private final int ACTION_UNBIND_ROUTER = 5; //解绑路由器

    @Inject
    RouterOfflinePresenter(){
        super();
        // Registers the same action string that onReceiveEvent tests, so another screen solving
        // the offline state can close this one.
        putEvent2Hub("action_router_offline_solved");
    }

    @Override
    public void onReceiveEvent(Intent intent) {
        if (intent != null) {
            String action = intent.getAction();
            // Other actions are ignored, and a detached view (null) makes the event a no-op.
            if ("action_router_offline_solved".equals(action) && null != view) {
                view.closeView();
            }

        }
    }

    @Override
    public void intData(String rid) {
        // A null or empty argument falls back to the current router, e.g. intData("") stores
        // RouterManager.getCurrentRouterId().
        this.rid = TextUtils.isEmpty(rid) ? RouterManager.getCurrentRouterId() : rid;
    }

    @Override
    public void setNetwork() {
        // The three info requests are identical except for the action code, which decides in
        // onNext whether network setting, diagnosis or the reset dialog follows.
        this.addSubscription(this.stApi.getRouterInfo(new RouterInfoMapper(), new LinkWifiRouterInfoSubscriber(ACTION_GET_ROUTER_INFO_FOR_SET_NET_WORK)));
    }

    @Override
    public void diagnoseNetwork() {
        this.addSubscription(this.stApi.getRouterInfo(new RouterInfoMapper(), new LinkWifiRouterInfoSubscriber(ACTION_GET_ROUTER_INFO_FOR_DIAGNOSE_NET_WORK)));
    }

    @Override
    public void getRouterInfoForResetRouterPart() {
        this.addSubscription(this.stApi.getRouterInfo(new RouterInfoMapper(), new LinkWifiRouterInfoSubscriber(ACTION_GET_ROUTER_INFO_FOR_RESET_ROUTER_PART)));
    }

    @Override
    public void resetRouterPart() {
        // Only the request is sent here; closing the view and the broadcast happen later in
        // onActionSuccess under code 4.
        this.addSubscription(this.romApi.resetRouerPart(rid, null, new ActionSubscriber(ACTION_ROUTER_RESET_PART, true, true)));
    }

    @Override
    public void unbindRouter() {
        // The token is read at call time, so it reflects the user signed in when unbind is
        // pressed.
        String token = UserManager.getCurrentUserToken();
        this.addSubscription(this.stApi.unbindRouter(token, rid, null, new ActionSubscriber(ACTION_UNBIND_ROUTER, true, true)));
    }

    @Override
    protected <T> void onActionSuccess(int actionCode, T response) {
        // With no view attached the success is dropped entirely, including the router status
        // broadcast.
        if (null != view) {
            switch (actionCode) {
                case ACTION_ROUTER_RESET_PART:
                    // Recovery starts for rid, the router that was reset. It may differ from the
                    // current router when intData was given another id.
                    RouterActiveConfig.startRouterRecoveryNetwork(rid);
                    notifyRouterStatusChange();
                    break;

                case ACTION_UNBIND_ROUTER:
                    // The current router entry is removed before the broadcast goes out, so
                    // receivers see the manager already updated.
                    RouterManager.sharedInstance().removeCurentRouter();
                    notifyRouterStatusChange();
                    break;

                default:
                    break;
            }
        }
    }

    /**
     * Closes the view first, then broadcasts; the broadcast is sent even when no view is attached.
     */
    private void notifyRouterStatusChange() {
        if (view != null) {
            view.closeView();
        }
        LocalBroadcast.dispatchRouterStatusChanged();
    }

    /**
     * Handles a SystemConfig reply for one of the three info action codes; errors and routers that
     * are not directly linked both end in showLinkRouterFirst.
     */
    private class LinkWifiRouterInfoSubscriber extends BaseSubscriber<SystemConfig>{
        private int actionCode;

        public LinkWifiRouterInfoSubscriber(int actionCode) {
            super(true, false);
            this.actionCode = actionCode;
        }

        @Override
        public void onError(Throwable e) {
            // The base handling runs before the view is told to link the router.
            super.onError(e);
            if (null != RouterOfflinePresenter.this.view) {
                RouterOfflinePresenter.this.view.showLinkRouterFirst();
            }
        }

        @Override
        public void onNext(SystemConfig config) {
            if (null !=config && null != RouterOfflinePresenter.this.view) {
                // The config is stored before the direct-link check, so it is kept even when the
                // user is sent to link the router first.
                RouterManager.sharedInstance().setSystemConfig(config);
                // The chosen screen only opens when isDirectLinked is true; otherwise the user is
                // asked to link to the router.
                if (null != config && RouterManager.sharedInstance().isDirectLinked()) { // 需要直连
                    switch (actionCode) {
                        case ACTION_GET_ROUTER_INFO_FOR_SET_NET_WORK:
                            RouterOfflinePresenter.this.view.loadNetworkSetting();
                            break;

                        case ACTION_GET_ROUTER_INFO_FOR_DIAGNOSE_NET_WORK:
                            RouterOfflinePresenter.this.view.loadNetorkDiagnose();
                            break;

                        // Only the confirmation dialog is shown here; the reset itself is sent
                        // later by resetRouterPart.
                        case ACTION_GET_ROUTER_INFO_FOR_RESET_ROUTER_PART:
                            if (null != RouterOfflinePresenter.this.view) {
                                RouterOfflinePresenter.this.view.showResetPartDialog();
                            }
                            break;

                        default:
                            break;
                    }
                } else {
                    RouterOfflinePresenter.this.view.showLinkRouterFirst();
                }
            }
        }
    }
}
