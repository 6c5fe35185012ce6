/*
 * Screen that switches the router's smart QoS on and off, shows its mode and up/down bandwidth
 * limits, and lets the user set bandwidth by hand or from a speed test. The presenter does the
 * network work; this view calls it from clicks and the switch listener and gets results back
 * through the notify callbacks. Bandwidth entry goes through a custom dialog:
 * showBandwidthSetDialog stores the starting values, onBuildDown fills the inflated fields, and
 * onPositiveButtonClicked validates them before onBwDialogClickCommit sends them. Mode selection,
 * speed test and game speed-up open other screens for a result, and onActivityResult dispatches on
 * the request codes to refresh or prefill.
 */
package com.cynoto.gee.mvp.view.activity.tool.qos;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.text.InputFilter;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.cynoto.R;
import com.cynoto.domain.model.inter.SmartQos;
import com.cynoto.gee.app.analysis.AnalysisHelper;
import com.cynoto.gee.mvp.contract.SmartQosContract;
import com.cynoto.gee.mvp.presenter.SmartQosPresenter;
import com.cynoto.gee.mvp.view.common.BaseActivity;
import com.cynoto.gee.mvp.view.navigator.Navigator;
import com.cynoto.gee.mvp.view.widget.DeleteEditView;
import com.cynoto.gee.mvp.view.widget.DialogTextInputView2;
import com.cynoto.gee.mvp.view.widget.ItemCellView;
import com.cynoto.gee.mvp.view.widget.SwitchButton;
import com.cynoto.gee.mvp.view.widget.TextViewLabel;
import com.cynoto.support.dialog.core.BaseDialogFragment;
import com.cynoto.support.dialog.fragment.SimpleDialogFragment;
import com.cynoto.support.dialog.iface.IBuilderListener;
import com.cynoto.support.dialog.iface.IPositiveButtonDialogListener;
import com.cynoto.support.uitl.AnimationUtil;
import com.cynoto.support.uitl.DecimalUtil;
import com.cynoto.support.uitl.HtmlUtil;
import com.cynoto.support.uitl.NumberDecimalEditInputFilter;

public class SmartQosActivity extends BaseActivity<SmartQosPresenter> implements SmartQosContract.View, IBuilderListener, IPositiveButtonDialogListener {
    private static final String PARAM_DEVICE_RID = "PARAM_DEVICE_RID";
    private static final String PARAM_DEVICE_MAC = "PARAM_DEVICE_MAC";
    private static final String PARAM_DEVICE_NAME = "PARAM_DEVICE_NAME";

    /**
     * Activity request codes that onActivityResult switches on; DIALOG_REQUEST_CODE_BANDWIDTH_SET
     * shares the value 0x01 but is matched only by the dialog callbacks, so the two never meet.
     */
    private final int FOR_RESULT_CODE_MODE_SELECT = 0x01;

    private final int FOR_RESULT_CODE_SPEED_TEST = 0x02;
    private final int FOR_RESULT_CODE_GAME_SPEED_UP = 0x03;

    private String rid;
    private String deviceMac;
    private String deviceName;

    @Bind(R.id.tv_game_speep_up_running_tip) TextView tvGameSpeepUpRunningTip;
    @Bind(R.id.icv_smart_qos_status) ItemCellView icvSmartQosStatusSwitch;


    @Bind(R.id.icv_smart_qos_mode_select) ItemCellView icvSmartQosModeSelect;

    @Bind(R.id.tvl_limit_up) TextViewLabel tvlLimitUp;
    @Bind(R.id.tvl_limit_down) TextViewLabel tvlLimitDown;
    @Bind(R.id.tv_test_bandwidth) TextView tvTestBandwidth;
    @Bind(R.id.ll_test_bandwidth_layout) LinearLayout llTestBandwidthLayout;
    @Bind(R.id.tv_manual_set_bandwidth) TextView tvManualSetBandwidth;
    @Bind(R.id.ll_manual_set_bandwidth_layout) LinearLayout llManualSetBandwidthLayout;
    @Bind(R.id.root_layout) LinearLayout rootLayout;

