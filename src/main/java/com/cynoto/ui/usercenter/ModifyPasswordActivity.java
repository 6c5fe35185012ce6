/*
 * Collects the old password and the new one twice, checks them locally and asks the presenter to
 * reset the password. ButterKnife binds the four views in initView, so initListener, which
 * registers the submit button, depends on initView having run first. Only input that passes
 * frontCheck reaches ResetUserPasswordPresenter.
 */
package com.cynoto.ui.usercenter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.cynoto.R;
import com.cynoto.mvp.presenter.v1.usercenter.ResetUserPasswordPresenter;
import com.cynoto.mvp.view.BaseActivity;
import com.cynoto.support.uitl.RegUtil;
import com.cynoto.gee.mvp.view.widget.EditTextLabel;

/**
 * 设置密码
 */
@Deprecated
public class ModifyPasswordActivity extends BaseActivity<ResetUserPasswordPresenter> {
    public static Intent getCallingIntent(Context context,String action){
        Intent intent = new Intent(context,ModifyPasswordActivity.class);
        intent.setAction(action);
        return intent;
    }

    @Bind(R.id.etl_last_password)
    EditTextLabel etlLastPassword;
    @Bind(R.id.etl_new_password)
    EditTextLabel etlNewPassword;
    @Bind(R.id.etl_new_password_confirm)
    EditTextLabel etlNewPasswordConfirm;
    @Bind(R.id.btn_commit)
    Button submit;

    @Override
    protected int loadViewLayout() {
        return R.layout.activity_usercenter_modify_password;
    }

    @Override
    protected void initView() {
        setTitle(R.string.muser_modify_pwd);
        ButterKnife.bind(this);
    }

    @Override
    protected void initLocalData() {

    }

    @Override
    protected void initListener() {
        submit.setOnClickListener(this);
    }

    @Override
    protected void initPresenter() {
        presenter = new ResetUserPasswordPresenter(this);
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.btn_commit:
            String lastPassword = etlLastPassword.getText().toString();
            String newPassword = etlNewPassword.getText().toString();
            String newPasswordCom = etlNewPasswordConfirm.getText().toString();
            // The confirmation text is used only for checking; the presenter receives just the old
            // and the new password.
            if(frontCheck(lastPassword,newPassword,newPasswordCom)){
                presenter.resetPassword(lastPassword, newPassword);
            }
            break;
        }
    }
    /**
     * Checks run in a fixed order and only the first failure is shown as an error tip; it returns
     * true only when every check passes. For example, old, new and confirm all set to "abc123"
     * pass the earlier checks if RegUtil accepts the password, then fail on the old-equals-new
     * test.
     */
    private boolean frontCheck(String lastPwd,String newPwd,String newPwdConfirm) {
        if(TextUtils.isEmpty(lastPwd)){
            showErrorTip(R.string.muser_input_last_wpd);
        }else if(TextUtils.isEmpty(newPwd)){
            showErrorTip(R.string.muser_input_new_wpd);
        }else if(RegUtil.isContainsChinese(newPwd)){
            showErrorTip(R.string.muser_pwd_not_support_chinese);
        }else if(!RegUtil.isUserPasswordValid(newPwd)){
            showErrorTip(R.string.muser_new_pwd_length_ill);
        }else if(TextUtils.isEmpty(newPwdConfirm)){
            showErrorTip(R.string.muser_input_new_wpd_again);
        }else if(!newPwd.equals(newPwdConfirm)){
            showErrorTip(R.string.muser_pwd_not_same);
        }else if (lastPwd.equals(newPwdConfirm)) {
            showErrorTip(R.string.muser_new_old_pwd_same);
        }else {
            return true;
        }
        return false;
    }
}
