/*
 * Shows the smart QoS modes for the current router, marks the mode in effect, and asks the
 * presenter to switch when the user taps a mode that is not selected. initLocalData reads the
 * launching Intent, initialises the presenter and takes its mode list. refreshDataList marks the
 * selected mode, and checkModeType then decides whether the per-device panel appears, fetching
 * connected devices only when the presenter has none cached. After that, presenter callbacks drive
 * the screen, and device taps open either a limit screen or a priority choice dialog whose answer
 * goes back to the presenter. Leaving the screen hands the presenter's current SmartQos back to
 * the caller.
 */
package com.cynoto.ui.tools.qos;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.cynoto.R;
import com.cynoto.domain.model.inter.DeviceSmartQos;
import com.cynoto.domain.model.inter.DeviceSmartQos.PrioTypeEnum;
import com.cynoto.domain.model.inter.SmartQos;
import com.cynoto.domain.model.inter.SmartQos.ModeTypeEnum;
import com.cynoto.domain.model.manager.RouterManager;
import com.cynoto.gee.mvp.view.adapter.SmartQosMode2DeviceListAdapter;
import com.cynoto.gee.mvp.view.adapter.SmartQosModeSelectAdapter;
import com.cynoto.mvp.presenter.v1.tools.SmartQosModeSelectPresenter;
import com.cynoto.mvp.view.BaseActivity;
import com.cynoto.mvp.view.tools.SmartQosModeSelectView;
import com.cynoto.navigat.Navigator;
import com.cynoto.support.dialog.fragment.ListDialogFragment;
import com.cynoto.support.dialog.iface.IListDialogListener;
import com.cynoto.support.uitl.AnimationUtil;
import com.cynoto.support.uitl.MacUtil;

import java.util.ArrayList;
import java.util.List;

@Deprecated
public class SmartQosModeSelectActivity extends BaseActivity<SmartQosModeSelectPresenter> implements SmartQosModeSelectView, IListDialogListener {

	/**
	 * Intent extra keys. PARAM_SMART_QOS is public because onBackPressed also uses it to return
	 * the result to the caller.
	 */
	private static final String PARAM_DEVICE_MAC = "PARAM_DEVICE_MAC";

	private static final String PARAM_DEVICE_NAME = "PARAM_DEVICE_NAME";

    public static final String PARAM_SMART_QOS = "PARAM_SMART_QOS";

    private static final String PARAM_IS_SHOW_DEVICE_LIST = "PARAM_IS_SHOW_DEVICE_LIST";

	/**
	 * Both request codes below are 1, so onActivityResult cannot tell them apart: a RESULT_OK
	 * under REQUEST_CODE_DEVICE_LIMIT_SET also takes the DIALOG_REQUEST_CODE_SET_DEVICE_PRIO
	 * branch and reloads every device config.
	 */
	private final int DIALOG_REQUEST_CODE_SET_DEVICE_PRIO = 1;

	private final int REQUEST_CODE_DEVICE_LIMIT_SET = 1;

	/**
	 * When false, the device panel stays hidden and a successful mode switch closes the screen at
	 * once.
	 */
	private boolean isShowDeviceList = true;

    private LinearLayout mLlDeviceListLayout;
    private TextView mTvConnNull;
    private ListView mLvModeListView;
    private SmartQosModeSelectAdapter modeAdapter;
    private ListView mLvConnDeviceListView;
    private SmartQosMode2DeviceListAdapter connDeviceAdapter;

    private List<SmartQos> mDataList;
    /**
     * Remember which mode and device the open priority dialog is for, because onListItemSelected
     * only receives the row index and request code.
     */
    private SmartQos.ModeTypeEnum mDialogModeType;
    private DeviceSmartQos mDialogDeviceSmartQos;

    /**
     * 设备接口中得到的智能QOS源对象
     */
    private SmartQos sourceSmartQos;
    /**
     * 源设备MAC
     */
    private String deviceMac;

    private String deviceName;

    /**
     * The SmartQos is read back with getSerializableExtra. A null or empty deviceMac shows all
     * connected devices instead of one.
     */
    public static Intent getCallingIntent(Context context, String action, SmartQos smartQos, boolean isShowDeviceList, String deviceMac, String deviceName) {
        Intent intent = new Intent(context, SmartQosModeSelectActivity.class);
        intent.setAction(action);
        intent.putExtra(PARAM_SMART_QOS, smartQos);
        intent.putExtra(PARAM_IS_SHOW_DEVICE_LIST, isShowDeviceList);
        intent.putExtra(PARAM_DEVICE_MAC, deviceMac);
        intent.putExtra(PARAM_DEVICE_NAME, deviceName);
        return intent;
    }

    @Override
    protected int loadViewLayout() {
        return R.layout.activity_smart_qos_mode_select__;
    }

