/*
 * Takes the SMS verification code sent to the phone number held in RegistrationState and,
 * depending on RegistrationState.source, either registers an account with a password or resets the
 * password with a confirmed new one. initView picks labels and visible fields by source and starts
 * a 60-second resend countdown. A click on the next button checks the fields and calls RouterApi,
 * whose outcome comes back through onRequestStart, onRequestResult, onRequestFailed and
 * onRequestFinish on this activity. The countdown runs on a java.util.Timer whose ticks are posted
 * to the shared Handler, so the resend button is updated on the main thread; onDestroy cancels the
 * timer and drops pending Handler work.
 */
package com.cynoto.ui.user;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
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
import com.cynoto.model.RegistrationState;
import com.cynoto.model.UserSession;
import com.cynoto.model.api.ApiResponse;
import com.cynoto.model.api.RouterApi;
import com.cynoto.model.api.ActivityTracker.ApiCallback.RequestCallback;
import com.cynoto.support.utils.RegUtil;
import com.cynoto.ui.base.BaseActivity;
import com.umeng.analytics.MobclickAgent;

import java.util.Timer;

/**
 * @desc 手机验证
 */
public class VeryPhoneActivity extends BaseActivity implements InputMethodRelativeLayout.SoftKeyboardListener
{
    /**
     * Its left button acts as back and is wired in initView, not in initListeners.
     */
    UINavigationView navView;

    EditText verifyCodeInput, newPwdInput, confirmPwdInput;

    Button resendButton, nextButton;

    TextView phoneNumText;

    ImageView clearButton, newPwdEye, confirmPwdEye;

    TextView newPwdLabel, confirmPwdLabel;

    InputMethodRelativeLayout inputMethodLayout;

    ScrollView scrollView;

    LinearLayout phoneNumContainer, confirmContainer;

    int retryCount;

    /**
     * Replaced by a new Timer on each startCountdown call; cancelled by resetCountdown when the
     * count reaches 0 and by onDestroy.
     */
    Timer countdownTimer;

    private TextView cannotGetCodeText;

    private InputMethodManager inputMethodManager;

    /**
     * Guards the back button: finish is skipped while this is true.
     */
    boolean submitting = false;

    /**
     * Created with the no-argument constructor while the activity is built on the main thread, so
     * anything posted to it from the timer thread runs on the main thread.
     */
    Handler handler = new Handler();

    /**
     * Which flow this screen serves, read from RegistrationState.source; it decides the title and
     * labels, whether the confirmation row shows, which API the next button calls and which code
     * type a resend asks for.
     */
    public enum Source
    {
        SourceIsFindPWD("findpassword"), SourceIsREG("register"), SourceIsViewInfo("viewinfo");
        private String code;

        private Source(String code)
        {
            this.code = code;
        }
    }

    @Override
    public boolean isNavigationVisible()
    {
        return false;
    }

    @Override
    public boolean isFullScreen()
    {
        return false;
    }

