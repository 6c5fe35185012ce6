/*
 * Runs a router speed test screen: a tap asks the presenter to start the test and starts the gauge
 * animation, and presenter callbacks push live upload and download readings into the gauge. Button
 * changes, error stops and completion go through MsgHandler as posted messages, which read and
 * write isRunning and firstTest along with the activity. On completion the gauge finishes its stop
 * animation before a report dialog rates the average download speed. Each phase's average is saved
 * per router for the next visit and returned as result extras on back press.
 */
package com.cynoto.ui.tools;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import butterknife.Bind;
import butterknife.BindString;
import butterknife.ButterKnife;

import com.cynoto.R;
import com.cynoto.domain.model.ClientCache;
import com.cynoto.domain.model.cachetrans.router.OperatorCacheTrans;
import com.cynoto.domain.model.manager.ClientDataManager;
import com.cynoto.domain.model.manager.RouterManager;
import com.cynoto.domain.model.router.GeeHardwareInfo;
import com.cynoto.domain.model.router.Operator;
import com.cynoto.mvp.presenter.v1.tools.SpeedTestPresenter;
import com.cynoto.mvp.view.BaseActivity;
import com.cynoto.mvp.view.tools.SpeedTestView;
import com.cynoto.support.uitl.TrafficUtil;
import com.cynoto.view.dialog.SpeedTestReportDialogFragment;

import java.util.List;

/**
 * 速度测试页面
 */
@Deprecated
public class SpeedTestActivity extends BaseActivity<SpeedTestPresenter> implements SpeedTestView {
    /**
     * Filled by ButterKnife.bind in initView; package-visible so the binder can assign it and
     * clear it on unbind.
     */
    @Bind(R.id.btn_speed_test_submit)
    Button btnSubmit;
    @Bind(R.id.speed_test_view)
    com.cynoto.view.SpeedTestView speedTestView;

    /**
     * isRunning is true from startTest until the start fails or a stop or error message is handled; while true, taps
     * only show a tip. firstTest picks "start" or "restart" text when the button is reset.
     */
    private boolean isRunning = false;
    private boolean firstTest = true;
    /**
     * Raw averages from the last finished download and upload phases; both must be non-null for
     * onBackPressed to return RESULT_OK, and showReport rates bandwidth from avgDownSpeed.
     */
    private TrafficUtil avgDownSpeed;
    private TrafficUtil avgUpSpeed;
    /**
     * Created in initView and set to null in onDestroy; every sender checks for null, so posts
     * after destroy are dropped.
     */
    private MsgHandler msgHandler;

    @BindString(R.string.speed_test_running)
    String stringSpeedTestRunning;

    @BindString(R.string.speed_test_start)
    String stringSpeedTestStart;

    @BindString(R.string.speed_test_restart)
    String stringSpeedTestRestart;

    /**
     * The caller's tag travels as the intent action, which isSwitchFinishTestDone later compares
     * against the for-result action.
     */
    public static Intent getCallingIntent(Context context, String from) {
        final Intent intent = new Intent(context, SpeedTestActivity.class);
        intent.setAction(from);
        return intent;
    }

    @Override
    protected int loadViewLayout() {
        return R.layout.activity_tool_speed_test;
    }

    @Override
    protected void initView() {
        setTitle(getString(R.string.speed_test_title));
        ButterKnife.bind(this);

        msgHandler = new MsgHandler();

        // Seeds the gauge with the last saved averages for the current router; false selects
        // download and true upload, the same flags used when saving in onSpeedTestDownStoped and
        // onSpeedTestUpStoped.
        speedTestView._setDownload(ClientCache.getSpeedTestDesc(RouterManager.getCurrentRouterId(), false));
        speedTestView._setUpload(ClientCache.getSpeedTestDesc(RouterManager.getCurrentRouterId(), true));
    }

    @Override
    protected void initLocalData() {
        presenter.getDeviceModelInfo();
    }

    @Override
    protected void initListener() {
        findViewById(R.id.btn_speed_test_submit).setOnClickListener(this);
    }

    @Override
    protected void initPresenter() {
        presenter = new SpeedTestPresenter(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_speed_test_submit:
                onSubmit();
                break;
        }
    }

    private void onSubmit() {
        // A tap while a test is running only shows a tip, so a second tap does not start another
        // test.
        if (isRunning) {
            showSuccessTip(R.string.speed_test_working);
        } else {
            startTest();
        }
    }

    private void startTest() {
        // The flag is set before the presenter call so taps during start-up are rejected; clearing
        // firstTest makes any later button reset show the restart text instead of start.
        isRunning = true;
        setButtonView(true);
        presenter.startSpeedTest();
        speedTestView.start(); // 开始绘制
        if (firstTest) {
            firstTest = false;
        }
    }

    private void stopTest() {
        isRunning = false;
        setButtonView(false);
        presenter.stopSpeedTest();
        speedTestView.stop();
    }

