/*
 * Compound view pairing a labelled numeric input with a button that runs a countdown. start
 * creates a CountDownTimerUtil with the current duration, interval and tip text. Its tick callback
 * writes each update onto the button, and its finish callback restores the button title, clears
 * timerWorking and notifies the listener. timerWorking keeps a second countdown from starting
 * while one runs, whether the request comes from start, restart or a button click.
 */
package com.cynoto.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cynoto.R;
import com.cynoto.support.uitl.CountDownTimerUtil;

/**
 * [计时Edit]<BR>
 */
public class TimerEdit extends LinearLayout {

    private static final int DEFAULT_COUNTDOWNINTERVAL = 1000;

    private static final int DEFAULT_MILLISINFUTURE = 60000;

    private static final int MILLIS = 1;

    private static final int SEC = 2;

    /**
     * Defaults to 60000 ms with a 1000 ms interval; init replaces it with attribute index 1, so
     * setMillisInFuture takes effect only if called after construction and before start.
     */
    int millisInFuture = DEFAULT_MILLISINFUTURE;

    int countDownInterval = DEFAULT_COUNTDOWNINTERVAL;

    int labelId;

    int timerTipId;

    int hwfRestartTitle;

    TextView labelView;

    Button restartButton;

    EditText editText;

    private boolean timerWorking = false;

    private OnRestartListener onRestartListener;

    private CountDownTimerUtil countDownTimerUtil;

    String timerTip = null;

    public interface OnRestartListener {
        void onRestart();
        void onFinish();
    }

    public TimerEdit(Context context) {
        super(context);
        init(null);
    }

    public TimerEdit(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    /**
     * 重画时间
     * @param msg 显示内容
     */
    protected void drawRightTime(String msg) {
        restartButton.setText(msg);
    }

    /**
     * Read only when start builds the timer, so a change affects the next countdown, not a running
     * one.
     */
    public void setCountDownInterval(int countDownInterval) {
        this.countDownInterval = countDownInterval;
    }


    public void setMillisInFuture(int millisInFuture) {
        this.millisInFuture = millisInFuture;
    }

    private void init(AttributeSet attrs) {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.view_timer_input, this, true);

        labelView = (TextView) this.findViewById(R.id.label_view);
        editText = (EditText) this.findViewById(R.id.et_verify_code);
        restartButton = (Button) this.findViewById(R.id.tv_restart);
        restartButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Clicks while the countdown runs do nothing; during that time the button shows
                // the tick text instead of the restart title.
                if (!timerWorking) {
                    TimerEdit.this.restart();
                }
            }
        });
        editText.setInputType(InputType.TYPE_CLASS_NUMBER);

        TypedArray ta = getContext().obtainStyledAttributes(
                attrs,
                R.styleable.TimerEdit
        );

        // 获取倒计时间
        int timerCount = ta.getInt(1, DEFAULT_MILLISINFUTURE);
        // Attribute indices: 0 button title, 1 duration, 2 hint, 3 label, 4 tip text; each falls
        // back to a default resource or value.
        millisInFuture = timerCount;

        int defaultTitle = R.string.timer_input_default_button_text;

        hwfRestartTitle = ta.getResourceId(0, defaultTitle);

        labelId = ta.getResourceId(3, R.string.empty);
        timerTipId = ta.getResourceId(4, R.string.user_sms_send_timer);

        // 验证码内容
        int verifyCodeId = ta.getResourceId(2, R.string.resend_verify_code);
        editText.setHint(verifyCodeId);

        labelView.setText(labelId);

        ta.recycle();

        // The tip string is resolved once here and reused by every countdown.
        timerTip = this.getContext().getString(timerTipId);
    }


    public String getText() {
        return editText.getText().toString();
    }


    public void setOnRestartListener(OnRestartListener onRestartListener) {
        this.onRestartListener = onRestartListener;
    }

    public void start() {
        // A new timer object is built for each countdown, so it uses the duration, interval and
        // tip current at that moment.
        if (!timerWorking) {
            timerWorking = true;
            countDownTimerUtil = new CountDownTimerUtil(
                    new CountDownTimerUtil.ICountDownTimerInterface() {
                        @Override
                        public void countDownTimerFinish() {
                            // On finish the button returns to its restart title and the flag is
                            // cleared before onFinish, so the listener may call start again.
                            drawRightTime(TimerEdit.this.getContext().getString(hwfRestartTitle));// 重画时间
                            timerWorking = false;
                            if (onRestartListener != null) {
                                onRestartListener.onFinish();
                            }
                        }
                    },
                    new CountDownTimerUtil.ICountDownTimerUpdate() {

                        @Override
                        public void setText(String msg) {
                            drawRightTime(msg);
                        }

                    },
                    timerTip,
                    millisInFuture,
                    countDownInterval);
            countDownTimerUtil.start();
        }
    }


    public void restart() {
        // onRestart is called even when a countdown was already running and start did nothing.
        this.start();

        if (onRestartListener != null) {
            onRestartListener.onRestart();
        }
    }


    public boolean isTimerWorking() {
        return timerWorking;
    }
}
