/*
 * Runs either a registration flow or a password-reset flow, chosen by the Intent action, and
 * passes every network step to UserPwdPresenter, which answers through view callbacks. In step one
 * the user enters a phone number or e-mail address and an area. doSendVerifyCode checks the input
 * and asks whether the account is registered, and the matching notify callback opens the
 * code-and-password step through setStep2View. A repeated code request goes through a picture-code
 * dialog that must be answered before another SMS code is sent. When the SMS timer ends, an
 * uplink-SMS path can replace the code; it is followed up through onResume and dialog button
 * callbacks. Fields such as mobilePhone, newPwd, service and areaEntity are filled by earlier
 * steps and read by later callbacks.
 */
package com.cynoto.ui.user;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Base64;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.cynoto.R;
import com.cynoto.domain.model.i18n.AreaCodeEntity;
import com.cynoto.gee.mvp.view.widget.TextViewLabel;
import com.cynoto.gee.mvp.view.widget.TimerEdit;
import com.cynoto.mvp.presenter.v1.user.UserPwdPresenter;
import com.cynoto.mvp.view.BaseActivity;
import com.cynoto.mvp.view.user.UserPwdView;
import com.cynoto.navigat.Navigator;
import com.cynoto.support.dialog.core.BaseDialogFragment;
import com.cynoto.support.dialog.fragment.SimpleDialogFragment;
import com.cynoto.support.dialog.iface.IBuilderListener;
import com.cynoto.support.dialog.iface.ISimpleDialogListener;
import com.cynoto.support.uitl.HtmlUtil;
import com.cynoto.support.uitl.RegUtil;
import com.cynoto.ui.app.AreaLocalSelectActivity;
import com.cynoto.ui.web.WebLoader;
import com.cynoto.gee.mvp.view.widget.EditTextLabel;

/**
 * 注册/重设密码界面
 */
@Deprecated
public class UserPwdActivity extends BaseActivity<UserPwdPresenter> implements UserPwdView, ISimpleDialogListener, IBuilderListener {
	// 最小密码长度
	public static final int PWD_MIN = 6;
	// 最大密码长度
	public static final int PWD_MAX = 20;
	// 页面输入的服务，1-注册 2-重设密码
	private int service;
	// 电话号码
	private String mobilePhone;
	/**
	 * Set in reset mode from the "type" extra. "phone" and "mail" choose the input kind, and
	 * "mail" also skips the digit and format checks in doSendVerifyCode.
	 */
	private String getPswType;
	@Nullable @Bind(R.id.et_mobile_phone) EditTextLabel etMobilePhone;
	@Nullable @Bind(R.id.tv_mobile_phone) TextViewLabel tvMobilePhone;
	@Nullable @Bind(R.id.tv_mobile_phone_no_verify_code) TextViewLabel tvMobilePhoneNoVerifyCode;
	@Nullable @Bind(R.id.et_new_pwd_no_verify_code) EditTextLabel etNewPwdNoVerifyCode;
	@Nullable @Bind(R.id.et_new_pwd) EditTextLabel etNewPwd;
	@Nullable @Bind(R.id.et_confirm_pwd) EditTextLabel etConfirmPwd;
	@Nullable @Bind(R.id.btn_send_verify_code) Button btnSendVerifyCode;
	@Nullable @Bind(R.id.btn_submit) Button btnSubmit;
	@Nullable @Bind(R.id.ttl_verify_code) TimerEdit verifyCodeView;
	@Nullable @Bind(R.id.no_verify_code) TextView noVerifyCode;
	@Nullable @Bind(R.id.btn_submit_no_verify_code) Button btnSubmitNoVerifyCode;
	CheckBox cbUserAgreement;
	TextView tvShowUserAgreement;
	// 区域选择器
	@Nullable @Bind(R.id.ll_user_pwd_send_verifycode_selectarea) LinearLayout mSelectArea;
	// 区域选择器左控件：显示区域名称
	@Nullable @Bind(R.id.tv_user_pwd_send_verifycode_caname) TextView mAreaName;
	// 区域选择器右控件：显示区域代号
	@Nullable @Bind(R.id.tv_user_pwd_send_verifycode_cacode) TextView mAreaCode;
	/**
	 * Kept so that notifyCheckSecCodeSucess can dismiss the picture-code dialog once the answer
	 * has been accepted.
	 */
	private DialogFragment seccodePicDialog;
	/**
	 * These three views and mSecCodeDialogError are taken from the dialog's custom view in
	 * onBuildDown. They stay null until that dialog has been built.
	 */
	private TextView mExchangePic;
	private ImageView mSecCodePic;
	private EditText mSecCodeText;
	private String action;
	private String newPwd;
	private String confirmPwd;
	private String verifyCode;
	/**
	 * Holds the selected area. cacode is stored without a leading "+", and the "+" is added back
	 * wherever the code is displayed.
	 */
	private AreaCodeEntity areaEntity;
	private TextView mSecCodeDialogError;
	/**
	 * The last decoded picture. It is kept so that onBuildDown can show it when the dialog is
	 * built after decoding.
	 */
	private Bitmap seccodeBitmap;
	// 第二步请求验证码次数
	private int secondStepVerifyCodeCount = 0;
	private boolean isNoVerifyCode = false;
	private boolean upSmsNumberComplete = false;
	/**
	 * These request codes route dialog button and build callbacks. REQUEST_CODE_SELECT_AREA is
	 * used only with startActivityForResult.
	 */
	private final int DIALOG_REQUEST_CODE_SENDED_SMS = 1;
	private final int DIALOG_REQUEST_CODE_SERVER_NOT_GET_SMS = 2;
	private final int REQUEST_CODE_SELECT_AREA = 3;
	private final int DIALOG_REQUEST_SECCODE_CHECK = 4;

