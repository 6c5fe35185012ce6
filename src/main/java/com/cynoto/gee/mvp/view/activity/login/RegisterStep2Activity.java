/*
 * Runs the second registration step. It shows the phone number passed in the starting intent and
 * collects an SMS verification code plus a new password typed twice. It checks these locally, then
 * hands them to the presenter to register. A code request goes through the presenter; when the
 * presenter reports a picture code, a dialog shows it, onBuildDown captures the dialog's views,
 * and its confirm button resends the SMS request with the typed picture code. When the code
 * field's countdown ends, a link appears for users who got no code, and it opens the upstream-SMS
 * registration screen.
 */
package com.cynoto.gee.mvp.view.activity.login;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.cynoto.R;
import com.cynoto.gee.mvp.contract.RegisterContract;
import com.cynoto.gee.mvp.presenter.RegisterPresenter;
import com.cynoto.gee.mvp.view.common.BaseActivity;
import com.cynoto.gee.mvp.view.navigator.Navigator;
import com.cynoto.gee.mvp.view.widget.EditTextLabel;
import com.cynoto.gee.mvp.view.widget.EditTextTimerLabel;
import com.cynoto.gee.mvp.view.widget.TextViewLabel;
import com.cynoto.support.dialog.core.BaseDialogFragment;
import com.cynoto.support.dialog.fragment.SimpleDialogFragment;
import com.cynoto.support.dialog.iface.IBuilderListener;
import com.cynoto.support.dialog.iface.IPositiveButtonDialogListener;
import com.cynoto.support.uitl.AnimationUtil;
import com.cynoto.support.uitl.HtmlUtil;
import com.cynoto.support.uitl.RegUtil;

