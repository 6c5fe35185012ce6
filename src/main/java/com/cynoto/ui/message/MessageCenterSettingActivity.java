/*
 * Lets the user turn message notifications on or off and mark all messages read or delete them
 * all. Five notification switches start from the cached UserSession message settings and are
 * refreshed by the switch-state request sent from loadData. Each toggle sends a setMessageSwitch
 * request. A successful reply copies all five switch states into the settings, while a failed
 * reply flips any switch that differs back to its saved value. The push switch is handled locally:
 * it shows or hides two reminder rows, starts or stops PushManager, and stores the choice in
 * AppConfig. The mark-all-read and delete-all rows act only after a confirm dialog.
 */
package com.cynoto.ui.message;

import android.animation.LayoutTransition;
import android.content.Intent;
import android.os.Build;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.cynoto.Gl;
import com.cynoto.R;
import com.cynoto.app.compat.DialogKinds.DialogKind;
import com.cynoto.support.uitl.ToastUtil;
import com.cynoto.support.uitl.ToastUtil.ToastType;
import com.cynoto.app.views.AlertDialogHelper;
import com.cynoto.app.views.AlertDialogHelper.DialogBuilder;
import com.cynoto.support.widget.SwitchButton;
import com.cynoto.app.views.UINavigationView;
import com.cynoto.model.AppConfig;
import com.cynoto.model.UserSession;
import com.cynoto.model.message.DeviceMessage;
import com.cynoto.model.message.DeviceMessage.MessageNotifyType;
import com.cynoto.model.api.ActivityTracker;
import com.cynoto.model.api.ApiResponse;
import com.cynoto.model.api.RouterApi;
import com.cynoto.net.ApiClient.ApiAction;
import com.cynoto.net.ApiClient.ApiRequest;
import com.cynoto.presenter.navigation.Navigator;
import com.cynoto.ui.base.BaseActivity;
import com.igexin.sdk.PushManager;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

/**
 * 消息中心设置
 */
public class MessageCenterSettingActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener, ActivityTracker.ApiCallback {
	
	private UINavigationView navView;

	private SwitchButton protectWifiSwitch; // 防蹭网
	private SwitchButton speedUpSwitch; // 极速模式
	private SwitchButton plugSwitch;  //插件管理
	private SwitchButton downloadCompleteSwitch; // 下载完成
	private SwitchButton onlineOfflineSwitch; // 设备上下线通知
	private SwitchButton pushSwitch; //推送开关
	
	/**
	 * Package-visible so that ConfirmClickListener can tell which row opened the dialog by
	 * comparing references.
	 */
	RelativeLayout setAllReadLayout;
	RelativeLayout deleteAllLayout;
	
	private String confirmText;
	private String cancelText;
	
	private LinearLayout settingContainer;
	/**
	 * Animates changes to settingContainer's children; it is created only on API 11 and above.
	 */
	private LayoutTransition layoutTransition;
	private LinearLayout deviceLinkRemindLayout;
	private LinearLayout speedUpRemindLayout;
	
	private final int enabledValue= 1;
	private final int disabledValue= 0;
	
	@Override
	protected void onViewClick(View v) {
		// Both rows open the same confirm dialog, and the tapped view is passed on so the dialog's
		// listener can pick the matching request.
		if (v == navView.getLeftButton()) {
			this.finish();
		} else if (v == setAllReadLayout) {
			showConfirmDialog(getResources().getString(R.string.set_allmsg_asread),v);
		} else if(v == deleteAllLayout){
			showConfirmDialog(getResources().getString(R.string.delete_all_msg),v);
		}
	}


	/**
	 * Sends the mark-all-read request; ConfirmClickListener calls it after the user confirms on
	 * setAllReadLayout.
	 */
	final void requestSwitchStates() {
		RouterApi.markAllRead(MessageCenterSettingActivity.this, this);
	}

