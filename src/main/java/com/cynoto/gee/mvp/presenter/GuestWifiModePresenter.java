/*
 * Reads and sets whether one router's guest network runs all day. initData fixes the router id
 * first, because both requests use it. getGuestWifiStatus and setGuestWifiMode send their requests
 * through romApi, tagged with an action code. onActionSuccess sorts the results by that code. A
 * stop timeout of 0 is reported to the view as all-day mode.
 */
package com.cynoto.gee.mvp.presenter;

import android.text.TextUtils;

import com.cynoto.domain.mapper.clientapi.v1.GuestNetworkMapper;
import com.cynoto.domain.model.manager.RouterManager;
import com.cynoto.domain.model.tools.GuestNetwork;
import com.cynoto.gee.di.scope.PerActivity;
import com.cynoto.gee.mvp.contract.GuestWifiModeContract;
import com.cynoto.gee.mvp.presenter.common.BasePresenter;

import javax.inject.Inject;

@PerActivity
public class GuestWifiModePresenter extends BasePresenter<GuestWifiModeContract.View> implements GuestWifiModeContract.Presenter {

	@Inject
	GuestWifiModePresenter() {
	}

	private String rid;
	/**
	 * The two codes must differ because onActionSuccess tells the answers apart only by this
	 * number.
	 */
	private final int ACTION_CODE_GET_GUEST_WIFI_MODE = 1;
	private final int ACTION_CODE_SET_GUEST_WIFI_MODE = 2;

	@Override
	public void initData(String rid) {
		// A null or empty id falls back to the current router, so later requests always carry an
		// id.
		this.rid = TextUtils.isEmpty(rid) ? RouterManager.getCurrentRouterId() : rid;
	}

	@Override
	public void getGuestWifiStatus() {
		addSubscription(romApi.getGuestWifiStatus(rid, new GuestNetworkMapper(rid), new TActionSubscriber<GuestNetwork>(ACTION_CODE_GET_GUEST_WIFI_MODE, true, true)));
	}

	/**
	 * 设置访客网络运行模式
	 * @param isRunningAllTime 是否全天运行
	 */
	@Override
	public void setGuestWifiMode(boolean isRunningAllTime) {
		//访客网络要全天运行，定时关闭时间为0，否则为1440
		int stopTimeOut = (isRunningAllTime) ? 0 : 1440;
		// Mode is changed by restarting the guest network with the new stop timeout, and the
		// answer arrives under code 2.
		addSubscription(romApi.startGuestWifiStatus(rid, stopTimeOut, null, new ActionSubscriber(ACTION_CODE_SET_GUEST_WIFI_MODE, true, true)));
	}

	@Override
	protected <T> void onActionSuccess(int actionCode, T response) {
		// With no view attached, answers are dropped and nothing is stored.
		if(view!=null) {
			switch (actionCode) {
				case ACTION_CODE_GET_GUEST_WIFI_MODE:
					GuestNetwork data = (GuestNetwork) response;
					if(data!=null) {
						// A timeout of 0 gives true and 1440 gives false, while a null answer
						// gives no callback.
						view.notifyGettedGuestWifiMode(data.getStopTimeout() == 0);
					}
					break;

				case ACTION_CODE_SET_GUEST_WIFI_MODE:
					view.notifySetGuestWifiModeSuccess();
					break;
			}
		}
	}
}
