/*
 * Binds an access point by one of two remote calls, chosen from flags that initData copies out of
 * a ConnDevice, so initData must run before startBindAp. An initialized device binds itself, after
 * a fresh authorization by MAC when the cached one is unusable; otherwise a device that allows
 * binding is bound through the current router. Both paths share one action code, so their results
 * reach the same callbacks, which update ClientCache, broadcast list changes and notify the view.
 */
package com.cynoto.gee.mvp.presenter;

import android.text.TextUtils;

import com.cynoto.domain.mapper.m.v1.SingleRouterAuthMapper;
import com.cynoto.domain.model.ClientCache;
import com.cynoto.domain.model.inter.ConnDevice;
import com.cynoto.domain.model.manager.RouterManager;
import com.cynoto.domain.model.manager.UserManager;
import com.cynoto.domain.model.router.Router;
import com.cynoto.domain.model.router.RouterAuth;
import com.cynoto.gee.di.scope.PerActivity;
import com.cynoto.gee.mvp.contract.ApBindContract;
import com.cynoto.gee.mvp.presenter.broadcast.LocalBroadcast;
import com.cynoto.gee.mvp.presenter.common.BasePresenter;
import com.cynoto.support.uitl.MacUtil;

import javax.inject.Inject;

@PerActivity
public class ApBindPresenter extends BasePresenter<ApBindContract.View> implements ApBindContract.Presenter {

    /**
     * Passed to every bind subscriber and matched in onActionSuccess and onActionError.
     */
    private final int ACTION_CODE_BIND_AP = 1;

    private String apMac;
    private String apBaseMac;
    /**
     * When true, startBindAp binds through the device itself and isAllowBind is not consulted.
     */
    private boolean isRouterDeviceInited;
    private boolean isAllowBind;

    @Inject
    ApBindPresenter() {

    }

    @Override
    public void initData(ConnDevice apDevice) {
        // With a null device the fields keep their defaults, both flags false, so startBindAp
        // later makes no call and no view callback fires.
        if (apDevice != null) {
            this.apMac = apDevice.getMac();
            this.apBaseMac = apDevice.getApBaseMac();
            this.isRouterDeviceInited = apDevice.isRouterDeviceInited();
            this.isAllowBind = apDevice.isAllowBind();
        }
    }

    @Override
    public void startBindAp() {
        if (isRouterDeviceInited) {
            String tempMac;
            // Prefers the base MAC; without one, the device MAC is stripped of colons and passed
            // through processMac. The colon-free result is used for both the router lookup and the
            // auth request.
            if (MacUtil.isMacEmpty(apBaseMac)) {
                tempMac = MacUtil.processMac(MacUtil.getNoColonMac(apMac));
            } else {
                tempMac = MacUtil.getNoColonMac(apBaseMac);
            }
            Router router = RouterManager.sharedInstance().getRouterByMac(tempMac);
            final String apRid = router == null ? "" : router.getRid();
            RouterAuth auth = RouterManager.sharedInstance().getAuthByRid(apRid);
            // An unusable auth starts a fresh authorization instead, and the bind continues from
            // RouterAuthSubscriber.onNext.
            if (auth == null || !auth.isAuthorized() || auth.isClientSecretWillExpired()) {
                authByMac(tempMac);
            } else {
                exeBindApBySelf(apRid);
            }
        } else if (isAllowBind) {
            // Binds through the current router using the unmodified apMac; with neither flag set,
            // no call is made.
            final String acRid = RouterManager.getCurrentRouterId();
            exeBindApByAc(acRid, apMac);
        }
    }

    @Override
    public void exeBindApBySelf(String apRid) {
        addSubscription(romApi.bindApBySelf(apRid, null, new ActionSubscriber(ACTION_CODE_BIND_AP, true, true)));
    }

    @Override
    public void exeBindApByAc(String acRid,String apMac) {
        addSubscription(romApi.bindApByAc(acRid, apMac, null, new ActionSubscriber(ACTION_CODE_BIND_AP, true, true)));
    }

    @Override
    public void authByMac(String apMac) {
        String token = UserManager.getCurrentUserToken();
        String uid = UserManager.getCurrentUserId();
        stApi.authRouter(token, uid, apMac, new SingleRouterAuthMapper(), new RouterAuthSubscriber(apMac));
    }

    @Override
    protected void onActionError(int actionCode, Throwable error) {
        if (view == null) {
            return;
        }
        switch (actionCode) {
            case ACTION_CODE_BIND_AP:
                view.notifyBindApFail();
                break;
        }
    }

    @Override
    protected <T> void onActionSuccess(int actionCode, T response) {
        if (view == null) {
            return;
        }
        switch (actionCode) {
            case ACTION_CODE_BIND_AP:
                // The binding is recorded under the current router id and the unmodified apMac,
                // whichever path ran.
                ClientCache.setApOrStarBinding(RouterManager.getCurrentRouterId(), apMac);
                notifyDataChanged();
                view.notifyBindApSuccess();
                break;
        }
    }

    private void notifyDataChanged() {
        LocalBroadcast.dispatchConnListChanged();
        LocalBroadcast.dispatchConnHistoryListChanged();
        LocalBroadcast.dispatchApStatusChanged();
    }

    /**
     * Keeps the colon-free MAC sent in the auth request, so onNext looks the router up by the same
     * value.
     */
    private class RouterAuthSubscriber extends BasePresenter<ApBindContract.View>.BaseSubscriber<RouterAuth> {
        private String apMac;

        public RouterAuthSubscriber(String apMac) {
            super(true, true);
            this.apMac = apMac;
        }

        @Override
        public void onError(Throwable e) {
            // The base handling runs first; the view then hears of the failure unless it has been
            // detached.
            super.onError(e);
            if (view == null) {
                return;
            }
            view.notifyBindApFail();
        }

        @Override
        public void onNext(RouterAuth auth) {
            // A null auth or one without a client secret ends the flow silently, with neither a
            // bind nor a failure callback.
            if (auth != null && !TextUtils.isEmpty(auth.getClientSecret())) {
                RouterManager.sharedInstance().setRouterAuthSync(auth);
                Router router = RouterManager.sharedInstance().getRouterByMac(apMac);
                final String apRid = router == null ? "" : router.getRid();
                exeBindApBySelf(apRid);
            }
        }
    }
}