    @Override
    protected void onViewClicked(View v) {
        if (v == navView.getLeftButton()) {			//标题栏左侧->后退
            if (!submitting) {
                finish();
            }
        } else if (v == nextButton) {
            // The checks below run in order and the first one that fails shows a toast and stops,
            // so only one error is reported per click.
            String verifyCode = verifyCodeInput.getText().toString();
            String newPwd = newPwdInput.getText().toString();
            String confirmPwd = confirmPwdInput.getText().toString();

            if(TextUtils.isEmpty(verifyCode))
            {
            	showError(getResources().getString(R.string.input_very_code));
            }
            else
            {
            	 // A source of SourceIsViewInfo matches no case, so after the code check the click
            	 // does nothing.
            	 switch (RegistrationState.source)
                 {
                     case SourceIsFindPWD:
                         // Reset flow: new password present, accepted by RegUtil, confirmation
                         // present, then both equal; for example "abc123" and "abc124" pass the
                         // first three checks and stop at the mismatch toast.
                         if (TextUtils.isEmpty(newPwd))
                         {
                             showError("请输入新密码");
                         }
                         else if (!RegUtil.isUserPasswordValid(newPwd))
                         {
                             showError("新密码需6-20个字符");
                         }
                         else if (TextUtils.isEmpty(confirmPwd))
                         {
                             showError("请再次输入新密码");
                         }
                         else if (!newPwd.equals(confirmPwd))
                         {
                             showError("两次密码不一致，请点击显示密码核对下");
                         }
                         else
                         {
                             MobclickAgent.onEvent(this, "click_find_pwd_next");//找回密码第四步统计
                             // The reset outcome is handled under OPENAPP_USER_PWD_RESET in
                             // onRequestResult.
                             RouterApi.resetPassword(this, this, RegistrationState.phoneNumber, verifyCode, newPwd, confirmPwd);
                         }
                         break;
                     case SourceIsREG:
                         if (TextUtils.isEmpty(newPwd))
                         {
                             showError("请输入密码");
                         }
                         else if (!RegUtil.isUserPasswordValid(newPwd))
                         {
                             showError("密码需6-20个字符");
                         }
                         else
                         {
                             MobclickAgent.onEvent(this, "click_regist_next");//注册统计
                             // The confirmation row is hidden in this flow, so the single password
                             // is passed as both password and confirmation.
                             RouterApi.register(this, this, RegistrationState.phoneNumber, verifyCode, newPwd, newPwd);
                         }
                         break;
                 }
            }
        } else {
            // All other clickable views are told apart by their id.
            switch (v.getId()) {
                case R.id.name_cancel://清除验证码
                	verifyCodeInput.setText("");
                    break;
                case R.id.btn_resend://重新发送
                	MobclickAgent.onEvent(this, "click_resend_vcode");//重发验证码统计
                    // Only the find-password flow asks for a FINDPWD code; registration and any
                    // other source ask for a REG code.
                    if (RegistrationState.source == Source.SourceIsFindPWD)
                    {
                        RouterApi.sendVerifyCode(this, this, RegistrationState.phoneNumber, RouterApi.VerifyCodeType.FINDPWD);
                    }
                    else
                    {
                        RouterApi.sendVerifyCode(this, this, RegistrationState.phoneNumber, RouterApi.VerifyCodeType.REG);
                    }
                    break;
                case R.id.new_pwd_eye://显示/隐藏新密码
                    // The current state is read by comparing with the
                    // HideReturnsTransformationMethod singleton: when the text is shown it gets
                    // masked, and in any other state, including a field that starts masked, it
                    // gets shown.
                    if (newPwdInput.getTransformationMethod().equals(HideReturnsTransformationMethod.getInstance()))
                    {
                    	newPwdInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
                        newPwdEye.setBackgroundResource(R.drawable.eye_close);
                    }
                    else
                    {
                    	newPwdInput.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                        newPwdEye.setBackgroundResource(R.drawable.eye_open);
                    }
                    // Moves the cursor to the end after the switch, so further typing appends.
                    newPwdInput.setSelection(newPwdInput.getText().toString().length());
                    break;
                case R.id.new_pwd_eye_confirm://显示/隐藏确认密码
                    if (confirmPwdInput.getTransformationMethod().equals(HideReturnsTransformationMethod.getInstance()))
                    {
                    	confirmPwdInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
                        confirmPwdEye.setBackgroundResource(R.drawable.eye_close);
                    }
                    else
                    {
                    	confirmPwdInput.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                        confirmPwdEye.setBackgroundResource(R.drawable.eye_open);
                    }
                    confirmPwdInput.setSelection(confirmPwdInput.getText().toString().length());
                    break;
                case R.id.tv_cannot_get_reg_code://收不到验证码
                	ToastUtil.show(this, -1,"TODO 开发中", Toast.LENGTH_SHORT, ToastUtil.ToastType.SUCCESS);
                    break;
                // Restarts the flow as find-password, flags the next screen with "again", and
                // finishes this one so it is not left behind it.
                case R.id.btn_retrial://重新验证
                	MobclickAgent.onEvent(this, "click_refind");//重新找回密码统计
                    Intent intent = new Intent(this, UserPhoneGetActivity.class);
                    RegistrationState.source = Source.SourceIsFindPWD;
                    intent.putExtra("again",true);//表示再次获取
                    startActivity(intent);
                    finish();
                    break;
            }
        }
    }

