/*
 * Lets the user switch a guest Wi-Fi up/down bandwidth limit on or off for the router named by
 * rid, and edit the limit values. The rid from the intent goes to the presenter, which loads the
 * data. The notify callbacks then set the switch and the detail panel. Turning the switch on asks
 * the presenter for dialog data, which arrives in showGuestWifiLimitSetDialog. onBuildDown fills
 * that dialog's inputs. A positive click checks the input, and onLimitDialogClickCommit converts
 * it to Kbps and checks it against the smart QoS totals before the presenter starts the limit. If
 * smart QoS is not running, a dialog offers the smart QoS screen, and returning from it reloads
 * the data.
 */
package com.cynoto.gee.mvp.view.activity.tool.qos;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.Bind;

import com.cynoto.R;
import com.cynoto.domain.model.inter.SmartQos;
import com.cynoto.gee.mvp.contract.GuestWifiSmartQosContract;
import com.cynoto.gee.mvp.presenter.GuestWifiSmartQosPresenter;
import com.cynoto.gee.mvp.view.common.BaseActivity;
import com.cynoto.gee.mvp.view.navigator.Navigator;
import com.cynoto.gee.mvp.view.widget.DeleteEditView;
import com.cynoto.gee.mvp.view.widget.DialogTextInputView2SingleDeviceLimit;
import com.cynoto.gee.mvp.view.widget.ItemCellView;
import com.cynoto.gee.mvp.view.widget.SwitchButton;
import com.cynoto.gee.mvp.view.widget.TextViewLabel;
import com.cynoto.support.dialog.core.BaseDialogFragment;
import com.cynoto.support.dialog.fragment.SimpleDialogFragment;
import com.cynoto.support.dialog.iface.IBuilderListener;
import com.cynoto.support.dialog.iface.IPositiveButtonDialogListener;
import com.cynoto.support.uitl.AnimationUtil;
import com.cynoto.support.uitl.DecimalUtil;
import com.cynoto.support.uitl.TrafficUtil;

public class GuestWifiSmartQosActivity extends BaseActivity<GuestWifiSmartQosPresenter> implements GuestWifiSmartQosContract.View, IBuilderListener, IPositiveButtonDialogListener {

    /**
     * The same key is used to write the rid extra in getCallingIntent and to read it in
     * initIntentData.
     */
    private static final String PARAM_RID = "PARAM_RID";

    private String rid;
    /**
     * Dialog request codes are matched in onBuildDown and onPositiveButtonClicked. They only need
     * to differ from each other, not from FOR_RESULT_CODE_SET_SMART_QOS, which arrives through
     * onActivityResult instead.
     */
    private final int DIALOG_REQUEST_CODE_SMART_QOS_NOT_RUNNIG = 1;
    private final int DIALOG_REQUEST_CODE_SET_GUEST_WIFI_SMART_QOS = 2;
    private final int FOR_RESULT_CODE_SET_SMART_QOS = 1;

    @Bind(R.id.icv_limit_status)
    ItemCellView icvLimitStatus;
    @Bind(R.id.ll_limit_detail_layout)
    LinearLayout llLimitDetailLayout;
    @Bind(R.id.tvl_limit_up)
    TextViewLabel tvlLimitUp;
    @Bind(R.id.tvl_limit_down)
    TextViewLabel tvlLimitDown;
    @Bind(R.id.root_layout)
    LinearLayout rootLayout;

    /**
     * Holds the last dialog passed to onBuildDown, of either kind.
     * notifyStartGuestWifiLimitSuccess dismisses it because the limit dialog stays open after a
     * positive click.
     */
    private DialogFragment mDialogFragment;
    /**
     * These four views come from the limit dialog's custom view in onBuildDown. They are null
     * until that dialog has been built, and onPositiveButtonClicked and onLimitDialogClickCommit
     * read them.
     */
    private DeleteEditView mDialogEditText1;
    private DeleteEditView mDialogEditText2;
    private Button mBtnUnit1;
    private Button mBtnUnit2;
    /**
     * These values are stored by showGuestWifiLimitSetDialog and applied later in onBuildDown,
     * once the dialog's custom view exists.
     */
    private String mDialogSourceBwUp;
    private String mDialogSourceBwDown;
    private boolean mDialogIsUpMBps;
    private boolean mDialogIsDownMBps;