    @Override
    protected void initView() {
        setTitle(R.string.smart_qos_mode_select);
        AnimationUtil.addContentAnim(this.<LinearLayout>findViewById(R.id.root_layout));

        mLvModeListView = this.<ListView>findViewById(R.id.lv_mode_list_view);
        modeAdapter = new SmartQosModeSelectAdapter(this);
        mLvModeListView.setAdapter(modeAdapter);

        mLlDeviceListLayout = this.<LinearLayout>findViewById(R.id.ll_device_list_layout);
        mTvConnNull = this.<TextView>findViewById(R.id.tv_conn_null);
        mLvConnDeviceListView = this.<ListView>findViewById(R.id.lv_conn_device_list_view);
        connDeviceAdapter = new SmartQosMode2DeviceListAdapter(this);
        mLvConnDeviceListView.setAdapter(connDeviceAdapter);
    }

    @Override
    protected void initPresenter() {
        presenter = new SmartQosModeSelectPresenter(this);
    }

    @Override
    protected void initLocalData() {
        // Without an Intent the presenter is never initialised and sourceSmartQos stays null, so
        // no mode is marked and mode taps are ignored. presenter must already exist here.
        if (null != getIntent()) {
            deviceMac = getIntent().getStringExtra(PARAM_DEVICE_MAC);
            deviceName = getIntent().getStringExtra(PARAM_DEVICE_NAME);
            sourceSmartQos = (SmartQos) getIntent().getSerializableExtra(PARAM_SMART_QOS);
            isShowDeviceList = getIntent().getBooleanExtra(PARAM_IS_SHOW_DEVICE_LIST, true);
            presenter.init(RouterManager.getCurrentRouterId(), sourceSmartQos, deviceMac);
        }

        // mDataList is the single list that refreshDataList mutates in place and hands to the mode
        // adapter.
        mDataList = presenter.getInitDataList();
        if (sourceSmartQos != null) {
            refreshDataList(sourceSmartQos.getMode());
        }
    }

    @Override
    protected void initListener() {
        initModeSelectListener();
        initDeviceQosSetListener();
    }

