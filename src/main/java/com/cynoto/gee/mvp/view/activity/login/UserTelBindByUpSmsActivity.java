/*
 * Lets the user bind the phone number passed in the launching intent by sending an upstream SMS.
 * Tapping commit asks the presenter for a target number and random code. On success the activity
 * builds the SMS body from the code, passes both to AppUtil.sendSms and sets a flag, so that when
 * the screen resumes it asks whether the message was sent. Confirming that dialog, or the retry
 * dialog shown when the status check fails, calls the presenter's status check. A successful
 * status shows a message and leaves through the same path as the title-bar skip button.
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
import com.cynoto.gee.mvp.contract.UserTelBindByUpSmsContract;
import com.cynoto.gee.mvp.presenter.UserTelBindByUpSmsPresenter;
import com.cynoto.gee.mvp.view.common.BaseActivity;
import com.cynoto.gee.mvp.view.navigator.Navigator;
import com.cynoto.gee.mvp.view.widget.TextViewLabel;
import com.cynoto.gee.util.MulticTextUtil;
import com.cynoto.support.dialog.fragment.SimpleDialogFragment;
import com.cynoto.support.dialog.iface.IPositiveButtonDialogListener;
import com.cynoto.support.uitl.AppUtil;

/**
 *  上行短信绑定用户手机号码
 */
public class UserTelBindByUpSmsActivity extends BaseActivity<UserTelBindByUpSmsPresenter> implements UserTelBindByUpSmsContract.View, IPositiveButtonDialogListener{

    /**
     * Extra key shared by getCallingIntent, which writes the number, and initIntentData, which
     * reads it back.
     */
    private static String PARAM_USER_TEL = "PARAM_USER_TEL";

    @Bind(R.id.tv_up_sms_desc)
    TextView tvUpSmsDesc;

    @Bind(R.id.tvl_user_tel)
    TextViewLabel tvlUserTel;

    @Bind(R.id.btn_commit)
    Button btnCommit;

    @Bind(R.id.root_layout)
    LinearLayout rootLayout;

    /**
     * Stays null when the intent lacks the extra; onClick checks for that before any SMS request.
     */
    private String userTel;

    /** 标记是否刷新短信号码成功，成功则获取启动发送短信窗口 */
    private boolean isUpSmsNumRefreshComplete = false;

    /** 对话框请求码——发送短信结果确认 */
    private final int DIALOG_REQUEST_CODE_SENDED_SMS = 1;

    /** 对话框请求码——上行短信发送到服务器失败重试 */
    private final int DIALOG_REQUEST_CODE_SERVER_NOT_GET_SMS = 2;

    /**
     * The caller's action is set on the intent as given, and the number travels under
     * PARAM_USER_TEL.
     */
    public static Intent getCallingIntent(Context context, String action, String userTel) {
        Intent intent = new Intent(context, UserTelBindByUpSmsActivity.class);
        intent.setAction(action);
        intent.putExtra(PARAM_USER_TEL, userTel);

        return intent;
    }

    @Override
    protected int loadViewLayout() {
        return R.layout.activity_user_tel_bind_by_up_sms;
    }

    @Override
    protected void initInject() {
        getActivityComponent().inject(this);
    }

    @Override
    protected void initIntentData() {
        // With no intent, userTel keeps its null default and commit will show the empty-number
        // error.
        if (getIntent() != null) {
            Intent intent = getIntent();
            userTel = intent.getStringExtra(PARAM_USER_TEL);
        }
    }

    /**
     * The title's right-hand text acts as skip, handled by onClickRightBtn.
     */
    @Override
    protected void initViewData() {
        setTitle(R.string.send_sms_for_user_tel_bind);
        setTitleRightText(R.string.skip);
        tvlUserTel.setText(userTel);
        MulticTextUtil.addIcon2TextHeader(this, tvUpSmsDesc, R.drawable.ic_up_sms_tip);
    }

    @Override
    protected void initListener() {
        btnCommit.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_commit:
                // Null or empty number stops here, so the presenter is never asked for an SMS
                // number without a phone to bind.
                if (TextUtils.isEmpty(userTel)) {
                    showErrorMsg(R.string.mobile_phone_is_empty);
                    return;
                }

                presenter.getUpSmsNum();
                break;
        }
    }

    /**
     * Hands the number to the presenter up front; the later getUpSmsNum and checkUpSmsStatus calls
     * take no number of their own.
     */
    @Override
    protected void initPresetData() {
        presenter.initData(userTel);
    }

    @Override
    public void notifyGetUpSmsNumFail() {
        showErrorMsg(R.string.get_up_sms_number_error);
    }

    @Override
    public void notifyGetUpSmsNumSuccess(String targetNum, String randomCode) {
        // Set before sending, so onResume can tell the user has come back from sending and show
        // the confirmation once.
        isUpSmsNumRefreshComplete = true;
        String smsBody = AppUtil.buildUpSmsBodyForUserTelBind(randomCode);
        AppUtil.sendSms(this, targetNum, smsBody);
    }

    /**
     * Outside touches can't dismiss it, and the request code routes the positive button to the
     * status check in onPositiveButtonClicked.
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

    /**
     * Retry dialog; its request code leads to the same status check, so fail, retry and check can
     * repeat until success or cancel.
     */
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

    /**
     * On success the skip path is reused to leave the screen; on failure the retry dialog is
     * shown.
     */
    @Override
    public void notifyUpSmsStatus(boolean isSuccess) {
        if (isSuccess) {
            showSuccessMsg(R.string.bind_tel_success);
            onClickRightBtn();
        } else {
            showCheckUpSmsStatusDialog();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Cleared before showing, so the confirmation appears only on the first resume after a
        // send, not on later ones.
        if (isUpSmsNumRefreshComplete) {
            isUpSmsNumRefreshComplete = false;
            showSendUpSmsSuccessDialog();
        }
    }

    @Override
    public void onPositiveButtonClicked(int requestCode) {
        // Both request codes trigger the same status check; other codes are ignored, and negative
        // buttons do nothing here.
        switch (requestCode) {
            case DIALOG_REQUEST_CODE_SENDED_SMS:
            case DIALOG_REQUEST_CODE_SERVER_NOT_GET_SMS:
                presenter.checkUpSmsStatus();
                break;
        }
    }

    /**
     * Reached from the skip text and from a successful bind; both leave through
     * Navigator.launcherFinsh.
     */
    @Override
    public void onClickRightBtn() {
        Navigator.launcherFinsh(this);
    }
}
