/*
 * Resets a user's login password by having the user send an SMS from their own phone. After local
 * checks on the new password, it asks the presenter for the number to text. On success it opens
 * the SMS app with a body built from the password and sets a flag, so that onResume asks, when the
 * user returns, whether the message was sent. Confirming that dialog asks the presenter to check
 * the status; success goes to the login page, while failure shows a dialog whose confirm button
 * checks again, so the checks repeat until success or cancel.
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
import com.cynoto.gee.mvp.contract.ResetUserPwdByUpSmsContract;
import com.cynoto.gee.mvp.presenter.ResetUserPwdByUpSmsPresenter;
import com.cynoto.gee.mvp.view.common.BaseActivity;
import com.cynoto.gee.mvp.view.widget.EditTextLabel;
import com.cynoto.gee.mvp.view.widget.TextViewLabel;
import com.cynoto.gee.util.MulticTextUtil;
import com.cynoto.support.dialog.fragment.SimpleDialogFragment;
import com.cynoto.support.dialog.iface.IPositiveButtonDialogListener;
import com.cynoto.support.uitl.AppUtil;
import com.cynoto.support.uitl.RegUtil;

/** 通过发送上行短信找回用户登录密码 */
public class ResetUserPwdByUpSmsActivity extends BaseActivity<ResetUserPwdByUpSmsPresenter> implements
        ResetUserPwdByUpSmsContract.View, IPositiveButtonDialogListener {

    /**
     * Extra key used by both getCallingIntent and initIntentData to carry the phone number.
     */
    private static String PARAM_USER_TEL = "PARAM_USER_TEL";

    public static Intent getCallingIntent(Context context, String action, String userTel) {
        Intent callingIntent = new Intent(context, ResetUserPwdByUpSmsActivity.class);
        callingIntent.setAction(action);
        callingIntent.putExtra(PARAM_USER_TEL, userTel);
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
            userTel = intent.getStringExtra(PARAM_USER_TEL);
        }
    }

    private String userTel; // 用户手机号
    /**
     * Kept as a field because the number to text arrives later, in notifyGetUpSmsNumSuccess, which
     * builds the SMS body from this password.
     */
    private String newPwd; // 新密码

    @Bind(R.id.tv_up_sms_desc)
    TextView tvUpSmsDesc; // 短信找回操作主要步骤
    @Bind(R.id.tvl_user_tel)
    TextViewLabel tvlUserTel; // 用户手机号
    @Bind(R.id.etl_new_password)
    EditTextLabel etlNewPassword; // 新密码
    @Bind(R.id.btn_commit)
    Button btnCommit; // 发送按钮

    @Bind(R.id.root_layout)
    LinearLayout rootLayout;

    @Override
    protected int loadViewLayout() {
        return R.layout.activity_reset_user_pwd_by_up_sms;
    }

    @Override
    protected void initViewData() {
        setTitle(R.string.send_sms_for_reset_user_pwd);
        tvlUserTel.setText(userTel);

        // 显示icon
        MulticTextUtil.addIcon2TextHeader(this, tvUpSmsDesc, R.drawable.ic_up_sms_tip);
    }

    @Override
    protected void initListener() {
        btnCommit.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.btn_commit:
            // Stored before validation, so a rejected password stays here until the next tap
            // overwrites it.
            newPwd = etlNewPassword.getText().trim();

            // Unlike the register step, there is no confirm field; a trimmed password of 6 to 20
            // characters with no Chinese passes, so "ab1234" passes and "ab123" is rejected.
            if (TextUtils.isEmpty(userTel)) {
                showErrorMsg(R.string.mobile_phone_is_empty);
                return;
            }

            // 密码长度须在 6 到 20 位之间
            if (TextUtils.isEmpty(newPwd) || newPwd.length() < 6 || newPwd.length() > 20) {
                showErrorMsg(R.string.new_pwd_invalid);
                return;
            }

            if (RegUtil.isContainsChinese(newPwd)) {
                showErrorMsg(R.string.muser_pwd_not_support_chinese);
                return;
            }

            // 获取收件方号码
            presenter.getUpSmsNum();
            break;
        }
    }

    @Override
    protected void initPresetData() {
        // Gives the presenter the phone number, since getUpSmsNum and checkUpSmsStatus take none.
        presenter.initData(userTel);
    }

    @Override
    public void notifyGetUpSmsNumFail() {
        showErrorMsg(R.string.get_up_sms_number_error);
    }

    @Override
    public void notifyGetUpSmsNumSuccess(String targetNum) {
        // Set before the SMS app opens, so that onResume, when the user comes back, knows a
        // message may have been sent.
        isUpSmsNumRefreshComplete = true;

        // Uses newPwd as set by the latest tap on commit, and AppUtil builds the body text from
        // it.
        String smsBody = AppUtil.buildUpSmsBodyForFindPwd(newPwd);

        // 拉起发送短信
        AppUtil.sendSms(this, targetNum, smsBody);
    }

    @Override
    public void showSendUpSmsSuccessDialog() {
        SimpleDialogFragment.createBuilder(this) //
                .setTitle(R.string.i_have_been_send_up_sms) //
                .setPositiveButtonText(R.string.confirm) //
                .setNegativeButtonText(R.string.cancel) //
                .setRequestCode(DIALOG_REQUEST_CODE_SENDED_SMS) //
                .setCancelableOnTouchOutside(false) //
                .showAllowingStateLoss();
    }

    @Override
    public void showCheckUpSmsStatusDialog() {
        SimpleDialogFragment.createBuilder(this) //
                .setTitle(R.string.up_sms_status_error) //
                .setPositiveButtonText(R.string.check_up_sms) //
                .setNegativeButtonText(R.string.cancel) //
                .setRequestCode(DIALOG_REQUEST_CODE_SERVER_NOT_GET_SMS) //
                .setCancelableOnTouchOutside(false) //
                .showAllowingStateLoss();
    }

    @Override
    public void notifyUpSmsStatus(boolean isSuccess) {
        // A failed check reopens the check dialog, whose confirm button calls checkUpSmsStatus
        // again.
        if (isSuccess) {
            showSuccessMsg(R.string.reset_pwd_success);

            // 跳转到登录页
            notifyJump2LoginPage(userTel);
        } else {
            // 弹窗提示
            showCheckUpSmsStatusDialog();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Cleared before the dialog is shown, so the dialog appears once per SMS launch and not on
        // later resumes.
        if (isUpSmsNumRefreshComplete) {
            isUpSmsNumRefreshComplete = false;

            // 弹出窗口，提示去检查是否发送成功
            showSendUpSmsSuccessDialog();
        }
    }

    /**
     * Two request codes tell apart the dialogs that share onPositiveButtonClicked; both lead to
     * the same status check.
     */
    private final int DIALOG_REQUEST_CODE_SENDED_SMS = 1; // 弹窗提示：查看短信是否发送成功
    private final int DIALOG_REQUEST_CODE_SERVER_NOT_GET_SMS = 2; // 弹窗提示：查看服务器是否已收到短信
    /**
     * Only notifyGetUpSmsNumSuccess sets this, and only onResume clears it.
     */
    private boolean isUpSmsNumRefreshComplete = false;

    @Override
    public void onPositiveButtonClicked(int requestCode) {
        // Only confirm clicks are handled, and the activity listens for no other button, so
        // cancelling either dialog ends the checks.
        switch (requestCode) {
        case DIALOG_REQUEST_CODE_SENDED_SMS:
        case DIALOG_REQUEST_CODE_SERVER_NOT_GET_SMS:
            // 继续检查
            presenter.checkUpSmsStatus();
            break;
        }
    }
}
