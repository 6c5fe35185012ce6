/*
 * Manages the router's guest Wi-Fi: reading its status, switching it on or off, changing its name
 * and password, and showing its online device count. Status fetched by GuestStatusSubscriber is
 * stored in guestNetwork. The name and password setters read that object, and the action callbacks
 * update it and push it back to the view. While the guest network is running, a 10-second schedule
 * fetches the online count and the status. The schedule starts on resume or after a status or
 * start result, and is killed on pause, stop or destroy.
 */
package com.cynoto.mvp.presenter.v1.tools;

import android.text.TextUtils;

import com.cynoto.R;
import com.cynoto.domain.interactor.UseCaseManager;
import com.cynoto.domain.mapper.clientapi.v1.GuestNetworkMapper;
import com.cynoto.domain.model.manager.RouterManager;
import com.cynoto.domain.model.tools.GuestNetwork;
import com.cynoto.mvp.presenter.BasePresenter;
import com.cynoto.mvp.view.tools.GuestNetworkView;
import com.cynoto.navigat.LocalEvent;
import com.cynoto.support.uitl.ThreadManager;
import com.cynoto.util.AnalyAgent;

import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

/**
 * 管理来宾网络
 * 
 */
@Deprecated
public class GuestNetworkPresenter extends BasePresenter<GuestNetworkView> {

	/**
	 * Both values are sent with setGuestNetwork. stopTimeout is also divided by 60 for the success
	 * tip.
	 */
	private final int hideTimeout = 0;
	private final int stopTimeout = 1440;// 单位分 24hours*60=1440mins

	private GuestNetworkMapper guestNetworkMapper;

	/**
	 * Tags for the four action requests, handled by the switches in onActionSuccess and
	 * onActionFailed.
	 */
	private final int ACTION_NAME = 1;
	private final int ACTION_PWD = 2;
	private final int ACTION_RUN = 3;
	private final int ACTION_STOP = 4;

	private GuestNetwork guestNetwork;
	/**
	 * The requested name or password is held here and copied into guestNetwork only when the
	 * router accepts it.
	 */
	private String tmpSsid;
	private String tmpPwd;
	private ScheduledFuture scheduledFuture;
	private boolean isContinuePolling = false;
	/**
	 * Kept between polls, so a reply without app_data shows the last count again.
	 */
	private int onlineCount;

	public GuestNetworkPresenter(GuestNetworkView mContext) {
		super(mContext);
		// The mapper is built once, with the router id current at construction.
		initGuestNetworkMapper();
	}

	public GuestNetwork getGuestNetwork() {
		return guestNetwork;
	}

	private void initGuestNetworkMapper() {
		if (guestNetworkMapper == null)
			guestNetworkMapper = new GuestNetworkMapper(RouterManager.getCurrentRouterId());
	}

	/**
	 * 获取当前guest网络状态
	 */
	public void getGuestNetworkStatus() {
		String routerId = RouterManager.getCurrentRouterId();
		if (!TextUtils.isEmpty(routerId)) {
			// Silent status fetch used by polling. checkGuestNetworkStatus is the same request
			// with loading and error tips. Both send nothing when no router id is set.
			UseCaseManager.getClientApiUseCaseV1().guestNetworkStatus(routerId, guestNetworkMapper, new GuestStatusSubscriber(false, false));
		}
	}

	/**
	 * 获取当前guest网络状态并显示loading和错误提示
	 */
	public void checkGuestNetworkStatus() {
		String routerId = RouterManager.getCurrentRouterId();
		if (!TextUtils.isEmpty(routerId)) {
			UseCaseManager.getClientApiUseCaseV1().guestNetworkStatus(routerId, guestNetworkMapper, new GuestStatusSubscriber(true, true));
		}
	}

	/**
	 * 打开guest网络
	 */
	public void openGuestNetwork() {
		UseCaseManager.getClientApiUseCaseV1().setGuestNetwork(RouterManager.getCurrentRouterId(), hideTimeout, stopTimeout, null,
				new ActionSubscriber(ACTION_RUN, true, true));
		// 来宾wifi打开
		if (getView() != null)
			AnalyAgent.onEvent(getView().getActivityContext(), "guest_wifi", "open");
	}

	/**
	 * 关闭guest网络
	 */
	public void closeGuestNetwork() {
		UseCaseManager.getClientApiUseCaseV1().stopGuestNetwork(RouterManager.getCurrentRouterId(), null, new ActionSubscriber(ACTION_STOP, true, true));
		// 来宾wifi关闭
		if (getView() != null)
			AnalyAgent.onEvent(getView().getActivityContext(), "guest_wifi", "close");
	}

	/**
	 * 修改guest网络Name
	 * 
	 * @param ssid
	 */
	public void setGuestWifiName(String ssid) {
		tmpSsid = ssid;
		// guestNetwork must already be loaded. The stored password is sent back unchanged, so only
		// the name changes; setGuestWifiPassword does the reverse.
		UseCaseManager.getClientApiUseCaseV1().setGuestWifiInfo(RouterManager.getCurrentRouterId(), ssid, guestNetwork.getPassword(), null,
				new ActionSubscriber(ACTION_NAME, true, true));
	}

