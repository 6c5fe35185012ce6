/*
 * Drives the OpenVPN screen: it starts and stops the VPN on the router, reads its status and log,
 * and keeps the user's VPN credentials in local storage. A successful start sets the view to
 * "dailing" and begins checking status. While vpnConnecting is set, each "dailing" response
 * triggers another status request right away, and the first other status ends the loop with a
 * success or failure tip. initData must supply the router id before any request, because every
 * call uses it.
 */
package com.cynoto.mvp.presenter.tools;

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

public class OpenVpnConfigPresenter extends BasePresenter<OpenVpnConfigView> {
	/**
	 * These strings are compared with the status field returned by the router and passed straight
	 * to the view.
	 */
	public static final String STATUS_STOPPED = "stopped";
	public static final String STATUS_RUNNING = "running";
	public static final String STATUS_DAILING = "dailing";

	private final int ACITON_CODE_VPN_START = 1;
	private final int ACITON_CODE_VPN_STOP = 2;
	/**
	 * Set once a start request succeeds; while set, status results drive the dialing checks and
	 * result tips. A final (non-dialing) status or a status error clears it.
	 */
	private boolean vpnConnecting;// 标识是否在连接中
	/**
	 * Router id set by initData and used by every request.
	 */
	private String rid;

	public OpenVpnConfigPresenter(OpenVpnConfigView mContext) {
		super(mContext);

	}

	public void initData(String rid) {
		this.rid = rid;
	}

	/**
	 * 获取服务状态
	 */
	public void getVpnStatus() {
		UseCaseManager.getClientApiUseCase().getVpnStatus(rid,
				new DefaultMapper(), new GetVpnStatusSubscriber());
	}

	/**
	 * 获取vpn状态log
	 */
	public void getVpnLog() {
		UseCaseManager.getClientApiUseCase().getVpnLog(rid, new DefaultMapper(),
				new GetVpnLogSubscriber());
	}

	/**
	 * 开启OpenVpn
	 */
	public void startVpn(String conf, String user, String pwd) {
		// The config text is turned into bytes with the platform default charset and
		// Base64-encoded before it is sent.
		String base64Str = Base64.encode(conf.getBytes());
		UseCaseManager.getClientApiUseCase().startVpn(base64Str, user, pwd, rid,
				null, new ActionSubscriber(ACITON_CODE_VPN_START, true, true));
		if(getView() != null) {
			AnalyAgent.onEvent(getView().getActivityContext(), "status_OpenVPN", "open");
		}
	}

	/**
	 * 关闭OpenVpn
	 */
	public void stopVpn() {
		UseCaseManager.getClientApiUseCase().stopVpn(rid, null,
				new ActionSubscriber(ACITON_CODE_VPN_STOP, true, true));
		if(getView() != null) {
			AnalyAgent.onEvent(getView().getActivityContext(), "status_OpenVPN", "close");
		}

	}

	@Override
	protected void onActionFailed(int action) {
		// Only calls the base behaviour; no VPN-specific rollback is done on failure.
		super.onActionFailed(action);
	}

	@Override
	protected void onActionSuccess(int action, JSONObject object) {
		switch (action) {
		case ACITON_CODE_VPN_START:
			if (getView() != null) {
				getView().setVpnStatus(STATUS_DAILING);
			}
			vpnConnecting = true;
			// Starts the status loop; vpnConnecting is set first so that the response is handled
			// as part of the connect sequence.
			getVpnStatus();// 立即检测当前vpn状态
			showSuccessTip(R.string.open_vpn_dialing);
			break;
		case ACITON_CODE_VPN_STOP:
			if (getView() != null) {
				// The view is set to stopped directly from the action result, with no follow-up
				// status check.
				getView().setVpnStatus(STATUS_STOPPED);
			}
			showSuccessTip(R.string.open_vpn_state_disconn);
			break;

		default:
			break;
		}
	}

	private class GetVpnStatusSubscriber extends
			BaseSubscriber<JSONObject> {

		GetVpnStatusSubscriber() {
			super(true,true);
		}

		@Override
		public void onError(Throwable e) {
			super.onError(e);
			// Clears the flag so that a failed check ends the dialing loop, and later responses
			// only update the view.
			vpnConnecting = false;
		}

		@Override
		public void onNext(JSONObject object) {
			if (object != null
					&& object.optJSONObject("app_data") != null) {
				String status = object.optJSONObject("app_data").optString(
						"status", "");
				// Only while a start is pending are tips shown; otherwise the status just
				// refreshes the view. For example, "dailing", then "dailing", then "running" sends
				// two more requests and then shows the success tip.
				if (vpnConnecting) {
					if (STATUS_DAILING.equals(status)) {
						getVpnStatus();// 连接中继续检测状态
					} else {
						// 非连接中状态需要弹出提示
						vpnConnecting = false;
						if (STATUS_RUNNING.equals(status)) {
							showSuccessTip(R.string.operate_success);
							if(getView() != null) {
								AnalyAgent.onEvent(
									getView().getActivityContext(),
									"status_OpenVPN", "success");
							}
						} else {
							// Any final status other than running, including stopped or an empty
							// string, counts as a failed connection.
							showErrorTip(R.string.operate_fail);
						}
						if (getView() != null) {
							getView().setVpnStatus(status);
						}
					}
				} else {
					if (getView() != null) {
						getView().setVpnStatus(status);
					}
				}

			}
		}
	}

	private class GetVpnLogSubscriber extends BaseSubscriber<JSONObject> {

		GetVpnLogSubscriber() {
			super(true,true);
		}

		@Override
		public void onNext(JSONObject object) {
			if (object != null && object.optJSONObject("app_data") != null) {
				// A missing log field shows as an empty string.
				String log = object.optJSONObject("app_data").optString("log", "");
				if (getView() != null) {
					getView().diplayLogContent(log);
				}
			}
		}
	}

	public void saveOpenVpnUserInfo(String name, String pwd, String path) {
		OpenVpnUserInfo info = new OpenVpnUserInfo();
		// Stores the name, password and config file path together as one record.
		info.setVpnUserName(name).setVpnUserPwd(pwd).setVpnFilePath(path);
		ClientDataManager.saveOpenVpnUserInfo(info);
	}

	/**
	 * 以空的OpenVpnUserInfo对象覆盖本地缓存
	 */
	public void deleteOpenVpnUserInfo() {
		OpenVpnUserInfo info = new OpenVpnUserInfo();
		ClientDataManager.saveOpenVpnUserInfo(info);
	}

	public void autoInputOpenVpnUserInfo(EditText edtName, EditText eitPwd,
			TextView tvVpnFilePath) {
		OpenVpnUserInfo openVpnUserInfo = ClientDataManager
				.getOpenVpnUserInfo();
		// Fields are left as they are when nothing has been saved.
		if (openVpnUserInfo != null) {
			edtName.setText(openVpnUserInfo.getVpnUserName());
			eitPwd.setText(openVpnUserInfo.getVpnUserPwd());
			tvVpnFilePath.setText(openVpnUserInfo.getVpnFilePath());
		}
	}
}
