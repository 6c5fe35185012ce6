package com.cynoto.app.views.datepicker;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.TextView;

/**
 * The Wi-Fi panel's time picker: the main version's hour and minute popup, opened for one time
 * field. The layout the panel names (time_layout) is the main version's picker layout, which the
 * popup inflates itself. Confirming keeps the picked hour and minute and tells the
 * TimePickerListener, which reads them and the field from the picker.
 */
public class TimePicker extends com.cynoto.gee.mvp.view.widget.TimePicker
        implements com.cynoto.gee.mvp.view.widget.TimePicker.TimePickerHourMinuteListener {

    public interface TimePickerListener {
        void onTimeSet(TimePicker picker);

        /** The picker closed without a time. */
        default void onTimeCancelled(TimePicker picker) {
        }
    }

    private int hour;
    private int minute;
    private TextView targetView;
    private TimePickerListener listener;
    private boolean confirmed;

    public TimePicker(Activity context, int layoutRes, int hour, int minute) {
        super(context, null);
        this.hour = hour;
        this.minute = minute;
    }

    public void setListener(TimePickerListener listener) {
        this.listener = listener;
    }

    /**
     * Opens the wheels at time ("HH:mm"), or at the last picked time when it is empty, for the
     * field that will show the result.
     */
    public void show(String time, TextView targetView) {
        this.targetView = targetView;
        if (!TextUtils.isEmpty(time) && time.contains(":")) {
            String[] parts = time.split(":");
            try {
                hour = Integer.parseInt(parts[0].trim());
                minute = Integer.parseInt(parts[1].trim());
            } catch (NumberFormatException e) {
                // not a time: the wheels keep the last one
            }
        }
        show(hour, minute, this);
    }

    /**
     * Closing tells the listener of a cancel, unless a confirmed time follows at once (the
     * confirm button closes the popup first).
     */
    @Override
    public void dismiss() {
        super.dismiss();
        confirmed = false;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (!confirmed && listener != null) {
                    listener.onTimeCancelled(TimePicker.this);
                }
            }
        });
    }

    @Override
    public void onComfirmTime(int hour, int minute) {
        confirmed = true;
        this.hour = hour;
        this.minute = minute;
        if (listener != null) {
            listener.onTimeSet(this);
        }
    }

    public int getHour() {
        return hour;
    }

    public int getMinute() {
        return minute;
    }

    public TextView getTargetView() {
        return targetView;
    }
}
