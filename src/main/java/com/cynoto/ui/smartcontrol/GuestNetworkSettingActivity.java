/*
 * Edits the guest network's settings for the current router: an on/off switch, the SSID, the
 * password, the hide option and the blocked-device count. onResume queries the guest status and
 * the blocked list. Status responses are parsed into the shared GuestNetworkModel, and onPostInit
 * then redraws every label from it. SSID and password edits go through ChangeNameView and
 * onConfirmWithType, which record editType and a pending value. The OPENAPI_GUEST_SET_WIFI
 * response then uses these to decide what to write back. Switch changes send start requests
 * directly, but stop requests only after confirmation through GuestCloseListener.
 */
package com.cynoto.ui.smartcontrol;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.Toast;

import com.cynoto.Gl;
import com.cynoto.R;
import com.cynoto.support.uitl.ToastUtil;
import com.cynoto.support.uitl.ToastUtil.ToastType;
import com.cynoto.app.views.AlertDialogHelper;
import com.cynoto.app.views.ChangeNameView;
import com.cynoto.app.views.ChangeNameView.EditType;
import com.cynoto.support.widget.SwitchButton;
import com.cynoto.app.views.UINavigationView;
import com.cynoto.app.views.ActionSheetDialog;
import com.cynoto.net.ApiClient.ApiRequest;
import com.cynoto.model.api.ApiResponse;
import com.cynoto.model.api.RouterApi;
import com.cynoto.model.api.ActivityTracker.ApiCallback.ResultCode;
import com.cynoto.model.router.BlacklistManager;
import com.cynoto.model.router.GuestNetworkModel;
import com.cynoto.model.router.RouterManager;
import com.cynoto.support.utils.RegUtil;
import com.cynoto.support.utils.ViewUtil;
import com.cynoto.ui.base.BaseActivity;
import com.cynoto.ui.router.BlockListActivity;
import com.umeng.analytics.MobclickAgent;

public class GuestNetworkSettingActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener, ChangeNameView.OnNameChangeListener {
    private UINavigationView navView;
    private ViewGroup settingContainer;
    SwitchButton guestSwitch;
    private TextView ssidText, passwordText, blockNumText;
    TextView hideText;
    private ChangeNameView renameView;

    /**
     * Values sent to the router and applied to the label and model only when the set-WiFi response
     * succeeds.
     */
    private String pendingSsid;
    private String pendingPassword;
    /**
     * The field being edited. Null marks a hide-option change, which makes the response re-query
     * the status instead of applying a pending value.
     */
    private EditType editType;

    /**
     * Kept in a field so each button's listener can dismiss the dialog it belongs to.
     */
    ActionSheetDialog actionDialog;