	@Override
	protected void initView() {
		confirmText =  getResources().getString(R.string.confirm);
		cancelText = getResources().getString(R.string.cancel);
		navView = (UINavigationView) this.findViewById(R.id.nav);
		navView.setTitle(getResources().getString(R.string.message_setting_title));
		
		protectWifiSwitch = (SwitchButton) this.findViewById(R.id.checkbox_protect_wifi);
		speedUpSwitch = (SwitchButton) this.findViewById(R.id.checkbox_speed_up);
		downloadCompleteSwitch = (SwitchButton) this.findViewById(R.id.download_complete_check);
		onlineOfflineSwitch = (SwitchButton) this.findViewById(R.id.checkbox_onlineoffline);
		setAllReadLayout = (RelativeLayout) this.findViewById(R.id.set_msg_read);
		deleteAllLayout = (RelativeLayout) this.findViewById(R.id.delete_all_msg);
		plugSwitch = (SwitchButton) this.findViewById(R.id.plug_check);
		
		// The switches first show the cached settings; the server values requested in loadData
		// overwrite them when that response arrives.
		protectWifiSwitch.applyChecked(UserSession.getInstance().getMessageSettings().isProtectWifiOn(),false);
		downloadCompleteSwitch.applyChecked(UserSession.getInstance().getMessageSettings().isDownloadCompleteOn(),false);
		speedUpSwitch.applyChecked(UserSession.getInstance().getMessageSettings().isSpeedUpOn(),false);
		plugSwitch.applyChecked(UserSession.getInstance().getMessageSettings().isPluginOn(),false);
		onlineOfflineSwitch.applyChecked(UserSession.getInstance().getMessageSettings().isOnlineNotifyOn(),false);

		// 推送开关设置
		boolean pushMsg = AppConfig.getInstance().isPushEnabled();
		pushSwitch = (SwitchButton) this.findViewById(R.id.push_switch_toogle);
		// The push switch is set before its listener is attached on the next line, so this initial
		// value neither starts nor stops the push service.
		pushSwitch.setChecked(pushMsg);
		pushSwitch.setOnCheckedChangeListener(this);
		deviceLinkRemindLayout = (LinearLayout)findViewById(R.id.ll_device_link_remind);
		speedUpRemindLayout = (LinearLayout)findViewById(R.id.ll_speed_up_remind);
		// The two reminder rows are visible only while push is enabled, which matches what
		// onCheckedChanged does on later toggles.
		if(pushMsg){
			deviceLinkRemindLayout.setVisibility(View.VISIBLE);
			speedUpRemindLayout.setVisibility(View.VISIBLE);
		} else {
			deviceLinkRemindLayout.setVisibility(View.GONE);
			speedUpRemindLayout.setVisibility(View.GONE);
		}
		settingContainer = (LinearLayout)findViewById(R.id.ll_setting_container);
		initLayoutTransition();
	}

	@Override
	protected void setLayout() {
		this.setContentView(R.layout.activity_message_swith);
	}

	@Override
	protected void loadData() {
	    RouterApi.getMessageSwitches(MessageCenterSettingActivity.this, this);
	}

	@Override
	protected void initListener() {
		navView.getLeftButton().setOnClickListener(this);
		protectWifiSwitch.setOnCheckedChangeListener(this);
		speedUpSwitch.setOnCheckedChangeListener(this);
		downloadCompleteSwitch.setOnCheckedChangeListener(this);
		onlineOfflineSwitch.setOnCheckedChangeListener(this);
		plugSwitch.setOnCheckedChangeListener(this);
		setAllReadLayout.setOnClickListener(this);
		deleteAllLayout.setOnClickListener(this);
	}
	
	private void showConfirmDialog(String msg,View v){
		AlertDialogHelper.showConfirm(this ,msg, confirmText ,
                cancelText ,new ConfirmClickListener( MessageCenterSettingActivity.this,v));
	}
	
	/**
	 * Sends the delete-all request; ConfirmClickListener calls it after the user confirms on
	 * deleteAllLayout.
	 */
	final void requestSwitchUpdate() {
		RouterApi.deleteAllMessages(MessageCenterSettingActivity.this, this);
	}

	@Override
	protected void initData() {
	}

