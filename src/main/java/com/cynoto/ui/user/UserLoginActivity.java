/*
 * Runs the account login screen and the router checks that follow a successful login. Taps, editor
 * actions and the bind panel all go through doLogin to login(), which checks the fields and calls
 * AccountApi with this activity as callback. Results come back through onLoginStatus,
 * onLoginResponse and onLoginError, which switch on the request action and chain further requests
 * (router list, router info, bind user) until one path shows a dialog or the bind panel, or opens
 * MainActivity. Those steps share the fields routerMac, fromNetworkFailure, firstLogin,
 * pendingResume and fromSource. initViews must run before setListeners, since the listener setup
 * dereferences the view fields.
 */
package com.cynoto.ui.user;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.Html;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewStub;
import android.view.animation.Animation;
import android.view.inputmethod.InputMethodManager;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.cynoto.Gl;
import com.cynoto.R;
import com.cynoto.app.adapter.AccountSuggestAdapter;
import com.cynoto.app.compat.DialogKinds;
import com.cynoto.app.common.LaunchHelper;
import com.cynoto.app.common.RouterBindManager;
import com.cynoto.support.uitl.ToastUtil;
import com.cynoto.app.views.CancelableEditText;
import com.cynoto.app.views.CircleImage;
import com.cynoto.app.views.DialogHelper;
import com.cynoto.app.views.InputMethodRelativeLayout;
import com.cynoto.app.views.UINavigationView;
import com.cynoto.model.RegistrationState;
import com.cynoto.model.AvatarManager;
import com.cynoto.model.ImageOptions;
import com.cynoto.model.RouterHelper;
import com.cynoto.model.RouterNavigator;
import com.cynoto.model.RouterStatus;
import com.cynoto.model.UserSession;
import com.cynoto.model.api.AccountApi;
import com.cynoto.model.api.ApiResponse;
import com.cynoto.model.api.ActivityTracker.ApiCallback.LoginCallback;
import com.cynoto.model.router.RouterInfo;
import com.cynoto.model.router.RouterInfoResult;
import com.cynoto.model.router.RouterManager;
import com.cynoto.net.ApiClient.ApiRequest;
import com.cynoto.presenter.upgradeapp.DataPresenter;
import com.cynoto.support.log.LogUtil;
import com.cynoto.support.utils.DialogUtil;
import com.cynoto.support.utils.NetworkUtil;
import com.cynoto.support.utils.StringUtil;
import com.cynoto.gee.mvp.view.activity.main.MainActivity;
import com.cynoto.ui.base.BaseActivity;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用户登录页面
 */
public class UserLoginActivity extends BaseActivity implements RouterBindManager.RouterBindListener,RouterBindManager.RouterBindCallback, InputMethodRelativeLayout.InputMethodListener, UINavigationView.NavigationListener, LoginCallback ,DialogUtil.OnIgnoreCallback {
	/**
	 * Request code for RouterNavigator.openBindAuthority; onActivityResult matches it to read the
	 * bind outcome from the returned extras.
	 */
	private static final int C_ENTER_AUTHORITY = 121; //进入绑定主人页面的标识
	public AutoCompleteTextView accountEdit;                // 用户名/邮箱
    private CancelableEditText passwordEdit;        // 密码
	private Button loginButton;                     // 登录按钮
	private TextView forgetPasswordView;               // 忘记密码
	private Button registerButton;                  //注册按钮
	private InputMethodRelativeLayout rootLayout;   // 根布局
	/**
	 * Static, so it is shared by every instance; setListeners fills it from R.array.email before
	 * bindEditListeners attaches the watcher that reads it in addEmailSuggestions.
	 */
	private static String[] emailSuffixes;          // 邮箱后缀
	ImageView clearAccountIcon;      // 用户名清除
	private Drawable clearDrawable;

	View loginFailedView; //登陆页面绑定失败
	View contentView; //登录内容区域
	ViewStub connectFailedStub; //连接路由器失败页面
	private TextView policyView; //隐私政策
	
	private Button routerBackstageButton; //公网登录后台
	private Button purchaseRouterButton; //购买路由器
	
	private  Button backLoginButton; //返回登录
	
