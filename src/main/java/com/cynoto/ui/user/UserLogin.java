/*
 * Runs the login screen. initData binds the annotated views, initViews creates the LoginPresenter
 * and attaches this activity as its LoginView, and initEvents fills the form and hooks up the
 * listeners. Each listener is a static nested class that holds the activity and calls back into
 * its members. A login click passes the raw field text to the presenter, which answers through the
 * LoginView methods to show the logged-in panel or a router dialog, or to finish with RESULT_OK.
 * Router-binding results arrive either through onActivityResult or as a bind_router_finish intent.
 * The panelShown and bindFailed flags are shared across these callbacks and decide whether the
 * panel is shown again and whether the screen may finish.
 */
package com.cynoto.ui.user;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.Html;
import android.text.Selection;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.view.inputmethod.InputMethodManager;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.cynoto.Gl;
import com.cynoto.R;
import com.cynoto.app.adapter.AccountSuggestAdapter.AccountAdapter;
import com.cynoto.app.compat.DialogKinds;
import com.cynoto.app.inject.view.ViewInjectUtils;
import com.cynoto.app.inject.view.anontation.ViewInject;
import com.cynoto.app.inject.view.anontation.event.OnClick;
import com.cynoto.app.views.AlertDialogHelper;
import com.cynoto.app.views.CancelableEditText;
import com.cynoto.app.views.CircleImage;
import com.cynoto.app.views.InputMethodRelativeLayout;
import com.cynoto.model.AvatarManager.AvatarModel;
import com.cynoto.model.RegistrationState;
import com.cynoto.model.UserSession;
import com.cynoto.model.api.ActivityTracker;
import com.cynoto.model.device.CacheModel;
import com.cynoto.model.router.RouterManager;
import com.cynoto.presenter.AppPresenter;
import com.cynoto.presenter.login.LoginPresenter;
import com.cynoto.presenter.login.LoginView;
import com.cynoto.presenter.navigation.Navigator;
import com.cynoto.presenter.upgradeapp.DataPresenter;
import com.cynoto.support.utils.DialogUtil;
import com.cynoto.ui.base.MvpBaseActivity;
import com.cynoto.ui.user.VeryPhoneActivity.Source;
import com.cynoto.utils.image.ImageLoader2;
import com.umeng.analytics.MobclickAgent;

public class UserLogin extends MvpBaseActivity implements InputMethodRelativeLayout.OnSoftKeyboardListener, LoginView {

	@ViewInject(R.id.ci_uer_avatar)
	private CircleImage avatarImage;
	@ViewInject(R.id.login_et_user)
	public AutoCompleteTextView accountInput;
    @ViewInject(R.id.login_et_password)
	private CancelableEditText passwordInput;
	@ViewInject(R.id.forget_password)
	private TextView forgetPasswordText;
	@ViewInject(R.id.policy)
	private TextView policyText;
	@ViewInject(R.id.tip_guide_user_login)
	private TextView tipText;

	@ViewInject(R.id.login_root_layout)
	private InputMethodRelativeLayout rootLayout;
	@ViewInject(R.id.login_sv)
	ScrollView scrollView;
	@ViewInject(R.id.bottom_btton_container)
	LinearLayout bottomContainer;
	@ViewInject(R.id.name_cancel)
	ImageView clearNameButton; 
	@ViewInject(R.id.connnect_failed_vs)
	ViewStub connectFailedStub;
	@ViewInject(R.id.login_failed)
	View loginFailedView;
	@ViewInject(R.id.fl_content)
	View contentView;
	/**
	 * Suggestion list for the account field. Its items list is cleared and refilled on every text
	 * change.
	 */
	AccountAdapter accountAdapter;
	LoginPresenter presenter;
	/**
	 * Display height in pixels, read once in initData.
	 */
	int screenHeight;

    /**
     * Inflated from connectFailedStub the first time the panel is shown. After that it is only
     * shown or hidden, because a ViewStub can be inflated only once.
     */
    View bindResultView;
    boolean bindFailed;
    
    /**
     * True while the logged-in panel is up. showUserPanel does nothing while it is set, and
     * unregisterStatusReceiver resets it.
     */
    private boolean panelShown;
    private InputMethodManager inputMethodManager;

	/**
	 * Static and loaded in initEvents. addEmailSuggestions reads it, so suggestions only work
	 * after initEvents has run.
	 */
	private static String[] emailSuffixes;

