/*
 * Settings screen for three Wi-Fi sleep timers: 2.4G, 5G and a merged 2.4/5G timer, each shown in
 * one WifiTimerView panel. initPresetData asks the presenter to load them, and each notifyGetted
 * callback fills and reveals its panel through setWifiTimer2Page. Switch, open-time, close-time
 * and work-time actions from a panel all copy the presenter's loaded timer into a new WifiSleep,
 * replace one setting and send the result through presenter.setWifiTimer. Work-time changes take a
 * round trip through a list dialog whose request code names the band.
 */
package com.cynoto.gee.mvp.view.activity.tool.wifi;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;

import butterknife.Bind;

import com.cynoto.R;
import com.cynoto.domain.model.tools.WifiSleep;
import com.cynoto.gee.mvp.contract.WifiTimerContract;
import com.cynoto.gee.mvp.presenter.WifiTimerPresenter;
import com.cynoto.gee.mvp.view.common.BaseActivity;
import com.cynoto.gee.mvp.view.widget.TimePicker;
import com.cynoto.gee.mvp.view.widget.WifiTimerView;
import com.cynoto.support.dialog.fragment.ListDialogFragment;
import com.cynoto.support.dialog.iface.IListDialogListener;
import com.cynoto.support.uitl.AnimationUtil;

@Deprecated
public class WifiTimerActivity extends BaseActivity<WifiTimerPresenter> implements WifiTimerContract.View, WifiTimerView.WifiTimerViewListener, IListDialogListener {

    /**
     * Request codes that tell onListItemSelected which band's work-time dialog answered. They must
     * stay distinct from each other.
     */
    private final int DIALOG_REQUEST_CODE_SET_WORK_TIME_24G = 1;
    private final int DIALOG_REQUEST_CODE_SET_WORK_TIME_5G = 2;
    private final int DIALOG_REQUEST_CODE_SET_WORK_TIME_245G = 3;

    /**
     * Builds an explicit intent with the given action. initIntentData does not read anything from
     * it.
     */
    public static Intent getCallingIntent(Context context, String action) {
        Intent callingIntent = new Intent(context, WifiTimerActivity.class);
        callingIntent.setAction(action);
        return callingIntent;
    }

    @Override
    protected void initInject() {
        getActivityComponent().inject(this);
    }

    @Override
    protected void initIntentData() {
        if (getIntent() == null) {
        }
    }

    @Override
    protected int loadViewLayout() {
        return R.layout.activity_wifi_timer;
    }

    /**
     * These are filled by the generated view binder, so they must stay non-private and keep these
     * ids.
     */
    @Bind(R.id.wtv_24g_wifi_timer)
    WifiTimerView wtv24gWifiTimer;
    @Bind(R.id.wtv_5g_wifi_timer)
    WifiTimerView wtv5gWifiTimer;
    @Bind(R.id.wtv_245g_wifi_timer)
    WifiTimerView wtv245gWifiTimer;
    @Bind(R.id.root_layout)
    LinearLayout rootLayout;

    /**
     * One picker is created in initViewData and reused for both open and close times on every
     * panel.
     */
    private TimePicker timePicker;

    @Override
    protected void initViewData() {
        //使指定的容器中的内容显示动画效果
        AnimationUtil.addContentAnim(rootLayout);
        setTitle(R.string.sys_tool_wifi_sleep_time);
        timePicker = new TimePicker(this, null, TimePicker.Data2MultipleEnum.DATA2_MULTIPLE_DEFULT);
    }

    @Override
    protected void initListener() {
        wtv24gWifiTimer.setListener(this);
        wtv5gWifiTimer.setListener(this);
        wtv245gWifiTimer.setListener(this);
    }

    @Override
    protected void initPresetData() {
        // Results come back asynchronously through the notifyGetted callbacks below, one per band.
        presenter.getWifiInfo();
    }

    @Override
    public void onWifiTimerSwitchChanged(boolean isWifiMerged, boolean isWifi5g, boolean state) {
        WifiSleep sourceTimer;
        if (isWifiMerged) {
            sourceTimer = presenter.getLoadedWifiTimer245g();
        } else if (isWifi5g) {
            sourceTimer = presenter.getLoadedWifiTimer5g();
        } else {
            sourceTimer = presenter.getLoadedWifiTimer24g();
        }
        if (sourceTimer != null) {
            WifiSleep setTimer = new WifiSleep();
            if (state) {
                setTimer.setEnable(true);
                setTimer.setUpHour(sourceTimer.getUpHour());
                setTimer.setUpMinute(sourceTimer.getUpMinute());
                setTimer.setDownHour(sourceTimer.getDownHour());
                setTimer.setDownMinute(sourceTimer.getDownMinute());
                setTimer.setOnlyWeekDay(sourceTimer.isOnlyWeekDay());
            } else {
                setTimer.setEnable(false);
            }
            // Only the 5G flag is passed here, not the merged flag.
            presenter.setWifiTimer(isWifi5g, setTimer);
        }
    }

