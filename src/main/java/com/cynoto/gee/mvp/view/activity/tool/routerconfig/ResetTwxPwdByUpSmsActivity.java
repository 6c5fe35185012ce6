/*
 * Resets the password by having the user send an SMS from their own phone. Commit checks the new
 * password, then asks the presenter for a target number and a random code. When that succeeds, the
 * code and password are built into a message body and passed to the SMS sender. On returning, the
 * user is asked to confirm that the message went out. Confirming asks the presenter whether the
 * server received it, and a negative answer offers the same check again through a second dialog.
 */
package com.cynoto.gee.mvp.view.activity.tool.routerconfig;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.cynoto.R;
import com.cynoto.gee.mvp.contract.ResetTwxPwdByUpSmsContract;
import com.cynoto.gee.mvp.presenter.ResetTwxPwdByUpSmsPresenter;
import com.cynoto.gee.mvp.view.common.BaseActivity;
import com.cynoto.gee.mvp.view.widget.EditTextLabel;
import com.cynoto.gee.mvp.view.widget.TextViewLabel;
import com.cynoto.gee.util.MulticTextUtil;
import com.cynoto.support.dialog.fragment.SimpleDialogFragment;
import com.cynoto.support.dialog.iface.IPositiveButtonDialogListener;
import com.cynoto.support.uitl.AppUtil;
import com.cynoto.support.uitl.RegUtil;

public class ResetTwxPwdByUpSmsActivity extends
		BaseActivity<ResetTwxPwdByUpSmsPresenter> implements
		ResetTwxPwdByUpSmsContract.View, IPositiveButtonDialogListener {

	@Bind(R.id.root_layout)
	LinearLayout rootLayout;

	@Bind(R.id.tv_up_sms_desc)
	TextView tvUpSmsDesc;

	@Bind(R.id.tvl_user_tel)
	TextViewLabel tvlUserTel;

	@Bind(R.id.etl_new_password)
	EditTextLabel etlNewPassword;

	@Bind(R.id.btn_commit)
	Button btnCommit;

	/**
	 * Set when the message is handed off and cleared on the next onResume, so the confirm dialog
	 * appears once for each hand-off.
	 */
	private boolean isUpSmsNumRefreshComplete = false;
	private final int DIALOG_REQUEST_CODE_SENDED_SMS = 1;
	private final int DIALOG_REQUEST_CODE_SERVER_NOT_GET_SMS = 2;
	/**
	 * Extra key shared by getCallingIntent and initIntentData for passing the phone number.
	 */
	private static String PARAM_USER_TEL = "PARAM_USER_TEL";

	private String userTel;
	/**
	 * Holds the text from the latest commit tap. notifyGetUpSmsNumSuccess reads it later to build
	 * the message body.
	 */
	private String newPwd;

	public static Intent getCallingIntent(Context context, String action,
			String userTel) {
		Intent intent = new Intent(context, ResetTwxPwdByUpSmsActivity.class);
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
		// If there is no intent, userTel stays null and the commit check reports an empty phone
		// number.
		if (getIntent() != null) {
			Intent intent = getIntent();
			userTel = intent.getStringExtra(PARAM_USER_TEL);
		}
	}

	@Override
	protected int loadViewLayout() {
		return R.layout.activity_reset_twx_pwd_by_up_sms;
	}

	@Override
	protected void initViewData() {
		setTitle(R.string.send_sms_for_reset_twx_pwd);
		tvlUserTel.setText(userTel);

		MulticTextUtil.addIcon2TextHeader(this, tvUpSmsDesc,
				R.drawable.ic_up_sms_tip);

	}

	@Override
	protected void initListener() {
		btnCommit.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_commit:
			newPwd = etlNewPassword.getText().trim();

			if (TextUtils.isEmpty(userTel)) {
				showErrorMsg(R.string.mobile_phone_is_empty);
				return;
			}

			// Same rule as the code-based screen: 5 to 20 characters after trimming and no Chinese
			// characters. This screen has no confirmation field.
			if (TextUtils.isEmpty(newPwd) || newPwd.length() < 5
					|| newPwd.length() > 20) {
				showErrorMsg(R.string.new_pwd_invalid1);
				return;
			}

			if (RegUtil.isContainsChinese(newPwd)) {
				showErrorMsg(R.string.muser_pwd_not_support_chinese);
				return;
			}

			presenter.getUpSmsNum();
			break;

		default:
			break;
		}
	}

	@Override
	protected void initPresetData() {
		// The number from the intent is given to the presenter before any request is made.
		presenter.initData(userTel);
	}

	@Override
	public void notifyGetUpSmsNumFail() {
		showErrorMsg(R.string.get_up_sms_number_error);
	}

	@Override
	public void notifyGetUpSmsNumSuccess(String targetNum, String randomCode) {
		// The flag is set before handing off to the SMS app, so that onResume on return shows the
		// confirm dialog.
		isUpSmsNumRefreshComplete = true;

		String smsBody = AppUtil.buildUpSmsBodyForResetTwxPass(randomCode,
				newPwd);
		AppUtil.sendSms(this, targetNum, smsBody);
	}

	@Override
	public void showSendUpSmsSuccessDialog() {
		SimpleDialogFragment
				.createBuilder(this)
				.setTitle(R.string.i_have_been_send_up_sms)
				.setPositiveButtonText(R.string.confirm)
				.setNegativeButtonText(R.string.cancel)
				.setRequestCode(DIALOG_REQUEST_CODE_SENDED_SMS)
				.setCancelableOnTouchOutside(false)
				.showAllowingStateLoss();
	}

	@Override
	public void showCheckUpSmsStatusDialog() {
		SimpleDialogFragment
				.createBuilder(this)
				.setTitle(R.string.up_sms_status_error)
				.setPositiveButtonText(R.string.check_up_sms)
				.setNegativeButtonText(R.string.cancel)
				.setRequestCode(DIALOG_REQUEST_CODE_SERVER_NOT_GET_SMS)
				.setCancelableOnTouchOutside(false)
				.showAllowingStateLoss();
	}

	@Override
	public void notifyUpSmsStatus(boolean isSend) {
		// A false result shows the retry dialog, whose positive button calls checkUpSmsStatus
		// again. The user can repeat this until the server reports the SMS or cancels.
		if (isSend) {
			showSuccessMsg(R.string.reset_pwd_success);
		} else {
			showCheckUpSmsStatusDialog();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();

		// Returning from the SMS composer: ask the user to confirm sending
		if (isUpSmsNumRefreshComplete) {
			isUpSmsNumRefreshComplete = false;

			showSendUpSmsSuccessDialog();
		}
	}

	@Override
	public void onPositiveButtonClicked(int requestCode) {
		switch (requestCode) {
		case DIALOG_REQUEST_CODE_SENDED_SMS:
		// Both dialogs' confirm buttons lead to the same status check, whether it is the first
		// check or a retry.
		case DIALOG_REQUEST_CODE_SERVER_NOT_GET_SMS:
			presenter.checkUpSmsStatus();
			break;

		default:
			break;
		}
	}
}
