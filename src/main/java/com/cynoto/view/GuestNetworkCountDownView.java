/*
 * Shows how much guest network time remains as hour, minute and second fields and counts it down.
 * setTimeLeft starts a SimpleCountDownTimerUtil only once. Each tick feeds setTimeData, and
 * finishing hides the whole block. destroyTimer ends and drops the timer so a later setTimeLeft
 * can start a new one.
 */
package com.cynoto.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cynoto.R;
import com.cynoto.support.uitl.SimpleCountDownTimerUtil;
import com.cynoto.gee.util.MyDateUtil;

import java.util.Map;

/**
 * 此view主要为访客网络剩余使用时间view
 * 
 * 
 *
 */
public class GuestNetworkCountDownView extends BaseCustomView {
	//剩余时间布局
	private LinearLayout mLlTimeLeftLayout;
	//剩余时间小时布局
	private LinearLayout mLlTimeHourLayout;
	//剩余时间分钟布局
	private LinearLayout mLlTimeMinuteLayout;
	//剩余时间秒钟布局
	private LinearLayout mLlTimeSecondLayout;
	
	//剩余小时时间显示
	private TextView mTvTimeLeftHour;
	//剩余分钟时间显示
	private TextView mTvTimeLeftMinute;
	//剩余秒钟时间显示
	private TextView mTvTimeLeftSecond;
	
	// 定义的倒计时器，用于计算剩余时间
	private SimpleCountDownTimerUtil countDownTimerUtil;

	public GuestNetworkCountDownView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void initAttrs(AttributeSet attrs) {
	}

	@Override
	protected int loadViewLayout() {
		return R.layout.view_guest_network_count_down;
	}

	@Override
	protected void initView() {
		mLlTimeLeftLayout = (LinearLayout) findViewById(R.id.ll_time_left_layout);
		mLlTimeHourLayout = (LinearLayout) findViewById(R.id.ll_time_hour_layout);
		mLlTimeMinuteLayout = (LinearLayout) findViewById(R.id.ll_time_minute_layout);
		mLlTimeSecondLayout = (LinearLayout) findViewById(R.id.ll_time_second_layout);
		mTvTimeLeftHour = (TextView) findViewById(R.id.tv_time_left_hour);
		mTvTimeLeftMinute = (TextView) findViewById(R.id.tv_time_left_minute);
		mTvTimeLeftSecond = (TextView) findViewById(R.id.tv_time_left_second);
	}

	/**
	 * 设置网络剩余时间，并开始计时
	 * 
	 * @param timeLeft :单位为秒数
	 */
	public void setTimeLeft(final long timeLeft) {
		// 倒计时已经结束，则直接隐藏剩余时间
		if (timeLeft == 0) {
			// Zero seconds stops any running timer instead of starting one.
			destroyTimer();
		} else if (countDownTimerUtil == null) {
			// A call while a timer exists is ignored, so a new value takes effect only after
			// destroyTimer. The first value is shown right away instead of waiting for the first
			// tick.
			setTimeData(timeLeft);
			// The timer length is timeLeft seconds turned into milliseconds, for example 3600
			// becomes 3600000.
			countDownTimerUtil = new SimpleCountDownTimerUtil(new SimpleCountDownTimerUtil.ICountDownTimerInterface() {
				@Override
				public void countDownTimerFinish() {
					mLlTimeLeftLayout.setVisibility(View.GONE);
				}

				@Override
				public void countDownTimerTick(long millisUntilFinished) {
					// Milliseconds become whole seconds by integer division, so 90500 becomes 90.
					setTimeData(millisUntilFinished / 1000);
				}
			}, timeLeft * 1000);
			countDownTimerUtil.start();
			mLlTimeLeftLayout.setVisibility(View.VISIBLE);
		}
	}
	
	private void setTimeData(final long timeLeft) {
        Map<String, Long> timeLeftMap = MyDateUtil.formatGuestTime(timeLeft);
        long hour = timeLeftMap.get("KEY_HOUR");
        long minute = timeLeftMap.get("KEY_MINUTE");
        long second = timeLeftMap.get("KEY_SECOND");
        mTvTimeLeftHour.setText("" + hour);
        // The hour and minute parts are hidden when they are zero, while seconds always show; if
        // formatGuestTime splits 90 seconds into 1 minute and 30 seconds, only minutes and seconds
        // appear.
        mLlTimeHourLayout.setVisibility(hour > 0 ? View.VISIBLE : View.GONE);
        mTvTimeLeftMinute.setText("" + minute);
        mLlTimeMinuteLayout.setVisibility(minute > 0 ? View.VISIBLE : View.GONE);
        mTvTimeLeftSecond.setText("" + second);
        mLlTimeSecondLayout.setVisibility(View.VISIBLE);
	}

	/**
     * 销毁当前计时器
     */
    public void destroyTimer() {
    	if (countDownTimerUtil != null) {
    		// Clearing the field is what lets setTimeLeft create a new timer later.
    		countDownTimerUtil.onFinish();
    		countDownTimerUtil = null;
    	}
    }
    
	@Override
	protected void initData() {
	}

	@Override
	protected void initListener() {
	}

	@Override
	public void onClick(View v) {
	}
}