	/**
	 * The action has to be one of the two actions tested in initView, otherwise initView throws.
	 * The bundle can carry "user_name" and "type", which initLocalData reads.
	 */
	public static Intent getCallingIntent(Context context, String action, Bundle bundle) {
		Intent intent = new Intent(context, UserPwdActivity.class);
		intent.setAction(action);
		intent.putExtras(bundle);
		return intent;
	}

	@Override protected int loadViewLayout() {
		return R.layout.activity_user_pwd;
	}

	@Override protected void initPresenter() {
		presenter = new UserPwdPresenter(this);
	}

	/**
	 * The mode-specific views are looked up before ButterKnife.bind. The step1 containers are made
	 * visible here, and bind then reassigns mSelectArea from the same id.
	 */
	@Override protected void initView() {
		action = getIntent().getAction();
		if ("com.cynoto.intent.action.USER_REGISTER".equals(action)) {// 注册
			service = 1;
			setTitle(R.string.register_title);
			findViewById(R.id.step1).setVisibility(View.VISIBLE);
			cbUserAgreement = (CheckBox) findViewById(R.id.cb_user_agreement);
			tvShowUserAgreement = (TextView) findViewById(R.id.tv_show_user_agreement);
			mSelectArea = (LinearLayout) findViewById(R.id.ll_user_pwd_send_verifycode_selectarea);
		} else if ("com.cynoto.intent.action.USER_RESET_PWD".equals(action)) {// 修改密码
			service = 2;
			setTitle(R.string.reset_pwd_title);
			findViewById(R.id.step1_reset_pwd).setVisibility(View.VISIBLE);
			mSelectArea = (LinearLayout) findViewById(R.id.ll_user_pwd_send_verifycode_selectarea);
		} else {
			// Any other action is rejected here, so every later branch on service sees either 1 or
			// 2.
			throw new IllegalArgumentException("unknown service");
		}
		ButterKnife.bind(this);
		areaEntity = new AreaCodeEntity();
		areaEntity.setCaname(getResources().getString(R.string.reg_default_area));
		// substring(1) keeps everything after the first character of the default code resource.
		// This matches the form that onActivityResult stores and the "+" that display code
		// prepends.
		areaEntity.setCacode(getResources().getString(R.string.reg_default_areacode).substring(1));
	}

