/*
 * Shows and edits a router's guest Wi-Fi network. The router id arrives in the launching intent
 * and is handed to the presenter, which pushes status back through updateGuestStatus,
 * onGuestStatusChange and the notify callbacks. The on/off switch and the row clicks either send
 * commands to the presenter, open text-input dialogs for the name and password, or start the mode
 * and QoS screens for a result, and an OK reply from those screens makes the presenter reload
 * data. The two dialogs share mDialogFragment and mDialogEditText, which are filled when a dialog
 * is built and read when its confirm button is pressed.
 */
package com.cynoto.gee.mvp.view.activity.tool.wifi;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Bind;

import com.cynoto.R;
import com.cynoto.domain.model.tools.GuestNetwork;
import com.cynoto.gee.app.analysis.AnalysisHelper;
import com.cynoto.gee.mvp.contract.GuestWifiContract;
import com.cynoto.gee.mvp.presenter.GuestWifiPresenter;
import com.cynoto.gee.mvp.view.common.BaseActivity;
import com.cynoto.gee.mvp.view.navigator.Navigator;
import com.cynoto.gee.mvp.view.widget.DeleteEditView;
import com.cynoto.gee.mvp.view.widget.DialogTextInputView1;
import com.cynoto.gee.mvp.view.widget.GuestWifiCountDownView;
import com.cynoto.gee.mvp.view.widget.ItemCellView;
import com.cynoto.gee.mvp.view.widget.SwitchButton;
import com.cynoto.support.dialog.core.BaseDialogFragment;
import com.cynoto.support.dialog.fragment.SimpleDialogFragment;
import com.cynoto.support.dialog.iface.IBuilderListener;
import com.cynoto.support.dialog.iface.IPositiveButtonDialogListener;
import com.cynoto.support.uitl.AnimationUtil;

/**
 * 访客网络
 */