    @Override
    public void onSpeedTestStarted(boolean isSuccess, String errorDesc) {
        if (isSuccess) {
            setButtonView(true);
        } else {
            showErrorTip(errorDesc);
            isRunning = false;
            setButtonView(false);
        }
    }

    /**
     * Button changes are posted as START_TEST or STOP_TEST rather than made here, so they run in
     * handleMessage on the thread the handler was created on; the attached Bundle is empty.
     */
    private void setButtonView(boolean isStart) {
        if (msgHandler != null) {
            if (isStart) {
                Message msg = new Message();
                msg.what = MsgHandler.START_TEST;
                Bundle bundle = new Bundle();
                msg.setData(bundle);
                msgHandler.sendMessage(msg);
            } else {
                Message msg = new Message();
                msg.what = MsgHandler.STOP_TEST;
                Bundle bundle = new Bundle();
                msg.setData(bundle);
                msgHandler.sendMessage(msg);
            }
        }
    }


    @Override
    public void onSpeedTestStartedGetResult() {
    }

    @Override
    public void onSpeedTestUpRunning(TrafficUtil data) {
        speedTestView.setUpload(data);
    }


    @Override
    public void onSpeedTestDownRunning(TrafficUtil data) {
        speedTestView.setDownload(data);
    }


    @Override
    public void onSpeedTestStoped(List<TrafficUtil> speedArray) {
        if (msgHandler != null) {
            Message msg = new Message();
            msg.what = MsgHandler.STOP_COMPLETE_TEST;
            msg.obj = speedArray;
            msgHandler.sendMessage(msg);
        }
    }

    @Override
    public void onSpeedTestStopedWhenError(int error_code, String tip) {
        if (msgHandler != null) {
            Message msg = new Message();
            msg.what = MsgHandler.STOP_ERROR_TEST;
            Bundle bundle = new Bundle();
            msg.setData(bundle);
            msgHandler.sendMessage(msg);
        }
    }

    @Override
    public void onSpeedTestUpStoped(boolean isSuccess, TrafficUtil upData) {
        // The raw value is kept for onBackPressed; only the copy from toUnit2 becomes display
        // text, its number followed directly by its unit, and is saved with the upload flag true.
        avgUpSpeed = upData;
        upData = upData.toUnit2();
        String avgTrafficDesc = upData.getTraffic() + upData.getTrafficUnit();
        speedTestView.setUploadDone(avgTrafficDesc);
        ClientCache.saveSpeedTestDesc(RouterManager.getCurrentRouterId(), avgTrafficDesc, true);
    }

    @Override
    public void onSpeedTestDownStoped(boolean isSuccess, TrafficUtil downData) {
        // Saved with flag false; showReport later rates bandwidth from the raw avgDownSpeed kept
        // here.
        avgDownSpeed = downData;
        downData = downData.toUnit2();
        String avgTrafficDesc = downData.getTraffic() + downData.getTrafficUnit();
        speedTestView.setDownloadDone(avgTrafficDesc);
        ClientCache.saveSpeedTestDesc(RouterManager.getCurrentRouterId(), avgTrafficDesc, false);
    }


    /**
     * Maps message codes to UI work; SHOW_REPORT is only sent from the gauge's draw-done callback
     * set up in STOP_COMPLETE_TEST.
     */
    private class MsgHandler extends Handler {
        public static final int STOP_TEST = 1;
        public static final int START_TEST = 2;
        public static final int STOP_ERROR_TEST = 3;
        public static final int STOP_COMPLETE_TEST = 4;
        public static final int SHOW_REPORT = 5;

