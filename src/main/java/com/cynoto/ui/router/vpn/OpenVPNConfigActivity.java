/*
 * Lets the user point a router's OpenVPN client at a .ovpn file, enter optional credentials,
 * connect or disconnect, and read the connection log. The router comes from a "mac" extra. The
 * file path comes from a "path" extra, from the file picker result, or from info the presenter
 * saved earlier for that MAC. Each connect click reads the file and hands its content to
 * OpenVPNConfigPresenter, which reports back through onStateChanged and showLog. The state field
 * decides whether the button connects or disconnects, and showingLog decides whether back closes
 * the log panel or the screen.
 */
package com.cynoto.ui.router.vpn;

import android.content.Intent;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cynoto.R;
import com.cynoto.app.inject.view.ViewInjectUtils;
import com.cynoto.app.inject.view.anontation.ViewInject;
import com.cynoto.app.inject.view.anontation.event.OnClick;
import com.cynoto.app.views.UINavigationView;
import com.cynoto.model.router.Router;
import com.cynoto.model.router.RouterManager;
import com.cynoto.presenter.navigation.Navigator;
import com.cynoto.presenter.vpn.config.OpenVPNConfigPresenter;
import com.cynoto.presenter.vpn.config.OpenVPNConfigView;
import com.cynoto.support.log.Logger;
import com.cynoto.support.utils.FileUtil;
import com.cynoto.ui.base.MvpBaseActivity;
import com.cynoto.gee.mvp.view.activity.tool.fileselector.FileFolderActivity;
import com.cynoto.gee.mvp.view.activity.tool.fileselector.FileHomeActivity;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * OpenVPN配置界面
 */
