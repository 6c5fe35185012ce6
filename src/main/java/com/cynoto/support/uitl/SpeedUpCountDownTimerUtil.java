/*
 * Drives a countdown shown in a TextView. The constructor makes the view visible. Each one-second
 * tick stores the remaining time and rewrites the text as a prefix, optional minutes and seconds,
 * with the numbers in blue. The finish goes through destroy(), which hides and releases the view
 * before the listener is notified.
 */
package com.cynoto.support.uitl;

import android.content.Context;
import android.os.CountDownTimer;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.cynoto.support.R;

/**
 * 定时器统一类
 * 1、减少CountDownTimer在相应页面的引用；
 * 2、防止页面退出时的内存泄漏
 */
public class SpeedUpCountDownTimerUtil extends CountDownTimer {

    private static final long DEFAULT_MILLIS_IN_FUTURE = 60 * 1000;  // 默认60s
    private static final long DEFAULT_COUNT_DOWN_INTERVAL = 1000;

    private Context mContext;

    private ICountDownTimerInterface iCdtInterface;
    private TextView textView;
    /**
     * Remaining time from the latest tick in milliseconds; 0 until the first tick.
     */
    private long millisUntilFinished;

    public long getMillisUntilFinished() {
        return millisUntilFinished;
    }

    public SpeedUpCountDownTimerUtil(Context context, ICountDownTimerInterface iCdtInterface, TextView textView, long millisInFuture) {
        super(millisInFuture, DEFAULT_COUNT_DOWN_INTERVAL);
        mContext = context;
        this.iCdtInterface = iCdtInterface;
        this.textView = textView;
        // The view must be non-null here, since it is used at once.
        this.textView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onTick(long millisUntilFinished) {
        this.millisUntilFinished = millisUntilFinished;
        // Whole seconds, truncated: 59,400 ms shows 59.
        setSpeedTimeOver(textView, millisUntilFinished / 1000L);
    }

    @Override
    public void onFinish() {
        destroy();
        if (iCdtInterface != null) {
            iCdtInterface.countDownTimerFinish();
        }
    }

    /**
     * May be called more than once. The view is cleared here, so a tick after it hits a null
     * view. Clearing it keeps the timer from holding the view after finishing.
     */
    public void destroy() {
        super.cancel();
        if (textView != null) {
            textView.setVisibility(View.GONE);
            textView = null;
        }
    }

    public interface ICountDownTimerInterface {
        void countDownTimerFinish();
    }

    private void setSpeedTimeOver(TextView view, long speedTimeOver) {
        StringBuffer placeHolderBuffer = new StringBuffer();
        long leftTime = speedTimeOver;

        // Every text piece and colour comes from the stored context, which the timer holds for its
        // whole life.
        placeHolderBuffer.append(mContext.getString(R.string.speed_up_time_over_prefix));

        // -1 marks that no minute part was written, which the span code below checks.
        int minuteStart = -1;
        int minuteEnd = -1;

        // Minutes appear only above 60 seconds: 125 s gives " 2 " minutes then " 5 " seconds,
        // while exactly 60 s shows as " 60 " seconds.
        if (leftTime > 60) {
            long minuteTime = leftTime / 60;
            // The span bounds include the spaces around the number, so the colour covers them too.
            minuteStart = placeHolderBuffer.toString().length();
            placeHolderBuffer.append(" ");
            placeHolderBuffer.append(minuteTime);
            placeHolderBuffer.append(" ");
            minuteEnd = placeHolderBuffer.toString().length();
            leftTime = leftTime % 60;
            placeHolderBuffer.append(mContext.getString(R.string.speed_up_time_over_minute));
        }
        long secondTime = leftTime;
        int secondStart = placeHolderBuffer.toString().length();
        placeHolderBuffer.append(" ");
        placeHolderBuffer.append(secondTime);
        placeHolderBuffer.append(" ");
        int secondEnd = placeHolderBuffer.toString().length();
        placeHolderBuffer.append(mContext.getString(R.string.speed_up_time_over_second));

        SpannableStringBuilder stringBuilder = new SpannableStringBuilder(placeHolderBuffer.toString());
        if (minuteStart > 0) {
            stringBuilder.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.text_color_blue)), minuteStart, minuteEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        stringBuilder.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.text_color_blue)), secondStart, secondEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        view.setText(stringBuilder);
    }
}
