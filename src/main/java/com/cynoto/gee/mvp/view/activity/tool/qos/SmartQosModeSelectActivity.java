/*
 * Lets the user pick a smart QoS mode for the given rid and, when the chosen mode is limit or
 * priority, set a speed limit or priority for each device. getCallingIntent supplies the rid, the
 * previous SmartQos, whether to show the device list, and an optional device MAC and name. The
 * presenter builds the mode list, loads device data and calls back through contract methods such
 * as notifyGettedDeviceList and notifyChangeSmartQosModeSuccess. Mode taps go to updateSmartQos,
 * device taps open either the limit screen or a priority dialog, and leaving returns the
 * presenter's current SmartQos to the caller.
 */
package com.cynoto.gee.mvp.view.activity.tool.qos;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;

import com.cynoto.R;
import com.cynoto.domain.model.inter.DeviceSmartQos;
import com.cynoto.domain.model.inter.SmartQos;
import com.cynoto.gee.mvp.contract.SmartQosModeSelectContract;
import com.cynoto.gee.mvp.presenter.SmartQosModeSelectPresenter;
import com.cynoto.gee.mvp.view.adapter.SmartQosMode2DeviceListAdapter;
import com.cynoto.gee.mvp.view.adapter.SmartQosModeSelectAdapter;
import com.cynoto.gee.mvp.view.common.BaseActivity;
import com.cynoto.gee.mvp.view.navigator.Navigator;
import com.cynoto.support.dialog.fragment.ListDialogFragment;
import com.cynoto.support.dialog.iface.IListDialogListener;
import com.cynoto.support.uitl.AnimationUtil;
import com.cynoto.support.uitl.MacUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * [智能QOS：模式选择+选择设备限速/优先级]
 */
public class SmartQosModeSelectActivity extends BaseActivity<SmartQosModeSelectPresenter> implements SmartQosModeSelectContract.View, IListDialogListener {

    private static final String PARAM_RID = "PARAM_RID";
    private static final String PARAM_IS_SHOW_DEVICE_LIST = "PARAM_IS_SHOW_DEVICE_LIST";
    private static final String PARAM_DEVICE_MAC = "PARAM_DEVICE_MAC";
    private static final String PARAM_DEVICE_NAME = "PARAM_DEVICE_NAME";

    /**
     * 定义参数：上一次模式配置
     */
    public static final String PARAM_SMART_QOS = "PARAM_SMART_QOS";

    /**
     * lastSmartQos is stored as a Serializable extra under the public key that onBackPressed also
     * uses for its result. An empty or null deviceMac makes the screen list every connected device
     * instead of one.
     */
    public static Intent getCallingIntent(Context context, String action, String rid, SmartQos lastSmartQos, boolean isShowDeviceList, String deviceMac, String deviceName) {
        Intent intent = new Intent(context, SmartQosModeSelectActivity.class);
        intent.setAction(action);
        intent.putExtra(PARAM_RID, rid);
        intent.putExtra(PARAM_SMART_QOS, lastSmartQos);
        intent.putExtra(PARAM_IS_SHOW_DEVICE_LIST, isShowDeviceList);
        intent.putExtra(PARAM_DEVICE_MAC, deviceMac);
        intent.putExtra(PARAM_DEVICE_NAME, deviceName);
        return intent;
    }

    /**
     * Defaults to true both here and in initIntentData. When false, the device section stays
     * hidden and a successful mode change closes the screen.
     */
    private boolean isShowDeviceList = true;

    private String rid;

    /**
     * Previous config from the caller. While it is null, mode taps are ignored and refreshModeList
     * never marks a selection at start.
     */
    private SmartQos sourceSmartQos;

    private String deviceMac;

    private String deviceName;


    @Bind(R.id.lv_mode_list_view)
    ListView lvModeListView;
    @Bind(R.id.lv_conn_device_list_view)
    ListView lvConnDeviceListView;
    @Bind(R.id.tv_conn_null)
    TextView tvConnNullMask;
    @Bind(R.id.ll_device_list_layout)
    LinearLayout llDeviceListLayout;
    @Bind(R.id.root_layout)
    LinearLayout rootLayout;

    private SmartQosModeSelectAdapter modeAdapter;
    private SmartQosMode2DeviceListAdapter connDeviceAdapter;

    /**
     * Both codes are 1 but never collide: the first is matched only in onActivityResult, the
     * second only in the dialog callback onListItemSelected.
     */
    private final int REQUEST_CODE_DEVICE_LIMIT_SET = 1;
    private final int DIALOG_REQUEST_CODE_SET_DEVICE_PRIO = 1;

    private List<SmartQos> mModeList;

    /**
     * Mode and device captured by showSetPrioDialog, because the dialog callback only reports the
     * chosen index.
     */
    private SmartQos.ModeTypeEnum mDialogModeType;
    private DeviceSmartQos mDialogDeviceSmartQos;