public class OpenVPNConfigActivity extends MvpBaseActivity implements CompoundButton.OnCheckedChangeListener, 
																	  UINavigationView.NavigationListener,
																	  OpenVPNConfigView {
	
	// 用户输入账号的文本框
	@ViewInject(R.id.et_user_vpn_name)
	EditText usernameEdit;
	// 密码输入框
	@ViewInject(R.id.et_vpn_parssword)
	EditText passwordEdit;
	// 保存输入信息的复选框
	@ViewInject(R.id.checkbox_save_account_info)
	CheckBox saveAccountCheckBox;
	// 导航栏
	@ViewInject(R.id.nav)
	UINavigationView navigationBar;
	
	// 日志框的容器，装容器的目的是为了改变其状态为可见状态
	@ViewInject(R.id.rl_log_layout)
	RelativeLayout logLayout;
	// 日志信息框
	@ViewInject(R.id.tv_vpn_conntect_log)
	TextView logText;
	
	// 密码眼睛图标
	@ViewInject(R.id.iv_pwd_eye)
	ImageView passwordEyeIcon;
	
	// 配置文件的路径
	String configPath;
	// MAC地址
	String deviceMac;
	
	/**
	 * Created in initViews, but initData and onWindowAttached both call it, so initViews has to
	 * have run before either of them.
	 */
	private OpenVPNConfigPresenter presenter;
	/**
	 * True while the log panel is open; while it is set, the left navigation action and back close
	 * the panel instead of the screen.
	 */
	private boolean showingLog;
	/**
	 * Carries the same view id as navigationBar; initData sets the title through this field, while
	 * the log actions use navigationBar.
	 */
	@ViewInject(R.id.nav)
	UINavigationView navigation;
	@ViewInject(R.id.tv_vpn_status)
	TextView statusText;
	@ViewInject(R.id.tv_vpn_file_name)
	TextView fileNameText;
	@ViewInject(R.id.tv_vpn_instructions)
	TextView instructionsText;
	@ViewInject(R.id.tv_look_log)
	TextView viewLogLink;
	@ViewInject(R.id.btn_connect_vpn)
	Button connectButton;
	
	// 是否保留VPN的状态信息(账号、密码)
	private boolean saveInfo = true;
	
	// VPN 状态
	private final String STATE_STOPPED = "stopped";
	private final String STATE_RUNNING = "running";
	/**
	 * Any state other than STATE_STOPPED, including these two, makes the connect button disconnect
	 * instead.
	 */
	private final String STATE_DIALING = "dailing";
	
	// 当前状态
	private String state = STATE_STOPPED;
	
	/**
	 * 获取activity中的布局
	 */
	@Override
	protected int getLayoutId() {
		return R.layout.activity_open_vpn_config;
	}

	@Override
	protected void initData() {
		// 在启动时，先注入所有使用注解的控件和方法
		ViewInjectUtils.inject(this);
		
		navigation.setTitle("OpenVPN");
		viewLogLink.setText(Html.fromHtml("<u>" + "查看日志" + "</u>"));
		instructionsText.setText(Html.fromHtml("<u>" + "OpenVPN怎么玩?" + "</u>"));
		// 获取信息
		Intent intent = getIntent();
		if(intent != null){
			// A MAC that matches a known router points the presenter at that router; for an
			// unknown MAC, setRouter is not called, but the MAC is still used to load and save
			// info.
			deviceMac = intent.getStringExtra("mac");
			if(!TextUtils.isEmpty(deviceMac)){
				Router router = RouterManager.getInstance().findRouterByMac(deviceMac);
				if(router != null){
					presenter.setRouter(router);
				}
			}else{
				// Without a MAC extra, as when VPNServiceActivity opens this screen, the current
				// router's MAC is used as the key for saved info.
				deviceMac = RouterManager.getCurrentRouter().getMacAddress();
			}
			// 接受配置文件路径
			if(!TextUtils.isEmpty(intent.getStringExtra("path"))){
				configPath = intent.getStringExtra("path");
				showConfigPath();
			// 若无配置文件路径，则获取以前保存的VPN信息
			}else{
				// The presenter fills the fields and the file label from info saved for this MAC.
				// Because the label displays the full path, reading it back restores configPath.
				presenter.loadSavedInfo(deviceMac, usernameEdit, passwordEdit, fileNameText);
				configPath = fileNameText.getText().toString();
			}
		}
	}
	
	/**
	 * Shows a non-empty configPath on the label and blanks both credential fields, so credentials
	 * loaded for an earlier file are not kept with a new one; an empty path changes nothing.
	 */
	private void showConfigPath(){
		if(!TextUtils.isEmpty(configPath)){
			Logger.log("VPN_FILE_PATH", configPath);
			fileNameText.setText(configPath);
			usernameEdit.setText("");
			passwordEdit.setText("");
		}
	}

	@Override
	protected void initEvents() {
		saveAccountCheckBox.setOnCheckedChangeListener(this);
		// Only the checkbox and the navigation bar are wired here; the click handlers come from
		// the @OnClick annotations injected in initData.
		navigationBar.setNavigationListener(this);
	}
	
	@Override
	protected void handleClick(View v) {
		
	}
	
	// 初始化presenter操作
	@Override
	protected void initViews() {
		presenter = new OpenVPNConfigPresenter(this);
		presenter.attachView(this);
	}

	@Override
	protected void onWindowAttached() {
		presenter.start();
	}
	
	/**
	 * 跳转到VPN使用介绍的页面
	 */
	@OnClick(R.id.tv_vpn_instructions)
	public void jump2VPNInstructionsPage(View v){
		Navigator.openVpnInstructions(this);
	}
	
	/**
	 * 查看VPN的日志信息
	 */
	@OnClick(R.id.tv_look_log)
	public void chekVpnLog(View v){
		// Switches into log mode: the right navigation button becomes a refresh action (see
		// onRightClick) and stays visible until onLeftClick hides it.
		showingLog = true;
		navigationBar.getRightButton().setText("刷新");
		navigationBar.getRightButton().setVisibility(View.VISIBLE);
		navigationBar.getRightButton().setEnabled(true);
		logLayout.setVisibility(View.VISIBLE);
		presenter.loadLog();
	}
	
	/**
	 * 点击连接按钮
	 */
	@OnClick(R.id.btn_connect_vpn)
	public void setOpenVPNAndConnecte(View v){
		// 未运行时发起连接，否则断开连接
		if(STATE_STOPPED.equals(state)){
			// A null or empty file read fails first; after that, a username without a password, or
			// a password without a username, is rejected. Both empty is accepted and connects with
			// no credentials: user "" with password "" passes, user "a" with password "" is
			// rejected.
			String username = usernameEdit.getText().toString();
			String password = passwordEdit.getText().toString();
			// configPath文件的路径，读取配置文件内容（string）
			String configCotent = FileUtil.readFile(configPath); 
			// 请选择正确的vpn配置文件
            if(configCotent == null || configCotent.length() == 0){
            	showErrorToast("没有提交配置文件");
            } else if(!TextUtils.isEmpty(username) && TextUtils.isEmpty(password)) {
            	showErrorToast("密码不能为空");
            } else if(TextUtils.isEmpty(username) && !TextUtils.isEmpty(password)) {
            	showErrorToast("账号不能为空");
            } else{
            	// 参数说明：配置文件内容、用户账号、用户密码、是否执行连接操作
            	presenter.connect(configCotent, username, password, true);
            	// 在没有异常问题的情况下，可以保存VPN信息
            	initExtras();
            }
			// 仅仅是断开连接
		}else{
			// Running, dialing or any unrecognised state ends in a disconnect.
			presenter.disconnect();
		}
	}
	
	/**
	 * Runs only after a connect was requested. With saveInfo set, the current fields and path are
	 * stored for deviceMac; otherwise anything stored for that MAC is deleted.
	 */
	private void initExtras(){
		if(saveInfo){
			Logger.log("VPNInfo", "保存VPN信息");
			// 保存VPN的账号信息
			presenter.saveInfo(deviceMac, usernameEdit.getText().toString(), passwordEdit.getText().toString(), configPath);
		}else{
			Logger.log("VPNInfo", "删除VPN信息");
			// 删除保存的VPN信息
			presenter.deleteInfo(deviceMac);
		}
	}
	
	/**
	 * 浏览设备并选则.ovpn结尾的配置文件
	 */
	@OnClick(R.id.tv_vpn_file_name)
	public void chooseConfigFile(View v){
		// Request code 257 is matched in onActivityResult, which takes the chosen file's path from
		// the picker's JSON result.
		Intent intent = new Intent(this, FileHomeActivity.class);
		intent.putExtra("PARAM_TITLE", "选择VPN配置文件");
		intent.putExtra("PARAM_FILE_POSTFIX_ENUM", FileFolderActivity.FilePostfix.FILE_POSTFIX_OVPN);
		startActivityForResult(intent, 257);
	}
	
	/**
	 * 显示明文密码
	 */
	@OnClick(R.id.iv_pwd_eye)
	public void showParssword(View v){
		// Text is masked again only when HideReturnsTransformationMethod is the current method;
		// any other method switches the field to plain text on tap.
		if(passwordEdit.getTransformationMethod().equals(HideReturnsTransformationMethod.getInstance())){
			passwordEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
			passwordEyeIcon.setImageResource(R.drawable.eye_close);
		}else{
			passwordEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
			passwordEyeIcon.setImageResource(R.drawable.eye_open);
		}
		
		// Move the cursor to the end of the input
		passwordEdit.setSelection(passwordEdit.getText().toString().length());
	}
	
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// saveInfo starts true and changes only here, so unless the checkbox is changed, info is
		// saved on every connect.
		saveInfo = isChecked;
	}
	
	/**
	 * VPN运行状态变化时更新界面
	 * @param state 当前状态
	 */
	@Override
	public void onStateChanged(String state){
		// The state is stored even when it is unrecognised, and in that case the labels keep their
		// previous text.
		this.state = state;
		if(STATE_STOPPED.equals(state)){
			statusText.setText("运行状态：未运行");
			connectButton.setText("连 接");
		}else if(STATE_RUNNING.equals(state)){
			statusText.setText("运行状态：运行中");
			connectButton.setText("断 开");
		}else if(STATE_DIALING.equals(state)){
			statusText.setText("运行状态：拨号中");
			connectButton.setText("断 开");
		}
	}
	
	@Override
	public void showLog(String log) {
		// A null log leaves whatever text the panel already shows.
		if(log != null){
			logText.setText(log);
		}else{
			showErrorToast("没有发现日志信息");
		}
	}

	@Override
	public void onLeftClick(UINavigationView navi) {
		// 如果现在是查看日志的状态，则返回到配置VPN的界面
		if(showingLog){
			showingLog = false;
			navigationBar.getRightButton().setVisibility(View.INVISIBLE);
			navigationBar.getRightButton().setEnabled(false);
			logLayout.setVisibility(View.GONE);
		} else{
			finish();
		}
	}
	
	@Override
	protected boolean shouldInterceptBack() {
		// Back goes through the same logic as the left button, so it closes the log panel first
		// and only then the screen; navi is not read there, so null is passed.
		onLeftClick(null);
		return true;
	}

	@Override
	public void onRightClick(UINavigationView navi) {
		// 刷新
		presenter.loadLog();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only the file picker request is handled. An empty array or a JSON error leaves
		// configPath unchanged. Example: a result of ["/sdcard/a.ovpn","/sdcard/b.ovpn"] sets
		// configPath to "/sdcard/a.ovpn".
		switch(requestCode){
		case 257:
			if(resultCode == RESULT_OK){
				try {
					JSONArray array = new JSONArray(data.getStringExtra("PARAM_RESULT"));
					if(array != null && array.length() > 0){
						configPath = array.get(0).toString();
						showConfigPath();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			break;
		}
	}
}
