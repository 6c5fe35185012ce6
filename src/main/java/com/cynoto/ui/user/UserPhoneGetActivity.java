/*
 * Collects a phone number for either registration or password recovery. The mode comes from the
 * static RegistrationState.source, which the caller sets before starting this screen. The next
 * button validates the input, and RouterApi is then asked to send a code with this activity as the
 * ApiCallback. A successful send opens VeryPhoneActivity for a result, and its result code decides
 * whether this screen finishes and whether the app is refreshed first.
 */
package com.cynoto.ui.user;

import android.content.Intent;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cynoto.R;
import com.cynoto.support.uitl.ToastUtil;
import com.cynoto.support.uitl.ToastUtil.ToastType;
import com.cynoto.app.views.InputMethodRelativeLayout;
import com.cynoto.app.views.UINavigationView;
import com.cynoto.model.AppRefresher;
import com.cynoto.model.RegistrationState;
import com.cynoto.model.api.ActivityTracker;
import com.cynoto.model.api.ApiResponse;
import com.cynoto.model.api.RouterApi;
import com.cynoto.net.ApiClient.ApiRequest;
import com.cynoto.presenter.navigation.Navigator;
import com.cynoto.support.utils.RegUtil;
import com.cynoto.ui.base.BaseActivity;
import com.cynoto.ui.user.VeryPhoneActivity.Source;
import com.umeng.analytics.MobclickAgent;

public class UserPhoneGetActivity extends BaseActivity implements InputMethodRelativeLayout.OnSoftKeyboardListener , ActivityTracker.ApiCallback{

	// View
	EditText phoneInput;
	Button nextStepButton;
	CheckBox policyCheckBox;
	RelativeLayout policyContainer;
	ImageView clearButton;
    private UINavigationView navigationView;
	private TextView errorTipText;
	private TextView policyText;
	private int countdownSeconds = 60;

	// Data
	private boolean isAgain = false;
	
	
	@Override
	public boolean isTitleBarVisible() {
		return false;
	}

	@Override
	public boolean isNavigationVisible() {
		return false;
	}

	@Override
	protected void onViewClicked(View view) {
		if (view == this.nextStepButton) {
			if (TextUtils.isEmpty(this.phoneInput.getText().toString())) {
				showError(getResources().getString(R.string.input_phone_num));
				return;
			} else if (!RegUtil.checkPhone(this.phoneInput.getText().toString())) {
				showError(getResources().getString(R.string.input_right_phone_num));
				return;
			} else if (!this.policyCheckBox.isChecked()) {
				showError(getResources().getString(R.string.checked_policy));
				return;
			}
			// The number is stored before the request goes out.
			RegistrationState.phoneNumber = this.phoneInput.getText().toString();
			// If source matches neither mode, no code is sent.
			if (RegistrationState.source == Source.SourceIsREG) {
				MobclickAgent.onEvent(this, "click_regist_vcode");
				RouterApi.sendVerifyCode(this,this, this.phoneInput.getText().toString(), RouterApi.VerifyCodeType.REG);
			} else if (RegistrationState.source == Source.SourceIsFindPWD) {
				MobclickAgent.onEvent(this, "click_find_pwd_vcode");
				RouterApi.sendVerifyCode(this,this, this.phoneInput.getText().toString(), RouterApi.VerifyCodeType.FINDPWD);
			}
		
		} else if (view == this.navigationView.getLeftButton()) {
			finish();
		} else  {
			switch (view.getId()) {
			case R.id.policy:
				Navigator.openPrivacyPolicy(this);
				break;
			case R.id.name_cancel:
				this.phoneInput.setText("");
				break;
			}
		}
	}
	
	/**
	 * Shows a short error toast through ToastUtil.
	 */
	private void showError(String error){
		
		ToastUtil.show(this, -1, error, Toast.LENGTH_SHORT, ToastType.ERROR);
	}

