/*
 * Shows and edits one device's speed limit: an on/off switch, download and upload limits, and a
 * stop timeout, all seeded from a DeviceSmartQos passed as a fragment argument. User actions go to
 * the presenter, which reports back through three callbacks. notifyGettedDeviceSmartQos redraws
 * the page and tells the listener, notifyDeviceSmartQosLimitSetSuccess closes the input dialog,
 * and notifyDeviceSmartQosLimitStopSuccess finishes the activity with RESULT_OK. The limit dialog
 * is built in two steps: showDeviceSmartQosLimitSetDialog stores preset values in fields, then
 * onBuildDown fills the custom view from them and keeps its inputs for onPositiveButtonClicked.
 * Entered limits in KBps or MBps are converted with TrafficUtil constants and checked against the
 * totals of the SmartQos before being sent.
 */
package com.cynoto.ui.conn;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.cynoto.R;
import com.cynoto.domain.model.inter.DeviceSmartQos;
import com.cynoto.domain.model.inter.SmartQos;
import com.cynoto.domain.model.manager.RouterManager;
import com.cynoto.mvp.presenter.v1.conn.DeviceSmartQosLimitSetPresenter;
import com.cynoto.mvp.view.BaseFragment;
import com.cynoto.mvp.view.conn.DeviceSmartQosLimitSetView;
import com.cynoto.support.dialog.core.BaseDialogFragment;
import com.cynoto.support.dialog.fragment.ListDialogFragment;
import com.cynoto.support.dialog.fragment.SimpleDialogFragment;
import com.cynoto.support.dialog.iface.IBuilderListener;
import com.cynoto.support.dialog.iface.IListDialogListener;
import com.cynoto.support.dialog.iface.IPositiveButtonDialogListener;
import com.cynoto.support.log.LogUtil;
import com.cynoto.support.uitl.AnimationUtil;
import com.cynoto.support.uitl.DecimalUtil;
import com.cynoto.support.uitl.TrafficUtil;
import com.cynoto.gee.mvp.view.widget.DeleteEditView;
import com.cynoto.gee.mvp.view.widget.DialogTextInputView2SingleDeviceLimit;
import com.cynoto.gee.mvp.view.widget.ItemCellView;
import com.cynoto.gee.mvp.view.widget.SwitchButton;

/**
 * 限速设置界面
 */
@Deprecated
public class DeviceSmartQosLimitSetFragment extends BaseFragment<DeviceSmartQosLimitSetPresenter> implements DeviceSmartQosLimitSetView, IListDialogListener, IBuilderListener, IPositiveButtonDialogListener {

    /**
     * Bundle key under which newInstance stores the DeviceSmartQos and initLocalData reads it
     * back.
     */
    private static final String PARAM_DEVICE_SMART_QOS = "PARAM_DEVICE_SMART_QOS";

    private ItemCellView mIcvDeviceLimitStatus;
    private LinearLayout mLlLimitDetailLayout;
    private ItemCellView mIcvDeviceLimitUp;
    private ItemCellView mIcvDeviceLimitDown;
    private ItemCellView mIcvDeviceLimitStopTime;

    /**
     * Set only in initLocalData, and only when the argument carries a SmartQos; while it is null,
     * onLimitDialogClickCommit returns without sending anything.
     */
    private SmartQos smartQos;
    private DeviceSmartQos deviceSmartQos;
    private LimitSetListener listener;

    /**
     * Request codes that tell the dialog callbacks which dialog fired. Both dialogs target this
     * fragment through setTargetFragment.
     */
    private final int DIALOG_REQUEST_CODE_SET_STOP_TIME_OUT = 1;
    private final int DIALOG_REQUEST_CODE_SET_LIMIT = 2;