    @Override
    protected void initView()
    {
    	cannotGetCodeText = (TextView)findViewById(R.id.tv_cannot_get_reg_code);
    	// Wrapping the text in a u tag underlines it so it reads as a link.
    	cannotGetCodeText.setText(Html.fromHtml("<u>" + getString(R.string.cannot_get_reg_code) + "</u>"));
        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

        navView = (UINavigationView) findViewById(R.id.nav);
        navView.getLeftButton().setOnClickListener(this);
        verifyCodeInput = (EditText) findViewById(R.id.et_verycode);
        newPwdInput = (EditText) findViewById(R.id.new_pwd_et);
        confirmPwdInput = (EditText)findViewById(R.id.new_pwd_refirm_et);
        resendButton = (Button) findViewById(R.id.btn_resend);
        nextButton = (Button) findViewById(R.id.btn_nextstep);
        phoneNumText = (TextView) findViewById(R.id.phone_num_tv);
        clearButton = (ImageView)findViewById(R.id.name_cancel);
        clearButton.setOnClickListener(this);
        newPwdEye = (ImageView)findViewById(R.id.new_pwd_eye);
        confirmPwdEye = (ImageView)findViewById(R.id.new_pwd_eye_confirm);
        newPwdLabel = (TextView)findViewById(R.id.new_pwd_tv);
        confirmPwdLabel = (TextView)findViewById(R.id.new_pwd_refirm_tv);
        inputMethodLayout = (InputMethodRelativeLayout)findViewById(R.id.very_main_container);
        scrollView = (ScrollView)findViewById(R.id.very_scroll);
        phoneNumContainer = (LinearLayout)findViewById(R.id.phone_num_container);
        confirmContainer = (LinearLayout)findViewById(R.id.refirm_container);

        // Focus and the keyboard are deferred until the view tree is about to draw, when the field
        // is laid out.
        phoneNumContainer.getViewTreeObserver().addOnPreDrawListener(new PreDrawListener(this));

        // Find-password keeps both password rows; registration removes the confirmation row with
        // GONE so it takes no space.
        if (RegistrationState.source == Source.SourceIsFindPWD)
        {
            navView.setTitle(getResources().getString(R.string.find_password));
            nextButton.setText("提交");
            newPwdLabel.setText("新密码");
            confirmPwdLabel.setText("再次输入新密码");
        }
        else
        {
            navView.setTitle(getResources().getString(R.string.user_register));
            nextButton.setText("完成注册");
            newPwdLabel.setText("登录密码");
            confirmContainer.setVisibility(View.GONE);
        }
        phoneNumText.setText(RegistrationState.phoneNumber);
        // The resend button starts disabled as soon as the screen opens.
        startCountdown();
    }

    @Override
    protected void setContentLayout()
    {
        setContentView(R.layout.fragment_very_phone);
    }

    @Override
    protected void initPreData()
    {

    }

    @Override
    protected void initListeners()
    {
    	// Relies on initView having run first, since every view used here is looked up there.
    	cannotGetCodeText.setOnClickListener(this);
        resendButton.setOnClickListener(this);
        nextButton.setOnClickListener(this);
        newPwdEye.setOnClickListener(this);
        confirmPwdEye.setOnClickListener(this);
        inputMethodLayout.setSoftKeyboardListener(this);
        verifyCodeInput.addTextChangedListener(new PhoneTextWatcher(this));
    }
    
    @Override
    public void onResume()
    {
    	super.onResume();
    }

    // -------------------------------------------
    //			       common methods
    // -------------------------------------------
    public int countdownSeconds = 60;

    /**
     * Disables and greys the resend button, then ticks once a second with no initial delay: the
     * first tick shows "60秒后重新获取" and leaves 59, and the tick that finds 0, about 60 seconds
     * later, calls resetCountdown.
     */
    public void startCountdown()
    {
        countdownSeconds = 60;
        resendButton.setEnabled(false);
        resendButton.setBackgroundResource(R.drawable.shape_bg_enable);
        resendButton.setTextColor(getResources().getColor(R.color.dialog_content_textcolor));
        countdownTimer = new Timer();
        CountdownTask task = new CountdownTask(this);
        countdownTimer.scheduleAtFixedRate(task, 0L, 1000L);
    }

