/*
 * First screen of resetting a password: it takes a phone number, checks its format locally and
 * asks the presenter whether the number is registered. The overridden base-activity hooks supply
 * injection, the intent data, the layout, view setup and listeners. The phone number passed in the
 * intent fills the input in advance. Tapping next shows either a format error or a presenter
 * request, whose answer comes back through one of the two notify callbacks: a registered number
 * moves on to step two, and any other number gets an error message.
 */
package com.cynoto.gee.mvp.view.activity.login;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Bind;

import com.cynoto.R;
import com.cynoto.gee.mvp.contract.CheckUserTelContract;
import com.cynoto.gee.mvp.presenter.CheckUserTelPresenter;
import com.cynoto.gee.mvp.view.common.BaseActivity;
import com.cynoto.gee.mvp.view.navigator.Navigator;
import com.cynoto.gee.mvp.view.widget.EditTextLabel;
import com.cynoto.support.uitl.HtmlUtil;
import com.cynoto.support.uitl.RegUtil;

/**
 * 重置密码第一步
 */
public class ResetUserPwdStep1Activity extends BaseActivity<CheckUserTelPresenter> implements CheckUserTelContract.View {

    /**
     * Extra key shared by getCallingIntent and initIntentData, so both must use this same
     * constant.
     */
    private static String PARAM_USER_TEL = "PARAM_USER_TEL";

    @Bind(R.id.edit_text_label_user_tel)
    EditTextLabel editTextLabelUserTel;
    @Bind(R.id.btn_next)
    Button btnNext;
    @Bind(R.id.tv_reset_user_pwd_step_otherway)
    TextView otherWayReset;

    private String userTel;

    /**
     * Callers pass the number to put in the input; it is stored under PARAM_USER_TEL and read back
     * in initIntentData.
     */
    public static Intent getCallingIntent(Context context, String action, String userTel) {
        Intent intent = new Intent(context, ResetUserPwdStep1Activity.class);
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
        if (getIntent() != null){
            Intent intent = getIntent();
            userTel = intent.getStringExtra(PARAM_USER_TEL);
        }
    }

    @Override
    protected int loadViewLayout() {
        return R.layout.activity_reset_user_pwd_step_1;
    }

    @Override
    protected void initViewData() {
        setTitle(R.string.reset_pwd);
        // The other-ways link text comes from a string resource and is shown underlined.
        HtmlUtil.setTextUnderline(otherWayReset, getString(R.string.other_ways_reset));
        editTextLabelUserTel.setText(userTel);
    }

    @Override
    protected void initListener() {
        btnNext.setOnClickListener(this);
        otherWayReset.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_next:
                final String editUserTel = editTextLabelUserTel.getText();
                // The isEmpty check runs first, so a null text never reaches trim. A text of only
                // spaces, such as "   ", passes the first check but fails the trimmed one. Only a
                // non-blank trimmed value is passed to checkPhone.
                if (TextUtils.isEmpty(editUserTel) || TextUtils.isEmpty(editUserTel.trim()) || !RegUtil.checkPhone(editUserTel.trim())){
                    showErrorMsg(R.string.login_username_error_hint);
                }else {
                    // The trimmed number is sent, so spaces typed around it do not change the
                    // registration check.
                    presenter.checkIsTelRegistered(editUserTel.trim());
                }
                break;
            case R.id.tv_reset_user_pwd_step_otherway:
                // Opens the reset-ways notice with an empty string argument.
                Navigator.jump2resetWaysNotice(this, "");
                break;
            default:
                break;
        }
    }

    @Override
    protected void initPresetData() {

    }

    @Override
    public void notifyInputTelIsRegistered(String userTel) {
        // Step two receives the number the presenter reports back, with a null action.
        Navigator.jump2ResetUserPwdStep2(this, null, userTel);
    }

    @Override
    public void notifyInputTelNotRegistered(String userTel) {
        // Registration is only reported as missing; the number is not used in the message.
        showErrorMsg(R.string.register_check_phone_not_registed);
    }
}
