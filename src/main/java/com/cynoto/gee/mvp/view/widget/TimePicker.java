/*
 * A bottom popup with two cyclic wheels, one for hours 00–23 and one for minutes in steps of 1 or
 * 15. Confirming reports the choice to up to two listeners: one gets a "HH:mm" string tagged with
 * a caller code, the other gets the hour and minute as ints. A show call first turns the given
 * time into wheel positions through refreshData, then opens the popup over the activity's decor
 * view and dims the window until it is dismissed. newData1 and newData2 always hold the two-digit
 * strings that will be reported.
 */
package com.cynoto.gee.mvp.view.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.cynoto.R;
import com.cynoto.support.widget.datapicker.ArrayWheelAdapter;

public class TimePicker {

    private InputMethodManager im;
    private Activity context;
    /**
     * Hour labels "00" to "23", indexed by wheel position.
     */
    private String[] dataArray1 = new String[24];
    /**
     * Minute labels, sized by the step: 60 entries for step 1, and 4 entries ("00", "15", "30",
     * "45") for step 15.
     */
    private String[] dataArray2;
    /**
     * The two indices are set only by refreshData; scrolling a wheel updates newData1 and newData2
     * but not these.
     */
    private int dataIndex1;
    private int dataIndex2;
    private PopupWindow pop;
    private String newData1;
    private String newData2;
    private LinearLayout contentView;
    private TimeWheelView dataWheel1;
    private TimeWheelView dataWheel2;
    private Button btnCancel;
    private Button btnCommit;

    /**
     * Echoed back unchanged in onComfirmTime, so one picker can serve several fields.
     */
    private int paramTypeCode;

    private TimePickerListener listener;

    private TimePickerHourMinuteListener hourMinuteListener;

    /**
     * The minute step of the second wheel; 60 divided by the step gives the number of minute
     * entries.
     */
    public enum Data2MultipleEnum {
        DATA2_MULTIPLE_DEFULT(1),
        DATA2_MULTIPLE_15(15);

        private int minMultiple;

        Data2MultipleEnum(int minMultiple) {
            this.minMultiple = minMultiple;
        }

        public int getMinMultiple() {
            return minMultiple;
        }
    }

    private Data2MultipleEnum data2MultipleEnum;

    private final String SPLIT_MARK = ":";

    public interface TimePickerListener {
        void onComfirmTime(int paramTypeCode, String time);
    }

    public interface TimePickerHourMinuteListener {
        void onComfirmTime(int hour, int minute);
    }

    /**
     * Uses a minute step of 1.
     */
    public TimePicker(Activity context, TimePickerListener listener) {
        this(context, listener, Data2MultipleEnum.DATA2_MULTIPLE_DEFULT);
    }

    public TimePicker(Activity context, TimePickerListener listener, Data2MultipleEnum data2MultipleEnum) {
        this.context = context;
        this.listener = listener;

        // A null step falls back to the 1-minute default.
        if (data2MultipleEnum == null) {
            data2MultipleEnum = Data2MultipleEnum.DATA2_MULTIPLE_DEFULT;
        }

        this.data2MultipleEnum = data2MultipleEnum;

        // The arrays must be filled before the initial strings are read and before initView hands
        // them to the wheel adapters.
        initWheelData();
        newData1 = dataArray1[dataIndex1];
        newData2 = dataArray2[dataIndex2];
        initView();
        initListener();
    }

    private void initView() {
        contentView = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.layout_time_picker, null);
        dataWheel1 = (TimeWheelView) contentView.findViewById(R.id.wv_wheel_1);
        dataWheel2 = (TimeWheelView) contentView.findViewById(R.id.wv_wheel_2);
        dataWheel1.setIsLeft(true);

        dataWheel1.setVisibleItems(3);//设置显示的行数
        dataWheel2.setVisibleItems(3);
        dataWheel1.setCyclic(true);
        dataWheel2.setCyclic(true);

