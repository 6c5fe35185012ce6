/*
 * Shows and edits the current user's push-message preferences: a master switch that turns push
 * reception on or off, a switch for device-online notices, and two confirmed bulk actions on
 * messages. The starting state comes from the shared UserData, and the presenter is then asked for
 * the stored setting through getMessageNotifySetting. Both switch listeners lead into
 * onCheckedChanged, which tells the switches apart by the identity of their button objects. Each
 * bulk action opens a confirm dialog, and its request code decides in onPositiveButtonClicked
 * whether the presenter marks all messages read or deletes them all.
 */
package com.cynoto.ui.usercenter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.cynoto.R;
import com.cynoto.domain.model.ClientInfo;
import com.cynoto.domain.model.manager.UserManager;
import com.cynoto.domain.model.pushmsg.MessageType;
import com.cynoto.domain.model.user.UserData;
import com.cynoto.mvp.presenter.v1.usercenter.MessageSettingPresenter;
import com.cynoto.mvp.view.BaseActivity;
import com.cynoto.mvp.view.usercenter.MessageSettingView;
import com.cynoto.support.dialog.fragment.SimpleDialogFragment;
import com.cynoto.support.dialog.iface.IPositiveButtonDialogListener;
import com.cynoto.support.uitl.AnimationUtil;
import com.cynoto.gee.mvp.view.widget.ItemCellView;
import com.cynoto.gee.mvp.view.widget.SwitchButton;
import com.igexin.sdk.PushManager;

@Deprecated
public class MessageSettingActivity extends BaseActivity<MessageSettingPresenter>implements
        MessageSettingView,IPositiveButtonDialogListener{

    ItemCellView msgNotify;
    ItemCellView deviceOnlieNotify;
    /**
     * Cached from UserManager in initLocalData and written back by the master switch, so it has to
     * be loaded before any switch can fire.
     */
    UserData userData;
    /**
     * Dialog request codes, 1 for mark-all-read and 2 for delete-all; they only need to differ,
     * because onPositiveButtonClicked matches on them.
     */
    private final int DIALOG_REQUEST_CODE_SET_ALL_READ = 1;
    private final int DIALOG_REQUEST_CODE_SET_ALL_DELETE = DIALOG_REQUEST_CODE_SET_ALL_READ + 1;

    public static Intent getCallingIntent(Context context,String action){
        Intent intent = new Intent(context,MessageSettingActivity.class);
        intent.setAction(action);
        return intent;
    }

    @Override
    protected int loadViewLayout() {
        return R.layout.activity_usercenter_message_setting;
    }

    @Override
    protected void initView() {
        setTitle(R.string.uc_message_setting);
        msgNotify = (ItemCellView) findViewById(R.id.icv_msg_notify);
        deviceOnlieNotify = (ItemCellView) findViewById(R.id.icv_msg_device_up_notify);
        AnimationUtil.addContentAnim((ViewGroup) findViewById(R.id.root_layout));
    }

    @Override
    protected void initLocalData() {
        userData = UserManager.sharedInstance().getUserData();
        // The master row, and with it the device row's visibility, follows the stored flag; the
        // device row's own checked state comes separately from the push-status field.
        if(userData.isAllowReceivePushMsg()){
            setNotifyStatus(true);
        }else{
            setNotifyStatus(false);
        }
        updateSwitchStatus();
    }

    @Override
    protected void initPresenter() {
        presenter = new MessageSettingPresenter(this);
    }

    @Override
    protected void initBaseProperty() {
        presenter.getMessageNotifySetting();
    }

    @Override
    protected void initListener() {
        // The SwitchButton passed here is the same object that onCheckedChanged later compares
        // with ==, which is how the two switches are told apart.
        msgNotify.setOnCheckedChangeListener(switchListener(msgNotify.getSwitchBtn()));
        deviceOnlieNotify.setOnCheckedChangeListener(switchListener(deviceOnlieNotify.getSwitchBtn()));
        findViewById(R.id.ibv_read_all).setOnClickListener(this);
        findViewById(R.id.ibv_delete_all).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.ibv_read_all:
            showSetAllReadDialog();
            break;
        case R.id.ibv_delete_all:
            showSetAllDeleteDialog();
            break;
        }
    }

    /** The gee switch tells only its new state: this passes on which switch changed. */
    private SwitchButton.OnCheckedChangeListener switchListener(final View buttonView) {
        return new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(boolean isChecked) {
                MessageSettingActivity.this.onCheckedChanged(buttonView, isChecked);
            }
        };
    }

    public void onCheckedChanged(View buttonView, boolean isChecked) {
        // The master switch hides or shows the device row and records the choice in both
        // ClientInfo and the cached UserData. It then starts or stops the push SDK's service with
        // the application context, which outlives this screen.
        if (buttonView==msgNotify.getSwitchBtn()) {
            setNotifyStatus(isChecked);
            ClientInfo.setAllowReceivePushMsg(isChecked);
            userData.setAllowReceivePushMsg(isChecked);
            if(isChecked){
                PushManager.getInstance().initialize(this.getApplicationContext());
            }else{
                PushManager.getInstance().stopService(this.getApplicationContext());
            }
        }else{
            // Any other switch is a per-type setting sent to the presenter; the device-online
            // switch maps to the numeric value of MessageType.NOTIFY_DEVICE_ONLINE_NOTIFY, passed
            // as a string.
            String msgType = null;
            if(buttonView==deviceOnlieNotify.getSwitchBtn()){
                msgType = String.valueOf(MessageType.NOTIFY_DEVICE_ONLINE_NOTIFY.value());
            }
            presenter.setMessageNotify(msgType, isChecked);
        }
    }

    /**
     * The divider under the master row is indented only while the device row below it is visible,
     * and runs flush to the edge once that row is gone.
     */
    private void setNotifyStatus(boolean isChecked) {
        if(isChecked){
            deviceOnlieNotify.setVisibility(View.VISIBLE);
            msgNotify.setDividerMarginLeftNormal();
        }else{
            deviceOnlieNotify.setVisibility(View.GONE);
            msgNotify.setDividerMarginLeft(0);
        }
        msgNotify.setChecked(isChecked);
    }

    @Override
    public void updateSwitchStatus() {
        // As a MessageSettingView method this can also be called from outside, so the device row
        // can be refreshed after UserData changes.
        deviceOnlieNotify.setChecked(userData.isPushStatusDeviceOnline());
    }
    private void showSetAllReadDialog() {
        SimpleDialogFragment
                .createBuilder(this)
                .setTitle(R.string.msg_read_all_msg_tip)
                .setPositiveButtonText(R.string.confirm)
                .setNegativeButtonText(R.string.cancel)
                .setRequestCode(DIALOG_REQUEST_CODE_SET_ALL_READ).show();
    }

    //全部删除
    private void showSetAllDeleteDialog() {
        SimpleDialogFragment
                .createBuilder(this)
                .setTitle(R.string.msg_delete_all_msg_tip)
                .setPositiveButtonText(R.string.confirm)
                .setNegativeButtonText(R.string.cancel)
                .setRequestCode(DIALOG_REQUEST_CODE_SET_ALL_DELETE)
                .show();
    }
    @Override
    public void onPositiveButtonClicked(int requestCode) {

        // Only the positive button is handled here, so cancelling either dialog leaves the
        // messages untouched.
        switch (requestCode) {
            case DIALOG_REQUEST_CODE_SET_ALL_READ:
                presenter.readedAll();
                break;
            case DIALOG_REQUEST_CODE_SET_ALL_DELETE:
                presenter.deleteAll();
                break;
        }
    }


}
