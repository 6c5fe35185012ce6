/*
 * Shows the time left as minutes and seconds in a TextView, driven by a SimpleCountDownTimerUtil.
 * startCountDown drops any earlier timer and starts a new one; its tick callbacks update the text,
 * and its finish callback shows 00:00 and then calls the listener. Detaching the view destroys the
 * timer.
 */
package com.cynoto.gee.mvp.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.cynoto.support.uitl.SimpleCountDownTimerUtil;

import java.util.Locale;

/**
 * 倒计时：显示剩余的 分:秒，结束时通知监听器
 */
public class CountDownView extends TextView {

    /**
     * The current timer; null before the first start and after the view is detached.
     */
    private SimpleCountDownTimerUtil countDownTimerUtil;
    private OnCountDownFinishListener onCountDownFinishListener;

    public interface OnCountDownFinishListener {
        void onFinish();
    }

    public CountDownView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 开始倒计时，millis 为毫秒；再次调用时重新开始
     */
    public void startCountDown(int millis) {
        // The earlier timer is destroyed before it is replaced, so a restart does not leave it
        // behind.
        if (countDownTimerUtil != null) {
            countDownTimerUtil.destroy();
        }
        // Shows the full time at once instead of waiting for the first tick.
        showTimeLeft(millis);
        countDownTimerUtil = new SimpleCountDownTimerUtil(new SimpleCountDownTimerUtil.ICountDownTimerInterface() {
            @Override
            public void countDownTimerFinish() {
                // Sets 00:00 here instead of relying on the value of the last tick.
                showTimeLeft(0);
                if (onCountDownFinishListener != null) {
                    onCountDownFinishListener.onFinish();
                }
            }

            @Override
            public void countDownTimerTick(long millisUntilFinished) {
                showTimeLeft(millisUntilFinished);
            }
        }, millis);
        countDownTimerUtil.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // A later startCountDown creates a fresh timer, so clearing the field here is enough.
        if (countDownTimerUtil != null) {
            countDownTimerUtil.destroy();
            countDownTimerUtil = null;
        }
    }

    public void setOnCountDownFinishListener(OnCountDownFinishListener onCountDownFinishListener) {
        this.onCountDownFinishListener = onCountDownFinishListener;
    }

    private void showTimeLeft(long millis) {
        // For example, 125000 ms gives 125 s and shows 02:05. Leftover milliseconds are dropped,
        // so 999 ms shows 00:00, and minutes have no cap, so 6000000 ms shows 100:00.
        long seconds = millis / 1000;
        setText(String.format(Locale.getDefault(), "%02d:%02d", seconds / 60, seconds % 60));
    }
}
