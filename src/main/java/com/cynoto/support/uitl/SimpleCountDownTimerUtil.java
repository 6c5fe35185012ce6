/*
 * Counts down for a given time in one-second steps and passes each tick and the finish to an
 * optional listener; with a null listener the timer runs silently.
 */
package com.cynoto.support.uitl;

import android.os.CountDownTimer;

/**
 * 定时器统一类
 *
 */
public class SimpleCountDownTimerUtil extends CountDownTimer {

    /**
     * In milliseconds, as CountDownTimer expects: one tick per second.
     */
    public static final long DEFAULT_COUNT_DOWN_INTERVAL_SEC = 1000;

    private ICountDownTimerInterface iCdtInterface;

    public SimpleCountDownTimerUtil(ICountDownTimerInterface iCdtInterface, long millisInFuture) {
        super(millisInFuture, DEFAULT_COUNT_DOWN_INTERVAL_SEC);
        this.iCdtInterface = iCdtInterface;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        if (iCdtInterface != null) {
            iCdtInterface.countDownTimerTick(millisUntilFinished);
        }
    }

    @Override
    public void onFinish() {
        // Cancels before notifying, through the same call callers use to stop early.
        destroy();
        if (iCdtInterface != null) {
            iCdtInterface.countDownTimerFinish();
        }
    }

    public void destroy() {
        super.cancel();
    }

    public interface ICountDownTimerInterface {
        void countDownTimerTick(long millisUntilFinished);

        void countDownTimerFinish();
    }

}