    /**
     * Restores the blue, enabled button with its resend text and stops the timer; it runs on the
     * main thread from inside a posted tick.
     */
    public void resetCountdown()
    {
        resendButton.setBackgroundResource(R.drawable.selector_user_btn_blue);
        resendButton.setEnabled(true);
        resendButton.setText("重新获取");
        resendButton.setTextColor(Color.WHITE);
        countdownTimer.cancel();
    }
    
    /**
     * Every validation and server error goes through this error-style toast.
     */
    public void showError(String msg)
    {
    	ToastUtil.show(this, -1,msg, Toast.LENGTH_SHORT, ToastUtil.ToastType.ERROR);
    }

    @Override
    protected void initExtra()
    {

    }

    /**
     * Stopping the timer and removing every Handler callback and message (a null token matches all
     * of them) keeps queued ticks and scroll tasks from touching the views of a destroyed
     * activity.
     */
    @Override
    protected void onDestroy()
    {
    	super.onDestroy();
    	submitting = false;
    	if (countdownTimer != null)
    	{
    		countdownTimer.cancel();
    	}
    	handler.removeCallbacksAndMessages(null);
    }

	@Override
	public void onRequestStart(ApiRequest apiRequest, RequestCallback.ResultCode resultCode) 
	{
		// Only an ok result lets the request proceed to a progress dialog; any other code shows
		// its own message as an error.
		if(resultCode == RequestCallback.ResultCode.ok)
		{
			switch (apiRequest.getType())
			{
	        	// Also puts the countdown back to 60 while the new code is being requested.
	        	case OPENAPP_USER_VERYCODE_SEND://验证码发送
	        		showProgressDialog(getResources().getString(R.string.get_very_code));
	        		countdownSeconds = 60;
	        		break;
	            // The reset request opens no progress dialog here.
	            case OPENAPP_USER_REG_BY_PHONE://注册
	            	showProgressDialog(getResources().getString(R.string.registing));
	                break;
            }
		}
		else
		{
			showError(resultCode.getMessage());
			switch (apiRequest.getType())
			{
	        	default:
	        		break;
            }
		}
	}

	@Override
	public void onRequestResult(ApiRequest apiRequest, ApiResponse apiResponse) 
	{
		switch (apiRequest.getType()) 
		{
		   case OPENAPP_USER_VERYCODE_SEND:
            	// A successful send restarts the countdown, so resend is locked again for 60
            	// seconds.
            	if(apiResponse.isSuccess())
        		{
        			ToastUtil.show(this, -1,"验证短信已发,请查收", Toast.LENGTH_SHORT, ToastUtil.ToastType.SUCCESS);
        			startCountdown();
        		}
            	else
            	{
            		showError(apiResponse.getMessage());
            	}
               break;
	        case OPENAPP_USER_REG_BY_PHONE://用户注册
	           if(apiResponse.isSuccess())
	           {
	        	    ToastUtil.show(this, -1,"注册成功", Toast.LENGTH_SHORT, ToastUtil.ToastType.SUCCESS);
	        	    // The session is stored from the request and response before the activity
	        	    // closes with result 100 for its caller.
	        	    UserSession.getInstance().saveLogin(apiRequest,apiResponse);
                	setResult(100);
                	finish();
               }  
               else
               {
            	   if(apiResponse.getCode()>9999)
            	   {
            		   showError(apiResponse.getMessage());
            	   }else
            	   {
            		   showError(apiResponse.getMessage());
            	   }
               }
              break;
	        case OPENAPP_USER_PWD_RESET://密码重置
	        	if(apiResponse.isSuccess())
	            {
	        		ToastUtil.show(this, -1,"新密码设置成功", Toast.LENGTH_SHORT, ToastUtil.ToastType.SUCCESS);
	        		// After a reset the user is logged out and the activity closes with result
	        		// 101, so the caller can tell a reset from a registration.
	        		UserSession.getInstance().logout();
	        		setResult(101);
	        		finish();
	            }
	        	else
	        	{
	        		showError( apiResponse.getMessage());
	        	}
	        	break;
		}
	}

