/*
 * Shows the message settings screen: two switches for receiving push messages and device-online
 * notices, and two rows that, after a confirm dialog, mark every message read or delete every
 * message. User actions are handed to the injected presenter, and the notify methods set the
 * switches or show a success message. On start the presenter is asked for the saved switch states.
 * The push switch also turns the igexin push service on or off and hides the online-notice row
 * while push is off.
 */
package com.cynoto.gee.mvp.view.activity.message;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Bind;

import com.cynoto.GeeApplication;
import com.cynoto.R;
import com.cynoto.gee.mvp.contract.MessageSettingContract;
import com.cynoto.gee.mvp.presenter.MessageSettingPresenter;
import com.cynoto.gee.mvp.view.common.BaseActivity;
import com.cynoto.gee.mvp.view.widget.ItemCellView;
import com.cynoto.gee.mvp.view.widget.SwitchButton;
import com.cynoto.support.dialog.fragment.SimpleDialogFragment;
import com.cynoto.support.dialog.iface.IPositiveButtonDialogListener;
import com.cynoto.support.uitl.AnimationUtil;
import com.igexin.sdk.PushManager;

public class MessageSettingActivity extends BaseActivity<MessageSettingPresenter> implements MessageSettingContract.View, IPositiveButtonDialogListener {
    @Bind(R.id.root_layout)
    LinearLayout rootLayout;

    @Bind(R.id.icv_msg_notify)
    ItemCellView icvMsgNotify;
    @Bind(R.id.icv_msg_device_up_notify)
    ItemCellView icvMsgDeviceUpNotify;
    @Bind(R.id.icv_msg_speed_up_finish_notify)
    ItemCellView icvMsgSpeedUpFinishNotify;
    @Bind(R.id.icv_set_read_all)
    ItemCellView icvSetReadAll;
    @Bind(R.id.icv_set_delete_all)
    ItemCellView icvSetDeleteAll;
    /**
     * Request codes tag each confirm dialog so onPositiveButtonClicked can tell which action the
     * user confirmed; the two values must stay distinct.
     */
    private final int DIALOG_REQUEST_CODE_SET_ALL_READ = 1;
    private final int DIALOG_REQUEST_CODE_SET_ALL_DELETE = 2;

    /**
     * Builds an intent for this screen carrying the given action; initIntentData reads nothing
     * from it, so the action has no effect within this class.
     */
    public static Intent getCallingIntent(Context context, String action) {
        Intent intent = new Intent(context, MessageSettingActivity.class);
        intent.setAction(action);
        return intent;
    }


    @Override
    protected void initInject() {
        getActivityComponent().inject(this);
    }

    @Override
    protected void initIntentData() {

    }

    @Override
    protected int loadViewLayout() {
        return R.layout.activity_message_setting;
    }

    /**
     * Only the two bulk-action rows get click listeners; the switch rows report changes through
     * their own checked-change listeners set below.
     */
    @Override
    protected void initListener() {
        icvSetReadAll.setOnClickListener(this);
        icvSetDeleteAll.setOnClickListener(this);

        setReceivePushMsgSwitchOnchangeListener();
        setReceiveOnlineNotifySwitchOnchangeListener();
    }

    /**
     * Clicks from any other id fall through the switch and do nothing.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.icv_set_read_all:
                showSetAllReadDialog();
                break;
            case R.id.icv_set_delete_all:
                showSetAllDeleteDialog();
                break;
        }
    }

    @Override
    protected void initViewData() {
        AnimationUtil.addContentAnim(rootLayout);
        setTitle(R.string.uc_message_setting);
    }

    /**
     * Relies on presenter, which is set by the component injection in initInject.
     */
    @Override
    protected void initPresetData() {
        presenter.getSwitchStatus();
    }


    //把所有详情设置为已读
    private void showSetAllReadDialog() {
        SimpleDialogFragment.createBuilder(this)
                .setTitle(R.string.msg_read_all_msg_tip)
                .setPositiveButtonText(R.string.confirm)
                .setNegativeButtonText(R.string.cancel)
                .setRequestCode(DIALOG_REQUEST_CODE_SET_ALL_READ)
                .show();
    }

    //把所有详情设置为删除
    private void showSetAllDeleteDialog() {
        SimpleDialogFragment.createBuilder(this)
                .setTitle(R.string.msg_delete_all_msg_tip)
                .setPositiveButtonText(R.string.confirm)
                .setNegativeButtonText(R.string.cancel)
                .setRequestCode(DIALOG_REQUEST_CODE_SET_ALL_DELETE)
                .show();
    }

    /**
     * Runs the action for whichever dialog was confirmed, e.g. request code 2 from the delete
     * dialog calls setMsgAllDelete; any other code is ignored.
     */
    @Override
    public void onPositiveButtonClicked(int requestCode) {
        switch (requestCode) {
            case DIALOG_REQUEST_CODE_SET_ALL_READ:
                presenter.setMsgAllReaded();
                break;
            case DIALOG_REQUEST_CODE_SET_ALL_DELETE:
                presenter.setMsgAllDelete();
                break;
        }
    }

    /**
     * Reflects the push setting: when isAllow is false the online-notice row is set to GONE, and
     * true makes it visible again.
     */
    @Override
    public void notifyAllowReceivePushMsg(boolean isAllow) {
        icvMsgNotify.setChecked(isAllow);
        icvMsgDeviceUpNotify.setVisibility(isAllow?View.VISIBLE:View.GONE);
    }

    @Override
    public void notifyAllowReceiveOnlineNotify(boolean isAllow) {
        icvMsgDeviceUpNotify.setChecked(isAllow);
    }

    /**
     * Confirms the bulk action with a success message; the read-all and delete-all actions use
     * different strings.
     */
    @Override
    public void notifyMsgAllReaded() {
        showSuccessMsg(R.string.set_success);
    }

    @Override
    public void notifyMsgAllDeleted() {
        showSuccessMsg(R.string.operate_success);

    }


    /**
     * On each toggle the row state and the online-notice row are updated first, then the choice is
     * saved through the presenter, then the igexin PushManager is switched on or off with the
     * application instance, so the push service follows the switch.
     */
    @Override
    public void setReceivePushMsgSwitchOnchangeListener() {

        icvMsgNotify.setOnCheckedChangeListener(new
                                                        SwitchButton.OnCheckedChangeListener() {
                                                            @Override
                                                            public void onCheckedChanged(boolean isChecked) {
                                                                notifyAllowReceivePushMsg(isChecked);
                                                                presenter.savePushMsgSwitchStatus(isChecked);

                                                                if (isChecked) {
                                                                    PushManager.getInstance().turnOnPush(GeeApplication.getInstance());
                                                                } else {
                                                                    PushManager.getInstance().turnOffPush(GeeApplication.getInstance());
                                                                }
                                                            }
                                                        }
        );
    }

    /**
     * The online-notice switch only forwards its new state to the presenter and touches no other
     * view.
     */
    @Override
    public void setReceiveOnlineNotifySwitchOnchangeListener() {
        icvMsgDeviceUpNotify.setOnCheckedChangeListener(new
                                                                SwitchButton.OnCheckedChangeListener() {
                                                                    @Override
                                                                    public void onCheckedChanged(boolean isChecked) {
                                                                        presenter.setReceiveOnlineNotifyStatus(isChecked);
                                                                    }
                                                                }
        );
    }
}
