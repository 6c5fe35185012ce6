/*
 * Lets the user edit one WiFi band's sleep schedule: the time WiFi turns on, the time it turns
 * off, whether the schedule is enabled, and whether it applies every day or only on weekdays. The
 * WifiSleep passed in the launching intent is handed to WifiTimerSettingPresenter, which reports
 * state back through updateView. Each edit goes through a time picker, the enable switch or a
 * bottom sheet, updates its row at once and is then forwarded to the presenter. An on time equal
 * to the off time is rejected and never reaches the presenter.
 */
package com.cynoto.ui.tools.wifitimer;

import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.cynoto.R;
import com.cynoto.domain.model.router.WiFiType;
import com.cynoto.domain.model.tools.WifiSleep;
import com.cynoto.mvp.presenter.v1.tools.WifiTimerSettingPresenter;
import com.cynoto.mvp.view.BaseActivity;
import com.cynoto.mvp.view.tools.WifiTimerSettingView;
import com.cynoto.gee.mvp.view.widget.ItemCellView;
import com.cynoto.gee.mvp.view.widget.SwitchButton;
import com.cynoto.widget.DialogTool;

/**
 * WiFi定时页面
 */
@Deprecated
public class WiFiTimerSettingAcitvity extends BaseActivity<WifiTimerSettingPresenter>
		implements SwitchButton.OnCheckedChangeListener, WifiTimerSettingView {

	/**
	 * Extra key shared by getCallingIntent, which writes the WifiSleep, and initLocalData, which
	 * reads it back.
	 */
	private static String KEY_SLEEP = "sleep";

	ItemCellView status;

	ItemCellView openTime;

	ItemCellView closeTime;

	ItemCellView workStatus;

	View bottomView;

	/**
	 * Schedule received from the intent; the time-picker handlers compare new picks against its
	 * times.
	 */
	private WifiSleep wifiSleep;

    /**
     * Builds the launch intent; the Parcelable must be a WifiSleep, or initLocalData finishes the
     * screen.
     */
    public static Intent getCallingIntent(Context context, String action, Parcelable sleep) {
        Intent intent = new Intent(context, WiFiTimerSettingAcitvity.class);
        intent.setAction(action);
        intent.putExtra(KEY_SLEEP, sleep);
        return intent;
    }

	@Override
	protected int loadViewLayout() {
		return R.layout.activity_tool_wifi_timer_setting;
	}

	@Override
	protected void initView() {
		status = (ItemCellView) this.findViewById(R.id.icv_wifi_timer_status);
		openTime = (ItemCellView) this.findViewById(R.id.icv_wifi_timer_open);
		closeTime = (ItemCellView) this.findViewById(R.id.icv_wifi_timer_close);
		workStatus = (ItemCellView) this.findViewById(R.id.icv_wifi_timer_work);
		bottomView = this.findViewById(R.id.ll_value_botton);
	}

	@Override
	protected void initLocalData() {
		// Uses bottomView, so initView must already have run.
		wifiSleep = getIntent().getParcelableExtra(KEY_SLEEP);
		if (wifiSleep == null) {
			// Without a schedule there is nothing to edit, so the screen closes.
			finish();
		} else {
			if (wifiSleep.isEnable() == false) {
				// INVISIBLE rather than GONE, so the panel keeps its layout space while the
				// schedule is disabled.
				bottomView.setVisibility(View.INVISIBLE);
			}
			// Gives the presenter the schedule as received, as the baseline for later edits.
			presenter.setOriginSleepTime(wifiSleep);
		}
	}

	@Override
	protected void initListener() {
		status.setOnCheckedChangeListener(this);
		openTime.setOnClickListener(this);
		closeTime.setOnClickListener(this);
		workStatus.setOnClickListener(this);
	}

	@Override
	protected void initPresenter() {
		presenter = new WifiTimerSettingPresenter(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.icv_wifi_timer_open:
			DialogTool.showTimePicker(this, wifiSleep.getUpHour(), wifiSleep.getUpMinute(), new DialogTool.TimePickerDialogListener() {

				@Override
				public void positiveAction(int hour, int minute) {
					// Rejects an on time equal to the current off time; for example, picking 07:30
					// when the off time is 07:30 shows an error, and neither the row nor the
					// presenter changes.
					if (hour == wifiSleep.getDownHour() && minute == wifiSleep.getDownMinute()) {
						openCloseSame();
					} else {
						// The row is updated before the presenter is told, so the screen shows the
						// pick at once.
						openTime.setRightDesc(WifiSleep.getTimeString(hour, minute));
						presenter.setUpTime(hour, minute);
					}
				}
			});
			break;
		case R.id.icv_wifi_timer_close:
			DialogTool.showTimePicker(this, wifiSleep.getDownHour(), wifiSleep.getDownMinute(), new DialogTool.TimePickerDialogListener() {

				@Override
				public void positiveAction(int hour, int minute) {
					// Same check from the other side: the new off time may not equal the current
					// on time.
					if (hour == wifiSleep.getUpHour() && minute == wifiSleep.getUpMinute()) {
						openCloseSame();
					} else {
						closeTime.setRightDesc(WifiSleep.getTimeString(hour, minute));
						presenter.setDownTime(hour, minute);
					}
				}
			});
			break;
		case R.id.icv_wifi_timer_work:
			showBottomSheetWorkTime();
			break;
		}
	}

	@Override
	public void onCheckedChanged(boolean isChecked) {
		// Both branches animate the panel, update the status text and notify the presenter; only
		// the animation, final visibility and presenter call differ.
		if (isChecked) {
			Animation animation = AnimationUtils.loadAnimation(WiFiTimerSettingAcitvity.this, R.anim.view_fade_down_in);
			animation.setAnimationListener(new Animation.AnimationListener() {

				@Override
				public void onAnimationStart(Animation animation) {
				}

				@Override
				public void onAnimationRepeat(Animation animation) {
				}

				@Override
				public void onAnimationEnd(Animation animation) {
					// The end listener also sets final visibility, so the panel stays shown once
					// the fade-in ends.
					animation.setFillAfter(true);
					bottomView.setVisibility(View.VISIBLE);
				}
			});
			bottomView.startAnimation(animation);
			status.setTitleValue(R.string.wifi_timer_status_open);
			presenter.openSleepTime();
		} else {
			Animation animation = AnimationUtils.loadAnimation(WiFiTimerSettingAcitvity.this, R.anim.view_fade_up_out);
			animation.setAnimationListener(new Animation.AnimationListener() {

				@Override
				public void onAnimationStart(Animation animation) {
				}

				@Override
				public void onAnimationRepeat(Animation animation) {
				}

				@Override
				public void onAnimationEnd(Animation animation) {
					animation.setFillAfter(false);
					// After the fade-out the panel is hidden but keeps its space, as on first
					// load.
					bottomView.setVisibility(View.INVISIBLE);
				}
			});
			bottomView.startAnimation(animation);
			status.setTitleValue(R.string.wifi_timer_status_close);
			presenter.closeSleepTime();
		}

	}
	@Override
	public void updateView(WifiSleep wifiSleepNow) {
	    // Title by band: a 2.4G schedule merged with 5G gets the combined title, an unmerged one
	    // gets the 2.4G title, and any other type gets the 5G title.
	    if(WiFiType.is2p4gWifi(wifiSleepNow.getWifiType())){
            if(wifiSleepNow.isMerged()){
                setTitle(R.string.wifi_timer_2p4g_and_5g);
            }else{
                setTitle(R.string.wifi_timer_2p4g);
            }
        }else{
            setTitle(R.string.wifi_timer_5g);
        }
		if (wifiSleepNow.isEnable()) {
			status.setTitleValue(R.string.wifi_timer_status_open);
		} else {
			status.setTitleValue(R.string.wifi_timer_status_close);
		}
		closeTime.setRightDesc(wifiSleepNow.getDownTime());
		openTime.setRightDesc(wifiSleepNow.getUpTime());
		if (wifiSleepNow.isOnlyWeekDay()) {
			workStatus.setRightDesc(R.string.wifi_timer_weekly_work);
		} else {
			workStatus.setRightDesc(R.string.wifi_timer_always_work);
		}
		// Switch state is set last, after all the row texts are filled in.
		status.setChecked(wifiSleepNow.isEnable());
	}

	private void openCloseSame() {
		showErrorTip(R.string.wifi_timer_disallow_open_close_same);
	}

	
	/**
	 * First option sets every-day mode, the second weekday-only mode, and the third cancels
	 * without changing anything.
	 */
	private void showBottomSheetWorkTime() {
		DialogTool.BottomSheetDialogBulider bulider = new DialogTool.BottomSheetDialogBulider(
				WiFiTimerSettingAcitvity.this);
		bulider.setSheetOneText(getString(R.string.wifi_timer_always_work));
		bulider.setSheetTwoText(getString(R.string.wifi_timer_weekly_work));
		bulider.setSheetThreeText(getString(R.string.cancel));
		bulider.setListener(new DialogTool.BottomSheetDialogListener() {

			@Override
			public void onOneSheetAction(String result) {
				workStatus
						.setRightDesc(R.string.wifi_timer_always_work);
				// false selects every-day mode.
				presenter.setWorkType(false);
			}

			@Override
			public void onTwoSheetAction(String result) {
				workStatus
						.setRightDesc(R.string.wifi_timer_weekly_work);
				// true selects weekday-only mode.
				presenter.setWorkType(true);
			}

			@Override
			public void onThreeSheetAction(String result) {
			}
		});
		bulider.show();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Drops the reference to the schedule once the screen is destroyed.
		wifiSleep = null;
	}
}