    /**
     * Presets handed from showDeviceSmartQosLimitSetDialog to onBuildDown. They are written before
     * show() because the builder callback reads them to fill the new view.
     */
    private String mDialogSourceBwDown;
    private String mDialogSourceBwUp;
    private boolean mDialogIsDownMBps;
    private boolean mDialogIsUpMBps;
    /**
     * Input widgets of the limit dialog, captured in onBuildDown and read on confirm. They stay
     * null until that dialog has been built at least once.
     */
    private DeleteEditView mDialogEditText1;
    private DeleteEditView mDialogEditText2;
    private Button mBtnUnit1;
    private Button mBtnUnit2;
    /**
     * Last dialog passed to onBuildDown for any request code, the list dialog included. The limit
     * dialog does not close itself on confirm, so notifyDeviceSmartQosLimitSetSuccess dismisses it
     * through this field.
     */
    private DialogFragment mDialogFragment;

    /**
     * Stores the entity in the fragment arguments rather than a field, so it is read back in
     * initLocalData when the fragment is recreated.
     */
    public static DeviceSmartQosLimitSetFragment newInstance(DeviceSmartQos entity){
        DeviceSmartQosLimitSetFragment fragment = new DeviceSmartQosLimitSetFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(PARAM_DEVICE_SMART_QOS, entity);
        fragment.setArguments(bundle);
        return fragment;
    }
    /**
     * Optional; each caller checks for null before use.
     */
    public void setListener(LimitSetListener listener){
        this.listener = listener;
    }

    @Override
    protected int loadViewLayout() {
        return R.layout.fragment_device_smart_qos_limit_set__;
    }

    @Override
    protected void initView() {
        mIcvDeviceLimitStatus = (ItemCellView) mFragmentView.findViewById(R.id.icv_device_limit_status);
        mLlLimitDetailLayout = (LinearLayout) mFragmentView.findViewById(R.id.ll_limit_detail_layout);
        mIcvDeviceLimitUp = (ItemCellView) mFragmentView.findViewById(R.id.icv_device_limit_up);
        mIcvDeviceLimitDown = (ItemCellView) mFragmentView.findViewById(R.id.icv_device_limit_down);
        mIcvDeviceLimitStopTime = (ItemCellView) mFragmentView.findViewById(R.id.icv_device_limit_stop_time);
        //添加内容动画
        AnimationUtil.addContentAnim((ViewGroup) mFragmentView.findViewById(R.id.root_layout));
    }

    @Override
    protected void initPresenter() {
        presenter = new DeviceSmartQosLimitSetPresenter(this);
    }

    @Override
    protected void initLocalData() {
        // Binds the presenter to the current router before it receives any device data below.
        presenter.initData(RouterManager.getCurrentRouterId());
        if(getArguments() != null){
            deviceSmartQos = (DeviceSmartQos) getArguments().getSerializable(PARAM_DEVICE_SMART_QOS);
            // Without the argument or its SmartQos, the page keeps its layout defaults and
            // smartQos stays null.
            if(deviceSmartQos != null && deviceSmartQos.getSmartQos() != null){
                smartQos = deviceSmartQos.getSmartQos();
                presenter.initDeviceSmartQosData(deviceSmartQos.getSmartQos().getMode(), deviceSmartQos);
                refreshPageData(deviceSmartQos);
            }
        }
    }

    @Override
    protected void initListener() {
        initDeviceLimitStatusListener();
        mIcvDeviceLimitDown.setOnClickListener(this);
        mIcvDeviceLimitUp.setOnClickListener(this);
        mIcvDeviceLimitStopTime.setOnClickListener(this);
    }