public class GuestWifiActivity extends BaseActivity<GuestWifiPresenter> implements GuestWifiContract.View,
        IBuilderListener, IPositiveButtonDialogListener {
    private static final String PARAM_RID = "PARAM_RID";

    /**
     * Stores rid under PARAM_RID, where initIntentData reads it back, so callers must pass the
     * router id here for initPresetData to hand it to the presenter.
     */
    public static Intent getCallingIntent(Context context, String action, String rid) {
        Intent intent = new Intent(context, GuestWifiActivity.class);
        intent.putExtra(PARAM_RID, rid);
        intent.setAction(action);
        return intent;
    }

    /**
     * These bounds apply to a non-empty guest password, both as the dialog's input limit and in
     * the check in onPositiveButtonClicked. With these values a 7-character password is rejected
     * and one of 8 to 63 characters is accepted.
     */
    public static final int GUEST_PWD_MIN = 8;
    public static final int GUEST_PWD_MAX = 63;
    /**
     * Dialog request codes and activity result codes reuse the values 1 and 2. They do not
     * collide, because the dialog codes are matched only in the dialog callbacks and the result
     * codes only in onActivityResult.
     */
    private final int DIALOG_REQUEST_CODE_SET_SSID = 1;
    private final int DIALOG_REQUEST_CODE_SET_PWD = 2;
    private final int FOR_RESULT_CODE_SET_MODE = 1;
    private final int FOR_RESULT_CODE_SMART_QOS = 2;
    /**
     * Holds the most recently built input dialog so the presenter's success callbacks can close
     * it. The dialogs are set not to close on confirm, so this is how they get dismissed after a
     * successful save.
     */
    private DialogFragment mDialogFragment;

    /**
     * The text field of the dialog built last, assigned in onBuildDown and read in
     * onPositiveButtonClicked.
     */
    private DeleteEditView mDialogEditText;
    private String rid;

    @Bind(R.id.v_count_down_view) GuestWifiCountDownView vCountDownView;
    @Bind(R.id.icv_guest_status) ItemCellView icvGuestStatus;
    @Bind(R.id.icv_guest_wifi_mode) ItemCellView icvGuestWifiMode;
    @Bind(R.id.icv_guest_qos_limit) ItemCellView icvGuestQosLimit;
    @Bind(R.id.icv_guest_wifi_name) ItemCellView icvGuestWifiName;
    @Bind(R.id.icv_guest_wifi_pwd) ItemCellView icvGuestWifiPwd;
    @Bind(R.id.icv_guest_conn_num) ItemCellView icvGuestConnNum;
    @Bind(R.id.root_layout) LinearLayout rootLayout;


    @Override
    protected void initInject() {
        getActivityComponent().inject(this);
    }

    @Override
    protected void initIntentData() {
        // Without an intent, rid stays null, and initPresetData passes that null to the presenter.
        if (getIntent() != null) {
            rid = getIntent().getStringExtra(PARAM_RID);
        }
    }

    @Override
    protected int loadViewLayout() {
        return R.layout.activity_guest_wifi;
    }

    @Override
    protected void initViewData() {
        AnimationUtil.addContentAnim(rootLayout);
        setTitle(R.string.sys_tool_guest_net);
        // Starts with the switch off, the detail rows hidden and the countdown at zero until the
        // presenter reports the real state through updateGuestStatus.
        onGuestStatusChange(false);
        vCountDownView.setTimeLeft(0L);
    }

    @Override
    protected void initListener() {
        icvGuestWifiMode.setOnClickListener(this);
        icvGuestQosLimit.setOnClickListener(this);
        icvGuestWifiName.setOnClickListener(this);
        icvGuestWifiPwd.setOnClickListener(this);
        icvGuestConnNum.setOnClickListener(this);

        icvGuestStatus.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(boolean isChecked) {
                // The switch only sends the command. If the presenter reports failure,
                // notifyStartGuestWifiFail or notifyStopGuestWifiFail sets the switch back.
                if (isChecked) {
                    presenter.startGuestWifi();
                    AnalysisHelper.onEvent("event_guest_wifi_switch", "open");
                } else {
                    presenter.stopGuestWifi();
                    AnalysisHelper.onEvent("event_guest_wifi_switch", "close");
                }

            }
        });
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.icv_guest_wifi_mode:
                // The mode screen's result comes back to onActivityResult under
                // FOR_RESULT_CODE_SET_MODE. The QoS screen is also given the router id.
                Navigator.jump2GuestWifiMode4Result(GuestWifiActivity.this, null, FOR_RESULT_CODE_SET_MODE);
                break;
            case R.id.icv_guest_qos_limit:
                Navigator.jump2GuestWifiSmartQos4Result(GuestWifiActivity.this, null, rid, FOR_RESULT_CODE_SMART_QOS);
                break;
            case R.id.icv_guest_wifi_name:
                showInputSsidDialog();
                break;
            case R.id.icv_guest_wifi_pwd:
                showInputPwdDialog();
                break;
            case R.id.icv_guest_conn_num:
                Navigator.jump2GuestWifiConn(GuestWifiActivity.this, null);
                break;
        }
    }

    @Override
    protected void initPresetData() {
        presenter.initData(rid);
    }

    /**
     * 来源：输入框弹出框创建成功；
     * <p/>
     * 设置弹出框的参数；初始化弹出框里面的视图。
     */
    @Override
    public void onBuildDown(int requestCode, BaseDialogFragment.Builder builder, DialogFragment df) {
        // Stored for every request code so that notifySetSsidSuccess or notifySetPwdSuccess can
        // dismiss whichever dialog is open.
        mDialogFragment = df;
        switch (requestCode) {
            case DIALOG_REQUEST_CODE_SET_SSID: {
                View customView = builder.getCustomView();
                DialogTextInputView1 dialogTextInputView = (DialogTextInputView1) customView.findViewById(R.id.dialog_text_input_view);
                // The SSID input is limited to 1 to 32 characters. It is prefilled with the
                // current name, or with an empty string when the presenter has no guest network
                // data yet.
                dialogTextInputView.setInputLimit(1, 32);
                mDialogEditText = dialogTextInputView.getDeditInputView();
                mDialogEditText.setText(presenter.getGuestWifi() != null ? presenter.getGuestWifi().getSsid() : "");
                mDialogEditText.requestFocus();
            }
            break;
            case DIALOG_REQUEST_CODE_SET_PWD: {
                View customView = builder.getCustomView();
                DialogTextInputView1 dialogTextInputView = (DialogTextInputView1) customView.findViewById(R.id.dialog_text_input_view);
                dialogTextInputView.setInputLimit(GUEST_PWD_MIN, GUEST_PWD_MAX);
                mDialogEditText = dialogTextInputView.getDeditInputView();
                mDialogEditText.setText(presenter.getGuestWifi() != null ? presenter.getGuestWifi().getPassword() : "");
                mDialogEditText.requestFocus();
            }
            break;
        }

    }


    /**
     * 来源：弹出框，点击了确定按钮；
     * <p/>
     * 取输入框里面的值；如果来源是设置SSID或者设置密码；判断输入的值
     * 来确定是否要调接口。
     */
    @Override
    public void onPositiveButtonClicked(int requestCode) {
        switch (requestCode) {
            case DIALOG_REQUEST_CODE_SET_SSID: {
                // The trimmed name is shown in the row right away and then sent to the presenter.
                // The dialog stays open until notifySetSsidSuccess closes it.
                String tmpName = mDialogEditText.getText().toString().trim();
                icvGuestWifiName.setRightDesc(tmpName);
                presenter.setGuestWifiName(tmpName);
            }
            break;
            case DIALOG_REQUEST_CODE_SET_PWD: {
                String pwd = mDialogEditText.getText().toString().trim();
                // 访客网络密码长度只能为8-63位,如果密码为空，则不需要判断了。
                if (!TextUtils.isEmpty(pwd)) {
                    // An empty password skips the length check and is sent as is. A password such
                    // as "abc" (length 3) shows the tip and returns without calling the presenter,
                    // which leaves the dialog open for another try.
                    if (pwd.length() < GUEST_PWD_MIN || pwd.length() > GUEST_PWD_MAX) {
                        showErrorMsg(R.string.guest_net_password_tip);
                        return;
                    }
                }
                icvGuestWifiPwd.setRightDesc(pwd);
                presenter.setGuestWifiPassword(pwd);
            }
            break;
        }
    }

    @Override
    public void showInputSsidDialog() {
        SimpleDialogFragment.createBuilder(this)
                .setTitle(R.string.guest_set_net_ssid)
                .setPositiveButtonText(R.string.confirm)
                .setNegativeButtonText(R.string.cancel)
                .setRequestCode(DIALOG_REQUEST_CODE_SET_SSID)
                .setNotDismissWhenClickPositive(true)
                .setCustomView(R.layout.dialog_text_input_1_layout)
                .show();
    }

    @Override
    public void showInputPwdDialog() {
        SimpleDialogFragment.createBuilder(this)
                .setTitle(R.string.guest_set_net_password)
                .setPositiveButtonText(R.string.confirm)
                .setNegativeButtonText(R.string.cancel)
                .setRequestCode(DIALOG_REQUEST_CODE_SET_PWD)
                .setNotDismissWhenClickPositive(true)
                .setCustomView(R.layout.dialog_text_input_1_layout)
                .show();
    }

    @Override
    public void notifySetSsidSuccess() {
        if (mDialogFragment != null) {
            mDialogFragment.dismiss();
        }
    }

    @Override
    public void notifySetPwdSuccess() {
        if (mDialogFragment != null) {
            mDialogFragment.dismiss();
        }
    }

    @Override
    public void showGuestWifiStartSuccess() {
        showSuccessMsg(R.string.guest_net_start_success);
    }

    @Override
    public void showGuestWifiStopSuccess() {
        showSuccessMsg(R.string.guest_wifi_closed);
    }

    @Override
    public void setGusetOnlineCount(int onlineCount) {
        icvGuestConnNum.setRightDesc(String.format(getString(R.string.guest_online_count), onlineCount));
    }

    @Override
    public void updateGuestStatus(GuestNetwork guest) {
        // A null status is ignored, and the screen stays as it was.
        if (guest != null) {

            // While the network is running, the countdown starts from the time left that is
            // reported. Otherwise the countdown is reset to zero.
            if (guest.isRunning()) {
                onGuestStatusChange(true);
                vCountDownView.setTimeLeft(guest.getStopTimeLeft());
            } else {
                onGuestStatusChange(false);
                vCountDownView.setTimeLeft(0L);
            }

            icvGuestWifiName.setRightDesc(guest.getSsid());
            // The password is shown only when the network has one and it is non-empty; in every
            // other case the no-password text is shown.
            if (guest.hasPassword() && !TextUtils.isEmpty(guest.getPassword())) {
                icvGuestWifiPwd.setRightDesc(guest.getPassword());
            } else {
                icvGuestWifiPwd.setRightDesc(R.string.guest_net_no_password);
            }
            int stopTimeout = guest.getStopTimeout();
            // A stop timeout of 0 means the network stays on. Any other value is divided by 60
            // with integer division for the hour count, so 1440 shows 24 and 90 shows 1.
            if (stopTimeout == 0) {
                icvGuestWifiMode.setRightDesc(R.string.guest_wifi_open_all_time);
            } else {
                icvGuestWifiMode.setRightDesc(String.format(getString(R.string.guest_wifi_close_after_n_hours), stopTimeout / 60));
            }

        }
    }

    @Override
    public void onGuestStatusChange(boolean isGuestNetworkRunning) {
        // The five detail rows are visible only while the guest network is running.
        icvGuestStatus.setChecked(isGuestNetworkRunning);
        icvGuestWifiMode.setVisibility(isGuestNetworkRunning ? View.VISIBLE : View.GONE);
        icvGuestQosLimit.setVisibility(isGuestNetworkRunning ? View.VISIBLE : View.GONE);
        icvGuestWifiName.setVisibility(isGuestNetworkRunning ? View.VISIBLE : View.GONE);
        icvGuestWifiPwd.setVisibility(isGuestNetworkRunning ? View.VISIBLE : View.GONE);
        icvGuestConnNum.setVisibility(isGuestNetworkRunning ? View.VISIBLE : View.GONE);

    }

    @Override
    public void notifyGuestWifiSmartQosLimitRunnig(String upTraffic, String downTraffic) {
        icvGuestQosLimit.setRightDesc(String.format(getString(R.string.device_smart_qos_prefix), upTraffic, downTraffic));
    }

    @Override
    public void notifyGuestWifiSmartQosLimitStopped() {
        icvGuestQosLimit.setRightDesc(R.string.not_setted);
    }

    @Override
    public void notifyStartGuestWifiFail() {
        // A failed start turns the switch back off.
        icvGuestStatus.setChecked(false);
    }

    @Override
    public void notifyStopGuestWifiFail() {
        // A failed stop turns the switch back on.
        icvGuestStatus.setChecked(true);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case FOR_RESULT_CODE_SET_MODE: {
                // Only an OK result from the mode screen reloads the status, so a cancelled screen
                // leaves the shown mode unchanged.
                if (resultCode == RESULT_OK) {
                    presenter.getGuestWifiStatus(false);
                }
            }
            break;
            case FOR_RESULT_CODE_SMART_QOS: {
                // An OK result from the QoS screen reloads the limit shown in the QoS row.
                if (resultCode == RESULT_OK) {
                    presenter.getGuestWifiSmartQosData();
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Stops the countdown view's timer before the base class tears the activity down.
        vCountDownView.destroyTimer();
        super.onDestroy();
    }
}