        dataWheel1.setAdapter(new ArrayWheelAdapter<String>(dataArray1));
        dataWheel2.setAdapter(new ArrayWheelAdapter<String>(dataArray2));

        btnCancel = (Button) contentView.findViewById(R.id.btn_cancel);
        btnCommit = (Button) contentView.findViewById(R.id.btn_commit);

        im = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    private void initListener() {

        // Tracks the hour under the wheel as the user scrolls, so commit reports the shown value.
        dataWheel1.addChangingListener(new TimeWheelView.OnWheelChangedListener() {
            @Override
            public void onChanged(TimeWheelView wheel, int oldValue, int newValue) {
                newData1 = dataArray1[newValue];
            }
        });

        dataWheel2.addChangingListener(new TimeWheelView.OnWheelChangedListener() {
            @Override
            public void onChanged(TimeWheelView wheel, int oldValue, int newValue) {
                newData2 = dataArray2[newValue];
            }
        });

        btnCancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        btnCommit.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The popup is closed before the listeners run, and both listeners are called when
                // both are set.
                dismiss();
                if (listener != null) {
                    listener.onComfirmTime(paramTypeCode, newData1 + SPLIT_MARK + newData2);
                }

                if (hourMinuteListener != null) {
                    // Example: newData1 "07" and newData2 "45" give hour 7 and minute 45.
                    hourMinuteListener.onComfirmTime(getIntDataFromStr(newData1), getIntDataFromStr(newData2));
                }
            }
        });
    }

    private void initWheelData() {
        // Pads single digits: 5 becomes "05" and 14 stays "14".
        for (int i = 0; i < 24; i++) {
            if (i < 10) {
                dataArray1[i] = "0" + i;
            } else {
                dataArray1[i] = i + "";
            }
        }

        int arraySize2 = 60 / data2MultipleEnum.getMinMultiple();
        dataArray2 = new String[arraySize2];
        for (int i = 0; i < arraySize2; i++) {

            // Example with step 15: i = 2 gives 30, and i = 0 gives "00".
            int valueInt = i * data2MultipleEnum.getMinMultiple();

            if (valueInt < 10) {
                dataArray2[i] = "0" + valueInt;
            } else {
                dataArray2[i] = valueInt + "";
            }
        }
    }

    /**
     * Parses a two-character number, dropping a leading zero: "09" gives 9. Anything else, empty
     * or of another length, gives 0.
     */
    private int getIntDataFromStr(String timeStr) {
        int data = 0;

        if (!TextUtils.isEmpty(timeStr) && timeStr.length() == 2) {
            if (timeStr.startsWith("0")) {
                String timeStrTemp = timeStr.substring(1, 2);
                data = Integer.valueOf(timeStrTemp);
            } else {
                data = Integer.valueOf(timeStr);
            }
        }
        return data;
    }

    /**
     * Zero-pads each part to two digits: (9, 5) gives "09:05".
     */
    private String getTimeStrFromHourMinute(int hour, int minute) {
        String hourStr;

        if (hour < 10) {
            hourStr = "0" + hour;
        } else {
            hourStr = hour + "";
        }

        String minuteStr;
        if (minute < 10) {
            minuteStr = "0" + minute;
        } else {
            minuteStr = minute + "";
        }

        return hourStr + SPLIT_MARK + minuteStr;
    }

    /**
     * Looks up each half of an "HH:mm" string among the wheel labels. A half with no exact match
     * keeps its previous index: "08:20" on a 15-minute wheel moves the hour to 8 but leaves the
     * minute where it was.
     */
    private void refreshData(String sourceDataStr) {

        if (!TextUtils.isEmpty(sourceDataStr) && sourceDataStr.contains(SPLIT_MARK)) {

            String[] timeArray = sourceDataStr.split(SPLIT_MARK);

            if (timeArray != null && timeArray.length == 2) {

                String data1 = timeArray[0];
                String data2 = timeArray[1];

                // hour
                if (!TextUtils.isEmpty(data1)) {

                    for (int i = 0; i < dataArray1.length; i++) {

                        if (dataArray1[i].equals(data1)) {
                            newData1 = dataArray1[i];
                            dataIndex1 = i;
                            break;
                        }
                    }
                }

                // minute
                if (!TextUtils.isEmpty(data2)) {

                    for (int i = 0; i < dataArray2.length; i++) {

                        if (dataArray2[i].equals(data2)) {
                            newData2 = dataArray2[i];
                            dataIndex2 = i;
                            break;
                        }
                    }
                }

            }
        }

        // Resyncs the reported strings from the indices even when parsing changed nothing,
        // dropping any value scrolled but not confirmed.
        newData1 = dataArray1[dataIndex1];
        newData2 = dataArray2[dataIndex2];

        setCurrentPosition();
    }

    private void setCurrentPosition() {
        dataWheel1.setCurrentItem(dataIndex1);
        dataWheel2.setCurrentItem(dataIndex2);
    }

    @SuppressWarnings("deprecation")
    private void show(View view) {
        // The popup is built once, as wide as the screen, and reused by later calls.
        if (pop == null) {
            int width = context.getWindowManager().getDefaultDisplay().getWidth();

            pop = new PopupWindow(contentView, width, WindowManager.LayoutParams.WRAP_CONTENT);
            pop.setAnimationStyle(R.style.PopupWindowAnimation2);
            pop.setFocusable(true);
            // A background drawable is set together with outside-touchable, so a touch outside the
            // popup dismisses it.
            pop.setBackgroundDrawable(new ColorDrawable(0x00000000));
            pop.setOutsideTouchable(true);
            pop.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

            // Every dismissal, whether by button or outside touch, restores full window opacity.
            pop.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    setBgAlpha(1.0f);
                }
            });
        }

        // A second show call while the popup is open neither re-shows it nor dims the window
        // again.
        if (!pop.isShowing()) {
            pop.showAtLocation(view, Gravity.BOTTOM, 0, 0);
            setBgAlpha(0.5f);
        }
    }

    /**
     * Changes the alpha of the whole activity window; 0.5 fades it behind the popup and 1.0
     * restores it.
     */
    private void setBgAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = context.getWindow().getAttributes();
        lp.alpha = bgAlpha;
        context.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        context.getWindow().setAttributes(lp);
    }

    /**
     * Hides the soft keyboard only when it is active and some view in the activity has focus,
     * since the token comes from that view.
     */
    private void hideInput() {
        if (im != null && im.isActive() && context.getCurrentFocus() != null) {
            im.hideSoftInputFromWindow(context.getCurrentFocus()
                            .getWindowToken(),
                    0);
        }
    }


    /**
     * @param paramTypeCode 参数类型码，不用可传 0
     * @param sourceDataStr 需要展示的时间
     */
    public void show(int paramTypeCode, String sourceDataStr) {
        // Skips refreshData for an empty time, so the wheels keep their last positions.
        this.paramTypeCode = paramTypeCode;

        if (!TextUtils.isEmpty(sourceDataStr)) {
            refreshData(sourceDataStr);
        }

        if (context != null) {
            View loacation = context.getWindow().getDecorView();
            show(loacation);
        }
    }

    /**
     * @param hour     小时
     * @param minute   分钟
     * @param listener 监听器
     */
    public void show(int hour, int minute, TimePickerHourMinuteListener listener) {
        // Stores the int listener for later commits. getTimeStrFromHourMinute never returns an
        // empty string, so the refresh always runs.
        this.hourMinuteListener = listener;
        String sourceDataStr = getTimeStrFromHourMinute(hour, minute);

        if (!TextUtils.isEmpty(sourceDataStr)) {
            refreshData(sourceDataStr);
        }

        if (context != null) {
            View loacation = context.getWindow().getDecorView();
            show(loacation);
        }
    }

    /**
     * Safe to call before the first show: with no popup it only hides the keyboard.
     */
    public void dismiss() {
        if (pop != null) {
            pop.dismiss();
        }
        hideInput();
    }
}