	/**
	 * 修改guest网络Password
	 * 
	 * @param password
	 */
	public void setGuestWifiPassword(String password) {
		tmpPwd = password;
		UseCaseManager.getClientApiUseCaseV1().setGuestWifiInfo(RouterManager.getCurrentRouterId(), guestNetwork.getSsid(), password, null,
				new ActionSubscriber(ACTION_PWD, true, true));
	}

	/**
	 * 获取连接设备数
	 */
	public void getConnDeviceOnlineCount() {
		UseCaseManager.getClientApiUseCaseV1().getConnDeviceNum(RouterManager.getCurrentRouterId(), null, new GuestOnlineCountSubscriber());
	}

	@Override
	protected void onActionFailed(int action) {
		// On failure the stored model is pushed back to the view so its controls show the last
		// known state. For run and stop, the running flag is first set to the opposite of what was
		// requested.
		if (guestNetwork == null || getView() == null)
			return;
		switch (action) {
		case ACTION_NAME:
			getView().updateGuestStatus(guestNetwork);
			break;
		case ACTION_PWD:
			getView().updateGuestStatus(guestNetwork);
			break;
		case ACTION_RUN:
			guestNetwork.setRunning(false);
			getView().updateGuestStatus(guestNetwork);
			break;
		case ACTION_STOP:
			guestNetwork.setRunning(true);
			getView().updateGuestStatus(guestNetwork);
			break;
		}
	}

	@Override
	protected void onActionSuccess(int action, JSONObject respons) {
		if (guestNetwork == null || getView() == null)
			return;
		switch (action) {
		case ACTION_NAME:
			guestNetwork.setSsid(tmpSsid);
			getView().notifySetSsidSuccess();
			break;
		case ACTION_PWD:
			guestNetwork.setPassword(tmpPwd);
			getView().notifySetPwdSuccess();
			break;
		case ACTION_RUN:
			guestNetwork.setRunning(true);
			// first start guestNetwork and start polling
			startPolling();
			if (getView() != null) {
				// With stopTimeout at 1440 minutes, the tip shows 1440 / 60 = 24 hours.
				String msgTip = String.format(getView().getActivityContext().getString(R.string.guest_net_stop_after_n_hours), stopTimeout / 60);
				showSuccessTip(msgTip);
			}
			
			LocalEvent.dispatchToolSwitchStatusChanged();
			break;
		case ACTION_STOP:
			guestNetwork.setRunning(false);
			// first stop guestNetwork and kill polling
			killPolling();
			
			LocalEvent.dispatchToolSwitchStatusChanged();
			break;
		}
		// A start success already gave its feedback as the tip above, so it skips this view
		// refresh.
		if (action != ACTION_RUN && getView() != null) {
			getView().updateGuestStatus(guestNetwork);
		}
	}

	public class GuestOnlineCountSubscriber extends BaseSubscriber<JSONObject> {
		public GuestOnlineCountSubscriber() {
			super();
		}

		@Override
		public void onError(Throwable e) {
			resolveException(e);
		}

		@Override
		public void onNext(JSONObject model) {
			if (model != null && getView() != null) {
				JSONObject appData = model.optJSONObject("app_data");
				if (appData != null) {
					int w2p4g_guest_cnt = appData.optInt("online_w2p4g_guest_cnt");
					int w5g_guest_cnt = appData.optInt("online_w5g_guest_cnt");
					// The two band counts are added, so 3 guests on 2.4 GHz and 2 on 5 GHz show as
					// 5.
					onlineCount = w2p4g_guest_cnt + w5g_guest_cnt;
				}
				getView().setOnlineCount(onlineCount);
			}
		}

	}

	public class GuestStatusSubscriber extends BaseSubscriber<GuestNetwork> {

		public GuestStatusSubscriber(boolean isShowLoadding, boolean isShowErrTip) {
			super(isShowLoadding, isShowErrTip);
		}

		@Override
		public void onError(Throwable e) {
			super.onError(e);
		}

		@Override
		public void onNext(GuestNetwork model) {
			if (model != null && getView() != null) {
				guestNetwork = model;
				getView().updateGuestStatus(model);
				// Each status result calls startPolling. This does nothing if a schedule already
				// exists or if the network is not running.
				startPolling();
			}
		}
	}

	/**
	 * polling with 10s intevals
	 */
	public void startPolling() {
		// Polling starts only for a loaded network that reports running. This check does not stop
		// a schedule that already exists.
		if (guestNetwork != null && guestNetwork.isRunning()) {
			isContinuePolling = true;
			initPolling();
		}
	}

	private void initPolling() {
		if (scheduledFuture == null) {
			scheduledFuture = ThreadManager.getScheduledThreadPool().scheduleAtFixedRate(new Runnable() {
				@Override
				public void run() {
					if (isContinuePolling) {
						getConnDeviceOnlineCount();
						getGuestNetworkStatus();// get status here
					}
				}
			}, 0, 10000, TimeUnit.MILLISECONDS);
		}
	}

	@Override
	public void onResume() {
		// Before the first status has loaded, guestNetwork is null and this does nothing.
		startPolling();// refresh when back
		super.onResume();
	}

	@Override
	public void onPause() {
		killPolling();
		super.onPause();
	}

	public void killPolling() {
		isContinuePolling = false;
		if (scheduledFuture != null) {
			scheduledFuture.cancel(true);
			scheduledFuture = null;
		}
	}

	/**
	 * 界面销毁
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		killPolling();
		guestNetwork = null;
		tmpSsid = null;
	}

}
