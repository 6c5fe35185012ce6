/*
 * Labeled input field with a button that drives a verification-code countdown. Attributes read in
 * initAttrs set the label, hint, divider lines and label padding in initData. Pressing the button
 * only notifies Callback.onBtnClicked while no countdown runs. The host then calls startTimer,
 * which writes each remaining-time text into the button. When the countdown finishes, it restores
 * the default button text, clears isTimerWorking and reports onTimerFinish.
 */
package com.cynoto.gee.mvp.view.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;

import com.cynoto.R;
import com.cynoto.support.uitl.CountDownTimerUtil;
import com.cynoto.support.uitl.ViewUtil;

/**
 * <p>标签文本框（带验证码倒计时功能）</p>
 * <p>如果需要内置Label默认是不显示，添加如下属性：showLabel=false</p>
 */

public class EditTextTimerLabel extends BaseCustomView {
    @Bind(R.id.v_top_line)
    View vTopLine;
    @Bind(R.id.tv_label_view)
    TextView tvLabelView;
    @Bind(R.id.edit_input_text)
    EditText editInputText;
    @Bind(R.id.btn_start)
    Button btnStart;
    @Bind(R.id.v_bottom_line)
    View vBottomLine;

    private int labelResId;
    private int editHintResId;
    /**
     * True from startTimer until the countdown's finish callback. While it is true, button clicks
     * are ignored and startTimer does nothing.
     */
    private boolean isTimerWorking = false;
    private CountDownTimerUtil timerUtil;

    /**
     * The countdown runs for 60 * 1000 = 60000 ms and updates once per 1000 ms, giving about 60
     * button text updates.
     */
    private static final int DEFAULT_MILLIS_IN_FUTURE = 60 * 1000;
    private static final int DEFAULT_COUNT_DOWN_INTERVAL = 1000;

    public interface Callback {
        void onBtnClicked();

        void onTimerFinish();
    }

    private boolean showTopLine;
    private boolean showBottomLine;
    private boolean showLabel;

    /**
     * May stay null. Each call site checks it first, so events are then dropped.
     */
    private Callback callback;

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public EditTextTimerLabel(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void initAttrs(AttributeSet attrs) {
        if (attrs != null) {
            TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.EditTextTimerLabel);
            labelResId = typedArray.getResourceId(R.styleable.EditTextTimerLabel_editTextTimerLabelLabel, 0);
            editHintResId = typedArray.getResourceId(R.styleable.EditTextTimerLabel_editTextTimerLabelEditHint, 0);
            showTopLine = typedArray.getBoolean(R.styleable.EditTextTimerLabel_editTextTimerLabelShowTopLine, false);
            showBottomLine = typedArray.getBoolean(R.styleable.EditTextTimerLabel_editTextTimerLabelShowBottomLine, false);
            showLabel = typedArray.getBoolean(R.styleable.EditTextTimerLabel_editTextTimerLabelShowLabel, true);
            typedArray.recycle();
        }
    }

    @Override
    protected int loadViewLayout() {
        return R.layout.view_edit_text_timer_label;
    }

    @Override
    protected void initData() {
        if (labelResId != 0) {
            tvLabelView.setText(labelResId);
        }
        tvLabelView.setVisibility(showLabel ? VISIBLE : GONE);
        // The 16dp left padding applies only when the label is hidden. It also zeroes the field's
        // other three paddings.
        if (!showLabel && editInputText != null) {
            editInputText.setPadding(ViewUtil.dip2px(getContext(), 16), 0, 0, 0);
        }
        if (editHintResId != 0) {
            editInputText.setHint(editHintResId);
        }
        vTopLine.setVisibility(showTopLine ? VISIBLE : GONE);
        vBottomLine.setVisibility(showBottomLine ? VISIBLE : GONE);
    }

    @Override
    protected void initListener() {
        // The widget itself is the click listener, so presses arrive in onClick below.
        btnStart.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_start:
                // A press during the countdown does nothing. Only an idle press reaches the
                // callback, which then decides whether to call startTimer.
                if (!isTimerWorking) {
                    //点击后
                    if (this.callback != null) {
                        this.callback.onBtnClicked();
                    }
                }
                break;
        }
    }

    public void startTimer() {
        if (!isTimerWorking) {
            // The flag is set before the timer is built, so a second call made while this one is
            // running is ignored.
            isTimerWorking = true;
            //倒计时
            timerUtil = new CountDownTimerUtil(mContext,
                    new CountDownTimerUtil.ICountDownTimerInterface() {
                        @Override
                        public void countDownTimerFinish() {
                            // Restores the default label before clearing the flag, so the button
                            // never shows stale countdown text once clicks work again.
                            btnStart.setText(R.string.timer_input_default_button_text);
                            isTimerWorking = false;
                            if (callback != null) {
                                callback.onTimerFinish();
                            }
                        }
                    },
                    new CountDownTimerUtil.ICountDownTimerUpdate() {
                        @Override
                        public void setText(String finishTimeString) {
                            // Puts each remaining-time string from CountDownTimerUtil onto the
                            // button.
                            btnStart.setText(finishTimeString);
                        }
                    },
                    R.string.user_sms_send_timer,
                    DEFAULT_MILLIS_IN_FUTURE,
                    DEFAULT_COUNT_DOWN_INTERVAL);
            // A fresh CountDownTimerUtil is created on each start, and it replaces the reference
            // from any earlier finished run.
            timerUtil.start();
        }
    }

    /**
     * Passes the current timer to CountDownTimerUtil.destroy when one exists. isTimerWorking and
     * timerUtil are left unchanged here.
     */
    public void destory() {
        if (timerUtil != null) {
            timerUtil.destroy();
        }
    }

    public String getText() {
        // Returns the typed code as a String, or "" when the field is empty.
        return editInputText.getText().toString();
    }
}
