/*
 * Shows the Smart QoS settings of one device. It reads rid, a switch-mode flag and a
 * DeviceSmartQos from the launch intent, labels the current mode, and fills one container by mode
 * type: a limit fragment, a priority fragment, or nothing for the smart mode. A mode picker opened
 * from the title's right button returns a new SmartQos to onActivityResult, which repeats the same
 * label and fragment choice. The fragments report edits through their listeners, and
 * refreshDevicSmartQos merges those edits into the shared deviceSmartQos.
 */
package com.cynoto.gee.mvp.view.activity.tool.qos;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.widget.TextView;

import butterknife.Bind;

import com.cynoto.R;
import com.cynoto.domain.model.inter.DeviceSmartQos;
import com.cynoto.domain.model.inter.SmartQos;
import com.cynoto.gee.mvp.contract.ConnDeviceSmartQosContract;
import com.cynoto.gee.mvp.presenter.ConnDeviceSmartQosPresenter;
import com.cynoto.gee.mvp.view.common.BaseActivity;
import com.cynoto.gee.mvp.view.fragment.qos.DeviceSmartQosLimitSetFragment;
import com.cynoto.gee.mvp.view.fragment.qos.DeviceSmartQosPrioSetFragment;
import com.cynoto.gee.mvp.view.navigator.Navigator;

/**
 * 设备 SmartQos 页面
 */

