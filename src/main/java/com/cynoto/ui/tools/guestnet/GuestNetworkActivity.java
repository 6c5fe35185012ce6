/*
 * Shows and edits the guest Wi-Fi: a switch turns it on or off through the presenter, and while it
 * is on, rows show the SSID, the password and the count of online devices. On setup the presenter
 * is asked for the current state and the device count. updateGuestStatus and setOnlineCount fill
 * the rows. Editing the SSID or password goes through a custom-input dialog: onBuildDown wires the
 * shared edit field, onPositiveButtonClicked checks and sends the value, and the dialog stays open
 * until a success callback dismisses the stored fragment. A countdown view shows the time left,
 * and its timer is stopped in onDestroy.
 */
package com.cynoto.ui.tools.guestnet;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import com.cynoto.R;
import com.cynoto.domain.model.tools.GuestNetwork;
import com.cynoto.gee.mvp.view.widget.GuestWifiCountDownView;
import com.cynoto.mvp.presenter.v1.tools.GuestNetworkPresenter;
import com.cynoto.mvp.view.BaseActivity;
import com.cynoto.mvp.view.tools.GuestNetworkView;
import com.cynoto.navigat.Navigator;
import com.cynoto.support.dialog.core.BaseDialogFragment;
import com.cynoto.support.dialog.fragment.SimpleDialogFragment;
import com.cynoto.support.dialog.iface.IBuilderListener;
import com.cynoto.support.dialog.iface.IPositiveButtonDialogListener;
import com.cynoto.support.uitl.AnimationUtil;
import com.cynoto.gee.mvp.view.widget.DeleteEditView;
import com.cynoto.gee.mvp.view.widget.DialogTextInputView1;
import com.cynoto.gee.mvp.view.widget.ItemCellView;
import com.cynoto.gee.mvp.view.widget.SwitchButton;

/**
 * **********************************************************************
 * <p>
 * <p>
 * <p>
 * <p>
 * 访客网络 GuestNetwork
 * <p>
 * <p>
 * *********************************************************************
 */