    @Override
    public void onWifiTimerOpenTimeClick(boolean isWifiMerged, boolean isWifi5g) {
        // The picker opens at the current open time. A choice equal to the close time is rejected.
        // For example, with a close time of 7:30, confirming 7:30 shows an error and sends
        // nothing.
        final WifiSleep sourceTimer = presenter.getSourceTimer(isWifiMerged, isWifi5g);
        if (sourceTimer != null) {
            timePicker.show(sourceTimer.getUpHour(), sourceTimer.getUpMinute(), new TimePicker.TimePickerHourMinuteListener() {
                @Override
                public void onComfirmTime(int hour, int minute) {
                    if (hour == sourceTimer.getDownHour() && minute == sourceTimer.getDownMinute()) {
                        showErrorMsg(R.string.wifi_timer_disallow_open_close_same);
                    } else {
                        setWifiTimerOpenTimeData(isWifiMerged, isWifi5g, hour, minute);
                    }
                }
            });
        }
    }

    @Override
    public void onWifiTimerCloseTimeClick(boolean isWifiMerged, boolean isWifi5g) {
        // Mirror of the open-time handler: the picker opens at the close time and rejects a value
        // equal to the open time.
        WifiSleep sourceTimer = presenter.getSourceTimer(isWifiMerged, isWifi5g);
        if (sourceTimer != null) {
            timePicker.show(sourceTimer.getDownHour(), sourceTimer.getDownMinute(), new TimePicker.TimePickerHourMinuteListener() {
                @Override
                public void onComfirmTime(int hour, int minute) {
                    if (hour == sourceTimer.getUpHour() && minute == sourceTimer.getUpMinute()) {
                        showErrorMsg(R.string.wifi_timer_disallow_open_close_same);
                    } else {
                        setWifiTimerCloseTimeData(isWifiMerged, isWifi5g, hour, minute);
                    }
                }
            });
        }
    }


    @Override
    public void onWifiTimerWorkTimeClick(boolean isWifiMerged, boolean isWifi5g) {
        showSetWorkTimeDialog(isWifiMerged, isWifi5g);
    }

    @Override
    public void notifyGettedWifiTimer24g(WifiSleep wifiTimer24g) {
        // The flag pairs map the band callbacks to panels: 2.4G is (false, false), 5G is (false,
        // true) and merged is (true, false).
        setWifiTimer2Page(wifiTimer24g, false, false);
    }

    @Override
    public void notifyGettedWifiTimer5g(WifiSleep wifiTimer5g) {
        setWifiTimer2Page(wifiTimer5g, false, true);
    }

    @Override
    public void notifyGettedWifiTimer245g(WifiSleep wifiTimer245g) {
        setWifiTimer2Page(wifiTimer245g, true, false);
    }

