/*
 * Registers a phone number by having the user send an uplink SMS that carries the chosen password.
 * The phone number arrives in the intent; the commit button validates the password and asks the
 * presenter for the target number, and on success the SMS body is built and sent. A flag set at
 * that moment makes the next onResume show a confirmation dialog, and confirming it asks the
 * presenter to check whether the server received the SMS. A failed check shows a dialog whose
 * confirm button repeats the check, while a successful one reports success and moves to the login
 * page.
 */
package com.cynoto.gee.mvp.view.activity.login;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.cynoto.R;
import com.cynoto.gee.mvp.contract.RegisterByUpSmsContract;
import com.cynoto.gee.mvp.presenter.RegisterByUpSmsPresenter;
import com.cynoto.gee.mvp.view.common.BaseActivity;
import com.cynoto.gee.mvp.view.widget.EditTextLabel;
import com.cynoto.gee.mvp.view.widget.TextViewLabel;
import com.cynoto.gee.util.MulticTextUtil;
import com.cynoto.support.dialog.fragment.SimpleDialogFragment;
import com.cynoto.support.dialog.iface.IPositiveButtonDialogListener;
import com.cynoto.support.uitl.AppUtil;
import com.cynoto.support.uitl.RegUtil;

public class RegisterByUpSmsActivity extends BaseActivity<RegisterByUpSmsPresenter> implements RegisterByUpSmsContract.View, IPositiveButtonDialogListener {
    // 手机号参数键
    private static String PARAM_USER_TEL = "PARAM_USER_TEL";
    // up sms desc tv
    @Bind(R.id.tv_up_sms_desc)
    TextView tvUpSmsDesc;

    //user tel
    @Bind(R.id.tvl_user_tel)
    TextViewLabel tvlUserTel;
    //input new password
    @Bind(R.id.etl_new_password)
    EditTextLabel etlNewPassword;
    //button commit
    @Bind(R.id.btn_commit)
    Button btnCommit;
    //root layout
    @Bind(R.id.root_layout)
    LinearLayout rootLayout;

    /**
     * Set only after the target number is fetched and the SMS sent, and cleared by onResume, so
     * the confirmation dialog appears once per send.
     */
    private boolean isUpSmsNumRefreshComplete = false;  // get up sms num complete

    private String userTel;
    private String newPwd;
    /**
     * Request codes attached to the two dialogs and read back in onPositiveButtonClicked, where
     * both lead to the same status check.
     */
    private final int DIALOG_REQUEST_CODE_SENDED_SMS = 1;
    private final int DIALOG_REQUEST_CODE_SERVER_NOT_GET_SMS = 2;

    public static Intent getCallingIntent(Context context, String action, String userTel) {
        Intent intent = new Intent(context, RegisterByUpSmsActivity.class);
        intent.setAction(action);

        intent.putExtra(PARAM_USER_TEL, userTel);

        return intent;
    }

    @Override
    protected void initInject() {
        getActivityComponent().inject(this);
    }


    ////////// 初始化数据，监听方法等
    @Override
    protected int loadViewLayout() {
        return R.layout.activity_register_by_up_sms;
    }

    @Override
    protected void initIntentData() {
        // With no intent, userTel stays null, which the commit check later reports as an empty
        // phone number.
        if (null != getIntent()) {
            Intent intent = getIntent();

            userTel = intent.getStringExtra(PARAM_USER_TEL);
        }
    }

    @Override
    protected void initViewData() {
        setTitle(R.string.send_sms_for_register);

        tvlUserTel.setText(userTel);

        MulticTextUtil.addIcon2TextHeader(this, tvUpSmsDesc, R.drawable.ic_up_sms_tip);
    }


    @Override
    protected void initPresetData() {
        presenter.initData(userTel);
    }

    @Override
    protected void initListener() {
        btnCommit.setOnClickListener(this);
    }

    /**
     * 重载点击事件
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_commit:
                // newPwd is kept in a field because the SMS body is built from it later, in
                // notifyGetUpSmsNumSuccess.
                newPwd = etlNewPassword.getText().trim();
                //mobile is empty
                if (TextUtils.isEmpty(userTel)) {
                    showErrorMsg(R.string.mobile_phone_is_empty);
                    return;
                }
                //pwd length
                if (TextUtils.isEmpty(newPwd) || newPwd.length() < 6 || newPwd.length() > 20) {
                    showErrorMsg(R.string.new_pwd_invalid);
                    return;
                }
                //contains chinese
                if (RegUtil.isContainsChinese(newPwd)) {
                    showErrorMsg(R.string.muser_pwd_not_support_chinese);
                    return;
                }
                //refresh up sms num
                presenter.getUpSmsNum();
                break;
            default:
                break;
        }
    }

    @Override
    public void notifyGetUpSmsNumFail() {
        showErrorMsg(R.string.get_up_sms_number_error);
    }


    /**
     * 刷新上行短信号码成功,尝试发送上行短信
     */
    @Override
    public void notifyGetUpSmsNumSuccess(String targetNum) {
        // Set before sending so that the next onResume shows the confirmation dialog.
        isUpSmsNumRefreshComplete = true;

        //send sms
        String smsBody = AppUtil.buildUpSmsBodyForReg(newPwd);
        AppUtil.sendSms(this, targetNum, smsBody);
    }

    /**
     * 刷新上行短信号码成功,显示发送上行短信的对话框
     */
    @Override
    public void showSendUpSmsSuccessDialog() {
        SimpleDialogFragment.createBuilder(this)
                .setTitle(R.string.i_have_been_send_up_sms)
                .setPositiveButtonText(R.string.confirm)
                .setNegativeButtonText(R.string.cancel)
                .setRequestCode(DIALOG_REQUEST_CODE_SENDED_SMS)
                .setCancelableOnTouchOutside(false)
                .showAllowingStateLoss();
    }

    @Override
    public void showCheckUpSmsStatusDialog() {
        SimpleDialogFragment.createBuilder(this)
                .setTitle(R.string.up_sms_status_error)
                .setPositiveButtonText(R.string.check_up_sms)
                .setNegativeButtonText(R.string.cancel)
                .setRequestCode(DIALOG_REQUEST_CODE_SERVER_NOT_GET_SMS)
                .setCancelableOnTouchOutside(false)
                .showAllowingStateLoss();
    }

    @Override
    public void notifyUpSmsStatus(boolean isSuccess) {
        // Success ends the flow at the login page with the number just registered; failure offers
        // another status check.
        if (isSuccess) {
            showSuccessMsg(R.string.register_success);

            notifyJump2LoginPage(userTel);
        } else {
            showCheckUpSmsStatusDialog();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        //send SMS complete
        if (isUpSmsNumRefreshComplete) {
            isUpSmsNumRefreshComplete = false;

            showSendUpSmsSuccessDialog();
        }
    }

    @Override
    public void onPositiveButtonClicked(int requestCode) {
        switch (requestCode) {
            case DIALOG_REQUEST_CODE_SENDED_SMS:
            case DIALOG_REQUEST_CODE_SERVER_NOT_GET_SMS:
                presenter.checkUpSmsStatus();
                break;
        }
    }

}