	@Override
	public void onCheckedChanged(CompoundButton button, boolean isChecked) {
		
		// The push switch never reaches the server: it only changes the local rows, the push
		// service and AppConfig.
		if(button == pushSwitch){
			if (isChecked) {
				findViewById(R.id.ll_device_link_remind).setVisibility(View.VISIBLE);
				findViewById(R.id.ll_speed_up_remind).setVisibility(View.VISIBLE);
				PushManager.getInstance().initialize(this.getApplicationContext());
			} else {
				// 关闭推送
				findViewById(R.id.ll_device_link_remind).setVisibility(View.GONE);
				findViewById(R.id.ll_speed_up_remind).setVisibility(View.GONE);
				PushManager.getInstance().stopService(this.getApplicationContext());
			}
			// The push choice is kept only in AppConfig, and initView reads it back the next time
			// the screen opens.
			AppConfig.getInstance().setPushEnabled(isChecked);
		}else{
			DeviceMessage.MessageNotifyType switchType = null;
			// Each of the five notification switch ids maps to one MessageNotifyType, which is
			// logged and then sent to the server.
			switch (button.getId()) { // 获取switch对应的消息类型
				case R.id.checkbox_protect_wifi:
					switchType = DeviceMessage.MessageNotifyType.NOTIFY_QUESTION_DIV;
					break;
				case R.id.download_complete_check:
					switchType = DeviceMessage.MessageNotifyType.NOTIFY_DOWNLOAD_COMPLETE;
					break;
				case R.id.checkbox_onlineoffline:
					switchType = DeviceMessage.MessageNotifyType.NOTIFY_DEVICE_ONLINE_NOTIFY;
					break;
				case R.id.checkbox_speed_up:
					switchType = DeviceMessage.MessageNotifyType.NOTIFY_DIV_SPEED_UP;
					break;
				case R.id.plug_check:
					switchType = DeviceMessage.MessageNotifyType.NOTIFY__PLUGINS_ADD;
					break;
			}
			reportPushSwitch(String.valueOf(switchType));
			sendSwitchRequest(isChecked, switchType);
		} 
	}
    /**
     * The plugin switch controls three message types at once, so its value is the comma-joined
     * list of the update, configure-alter and add type values, in that order. Every other switch
     * sends its single type value. The switch state is sent as the on/off flag.
     */
    private void sendSwitchRequest(boolean isChecked, MessageNotifyType switchType) {
	    // 请求后台更改消息提醒开关
        RouterApi.setMessageSwitch(this, this, switchType==MessageNotifyType.NOTIFY__PLUGINS_ADD? MessageNotifyType.NOTIFY_PLUGINS_UPDATE.getValue()+","
				+MessageNotifyType.NOTIFY_PLUGINS_CONFIGURE_ALTER.getValue()+","
				+MessageNotifyType.NOTIFY__PLUGINS_ADD.getValue(): 
					String.valueOf(switchType.getValue()), 
				isChecked);
    }
	

	/**
	 * Runs only after the server accepts a switch change. It copies all five current switch
	 * states, so the settings become the baseline that revertSwitches restores.
	 */
	private void saveSwitchSettings() {
		UserSession.getInstance().getMessageSettings().setProtectWifiOn(protectWifiSwitch.isChecked());// 防蹭网
		UserSession.getInstance().getMessageSettings().setSpeedUpOn(speedUpSwitch.isChecked()); // 极速模式
		UserSession.getInstance().getMessageSettings().setDownloadCompleteOn(downloadCompleteSwitch.isChecked()); // 下载完成
		UserSession.getInstance().getMessageSettings().setPluginOn(plugSwitch.isChecked()); // 插件开关
		UserSession.getInstance().getMessageSettings().setOnlineNotifyOn(onlineOfflineSwitch.isChecked()); // 设备上下线通知
	}
	// 开启设备上下线通知的弹窗
	private void showOnlineNotifyDialog() {
		// The dialog has an OK button and a button leading to the device list, both handled by
		// OnDialogButtonClick; its background is taken from the root layout's drawing cache.
		DialogBuilder builder = new DialogBuilder()
				.addButton(Gl.getContext().getString(R.string.button_ok))
				.setOnButtonClickListener(new OnDialogButtonClick(MessageCenterSettingActivity.this))
				.addButton(Gl.getContext().getString(R.string.go_devicelist))
				.setKind(DialogKind.DEVICE_ONLINE_NOTIFY)
				.setStyle(3)
				.setMessage(getResources().getString(R.string.device_online_notify_log))
				.setBackground(getRootLayout().getDrawingCache());
		AlertDialogHelper.show(this,builder);
	}
	
