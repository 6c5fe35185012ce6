/*
 * Drives WPS on the router through WpsPresenter and shows its progress with a button that toggles
 * WPS, a countdown of the remaining time, and three animated step hints, of which at most one is
 * visible. initViews creates and attaches the presenter before loadWpsStatus asks for the current
 * state. Presenter callbacks such as onWpsOpened, onWpsStatus and onCloseWpsSuccess then set the
 * button text and the isOpenWps flag, start or stop the countdown and pick the step. onDestroy
 * stops the animations and the timer and releases the presenter.
 */
package com.cynoto.ui.router;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import com.cynoto.R;
import com.cynoto.app.views.UINavigationView;
import com.cynoto.presenter.wps.WpsPresenter;
import com.cynoto.presenter.wps.WpsView;
import com.cynoto.ui.base.MvpBaseActivity;
import com.cynoto.utils.CountDownTextTimer;

/**
 * WPS(WiFi Protected Setup)
 */
public class WiFiProtectedSetupActivity extends MvpBaseActivity implements WpsView,
        CountDownTextTimer.OnCountDownListener {

    private CountDownTextTimer countDownTime;

    private View stepGradually1, stepGradually2,
            stepGradually3;
    // 打开wps按钮
    private TextView btnOpenWps;
    // 倒计时文本
    private TextView tvCountDownTimer;

    private UINavigationView nav;

    private Animation animation;

    private WpsPresenter wifiProtectedSetupPresenter;

    /**
     * Mirrors the button label and decides whether a click closes or opens WPS; only
     * updateButtonText writes it.
     */
    private boolean isOpenWps;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_wifi_protected_setup;
    }

    @Override
    protected void initData() {
        // Creates the presenter, which the status load in registerStatusReceiver needs.
        initViews();
        nav = (UINavigationView) this.findViewById(R.id.nav);
        nav.setTitleRes(R.string.open_wps_title);
        btnOpenWps = (TextView) findViewById(R.id.tv_open_wps);
        btnOpenWps.setText(R.string.open_wps_btn_text);
        tvCountDownTimer = (TextView) findViewById(R.id.tv_count_down_timer);
        tvCountDownTimer.setVisibility(View.GONE);
        // Asks the presenter for the current WPS state; an open session is restored through
        // onWpsStatus.
        registerStatusReceiver();
        stepGradually1 = findViewById(R.id.v_gradually_1);
        stepGradually2 = findViewById(R.id.v_gradually_2);
        stepGradually3 = findViewById(R.id.v_gradually_3);
        // Stops and hides all three step views once they are found, before step 1 is shown.
        unregisterStatusReceiver();
        animation = AnimationUtils.loadAnimation(this, R.anim.gradually);
        showStep(1);
    }

    @Override
    protected void initViews() {
        if (wifiProtectedSetupPresenter == null) {
            wifiProtectedSetupPresenter = new WpsPresenter(this);
            wifiProtectedSetupPresenter.attachView(this);
        }
    }

    private void registerStatusReceiver() {
        wifiProtectedSetupPresenter.loadWpsStatus();
    }

    @Override
    protected void initEvents() {
        findViewById(R.id.ll_open_wps).setOnClickListener(this);
    }

    @Override
    protected void handleClick(View v) {
        switch (v.getId()) {
        case R.id.ll_open_wps:
            // The flag, not the label, decides which action a click takes.
            if (isOpenWps) {
                wifiProtectedSetupPresenter.closeWps();
            } else {
                wifiProtectedSetupPresenter.openWps();
            }
            break;
        default:
            break;
        }
    }

    @Override
    protected void onWindowAttached() {
    }

    /**
     * 开始wps倒计时
     */
    public void startCountDown(long time) {
        tvCountDownTimer.setVisibility(View.VISIBLE);
        // The remaining seconds are scaled by 1000, so 90 becomes 90000.
        countDownTime = new CountDownTextTimer(this, tvCountDownTimer,
                R.string.open_wps_count_down_time, time * 1000);
        countDownTime.start();
    }

    /**
     * 关闭wps倒计时
     */
    public void initExtras() {
        if (countDownTime != null) {
            // Only a timer that was started is stopped and finished.
            countDownTime.cancel();
            countDownTime.onFinish();
        }
    }

    /**
     * 恢复界面
     */
    @Override
    public void initLayout() {
    	if(tvCountDownTimer != null){
    		tvCountDownTimer.setVisibility(View.GONE);
    	}
        // Restores the open label, clears the flag and stops the presenter's connection checks.
        updateButtonText(false);
        if (wifiProtectedSetupPresenter != null) {
            wifiProtectedSetupPresenter.stopCheckConnected();
        }
    }

    /**
     * 第几步的提示动画效果
     * 
     * @param stepNo 步骤序号
     */
    private void showStep(int stepNo) {
        // Every step is cleared first so that at most one hint animates; a number other than 1 to
        // 3 leaves all of them hidden.
        unregisterStatusReceiver();
        switch (stepNo) {
        case 1:
            stepGradually1.setVisibility(View.VISIBLE);
            stepGradually1.startAnimation(animation);
            break;
        case 2:
            stepGradually2.setVisibility(View.VISIBLE);
            stepGradually2.startAnimation(animation);
            break;
        case 3:
            stepGradually3.setVisibility(View.VISIBLE);
            stepGradually3.startAnimation(animation);
            break;

        }
    }

    /**
     * 停止并隐藏所有步骤提示
     */
    private void unregisterStatusReceiver() {
        stepGradually1.clearAnimation();
        stepGradually2.clearAnimation();
        stepGradually3.clearAnimation();
        stepGradually1.setVisibility(View.GONE);
        stepGradually2.setVisibility(View.GONE);
        stepGradually3.setVisibility(View.GONE);
    }

    /**
     * 更新按钮文案并记录wps开关状态
     */
    private void updateButtonText(boolean isOpenWps) {
        // Until the button is found, both the label and the flag are left unchanged.
        if (btnOpenWps != null) {
            if (isOpenWps) {
                btnOpenWps.setText(R.string.close_wps_btn_text);
                this.isOpenWps = isOpenWps;
            } else {
                btnOpenWps.setText(R.string.open_wps_btn_text);
                this.isOpenWps = isOpenWps;
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the animations and the timer, then cancels presenter requests and drops the
        // reference.
        unregisterStatusReceiver();
        if (countDownTime != null) {
            countDownTime.cancel();
        }
        if (wifiProtectedSetupPresenter != null) {
            wifiProtectedSetupPresenter.cancelRequests();
            wifiProtectedSetupPresenter.release();
            wifiProtectedSetupPresenter.setViewActive(false);
            wifiProtectedSetupPresenter = null;
        }
    }

    @Override
    public void onWpsOpened(int remainTime) {
        updateButtonText(true);
        startCountDown(remainTime);
        showStep(2);
        wifiProtectedSetupPresenter.startCheckConnected();
    }

    @Override
    public void onWpsStatus(long updateTime, int total_time,
            String wps_status) {
        // updateTime is in seconds, so this gives the seconds elapsed since it; an update 30 s ago
        // with total_time 120 gives time 30 and a 90 s countdown.
        long time = (System.currentTimeMillis() - updateTime * 1000l) / 1000l;
        // The open state is restored only for a recorded, unexpired, open session; otherwise the
        // screen stays at step 1.
        if (updateTime > 0 && time < total_time
                && "open".equals(wps_status)) {
            updateButtonText(true);
            startCountDown(total_time - time);
            showStep(2);
            wifiProtectedSetupPresenter.startCheckConnected();
        }
    }

    @Override
    public void onCloseWpsFailed() {
        // A failed close means WPS is still open, so the close label stays while the countdown
        // stops and step 1 returns.
        updateButtonText(true);
        initExtras();
        showStep(1);
    }

    @Override
    public void onDeviceConnected(String devicesName, String ip) {
        String msg = ip + " 已经连上 WiFi，WPS自动关闭";
        showToast(msg);
        updateButtonText(true);
        // The label keeps the close text while step 3 shows; what follows the connection is left
        // to handleConnected.
        showStep(3);
        wifiProtectedSetupPresenter.handleConnected();
    }

    @Override
    public void onCloseWpsSuccess() {
        // Success clears the flag, so the next click opens WPS again.
        updateButtonText(false);
        initExtras();
        showStep(1);
    }

}
