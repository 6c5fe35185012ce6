/*
 * Compound input row that pairs a numeric EditText with a countdown button, of the kind used for a
 * resend-code field. The constructor inflates the layout and reads XML attributes. Clicking the
 * button, or calling start or restart, builds a CountDownTimerUtil. Its tick callback writes the
 * remaining-time text onto the button, and its finish callback restores the button title and
 * notifies the OnRestartListener. The shared flag timerWorking is set in start and cleared only in
 * the finish callback; both the click handler and start check it, so a new countdown is never
 * built while one is running. In just-click mode the button only forwards clicks to
 * OnJustClickListener.
 */
package com.cynoto.gee.mvp.view.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.InputType;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cynoto.R;
import com.cynoto.support.uitl.CountDownTimerUtil;

public class TimerEdit extends LinearLayout {


    private static final int MILLIS = 1;
    private static final int SEC = 2;
    /**
     * Countdown length in milliseconds. The default of 60000 with a 1000 ms interval gives about
     * sixty one-second updates. It is read only when start() builds the timer, and init overwrites
     * it with the XML attribute, so setMillisInFuture only has an effect when called after
     * construction.
     */
    int millisInFuture = 60000;
    int countDownInterval = 1000;
    private static final int DEFAULT_MILLISINFUTURE = 60000;
    private static final int DEFAULT_COUNTDOWNINTERVAL = 1000;

    EditText editText;
    TextView labelView;
    Button restartButton;
    boolean hasTopLine;
    boolean hasBottomLine;
    private CountDownTimerUtil timerUtil ;
    /**
     * True from start() until the timer's finish callback; while it is true, button clicks are
     * ignored and start() does nothing.
     */
    private boolean timerWorking = false;

    private OnRestartListener onRestartListener;
    private OnJustClickListener onJustClickListener;
    int hwfRestartTitle;
    int timerTipId;
    int labelId;
    /**
     * Text passed to CountDownTimerUtil. It is resolved once at the end of init from timerTipId,
     * so a later change to timerTipId has no effect.
     */
    String timerTip = null;

    private boolean isJustClikMode;//是否仅仅作为点击控件
    private int times = 0 ;
    public TimerEdit(Context context) {
        super(context);
        init(null);
    }