	/**
	 * Only switches that disagree with the saved settings are flipped. Example: speed-up is saved
	 * as off, the user turns it on, and the request fails. isChecked is then true while the
	 * setting is false, so the switch is set back to false and the others stay as they are.
	 */
	private void revertSwitches() {
		if(speedUpSwitch.isChecked() != UserSession.getInstance().getMessageSettings().isSpeedUpOn()){
			speedUpSwitch.applyChecked(!speedUpSwitch.isChecked(),false);
		}
		if(downloadCompleteSwitch.isChecked() != UserSession.getInstance().getMessageSettings().isDownloadCompleteOn()){
			downloadCompleteSwitch.applyChecked(!downloadCompleteSwitch.isChecked(),false);
		}
		if(protectWifiSwitch.isChecked() != UserSession.getInstance().getMessageSettings().isProtectWifiOn()){
			protectWifiSwitch.applyChecked(!protectWifiSwitch.isChecked(),false);
		}
		if(plugSwitch.isChecked() != UserSession.getInstance().getMessageSettings().isPluginOn()){
			plugSwitch.applyChecked(!plugSwitch.isChecked(),false);
		}
		if(onlineOfflineSwitch.isChecked() != UserSession.getInstance().getMessageSettings().isOnlineNotifyOn()){
			onlineOfflineSwitch.applyChecked(!onlineOfflineSwitch.isChecked(),false);
		}
	}
	
	private void restoreSwitchStates(){
		// Applies the settings loaded from the server to the speed-up, download, protect-wifi,
		// plugin and online/offline switches.
		speedUpSwitch.applyChecked(UserSession.getInstance().getMessageSettings().isSpeedUpOn(),false);
		downloadCompleteSwitch.applyChecked(UserSession.getInstance().getMessageSettings().isDownloadCompleteOn(),false);
		protectWifiSwitch.applyChecked(UserSession.getInstance().getMessageSettings().isProtectWifiOn(),false);
		plugSwitch.applyChecked(UserSession.getInstance().getMessageSettings().isPluginOn(),false);
		onlineOfflineSwitch.applyChecked(UserSession.getInstance().getMessageSettings().isOnlineNotifyOn(),false);
	}
	
	/**
	 * 推送开关事件统计
	 * @param pushType    数值对应设置的每种推送通知的消息类型
	 */
	private void reportPushSwitch(String pushType) {
		// 友盟统计
		HashMap<String, String> map = new HashMap<String, String>();
		// The message_type parameter carries the string form of the switch's MessageNotifyType.
		map.put("message_type", pushType);
		MobclickAgent.onEvent(this, "open_push_message_switch", map);
	}

	/**
	 * 回调
	 */
	@Override
	public void onRequestResult(ApiRequest request, ResultCode code) {
		if (code != ResultCode.ok) {
			ToastUtil.show(this, code.getMessage(),Toast.LENGTH_SHORT, ToastType.ERROR);
		}else{
			showToast(getResources().getString(R.string.style_font_one));
		}
	}
	
	@Override
	public void onResponse(ApiRequest request, ApiResponse response) {
		// On success each action updates local state: all-read marks the store, delete-all clears
		// it and broadcasts, switch-set saves the switches, and switch-get hands the response to
		// the session and redraws the switches.
		if (response.isSuccess()) {
			if(request.getAction() == ApiAction.API_MESSAGE_ALL_READ_SET){
				UserSession.getInstance().getMessageStore().markAllRead();
				ToastUtil.show(this, -1, R.string.operate_success, Toast.LENGTH_SHORT,ToastType.SUCCESS);
			} else if (request.getAction() == ApiAction.API_MESSAGE_DELETE_ALL) {
				UserSession.getInstance().getMessageStore().clearAll();
				sendMsgChangeBroadcast();
				ToastUtil.show(this, -1, "删除成功", Toast.LENGTH_SHORT,ToastType.SUCCESS);
			} else if (request.getAction() == ApiAction.API_MESSAGE_SWITCH_SET) {
				saveSwitchSettings();
				// msgtype holds the value built by sendSwitchRequest. The online-notify dialog
				// appears only when that value is exactly the online-notify type and the switch
				// was turned on, not off.
				String type = request.getParams().get("msgtype");
				if(type.equals(String.valueOf(DeviceMessage.MessageNotifyType.NOTIFY_DEVICE_ONLINE_NOTIFY.getValue())) 
						&& onlineOfflineSwitch.isChecked()){
					showOnlineNotifyDialog();
				}
				ToastUtil.show(this, -1, R.string.operate_success, Toast.LENGTH_SHORT,ToastType.SUCCESS);
			} else if (request.getAction() == ApiAction.API_MESSAGE_SWITCH_GET) { 
				// Runs before restoreSwitchStates, so the switches read whatever the session took
				// from this response.
				UserSession.getInstance().handleResponse(request, response);
				restoreSwitchStates();
			}
		} else {
			// A rejected switch change restores the saved state. A failed mark-all-read returns
			// after its own toast so that only one toast shows; other failures reach the shared
			// toast below.
			if (request.getAction() == ApiAction.API_MESSAGE_SWITCH_SET) {
				this.revertSwitches();
			} else if (request.getAction() == ApiAction.API_MESSAGE_ALL_READ_SET) {	
				ToastUtil.show(this, -1, getResources().getString(R.string.operate_failure), Toast.LENGTH_SHORT,ToastType.ERROR);
				return;
			}
			ToastUtil.show(this, -1, getResources().getString(R.string.operate_failure), Toast.LENGTH_SHORT,ToastType.ERROR);
		}
	}
	
