/*
 * Second screen of resetting a password: it shows the phone number from step one, lets the user
 * request an SMS code, and submits that code with a new password entered twice. The number goes
 * from the intent into userTel, and initPresetData hands it to the presenter. After that, the
 * presenter drives the view through notify callbacks. When the presenter reports a picture code,
 * it is shown in a dialog: onBuildDown captures the dialog's views, and its confirm button sends
 * the request again with the typed text. The timer widget on the code input reports both button
 * taps and timer expiry; expiry reveals the cannot-get-code link.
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
import com.cynoto.gee.mvp.contract.ResetUserPwdContract;
import com.cynoto.gee.mvp.presenter.ResetUserPwdPresenter;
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

/**
 * 重置密码第二步
 */
public class ResetUserPwdStep2Activity extends BaseActivity<ResetUserPwdPresenter> implements ResetUserPwdContract.View, IPositiveButtonDialogListener, IBuilderListener {

    // 图形验证码弹层的 requestCode
    private final int DIALOG_REQUEST_CODE_RANDOM_CODE_PIC = 1;

    @Bind(R.id.root_layout)
    LinearLayout rootLayout;
    @Bind(R.id.tvl_user_tel)
    TextViewLabel tvlUserTel;
    @Bind(R.id.ettl_verify_code)
    EditTextTimerLabel ettlVerifyCode;
    @Bind(R.id.etl_new_password)
    EditTextLabel etlNewPassword;
    @Bind(R.id.etl_new_password_confirm)
    EditTextLabel etlNewPasswordConfirm;
    @Bind(R.id.tv_cannot_get_verify_code)
    TextView tvCannotGetVerifyCode;
    @Bind(R.id.btn_commit)
    Button btnCommit;

    //图形验证码弹层 - 相关变量
    private TextView mRandomClickAnother;//换一张验证码
    /**
     * These dialog views stay null until onBuildDown runs for the picture-code dialog, which is
     * why notifyGetRandomCodePicSuccess checks mRandomCodePic before using it.
     */
    private EditText mRandomCodeInputText;//验证码输入框
    private TextView mRandomCodeError; //验证码错误信息
    private ImageView mRandomCodePic;//验证码image图

    private String userTel; //上一步传入的手机号

    /**
     * The same key string as step one; getCallingIntent and initIntentData here must both use it.
     */
    private static String PARAM_USER_TEL = "PARAM_USER_TEL";

    public static Intent getCallingIntent(Context context, String action, String userTel) {
        Intent intent = new Intent(context, ResetUserPwdStep2Activity.class);
        intent.setAction(action);
        intent.putExtra(PARAM_USER_TEL, userTel);
        return intent;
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

    @Override
    protected int loadViewLayout() {
        return R.layout.activity_reset_user_pwd_step_2;
    }

    @Override
    protected void initViewData() {
        setTitle(R.string.reset_pwd);
        tvlUserTel.setText(userTel);
        // The link is underlined using its own text from the layout, not a separate string
        // resource.
        HtmlUtil.setTextUnderline(tvCannotGetVerifyCode, tvCannotGetVerifyCode.getText().toString());
        AnimationUtil.addContentAnim(rootLayout);
    }

    @Override
    protected void initListener() {
        // The timer label's button asks for an SMS code without a picture code; when the countdown
        // ends, the cannot-get-code link is shown.
        ettlVerifyCode.setCallback(new EditTextTimerLabel.Callback() {
            @Override
            public void onBtnClicked() {
                presenter.sendSmsVerifyCode();
            }

            @Override
            public void onTimerFinish() {
                showCannotGetVerifyCode();
            }
        });
        tvCannotGetVerifyCode.setOnClickListener(this);
        btnCommit.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_commit:
                // All three inputs are trimmed, so spaces at either end of a password are dropped
                // before validation and before it is sent.
                final String verifyCode = ettlVerifyCode.getText().trim();
                final String newPwd = etlNewPassword.getText().trim();
                final String confirmPwd = etlNewPasswordConfirm.getText().trim();

                // Checks run in a fixed order and only the first failure is shown; for example, an
                // empty code with a 3-character password reports only the missing code.
                if (TextUtils.isEmpty(userTel)) {
                    showErrorMsg(R.string.mobile_phone_is_empty);
                } else if (TextUtils.isEmpty(verifyCode)) {
                    showErrorMsg(R.string.verify_code_is_empty);
                } else if (TextUtils.isEmpty(newPwd) || newPwd.length() < 6 || newPwd.length() > 20) {
                    showErrorMsg(R.string.new_pwd_invalid);
                } else if (RegUtil.isContainsChinese(newPwd)) {
                    showErrorMsg(R.string.muser_pwd_not_support_chinese);
                } else if (!newPwd.equals(confirmPwd)) {
                    showErrorMsg(R.string.pwd_not_eq_confirm);
                } else {
                    // confirmPwd is passed as well, although at this point it already equals
                    // newPwd.
                    presenter.resetUserPwd(verifyCode, newPwd, confirmPwd);
                }
                break;
            case R.id.tv_cannot_get_verify_code:
                // Sends the same phone number, with a null action, to the other reset screen.
                Navigator.jump2ResetUserPwdByUpSms(this, null, userTel);
                break;
            default:
                break;
        }
    }