    private void initModeSelectListener() {
        mLvModeListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                SmartQos smartQos = modeAdapter.getItem(position);
                // A tap on the mode already selected does nothing. For another mode the list is
                // not re-marked here; that waits for the presenter to report success through
                // notifyChangeSmartQosModeSuccess.
                if (null != sourceSmartQos && null != smartQos) {
                    if (!smartQos.isSelected()) {
                        presenter.startOrUpdateSmartQos(smartQos.getMode());
                    }
                }
            }
        });
    }

    private void initDeviceQosSetListener() {
        mLvConnDeviceListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                DeviceSmartQos device = connDeviceAdapter.getItem(position);
                if (null != device) {
                    // Only limit and priority modes react to device taps; any other mode type
                    // falls through with no action.
                    switch (connDeviceAdapter.getCurrentModeType()) {
                        case QOS_LIMIT:
                            Navigator.deviceSmartQosLimitSetForResult(SmartQosModeSelectActivity.this, "", ModeTypeEnum.QOS_LIMIT, device, REQUEST_CODE_DEVICE_LIMIT_SET);
                            break;
                        case QOS_PRIORITY:
                            int prioType;
                            // A device with no priority type opens the dialog preselected at
                            // QOS_PRIO_2.
                            if (device.getPrioType() != null) {
                                prioType = device.getPrioType().getPrioCode();
                            } else {
                                prioType = PrioTypeEnum.QOS_PRIO_2.getPrioCode();
                            }
                            showChoicePrioDialog(ModeTypeEnum.QOS_PRIORITY, prioType, device);
                            break;
                    }
                }
            }
        });
    }

    /**
     * Selects exactly the entries whose mode equals modeIndex, clearing all others. If none
     * matches, nothing stays selected, and checkModeType then re-evaluates the device panel.
     */
    private void refreshDataList(int modeIndex) {
        for (SmartQos smartQos : mDataList) {
            if (smartQos.getMode() == modeIndex) {
                smartQos.setIsSelected(true);
            } else {
                smartQos.setIsSelected(false);
            }
        }
        modeAdapter.replaceAll(mDataList);
        checkModeType();
    }

    private void checkModeType() {
        ModeTypeEnum enumType = presenter.getCurrentModeType(mDataList);
        // The device panel is shown only for limit or priority mode, and only when the caller
        // allowed it.
        if (isShowDeviceList && (enumType == ModeTypeEnum.QOS_LIMIT || enumType == ModeTypeEnum.QOS_PRIORITY)) {
            mLlDeviceListLayout.setVisibility(View.VISIBLE);
            // The cached list is reused; otherwise the fetched list arrives later through
            // notifyGettedDeviceList.
            if (presenter.isGettedOnlineDeviceList()) {
                // 已获取过设备列表，直接刷新
            	notifyGettedDeviceList(presenter.getDeviceSmartQosList());
            } else {
                // 去获取列表
                presenter.getConnDeviceList();
            }
        } else {
            mLlDeviceListLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 切换智能QOS模式成功
     *
     * @param modeIndex
     */
    @Override
    public void notifyChangeSmartQosModeSuccess(int modeIndex) {
        refreshDataList(modeIndex);
        // Screens opened without the device panel exist only to pick a mode, so they close and
        // return the result through onBackPressed.
        if (!isShowDeviceList) {
            onBackPressed();
        }
    }

    /**
     * 得到设备列表
     *
     * @param deviceSmartQosList
     */
    @Override
    public void notifyGettedDeviceList(List<DeviceSmartQos> deviceSmartQosList) {
        if (deviceSmartQosList == null || deviceSmartQosList.isEmpty()) {
            // 显示无连接设备
            mTvConnNull.setVisibility(View.VISIBLE);
            mLvConnDeviceListView.setVisibility(View.GONE);
        } else {
            mLvConnDeviceListView.setVisibility(View.VISIBLE);
            mTvConnNull.setVisibility(View.GONE);

            // The adapter gets the current mode so its rows and the click handler know which
            // setting a device tap edits.
            connDeviceAdapter.setCurrentModeType(presenter.getCurrentModeType(mDataList));
            // 指定了设备MAC时只显示该设备
            List<DeviceSmartQos> deviceSmartList = deviceSmartQosList;
            // If no device matches the given MAC, the adapter receives an empty list, while the
            // list view stays visible and the no-device text stays hidden.
            if (!TextUtils.isEmpty(deviceMac)) {
                deviceSmartList = getSingleDevice(deviceSmartQosList, deviceMac);
            }

            connDeviceAdapter.replaceAll(deviceSmartList);
        }
    }

    /**
     * Returns a new list of every non-null device whose MAC matches according to
     * MacUtil.macAEqualsMacB, keeping duplicates. Each match is renamed to the name from the
     * Intent, and the value setDeviceName returns is what gets added. Null or empty input gives an
     * empty list.
     */
    private List<DeviceSmartQos> getSingleDevice(List<DeviceSmartQos> allDeviceList, String deviceMac) {
        List<DeviceSmartQos> newDeviceList = new ArrayList<DeviceSmartQos>();
        if (allDeviceList == null || allDeviceList.size() == 0 || TextUtils.isEmpty(deviceMac)) {
            return newDeviceList;
        }
        for (DeviceSmartQos deviceSmartQos : allDeviceList) {
            if (deviceSmartQos != null && !TextUtils.isEmpty(deviceSmartQos.getDeviceMac()) && MacUtil.macAEqualsMacB(deviceMac, deviceSmartQos.getDeviceMac())) {
                newDeviceList.add(deviceSmartQos.setDeviceName(deviceName));
            }
        }

        return newDeviceList;
    }

    private void showChoicePrioDialog(ModeTypeEnum modeType, int prioType, DeviceSmartQos device) {
        mDialogModeType = modeType;
        mDialogDeviceSmartQos = device;
        // A code of 0 counts as unset and falls back to QOS_PRIO_2.
        if (prioType == 0) {
            prioType = PrioTypeEnum.QOS_PRIO_2.getPrioCode();
        }
        // Without priority labels from the presenter no dialog appears, so the tap does nothing.
        // Codes are one-based and rows zero-based: a code of 3 preselects row 2.
        if (presenter.getPrioTypes() != null) {
            ListDialogFragment.createBuilder(this).setTitle(R.string.smart_qos_device_set_prio).setPositiveButtonText(R.string.confirm)
                .setNegativeButtonText(R.string.cancel).setItems(presenter.getPrioTypes()).setSelectedItem(prioType - 1)
                .setRequestCode(DIALOG_REQUEST_CODE_SET_DEVICE_PRIO).setChoiceMode(ListView.CHOICE_MODE_SINGLE).show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case DIALOG_REQUEST_CODE_SET_DEVICE_PRIO:
                if (resultCode == Activity.RESULT_OK) {
                    // A confirmed change makes the presenter reload every device's QoS config.
                    presenter.getAllDeviceSmartQosConfig();
                }
                break;
        }
    }

	@Override
    public void onBackPressed() {
        Intent intent = new Intent();
        // Always reports RESULT_OK with the presenter's current SmartQos, even when nothing
        // changed.
        intent.putExtra(PARAM_SMART_QOS, presenter.getSmartQos());
        setResult(Activity.RESULT_OK, intent);
        super.onBackPressed();
    }

	@Override
    public void onListItemSelected(CharSequence value, int number, int requestCode) {
        switch (requestCode) {
			case DIALOG_REQUEST_CODE_SET_DEVICE_PRIO:
				// Converts the zero-based row back to a priority code, so row 0 sends code 1. It
				// uses the mode and device stored by showChoicePrioDialog.
				int prioCode = number + 1;
				presenter.setDeviceSmartQosPrio(mDialogModeType.getModeCode(), prioCode, mDialogDeviceSmartQos);
				break;
        }

    }
}