    private void initDeviceLimitStatusListener(){
        mIcvDeviceLimitStatus.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(boolean isChecked) {
                // Turning the switch on for a device that is not limited does not start anything.
                // The switch is reset and the dialog asks for values first. It only shows on once
                // refreshPageData sees isLimitRunning().
                if(presenter.getDeviceSmartQos() != null){
                    if(isChecked) {
                        // 开启限速
                        if(presenter.getDeviceSmartQos().isLimitRunning()){//已开启
                            // Reached only when the switch turns on while the data already reports
                            // a running limit.
                            presenter.startDeviceSmartQosLimit();
                        }else{//未开启
                            mIcvDeviceLimitStatus.setChecked(false);//修改switch选中状态
                            // Opens with empty fields. Each unit flag is true when that row's unit
                            // text equals the UnitMBps string, as set by refreshPageData.
                            showDeviceSmartQosLimitSetDialog("","", TrafficUtil.TrafficUnitEnum.UnitMBps.toString().equals(mIcvDeviceLimitDown.getRightDesc().toString()), TrafficUtil.TrafficUnitEnum.UnitMBps.toString().equals(mIcvDeviceLimitUp.getRightDesc().toString()));
                        }
                    }else{
                        // 关闭限速
                        presenter.stopDeviceSmartQosLimit();//不论是否开启限速，都关闭实时限速
                    }
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        // Tapping either limit row opens the same dialog, which edits download and upload
        // together.
        switch (view.getId()) {
            case R.id.icv_device_limit_down:
            case R.id.icv_device_limit_up:
                String sourceLimitDown = "";
                String sourceLimitUp = "";
                // The fields are prefilled from the rows' shown numbers only while a limit runs;
                // otherwise they start empty.
                if(presenter.getDeviceSmartQos() != null && presenter.getDeviceSmartQos().isLimitRunning()) {
                    sourceLimitDown = mIcvDeviceLimitDown.getTitleRightDesc();
                    sourceLimitUp = mIcvDeviceLimitUp.getTitleRightDesc();
                }
                showDeviceSmartQosLimitSetDialog(sourceLimitDown,sourceLimitUp, TrafficUtil.TrafficUnitEnum.UnitMBps.toString().equals(mIcvDeviceLimitDown.getRightDesc().toString()), TrafficUtil.TrafficUnitEnum.UnitMBps.toString().equals(mIcvDeviceLimitUp.getRightDesc().toString()));
                break;
            case R.id.icv_device_limit_stop_time:
                if(presenter.getDeviceSmartQos() != null){
                    // Passes the presenter's current timeout so the list can mark the matching
                    // entry.
                    showChoiceStopTimeOutDialog(presenter.getDeviceSmartQos().getStopTimeOut());
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void notifyGettedDeviceSmartQos(DeviceSmartQos deviceSmartQos) {
        // Redraws from the fresh data first, then hands the same object to the host listener, if
        // one is set.
        refreshPageData(deviceSmartQos);
        if(listener != null){
            listener.onLimitSet(deviceSmartQos);
        }
    }

    /**
     * 刷新页面
     */
    private void refreshPageData(DeviceSmartQos deviceSmartQos){
        // A null argument leaves every view unchanged.
        if(deviceSmartQos != null){
            // The switch and the detail block follow isLimitRunning, so the detail rows are hidden
            // whenever no limit runs.
            if(deviceSmartQos.isLimitRunning()){//设备已限速(此状态去匹配switch展示状态
                mIcvDeviceLimitStatus.setChecked(true);
                mLlLimitDetailLayout.setVisibility(View.VISIBLE);
            }else{//没有限速
                mIcvDeviceLimitStatus.setChecked(false);
                mLlLimitDetailLayout.setVisibility(View.GONE);
            }
            // A limit of 0 counts as unset: the row shows the not-set text and keeps its earlier
            // unit text.
            if(deviceSmartQos.getLimitUp() == 0){
                mIcvDeviceLimitUp.setTitleRightDesc(getString(R.string.smart_qos_device_limit_not_set));
            }else{
                // The stored limit is divided by BASE_UNIT_8 and treated as a K value; toUnit2
                // then picks the unit. The chosen MBps or KBps text later decides the dialog's
                // unit buttons.
                TrafficUtil tUp = new TrafficUtil((deviceSmartQos.getLimitUp()/TrafficUtil.BASE_UNIT_8), TrafficUtil.Unit.UnitK).toUnit2();
                if(tUp.getUnit() == TrafficUtil.Unit.UnitM){
                    mIcvDeviceLimitUp.setRightDesc(TrafficUtil.TrafficUnitEnum.UnitMBps.toString());
                }else{
                    mIcvDeviceLimitUp.setRightDesc(TrafficUtil.TrafficUnitEnum.UnitKBps.toString());
                }
                mIcvDeviceLimitUp.setTitleRightDesc(tUp.getTraffic());
            }
            if(deviceSmartQos.getLimitDown() == 0){
                mIcvDeviceLimitDown.setTitleRightDesc(getString(R.string.smart_qos_device_limit_not_set));
            }else{
                TrafficUtil tDwon = new TrafficUtil((deviceSmartQos.getLimitDown()/TrafficUtil.BASE_UNIT_8), TrafficUtil.Unit.UnitK).toUnit2();
                if(tDwon.getUnit() == TrafficUtil.Unit.UnitM){
                    mIcvDeviceLimitDown.setRightDesc(TrafficUtil.TrafficUnitEnum.UnitMBps.toString());
                }else{
                    mIcvDeviceLimitDown.setRightDesc(TrafficUtil.TrafficUnitEnum.UnitKBps.toString());
                }
                mIcvDeviceLimitDown.setTitleRightDesc(tDwon.getTraffic());
            }
            // The timeout row shows the description from the enum matching the stored timeout.
            mIcvDeviceLimitStopTime.setRightDesc(deviceSmartQos.getStopTimeOutEnum().getTimeDesc());
        }
    }

    /**
     * 选择限速时间
     */
    private void showChoiceStopTimeOutDialog(int currentStopTimeOut){
        if(presenter.getStopTimeOutArray() != null){
            // The preselected index is currentStopTimeOut/60 with integer division, so 120 selects
            // item 2 and 90 selects item 1. onListItemSelected maps back with number*60, so list
            // index i stands for i*60.
            ListDialogFragment.createBuilder(getActivity())
                    .setTitle(R.string.smart_qos_device_set_limit_stop_time_out)
                    .setPositiveButtonText(R.string.confirm)
                    .setNegativeButtonText(R.string.cancel)
                    .setItems(presenter.getStopTimeOutArray())
                    .setSelectedItem((currentStopTimeOut/60))//设置已选中状态
                    .setTargetFragment(this, DIALOG_REQUEST_CODE_SET_STOP_TIME_OUT)
                    .setChoiceMode(ListView.CHOICE_MODE_SINGLE)//单选
                    .show();
        }
    }

    @Override
    public void notifyDeviceSmartQosLimitStopSuccess() {
        // Finishes the host activity with RESULT_OK so the screen that opened it learns that the
        // limit was stopped.
        getActivity().setResult(Activity.RESULT_OK);
        getActivity().finish();
    }

    @Override
    public void onListItemSelected(CharSequence value, int number, int requestCode) {
        switch (requestCode) {
            case DIALOG_REQUEST_CODE_SET_STOP_TIME_OUT://限速超时设置
                // Index to timeout, the inverse of the preselection: picking item 3 sends 180.
                int newStopTimeOut = number * 60;//选择的索引对应的停止超时时间
                presenter.setDeviceSmartQosLimitStopTimeOut(newStopTimeOut);
                break;
            default:
                break;
        }
    }

    /**
     * 预设值和单位格式化，设置弹框
     * @param sourceBwDown
     * @param sourceBwUp
     * @param isDownMBps
     * @param isUpMBps
     */
    private void showDeviceSmartQosLimitSetDialog(String sourceBwDown,String sourceBwUp,boolean isDownMBps,boolean isUpMBps){
        // These fields carry the presets to onBuildDown, which runs when the dialog view is built.
        mDialogSourceBwDown = sourceBwDown;
        mDialogSourceBwUp = sourceBwUp;
        mDialogIsDownMBps = isDownMBps;
        mDialogIsUpMBps = isUpMBps;
        // The dialog stays open on confirm, so bad input can be corrected in place. It closes only
        // in notifyDeviceSmartQosLimitSetSuccess.
        SimpleDialogFragment.createBuilder(getActivity())
                .setTitle(R.string.smart_qos_device_limit_set_title)
                .setPositiveButtonText(R.string.confirm)
                .setNegativeButtonText(R.string.cancel)
                .setNotDismissWhenClickPositive(true)//点击确认后不自动关闭
                .setCustomView(R.layout.dialog_text_input_2_single_device_limit_layout)
                .setTargetFragment(this, DIALOG_REQUEST_CODE_SET_LIMIT)
                .show();
    }

    @Override
    public void onBuildDown(int requestCode, BaseDialogFragment.Builder builder, DialogFragment fragment) {
        // Recorded before the switch, so any built dialog, the timeout list included, replaces the
        // stored one.
        mDialogFragment = fragment;
        switch (requestCode) {
            case DIALOG_REQUEST_CODE_SET_LIMIT:
                DialogTextInputView2SingleDeviceLimit inputView = (DialogTextInputView2SingleDeviceLimit) builder.getCustomView().findViewById(R.id.dialog_text_input_view);
                mDialogEditText1 = inputView.getDeditInputView1();
                mDialogEditText2 = inputView.getDeditInputView2();
                mBtnUnit1 = inputView.getBtnUnit1();
                mBtnUnit2 = inputView.getBtnUnit2();

                inputView.setInputDesc1(R.string.smart_qos_device_limit_down);
                inputView.setBtnUnit1MBps(mDialogIsDownMBps, false);
                inputView.setInputDesc2(R.string.smart_qos_device_limit_up);
                inputView.setBtnUnit2MBps(mDialogIsUpMBps, false);

                // Empty strings when opened from the switch, or the rows' current numbers when
                // opened from a row while a limit runs.
                mDialogEditText1.setText(mDialogSourceBwDown);
                mDialogEditText2.setText(mDialogSourceBwUp);
                mDialogEditText1.setRequestFocus();
                break;
        }
    }

    @Override
    public void onPositiveButtonClicked(int requestCode) {
        String bwDownStr;
        String bwUpStr;
        Double bwDownData;
        Double bwUpData;
        switch (requestCode) {
            case DIALOG_REQUEST_CODE_SET_LIMIT:
                bwDownStr = mDialogEditText1.getText().toString().trim();
                bwUpStr = mDialogEditText2.getText().toString().trim();
                // This rejects empty text and the literal "0" only. Text such as "0.0" or "-5"
                // parses, then yields a value of 0 or less and is rejected after conversion in
                // onLimitDialogClickCommit.
                if(!TextUtils.isEmpty(bwDownStr) && !"0".equals(bwDownStr)
                        &&!TextUtils.isEmpty(bwUpStr) && !"0".equals(bwUpStr)){
                    try {
                        bwDownData = Double.parseDouble(bwDownStr);
                        bwUpData = Double.parseDouble(bwUpStr);
                    } catch (NumberFormatException e) {
                        // Unparsable text such as "1.2.3" shows the error and leaves the switch,
                        // so nothing is sent and the dialog stays open.
                        showErrorTip(R.string.smart_qos_device_limit_set_title);
                        break;
                    }

                    onLimitDialogClickCommit(bwDownData, bwUpData);
                }else{
                    showErrorTip(R.string.smart_qos_device_limit_set_title);
                }
                break;
        }
    }

    /**
     * 点击确认的时候，根据输入值计算下载上传限速值（Kbps）
     * @param bwDownData
     * @param bwUpData
     */
    private void onLimitDialogClickCommit(double bwDownData, double bwUpData) {
        // With no SmartQos there are no totals to check against, so nothing is sent and the dialog
        // stays open.
        if (smartQos == null) {
            return;
        }
        // Totals from the SmartQos, in the same unit as the converted limits below; each limit may
        // not exceed them.
        int totalDownKbps = smartQos.getTotalDown();
        int totalUpKbps = smartQos.getTotalUp();

        LogUtil.logNormalError("==limitSetFrag=totalDownKbps="+totalDownKbps);
        LogUtil.logNormalError("==limitSetFrag=totalUpKbps="+totalUpKbps);

        int newLimitDownValue = 0;
        int newLimitUpValue = 0;
        // The unit is read from the dialog button's text at confirm time, not from the flag it was
        // opened with, so a unit changed in the dialog takes effect.
        if (TrafficUtil.TrafficUnitEnum.UnitMBps.toString().equals(mBtnUnit1.getText().toString())) {
            // MBps input is scaled by BASE_UNIT and BASE_UNIT_8, then cast to int. The cast
            // truncates, so a very small value can become 0; that is rejected before sending.
            newLimitDownValue = (int) (TrafficUtil.BASE_UNIT_1000 * bwDownData * TrafficUtil.BASE_UNIT_8);
            //合法性检查
            if (newLimitDownValue > totalDownKbps) {
                // The error shows the total converted back to MBps, reversing the input
                // conversion, formatted by DecimalUtil.
                showErrorTip(String.format(getString(R.string.smart_qos_device_limit_set_tip_down_mbps),
                        DecimalUtil.getDouble1AndFilterDot0((double)totalDownKbps/TrafficUtil.BASE_UNIT_1000/TrafficUtil.BASE_UNIT_8)));
                return;
            }
        } else {
            // The KBps input is scaled only by BASE_UNIT_8 and truncated by the int cast.
            newLimitDownValue = (int) (TrafficUtil.BASE_UNIT_8 * bwDownData);
            //合法性检查
            if (newLimitDownValue > totalDownKbps) {
                // Integer division shows the total in KBps with any remainder dropped.
                showErrorTip(String.format(getString(R.string.smart_qos_device_limit_set_tip_down_kbps),
                        totalDownKbps/TrafficUtil.BASE_UNIT_8+""));
                return;
            }
        }
        // Upload uses the same conversion and bound as download, with its own unit button and
        // total.
        if (TrafficUtil.TrafficUnitEnum.UnitMBps.toString().equals(mBtnUnit2.getText().toString())) {
            newLimitUpValue = (int) (TrafficUtil.BASE_UNIT_1000 * bwUpData * TrafficUtil.BASE_UNIT_8);//换算到Kbps
            //合法性检查
            if (newLimitUpValue > totalUpKbps) {
                showErrorTip(String.format(getString(R.string.smart_qos_device_limit_set_tip_up_mbps),
                        DecimalUtil.getDouble1AndFilterDot0((double)totalUpKbps/TrafficUtil.BASE_UNIT_1000/TrafficUtil.BASE_UNIT_8)));
                return;
            }
        } else {
            newLimitUpValue = (int) (TrafficUtil.BASE_UNIT_8 * bwUpData);
            //合法性检查
            if (newLimitUpValue > totalUpKbps) {
                showErrorTip(String.format(getString(R.string.smart_qos_device_limit_set_tip_up_kbps),
                        totalUpKbps/TrafficUtil.BASE_UNIT_8+""));
                return;
            }
        }

        // Catches limits that end up at 0 or below, either from zero or negative input or from
        // truncation. A failed check on either direction sends neither value.
        if (newLimitDownValue <= 0 || newLimitUpValue <= 0) {
            showErrorTip(R.string.smart_qos_device_limit_set_title);
            return;
        }
        // The dialog stays open until the presenter reports success through
        // notifyDeviceSmartQosLimitSetSuccess.
        if(presenter.getDeviceSmartQos() != null){
            presenter.setDeviceSmartQosLimitTraffic(newLimitDownValue,newLimitUpValue);
        }
    }

    @Override
    public void notifyDeviceSmartQosLimitSetSuccess() {
        // Null when no dialog has been built yet; then there is nothing to close.
        if(mDialogFragment != null){
            mDialogFragment.dismiss();//关闭设置弹框
        }
    }

    /**
     * Implemented by the host to receive the DeviceSmartQos after each update reported by the
     * presenter.
     */
    public interface LimitSetListener{
        void onLimitSet(DeviceSmartQos deviceSmartQos);
    }
}
