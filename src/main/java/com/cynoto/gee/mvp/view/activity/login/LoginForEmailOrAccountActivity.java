/*
 * Deprecated alternate login screen that reads an account and password from two fields and submits
 * them to LoginPresenter when the commit button is clicked. It shares LoginActivity's contract and
 * its routing by Intent action after login. It implements the router red-dot and
 * configuration-dialog callbacks as empty methods, so presenter calls to them have no visible
 * effect.
 */
package com.cynoto.gee.mvp.view.activity.login;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import butterknife.Bind;

import com.cynoto.R;
import com.cynoto.gee.mvp.contract.LoginContract;
import com.cynoto.gee.mvp.presenter.LoginPresenter;
import com.cynoto.gee.mvp.view.common.BaseActivity;
import com.cynoto.gee.mvp.view.navigator.Navigator;
import com.cynoto.gee.mvp.view.widget.EditTextLabel;
import com.cynoto.gee.mvp.view.widget.EmailAutoCompleteTextView;

@Deprecated
public class LoginForEmailOrAccountActivity extends BaseActivity<LoginPresenter > implements LoginContract.View {

    @Bind(R.id.eidt_account)
    EmailAutoCompleteTextView eidtAccount;
    @Bind(R.id.edit_pwd)
    EditTextLabel editPwd;
    @Bind(R.id.btn_commit)
    Button btnCommit;

    /**
     * Read from the launching Intent in initIntentData and compared in loginFinish.
     */
    private String action;

    public static Intent getCallingIntent(Context context,String action) {
        Intent intent = new Intent(context, LoginForEmailOrAccountActivity.class);
        intent.setAction(action);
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
            action = intent.getAction();
        }
    }

    @Override
    protected int loadViewLayout() {
        return R.layout.activity_login_for_email_or_account;
    }

    @Override
    protected void initViewData() {
        setTitle(R.string.login_other_type_top_title);
    }

    @Override
    protected void initListener() {
        btnCommit.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only the commit button is registered in initListener, so it is the only case handled.
        switch (v.getId()) {
            case R.id.btn_commit:
                doLogin();
                break;
        }
    }

    @Override
    protected void initPresetData() {
    }

    @Override
    public void showStarConfigDialog() {

    }

    @Override
    public void showGeeGoConfigDialog() {

    }

    @Override
    public void setRouterNeedConfig(boolean isNeedConfig) {

    }

    @Override
    public void doLogin() {
        // The trimmed account is checked first, so whitespace-only input gets the username error
        // before the password is looked at.
        String account = eidtAccount.getText().toString().trim();
        String pass = editPwd.getText().toString().trim();
        if (TextUtils.isEmpty(account)){
            showErrorMsg(R.string.username_is_invalid);
        }else if (TextUtils.isEmpty(pass)){
            showErrorMsg(R.string.password_is_invalid);
        }else {
            presenter.loginByAccount(account,pass);
        }
    }

    @Override
    public void loginFinish() {
        // Same routing as LoginActivity: the two known actions forward and finish. Otherwise the
        // mobile-binding check picks the next screen, and this method does not call finish.
        if ("out.notify.in".equals(action)){
            Navigator.main(this, "out.notify.in");
            finish();
        }else if("action_from_torrent".equals(action)){
            Navigator.torrentRouterChooseRetry(this,"action_from_torrent");
            finish();
        }else if (presenter.isMobileBinded()) {
            Navigator.launcherFinsh(this);
        } else {
            Navigator.jump2UserTelBindStep1(LoginForEmailOrAccountActivity.this, null, "", 0);
        }
    }



}
