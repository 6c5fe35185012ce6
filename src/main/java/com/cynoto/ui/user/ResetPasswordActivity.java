/*
 * Lets the signed-in user change the password. The save button runs a chain of local checks and,
 * only if all of them pass, sends the old and new passwords through RouterApi.changePassword.
 * onApiStatus shows a progress dialog for that request and the other callbacks close it, updating
 * the session and closing the screen on success. Three eye icons switch their fields between
 * masked and plain text, and when the keyboard opens the form scrolls to its end.
 */
package com.cynoto.ui.user;

import android.os.Handler;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.cynoto.R;
import com.cynoto.support.uitl.ToastUtil;
import com.cynoto.app.views.InputMethodRelativeLayout;
import com.cynoto.app.views.UINavigationView;
import com.cynoto.net.ApiClient.ApiRequest;
import com.cynoto.model.UserSession;
import com.cynoto.model.api.ApiResponse;
import com.cynoto.model.api.RouterApi;
import com.cynoto.model.api.ActivityTracker.ApiCallback.ResultCode;
import com.cynoto.support.utils.RegUtil;
import com.cynoto.ui.base.BaseActivity;
import com.umeng.analytics.MobclickAgent;

/**
 * 修改密码
 * @ClassName: ResetPasswordActivity
 */
