/*
 * Sends a request to disconnect an access point, either by the AP itself or through the main
 * router, depending on the action string fixed at construction. The outcome is reported to the
 * view. The AP MAC is stored on each call so that the success callback can mark that device as
 * unbinding in ClientCache.
 */
package com.cynoto.mvp.presenter.v1.main;

import com.cynoto.domain.interactor.UseCaseManager;
import com.cynoto.domain.model.ClientCache;
import com.cynoto.domain.model.manager.RouterManager;
import com.cynoto.mvp.presenter.BasePresenter;
import com.cynoto.mvp.view.main.DisconnectApFromRouterView;
import com.cynoto.support.uitl.MacUtil;

import org.json.JSONObject;

public class DisconnectApFromRouterPresenter extends BasePresenter<DisconnectApFromRouterView> {
    /**
     * Action code passed to ActionSubscriber and handed back to onActionSuccess and
     * onActionFailed.
     */
    private static final int DISCONNECT_AP = 0;
    private String apMac;
    private String action;

    public DisconnectApFromRouterPresenter(DisconnectApFromRouterView mContext,String action) {
        super(mContext);
        this.action = action;
    }

    public void disConnectAp(String apMac,String ssid,String ssidPass,String twxPass){

        // Kept for onActionSuccess, which runs later and needs the MAC of the latest call.
        this.apMac =apMac;

        // Any action other than the two known strings sends no request, so the view receives no
        // callback.
        if(action!=null && action.equals("ap_disconnect_by_self")){
            UseCaseManager.getClientApiUseCaseV1().disConnectApBySelf(
                    RouterManager.getCurrentRouterId(),
                    ssid,
                    ssidPass,
                    twxPass,
                    null,
                    new ActionSubscriber(DISCONNECT_AP));
        }else  if(action!=null && action.equals("ap_disconnect_by_mainr")){
            UseCaseManager.getClientApiUseCaseV1().disConnectApByMainRouter(
                    RouterManager.getCurrentRouterId(),
                    apMac,
                    ssid,
                    ssidPass,
                    twxPass,
                    null,
                    new ActionSubscriber(DISCONNECT_AP));
        }
    }

    @Override
    protected void onActionFailed(int action) {
        super.onActionFailed(action);
        getView().disConnectFail();
    }

    @Override
    protected void onActionSuccess(int action,JSONObject respons) {
        super.onActionSuccess(action, respons);
        // The self path stores the MAC after MacUtil.processMacPlus; the main-router path stores
        // it exactly as passed in.
        if(this.action!=null && this.action.equals("ap_disconnect_by_self")){
            ClientCache.setApOrStarUnBinding(MacUtil.processMacPlus(apMac));
        }else if(this.action!=null && this.action.equals("ap_disconnect_by_mainr")){
            ClientCache.setApOrStarUnBinding(apMac);
        }
        getView().disConnectSucess();
    }

}
