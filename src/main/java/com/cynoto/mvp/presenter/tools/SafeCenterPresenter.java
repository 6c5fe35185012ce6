/*
 * Reads and toggles the firewall of the router set through initData. Open and close requests go
 * through ActionSubscriber; on success a tip is shown and the state is read again, and on failure
 * the view is told the opposite state so its switch goes back. The state read takes app_data.state
 * from the response, where 1 means open.
 */
package com.cynoto.mvp.presenter.tools;

import com.cynoto.R;
import com.cynoto.domain.interactor.UseCaseManager;
import com.cynoto.mvp.presenter.BasePresenter;
import com.cynoto.mvp.view.tools.SafeCenterView;

import org.json.JSONObject;

public class SafeCenterPresenter extends BasePresenter<SafeCenterView> {

	private final int ACITON_OPEN_FIREWALL = 1;
	private final int ACITON_CLOSE_FIREWALL = 2;

	/**
	 * Set by initData, which must run before any request; until then requests are sent with a null
	 * id.
	 */
	private String rid;

	public SafeCenterPresenter(SafeCenterView view) {
		super(view);
	}

	public void initData(String rid) {
		this.rid = rid;
	}

	public void getFirewallStatus() {
		UseCaseManager.getClientApiUseCaseV1().getSafeCenterFirewallStatus(rid, null, new GetFirewallStatusSubscriber());
	}

	public void setFirewallStatus(boolean isOpen) {
		if (isOpen) {
			openFirewall();
		} else {
			closeFirewall();
		}
	}

	private void openFirewall() {
		UseCaseManager.getClientApiUseCaseV1().openSafeCenterFirewall(rid, null, new ActionSubscriber(ACITON_OPEN_FIREWALL,true,true));
	}

	private void closeFirewall() {
		UseCaseManager.getClientApiUseCaseV1().closeSafeCenterFirewall(rid, null, new ActionSubscriber(ACITON_CLOSE_FIREWALL,true,true));
	}


	@Override
	protected void onActionSuccess(int action,JSONObject respons) {
		switch (action) {
		case ACITON_OPEN_FIREWALL:
			showSuccessTip(R.string.safe_center_firewall_opened);
			// The state is read again after success, so the view shows what the router reports,
			// not what was asked for.
			getFirewallStatus();
			break;
		case ACITON_CLOSE_FIREWALL:
			showSuccessTip(R.string.safe_center_firewall_closed);
			getFirewallStatus();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onActionFailed(int action) {
		switch (action) {
		case ACITON_OPEN_FIREWALL:
			if(getView() != null){
				// A failed open reports the firewall as closed, putting the switch back where it
				// was.
				getView().notifyFirewallClosed();
			}
			break;
		case ACITON_CLOSE_FIREWALL:
			if(getView() != null){
				getView().notifyFirewallOpened();
			}
			break;
		default:
			break;
		}
	}

	private class GetFirewallStatusSubscriber extends BaseSubscriber<JSONObject>{
		GetFirewallStatusSubscriber() {
			super(true, true);
		}
		@Override
		public void onNext(JSONObject response) {
			if (null != getView() && response != null && response.optJSONObject("app_data") != null) {
				// A missing state counts as 0. For example {"app_data":{"state":1}} gives opened,
				// while state 0, 2 or absent gives closed.
				boolean isFirewallOpened = response.optJSONObject("app_data").optInt("state",0) == 1;
				if(isFirewallOpened){
					getView().notifyFirewallOpened();
				}else {
					getView().notifyFirewallClosed();
				}
			}
		}
	}
}
