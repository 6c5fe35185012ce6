/*
 * Screen where the user enters the current password, a new password and its confirmation, checks
 * them locally, and asks the presenter to make the change. The presenter arrives through
 * initInject. initViewData shows the forgot-password link when the presenter reports a phone
 * number. A commit click collects the trimmed inputs, runs isCanSubmit, and only on success calls
 * modifyTwxPwd. The presenter answers through notifyTwxPwdModifySuccess, which reports success and
 * closes the screen. The forgot link instead opens the reset-password screen.
 */
package com.cynoto.gee.mvp.view.activity.tool.routerconfig;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Bind;

import com.cynoto.R;
import com.cynoto.gee.mvp.contract.TwxPwdModifyContract;
import com.cynoto.gee.mvp.presenter.TwxPwdModifyPresenter;
import com.cynoto.gee.mvp.view.common.BaseActivity;
import com.cynoto.gee.mvp.view.navigator.Navigator;
import com.cynoto.gee.mvp.view.widget.EditTextLabel;
import com.cynoto.support.uitl.RegUtil;

public class TwxPwdModifyActivity extends BaseActivity<TwxPwdModifyPresenter> implements TwxPwdModifyContract.View {

    /**
     * Only the action is set and no extras are attached, which matches initIntentData reading
     * nothing.
     */
    public static Intent getCallingIntent(Context context, String action) {
        Intent intent = new Intent(context, TwxPwdModifyActivity.class);
        intent.setAction(action);
        return intent;
    }

    @Override
    protected void initInject() {
        // Injection through the activity component supplies the presenter used by every other
        // method here.
        getActivityComponent().inject(this);
    }

    @Override
    protected void initIntentData() {

    }

    @Override
    protected int loadViewLayout() {
        return R.layout.activity_twx_pwd_modify;
    }

    @Bind(R.id.etl_twx_last_pwd)
    EditTextLabel etlTwxLastPwd;
    @Bind(R.id.etl_twx_new_pwd)
    EditTextLabel etlTwxNewPwd;
    @Bind(R.id.etl_twx_new_pwd_confirm)
    EditTextLabel etlTwxNewPwdConfirm;
    @Bind(R.id.btn_commit)
    Button btnCommit;
    @Bind(R.id.tv_forgot_old_pwd)
    TextView tvForgotOldPwd;

    @Override
    protected void initViewData() {
        setTitle(R.string.rs_modify_admin_pwd);
        // The link is only ever made visible here; with no phone number it keeps the visibility
        // the layout gives it.
        if (presenter.isUserHasTel()){
            tvForgotOldPwd.setVisibility(View.VISIBLE);
        }
    }


    @Override
    protected void initListener() {
        // Both views share this activity as click listener, and onClick tells them apart by view
        // id.
        btnCommit.setOnClickListener(this);
        tvForgotOldPwd.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_commit:
                // Values are trimmed before validation, so leading and trailing spaces are never
                // part of a submitted password.
                String lastPwd = etlTwxLastPwd.getText().toString().trim();
                String newPwd = etlTwxNewPwd.getText().toString().trim();
                String newPwdConfirm = etlTwxNewPwdConfirm.getText().toString().trim();

                if (isCanSubmit(lastPwd, newPwd, newPwdConfirm)) {
                    // Only the old and new password go to the presenter; the confirmation serves
                    // only the local comparison.
                    presenter.modifyTwxPwd(lastPwd, newPwd);
                }
                break;
            case R.id.tv_forgot_old_pwd:
                Navigator.jump2ResetTwxPwd(this, null);
                break;
        }
    }

    @Override
    protected void initPresetData() {

    }


    @Override
    public boolean isCanSubmit(String lastPwd, String newPwd, String newPwdConfirm) {
        boolean isCanSubmit = false;
        if (TextUtils.isEmpty(lastPwd)) {
            showErrorMsg(R.string.muser_input_last_wpd);
        } else if (!TextUtils.isEmpty(lastPwd) && TextUtils.isEmpty(lastPwd.trim())) {
            showErrorMsg(R.string.muser_input_last_wpd_not_support_null);
        } else if (TextUtils.isEmpty(newPwd)) {
            showErrorMsg(R.string.muser_input_new_wpd);
        } else if (!TextUtils.isEmpty(newPwd) && TextUtils.isEmpty(newPwd.trim())) {
            showErrorMsg(R.string.muser_input_new_wpd_not_support_null);
        } else if (RegUtil.isContainsChinese(newPwd)) {
            showErrorMsg(R.string.muser_pwd_not_support_chinese);
        } else if (!RegUtil.isTwxPasswordValid(newPwd)) {
            showErrorMsg(R.string.rs_new_admain_pwd_length_ill);
        } else if (TextUtils.isEmpty(newPwdConfirm)) {
            showErrorMsg(R.string.muser_input_new_wpd_again);
        } else if (!TextUtils.isEmpty(newPwdConfirm) && TextUtils.isEmpty(newPwdConfirm.trim())) {
            showErrorMsg(R.string.muser_input_new_wpd_again_not_support_null);
        } else if (!newPwd.equals(newPwdConfirm)) {
            showErrorMsg(R.string.muser_pwd_not_same);
        } else if (lastPwd.equals(newPwdConfirm)) {
            showErrorMsg(R.string.muser_new_old_pwd_same);
        } else {
            isCanSubmit = true;
        }
        return isCanSubmit;
    }


    @Override
    public void notifyTwxPwdModifySuccess() {
        // After the success message is shown, finish closes the screen and returns to the previous
        // one.
        showSuccessMsg(R.string.modify_success);
        finish();
    }
}