    @Bind(R.id.rl_game_speed_up_running_tip_mask) RelativeLayout rlGameSpeedUpRuningTipMask;

    /**
     * The dialog most recently handed to onBuildDown; the start and update success callbacks
     * dismiss it, which closes the bandwidth dialog that is kept open on confirm.
     */
    private DialogFragment mDialogFragment;
    private final int DIALOG_REQUEST_CODE_BANDWIDTH_SET = 0x01;//设置带宽
    private DeleteEditView mDialogEditText1;//上行
    private DeleteEditView mDialogEditText2;//下行
    /**
     * The bandwidth dialog's view does not exist yet when it is requested, so these starting
     * values wait here until onBuildDown copies them into the edit fields.
     */
    private String mDialogSourceBwUp;//上行（Mb/S）
    private String mDialogSourceBwDown;//下行（Mb/S）

    /**
     * Packs the router ID, device MAC and device name as extras that initIntentData reads back
     * with the same keys.
     */
    public static Intent getCallingIntent(Context context, String action, String rid, String deviceMac, String deviceName) {
        Intent intent = new Intent(context, SmartQosActivity.class);
        intent.setAction(action);
        intent.putExtra(PARAM_DEVICE_RID, rid);
        intent.putExtra(PARAM_DEVICE_MAC, deviceMac);
        intent.putExtra(PARAM_DEVICE_NAME, deviceName);
        return intent;
    }

    @Override
    protected void initInject() {
        this.getActivityComponent().inject(SmartQosActivity.this);
    }

    @Override
    protected void initIntentData() {
        // An extra that is missing leaves its field null, and that null is passed on to the
        // presenter and the navigator unchanged.
        if (getIntent() != null) {
            Intent intent = getIntent();
            this.rid = intent.getStringExtra(PARAM_DEVICE_RID);
            this.deviceMac = intent.getStringExtra(PARAM_DEVICE_MAC);
            this.deviceName = intent.getStringExtra(PARAM_DEVICE_NAME);
        }
    }

    @Override
    protected int loadViewLayout() {
        return R.layout.activity_smart_qos;
    }

    @Override
    protected void initViewData() {

        // Gray labels and underlined link texts are set here once; the values in them come later
        // from notifyGettedSmartQosStatus.
        this.setTitle(R.string.smart_qos_title);
        AnimationUtil.addContentAnim(this.rootLayout);

        HtmlUtil.setTextUnderline(tvTestBandwidth, getString(R.string.smart_qos_test_bandwidth));
        HtmlUtil.setTextUnderline(tvManualSetBandwidth, getString(R.string.smart_qos_manual_set_bandwidth));

        tvlLimitUp.setLabelViewColor(R.color.text_color_gray);
        tvlLimitDown.setLabelViewColor(R.color.text_color_gray);

        this.initGameSpeedUpRunningMaskView();
    }

