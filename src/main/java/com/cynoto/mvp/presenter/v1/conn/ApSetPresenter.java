/*
 * Puts the device with a given MAC into AP mode through the v1 client API, remembering the MAC and
 * the current router id sent. On success it shows a tip, caches the AP binding under that router
 * id, broadcasts a connection-list change and notifies the view if it is still attached.
 */
package com.cynoto.mvp.presenter.v1.conn;

import com.cynoto.R;
import com.cynoto.domain.interactor.UseCaseManager;
import com.cynoto.domain.model.ClientCache;
import com.cynoto.domain.model.manager.RouterManager;
import com.cynoto.mvp.presenter.BasePresenter;
import com.cynoto.mvp.view.conn.ApSetView;
import com.cynoto.navigat.LocalEvent;

import org.json.JSONObject;

public class ApSetPresenter extends BasePresenter<ApSetView> {
	
    /**
     * Action code shared by both requests and matched in onActionSuccess.
     */
    @SuppressWarnings("unused")
	private final int ACTION_START_AP_PATTERN = 1;
	
	/**
	 * Set by each request and read on success to cache the binding.
	 */
	private String apRouterMac;

	private String apRouterId;

    public ApSetPresenter(ApSetView mContext) {
        super(mContext);
    }

    public void startApPattern(String apRouterMac) {

    	this.apRouterMac = apRouterMac;

        String rid = RouterManager.getCurrentRouterId();
        this.apRouterId = rid;
        UseCaseManager.getClientApiUseCaseV1().startApPattern(rid, apRouterMac, null, new ActionSubscriber(ACTION_START_AP_PATTERN, true, true));
    }
    
    public void startApPatternNew(String apRouterMac){

    	this.apRouterMac = apRouterMac;
    	this.apRouterId = RouterManager.getCurrentRouterId();
    	// This variant sends no router id, but the current one is still stored for the cache.
    	UseCaseManager.getClientApiUseCaseV1().startApPatternNew(apRouterMac, null, new ActionSubscriber(ACTION_START_AP_PATTERN, true, true));
    }

    @Override
    protected void onActionFailed(int action) {
        super.onActionFailed(action);
    }

    @Override
    protected void onActionSuccess(int action, JSONObject respons) {
        switch (action) {
            case ACTION_START_AP_PATTERN:
                showSuccessTip(R.string.ap_set_success);
                
                // The router id is the one recorded when the request was sent.
                ClientCache.setApOrStarBinding(apRouterId, apRouterMac);
                LocalEvent.dispatchConnListChanged();
            	
            	// The view may be detached before the response arrives.
            	if(getView() != null){
            		getView().notifySetApSuccess();
            	}
                break;
        }
    }
}