	@Override protected void initLocalData() {
		// A non-empty "user_name" extra pre-fills the account field.
		final String userName = getIntent().getStringExtra("user_name");
		getPswType = getIntent().getStringExtra("type");

		if (etMobilePhone != null) {
			if (userName != null && !"".equals(userName)) {
				etMobilePhone.setText(userName);
			}
			if ("com.cynoto.intent.action.USER_REGISTER".equals(action)) {
				initPhoneTypeView();
			} else if ("com.cynoto.intent.action.USER_RESET_PWD".equals(action)) {
				// Reset mode needs "type": a null or empty value throws. A value other than
				// "phone" or "mail" leaves the field's default input setup.
				if (getPswType == null || "".equals(getPswType)) {
					throw new IllegalArgumentException("unknown service");
				} else if (getPswType.equals("phone")) {
					initPhoneTypeView();
				} else if (getPswType.equals("mail")) {
					initMailTypeView();
				}
			}
		}

		if (tvShowUserAgreement != null) {
			// Reads the label's current text and sets it again underlined through HtmlUtil.
			HtmlUtil.setTextUnderline(tvShowUserAgreement, tvShowUserAgreement.getText().toString());
		}
	}

	private void initMailTypeView() {
		((TextView) etMobilePhone.findViewById(R.id.tv_label_view)).setText(R.string.email_address);
		etMobilePhone.setEditTextHint(R.string.find_psw_by_mail_hint);
		setMailType();
	}

	private void initPhoneTypeView() {
		((TextView) etMobilePhone.findViewById(R.id.tv_label_view)).setText(R.string.mobile_phone);
		etMobilePhone.setEditTextHint(R.string.input_phone);
		setPhoneType();
	}

