/*
 * Screen that starts and cancels WPS and counts down the remaining time. initPresetData asks the
 * presenter for the Wi-Fi state, which enables or disables the button through the show24G
 * callbacks. Button clicks go to the presenter, which calls startTimer or stopTimer. A single
 * countdown drives the timer text and, when it ends, stops polling and WPS. onDestroy releases the
 * countdown.
 */
package com.cynoto.gee.mvp.view.activity.tool.wifi;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Bind;

import com.cynoto.R;
import com.cynoto.gee.app.analysis.AnalysisHelper;
import com.cynoto.gee.mvp.contract.WpsContract;
import com.cynoto.gee.mvp.presenter.WpsPresenter;
import com.cynoto.gee.mvp.view.common.BaseActivity;
import com.cynoto.support.uitl.CountDownTimerUtil;

public class WpsActivity extends BaseActivity<WpsPresenter> implements WpsContract.View {
    public static Intent getCallingIntent(Context context, String action) {
        Intent callingIntent = new Intent(context, WpsActivity.class);
        callingIntent.setAction(action);
        return callingIntent;
    }

    @Override
    protected void initInject() {
        getActivityComponent().inject(this);
    }

    @Override
    protected void initIntentData() {
    }


    @Override
    protected int loadViewLayout() {
        return R.layout.activity_wps;
    }


    @Bind(R.id.btn_wps_submit)
    Button btnWpsSubmit;

    @Bind(R.id.tv_wps_wifi_not_work)
    TextView tvWpsWifiNotWork;
    @Bind(R.id.tv_wps_timer)
    TextView tvWpsTimer;

    @Override
    protected void initViewData() {
        setTitle(R.string.wps_conn);
    }


    @Override
    protected void initListener() {
        // This relies on the base activity being a View.OnClickListener, since onClick below
        // overrides it.
        btnWpsSubmit.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.btn_wps_submit:
                presenter.onWpsBtnClick();
                break;
        }
    }

    @Override
    protected void initPresetData() {
        presenter.getWifiStatus();
    }

    /**
     * The field is non-null only while a countdown exists. startTimer, stopTimer and onDestroy all
     * keep that rule.
     */
    private CountDownTimerUtil timerUtil;

    @Override
    public void startTimer(long leftTime) {
        // A second startTimer while a countdown exists neither restarts it nor applies the new
        // leftTime. It only repeats the success notice.
        if (timerUtil == null) {
            timerUtil = new CountDownTimerUtil(this, new CountDownTimerUtil.ICountDownTimerInterface() {
                @Override
                public void countDownTimerFinish() {
                    //cancel polling
                    presenter.killPolling();
                    //stop wps
                    presenter.stopWps();
                }
            }, tvWpsTimer, R.string.wps_timer_comment_arg, leftTime);
            timerUtil.start();
        }
        // Runs even when the timer already existed, so the analytics event is logged on every
        // call.
        notifyStartWpsSuccess();
    }


    @Override
    public void stopTimer() {
        if (timerUtil != null) {
            // Setting the field back to null lets the next startTimer build a new countdown.
            timerUtil.destroy();
            timerUtil = null;
        }
        notifyStopWpsSuccess();
    }


    @Override
    public void notifyStartWpsSuccess() {
        AnalysisHelper.onEvent("event_wps_start");
        btnWpsSubmit.setText(R.string.wps_cancel);
    }

    @Override
    public void notifyStopWpsSuccess() {
        tvWpsTimer.setText("");
        btnWpsSubmit.setText(R.string.wps_open);
    }


    @Override
    public void notifyHasDeviceConnect(String deviceName) {
        // A null or empty name, or the literal UNKOWN, is replaced by the default device name
        // string.
        String showDeviceName = (TextUtils.isEmpty(deviceName) || "UNKOWN".equals(deviceName))
                ? getString(R.string.wps_default_dev_name) : deviceName;

        String showMsg = String.format(getString(R.string.wps_link_success_arg), showDeviceName);
        showSuccessMsg(showMsg);
    }

    @Override
    public void show24GHidden() {
        // A hidden or a closed 2.4G network both disable the button. Only the normal state turns
        // it back on.
        btnWpsSubmit.setEnabled(false);
        tvWpsWifiNotWork.setText(R.string.wps_wifi_was_hidden);
        tvWpsWifiNotWork.setVisibility(View.VISIBLE);
    }

    @Override
    public void show24GClosed() {
        btnWpsSubmit.setEnabled(false);
        tvWpsWifiNotWork.setText(R.string.wps_wifi_not_work);
        tvWpsWifiNotWork.setVisibility(View.VISIBLE);
    }

    @Override
    public void show24GNormal() {
        btnWpsSubmit.setEnabled(true);
        tvWpsWifiNotWork.setVisibility(View.GONE);
    }

    @Override
    protected void onDestroy() {
        // The countdown is released before the base class tears down the activity.
        if (timerUtil != null) {
            timerUtil.destroy();
            timerUtil = null;
        }
        super.onDestroy();
    }
}
