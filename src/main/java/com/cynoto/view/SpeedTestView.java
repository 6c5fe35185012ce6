/*
 * Vertical layout of three text views built in code: the live speed on top, then the download and
 * upload results. start and stop toggle a running flag; live readings from setUpload or
 * setDownload appear only while it is set, converted with toUnit2, while the result setters write
 * their text whatever the flag.
 */
package com.cynoto.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cynoto.support.uitl.TrafficUtil;

/**
 * 测速视图：实时速度，以及下载、上传的平均速度
 */
public class SpeedTestView extends LinearLayout {

    private TextView tvRealSpeed;
    private TextView tvDownload;
    private TextView tvUpload;
    private boolean isRunning;

    public interface SpeedTestEventListener {
        /** 停止时的绘制完成 */
        void onDrawDone();
    }

    public SpeedTestView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        tvRealSpeed = new TextView(context);
        tvDownload = new TextView(context);
        tvUpload = new TextView(context);
        addView(tvRealSpeed);
        addView(tvDownload);
        addView(tvUpload);
    }

    /**
     * Clears the previous live reading so a new run starts empty.
     */
    public void start() {
        isRunning = true;
        resetRealSpeed();
    }

    public void stop() {
        isRunning = false;
    }

    /**
     * The listener is called at once, right after the flag is cleared; nothing here waits for
     * drawing.
     */
    public void stop(SpeedTestEventListener listener) {
        stop();
        if (listener != null) {
            listener.onDrawDone();
        }
    }

    public void resetRealSpeed() {
        tvRealSpeed.setText("");
    }

    /** 上传中的实时速度 */
    public void setUpload(TrafficUtil speed) {
        showRealSpeed(speed);
    }

    /** 下载中的实时速度 */
    public void setDownload(TrafficUtil speed) {
        showRealSpeed(speed);
    }

    /**
     * Readings after stop, and null readings, are dropped, so a late callback cannot overwrite the
     * view once the test has ended.
     */
    private void showRealSpeed(TrafficUtil speed) {
        if (isRunning && speed != null) {
            TrafficUtil showSpeed = speed.toUnit2();
            tvRealSpeed.setText(showSpeed.getTraffic() + showSpeed.getTrafficUnit());
        }
    }

    /**
     * The average text is shown exactly as passed in, with no unit conversion.
     */
    public void setUploadDone(String avgSpeedDesc) {
        _setUpload(avgSpeedDesc);
    }

    public void setDownloadDone(String avgSpeedDesc) {
        _setDownload(avgSpeedDesc);
    }

    /** 直接显示上传结果（如上次测速的缓存） */
    public void _setUpload(String avgSpeedDesc) {
        tvUpload.setText(avgSpeedDesc);
    }

    /** 直接显示下载结果（如上次测速的缓存） */
    public void _setDownload(String avgSpeedDesc) {
        tvDownload.setText(avgSpeedDesc);
    }
}
