/*
 * Smart QoS screen for the current router: a presenter loads the QoS status, and the page shows
 * the on/off switch, the mode row and the down/up bandwidth in Mbps. Turning the switch on is
 * refused with a tip dialog while HNAT is running or while either bandwidth is empty or "0".
 * Bandwidth is entered in a two-field dialog, opened from the manual-set row or after a speed test
 * result. mDialogSourceBwDown/Up hold the prefill values between showBandwidthSetDialog and
 * onBuildDown. onBuildDown also stores the dialog and its edit fields for onPositiveButtonClicked,
 * which checks the input, converts it from Mbps to Kbps and hands it to the presenter. The dialog
 * stays open until the presenter reports success through notifySmartQosSetSuccess.
 */
package com.cynoto.ui.tools.qos;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cynoto.R;
import com.cynoto.domain.model.inter.SmartQos;
import com.cynoto.domain.model.manager.RouterManager;
import com.cynoto.mvp.presenter.v1.tools.SmartQosPresenter;
import com.cynoto.mvp.view.BaseActivity;
import com.cynoto.mvp.view.tools.SmartQosView;
import com.cynoto.navigat.Navigator;
import com.cynoto.support.dialog.core.BaseDialogFragment;
import com.cynoto.support.dialog.fragment.SimpleDialogFragment;
import com.cynoto.support.dialog.iface.IBuilderListener;
import com.cynoto.support.dialog.iface.IPositiveButtonDialogListener;
import com.cynoto.support.uitl.AnimationUtil;
import com.cynoto.support.uitl.DecimalUtil;
import com.cynoto.support.uitl.HtmlUtil;
import com.cynoto.support.uitl.NumberDecimalEditInputFilter;
import com.cynoto.support.uitl.ThreadManager;
import com.cynoto.support.uitl.TrafficUtil;
import com.cynoto.gee.mvp.view.widget.DeleteEditView;
import com.cynoto.gee.mvp.view.widget.DialogTextInputView2;
import com.cynoto.gee.mvp.view.widget.ItemCellView;
import com.cynoto.gee.mvp.view.widget.SwitchButton;

/**
 * @Todo:智能QOS页面
 */
@Deprecated
public class SmartQosActivity extends BaseActivity<SmartQosPresenter> implements SmartQosView, IBuilderListener, IPositiveButtonDialogListener {
    private static final String PARAM_DEVICE_MAC = "PARAM_DEVICE_MAC";
    private static final String PARAM_DEVICE_NAME = "PARAM_DEVICE_NAME";

    private final static String PARAM_SMART_QOS = "PARAM_SMART_QOS";
    /**
     * Request code of the bandwidth dialog; onBuildDown and onPositiveButtonClicked both switch on
     * it to find this dialog.
     */
    private final int DIALOG_REQUEST_CODE_BANDWIDTH_SET = 1;
    /**
     * The most recently built dialog, kept so notifySmartQosSetSuccess can close it, because
     * confirming does not close it by itself.
     */
    private DialogFragment mDialogFragment;
    private boolean isOuterTransmitValue = false;
    /**
     * Prefill values for the bandwidth dialog, set just before it is shown and read back when
     * onBuildDown fills its fields.
     */
    private String mDialogSourceBwDown;
    private String mDialogSourceBwUp;

    /**
     * The MAC and name put here are read back in initLocalData and forwarded to the mode selection
     * screen.
     */
    public static Intent getCallingIntent(Context context, String action, String deviceMac, String deviceName) {
        Intent intent = new Intent(context, SmartQosActivity.class);
        intent.setAction(action);
        intent.putExtra(PARAM_DEVICE_MAC, deviceMac);
        intent.putExtra(PARAM_DEVICE_NAME, deviceName);
        return intent;
    }

    /**
     * Both fields are null until onBuildDown has built the bandwidth dialog.
     */
    private DeleteEditView mDialogEditText1;
    private DeleteEditView mDialogEditText2;

    // 界面数据
    private double pageBwDownData;
    private double pageBwUpData;

    // 外部数据
    private SmartQos outerSmartQos;