	@Override
	protected int getTintColor() {
		return R.color.no_color;
	}

	@Override
	protected void handleClick(View v) {
	}

	/**
	 * The from extra becomes pageTag in initData or onNewIntent, and initEvents uses pageTag to
	 * choose the tip text.
	 */
	public static Intent createIntent(Context context, String from) {
		Intent intent = new Intent(context, UserLogin.class);
		intent.putExtra("from", from);
		return intent;
	}

	/**
	 * The annotated fields are filled only once ViewInjectUtils.inject has run, so any use of them
	 * before this call sees null.
	 */
	@Override
	protected void initData() {
		if (getIntent() != null) {
			pageTag = getIntent().getStringExtra("from");
		}
		ViewInjectUtils.inject(this);

		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);

		screenHeight = dm.heightPixels;
		inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		if (intent != null) {
			pageTag = intent.getStringExtra("from");

		}
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_user_login;
	}

	@Override
	protected void onWindowAttached() {
	}

	@Override
	public void onResume() {
		super.onResume();
		presenter.refreshState();
	}

	@Override
	protected void initViews() {
		// The presenter is built and attached here, before any click or resume can reach it.
		presenter = new LoginPresenter(this);
		presenter.attachView(this);
	}

	@Override
	protected void initEvents() {
	
		// Wrapping the labels in <u> through Html.fromHtml shows them underlined, like links.
		forgetPasswordText.setText(Html.fromHtml("<u>"+"忘记密码"+"</u>"));
		policyText.setText(Html.fromHtml("<u>"+"隐私政策"+"</u>"));
		// The tip text is replaced only while no session is logged in. Otherwise the text from the
		// layout stays.
		if (!UserSession.getInstance().isLoggedIn()) {
			if ("NOTIFI_MESSAGE".equals(pageTag)) {
				tipText.setText("你有一条新的消息\n登录/注册小极账号后查看");
			} else if ("MainActivity".equals(pageTag)) {
				tipText.setText("登录小极账号，可以远程管理路由器");
			} else {

				tipText.setText("您好，请登录后继续操作");
			}
		}
		accountAdapter = new AccountAdapter(getApplicationContext());
		accountInput.setAdapter(accountAdapter);
		// A threshold of 1 lets suggestions drop down after a single typed character.
		accountInput.setThreshold(1);
		
		// Prefills the session's account and moves the cursor to its end.
		String account = UserSession.getInstance().getAccount();
		accountInput.setText(account);
		Selection.setSelection(accountInput.getText(),accountInput.getText().length());

        emailSuffixes = getResources().getStringArray(R.array.email);

		if(accountInput.isFocused()&&!accountInput.getText().toString().equals("")&&accountInput.getText().toString()!=null){
			accountInput.setCompoundDrawables(accountInput.getCompoundDrawables()[0], null, null, null);
	        accountInput.setSelection(accountInput.getText().length());
		}else{
            clearNameButton.setVisibility(View.INVISIBLE); 
        	accountInput.setCompoundDrawables(accountInput.getCompoundDrawables()[0], null, null, null);
		}
        // The soft-keyboard listener is set last, after the input listeners.
        registerStatusReceiver();
        rootLayout.setOnSoftKeyboardListener(this);
	
	}

    /**
     * Attaches the four input listeners, so focus changes, typing and the Done keys all route back
     * into this activity.
     */
    private void registerStatusReceiver() {
    
        accountInput.setOnFocusChangeListener(new AccountFocusListener(this));
        accountInput.addTextChangedListener(new AccountTextWatcher(this));
		accountInput.setOnEditorActionListener(new AccountEditorActionListener(this));
		passwordInput.getEditText().setOnEditorActionListener(new PasswordEditorActionListener(this));
	}

	/**
	 * Shows the avatar stored for the typed account. An empty account, or one with no avatar URL
	 * in AvatarModel, falls back to the default icon. It runs on every account text change and
	 * once when the window is attached.
	 */
	public void initLayout() {
		String account = accountInput.getText().toString();
		if (!TextUtils.isEmpty(account)) {
			String avatarUrl = AvatarModel.getInstance().getAvatarUrl(account);
			if(!TextUtils.isEmpty(avatarUrl)) {
				ImageLoader2.display(avatarImage,avatarUrl);
			}else{
				avatarImage.setImageResource(R.drawable.default_user_icon);
			}
		}else {
			avatarImage.setImageResource(R.drawable.default_user_icon);
		}
	}

	/**
	 * Shows the clear button only while the account field has focus and holds text. It is called
	 * on every focus change and text change.
	 */
	protected void initExtras() {
        if(accountInput.isFocused()&&!accountInput.getText().toString().equals("")&&accountInput.getText().toString()!=null){
        	clearNameButton.setVisibility(View.VISIBLE);
        }else if(!accountInput.isFocused()||accountInput.getText().toString().equals("")||accountInput.getText().toString()==null){
        	clearNameButton.setVisibility(View.INVISIBLE);
        }
	}

	
	// Suggests full e-mail addresses whose domain matches the text typed after '@'.
	private void addEmailSuggestions(String input){
		if(input.length()>0&&input.contains("@")){
			for(int i=0;i<emailSuffixes.length;i++){
				if(input.contains("@")){
					String begin=input.substring(input.indexOf("@")+1, input.length());
					if(emailSuffixes[i].contains(begin)){
						String pre=input.substring(0, input.indexOf("@"));
						String suggestion=pre+emailSuffixes[i];
						// Items go directly into the adapter's list. The text watcher clears that
						// list before calling this method.
						accountAdapter.items.add(suggestion);
					}
				}
			}
		}
	}

	@OnClick(R.id.forget_password)
	public void clickForgetPassword(View v) {
		
		MobclickAgent.onEvent(this, "click_find_pwd");
		
		// RegistrationState.source is set before the start, because UserPhoneGetActivity reads it
		// to choose find-password mode.
		Intent intent = new Intent(this, UserPhoneGetActivity.class);
		RegistrationState.source = Source.SourceIsFindPWD;
		startActivity(intent);
	}

	@OnClick(R.id.policy)
	public void clickPrivacyPolicy(View v) {
		Navigator.openPrivacyPolicy(this);
	}
	
	@OnClick(R.id.text_purchase_router)
	public void clickPurchaseRouter(View v) {
		Navigator.openPurchasePage(this);
	}

	@OnClick(R.id.text_register)
	public void clickRegist(View v) {

		MobclickAgent.onEvent(this, "click_register");
		
		// Started with request 1221. If it returns result code 12221, onActivityResult fills in
		// the registered account.
		Intent intent = new Intent(this, UserPhoneGetActivity.class);
		RegistrationState.source = Source.SourceIsREG;
		startActivityForResult(intent, 1221);
	}

	 @OnClick(R.id.name_cancel)
	public void clickDeleteInputName(View v) {
	       // Clearing the text fires the text watcher, which hides the clear button and resets the
	       // avatar to the default icon.
	       accountInput.setText(""); 
	}

	 @OnClick(R.id.login_btn_login)
	public void clickLogin(View v) {
		
		showPluginInstallDialog();
	
		if (accountInput == null || accountInput == null) {
			return;
		}

		MobclickAgent.onEvent(this, "click_login");

		presenter.login(accountInput.getText().toString(),passwordInput.getText().toString());
	}

	@OnClick(R.id.border_enter)
	public void clickEnterBackstage(View v) {
		MobclickAgent.onEvent(this, "click_router_backstage");
		Navigator.openBackstage(this);
	}

	@Override
	public void onAttachedToWindow() {
		super.onAttachedToWindow();

		// With a remembered session and no routers in RouterManager, the panel is shown 200 ms
		// later through ShowPanelTask, which skips it if the activity is already finishing.
		if (UserSession.getInstance().isRemembered() && RouterManager.getInstance().getRouterList().size() < 1) {
			
			Gl.getApp().getHandler().postDelayed(new ShowPanelTask(this), 200L);
		} else {

            if ("PUSH_MESSAGE".equals(pageTag)) {
                
            }
        }

		// Loads the avatar for the prefilled account.
		initLayout();
	}


	@Override
	public void showFailedView() {
		loginFailedView.setVisibility(View.VISIBLE);
		contentView.setVisibility(View.GONE);
	}

	@OnClick(R.id.btn_updata_modify)
	public void updateView2Login(View v) {
		loginFailedView.setVisibility(View.GONE);
		contentView.setVisibility(View.VISIBLE);
	}

	@Override
	public void showUserPanel() {
		// This guard keeps repeated calls, such as the delayed task followed by
		// onRouterStateChecked, from loading user info twice.
		if (!panelShown) {

            presenter.loadUserInfo();
            panelShown = true;

			if (bindResultView == null) {
				// The listeners and the greeting are set only on this first inflate. Later calls
				// just make the same view visible again.
				bindResultView = connectFailedStub.inflate();
				bindResultView.findViewById(R.id.sure_btn).setOnClickListener(new SureClickListener(this));

				TextView logout = (TextView) bindResultView.findViewById(R.id.logout_btn);
				logout.setText(Html.fromHtml("<u>" + "退出登录" + "</u>"));
				logout.setOnClickListener(new LogoutClickListener(this));

				bindResultView.findViewById(R.id.btn_cynoto_store).setOnClickListener(new StoreClickListener(this));
				((TextView) findViewById(R.id.user_name_text)).setText(accountInput.getText().toString() + " 你好！");

			} else {
				bindResultView.setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * Hides the panel and clears panelShown, so the next showUserPanel shows the panel again.
	 */
	final void unregisterStatusReceiver() {
		if (bindResultView != null) {
			panelShown = false;
			bindResultView.setVisibility(View.GONE);
		}
	}

	@Override
	public void showBindedByOtherDialog(String title, String message) {
		try {
			// Set before the dialog is shown. Confirming the dialog clears it, and while it is set
			// finishWithResult does nothing.
			bindFailed = true;
			AlertDialogHelper.show(UserLogin.this,
					new AlertDialogHelper.DialogBuilder().setPositiveListener(new BindedDialogListener(this)).setPositiveText("确定")
							.setContentView(LayoutInflater.from(UserLogin.this).inflate(R.layout.layout_find_binded_by_other, null)).setKind(DialogKinds.DialogKind.BINDED_BY_OTHER)
							.setGravity(Gravity.CENTER).setTitle(title).setMessage(message).setIcon((Bitmap) null));

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void showExtendDialog() {
		AlertDialogHelper.show(UserLogin.this,
				new AlertDialogHelper.DialogBuilder().setPositiveText("现在配置").setPositiveListener(new ExtendDialogListener(this)).setKind(DialogKinds.DialogKind.NEW_RPT)
						.setGravity(Gravity.CENTER).setMessage("极卫星可扩展信号，两步快速完成").setIcon((Bitmap) null));
	}

	@Override
	public void showUninitDialog() {
		AlertDialogHelper.show(
				UserLogin.this,
				new AlertDialogHelper.DialogBuilder().setPositiveText("两步设置，立即上网").setPositiveListener(new UninitDialogListener(this)).setKind(DialogKinds.DialogKind.UNINIT_ROUTER)
						.setGravity(Gravity.CENTER).setMessage(AppPresenter.getRouterDescription(this)).setIcon((Bitmap) null));
	}

	@Override
	public void showUnbindDialog() {
		// The loading indicator is hidden before the dialog appears.
		hideLoading();
		AlertDialogHelper.show(
				UserLogin.this,
				new AlertDialogHelper.DialogBuilder().setPositiveText("立即绑定").setPositiveListener(new UnbindDialogListener(this)).setKind(DialogKinds.DialogKind.FIND_UNBIND_ROUTER)
						.setGravity(Gravity.CENTER).setMessage(AppPresenter.getRouterDescription(this)).setIcon((Bitmap) null));
	}

	@Override
	public void finishWithResult() {
		if (!bindFailed) {
            presenter.cleanup();

            CacheModel.getInstance().clear();

            DataPresenter.backupUserInfo2Sdcard();

            setResult(Activity.RESULT_OK);
            finish();
        }
	}

	@Override
	public void onSoftKeyboardChanged(boolean keyboardShown, int height) {
		if (keyboardShown) {

			Gl.getApp().getHandler().post(new HideTipRunnable(this));
			bottomContainer.setVisibility(View.GONE);
		} else {
			bottomContainer.setVisibility(View.VISIBLE);
			scrollView.fullScroll(ScrollView.FOCUS_UP);
		}
	}



	

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		if (requestCode == 121 && data != null) {

			String code = data.getStringExtra("code");
			String databack = data.getStringExtra("msg");
			data.getStringExtra("mac");
			if ("414".equals(code)) {
				showErrorToast(getString(R.string.bind_max_count));
				onRouterStateChecked();
			} else if ("415".equals(code)) {
				// Keeps the text from the last '(' up to, but not including, the final character.
				// For example, "x(AB12)" gives "(AB12". Without a '(' no name is shown.
				if (TextUtils.isEmpty(databack) || databack.lastIndexOf("(") < 0) {
					showErrorToast(getString(R.string.binded_by_other));
				} else {
					String oldSn = databack.substring(databack.lastIndexOf("("), databack.length() - 1);
					showErrorToast(String.format(Gl.getContext().getString(R.string.binded_by_somebody), oldSn));
				}
				onRouterStateChecked();
			} else if ("416".equals(code)) {
				showErrorToast(getString(R.string.binded_current_router));
				onRouterStateChecked();
			} else if ("0".equals(code)) {
				showSuccessToast(getString(R.string.bind_success));
				DialogUtil.dismissFailConnection();
				presenter.refreshAccount();

			} else {
				onRouterStateChecked();
				showErrorToastWithCode(Integer.valueOf(code), databack);
			}
		}else if(requestCode == 1221 && resultCode == 12221) {
			if(accountInput!=null)
			accountInput.setText(UserSession.getInstance().getRegisteredAccount());
			presenter.refreshAccount();
		}
		
	}

	@Override
	public void onRouterStateChecked() {
		if(RouterManager.getInstance().getState() == 0){
			showUserPanel();
		}else{
			finishWithResult();
		}
	}

	/**
	 * Hides the soft keyboard from the focused view when the input manager is active. Nothing
	 * happens if no view has focus.
	 */
	private void showPluginInstallDialog(){
		if(inputMethodManager != null && inputMethodManager.isActive() && getCurrentFocus()!= null){
			inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
		} 
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		ActivityTracker.unregister(this);

		if (presenter != null) {
			presenter.destroy();
			presenter = null;
		}
	}

	@Override
	protected void onIntentReceived(Intent intent) {
		if ("user_regist".equals(intent.getAction())) {
			if(accountInput!=null)
			accountInput.setText(UserSession.getInstance().getRegisteredAccount());
			presenter.refreshAccount();
		} else if ("bind_router_finish".equals(intent.getAction())) {

			String code = intent.getStringExtra("code");
			String databack = intent.getStringExtra("msg");
			intent.getStringExtra("mac");
			if ("414".equals(code)) {
				showErrorToast(getString(R.string.bind_max_count));
				onRouterStateChecked();
			} else if ("415".equals(code)) {
				if (TextUtils.isEmpty(databack) || databack.lastIndexOf("(") < 0) {
					showErrorToast(getString(R.string.binded_by_other));
				} else {
					String oldSn = databack.substring(databack.lastIndexOf("("), databack.length() - 1);
					showErrorToast(String.format(Gl.getContext().getString(R.string.binded_by_somebody), oldSn));
				}
				onRouterStateChecked();
			} else if ("416".equals(code)) {
				showErrorToast(getString(R.string.binded_current_router));
				onRouterStateChecked();
			} else if ("0".equals(code)) {
				showSuccessToast(getString(R.string.bind_success));
				DialogUtil.dismissFailConnection();
				presenter.refreshAccount();
			} else {
				onRouterStateChecked();
				showErrorToastWithCode(Integer.valueOf(code), databack);
			}
		}
	}
	
	/** The account field's clear button follows its focus. */
	static class AccountFocusListener implements View.OnFocusChangeListener {
		/**
		 * Every nested listener keeps a reference to the activity and reads or calls its
		 * package-private members.
		 */
		private final UserLogin activity;

		AccountFocusListener(UserLogin activity) {
			this.activity = activity;
		}

		@Override
		public void onFocusChange(View v, boolean hasFocus) {
			activity.initExtras();
		}
	}

	/**
	 * As the account is typed: the clear button, the account's avatar and, once it holds '@', the
	 * mail addresses to offer.
	 */
	static class AccountTextWatcher implements android.text.TextWatcher {
		private final UserLogin activity;

		AccountTextWatcher(UserLogin activity) {
			this.activity = activity;
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			activity.initExtras();
			activity.initLayout();
			// The list is cleared before suggestions are rebuilt, so entries from earlier text
			// never pile up. The drop-down opens only when there are suggestions and the field is
			// on screen.
			activity.accountAdapter.items.clear();
			activity.addEmailSuggestions(s.toString());
			if (activity.accountAdapter.items.size() > 0 && activity.accountInput.isShown()) {
				activity.accountInput.showDropDown();
			}
		}

		@Override
		public void afterTextChanged(android.text.Editable s) {
		}
	}

	/** Done on the account: it is kept, and the password is next. */
	static class AccountEditorActionListener implements TextView.OnEditorActionListener {
		private final UserLogin activity;

		AccountEditorActionListener(UserLogin activity) {
			this.activity = activity;
		}

		@Override
		public boolean onEditorAction(TextView v, int actionId, android.view.KeyEvent event) {
			// The trimmed account is saved to the session before focus moves on.
			UserSession.getInstance().setLastAccount(v.getText().toString().trim());
			activity.passwordInput.getEditText().requestFocus();
			return true;
		}
	}

	/** Done on the password logs in. */
	static class PasswordEditorActionListener implements TextView.OnEditorActionListener {
		private final UserLogin activity;

		PasswordEditorActionListener(UserLogin activity) {
			this.activity = activity;
		}

		@Override
		public boolean onEditorAction(TextView v, int actionId, android.view.KeyEvent event) {
			activity.clickLogin(v);
			return true;
		}
	}

	/**
	 * Posted with a delay, so it checks isFinishing before touching the activity's views.
	 */
	static class ShowPanelTask implements Runnable {
		private final UserLogin activity;

		ShowPanelTask(UserLogin activity) {
			this.activity = activity;
		}

		@Override
		public void run() {
			if (!activity.isFinishing()) {
				activity.showUserPanel();
			}
		}
	}

	/** The panel's confirm: the user's routers are fetched again (one may have been bound). */
	static class SureClickListener implements View.OnClickListener {
		private final UserLogin activity;

		SureClickListener(UserLogin activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(View v) {
			activity.presenter.refreshAccount();
		}
	}

	/** The panel's logout: the user is logged out and the login form shows again. */
	static class LogoutClickListener implements View.OnClickListener {
		private final UserLogin activity;

		LogoutClickListener(UserLogin activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(View v) {
			UserSession.getInstance().logout();
			activity.unregisterStatusReceiver();
		}
	}

	/**
	 * Opens the store page from the logged-in panel.
	 */
	static class StoreClickListener implements View.OnClickListener {
		private final UserLogin activity;

		StoreClickListener(UserLogin activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(View v) {
			Navigator.openStore(activity);
		}
	}

	/** Seen that another account owns the router: the screen goes on with the user's routers. */
	static class BindedDialogListener implements AlertDialogHelper.DialogActionListener {
		private final UserLogin activity;

		BindedDialogListener(UserLogin activity) {
			this.activity = activity;
		}

		@Override
		public void positiveAction() {
			// Clearing the flag first lets onRouterStateChecked reach finishWithResult.
			activity.bindFailed = false;
			activity.onRouterStateChecked();
		}
	}

	/** Sets the satellite up now. */
	static class ExtendDialogListener implements AlertDialogHelper.DialogActionListener {
		private final UserLogin activity;

		ExtendDialogListener(UserLogin activity) {
			this.activity = activity;
		}

		@Override
		public void positiveAction() {
			Navigator.openConfigure(activity, null);
		}
	}

	/** Sets the new router up in two steps. */
	static class UninitDialogListener implements AlertDialogHelper.DialogActionListener {
		private final UserLogin activity;

		UninitDialogListener(UserLogin activity) {
			this.activity = activity;
		}

		@Override
		public void positiveAction() {
			Navigator.openConfigure(activity, null);
		}
	}

	/** Binds the router now; the bind page answers in onActivityResult (121). */
	static class UnbindDialogListener implements AlertDialogHelper.DialogActionListener {
		private final UserLogin activity;

		UnbindDialogListener(UserLogin activity) {
			this.activity = activity;
		}

		@Override
		public void positiveAction() {
			Navigator.openBindPage(activity, 121);
		}
	}

	/** With the keyboard up, the form scrolls past the tip, so the fields stay in sight. */
	static class HideTipRunnable implements Runnable {
		private final UserLogin activity;

		HideTipRunnable(UserLogin activity) {
			this.activity = activity;
		}

		@Override
		public void run() {
			// The scroll target is the bottom edge of the tip, so the tip moves just out of view.
			activity.scrollView.smoothScrollTo(0, activity.tipText.getBottom());
		}
	}
}
