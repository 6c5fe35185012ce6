/*
 * Lets the user set up the Wi-Fi on/off timer for a single-band router, identified by rid. The rid
 * comes from the fragment arguments and is handed to the presenter before it is asked for the
 * Wi-Fi info. That info returns through notifyGettedWifiInfo and refreshes the one timer cell.
 * Clicks on the cell open a shared time picker or a list dialog, and confirmed choices go to the
 * presenter. Failure callbacks from the presenter flip the cell's switch back. mDialogWifiType
 * carries the band from opening the limit dialog to handling its result.
 */
package com.cynoto.gee.mvp.view.fragment.wifi;

import android.os.Bundle;
import android.widget.LinearLayout;

import butterknife.Bind;

import com.cynoto.R;
import com.cynoto.domain.model.router.RouterSingleBandWifiInfo;
import com.cynoto.domain.model.router.RouterWifiTimer;
import com.cynoto.domain.model.router.RouterWifiType;
import com.cynoto.gee.app.analysis.AnalysisHelper;
import com.cynoto.gee.mvp.contract.SingleBandWifiSetTimerFragContract;
import com.cynoto.gee.mvp.presenter.SingleBandWifiSetTimerFragPresenter;
import com.cynoto.gee.mvp.view.common.BaseFragment;
import com.cynoto.gee.mvp.view.widget.TimePicker;
import com.cynoto.gee.mvp.view.widget.WifiSetTimerItemCellView;
import com.cynoto.support.dialog.fragment.ListDialogFragment;
import com.cynoto.support.dialog.iface.IListDialogListener;
import com.cynoto.support.uitl.AnimationUtil;