@Deprecated
public class GuestNetworkActivity extends BaseActivity<GuestNetworkPresenter> implements GuestNetworkView,
        SwitchButton.OnCheckedChangeListener, IBuilderListener, IPositiveButtonDialogListener {

    /**
     * 密码长度范围
     */
    public static final int GUEST_PWD_MIN = 8;

    /**
     * Inclusive upper bound; with the minimum of 8, a 63-character password is accepted and a
     * 64-character one is rejected.
     */
    public static final int GUEST_PWD_MAX = 63;

    // 对话框请求号
    private final int DIALOG_REQUEST_CODE_SET_SSID = 1;
    private final int DIALOG_REQUEST_CODE_SET_PWD = 2;

    /**
     * Edit field and fragment of whichever input dialog was built last; both dialogs share them,
     * so the positive handler reads the current dialog's field.
     */
    private DeleteEditView mDialogEditText;
    private DialogFragment mDialogFragment;

    public static Intent getCallingIntent(Context context, String action) {
        Intent intent = new Intent(context, GuestNetworkActivity.class);
        intent.setAction(action);
        return intent;
    }

    @Override
    protected int loadViewLayout() {
        return R.layout.activity_tool_guest_network;
    }

    private ItemCellView status;
    private ItemCellView wifiName;
    private ItemCellView wifiPwd;
    private ItemCellView connNum;

    /**
     * Mirrors the switch state; only setGuestStatus writes it.
     */
    private boolean guestStatus = false;

    private GuestWifiCountDownView mVCountDownView;

    @Override
    protected void initView() {
        setTitle(R.string.sys_tool_guest_net);
        setTitleRightText(R.string.sys_tool_blacklist);

        LinearLayout rootLayout = (LinearLayout) findViewById(R.id.root_layout);
        AnimationUtil.addContentAnim(rootLayout);

        status = (ItemCellView) findViewById(R.id.icv_guest_status);
        wifiName = (ItemCellView) findViewById(R.id.icv_guest_wifi_name);
        wifiPwd = (ItemCellView) findViewById(R.id.icv_guest_wifi_pwd);
        connNum = (ItemCellView) findViewById(R.id.icv_guest_conn_num);

        // The detail rows start hidden until updateGuestStatus reports a running guest network.
        setGuestStatus(false);

        mVCountDownView = (GuestWifiCountDownView) findViewById(R.id.v_count_down_view);
    }

    @Override
    protected void initLocalData() {

    }

    @Override
    protected void initListener() {
        status.setOnCheckedChangeListener(this);
        // All three rows are routed to onClick; the count row opens the connected-device screen.
        wifiName.setOnClickListener(this);
        connNum.setOnClickListener(this);
        wifiPwd.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.icv_guest_wifi_name:
                showInputSsidDialog();
                break;
            case R.id.icv_guest_wifi_pwd:
                showInputPwdDialog();
                break;
            case R.id.icv_guest_conn_num:
                Navigator.guestDevices(this, null);
                break;
        }
    }

    @Override
    protected void initPresenter() {
        presenter = new GuestNetworkPresenter(this);
    }

    @Override
    protected void initBaseProperty() {
        presenter.checkGuestNetworkStatus();
        presenter.getConnDeviceOnlineCount();
    }

    @Override
    public void onClickRightBtn() {
        Navigator.blackList(this, null);
    }

    @Override
    public void onCheckedChanged(boolean isChecked) {
        // Forwards the new switch state to the presenter; the rows' visibility is not changed
        // here.
        if (isChecked) {
            presenter.openGuestNetwork();
        } else {
            presenter.closeGuestNetwork();
        }
    }

    /**
     * 更新guest SSID PASSWORD 等
     */
    @Override
    public void updateGuestStatus(GuestNetwork guestNetwork) {
        // A null result leaves the screen unchanged. When the network is not running, the
        // countdown is set to 0 instead of the reported time left.
        if (null != guestNetwork) {
            if (guestNetwork.isRunning()) {
                setGuestStatus(true);
                mVCountDownView.setTimeLeft(guestNetwork.getStopTimeLeft());
            } else {
                setGuestStatus(false);
                mVCountDownView.setTimeLeft(0L);
            }

            wifiName.setRightDesc(guestNetwork.getSsid());

            // Shows the placeholder text when the network reports no password or an empty one; for
            // example, hasPassword true with "" still shows the placeholder.
            if (guestNetwork.hasPassword() && !TextUtils.isEmpty(guestNetwork.getPassword())) {
                wifiPwd.setRightDesc(guestNetwork.getPassword());
            } else {
                wifiPwd.setRightDesc(R.string.guest_net_no_password);
            }
        }
    }

    /**
     * Stores the state, syncs the switch, uses a full-width divider when off, and shows or hides
     * the detail rows.
     */
    private void setGuestStatus(boolean guestStatus) {
        this.guestStatus = guestStatus;
        status.setChecked(this.guestStatus);

        if (guestStatus) {
            status.setDividerMarginLeftNormal();
        } else {
            status.setDividerMarginLeft(0);
        }

        onGuestStatusChange(this.guestStatus);
    }

    private void onGuestStatusChange(boolean status) {
        if (status) {
            wifiName.setVisibility(View.VISIBLE);
            wifiPwd.setVisibility(View.VISIBLE);
            connNum.setVisibility(View.VISIBLE);
        } else {
            wifiName.setVisibility(View.GONE);
            wifiPwd.setVisibility(View.GONE);
            connNum.setVisibility(View.GONE);
        }
    }

    /**
     * 设置 在线连接数
     */
    @Override
    public void setOnlineCount(int num) {
        // For example, 3 reads "3 个".
        connNum.setRightDesc(num + " 个");
    }

    @Override
    public void notifySetSsidSuccess() {
        // Closes the most recently built input dialog once the presenter reports success.
        if (mDialogFragment != null) {
            mDialogFragment.dismiss();
        }
    }

    @Override
    public void notifySetPwdSuccess() {
        if (null != mDialogFragment) {
            mDialogFragment.dismiss();
        }
    }

    private void showInputSsidDialog() {
        // setNotDismissWhenClickPositive keeps the dialog open after confirm, so a rejected value
        // can be corrected and the success callback does the closing.
        SimpleDialogFragment.createBuilder(this)
                .setTitle(R.string.guest_set_net_ssid)
                .setPositiveButtonText(R.string.confirm)
                .setNegativeButtonText(R.string.cancel)
                .setRequestCode(DIALOG_REQUEST_CODE_SET_SSID)
                .setNotDismissWhenClickPositive(true)
                .setCustomView(R.layout.dialog_text_input_1_layout)
                .show();
    }

    private void showInputPwdDialog() {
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
    public void onBuildDown(int requestCode, BaseDialogFragment.Builder builder, DialogFragment fragment) {
        // Runs when a dialog is built: the fragment is kept for later dismissal, and the edit
        // field is prefilled from the presenter's current network.
        this.mDialogFragment = fragment;
        switch (requestCode) {
            case DIALOG_REQUEST_CODE_SET_SSID:
                View v = builder.getCustomView();
                DialogTextInputView1 dialogTextInputView1 = (DialogTextInputView1) v.findViewById(R.id.dialog_text_input_view);
                // SSID input is limited to 1 to 32 characters.
                dialogTextInputView1.setInputLimit(1, 32);
                mDialogEditText = dialogTextInputView1.getDeditInputView();
                mDialogEditText.setText(presenter.getGuestNetwork().getSsid());
                mDialogEditText.requestFocus();
                break;
            case DIALOG_REQUEST_CODE_SET_PWD:
                View pwdDialogView = builder.getCustomView();
                DialogTextInputView1 pwdInputView = (DialogTextInputView1) pwdDialogView.findViewById(R.id.dialog_text_input_view);
                // Same 8 to 63 range as the check in onPositiveButtonClicked.
                pwdInputView.setInputLimit(GUEST_PWD_MIN, GUEST_PWD_MAX);
                mDialogEditText = pwdInputView.getDeditInputView();
                mDialogEditText.setText(presenter.getGuestNetwork().getPassword());
                mDialogEditText.requestFocus();
                break;
        }
    }

    @Override
    public void onPositiveButtonClicked(int requestCode) {
        switch (requestCode) {
            case DIALOG_REQUEST_CODE_SET_SSID:
                // The trimmed name is shown at once and sent to the presenter; no length check is
                // done here.
                String tmpName = mDialogEditText.getText().toString().trim();
                wifiName.setRightDesc(tmpName);
                presenter.setGuestWifiName(tmpName);
                break;
            case DIALOG_REQUEST_CODE_SET_PWD:
                String pwd = mDialogEditText.getText().toString().trim();
                // An empty password, after trimming, skips the length check and is sent as is. A
                // non-empty one must be 8 to 63 characters; for example, "abc" (3) shows the tip,
                // and the dialog stays open for another try.
                if (!TextUtils.isEmpty(pwd)) {
                    if (pwd.length() < GUEST_PWD_MIN || pwd.length() > GUEST_PWD_MAX) {
                        showErrorTip(R.string.guest_net_password_tip);
                        break;
                    }
                }
                wifiPwd.setRightDesc(pwd);
                presenter.setGuestWifiPassword(pwd);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Stops the countdown timer before the activity is torn down.
        mVCountDownView.destroyTimer();
        super.onDestroy();
    }
}