	@Override
	protected void initView() {
		if(getIntent()!=null){
			isAgain = getIntent().getBooleanExtra("again",false);
		}
		this.phoneInput = ((EditText) findViewById(R.id.phone_edit));

		this.navigationView = (UINavigationView) findViewById(R.id.nav);
		// Both navigation buttons report to onViewClicked, but only the left button is checked
		// there and finishes the screen.
		navigationView.getLeftButton().setOnClickListener(this);
		navigationView.getRightButton().setOnClickListener(this);

		this.errorTipText = (TextView) findViewById(R.id.tv_error_tip);
		this.policyCheckBox = ((CheckBox) findViewById(R.id.checkbox_policy));
		this.policyText = (TextView) findViewById(R.id.policy);
		this.policyContainer = (RelativeLayout) findViewById(R.id.policy_container);
		
		((TextView) findViewById(R.id.policy)).setText(Html
				.fromHtml("<u>" + "隐私政策" + "</u>"));
		this.nextStepButton = ((Button) findViewById(R.id.btn_nextstep));
		this.clearButton = ((ImageView) findViewById(R.id.name_cancel));
		this.clearButton.setOnClickListener(this);

		initLayoutParams();
	}

	private void initLayoutParams() {
	}
	
	
	@Override
	public void onResume() {
		super.onResume();
		if (RegistrationState.source == Source.SourceIsFindPWD) {
			navigationView.setTitle(getResources().getString(R.string.find_password));
			this.policyContainer.setVisibility(View.INVISIBLE);
			if(isAgain){
				this.phoneInput.setText(RegistrationState.phoneNumber);
			}
		} else {
			navigationView.setTitle(getResources().getString(R.string.user_register));
			this.policyContainer.setVisibility(View.VISIBLE);
		}
	}

	@Override
	protected void setContentLayout() {
		setContentView(R.layout.activity_register_phone);
	}

	@Override
	protected void initPreData() {
	}

	@Override
	protected void initListeners() {
		this.policyText.setOnClickListener(this);
		this.nextStepButton.setOnClickListener(this);
		this.phoneInput.addTextChangedListener(new PhoneTextWatcher(this));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

	}
	
	@Override
	public void onSoftKeyboardChanged(boolean keyboardShown, int height) {
		
	}


	@Override
	protected void initExtra() {
		
	}


	@Override
	public void onCheckPhoneResult(ApiRequest request, ResultCode rc) {
		if (rc != ResultCode.ok) {
			showError(rc.getMessage());
		} else {
			showLoading(getResources().getString(R.string.check_phone_num));
			

		}
	
	}
	@Override
	public void onSendCodeResult(ApiRequest request, ApiResponse rsp) {
		// On success, RegistrationState.phoneNumber is stored again and the verify screen opens with
		// request code 1000.
		if(rsp.isSuccess()){
			ToastUtil.show(UserPhoneGetActivity.this, -1, "验证短信已发,请查收", Toast.LENGTH_SHORT, ToastType.SUCCESS);
			Intent intent = new Intent();
			intent.setClass(UserPhoneGetActivity.this, VeryPhoneActivity.class);
			RegistrationState.phoneNumber = phoneInput.getText().toString();
			startActivityForResult(intent, 1000);
		}else{
			showError(rsp.getMessage());
		}
		
	}
	@Override
	public void onSendCodeError(ApiRequest request, Throwable e) {
		showError(getResources().getString(R.string.network_not_ok));
		
	}


	@Override
	public void onCheckPhoneStart(ApiRequest request) {
		hideLoading();
		
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if(resultCode == 101){
			finish();
		}else if(resultCode == 100){
			AppRefresher.refresh();
			finish();
		}
	}

	/** Shows the clear button only while the phone field holds text. */
	static class PhoneTextWatcher implements android.text.TextWatcher {
		private final UserPhoneGetActivity activity;

		PhoneTextWatcher(UserPhoneGetActivity activity) {
			this.activity = activity;
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
		}

		@Override
		public void afterTextChanged(android.text.Editable s) {
			activity.clearButton.setVisibility(s.length() > 0 ? View.VISIBLE : View.INVISIBLE);
		}
	}
}
