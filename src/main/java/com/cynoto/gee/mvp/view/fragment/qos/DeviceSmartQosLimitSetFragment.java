/*
 * Shows a device's traffic limit and lets the user switch it on or off and edit its upload,
 * download and stop-time values. The rid and device QoS record come in through the arguments
 * bundle and go to the presenter in initPresetData. The presenter then drives the screen through
 * the notify* callbacks. Limit values are edited in a custom two-field dialog. Its values are
 * staged in the mDialog* fields, its widgets are captured in onBuildDown, and its input is read in
 * onPositiveButtonClicked. It is then checked in onLimitDialogClickCommit against the presenter's
 * SmartQos totals. The stop time comes from a list dialog whose index maps to steps of 60.
 */
package com.cynoto.gee.mvp.view.fragment.qos;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.Bind;

import com.cynoto.R;
import com.cynoto.domain.model.inter.DeviceSmartQos;
import com.cynoto.domain.model.inter.SmartQos;
import com.cynoto.gee.mvp.contract.DeviceSmartQosLimitSetContract;
import com.cynoto.gee.mvp.presenter.DeviceSmartQosLimitSetPresenter;
import com.cynoto.gee.mvp.view.common.BaseFragment;
import com.cynoto.gee.mvp.view.widget.DeleteEditView;
import com.cynoto.gee.mvp.view.widget.DialogTextInputView2SingleDeviceLimit;
import com.cynoto.gee.mvp.view.widget.ItemCellView;
import com.cynoto.gee.mvp.view.widget.SwitchButton;
import com.cynoto.gee.mvp.view.widget.TextViewLabel;
import com.cynoto.support.dialog.core.BaseDialogFragment;
import com.cynoto.support.dialog.fragment.ListDialogFragment;
import com.cynoto.support.dialog.fragment.SimpleDialogFragment;
import com.cynoto.support.dialog.iface.IBuilderListener;
import com.cynoto.support.dialog.iface.IListDialogListener;
import com.cynoto.support.dialog.iface.IPositiveButtonDialogListener;
import com.cynoto.support.uitl.AnimationUtil;
import com.cynoto.support.uitl.DecimalUtil;
import com.cynoto.support.uitl.TrafficUtil;