public class ResetPasswordActivity extends BaseActivity implements
InputMethodRelativeLayout.KeyboardListener{
	EditText oldPwdEdit;
	EditText newPwdEdit;
	EditText confirmPwdEdit;
	TextView errorTipView;
	Button saveButton;
	UINavigationView navView;
	LinearLayout mainContainer;
	ScrollView scrollView;
	InputMethodRelativeLayout inputLayout;
	ImageView oldPwdEye;
	ImageView newPwdEye;
	ImageView confirmPwdEye;
	/**
	 * Main-thread handler used only to post KeyboardShownTask.
	 */
	Handler handler = new Handler();

	/**
	 * Both error helpers show an error toast tagged with the UseIndicatedMsg code; this one first
	 * looks up the string resource.
	 */
	public void showErrorRes(int resId) {
		String msg = getResources().getString(resId);
		ToastUtil.showWithCode(
				this,
				ApiResponse.MessageType.UseIndicatedMsg.getValue(), msg, Toast.LENGTH_SHORT,ToastUtil.ToastType.ERROR);

	}

	public void showErrorMsg(String errorMsg) {
		ToastUtil.showWithCode(this,ApiResponse.MessageType.UseIndicatedMsg.getValue(), errorMsg, Toast.LENGTH_SHORT,ToastUtil.ToastType.ERROR);
	}

	@Override
	public void onKeyboardChanged(boolean isShow, int keyboardHeight) {
		// Only the keyboard opening acts; posting defers the scroll until this callback has
		// returned.
		if (isShow) {
			handler.post(new KeyboardShownTask(this));
		}
	}

	@Override
	public void onApiStatus(ApiRequest apiRequest,ResultCode code) {
		// A non-ok status shows its message. A progress dialog is shown only for an ok
		// password-edit request, and onApiResponse, onApiError or onApiCancel hide it.
		if (code != ResultCode.ok) {
			showErrorMsg(code.getMessage());
		} else {
			switch (apiRequest.getAction()) {
				case URL_USER_PWD_EDIT:
					showProgress(getResources().getString(R.string.modifi_password));
					break;
				default:
					break;
			}
		}

	}

	@Override
	public void onApiResponse(ApiRequest apiRequest, ApiResponse apiResponse) {
		switch (apiRequest.getAction()) {
			case URL_USER_PWD_EDIT:
				// The progress dialog is hidden before either outcome, and finish runs only on
				// success.
				hideProgress();
				if (apiResponse.isSuccess()) {
					UserSession.getInstance().update(apiRequest, apiResponse);
					ToastUtil.show(this, "密码修改成功", Toast.LENGTH_SHORT, ToastUtil.ToastType.SUCCESS);
					finish();
				} else {
					// A failed answer shows its message only when shouldShowMessage allows that
					// code; otherwise nothing is shown.
					if (ApiResponse.shouldShowMessage(apiResponse.getCode())) {
						showErrorMsg(apiResponse.getMessage());
					}
				}
				break;
			default:
				break;
		}
	}

	@Override
	public void onApiError(ApiRequest apiRequest,Throwable e) {
		hideProgress();
	}

	@Override
	public void onApiCancel(ApiRequest apiRequest) {
		hideProgress();
	}

	@Override
	protected void onViewClick(View view) {
		// The back button finishes the screen, but the switch below still runs on the view's id.
		if (view == navView.getLeftButton()) {
			finish();
		}
		switch (view.getId()) {
			case R.id.btn_user_save:
				// The checks run in order, and the first failure shows its message and stops: old
				// empty, new empty, new rejected by RegUtil, confirm empty, new differs from
				// confirm, new equals old. The emptiness and match tests use trimmed text, while
				// RegUtil and the submitted values use the text as typed; the last test compares
				// the new text as typed with the trimmed old text.
				if (TextUtils.isEmpty(oldPwdEdit.getText().toString().trim())) {
					showErrorRes(R.string.input_old_password);
				} else if (TextUtils.isEmpty(newPwdEdit.getText().toString().trim())) {
					showErrorRes(R.string.input_new_password);
				} else if (!RegUtil.isUserPasswordValid(newPwdEdit.getText().toString())) {
					showErrorRes(R.string.new_password_lenght);
				} else if (TextUtils.isEmpty(confirmPwdEdit.getText().toString().trim())) {
					showErrorRes(R.string.input_new_password_comfir);
				} else if (!newPwdEdit.getText().toString().trim().equals(confirmPwdEdit.getText().toString().trim())) {
					showErrorMsg("两次密码不一致，请点击显示密码核对下");
				} else if (newPwdEdit.getText().toString().equals(oldPwdEdit.getText().toString().trim())) {
					showErrorRes(R.string.old_new_password_unequal);
				} else {
					// The analytics event is logged only after every check has passed, just before
					// the request.
					MobclickAgent.onEvent(this, "click_reset_pwd_submit");
					RouterApi.changePassword(this, this,oldPwdEdit.getText().toString(),newPwdEdit.getText().toString());
				}
				break;
			case R.id.old_pwd_eye:
				// HideReturnsTransformationMethod means the text is shown, so the tap masks it;
				// any other method is switched to plain text. Either way the cursor is then put
				// back at the end of the text.
				if(oldPwdEdit.getTransformationMethod().equals(HideReturnsTransformationMethod.getInstance())){
					oldPwdEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
					oldPwdEye.setBackgroundResource(R.drawable.eye_close);
				}else{
					oldPwdEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
					oldPwdEye.setBackgroundResource(R.drawable.eye_open);
				}
				oldPwdEdit.setSelection(oldPwdEdit.getText().toString().length());
				break;
			case R.id.new_pwd_eye:
				if(newPwdEdit.getTransformationMethod().equals(HideReturnsTransformationMethod.getInstance())){
					newPwdEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
					newPwdEye.setBackgroundResource(R.drawable.eye_close);
				}else{
					newPwdEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
					newPwdEye.setBackgroundResource(R.drawable.eye_open);
				}
				newPwdEdit.setSelection(newPwdEdit.getText().toString().length());
				break;
			case R.id.new_pwd_eye_confirm:
				if(confirmPwdEdit.getTransformationMethod().equals(HideReturnsTransformationMethod.getInstance())){
					confirmPwdEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
					confirmPwdEye.setBackgroundResource(R.drawable.eye_close);
				}else{
					confirmPwdEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
					confirmPwdEye.setBackgroundResource(R.drawable.eye_open);
				}
				confirmPwdEdit.setSelection(confirmPwdEdit.getText().toString().length());

				break;
			default:
				break;
		}
	}

	@Override
	protected void initView() {
		oldPwdEdit = (EditText) findViewById(R.id.et_user_old_password);
		newPwdEdit = (EditText) findViewById(R.id.et_user_new_password);
		confirmPwdEdit = (EditText) findViewById(R.id.et_user_password_confirm);
		errorTipView = (TextView) findViewById(R.id.tv_error_tip);
		scrollView=(ScrollView) findViewById(R.id.myscroll);
		saveButton = (Button) findViewById(R.id.btn_user_save);
		navView = (UINavigationView) findViewById(R.id.nav);
		// The left-button listener is set here rather than in bindListeners; its tap is handled in
		// onViewClick.
		navView.getLeftButton().setOnClickListener(this);
		newPwdEye = (ImageView) findViewById(R.id.new_pwd_eye);
		oldPwdEye= (ImageView) findViewById(R.id.old_pwd_eye);
		confirmPwdEye= (ImageView) findViewById(R.id.new_pwd_eye_confirm);
		inputLayout = (InputMethodRelativeLayout) findViewById(R.id.reset_password_container);
		mainContainer = (LinearLayout) findViewById(R.id.main_container);
	}

	@Override
	protected void setLayout() {
		setContentView(R.layout.fragment_reset_password);
	}

	@Override
	protected void requestData() {}

	@Override
	protected void onPageResume() {}

	@Override
	protected void bindListeners() {
		saveButton.setOnClickListener(this);
		oldPwdEye.setOnClickListener(this);
		newPwdEye.setOnClickListener(this);
		confirmPwdEye.setOnClickListener(this);
		// Keyboard show and hide reports from this layout reach onKeyboardChanged.
		inputLayout.setKeyboardListener(this);
	}

	@Override
	public boolean isSwipeEnabled() {
		return true;
	}
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return super.onTouchEvent(event);
	}

	/** With the keyboard up, the form scrolls to its end so the save button stays in sight. */
	static class KeyboardShownTask implements Runnable {
		private final ResetPasswordActivity activity;

		KeyboardShownTask(ResetPasswordActivity activity) {
			this.activity = activity;
		}

		@Override
		public void run() {
			activity.scrollView.smoothScrollTo(0, activity.mainContainer.getBottom());
		}
	}
}