    @Override
    public void setWifiTimer2Page(WifiSleep timer, boolean isMerged, boolean isWifi5g) {
        if (timer != null) {
            WifiTimerView timerView;
            if (isMerged) {
                timerView = wtv245gWifiTimer;
            } else if (isWifi5g) {
                timerView = wtv5gWifiTimer;
            } else {
                timerView = wtv24gWifiTimer;
            }

            timerView.setWifiTimerSwitch(timer.isEnable());
            timerView.setWifiTimerOpenTime(timer.getUpTime());
            timerView.setWifiTimerCloseTime(timer.getDownTime());
            // The weekday flag selects the label: true shows the weekly label and false shows the
            // always label.
            timerView.setWifiTimerWorkTime(timer.isOnlyWeekDay() ? R.string.wifi_timer_weekly_work : R.string.wifi_timer_always_work);
            timerView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void notifySetWifiTimerSwitch24gFail(boolean sourceChecked) {
        wtv24gWifiTimer.setWifiTimerSwitch(sourceChecked);
    }

    @Override
    public void notifySetWifiTimerSwitch5gFail(boolean sourceChecked) {
        wtv5gWifiTimer.setWifiTimerSwitch(sourceChecked);
    }

    @Override
    public void notifySetWifiTimerSwitch245gFail(boolean sourceChecked) {
        wtv245gWifiTimer.setWifiTimerSwitch(sourceChecked);
    }

    @Override
    public void notifySetWifiTimerSuccess() {
        showSuccessMsg(R.string.set_success);
    }

    @Override
    public void showSetWorkTimeDialog(boolean isWifiMerged, boolean isWifi5g) {
        WifiSleep timer;
        int requestCode;
        if (isWifiMerged) {
            timer = presenter.getLoadedWifiTimer245g();
            requestCode = DIALOG_REQUEST_CODE_SET_WORK_TIME_245G;
        } else if (isWifi5g) {
            timer = presenter.getLoadedWifiTimer5g();
            requestCode = DIALOG_REQUEST_CODE_SET_WORK_TIME_5G;
        } else {
            timer = presenter.getLoadedWifiTimer24g();
            requestCode = DIALOG_REQUEST_CODE_SET_WORK_TIME_24G;
        }
        if (timer != null) {
            String[] options = {getResources().getString(R.string.wifi_timer_always_work), getResources().getString(R.string.wifi_timer_weekly_work)};
            int currentOption = timer.isOnlyWeekDay() ? 1 : 0;
            ListDialogFragment.createBuilder(this)
                    .setTitle(R.string.wifi_timer_set_work_time)
                    .setPositiveButtonText(R.string.confirm)
                    .setNegativeButtonText(R.string.cancel)
                    .setItems(options)
                    .setSelectedItem(currentOption)
                    .setRequestCode(requestCode)
                    .setChoiceMode(AbsListView.CHOICE_MODE_SINGLE).show();
        }
    }

    @Override
    public void setWifiTimerWorkTimeData(boolean isWifiMerged, boolean isWifi5g, boolean OnlyWeekDay) {
        WifiSleep sourceTimer = presenter.getSourceTimer(isWifiMerged, isWifi5g);
        if (sourceTimer != null) {
            WifiSleep setTimer = new WifiSleep();
            setTimer.setEnable(sourceTimer.isEnable());
            setTimer.setUpHour(sourceTimer.getUpHour());
            setTimer.setUpMinute(sourceTimer.getUpMinute());
            setTimer.setDownHour(sourceTimer.getDownHour());
            setTimer.setDownMinute(sourceTimer.getDownMinute());
            setTimer.setOnlyWeekDay(OnlyWeekDay);
            presenter.setWifiTimer(isWifi5g, setTimer);
        }
    }

    @Override
    public void setWifiTimerOpenTimeData(boolean isWifiMerged, boolean isWifi5g, int openHour, int openMinute) {
        WifiSleep sourceTimer = presenter.getSourceTimer(isWifiMerged, isWifi5g);
        if (sourceTimer != null) {
            WifiSleep setTimer = new WifiSleep();
            setTimer.setEnable(sourceTimer.isEnable());
            setTimer.setUpHour(openHour);
            setTimer.setUpMinute(openMinute);
            setTimer.setDownHour(sourceTimer.getDownHour());
            setTimer.setDownMinute(sourceTimer.getDownMinute());
            setTimer.setOnlyWeekDay(sourceTimer.isOnlyWeekDay());
            presenter.setWifiTimer(isWifi5g, setTimer);
        }
    }

    @Override
    public void setWifiTimerCloseTimeData(boolean isWifiMerged, boolean isWifi5g, int closeHour, int closeMinute) {
        WifiSleep sourceTimer = presenter.getSourceTimer(isWifiMerged, isWifi5g);
        if (sourceTimer != null) {
            WifiSleep setTimer = new WifiSleep();
            setTimer.setEnable(sourceTimer.isEnable());
            setTimer.setUpHour(sourceTimer.getUpHour());
            setTimer.setUpMinute(sourceTimer.getUpMinute());
            setTimer.setDownHour(closeHour);
            setTimer.setDownMinute(closeMinute);
            setTimer.setOnlyWeekDay(sourceTimer.isOnlyWeekDay());
            presenter.setWifiTimer(isWifi5g, setTimer);
        }
    }

    @Override
    public void onListItemSelected(CharSequence value, int number, int requestCode) {
        switch (requestCode) {
            case DIALOG_REQUEST_CODE_SET_WORK_TIME_24G:
                boolean workTime24g = number == 1;
                setWifiTimerWorkTimeData(false, false, workTime24g);
                break;
            case DIALOG_REQUEST_CODE_SET_WORK_TIME_5G:
                boolean workTime5g = number == 1;
                setWifiTimerWorkTimeData(false, true, workTime5g);
                break;
            case DIALOG_REQUEST_CODE_SET_WORK_TIME_245G:
                boolean workTime245g = number == 1;
                setWifiTimerWorkTimeData(true, false, workTime245g);
                break;
        }
    }
}