	/**
	 * A successful delete-all is announced with a broadcast whose action is msg_change.
	 */
	private void sendMsgChangeBroadcast(){
		Intent intent = new Intent("msg_change");
		sendBroadcast(intent);
	}

	@Override
	public void onFailure(ApiRequest request, Throwable throwable) {
		// Any failed request reverts the switches; this changes nothing when they already match
		// the saved settings.
		this.revertSwitches();
	}

	@Override
	public void onRequestStart(ApiRequest request) {
		dismissLoading();
	}


	@Override
	protected void onDestroy() {
		super.onDestroy();
		ActivityTracker.unregister(this);
	}
	
	private void initLayoutTransition() {
		// LayoutTransition exists only from API 11, so older devices get no animation and the
		// listener never disables the push switch there.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB ) {
			//创建一个LayoutTransition对象
			layoutTransition = new LayoutTransition();
			// Each add or remove animation in settingContainer lasts 500 milliseconds.
			layoutTransition.setDuration(500);
			// 给LayoutTransition对象添加TransitionListener监听事件
			layoutTransition.addTransitionListener(new LayoutTransitionListener(
					this));
			// 将LayoutTransition对象设置给要执行动画的layout
			settingContainer.setLayoutTransition(layoutTransition);
		}
	}

	/**
	 * Confirms the action of the row tapped: mark all messages read, or delete them all.
	 */
	static class ConfirmClickListener implements AlertDialogHelper.DialogActionListener {
		private final MessageCenterSettingActivity activity;
		private final View row;

		ConfirmClickListener(MessageCenterSettingActivity activity, View row) {
			this.activity = activity;
			this.row = row;
		}

		@Override
		public void positiveAction() {
			// The request is chosen by comparing identity against the activity's row fields; any
			// other view does nothing.
			if (row == activity.setAllReadLayout) {
				activity.requestSwitchStates();
			} else if (row == activity.deleteAllLayout) {
				activity.requestSwitchUpdate();
			}
		}
	}

	/**
	 * The online-notify dialog: its second button opens the main screen with the device list.
	 */
	static class OnDialogButtonClick implements AlertDialogHelper.DialogActionListener {
		private final MessageCenterSettingActivity activity;

		OnDialogButtonClick(MessageCenterSettingActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onAction(int which, Object param) {
			// Only the button index one past POSITIVE leads to the main screen; any other index
			// does nothing here.
			if (which == POSITIVE + 1) {
				Navigator.getInstance().toMain(activity);
			}
		}
	}

	/**
	 * While the reminder rows slide in or out, the push switch waits.
	 */
	static class LayoutTransitionListener implements LayoutTransition.TransitionListener {
		private final MessageCenterSettingActivity activity;

		LayoutTransitionListener(MessageCenterSettingActivity activity) {
			this.activity = activity;
		}

		@Override
		public void startTransition(LayoutTransition transition, android.view.ViewGroup container, View view, int type) {
			// The push switch stays disabled from the start of a transition until endTransition,
			// so it cannot be toggled again while the rows are still moving.
			activity.pushSwitch.setEnabled(false);
		}

		@Override
		public void endTransition(LayoutTransition transition, android.view.ViewGroup container, View view, int type) {
			activity.pushSwitch.setEnabled(true);
		}
	}
}
