/*
 * Edits one WiFi sleep schedule and saves each change to the router at once. wifiSleepOrigin holds
 * the last confirmed state and wifiSleepTmp a working clone that every edit method changes before
 * sending. Each send queues its action code and a snapshot in two parallel FIFO queues, so
 * responses, taken in send order, copy only that action's fields into the origin on success or
 * roll the working copy back from the origin on failure. setOriginSleepTime must be called before
 * any edit.
 */
package com.cynoto.mvp.presenter.tools;

import com.cynoto.domain.interactor.UseCaseManager;
import com.cynoto.domain.model.manager.RouterManager;
import com.cynoto.domain.model.tools.WifiSleep;
import com.cynoto.mvp.presenter.BasePresenter;
import com.cynoto.mvp.view.tools.WifiTimerSettingView;
import com.cynoto.navigat.LocalEvent;

import org.json.JSONObject;

import java.util.LinkedList;

/**
 * 定时器设置Presenter
 */
public class WifiTimerSettingPresenter extends BasePresenter<WifiTimerSettingView> {

	/**
	 * Working copy that edits change; always sent to the router, and partly rolled back on
	 * failure.
	 */
	WifiSleep wifiSleepTmp;
	/**
	 * The object passed to setOriginSleepTime itself, not a copy, so successes here change it
	 * wherever the caller also holds it.
	 */
	private WifiSleep wifiSleepOrigin;
	/**
	 * Action codes tell the response handlers which fields an edit touched; CLOSE and OPEN share
	 * one branch.
	 */
	private final int ACTION_CLOSE=1;
	private final int ACTION_OPEN=2;
	private final int ACTION_DOWN_TIME=3;
	private final int ACTION_UP_TIME=4;
	private final int ACTION_WORK_TYPE=5;
	
	/**
	 * The latest edit. Each sent request also queues its edit and the copy it sent, so every
	 * result is applied to its own edit's fields.
	 */
	private int operatAction;
	/**
	 * Parallel queues: entry n of each belongs to the nth outstanding request and both are always
	 * added and removed together.
	 */
	private final LinkedList<Integer> pendingActions = new LinkedList<Integer>();
	private final LinkedList<WifiSleep> pendingSleeps = new LinkedList<WifiSleep>();
	public WifiTimerSettingPresenter(WifiTimerSettingView mContext) {
		super(mContext);
	}

	public void setOriginSleepTime(WifiSleep wifiSleep) {
		try {
			wifiSleepOrigin = wifiSleep;
			// If clone throws, wifiSleepTmp keeps its earlier value, which is null before the
			// first successful call.
			wifiSleepTmp = wifiSleep.clone();
		} catch (CloneNotSupportedException e) {
			e.printStackTrace();
		}
		if (getView() != null) {
			getView().updateView(wifiSleep);
		}
	}
	
	/**
	 * Each edit records its action, changes only its own fields in wifiSleepTmp and sends at once.
	 */
	public void closeSleepTime(){
		operatAction=ACTION_CLOSE;
		wifiSleepTmp.setEnable(false);
		setWifiSleepTmp(wifiSleepTmp);
	}
	public void openSleepTime(){
		operatAction=ACTION_OPEN;
		wifiSleepTmp.setEnable(true);
		setWifiSleepTmp(wifiSleepTmp);
	}
	public void setDownTime(int hour, int minute){
		operatAction=ACTION_DOWN_TIME;
		wifiSleepTmp.setDownHour(hour);
		wifiSleepTmp.setDownMinute(minute);
		setWifiSleepTmp(wifiSleepTmp);
	}
	public void setUpTime(int hour, int minute){
		operatAction=ACTION_UP_TIME;
		wifiSleepTmp.setUpHour(hour);
		wifiSleepTmp.setUpMinute(minute);
		setWifiSleepTmp(wifiSleepTmp);
	}
	public void setWorkType(boolean onlyWeekly){
		operatAction = ACTION_WORK_TYPE;
		wifiSleepTmp.setOnlyWeekDay(onlyWeekly);
		setWifiSleepTmp(wifiSleepTmp);
	}
	
