/*
 * Drives the user center page: profile header, entry rows to other screens, unread-message and
 * bind-guide badges, and logout. The UserCenterPresenter is created once in initViews and started
 * in initEvents, so initViews must run first. The presenter is asked to fetch user info, refresh
 * badges and log out, while this class switches views. onResume re-reads the shared UserSession
 * and redraws through onLoggedIn, so a message read or a guide seen on another screen shows up
 * when the user returns.
 */
package com.cynoto.ui.setting;

import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cynoto.Gl;
import com.cynoto.R;
import com.cynoto.app.compat.DialogKinds;
import com.cynoto.app.views.AlertDialogHelper;
import com.cynoto.app.views.CircleImage;
import com.cynoto.app.views.UINavigationView;
import com.cynoto.model.AppConfig;
import com.cynoto.model.RegistrationState;
import com.cynoto.model.UserSession;
import com.cynoto.navigation.PageNavigator;
import com.cynoto.presenter.user.UserCenterPresenter;
import com.cynoto.presenter.user.UserCenterView;
import com.cynoto.ui.FollowWeChatActivity;
import com.cynoto.ui.base.MvpBaseActivity;
import com.cynoto.ui.message.MessageExpandCenterActivity;
import com.cynoto.ui.pppoe.RetrievePPPoEAccountActivity;
import com.cynoto.ui.test.TestPageActivity;
import com.cynoto.ui.user.ResetUserInfoActivity;
import com.cynoto.ui.user.VeryPhoneActivity;
import com.cynoto.utils.image.ImageLoader2;
import com.cynoto.utils.sobot.SobotHelper;
import com.umeng.analytics.MobclickAgent;

public class UserCenterActivity extends MvpBaseActivity implements UserCenterView {
	private UserCenterPresenter presenter;
	private LinearLayout testPageLayout;
	private UINavigationView navigationView;
	private CircleImage avatarView;
	private TextView nameView;
	private View loggedInView;
	private View unloginView;
	private LinearLayout logoutButton;
	
	private ImageView newMessageBadge;
	private ImageView newBindBadge;
	
	@Override
	protected void onWindowAttached() {

	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_user_center;
	}

	@Override
	protected void initEvents() {
		navigationView.getLeftButton().setOnClickListener(this);
		navigationView.getRightButton().setOnClickListener(this);
		
		findViewById(R.id.ll_user_status).setOnClickListener(this);
		findViewById(R.id.ll_msg_center).setOnClickListener(this);
		findViewById(R.id.ll_manage_cynoto_by_wechat).setOnClickListener(this);
		findViewById(R.id.ll_retrieve_pppoe_account).setOnClickListener(this);
		findViewById(R.id.ll_wechat_customer_service).setOnClickListener(this);
		findViewById(R.id.ll_customer_self_service).setOnClickListener(this);
		findViewById(R.id.ll_about_cynoto).setOnClickListener(this);
		logoutButton.setOnClickListener(this);
		// Needs the presenter created in initViews, and is started only after all listeners are
		// attached.
		presenter.start();
	}
	
	@Override
	protected void initView() {
		navigationView = (UINavigationView) findViewById(R.id.nav);
		navigationView.setTitle(getResources().getString(R.string.user_center_title));
		avatarView = (CircleImage)findViewById(R.id.cv_user_avatar);
		nameView = (TextView)findViewById(R.id.tv_user_name);
		loggedInView = findViewById(R.id.ll_user_logined);
		unloginView = findViewById(R.id.ll_user_unlogin);
		logoutButton = (LinearLayout)findViewById(R.id.ll_logout_btn);
		
		newMessageBadge = (ImageView) findViewById(R.id.iv_has_new_msg);
		newBindBadge = (ImageView) findViewById(R.id.iv_bind_device_2_wechat_new);
		testPageLayout = (LinearLayout) findViewById(R.id.ll_test_page);
		// The test row starts hidden; handleClick still has a case for its id.
		testPageLayout.setVisibility(View.GONE);
	}
	
	@Override
	public boolean needsLogin() {
		return true;
	}
	
	@Override
	public void onResume(){
		super.onResume();

		//已查看绑定设备的引导
		if(UserSession.getInstance().getWechatConfig().isBindBadgeSeen()){
			newBindBadge.setVisibility(View.GONE);
		}else{
			newBindBadge.setVisibility(View.VISIBLE);
		}
		// Fetches user info only while no avatar URL is cached; onLoggedIn draws the avatar only
		// when the URL is non-empty.
		if(TextUtils.isEmpty(UserSession.getInstance().getAvatarUrl())){
			presenter.fetchUserInfo();
		}
		presenter.refreshBadges();
		// Called on every resume, not only after login, to redraw either the logged-in or the
		// logged-out section from UserSession.
		onLoggedIn();
	}
	
