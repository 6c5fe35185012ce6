/*
 * Screen for viewing and editing the on/off timers of a triple-band router's WiFi, for the router
 * whose rid arrives in the fragment arguments. initPresetData gives the rid to the presenter and
 * asks it for WiFi info, and the presenter answers through notifyGettedWifiInfo, which shows
 * either one merged cell or three per-band cells. Cell callbacks forward switch toggles, start and
 * stop times, and the weekday limit to the presenter, and the time pickers refuse a start equal to
 * the stop. The limit dialog's answer comes back through onListItemSelected, which uses the band
 * saved in mDialogWifiType. The notify...Fail methods set the switch on the matching cell back.
 */
package com.cynoto.gee.mvp.view.fragment.wifi;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Bind;

import com.cynoto.R;
import com.cynoto.domain.model.router.RouterTripleBandWifiInfo;
import com.cynoto.domain.model.router.RouterWifiTimer;
import com.cynoto.domain.model.router.RouterWifiType;
import com.cynoto.gee.app.analysis.AnalysisHelper;
import com.cynoto.gee.mvp.contract.TripleBandWifiSetTimerFragContract;
import com.cynoto.gee.mvp.presenter.TripleBandWifiSetTimerFragPresenter;
import com.cynoto.gee.mvp.view.common.BaseFragment;
import com.cynoto.gee.mvp.view.widget.TimePicker;
import com.cynoto.gee.mvp.view.widget.WifiSetTimerItemCellView;
import com.cynoto.support.dialog.fragment.ListDialogFragment;
import com.cynoto.support.dialog.iface.IListDialogListener;
import com.cynoto.support.uitl.AnimationUtil;