    public TimerEdit(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    /**
     * Receives every tick text and the restored title on finish; a subclass can override it to
     * show the time somewhere other than the button.
     */
    protected void drawRightTime(String string) {
        restartButton.setText(string);
    }

    /**
     * Takes effect on the next start(); a countdown that is already running keeps the interval it
     * was built with.
     */
    public void setCountDownInterval(int interval){
        this.countDownInterval = interval;
    }

    public void setMillisInFuture(int millisInFuture){
        this.millisInFuture = millisInFuture;
    }
    private void init(AttributeSet attrs) {
        LayoutInflater layoutInflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        layoutInflater.inflate(R.layout.view_timer_input__, this, true);
        labelView = (TextView) findViewById(R.id.label_view);
        editText = (EditText) findViewById(R.id.et_verify_code);
        restartButton = (Button) findViewById(R.id.tv_restart);
        restartButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks during a countdown are dropped. Outside just-click mode, restart runs
                // only when an OnRestartListener is set, so a view without one never starts
                // counting from a click.
                if(!timerWorking){
                    if(isJustClikMode){
                        if(onJustClickListener !=null ){
                            onJustClickListener.onClicked();
                        }
                    }else{
                        if(onRestartListener != null ){
                            restart();
                        }
                    }
                }
            }
        });
        editText.setInputType(InputType.TYPE_CLASS_NUMBER);
        // attrs is null when the one-argument constructor is used; obtainStyledAttributes then
        // yields every default given below.
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.TimerEdit);
        hasTopLine = typedArray.getBoolean(R.styleable.TimerEdit_timerEditHasTopLine, false);
        hasBottomLine = typedArray.getBoolean(R.styleable.TimerEdit_timerEditHasBottomLine, false);
        millisInFuture=  typedArray.getInt(R.styleable.TimerEdit_timerEditMillisInFuture,DEFAULT_MILLISINFUTURE);
        hwfRestartTitle = typedArray.getResourceId(R.styleable.TimerEdit_timerEditHwfRestartTitle, R.string.timer_input_default_button_text);
        labelId = typedArray.getResourceId(R.styleable.TimerEdit_timerEditLabel,R.string.empty);
        timerTipId = typedArray.getResourceId(R.styleable.TimerEdit_timerEditTimerTip,R.string.user_sms_send_timer);
        editText.setHint(typedArray.getResourceId(R.styleable.TimerEdit_timerEditSetHint,R.string.resend_verify_code));
        labelView.setText(labelId);
        if (hasTopLine) {
            View topLineView = findViewById(R.id.v_item_cell_top_line);
            topLineView.setVisibility(View.VISIBLE);
        }
        if (hasBottomLine) {
            View bottomLineView = findViewById(R.id.v_item_cell_bottom_line);
            bottomLineView.setVisibility(View.VISIBLE);
        }
        // Every attribute has been read by this point; the TypedArray must not be touched after
        // recycle.
        typedArray.recycle();
        timerTip = getContext().getString(timerTipId);
    }


    public  String getText(){
        return editText.getText().toString();
    }

    public interface OnRestartListener {
        void onRestart();
        void onFinish();
    }

    public interface OnJustClickListener {
        void onClicked();
    }

    public void setOnRestartListener(OnRestartListener listener) {
        this.onRestartListener = listener;
    }

    public void setOnJustClickListener(OnJustClickListener listener) {
        this.onJustClickListener = listener;
    }

    /**
     * Each run builds a fresh CountDownTimerUtil from the current millisInFuture,
     * countDownInterval and timerTip.
     */
    public void start() {
        if (!timerWorking) {
            timerWorking = true ;
            CountDownTimerUtil.ICountDownTimerInterface iCountDownTimerInterface = new CountDownTimerUtil.ICountDownTimerInterface() {
                @Override
                public void countDownTimerFinish() {
                    // The title is restored and the flag is cleared before onFinish is called, so
                    // the listener can call start() again from inside onFinish.
                    drawRightTime(getContext().getString(hwfRestartTitle));
                    timerWorking = false ;
                    if(onRestartListener!= null){
                        onRestartListener.onFinish();
                    }
                }

            };

            CountDownTimerUtil.ICountDownTimerUpdate iCountDownTimerUpdate = new CountDownTimerUtil.ICountDownTimerUpdate() {
                @Override
                public void setText(String currentTimeStr) {
                    drawRightTime(currentTimeStr);
                }
            };

            timerUtil = new CountDownTimerUtil(iCountDownTimerInterface,iCountDownTimerUpdate,timerTip,millisInFuture,countDownInterval);
            timerUtil.start();
        }
    }

    /**
     * onRestart fires even when start() found a countdown already running and did nothing; the
     * button path never reaches that case because its click handler checks timerWorking first.
     */
    public void restart(){
        start();
        if(onRestartListener != null){
            onRestartListener.onRestart();
        }
    }

    public boolean isTimerWorking() {
        return timerWorking;
    }

    public void makeJustClickModeOpen(){
        isJustClikMode = true;
    }

    public void makeJustClickModeClosed(){
        isJustClikMode = false;
    }

    public void setButtonShowTitle(String title){
        // A null or empty title is ignored and the button keeps its current text.
        if(!TextUtils.isEmpty(title)&&restartButton!=null){
            restartButton.setText(title);
        }
    }
    public void setButtonShowTitle(int titleRes){
        // Any exception from setText, for example an id with no string resource behind it, is
        // swallowed and the title is left unchanged.
        try{
            if(restartButton!=null){
                restartButton.setText(titleRes);
            }
        }catch (Exception e){

        }
    }
}
