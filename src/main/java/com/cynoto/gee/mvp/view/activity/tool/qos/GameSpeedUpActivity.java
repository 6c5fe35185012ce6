/*
 * Screen that shows the game speed-up state for the device given by rid, lets the user turn it on
 * or off, and sets upload and download bandwidth. The rid from the intent goes to the presenter,
 * which queries the status and answers through the notify methods that move the switch and fill
 * the labels. Bandwidth comes from a speed-test result or manual entry in a custom dialog built in
 * onBuildDown and checked in onPositiveButtonClicked, then goes to the presenter multiplied by
 * 1000. The dialog fields carry data from showBandwidthSetDialog through onBuildDown to the
 * positive-button handler, so the dialog must be built before its button is handled.
 */
package com.cynoto.gee.mvp.view.activity.tool.qos;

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
import com.cynoto.domain.model.inter.GameSpeedUp;
import com.cynoto.gee.app.analysis.AnalysisHelper;
import com.cynoto.gee.mvp.contract.GameSpeedUpContract;
import com.cynoto.gee.mvp.presenter.GameSpeedUpPresenter;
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

public class GameSpeedUpActivity extends BaseActivity<GameSpeedUpPresenter> implements GameSpeedUpContract.View, IBuilderListener, IPositiveButtonDialogListener {

    /**
     * Request codes for screens started for a result; onActivityResult tells the two returns apart
     * by these values.
     */
    private final int FOR_RESULT_CODE_SPEED_TEST = 1;
    private final int FOR_RESULT_CODE_SMART_QOS = 2;
    /**
     * Extra key written by getCallingIntent and read by initIntentData.
     */
    private static final String PARAM_RID = "PARAM_RID";

    /**
     * Builds the launch intent with the caller's action and the rid extra that initIntentData
     * reads back.
     */
    public static Intent getCallingIntent(Context context, String action, String rid) {
        Intent intent = new Intent(context, GameSpeedUpActivity.class);
        intent.setAction(action);
        intent.putExtra(PARAM_RID, rid);
        return intent;
    }

    private String rid;
    /**
     * Last dialog passed to onBuildDown; the success callbacks dismiss it because the bandwidth
     * dialog is set to stay open after a positive click.
     */
    private DialogFragment mDialogFragment;

    @Bind(R.id.rl_smart_qos_running_tip_mask)
    RelativeLayout rlSmartQosRunningTipMask;
    @Bind(R.id.tv_smart_qos_running_tip)
    TextView tvSmartQosRunningTip;
    @Bind(R.id.icv_game_speed_up_status_switch)
    ItemCellView icvGameSpeedUpStatusSwitch;
    @Bind(R.id.tvl_limit_up)
    TextViewLabel tvlLimitUp;
    @Bind(R.id.tvl_limit_down)
    TextViewLabel tvlLimitDown;

    @Bind(R.id.tv_test_bandwidth)
    TextView tvTestBandwidth;
    @Bind(R.id.ll_test_bandwidth_layout)
    LinearLayout llTestBandwidthLayout;
    @Bind(R.id.tv_manual_set_bandwidth)
    TextView tvManualSetBandwidth;
    @Bind(R.id.ll_manual_set_bandwidth_layout)
    LinearLayout llManualSetBandwidthLayout;

    @Bind(R.id.root_layout)
    LinearLayout rootLayout;


    @Override
    protected void initInject() {
        getActivityComponent().inject(this);
    }

    @Override
    protected void initIntentData() {
        if (getIntent() != null) {
            // If the extra is absent getStringExtra returns null, and that null rid is passed on
            // to the presenter unchanged.
            rid = getIntent().getStringExtra(PARAM_RID);
        }
    }

    @Override
    protected int loadViewLayout() {
        return R.layout.activity_game_speed_up;
    }

