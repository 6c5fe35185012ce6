/*
 * Resets the router admin password with a verification code sent by SMS to the current user's
 * mobile. initLocalData shows the number and asks the presenter to send a code.
 * sendVertifyCodeFinish then starts the TimerEdit countdown, and restarting the timer sends the
 * code again. When the countdown ends, users with country code 86 see a link to the send-SMS flow.
 * Submit validates the code and both password entries before handing them to the presenter.
 */
package com.cynoto.ui.tools.routersetting;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.cynoto.R;
import com.cynoto.domain.model.manager.UserManager;
import com.cynoto.domain.model.user.User;
import com.cynoto.gee.mvp.view.widget.TextViewLabel;
import com.cynoto.gee.mvp.view.widget.TimerEdit;
import com.cynoto.mvp.presenter.v1.tools.exam.ResetAdminPassByPhonePresenter;
import com.cynoto.mvp.view.BaseActivity;
import com.cynoto.mvp.view.tools.ResetAdminPassByPhoneView;
import com.cynoto.navigat.Navigator;
import com.cynoto.support.uitl.HtmlUtil;
import com.cynoto.gee.mvp.view.widget.EditTextLabel;

/**
 * ClassName: ResetAdminPassByPhoneActivity
 * Function: 修改管理密码Activity
 *
 */
@Deprecated
public class ResetAdminPassByPhoneActivity extends BaseActivity<ResetAdminPassByPhonePresenter>
        implements ResetAdminPassByPhoneView, View.OnClickListener {

    /**
     * 从外部Activity启动这个Activity的Intent
     *
     * @return Intent
     */
    public static Intent getCallingIntent(Context context, String action) {
        // Builds an explicit intent for this activity and sets the caller's action on it.
        Intent i = new Intent(context, ResetAdminPassByPhoneActivity.class);
        i.setAction(action);
        return i;
    }

    @Bind(R.id.tv_mobile_phone)
    TextViewLabel phoneTextLabel;
    @Bind(R.id.ttl_verify_code)
    TimerEdit mCheckCode;
    @Bind(R.id.et_new_pwd)
    EditTextLabel mNewPassTextLabel;// 密码
    @Bind(R.id.et_confirm_pwd)
    EditTextLabel mNewPassModifyTextLabel;// 再次输入密码
    @Bind(R.id.no_verify_code)
    TextView mConnotReceive;// 收不到验证码，切换为发短信的页面
    @Bind(R.id.btn_submit)
    Button submit;
    /**
     * Holds the mobile number read in initLocalData; it stays null or empty when the user has
     * none.
     */
    String phoneNum;
    private User mCurrentUser;

    @Override
    protected int loadViewLayout() {
        return R.layout.view_user_pwd_set_verify_code_password;
    }

    @Override
    protected void initView() {
        // The @Bind fields are null until this bind call, so it must come before the field
        // accesses below.
        ButterKnife.bind(this);
        setTitle(R.string.rs_modify_admin_psw_by_phone_title);
        mNewPassModifyTextLabel.setVisibility(View.VISIBLE);
        mNewPassTextLabel.setEditTextHint(R.string.rs_modify_admin_psw_by_phone_pswhint);
        mNewPassModifyTextLabel.setEditTextHint(R.string.rs_modify_admin_psw_by_phone_pswhint);
        // The user cached here supplies the country code in initLocalData, while the mobile number
        // there is read from UserManager again.
        mCurrentUser = UserManager.getCurrentUser();
    }

    @Override
    protected void initPresenter() {
        presenter = new ResetAdminPassByPhonePresenter(this);
    }

    @Override
    protected void initLocalData() {
        phoneNum = UserManager.getCurrentUser().getMobile();
        // Without a mobile number the label stays blank and no code is requested, so the timer
        // never starts.
        if (phoneNum != null && phoneNum.length() > 0) {
            // The label joins country code and number, e.g. cc "86" with number "123456" shows
            // "+86 123456".
            phoneTextLabel.setText("+" + mCurrentUser.getCc() + " " + phoneNum);
            presenter.sendSmsCheckCode();
        }
    }

    @Override
    protected void initListener() {
        submit.setOnClickListener(this);
        // 点击Timer重新发送短信
        mCheckCode.setOnRestartListener(new TimerEdit.OnRestartListener() {
            @Override
            public void onRestart() {
                // Restarting only asks the presenter to send again; the countdown restarts when
                // sendVertifyCodeFinish is called back.
                presenter.sendSmsCheckCode();
            }

            @Override
            public void onFinish() {
                // The country code is compared as the string "86", so a null code keeps the link
                // hidden.
                if (mConnotReceive != null) {
                    // 只有中国用户可以看到“收不到验证码，获取其它方式”
                    if ("86".equals(UserManager.getCurrentUser().getCc())) {
                        mConnotReceive.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
        mConnotReceive.setOnClickListener(this);
        if (mConnotReceive != null) {
            HtmlUtil.setTextUnderline(mConnotReceive, mConnotReceive.getText().toString());
        }
    }

    @Override
    public void onClick(View v) {
        // The base class handles the click first, then the switch acts on this screen's ids.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_submit:
                String modifyCode = mCheckCode.getText().toString().trim();
                String newpass = mNewPassTextLabel.getText().toString().trim();
                String renewpass = mNewPassModifyTextLabel.getText().toString().trim();
                if (checkInput(modifyCode, newpass, renewpass)) {
                    // The presenter takes the new password first and the verification code second.
                    presenter.submit2ChangeAdminPass(newpass, modifyCode);
                }
                break;
            case R.id.no_verify_code:
                // The send-SMS flow is started with an empty string argument.
                Navigator.startSendSmsChangeAdminPass(this, "");
                break;
            default:
                break;
        }
    }

    /**
     * 功能：校验验证码和新密码输入是否合法
     *
     * @param modifyCode
     * @param newPass
     * @param renewPass
     * @return 返回密码输入是否合法
     */
    private boolean checkInput(String modifyCode, String newPass, String renewPass) {
        // Checks run in order, and the first failure shows its tip and returns false. A code such
        // as "12a4" fails the digits test. A password of length 4 or 21 fails the length test,
        // while 5 through 20 pass.
        if (TextUtils.isEmpty(modifyCode)) {
            showErrorTip(R.string.muser_input_modify_code);
        } else if (TextUtils.isEmpty(modifyCode)) {
            showErrorTip(R.string.muser_input_modify_code);
        } else if (!TextUtils.isDigitsOnly(modifyCode)) {
            showErrorTip(R.string.muser_input_modify_code);
        } else if (TextUtils.isEmpty(newPass)) {
            showErrorTip(R.string.muser_input_new_wpd);
        } else if (newPass.length() < 5 || newPass.length() > 20) {
            // 5 and 20 are the length bounds for the new admin password.
            showErrorTip(R.string.rs_new_admain_pwd_length_ill);
        } else if (TextUtils.isEmpty(renewPass)) {
            showErrorTip(R.string.muser_input_new_wpd_again);
        } else if (!newPass.equals(renewPass)) {
            // Both entries are trimmed before this case-sensitive comparison, so surrounding
            // spaces do not cause a mismatch.
            showErrorTip(R.string.muser_pwd_not_same);
        } else {
            return true;
        }
        return false;
    }

    @Override
    public void sendVertifyCodeFinish() {
        // The countdown starts only after the presenter reports the code as sent, not when it is
        // requested.
        showSuccessTip(R.string.verify_code_has_sent);
        if (mCheckCode != null) {
            mCheckCode.start();
        }
    }

}
