/*
 * Shows one client device connected to a router and lets the user rename it, block or allow it,
 * set its online notification, and open its QoS, family-control, link-report and info screens. It
 * also shows the device's AP or star relation. Intent extras are read in initIntentData and drive
 * the layout filled in initViewData. initPresetData then hands the same data to the presenter,
 * which answers asynchronously through the notify*, refresh* and set*Desc callbacks. Dialogs
 * report back through onListItemSelected and onPositiveButtonClicked, keyed by the
 * DIALOG_REQUEST_CODE_* values, and launched screens report back through onActivityResult, keyed
 * by the FOR_RESULT_CODE_* values.
 */
package com.cynoto.gee.mvp.view.activity.tool.conn;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.TextView;

import butterknife.Bind;

import com.cynoto.R;
import com.cynoto.domain.model.inter.ConnDevice;
import com.cynoto.domain.model.inter.ConnDeviceApStarList;
import com.cynoto.domain.model.inter.ConnDeviceModel;
import com.cynoto.domain.model.inter.DeviceModel;
import com.cynoto.domain.model.manager.RouterManager;
import com.cynoto.domain.model.pushmsg.NotifyType;
import com.cynoto.domain.model.router.Router;
import com.cynoto.gee.app.analysis.AnalysisHelper;
import com.cynoto.gee.mvp.contract.ConnDeviceDetailContract;
import com.cynoto.gee.mvp.presenter.ConnDeviceDetailPresenter;
import com.cynoto.gee.mvp.view.common.BaseActivity;
import com.cynoto.gee.mvp.view.navigator.Navigator;
import com.cynoto.gee.mvp.view.widget.ConnDeviceDetailHeaderView;
import com.cynoto.gee.mvp.view.widget.DeviceNamePicker;
import com.cynoto.gee.mvp.view.widget.ItemCellView;
import com.cynoto.gee.mvp.view.widget.SubtitleCell;
import com.cynoto.gee.mvp.view.widget.SwitchButton;
import com.cynoto.gee.util.RomVersionUtil;
import com.cynoto.support.dialog.fragment.ListDialogFragment;
import com.cynoto.support.dialog.fragment.SimpleDialogFragment;
import com.cynoto.support.dialog.iface.IListDialogListener;
import com.cynoto.support.dialog.iface.IPositiveButtonDialogListener;
import com.cynoto.support.uitl.AppUtil;

public class ConnDeviceDetailActivity extends BaseActivity<ConnDeviceDetailPresenter> implements ConnDeviceDetailContract.View, DeviceNamePicker.ConfirmLister, IListDialogListener, IPositiveButtonDialogListener {

    /**
     * Extra keys written by getCallingIntent and read back by initIntentData; the two methods must
     * use the same constants.
     */
    private final static String PARAM_RID = "PARAM_RID";
    private final static String PARAM_ROUTER_MAC = "PARAM_ROUTER_MAC";
    private final static String PARAM_CONN_DEVICE = "PARAM_CONN_DEVICE";
    private final static String PARAM_AP_STAR_CONN_DEVICE_LIST = "PARAM_AP_STAR_CONN_DEVICE_LIST";
    /**
     * Bound fields are package-private rather than private because the companion ViewBinder
     * assigns them directly.
     */
    @Bind(R.id.header_view)
    ConnDeviceDetailHeaderView headerView;

    @Bind(R.id.icv_real_time_traffic)
    ItemCellView icvRealTimeTraffic;
    @Bind(R.id.icv_qos)
    ItemCellView icvQos;
    @Bind(R.id.icv_online_notify)
    ItemCellView icvOnlineNotify;
    @Bind(R.id.icv_allow_link)
    ItemCellView icvAllowLink;
    @Bind(R.id.icv_family_control)
    ItemCellView icvFamilyControl;
    @Bind(R.id.icv_link_report)
    ItemCellView icvLinkReport;
    @Bind(R.id.icv_device_info)
    ItemCellView icvDeviceInfo;