	@Override
	protected void handleClick(View v) {
		if(v == navigationView.getLeftButton()){
			finish();
		}else{
			switch (v.getId()) {
			//用户状态 去登陆或修改用户信息界面
			case R.id.ll_user_status:
				//未登录，去登录界面
				if(!UserSession.getInstance().isLoggedIn()){
					// Opening login also finishes this page rather than leaving it under the login
					// screen.
					MobclickAgent.onEvent(this, "click_login");
					PageNavigator.getInstance().goToLogin(this, null);
					finish();
				}//已登录跳转用户修改界面
				else{
					MobclickAgent.onEvent(this, "click_setting_edit_userinfo");
					// Sets the shared static source to the view-info case before opening the edit
					// screen.
					RegistrationState.source = VeryPhoneActivity.Source.SourceIsViewInfo;
					startActivity(new Intent(this, ResetUserInfoActivity.class));
				}
				break;
			//消息页
			case R.id.ll_msg_center:
				MobclickAgent.onEvent(this, "main_view_access_msgcenter", "user_center");
				// The badge is hidden only locally. On return, onResume calls onLoggedIn, which
				// shows it again if the message state still reports new messages.
				startActivity(new Intent(this, MessageExpandCenterActivity.class));
				if(UserSession.getInstance().getMessageState().hasNewMessage())
					newMessageBadge.setVisibility(View.GONE);
				break; 
			//通过微信管理设备
			case R.id.ll_manage_cynoto_by_wechat:
				MobclickAgent.onEvent(this, "click_bind_device_2_wechat");
				//已查看绑定设备的引导
				if(!UserSession.getInstance().getWechatConfig().isBindBadgeSeen())
					UserSession.getInstance().getWechatConfig().setBindBadgeSeen(true);
				// The bind guide is marked seen before opening, so on return onResume hides
				// newBindBadge.
				startActivity(new Intent(this, BindDeviceToWechatActivity.class));
				break;
			//找回pppoe
			case R.id.ll_retrieve_pppoe_account:
				startActivity(new Intent(this, RetrievePPPoEAccountActivity.class));
				break;
			//微信客服
			case R.id.ll_wechat_customer_service:
				// Marks the follow guide seen; this page has no badge view of its own for it.
				MobclickAgent.onEvent(this, "click_follow_wechatpn");
				//已查看绑定微信公众号的引导
				if(!UserSession.getInstance().getWechatConfig().isFollowBadgeSeen())
					UserSession.getInstance().getWechatConfig().setFollowBadgeSeen(true);
				startActivity(new Intent(this, FollowWeChatActivity.class));
				break;
			//客服自助
			case R.id.ll_customer_self_service:
				MobclickAgent.onEvent(this, "click_customer_self_service");
				SobotHelper.openChat(this);
				break;
			//关于我们
			case R.id.ll_about_cynoto:
				MobclickAgent.onEvent(this, "click_about");
				startActivity(new Intent(this, AboutActivity.class));
				break;
				
			case R.id.ll_test_page:
				openTestPage();
				break;
			
			//退出
			case R.id.ll_logout_btn:
				showLogoutDialog();
				break;

			default:
				break;
			}
		}
	}
	
	/**
	 * The message is the logout text followed by the nickname, and the current content view's
	 * drawing cache is passed as the dialog background.
	 */
	private void showLogoutDialog(){
		AlertDialogHelper.show(this, new AlertDialogHelper.DialogBuilder().setListener(new LogoutConfirmListener(this))
				.setConfirmText(Gl.getInstance().getString(R.string.logout))
				.setKind(DialogKinds.DialogKind.EXIT)
				.setGravity(Gravity.CENTER)
				.setMessage(getResources().getString(R.string.logout_changelog)+UserSession.getInstance().getNickname())
				.setBackgroundBitmap(getContentView().getDrawingCache()));
	}
	
	/**
	 * Clears the logged-in flag in AppConfig and hides the logged-in section and logout row before
	 * asking the presenter to log out.
	 */
	final void showLoggedOutState() {
		AppConfig.getInstance().setLoggedIn(false);
		loggedInView.setVisibility(View.GONE);
		unloginView.setVisibility(View.VISIBLE);
		logoutButton.setVisibility(View.GONE);
		presenter.logout();
	}

	private void openTestPage() {
		startActivity(new Intent(this, TestPageActivity.class));
	}
	
	@Override
	protected void initViews() {
		if (presenter == null) {
			presenter = new UserCenterPresenter(this);
			presenter.attachView(this);
		}
	}

	/**
	 * Handles both states. The logged-in branch fills the name, avatar and message badge, and the
	 * other branch shows the unlogged section and hides logout. The avatar is loaded only when its
	 * URL is non-empty; otherwise the view keeps its current image.
	 */
	@Override
	public void onLoggedIn() {
		if(UserSession.getInstance().isLoggedIn()){
			nameView.setText(UserSession.getInstance().getNickname());
			loggedInView.setVisibility(View.VISIBLE);
			unloginView.setVisibility(View.GONE);
			logoutButton.setVisibility(View.VISIBLE);
			
			if(!TextUtils.isEmpty(UserSession.getInstance().getAvatarUrl()))
				ImageLoader2.display(avatarView, UserSession.getInstance().getAvatarUrl());
			
			//当有新消息时，圆点显示，默认：gone 无新消息
			if(UserSession.getInstance().getMessageState().hasNewMessage()){
				newMessageBadge.setVisibility(View.VISIBLE);
			}else{
				newMessageBadge.setVisibility(View.GONE);
			}
		}else{
			loggedInView.setVisibility(View.GONE);
			unloginView.setVisibility(View.VISIBLE);
			logoutButton.setVisibility(View.GONE);
		}
	}
	
	@Override
	protected void onNewIntent(Intent intent) {
		// The new intent is not stored, so getIntent still returns the one that started the
		// activity.
		super.onNewIntent(intent);
	}
}
