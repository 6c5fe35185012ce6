package com.cynoto.ui.test;

import android.os.Bundle;
import android.os.Handler;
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
        stepDelayMs = totalDurationMs / maxProgress;

        handler = new ProgressHandler(this);

        startProgressThread();
    }

    private void startProgressThread() {
        new Thread(new ProgressRunnable(this)).start();
    }

}