    // View
    private ItemCellView mIcvSmartQosStatus;
    private ItemCellView mIcvSmartQosModeSelect;
    private TextView mTvBandwidthDown;
    private TextView mTvBandwidthDownTip;
    private TextView mTvBandwidthUp;
    private TextView mTvBandwidthUpTip;
    private TextView mTvTestBandwidth;
    private TextView mTvManualSetBandwidth;

    // Data
    private String deviceMac;
    private String deviceName;

    @Override
    protected int loadViewLayout() {
        return R.layout.activity_smart_qos__;
    }

    @Override
    protected void initView() {
        setTitle(R.string.smart_qos_title);
        AnimationUtil.addContentAnim((LinearLayout) findViewById(R.id.root_layout));

        mIcvSmartQosStatus = (ItemCellView) findViewById(R.id.icv_smart_qos_status);

        mIcvSmartQosModeSelect = (ItemCellView) findViewById(R.id.icv_smart_qos_mode_select);
        mTvBandwidthDown = (TextView) findViewById(R.id.tv_bandwidth_down);
        mTvBandwidthDownTip = (TextView) findViewById(R.id.tv_bandwidth_down_tip);
        mTvBandwidthUp = (TextView) findViewById(R.id.tv_bandwidth_up);
        mTvBandwidthUpTip = (TextView) findViewById(R.id.tv_bandwidth_up_tip);
        mTvTestBandwidth = (TextView) findViewById(R.id.tv_test_bandwidth);
        HtmlUtil.setTextUnderline(mTvTestBandwidth, getString(R.string.smart_qos_test_bandwidth));
        mTvManualSetBandwidth = (TextView) findViewById(R.id.tv_manual_set_bandwidth);
        HtmlUtil.setTextUnderline(mTvManualSetBandwidth, getString(R.string.smart_qos_manual_set_bandwidth));
    }

    @Override
    protected void initPresenter() {
        presenter = new SmartQosPresenter(this);
    }

    @Override
    protected void initLocalData() {
        // Starts with empty values, so both rows show the unknown-bandwidth tip until a status
        // with nonzero bandwidth arrives.
        setPageBwValueUnitMbpsDown("");
        setPageBwValueUnitMbpsUp("");
        // The presenter is bound to the current router id before the status request that depends
        // on it.
        presenter.init(RouterManager.getCurrentRouterId());
        presenter.getSmartQosStatus();

        if (getIntent() != null) {
            deviceMac = getIntent().getStringExtra(PARAM_DEVICE_MAC);
            deviceName = getIntent().getStringExtra(PARAM_DEVICE_NAME);
        }
    }

    @Override
    protected void initListener() {
        // 智能Qos 开关
        initSmartQosStatusListener();
        // 智能Qos模式
        mIcvSmartQosModeSelect.setOnClickListener(this);
        // 测试带宽
        findViewById(R.id.ll_test_bandwidth_layout).setOnClickListener(this);
        // 手动设置带宽
        findViewById(R.id.ll_manual_set_bandwidth_layout).setOnClickListener(this);
    }

