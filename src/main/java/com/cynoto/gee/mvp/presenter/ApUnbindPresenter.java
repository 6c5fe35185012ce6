/*
 * Unbinds an access point, either through the main router or by the device itself, as set by
 * initData, which must run before unbindAp. Both requests use one action code, so a single
 * callback pair handles the result; success clears the binding in ClientCache, then broadcasts
 * list changes or starts the router's unbind state before the view is told.
 */
package com.cynoto.gee.mvp.presenter;

import com.cynoto.domain.model.ClientCache;
import com.cynoto.domain.model.RouterActiveConfig;
import com.cynoto.domain.model.manager.RouterManager;
import com.cynoto.gee.di.scope.PerActivity;
import com.cynoto.gee.mvp.contract.ApUnbindContract;
import com.cynoto.gee.mvp.presenter.broadcast.LocalBroadcast;
import com.cynoto.gee.mvp.presenter.common.BasePresenter;
import com.cynoto.support.uitl.MacUtil;

import javax.inject.Inject;

@PerActivity
public class ApUnbindPresenter extends BasePresenter<ApUnbindContract.View> implements ApUnbindContract.Presenter {

    private final int ACTION_CODE_UNBIND_AP = 1;

    /**
     * Chooses both the remote call in unbindAp and the cache and broadcast steps in
     * onActionSuccess.
     */
    private boolean isFromMainRouter;
    private String apMac;

    @Inject
    ApUnbindPresenter() {

    }

    @Override
    public void initData(boolean isFromMainRouter, String apMac) {
        this.isFromMainRouter = isFromMainRouter;
        this.apMac = apMac;
    }

    @Override
    public void unbindAp(String apWifiSsid, String apWifiPwd, String apTwxPwd) {
        // In both branches the current router id is used; from the main router it addresses the
        // controller and apMac names the device, otherwise it addresses the device itself.
        if (isFromMainRouter) {
            final String acRid = RouterManager.getCurrentRouterId();
            romApi.unbindApByAc(acRid, apMac, apWifiSsid, apWifiPwd, apTwxPwd, null, new ActionSubscriber(ACTION_CODE_UNBIND_AP, true, true));
        } else {
            final String apRid = RouterManager.getCurrentRouterId();
            romApi.unbindApBySelf(apRid, apWifiSsid, apWifiPwd, apTwxPwd, null, new ActionSubscriber(ACTION_CODE_UNBIND_AP, true, true));
        }
    }

    @Override
    protected void onActionError(int actionCode, Throwable error) {
        if (view == null) {
            return;
        }
        switch (actionCode) {
            case ACTION_CODE_UNBIND_AP:
                view.notifyUnbindApFail();
                break;
        }
    }

    @Override
    protected <T> void onActionSuccess(int actionCode, T response) {
        if (view == null) {
            return;
        }
        switch (actionCode) {
            case ACTION_CODE_UNBIND_AP:
                // From the main router the cache is cleared with apMac as given; otherwise it goes
                // through processMacPlus first, and the router status broadcast replaces the list
                // broadcasts.
                if (isFromMainRouter) {
                    ClientCache.setApOrStarUnBinding(apMac);
                    notifyDataChanged();
                } else {
                    ClientCache.setApOrStarUnBinding(MacUtil.processMacPlus(apMac));
                    RouterActiveConfig.startRouterUnbindAp(RouterManager.getCurrentRouterId());
                    LocalBroadcast.dispatchRouterStatusChanged();
                }

                view.notifyUnbindApSuccess();
                break;
        }
    }

    private void notifyDataChanged() {
        LocalBroadcast.dispatchConnListChanged();
        LocalBroadcast.dispatchConnHistoryListChanged();
        LocalBroadcast.dispatchApStatusChanged();
    }
}
