/*
 * Confirms that the repeater settings were submitted: it shows the SSID passed in the "ssid" extra
 * and runs a countdown timer that writes into a TextView. When the timer runs out, or when the
 * finish button is pressed, a star-relay success event is dispatched and the screen closes. The
 * retry button closes it without the event, and onDestroy cancels the timer.
 */
package com.cynoto.ui.star;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.cynoto.R;
import com.cynoto.mvp.view.BaseActivity;
import com.cynoto.navigat.LocalEvent;
import com.cynoto.support.uitl.CountDownTimerUtil;

@Deprecated
public class StarRelaySubmitSuccessActivity extends BaseActivity {

    private CountDownTimerUtil countDownTimerUtil;

    private Button actionRetry;
    private Button actionFinish;
    /**
     * 120 × 1000 = 120000 ms. At the 1000 ms interval below, that is about 120 ticks.
     */
    private final int CUTDOWN_TIME = 120 * 1000;//倒计时2分钟
    private final int CUTDOWN_UNIT = 1000;//倒计时的间隔

    private TextView starSsid;
    private TextView cutdownTime;


    public static Intent getCallingIntent(Context context, String action, String ssid) {
        final Intent intent = new Intent(context, StarRelaySubmitSuccessActivity.class);
        intent.putExtra("ssid",ssid);
        intent.setAction(action);
        return intent;
    }

    @Override
    protected int loadViewLayout() {
        return R.layout.activity_star_relay_success;
    }

    @Override
    protected void initView() {
        setTitle(R.string.star_submit_success);
        starSsid = (TextView) findViewById(R.id.star_ssid);
        cutdownTime = (TextView) findViewById(R.id.tv_cutdown_time);
        actionRetry = (Button) findViewById(R.id.action_retry);
        actionFinish = (Button) findViewById(R.id.action_finish);
    }

    @Override
    protected void initLocalData() {
        String ssid = getIntent().getStringExtra("ssid");
        // With an empty or missing extra, the layout's own text is kept.
        if (!TextUtils.isEmpty(ssid)){
            starSsid.setText(ssid);
        }
        startCutDownTimer();
    }

    @Override
    protected void initListener() {
        actionRetry.setOnClickListener(this);
        actionFinish.setOnClickListener(this);
    }

    private void startCutDownTimer(){
        // When the countdown runs out, the result is the same as pressing finish: the success
        // event is dispatched and the screen closes.
        countDownTimerUtil = new CountDownTimerUtil(StarRelaySubmitSuccessActivity.this,new CountDownTimerUtil.ICountDownTimerInterface() {
            @Override
            public void countDownTimerFinish() {
                LocalEvent.dispatchStarRelaySuccess();
                finish();
            }
        },cutdownTime,R.string.star_cutdown_tip,CUTDOWN_TIME,CUTDOWN_UNIT);
        countDownTimerUtil.start();
    }

    private void stopCutdownTimer(){
        if (countDownTimerUtil != null){
            countDownTimerUtil.cancel();
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling here stops a timer that is still running from dispatching the event or
        // calling finish after the screen has been destroyed.
        stopCutdownTimer();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.action_retry:
                // Retry closes the screen without the success event, so the caller's earlier
                // screen is shown again.
                finish();
                break;
            case R.id.action_finish:
                LocalEvent.dispatchStarRelaySuccess();
                finish();
                break;
        }
    }
}
