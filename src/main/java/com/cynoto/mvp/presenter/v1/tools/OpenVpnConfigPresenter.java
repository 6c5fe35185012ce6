/*
 * Drives an OpenVPN client on the router: it reads the client's status and log, starts it from a
 * config file plus credentials, stops it, and keeps the last entered credentials and file path in
 * local storage. initData must set the router id first, because every request passes rid as it is.
 * Start and stop results come back through onActionSuccess, keyed by the action codes. After a
 * successful start, the vpnConnecting flag turns status reads into a poll: each "dailing" reply
 * triggers another read until the router reports another state, and then the outcome is shown and
 * the flag cleared.
 */
package com.cynoto.mvp.presenter.v1.tools;

import android.widget.EditText;
import android.widget.TextView;

import com.cynoto.R;
import com.cynoto.domain.interactor.UseCaseManager;
import com.cynoto.domain.mapper.DefaultMapper;
import com.cynoto.domain.model.inter.OpenVpnUserInfo;
import com.cynoto.domain.model.manager.ClientDataManager;
import com.cynoto.mvp.presenter.BasePresenter;
import com.cynoto.mvp.view.tools.OpenVpnConfigView;
import com.cynoto.support.pay.alipay.Base64;
import com.cynoto.util.AnalyAgent;

import org.json.JSONObject;

/** openVpn
 * 
 */
public class OpenVpnConfigPresenter extends BasePresenter<OpenVpnConfigView> {
	
	/**
	 * Action codes passed to ActionSubscriber and matched in onActionSuccess, so the two values
	 * must stay distinct.
	 */
	private final int	ACITON_CODE_VPN_START	= 1;
	private final int	ACITON_CODE_VPN_STOP	= 2;

	private String		rid;
	/**
	 * True from a successful start until a status reply other than dialing, or a status error;
	 * while it is true, status replies keep polling.
	 */
	private boolean		vpnConnecting;

	/**
	 * These strings are compared with equals against the router's app_data.status value, so they
	 * must match the router's text exactly.
	 */
	public static final String	STATUS_DAILING	= "dailing";
	public static final String	STATUS_STOPPED	= "stopped";
	public static final String	STATUS_RUNNING	= "running";

	public OpenVpnConfigPresenter(OpenVpnConfigView mContext) {
		super(mContext);
	}

	/**
	 * Must run before any VPN call; rid is stored without a null or empty check.
	 */
	public void initData(String rid) {
		this.rid = rid;
	}


	public void getVpnStatus() {
		UseCaseManager.getClientApiUseCaseV1().getVpnStatus(rid, new DefaultMapper(), new GetVpnStatusSubscriber());
	}

	public void getVpnLog() {
		UseCaseManager.getClientApiUseCaseV1().getVpnLog(rid, new DefaultMapper(), new GetVpnLogSubscriber());
	}

	/**
	 * start vpn with the config file content (sent base64 encoded)
	 * @param vpnJsContent	openVpn config file content
	 * @param userName	openVpn usre name
	 * @param password	openVpn password
	 */
	public void startVpn(String vpnJsContent, String userName, String password) {
		// getBytes() uses the platform default charset, so how non-ASCII config text is encoded
		// depends on it.
		String base64Data = Base64.encode(vpnJsContent.getBytes());
		UseCaseManager.getClientApiUseCaseV1().startVpn(base64Data, userName, password, rid, null,
				new ActionSubscriber(ACITON_CODE_VPN_START, true, true));
		// The analytics event is logged as soon as the request is issued, before its result is
		// known.
		if(getView() != null){
			AnalyAgent.onEvent(getView().getActivityContext(), "status_OpenVPN", "open");
		}
	}

