/*
 * Shows the star SSID that was just submitted, counts down for two minutes, then reports success
 * by broadcasting and closing. The SSID comes in through the intent built by getCallingIntent, is
 * read in initIntentData and is shown in initViewData, so the intent must be read first. The
 * finish button and the end of the timer take the same exit path, while retry closes the screen
 * without broadcasting.
 */
package com.cynoto.gee.mvp.view.activity.tool.star;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Bind;

import com.cynoto.R;
import com.cynoto.gee.mvp.contract.StarRelayCheckContract;
import com.cynoto.gee.mvp.presenter.StarRelayCheckPresenter;
import com.cynoto.gee.mvp.presenter.broadcast.LocalBroadcast;
import com.cynoto.gee.mvp.view.common.BaseActivity;
import com.cynoto.support.uitl.CountDownTimerUtil;

/**
 * 星际传送验证界面
 *
 */
public class StarRelayCheckActivity extends BaseActivity<StarRelayCheckPresenter> implements StarRelayCheckContract.View {

    /**
     * Extra key shared by getCallingIntent, which writes the SSID, and initIntentData, which reads
     * it back.
     */
    private static String PARAM_STAR_SSID = "PARAM_STAR_SSID";

    private String starSsid;
    private CountDownTimerUtil    timerUtil;

    @Bind(R.id.tv_star_ssid)
    TextView tvStarSsid;
    @Bind(R.id.btn_retry)
    Button   btnRetry;
    @Bind(R.id.btn_finish)
    Button   btnFinish;
    @Bind(R.id.tv_count_down_time)
    TextView tvCountDownTime;


    public static Intent getCallingIntent(Context context, String action, String starSsid) {
        Intent starRelayCheckIntent = new Intent(context, StarRelayCheckActivity.class);
        starRelayCheckIntent.putExtra(PARAM_STAR_SSID, starSsid);
        starRelayCheckIntent.setAction(action);
        return starRelayCheckIntent;
    }

    @Override
    protected void initInject() {
        getActivityComponent().inject(this);
    }

    @Override
    protected void initIntentData() {
        if (getIntent() != null) {
            Intent starRelayCheckIntent = getIntent();
            starSsid = starRelayCheckIntent.getStringExtra(PARAM_STAR_SSID);
        }
    }

    @Override
    protected int loadViewLayout() {
        return R.layout.activity_star_relay_check;
    }

    @Override
    protected void initViewData() {
        setTitle(R.string.star_raley_config);
        // When the extra was missing or empty, the layout's own text stays in place.
        if (!TextUtils.isEmpty(starSsid)) {
            tvStarSsid.setText(starSsid);
        }
    }

    @Override
    protected void initListener() {
        btnRetry.setOnClickListener(this);
        btnFinish.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_retry:
                // Closes without the success broadcast, so the screen that started this one comes
                // back.
                finish();
                break;
            case R.id.btn_finish:
                starRelayConfiyFinish();
                break;
        }
    }

    @Override
    protected void initPresetData() {
        startTimer();
    }

    /**
     * 启动倒计时定时器（2分钟）
     */
    @Override
    public void startTimer() {
        timerUtil = new CountDownTimerUtil(this, new CountDownTimerUtil.ICountDownTimerInterface() {
            @Override
            public void countDownTimerFinish() {
                starRelayConfiyFinish();
            }
        }, tvCountDownTime, R.string.star_cutdown_tip, 2 * 60 * 1000);
        timerUtil.start();
    }

    /**
     * 星际传送配置完成
     */
    @Override
    public void starRelayConfiyFinish() {
        // Both the finish button and the timer's end call this, so either route sends the same
        // success broadcast before closing.
        LocalBroadcast.dispatchStarRelaySuccess();
        finish();
    }

    @Override
    protected void onDestroy() {
        // timerUtil is still null if the activity is destroyed before startTimer ran, hence the
        // check.
        if (timerUtil != null) {
            timerUtil.destroy();
        }
        super.onDestroy();
    }

}