    public static Intent getCallingIntent(Context context, String action, String rid) {
        Intent callingIntent = new Intent(context, GuestWifiSmartQosActivity.class);
        callingIntent.putExtra(PARAM_RID, rid);
        callingIntent.setAction(action);

        return callingIntent;
    }

    @Override
    protected void initInject() {
        getActivityComponent().inject(this);
    }

    @Override
    protected void initIntentData() {
        // Without an intent, rid stays null and is still passed to the presenter.
        if (getIntent() != null) {
            rid = getIntent().getStringExtra(PARAM_RID);
        }
    }

    @Override
    protected int loadViewLayout() {
        return R.layout.activity_guest_wifi_smart_qos;
    }

    @Override
    protected void initViewData() {
        setTitle(R.string.guest_net_wifi_qos_limit);
        AnimationUtil.addContentAnim(rootLayout);
        tvlLimitUp.setLabelViewColor(R.color.text_color_gray);
        tvlLimitDown.setLabelViewColor(R.color.text_color_gray);
    }

    @Override
    protected void initListener() {
        tvlLimitUp.setOnClickListener(this);
        tvlLimitDown.setOnClickListener(this);
        icvLimitStatus.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(boolean isChecked) {
                // Turning the switch on puts it back off at once in both branches. It shows on
                // only when a later callback such as notifyGuestWifiSmartQosLimitRunnig sets it.
                if (isChecked) {
                    if (presenter.isSmartQosRunning()) {
                        icvLimitStatus.setChecked(false);
                        presenter.buildGuestWifiLimitSetDialogData(true);
                    } else {
                        icvLimitStatus.setChecked(false);
                        showSmartQosNotRunningDialog();
                    }
                } else {
                    // Turning the switch off stops the limit directly, with no confirmation
                    // dialog.
                    presenter.stopGuestWifiLimit();
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Both labels open the same dialog, which edits the up and down limits together.
        switch (v.getId()) {
            case R.id.tvl_limit_up:
            case R.id.tvl_limit_down:
                presenter.buildGuestWifiLimitSetDialogData(true);
                break;
        }
    }

    @Override
    protected void initPresetData() {
        // The rid is handed to the presenter before the fetch that uses it.
        presenter.initData(rid);
        presenter.getGuestWifiSmartQosData(false);
    }

    @Override
    public void notifyGuestWifiSmartQosLimitRunnig(String upTrafficDesc, String downTrafficDesc) {
        tvlLimitUp.setText(upTrafficDesc);
        tvlLimitDown.setText(downTrafficDesc);

        // The running state is shown twice: by the switch and by the visible detail panel.
        // notifyStartGuestWifiLimitFail reads the panel's visibility as the last confirmed state.
        icvLimitStatus.setChecked(true);
        llLimitDetailLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void notifyGuestWifiSmartQosLimitStopped() {
        icvLimitStatus.setChecked(false);
        llLimitDetailLayout.setVisibility(View.GONE);
    }

    @Override
    public void showSmartQosNotRunningDialog() {
        SimpleDialogFragment.createBuilder(this)
                .setTitle(R.string.guest_net_wifi_qos_limit_need_smart_qos_running)
                .setPositiveButtonText(R.string.confirm)
                .setNegativeButtonText(R.string.cancel)
                .setRequestCode(DIALOG_REQUEST_CODE_SMART_QOS_NOT_RUNNIG)
                .showAllowingStateLoss();
    }

    @Override
    public void showGuestWifiLimitSetDialog(String sourceBwUp, String sourceBwDown, boolean bwupIsMBps, boolean bwDownIsMBps) {
        this.mDialogSourceBwUp = sourceBwUp;
        this.mDialogSourceBwDown = sourceBwDown;
        this.mDialogIsUpMBps = bwupIsMBps;
        this.mDialogIsDownMBps = bwDownIsMBps;
        // The positive button does not dismiss this dialog, so an input error leaves it open for
        // correction. Only notifyStartGuestWifiLimitSuccess closes it.
        SimpleDialogFragment.createBuilder(this)
                .setTitle(R.string.smart_qos_device_limit_set_title)
                .setPositiveButtonText(R.string.confirm)
                .setNegativeButtonText(R.string.cancel)
                .setNotDismissWhenClickPositive(true)
                .setCustomView(R.layout.dialog_text_input_2_single_device_limit_layout)
                .setRequestCode(DIALOG_REQUEST_CODE_SET_GUEST_WIFI_SMART_QOS)
                .showAllowingStateLoss();
    }

    @Override
    public void onLimitDialogClickCommit(double bwUpData, double bwDownData) {
        // Totals and results are in Kbps. The unit is chosen by comparing the button text with
        // UnitMB's description. Example for MB/s: 1.5 becomes 1.5×1000×8 = 12000. With a total of
        // 10000 it is refused, and the tip shows 10000/1000/8 = 1.25. For KB/s, 200 becomes 1600,
        // and the tip limit is 10000/8 = 1250 by integer division. If getSmartQos returns null,
        // nothing happens and the dialog stays open.
        SmartQos smartQosData = presenter.getSmartQos();
        if (smartQosData != null) {
            int limitUpMax = smartQosData.getTotalUp(); // Kbps
            int limitDownMax = smartQosData.getTotalDown(); // Kbps

            int limitUpValue;
            if (TrafficUtil.TrafficUnit.UnitMB.getSpeedUnitDesc().equals(mBtnUnit1.getText().toString())) { // MB/s
                // The int cast drops any fractional Kbps, for example 0.0001 MB/s gives 0.8, which
                // becomes 0.
                limitUpValue = (int) (bwUpData * 1000 * 8);
                if (limitUpValue > limitUpMax) {
                    showErrorMsg(String.format(getString(R.string.smart_qos_device_limit_set_tip_up_mbps), DecimalUtil.getDouble1AndFilterDot0(limitUpMax / 1000.0 / 8.0)));
                    return;
                }
            } else { // KB/s
                limitUpValue = (int) (bwUpData * 8);
                if (limitUpValue > limitUpMax) {
                    showErrorMsg(String.format(getString(R.string.smart_qos_device_limit_set_tip_up_kbps), (limitUpMax / 8) + ""));
                    return;
                }
            }

            int limitDownValue;
            if (TrafficUtil.TrafficUnit.UnitMB.getSpeedUnitDesc().equals(mBtnUnit2.getText().toString())) { // MB/s
                // The down value uses the same rule with the second unit button and the total down
                // limit, and is checked only after the up value has passed.
                limitDownValue = (int) (bwDownData * 1000 * 8);
                if (limitDownValue > limitDownMax) {
                    showErrorMsg(String.format(getString(R.string.smart_qos_device_limit_set_tip_down_mbps), DecimalUtil.getDouble1AndFilterDot0(limitDownMax / 1000.0 / 8.0)));
                    return;
                }
            } else { // KB/s
                limitDownValue = (int) (bwDownData * 8);
                if (limitDownValue > limitDownMax) {
                    showErrorMsg(String.format(getString(R.string.smart_qos_device_limit_set_tip_down_kbps), (limitDownMax / 8) + ""));
                    return;
                }
            }
            // Both values reach the presenter in Kbps.
            presenter.startGuestWifiLimit(limitUpValue, limitDownValue);
        }
    }

    @Override
    public void notifyStartGuestWifiLimitFail() {
        // After a failed start, the switch goes back to on only if the detail panel shows that a
        // limit was already running.
        icvLimitStatus.setChecked(llLimitDetailLayout.getVisibility() == View.VISIBLE);
    }

    @Override
    public void notifyStopGuestWifiLimitFail() {
        // After a failed stop, the limit is taken to be still running, so the switch goes back on.
        icvLimitStatus.setChecked(true);
    }

    @Override
    public void notifyStartGuestWifiLimitSuccess() {
        showSuccessMsg(R.string.smart_qos_device_limit_open_success);
        // This stays null if no dialog was ever built, for example when the presenter starts a
        // limit without a dialog.
        if (mDialogFragment != null) {
            mDialogFragment.dismiss();
        }
    }

    @Override
    public void notifyStopGuestWifiLimitSuccess() {
        showSuccessMsg(R.string.smart_qos_device_limit_stop_success);
        // A successful stop closes the screen with RESULT_OK, as the back button does.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void onBuildDown(int requestCode, BaseDialogFragment.Builder builder, DialogFragment dialog) {
        // The not-running dialog also replaces this reference, even though only the limit dialog
        // needs its fields filled.
        mDialogFragment = dialog;
        switch (requestCode) {
            case DIALOG_REQUEST_CODE_SET_GUEST_WIFI_SMART_QOS:
                // 流控详情 dialog
                DialogTextInputView2SingleDeviceLimit dialogTextInputView = (DialogTextInputView2SingleDeviceLimit)builder.getCustomView().findViewById(R.id.dialog_text_input_view);

                mDialogEditText1 = dialogTextInputView.getDeditInputView1();
                mDialogEditText2 = dialogTextInputView.getDeditInputView2();
                mBtnUnit1 = dialogTextInputView.getBtnUnit1();
                mBtnUnit2 = dialogTextInputView.getBtnUnit2();

                dialogTextInputView.setInputDesc1(R.string.smart_qos_device_limit_up);
                // The unit buttons follow the flags stored by showGuestWifiLimitSetDialog, so the
                // prefilled values match their units.
                dialogTextInputView.setBtnUnit1MBps(mDialogIsUpMBps, false);
                dialogTextInputView.setInputDesc2(R.string.smart_qos_device_limit_down);
                dialogTextInputView.setBtnUnit2MBps(mDialogIsDownMBps, false);

                mDialogEditText1.setText(mDialogSourceBwUp);
                mDialogEditText2.setText(mDialogSourceBwDown);
                mDialogEditText1.setRequestFocus();

                break;
        }
    }

    @Override
    public void onPositiveButtonClicked(int requestCode) {
        switch (requestCode) {
            // Opens the smart QoS screen for a result. Its return is handled in onActivityResult
            // with FOR_RESULT_CODE_SET_SMART_QOS.
            case DIALOG_REQUEST_CODE_SMART_QOS_NOT_RUNNIG:
                // 需要打开智能流量
                Navigator.jump2SmartQos4Result(this, null, rid, null, null, FOR_RESULT_CODE_SET_SMART_QOS);
                break;
            case DIALOG_REQUEST_CODE_SET_GUEST_WIFI_SMART_QOS:
                // 流控详情 dialog
                String bwUpStrValue = mDialogEditText1.getText().toString().trim();
                String bwDownStrValue = mDialogEditText2.getText().toString().trim();
                // A blank field counts as "0". Zero in both fields, as "0" or (once parsed) as
                // "0.0", is refused.
                if (TextUtils.isEmpty(bwUpStrValue)) {
                    bwUpStrValue = "0";
                }
                if (TextUtils.isEmpty(bwDownStrValue)) {
                    bwDownStrValue = "0";
                }
                if ("0".equals(bwUpStrValue) && "0".equals(bwDownStrValue)) {
                    showErrorMsg(R.string.smart_qos_device_limit_set_title);
                    return;
                }
                Double bwupData;
                Double bwDownData;
                try {
                    bwupData = Double.parseDouble(bwUpStrValue);
                    bwDownData = Double.parseDouble(bwDownStrValue);
                } catch (NumberFormatException e) {
                    showErrorMsg(R.string.smart_qos_device_limit_set_title);
                    return;
                }
                // This second zero check catches spellings that the string check misses, such as
                // "0.00" with "" or "00".
                if (bwupData == 0 && bwDownData == 0) {
                    showErrorMsg(R.string.smart_qos_device_limit_set_title);
                    return;
                }
                // The parsed numbers are still in the units shown on the buttons, and
                // onLimitDialogClickCommit converts them.
                onLimitDialogClickCommit(bwupData, bwDownData);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case FOR_RESULT_CODE_SET_SMART_QOS:
                // The data is reloaded whatever the result code was, because the user may have
                // changed smart QoS on that screen.
                presenter.getGuestWifiSmartQosData(true);
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Leaving with the back button always reports RESULT_OK to the caller.
        setResult(RESULT_OK);
        super.onBackPressed();
    }
}