	AccountSuggestAdapter accountSuggestAdapter; // 邮箱后缀自动补全adapter
	private UINavigationView navView;
	ScrollView loginScroll;
	CircleImage avatarImage;
	private RelativeLayout loginLayout;
	LinearLayout bottomButtonContainer;
	private int countdown = 60;
	private InputMethodManager inputMethodManager;
	/**
	 * Set by blockClicks and cleared when the handler gets message 1; while true, onViewClick
	 * drops every click, the login button included.
	 */
	boolean clickBlocked = false;
	@SuppressLint("HandlerLeak")
    private Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				clickBlocked = false;
				break;
			default:
				break;
			}
		}
	};
    private String fromSource;
    private String showSource;
	int pendingCount = 0;
	private Animation.AnimationListener enterAnimationListener = new Animation.AnimationListener() {
		@Override
		public void onAnimationStart(Animation animation) {
		}

		@Override
		public void onAnimationEnd(Animation animation) {
		}

		@Override
		public void onAnimationRepeat(Animation animation) {
		}
	};
	private Animation.AnimationListener exitAnimationListener = new Animation.AnimationListener() {
		@Override
		public void onAnimationStart(Animation animation) {
		}

		@Override
		public void onAnimationEnd(Animation animation) {
		}

		@Override
		public void onAnimationRepeat(Animation animation) {
		}
	};
	/**
	 * For example, blockClicks(1000) ignores taps for about one second, so a quick second tap on
	 * register or forget-password does not launch the phone screen twice.
	 */
	private void blockClicks(int interval){
		clickBlocked = true;
		handler.sendEmptyMessageDelayed(1, interval);
	}

	@Override
	public boolean isImeAdjusting() {
		return false;
	}

	@Override
	public boolean isImeVisible() {
		return false;
	}

	@Override
	protected void onViewClick(View v) {
		if(clickBlocked) return;
		// The back button is matched by reference but the login button by view id; the first
		// matching branch wins.
		if (v == backLoginButton) {
			showMainContent();
		}else if(v.getId() == R.id.login_btn){
			hideKeyboard();
			// The keyboard is hidden before the request goes out; login() may still stop early
			// with a toast if a field is empty.
			doLogin();
			MobclickAgent.onEvent(this, "click_login");
		}else if (v == clearAccountIcon){
			accountEdit.setText("");
		}else if(v == registerButton){
			MobclickAgent.onEvent(this, "click_register");
			blockClicks(1000);//禁止点击
			Intent intent = new Intent(this,UserPhoneGetActivity.class);
			// Both registration and password recovery open the same phone screen and differ only
			// in the shared RegistrationState.source set just before; only registration waits for
			// a result under request code 1221.
			RegistrationState.source = VeryPhoneActivity.Source.SourceIsREG;
			startActivityForResult(intent,1221);
		}else if(v == forgetPasswordView){
			MobclickAgent.onEvent(this, "click_find_pwd");
			blockClicks(1000);//禁止点击
			Intent intent = new Intent(this,UserPhoneGetActivity.class);
			RegistrationState.source = VeryPhoneActivity.Source.SourceIsFindPWD;
			startActivity(intent);
		} else if(v == routerBackstageButton){
			MobclickAgent.onEvent(this, "click_router_backstage");
			RouterNavigator.openRouterBackstage(this);
		}else if(v == policyView){
			RouterNavigator.openPrivacyPolicy(this);
		}else if(v == purchaseRouterButton) {
			RouterNavigator.openPurchasePage(this);
		}
	}

	/**
	 * Only the password is trimmed, so a password of spaces becomes empty and is rejected in
	 * login(), while the account text is sent as typed.
	 */
	final void doLogin(){
		login(accountEdit.getText().toString(), passwordEdit.getText().toString().trim());
	}
	
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
	}

	@Override
	protected void initViews() {
        // The "from" and "show" extras later choose the tip text, the work done in
        // onAttachedToWindow, the progress shown in onLoginStatus and the behaviour of onNavBack.
        if (getIntent() != null) {
        	fromSource = getIntent().getStringExtra("from");
        	showSource = getIntent().getStringExtra("show");
        }                                                       //获取登录方式来自哪里
        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        rootLayout = (InputMethodRelativeLayout) findViewById(R.id.login_root_layout);
        accountEdit = (AutoCompleteTextView) findViewById(R.id.login_et_user);
        passwordEdit = (CancelableEditText) findViewById(R.id.login_et_password);
        accountEdit.setHintTextColor(getResources().getColor(R.color.white));

        loginButton = (Button) findViewById(R.id.login_btn);
        loginLayout = (RelativeLayout)findViewById(R.id.loginLayout);
        clearAccountIcon = (ImageView) findViewById(R.id.name_cancel);
        registerButton = (Button) findViewById(R.id.reg_btn);
        purchaseRouterButton = (Button) findViewById(R.id.purchase_router_btn);
        forgetPasswordView = (TextView) findViewById(R.id.forget_password);
        forgetPasswordView.setText(Html.fromHtml("<u>忘记密码</u>"));
        navView = (UINavigationView) findViewById(R.id.nav);

        loginFailedView = findViewById(R.id.login_failed);
        contentView = findViewById(R.id.fl_content);
        
        routerBackstageButton = (Button)findViewById(R.id.router_backstage);
        
        policyView = (TextView) findViewById(R.id.policy);
        policyView.setText(Html.fromHtml("<u>隐私政策</u>"));
        
        loginScroll = (ScrollView) findViewById(R.id.login_sv);
        bottomButtonContainer = (LinearLayout) findViewById(R.id.bottom_btton_container);

        backLoginButton = (Button)findViewById(R.id.btn_login_back_login);
        connectFailedStub = (ViewStub) findViewById(R.id.connnect_failed_vs);
        tipGuideView = (TextView) findViewById(R.id.tip_guide_user_login);
        avatarImage = (CircleImage)findViewById(R.id.ci_uer_avatar);
        //填充引导文字
        if(UserSession.getInstance().needLoginTip()){
	        // Reached only when the session asks for a login tip; otherwise the tip view keeps
	        // whatever text the layout gives it.
	        if("NOTIFI_MESSAGE".equals(fromSource)){
	        	tipGuideView.setText("你有一条新的消息\n登录/注册小极帐号后查看");
	        }else if("MainActivity".equals(fromSource)){
	        	tipGuideView.setText("登录小极帐号，可以远程管理路由器");
	        }else{
	        	tipGuideView.setText("您好，请登录后继续操作");
	        }
        }


	}

    @Override
    protected void setLayout() {
        setContentView(R.layout.activity_user_login);
    }

    @Override
    protected void initData() {
    }

	@Override
	public void setLoading(boolean loading) {
		super.setLoading(loading);
	}