/** 注册页第二步：校验短信验证码 */
public class RegisterStep2Activity extends BaseActivity<RegisterPresenter> implements RegisterContract.View,
        IPositiveButtonDialogListener, IBuilderListener {

    /**
     * Extra key shared by getCallingIntent and initIntentData; if the two keys differed, userTel
     * would arrive as null.
     */
    private static String PARAM_USER_TEL = "PARAM_USER_TEL";

    /**
     * Builds the start intent carrying the phone number; a null userTel is stored as is and is
     * only rejected when the user taps commit.
     */
    public static Intent getCallingIntent(Context context, String action, String userTel) {
        Intent callingIntent = new Intent(context, RegisterStep2Activity.class);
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
        // Without an intent, userTel stays null, and onClick then reports it as an empty phone
        // number.
        if (getIntent() != null) {
            Intent intent = getIntent();
            userTel = intent.getStringExtra(PARAM_USER_TEL);
        }
    }

    private String userTel; // 用户手机号

    @Bind(R.id.tvl_user_tel)
    TextViewLabel tvlUserTel; // 手机号码
    @Bind(R.id.ettl_verify_code)
    EditTextTimerLabel ettlVerifyCode; // 验证码
    @Bind(R.id.etl_new_password)
    EditTextLabel etlNewPassword; // 新密码
    @Bind(R.id.etl_new_password_confirm)
    EditTextLabel etlNewPasswordConfirm; // 确认新密码
    @Bind(R.id.tv_cannot_get_verify_code)
    TextView tvCannotGetVerifyCode; // "收不到验证码"
    @Bind(R.id.btn_commit)
    Button btnCommit; // 提交按钮

    @Bind(R.id.root_layout)
    LinearLayout rootLayout;

    @Override
    protected int loadViewLayout() {
        return R.layout.activity_register_step_2;
    }

    @Override
    protected void initViewData() {
        setTitle(R.string.register_title);
        tvlUserTel.setText(userTel);

        // Rewrites the link with its own layout text underlined so it reads as clickable.
        HtmlUtil.setTextUnderline(tvCannotGetVerifyCode, tvCannotGetVerifyCode.getText().toString());

        AnimationUtil.addContentAnim(rootLayout);
    }

    @Override
    protected void initListener() {
        // The code field reports back through this callback: a tap on its button asks the
        // presenter to send an SMS code, and the end of its countdown makes the cannot-get-code
        // link visible.
        ettlVerifyCode.setCallback(new EditTextTimerLabel.Callback() {
            @Override
            public void onBtnClicked() {
                // 点击获取验证码
                presenter.sendSmsVerifyCode();
            }

            @Override
            public void onTimerFinish() {
                showCannotGetVerifyCode();
            }
        });
        // Both clicks go to onClick below, which tells them apart by view id.
        tvCannotGetVerifyCode.setOnClickListener(this);
        btnCommit.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.tv_cannot_get_verify_code:
            // 收不到验证码
            Navigator.jump2RegisterByUpSms(this, null, userTel);
            break;
        case R.id.btn_commit:
            // All three inputs are trimmed, so spaces around a password are dropped before both
            // the length check and the comparison.
            String verifyCode = ettlVerifyCode.getText().trim();
            String newPwd = etlNewPassword.getText().trim();
            String confirmPwd = etlNewPasswordConfirm.getText().trim();

            // The checks run in a fixed order and stop at the first failure, so each tap shows at
            // most one error message.
            if (TextUtils.isEmpty(userTel)) {
                showErrorMsg(R.string.mobile_phone_is_empty);
                return;
            }

            if (TextUtils.isEmpty(verifyCode)) {
                showErrorMsg(R.string.verify_code_is_empty);
                return;
            }

            // 密码长度须在 6 到 20 位之间
            if (TextUtils.isEmpty(newPwd) || newPwd.length() < 6 || newPwd.length() > 20) {
                // Example: a trimmed password of 5 characters fails here, 6 or 20 characters pass,
                // and 21 characters fail.
                showErrorMsg(R.string.new_pwd_invalid);
                return;
            }

            if (RegUtil.isContainsChinese(newPwd)) {
                showErrorMsg(R.string.muser_pwd_not_support_chinese);
                return;
            }

            // The comparison runs on trimmed values, so "abc123 " and "abc123" count as equal.
            if (!newPwd.equals(confirmPwd)) {
                showErrorMsg(R.string.pwd_not_eq_confirm);
                return;
            }

            // 注册
            presenter.register(verifyCode, newPwd, confirmPwd);
            break;
        }
    }

    @Override
    protected void initPresetData() {
        // register and sendSmsVerifyCode take no phone number, so the presenter has to receive it
        // here.
        presenter.initData(userTel);
    }

    @Override
    public void notifySendSmsVerifySuccess() {
        // 发送成功
        showSuccessMsg(R.string.verify_code_has_sent);
        // The countdown starts only after a send is reported successful; when it runs out, the
        // callback set in initListener shows the cannot-get-code link.
        ettlVerifyCode.startTimer();
    }

    @Override
    public void notifyGetRandomCodePicSuccess(boolean isRefresh) {
        // A refresh only swaps the bitmap in the dialog already open; the null check covers a
        // bitmap that is missing and a refresh that arrives before onBuildDown has captured the
        // image view. A first fetch opens the dialog instead, and onBuildDown fills in the
        // picture.
        if (isRefresh) {
            // 是点击刷新产生的
            Bitmap randomCodePicBitmap = presenter.getRandomCodePicBitmap();
            if (mRandomCodePic != null && randomCodePicBitmap != null) {
                mRandomCodePic.setImageBitmap(randomCodePicBitmap);
            }
        } else {
            showRandomCodePicDialog();
        }
    }

    @Override
    public void showRandomCodePicDialog() {
        // The request code lets onBuildDown and onPositiveButtonClicked recognise this dialog; a
        // touch outside does not close it, so the user must confirm or cancel.
        SimpleDialogFragment.createBuilder(this) //
                .setCustomView(R.layout.dialog_check_seccode_view) //
                .setPositiveButtonText(R.string.confirm) //
                .setNegativeButtonText(R.string.cancel) //
                .setRequestCode(DIALOG_REQUEST_CODE_RANDOM_CODE_PIC) //
                .setCancelableOnTouchOutside(false) //
                .showAllowingStateLoss();
    }

    @Override
    public void showCannotGetVerifyCode() {
        tvCannotGetVerifyCode.setVisibility(View.VISIBLE);
    }

    @Override
    public void notifyRegisterSuccess() {
        showSuccessMsg(R.string.register_success);

        // 跳转到登录页
        notifyJump2LoginPage(userTel);
    }

    /**
     * Request code for the picture-code dialog; the four fields below hold that dialog's views
     * once onBuildDown has run and stay null until then.
     */
    private final int DIALOG_REQUEST_CODE_RANDOM_CODE_PIC = 1; // 随机码图片
    private TextView mRandomCodeError;
    private EditText mRandomCodeInputText;
    private ImageView mRandomCodePic;
    private TextView mRandomClickAnother;

    @Override
    public void onBuildDown(int requestCode, BaseDialogFragment.Builder builder, DialogFragment fragment) {
        // Runs while the dialog is built, the first point at which its custom view exists; the
        // views are kept in fields because later callbacks need the image view and the input box.
        switch (requestCode) {
        case DIALOG_REQUEST_CODE_RANDOM_CODE_PIC:
            // 设置随机码图片
            View view = builder.getCustomView();
            mRandomCodeError = (TextView) view.findViewById(R.id.tv_dialog_checkcode_errorinfo);
            mRandomCodeInputText = (EditText) view.findViewById(R.id.et_dialog_checkcode_codetext);
            mRandomCodePic = (ImageView) view.findViewById(R.id.iv_dialog_checkcode_pic);
            mRandomClickAnother = (TextView) view.findViewById(R.id.tv_dialog_checkcode_changepic);

            Bitmap randomCodePicBitmap = presenter.getRandomCodePicBitmap();
            if (randomCodePicBitmap != null) {
                mRandomCodePic.setImageBitmap(randomCodePicBitmap);
            }
            // Both the picture and the change-picture text ask for a new picture with the refresh
            // flag true, the flag that makes notifyGetRandomCodePicSuccess update the picture
            // instead of opening another dialog.
            mRandomCodePic.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 重新获取图片
                    presenter.getRandomCodePic(true);
                }
            });
            mRandomClickAnother.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 重新获取图片
                    presenter.getRandomCodePic(true);
                }
            });
            break;
        }
    }

    @Override
    public void onPositiveButtonClicked(int requestCode) {
        switch (requestCode) {
        case DIALOG_REQUEST_CODE_RANDOM_CODE_PIC:
            // 点击弹窗中确定，带随机码发送短信验证码
            String validate = mRandomCodeInputText.getText().toString().trim();
            // Relies on onBuildDown having set mRandomCodeInputText for this dialog; the trimmed
            // picture code goes to the presenter without a local check, even when it is empty.
            presenter.sendSmsVerifyCode(validate);
            break;
        }
    }

    @Override
    protected void onDestroy() {
        // Calls the code field's teardown before the activity's own teardown, while the field is
        // still bound.
        ettlVerifyCode.destory();
        super.onDestroy();
    }
}
