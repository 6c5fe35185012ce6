/*
 * Shows and edits one device's bandwidth limit under a smart QoS mode: an on/off switch, download
 * and upload caps, and a time after which the limit stops. The device data and mode come in the
 * launching intent and fill the page once. Every change goes through the presenter, which reports
 * back through the notify callbacks, and notifyGettedDeviceSmartQos repaints the page from fresh
 * data. The two dialogs are built by the dialog library and report back through the listener
 * interfaces by request code. The limit dialog's custom view only exists once onBuildDown runs, so
 * its starting values are parked in fields beforehand.
 */
package com.cynoto.ui.conn;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.cynoto.R;
import com.cynoto.domain.model.inter.DeviceSmartQos;
import com.cynoto.domain.model.inter.SmartQos;
import com.cynoto.domain.model.manager.RouterManager;
import com.cynoto.mvp.presenter.v1.conn.DeviceSmartQosLimitSetPresenter;
import com.cynoto.mvp.view.BaseActivity;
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

@Deprecated
public class DeviceSmartQosLimitSetActivity extends BaseActivity<DeviceSmartQosLimitSetPresenter> implements DeviceSmartQosLimitSetView,IListDialogListener,IBuilderListener,IPositiveButtonDialogListener {

	/**
	 * Intent extra keys; getCallingIntent writes them and initLocalData reads them back as
	 * Serializable.
	 */
	private final static String PARAM_SMART_QOS_MODE_TYPE = "PARAM_SMART_QOS_MODE_TYPE";
	private final static String PARAM_DEVICE_SMART_QOS = "PARAM_DEVICE_SMART_QOS";
	
	/**
	 * Request codes let the shared dialog callbacks tell the stop-time list dialog apart from the
	 * limit input dialog.
	 */
	private final int DIALOG_REQUEST_CODE_SET_STOP_TIME_OUT = 1;
	private final int DIALOG_REQUEST_CODE_SET_LIMIT = 2;
	/**
	 * Stop-time values in minutes; 0 means the limit never stops on its own.
	 */
	private final int LIMIT_STOP_TIME_OUT_NONE = 0;
	private final int LIMIT_STOP_TIME_OUT_MINI_60 = 60;
	private final int LIMIT_STOP_TIME_OUT_MINI_120 = 120;
	
	private TextView mTvCurrentMode;
	private ItemCellView mIcvDeviceLimitStatus, mIcvDeviceLimitDown, mIcvDeviceLimitUp, mIcvDeviceLimitStopTime;
	private LinearLayout mLlLimitDetailLayout;

	/**
	 * Copied from the intent in initLocalData; smartQos holds the totals that every new limit is
	 * checked against.
	 */
	private SmartQos.ModeTypeEnum modeType; 
	private SmartQos smartQos;
	private DeviceSmartQos deviceSmartQos;

	public static Intent getCallingIntent(Context context, String action, SmartQos.ModeTypeEnum modeType, DeviceSmartQos deviceSmartQos) {
		Intent intent = new Intent(context, DeviceSmartQosLimitSetActivity.class);
		intent.setAction(action);
		intent.putExtra(PARAM_SMART_QOS_MODE_TYPE, modeType);
		intent.putExtra(PARAM_DEVICE_SMART_QOS, deviceSmartQos);
		return intent;
	}
	
	@Override
	protected int loadViewLayout() {
		return R.layout.activity_device_smart_qos_limit_set;
	}

	@Override
	protected void initView() {
		mTvCurrentMode = (TextView) findViewById(R.id.tv_current_mode);
		mIcvDeviceLimitStatus = (ItemCellView) findViewById(R.id.icv_device_limit_status);
		mLlLimitDetailLayout = (LinearLayout) findViewById(R.id.ll_limit_detail_layout);
		mIcvDeviceLimitUp = (ItemCellView) findViewById(R.id.icv_device_limit_up);
		mIcvDeviceLimitDown = (ItemCellView) findViewById(R.id.icv_device_limit_down);
		mIcvDeviceLimitStopTime = (ItemCellView) findViewById(R.id.icv_device_limit_stop_time);
		AnimationUtil.addContentAnim((ViewGroup) findViewById(R.id.root_layout));
	}

	@Override
	protected void initPresenter() {
		presenter = new DeviceSmartQosLimitSetPresenter(this);
	}

