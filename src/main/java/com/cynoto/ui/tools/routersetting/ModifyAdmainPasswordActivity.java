/*
 * Lets the signed-in user change the admin password. After ButterKnife binds the fields, the
 * forgot-password link is shown only when the current user's mobile passes RegUtil.checkPhone.
 * Pressing submit reads the three trimmed inputs and checks them locally in frontCheck. Only if
 * every check passes does it call the presenter with the old and new passwords. The link opens the
 * phone-based reset screen instead.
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
import com.cynoto.mvp.presenter.v1.tools.ResetAdmainPasswordPresenter;
import com.cynoto.mvp.view.BaseActivity;
import com.cynoto.navigat.Navigator;
import com.cynoto.support.uitl.RegUtil;
import com.cynoto.gee.mvp.view.widget.EditTextLabel;

@Deprecated
public class ModifyAdmainPasswordActivity extends BaseActivity<ResetAdmainPasswordPresenter>{

	@Bind(R.id.etl_last_password)
	EditTextLabel etlLastPassword;//旧登录密码

	@Bind(R.id.etl_new_password)
	EditTextLabel etlNewPassword;//新登录密码

	@Bind(R.id.etl_new_password_confirm)
	EditTextLabel etlNewPasswordConfirm;//确认新登录密码
	
	@Bind(R.id.btn_commit)
	Button submit;//提交
	
	@Bind(R.id.tv_set_admin_psw_hasforgot)
	TextView forgotPsw;
	
	private User mCurrentUser;//当前登录用户信息
	
	public static Intent getCallingIntent(Context context, String action){
		Intent intent = new Intent(context, ModifyAdmainPasswordActivity.class);
        intent.setAction(action);
        return intent;
	}
	
	@Override
	protected int loadViewLayout() {
		return R.layout.activity_tool_router_set_admin_password;
	}

	@Override
	protected void initView() {
		setTitle(R.string.rs_modify_admin_pwd);
		// Binding must happen before any use of the annotated fields, which stay null until then.
		ButterKnife.bind(this);
		mCurrentUser = UserManager.getCurrentUser();
		if (mCurrentUser != null && RegUtil.checkPhone(mCurrentUser.getMobile())) {
			forgotPsw.setVisibility(View.VISIBLE);
		}
	}

	@Override
	protected void initLocalData() {
		
	}

	@Override
	protected void initListener() {
		submit.setOnClickListener(this);
		forgotPsw.setOnClickListener(this);
	}

	@Override
	protected void initPresenter() {
		presenter = new ResetAdmainPasswordPresenter(this);
	}
	
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.btn_commit:
			// The inputs are trimmed, so surrounding spaces are neither counted in the length rule
			// nor sent.
			String lastPwd = etlLastPassword.getText().toString().trim();
			String newPwd = etlNewPassword.getText().toString().trim();
			String newPwdConfirm = etlNewPasswordConfirm.getText().toString().trim();
			if (frontCheck(lastPwd, newPwd, newPwdConfirm)) {
				presenter.resetPassword(lastPwd, newPwd);
			}
			break;
		case R.id.tv_set_admin_psw_hasforgot:
			Navigator.startSetPswByPhone(ModifyAdmainPasswordActivity.this, "");
			break;
		default:
			break;
		}
	}

	/**
	 * The checks run in a fixed order and stop at the first failure, showing a single error tip;
	 * for example, old "abc12" with new "abc1" fails the length rule before the confirmation is
	 * examined.
	 */
	private boolean frontCheck(String lastPwd, String newPwd, String newPwdConfirm) {
		if (TextUtils.isEmpty(lastPwd)) {
			showErrorTip(R.string.muser_input_old_pwd);
			return false;
		}
		if (TextUtils.isEmpty(newPwd)) {
			showErrorTip(R.string.muser_input_new_wpd);
			return false;
		}
		// The new password must be 5 to 20 characters long.
		if (newPwd.length() < 5 || newPwd.length() > 20) {
			showErrorTip(R.string.rs_new_admain_pwd_length_ill);
			return false;
		}
		
		if (TextUtils.isEmpty(newPwdConfirm)) {
			showErrorTip(R.string.muser_input_new_wpd_again);
			return false;
		}
		if (!newPwd.equals(newPwdConfirm)) {
			showErrorTip(R.string.muser_pwd_not_same);
			return false;
		}
		// By this point the confirmation equals the new password, so this check rejects a new
		// password that is identical to the old one.
		if (lastPwd.equals(newPwdConfirm)) {
			showErrorTip(R.string.muser_new_old_pwd_same);
			return false;
		}
		return true;
	}
}
