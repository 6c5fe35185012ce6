/*
 * Guest WiFi countdown display showing hours, minutes and seconds left. setTimeLeft starts a
 * SimpleCountDownTimerUtil once. Each tick converts the remaining milliseconds to seconds and
 * passes them to setTimeData, which fills the three text views and hides the hour and minute
 * groups while they are zero. The view hides itself when the countdown finishes, and destroyTimer
 * stops and drops the timer.
 */
package com.cynoto.gee.mvp.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cynoto.R;
import com.cynoto.gee.util.MyDateUtil;
import com.cynoto.support.uitl.SimpleCountDownTimerUtil;

import java.util.Map;

/**
 * @describe 访客Wifi 倒计时
 */
public class GuestWifiCountDownView extends BaseCustomView {

    private LinearLayout mLlTimeLeftLayout;
    private LinearLayout mLlTimeHourLayout;
    private TextView mTvTimeLeftHour;
    private LinearLayout mLlTimeMinuteLayout;
    private TextView mTvTimeLeftMinute;
    private LinearLayout mLlTimeSecondLayout;
    private TextView mTvTimeLeftSecond;

    /**
     * Non-null from the first nonzero setTimeLeft until destroyTimer. Ending on its own does not
     * clear it, so later nonzero calls do nothing until destroyTimer runs.
     */
    private SimpleCountDownTimerUtil countDownTimerUtil;//倒计时计时器


    public GuestWifiCountDownView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void initAttrs(AttributeSet attrs) {

    }

    @Override
    protected int loadViewLayout() {
        return R.layout.view_guest_wifi_count_down;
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

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {

    }

    @Override
    public void onClick(View v) {

    }

    /**
     * timeLeft is in seconds. For example, 3725 is shown right away and the timer runs for 1000 *
     * 3725 = 3725000 ms.
     */
    public void setTimeLeft(long timeLeft) {
        if (timeLeft == 0) {
            // Zero hides the view but keeps its space, then stops any running countdown.
            setVisibility(INVISIBLE);
            destroyTimer();
        } else {
            // While a timer exists, new nonzero values are ignored and the running countdown
            // continues.
            if(countDownTimerUtil == null){
                //倒计时展示
                setTimeData(timeLeft);
                //倒计时
                countDownTimerUtil = new SimpleCountDownTimerUtil(new SimpleCountDownTimerUtil.ICountDownTimerInterface() {
                    @Override
                    public void countDownTimerFinish() {
                        //隐藏View
                        setVisibility(INVISIBLE);
                    }

                    @Override
                    public void countDownTimerTick(long millisUntilFinished) {
                        // Integer division truncates, so 59999 ms left shows as 59 seconds.
                        setTimeData(millisUntilFinished / 1000);
                    }
                }, 1000 * timeLeft);
                countDownTimerUtil.start();
                //显示View
                setVisibility(VISIBLE);
            }
        }

    }

    private void setTimeData(long secondsLeft){
        // Each of the three keys must be in the map, because the Long values are unboxed into long
        // and a missing key would throw.
        Map<String, Long> mapTimeLeft = MyDateUtil.formatGuestTime(secondsLeft);
        long time_hour = mapTimeLeft.get("KEY_HOUR");
        long time_minute = mapTimeLeft.get("KEY_MINUTE");
        long time_second = mapTimeLeft.get("KEY_SECOND");
        mTvTimeLeftHour.setText("" + time_hour);
        // The hour and minute groups use INVISIBLE, so they keep their space when zero. The
        // seconds group is always visible.
        mLlTimeHourLayout.setVisibility((time_hour > 0) ? VISIBLE : INVISIBLE);

        mTvTimeLeftMinute.setText("" + time_minute);
        mLlTimeMinuteLayout.setVisibility((time_minute > 0) ? VISIBLE : INVISIBLE);

        mTvTimeLeftSecond.setText("" + time_second);
        mLlTimeSecondLayout.setVisibility(VISIBLE);
    }

    public void destroyTimer(){
        if(countDownTimerUtil != null){
            // Calls the timer's onFinish before dropping the reference, so the next nonzero
            // setTimeLeft builds a new timer.
            countDownTimerUtil.onFinish();
            countDownTimerUtil = null;
        }
    }
}
