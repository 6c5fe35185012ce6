/*
 * Runs the second step of attaching a phone number: it shows the number, takes an SMS verification
 * code and submits it through the presenter. The type extra chooses between two modes. Type 0 is
 * binding, with a skip title button and a visible commit button; any other value is checking,
 * where the title button submits. The presenter reports back through the notify and show
 * callbacks. If sending the SMS needs a picture captcha, a dialog opens; onBuildDown keeps its
 * views in fields so that later refreshes and the confirm button can use them. On success, a local
 * broadcast is sent and the screen closes.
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
import com.cynoto.gee.mvp.contract.UserTelBindContract;
import com.cynoto.gee.mvp.presenter.UserTelBindPresenter;
import com.cynoto.gee.mvp.presenter.broadcast.LocalBroadcast;
import com.cynoto.gee.mvp.view.common.BaseActivity;
import com.cynoto.gee.mvp.view.navigator.Navigator;
import com.cynoto.gee.mvp.view.widget.EditTextTimerLabel;
import com.cynoto.gee.mvp.view.widget.TextViewLabel;
import com.cynoto.support.dialog.core.BaseDialogFragment;
import com.cynoto.support.dialog.fragment.SimpleDialogFragment;
import com.cynoto.support.dialog.iface.IBuilderListener;
import com.cynoto.support.dialog.iface.IPositiveButtonDialogListener;
import com.cynoto.support.uitl.AnimationUtil;
import com.cynoto.support.uitl.HtmlUtil;

public class UserTelBindStep2Activity extends BaseActivity<UserTelBindPresenter> implements UserTelBindContract.View, IPositiveButtonDialogListener, IBuilderListener {

    /**
     * The other two extras use the literal keys "type" and "oldPhoneNum", written both here and in
     * initIntentData, so the two places must stay in step.
     */
    private static String PARAM_USER_TEL = "PARAM_USER_TEL";

    @Bind(R.id.tvl_user_tel)
    TextViewLabel tvlUserTel;
    @Bind(R.id.ettl_verify_code)
    EditTextTimerLabel ettlVerifyCode;
    @Bind(R.id.tv_cannot_get_verify_code)
    TextView tvCannotGetVerifyCode;
    @Bind(R.id.btn_commit)
    Button btnCommit;
    @Bind(R.id.root_layout)
    LinearLayout rootLayout;
    @Bind(R.id.tv_bind_phone_num_user_notice)
    TextView mNotice;


    /**
     * Links the captcha dialog to onBuildDown and onPositiveButtonClicked; any other request code
     * falls to default and is ignored.
     */
    private final int DIALOG_REQUEST_CODE_RANDOM_CODE_PIC = 0x01;

    private String userTel;
    /**
     * 0 means binding mode; any other value means checking mode.
     */
    private int type;
    private String oldPhoneNum;
    public static Intent getCallingIntent(Context context, String action, String param, String oldPhoneNum, int type) {
        Intent intent = new Intent(context, UserTelBindStep2Activity.class);
        intent.setAction(action);
        intent.putExtra(PARAM_USER_TEL, param);
        intent.putExtra("type", type);
        intent.putExtra("oldPhoneNum", oldPhoneNum);
        return intent;
    }

    @Override
    protected void initInject() {
        getActivityComponent().inject(this);
    }

    @Override
    protected void initIntentData() {
        // With no intent, the fields keep their defaults: userTel is null and type is 0, so the
        // screen opens in binding mode.
        if (null != getIntent()) {
            Intent intent = getIntent();
            userTel = intent.getStringExtra(PARAM_USER_TEL);
            // A missing type extra reads as 0, which is binding mode.
            type = intent.getIntExtra("type", 0);
            oldPhoneNum = intent.getStringExtra("oldPhoneNum");
        }
    }

    @Override
    protected void initViewData() {
        // In binding mode, commit is done with the button and the title button skips; in the other
        // mode the button is hidden and submitChange is reached only through onClickRightBtn.
        if (type == 0) {
            setTitle(R.string.bind_tel);
            setTitleRightText(R.string.skip);
            HtmlUtil.setTextUnderline(tvCannotGetVerifyCode, tvCannotGetVerifyCode.getText().toString());
            AnimationUtil.addContentAnim(rootLayout);
            mNotice.setText(R.string.bind_tel_desc);
            btnCommit.setVisibility(View.VISIBLE);
        } else {
            setTitle(R.string.check_tel_num);
            setTitleRightText(R.string.submit);
            // With no old number there is nothing to put into the change notice, so the plain bind
            // description is shown instead.
            if(TextUtils.isEmpty(oldPhoneNum)){
                mNotice.setText(R.string.bind_tel_desc);
            }else{
                mNotice.setText(String.format(getString(R.string.change_phone_num_notice), oldPhoneNum));
            }
            btnCommit.setVisibility(View.GONE);
        }

        tvlUserTel.setText(userTel);
    }

    @Override
    protected void initListener() {
        // The label's own button asks the presenter to send a code; when its countdown ends, the
        // cannot-get-code link is revealed.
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

        // Both views route to onClick below, which switches on the view id.
        tvCannotGetVerifyCode.setOnClickListener(this);
        btnCommit.setOnClickListener(this);
    }

    @Override
    protected int loadViewLayout() {
        return R.layout.activity_user_tel_bind_step_2;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_cannot_get_verify_code:
                Navigator.jump2UserTelBindByUpSms(this, null, userTel);
                break;
            case R.id.btn_commit:
                submitChange();
                break;
            default:
                break;
        }
    }

    private void submitChange() {
        // The checks run in order: an empty phone number is reported first, even if a code was
        // typed, and only when both are present does the presenter get the code.
        String verifyCode = ettlVerifyCode.getText().trim();

        if (TextUtils.isEmpty(userTel)) {
            showErrorMsg(R.string.mobile_phone_is_empty);
        } else if (TextUtils.isEmpty(verifyCode)) {
            showErrorMsg(R.string.verify_code_is_empty);
        } else {
            presenter.binUserTel(verifyCode);
        }
    }

    @Override
    protected void initPresetData() {
        // Relies on userTel having already been read by initIntentData.
        presenter.initData(userTel);
    }

    @Override
    public void notifySendSmsVerifySuccess() {
        showSuccessMsg(R.string.verify_code_has_sent);
        // The countdown starts only once the presenter reports the code as sent.
        ettlVerifyCode.startTimer();
    }

    @Override
    public void notifyGetRandomCodePicSuccess(boolean isRefresh) {
        // true means the dialog is already open, so only its picture is swapped; mRandomCodePic
        // stays null until onBuildDown has run, hence the check. false opens the dialog, and
        // onBuildDown then loads the first bitmap.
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
        // The dialog cannot be dismissed by touching outside it; the request code ties its build
        // and confirm callbacks back to this activity.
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
    public void notifyUserTelBindSuccess() {
        showSuccessMsg(R.string.bind_tel_success);
        // Sends the same broadcast as the skip path in onClickRightBtn before closing.
        LocalBroadcast.dispatchUserLoginSkipBindTel();
        finish();
    }

    @Override
    public void onBuildDown(int requestCode, BaseDialogFragment.Builder builder, DialogFragment DialogFragment) {
        switch (requestCode) {
            case DIALOG_REQUEST_CODE_RANDOM_CODE_PIC:
                // These dialog views are kept in fields so notifyGetRandomCodePicSuccess and
                // onPositiveButtonClicked can reach them; they hold nothing until this has run.
                View rootView = builder.getCustomView();
                mRandomCodeError = (TextView) rootView.findViewById(R.id.tv_dialog_checkcode_errorinfo);
                mRandomCodeInputText = (EditText) rootView.findViewById(R.id.et_dialog_checkcode_codetext);
                mRandomCodePic = (ImageView) rootView.findViewById(R.id.iv_dialog_checkcode_pic);
                mRandomClickAnother = (TextView) rootView.findViewById(R.id.tv_dialog_checkcode_changepic);
                Bitmap bitmap = presenter.getRandomCodePicBitmap();
                if (bitmap != null) {
                    mRandomCodePic.setImageBitmap(bitmap);
                }
                //点击图片
                mRandomCodePic.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        presenter.getRandomCodePic(true);
                    }
                });
                //点击换张图片
                mRandomClickAnother.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        presenter.getRandomCodePic(true);
                    }
                });
                break;
            default:
                break;
        }
    }

    @Override
    public void onPositiveButtonClicked(int requestCode) {
        switch (requestCode) {
            case DIALOG_REQUEST_CODE_RANDOM_CODE_PIC:
                // The typed captcha, trimmed, goes with the SMS request through the one-argument
                // overload, unlike the no-argument call from the timer label.
                String text = mRandomCodeInputText.getText().toString().trim();
                presenter.sendSmsVerifyCode(text);
                break;
            default:
                break;
        }
    }

    private TextView mRandomCodeError;
    private TextView mRandomClickAnother;
    private ImageView mRandomCodePic;
    private EditText mRandomCodeInputText;

    @Override
    public void onClickRightBtn() {
        // Binding mode: the title button skips, moving on and broadcasting the skip; otherwise it
        // validates and submits like the commit button.
        if (type == 0) {
            Navigator.launcherFinsh(UserTelBindStep2Activity.this);
            LocalBroadcast.dispatchUserLoginSkipBindTel();
        } else {
            submitChange();
        }
    }



    @Override
    protected void onDestroy() {
        // Stops the timer label before the base teardown.
        ettlVerifyCode.destory();
        super.onDestroy();
    }
}
