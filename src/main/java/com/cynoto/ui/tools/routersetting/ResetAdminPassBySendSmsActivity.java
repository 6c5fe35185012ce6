/*
 * Resets the router admin password by having the user send an uplink SMS. Creating the presenter
 * requests a random code. Submit validates the password and asks for the uplink number.
 * getUpSmsNumberComplete sets a flag, and the next onResume turns it into a dialog asking whether
 * the SMS was sent. Confirming asks the server to check delivery, and setUpSmsStatus either
 * reports success or shows a retry dialog. That dialog can check again or request a new code.
 */
package com.cynoto.ui.tools.routersetting;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.cynoto.R;
import com.cynoto.domain.model.manager.UserManager;
import com.cynoto.gee.mvp.view.widget.TextViewLabel;
import com.cynoto.mvp.presenter.v1.tools.ResetAdminPassBySendSmsPresenter;
import com.cynoto.mvp.view.BaseActivity;
import com.cynoto.mvp.view.tools.ResetAdminPassBySendSmsView;
import com.cynoto.support.dialog.fragment.SimpleDialogFragment;
import com.cynoto.support.dialog.iface.ISimpleDialogListener;
import com.cynoto.support.uitl.RegUtil;
import com.cynoto.gee.mvp.view.widget.EditTextLabel;

/**
 * ClassName: ResetAdminPassBySendSmsActivity
 * Function: 通过发短信修改Pass
 */
