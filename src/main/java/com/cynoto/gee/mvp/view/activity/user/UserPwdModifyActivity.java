/*
 * Password-change screen: the user types the old password, the new password and the new password
 * again, then presses commit. onClick reads the three inputs and runs isCanSubmit. Only when every
 * check passes does it call presenter.modifyPwd with the old and new password; the confirmation is
 * never sent. notifyModifyPwdSuccess, from the contract's View, shows a success message and closes
 * the screen. The overridden BaseActivity hooks supply the injection, layout, title and click
 * listener, and the generated view binder fills the four view fields.
 */
package com.cynoto.gee.mvp.view.activity.user;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import butterknife.Bind;

import com.cynoto.R;
import com.cynoto.gee.mvp.contract.UserPwdModifyContract;
import com.cynoto.gee.mvp.presenter.UserPwdModifyPresenter;
import com.cynoto.gee.mvp.view.common.BaseActivity;
import com.cynoto.gee.mvp.view.widget.EditTextLabel;
import com.cynoto.support.uitl.RegUtil;

/**
 * 修改密码页面
 *
 */
public class UserPwdModifyActivity extends BaseActivity<UserPwdModifyPresenter> implements
        UserPwdModifyContract.View{
    /**
     * Views filled by the generated ViewBinder; they are null until it has bound them.
     */
    @Bind(R.id.etl_last_password) EditTextLabel etlLastPassword;//原密码
    @Bind(R.id.etl_new_password) EditTextLabel etlNewPassword;//代表新密码密码
    @Bind(R.id.etl_new_password_confirm) EditTextLabel etlNewPasswordConfirm;//代表新密码确认密码
    @Bind(R.id.btn_commit) Button btnCommit;//提交
    /**
     * Builds the intent that opens this screen. The action is set on it, but initIntentData here
     * reads nothing from the intent.
     */
    public static Intent getCallingIntent(Context context,String action) {
        Intent intent = new Intent(context, UserPwdModifyActivity.class);
        intent.setAction(action);
        return intent;
    }

    @Override
    protected void initInject() {
        // The presenter comes through the activity component, and onClick relies on it being
        // present.
        getActivityComponent().inject(this);
    }

    @Override
    protected void initIntentData() {

    }

    @Override
    protected int loadViewLayout() {
        return R.layout.activity_user_pwd_modify;
    }

    @Override
    protected void initViewData() {
        this.setTitle(R.string.muser_modify_pwd);
    }

    @Override
    protected void initListener() {
        // The activity itself is the listener, so commit clicks reach onClick below.
        btnCommit.setOnClickListener(this);
    }

    @Override
    protected void initPresetData() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btn_commit:
                // Text is taken as typed, with no trimming, so leading or trailing spaces stay
                // part of the passwords that are checked and sent.
                String lastPwd = etlLastPassword.getText().toString();
                String newPwd = etlNewPassword.getText().toString();
                String newPwdConfirm = etlNewPasswordConfirm.getText().toString();
                if(isCanSubmit(lastPwd,newPwd,newPwdConfirm)) {
                    presenter.modifyPwd(lastPwd, newPwd);
                }
                break;
            default:
                break;
        }
    }

    /**
     * The checks run in a fixed order and stop at the first failure, which shows that one error
     * message and returns false. True is returned only when every check passes. Example: old
     * password "   " is not empty but trims to empty, so it stops at the second check with
     * muser_input_last_wpd_not_support_null.
     */
    @Override
    public boolean isCanSubmit(String lastPwd, String newPwd, String newPwdConfirm) {
        boolean isCanSubmit = false;
        if(TextUtils.isEmpty(lastPwd)){
            showErrorMsg(R.string.muser_input_last_wpd);
        }else if(!TextUtils.isEmpty(lastPwd) && TextUtils.isEmpty(lastPwd.trim())){
            showErrorMsg(R.string.muser_input_last_wpd_not_support_null);
        } else if(TextUtils.isEmpty(newPwd)){
            showErrorMsg(R.string.muser_input_new_wpd);
        }else if(!TextUtils.isEmpty(newPwd) && TextUtils.isEmpty(newPwd.trim())){
            showErrorMsg(R.string.muser_input_new_wpd_not_support_null);
        }else if(RegUtil.isContainsChinese(newPwd)){
            showErrorMsg(R.string.muser_pwd_not_support_chinese);
        }else if(!RegUtil.isUserPasswordValid(newPwd)){
            showErrorMsg(R.string.muser_new_pwd_length_ill);
        }else if(TextUtils.isEmpty(newPwdConfirm)){
            showErrorMsg(R.string.muser_input_new_wpd_again);
        }else if(!TextUtils.isEmpty(newPwdConfirm) && TextUtils.isEmpty(newPwdConfirm.trim())){
            showErrorMsg(R.string.muser_input_new_wpd_again_not_support_null);
        }else if(!newPwd.equals(newPwdConfirm)){
            showErrorMsg(R.string.muser_pwd_not_same);
        }else if(lastPwd.equals(newPwdConfirm)){
            showErrorMsg(R.string.muser_new_old_pwd_same);
        }else {
            isCanSubmit = true;
        }
        return isCanSubmit;
    }

    @Override
    public void notifyModifyPwdSuccess() {
        // The screen closes only through this success callback.
        showSuccessMsg(R.string.set_success);
        finish();
    }
}