public class DeviceSmartQosLimitSetFragment extends BaseFragment<DeviceSmartQosLimitSetPresenter> implements DeviceSmartQosLimitSetContract.View,
        IListDialogListener, IBuilderListener, IPositiveButtonDialogListener {

    /**
     * Bundle keys written by getCallingFragment and read back by initArgumentsData, so both sides
     * must use the same constants.
     */
    private static final String PARAM_RID = "PARAM_RID";
    private static final String PARAM_DEVICE_SMART_QOS = "PARAM_DEVICE_SMART_QOS";

    @Bind(R.id.root_layout) LinearLayout rootLayout;
    @Bind(R.id.icv_device_limit_status) ItemCellView icvDeviceLimitStatus;
    @Bind(R.id.ll_limit_detail_layout) LinearLayout llLimitDetailLayout;
    @Bind(R.id.tvl_device_limit_up) TextViewLabel tvlDeviceLimitUp;
    @Bind(R.id.tvl_device_limit_down) TextViewLabel tvlDeviceLimitDown;
    @Bind(R.id.tvl_device_limit_stop_time) TextViewLabel tvlDeviceLimitStopTime;

    private String rid;
    private DeviceSmartQos deviceSmartQos;

    /**
     * Passed to setTargetFragment, so the shared dialog callbacks (onBuildDown,
     * onListItemSelected, onPositiveButtonClicked) can tell the stop-time list apart from the
     * limit input dialog.
     */
    private final int DIALOG_REQUEST_CODE_SET_STOP_TIME_OUT = 1;
    private final int DIALOG_REQUEST_CODE_SET_LIMIT = 2;

    // 以下字段用于接收 SimpleDialog 的输入参数
    private String mDialogSourceBwUp;
    private String mDialogSourceBwDown;
    private boolean mDialogIsUpMBps;
    private boolean mDialogIsDownMBps;
    /**
     * Filled in onBuildDown from the limit dialog's custom view. onPositiveButtonClicked reads the
     * edit texts and onLimitDialogClickCommit reads the unit buttons, so all four are null until
     * that dialog has been built at least once.
     */
    private DeleteEditView mDialogEditText1;
    private DeleteEditView mDialogEditText2;
    private Button mBtnUnit1;
    private Button mBtnUnit2;

    /**
     * Holds whichever dialog onBuildDown reported most recently. notifyStartDeviceLimitSuccess
     * dismisses it, because the limit dialog stays open after confirm.
     */
    private DialogFragment mDialogFragment;

    /**
     * Optional receiver of the updated device record. It stays null unless setListener is called.
     */
    private LimitSetListener listener;

    public interface LimitSetListener {
        void onLimitSet(DeviceSmartQos deviceSmartQos);
    }

    @Override
    public void setListener(LimitSetListener listener) {
        this.listener = listener;
    }

    /**
     * Packs rid and the serializable record into the arguments bundle, so initArgumentsData can
     * restore them when the fragment is recreated.
     */
    public static DeviceSmartQosLimitSetFragment getCallingFragment(String rid, DeviceSmartQos deviceSmartQos){
        DeviceSmartQosLimitSetFragment fragment = new DeviceSmartQosLimitSetFragment();
        Bundle args = new Bundle();
        args.putString(PARAM_RID, rid);
        args.putSerializable(PARAM_DEVICE_SMART_QOS, deviceSmartQos);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initInject() {
        getFragmentComponent().inject(this);
    }

    @Override
    protected void initArgumentsData() {
        // With no arguments, rid and deviceSmartQos stay null and are still passed to
        // presenter.initData in initPresetData.
        if (getArguments() != null) {
            Bundle bundle = getArguments();
            this.rid = bundle.getString(PARAM_RID);
            this.deviceSmartQos = (DeviceSmartQos) bundle.getSerializable(PARAM_DEVICE_SMART_QOS);
        }
    }

    @Override
    protected int loadViewLayout() {
        return R.layout.fragment_device_smart_qos_limit_set;
    }

    @Override
    protected void initViewData() {
        AnimationUtil.addContentAnim(rootLayout);

        tvlDeviceLimitUp.setLabelViewColor(R.color.text_color_gray);
        tvlDeviceLimitDown.setLabelViewColor(R.color.text_color_gray);
        tvlDeviceLimitStopTime.setLabelViewColor(R.color.text_color_gray);
    }

    @Override
    protected void initListener() {
        tvlDeviceLimitUp.setOnClickListener(this);
        tvlDeviceLimitDown.setOnClickListener(this);
        tvlDeviceLimitStopTime.setOnClickListener(this);

        // Switching on does not start limiting directly; it opens the value dialog, and only
        // notifyDeviceSmartQosLimitRunning shows the switch as on. Switching off asks the
        // presenter to stop at once.
        icvDeviceLimitStatus.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(boolean isChecked) {
                if (isChecked) {
                    // Put back to off, so the switch does not show the limit as active before the
                    // presenter confirms it.
                    DeviceSmartQosLimitSetFragment.this.icvDeviceLimitStatus.setChecked(false);
                    presenter.buildDeviceLimitSetDialogData();
                } else {
                    presenter.stopDeviceLimit();
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // The up and down labels both open the same two-field dialog. The stop-time label opens
        // the list dialog with the presenter's current stop time preselected.
        switch (v.getId()) {
            case R.id.tvl_device_limit_up:
            case R.id.tvl_device_limit_down:
                presenter.buildDeviceLimitSetDialogData();
                break;
            case R.id.tvl_device_limit_stop_time:
                showSetStopTimeOutDialog(presenter.getStopTimeData());
                break;
            default:
                break;
        }
    }

    @Override
    protected void initPresetData() {
        presenter.initData(rid, deviceSmartQos);
    }

    @Override
    public void notifyDeviceSmartQosLimitRunning(String upTrafficDesc, String downTrafficDesc, String stopTimeDesc) {
        tvlDeviceLimitUp.setText(upTrafficDesc);
        tvlDeviceLimitDown.setText(downTrafficDesc);
        tvlDeviceLimitStopTime.setText(stopTimeDesc);
        icvDeviceLimitStatus.setChecked(true);
        llLimitDetailLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void notifyDeviceSmartQosLimitStopped() {
        icvDeviceLimitStatus.setChecked(false);
        llLimitDetailLayout.setVisibility(View.GONE);
    }

    @Override
    public void showDeviceLimitSetDialog(String sourceBwUp, String sourceBwDown, boolean isUpMBps, boolean isDownMBps) {
        mDialogSourceBwUp = sourceBwUp;
        mDialogSourceBwDown = sourceBwDown;
        mDialogIsUpMBps = isUpMBps;
        mDialogIsDownMBps = isDownMBps;

        SimpleDialogFragment.createBuilder(getActivity())
                .setTitle(R.string.smart_qos_device_limit_set_title)
                .setPositiveButtonText(R.string.confirm)
                .setNegativeButtonText(R.string.cancel)
                .setNotDismissWhenClickPositive(true)
                .setCustomView(R.layout.dialog_text_input_2_single_device_limit_layout)
                .setTargetFragment(this, DIALOG_REQUEST_CODE_SET_LIMIT)
                .showAllowingStateLoss();
    }

    @Override 
    public void onLimitDialogClickCommit(double bwUpData, double bwDownData) {
        /* 此处校验 up, down 限速值是否超过总限速值 */
        SmartQos smartQos = presenter.getSmartQos();
        // Without SmartQos data from the presenter, confirm does nothing: no message is shown and
        // the dialog stays open.
        if (smartQos == null) {
            return;
        }

        int totalUp = smartQos.getTotalUp();
        int totalDown = smartQos.getTotalDown();

        int bwUp;
        int bwDown;

        // The unit is taken from the text of the first unit button, so the button label must equal
        // UnitMB's speed unit description to choose the MB branch.
        if(TrafficUtil.TrafficUnit.UnitMB.getSpeedUnitDesc().equals(mBtnUnit1.getText().toString())) {
            bwUp = (int) (bwUpData * 1000 * 8);
            if (bwUp > totalUp) {
                // The total is converted back for the message. For example, totalUp 10000 shows as
                // 10000/1000.0/8.0 = 1.25, formatted by DecimalUtil.
                showErrorMsg(String.format(getString(R.string.smart_qos_device_limit_set_tip_up_mbps), DecimalUtil.getDouble1AndFilterDot0(totalUp/1000.0/8.0)));
                return;
            }
        } else {
            bwUp = (int) (bwUpData * 8);
            if (bwUp > totalUp) {
                // Integer division rounds down, so a total of 10001 is shown as 1250.
                showErrorMsg(String.format(getString(R.string.smart_qos_device_limit_set_tip_up_kbps), (totalUp / 8) + ""));
                return;
            }
        }

        // The download value follows the same rules as upload but uses the second unit button.
        // Upload is checked first, so when both values are too high only the upload error appears.
        if(TrafficUtil.TrafficUnit.UnitMB.getSpeedUnitDesc().equals(mBtnUnit2.getText().toString())) {
            bwDown = (int) (bwDownData * 1000 * 8);
            if (bwDown > totalDown) {
                showErrorMsg(String.format(getString(R.string.smart_qos_device_limit_set_tip_down_mbps), DecimalUtil.getDouble1AndFilterDot0(totalDown/1000.0/8.0)));
                return;
            }
        } else {
            bwDown = (int) (bwDownData * 8);
            if (bwDown > totalDown) {
                showErrorMsg(String.format(getString(R.string.smart_qos_device_limit_set_tip_down_kbps), (totalDown / 8) + ""));
                return;
            }
        }

        // Only values within both totals reach the presenter, and they are already converted to
        // ints.
        presenter.setDeviceLimitTraffic(bwUp, bwDown);
    }

    @Override
    public void showSetStopTimeOutDialog(int stopTimeOut) {
        // A null array from the presenter means no dialog opens at all.
        String[] stopTimeOutArray = presenter.getStopTimeArray();
        if (stopTimeOutArray != null) {
            // The list index is the stop time divided by 60 (for example 180 selects index 3).
            // onListItemSelected multiplies by 60 to turn it back into a value.
            ListDialogFragment.createBuilder(getActivity())
                    .setTitle(R.string.smart_qos_device_set_limit_stop_time_out)
                    .setPositiveButtonText(R.string.confirm)
                    .setNegativeButtonText(R.string.cancel)
                    .setItems(stopTimeOutArray)
                    .setSelectedItem(stopTimeOut/60)
                    .setTargetFragment(this, DIALOG_REQUEST_CODE_SET_STOP_TIME_OUT)
                    .setChoiceMode(ListView.CHOICE_MODE_SINGLE)
                    .show();
        }
    }

    @Override
    public void notifyStartDeviceLimitFail() {
        // Undoes the user's toggle after a failure. A failed start returns the switch to off, and
        // a failed stop, below, returns it to on.
        icvDeviceLimitStatus.setChecked(false);
    }

    @Override
    public void notifyStopDeviceLimitFail() {
        icvDeviceLimitStatus.setChecked(true);
    }

    @Override
    public void notifyStartDeviceLimitSuccess() {
        showSuccessMsg(R.string.smart_qos_device_limit_open_success);
        // Closes the limit dialog, which was kept open after confirm so the user could fix a
        // rejected input.
        if (this.mDialogFragment != null) {
            this.mDialogFragment.dismiss();
        }
    }

    @Override
    public void notifyStopDeviceLimitSuccess() {
        showSuccessMsg(R.string.smart_qos_device_limit_stop_success);
        // A successful stop leaves the screen through the activity's back handling.
        getActivity().onBackPressed();
    }

    @Override
    public void notifyDeviceSmartQosDataChanged(DeviceSmartQos deviceSmartQos) {
        // The changed record is forwarded only when a listener was set. Otherwise the update is
        // dropped silently.
        if (listener != null) {
            listener.onLimitSet(deviceSmartQos);
        }
    }

    @Override
    public void onBuildDown(int requestCode, BaseDialogFragment.Builder builder, DialogFragment dialogFragment) {
        // Stored for every request code, so after the stop-time list is built this refers to that
        // list rather than the limit dialog.
        this.mDialogFragment = dialogFragment;
        switch (requestCode) {
            case DIALOG_REQUEST_CODE_SET_LIMIT:
                // Caches the input widgets that later reads depend on. It then sets each unit
                // button from the flags given to showDeviceLimitSetDialog, prefills both fields
                // with the source values and focuses the upload field.
                DialogTextInputView2SingleDeviceLimit inputView = (DialogTextInputView2SingleDeviceLimit) builder.getCustomView().findViewById(R.id.dialog_text_input_view);
                mDialogEditText1 = inputView.getDeditInputView1();
                mDialogEditText2 = inputView.getDeditInputView2();
                mBtnUnit1 = inputView.getBtnUnit1();
                mBtnUnit2 = inputView.getBtnUnit2();

                inputView.setInputDesc1(R.string.smart_qos_device_limit_up);
                inputView.setBtnUnit1MBps(mDialogIsUpMBps, false);

                inputView.setInputDesc2(R.string.smart_qos_device_limit_down);
                inputView.setBtnUnit2MBps(mDialogIsDownMBps, false);

                mDialogEditText1.setText(mDialogSourceBwUp);
                mDialogEditText2.setText(mDialogSourceBwDown);
                mDialogEditText1.setRequestFocus();
                break;
        }
    }

    @Override
    public void onListItemSelected(CharSequence value, int number, int requestCode) {
        switch (requestCode) {
            case DIALOG_REQUEST_CODE_SET_STOP_TIME_OUT:
                // Maps the selected index back to a value, e.g. index 2 becomes 120.
                int newStopTimeOut = number * 60;
                presenter.setDeviceLimitStopTimeOut(newStopTimeOut);
                break;
        }
    }

    @Override
    public void onPositiveButtonClicked(int requestCode) {
        switch (requestCode) {
            case DIALOG_REQUEST_CODE_SET_LIMIT:
                // Blank fields are treated as "0", so leaving one direction empty is accepted as
                // long as the other is non-zero.
                String bwUpStr = mDialogEditText1.getText().toString().trim();
                String bwDownStr = mDialogEditText2.getText().toString().trim();

                if (TextUtils.isEmpty(bwUpStr)) {
                    bwUpStr = "0";
                }
                if (TextUtils.isEmpty(bwDownStr)) {
                    bwDownStr = "0";
                }

                // Zero in both fields (as "0" here, or as "0.0" or "00" once parsed below) shows
                // this message.
                if ("0".equals(bwUpStr) && "0".equals(bwDownStr)) {
                    showErrorMsg(R.string.smart_qos_device_limit_set_title);
                    return;
                }

                // parseDouble throws NumberFormatException on non-numeric text, which is
                // reported as an error message.
                Double bwUpData;
                Double bwDownData;
                try {
                    bwUpData = Double.parseDouble(bwUpStr);
                    bwDownData = Double.parseDouble(bwDownStr);
                } catch (NumberFormatException e) {
                    showErrorMsg(R.string.smart_qos_device_limit_set_title);
                    return;
                }
                // Only both-zero is refused. A single zero passes on to onLimitDialogClickCommit
                // as 0 for that direction.
                if (bwUpData == 0 && bwDownData == 0) {
                    showErrorMsg(R.string.smart_qos_device_limit_set_title);
                    return;
                }

                // The range check against the totals still follows. The dialog closes only once
                // the presenter reports success.
                onLimitDialogClickCommit(bwUpData, bwDownData);
                break;
        }
    }
}