	private void setMailType() {
		etMobilePhone.setInputType(InputType.TYPE_TEXT_VARIATION_WEB_EMAIL_ADDRESS);
		etMobilePhone.setImeOptions(EditorInfo.IME_ACTION_DONE);
		// Pressing Done on the keyboard starts the same checks as tapping the send button.
		etMobilePhone.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				if (actionId == EditorInfo.IME_ACTION_DONE) {
					doSendVerifyCode();
					return true;
				}
				return false;
			}
		});
	}

	private void setPhoneType() {
		etMobilePhone.setInputType(InputType.TYPE_CLASS_PHONE);
		etMobilePhone.setImeOptions(EditorInfo.IME_ACTION_DONE);
		etMobilePhone.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				if (actionId == EditorInfo.IME_ACTION_DONE) {
					doSendVerifyCode();
					return true;
				}
				return false;
			}
		});
	}

	/**
	 * Every listener is guarded because bound fields may be null. The method is called again after
	 * each rebind, so views that were just shown also get this activity as their click listener.
	 */
	@Override protected void initListener() {
		if (btnSendVerifyCode != null) {
			btnSendVerifyCode.setOnClickListener(this);
		}
		if (btnSubmit != null) {
			btnSubmit.setOnClickListener(this);
		}
		if (tvShowUserAgreement != null) {
			tvShowUserAgreement.setOnClickListener(this);
		}
		if (btnSubmitNoVerifyCode != null) {
			btnSubmitNoVerifyCode.setOnClickListener(this);
		}
		if (noVerifyCode != null) {
			noVerifyCode.setOnClickListener(this);
		}
		if (mSelectArea != null) {
			mSelectArea.setOnClickListener(this);
		}
	}

	/**
	 * Handles clicks from the activity's own views and from the picture dialog's image and "change
	 * picture" text, whose listeners onBuildDown registers.
	 */
	@Override public void onClick(final View v) {
		switch (v.getId()) {
			case R.id.tv_show_user_agreement:
				WebLoader.loadUserAgreement(this);
				break;
			case R.id.btn_submit:
				putUserPwd();
				break;
			case R.id.iv_dialog_checkcode_pic:
			case R.id.tv_dialog_checkcode_changepic:
				// Tapping the picture or the link asks for a new picture for the current phone and
				// area.
				presenter.getRandomCodeViewAgain(mobilePhone, areaEntity.getCacode());
				break;
			case R.id.ll_user_pwd_send_verifycode_selectarea:
				final Intent selectAreaIntent = new Intent(this, AreaLocalSelectActivity.class);
				// The chosen area comes back in onActivityResult under REQUEST_CODE_SELECT_AREA.
				startActivityForResult(selectAreaIntent, REQUEST_CODE_SELECT_AREA);
				break;
			case R.id.btn_send_verify_code:
				doSendVerifyCode();
				break;
			case R.id.btn_submit_no_verify_code:
				// Only the password is read here. mobilePhone still holds the value taken in
				// doSendVerifyCode.
				if (etNewPwdNoVerifyCode != null) {
					newPwd = etNewPwdNoVerifyCode.getText().toString().trim();
				}
				if (TextUtils.isEmpty(mobilePhone)) {
					showErrorTip(R.string.mobile_phone_is_empty);
				} else if (TextUtils.isEmpty(newPwd) || newPwd.length() < PWD_MIN || newPwd.length() > PWD_MAX) {
					showErrorTip(R.string.new_pwd_invalid);
				} else if (RegUtil.isContainsChinese(newPwd)) {
					showErrorTip(R.string.muser_pwd_not_support_chinese);
				} else {
					presenter.putUserPwdNoVerifyCode(service, newPwd);
				}
				break;
			case R.id.no_verify_code:
				//隐藏验证码输入区，改为发送上行短信方式重置
				final View step2 = findViewById(R.id.ll_input_pwd);
				if (step2 != null) {
					step2.setVisibility(View.GONE);
				}
				final View viewUserPwdSetSms = findViewById(R.id.view_user_pwd_set_sms);
				if (viewUserPwdSetSms != null) {
					viewUserPwdSetSms.setVisibility(View.VISIBLE);
					ButterKnife.bind(this);
					initListener();
					isNoVerifyCode = true;
					if (tvMobilePhoneNoVerifyCode != null) {
						// Fills the uplink-SMS section with the number entered in step one,
						// without the area code.
						tvMobilePhoneNoVerifyCode.setText(mobilePhone);
					}
				}
				break;
			default:
				break;
		}
	}

	/**
	 * Checks run in order: agreement, empty, digits only, then a strict format check only for area
	 * code 86. The last two are skipped for mail reset. Non-digit input reuses the "empty" message.
	 */
	private void doSendVerifyCode() {
		// 若用户协议勾选状态为 未勾选，则阻止点击请求短信验证码
		if (cbUserAgreement != null && !cbUserAgreement.isChecked()) {
			showErrorTip(R.string.must_agree_user_agreement);
		} else {
			if (etMobilePhone != null) {
				mobilePhone = etMobilePhone.getText().toString().trim();
			}

			if (TextUtils.isEmpty(mobilePhone)) {
				showErrorTip(R.string.mobile_phone_is_empty);
			} else if (!(2 == service && "mail".equals(getPswType)) && !TextUtils.isDigitsOnly(mobilePhone)) {
				showErrorTip(R.string.mobile_phone_is_empty);//手机号不是有效的数字
			} else if (!(2 == service && "mail".equals(getPswType)) && "86".equals(areaEntity.getCacode()) && !RegUtil.checkPhone(mobilePhone)) {
				showErrorTip(R.string.login_username_error_hint);//手机号格式错误
			} else if (verifyCodeView != null && verifyCodeView.isTimerWorking()) {
				//短信已发送，不再重复发送
				sendVerifyCodeFinish();
			} else {
				//点击第一次，进行手机号码检测
				presenter.checkIsRegisted(mobilePhone, areaEntity.getCacode());
			}
		}
	}

	/**
	 * Rereads all four inputs on every submit, so edits made after step one are used. The checks
	 * run in order, and the first failure shows its tip and stops the submit.
	 */
	private void putUserPwd() {
		if (etMobilePhone != null) {
			mobilePhone = etMobilePhone.getText().toString().trim();
		}
		if (verifyCodeView != null) {
			verifyCode = verifyCodeView.getText().toString().trim();
		}
		if (etNewPwd != null) {
			newPwd = etNewPwd.getText().toString().trim();
		}
		if (etConfirmPwd != null) {
			confirmPwd = etConfirmPwd.getText().toString().trim();
		}
		if (TextUtils.isEmpty(mobilePhone)) {
			showErrorTip(R.string.mobile_phone_is_empty);
		} else if (TextUtils.isEmpty(verifyCode)) {
			showErrorTip(R.string.verify_code_is_empty);
		} else if (TextUtils.isEmpty(newPwd) || newPwd.length() < PWD_MIN || newPwd.length() > PWD_MAX) {
			showErrorTip(R.string.new_pwd_invalid);
		} else if (RegUtil.isContainsChinese(newPwd)) {
			showErrorTip(R.string.muser_pwd_not_support_chinese);
		} else {
			// Only reset mode compares the two password fields, because setStep2View and
			// sendVerifyCodeFinish make etConfirmPwd visible only when service is 2.
			if (2 == service) {
				//新密码与确认密码不匹配
				if (!newPwd.equals(confirmPwd)) {
					showErrorTip(R.string.pwd_not_eq_confirm);
					return;
				}
			} else if (1 == service) {//注册步骤中，未输入"确认密码"直接将新密码视为确认密码
				// Registration has no confirmation field, so newPwd is copied in to satisfy the
				// presenter's confirm argument.
				confirmPwd = newPwd;
			}
			presenter.putUserPwd(service, mobilePhone, areaEntity.getCacode(), null, verifyCode, newPwd, confirmPwd);
		}
	}

	/**
	 * Switches from step one to step two. It runs from the registration callbacks and from both
	 * picture-code callbacks, so it can run more than once. Each run rebinds, re-registers
	 * listeners and sets the keyboard Done action for the current mode.
	 */
	public void setStep2View() {
		findViewById(R.id.ll_mobile_phone).setVisibility(View.GONE);
		final View step2 = findViewById(R.id.step2);
		if (step2 != null) {
			step2.setVisibility(View.VISIBLE);
			// Rebinding happens after step2 is made visible, and initListener follows so that step
			// two's buttons get click listeners.
			ButterKnife.bind(this);
			initListener();
			if (2 == service) {
				if (btnSubmit != null) {
					btnSubmit.setText(R.string.reset_pwd_submit);
				}
				if (etConfirmPwd != null) {
					etConfirmPwd.setVisibility(View.VISIBLE);
					etConfirmPwd.setImeOptions(EditorInfo.IME_ACTION_DONE);
					etConfirmPwd.setOnEditorActionListener(new TextView.OnEditorActionListener() {
						@Override public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
							if (actionId == EditorInfo.IME_ACTION_DONE) {
								putUserPwd();
								return true;
							}
							return false;
						}
					});
				}
			} else if (1 == service) {
				if (btnSubmit != null) {
					btnSubmit.setText(R.string.complete_reg);
				}
				if (etNewPwd != null) {
					etNewPwd.setImeOptions(EditorInfo.IME_ACTION_DONE);
					etNewPwd.setOnEditorActionListener(new TextView.OnEditorActionListener() {
						@Override public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
							if (actionId == EditorInfo.IME_ACTION_DONE) {
								putUserPwd();
								return true;
							}
							return false;
						}
					});
				}
			}
			if (verifyCodeView != null) {
				// In just-click mode the code field works as a button. The listener below decides
				// what a tap requests.
				verifyCodeView.makeJustClickModeOpen();
			}
			if (verifyCodeView != null) {
				verifyCodeView.setOnJustClickListener(new TimerEdit.OnJustClickListener() {
					@Override public void onClicked() {
						if (secondStepVerifyCodeCount == 0) {
							// The counter is incremented only after the first send request, so
							// every later tap takes the picture-code path below.
							presenter.sendVerifyCode(service, mobilePhone, areaEntity.getCacode());
							secondStepVerifyCodeCount++;
						} else {
							presenter.getRandomCodeView(mobilePhone, areaEntity.getCacode());
						}
					}
				});
			}
			if (noVerifyCode != null) {
				HtmlUtil.setTextUnderline(noVerifyCode, noVerifyCode.getText().toString());
			}

		}
		// ll_input_pwd is shown even when no step2 view exists.
		findViewById(R.id.ll_input_pwd).setVisibility(View.VISIBLE);
		if (tvMobilePhone != null) {
			// Shows the full number. For example, area "44" and number "123" display as "+44 123".
			tvMobilePhone.setText("+" + areaEntity.getCacode() + " " + mobilePhone);
		}
	}

	/**
	 * Runs as the presenter's "code sent" callback. doSendVerifyCode also calls it while the timer
	 * is still running, so going back and resubmitting step one shows step two again without
	 * another request.
	 */
	@Override public void sendVerifyCodeFinish() {
		showSuccessTip(R.string.verify_code_has_sent);
		findViewById(R.id.ll_mobile_phone).setVisibility(View.GONE);
		if (2 == service) {
			if (btnSubmit != null) {
				btnSubmit.setText(R.string.reset_pwd_submit);
			}
			if (etConfirmPwd != null) {
				etConfirmPwd.setVisibility(View.VISIBLE);
				etConfirmPwd.setImeOptions(EditorInfo.IME_ACTION_DONE);
				etConfirmPwd.setOnEditorActionListener(new TextView.OnEditorActionListener() {
					@Override public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
						if (actionId == EditorInfo.IME_ACTION_DONE) {
							putUserPwd();
							return true;
						}
						return false;
					}
				});
			}
		} else if (1 == service) {
			if (btnSubmit != null) {
				btnSubmit.setText(R.string.complete_reg);
			}
			if (etNewPwd != null) {
				etNewPwd.setImeOptions(EditorInfo.IME_ACTION_DONE);
				etNewPwd.setOnEditorActionListener(new TextView.OnEditorActionListener() {
					@Override public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
						if (actionId == EditorInfo.IME_ACTION_DONE) {
							putUserPwd();
							return true;
						}
						return false;
					}
				});
			}
		}
		if (verifyCodeView != null) {
			// Just-click mode is closed during the countdown so taps don't request codes. onFinish
			// reopens it when the timer ends.
			verifyCodeView.makeJustClickModeClosed();
		}
		if (verifyCodeView != null) {
			verifyCodeView.setOnRestartListener(new TimerEdit.OnRestartListener() {
				@Override public void onRestart() {
					// do nothing
				}

				@Override public void onFinish() {
					// The no-code option appears only after the countdown ends, and only for area
					// "86".
					showNoVerifyCodeTip();
					if (verifyCodeView != null) {
						verifyCodeView.makeJustClickModeOpen();
					}
				}
			});
			if (noVerifyCode != null) {
				HtmlUtil.setTextUnderline(noVerifyCode, noVerifyCode.getText().toString());
			}
		}
		findViewById(R.id.ll_input_pwd).setVisibility(View.VISIBLE);
		if (tvMobilePhone != null) {
			tvMobilePhone.setText("+" + areaEntity.getCacode() + " " + mobilePhone);
		}
		if (verifyCodeView != null) {
			// Starts the countdown after the listener is attached, so onFinish is guaranteed to be
			// delivered to it.
			verifyCodeView.restart();
		}
	}

	public void showNoVerifyCodeTip() {
		if (noVerifyCode != null && "86".equals(areaEntity.getCacode())) {
			noVerifyCode.setVisibility(View.VISIBLE);
		}
	}

	@Override public void putUserPwdFinish() {
		// 跳转到登录界面
		Navigator.login(this, mobilePhone, "", areaEntity.getCacode());
		if (2 == service) {
			showSuccessTip(R.string.reset_pwd_success);
		} else if (1 == service) {
			showSuccessTip(R.string.register_success);
		}
	}

	/**
	 * When the server confirmed the uplink SMS, login opens with the new password pre-filled.
	 * Otherwise a dialog offers to check again or to resend.
	 */
	@Override public void setUpSmsStatus(boolean upSmsStatus) {
		if (upSmsStatus) {
			Navigator.login(this, mobilePhone, newPwd, areaEntity.getCacode());
		} else {
			showDialogCheckUpSmsStatus();
		}
	}

	@Override protected void onResume() {
		super.onResume();
		// The flag is cleared after the dialog is shown, so later resumes don't show it again.
		if (upSmsNumberComplete) {
			showDialogSendUpSms();
			upSmsNumberComplete = false;
		}
	}

	@Override public void getUpSmsNumberComplete() {
		upSmsNumberComplete = true;
	}

	@Override public void notifyAreaChanged() {
		mAreaName.setText(areaEntity.getCaname());
		// The stored code has no "+", so the "+" is added for display only.
		mAreaCode.setText("+" + areaEntity.getCacode());
	}

	@Override public void getSecCodeSucess(String picDatas, boolean justRefrshPic) {
		// A failed decode yields null. On the refresh path the old image is then kept; on the
		// first-load path the dialog is still shown.
		seccodeBitmap = stringtoBitmap(picDatas);
		if (justRefrshPic) {
			if (mSecCodePic != null && seccodeBitmap != null) {
				mSecCodePic.setImageBitmap(seccodeBitmap);
			}
		} else {
			// The dialog is requested before step two is shown. Both happen on the first picture
			// load, so the user sees step two under the dialog.
			showDialogSecCode();
			this.setStep2View();
		}
	}

	@Override public void getSecCodeFail(boolean justRefreshPic) {
		// Even when the picture fails, the first request still moves to step two. A failed refresh
		// only shows the tip.
		if (!justRefreshPic) {
			this.setStep2View();
		}
		showErrorTip(R.string.get_seccode_pic_fail);
	}

	@Override public void notifyCheckSecCodeSucess() {
		if (seccodePicDialog != null && seccodePicDialog.isVisible()) {
			seccodePicDialog.dismiss();
		}
		// Once the picture answer is accepted, the dialog closes and the SMS code is requested.
		// sendVerifyCodeFinish handles the result.
		presenter.sendVerifyCode(service, mobilePhone, areaEntity.getCacode());
	}

	/**
	 * Reset continues only for a registered account, and registration continues only for an
	 * unregistered one. The other case shows an error and stays on step one.
	 */
	@Override public void notifyPhoneHasRegisted() {
		if (2 == service) {
			this.setStep2View();
		} else if (1 == service) {
			showErrorTip(R.string.register_check_phone_registed);
		}
	}

	@Override public void notifyPhoneHasNotRegisted() {
		if (2 == service) {
			showErrorTip(R.string.find_psw_check_phone_unregisted);
		} else if (1 == service) {
			this.setStep2View();
		}
	}

	private void showDialogSecCode() {
		// The positive button does not dismiss the dialog. A wrong or short answer keeps it open,
		// and only notifyCheckSecCodeSucess closes it.
		seccodePicDialog = SimpleDialogFragment.createBuilder(this).setCustomView(R.layout.dialog_check_seccode_view).setPositiveButtonText(R.string.confirm).setNegativeButtonText(R.string.cancel).setRequestCode(DIALOG_REQUEST_SECCODE_CHECK).setCancelableOnTouchOutside(false).setNotDismissWhenClickPositive(true).showAllowingStateLoss();
	}

	@Override public void onBackPressed() {
		final View mobilePhonePwdView = findViewById(R.id.ll_mobile_phone);
		final View inputPwdView = findViewById(R.id.ll_input_pwd);
		// While step two is showing, Back returns to step one and hides the no-code tip instead of
		// leaving the activity.
		if (inputPwdView != null && inputPwdView.getVisibility() == View.VISIBLE) {
			//返回手机号输入页面
			if (noVerifyCode != null && noVerifyCode.getVisibility() == View.VISIBLE) {
				noVerifyCode.setVisibility(View.GONE);
			}
			inputPwdView.setVisibility(View.GONE);
			mobilePhonePwdView.setVisibility(View.VISIBLE);
		} else {
			super.onBackPressed();
		}
	}

	private void showDialogSendUpSms() {
		SimpleDialogFragment.createBuilder(this).setTitle(R.string.i_have_been_send_up_sms).setPositiveButtonText(R.string.confirm).setNegativeButtonText(R.string.cancel).setRequestCode(DIALOG_REQUEST_CODE_SENDED_SMS).setCancelableOnTouchOutside(false).showAllowingStateLoss();
	}

	private void showDialogCheckUpSmsStatus() {
		SimpleDialogFragment.createBuilder(this).setTitle(R.string.up_sms_status_error).setPositiveButtonText(R.string.check_up_sms_status).setNegativeButtonText(R.string.resend_up_sms).setRequestCode(DIALOG_REQUEST_CODE_SERVER_NOT_GET_SMS).setCancelableOnTouchOutside(false).showAllowingStateLoss();
	}

	@Override public void onNegativeButtonClicked(final int requestCode) {
		switch (requestCode) {
			case DIALOG_REQUEST_CODE_SERVER_NOT_GET_SMS:
				// The negative button ("resend") repeats the no-verify-code password request with
				// the same service and newPwd.
				presenter.putUserPwdNoVerifyCode(service, newPwd);
				break;
			default:
				break;
		}
	}

	@Override public void onPositiveButtonClicked(final int requestCode) {
		switch (requestCode) {
			case DIALOG_REQUEST_CODE_SENDED_SMS:
				// Both uplink-SMS dialogs ask the server for the status on their positive button,
				// and setUpSmsStatus handles the answer.
				presenter.checkUpSmsStatus(mobilePhone);
				break;
			case DIALOG_REQUEST_CODE_SERVER_NOT_GET_SMS:
				presenter.checkUpSmsStatus(mobilePhone);
				break;
			case DIALOG_REQUEST_SECCODE_CHECK:
				// mSecCodeText exists here because onBuildDown ran for this request code before
				// the dialog could be clicked.
				final String seccode = mSecCodeText.getText().toString().trim();
				if (TextUtils.isEmpty(seccode)) {
					showErrorTip(R.string.check_recode_pic_input_error);
				} else if (seccode.length() < 4) {
					showErrorTip(R.string.check_recode_pic_input_error);
				} else {
					presenter.checkSecCode(mobilePhone, areaEntity.getCacode(), seccode);
				}
				break;
			default:
				break;
		}
	}

	@Override protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
		if (requestCode == this.REQUEST_CODE_SELECT_AREA && resultCode == RESULT_OK) {
			final String countryname = data.getStringExtra("areacode");
			// The extra has the form "name + code". For example, "Name +44" splits into "Name "
			// and "44", and both parts are then trimmed.
			final String[] strs = countryname.split("\\+");
			final String name = strs[0].trim();
			final String code = strs[1].trim();
			if (areaEntity == null) {
				areaEntity = new AreaCodeEntity();
			}
			areaEntity.setCacode(code);
			areaEntity.setCaname(name);
			this.notifyAreaChanged();
		}
	}

	/**
	 * Called when a dialog is built. For the picture dialog, it caches the custom view's widgets
	 * and routes their clicks to onClick.
	 */
	@Override public void onBuildDown(final int requestCode, final BaseDialogFragment.Builder builder, final DialogFragment fragment) {
		switch (requestCode) {
			case DIALOG_REQUEST_SECCODE_CHECK:
				final View root = builder.getCustomView();
				mSecCodeDialogError = (TextView) root.findViewById(R.id.tv_dialog_checkcode_errorinfo);
				mSecCodeText = (EditText) root.findViewById(R.id.et_dialog_checkcode_codetext);
				mExchangePic = (TextView) root.findViewById(R.id.tv_dialog_checkcode_changepic);
				mSecCodePic = (ImageView) root.findViewById(R.id.iv_dialog_checkcode_pic);
				if (seccodeBitmap != null) {
					mSecCodePic.setImageBitmap(seccodeBitmap);
				}
				mSecCodePic.setOnClickListener(this);
				mExchangePic.setOnClickListener(this);
				break;
			default:
				break;
		}
	}

	/**
	 * Decodes a Base64 string into a Bitmap. If decoding throws, it shows the picture-failure tip
	 * and returns null. BitmapFactory can also return null for bytes it cannot decode.
	 */
	public Bitmap stringtoBitmap(final String string) {
		Bitmap bitmap = null;
		try {
			final byte[] bitmapArray = Base64.decode(string, Base64.DEFAULT);
			bitmap = BitmapFactory.decodeByteArray(bitmapArray, 0, bitmapArray.length);
		} catch (final Exception e) {
			showErrorTip(R.string.get_seccode_pic_fail);
		}
		return bitmap;
	}
}