    /**
     * Builds the tip as plain text followed by a second string colored blue and underlined from
     * index 0 to its full length. Because it appends, each further call adds the whole tip to the
     * view again.
     */
    @Override
    public void initGameSpeedUpRunningMaskView() {
        int colorBlue = getResources().getColor(R.color.text_color_0097e7);
        String gameSpeedUpTipText = getString(R.string.smart_qos_game_speed_up_running_tip_2);
        SpannableString sp = new SpannableString(gameSpeedUpTipText);
        sp.setSpan(new ForegroundColorSpan(colorBlue), 0, gameSpeedUpTipText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        sp.setSpan(new UnderlineSpan(), 0, gameSpeedUpTipText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvGameSpeepUpRunningTip.append(getString(R.string.smart_qos_game_speed_up_running_tip_1));
        tvGameSpeepUpRunningTip.append(sp);
    }

    @Override
    protected void initListener() {
        tvGameSpeepUpRunningTip.setOnClickListener(this);
        icvSmartQosModeSelect.setOnClickListener(this);
        llTestBandwidthLayout.setOnClickListener(this);
        llManualSetBandwidthLayout.setOnClickListener(this);

        this.initSmartQosStatusListener();
    }

    /**
     * Both bandwidth actions refuse to run while hardware acceleration is on; they return before
     * the analytics event, so blocked clicks are not counted.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_test_bandwidth_layout://测试带宽
                if (presenter.isHnatRunning()) {//硬件加速中不进行测速
                    showHnatTipDialog();
                    return;
                }
                Navigator.jump2SpeedTest4Result(this, null, FOR_RESULT_CODE_SPEED_TEST);
                AnalysisHelper.onEvent("event_smart_qos_speed_test_click");
                break;
            case R.id.ll_manual_set_bandwidth_layout://手动设置带宽
                if (presenter.isHnatRunning()) {//硬件加速中不进行带宽设置
                    showHnatTipDialog();
                    return;
                }
                showBandwidthSetDialog(presenter.getBwUpData(), presenter.getBwDownData());
                AnalysisHelper.onEvent("event_smart_qos_input_bw_click");
                break;
            case R.id.icv_smart_qos_mode_select:
                Navigator.jump2SmartQosModeSelect4Result(this, null, rid, presenter.getSmartQos(), true, deviceMac, deviceName, FOR_RESULT_CODE_MODE_SELECT);
                break;
            case R.id.tv_game_speep_up_running_tip:
                Navigator.jump2GameSpeedUp4Result(this, null, rid, FOR_RESULT_CODE_GAME_SPEED_UP);
                break;
        }
    }

    @Override
    public void initSmartQosStatusListener() {
        // Turning the switch on is only a request: it is flipped back off when hardware
        // acceleration is on or when either bandwidth string is empty, and startSmartQos runs only
        // when both are set. Turning it off always asks the presenter to stop.
        icvSmartQosStatusSwitch.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(boolean isChecked) {
                if (isChecked) {
                    if (presenter.isHnatRunning()) {//硬件加速中提示
                        icvSmartQosStatusSwitch.setChecked(false);
                        showHnatTipDialog();
                    } else {//带宽未设置提示，正常开启带宽
                        String bwUpStr = presenter.getBwUpData();
                        String bwDownStr = presenter.getBwDownData();
                        if (TextUtils.isEmpty(bwDownStr) || TextUtils.isEmpty(bwUpStr)) {//带宽未设置
                            icvSmartQosStatusSwitch.setChecked(false);
                            showSetBandwidthTipDialog();
                        } else {//带宽已设置
                            presenter.startSmartQos();
                        }
                    }
                } else {
                    presenter.stopSmartQos();
                }
            }
        });
    }

    @Override
    protected void initPresetData() {
        // initData(rid) must come first so that the status query is made for this device.
        presenter.initData(rid);
        presenter.getSmartQosStatus();
    }

    @Override
    public void notifyGettedSmartQosStatus(SmartQos smartQos) {
        // A null status leaves every widget as it was.
        if (null == smartQos) {
            return;
        }

        // The switch and the mode row's visibility follow the presenter's running flag; the mode
        // name comes from the status object only when it has a mode type.
        boolean running = presenter.isSmartQosRunning();
        icvSmartQosStatusSwitch.setChecked(running);
        if(running){//运行状态显示智能QOS模式并可选
            icvSmartQosModeSelect.setVisibility(View.VISIBLE);
        }else{
            icvSmartQosModeSelect.setVisibility(View.GONE);
        }
        if (null != smartQos.getModeType()) {
            icvSmartQosModeSelect.setRightDesc(smartQos.getModeType().getModeName());
        }
        tvlLimitUp.setText(presenter.getBwUpDesc());
        tvlLimitDown.setText(presenter.getBwDownDesc());

    }

    @Override
    public void showHnatTipDialog() {
        // Request code -1 matches no case in onPositiveButtonClicked, so confirming this tip does
        // nothing more than close it.
        SimpleDialogFragment
                .createBuilder(this)
                .setTitle(R.string.smart_qos_hnat_running)
                .setPositiveButtonText(R.string.confirm)
                .setRequestCode(-1)
                .showAllowingStateLoss();
    }

    @Override
    public void showSetBandwidthTipDialog() {
        SimpleDialogFragment
                .createBuilder(this)
                .setTitle(R.string.smart_qos_bandwidth_not_set_tip).setPositiveButtonText(R.string.confirm)
                .showAllowingStateLoss();
    }

    @Override
    public void showBandwidthSetDialog(String sourceBwUp, String sourceBwDown) {
        this.mDialogSourceBwUp = sourceBwUp;
        this.mDialogSourceBwDown = sourceBwDown;
        // Confirm does not close this dialog, so a validation error leaves it open with the user's
        // input; it is closed through mDialogFragment only after a start or update succeeds.
        SimpleDialogFragment
                .createBuilder(this)
                .setTitle(R.string.smart_qos_bandwidth_dialog_title)//带宽设置
                .setPositiveButtonText(R.string.confirm)
                .setNegativeButtonText(R.string.cancel)
                .setRequestCode(DIALOG_REQUEST_CODE_BANDWIDTH_SET)
                .setNotDismissWhenClickPositive(true)
                .setCustomView(R.layout.dialog_text_input_2_layout)
                .showAllowingStateLoss();
    }

    @Override
    public void onBwDialogClickCommit(double bwUpData, double bwDownData) {
        // Multiplies the dialog values by 1000 and truncates to int, the reverse of the speed-test
        // division by 1000; for example 2.5 becomes 2500 and 1 becomes 1000.
        presenter.updateSmartQos((int) (bwUpData * 1000), (int) (bwDownData * 1000));
    }

    @Override
    public void notifySmartQosStopSuccess() {
        // A successful stop also closes the screen, so no UI state is reset here.
        showSuccessMsg(R.string.smart_qos_stop_success);
        finish();
        AnalysisHelper.onEvent("event_smart_qos_switch", "close");
    }

    @Override
    public void notifySmartQosStopFail() {
        // A failed stop puts the switch back on and a failed start puts it back off, so the switch
        // shows the last state the presenter confirmed.
        icvSmartQosStatusSwitch.setChecked(true);
    }

    @Override
    public void notifySmartQosStartSuccess() {
        // Dismisses whichever dialog onBuildDown last recorded, if any, before the success
        // message.
        if (null != mDialogFragment) {
            mDialogFragment.dismiss();
        }
        showSuccessMsg(R.string.smart_qos_start_success);
        AnalysisHelper.onEvent("event_smart_qos_switch", "open");
    }

    @Override
    public void notifySmartQosStartFail() {
        icvSmartQosStatusSwitch.setChecked(false);
    }

    @Override
    public void notifySmartQosUpdateSuccess() {
        if (mDialogFragment != null) {
            mDialogFragment.dismiss();
        }
        showSuccessMsg(R.string.smart_qos_start_success);
    }

    /**
     * A failed update changes nothing on screen, and the bandwidth dialog stays open.
     */
    @Override
    public void notifySmartQosUpdateFail() {
    }

    @Override
    public void notifyGettedGameSpeedUpStatus(boolean isRunning) {
        // Android's setOnClickListener makes a view clickable even when the listener is null, so
        // the visible mask takes touches meant for the controls beneath it.
        rlGameSpeedUpRuningTipMask.setVisibility(isRunning ? View.VISIBLE : View.GONE);
        rlGameSpeedUpRuningTipMask.setOnClickListener(null);//遮罩拦截点击，不传递到下层
    }

    @Override
    public void onBuildDown(int requestCode, BaseDialogFragment.Builder builder, DialogFragment fragment) {
        // The fragment is stored for every request code, so mDialogFragment points at the latest
        // dialog of any kind.
        this.mDialogFragment = fragment;
        switch (requestCode) {
            case DIALOG_REQUEST_CODE_BANDWIDTH_SET:
                DialogTextInputView2 inputView = (DialogTextInputView2) builder.getCustomView().findViewById(R.id.dialog_text_input_view);
                inputView.setInputDesc1(R.string.smart_qos_bandwidth_up_hint);
                inputView.setInputDesc2(R.string.smart_qos_bandwidth_down_hint);

                this.mDialogEditText1 = inputView.getDeditInputView1();
                this.mDialogEditText2 = inputView.getDeditInputView2();

                mDialogEditText1.setInputTypeDecimalNumber();
                mDialogEditText2.setInputTypeDecimalNumber();

                // Filters are installed before setText, so the prefilled values go through the
                // same filters as typed input.
                mDialogEditText1.setFilters(new InputFilter[]{new NumberDecimalEditInputFilter(1000, 1)});
                mDialogEditText2.setFilters(new InputFilter[]{new NumberDecimalEditInputFilter(1000, 1)});

                // Fills the fields with the values stored by showBandwidthSetDialog, either the
                // presenter's current bandwidth or the rounded speed-test result.
                mDialogEditText1.setText(mDialogSourceBwUp);
                mDialogEditText2.setText(mDialogSourceBwDown);
                mDialogEditText1.setRequestFocus();
                break;

        }

    }

    @Override
    public void onPositiveButtonClicked(int requestCode) {
        switch (requestCode) {
            case DIALOG_REQUEST_CODE_BANDWIDTH_SET:
                String bwUpStr = mDialogEditText1.getText().toString().trim();
                String bwDownStr = mDialogEditText2.getText().toString().trim();
                // Empty and the exact text "0" are rejected here; a value such as "0.0" or "0.5"
                // parses and is then caught by the less-than-1 check below.
                if (TextUtils.isEmpty(bwUpStr) || "0".equals(bwUpStr) || TextUtils.isEmpty(bwDownStr) || "0".equals(bwDownStr)) {
                    showErrorMsg(R.string.smart_qos_bandwidth_not_set);
                } else {
                    Double bwUpData;
                    Double bwDownData;
                    try {
                        bwUpData = Double.parseDouble(bwUpStr);
                        bwDownData = Double.parseDouble(bwDownStr);
                    } catch (NumberFormatException e) {
                        showErrorMsg(R.string.smart_qos_bandwidth_not_set);
                        break;
                    }

                    // Both values must be at least 1, so "1" and "0.9" give 1000 and an error
                    // respectively.
                    if (bwUpData < 1 || bwDownData < 1) {
                        showErrorMsg(R.string.smart_qos_bandwidth_not_set);
                    } else {
                        onBwDialogClickCommit(bwUpData, bwDownData);
                    }
                }
                break;

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case FOR_RESULT_CODE_MODE_SELECT:
                if (resultCode == Activity.RESULT_OK) {
                    presenter.getSmartQosStatus();
                }
                break;
            case FOR_RESULT_CODE_SPEED_TEST:
                if (resultCode == Activity.RESULT_OK && data != null) {
                    // Missing extras default to 0, and anything under 1000 is raised to 1000 so
                    // the dialog never proposes less than 1; for example 850 becomes 1000 and is
                    // shown as 1000/1000, while 23456 is passed to DecimalUtil as 23.456.
                    double upKb = data.getDoubleExtra("SPEED_TEST_UP_KB", 0);
                    double downKb = data.getDoubleExtra("SPEED_TEST_DOWN_KB", 0);

                    // 带宽最小 1Mb/s
                    upKb = upKb < 1000.0 ? 1000.0 : upKb;
                    downKb = downKb < 1000.0 ? 1000.0 : downKb;

                    String upMb = DecimalUtil.getDouble1AndFilterDot0(upKb / 1000);
                    String downMb = DecimalUtil.getDouble1AndFilterDot0(downKb / 1000);
                    showBandwidthSetDialog(upMb, downMb);
                }
                break;
            case FOR_RESULT_CODE_GAME_SPEED_UP:
                // The game speed-up status is reloaded whatever the result code, so the mask
                // matches the state after returning from that screen.
                presenter.getGameSpeedUpStatus();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // The result is set before super so that it is in place when the activity finishes, and
        // the caller always receives RESULT_OK on back.
        setResult(Activity.RESULT_OK);
        super.onBackPressed();
    }
}