/**
 * Must run after the suggestion adapter is created, because the text watcher clears and fills
 * accountSuggestAdapter.suggestions on every change.
 */
private void bindEditListeners(){





	accountEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
		@Override
		public void onFocusChange(View v, boolean hasFocus) {
			// Keeps the left compound drawable and sets only the right one, so the account icon
			// survives focus changes.
			if (hasFocus
					&& !accountEdit.getText().toString().equals("")
					&& accountEdit.getText().toString() != null) {
				accountEdit.setCompoundDrawables(accountEdit.getCompoundDrawables()[0], null, clearDrawable, null);
			} else {
				accountEdit.setCompoundDrawables(accountEdit.getCompoundDrawables()[0], null, null, null);
			}
		}
	});

	accountEdit.addTextChangedListener(new TextWatcher() {
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			// The suggestion list is rebuilt on each keystroke: cleared first, refilled only when
			// the text has an "@", and the dropdown is opened only if something matched and the
			// field is on screen.
			updateClearIcon();
			String emailString = s.toString();
			accountSuggestAdapter.suggestions.clear();
			if (emailString.contains("@")) {
				addEmailSuggestions(emailString);
				if (accountSuggestAdapter.suggestions.size() > 0) {
					if (accountEdit.isShown())
						accountEdit.showDropDown();
				}
			}
		}

		@Override
		public void afterTextChanged(Editable s) {
		}
	});

	// Any editor action on the account field saves the trimmed account as the last account and
	// moves focus to the password; returning true consumes the action.
	accountEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
		@Override
		public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
			UserSession.getInstance().setLastAccount(v.getText().toString().trim());
			passwordEdit.getEditText().requestFocus();
			return true;
		}
	});

	//登录按钮
	passwordEdit.getEditText().setOnEditorActionListener(new TextView.OnEditorActionListener() {

		@Override
		public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
			// Every editor action on the password field starts a login, whatever its actionId.
			doLogin();
			return true;
		}
	});

}
	/**
	 * The second test is the exact opposite of the first, so each call sets the icon to either
	 * VISIBLE or INVISIBLE.
	 */
	protected void updateClearIcon(){
		if (accountEdit.isFocused() && !accountEdit.getText().toString().equals("") && accountEdit.getText().toString() != null) {
			clearAccountIcon.setVisibility(View.VISIBLE);
		} else if(!accountEdit.isFocused() || accountEdit.getText().toString().equals("") || accountEdit.getText().toString() == null) {
			clearAccountIcon.setVisibility(View.INVISIBLE);
		}
	}



	@Override
    protected void setListeners() {
        // 键盘显示或者隐藏监听
		rootLayout.setInputMethodListener(this);

        forgetPasswordView.setOnClickListener(this);
        loginButton.setOnClickListener(this);

		clearAccountIcon.setOnClickListener(this);
		registerButton.setOnClickListener(this);

        // 加载邮箱补全
		accountSuggestAdapter = new AccountSuggestAdapter(getApplicationContext());
		accountEdit.setAdapter(accountSuggestAdapter);
		accountEdit.setThreshold(1);
        navView.setNavigationListener(this);

        Selection.setSelection(accountEdit.getText(), accountEdit.getText().length());

		//默认填充账号名
		String accountName = UserSession.getInstance().getLastAccount();
		// The saved account is put in the field before the listeners are bound, so this setText
		// does not trigger the suggestion watcher.
		emailSuffixes = getResources().getStringArray(R.array.email);
		accountEdit.setText(accountName);
		// After the prefill, the clear drawable is shown and the cursor moved to the end only if
		// the field already has focus and text.
		if (accountEdit.isFocused() && !accountEdit.getText().toString().equals("") && accountEdit.getText().toString() != null) {
			accountEdit.setCompoundDrawables(accountEdit.getCompoundDrawables()[0], null, clearDrawable, null);
			accountEdit.setSelection(accountEdit.getText().length());
		}else {
			clearAccountIcon.setVisibility(View.INVISIBLE);
			accountEdit.setCompoundDrawables(accountEdit.getCompoundDrawables()[0], null, null, null);
		}
		// 监听输入事件
		bindEditListeners();


		routerBackstageButton.setOnClickListener(this);
		policyView.setOnClickListener(this);
		purchaseRouterButton.setOnClickListener(this);
		backLoginButton.setOnClickListener(this);

	}


	/**
	 * The account is checked before the password, so when both are empty only the account toast
	 * appears; a request is sent only when both hold text.
	 */
	private void login( String name, String password ) {
    	if (TextUtils.isEmpty(name)) {
    		showToast(getResources().getString(R.string.account_empty));
		} else if (TextUtils.isEmpty(password)) {
			showToast(getResources().getString(R.string.password_empty));
		} else {
			showLoading();
    		// The activity is passed as both context and callback, so every result for this
    		// request arrives in the LoginCallback methods below.
    		AccountApi.login(this, this, name, password);
    	}
    }



    /**
     * Error-style toast with code -1, so the given message text is what appears.
     */
    public void showToast(String msg) {
        ToastUtil.show(this, -1, msg, Toast.LENGTH_SHORT, ToastUtil.ToastType.ERROR);
    }

    public void showLoading() {
    }


	/**
	 * The keyboard events come from the root InputMethodRelativeLayout registered in setListeners.
	 */
	@Override
	public void onKeyboardChanged(boolean shown, int newHeight) {

		// With the keyboard open, the bottom buttons are removed and the scroll view slides up by
		// their height; the ObjectAnimator calls are limited to Honeycomb and later.
		if (shown) {// 软键盘打开后自动隐藏部分布局
			handler.post(new Runnable() {
				public void run() {
					if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
						ObjectAnimator.ofFloat(loginScroll, "translationY",
								(-bottomButtonContainer.getHeight())).start();
					}
				}
			});
			bottomButtonContainer.setVisibility(View.GONE);
		} else { // 显示回之前的布局
			bottomButtonContainer.setVisibility(View.VISIBLE);
			handler.post(new Runnable() {
				public void run() {
					if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
						ObjectAnimator.ofFloat(loginScroll, "translationY", 0f).start();
					}
				}
			});
			// When the keyboard closes, the translation goes back to 0 and the scroll view jumps
			// to its top.
			loginScroll.fullScroll(View.FOCUS_UP);
		}
	}

	private void addEmailSuggestions(String s) {
    	if (s.length() > 0) {
			for (int i = 0; i < emailSuffixes.length; i++) {
				String address;
				if (s.contains("@")) {
					address = s.substring(s.indexOf("@") + 1, s.length());
					if (emailSuffixes[i].contains(address)) {
						address = s.substring(0, s.indexOf("@")) + emailSuffixes[i];
						accountSuggestAdapter.suggestions.add(address);
					}
				}
			}
		}
	}

	/**
	 * The account text is saved on each pause, so it comes back on the next visit, and any
	 * progress is dismissed before the activity leaves the foreground.
	 */
	@Override
	public void onPause() {
		String name = accountEdit.getText().toString();
		UserSession.getInstance().setLastAccount(name);//保留上次输入的邮箱

		dismissProgress();
		super.onPause();
	}


	@Override
	protected void onDestroy() {
		// Clears the callback held by the RouterBindManager singleton so that no bind result is
		// delivered to this destroyed activity.
		RouterBindManager.getInstance().setCallback((RouterBindManager.RouterBindCallback)null);
		super.onDestroy();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,Intent data) {
		// Result of the bind-authority screen. Code "0" opens the main screen with the returned
		// MAC; "414", "415", "416" and any other code show a toast and fall back through ignore().
		if(requestCode == C_ENTER_AUTHORITY  && data != null) {
			String code = data.getStringExtra("code");
			String msg = data.getStringExtra("msg");
			String mac = data.getStringExtra("mac");
			if ("414".equals(code)) {
				ToastUtil.show(this, -1, getResources().getString(R.string.bind_max_count), Toast.LENGTH_SHORT, ToastUtil.ToastType.ERROR);
				ignore();
			}else if("415".equals(code)) {//管理员已存在
				// The name is cut from the last "(" up to, but not including, the final character.
				// For example "...(user1)" gives "(user1". Without a "(" no name is shown.
				ToastUtil.show(this, -1, TextUtils.isEmpty(msg) || msg.lastIndexOf("(") < 0 ? getString(R.string.binded_by_other)
						: String.format(Gl.getContext().getString(R.string.binded_by_somebody),
						msg.substring(msg.lastIndexOf("("), msg.length() - 1)), Toast.LENGTH_SHORT, ToastUtil.ToastType.ERROR);
				ignore();
			}else if("416".equals(code)){
				ToastUtil.show(this, -1, getResources().getString(R.string.binded_current_router), Toast.LENGTH_SHORT, ToastUtil.ToastType.ERROR);
				ignore();
			}else if("0".equals(code)){//成功
				ToastUtil.show(this, -1, getResources().getString(R.string.bind_success), Toast.LENGTH_SHORT, ToastUtil.ToastType.SUCCESS);
				DialogUtil.dismissFailConnection();//销毁路由器绑定失败页面
				startMainActivity(mac);
			}else {
				ignore();
				ToastUtil.show(this, Integer.valueOf(code), msg, Toast.LENGTH_SHORT, ToastUtil.ToastType.SUCCESS);
			}
		}else if(requestCode == 1221 && resultCode == 12221){
			if(accountEdit != null){
				accountEdit.setText(UserSession.getInstance().getRegisteredAccount());
			}
			LogUtil.debug("hehe","code = " + resultCode + " == " + resultCode);
			if(UserSession.getInstance().hasToken()){
				String password = null;
				if(data != null){
					password = data.getStringExtra("password");
				}

				if(password != null){
					login( accountEdit.getText().toString(), password);
				}
				else{
					pendingResume = true;
					RouterBindManager.getInstance().startBind(this, this);
				}
			}else{
				showBindPanel();
			}
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		if (pendingResume) {
			pendingResume = false;
			showProgress("");
		}
	}
	Boolean attached = false;
	@Override
	public void onAttachedToWindow() {
		super.onAttachedToWindow();
		attached = true;
		
		// Callers reporting a failed connection get the router-failure fallback after a 200 ms
		// delay; a return from the user info screen fetches the router list instead.
		if (("MainActivity".equals(fromSource) || "OneConfigureActivity".equals(fromSource))
				&& "ConnecteFail".equals(showSource)){
			handler.postDelayed(new Runnable() {
				@Override
				public void run() {
					onRouterCheckFailed();
				}
			}, 200L);
		}else if("UserInfoActivity".equals(fromSource)){
			AccountApi.getRouterList(this, this);
		}else if(LaunchHelper.ConnectionType.PUSH.toString().equals(fromSource)){
        }
		
		String name = accountEdit.getText().toString();
		if (!TextUtils.isEmpty(name)) {
			String url = AvatarManager.getInstance().getAvatarUrl(name);
			if ( !TextUtils.isEmpty(url)) {
				ImageLoader.getInstance().displayImage(url,avatarImage, ImageOptions.avatarOptions);
			} 
		}
	}
	
	boolean pendingResume = false;
	@Override
	public void onLoginStatus( ApiRequest request,LoginCallback.CallbackStatus status ) {
		if (status == LoginCallback.CallbackStatus.ok) {
			switch ( request.getAction() ) {
	    	case URL_USER_LOGIN:
	    		showProgress(getResources().getString(R.string.user_logining));
	    		break;
	    	case URL_ROUTER_LIST_GET:
				// fromSource is cleared here so that later router-list requests in this activity
				// do not show the progress again.
				if("UserInfoActivity".equals(fromSource)){
					fromSource = "";
					showProgress(getResources().getString(R.string.user_logining));
				}
	    		break;
	    	default:
	    		break;
	    	}
		} else {
			ToastUtil.showStatus(this, status.getValue(), 0, ToastUtil.ToastType.ERROR);
		}
    }
	/**
	 * Makes startBind run only after the first successful login of this activity; a later login,
	 * such as one from the bind panel, just saves the session.
	 */
	private boolean firstLogin = true;
	@Override
	public void onLoginResponse( ApiRequest request, ApiResponse response ) {
		switch ( request.getAction() ) {
    	case URL_USER_LOGIN:
    			if ( response.isSuccess() ) {
    			// The session is saved before the "email" request parameter is stored as the last
    			// account.
    			UserSession.getInstance().saveLogin(request, response);
				UserSession.getInstance().setLastAccount(request.getParams().get("email"));
    			if (firstLogin) {
    				RouterBindManager.getInstance().startBind(this, this);
    				firstLogin = false;
				}
    		} else {
    			if (response.getErrorCode() > 9999) {
   	        	 		dismissProgress();
					showToast(response.getMessage());
    			}else {
    				dismissProgress();
   	        	 	showToast(response.getMessage());
    				
				}
			}
    		break;
    	// Router list result: after parsing, a count of zero checks the router on Wi-Fi or shows
    	// the bind panel otherwise. With routers, the last chosen one is selected again by MAC,
    	// then the code goes to the main screen off Wi-Fi or checks the router on Wi-Fi. A failed
    	// response logs the user out.
    	case URL_ROUTER_LIST_GET:
    		LogUtil.debug("hehe","ROUTER_INFO");
    		if ( response.isSuccess() ) {
    			RouterManager.getInstance().parseRouterList(response.json);
    			if (RouterManager.getInstance().getRouterCount() == 0) {  // 没有绑定任何路由器
    				if(NetworkUtil.isWifi(this)){
    					startRouterCheck();
    				} else {
    					showBindPanel();
    				}
    			}
    			else {

    				// If the saved MAC is empty or no longer in the list, the current router set
    				// by RouterManager is left unchanged.
    				String mac = UserSession.getInstance().getLastRouterMac();
    				if(!TextUtils.isEmpty(mac)){//如果存在上次选中的路由器，则选中它
    					RouterInfo rinfo = RouterManager.getInstance().findByMac(mac);
    					if(rinfo != null){
        					RouterManager.getInstance().setCurrentRouter(rinfo);
    					}
    				}
    				if(!NetworkUtil.isWifi(this)){
    					enterMainWithoutMac();
    				}else{
    					startRouterCheck();
    				}
    			}
    		} else {
    			dismissProgress();
				ToastUtil.show(this, -1, response.getErrorMessage(), Toast.LENGTH_SHORT, ToastUtil.ToastType.ERROR);

				UserSession.getInstance().logout();
    		}
    		break;
		// A successful router info marks the app as inside the router network and stores routerMac
		// for later dialogs and enterMain.
		case OPENAPI_ROUTER_INFO_GET:
			if ( response.isRouterSuccess() ) {
			    try {
                	RouterStatus.getInstance().setInRouterNetwork(true);
                	RouterInfoResult info = new RouterInfoResult().parse(request, response);
                	routerMac = info.getMac();
                    // fromNetworkFailure is true when checkRouter was called after a failed login:
                    // then only a router not in login state shows the failed page, any other state
                    // gives a network toast, and handleRouterInfo is skipped.
                    if (fromNetworkFailure){
                        if (!info.isLoginState()) {
                            showLoginFailed();
                        }else {
                            ToastUtil.show(this, ApiResponse.ErrorCode.NetworkNotOk.getCode(), "", Toast.LENGTH_SHORT, ToastUtil.ToastType.ERROR);
						}

					} else {
						handleRouterInfo(info);
					}
                } catch (Exception e) {
                	RouterStatus.getInstance().setInRouterNetwork(false);
                	onRouterCheckFailed();
                	ToastUtil.show(this, -1, "当前环境不在极路由环境下", Toast.LENGTH_SHORT, ToastUtil.ToastType.ERROR);
                	e.printStackTrace();
					
                }
        	}else if(response.code == 10004){//当前不在路由器环境中
        		onRouterCheckFailed();
            	ToastUtil.show(this, -1, "当前环境不在极路由环境下", Toast.LENGTH_SHORT, ToastUtil.ToastType.ERROR);
        	} else {
				onRouterCheckFailed();
            	ToastUtil.show(this, -1, "当前环境不在极路由环境下", Toast.LENGTH_SHORT, ToastUtil.ToastType.ERROR);
            	RouterStatus.getInstance().setInRouterNetwork(false);
			}
			break;
		// Bind user query: is_bind defaults to 0, and a JSONException also leaves it at 0, so a
		// malformed reply leads to the bind dialog. A value of 0 shows the dialog and returns
		// before the router count is used.
		case OPENAPP_ROUTER_BINDUSER_GET:
			if ( response.isSuccess() ) {
				int isBind = 0;
				try {
					JSONObject jobj = response.json.getJSONObject("data");
					if (jobj != null) {
						isBind = jobj.optInt("is_bind", 0);
						JSONObject username = jobj.getJSONObject("userinfo");
						if (username != null) {
							username.optString("username");
						}

					}
				} catch (JSONException e) {
					e.printStackTrace();
				}

				if (bindingUser) {
					bindingUser = false;
					if (isBind == 0) {
						showBindDialogAfterDismiss();
						return;
					}
					dismissProgress();
				}else {

					if (isBind == 0) {
						showBindDialogAfterDismiss();
						return;
					}

					if(RouterManager.getInstance().getRouterCount() == 0) {
						showBindPanel();
					}else{
						enterMainWithoutMac();
					}

				}
			}else{
				dismissProgress();
				if(RouterManager.getInstance().getRouterCount() == 0) {
					RouterNavigator.openBindAuthority(this, C_ENTER_AUTHORITY);
				}else{
					enterMainWithoutMac();
				}
			}
			break;
		// Stores bind_num (0 if missing) as the session's wait-bind count; errors are only printed
		// and change no UI.
		case CYNOTO_CHECK_WAIT_BIND:
			if (response.isSuccess()) {
                try {
                	JSONObject jobj = response.json.getJSONObject("data");
                	if (jobj != null) {
						int isReserveBind = jobj.optInt("bind_num", 0);
						UserSession.getInstance().setWaitBindCount(isReserveBind);
                	}

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

	        break;
		// Any reply except code 702 moves on to the router list; 702 only shows the server
		// message.
		case ANONYMOUS_LOGIN_BIND:
			if (response.isSuccess()) {
				AccountApi.getRouterList(this, this);
			}
			else if(response.code == 702){
				ToastUtil.show(this, -1, response.getMessage(), Toast.LENGTH_SHORT, ToastUtil.ToastType.ERROR);
			}else {
				AccountApi.getRouterList(this, this);
			}
			break;
		default:
			break;
		}
	}
	/**
	 * The branches are checked in order: login state first, where only a new version shows the
	 * config dialog, then a router that can be bound, then one already bound to this user, then an
	 * uninitialized router, then the fallback.
	 */
	public void handleRouterInfo(RouterInfoResult results){
		if (results.isLoginState()) {                           // 如果为登入状态
			if (results.isNewVersion()) {                        // 如果为新版本
				showConfigDialog(this);
			}
		} else if(results.isInitialized()&&results.canBind()){
			RouterBindManager.getInstance().bindRouter(this, results.getMac(), this);
		}else if(results.isInitialized()&&results.isBoundToCurrentUser()){//MAC已经绑定当前用户
			RouterInfo info = RouterManager.getInstance().findByMac(results.getMac());
			if (info != null) {
				RouterManager.getInstance().setCurrentRouter(info);
				RouterManager.getCurrentRouter().setNeedBind(false);
				RouterHelper.refreshBindState();
			}
			onRouterCheckFailed();
		}else if (((!results.isInitialized()) && (!results.isLoginState()))) { // 路由器未初始化，启动两步配置
			showTwoStepSetup();
		}else { // 其它失败情况
			onRouterCheckFailed();
		}
	}

    /**
     * Progress is dismissed first for every action, so each branch below starts with no loading
     * shown.
     */
    @Override
    public void onLoginError( ApiRequest request, Throwable e ) {
    	dismissProgress();
    	switch (request.getAction()) {
    	case URL_USER_LOGIN:
    		if(NetworkUtil.isWifi(this)){
				if (TextUtils.isEmpty(routerMac)) {
					routerMac = NetworkUtil.connectedRouterMac(this);
				}
    			// Only a MAC longer than 12 characters is normalized; for example
    			// "aa:bb:cc:dd:ee:ff" (17 characters) becomes "AABBCCDDEEFF" and is kept in
    			// routerMac. A missing or shorter MAC on Wi-Fi shows nothing here.
    			if (routerMac != null && routerMac.length() > 12) {
        			routerMac = routerMac.replace(":", "").toUpperCase();
					if(routerMac.startsWith("D4EE07") || routerMac.startsWith("D6EE07")){    //连WIFI并且mac以“D4EE07”或D6EE07开头，显示连接路由器字样
						showLoginFailed();
					}else{
						ToastUtil.show(this, ApiResponse.ErrorCode.NetworkNotOk.getCode(), "", Toast.LENGTH_SHORT, ToastUtil.ToastType.ERROR);
					}
				}
			}else {
				ToastUtil.show(this, ApiResponse.ErrorCode.NetworkNotOk.getCode(), "", Toast.LENGTH_SHORT, ToastUtil.ToastType.ERROR);
			}

			// Runs after every login network error, on Wi-Fi or not, with fromNetworkFailure set
			// so the router info reply takes the failure branch.
			checkRouter(true);//检测当前网络环境

			dismissProgress();
    		break;
    	// Router list, router info and bind user errors all share the logged-in fallback; an error
    	// on the anonymous bind still fetches the router list.
    	case URL_ROUTER_LIST_GET:
			onRouterCheckFailed();
    		break;
		case OPENAPI_ROUTER_INFO_GET:
			onRouterCheckFailed();
			break;
		case OPENAPP_ROUTER_BINDUSER_GET:
			onRouterCheckFailed();
			break;
		case ANONYMOUS_LOGIN_BIND:
			AccountApi.getRouterList(this, this);
			break;
    	default:
    		showToast(getResources().getString(R.string.network_not_ok));
    		break;
    	}
    }

	/**
	 * Progress and the connection-failure dialog are dismissed before the bind dialog so it is not
	 * shown over them.
	 */
	private void showBindDialogAfterDismiss(){
		dismissProgress();
		DialogUtil.dismissFailConnection();
		showBindDialog();
	}

    @Override
	public void onRequestCancel( ApiRequest request ) {
	}
	
    @Override
    protected void onLoginCancelHook() {
    }
    
  //登陆绑定失败页
  	public void showLoginFailed( ){
  		// showMainContent reverses this swap when the back-to-login button is tapped.
  		loginFailedView.setVisibility(View.VISIBLE);
  		contentView.setVisibility(View.GONE);
  	}

	private String routerMac;
	private TextView tipGuideView;


	  private void showMainContent( ){
		loginFailedView.setVisibility(View.GONE);
  		contentView.setVisibility(View.VISIBLE);
  	}

  	/**
  	 * Common fallback: if the user is not logged in, it only dismisses progress; if logged in,
  	 * zero routers shows the bind panel and one or more opens the main screen.
  	 */
  	public void onRouterCheckFailed() {
		 dismissProgress();
		 
		 if(UserSession.getInstance().isLoggedIn()){
			 if(RouterManager.getInstance().getRouterCount() == 0) {
					showBindPanel();
			 }else{
				enterMainWithoutMac();
			}
		 }
	}
    
    View bindPanel;
	private boolean fromNetworkFailure;
	boolean bindingUser = false;
	boolean bindPanelShown = false;
	/**
	 * Also reached from ignore(), onRetryBind and the registration result when there is no token.
	 */
	private void showBindPanel() {
		setBindPanelVisible(true);
	}
	final void hideBindPanel(){
		if(bindPanel != null)
		bindPanel.setVisibility(View.GONE);
	}
    
    /**
     * The argument only decides whether progress is dismissed; bindPanelShown becomes true on
     * every call.
     */
    private void setBindPanelVisible(boolean visible) {
    	if (visible) {
    		dismissProgress();
    	}
    	bindPanelShown = true;
    	if (bindPanel == null) {
        	// A ViewStub can be inflated only once, so the panel is kept in bindPanel and later
        	// calls only make it visible again. The greeting takes the account text at inflation
        	// time and is not updated afterwards.
        	bindPanel = connectFailedStub.inflate();
			bindPanel.findViewById(R.id.sure_btn).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					doLogin();
				}
			});
			bindPanel.findViewById(R.id.logout_btn).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					UserSession.getInstance().logout();
              		bindPanel.setVisibility(View.GONE);
				}
			});
			((TextView)findViewById(R.id.user_name_text)).setText(accountEdit.getText().toString()+" 你好！");
        }
    	else{
    		bindPanel.setVisibility(View.VISIBLE);
    	}
    }

	/**
	 * A router matching routerMac, if found, replaces the current router. The main screen opens
	 * only if a current router exists and the count is at least 1; otherwise the login screen
	 * stays with progress dismissed.
	 */
	private void enterMain(String mac) {
		dismissProgress();
		if(!TextUtils.isEmpty(routerMac)){
			RouterInfo rinfo = RouterManager.getInstance().findByMac(routerMac);
			if(rinfo != null){
  				RouterManager.getInstance().setCurrentRouter(rinfo);
			}
		}
		if(RouterManager.getCurrentRouter() != null && RouterManager.getInstance().getRouterCount() >= 1){
  			RouterBindManager.getInstance().finishBind(this);
				startMainActivity(mac);
		}
    }
    
    private void enterMainWithoutMac(){
    	enterMain(null);
    }
    
    private void startMainActivity(String mac){
			Intent intent = new Intent(this, MainActivity.class); // 进入主页
			// The bind-switch extras are added only for a non-empty MAC, so enterMainWithoutMac
			// opens the main screen with none of them.
			if(!TextUtils.isEmpty(mac)){
				intent.putExtra("CurrentBindMac", mac);
				intent.putExtra("NeedBindSwitch", true);
				intent.putExtra("from","startApp");
			}
			startActivity(intent);
		finish();
    }

	@Override
	public void ignore() {
		if(RouterManager.getInstance().getRouterCount() == 0) {
			showBindPanel();
		}else{
			enterMainWithoutMac();
		}
	}

	/**
	 * The message is built from routerMac, so it relies on a router info or login-error step
	 * having set it; confirming opens bind authority under C_ENTER_AUTHORITY, whose result returns
	 * to onActivityResult.
	 */
	private void showBindDialog(){
		DialogHelper.show(this, new DialogHelper.DialogBuilder()
				.setButtonText("立即绑定").setCallback(new DialogHelper.DialogCallback() {
					@Override
					public void onDialogFeedback(boolean flag) {
						if (flag) {
							RouterNavigator.openBindAuthority(UserLoginActivity.this, C_ENTER_AUTHORITY );
							MobclickAgent.onEvent(UserLoginActivity.this, "bind_router");
						}
					}
				}).setKind(DialogKinds.DialogKind.FIND_UNBIND_ROUTER).setGravity(Gravity.CENTER)
				.setMessage(StringUtil.buildCynotoSsid(routerMac))
				.setBackground(getContentRoot().getDrawingCache()));
	}
  	
  	/**
  	 * Does nothing without the service, an active input method or a focused view.
  	 */
  	private void hideKeyboard(){
  		if(inputMethodManager != null && inputMethodManager.isActive() && getCurrentFocus()!=null)
  			inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
  	}


	final void startRouterCheck() {
		checkRouter(false);
	}

	/**
	 * The flag is stored before the request so the OPENAPI_ROUTER_INFO_GET reply can tell a check
	 * after a login failure from a normal one.
	 */
	private void checkRouter(Boolean isFailure){
		fromNetworkFailure = isFailure;
		AccountApi.getRouterInfo(this, this);
	}

    @Override
    public void onNavBack(UINavigationView naView) {
    	if ("OneConfigureActivity".equals(fromSource) 
    			&& "ConnecteFail".equals(showSource)) {   			
    		startConfigure(null);
    	}else{
    		finish(); 
    	}
    }

    @Override
    public void onNavRightClick(UINavigationView naView) {
    }
    
	@Override
	public void onBindResult( boolean success,String mac ) {
		dismissProgress();
		if(TextUtils.isEmpty(mac)) { //暂无当前绑定路由
			// Outside the push and notification launch types, a successful bind finishes this
			// screen, and a failed one finishes it only if the account already has routers. Push
			// and notification launches open the main screen instead.
			if (!LaunchHelper.ConnectionType.PUSH.toString().equals(fromSource) && !LaunchHelper.ConnectionType.NOTIFICATION.toString().equals(fromSource)) {
				if (success) {
					RouterBindManager.getInstance().finishBind(this);
					finish();
				} else {
					if (RouterManager.getInstance().getRouterCount() != 0) {
						RouterBindManager.getInstance().finishBind(this);
						finish();
					}
				}
			} else {
				enterMainWithoutMac();
			}
			// Runs in each branch with an empty MAC, after the routing above.
			DataPresenter.backupUserInfo2Sdcard();
		} 
	}

	@Override
	public void onRetryBind() {
		showBindPanel();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return super.onKeyDown(keyCode, event);
	}


	private void showTwoStepSetup() {
		DialogHelper.show(this, new DialogHelper.DialogBuilder()
				.setButtonText("两步设置，立即上网").setCallback(new DialogHelper.DialogCallback() {
					@Override
					public void onDialogFeedback(boolean determined) {
						if (determined) {
							// Opens the main screen with routerMac; if it is empty, no bind-switch
							// extras are added.
							startMainActivity(routerMac);
						}
					}
				}).setKind(DialogKinds.DialogKind.UNINIT_ROUTER).setGravity(Gravity.CENTER)
				.setMessage(NetworkUtil.connectedRouterSSID(this))
				.setBackground(getContentRoot().getDrawingCache()));
	}

	/**
	 * Works on the activity passed in rather than this one: the dialog, its background and
	 * startConfigure all use ctxt.
	 */
	public void showConfigDialog(final BaseActivity ctxt) {
		DialogHelper.show(ctxt, new DialogHelper.DialogBuilder()
				.setButtonText("现在配置").setCallback(new DialogHelper.DialogCallback() {
					@Override
					public void onDialogFeedback(boolean use) {
						if (use) {
							ctxt.startConfigure(null);
						}
					}
				}).setKind(DialogKinds.DialogKind.NEW_RPT).setGravity(Gravity.CENTER)
				.setMessage("极卫星可扩展信号，两步快速完成")
				.setBackground(ctxt.getContentRoot().getDrawingCache()));

	}

    /**
     * 已经被其它用户绑定
     */
	@Override
	public void onBindedBySomebody(String userName) {
		// The user name fills the binded_by_somebody format, and the fallback then routes by
		// router count.
		ToastUtil.show(this, -1,
				String.format(Gl.getContext().getString(R.string.binded_by_somebody), userName),
				Toast.LENGTH_SHORT, ToastUtil.ToastType.ERROR);
		onRouterCheckFailed();
	}

	/**
     * 需要当前绑定
     */
	@Override
	public void onBindRequired() {
		// Shows the same bind dialog used when the bind user query reports is_bind 0.
		showBindDialog();
	}
	
}