    private GuestNetworkModel guestNetwork;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Taken from the current router with no login check.
        guestNetwork = RouterManager.getCurrentRouter().getGuestNetwork();
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Both queries run on every resume. Their responses refresh the labels and the blocked
        // count.
        RouterApi.queryGuestStatus(this, this, false);
        RouterApi.queryBlockedList(this, this);
    }


    @Override
    protected void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.ll_black: {
                Intent intent = new Intent();
                intent.setClass(this, BlockListActivity.class);
                startActivity(intent);
                break;
            }

            case R.id.ll_ssid:
                // One ChangeNameView serves both fields. The type is set before show so
                // onConfirmWithType knows which field was confirmed.
                renameView.setType(EditType.GUEST_WIFI_NAME);
                renameView.setVisibility(View.VISIBLE);
                renameView.show(guestNetwork.getSsid(), EditType.GUEST_WIFI_NAME);
                break;

            case R.id.ll_password:
                renameView.setType(EditType.GUEST_WIFI_PWD);
                renameView.setVisibility(View.VISIBLE);
                renameView.show(guestNetwork.getPassword(), EditType.GUEST_WIFI_PWD);
                break;

            case R.id.ll_hide_ssid:
                showHideDialog();
                break;

            default:
                break;
        }
    }

    @Override
    protected void initViews() {
        navView = (UINavigationView) findViewById(R.id.nav);
        navView.setTitle("设置专享网络");
        guestSwitch = (SwitchButton) findViewById(R.id.sb_guest);
        blockNumText = (TextView) findViewById(R.id.tv_block_num);
        ssidText = (TextView) findViewById(R.id.tv_guest_ssid);
        passwordText = (TextView) findViewById(R.id.tv_guest_password);
        hideText = (TextView) findViewById(R.id.tv_guest_hide);
        renameView = (ChangeNameView) findViewById(R.id.my_rename_edit);
        // Confirmations from the edit view come back to onConfirmWithType or onConfirm.
        renameView.setListener(this);
        settingContainer = (ViewGroup) findViewById(R.id.ll_setting_config_container);
    }

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_guest_network_setting);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListeners() {
        findViewById(R.id.ll_ssid).setOnClickListener(this);
        findViewById(R.id.ll_hide_ssid).setOnClickListener(this);
        findViewById(R.id.ll_password).setOnClickListener(this);
        findViewById(R.id.ll_black).setOnClickListener(this);
        guestSwitch.setOnCheckedChangeListener(this);
    }

    @Override
    protected void onPostInit() {
        // Runs at setup and again after each successful status response, so it fills and refreshes
        // every label from the model.
        guestSwitch.applyChecked(guestNetwork.isEnabled(), false);
        RouterManager.getCurrentRouter().refreshBlockList();
        updateBlockNum(BlacklistManager.getBlockedDevices().size());

        ssidText.setText(guestNetwork.getSsid());
        // Encryption "none" shows the no-password text. Otherwise the stored password is shown as
        // it is.
        passwordText.setText(guestNetwork.getEncryption().equals("none") ? "(无密码)" : guestNetwork.getPassword());

        // A hide delay of 0 shows "never hide". Any other value shows the two-minute label.
        hideText.setText(guestNetwork.getHideDelay() == 0L ? "永不隐藏" : "2分钟后隐藏");

        // The settings rows are visible only while the network is enabled.
        if (guestNetwork.isEnabled()) {
            settingContainer.setVisibility(View.VISIBLE);
        } else {
            settingContainer.setVisibility(View.GONE);
        }
    }

    @Override
    public void onRequestError(ApiRequest r, ResultCode resultCode) {
        // A non-ok code shows its message as an error toast. An ok code shows the loading
        // indicator, which onRequestStart dismisses.
        if (resultCode != ResultCode.ok) {
            ToastUtil.showToast(GuestNetworkSettingActivity.this, resultCode.getMessage(), Toast.LENGTH_SHORT, ToastType.ERROR);
        } else {
            showLoading("加载中...");
        }
    }

    @Override
    public void onResponse(ApiRequest r, ApiResponse resp) {
        switch (r.getAction()) {
            // After parsing, onPostInit redraws the switch and all labels from the updated model.
            case OPENAPI_GUEST_STATUS: {
                if (resp.isSuccess()) {
                    guestNetwork.parseResponse(r, resp);
                    onPostInit();
                }
                break;
            }

            case OPENAPI_NETWORK_BLOCKED_LIST_GET: {
                // Parsed without checking resp.isSuccess. The count shown afterwards comes from
                // BlacklistManager.
                RouterManager.getInstance().getBlacklist().parseResponse(r, resp);
                RouterManager.getCurrentRouter().refreshBlockList();
                updateBlockNum(BlacklistManager.getBlockedDevices().size());
                break;
            }

            case OPENAPI_GUEST_RUN: {
                // On success, the settings rows appear. On failure, the switch is turned back off.
                if (resp.isSuccess()) {
                    settingContainer.setVisibility(View.VISIBLE);
                    ToastUtil.showToast(GuestNetworkSettingActivity.this, "专享网络已开启", Toast.LENGTH_SHORT, ToastType.SUCCESS);
                } else {
                    guestSwitch.applyChecked(false, false);
                    ToastUtil.showToast(GuestNetworkSettingActivity.this, resp.getMessage(), Toast.LENGTH_SHORT, ToastType.ERROR);
                }
                break;
            }

            case OPENAPI_GUEST_STOP: {
                if (resp.isSuccess()) {
                    ToastUtil.showToast(GuestNetworkSettingActivity.this, "专享网络已关闭", Toast.LENGTH_SHORT, ToastType.SUCCESS);
                    settingContainer.setVisibility(View.GONE);
                } else {
                    // A failed stop turns the switch back on, so it matches the still-running
                    // network.
                    guestSwitch.applyChecked(true, false);
                    ToastUtil.showToast(GuestNetworkSettingActivity.this, resp.getMessage(), Toast.LENGTH_SHORT, ToastType.ERROR);
                }
                break;
            }

            case OPENAPI_GUEST_SET_WIFI: {
                if (resp.isSuccess()) {
                    if (editType == null) {
                        // Hide option changed: the status is read again so the label and model
                        // follow the router.
                        RouterApi.queryGuestStatus(GuestNetworkSettingActivity.this, GuestNetworkSettingActivity.this, false);
                    } else switch (editType) {
                    case GUEST_WIFI_NAME: // 修改wifi名
                        if (!TextUtils.isEmpty(pendingSsid)) {
                            ssidText.setText(pendingSsid);
                            guestNetwork.setSsid(pendingSsid);
                        }
                        break;

                    case GUEST_WIFI_PWD: // 修改wifi密码, 密码为空表示无密码
                        // An empty password means an open network. The label shows the no-password
                        // text and the model's password is cleared.
                        if (!TextUtils.isEmpty(pendingPassword)) {
                            passwordText.setText(pendingPassword);
                            guestNetwork.setPassword(pendingPassword);
                        } else {
                            passwordText.setText("(无密码)");
                            guestNetwork.setPassword("");
                        }
                        break;

                    default:
                        break;
                    }

                    // Cleared so a later response cannot re-apply an old value. An empty pending
                    // SSID is never written to the model.
                    pendingSsid = "";
                    pendingPassword = "";
                    ToastUtil.showToast(GuestNetworkSettingActivity.this, "设置成功", Toast.LENGTH_SHORT, ToastType.SUCCESS);
                } else {
                    ToastUtil.showToast(GuestNetworkSettingActivity.this, resp.getMessage(), Toast.LENGTH_SHORT, ToastType.ERROR);
                }
                break;
            }

            default:
                break;
        }
    }

    /**
     * Colours the count red when any device is blocked and black at zero, then shows the number.
     */
    private void updateBlockNum(int size) {
        if (size > 0) {
            blockNumText.setTextColor(Gl.getContext().getResources().getColor(R.color.red));
        } else {
            blockNumText.setTextColor(Gl.getContext().getResources().getColor(R.color.black));
        }
        blockNumText.setText(size + "");
    }

    @Override
    public void onRequestFailure(ApiRequest r, Throwable error) {

    }

    @Override
    public void onRequestStart(ApiRequest r) {
        // Dismisses the loading indicator at the start of every request, whatever the action.
        dismissLoading();
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Turning the switch on starts the network immediately. Turning it off only asks for
        // confirmation, and the stop request is sent from GuestCloseListener.
        if (isChecked) {
            MobclickAgent.onEvent(GuestNetworkSettingActivity.this, "guestnetwork_operate", "open");
            RouterApi.startGuestNetwork(GuestNetworkSettingActivity.this, GuestNetworkSettingActivity.this);
        } else {
            AlertDialogHelper.showManualCloseConfirm(GuestNetworkSettingActivity.this, "手动关闭朋友专享网络？",
                    Gl.getContext().getString(R.string.confirm),
                    Gl.getContext().getString(R.string.cancel),
                    new GuestCloseListener(this));
        }
    }

    /**
     * Offers the hide options as an action sheet. The keyboard is closed first, in case the edit
     * view had focus.
     */
    public void showHideDialog() {
        ViewUtil.closeInput(GuestNetworkSettingActivity.this);
        // Null steers the set-WiFi response into the re-query branch.
        editType = null;
        actionDialog = new ActionSheetDialog.Builder(GuestNetworkSettingActivity.this).build();

        actionDialog.addButton("2分钟后隐藏", new ActionSheetDialog.ActionSheetClickListener() {
            @Override
            public void onDialogButtonClicked(ActionSheetDialog actionSheet, int buttonIndex) {
                actionDialog.dismiss();
                // The current SSID and password are resent unchanged. The last argument is 120 for
                // the two-minute option and 0 for "never hide".
                RouterApi.setGuestWifi(GuestNetworkSettingActivity.this, GuestNetworkSettingActivity.this, guestNetwork.getSsid(),
                                        guestNetwork.getPassword(), false, 120);
            }
        }, ActionSheetDialog.ActionSheetStyle.ButtonKind.ButtonTypeNeutral);
        actionDialog.addButton("永不隐藏", new ActionSheetDialog.ActionSheetClickListener() {
            @Override
            public void onDialogButtonClicked(ActionSheetDialog actionSheet, int buttonIndex) {
                actionDialog.dismiss();
                RouterApi.setGuestWifi(GuestNetworkSettingActivity.this, GuestNetworkSettingActivity.this, guestNetwork.getSsid(),
                                        guestNetwork.getPassword(), false, 0);
            }
        }, ActionSheetDialog.ActionSheetStyle.ButtonKind.ButtonTypeNeutral);
        // Cancel only dismisses the sheet. No request is sent, and editType stays null.
        actionDialog.addButton("取消", new ActionSheetDialog.ActionSheetClickListener() {
            @Override
            public void onDialogButtonClicked(ActionSheetDialog actionSheet, int buttonIndex) {
                actionDialog.dismiss();
            }
        }, ActionSheetDialog.ActionSheetStyle.ButtonKind.ButtonTypeNegative);
        actionDialog.prepare();
        actionDialog.show();
    }

    @Override
    public void onConfirmWithType(String content, EditType type) {
        renameView.setVisibility(View.GONE);

        // Recorded before the request, so the response knows which field to update.
        this.editType = type;

        switch (type) {
        case GUEST_WIFI_NAME: // wifi名
            pendingSsid = content;
            // The SSID is sent without validation. An empty one still reaches the router, but the
            // label and model are left alone on success.
            RouterApi.setGuestWifi(this, GuestNetworkSettingActivity.this, content, guestNetwork.getPassword());
            break;

        case GUEST_WIFI_PWD: // wifi密码
            // An empty password is allowed and means an open network. Otherwise it must pass
            // isLengthValid with 8 and 63. A 5-character entry only shows the error toast, and no
            // request is sent.
            if (TextUtils.isEmpty(content) || RegUtil.isLengthValid(content, 8, 63)) {
                pendingPassword = content;
                RouterApi.setGuestWifi(this, GuestNetworkSettingActivity.this, guestNetwork.getSsid(), content);
            } else {
                ToastUtil.showToast(GuestNetworkSettingActivity.this, "WiFi密码需要8到63个字符", Toast.LENGTH_SHORT, ToastType.ERROR);
            }
            break;

        default:
            break;
        }

        renameView.setVisibility(View.GONE);
    }

    @Override
    public void onConfirm(String content) {
        renameView.setVisibility(View.GONE);
    }

    /**
     * 手动关闭: confirming stops the guest network; cancelling puts the switch back on.
     */
    static class GuestCloseListener implements AlertDialogHelper.DialogActionListener {
        /**
         * The activity whose switch and callbacks this listener drives.
         */
        private final GuestNetworkSettingActivity activity;

        GuestCloseListener(GuestNetworkSettingActivity activity) {
            this.activity = activity;
        }

        /**
         * Sends the stop request. Its result arrives in the activity's onResponse as
         * OPENAPI_GUEST_STOP.
         */
        @Override
        public void positiveAction() {
            MobclickAgent.onEvent(activity, "guestnetwork_operate", "close");
            RouterApi.stopGuestNetwork(activity, activity);
        }

        /**
         * Cancelling turns the switch back on, so it matches the network, which was not stopped.
         */
        @Override
        public void negativeAction() {
            activity.guestSwitch.applyChecked(true, false);
        }
    }
}