    @Bind(R.id.stc_ap_star_title)
    SubtitleCell stcApStarTitle;
    @Bind(R.id.icv_star_quality)
    ItemCellView icvStarQuality;
    @Bind(R.id.icv_ap_star_link_device)
    ItemCellView icvApStarLinkDevice;
    @Bind(R.id.icv_ap_star_bind)
    ItemCellView icvApStarBind;
    @Bind(R.id.icv_ap_star_unbind)
    ItemCellView icvApStarUnbind;

    /**
     * Comes from the intent and may be null; initViewData skips all setup when it is.
     */
    private ConnDevice device;
    private ConnDeviceApStarList apStarList;
    private String rid;
    private String routerMac;

    private DeviceNamePicker namePicker;
    /**
     * Holds the notify type that was current when the list dialog opened, so onListItemSelected
     * can tell whether the user picked something different.
     */
    private NotifyType mDialogCurrentType;


    /**
     * Is 0 until initIntentData picks a colour. It is used both as the status bar tint and as the
     * title bar background in initViewData.
     */
    private int titleBgColorResId = 0;
    @Override
    protected int statusBarTintColor() {
        return titleBgColorResId;
    }

    /**
     * Request codes for the dialog fragments. They share numeric values with the FOR_RESULT_CODE_*
     * constants below, but the two sets travel through separate callbacks and never meet.
     */
    private final int DIALOG_REQUEST_CODE_SET_ONLINE_NOTIFY = 1;
    private final int DIALOG_REQUEST_CODE_BIND_WECHAT = 2;
    private final int DIALOG_REQUEST_CODE_SMART_QOS_START = 3;
    private final int DIALOG_REQUEST_CODE_UNBIND_STAR = 4;
    private final int DIALOG_REQUEST_CODE_UNBIND_AP = 5;

    /**
     * Request codes for launched screens, matched in onActivityResult.
     */
    private final int FOR_RESULT_CODE_SET_DEVICE_SMART_QOS = 1;
    private final int FOR_RESULT_CODE_SET_SMART_QOS = 2;
    private final int FOR_RESULT_CODE_SET_AP = 3;
    private final int FOR_RESULT_CODE_SET_FAMILY_CONTROL = 4;
    private final int FOR_RESULT_CODE_DEVICE_INFO= 5;