	/**
	 * The parameter shadows the field; every caller passes the field itself.
	 */
	private void setWifiSleepTmp(WifiSleep wifiSleepTmp){
		WifiSleep sent = wifiSleepTmp;
		try {
			// The snapshot keeps later edits from changing what this request's result applies; if
			// cloning fails the live object is queued instead.
			sent = wifiSleepTmp.clone();
		} catch (CloneNotSupportedException e) {
			e.printStackTrace();
		}
		// Example: setDownTime(23, 0) then setUpTime(7, 0) before any reply queues [DOWN, UP]; the
		// first success copies 23:00 into the origin, the second 7:00.
		pendingActions.addLast(operatAction);
		pendingSleeps.addLast(sent);
		UseCaseManager.getClientApiUseCase().setWifiSleepTime(RouterManager.getCurrentRouterId(), wifiSleepTmp, null, new ActionSubscriber(true, true));
	}

	/**
	 * Assumes replies arrive in send order; with empty queues it falls back to the latest action
	 * and the live working copy.
	 */
	@Override
	protected void onActionSuccess(int action, JSONObject respons) {
		int doneAction = pendingActions.isEmpty() ? operatAction : pendingActions.removeFirst();
		WifiSleep sent = pendingSleeps.isEmpty() ? wifiSleepTmp : pendingSleeps.removeFirst();
		// When no origin is set the queue entries are still consumed but nothing is applied or
		// dispatched.
		if(wifiSleepOrigin!=null){
		switch (doneAction) {
		case ACTION_CLOSE:
		case ACTION_OPEN:
			wifiSleepOrigin.setEnable(sent.isEnable());
			LocalEvent.dispatchToolSwitchStatusChanged();
			break;
		case ACTION_DOWN_TIME:
			wifiSleepOrigin.setDownHour(sent.getDownHour());
			wifiSleepOrigin.setDownMinute(sent.getDownMinute());
			break;
		case ACTION_UP_TIME:
			wifiSleepOrigin.setUpHour(sent.getUpHour());
			wifiSleepOrigin.setUpMinute(sent.getUpMinute());
			break;
		case ACTION_WORK_TYPE:
			wifiSleepOrigin.setOnlyWeekDay(sent.isOnlyWeekDay());
			break;
		default:
			break;
		}
		// Sent after every applied success, the same event merge and unMerge in
		// WiFiSettingPresenter raise.
		LocalEvent.dispatchWiFiSleepTimeChanged();
		}
	}
	
	/**
	 * Rolls back only the fields of the failed action, so other in-flight edits in the working
	 * copy survive, then redraws from the confirmed origin.
	 */
	@Override
	protected void onActionFailed(int action) {
		// The snapshot is dropped unused, since rollback reads from the origin.
		int failedAction = pendingActions.isEmpty() ? operatAction : pendingActions.removeFirst();
		if (!pendingSleeps.isEmpty()) {
			pendingSleeps.removeFirst();
		}
		if(wifiSleepOrigin!=null){
		switch (failedAction) {
		case ACTION_CLOSE:
		case ACTION_OPEN:
			wifiSleepTmp.setEnable(wifiSleepOrigin.isEnable());
			LocalEvent.dispatchToolSwitchStatusChanged();
			break;
		case ACTION_DOWN_TIME:
			wifiSleepTmp.setDownHour(wifiSleepOrigin.getDownHour());
			wifiSleepTmp.setDownMinute(wifiSleepOrigin.getDownMinute());
			break;
		case ACTION_UP_TIME:
			wifiSleepTmp.setUpHour(wifiSleepOrigin.getUpHour());
			wifiSleepTmp.setUpMinute(wifiSleepOrigin.getUpMinute());
			break;
		case ACTION_WORK_TYPE:
			wifiSleepTmp.setOnlyWeekDay(wifiSleepOrigin.isOnlyWeekDay());
			break;
		default:
			break;
		}
		if(getView()!=null){
		getView().updateView(wifiSleepOrigin);
		}
		}
	}
}
