/*
 * First registration step: it collects a phone number, requires the user-agreement box to be
 * ticked, and asks the presenter whether the number is already registered. The agreement link
 * opens a web page. The presenter's answer either shows an error or moves on to the second
 * registration step with the trimmed number.
 */
package com.cynoto.gee.mvp.view.activity.login;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Bind;

import com.cynoto.R;
import com.cynoto.gee.mvp.contract.CheckUserTelContract;
import com.cynoto.gee.mvp.presenter.CheckUserTelPresenter;
import com.cynoto.gee.mvp.view.common.BaseActivity;
import com.cynoto.gee.mvp.view.navigator.Navigator;
import com.cynoto.gee.mvp.view.web.WebLoader;
import com.cynoto.gee.mvp.view.widget.EditTextLabel;
import com.cynoto.support.uitl.HtmlUtil;
import com.cynoto.support.uitl.RegUtil;

/**
 * 注册页面
 */
public class RegisterStep1Activity extends BaseActivity<CheckUserTelPresenter> implements CheckUserTelContract.View {
    //edit user tel
    @Bind(R.id.edit_text_label_user_tel)
    EditTextLabel editTextLabelUserTel;
    //button next
    @Bind(R.id.btn_next)
    Button btnNext;
    //check box user argreement
    @Bind(R.id.cb_user_agreement)
    CheckBox cbUserAgreement;
    //text user argreement
    @Bind(R.id.tv_show_user_agreement)
    TextView tvShowUserAgreement;

    /**
     * Only the action is set; this step takes no extras.
     */
    public static Intent getCallingIntent(Context context, String action) {
        Intent intent = new Intent(context, RegisterStep1Activity.class);
        intent.setAction(action);
        return intent;
    }

    @Override
    protected void initInject() {
        getActivityComponent().inject(this);
    }

    @Override
    protected int loadViewLayout() {
        return R.layout.activity_register_step_1;
    }

    @Override
    protected void initIntentData() {

    }


    @Override
    protected void initViewData() {
        setTitle(R.string.register_title);

        // Re-applies the label's own text through HtmlUtil.setTextUnderline, so the link keeps
        // whatever wording the layout gives it.
        HtmlUtil.setTextUnderline(tvShowUserAgreement, tvShowUserAgreement.getText().toString());
    }

    @Override
    protected void initPresetData() {

    }

    @Override
    protected void initListener() {
        tvShowUserAgreement.setOnClickListener(this);
        btnNext.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_show_user_agreement:
                WebLoader.loadUserAgreement(this);
                break;
            case R.id.btn_next:
                //user tel
                String editUserTel = editTextLabelUserTel.getText();
                //check user argreement
                if (!cbUserAgreement.isChecked()) {
                    showErrorMsg(R.string.must_agree_user_agreement);
                    return;
                }
                //check user tel is empty
                if (TextUtils.isEmpty(editUserTel)
                        || TextUtils.isEmpty(editUserTel.trim())
                        || !RegUtil.checkPhone(editUserTel.trim())) {
                    showErrorMsg(R.string.login_username_error_hint);
                    return;
                }
                // check user tel
                presenter.checkIsTelRegistered(editUserTel.trim());
                break;
            default:
                break;
        }
    }

    @Override
    public void notifyInputTelIsRegistered(String userTel) {
        showErrorMsg(R.string.register_check_phone_registed);
    }

    @Override
    public void notifyInputTelNotRegistered(String userTel) {
        // The next step receives the number but no action.
        Navigator.jump2RegisterStep2(this, null, userTel);
    }
}