@Deprecated
public class ResetAdminPassBySendSmsActivity extends BaseActivity<ResetAdminPassBySendSmsPresenter>
        implements View.OnClickListener, ResetAdminPassBySendSmsView, ISimpleDialogListener {

    /**
     * Inclusive bounds: lengths 5 and 20 are accepted, 4 and 21 rejected.
     */
    private static final int PWD_MIN = 5;
    private static final int PWD_MAX = 20;

    /**
     * 从外部Activity启动这个Activity的Intent
     *
     * @return Intent
     */
    public static Intent getCallingIntent(Context context, String action) {
        Intent i = new Intent(context, ResetAdminPassBySendSmsActivity.class);
        i.setAction(action);
        return i;
    }

    @Bind(R.id.tv_mobile_phone_no_verify_code)
    TextViewLabel phoneNum;
    @Bind(R.id.et_new_pwd_no_verify_code)
    EditTextLabel passWord;
    @Bind(R.id.btn_submit_no_verify_code)
    Button submitMsm;
    private String phone;
    private String newPwd;
    /**
     * These request codes tell the two dialogs apart in the button callbacks, so they must stay
     * distinct.
     */
    private final int DIALOG_REQUEST_CODE_SENDED_SMS = 1;
    private final int DIALOG_REQUEST_CODE_SERVER_NOT_GET_SMS = 2;
    /**
     * Set by getUpSmsNumberComplete and consumed once in onResume.
     */
    private boolean upSmsNumberComplete = false;

    @Override
    protected int loadViewLayout() {
        return R.layout.view_user_pwd_set_sms;
    }

    @Override
    protected void initView() {
        setTitle(R.string.rs_modify_admin_pwd);
        ButterKnife.bind(this);
        passWord.setEditTextHint(R.string.rs_modify_admin_psw_by_phone_pswhint);
    }

    @Override
    protected void initLocalData() {
        // An empty mobile here makes every submit fail with the mobile-empty tip.
        phone = UserManager.getCurrentUser().getMobile();
        if (phone != null && phone.length() > 0) {
            phoneNum.setText(phone);
        }
    }

    @Override
    protected void initListener() {
        submitMsm.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_submit_no_verify_code:
                // If passWord is null, newPwd keeps whatever value it held before.
                if (passWord != null) {
                    newPwd = passWord.getText().toString().trim();
                }
                // Checks run in order: phone present, password length 5 to 20, then no Chinese
                // characters; only a password passing all three is sent.
                if (TextUtils.isEmpty(phone)) {
                    showErrorTip(R.string.mobile_phone_is_empty);
                } else if (TextUtils.isEmpty(newPwd) || newPwd.length() < PWD_MIN || newPwd.length() > PWD_MAX) {
                    showErrorTip(R.string.new_pwd_invalid1);
                } else if (RegUtil.isContainsChinese(newPwd)) {
                    showErrorTip(R.string.muser_pwd_not_support_chinese);
                } else {
                    // The presenter receives the new password, and its result comes back later
                    // through getUpSmsNumberComplete.
                    presenter.getSmsUpNumber(newPwd);
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void initPresenter() {
        presenter = new ResetAdminPassBySendSmsPresenter(this);
        // The random code is requested as soon as the presenter exists, before any user action.
        presenter.getRamdomCode();// 在初始化UI时，默认请求服务器验证码，帐号验证码
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The dialog waits for the next resume rather than showing from the callback. Clearing the
        // flag makes it appear once per completed request.
        if (upSmsNumberComplete) {
            showDialogSendUpSms();
            upSmsNumberComplete = false;
        }
    }

    private void showDialogSendUpSms() {
        // Touching outside cannot cancel this dialog, so the user must pick a button.
        // showAllowingStateLoss lets it show even after state has been saved.
        SimpleDialogFragment.createBuilder(this)
            .setTitle(R.string.i_have_been_send_up_sms)
            .setPositiveButtonText(R.string.confirm)
            .setNegativeButtonText(R.string.cancel)
            .setRequestCode(DIALOG_REQUEST_CODE_SENDED_SMS)
            .setCancelableOnTouchOutside(false)
            .showAllowingStateLoss();
    }

    // 从服务器获取上行短信手机号和验证码成功
    @Override
    public void getUpSmsNumberComplete() {
        // Only the flag changes here; the dialog appears on the next onResume.
        upSmsNumberComplete = true;
    }

    @Override
    public void onNegativeButtonClicked(int requestCode) {
        switch (requestCode) {
            // Only the failure dialog reacts to its negative button, by requesting a new code;
            // cancelling the sent-confirmation dialog does nothing.
            case DIALOG_REQUEST_CODE_SERVER_NOT_GET_SMS:
                presenter.getRamdomCode();// 重新发送验证码
                break;
            default:
                break;
        }
    }

    @Override
    public void onPositiveButtonClicked(int requestCode) {
        switch (requestCode) {
            // Both dialogs' positive buttons trigger a delivery check, so a failed check can be
            // retried from the failure dialog until it succeeds or the user resends.
            case DIALOG_REQUEST_CODE_SENDED_SMS:
            case DIALOG_REQUEST_CODE_SERVER_NOT_GET_SMS:
                presenter.checkUpSmsStatus();// 请求服务器验证短信是否到达
                break;
            default:
                break;
        }
    }

    @Override
    public void setUpSmsStatus(boolean upSmsStatus) {
        // A true status shows success and notifies the presenter through twxPassHasChanged; false
        // opens the check-or-resend dialog.
        if (upSmsStatus) {
            showSuccessTip(R.string.rs_modify_admin_psw_by_phone_sucess);
            presenter.twxPassHasChanged();
        } else {
            showDialogCheckUpSmsStatus();// 发送短信失败showDialog
        }
    }

    private void showDialogCheckUpSmsStatus() {
        // This dialog's positive button checks delivery again and its negative button requests a
        // fresh code, as routed by the two button callbacks.
        SimpleDialogFragment.createBuilder(this)
            .setTitle(R.string.up_sms_status_error)
            .setPositiveButtonText(R.string.check_up_sms_status)
            .setNegativeButtonText(R.string.resend_up_sms)
            .setRequestCode(DIALOG_REQUEST_CODE_SERVER_NOT_GET_SMS)
            .setCancelableOnTouchOutside(false)
            .showAllowingStateLoss();
    }
}