    @Override
    protected void initPresetData() {
        // The later presenter calls from this screen pass no phone number; this is the only place
        // it is handed over.
        presenter.initData(userTel);
    }

    @Override
    public void notifySendSmsVerifySuccess() {
        showSuccessMsg(R.string.verify_code_has_sent);

        // The countdown starts only after the presenter reports the SMS as sent.
        ettlVerifyCode.startTimer();
    }

    @Override
    public void notifyGetRandomCodePicSuccess(boolean isRefresh) {
        // isRefresh true comes from the dialog's own refresh taps and swaps only the image; the
        // null check covers a dialog whose views were never built. false opens the dialog, and
        // onBuildDown then reads the bitmap.
        if (isRefresh) {
            Bitmap bitmap = presenter.getRandomCodePicBitmap();
            if (mRandomCodePic != null && bitmap != null) {
                mRandomCodePic.setImageBitmap(bitmap);
            }
        } else {
            showRandomCodePicDialog();
        }
    }

    @Override
    public void showRandomCodePicDialog() {
        // The request code ties this dialog's build and confirm callbacks to the matching cases in
        // onBuildDown and onPositiveButtonClicked.
        SimpleDialogFragment.createBuilder(this)
                .setCustomView(R.layout.dialog_check_seccode_view)
                .setPositiveButtonText(R.string.confirm)
                .setNegativeButtonText(R.string.cancel)
                .setRequestCode(DIALOG_REQUEST_CODE_RANDOM_CODE_PIC)
                .setCancelableOnTouchOutside(false)
                .showAllowingStateLoss();
    }

    @Override
    public void showCannotGetVerifyCode() {
        tvCannotGetVerifyCode.setVisibility(View.VISIBLE);
    }

    @Override
    public void notifyResetUserPwdSuccess() {
        showSuccessMsg(R.string.reset_pwd_success);

        // The login page receives the phone number that was just reset.
        notifyJump2LoginPage(userTel);
    }

    @Override
    public void onBuildDown(int requestCode, BaseDialogFragment.Builder builder, DialogFragment dlgFragment) {
        // Runs once the dialog's custom view exists; only the picture-code request code is
        // handled, and any other code is ignored.
        switch (requestCode) {
            case DIALOG_REQUEST_CODE_RANDOM_CODE_PIC:
                View customView = builder.getCustomView();
                mRandomCodeError = (TextView) customView.findViewById(R.id.tv_dialog_checkcode_errorinfo);
                mRandomCodeInputText = (EditText) customView.findViewById(R.id.et_dialog_checkcode_codetext);
                mRandomCodePic = (ImageView) customView.findViewById(R.id.iv_dialog_checkcode_pic);
                mRandomClickAnother = (TextView) customView.findViewById(R.id.tv_dialog_checkcode_changepic);

                // Shows the bitmap the presenter already holds; a null bitmap leaves the image
                // view as laid out.
                Bitmap bitmap = presenter.getRandomCodePicBitmap();
                if (bitmap != null) {
                    mRandomCodePic.setImageBitmap(bitmap);
                }

                // Tapping the image or the change link both ask for a new picture with isRefresh
                // true, which updates this image in place.
                mRandomCodePic.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        presenter.getRandomCodePic(true);
                    }
                });
                mRandomClickAnother.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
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
                // mRandomCodeInputText is set in onBuildDown for this request code; the trimmed
                // text goes to the presenter unchecked, even when it is empty.
                String inputText = mRandomCodeInputText.getText().toString().trim();
                presenter.sendSmsVerifyCode(inputText);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // destory is called on the code widget before the base class's teardown runs.
        ettlVerifyCode.destory();
        super.onDestroy();
    }
}