	public void stopVpn() {
		UseCaseManager.getClientApiUseCaseV1().stopVpn(rid, null,
				new ActionSubscriber(ACITON_CODE_VPN_STOP, true, true));
		if(getView() != null){
			AnalyAgent.onEvent(getView().getActivityContext(), "status_OpenVPN", "close");
		}
	}

	
	@Override
	protected void onActionFailed(int action) {
		// Nothing extra happens on failure: vpnConnecting stays unset, so no polling starts.
		super.onActionFailed(action);
	}
	@Override
	protected void onActionSuccess(int action, JSONObject respons) {
		switch (action) {
		case ACITON_CODE_VPN_START:
			if (getView() != null) {
				// The view shows dialing at once; the real state comes from the status poll
				// started below.
				getView().setVpnStatus(STATUS_DAILING);
			}
			// Must be set before getVpnStatus so that its reply is handled as part of the poll.
			vpnConnecting = true;
			getVpnStatus();
			showSuccessTip(R.string.open_vpn_dialing);
			break;
		case ACITON_CODE_VPN_STOP:
			if (getView() != null) {
				getView().setVpnStatus(STATUS_STOPPED);
			}
			showSuccessTip(R.string.open_vpn_state_disconn);
			break;
		default:
			break;
		}
	}

	/**
	 * get VPN state
	 *
	 */
	private class GetVpnStatusSubscriber extends BaseSubscriber<JSONObject> {
		GetVpnStatusSubscriber() {
			super(true, true);
		}
		@Override
		public void onError(Throwable e) {
			super.onError(e);
			// Clearing the flag ends the poll, so a later status read only shows the state.
			vpnConnecting = false;
		}
		@Override
		public void onNext(JSONObject response) {
			if (response != null) {
				// Replies without app_data are ignored, and the flag and the view stay unchanged.
				// A missing status becomes an empty string. For example, while connecting:
				// "dailing" leads to another read; "running" gives the success tip, an analytics
				// event and a running view; "stopped" or "" gives the fail tip and sets the view
				// to that value.
				if (response.optJSONObject("app_data") != null) {
					// status 值为"dailing" (拨号中)/"stopped" (未启动)
					// /"running" (已启动)
					String status = response.optJSONObject("app_data").optString(
							"status", "");
					if (vpnConnecting) {
						if (STATUS_DAILING.equals(status)) {
							// Polls again at once with no delay, for as long as the router keeps
							// reporting dialing.
							getVpnStatus();
						} else {
							// dialing has finished
							vpnConnecting = false;
							if (STATUS_RUNNING.equals(status)) {
								showSuccessTip(R.string.operate_success);
								if (getView() != null) {
									AnalyAgent.onEvent(getView().getActivityContext(), "status_OpenVPN", "success");
								}
							} else {
								showErrorTip(R.string.operate_fail);
							}
							if (getView() != null) {
								getView().setVpnStatus(status);
							}
						}
					} else {
						// Outside a start, the status goes straight to the view, including an
						// empty string.
						if (getView() != null) {
							getView().setVpnStatus(status);
						}
					}
				}
			}
		}
	}

	/**
	 * get VPN log 
	 *
	 */
	private class GetVpnLogSubscriber extends BaseSubscriber<JSONObject> {
		GetVpnLogSubscriber() {
			super(true, true);
		}

		@Override
		public void onNext(JSONObject response) {
			// A missing log field gives an empty string, which is shown as it is.
			if (response != null && response.optJSONObject("app_data") != null) {
				String strLog = response.optJSONObject("app_data").optString("log", "");
				if (getView() != null) {
					getView().diplayLogContent(strLog);
				}
			}
		}
	}

	public void saveOpenVpnUserInfo(String userName,String pwd,String filePath){
		OpenVpnUserInfo openVpnUserInfo = new OpenVpnUserInfo();
		// Name, password and file path are saved together as one record.
		openVpnUserInfo.setVpnUserName(userName).setVpnUserPwd(pwd).setVpnFilePath(filePath);
		ClientDataManager.saveOpenVpnUserInfo(openVpnUserInfo);
	}

	public void deleteOpenVpnUserInfo(){
		// Clears the stored details by saving a newly constructed OpenVpnUserInfo in place of the
		// saved one.
		ClientDataManager.saveOpenVpnUserInfo(new OpenVpnUserInfo());
	}

	public void autoInputOpenVpnUserInfo(EditText edtName, EditText eitPwd,TextView tvVpnFilePath){
		OpenVpnUserInfo openVpnUserInfo = ClientDataManager.getOpenVpnUserInfo();
		// A null result leaves the three input fields as they are.
		if(openVpnUserInfo != null){
			edtName.setText(openVpnUserInfo.getVpnUserName());
			eitPwd.setText(openVpnUserInfo.getVpnUserPwd());
			tvVpnFilePath.setText(openVpnUserInfo.getVpnFilePath());
		}
	}

}