    @Override
    protected void initInject() {
        // This call fills the presenter field, so it has to happen before any presenter call
        // below.
        getActivityComponent().inject(this);
    }

    @Override
    protected void initIntentData() {
        if (getIntent() != null) {
            Intent intent = getIntent();
            rid = intent.getStringExtra(PARAM_RID);
            deviceMac = intent.getStringExtra(PARAM_DEVICE_MAC);
            deviceName = intent.getStringExtra(PARAM_DEVICE_NAME);
            // The cast is needed because the extra was stored as Serializable. A missing extra
            // gives null, which leaves the screen in its no-previous-config state.
            sourceSmartQos = (SmartQos) intent.getSerializableExtra(PARAM_SMART_QOS);
            isShowDeviceList = intent.getBooleanExtra(PARAM_IS_SHOW_DEVICE_LIST, true);
        }
    }

    @Override
    protected int loadViewLayout() {
        return R.layout.activity_smart_qos_mode_select;
    }

    @Override
    protected void initViewData() {
        setTitle(R.string.smart_qos_mode_select);
        AnimationUtil.addContentAnim(rootLayout);
        modeAdapter = new SmartQosModeSelectAdapter(this);
        connDeviceAdapter = new SmartQosMode2DeviceListAdapter(this);
        lvModeListView.setAdapter(modeAdapter);
        lvConnDeviceListView.setAdapter(connDeviceAdapter);
    }

    @Override
    protected void initListener() {
        initModeSelectListener();
        initDeviceQosSetListener();
    }

    @Override
    protected void initPresetData() {
        // initData is called first so that the presenter already has the rid, the previous config
        // and the MAC when the mode list is requested. This also needs modeAdapter from
        // initViewData.
        presenter.initData(rid, sourceSmartQos, deviceMac);
        mModeList = presenter.getInitModeList();
        // With a previous config, its mode is marked selected and the device section is evaluated.
        // Otherwise the list is shown as the presenter built it, and checkModeType is not called
        // here.
        if (sourceSmartQos != null) {
            refreshModeList(sourceSmartQos.getMode());
        } else {
            modeAdapter.replaceAll(mModeList);
        }
    }

    @Override
    public void refreshModeList(int modeCode) {
        // 刷新模式界面
        for (SmartQos entity : mModeList) {
            // Only entries whose mode equals modeCode end up selected. For example, modes 1, 2, 3
            // with modeCode 2 select only the second, and an unknown code clears all of them.
            if (entity.getMode() == modeCode) {
                entity.setIsSelected(true);
            } else {
                entity.setIsSelected(false);
            }
        }
        modeAdapter.replaceAll(mModeList);
        // Re-run after every selection change so the device section follows the newly selected
        // mode.
        checkModeType();
    }

