/*
 * Shows one router-connected device's details and lets the user rename it, change its icon, set
 * QoS limits, choose where online notices go, and block or unblock its internet access. The device
 * arrives as a serializable intent extra. initExtras fills the header and rows from it. The
 * DeviceConnectDetailView callbacks merge each API response into that same device object through
 * update and then redraw the affected rows. User actions go to DeviceConnectDetailPresenter, which
 * is created once in initViews, and speed polling runs from onResume to onPause.
 * registerStatusReceiver refills the notify, QoS, switch and download rows, delegating to
 * unregisterStatusReceiver, showPluginInstallDialog and onBackFromNotification, each of which
 * draws one of those rows.
 */
package com.cynoto.ui.deviceconnect;

import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.Toast;

import com.cynoto.Gl;
import com.cynoto.R;
import com.cynoto.app.compat.ClipboardHelper;
import com.cynoto.app.compat.DialogConfig;
import com.cynoto.support.uitl.ToastUtil;
import com.cynoto.app.views.ActionSheetDialog;
import com.cynoto.app.views.AlertDialogHelper;
import com.cynoto.app.views.RenameDialog;
import com.cynoto.support.widget.SwitchButton;
import com.cynoto.app.views.UINavigationView;
import com.cynoto.app.views.customview.ConnectDetailHeaderView;
import com.cynoto.model.UserSession;
import com.cynoto.model.api.ApiResponse;
import com.cynoto.model.message.DeviceMessage;
import com.cynoto.model.router.ClientBase;
import com.cynoto.model.router.RouterDevice;
import com.cynoto.model.router.RouterManager2;
import com.cynoto.model.router.Speed;
import com.cynoto.presenter.navigation.Navigator;
import com.cynoto.net.ApiClient.ApiAction;
import com.cynoto.net.ApiClient.ApiRequest;
import com.cynoto.presenter.deviceconnect.DeviceConnectDetailPresenter;
import com.cynoto.presenter.deviceconnect.DeviceConnectDetailView;
import com.cynoto.ui.base.MvpBaseActivity;
import com.cynoto.ui.router.ConnectDeviceInfoMoreActivity;
import com.cynoto.ui.router.DeviceReportActivity;
import com.cynoto.ui.router.QosManagerActivity;
import com.cynoto.ui.router.SetDeviceIconActivity;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class DeviceConnectDetailActivity extends MvpBaseActivity implements
        CompoundButton.OnCheckedChangeListener, RenameDialog.OnRenameListener,
        ConnectDetailHeaderView.OnIconClickListener, DeviceConnectDetailView {
    /**
     * Request codes for startActivityForResult: 1312, 0x101 (which is 257) and 258, so all three
     * differ. onActivityResult handles only the icon and QoS codes, so a login result changes
     * nothing here.
     */
    private final int REQUEST_SET_ICON = 1312;
    private final int REQUEST_LOGIN = 0x101;
    private final int REQUEST_QOS = 258;
    private UINavigationView navigationView;
    private ConnectDetailHeaderView headerView;

    private TextView qosLimitText, onlineNotifyText,
            currentTrafficText;
    SwitchButton connectInternetSwitch;
    private TextView downloadTrafficText;
    /**
     * Origin tag read from the PARAM_FROM extra. When it equals FROM_PUSH_MESSAGE, the QoS and
     * report screens receive a "from" extra of PUSH_MESSAGE.
     */
    private String fromSource;
    /**
     * The device shown on this screen. It is the object deserialized from the intent, mutated in
     * place by every API callback and handed to the presenter and child screens. It is
     * package-private so the nested listeners can read it.
     */
    RouterDevice device;
    private RenameDialog renameDialog;
    /**
     * Starts as the device's display name and is replaced by the name typed in the rename dialog,
     * which renameDevice later applies.
     */
    private String deviceName;
    private ActionSheetDialog notifyDialog;
    /**
     * Color resource for the navigation bar, returned by getTintColor. It stays 0 until initExtras
     * picks the online or offline color.
     */
    private int navColor = 0;
    DeviceConnectDetailPresenter presenter;

    @Override
    protected int getTintColor() {
        return navColor;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_device_connect_detail;
    }

    @Override
    protected void initData() {
        navigationView = (UINavigationView) findViewById(R.id.nav);
        navigationView.setRightTextRes(R.string.rename);
        headerView = (ConnectDetailHeaderView) findViewById(R.id.connect_detail_header_view);
        currentTrafficText = (TextView) findViewById(R.id.tv_current_traffic);
        qosLimitText = (TextView) findViewById(R.id.tv_qos_limit_traffic);
        onlineNotifyText = (TextView) findViewById(R.id.tv_online_notify);
        connectInternetSwitch = (SwitchButton) findViewById(R.id.sb_allow_connect_internet);
        downloadTrafficText = (TextView) findViewById(R.id.tv_download_traffic);
        renameDialog = new RenameDialog(this);
        // Must run after the views above are looked up, because it writes into them.
        initExtras();
    }


    private void initExtras() {
        Intent intent = this.getIntent();
        if (intent != null) {
            fromSource = intent.getStringExtra("PARAM_FROM");

            device = (RouterDevice) intent
                    .getSerializableExtra("PARAM_DEVICE");
            deviceName = device.getDisplayName();
            if (device != null) {
                navigationView.setTitle(deviceName);
                // Online devices get the normal nav color and offline ones the warning color. The
                // same value feeds getTintColor.
                if (device.isOnline()) {
                    navColor = R.color.nav_background_color;
                } else {

                    navColor = R.color.msg_status_warm;
                }
                navigationView
                        .setBackgroundResource(navColor);
                // The header gets this activity as its icon click listener, so onIconClick is
                // called from it.
                headerView.setup(device, this);

            }

            registerStatusReceiver();
        }
    }

    private void registerStatusReceiver() {
        // Refreshes every row derived from device fields. It runs at start and again after
        // onSettingsUpdated merges fresh settings, so it must give the same result when repeated.
        if (null != device) {

            unregisterStatusReceiver();
            onlineNotifyText.setText(DeviceMessage.MessageAction.getDisplayText(device.getNotifyType()));
            showPluginInstallDialog();
            onBackFromNotification();
        }
    }


    @Override
    protected void initEvents() {
        navigationView.getRightButton().setOnClickListener(this);
        findViewById(R.id.ll_set_qos_limit).setOnClickListener(this);
        findViewById(R.id.ll_online_notify).setOnClickListener(this);
        findViewById(R.id.ll_connect_report).setOnClickListener(this);
        connectInternetSwitch.setOnCheckedChangeListener(this);
        findViewById(R.id.ll_device_info).setOnClickListener(this);
        renameDialog.setOnRenameListener(this);
    }

    @Override
    protected void handleClick(View v) {
        // The nav bar's right button is matched by reference before the id switch. It opens the
        // rename dialog only for a logged-in user and otherwise goes to login.
        if (navigationView.getRightButton() == v) {
            if (UserSession.getInstance().isLogin()) {
                MobclickAgent.onEvent(this, "click_device_rename_from_his_info");
                if (null != device) {
                    submitRename();
                }
            } else {
                Navigator.getInstance().toLogin(this, null, REQUEST_LOGIN);
            }
        } else {
            switch (v.getId()) {
                // The QoS, notify and rename actions need login. The report and device info rows
                // open without it.
                case R.id.ll_set_qos_limit:
                    if (UserSession.getInstance().isLogin()) {
                        MobclickAgent.onEvent(getApplicationContext(), "click_device_qos_from_his_info");
                        if (null != device) {
                            Intent intent_qos = new Intent(this, QosManagerActivity.class);
                            if ("FROM_PUSH_MESSAGE".equals(fromSource)) {
                                intent_qos.putExtra("from", "PUSH_MESSAGE");
                            }
                            intent_qos.putExtra("device", device);
                            // Started for result so that onActivityResult can pick up the new
                            // limits under REQUEST_QOS.
                            startActivityForResult(intent_qos, REQUEST_QOS);
                        }
                    } else {
                        Navigator.getInstance().toLogin(this, null, REQUEST_LOGIN);
                    }
                    break;
                case R.id.ll_online_notify:
                    if (UserSession.getInstance().isLogin()) {
                        MobclickAgent.onEvent(this, "click_choose_deviceonline_nofy");
                        // Builds and shows the notify choice sheet.
                        initLayout();
                    } else {
                        Navigator.getInstance().toLogin(this, null, REQUEST_LOGIN);
                    }
                    break;
                case R.id.ll_connect_report:
                    MobclickAgent.onEvent(this, "click_device_speed_his");
                    if (null != device) {
                        Intent intent = new Intent(this, DeviceReportActivity.class);
                        if ("FROM_PUSH_MESSAGE".equals(fromSource)) {
                            intent.putExtra("from", "PUSH_MESSAGE");
                        }
                        intent.putExtra("device", device);
                        startActivity(intent);
                    }
                    break;
                case R.id.ll_device_info:
                    if (null != device) {
                        Intent intent = new Intent(this, ConnectDeviceInfoMoreActivity.class);
                        intent.putExtra("PARAM_CONNECT_DEVICE", device);
                        startActivity(intent);
                    }
                    break;
                default:
                    break;
            }
        }

    }

    @Override
    protected void onWindowAttached() {
        if (null != device) {
            // Speed and device info are requested as soon as the window attaches. Offline devices
            // also call updateDeviceState, which asks the presenter for the device's state.
            presenter.requestSpeed(device);
            presenter.requestDeviceInfo(device);
            if (!device.isOnline()) {
                updateDeviceState();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Speed polling starts only for online devices. onPause stops it whatever the device state
        // is by then.
        if (device.isOnline()) {
            presenter.startSpeedPolling(device);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        presenter.stopSpeedPolling();

    }


    /**
     * Builds a new sheet on each open, with three items: app notices, WeChat notices, and no
     * notices (styled as negative). Each item's listener sets the notify type through the
     * presenter and logs an analytics note.
     */
    public void initLayout() {
        notifyDialog = new ActionSheetDialog.Builder(this).setCancelable(true).build();
        notifyDialog.addItem(getResources().getString(R.string.single_notifyType_app),
                new AppNotifyClickListener(this),
                ActionSheetDialog.SheetItem.ButtonType.ButtonTypeNeutral);
        notifyDialog.addItem(getResources().getString(R.string.single_notifyType_wechat),
                new WechatNotifyClickListener(this),
                ActionSheetDialog.SheetItem.ButtonType.ButtonTypeNeutral);
        notifyDialog.addItem(getResources().getString(R.string.single_notifyType_noreport),
                new NoNotifyClickListener(this),
                ActionSheetDialog.SheetItem.ButtonType.ButtonTypeNegative);
        notifyDialog.layoutItems();
        notifyDialog.show();
    }

    /**
     * Logs which notify choice was made, under the follow_type key.
     */
    private void trackNotifyType(String note) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("follow_type", note);
        MobclickAgent.onEvent(this, "click_style_deviceonline", map);
    }

    /**
     * The parameter shadows the field, and callers pass activity.device. A null device makes the
     * choice a no-op.
     */
    private void setNotifyType(final RouterDevice device, DeviceMessage.MessageAction notifyType) {
        if (null != device) {
            presenter.setNotifyType(device, notifyType);
        }
    }


    private void unregisterStatusReceiver() {
        // Shows the formatted down and up limits when QoS is enabled, and a fixed text otherwise.
        // It runs again whenever the QoS screen returns a change.
        if (device.isQosEnabled()) {
            qosLimitText.setText(presenter.formatSpeed(device.getQosDown(), device.getQosUp()));
        } else {
            qosLimitText.setText("\u672a\u8bbe\u7f6e");
        }

    }

    // The switch is on when the device is allowed to reach the internet.
    private void showPluginInstallDialog() {
        boolean isBlocked = device.isBlocked();
        if (isBlocked) {
            connectInternetSwitch.applyChecked(false, false);
        } else {
            connectInternetSwitch.applyChecked(true, false);
        }
    }


    private void onBackFromNotification() {
        // The device's download byte count is wrapped as a Speed in kilo units and normalized
        // before display, behind a fixed label. It is also redrawn on every speed update.
        Speed speed_in = new Speed(device.getDownloadBytes(), Speed.TrafficUnit.UnitK);
        speed_in = speed_in.normalize();
        downloadTrafficText.setText("\u4e0b\u8f7d "
                + speed_in.getValueString(speed_in) + speed_in.getUnit().toString());
    }

    @Override
    public void renameDevice() {
        // Applies the name stored by onDeviceNameSet. An empty or null name leaves the device and
        // title unchanged.
        if (!TextUtils.isEmpty(deviceName)) {
            device.setName(deviceName);
            navigationView.setTitle(deviceName);
        }
    }

    @Override
    public void onNotifyTypeSet(ApiRequest request, ApiResponse ret) {
        // The response is merged into device first, so the row and the broadcast read the new
        // notify type.
        device.update(request, ret);
        onlineNotifyText.setText(DeviceMessage.MessageAction.getDisplayText(device.getNotifyType()));
        // Only a notify-type set request whose notify_type parameter equals the WeChat value
        // triggers the follow check. Choosing app notices, for example, skips it.
        if (request.getAction() == ApiAction.OPENAPI_CLIENT_DEVICE_STATE_NOTIFY_TYPE_SET && request.getParams().get("notify_type").equals(DeviceMessage.MessageAction.TO_WECHAT.getValue())) {
            presenter.checkWechatFollow();
        }
        // Receivers of msg_devices_change get the new type in the notify_type extra.
        sendNotifyTypeBroadcast(device.getNotifyType());

    }

    @Override
    public void onUnblockResult(ApiRequest request, ApiResponse ret) {
        // On success the updated device replaces its entry in the device cache of the router that
        // unblocked it.
        // Listeners of "devices_change" are told, and the screen closes.
        if (ret.isSuccess()) {
            device.setBlocked(false);

            ArrayList<RouterDevice> deviceList = new ArrayList<RouterDevice>();
            deviceList.add(device);
            request.getRouter().getDeviceCache().update(deviceList);

            sendDevicesChangedBroadcast();

            showSuccessToastRes(R.string.recover_block_success);
            finish();

        } else {
            showErrorToast(ret.getMessage());
            // A failed unblock turns the switch back off, matching the still-blocked device.
            connectInternetSwitch.applyChecked(false, false);
        }

    }

    @Override
    public void onBlockResult(ApiRequest request, ApiResponse ret) {
        // Unlike unblocking, a successful block only merges the response and closes the screen. It
        // does not touch the router cache or send devices_change.
        if (ret.isSuccess()) {
            device.update(request, ret);
            showSuccessToastRes(R.string.add_block_success);
            finish();

        } else {
            showErrorToast(ret.getMessage());
            // A failed block turns the switch back on.
            connectInternetSwitch.applyChecked(true, false);
        }
    }

    private void sendDevicesChangedBroadcast() {
        final Intent intent = new Intent("devices_change");
        this.sendBroadcast(intent);
    }

    private void sendNotifyTypeBroadcast(DeviceMessage.MessageAction action) {
        final Intent intent = new Intent("msg_devices_change");
        intent.putExtra("notify_type", action);
        this.sendBroadcast(intent);
    }

    @Override
    public void showWechatNotifyDialog() {
        // The dialog's listener copies the notice text when the copy button is pressed. The
        // content layout's drawing cache is passed as its bitmap.
        AlertDialogHelper.show(
                this,
                new AlertDialogHelper.DialogBuilder()
                        .setButtonText(Gl.getContext().getString(R.string.button_ok))
                        .setButtonListener(new WechatDialogClickListener(this))
                        .setButtonText(Gl.getContext().getString(R.string.copy_wechat))
                        .setType(DialogConfig.DialogKind.WECHAT_NOTIFY)
                        .setGravity(Gravity.LEFT)
                        .setMessage(getResources().getString(R.string.wechat_notify_log))
                        .setBitmap(getContentLayout().getDrawingCache()));
    }

    @Override
    public void onDeviceNameResolved(ApiRequest request, ApiResponse ret) {
        device.update(request, ret);
        // A locally stored name for this MAC, when non-empty, becomes the device's local name
        // before the header redraws.
        String name = RouterManager2.getInstance().getNameByMac(device.getMac());
        if (!TextUtils.isEmpty(name)) {
            device.setLocalName(name);
        }
        headerView.updateDeviceName(device);
    }


    @Override
    public void onSpeedUpdated(ApiRequest request, ApiResponse ret) {
        device.update(request, ret);
        onBackFromNotification();
        // Offline devices show a fixed zero-speed text instead of formatted rates.
        if (device.isOnline()) {
            currentTrafficText.setText(presenter.formatSpeed(device.getDownSpeed(), device.getUpSpeed()));
        } else {
            currentTrafficText.setText("下行:0KB/s | 上行:0KB/s");
        }
    }


    @Override
    public void updateDeviceState() {
        presenter.requestDeviceState(device);
    }

    @Override
    public void onSettingsUpdated(ApiRequest request, ApiResponse ret) {
        // Marks the state as loaded before merging, then redraws the header and all device-derived
        // rows.
        device.setStateLoaded(true);
        device.update(request, ret);
        headerView.updateDevice(device);
        registerStatusReceiver();
    }

    @Override
    public void onIconClick() {
        // Logged-in users with a device go to the icon screen for a result. Every other case opens
        // login.
        if (UserSession.getInstance().isLogin() && null != device) {
            MobclickAgent.onEvent(this, "click_evt_device_icon");

            Intent intent = new Intent(this, SetDeviceIconActivity.class);
            intent.putExtra("device", device);
            startActivityForResult(intent, REQUEST_SET_ICON);
        } else {
            Navigator.getInstance().toLogin(this, null, REQUEST_LOGIN);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case REQUEST_SET_ICON:
                // The icon is refreshed after the icon screen returns, whatever its result code.
                presenter.refreshDeviceIcon(device);
                break;

            case REQUEST_QOS:
                // With data present, QoS is marked on (status 1) and the returned limits are stored.
                if (resultCode == RESULT_OK) {
                    if (data != null) {
                        int up = data.getIntExtra("qosUp", 0);
                        int down = data.getIntExtra("qosDown", 0);
                        device.setQosStatus(1);
                        device.setQosUp(up);
                        device.setQosDown(down);
                        unregisterStatusReceiver();
                    }
                } else if (resultCode == RESULT_CANCELED) {
                    if (data != null) {
                        if (data.getBooleanExtra("CLOSE_LIMIT", false)) {
                            device.setQosStatus(0);
                            unregisterStatusReceiver();
                        }
                    }
                }
                break;
        }
    }

    @Override
    protected void initViews() {
        // The presenter is created only once, so repeated initViews calls keep the same presenter
        // and view attachment.
        if (null == presenter) {
            presenter = new DeviceConnectDetailPresenter(this);
            presenter.attachView(this);
        }

    }


    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (buttonView == this.connectInternetSwitch) {
            if (UserSession.getInstance().isLogin()) {
                // Switching off means blocking. A wired device is refused with a warning and the
                // switch is set back on; any other device waits for the confirm dialog.
                if (!isChecked) {
                    if (device.getNetworkType() == ClientBase.LineType.NetWorkTypeLine) {
                        ToastUtil.show(this, getResources().getString(R.string.single_is_line_warn), Toast.LENGTH_SHORT, ToastUtil.ToastType.ERROR);
                        connectInternetSwitch.applyChecked(true, false);
                    } else {
                        showBlockConfirmDialog();
                    }

                } else {
                    // Switching on unblocks straight away, with no confirmation.
                    presenter.unblockDevice(device);
                }
            } else {
                // When logged out the toggle is undone. For example, a switch turned off
                // (isChecked false) is set back to true. Login opens only when isLoginRequired
                // returns true.
                connectInternetSwitch.applyChecked(!isChecked, false);
                if (UserSession.getInstance().isLoginRequired()) {
                    Navigator.getInstance().toLogin(this, null, REQUEST_LOGIN);
                }
            }
        }
    }

    private void showBlockConfirmDialog() {
        // The answer goes to BlockConfirmClickListener, which either blocks the device or turns
        // the switch back on.
        AlertDialogHelper.show(
                this,
                new AlertDialogHelper.DialogBuilder()
                        .setButtonListener(new BlockConfirmClickListener(this))
                        .setButtonText(Gl.getContext().getString(R.string.single_addto_block))
                        .setType(DialogConfig.DialogKind.BLOCK_DEVICE)
                        .setGravity(Gravity.CENTER)
                        .setMessage(getResources().getString(R.string.add_device_block))
                        .setBitmap(getContentLayout().getDrawingCache()));
    }


    private void submitRename() {
        // The dialog is prefilled with the text of the nav bar title, which holds the current
        // name.
        renameDialog.showWithName(navigationView.getTitleView().getText().toString());

    }

    @Override
    public void onDeviceNameSet(String name) {
        // The name is stored before the request so that renameDevice can apply it to the device
        // and title afterwards.
        deviceName = name;
        presenter.renameDevice(device, name);
    }

    /**
     * A notify sheet button: the device's online notices go where the button says, and the choice
     * is counted.
     */
    static class NotifyClickListener implements ActionSheetDialog.OnSheetItemClickListener {
        /**
         * The activity is held for the listener's whole life. Because the class is nested, it can
         * call the activity's private helpers.
         */
        final DeviceConnectDetailActivity activity;
        private final DeviceMessage.MessageAction notifyType;
        private final String note;

        NotifyClickListener(DeviceConnectDetailActivity activity, DeviceMessage.MessageAction notifyType, String note) {
            this.activity = activity;
            this.notifyType = notifyType;
            this.note = note;
        }

        /**
         * The button index is ignored. Each subclass fixes the action and the analytics note.
         */
        @Override
        public void onClick(int whichButton) {
            activity.setNotifyType(activity.device, notifyType);
            activity.trackNotifyType(note);
        }
    }

    static class AppNotifyClickListener extends NotifyClickListener {
        AppNotifyClickListener(DeviceConnectDetailActivity activity) {
            // App notices map to TO_PHONE, with the note APP.
            super(activity, DeviceMessage.MessageAction.TO_PHONE, "APP");
        }
    }

    static class WechatNotifyClickListener extends NotifyClickListener {
        WechatNotifyClickListener(DeviceConnectDetailActivity activity) {
            super(activity, DeviceMessage.MessageAction.TO_WECHAT, "微信");
        }
    }

    static class NoNotifyClickListener extends NotifyClickListener {
        NoNotifyClickListener(DeviceConnectDetailActivity activity) {
            super(activity, DeviceMessage.MessageAction.TO_NO_NOTIFY, "不跟踪");
        }
    }

    /**
     * The WeChat notice dialog: its copy button puts the notice, with the account to follow, on the
     * clipboard.
     */
    static class WechatDialogClickListener implements AlertDialogHelper.DialogActionListener {
        private final DeviceConnectDetailActivity activity;

        WechatDialogClickListener(DeviceConnectDetailActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onAction(int which, Object param) {
            // param is compared with the copy button's label, so only that button copies. Other
            // buttons do nothing here.
            if (activity.getString(R.string.copy_wechat).equals(param)) {
                ClipboardHelper.copyText(activity.getString(R.string.wechat_notify_log), activity, true);
            }
        }
    }

    /**
     * Confirming blocks the device; cancelling leaves it online, so the switch goes back on.
     */
    static class BlockConfirmClickListener implements AlertDialogHelper.DialogActionListener {
        private final DeviceConnectDetailActivity activity;

        BlockConfirmClickListener(DeviceConnectDetailActivity activity) {
            this.activity = activity;
        }

        @Override
        public void positiveAction() {
            // Blocks whatever device the activity holds when the user confirms.
            activity.presenter.blockDevice(activity.device);
        }

        @Override
        public void negativeAction() {
            // Cancelling restores the on state the user had switched away from.
            activity.connectInternetSwitch.applyChecked(true, false);
        }
    }
}