        public MsgHandler() {
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case STOP_TEST:
                    btnSubmit.setEnabled(true);
                    // firstTest turns false on the first startTest, so the start text appears only
                    // before any test has run.
                    if (firstTest) {
                        btnSubmit.setText(stringSpeedTestStart);
                    } else {
                        btnSubmit.setText(stringSpeedTestRestart);
                    }
                    break;
                case START_TEST:
                    btnSubmit.setText(stringSpeedTestRunning);
                    btnSubmit.setEnabled(false);
                    break;
                case SHOW_REPORT:
                    // Ends the run: clears the flag, posts STOP_TEST to reset the button, shows
                    // the report only when a list was carried, then clears the gauge's live
                    // reading.
                    isRunning = false;
                    setButtonView(false);
                    final List<TrafficUtil> speedArray = (List<TrafficUtil>) msg.obj;
                    if (speedArray != null) {
                        showReport(speedArray);
                    }
                    speedTestView.resetRealSpeed();
                    break;
                case STOP_COMPLETE_TEST:
                    // Copied into a final local so the draw-done callback can hand it on as
                    // SHOW_REPORT once the gauge's stop animation ends.
                    final Object obj = msg.obj;
                    speedTestView.stop(new com.cynoto.view.SpeedTestView.SpeedTestEventListener() {
                        @Override
                        public void onDrawDone() {
                            if (msgHandler != null) {
                                Message msg = new Message();
                                msg.what = SHOW_REPORT;
                                msg.obj = obj;
                                msgHandler.sendMessage(msg);
                            }
                        }
                    });
                    break;
                case STOP_ERROR_TEST:
                    // Unlike completion, an error stops the presenter and the gauge at once, with
                    // no report and no draw-done wait.
                    showErrorTip(R.string.speed_test_error);
                    isRunning = false;
                    presenter.stopSpeedTest();
                    speedTestView.stop();
                    setButtonView(false);
                    break;
            }
            super.handleMessage(msg);
        }
    }


    /**
     * Rates avgDownSpeed after TrafficUtil.toMb: above 150 and above 10 share the 10-plus text,
     * but above 150 also sets the flag passed to the dialog; then above 4, above 1, and 1 or less.
     * For example 7.3 gets the 4 to 10 text.
     */
    private void showReport(List<TrafficUtil> speedArray) {
        double avgDownLoadInBitKB = TrafficUtil.toMb(avgDownSpeed);
        int bandwidthAbilityStringId = R.string.speed_test_bandwidth_ability_10_more;
        boolean isChangeFonrSpantext = false;
        if (avgDownLoadInBitKB > 150) {
            bandwidthAbilityStringId = R.string.speed_test_bandwidth_ability_10_more;
            isChangeFonrSpantext = true;
        } else if (avgDownLoadInBitKB > 10) {
            bandwidthAbilityStringId = R.string.speed_test_bandwidth_ability_10_more;
        } else if (avgDownLoadInBitKB > 4) {
            bandwidthAbilityStringId = R.string.speed_test_bandwidth_ability_4_10;
        } else if (avgDownLoadInBitKB > 1) {
            bandwidthAbilityStringId = R.string.speed_test_bandwidth_ability_1_4;
        } else {
            bandwidthAbilityStringId = R.string.speed_test_bandwidth_ability_less_1;
        }
        String bandwidthAbility = getString(bandwidthAbilityStringId);
        // Rounds up before formatting, so 7.3 becomes 8.0 and prints as 8M, while 12.0 stays 12M.
        String bandwidthDesc = String.format("%.0fM", Math.ceil(avgDownLoadInBitKB));
        String np = null;
        // np stays null when no Operator is cached for the current router and is passed to the
        // dialog as is.
        Operator operator = ClientDataManager.synchLoadCache(RouterManager.getCurrentRouterId(), new OperatorCacheTrans());
        if (operator != null) {
            np = operator.getNp();
        }

        String deviceRouterName = "";
        GeeHardwareInfo geeHardwareInfo = presenter.getGeeHardwareInfo();
        if (geeHardwareInfo != null) {
            deviceRouterName = geeHardwareInfo.getName();
        }
        // Falls back to the app name when hardware info is missing or its name is empty.
        if (TextUtils.isEmpty(deviceRouterName)) {
            deviceRouterName = getString(R.string.app_name);
        }

        SpeedTestReportDialogFragment dialogFragment = new SpeedTestReportDialogFragment();
        // finish goes through onBackPressed so the averages are set as the result before closing;
        // retest calls startTest directly, and isRunning is already false by then because
        // SHOW_REPORT cleared it before this dialog opened.
        dialogFragment.showDialogAllowingStateLoss(getSupportFragmentManager(), np, bandwidthDesc, bandwidthAbility, speedArray, new SpeedTestReportDialogFragment.ReportListener() {

            @Override
            public void finish() {
                onBackPressed();
            }

            @Override
            public boolean isSwitchFinish() {
                return isSwitchFinishTestDone();
            }

            @Override
            public void retest() {
                startTest();
            }
        }, isChangeFonrSpantext,deviceRouterName);
    }

    /**
     * 是否由 SPEED_TEST_FOR_RESULT 动作启动
     */
    public boolean isSwitchFinishTestDone() {
        String action = getIntent().getAction();
        if ("com.cynoto.intent.action.SPEED_TEST_FOR_RESULT".equals(action)) {
            return true;
        }
        return false;
    }

    @Override
    public void onBackPressed() {
        // Returns RESULT_OK only when both averages exist; each is converted with toUnit(UnitK),
        // multiplied by 8 and rounded up, so 12.4 becomes 99.2 and is stored as 100.0.
        Intent intent = new Intent();
        if (avgUpSpeed == null || avgDownSpeed == null) {
            setResult(Activity.RESULT_CANCELED, null);
        } else {
            double up = Math.ceil(avgUpSpeed.toUnit(TrafficUtil.Unit.UnitK).getData() * 8.0);
            intent.putExtra("speed_test_upload_kb", up);
            double down = Math.ceil(avgDownSpeed.toUnit(TrafficUtil.Unit.UnitK).getData() * 8.0);
            intent.putExtra("speed_test_download_kb", down);
            setResult(Activity.RESULT_OK, intent);
        }
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // Dropping the reference makes later presenter callbacks and the gauge's onDrawDone skip
        // posting; messages already queued still reach the handler.
        if (msgHandler != null) {
            msgHandler = null;
        }
        super.onDestroy();
    }
}
