/*
 * Screen where the user enters an account and password and submits them for login. On submit both
 * fields are trimmed and checked, and the first empty one shows an error tip; otherwise the pair
 * goes to LoginPresenter.loginForEmail. The base activity's hooks create the presenter, supply the
 * layout, bind views via ButterKnife and attach the click listener. mSubmit is only set once
 * ButterKnife.bind in initView has run, so initListener relies on that step having happened first.
 * Most LoginView callbacks are empty; loginFinish leaves through Navigator.launcherFinsh.
 */
package com.cynoto.ui.user;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.cynoto.R;
import com.cynoto.domain.model.LanguageEntity;
import com.cynoto.domain.model.i18n.AreaCodeEntity;
import com.cynoto.gee.mvp.view.widget.EmailAutoCompleteTextView;
import com.cynoto.mvp.presenter.v1.user.LoginPresenter;
import com.cynoto.mvp.view.BaseActivity;
import com.cynoto.mvp.view.user.LoginView;
import com.cynoto.navigat.Navigator;
import com.cynoto.gee.mvp.view.widget.EditTextLabel;

import java.util.List;

/**
 * 第三方登录输入绑定的用户名和密码Activity
 */
@Deprecated
public class LoginForOtherTypeActivity extends BaseActivity<LoginPresenter> implements LoginView {
    @Bind(R.id.et_login_for_other_type_account)
    EmailAutoCompleteTextView mAccount;
    @Bind(R.id.et_login_for_other_type_pass)
    EditTextLabel mPass;
    @Bind(R.id.et_login_for_other_type_submit)
    Button mSubmit;

    private String action;

    /**
     * Builds an explicit intent for this activity carrying the given action string, which
     * onNewIntent later reads into the action field.
     */
    public static Intent getCallingIntent(Context context, String action) {
        Intent intent = new Intent(context, LoginForOtherTypeActivity.class);
        intent.setAction(action);
        return intent;
    }

    /**
     * 初始化 presenter
     */
    @Override
    protected void initPresenter() {
        presenter = new LoginPresenter(this);
    }

    @Override
    protected int loadViewLayout() {
        return R.layout.activity_login_for_other_type;
    }

    @Override
    protected void initView() {
        // Fills mAccount, mPass and mSubmit through the generated ViewBinder; it throws if a
        // required id is missing from the layout.
        ButterKnife.bind(this);
        setTitle(R.string.login_other_type_top_title);
    }

    @Override
    protected void initLocalData() {
    }

    @Override
    protected void initListener() {
        mSubmit.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
        case R.id.et_login_for_other_type_submit:
            // Both values are trimmed, so input of only spaces counts as empty; for example an
            // account of "  " fails the first check and shows username_is_invalid.
            final String account = mAccount.getText().toString().trim();
            final String pass = mPass.getText().toString().trim();
            if (TextUtils.isEmpty(account)) {
                showErrorTip(R.string.username_is_invalid);
            } else if (TextUtils.isEmpty(pass)) {
                showErrorTip(R.string.password_is_invalid);
            } else {
                presenter.loginForEmail(account, pass);
            }
            break;
        default:
            break;
        }
    }

    @Override
    public void setNeedConfig(boolean isNeedConfig) {

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // After setIntent, getIntent returns the new intent, so the putExtras call copies its
        // extras onto that same intent and action takes the new action.
        setIntent(intent);
        getIntent().putExtras(intent);
        action = getIntent().getAction();
    }

    @Override
    public void showDetectRouterView() {

    }

    @Override
    public void showDetectStarView() {

    }

    @Override
    public void setUserAvatar(String url) {

    }

    @Override
    public void showDetectGeeGoView() {
    }

    @Override
    public void loginFinish() {
        // The view callback for a finished login; it hands this activity to
        // Navigator.launcherFinsh.
        Navigator.launcherFinsh(this);
    }

    @Override
    public void showLanguageDialog(List<LanguageEntity> list) {

    }

    @Override
    public void setLocalNameAndCode() {

    }

    @Override
    public void notifyFindCAEntity(AreaCodeEntity equalsCode) {

    }

}