    @Override
    public void checkModeType() {
        SmartQos.ModeTypeEnum currentModeType = presenter.getCurrentModeType(mModeList);
        // 检查是否开启了限速或优先级模式
        if (isShowDeviceList && (currentModeType == SmartQos.ModeTypeEnum.QOS_LIMIT ||
                currentModeType == SmartQos.ModeTypeEnum.QOS_PRIORITY)) {
            llDeviceListLayout.setVisibility(View.VISIBLE);
            // 获取连接设备列表
            if (presenter.isGettedOnlineDeviceList()) {
                notifyGettedDeviceList(presenter.getDeviceSmartQosList());
            } else {
                presenter.getConnDeviceList();
            }
        }else {
            llDeviceListLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void initModeSelectListener() {
        lvModeListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                SmartQos item = modeAdapter.getItem(position);
                // Taps on the mode already selected are never resubmitted. The selection is not
                // changed here; refreshModeList runs from notifyChangeSmartQosModeSuccess.
                if (sourceSmartQos != null && item != null && !item.isSelected()) {
                    // 提交选择结果
                    presenter.updateSmartQos(item.getMode());
                }
            }
        });
    }

    @Override
    public void initDeviceQosSetListener() {
        lvConnDeviceListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                DeviceSmartQos item = connDeviceAdapter.getItem(position);
                if (item != null) {
                    // Action follows the mode type that notifyGettedDeviceList stored in the
                    // adapter. Any other type does nothing.
                    switch (connDeviceAdapter.getCurrentModeType()) {
                        case QOS_LIMIT:
                            // 跳转到限速设置页面
                            Navigator.jump2DeviceSmartQosLimitSet4Result(SmartQosModeSelectActivity.this, null, rid, item, REQUEST_CODE_DEVICE_LIMIT_SET);
                            break;
                        case QOS_PRIORITY:
                            // 弹框设置
                            int prioCode;
                            // A device with no priority yet opens the dialog on QOS_PRIO_2.
                            if (item.getPrioType() != null) {
                                prioCode = item.getPrioType().getPrioCode();
                            } else {
                                prioCode = DeviceSmartQos.PrioTypeEnum.QOS_PRIO_2.getPrioCode();
                            }
                            showSetPrioDialog(SmartQos.ModeTypeEnum.QOS_PRIORITY, prioCode, item);
                            break;
                    }
                }
            }
        });
    }


    @Override
    public List<DeviceSmartQos> getSingleDevice(List<DeviceSmartQos> dataList, String deviceMac) {
        List<DeviceSmartQos> newDataList = new ArrayList<>();
        // Returns an empty list when the input is null or empty or no MAC is given. MACs are
        // compared with MacUtil, not plain string equality.
        if (dataList != null && dataList.size() != 0 && !TextUtils.isEmpty(deviceMac)) {
            for (DeviceSmartQos smartQos : dataList) {
                if (smartQos != null && !TextUtils.isEmpty(smartQos.getDeviceMac()) && MacUtil.macAEqualsMacB(deviceMac, smartQos.getDeviceMac())) {
                    // 用于终端详情，需要覆盖名称
                    newDataList.add(smartQos.setDeviceName(deviceName));
                }
            }
        }
        return newDataList;
    }

    @Override
    public void showSetPrioDialog(SmartQos.ModeTypeEnum modeType, int prioCode, DeviceSmartQos deviceSmartQos) {
        mDialogModeType = modeType;
        mDialogDeviceSmartQos = deviceSmartQos;
        // Zero is treated as unset and replaced by the code of QOS_PRIO_2.
        if (prioCode == 0) {
            prioCode = DeviceSmartQos.PrioTypeEnum.QOS_PRIO_2.getPrioCode();
        }
        // Without priority labels no dialog appears, although the mode and device above are
        // already stored.
        if (presenter.getPrioTypes() == null) {
            return;
        }
        // List positions start at 0 and priority codes at 1, so a prioCode of 3 preselects index
        // 2. onListItemSelected adds the 1 back.
        ListDialogFragment.createBuilder(this)
                .setTitle(R.string.smart_qos_device_set_prio)
                .setPositiveButtonText(R.string.confirm)
                .setNegativeButtonText(R.string.cancel)
                .setItems(presenter.getPrioTypes())
                .setSelectedItem(prioCode - 1)
                .setRequestCode(DIALOG_REQUEST_CODE_SET_DEVICE_PRIO)
                .setChoiceMode(ListView.CHOICE_MODE_SINGLE)
                .show();
    }

    @Override
    public void notifyChangeSmartQosModeSuccess(int newModeCode) {
        refreshModeList(newModeCode);
        showSuccessMsg(R.string.smart_qos_start_success);
        // Opened without a device list, the screen only serves the mode change, so it closes and
        // hands the new config back through onBackPressed.
        if (!isShowDeviceList) {
            onBackPressed();
        }
    }

    @Override
    public void notifyGettedDeviceList(List<DeviceSmartQos> dataList) {
        if (dataList != null && !dataList.isEmpty()) {
            lvConnDeviceListView.setVisibility(View.VISIBLE);
            tvConnNullMask.setVisibility(View.GONE);
            // 刷新设备列表
            connDeviceAdapter.setCurrentModeType(presenter.getCurrentModeType(mModeList));
            List<DeviceSmartQos> list;
            // With a MAC from the intent, only that device is listed. If it is not found, the list
            // stays empty while the empty mask stays hidden.
            if (!TextUtils.isEmpty(deviceMac)) {
                list = getSingleDevice(dataList, deviceMac);
            } else {
                list = dataList;
            }
            connDeviceAdapter.replaceAll(list);
        } else {
            tvConnNullMask.setVisibility(View.VISIBLE);
            lvConnDeviceListView.setVisibility(View.GONE);
        }
    }


    @Override
    public void onListItemSelected(CharSequence value, int number, int requestCode) {
        switch (requestCode) {
            case DIALOG_REQUEST_CODE_SET_DEVICE_PRIO:
                // 开始设置优先级
                int prioCode = number + 1;
                presenter.setDeviceSmartQosPrio(mDialogModeType.getModeCode(), prioCode, mDialogDeviceSmartQos);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            // Only an OK result reloads the limit settings of all devices. A cancelled limit
            // screen leaves the list unchanged.
            case REQUEST_CODE_DEVICE_LIMIT_SET:
                // 从限速设置页面返回
                if (resultCode == RESULT_OK) {
                    // 重新获取全部设备的限速配置
                    presenter.getAllDeviceSmartQosConfig();
                }
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Always returns RESULT_OK with the presenter's current SmartQos, so the caller gets the
        // config even when nothing changed.
        Intent data = new Intent();
        data.putExtra(PARAM_SMART_QOS, presenter.getSmartQos());
        setResult(RESULT_OK, data);
        super.onBackPressed();
    }
}