    /**
     * Packs the router id, router MAC, device and AP/star list into an intent that initIntentData
     * reads back. The two model objects are read with getSerializableExtra, so they must survive
     * serialization.
     */
    public static Intent getCallingIntent(Context context, String action, String rid, String routerMac, ConnDevice device, ConnDeviceApStarList apStarList) {
        Intent i = new Intent(context, ConnDeviceDetailActivity.class);

        i.putExtra(PARAM_RID, rid);
        i.putExtra(PARAM_ROUTER_MAC, routerMac);
        i.putExtra(PARAM_CONN_DEVICE, device);
        i.putExtra(PARAM_AP_STAR_CONN_DEVICE_LIST, apStarList);

        i.setAction(action);

        return i;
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
            routerMac = intent.getStringExtra(PARAM_ROUTER_MAC);
            device = (ConnDevice) intent.getSerializableExtra(PARAM_CONN_DEVICE);
            apStarList = (ConnDeviceApStarList) intent.getSerializableExtra(PARAM_AP_STAR_CONN_DEVICE_LIST);


            if (null != device) {
                if (device.isOnline()) {
                    titleBgColorResId = R.color.bg_nav_default;
                } else {
                    titleBgColorResId = R.color.bg_nav_yellow;
                }
            } else {
                titleBgColorResId = R.color.bg_nav_default;
            }
        }
    }

    @Override
    protected int loadViewLayout() {
        return R.layout.activity_conn_device_detail;
    }

    @Override
    protected void initViewData() {

        if (device != null) {

            namePicker = new DeviceNamePicker(this);

            // Devices whose connection type marks them as an AP get their name formatted into the
            // AP title string; other devices use the bare name. notifyRenameSuccess repeats this
            // rule.
            if( DeviceModel.isApByConnType(device.getConnType()) ){
                setTitle(String.format(getString(R.string.conn_ap_title), device.getName()));
            } else {
                setTitle(device.getName());
            }

            titleBar.setRightBtnText(R.string.device_rename);
            titleBar.setRightBtnVisible();
            titleBar.setRootLayoutBgColor(titleBgColorResId);

            headerView.setData(device);

            // The QoS cell is only shown for a device the model reports as master.
            icvQos.setVisibility(device.isMaster() ? View.VISIBLE : View.GONE);

            // The MAC, when the device has one, is displayed upper-cased.
            if (device.getMac() != null) {
                icvDeviceInfo.setRightDesc(device.getMac().toUpperCase());
            }

            // The online-notify cell is hidden when the router model is GeeGo, and shown when the
            // router id is unknown to RouterManager.
            Router router = RouterManager.sharedInstance().getRouterById(rid);
            if (null != router) {
                icvOnlineNotify.setVisibility(DeviceModel.isGeeGo(router.getDeviceModel()) ? View.GONE : View.VISIBLE);
            } else {
                icvOnlineNotify.setVisibility(View.VISIBLE);
            }

            // Wired devices have their allow-link switch forced on; the listener set later refuses
            // any toggle for them.
            if (null != device && ConnDeviceModel.isConnModeWire(device.getConnMode())) {
                setAllowLinkState(true);
            }

        }
    }

    @Override
    protected void initListener() {
        if (null != namePicker) {
            namePicker.setConfirmLister(this);
        }

        icvQos.setOnClickListener(this);
        icvOnlineNotify.setOnClickListener(this);
        icvFamilyControl.setOnClickListener(this);
        icvLinkReport.setOnClickListener(this);
        icvDeviceInfo.setOnClickListener(this);

        setAllowLinkListener();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.icv_qos:
                // The detail screen is always opened for today's data.
                boolean isToday = true;
                // Opens the device QoS screen only if the presenter has cached a smart-QoS state
                // and it is running. Otherwise the confirm dialog with code 3 offers to open the
                // router-wide smart-QoS setup instead.
                if (null != presenter.getDeviceSmartQos() && presenter.getDeviceSmartQos().getSmartQos().isRunning()) {
                    // The chained setters fill in the device name and MAC on the presenter's QoS
                    // object before it is passed on.
                    Navigator.jump2DeviceSmartQosForResult(this, null, rid, isToday, presenter.getDeviceSmartQos().setDeviceName(device.getName()).setDeviceMac(device.getMac()),
                            FOR_RESULT_CODE_SET_DEVICE_SMART_QOS);
                } else {
                    showSmartQosNotRunningDialog();
                }

                break;
            case R.id.icv_online_notify:
                showSetNotifyTypeDialog();
                break;

            case R.id.icv_family_control:
                Navigator.jump2DeviceFamilyControl4Result(this, null, rid, device, true, FOR_RESULT_CODE_SET_FAMILY_CONTROL);
                break;
            case R.id.icv_link_report:
                Navigator.jump2ConnDeviceLinkReport(this, null, rid, device);
                break;
            case R.id.icv_device_info:
                Navigator.jump2ConnDeviceInfo4Result(this, null, device, FOR_RESULT_CODE_DEVICE_INFO);
                break;

        }
    }

    @Override
    protected void initPresetData() {

        presenter.initData(rid, device, apStarList);

        icvFamilyControl.setVisibility(presenter.isSupportFamilyControl() ? View.VISIBLE : View.GONE);


        // Live traffic is polled only for a device that is online and belongs to today; any other
        // device gets a single total-traffic request.
        if (device != null && device.isBelongToday() && device.isOnline()) {
            presenter.startPolling();
        } else {
            presenter.getDeviceTotalTraffic();
        }

        presenter.getSmartQosStatus();

        presenter.getDeviceStateNotifyType();

        presenter.checkIsAllowDeviceLink();

        presenter.getDeviceFamilyControlData();
    }

    @Override
    public void notifyCanSetBeAp() {
        stcApStarTitle.setSubtitle(R.string.conn_ap_status_title1);
        stcApStarTitle.setRightDescText(String.format(getString(R.string.conn_ap_upload_router_infos), routerMac));
        stcApStarTitle.setVisibility(View.VISIBLE);

        icvApStarBind.setVisibility(View.VISIBLE);
        icvApStarBind.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != device) {
                    Navigator.jump2BindAp(ConnDeviceDetailActivity.this, null, device);
                }

            }
        });
    }
    @Override
    public void notifyDeviceIsStar(int sign, final ConnDeviceApStarList apStarList) {
        int linkedCount = 0;
        if (null != apStarList && null != apStarList.getDeviceList()) {
            linkedCount = apStarList.getDeviceList().size();
        }

        stcApStarTitle.setSubtitle(R.string.conn_star_status_title);
        stcApStarTitle.setVisibility(View.VISIBLE);

        TextView signView = icvStarQuality.getRightDescView();
        if (null != signView) {
            icvStarQuality.setRightDesc(String.valueOf(sign)+"%");
            icvStarQuality.setVisibility(View.VISIBLE);
        }

        // The list captured by the click handler is the parameter, not the apStarList field, so it
        // reflects what the presenter just reported.
        icvApStarLinkDevice.setRightDesc(String.format(getString(R.string.conn_d_ap_count_postfix), linkedCount));
        icvApStarLinkDevice.setVisibility(View.VISIBLE);
        icvApStarLinkDevice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Navigator.jump2ApStarConnList(ConnDeviceDetailActivity.this, null, apStarList);
            }
        });
    }

    @Override
    public void notifyDeviceIsAp(boolean isFtlink, boolean canSetBeAc, int sign, final ConnDeviceApStarList apStarList) {

        int linkedCount = 0;
        if (null != apStarList && null != apStarList.getDeviceList()) {
            linkedCount = apStarList.getDeviceList().size();
        }

        stcApStarTitle.setSubtitle(isFtlink ? R.string.conn_ap_smart_connect_net_status : R.string.conn_ap_status_title);
        stcApStarTitle.setRightDescText(String.format(getString(R.string.conn_ap_upload_router_infos), routerMac));
        stcApStarTitle.setVisibility(View.VISIBLE);

        if (isFtlink) {
            icvStarQuality.setRightDesc(String.valueOf(sign)+"%");
            icvStarQuality.setVisibility(View.VISIBLE);
        }

        icvApStarLinkDevice.setRightDesc(String.format(getString(R.string.conn_d_ap_count_postfix), linkedCount));
        icvApStarLinkDevice.setVisibility(View.VISIBLE);
        icvApStarLinkDevice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Navigator.jump2ApStarConnList(ConnDeviceDetailActivity.this, null, apStarList);
            }
        });

        // When isCurrentRomVersionAboveLimit_V_1_2_6 holds, the unbind cell appears only if
        // canSetBeAc is true; otherwise it always appears. Its listener is attached either way.
        if (RomVersionUtil.isCurrentRomVersionAboveLimit_V_1_2_6()) {
            if (canSetBeAc) {
                icvApStarUnbind.setTitleValue(isFtlink ? R.string.conn_ap_smart_connect_net_unbind : R.string.conn_ap_star_unbind);
                icvApStarUnbind.setVisibility(View.VISIBLE);
            }
        } else {
            icvApStarUnbind.setTitleValue(isFtlink ? R.string.conn_ap_smart_connect_net_unbind : R.string.conn_ap_star_unbind);
            icvApStarUnbind.setVisibility(View.VISIBLE);
        }
        icvApStarUnbind.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The unbind screen is used only when both the AP's own version passes the "1.2.6"
                // check and the current ROM check holds. Any other combination falls back to the
                // confirm dialog, whose positive button calls presenter.unbindAp.
                if (RomVersionUtil.isRomVersionAboveLimit(device.getApVersion(), "1.2.6") && RomVersionUtil.isCurrentRomVersionAboveLimit_V_1_2_6()) {

                    Navigator.jump2UnbindAp(ConnDeviceDetailActivity.this, null, true, device.getMac(), device.getApBaseMac());

                } else {
                    showUnbindDialog(DIALOG_REQUEST_CODE_UNBIND_AP);
                }
            }
        });
    }

    @Override
    public void setAllowLinkListener() {
        icvAllowLink.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(boolean checked) {
                if(ConnDeviceModel.isConnModeWire(device.getConnMode())){
                    showErrorMsg(R.string.not_support_function_allow_link);
                    icvAllowLink.setChecked(!checked);
                }else{
                    if (checked) {
                        presenter.setDeviceLinkAllow();
                        AnalysisHelper.onEvent("event_conn_detail_allow_link_switch", "open");
                    } else {
                        presenter.setDeviceLinkNotAllow();
                        AnalysisHelper.onEvent("event_conn_detail_allow_link_switch", "close");
                    }
                }
            }
        });
    }

    @Override
    public void notifySetDeviceLinkAllowFail() {
        icvAllowLink.setChecked(false);
    }

    @Override
    public void notifySetDeviceLinkNotAllowFail() {
        icvAllowLink.setChecked(true);
    }

    @Override
    public void notifySetDeviceLinkAllowSuccess() {
        showSuccessMsg(R.string.recover_black_success);
        ConnDeviceDetailActivity.this.finish();
    }

    @Override
    public void notifySetDeviceLinkNotAllowSuccess() {
        showSuccessMsg(R.string.add_2_blacklist_success);
        ConnDeviceDetailActivity.this.finish();
    }

    @Override
    public void showUnbindDialog(int dialogRequestCode) {
        SimpleDialogFragment.createBuilder(this)
                .setTitle(R.string.conn_unbind_title)
                .setMessage(R.string.conn_unbind_msg)
                .setPositiveButtonText(R.string.conn_unbind_submit)
                .setNegativeButtonText(R.string.cancel)
                .setRequestCode(dialogRequestCode)
                .show();
    }

    @Override
    public void setAllowLinkState(boolean isAllowLink) {
        icvAllowLink.setChecked(isAllowLink);
    }

    @Override
    public void refreshDeviceRealTimeTrafficDesc(String upTrafficDesc, String downTrafficDec) {
        icvRealTimeTraffic.setRightDesc(String.format(getString(R.string.device_real_time_traffic), upTrafficDesc, downTrafficDec));
    }

    @Override
    public void refreshDeviceTotalUpDownTrafficDesc(String upTrafficDesc, String downTrafficDec) {
        icvLinkReport.setRightDesc(
                String.format(getString(R.string.conn_total_up_down_traffic_prefix), upTrafficDesc, downTrafficDec));
    }


    @Override
    public void notifySmartQosClosed() {
        icvQos.setRightDesc(R.string.not_setted);
    }

    @Override
    public void notifyDeviceSmartQosLimitRunnig(String upTrafficDesc, String downTrafficDec) {
        icvQos.setRightDesc(String.format(getString(R.string.device_smart_qos_prefix), upTrafficDesc, downTrafficDec));
    }

    @Override
    public void notifyDeviceSmartQosLimitStopped() {
        icvQos.setRightDesc(R.string.not_setted);
    }

    @Override
    public void notifyDeviceSmartQosSmartRunning() {
        icvQos.setRightDesc(R.string.qos_smart_title);
    }

    @Override
    public void notifyDeviceSmartQosPrioRunning(String derviceName) {
        icvQos.setRightDesc(String.format(getString(R.string.conn_qos_priority_prefix), derviceName));
    }

    @Override
    public void notifyDeviceSmartQosDataNotGetted() {
        icvQos.setRightDesc("");
    }

    @Override
    public void setDeviceNotifyTypeDesc(String typeDesc) {
        icvOnlineNotify.setRightDesc(typeDesc);
    }

    @Override
    public void notifyIsWechatBinded(boolean isBinded) {
        if (isBinded) {
            presenter.setDeviceStateNotifyType(NotifyType.TYPE_WECHAT.getType());
        } else {
            showWechatBindDialog();
        }
    }

    @Override
    public void showWechatBindDialog() {
        SimpleDialogFragment.createBuilder(this)
                .setTitle(R.string.dialog_set_notify_type_wechat_title)
                .setMessage(R.string.dialog_set_notify_type_wechat_content)
                .setPositiveButtonText(R.string.dialog_set_notify_type_wechat_copy_cynoto)
                .setNegativeButtonText(R.string.cancel)
                .setRequestCode(DIALOG_REQUEST_CODE_BIND_WECHAT)
                .setCancelableOnTouchOutside(false)
                .show();
    }

    @Override
    public void notifyUnbindApSuccess() {
        finish();
        showSuccessMsg(R.string.conn_ap_start_unbinding);
    }

    @Override
    public void showRenameDialog() {
        if (null != device) {
            namePicker.show(device.getName());
        }
    }

    @Override
    public void notifyRenameSuccess(String newName) {
        if (!TextUtils.isEmpty(newName)) {

            device.setName(newName);

            if( DeviceModel.isApByConnType(device.getConnType()) ){
                setTitle(String.format(getString(R.string.conn_ap_title), device.getName()));
            } else {
                setTitle(device.getName());
            }
        }


    }

    @Override
    public void showSmartQosNotRunningDialog() {
        SimpleDialogFragment.createBuilder(this)
                .setTitle(R.string.conn_smart_qos_not_running_tip)
                .setPositiveButtonText(R.string.confirm)
                .setNegativeButtonText(R.string.cancel)
                .setRequestCode(DIALOG_REQUEST_CODE_SMART_QOS_START)
                .show();
    }

    @Override
    public void showSetNotifyTypeDialog() {
        mDialogCurrentType = presenter.getCurrentNotifyType();
        if (null != presenter.getNotifyTypes()) {
            ListDialogFragment.createBuilder(this)
                    .setTitle(R.string.conn_set_online_notify_tip)
                    .setPositiveButtonText(R.string.confirm)
                    .setNegativeButtonText(R.string.cancel)
                    .setItems(presenter.getNotifyTypes())
                    .setSelectedItem(presenter.getNotifyTypeId(mDialogCurrentType))
                    .setRequestCode(DIALOG_REQUEST_CODE_SET_ONLINE_NOTIFY)
                    .setChoiceMode(AbsListView.CHOICE_MODE_SINGLE)
                    .show();
        }
    }


    @Override
    public void notifyGettedDeviceFamilyControl(boolean isOpen) {
        icvFamilyControl.setRightDesc(isOpen ? R.string.conn_family_control_running : R.string.conn_family_control_not_running);
    }

    @Override
    public void onListItemSelected(CharSequence value, int number, int requestCode) {
        switch (requestCode) {
            case DIALOG_REQUEST_CODE_SET_ONLINE_NOTIFY:
                if (presenter.getNotifyTypeId(mDialogCurrentType) != number) {

                    if (presenter.getNotifyType(number) == NotifyType.TYPE_WECHAT) {
                        presenter.checkBindWechat();
                    } else {
                        presenter.setDeviceStateNotifyType(presenter.getNotifyTypeCode(number));
                    }

                }
                break;
        }
    }

    @Override
    public void onPositiveButtonClicked(int requestCode) {
        switch (requestCode) {
            case DIALOG_REQUEST_CODE_BIND_WECHAT:
                AppUtil.copy(this, getString(R.string.cynoto_wechat), true);
                break;
            case DIALOG_REQUEST_CODE_SMART_QOS_START:
                Navigator.jump2SmartQos4Result(this, null, rid, device.getMac(), device.getName(), FOR_RESULT_CODE_SET_SMART_QOS);
                break;
            case DIALOG_REQUEST_CODE_UNBIND_STAR:
                presenter.unbindRpt();
                break;
            case DIALOG_REQUEST_CODE_UNBIND_AP:
                presenter.unbindAp();
                break;
        }
    }

    @Override
    public void onConfirmed(String newName) {
        presenter.setDeviceName(newName);
    }

    @Override
    public void onClickRightBtn() {
        showRenameDialog();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case FOR_RESULT_CODE_SET_DEVICE_SMART_QOS:
                if (RESULT_OK == resultCode) {
                    presenter.getSmartQosStatus();
                }
                break;
            case FOR_RESULT_CODE_SET_SMART_QOS:
                if (RESULT_OK == resultCode) {
                    presenter.getSmartQosStatus();
                }
                break;
            case FOR_RESULT_CODE_SET_AP:
                if (RESULT_OK == resultCode) {
                    finish();
                }
                break;
            case FOR_RESULT_CODE_SET_FAMILY_CONTROL:
                if (RESULT_OK == resultCode) {
                    presenter.getDeviceFamilyControlData();
                }
                break;
            case FOR_RESULT_CODE_DEVICE_INFO:
                if (RESULT_OK == resultCode) {
                    headerView.updateDeviceIcon4Brand(device);
                }
                break;
            default:
                break;
        }
    }


}
