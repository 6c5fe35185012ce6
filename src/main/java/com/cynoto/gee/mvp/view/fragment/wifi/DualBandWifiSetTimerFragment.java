/*
 * Shows the Wi-Fi on/off timer settings for a dual-band router as three cells: 2.4G, 5G, and
 * merged, where only the merged cell is shown in merged mode. Each cell reports taps back to this
 * fragment with its RouterWifiType. The fragment reads the current timer for that type from the
 * presenter, opens a time picker or a list dialog, and sends the chosen values back to the
 * presenter. The router id arrives through the fragment arguments and is passed to the presenter
 * before any data is fetched. The fragment field mDialogWifiType carries the band from the moment
 * the dialog opens until its result returns.
 */
package com.cynoto.gee.mvp.view.fragment.wifi;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Bind;

import com.cynoto.R;
import com.cynoto.domain.model.router.RouterDualBandWifiInfo;
import com.cynoto.domain.model.router.RouterWifiTimer;
import com.cynoto.domain.model.router.RouterWifiType;
import com.cynoto.gee.app.analysis.AnalysisHelper;
import com.cynoto.gee.mvp.contract.DualBandWifiSetTimerFragContract;
import com.cynoto.gee.mvp.presenter.DualBandWifiSetTimerFragPresenter;
import com.cynoto.gee.mvp.view.common.BaseFragment;
import com.cynoto.gee.mvp.view.widget.TimePicker;
import com.cynoto.gee.mvp.view.widget.WifiSetTimerItemCellView;
import com.cynoto.support.dialog.fragment.ListDialogFragment;
import com.cynoto.support.dialog.iface.IListDialogListener;
import com.cynoto.support.uitl.AnimationUtil;

public class DualBandWifiSetTimerFragment extends BaseFragment<DualBandWifiSetTimerFragPresenter> implements DualBandWifiSetTimerFragContract.View, WifiSetTimerItemCellView.Listener, IListDialogListener {
    private final static String PARAM_RID = "PARAM_RID";

    /**
     * Passed to setTargetFragment so that onListItemSelected can recognise the result of the
     * work-time dialog.
     */
    private final int DIALOG_REQUEST_CODE_SET_TIMER_LIMIT = 1;

    @Bind(R.id.wscv_dual_band_wifi_timer_24g)
    WifiSetTimerItemCellView wscvDualBandWifiTimer24g;

    @Bind(R.id.wscv_dual_band_wifi_timer_5g)
    WifiSetTimerItemCellView wscvDualBandWifiTimer5g;

    @Bind(R.id.wscv_dual_band_wifi_timer_merged)
    WifiSetTimerItemCellView wscvDualBandWifiTimerMerged;

    @Bind(R.id.root_layout)
    LinearLayout rootLayout;

    private String rid;

    /**
     * The list dialog reports only the request code and the chosen index, not the band, so the
     * band is kept here between showWifiTimerSetLimitDialog and onListItemSelected.
     */
    private RouterWifiType mDialogWifiType;

    /**
     * Created in initViewData and shared by the start-time and stop-time clicks, so it is null
     * until the views are set up.
     */
    private TimePicker timePicker;

