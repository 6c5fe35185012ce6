/*
 * A progress-bar test: onCreate binds the bar and starts a worker thread that counts progress from
 * 0 to maxProgress, sleeping stepDelayMs between steps and posting each new value to a Handler on
 * the main looper, which applies it to the bar. The worker reads the activity's progress,
 * maxProgress, stepDelayMs and handler fields, so initProgress sets the delay and the handler
 * before starting the thread.
 */
package com.cynoto.ui.test;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.support.v4.app.FragmentActivity;
import android.widget.ProgressBar;

import com.cynoto.R;

public class ProgressLoadingTestActivity extends FragmentActivity {

    int maxProgress = 100; // 最大进度值
    int progress = 0;

    private int totalDurationMs = 4000;
    int stepDelayMs = 0; // 步长间的delay
    Handler handler;
    ProgressBar progressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_progress_loading_test);

        bindViews();
        initProgress();
    }

    private void bindViews() {
        progressBar = (ProgressBar) findViewById(R.id.pgb_loading);
    }

    private void initProgress() {
        // Spreads the total time over the steps: 4000 / 100 = 40 ms per step, so the bar fills in
        // about four seconds.
        stepDelayMs = totalDurationMs / maxProgress;

        handler = new ProgressHandler(this);

        startProgressThread();
    }

    private void startProgressThread() {
        new Thread(new ProgressRunnable(this)).start();
    }

    /** Shows each step's progress (arg1) on the bar. */
    static class ProgressHandler extends Handler {
        private final ProgressLoadingTestActivity activity;

        ProgressHandler(ProgressLoadingTestActivity activity) {
            // Bound to the main looper so setProgress runs on the UI thread even though messages
            // come from the worker.
            super(Looper.getMainLooper());
            this.activity = activity;
        }

        @Override
        public void handleMessage(Message msg) {
            activity.progressBar.setProgress(msg.arg1);
        }
    }

    /** Counts the progress up to the maximum, one step per delay, off the main thread. */
    static class ProgressRunnable implements Runnable {
        private final ProgressLoadingTestActivity activity;

        ProgressRunnable(ProgressLoadingTestActivity activity) {
            this.activity = activity;
        }

        @Override
        public void run() {
            while (activity.progress < activity.maxProgress) {
                SystemClock.sleep(activity.stepDelayMs);
                activity.progress++;
                activity.handler.obtainMessage(0, activity.progress, 0).sendToTarget();
            }
        }
    }
}