public class SingleBandWifiSetTimerFragment extends BaseFragment<SingleBandWifiSetTimerFragPresenter> 
											implements SingleBandWifiSetTimerFragContract.View, 
												WifiSetTimerItemCellView.Listener,
												IListDialogListener{

	@Bind(R.id.wscv_single_band_wifi_timer_24g)
	WifiSetTimerItemCellView	wscvSingleBandWifiTimer24g;
	@Bind(R.id.root_layout)
	LinearLayout 				rootLayout;
	
	private TimePicker 			timePicker;
	/**
	 * Tags the limit dialog so onListItemSelected can tell its result apart from other list
	 * dialogs.
	 */
	private final int 			DIALOG_REQUEST_CODE_SET_TIMER_LIMIT 	= 1;
	private static final String PARAM_RID 								= "PARAM_RID";
	private String 				rid;
	/**
	 * The dialog result carries only an index and a request code, so the band it applies to is
	 * kept here.
	 */
	private RouterWifiType 		mDialogWifiType;

	/**
	 * Puts rid in the arguments Bundle rather than a field, so initArgumentsData can read it back
	 * when the fragment is set up.
	 */
	public static SingleBandWifiSetTimerFragment getCallingFragment(String rid) {
		SingleBandWifiSetTimerFragment fragment = new SingleBandWifiSetTimerFragment();
		Bundle args = new Bundle();
		args.putString(PARAM_RID, rid);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	protected void initInject() {
		getFragmentComponent().inject(SingleBandWifiSetTimerFragment.this);
	}

	@Override
	protected void initArgumentsData() {
		// Without arguments rid stays null, and that null is what initPresetData passes to the
		// presenter.
		if(getArguments() != null){
			rid = getArguments().getString(PARAM_RID);
		}
	}

	@Override
	protected int loadViewLayout() {
		return R.layout.fragment_single_band_wifi_set_timer;
	}

	@Override
	protected void initViewData() {
		AnimationUtil.addContentAnim(rootLayout);
		// One picker instance serves both the start and the stop time; each show call supplies its
		// own listener.
		timePicker = new TimePicker(getActivity() , null , TimePicker.Data2MultipleEnum.DATA2_MULTIPLE_DEFULT) ;
	}
	
	@Override
	protected void initListener() {
		wscvSingleBandWifiTimer24g.setTypeAndListener(RouterWifiType.SINGLE_BAND_WIFI_24G, this);
	}

	@Override
	protected void initPresetData() {
		presenter.initData(rid);
		presenter.getWifiInfo();
	}

	@Override
	public void notifyGettedWifiInfo(RouterSingleBandWifiInfo wifiInfo) {
		// A null result is ignored, so the cell keeps its previous contents.
		if(wifiInfo != null){
			wscvSingleBandWifiTimer24g.refreshData(wifiInfo.getWifiInfo24g());
		}
	}

	@Override
	public void showWifiTimerSetLimitDialog(RouterWifiType wifiType) {
		if(wifiType == null){
			return;
		}
		// Stored before the timer check, so it changes even when no dialog ends up shown.
		mDialogWifiType = wifiType;
		RouterWifiTimer wifiTimer = presenter.getSourceWifiTimer(wifiType);
		if(wifiTimer == null){
			return;
		}
		String[] items = new String[] { 
				getResources().getString(R.string.wifi_timer_always_work),
				getResources().getString(R.string.wifi_timer_weekly_work)
				};
		// Index 1 is the weekly item and 0 the always item, so a weekday-only timer opens with the
		// weekly option preselected.
		int selectedIndex = wifiTimer.isRunning4OnlyWeekday() ? 1 : 0;
		ListDialogFragment.createBuilder(getActivity())
			.setTargetFragment(SingleBandWifiSetTimerFragment.this, DIALOG_REQUEST_CODE_SET_TIMER_LIMIT)
			.setTitle(R.string.wifi_timer_set_work_time)
			.setPositiveButtonText(R.string.confirm)
			.setNegativeButtonText(R.string.cancel)
			.setItems(items)
			.setSelectedItem(selectedIndex)
			.setChoiceMode(1)
			.showAllowingStateLoss();
	}
	
	@Override
	public void onWifiTimerStateSwitchCheckedChanged(RouterWifiType wifiType, boolean isChecked) {
		presenter.setWifiTimerState(wifiType, isChecked);
	}
	
	@Override
	public void onWifiTimerStartClick(final RouterWifiType wifiType) {
		final RouterWifiTimer wifiTimer = presenter.getSourceWifiTimer(wifiType);
		if(wifiTimer == null){
			return;
		}
		// The timer captured here is the one compared in the callback, so the check uses the
		// values from when the picker opened.
		timePicker.show(wifiTimer.getStartHour(), wifiTimer.getStartMin(), new TimePicker.TimePickerHourMinuteListener() {
			@Override
			public void onComfirmTime(int hourOfDay, int minute) {
				// Start and stop may not be equal; for example, with stop at 7:30, picking 7:30
				// shows an error and commits nothing.
				if(hourOfDay == wifiTimer.getStopHour() && minute == wifiTimer.getStopMin()){
					showErrorMsg(R.string.wifi_timer_disallow_open_close_same);
					return;
				}
				SingleBandWifiSetTimerFragment.this.onCommitWifiTimerSetStartTime(wifiType, hourOfDay, minute);
			}
		});
	}
	
	@Override
	public void onWifiTimerStopClick(final RouterWifiType wifiType) {
		final RouterWifiTimer wifiTimer = presenter.getSourceWifiTimer(wifiType);
		if(wifiTimer == null){
			return;
		}
		timePicker.show(wifiTimer.getStopHour(), wifiTimer.getStopMin(), new TimePicker.TimePickerHourMinuteListener() {
			@Override
			public void onComfirmTime(int hourOfDay, int minute) {
				// Mirrors the start check: a stop time equal to the current start time is rejected
				// before any commit.
				if(hourOfDay == wifiTimer.getStartHour() && minute == wifiTimer.getStartMin()){
					showErrorMsg(R.string.wifi_timer_disallow_open_close_same);
					return;
				}
				SingleBandWifiSetTimerFragment.this.onCommitWifiTimerSetStopTime(wifiType, hourOfDay, minute);
			}
		});
	}
	
	@Override
	public void onWifiTimerLimitClick(RouterWifiType wifiType) {
		showWifiTimerSetLimitDialog(wifiType);
	}
	
	@Override
	public void onCommitWifiTimerSetStartTime(RouterWifiType wifiType, int startHour, int startMin) {
		// Records an "open" analytics event after the start time is handed to the presenter.
		presenter.setWifiTimerStartTime(wifiType, startHour, startMin);
		//事件统计
		AnalysisHelper.onEvent("event_wifi_timer_single_24_switch", "open");
	}

	@Override
	public void onCommitWifiTimerSetStopTime(RouterWifiType wifiType, int stopHour, int stopMin) {
		presenter.setWifiTimerStopTime(wifiType, stopHour, stopMin);
		//事件统计
		AnalysisHelper.onEvent("event_wifi_timer_single_24_switch", "close");
	}

	@Override
	public void notifyStartWifiTimerFail(RouterWifiType wifiType) {
		// Starting failed, so the switch is turned back off to match the router.
		wscvSingleBandWifiTimer24g.setWifiState(false);
	}

	@Override
	public void notifyStopWifiTimerFail(RouterWifiType wifiType) {
		// Stopping failed, so the switch is turned back on.
		wscvSingleBandWifiTimer24g.setWifiState(true);
	}

	@Override
	public void onListItemSelected(CharSequence value, int number, int requestCode) {
		switch (requestCode) {
		case DIALOG_REQUEST_CODE_SET_TIMER_LIMIT:
			// number is the chosen index, so the weekly item (1) enables the limit and the always
			// item (0) disables it, for the band saved when the dialog opened.
			presenter.setWifiTimerLimitState(mDialogWifiType, number == 1);
			break;
		}
	}
}
