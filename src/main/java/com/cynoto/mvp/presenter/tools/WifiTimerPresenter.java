/*
 * Shows the router's WiFi sleep schedules and reloads them when another screen changes them. The
 * constructor subscribes to the "sleep_time_changed" local event, which only sets a flag; the next
 * onResume clears the flag and refetches the schedule from the router with a loading indicator. A
 * cached copy can also be loaded through ClientDataManager without loading or error tips.
 */
package com.cynoto.mvp.presenter.tools;

import android.content.Intent;

import com.cynoto.domain.interactor.UseCaseManager;
import com.cynoto.domain.mapper.clientapi.WifiSleepMapper;
import com.cynoto.domain.model.manager.ClientDataManager;
import com.cynoto.domain.model.manager.RouterManager;
import com.cynoto.domain.model.tools.WifiSleep;
import com.cynoto.mvp.presenter.BasePresenter;
import com.cynoto.mvp.view.tools.WifiTimerView;

import java.util.List;

import rx.Subscription;

/**
 * WiFi定时器管理Presenter
 */
public class WifiTimerPresenter extends BasePresenter<WifiTimerView> {

	private WifiSleepMapper wifiSleepMapper;
	/**
	 * Set by the event handler or by callers, consumed and reset in onResume so one change causes
	 * one reload.
	 */
	private boolean wifiSleepStatusChanged;
	public WifiTimerPresenter(WifiTimerView mContext) {
		super(mContext);
		initWifiSleepMapper();
	     // Registration must happen here for onDispatchLocalEvent to receive the action checked
	     // below.
	     putEventToHub("sleep_time_changed");
	}
	@Override
	protected void onDispatchLocalEvent(Intent i) {
		if ("sleep_time_changed".equals(i.getAction())) {
			wifiSleepStatusChanged = true;
		}
	}
	
	public void setWifiSleepStatusChanged(boolean sleepStatusChanged){
		this.wifiSleepStatusChanged = sleepStatusChanged;
	}
	private void initWifiSleepMapper() {
		wifiSleepMapper = new WifiSleepMapper(RouterManager.getCurrentRouterId());
	}

	/**
	 * This load is not added to the presenter's subscriptions, unlike getRouterWifiSleepStatus.
	 */
	public void getRouterWifiSleepByCache() {
		ClientDataManager.loadWiFiSleepTime(new WifiSleepSubscriber(false, false));
	}

	/**
	 * Uses the mapper built in the constructor with the router id current at that time, not the id
	 * read on this line.
	 */
	public void getRouterWifiSleepStatus(boolean showLoading) {
		String rid = RouterManager.getCurrentRouterId();
		Subscription subscription = UseCaseManager.getClientApiUseCase().getRouterStatus(rid, wifiSleepMapper,
				new WifiSleepSubscriber(showLoading, true));
		addSubscription(subscription);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		wifiSleepMapper = null;
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Cleared before the request so an event arriving during the reload schedules another one.
		if(wifiSleepStatusChanged){
			wifiSleepStatusChanged = false;
			getRouterWifiSleepStatus(true);
		}
		
	}
	public class WifiSleepSubscriber extends BaseSubscriber<List<WifiSleep>> {

		public WifiSleepSubscriber(boolean showProgressLoading, boolean showAPINetErrorTip) {
			super(showProgressLoading, showAPINetErrorTip);
		}

		@Override
		public void onError(Throwable e) {
			super.onError(e);
		}

		@Override
		public void onNext(List<WifiSleep> model) {
			// A null list is ignored and the view keeps its previous schedules.
			if (model == null) {
				return;
			}
			if (getView() != null) {
				getView().updateView(model);
			}
		}
	}
}
