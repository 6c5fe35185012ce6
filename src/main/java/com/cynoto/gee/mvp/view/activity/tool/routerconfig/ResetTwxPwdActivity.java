/*
 * Lets the user set a new password with an SMS verification code sent to the phone number that the
 * presenter reports for the current user. The code widget's button asks the presenter to send a
 * code. The presenter may instead call back to show an image captcha dialog, and the text typed
 * there is passed back into sendSmsVerifyCode. When the widget's timer finishes, a link appears
 * that opens the upstream-SMS reset screen. The commit button checks every input locally before
 * handing the code and passwords to the presenter.
 */
package com.cynoto.gee.mvp.view.activity.tool.routerconfig;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.cynoto.R;
import com.cynoto.gee.mvp.contract.ResetTwxPwdContract;
import com.cynoto.gee.mvp.presenter.ResetTwxPwdPresenter;
import com.cynoto.gee.mvp.view.common.BaseActivity;
import com.cynoto.gee.mvp.view.navigator.Navigator;
import com.cynoto.gee.mvp.view.widget.EditTextLabel;
import com.cynoto.gee.mvp.view.widget.EditTextTimerLabel;
import com.cynoto.gee.mvp.view.widget.TextViewLabel;
import com.cynoto.support.dialog.core.BaseDialogFragment;
import com.cynoto.support.dialog.fragment.SimpleDialogFragment;
import com.cynoto.support.dialog.iface.IBuilderListener;
import com.cynoto.support.dialog.iface.IPositiveButtonDialogListener;
import com.cynoto.support.uitl.AnimationUtil;
import com.cynoto.support.uitl.HtmlUtil;
import com.cynoto.support.uitl.RegUtil;