	@Override
	public void onRequestFailed(ApiRequest apiRequest, Throwable t) 
	{
		// Failures of this request type show no message; every other type shows the network error.
		switch(apiRequest.getType())
		{
		   case URL_USER_LOGIN_BY_PHONE:
			   
			   break;
		   default:
			   showError(getResources().getString(R.string.network_not_ok));
			   break;
		}
	}

	@Override
	public void onRequestFinish(ApiRequest apiRequest) 
	{
		// Closes the dialog opened in onRequestStart, whatever the request type or outcome.
		dismissProgressDialog();
	}

	@Override
	public void onSoftKeyboardChanged(boolean shown, int height)
	{
		// When the keyboard opens the scroll is posted, so it runs on a later pass of the main
		// loop rather than inside this callback; when it closes the form goes back to the top at
		// once.
		if(shown)
		{
    		handler.post(new KeyboardScrollTask(this));	
		}
		else
		{
			scrollView.fullScroll(ScrollView.FOCUS_UP);
		}
	}

	/**
	 * Once the form is laid out, puts the cursor in the code field and opens the keyboard.
	 */
	static class PreDrawListener implements android.view.ViewTreeObserver.OnPreDrawListener
	{
		private final VeryPhoneActivity activity;

		PreDrawListener(VeryPhoneActivity activity)
		{
			this.activity = activity;
		}

		@Override
		public boolean onPreDraw()
		{
			// Removing itself first makes this run only once; returning true lets the frame draw.
			activity.phoneNumContainer.getViewTreeObserver().removeOnPreDrawListener(this);
			activity.verifyCodeInput.requestFocus();
			activity.inputMethodManager.showSoftInput(activity.verifyCodeInput, InputMethodManager.SHOW_IMPLICIT);
			return true;
		}
	}

	/**
	 * Shows the clear button only while the code field holds text.
	 */
	static class PhoneTextWatcher implements android.text.TextWatcher
	{
		private final VeryPhoneActivity activity;

		PhoneTextWatcher(VeryPhoneActivity activity)
		{
			this.activity = activity;
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after)
		{
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count)
		{
		}

		@Override
		public void afterTextChanged(android.text.Editable s)
		{
			// INVISIBLE rather than GONE keeps the button's space, so the field does not shift as
			// text comes and goes.
			activity.clearButton.setVisibility(s.length() > 0 ? View.VISIBLE : View.INVISIBLE);
		}
	}

	/**
	 * One tick of the resend countdown, on the timer's thread: the button shows the seconds left on
	 * the main thread, and at 0 resend is enabled again.
	 */
	static class CountdownTask extends java.util.TimerTask
	{
		private final VeryPhoneActivity activity;

		CountdownTask(VeryPhoneActivity activity)
		{
			this.activity = activity;
		}

		@Override
		public void run()
		{
			// Posting to the activity's Handler moves the button update from the timer thread to
			// the main thread.
			activity.handler.post(new Runnable()
			{
				@Override
				public void run()
				{
					// countdownSeconds counts down 60, 59, ... 1 across ticks; once it reaches 0
					// the next tick re-enables resend instead of showing a number.
					if (activity.countdownSeconds > 0)
					{
						activity.resendButton.setText(activity.countdownSeconds + "秒后重新获取");
						activity.countdownSeconds--;
					}
					else
					{
						activity.resetCountdown();
					}
				}
			});
		}
	}

	/**
	 * Scrolls the form to its bottom, so the fields and the button stay above the keyboard.
	 */
	static class KeyboardScrollTask implements Runnable
	{
		private final VeryPhoneActivity activity;

		KeyboardScrollTask(VeryPhoneActivity activity)
		{
			this.activity = activity;
		}

		@Override
		public void run()
		{
			// Posted from onSoftKeyboardChanged when the keyboard opens.
			activity.scrollView.fullScroll(ScrollView.FOCUS_DOWN);
		}
	}
}