    @Override
    protected void initViewData() {
        setTitle(R.string.smart_qos_game_speed_up_title);

        AnimationUtil.addContentAnim(rootLayout);
        HtmlUtil.setTextUnderline(tvTestBandwidth, getString(R.string.smart_qos_test_bandwidth));
        HtmlUtil.setTextUnderline(tvManualSetBandwidth, getString(R.string.smart_qos_manual_set_bandwidth));

        tvlLimitUp.setLabelViewColor(R.color.text_color_gray);
        tvlLimitDown.setLabelViewColor(R.color.text_color_gray);

        initSmartQosRunningMaskView();
    }

    @Override
    public void initSmartQosRunningMaskView() {
        int colorBlue = getResources().getColor(R.color.text_color_0097e7);
        String gameSpeedUpTipText = getString(R.string.smart_qos_running_tip_2);
        SpannableString sp = new SpannableString(gameSpeedUpTipText);
        // Both spans cover the whole second string, so only that part turns blue and underlined,
        // after the plain first part appended below.
        sp.setSpan(new ForegroundColorSpan(colorBlue), 0, gameSpeedUpTipText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        sp.setSpan(new UnderlineSpan(), 0, gameSpeedUpTipText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // append adds to the view's existing text, so a second call would repeat the tip;
        // initViewData makes the one call.
        tvSmartQosRunningTip.append(getString(R.string.smart_qos_running_tip_1));
        tvSmartQosRunningTip.append(sp);
    }

    @Override
    protected void initListener() {
        // The activity is the shared listener; onClick sends each tap on by view id.
        tvSmartQosRunningTip.setOnClickListener(this);
        llTestBandwidthLayout.setOnClickListener(this);
        llManualSetBandwidthLayout.setOnClickListener(this);

        initGameSpeedUpStatusListener();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_test_bandwidth_layout:
                // The speed-test result returns to onActivityResult under
                // FOR_RESULT_CODE_SPEED_TEST and reopens the bandwidth dialog prefilled.
                Navigator.jump2SpeedTest4Result(this, null, FOR_RESULT_CODE_SPEED_TEST);
                AnalysisHelper.onEvent("event_game_speed_up_speed_test_click");
                break;
            case R.id.ll_manual_set_bandwidth_layout:
                // The dialog is prefilled with the presenter's current bandwidth values.
                showBandwidthSetDialog(presenter.getBwUpData(), presenter.getBwDownData());
                AnalysisHelper.onEvent("event_game_speed_up_input_bw_click");
                break;
            case R.id.tv_smart_qos_running_tip:
                // On return, onActivityResult re-queries the smart QoS status whatever the result
                // code.
                Navigator.jump2SmartQos4Result(this, null, rid, null, null, FOR_RESULT_CODE_SMART_QOS);
                break;
        }
    }

    /**
     * 游戏加速开关监听事件
     */
    @Override
    public void initGameSpeedUpStatusListener() {
        icvGameSpeedUpStatusSwitch.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(boolean isChecked) {
                // Turning on needs both bandwidth values non-empty; if either is missing the
                // switch is put back off, a tip dialog shows, and no start request is sent.
                if (isChecked) {
                    // 开启游戏加速时，先检查是否设置过带宽
                    String bwUpStr = presenter.getBwUpData();
                    String bwDownStr = presenter.getBwDownData();
                    if (TextUtils.isEmpty(bwDownStr) || TextUtils.isEmpty(bwUpStr)) {
                        icvGameSpeedUpStatusSwitch.setChecked(false);
                        showSetBandwidthTipDialog();
                        return;
                    }
                    // 进行游戏加速设置
                    presenter.startGameSpeedUp();
                } else {
                    // 暂停游戏加速
                    presenter.stopGameSpeedUp();
                }
            }
        });
    }

    @Override
    protected void initPresetData() {
        // rid is handed to the presenter before the status query is issued.
        presenter.initData(rid);
        presenter.getGameSpeedUpStatus();
    }

    @Override
    public void notifyGettedGameSpeedUp(GameSpeedUp gameSpeedUp) {
        // A null result leaves the switch and labels as they were; the shown values are read from
        // the presenter, not from the argument.
        if (gameSpeedUp != null) {
            boolean isRunning = presenter.isGameSpeedUpRunning();
            icvGameSpeedUpStatusSwitch.setChecked(isRunning);
            tvlLimitUp.setText(presenter.getBwUpDesc());
            tvlLimitDown.setText(presenter.getBwDownDesc());
        }
    }

    /**
     * 弹出提示设置带宽dialog
     */
    @Override
    public void showSetBandwidthTipDialog() {
        SimpleDialogFragment.createBuilder(this)
                .setTitle(R.string.smart_qos_bandwidth_not_set_tip)
                .setPositiveButtonText(R.string.confirm)
                .showAllowingStateLoss();
    }

    /**
     * 弹出设置带宽dialog
     */
    @Override
    public void showBandwidthSetDialog(String sourceBwUp, String sourceBwDown) {
        // Kept so onBuildDown, which runs when the dialog is built, can prefill the two edit
        // boxes.
        mDialogSourceBwUp = sourceBwUp;
        mDialogSourceBwDown = sourceBwDown;
        SimpleDialogFragment.createBuilder(this)
                .setTitle(R.string.smart_qos_bandwidth_dialog_title)
                .setPositiveButtonText(R.string.confirm)
                .setNegativeButtonText(R.string.cancel)
                .setRequestCode(DIALOG_REQUEST_CODE_BANDWIDTH_SET)
                .setNotDismissWhenClickPositive(true)
                .setCustomView(R.layout.dialog_text_input_2_layout)
                .showAllowingStateLoss();
    }

    @Override
    public void onBwDialogClickCommit(double bwUpData, double bwDownData) {
        // Multiplies by 1000 and truncates toward zero: 2.5 becomes 2500, 1.25 becomes 1250, and
        // 1.1 gives 1100.0000000000002, which becomes 1100.
        presenter.updateGameSpeedUp((int) (bwUpData * 1000), (int) (bwDownData * 1000));
    }

    @Override
    public void notifyGameSpeedUpStopSuccess() {
        showSuccessMsg(R.string.smart_qos_game_speed_up_stop_success);

        // The screen closes after a successful stop, so the stop message is the last thing the
        // user sees here.
        finish();

        AnalysisHelper.onEvent("event_game_speed_up_switch", "close");
    }

    @Override
    public void notifyGameSpeedUpStopFail() {
        // A failed stop or start puts the switch back to the state it had before the user's tap.
        icvGameSpeedUpStatusSwitch.setChecked(true);
    }

    @Override
    public void notifyGameSpeedUpStartSuccess() {
        if (null != mDialogFragment) {
            mDialogFragment.dismiss();
        }
        showSuccessMsg(R.string.set_success);
        AnalysisHelper.onEvent("event_game_speed_up_switch", "open");
    }

    @Override
    public void notifyGameSpeedUpStartFail() {
        icvGameSpeedUpStatusSwitch.setChecked(false);
    }

    @Override
    public void notifyGameSpeedUpUpdateSuccess() {
        if (null != mDialogFragment) {
            mDialogFragment.dismiss();
        }
        showSuccessMsg(R.string.set_success);
    }

    @Override
    public void notifyGameSpeedUpUpdateFail() {

    }

    @Override
    public void notifyGettedSmartQosStatus(boolean isRunning) {
        rlSmartQosRunningTipMask.setVisibility(isRunning ? View.VISIBLE : View.GONE);
        // On Android, setting even a null click listener makes the view clickable, so the mask
        // takes taps itself instead of passing them to the controls beneath; only its tip text has
        // a listener.
        rlSmartQosRunningTipMask.setOnClickListener(null);
    }

    /**
     * Shares the value 1 with FOR_RESULT_CODE_SPEED_TEST, but it is matched only in the dialog
     * callbacks, never in onActivityResult.
     */
    private final int DIALOG_REQUEST_CODE_BANDWIDTH_SET = 1;//弹出设置带宽dialog
    /**
     * Set in onBuildDown and read in onPositiveButtonClicked; they stay null until the bandwidth
     * dialog has been built.
     */
    private DeleteEditView mDialogEditText1, mDialogEditText2;
    private String mDialogSourceBwUp, mDialogSourceBwDown;// 用来保存编辑框原内容

    @Override
    public void onBuildDown(int requestCode, BaseDialogFragment.Builder builder, DialogFragment dialog) {
        // Stored for every built dialog, whatever its request code.
        mDialogFragment = dialog;
        switch (requestCode) {
            case DIALOG_REQUEST_CODE_BANDWIDTH_SET:
                DialogTextInputView2 inputView = (DialogTextInputView2) builder.getCustomView().findViewById(R.id.dialog_text_input_view);
                inputView.setInputDesc1(R.string.smart_qos_bandwidth_up_hint);
                inputView.setInputDesc2(R.string.smart_qos_bandwidth_down_hint);
                mDialogEditText1 = inputView.getDeditInputView1();
                mDialogEditText2 = inputView.getDeditInputView2();
                mDialogEditText1.setInputTypeDecimalNumber();
                mDialogEditText2.setInputTypeDecimalNumber();
                // Both boxes get the same decimal filter, so up and down accept the same input.
                mDialogEditText1.setFilters(new InputFilter[]{new NumberDecimalEditInputFilter(1000, 1)});//限制数字范围
                mDialogEditText2.setFilters(new InputFilter[]{new NumberDecimalEditInputFilter(1000, 1)});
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
                // Relies on onBuildDown having stored both edit views for this dialog.
                String bwUpStr = mDialogEditText1.getText().toString().trim();
                String bwDownStr = mDialogEditText2.getText().toString().trim();
                // Only the exact text "0" is caught here; "0.0" passes, parses to 0.0 and is then
                // rejected by the below-1 check.
                if (TextUtils.isEmpty(bwUpStr) || "0".equals(bwUpStr) || TextUtils.isEmpty(bwDownStr) || "0".equals(bwDownStr)) {
                    showErrorMsg(R.string.smart_qos_bandwidth_not_set);
                    return;
                }

                Double bwUpData;
                Double bwDownData;
                // Text that is not a number shows the same error, and the dialog stays open.
                try {
                    bwUpData = Double.parseDouble(bwUpStr);
                    bwDownData = Double.parseDouble(bwDownStr);
                } catch (NumberFormatException e) {
                    showErrorMsg(R.string.smart_qos_bandwidth_not_set);
                    return;
                }
                // Each direction must be at least 1: 0.5 is rejected, while 1 or 2.5 go through.
                if (bwUpData < 1 || bwDownData < 1) {
                    showErrorMsg(R.string.smart_qos_bandwidth_not_set);
                    return;
                }

                // The dialog is still open here and closes only in a success callback.
                onBwDialogClickCommit(bwUpData, bwDownData);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case FOR_RESULT_CODE_SPEED_TEST://速度测试回调
                // A cancelled test or a missing intent does nothing.
                if (resultCode == RESULT_OK && data != null) {
                    double upKb = data.getDoubleExtra("SPEED_TEST_UP_KB", 0);
                    double downKb = data.getDoubleExtra("SPEED_TEST_DOWN_KB", 0);
                    // Values under 1000 are raised to 1000 so the prefill is at least 1 after
                    // dividing by 1000, the minimum the positive handler accepts: 640 becomes 1000
                    // and then 1, while 2500 becomes 2.5.
                    if (upKb < 1000) {
                        upKb = 1000;
                    }
                    if (downKb < 1000) {
                        downKb = 1000;
                    }
                    String upMb = DecimalUtil.getDouble1AndFilterDot0(upKb / 1000);
                    String downMb = DecimalUtil.getDouble1AndFilterDot0(downKb / 1000);
                    showBandwidthSetDialog(upMb, downMb);
                }
                break;
            case FOR_RESULT_CODE_SMART_QOS://智能QOS回调
                // Result code and data are ignored; the status is queried again after any return.
                presenter.getSmartQosStatus();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // RESULT_OK is set before the super call finishes the activity, so the calling screen
        // receives it on a back press.
        setResult(RESULT_OK);
        super.onBackPressed();
    }

}