    /**
     * The rid goes into the arguments Bundle rather than a field, so Android keeps it when it
     * re-creates the fragment; initArgumentsData reads it back.
     */
    public static DualBandWifiSetTimerFragment getCallingFragment (String rid) {
        DualBandWifiSetTimerFragment fragment = new DualBandWifiSetTimerFragment();
        Bundle bundle = new Bundle();
        bundle.putString(PARAM_RID, rid);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initInject() {
        getFragmentComponent().inject(this);
    }

    @Override
    protected void initArgumentsData() {
        // A fragment built without the factory has no arguments, and rid then stays null.
        if (getArguments() != null) {
            rid = getArguments().getString(PARAM_RID);
        }
    }

    @Override
    protected int loadViewLayout() {
        return R.layout.fragment_dual_band_wifi_set_timer;
    }

    @Override
    protected void initViewData() {
        AnimationUtil.addContentAnim(rootLayout);

        timePicker = new TimePicker(getActivity(), null,TimePicker.Data2MultipleEnum.DATA2_MULTIPLE_DEFULT);
    }

    @Override
    protected void initListener() {
        wscvDualBandWifiTimer24g.setTypeAndListener(RouterWifiType.DUAL_BAND_WIFI_24G, this);
        wscvDualBandWifiTimer5g.setTypeAndListener(RouterWifiType.DUAL_BAND_WIFI_5G, this);
        wscvDualBandWifiTimerMerged.setTypeAndListener(RouterWifiType.DUAL_BAND_WIFI_MERGED, this);
    }

    @Override
    protected void initPresetData() {
        // The rid is handed to the presenter first, then the Wi-Fi info request is made.
        presenter.initData(rid);
        presenter.getWifiInfo();
    }

    @Override
    public void notifyGettedWifiInfo(RouterDualBandWifiInfo wifiInfo) {
        // Null info is ignored and the cells keep whatever they showed before.
        if (wifiInfo != null) {
            if (wifiInfo.isMerged()) {
                // 合并模式
                wscvDualBandWifiTimer24g.setVisibility(View.GONE);
                wscvDualBandWifiTimer5g.setVisibility(View.GONE);
                wscvDualBandWifiTimerMerged.setVisibility(View.VISIBLE);
                // In merged mode only the 2.4G part of the info is used, and it fills the merged
                // cell.
                wscvDualBandWifiTimerMerged.refreshData(wifiInfo.getWifiInfo24g());
            } else {
                // 非合并模式
                wscvDualBandWifiTimer24g.setVisibility(View.VISIBLE);
                wscvDualBandWifiTimer5g.setVisibility(View.VISIBLE);
                wscvDualBandWifiTimerMerged.setVisibility(View.GONE);
                wscvDualBandWifiTimer24g.refreshData(wifiInfo.getWifiInfo24g());
                wscvDualBandWifiTimer5g.refreshData(wifiInfo.getWifiInfo5g());
            }
        }
    }

    @Override
    public void showWifiTimerSetLimitDialog(RouterWifiType type) {
        // A null type does nothing. mDialogWifiType is set before the timer lookup, so it changes
        // even when no timer exists and no dialog opens.
        if (type != null) {
            mDialogWifiType = type;
            RouterWifiTimer timerInfo = presenter.getSourceWifiTimer(type);
            if (timerInfo != null) {
                // Index 0 is the always-work entry and index 1 the weekday entry, matching the
                // array order below. A timer that runs only on weekdays preselects entry 1.
                int defaultItem = 0;
                if (timerInfo.isRunning4OnlyWeekday()) {
                    defaultItem = 1;
                }
                String ownerWorkTime = getResources().getString(R.string.wifi_timer_always_work);
                String weeklyWorkTime = getResources().getString(R.string.wifi_timer_weekly_work);
                String [] dialogWorkTimeValues = {ownerWorkTime, weeklyWorkTime};
                ListDialogFragment.createBuilder(getActivity())
                        .setTargetFragment(this,DIALOG_REQUEST_CODE_SET_TIMER_LIMIT)
                        .setTitle(R.string.wifi_timer_set_work_time)
                        .setPositiveButtonText(R.string.confirm)
                        .setNegativeButtonText(R.string.cancel)
                        .setItems(dialogWorkTimeValues)
                        .setSelectedItem(defaultItem)
                        .setChoiceMode(1)
                        .showAllowingStateLoss();
            }
        }
    }

    @Override
    public void onWifiTimerStateSwitchCheckedChanged(RouterWifiType type, boolean checked) {
        // Switch changes go to the presenter right away, with no confirmation.
        presenter.setWifiTimerState(type, checked);
    }

    @Override
    public void onWifiTimerStartClick(RouterWifiType type) {
        // With no timer for this band the picker does not open. The picker starts at the current
        // start time.
        final RouterWifiTimer timerInfo = presenter.getSourceWifiTimer(type);
        if (timerInfo != null) {
            timePicker.show(timerInfo.getStartHour(), timerInfo.getStartMin(), new TimePicker.TimePickerHourMinuteListener() {
                @Override
                public void onComfirmTime(final int hour, final int min) {
                    // The new start time is checked against the stop time captured when the picker
                    // opened. For example, with a stop time of 23:00, picking 23:00 shows an error
                    // and nothing is sent, while 22:59 is committed.
                    if(hour == timerInfo.getStopHour() && min == timerInfo.getStopMin()) {
                        showErrorMsg(R.string.wifi_timer_disallow_open_close_same);
                    } else {
                        onCommitWifiTimerSetStartTime(type, hour, min);
                    }
                }
            });
        }
    }

    @Override
    public void onWifiTimerStopClick(RouterWifiType type) {
        // Mirrors onWifiTimerStartClick. The picker opens at the current stop time and rejects a
        // value equal to the captured start time.
        final RouterWifiTimer timerInfo = presenter.getSourceWifiTimer(type);
        if (timerInfo != null) {
            timePicker.show(timerInfo.getStopHour(), timerInfo.getStopMin(), new TimePicker.TimePickerHourMinuteListener() {
                @Override
                public void onComfirmTime(final int hour, final int min) {
                    if (hour == timerInfo.getStartHour() && min == timerInfo.getStartMin()) {
                        showErrorMsg(R.string.wifi_timer_disallow_open_close_same);
                    } else {
                        onCommitWifiTimerSetStopTime(type, hour, min);
                    }
                }
            });
        }
    }

    @Override
    public void onWifiTimerLimitClick(RouterWifiType type) {
        showWifiTimerSetLimitDialog(type);
    }

    @Override
    public void onCommitWifiTimerSetStartTime(RouterWifiType type, int hour, int min) {
        // The presenter is called first. The analytics event that follows is only logged for the
        // three dual-band types; any other type leaves eventName null, and the isEmpty check then
        // skips logging.
        presenter.setWifiTimerStartTime(type, hour, min);
        if (type != null) {
            String eventName = null;
            switch (type) {
                case DUAL_BAND_WIFI_24G:
                    eventName = "event_wifi_timer_dual_24_switch";
                    break;
                case DUAL_BAND_WIFI_5G:
                    eventName = "event_wifi_timer_dual_5_switch";
                    break;
                case DUAL_BAND_WIFI_MERGED:
                    eventName = "event_wifi_timer_dual_merged_switch";
                    break;
                default:
                    break;
            }
            if (!TextUtils.isEmpty(eventName)) {
                // Start-time changes log the label "open" under the band's event name.
                AnalysisHelper.onEvent(eventName, "open");
            }
        }
    }

    @Override
    public void onCommitWifiTimerSetStopTime(RouterWifiType type, int hour, int min) {
        // Uses the same per-band event names as the start-time handler, but logs the label
        // "close".
        presenter.setWifiTimerStopTime(type, hour, min);
        if (type != null) {
            String eventName = null;
            switch (type) {
                case DUAL_BAND_WIFI_24G:
                    eventName = "event_wifi_timer_dual_24_switch";
                    break;
                case DUAL_BAND_WIFI_5G:
                    eventName = "event_wifi_timer_dual_5_switch";
                    break;
                case DUAL_BAND_WIFI_MERGED:
                    eventName = "event_wifi_timer_dual_merged_switch";
                    break;
                default:
                    break;
            }
            if (!TextUtils.isEmpty(eventName)) {
                AnalysisHelper.onEvent(eventName, "close");
            }
        }
    }

    @Override
    public void notifyStartWifiTimerFail(RouterWifiType type) {
        // When starting the timer fails, the cell for that band gets setWifiState(false). A null
        // or non-dual-band type changes nothing.
        if (type != null) {
            switch (type) {
                case DUAL_BAND_WIFI_24G:
                    wscvDualBandWifiTimer24g.setWifiState(false);
                    break;
                case DUAL_BAND_WIFI_5G:
                    wscvDualBandWifiTimer5g.setWifiState(false);
                    break;
                case DUAL_BAND_WIFI_MERGED:
                    wscvDualBandWifiTimerMerged.setWifiState(false);
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void notifyStopWifiTimerFail(RouterWifiType type) {
        // Counterpart of notifyStartWifiTimerFail: when stopping fails, the band's cell gets
        // setWifiState(true).
        if (type != null) {
            switch (type) {
                case DUAL_BAND_WIFI_24G:
                    wscvDualBandWifiTimer24g.setWifiState(true);
                    break;
                case DUAL_BAND_WIFI_5G:
                    wscvDualBandWifiTimer5g.setWifiState(true);
                    break;
                case DUAL_BAND_WIFI_MERGED:
                    wscvDualBandWifiTimerMerged.setWifiState(true);
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onListItemSelected(CharSequence value, int number, int requestCode) {
        switch (requestCode) {
            case DIALOG_REQUEST_CODE_SET_TIMER_LIMIT:
                boolean onlyWorkDayToEnable = false;
                if (number == 1) {
                    onlyWorkDayToEnable = true;
                }
                presenter.setWifiTimerLimitState(mDialogWifiType, onlyWorkDayToEnable);
                break;

            default:
                break;
        }
    }
}