public class ResetTwxPwdActivity extends BaseActivity<ResetTwxPwdPresenter>
		implements ResetTwxPwdContract.View, IPositiveButtonDialogListener,
		IBuilderListener {

	@Bind(R.id.root_layout)
	LinearLayout rootLayout;

	@Bind(R.id.tvl_user_tel)
	TextViewLabel tvlUserTel;

	@Bind(R.id.ettl_verify_code)
	EditTextTimerLabel ettlVerifyCode;

	@Bind(R.id.etl_new_password)
	EditTextLabel etlNewPassword;

	@Bind(R.id.etl_new_password_confirm)
	EditTextLabel etlNewPasswordConfirm;

	@Bind(R.id.tv_cannot_get_verify_code)
	TextView tvCannotGetVerifyCode;

	@Bind(R.id.btn_commit)
	Button btnCommit;

	/**
	 * Filled once in initPresetData from the presenter. It is read by the commit checks and passed
	 * on to the upstream-SMS screen.
	 */
	private String userTel;

	/**
	 * Views inside the captcha dialog, found in onBuildDown. They stay null until that dialog has
	 * been built, which is why the refresh path checks mRandomCodePic for null.
	 */
	private TextView mRandomCodeError;
	private EditText mRandomCodeInputText;
	private ImageView mRandomCodePic;
	private TextView mRandomClickAnother;

	/**
	 * Request code that routes the captcha dialog's build and positive-button callbacks to the
	 * matching switch cases below.
	 */
	private final int DIALOG_REQUEST_CODE_RANDOM_CODE_PIC = 1;

	/**
	 * Only the action is set and no extras are added, because this screen gets the phone number
	 * from the presenter.
	 */
	public static Intent getCallingIntent(Context context, String action) {
		Intent intent = new Intent(context, ResetTwxPwdActivity.class);
		intent.setAction(action);
		return intent;
	}

	@Override
	protected void initInject() {
		getActivityComponent().inject(this);
	}

	@Override
	protected void initIntentData() {

	}

	@Override
	protected int loadViewLayout() {
		return R.layout.activity_reset_twx_pwd;
	}

	@Override
	protected void initViewData() {
		setTitle(R.string.rs_modify_admin_psw_by_phone_title);

		HtmlUtil.setTextUnderline(tvCannotGetVerifyCode, tvCannotGetVerifyCode
				.getText().toString());

		AnimationUtil.addContentAnim(rootLayout);
	}

	@Override
	protected void initListener() {
		// Tapping the widget's button asks for a code to be sent. When its countdown ends, the
		// cannot-get-code link is revealed.
		ettlVerifyCode.setCallback(new EditTextTimerLabel.Callback() {

			@Override
			public void onBtnClicked() {
				presenter.sendSmsVerifyCode();
			}

			@Override
			public void onTimerFinish() {
				showCannotGetVerifyCode();
			}
		});

		tvCannotGetVerifyCode.setOnClickListener(this);
		btnCommit.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_cannot_get_verify_code:
			// Opens the upstream-SMS screen with a null action and the current number, which that
			// screen reads back from its intent extra.
			Navigator.jump2ResetTwxPwdByUpSms(this, null, userTel);
			break;

		case R.id.btn_commit:
			// All three inputs are trimmed, so input made only of spaces counts as empty in the
			// checks below.
			String verifyCode = ettlVerifyCode.getText().trim();
			String newPwd = etlNewPassword.getText().trim();
			String newPwdConfirm = etlNewPasswordConfirm.getText().trim();

			// The checks run in order and return at the first failure, so each tap shows at most
			// one error message and the presenter is called only when all checks pass.
			if (TextUtils.isEmpty(userTel)) {
				showErrorMsg(R.string.mobile_phone_is_empty);
				return;
			}
			if (TextUtils.isEmpty(verifyCode)) {
				showErrorMsg(R.string.verify_code_is_empty);
				return;
			}

			// Length is counted after trimming. For example, "abcd" (4 characters) and any
			// 21-character value are rejected, while values of 5 to 20 characters go on to the
			// next check.
			if (TextUtils.isEmpty(newPwd) || newPwd.length() < 5
					|| newPwd.length() > 20) {
				showErrorMsg(R.string.new_pwd_invalid1);
				return;
			}

			if (RegUtil.isContainsChinese(newPwd)) {
				showErrorMsg(R.string.muser_pwd_not_support_chinese);
				return;
			}

			// Both values were trimmed, so "pass1 " typed as the confirmation still matches
			// "pass1".
			if (!newPwd.equals(newPwdConfirm)) {
				showErrorMsg(R.string.pwd_not_eq_confirm);
				return;
			}
			presenter.resetTwxPwd(verifyCode, newPwd, newPwdConfirm);
			break;

		default:
			break;
		}
	}

	@Override
	protected void initPresetData() {
		// initData runs before getCurrentUserTel, so the number is read only after the presenter
		// has set itself up.
		presenter.initData();

		userTel = presenter.getCurrentUserTel();
		tvlUserTel.setText(userTel);
	}

	@Override
	public void notifySendSmsVerifySuccess() {
		showSuccessMsg(R.string.verify_code_has_sent);
		// The countdown starts only after the presenter reports a successful send, so a failed
		// send leaves the button usable.
		ettlVerifyCode.startTimer();
	}

	@Override
	public void notifyGetRandomCodePicSuccess(boolean isRefresh) {
		if (isRefresh) {
			Bitmap bitmap = presenter.getRandomCodePicBitmap();
			if (mRandomCodePic != null && bitmap != null) {
				mRandomCodePic.setImageBitmap(bitmap);
			}
		} else {
			showRandomCodePicDialog();
		}
	}

	@Override
	public void showRandomCodePicDialog() {
		// Touching outside the dialog does not dismiss it, and showAllowingStateLoss lets it
		// appear even if the activity's state has already been saved.
		SimpleDialogFragment.createBuilder(this)
				.setCustomView(R.layout.dialog_check_seccode_view)
				.setPositiveButtonText(R.string.confirm)
				.setNegativeButtonText(R.string.cancel)
				.setRequestCode(DIALOG_REQUEST_CODE_RANDOM_CODE_PIC)
				.setCancelableOnTouchOutside(false).showAllowingStateLoss();
	}

	@Override
	public void showCannotGetVerifyCode() {
		tvCannotGetVerifyCode.setVisibility(View.VISIBLE);
	}

	@Override
	public void notifyResetTwxPwdSuccess() {
		showSuccessMsg(R.string.reset_pwd_success);
	}

	@Override
	protected void onDestroy() {
		ettlVerifyCode.destory();
		super.onDestroy();
	}

	@Override
	public void onBuildDown(int requestCode, BaseDialogFragment.Builder builder,
			DialogFragment dialogFragment) {
		switch (requestCode) {
		case DIALOG_REQUEST_CODE_RANDOM_CODE_PIC:
			// The custom view comes from the builder, so these lookups only work for the captcha
			// layout set in showRandomCodePicDialog.
			View contentView = builder.getCustomView();
			mRandomCodeError = (TextView) contentView
					.findViewById(R.id.tv_dialog_checkcode_errorinfo);
			mRandomCodeInputText = (EditText) contentView
					.findViewById(R.id.et_dialog_checkcode_codetext);
			mRandomCodePic = (ImageView) contentView
					.findViewById(R.id.iv_dialog_checkcode_pic);
			mRandomClickAnother = (TextView) contentView
					.findViewById(R.id.tv_dialog_checkcode_changepic);

			Bitmap bitmap = presenter.getRandomCodePicBitmap();
			if (bitmap != null) {
				mRandomCodePic.setImageBitmap(bitmap);
			}

			// Tapping either the picture or the change-picture text asks for a new picture, which
			// arrives through notifyGetRandomCodePicSuccess(true) and replaces the image in place.
			mRandomCodePic.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View view) {
					presenter.getRandomCodePic(true);
				}
			});

			mRandomClickAnother.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View view) {
					presenter.getRandomCodePic(true);
				}
			});
			break;

		default:
			break;
		}
	}

	@Override
	public void onPositiveButtonClicked(int requestCode) {
		switch (requestCode) {
		case DIALOG_REQUEST_CODE_RANDOM_CODE_PIC:
			// The typed captcha is trimmed and passed to the presenter as is. This screen applies
			// no local check, so an empty entry is sent on too.
			String randomCodeInputStr = mRandomCodeInputText.getText()
					.toString().trim();
			presenter.sendSmsVerifyCode(randomCodeInputStr);
			break;

		default:
			break;
		}
	}
}
