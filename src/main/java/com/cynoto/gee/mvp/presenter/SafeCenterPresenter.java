/*
 * Presenter for the safe center's firewall switch. It reads the firewall state and opens or closes
 * the firewall for rid through romApi. Open and close replies arrive in onActionSuccess or
 * onActionError, which tell the view the outcome. After a success, the status is fetched again,
 * and FirewallStatusSubscriber reports it as a boolean. initData should run first so that rid is
 * set.
 */
package com.cynoto.gee.mvp.presenter;

import android.text.TextUtils;

import com.cynoto.domain.model.manager.RouterManager;
import com.cynoto.gee.di.scope.PerActivity;
import com.cynoto.gee.mvp.contract.SafeCenterContract;
import com.cynoto.gee.mvp.presenter.common.BasePresenter;

import javax.inject.Inject;

import org.json.JSONObject;

@PerActivity
public class SafeCenterPresenter extends BasePresenter<SafeCenterContract.View>
        implements SafeCenterContract.Presenter{

    /**
     * Router whose firewall is read and changed; set by initData.
     */
    private String rid;

    /**
     * Codes let onActionSuccess and onActionError tell an open reply from a close reply.
     */
    private final int ACITON_OPEN_FIREWALL = 1;
    private final int ACITON_CLOSE_FIREWALL = 2;

    @Inject
    SafeCenterPresenter(){
        super();
    }

    @Override
    public void initData(String rid) {
        // A null or empty argument uses the current router id instead.
        this.rid = TextUtils.isEmpty(rid) ? RouterManager.getCurrentRouterId() : rid;
    }

    @Override
    public void getFirewallStatus() {
        this.addSubscription(this.romApi.getSafeCenterFirewallStatus(rid, null, new FirewallStatusSubscriber()));
    }

    @Override
    public void setFirewallStatus(boolean isOpen) {
        // true routes to openFirewall and false to closeFirewall; both are also callable directly.
        if (isOpen) {
            openFirewall();
        }else{
            closeFirewall();
        }
    }

    @Override
    public void openFirewall() {
        this.addSubscription(this.romApi.openSafeCenterFirewall(rid, null, new ActionSubscriber(ACITON_OPEN_FIREWALL, true, true)));
    }

    @Override
    public void closeFirewall() {
        this.addSubscription(this.romApi.closeSafeCenterFirewall(rid, null, new ActionSubscriber(ACITON_CLOSE_FIREWALL, true, true)));
    }

    /**
     * On failure only the view is told; the status is not fetched again.
     */
    @Override
    protected void onActionError(int actionCode, Throwable error) {
        if (null != view) {
            switch (actionCode) {
                case ACITON_OPEN_FIREWALL:
                    view.notifyOpenFirewallFail();
                    break;

                case ACITON_CLOSE_FIREWALL:
                    view.notifyColseFirewallFail();
                    break;

                default:
                    break;

            }
        }
    }

    @Override
    protected <T> void onActionSuccess(int actionCode, T response) {
        if (null != view) {
            switch (actionCode) {
                case ACITON_OPEN_FIREWALL:
                    view.notifyOpenFirewallSuccess();
                    break;

                case ACITON_CLOSE_FIREWALL:
                    view.notifyColseFirewallSuccess();
                    break;

                default:
                    break;

            }
            // Runs after any success while a view is attached, so the switch shows the router's
            // real state rather than the requested one.
            getFirewallStatus();
        }
    }

    /**
     * Parses the firewall status reply; a reply without "app_data" sends nothing to the view.
     */
    private class FirewallStatusSubscriber extends BaseSubscriber<JSONObject>{
        FirewallStatusSubscriber() {
            super(true, true);
        }

        @Override
        public void onNext(JSONObject response) {
            if (null != SafeCenterPresenter.this.view && null != response) {
                if (null != response.optJSONObject("app_data")) {
                    boolean isOpen = true;
                    JSONObject objStatus = response.optJSONObject("app_data");
                    // Only state 1 means open; e.g. {"app_data":{"state":0}} or a missing state
                    // (default 0) reports closed.
                    int status = objStatus.optInt("state", 0);
                    isOpen = status == 1 ?  true : false;;
                    SafeCenterPresenter.this.view.notifyGettedFirewallStatus(isOpen);
                }
            }
        }
    }
}
