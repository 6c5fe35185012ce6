/*
 * Multi-type adapter for speed-up devices. Rows of view type 0 show a countdown and rows of type 1
 * show a speed-up button. A single shared SpeedUpCountDownTimerUtil drives the countdown. When it
 * finishes, the field is cleared and the listener is told 1.5 seconds later. initTimer destroys
 * any running timer, so the next bind of a type-0 row starts a fresh one.
 */
package com.cynoto.gee.mvp.view.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.cynoto.R;
import com.cynoto.domain.model.tools.SpeedUpStatus;
import com.cynoto.gee.util.DeviceIconUtil;
import com.cynoto.support.adapter.superadapter.IMulItemViewType;
import com.cynoto.support.adapter.superadapter.SuperAdapter;
import com.cynoto.support.adapter.superadapter.internal.SuperViewHolder;
import com.cynoto.support.uitl.SpeedUpCountDownTimerUtil;

import java.util.List;

public class SpeedUpAdapter extends SuperAdapter<SpeedUpStatus> {

    private SpeedUpListener listener;
    /**
     * Holds at most one timer at a time, along with the TextView it was started for.
     */
    private SpeedUpCountDownTimerUtil timerUtil;

    public SpeedUpAdapter(Context context, SpeedUpListener listener, List<SpeedUpStatus> data, IMulItemViewType<SpeedUpStatus> mulItemViewType) {
        super(context, data, mulItemViewType);
        this.listener = listener;
    }

    @Override
    public void onBind(SuperViewHolder holder, int viewType, final int position, final SpeedUpStatus item) {
        if (item == null) return;
        holder.setSimpleDraweeURI(R.id.sdv_device_icon, DeviceIconUtil.getDeviceIconUrl(item.getIcon()));
        holder.setText(R.id.tv_name, item.getName());
        // The view type numbers come from the IMulItemViewType passed to the constructor.
        switch (viewType) {
            case 0:
                final TextView mTvTimeLeft = (TextView) holder.getView(R.id.tv_speed_time_over_desc);
                // timeOver is in seconds and is converted to milliseconds, so 90 becomes 90000. A
                // timer starts only if none exists, so later type-0 rows get no timer of their
                // own.
                startCountDownTimer(mTvTimeLeft, item.getTimeOver() * 1000L);
                break;

            case 1:
                Button btn_speed_up = (Button) holder.getView(R.id.btn_speed_up);
                btn_speed_up.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(listener != null){
                            // The position and item are the ones captured when this row was bound.
                            listener.onSpeedUpBtnClick(position,item);
                        }
                    }
                });
                break;
        }
    }

    /**
     * Stops and drops the current timer, so the next type-0 bind starts a countdown with fresh
     * values.
     */
    public void initTimer() {
        if (timerUtil != null) {
            timerUtil.destroy();
            timerUtil = null;
        }

    }

    // 开始倒计时,结束后延迟通知监听者
    private void startCountDownTimer(TextView textView, long millisInFuture) {
        // The null check allows only one countdown to run at a time.
        if (timerUtil == null) {
            timerUtil = new SpeedUpCountDownTimerUtil(mContext, new SpeedUpCountDownTimerUtil.ICountDownTimerInterface() {
                @Override
                public void countDownTimerFinish() {
                    // Cleared first so that a later bind can start a new timer.
                    timerUtil = null;

                    // The no-argument Handler posts to the looper of the thread that runs this
                    // callback, and it waits 1500 ms before notifying the listener.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if(listener != null){
                                listener.countDownTimerFinish();
                            }
                        }
                    },1500);
                }
            }, textView, millisInFuture);
            timerUtil.start();

        }

    }

    public interface SpeedUpListener{

        public void countDownTimerFinish();

        public void onSpeedUpBtnClick(int position,SpeedUpStatus item);
    }
}