public class DeviceSmartQosActivity extends BaseActivity<ConnDeviceSmartQosPresenter>
        implements ConnDeviceSmartQosContract.View, DeviceSmartQosLimitSetFragment.LimitSetListener, DeviceSmartQosPrioSetFragment.PrioSetListener {

    //region 定义常量

    private static final String PARAM_RID = "PARAM_RID";
    private static final String PARAM_IS_SUPPORT_SWITCH_MODE = "PARAM_IS_SUPPORT_SWITCH_MODE";
    private static final String PARAM_DEVICE_SMART_QOS = "PARAM_DEVICE_SMART_QOS";

    /**
     * Ties the picker launch in onClickRightBtn to its branch in onActivityResult.
     */
    private final int REQUEST_CODE_MODE_SELECT = 1;
    /**
     * Used as tags on replace; setSmartFragmment looks the fragments up again by these same
     * strings to remove them.
     */
    private final String TAG_FRAGMENT_LIMIT = "TAG_FRAGMENT_LIMIT";
    private final String TAG_FRAGMENT_PRIORITY = "TAG_FRAGMENT_PRIORITY";

    //endregion

    //region 定义变量

    private String rid;
    private boolean isSupportSwitchMode;
    private DeviceSmartQos deviceSmartQos;
    /**
     * Kept from the launch data so refreshDevicSmartQos can stamp it back onto objects sent by the
     * fragments.
     */
    private String deviceMac;

    @Bind(R.id.tv_current_mode_desc) TextView tvCurrentModeDesc;

    private FragmentManager fragmentManager;
    private DeviceSmartQosLimitSetFragment limitFragment;
    private DeviceSmartQosPrioSetFragment prioFragment;

    //endregion

    //region 定义方法

    public static Intent getCallingIntent(Context context, String action, String rid,
                                          boolean isSupportSwitchMode, DeviceSmartQos deviceSmartQos) {
        // initIntentData reads the DeviceSmartQos back with getSerializableExtra, so it must
        // travel as a Serializable extra under these keys.
        Intent callingIntent = new Intent(context, DeviceSmartQosActivity.class);
        callingIntent.setAction(action);
        callingIntent.putExtra(PARAM_RID, rid);
        callingIntent.putExtra(PARAM_IS_SUPPORT_SWITCH_MODE, isSupportSwitchMode);
        callingIntent.putExtra(PARAM_DEVICE_SMART_QOS, deviceSmartQos);
        return callingIntent;
    }

    @Override
    protected void initInject() {
        getActivityComponent().inject(this);
    }

    @Override
    protected void initIntentData() {
        if (getIntent() != null) {
            Intent intent = getIntent();
            rid = intent.getStringExtra(PARAM_RID);
            // A missing flag defaults to false, which keeps the switch-mode button hidden; with no
            // intent, all three fields stay null or false.
            isSupportSwitchMode = intent.getBooleanExtra(PARAM_IS_SUPPORT_SWITCH_MODE, false);
            deviceSmartQos = (DeviceSmartQos) intent.getSerializableExtra(PARAM_DEVICE_SMART_QOS);
        }
    }

    @Override
    protected int loadViewLayout() {
        return R.layout.activity_device_smart_qos;
    }

    @Override
    protected void initViewData() {
        // Relies on the fields set in initIntentData.
        if (isSupportSwitchMode) {
            setTitleRightText(R.string.smart_qos_device_swith_mode);
            titleBar.setRightBtnVisible();
        }

        if (deviceSmartQos != null) {
            deviceMac = deviceSmartQos.getDeviceMac();

            // 标题设置为目标设备名
            setTitle(deviceSmartQos.getDeviceName());

            // The mode label appears whenever a SmartQos exists, but a fragment is placed only if
            // that SmartQos is also running.
            if (deviceSmartQos.getSmartQos() != null) {
                // 显示当前设置的模式
                tvCurrentModeDesc.setText(String.format(getString(R.string.smart_qos_device_current_mode_prefix),
                        deviceSmartQos.getSmartQos().getModeType().getModeName()));

                if (deviceSmartQos.getSmartQos().isRunning()) {
                    // 根据模式类型显示不同界面
                    switch (deviceSmartQos.getSmartQos().getModeType()) {
                        case QOS_LIMIT:
                            setLimitFragment();
                            break;
                        case QOS_PRIORITY:
                            setPriorityFragment();
                            break;
                        case QOS_SMART:
                            setSmartFragmment();
                            break;
                        default:
                            break;
                    }
                }
            }
        }
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initPresetData() {

    }

    @Override
    public void setLimitFragment() {
        // A fragment that is still attached is reused as it is. After a replace has removed it,
        // isAdded is false and a new one is built from the current rid and deviceSmartQos. For
        // example, going LIMIT, then PRIORITY, then LIMIT again yields a fresh limit fragment that
        // sees the SmartQos stored by onActivityResult.
        if (limitFragment == null || !limitFragment.isAdded()) {
            limitFragment = DeviceSmartQosLimitSetFragment.getCallingFragment(rid, deviceSmartQos);
            limitFragment.setListener(this);
            limitFragment.setUserVisibleHint(true);
        }

        fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(R.id.rl_mid_fragment_container, limitFragment, TAG_FRAGMENT_LIMIT);
        // commitAllowingStateLoss lets the switch go through even after the activity state is
        // saved; such a change is then not kept on restore.
        transaction.commitAllowingStateLoss();
    }

    @Override
    public void setSmartFragmment() {
        fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();

        // 移除当前显示的限速或优先级界面
        if (fragmentManager.findFragmentByTag(TAG_FRAGMENT_LIMIT) != null && fragmentManager.findFragmentByTag(TAG_FRAGMENT_LIMIT).isVisible()) {
            // Only one fragment is removed per call, and the limit fragment is checked first. A
            // tagged fragment that is not visible stays in place. If neither matches, an empty
            // transaction is committed.
            transaction.remove(fragmentManager.findFragmentByTag(TAG_FRAGMENT_LIMIT));
        } else if (fragmentManager.findFragmentByTag(TAG_FRAGMENT_PRIORITY) != null && fragmentManager.findFragmentByTag(TAG_FRAGMENT_PRIORITY).isVisible()) {
            transaction.remove(fragmentManager.findFragmentByTag(TAG_FRAGMENT_PRIORITY));
        }

        transaction.commitAllowingStateLoss();
    }

    @Override
    public void setPriorityFragment() {
        if (prioFragment == null || !prioFragment.isAdded()) {
            prioFragment = DeviceSmartQosPrioSetFragment.getCallingFragment(rid, deviceSmartQos);
            prioFragment.setListener(this);
            prioFragment.setUserVisibleHint(true);
        }

        fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(R.id.rl_mid_fragment_container, prioFragment, TAG_FRAGMENT_PRIORITY);
        transaction.commitAllowingStateLoss();
    }

    /** 更新 Fragment 内修改的数据 */
    @Override
    public void refreshDevicSmartQos(DeviceSmartQos deviceSmartQos) {
        // Keeps the activity's own SmartQos and MAC and takes the rest from the fragment's object,
        // so a fragment cannot overwrite the mode chosen here; this.deviceSmartQos becomes
        // whatever setDeviceMac returns.
        SmartQos smartQos = this.deviceSmartQos.getSmartQos();
        this.deviceSmartQos = deviceSmartQos.setSmartQos(smartQos).setDeviceMac(deviceMac);
    }

    @Override
    public void onLimitSet(final DeviceSmartQos deviceSmartQos) {
        // Both fragment callbacks share this merge.
        refreshDevicSmartQos(deviceSmartQos);
    }

    @Override
    public void onPrioSet(final DeviceSmartQos deviceSmartQos) {
        refreshDevicSmartQos(deviceSmartQos);
    }

    @Override
    public void onClickRightBtn() {
        if (isSupportSwitchMode) {
            // The current SmartQos goes to the picker; the chosen one comes back under
            // PARAM_SMART_QOS with this request code.
            Navigator.jump2SmartQosModeSelect4Result(this, null, rid, deviceSmartQos.getSmartQos(),
                    false, null, null, REQUEST_CODE_MODE_SELECT);
        }
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        switch (requestCode) {
            case REQUEST_CODE_MODE_SELECT:
                // A cancelled picker or a result without data changes nothing.
                if (resultCode == Activity.RESULT_OK && data != null) {
                    final SmartQos item = ((SmartQos) data.getSerializableExtra("PARAM_SMART_QOS"));

                    // The new SmartQos is stored before the fragment switch, so any fragment built
                    // next uses it; unlike initViewData, the running flag is not checked here.
                    if (item != null) {
                        // 显示当前设置的模式
                        tvCurrentModeDesc.setText(String.format(getString(R.string.smart_qos_device_current_mode_prefix),
                                item.getModeType().getModeName()));

                        // 更新 smartQos
                        deviceSmartQos.setSmartQos(item);

                        // 根据模式类型显示不同界面
                        switch (item.getModeType()) {
                            case QOS_LIMIT:
                                setLimitFragment();
                                break;
                            case QOS_PRIORITY:
                                setPriorityFragment();
                                break;
                            case QOS_SMART:
                                setSmartFragmment();
                                break;
                            default:
                                break;
                        }
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Every back press reports RESULT_OK to the launching screen; it is set before super
        // finishes the activity so that it is delivered.
        setResult(Activity.RESULT_OK);
        super.onBackPressed();
    }

    //endregion
}