public class TripleBandWifiSetTimerFragment extends
		BaseFragment<TripleBandWifiSetTimerFragPresenter> implements
		TripleBandWifiSetTimerFragContract.View, WifiSetTimerItemCellView.Listener,
		IListDialogListener {

	/**
	 * Bundle key shared by getCallingFragment, which writes the router id, and initArgumentsData,
	 * which reads it back.
	 */
	private static final String PARAM_RID = "PARAM_RID";

	public static TripleBandWifiSetTimerFragment getCallingFragment(String rid) {
		TripleBandWifiSetTimerFragment callingFragment = new TripleBandWifiSetTimerFragment();
		Bundle args = new Bundle();
		args.putString(PARAM_RID, rid);
		callingFragment.setArguments(args);
		return callingFragment;
	}

	@Bind(R.id.wscv_triple_band_wifi_timer_24g)
	WifiSetTimerItemCellView wscvTripleBandWifiTimer24g;
	@Bind(R.id.wscv_triple_band_wifi_timer_5g1)
	WifiSetTimerItemCellView wscvTripleBandWifiTimer5g1;
	@Bind(R.id.wscv_triple_band_wifi_timer_5g2)
	WifiSetTimerItemCellView wscvTripleBandWifiTimer5g2;
	@Bind(R.id.wscv_triple_band_wifi_timer_merged)
	WifiSetTimerItemCellView wscvTripleBandWifiTimerMerged;
	@Bind(R.id.root_layout)
	LinearLayout rootLayout;

	/**
	 * Stays null when the fragment has no arguments; it is passed to presenter.initData unchecked.
	 */
	private String rid;

	/**
	 * One picker serves both start and stop edits; it is built in initViewData, so a start or stop
	 * click before that point would find it null.
	 */
	private TimePicker timePicker;

	@Override
	protected void initInject() {
		this.getFragmentComponent().inject(this);
	}

	@Override
	protected void initArgumentsData() {
		if (getArguments() != null) {
			rid = getArguments().getString(PARAM_RID);
		}
	}

	@Override
	protected int loadViewLayout() {
		return R.layout.fragment_triple_band_wifi_set_timer;
	}

	@Override
	protected void initViewData() {
		AnimationUtil.addContentAnim(rootLayout);

		timePicker = new TimePicker(getActivity(), null,
				TimePicker.Data2MultipleEnum.DATA2_MULTIPLE_DEFULT);
	}

	@Override
	protected void initListener() {
		// Tagging each cell with its band lets all four cells share this fragment as listener and
		// still report which band was touched.
		wscvTripleBandWifiTimer24g.setTypeAndListener(
				RouterWifiType.TRIPLE_BAND_WIFI_24G, this);
		wscvTripleBandWifiTimer5g1.setTypeAndListener(
				RouterWifiType.TRIPLE_BAND_WIFI_5G1, this);
		wscvTripleBandWifiTimer5g2.setTypeAndListener(
				RouterWifiType.TRIPLE_BAND_WIFI_5G2, this);
		wscvTripleBandWifiTimerMerged.setTypeAndListener(
				RouterWifiType.TRIPLE_BAND_WIFI_MERGED, this);
	}

	@Override
	protected void initPresetData() {
		// initData runs first so that the following info request is made for this router.
		presenter.initData(rid);
		presenter.getWifiInfo();
	}

	@Override
	public void notifyGettedWifiInfo(RouterTripleBandWifiInfo info) {
		// A null info leaves every cell as it was.
		if (info != null) {
			if (info.isMerged()) {
				// 合并
				wscvTripleBandWifiTimer24g.setVisibility(View.GONE);
				wscvTripleBandWifiTimer5g1.setVisibility(View.GONE);
				wscvTripleBandWifiTimer5g2.setVisibility(View.GONE);
				wscvTripleBandWifiTimerMerged.setVisibility(View.VISIBLE);
				// The merged cell is filled from the 2.4G entry; the two 5G entries are not shown
				// in this mode.
				wscvTripleBandWifiTimerMerged.refreshData(info.getWifiInfo24g());
			} else {
				wscvTripleBandWifiTimer24g.setVisibility(View.VISIBLE);
				wscvTripleBandWifiTimer5g1.setVisibility(View.VISIBLE);
				wscvTripleBandWifiTimer5g2.setVisibility(View.VISIBLE);
				wscvTripleBandWifiTimerMerged.setVisibility(View.GONE);
				wscvTripleBandWifiTimer24g.refreshData(info.getWifiInfo24g());
				wscvTripleBandWifiTimer5g1.refreshData(info.getWifiInfo5g1());
				wscvTripleBandWifiTimer5g2.refreshData(info.getWifiInfo5g2());
			}
		}

	}

	/**
	 * Remembers which band the open limit dialog belongs to, because the dialog result carries
	 * only a request code. Opening another dialog overwrites it.
	 */
	private RouterWifiType mDialogWifiType;

	@Override
	public void showWifiTimerSetLimitDialog(RouterWifiType wifiType) {
		if (wifiType != null) {
			mDialogWifiType = wifiType;
			// 选项（0 全天候开启 ， 1 仅周一至周五开启）
			final RouterWifiTimer sourceTimer = presenter
					.getSourceWifiTimer(wifiType);
			// With no timer from the presenter for this band, no dialog opens.
			if (sourceTimer != null) {
				int selectedIndex = 0;
				// For example, a timer that runs on weekdays only preselects the second item, and
				// any other timer preselects the first.
				if (sourceTimer.isRunning4OnlyWeekday()) {
					selectedIndex = 1;
				}

				String[] items = new String[] {
						getResources().getString(R.string.wifi_timer_always_work),
						getResources().getString(R.string.wifi_timer_weekly_work) };
				// 单选模式
				ListDialogFragment
						.createBuilder(getActivity())
						.setTargetFragment(this, DIALOG_REQUEST_CODE_SET_TIMER_LIMIT)
						.setTitle(R.string.wifi_timer_set_work_time)
						.setPositiveButtonText(R.string.confirm)
						.setNegativeButtonText(R.string.cancel).setItems(items)
						.setSelectedItem(selectedIndex)
						.setChoiceMode(1)
						.showAllowingStateLoss();
			}
		}
	}

	@Override
	public void onWifiTimerStateSwitchCheckedChanged(RouterWifiType wifiType,
			boolean isChecked) {
		presenter.setWifiTimerState(wifiType, isChecked);

	}

	@Override
	public void onWifiTimerStartClick(final RouterWifiType wifiType) {
		final RouterWifiTimer sourceTimer = presenter
				.getSourceWifiTimer(wifiType);
		// The picker opens at the current start time, and nothing opens if the presenter has no
		// timer for the band.
		if (sourceTimer != null) {
			timePicker.show(sourceTimer.getStartHour(),
					sourceTimer.getStartMin(),
					new TimePicker.TimePickerHourMinuteListener() {
						@Override
						public void onComfirmTime(int hour, int min) {
							// For example, with a stop time of 08:00, choosing 08:00 as start
							// shows an error and sends nothing, while 08:01 is committed.
							if (hour == sourceTimer.getStopHour()
									&& min == sourceTimer.getStopMin()) {
								showErrorMsg(R.string.wifi_timer_disallow_open_close_same);
							} else {
								onCommitWifiTimerSetStartTime(wifiType, hour,
										min);
							}
						}
					});
		}
	}

	@Override
	public void onWifiTimerStopClick(final RouterWifiType wifiType) {
		final RouterWifiTimer sourceTimer = presenter
				.getSourceWifiTimer(wifiType);
		if (sourceTimer != null) {
			timePicker.show(sourceTimer.getStopHour(),
					sourceTimer.getStopMin(),
					new TimePicker.TimePickerHourMinuteListener() {
						@Override
						public void onComfirmTime(int hour, int min) {
							// Same rule from the other side: a stop time equal to the current
							// start time is refused.
							if (hour == sourceTimer.getStartHour()
									&& min == sourceTimer.getStartMin()) {
								showErrorMsg(R.string.wifi_timer_disallow_open_close_same);
							} else {
								onCommitWifiTimerSetStopTime(wifiType, hour, min);
							}
						}
					});
		}
	}

	@Override
	public void onWifiTimerLimitClick(RouterWifiType wifiType) {
		showWifiTimerSetLimitDialog(wifiType);
	}

	@Override
	public void onCommitWifiTimerSetStartTime(RouterWifiType wifiType,
			int startHour, int startMin) {
		// The presenter is updated first, and an analytics event follows only for the four
		// triple-band types, labelled "open" for a start-time change.
		presenter.setWifiTimerStartTime(wifiType, startHour, startMin);
		if (wifiType != null) {
			String event = null;
			switch (wifiType) {
			case TRIPLE_BAND_WIFI_24G:
				event = "event_wifi_timer_triple_24_switch";
				break;
			case TRIPLE_BAND_WIFI_5G1:
				event = "event_wifi_timer_triple_51_switch";
				break;
			case TRIPLE_BAND_WIFI_5G2:
				event = "event_wifi_timer_triple_52_switch";
				break;
			case TRIPLE_BAND_WIFI_MERGED:
				event = "event_wifi_timer_triple_merged_switch";
				break;

			default:
				break;
			}
			// Any other type leaves event null, so no event is sent.
			if (!TextUtils.isEmpty(event)) {
				AnalysisHelper.onEvent(event, "open");
			}
		}
	}

	@Override
	public void onCommitWifiTimerSetStopTime(RouterWifiType wifiType,
			int stopHour, int stopMin) {
		// Mirrors the start-time commit, but the event label is "close".
		presenter.setWifiTimerStopTime(wifiType, stopHour, stopMin);
		if (wifiType != null) {
			String event = null;
			switch (wifiType) {
			case TRIPLE_BAND_WIFI_24G:
				event = "event_wifi_timer_triple_24_switch";
				break;
			case TRIPLE_BAND_WIFI_5G1:
				event = "event_wifi_timer_triple_51_switch";
				break;
			case TRIPLE_BAND_WIFI_5G2:
				event = "event_wifi_timer_triple_52_switch";
				break;
			case TRIPLE_BAND_WIFI_MERGED:
				event = "event_wifi_timer_triple_merged_switch";
				break;

			default:
				break;
			}
			if (!TextUtils.isEmpty(event)) {
				AnalysisHelper.onEvent(event, "close");
			}
		}
	}

	@Override
	public void notifyStartWifiTimerFail(RouterWifiType wifiType) {
		// After a failed start the affected cell's WiFi state is set to false; other types and
		// null are ignored.
		if (wifiType != null) {
			switch (wifiType) {
			case TRIPLE_BAND_WIFI_24G:
				wscvTripleBandWifiTimer24g.setWifiState(false);
				break;
			case TRIPLE_BAND_WIFI_5G1:
				wscvTripleBandWifiTimer5g1.setWifiState(false);
				break;
			case TRIPLE_BAND_WIFI_5G2:
				wscvTripleBandWifiTimer5g2.setWifiState(false);
				break;
			case TRIPLE_BAND_WIFI_MERGED:
				wscvTripleBandWifiTimerMerged.setWifiState(false);
				break;

			default:
				break;
			}

		}
	}

	@Override
	public void notifyStopWifiTimerFail(RouterWifiType wifiType) {
		// After a failed stop the affected cell's WiFi state is set back to true.
		if (wifiType != null) {
			switch (wifiType) {
			case TRIPLE_BAND_WIFI_24G:
				wscvTripleBandWifiTimer24g.setWifiState(true);
				break;
			case TRIPLE_BAND_WIFI_5G1:
				wscvTripleBandWifiTimer5g1.setWifiState(true);
				break;
			case TRIPLE_BAND_WIFI_5G2:
				wscvTripleBandWifiTimer5g2.setWifiState(true);
				break;
			case TRIPLE_BAND_WIFI_MERGED:
				wscvTripleBandWifiTimerMerged.setWifiState(true);
				break;

			default:
				break;
			}
		}

	}

	@Override
	public void onListItemSelected(CharSequence value, int number,
			int requestCode) {
		// Only the limit dialog's request code is handled; results for other codes are dropped.
		switch (requestCode) {
		case DIALOG_REQUEST_CODE_SET_TIMER_LIMIT:
			// 选中 1 表示仅周一至周五开启
			presenter.setWifiTimerLimitState(mDialogWifiType, number == 1);
			break;
		}

	}

	/**
	 * Request code that links the limit dialog to its result in onListItemSelected.
	 */
	private final int DIALOG_REQUEST_CODE_SET_TIMER_LIMIT = 1;

}