	@Override
	protected void initLocalData() {
		// The presenter gets the current router id before the intent data is read, so the device
		// QoS handed over next belongs to that router.
		presenter.initData(RouterManager.getCurrentRouterId());
		if (getIntent() != null) {
			modeType = (SmartQos.ModeTypeEnum) getIntent().getSerializableExtra(PARAM_SMART_QOS_MODE_TYPE);
			deviceSmartQos = (DeviceSmartQos) getIntent().getSerializableExtra(PARAM_DEVICE_SMART_QOS);
			// If either extra is missing, the page is left blank and smartQos stays null, so the
			// limit dialog's confirm button does nothing.
			if (modeType != null && deviceSmartQos != null) {
				smartQos = deviceSmartQos.getSmartQos();
				presenter.initDeviceSmartQosData(modeType.getModeCode(), deviceSmartQos);
				setTitle(deviceSmartQos.getDeviceName());
				mTvCurrentMode.setText(String.format(getString(R.string.smart_qos_device_current_mode_prefix), modeType.getModeName()));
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

	private void initDeviceLimitStatusListener() {
		mIcvDeviceLimitStatus.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(boolean isChecked) {
				if (presenter.getDeviceSmartQos() != null) {
					if (isChecked) {
						// Only a device whose limit is already running can be started directly;
						// otherwise the switch is turned back off and the user must enter values
						// first.
						if (presenter.getDeviceSmartQos().isLimitRunning() ){
							presenter.startDeviceSmartQosLimit();
						} else {
							// No limit set yet: ask for values first
							mIcvDeviceLimitStatus.setChecked(false);
							// The dialog's unit buttons start in the unit each cell shows now,
							// found by comparing the cell's unit text with the MBps label.
							showDeviceSmartQosLimitSetDialog("", "", TrafficUtil.TrafficUnitEnum.UnitMBps.toString().equals(mIcvDeviceLimitDown.getRightDesc().toString())
									, TrafficUtil.TrafficUnitEnum.UnitMBps.toString().equals(mIcvDeviceLimitUp.getRightDesc().toString()));
						}
					} else {
						presenter.stopDeviceSmartQosLimit();
					}
				}
			}
		});
	}
	
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.icv_device_limit_up:
			case R.id.icv_device_limit_down:
				String sourceLimitDown = "";
				String sourceLimitUp = "";
				if (presenter.getDeviceSmartQos() != null) {
					// The fields are prefilled only while a limit is running; otherwise the cells
					// hold the "not set" text, which must not end up in the inputs.
					if (presenter.getDeviceSmartQos().isLimitRunning() ){
						// 常规限速设备限速
						sourceLimitDown = mIcvDeviceLimitDown.getTitleRightDesc();
						sourceLimitUp = mIcvDeviceLimitUp.getTitleRightDesc();
					}
				}
				showDeviceSmartQosLimitSetDialog(sourceLimitDown, sourceLimitUp, TrafficUtil.TrafficUnitEnum.UnitMBps.toString().equals(mIcvDeviceLimitDown.getRightDesc().toString())
						, TrafficUtil.TrafficUnitEnum.UnitMBps.toString().equals(mIcvDeviceLimitUp.getRightDesc().toString()));
				break;
			case R.id.icv_device_limit_stop_time:
				if (presenter.getDeviceSmartQos() != null) {
					// The current timeout in minutes becomes the list's selected row, one row per
					// hour.
					showChoiceStopTimeOutDialog(presenter.getDeviceSmartQos().getStopTimeOut());
				}
				break;
	
			default:
				break;
		}
	}

	@Override
	public void notifyGettedDeviceSmartQos(DeviceSmartQos deviceSmartQos) {
		refreshPageData(deviceSmartQos);
	}

	/**
	 * Stored limits are divided by BASE_UNIT_8 and read as K-units; toUnit2 then picks K or M for
	 * display, and the unit label follows that choice.
	 */
	private void refreshPageData(DeviceSmartQos deviceSmartQos) {
		if (deviceSmartQos != null) {
			if (deviceSmartQos.isLimitRunning()) {
				mIcvDeviceLimitStatus.setChecked(true);
				mLlLimitDetailLayout.setVisibility(View.VISIBLE);
			} else {
				mIcvDeviceLimitStatus.setChecked(false);
				mLlLimitDetailLayout.setVisibility(View.GONE);
			} 
			// A zero limit means none is set: only the value text changes, so the unit label keeps
			// whatever it showed before.
			if (deviceSmartQos.getLimitUp() == 0) {
				mIcvDeviceLimitUp.setTitleRightDesc(getString(R.string.smart_qos_device_limit_not_set));
			} else {
				TrafficUtil tUp = new TrafficUtil(deviceSmartQos.getLimitUp() / TrafficUtil.BASE_UNIT_8, TrafficUtil.Unit.UnitK).toUnit2();
				if (tUp.getUnit() == TrafficUtil.Unit.UnitM) {
					mIcvDeviceLimitUp.setRightDesc(TrafficUtil.TrafficUnitEnum.UnitMBps.toString());
				} else {
					mIcvDeviceLimitUp.setRightDesc(TrafficUtil.TrafficUnitEnum.UnitKBps.toString());
				}
				mIcvDeviceLimitUp.setTitleRightDesc(tUp.getTraffic());
			}
			if (deviceSmartQos.getLimitDown() == 0) {
				mIcvDeviceLimitDown.setTitleRightDesc(getString(R.string.smart_qos_device_limit_not_set));
			} else {
				TrafficUtil tDwon = new TrafficUtil(deviceSmartQos.getLimitDown() / TrafficUtil.BASE_UNIT_8, TrafficUtil.Unit.UnitK).toUnit2();
				if (tDwon.getUnit() == TrafficUtil.Unit.UnitM) {
					mIcvDeviceLimitDown.setRightDesc(TrafficUtil.TrafficUnitEnum.UnitMBps.toString());
				} else {
					mIcvDeviceLimitDown.setRightDesc(TrafficUtil.TrafficUnitEnum.UnitKBps.toString());
				}
				mIcvDeviceLimitDown.setTitleRightDesc(tDwon.getTraffic());
			} 
			setTimeOut(deviceSmartQos.getStopTimeOut());
		}
	}

	/**
	 * 60 and 120 show as whole hours; any other nonzero value, such as 90, shows as that number
	 * followed by the minute label.
	 */
	private void setTimeOut(int timeOut) {
		switch (timeOut) {
			case LIMIT_STOP_TIME_OUT_NONE:
				mIcvDeviceLimitStopTime.setRightDesc(R.string.smart_qos_device_limit_stop_time_no);
				break;
			case LIMIT_STOP_TIME_OUT_MINI_60:
				mIcvDeviceLimitStopTime.setRightDesc("1" + getString(R.string.guest_left_time_hour));
				break;
			case LIMIT_STOP_TIME_OUT_MINI_120:
				mIcvDeviceLimitStopTime.setRightDesc("2" + getString(R.string.guest_left_time_hour));
				break;
			default:
				mIcvDeviceLimitStopTime.setRightDesc(timeOut + getString(R.string.guest_left_time_minute));
				break;
		}
	}
	
    /**
     * Dialog state: the starting values and units are stored before show() for onBuildDown to
     * read, and the views found there are read again on confirm.
     */
    private String mDialogSourceBwDown;
    private String mDialogSourceBwUp;
    private boolean mDialogIsDownMBps;
    private boolean mDialogIsUpMBps;
    private DeleteEditView mDialogEditText1;
    private DeleteEditView mDialogEditText2;
    private Button mBtnUnit1;
    private Button mBtnUnit2;
    /**
     * Kept so a successful save can close the dialog, which stays open after confirm.
     */
    private DialogFragment mDialogFragment; // 构建成功返回的dialog引用
	/**
	 * The four arguments go to fields rather than to the builder because the custom layout is only
	 * reachable later, in onBuildDown.
	 */
	private void showDeviceSmartQosLimitSetDialog(String sourceBwDown, String sourceBwUp, boolean isDownMBps, boolean isUpMBps) {
		mDialogSourceBwDown = sourceBwDown;
    	mDialogSourceBwUp = sourceBwUp;
		mDialogIsDownMBps = isDownMBps;
    	mDialogIsUpMBps = isUpMBps;
		SimpleDialogFragment.createBuilder(this).setTitle(R.string.smart_qos_device_limit_set_title)
				.setPositiveButtonText(R.string.confirm)
				.setNegativeButtonText(R.string.cancel)
				.setNotDismissWhenClickPositive(true)
				.setCustomView(R.layout.dialog_text_input_2_single_device_limit_layout)
				.setRequestCode(DIALOG_REQUEST_CODE_SET_LIMIT).show();
	}

	/**
	 * Nothing is shown until the presenter has a list of timeout choices.
	 */
	private void showChoiceStopTimeOutDialog(int currentStopTimeOut) {
		if (presenter.getStopTimeOutArray() != null) {
			ListDialogFragment.createBuilder(this).setTitle(R.string.smart_qos_device_set_limit_stop_time_out)
					.setPositiveButtonText(R.string.confirm)
					.setNegativeButtonText(R.string.cancel)
					.setItems(presenter.getStopTimeOutArray()).setSelectedItem(currentStopTimeOut / 60)
					.setRequestCode(DIALOG_REQUEST_CODE_SET_STOP_TIME_OUT).setChoiceMode(ListView.CHOICE_MODE_SINGLE).show();
		}
	}

	@Override
	public void notifyDeviceSmartQosLimitStopSuccess() {
		// A confirmed stop closes the page, and onBackPressed then reports RESULT_OK.
		onBackPressed();
	}

	@Override
	public void onBackPressed() {
		// The caller gets RESULT_OK on every exit, including a plain back press.
		setResult(Activity.RESULT_OK);
		super.onBackPressed();
	}

	@Override
	public void onListItemSelected(CharSequence value, int number, int requestCode) {
		switch (requestCode) {
			case DIALOG_REQUEST_CODE_SET_STOP_TIME_OUT:
				// Row index to minutes: row 2 becomes 120, the reverse of the division by 60 in
				// showChoiceStopTimeOutDialog.
				int newStopTimeOut = number * 60;
				presenter.setDeviceSmartQosLimitStopTimeOut(newStopTimeOut);
				break;
			default:
				break;
		}
	}

	@Override
	public void onBuildDown(int requestCode, BaseDialogFragment.Builder builder, DialogFragment fragment) {
		// Stored before the request-code check so notifyDeviceSmartQosLimitSetSuccess can dismiss
		// whatever dialog was built last.
		mDialogFragment = fragment;
    	switch (requestCode) {
			case DIALOG_REQUEST_CODE_SET_LIMIT:
				// Field 1 holds the download limit and field 2 the upload limit;
				// onLimitDialogClickCommit relies on this order when it reads the unit buttons.
				DialogTextInputView2SingleDeviceLimit inputView = (DialogTextInputView2SingleDeviceLimit) builder.getCustomView().findViewById(R.id.dialog_text_input_view);
				mDialogEditText1 = inputView.getDeditInputView1();
				mDialogEditText2 = inputView.getDeditInputView2();
				mBtnUnit1 = inputView.getBtnUnit1();
				mBtnUnit2 = inputView.getBtnUnit2();
				inputView.setInputDesc1(R.string.smart_qos_device_limit_down);
				inputView.setBtnUnit1MBps(mDialogIsDownMBps, false);
				inputView.setInputDesc2(R.string.smart_qos_device_limit_up);
				inputView.setBtnUnit2MBps(mDialogIsUpMBps, false);
				mDialogEditText1.setText(mDialogSourceBwDown);
				mDialogEditText2.setText(mDialogSourceBwUp);
				mDialogEditText1.setRequestFocus();
				break;
			default:
				break;
		}
	}
    
	@Override
	public void onPositiveButtonClicked(int requestCode) {
		switch (requestCode) {
			case DIALOG_REQUEST_CODE_SET_LIMIT:
				String bwDownStr = mDialogEditText1.getText().toString().trim();
				String bwUpStr = mDialogEditText2.getText().toString().trim();
				// Only an empty field or a literal "0" is refused here; inputs like "0.0" pass and
				// are caught by the check for values at or below zero.
				if (!TextUtils.isEmpty(bwDownStr) && !"0".equals(bwDownStr) && !TextUtils.isEmpty(bwUpStr) && !"0".equals(bwUpStr)) {
					Double bwDownData;
					Double bwUpData;
					try {
						bwDownData = Double.parseDouble(bwDownStr);
						bwUpData = Double.parseDouble(bwUpStr);
					} catch (NumberFormatException e) {
						showErrorTip(R.string.smart_qos_device_limit_set_title);
						// Leaves the switch after the error, so nothing is committed and the
						// dialog stays open.
						break;
					}
					onLimitDialogClickCommit(bwDownData, bwUpData);
				} else {
					showErrorTip(R.string.smart_qos_device_limit_set_title);
				}
				break;
			default:
				break;
		}
	}

    /**
     * Turns each input into the stored unit by the unit its button shows: MBps is multiplied by
     * BASE_UNIT_1000 and BASE_UNIT_8, KBps by BASE_UNIT_8 alone, truncated to int; 1.5 MBps
     * becomes (int)(BASE_UNIT_1000 × 1.5 × BASE_UNIT_8). Each result must not exceed the mode's
     * total for that direction.
     */
    private void onLimitDialogClickCommit(double bwDownData, double bwUpData) {
    			// Without the intent's QoS data there are no totals to check against, so confirm
    			// does nothing.
    			if (smartQos != null) {
    				int totalDownKbps = smartQos.getTotalDown();
    				int totalUpKbps = smartQos.getTotalUp();
    				LogUtil.logNormalError("==limitSetAc=totalDownKbps=" + totalDownKbps);
    				LogUtil.logNormalError("==limitSetAc=totalUpKbps=" + totalUpKbps);
    				int newLimitDownValue;
    				if (TrafficUtil.TrafficUnitEnum.UnitMBps.toString().equals(mBtnUnit1.getText().toString())) {
    					newLimitDownValue = (int) (TrafficUtil.BASE_UNIT_1000 * bwDownData * TrafficUtil.BASE_UNIT_8);
    					if (newLimitDownValue > totalDownKbps) {
    						// The error gives the total in the user's unit, shown with at most one
    						// decimal.
    						showErrorTip(String.format(getString(R.string.smart_qos_device_limit_set_tip_down_mbps), 
    								DecimalUtil.getDouble1AndFilterDot0(totalDownKbps / (double)TrafficUtil.BASE_UNIT_1000 / TrafficUtil.BASE_UNIT_8)));
    						return;
    					}
    				} else {
    					newLimitDownValue = (int) (TrafficUtil.BASE_UNIT_8 * bwDownData);
    					if (newLimitDownValue > totalDownKbps) {
    						// In KBps the total is divided by BASE_UNIT_8 using integer division,
    						// so any fraction is dropped.
    						showErrorTip(String.format(getString(R.string.smart_qos_device_limit_set_tip_down_kbps), totalDownKbps / TrafficUtil.BASE_UNIT_8 + ""));
    						return;
    					}
    				}
    				int newLimitUpValue;
    				// Upload follows the same steps as download, with its own unit button and
    				// total.
    				if (TrafficUtil.TrafficUnitEnum.UnitMBps.toString().equals(mBtnUnit2.getText().toString())) {
    					newLimitUpValue = (int) (TrafficUtil.BASE_UNIT_1000 * bwUpData * TrafficUtil.BASE_UNIT_8);
    					if (newLimitUpValue > totalUpKbps) {
    						showErrorTip(String.format(getString(R.string.smart_qos_device_limit_set_tip_up_mbps), 
    								DecimalUtil.getDouble1AndFilterDot0(totalUpKbps / (double)TrafficUtil.BASE_UNIT_1000 / TrafficUtil.BASE_UNIT_8)));
    						return;
    					}
    				} else {
    					newLimitUpValue = (int) (TrafficUtil.BASE_UNIT_8 * bwUpData);
    					if (newLimitUpValue > totalUpKbps) {
    						showErrorTip(String.format(getString(R.string.smart_qos_device_limit_set_tip_up_kbps), totalUpKbps / TrafficUtil.BASE_UNIT_8 + ""));
    						return;
    					}
    				}
    				// A value that truncates to 0 would mean no limit, so it is refused.
    				if (newLimitDownValue <= 0 || newLimitUpValue <= 0) {
    					showErrorTip(R.string.smart_qos_device_limit_set_title);
    					return;
    				}
    				// Only a device loaded in the presenter is sent; the dialog then closes in
    				// notifyDeviceSmartQosLimitSetSuccess.
    				if (presenter.getDeviceSmartQos() != null) {
    					presenter.setDeviceSmartQosLimitTraffic(newLimitDownValue, newLimitUpValue);
    				}
    			}
    }
    
	@Override
	public void notifyDeviceSmartQosLimitSetSuccess() {
		// Closes the limit dialog, which confirm left open; null if no dialog has been built yet.
		if (mDialogFragment != null) {
			mDialogFragment.dismiss();
		}
	}

}