    private void initSmartQosStatusListener() {
        mIcvSmartQosStatus.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(final boolean isChecked) {
                if (isChecked) {
                    // 开启
                    if (presenter != null && presenter.isHnatRunning()) {
                        showHnatTipDialog();
                        // Preconditions failed, so the switch is put back off instead of starting
                        // QoS.
                        mIcvSmartQosStatus.setChecked(false);
                    } else {
                        String bwDownStr = mTvBandwidthDown.getText().toString().trim();
                        String bwUpStr = mTvBandwidthUp.getText().toString().trim();
                        // The check is on the displayed text: an empty value or exactly "0" blocks
                        // starting.
                        if (TextUtils.isEmpty(bwDownStr) || "0".equals(bwDownStr) || TextUtils.isEmpty(bwUpStr) || "0".equals(bwUpStr)) {
                            showSetBandwidthTipDialog();
                            mIcvSmartQosStatus.setChecked(false);
                        } else {
                            presenter.startOrUpdateSmartQos();
                        }
                    }
                } else {
                    // 关闭
                    presenter.stopSmartQos();
                }
            }
        });
    }

    /**
     * HNAT运行中提示框
     */
    private void showHnatTipDialog() {
        // Request code -1 matches no case in onPositiveButtonClicked, so confirming this tip only
        // closes it.
        SimpleDialogFragment.createBuilder(SmartQosActivity.this)
                .setTitle(R.string.smart_qos_hnat_running)
                .setPositiveButtonText(R.string.confirm)
                .setRequestCode(-1)
                .show();
    }

    /**
     * Request codes for the two screens opened for a result; onActivityResult branches on them.
     */
    private final int REQUEST_CODE_MODE_SELECT = 1;
    private final int REQUEST_CODE_SPEED_TEST = 2;

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // 智能Qos模式选择
            case R.id.icv_smart_qos_mode_select:
                // Passes the presenter's current SmartQos and the device MAC and name; a changed
                // mode comes back in onActivityResult.
                Navigator.smartQosModeSelectForResult(this, null, presenter.getSmartQos(), true, deviceMac, deviceName, REQUEST_CODE_MODE_SELECT);

                break;
            // 测试带宽
            case R.id.ll_test_bandwidth_layout:
                if (presenter != null && presenter.isHnatRunning()) {
                    showHnatTipDialog();
                } else {
                    Navigator.speedTestForResult(SmartQosActivity.this, "com.cynoto.intent.action.SPEED_TEST_FOR_RESULT", REQUEST_CODE_SPEED_TEST);
                }
                break;
            // 手动设置带宽
            case R.id.ll_manual_set_bandwidth_layout:
                if (presenter != null && presenter.isHnatRunning()) {
                    showHnatTipDialog();
                } else {
                    // The dialog is prefilled with whatever bandwidth text the page shows now,
                    // which may be empty.
                    showBandwidthSetDialog(mTvBandwidthDown.getText().toString(), mTvBandwidthUp.getText().toString());
                }
                break;
        }
    }

    /**
     * 设置带宽弹框提示框
     */
    private void showSetBandwidthTipDialog() {
        SimpleDialogFragment.createBuilder(SmartQosActivity.this)
                .setTitle(R.string.smart_qos_bandwidth_not_set_tip)
                .setPositiveButtonText(R.string.confirm)
                .show();
    }

    /**
     * 设置带宽弹框
     */
    private void showBandwidthSetDialog(String bwDown, String bwUp) {
        mDialogSourceBwDown = bwDown;
        mDialogSourceBwUp = bwUp;
        // Confirming does not close this dialog, so invalid input can show an error while the
        // fields stay editable.
        SimpleDialogFragment.createBuilder(SmartQosActivity.this).setTitle(R.string.smart_qos_bandwidth_dialog_title)
                .setPositiveButtonText(R.string.confirm)
                .setNegativeButtonText(R.string.cancel)
                .setRequestCode(DIALOG_REQUEST_CODE_BANDWIDTH_SET)
                .setNotDismissWhenClickPositive(true)
                .setCustomView(R.layout.dialog_text_input_2_layout)
                .showAllowingStateLoss();
    }

    @Override
    public void notifyGettedSmartQosStatus(SmartQos smartQos) {
        if (smartQos != null) {
            // 更新Qos开关
            boolean isRunning = smartQos.isRunning();
            // The mode row is shown only while QoS is running.
            mIcvSmartQosStatus.setChecked(smartQos.isRunning());
            // 更新Qos模式
            if (isRunning) {
                mIcvSmartQosModeSelect.setVisibility(View.VISIBLE);
            } else {
                mIcvSmartQosModeSelect.setVisibility(View.GONE);
            }
            if (smartQos.getModeType() != null) {
                mIcvSmartQosModeSelect.setRightDesc(smartQos.getModeType().getModeName());
            }
            // 更新带宽
            if (smartQos.getTotalDown() != 0 && smartQos.getTotalUp() != 0) {
                setPageBwValueUnitKbps(smartQos.getTotalDown(), smartQos.getTotalUp());
            }
        }
    }

    /**
     * Converts Kbps to Mbps by dividing by TrafficUtil.BASE_UNIT_1000, formats each result with
     * DecimalUtil and shows both; a zero on either side leaves the page unchanged.
     */
    private void setPageBwValueUnitKbps(int downBwKbps, int upBwKbps) {
        if (downBwKbps != 0 && upBwKbps != 0) {
            // 将kb转换成mb
            double downBwMbps = downBwKbps / (double) (TrafficUtil.BASE_UNIT_1000);
            double upBwMbps = upBwKbps / (double) (TrafficUtil.BASE_UNIT_1000);
            String downBwDecimal = DecimalUtil.getDouble1AndFilterDot0(downBwMbps);
            String upBwDecimal = DecimalUtil.getDouble1AndFilterDot0(upBwMbps);
            setPageBwValueUnitMbps(downBwDecimal, upBwDecimal);
        }
    }

    private void setPageBwValueUnitMbps(String downBwMbps, String upBwMbps) {
        setPageBwValueUnitMbpsDown(downBwMbps);
        setPageBwValueUnitMbpsUp(upBwMbps);
    }

    /**
     * A successful stop closes the screen; a failed one turns the switch back on to match the
     * router.
     */
    @Override
    public void notifySmartQosStop(boolean isSuccess) {
        if (isSuccess) {
            finish();
        } else {
            mIcvSmartQosStatus.setChecked(true);
        }
    }

    /**
     * 单位为mbps，更新界面上的带宽数据
     */
    private void setPageBwValueUnitMbpsDown(String downBwMbps) {
        if (!TextUtils.isEmpty(downBwMbps)) {
            mTvBandwidthDown.setText(downBwMbps);
            mTvBandwidthDownTip.setText(R.string.smart_qos_mbps);
        } else {
            mTvBandwidthDown.setText("");
            mTvBandwidthDownTip.setText(R.string.smart_qos_unknown_bandwidth);
        }
    }

    /**
     * 单位为mbps，更新界面上的带宽数据
     */
    private void setPageBwValueUnitMbpsUp(String upBwMbps) {
        if (!TextUtils.isEmpty(upBwMbps)) {
            mTvBandwidthUp.setText(upBwMbps);
            mTvBandwidthUpTip.setText(R.string.smart_qos_mbps);
        } else {
            mTvBandwidthUp.setText("");
            mTvBandwidthUpTip.setText(R.string.smart_qos_unknown_bandwidth);
        }
    }

    /**
     * 设置带宽按钮响应
     */
    private void onBwDialogClickCommit(double bwDownData, double bwUpData) {
        // 更新界面数据,带宽单位为mbps
        setPageBwValueUnitMbpsDown(DecimalUtil.getDouble1AndFilterDot0(bwDownData));
        setPageBwValueUnitMbpsUp(DecimalUtil.getDouble1AndFilterDot0(bwUpData));

        // 手动设置带宽，带宽单位为kb
        if (presenter.getSmartQos() != null) {
            presenter.startOrUpdateSmartQos(presenter.getSmartQos().getMode(), (int) (bwDownData * TrafficUtil.BASE_UNIT_1000), (int) (bwUpData * TrafficUtil.BASE_UNIT_1000));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case REQUEST_CODE_MODE_SELECT:
                // 模式选择
                if (resultCode == RESULT_OK && data != null) {
                    SmartQos returnedSmartQos = (SmartQos) data.getSerializableExtra(PARAM_SMART_QOS);
                    // The status is reloaded only when the returned mode type differs, compared
                    // with !=, from the one the presenter holds.
                    if (returnedSmartQos != null && presenter != null && presenter.getSmartQos() != null && presenter.getSmartQos().getModeType() != returnedSmartQos.getModeType()) {
                        // 更新界面
                        presenter.getSmartQosStatus();
                    }
                }
                break;
            case REQUEST_CODE_SPEED_TEST:
                // 测速
                if (resultCode == RESULT_OK) {
                    // Speed test results arrive in kb and default to 0 when an extra is missing.
                    final double upload_kb = data.getDoubleExtra("speed_test_upload_kb", 0);
                    final double download_kb = data.getDoubleExtra("speed_test_download_kb", 0);

                    // Rounds up to whole Mbps: 12345 kb becomes 12.345, ceil gives 13, and the
                    // dialog is prefilled with "13".
                    final String downloadMb = String.format("%.0f", Math.ceil(download_kb / 1000.0));
                    final String uploadMb = String.format("%.0f", Math.ceil(upload_kb / 1000.0));

                    // The dialog is shown from a Runnable passed to ThreadManager, which captures
                    // the two final strings.
                    ThreadManager.execute(new Runnable() {
                        @Override
                        public void run() {
                            showBandwidthSetDialog(downloadMb, uploadMb);
                        }
                    }, false, false);
                }

                break;
            default:
                break;

        }
    }

    /**
     * Returns the presenter's current SmartQos to the caller under PARAM_SMART_QOS with RESULT_OK,
     * whatever state it is in.
     */
    @Override
    public void onBackPressed() {
        Intent data = new Intent();
        data.putExtra(PARAM_SMART_QOS, presenter.getSmartQos());
        setResult(RESULT_OK, data);
        super.onBackPressed();
    }

    @Override
    public void onBuildDown(int requestCode, BaseDialogFragment.Builder builder, DialogFragment dialog) {
        // The dialog is stored for every request code, so mDialogFragment always points at the
        // last dialog built.
        mDialogFragment = dialog;
        switch (requestCode) {
            case DIALOG_REQUEST_CODE_BANDWIDTH_SET:
                DialogTextInputView2 inputView = (DialogTextInputView2) builder.getCustomView().findViewById(R.id.dialog_text_input_view);
                inputView.setInputDesc1(R.string.smart_qos_bandwidth_down_hint);
                inputView.setInputDesc2(R.string.smart_qos_bandwidth_up_hint);

                // The edit fields are kept so onPositiveButtonClicked can read what was typed.
                mDialogEditText1 = inputView.getDeditInputView1();
                mDialogEditText2 = inputView.getDeditInputView2();

                mDialogEditText1.setInputTypeDecimalNumber();
                mDialogEditText2.setInputTypeDecimalNumber();

                mDialogEditText1.setFilters(new InputFilter[]{new NumberDecimalEditInputFilter(1000, 1)});
                mDialogEditText2.setFilters(new InputFilter[]{new NumberDecimalEditInputFilter(1000, 1)});

                // Prefill comes from the values stored by showBandwidthSetDialog: page text for a
                // manual set, or rounded speed test results.
                mDialogEditText1.setText(mDialogSourceBwDown);
                mDialogEditText2.setText(mDialogSourceBwUp);

                mDialogEditText1.setRequestFocus();

                break;
        }
    }

    @Override
    public void onPositiveButtonClicked(int requestCode) {
        // Input is rejected with an error tip, leaving the dialog open, in three cases: a field
        // that is empty or exactly "0", text that does not parse, or a value below 1. For example
        // "0.5" passes the first two checks, parses to 0.5 and is then rejected; "20" and "5"
        // reach onBwDialogClickCommit.
        switch (requestCode) {
            case DIALOG_REQUEST_CODE_BANDWIDTH_SET:
                // 获取输入数据
                String bwDownStr = mDialogEditText1.getText().toString().trim();
                String bwUpStr = mDialogEditText2.getText().toString().trim();

                // 判断输入数据合法性
                if (TextUtils.isEmpty(bwDownStr) || "0".equals(bwDownStr) || TextUtils.isEmpty(bwUpStr) || "0".equals(bwUpStr)) {
                    showErrorTip(R.string.smart_qos_bandwidth_not_set);
                    break;
                }

                Double bwDownData;
                Double bwUpData;
                try {
                    bwDownData = Double.parseDouble(bwDownStr);
                    bwUpData = Double.parseDouble(bwUpStr);
                } catch (NumberFormatException e) {
                    showErrorTip(R.string.smart_qos_bandwidth_not_set);
                    break;
                }
                if (bwDownData < 1 || bwUpData < 1) {
                    showErrorTip(R.string.smart_qos_bandwidth_not_set);

                } else {
                    onBwDialogClickCommit(bwDownData, bwUpData);
                }
                break;
        }
    }

    @Override
    public void notifySmartQosSetSuccess() {
        // Closes the bandwidth dialog that was kept open after confirming, once the presenter
        // reports that the setting was applied.
        if (mDialogFragment != null) {
            mDialogFragment.dismiss();
        }
    }

}
