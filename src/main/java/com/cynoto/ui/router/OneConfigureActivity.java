/*
 * Shows one router's settings and changes them by sending requests through RouterApi. initViews
 * binds the views and calls refreshRouterInfo, which takes RouterManager.current() into the router
 * field and fills in the name, place, MAC and upgrade rows. loadData asks for status, the
 * smart-control overview, the remote-script flag and the HT bandwidth. Every RouterApi call passes
 * this activity as its callback, so results return through onRequestStart, onResponse,
 * onRequestError and onRequestFinished, each switching on the request's action. Switches change on
 * screen before their request is sent; on failure the handlers flip them back, and on success they
 * update the router model, which refreshViews redraws.
 */
package com.cynoto.ui.router;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.CountDownTimer;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cynoto.Gl;
import com.cynoto.R;
import com.cynoto.app.compat.DialogKinds;
import com.cynoto.app.compat.TimeFormatter;
import com.cynoto.support.uitl.ToastUtil;
import com.cynoto.app.views.AlertDialogHelper;
import com.cynoto.app.views.ChangeNameView;
import com.cynoto.support.widget.SwitchButton;
import com.cynoto.app.views.UINavigationView;
import com.cynoto.flow.AppFlow;
import com.cynoto.model.AppRefresher;
import com.cynoto.model.UserSession;
import com.cynoto.model.api.ActivityTracker;
import com.cynoto.model.api.ApiResponse;
import com.cynoto.model.api.RouterApi;
import com.cynoto.model.router.ClientBase;
import com.cynoto.model.router.PlaceFormatter;
import com.cynoto.model.router.Router;
import com.cynoto.model.router.RouterManager;
import com.cynoto.net.Api;
import com.cynoto.presenter.navigation.Navigator;
import com.cynoto.support.log.Logger;
import com.cynoto.support.utils.NetworkUtil;
import com.cynoto.ui.base.BaseActivity;
import com.cynoto.ui.tools.WiFiProtectedSetupActivity;
import com.cynoto.ui.tools.routersetting.DiskManageActivity;
import com.umeng.analytics.MobclickAgent;

import org.json.JSONObject;

/**
 * Implements the switch listener, the rename view's listener and the API callback, so this one
 * instance receives switch flips, confirmed text input and every request result.
 */
public class OneConfigureActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener,
		ChangeNameView.OnNameChangeListener,
		ActivityTracker.ApiCallback {

	private boolean isIni = false;

	private RelativeLayout rebootLayout;

	private RelativeLayout routerPositionLayout;

	private RelativeLayout nickNameLayout;

	private RelativeLayout romInfoLayout;

	private RelativeLayout networkInfoLayout;

	private RelativeLayout wifiSettingLayout;

	private RelativeLayout diskManagerLayout;

	private RelativeLayout backupRestoreLayout;

	private RelativeLayout romVersionLayout;

	private RelativeLayout uptimeLayout;

	private RelativeLayout adminPasswordLayout;

	private RelativeLayout restoreFactoryLayout;

	private RelativeLayout htbwLayout;
	
	/**
	 * Inflated once on the first reboot countdown and kept, so each later countdown looks up its
	 * count text in the same view.
	 */
	View rebootDialogView;

	private RelativeLayout unbindLayout;

	private RelativeLayout macInfoLayout;

	/**
	 * Visible only while the router's upgrade info reports an available update.
	 */
	private LinearLayout upgradeLayout;

	
	private TextView romVersionText;

	private TextView currentPlaceText;

	private TextView nickNameText;

	private TextView romInfoText;

	private TextView networkSettingText;
	private TextView htModelText;

	private TextView routerMacText;

	private TextView runningTimeText;
	
	/**
	 * Its label changes to the combined 2.4G and 5G text while the bands are merged.
	 */
	private TextView wifiTitleText;

	private SwitchButton wifi24gSwitch;

	private SwitchButton wifi5gSwitch;
	
	/**
	 * Hidden when the bands are merged or when the router does not support merging, because one
	 * switch then covers WiFi.
	 */
	private LinearLayout container5gLayout;

	private SwitchButton ledSwitch;
	private SwitchButton remoteDebugSwitch;

	private UINavigationView navigationView;
	/**
	 * Resolved in refreshRouterInfo from the name, then the default name, then a fallback built
	 * from the MAC.
	 */
	private String routerName;
	private String routerMac;
	private String defaultName;
	private String routerPlace;
	/**
	 * Holds the name typed in the rename view until applyRouterName writes it to the title, the
	 * row and the model.
	 */
	private String newName;

	/**
	 * Snapshot of RouterManager.current() taken in refreshRouterInfo; most handlers read the model
	 * through this field.
	 */
	private Router router;

	/**
	 * One view serves two uses: renaming the router and entering the admin password for a factory
	 * reset, told apart by the EditType passed to show.
	 */
	private ChangeNameView renameView;


	
	/**
	 * Built lazily by showRebootCountDown and reused; dismissRebootCountDown and the timer's
	 * onFinish close it.
	 */
	private PopupWindow rebootPopup;
	
	/**
	 * Set from rebootDialogView on each countdown; onTick checks it for null before writing.
	 */
	TextView countDownText;


	/**
	 * Set before the router-info request so its response knows which page to open; compared
	 * against the three key constants below.
	 */
	private String currentSettingKey = "";

	private final String romInfoKey = "romInfo";

	private final String networkInfoKey = "networkInfo";
	private final String wifiSettingKey = "wifiSetting";

	/**
	 * Running timer, if any; replaced on each new countdown after the old one is cancelled.
	 */
	RebootCountDownTimer rebootCountDown;
	/**
	 * Seconds left on the reboot popup; reset to 90 when a countdown starts and when it finishes,
	 * and lowered by one on each tick.
	 */
	int countDownSeconds = 90;

	SwitchButton mergeSwitch;
	/**
	 * Row with the merge switch, shown only when the 5G model reports merging is supported.
	 */
	private LinearLayout mergeContainerLayout;
	
	@Override
	protected void initListeners() {
		// Each switch shares this activity as its listener, so onCheckedChanged tells them apart
		// by view id.
		wifi24gSwitch.setOnCheckedChangeListener(this);
		wifi5gSwitch.setOnCheckedChangeListener(this);
		ledSwitch.setOnCheckedChangeListener(this);
		remoteDebugSwitch.setOnCheckedChangeListener(this);
		mergeSwitch.setOnCheckedChangeListener(this);
		
		// These rows pass this activity as their click listener; their ids are the cases handled
		// in onViewClick.
		routerPositionLayout.setOnClickListener(this);
		nickNameLayout.setOnClickListener(this);
		romInfoLayout.setOnClickListener(this);
		networkInfoLayout.setOnClickListener(this);
		wifiSettingLayout.setOnClickListener(this);
		diskManagerLayout.setOnClickListener(this);
		backupRestoreLayout.setOnClickListener(this);
		rebootLayout.setOnClickListener(this);
		adminPasswordLayout.setOnClickListener(this);
		unbindLayout.setOnClickListener(this);
		restoreFactoryLayout.setOnClickListener(this);
		macInfoLayout.setOnClickListener(this);
		// The navigation bar's left button just closes the screen.
		navigationView.getLeftButton().setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						finish();
					}
				});
		// The rename view reports back through onConfirm and onConfirmWithType.
		renameView.setListener(this);
		upgradeLayout.setOnClickListener(this);
		htbwLayout.setOnClickListener(this);
		
		// The WPS row is not kept in a field; it is found and wired here only.
		findViewById(R.id.rl_open_wps).setOnClickListener(this);
	}

	@Override
	protected void initViews() {
	
		// Every field bound here is read by initListeners and refreshRouterInfo, so both need this
		// method to have run first.
		romVersionText = (TextView) findViewById(R.id.rom_version);
		currentPlaceText = (TextView) findViewById(R.id.current_place);
		nickNameText = (TextView) findViewById(R.id.current_nick_name);
		romInfoText = (TextView) findViewById(R.id.current_rom_info);
		networkSettingText = (TextView) findViewById(R.id.current_network_setting);
		wifi24gSwitch = (SwitchButton) findViewById(R.id.wifi_switch_checkbox);
		wifi5gSwitch = (SwitchButton) findViewById(R.id.wifi_5g_switch);
		ledSwitch = (SwitchButton) findViewById(R.id.router_led_checkbox);
		remoteDebugSwitch = (SwitchButton) findViewById(R.id.remote_debug_checkbox);
		mergeSwitch = (SwitchButton) findViewById(R.id.merge_2p4g_5g_switch);

		routerPositionLayout = (RelativeLayout) findViewById(R.id.router_position);
		nickNameLayout = (RelativeLayout) findViewById(R.id.nick_name_rl);
		romInfoLayout = (RelativeLayout) findViewById(R.id.rom_info);
		networkInfoLayout = (RelativeLayout) findViewById(R.id.network_info);
		wifiSettingLayout = (RelativeLayout) findViewById(R.id.wifi_setting);
		diskManagerLayout = (RelativeLayout) findViewById(R.id.disk_manager);
		backupRestoreLayout = (RelativeLayout) findViewById(R.id.backup_restore);
		
		romVersionLayout = (RelativeLayout) findViewById(R.id.rom_version_item);
		uptimeLayout = (RelativeLayout) findViewById(R.id.uptime_contain);
		macInfoLayout = (RelativeLayout) findViewById(R.id.mac_info);
		rebootLayout = (RelativeLayout) findViewById(R.id.reboot_router);
		adminPasswordLayout = (RelativeLayout) findViewById(R.id.modifi_admini_wpd);
		unbindLayout = (RelativeLayout) findViewById(R.id.unbind_router);	
		restoreFactoryLayout = (RelativeLayout) findViewById(R.id.restore_factory_setting);
		upgradeLayout=(LinearLayout) findViewById(R.id.have_upgrade_rom);
		container5gLayout=(LinearLayout) findViewById(R.id.cotainer_5g);
		navigationView = (UINavigationView) findViewById(R.id.nav);
		renameView = (ChangeNameView) findViewById(R.id.my_rename_edit);
		routerMacText = (TextView) findViewById(R.id.current_router_mac);
		runningTimeText = (TextView) findViewById(R.id.shit_running_time);
		wifiTitleText = (TextView) findViewById(R.id.tv_title_2p4g);
		
		mergeContainerLayout = (LinearLayout) findViewById(R.id.ll_merge_24g_5g);
		
		htbwLayout = (RelativeLayout) findViewById(R.id.rl_htbw_contain);
		htModelText = (TextView) findViewById(R.id.tv_ht_model);
		// Runs last because it writes into the views bound above.
		refreshRouterInfo();
	}

	/**
	 * Fills the header rows from the current router model; with no current router, nothing here
	 * changes and the views keep their layout defaults.
	 */
	private void refreshRouterInfo() {
		
		
		router = RouterManager.current();
		
		if(router != null){
			// In local mode the unbind row is hidden, since unbinding is an account action.
			if (UserSession.getInstance().isLocalMode()){
				unbindLayout.setVisibility(View.GONE);
			}
			Router.RouterInfo	romInfo= router.getRomUpgradeInfo();
			if(romInfo!=null&&romInfo.hasUpgrade()){//有可用更新
				upgradeLayout.setVisibility(View.VISIBLE);
				String version=romInfo.version;
				if(!TextUtils.isEmpty(version)){
					int textcolor=getResources().getColor(R.color.bg_btn_blue);
					// Only the version part is colored: the span starts after the prefix, which is
					// 6 characters with its trailing space, so a version of "1.2.3" colors
					// characters 6 to 11.
					SpannableString text = new SpannableString("有可用更新 "+version);
					ForegroundColorSpan colorSpan = new ForegroundColorSpan(textcolor); 
					text.setSpan(colorSpan, "有可用更新 ".length(), "有可用更新 ".length()+version.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); 
					romVersionText.setText(text);
				}
			}else{
				upgradeLayout.setVisibility(View.GONE);
			}
		
			routerMac =router.getMac();
			routerName = router.getName();
			defaultName = 	router.getDefaultName();
			if(!TextUtils.isEmpty(router.getName())){
				routerName = router.getName();
			}else if(TextUtils.isEmpty(routerName) && !TextUtils.isEmpty(defaultName)){
				routerName = defaultName;
			}else{
				// Fallback name when neither the name nor the default name is set: drop the
				// colons, then keep characters 6 to 11. For example, "D4:EE:07:12:34:56" becomes
				// "D4EE07123456" and then "CynoTo_123456". This needs a non-null MAC with at least
				// 12 characters once the colons are removed, or substring throws.
				routerName = "CynoTo_" + routerMac.replace(":", "").substring(6,12);
			}
		
			navigationView.setTitle(routerName);
			nickNameText.setText(routerName);
		
			// The raw place is kept in the model; only the formatted form is shown.
			routerPlace = PlaceFormatter.format(router.getPlace());
			currentPlaceText.setText(routerPlace);
			// With an empty MAC the MAC row keeps its previous text.
			if(!TextUtils.isEmpty(routerMac)){
				routerMacText.setText(ClientBase.formatMac(routerMac));
			}
			Logger.debug("mergeSwitch", "initViewValue");
			// Draws the switches, ROM text and uptime from the same model.
			refreshViews();
			
		}

	}

	@Override
	protected void onViewClick(View v) {
		switch (v.getId()) {
		case R.id.have_upgrade_rom:
			upgradeRom();
			break;
		case R.id.router_position:
			MobclickAgent.onEvent(this, "set_router_place");
			openRouterPosition();
			break;
		case R.id.nick_name_rl:
			// Prefills the current name shown on screen, trimmed; ROUTER_NAME makes the confirm go
			// through the rename branch of onConfirmWithType.
			renameView.setVisibility(View.VISIBLE);
			renameView.setSureText("确定");
			renameView.setHint("");
			renameView.setLabelText(null);
			renameView.show(nickNameText.getText().toString().trim(), ChangeNameView.EditType.ROUTER_NAME);
			break;
		case R.id.network_info:
			MobclickAgent.onEvent(this, "click_router_net_setting");
			// The row is disabled so a second tap cannot start another check;
			// checkWifiThenOpenNetwork and onRequestStart enable it again.
			networkInfoLayout.setEnabled(false);
			// Must be set before the request, as the OPENAPI_ROUTER_INFO_GET response reads it to
			// choose the page.
			currentSettingKey = networkInfoKey;
			checkWifiThenOpenNetwork();
			break;
		case R.id.wifi_setting:
			Intent i=new Intent(this,WIFINameAndPwdSettingActivity.class);
			startActivity(i);
			break;
		case R.id.modifi_admini_wpd:
			openAdminPassword();
			break;
		case R.id.rom_info:
			MobclickAgent.onEvent(this, "click_router_rom_info");
			Intent intent=new Intent(this,RouterHardwareInfoActivity.class);
			startActivity(intent);
			break;
		case R.id.mac_info:
				// Above API 11 the content ClipboardManager is used; below it, the older text
				// ClipboardManager.
				if (Build.VERSION.SDK_INT > 11) {

					ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
					clipboard.setText(router.getMac());
				} else {
					@SuppressWarnings("deprecation")
					android.text.ClipboardManager clipboard = (android.text.ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
					clipboard.setText(router.getMac());
				}
				ToastUtil.show(this, "已成功复制到剪切板", Toast.LENGTH_SHORT,ToastUtil.ToastType.SUCCESS);
			
			break;
		case R.id.disk_manager:
			openDiskManager();
			break;
		case R.id.backup_restore:
			openBackupRestore();
			break;
		case R.id.restore_factory_setting:
			confirmResetFactory();
			break;
		case R.id.unbind_router:
			confirmUnbind();
			break;
		case R.id.reboot_router:
			confirmReboot();
			break;
		case R.id.rl_htbw_contain:
			Intent thbwIntent = new Intent(this, ThbwSiwtchActivity.class);
			// Request code 512 makes onActivityResult redraw the HT mode from the model on return.
			startActivityForResult(thbwIntent, 512);
			break;
		case R.id.rl_open_wps:
			Intent wps = new Intent(this, WiFiProtectedSetupActivity.class);
			startActivity(wps);
			break;
		default:
			break;
		}
	}

	/**
	 * Only asks the router for its info when the phone is on WiFi; the response then compares MACs
	 * to confirm it is this router's WiFi.
	 */
	private void checkWifiThenOpenNetwork() {
		if (NetworkUtil.isWifi(this)) {
			RouterApi.getRouterInfo(this, this);
		} else {
			AlertDialogHelper.showMessage(this, "请连接当前路由器的WiFi");
		}
		// The rows are enabled again at once, whether or not a request was sent.
		romInfoLayout.setEnabled(true);
		networkInfoLayout.setEnabled(true);
		wifiSettingLayout.setEnabled(true);
	}

	/**
	 * Trace by switch: LED on goes to confirmSwitchChange, which applies it with no dialog; merge
	 * on shows the merge dialog; any other switch turned on applies at once. Remote debug off
	 * applies at once, merge off sends the split request straight away, and LED or WiFi off goes
	 * to confirmSwitchChange, which asks only for WiFi.
	 */
	@Override
	public void onCheckedChanged(CompoundButton v, boolean isChecked) {
		// Turning the LED on or any WiFi off asks for confirmation first
		if (isChecked) {
			if (v.getId() == R.id.router_led_checkbox){
				confirmSwitchChange(v, isChecked);
			}else if(v.getId() == R.id.merge_2p4g_5g_switch){
				showMergeConfirm();
			}
			else {
				applySwitchChange(v, isChecked);
			}
		} else {
			if (v.getId() == R.id.remote_debug_checkbox) {
				applySwitchChange(v, isChecked);
			}else if(v.getId() == R.id.merge_2p4g_5g_switch){
				RouterApi.splitWifi(this, this);
			}
			else {
				confirmSwitchChange(v, isChecked);
			}
		}
	}
	
	/**
	 * Sends the request matching the switch; the switch already shows the new state, and the
	 * response or error handlers roll it back if the router refuses.
	 */
	private void applySwitchChange(CompoundButton v, boolean isChecked){
		switch (v.getId()) {
		case R.id.router_led_checkbox: {
			if (isChecked){
				// The analytics event carries "1" for on and "0" for off.
				MobclickAgent.onEvent(this, "switch_led", "1");
			}
			else{
				MobclickAgent.onEvent(this, "switch_led", "0");
			}
			// The LED request is answered as OPENAPI_CLINET_LED_STATUS_SET_ON or
			// OPENAPI_CLINET_LED_STATUS_SET_OFF, which the handlers use to know what to restore.
			RouterApi.setLed(this, this, isChecked);
			break;
		}
		case R.id.wifi_switch_checkbox:
			if (isChecked){
				MobclickAgent.onEvent(this, "switch_router_24g_wifi", "1");
			}
			else{
				MobclickAgent.onEvent(this, "switch_router_24g_wifi", "0");
			}
			// Passes the 2.4G WiFi model so the request targets that band; the 5G case below
			// passes the 5G model.
			RouterApi.setWifiSwitch(this, this, router.getWifi24g(), isChecked);
			break;
		case R.id.wifi_5g_switch:
			if (isChecked){
				MobclickAgent.onEvent(this, "switch_router_5g_wifi", "1");
			}
			else{
				MobclickAgent.onEvent(this, "switch_router_5g_wifi", "0");
			}
			RouterApi.setWifiSwitch(this, this, router.getWifi5g(), isChecked);
			break;
		case R.id.remote_debug_checkbox:
			// The result is shown by refreshRemoteDebugSwitch reading the model, not by trusting
			// the switch.
			RouterApi.setRemoteScript(this, this, isChecked);

			break;
		}
	}

	private void openDiskManager() {
		Intent intent=new Intent(this,DiskManageActivity.class);
		startActivity(intent);
	}

	private void openBackupRestore() {
		Intent intent=new Intent(this,BackupAndRestoreActivity.class);
		startActivity(intent);
	}

	private void openRouterPosition() {
		Intent intent =new Intent(this,SetPositionActivity.class);
		// Sends the raw place and the MAC; the result comes back under request code 256.
		intent.putExtra("currentPosition", router.getPlace());
		intent.putExtra("mac", routerMac);
		startActivityForResult(intent,256);
	}

	private void upgradeRom() {
		// Reads the router again from RouterManager rather than using the field; the outcome
		// arrives in onRomUpgradeStarted.
		startRomUpgrade(RouterManager.current());
	}

	@Override
	protected void setContentLayout() {
		setContentView(R.layout.activity_one_configure);
	}

	@Override
	protected void initData() {

	}

	@Override
	protected void loadData() {
		// Four reads run together; each response updates the model and redraws its own part of the
		// screen.
		RouterApi.getRouterStatus(this, this);
		RouterApi.getSmartControlOverview(this, this);
		RouterApi.getRemoteScript(this, this);
		RouterApi.getHtbw(this,this);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// An empty or missing place leaves the model and screen unchanged.
		if (requestCode == 256 && data != null) {
			String place = data.getStringExtra("currentPosition");
			if (!TextUtils.isEmpty(place)) {
				router.setPlace(place);
				routerPlace = PlaceFormatter.format(router.getPlace());
				currentPlaceText.setText(routerPlace);
				// Tells the rest of the app the router changed, as applyRouterName does after a
				// rename.
				AppRefresher.refresh();
			}
		} else if (requestCode == 512) {
			// Redraws from the model only, on any result code.
			if (router != null) {
				updateHtbwMode(router.getHtbw());
			}
		}
	}
	
	@Override
	public void onPause() {
		super.onPause();
		// Stops this activity from receiving request callbacks while paused.
		ActivityTracker.unregister(this);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Also stops the reboot timer and closes its popup, so neither outlives the activity.
		ActivityTracker.unregister(this);
		dismissRebootCountDown();
	}
	
	@Override
	public void onResume() {
		super.onResume();
		
	}

	@Override
	public void onRequestStart(Api.ApiRequest request, ActivityTracker.ApiCallback.Status status) {
		if (status == ActivityTracker.ApiCallback.Status.ok) {
			switch (request.getAction()) {
				case OPENAPI_SET_REMOTE_SCRIPT:
				case OPENAPI_SPLIT_2P4G_5G:
				case OPENAPI_MERGE_2P4G_5G:
				case OPENAPI_CLIENT_WIFI_5G_SWITCH_SET:
				case OPENAPI_CLIENT_WIFI_24G_SWITCH_SET:
					showLoading(getResources().getString(R.string.loading));
					break;
				case OPENAPI_CLINET_LED_STATUS_SET_ON:
					showLoading(getResources().getString(R.string.opening_wifi));
					break;
				case OPENAPI_CLINET_LED_STATUS_SET_OFF:
					showLoading(getResources().getString(R.string.closeing_wifi));
					break;
				case OPENAPI_ROUTER_REBOOT:
					showLoading(getResources().getString(R.string.rebootting_router));
					break;
				case OPENAPI_ROUTER_RESET:
					showLoading(getResources().getString(R.string.rebootting_router));
					break;
				case URL_ROUTER_NAME_SET:
					showLoading(getResources().getString(R.string.loading));
					break;
				case OPENAPI_ROUTER_INFO_GET:
					showLoading(getResources().getString(R.string.loading));
					break;
				case OPANAPP_ROUTER_UNBIND:
					showLoading(Gl.getContext().getString(R.string.unbinding));
					break;
				default:
					break;
			}
		} else {
			switch (request.getAction()) {
				case OPENAPI_SET_REMOTE_SCRIPT:
					refreshRemoteDebugSwitch();
					break;
				case OPENAPI_CLIENT_WIFI_5G_SWITCH_SET:
					// Flips the switch back to where it was before the user's tap.
					wifi5gSwitch.setCheckedState(!wifi5gSwitch.isChecked(), false);
					break;
				case OPENAPI_CLIENT_WIFI_24G_SWITCH_SET:
					wifi24gSwitch.setCheckedState(!wifi24gSwitch.isChecked(), false);
					break;
				case OPENAPI_CLINET_LED_STATUS_SET_ON:
					// A failed LED-on request puts the LED switch back to off; LED-off puts it
					// back to on.
					ledSwitch.setCheckedState(false, false);
					break;
				case OPENAPI_CLINET_LED_STATUS_SET_OFF:
					ledSwitch.setCheckedState(true, false);
					break;
				default:
					break;
			}
			ToastUtil.show(this, status.getMessage(), Toast.LENGTH_SHORT, ToastUtil.ToastType.ERROR);
		}
		// Runs on every path, undoing the disable done for the network row.
		romInfoLayout.setEnabled(true);
		networkInfoLayout.setEnabled(true);
		wifiSettingLayout.setEnabled(true);
	}

	@Override
	public void onRequestError(Api.ApiRequest request, Throwable exception) {
		hideLoading();
		if (request.getAction() == Api.ApiAction.OPENAPI_ROUTER_INFO_GET) {
			AlertDialogHelper.showMessage(this,"请连接当前路由器的WiFi");
		} else {
			ToastUtil.show(this, -1,getResources().getString(R.string.network_not_ok), Toast.LENGTH_SHORT);
			switch (request.getAction()) {
				case OPENAPI_SET_REMOTE_SCRIPT: {
					refreshRemoteDebugSwitch();
				}
				break;
				
				case OPENAPI_MERGE_2P4G_5G:
				case OPENAPI_SPLIT_2P4G_5G:{
					Logger.debug("mergeSwitch", "MERGE OR SPLIT fail");
					// One rollback covers both merge and split, since both flip the same switch.
					mergeSwitch.setCheckedState(!mergeSwitch.isChecked(), false);
				}
				break;
				case OPENAPI_CLIENT_WIFI_5G_SWITCH_SET:{
					wifi5gSwitch.setCheckedState(!wifi5gSwitch.isChecked(), false);
				}break;
				case OPENAPI_CLIENT_WIFI_24G_SWITCH_SET:{
					wifi24gSwitch.setCheckedState(!wifi24gSwitch.isChecked(), false);
				}break;
				case OPENAPI_CLINET_LED_STATUS_SET_ON:{
					ledSwitch.setCheckedState(false, false);
				}break;
				case OPENAPI_CLINET_LED_STATUS_SET_OFF:{
					ledSwitch.setCheckedState(true, false);
				}break;
			}
		}
	}

	@Override
	public void onRequestFinished(Api.ApiRequest request) {
		// Hides the loading text started in onRequestStart.
		hideLoading();
	}

	/**
	 * The LED switch applies at once with no dialog; the WiFi switches get a confirm dialog whose
	 * message and kind depend on the band.
	 */
	private void confirmSwitchChange(final View v, final boolean isChecked) {
		// The value -1 marks "no message chosen", which gives the dialog an empty message.
		int titleText = -1;
		
		DialogKinds.DialogKind dialogKind=DialogKinds.DialogKind.BREAK2_4G;
		if (v == ledSwitch) {
			applySwitchChange((CompoundButton)v, isChecked);
		} else {
			if (v == wifi24gSwitch) {
				dialogKind = DialogKinds.DialogKind.BREAK2_4G;
				// When the bands are merged, the merged-WiFi warning takes precedence over the
				// cube-type check.
				if(mergeSwitch.isChecked()){
					titleText = R.string.close_merged_wifi;
				}else 
				if (Router.RouterType.HWFROUTERTYPE_CUBE == router.getRouterType()) {
					titleText = R.string.close_jcube_wifi_2_4G;
					dialogKind = DialogKinds.DialogKind.BREAK_JCUBE_2_4G;
				} else {
					titleText = R.string.close_wifi_2_4G;
				}
			} else if (v == wifi5gSwitch) {
				titleText = R.string.close_wifi_5G;
				dialogKind = DialogKinds.DialogKind.BREAK5G;
			}
			String content="";
			if(titleText>0){
				content=getResources().getString(titleText);
			}
			// The dialog's background comes from the content root's drawing cache, and its confirm
			// button is what finally sends the request.
			AlertDialogHelper.show(this,new AlertDialogHelper.DialogBuilder()
			.setOnConfirmListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View dialogView) {
					applySwitchChange((CompoundButton)v, isChecked);
				}
			})
			.setConfirmText(Gl.getContext().getString(R.string.confirm))
			.setKind(dialogKind)
			.setGravity(Gravity.CENTER)
			.setMessage(content)
			.setBackground(getContentRoot().getDrawingCache()));
		}
	}

	@Override
	public void onResponse(Api.ApiRequest request, ApiResponse response) {
		// Responses that arrive while the activity is finishing are dropped.
		if (isFinishing()) {
			return;
		}
		switch (request.getAction()) {
		case OPENAPI_SET_REMOTE_SCRIPT: {
			// On success the reply is parsed into the current router; the switch is then redrawn
			// from the model on either outcome.
			if (response.isAppSuccess()) {
				RouterManager.current().parseResponse(request, response);
				ToastUtil.show(this, "设置成功", Toast.LENGTH_SHORT,ToastUtil.ToastType.SUCCESS);
			} else {
				ToastUtil.show(this, "设置失败", Toast.LENGTH_SHORT,ToastUtil.ToastType.ERROR);
			}
			refreshRemoteDebugSwitch();
		}
			break;
		case OPENAPI_SPLIT_2P4G_5G:
			// Merge and split use isSuccess rather than isAppSuccess; on success the merged flag
			// is updated and refreshViews shows or hides the 5G row.
			if(response.isSuccess()){
				ToastUtil.show(this, -1,"操作成功", Toast.LENGTH_SHORT,ToastUtil.ToastType.SUCCESS);
				if(router != null){
					router.getWifi5g().setMerged(false);
					Logger.debug("mergeSwitch", "OPENAPI_SPLIT_2P4G_5G");
					refreshViews();
				}
			}else{
				Logger.debug("mergeSwitch", "split fail");
				mergeSwitch.setCheckedState(!mergeSwitch.isChecked(), false);
				ToastUtil.show(this, -1,response.getAppMessage(), Toast.LENGTH_SHORT,ToastUtil.ToastType.ERROR);
			}
			break;
			
		case OPENAPI_MERGE_2P4G_5G:
			
			if(response.isSuccess()){
				ToastUtil.show(this, -1,"操作成功", Toast.LENGTH_SHORT,ToastUtil.ToastType.SUCCESS);
				if(router != null){
					router.getWifi5g().setMerged(true);
					Logger.debug("mergeSwitch", "OPENAPI_MERGE_2P4G_5G");
					refreshViews();
				}
			}else{
				Logger.debug("mergeSwitch", "merge fail");
				mergeSwitch.setCheckedState(!mergeSwitch.isChecked(), false);
				ToastUtil.show(this, -1,response.getAppMessage(), Toast.LENGTH_SHORT,ToastUtil.ToastType.ERROR);
			}
			
			break;
		case OPENAPI_CLIENT_WIFI_5G_SWITCH_SET: 
			// The switch already shows the new state, so the model's enabled flag is copied from
			// it.
			if(response.isAppSuccess()){
				if(wifi5gSwitch.isChecked()){
					router.getWifi5g().setEnabled(true);
				}else{
					router.getWifi5g().setEnabled(false);
				}
			}else{
				wifi5gSwitch.setCheckedState(!wifi5gSwitch.isChecked(), false);
				ToastUtil.show(this, -1,response.getAppMessage(), Toast.LENGTH_SHORT,ToastUtil.ToastType.ERROR);
			}
					
			break;
		case OPENAPI_CLIENT_WIFI_24G_SWITCH_SET:{
			if (response.isAppSuccess()) {
				if(wifi24gSwitch.isChecked()){
					router.getWifi24g().setEnabled(true);
				}else{
					router.getWifi24g().setEnabled(false);
				}
			} else {
				wifi24gSwitch.setCheckedState(!wifi24gSwitch.isChecked(), false);
				ToastUtil.show(this, -1,response.getAppMessage(), Toast.LENGTH_SHORT,ToastUtil.ToastType.ERROR);
			}

		}
			break;
		case OPENAPI_CLINET_LED_STATUS_SET_ON:
			if(response.isAppSuccess()){
				// The LED status is stored as the string "1" for on and "0" for off.
				router.setLedStatus("1");
				ToastUtil.show(this, -1,"面板灯开启了，去看看吧", Toast.LENGTH_SHORT,ToastUtil.ToastType.SUCCESS);
			}
			else{
				ledSwitch.setCheckedState(false, false);
				ToastUtil.show(this, -1,response.getAppMessage(), Toast.LENGTH_SHORT,ToastUtil.ToastType.ERROR);
			}
			
			break;
		case OPENAPI_CLINET_LED_STATUS_SET_OFF:
			if(response.isAppSuccess()){
					router.setLedStatus("0");
					ToastUtil.show(this, -1,"关灯了，感谢你对环保做出贡献", Toast.LENGTH_SHORT,ToastUtil.ToastType.SUCCESS);
			}else{
				ledSwitch.setCheckedState(true, false);
				ToastUtil.show(this, -1,response.getAppMessage(), Toast.LENGTH_SHORT,ToastUtil.ToastType.ERROR);
			}
					
			break;
		case OPENAPI_ROUTER_REBOOT: {
			if (response.isSuccess()) {
				ToastUtil.show(this,-1, getResources().getString(
						R.string.resbooted_router_success), Toast.LENGTH_SHORT,ToastUtil.ToastType.SUCCESS);
				// The model is told about the reboot first, then the 90 second popup starts.
				router.onRebooted();
				showRebootCountDown();
			} else {
				ToastUtil.show(this, response.getCode(),
						response.getAppMessage(), Toast.LENGTH_SHORT,ToastUtil.ToastType.ERROR);
			}
		}
			break;
		case OPENAPI_ROUTER_RESET: {
			if(response.isAppSuccess()){
				// The model is reset, then the screen closes.
				router.onReset();
				finish();
				ToastUtil.show(this, -1,getResources().getString(R.string.reset_router_success),
						Toast.LENGTH_SHORT,ToastUtil.ToastType.SUCCESS);
			}else{
				ToastUtil.show(this, response.getAppCode(),
						response.getAppMessage(), Toast.LENGTH_SHORT,ToastUtil.ToastType.ERROR);
			}
			
		}
			break;

		case URL_ROUTER_NAME_SET:
			if (response.isSuccess()) {
				// Uses newName kept from onConfirmWithType.
				applyRouterName();
				ToastUtil.show(this, -1,"操作成功", Toast.LENGTH_SHORT,ToastUtil.ToastType.SUCCESS);
			} else {
				ToastUtil.show(this, response.getCode(),
						response.getMessage(), Toast.LENGTH_SHORT,ToastUtil.ToastType.ERROR);
			}
			break;
		case OPENAPI_ROUTER_STATUS_GET:
			if (response.isAppSuccess()) {
				// Parses the status into the model, then redraws every switch and row from it.
				router.parseResponse(request, response);
				Logger.debug("mergeSwitch", "OPENAPI_ROUTER_STATUS_GET");
				refreshViews();
				
			}
			break;
		case OPENAPI_ROUTER_INFO_GET:
			if (response.isAppSuccess()) {

				try {
					JSONObject routerInfoJsonObject = response.json
							.getJSONObject("app_data");
					// Both MACs are compared with colons removed and case ignored, so
					// "d4:ee:07:12:34:56" matches "D4EE07123456".
					String mac = routerInfoJsonObject.optString("mac", "")
							.replace(":", "");
					// Only open the local setting page when connected to this router's WiFi
					if (routerMac == null
							|| (!mac.equalsIgnoreCase(routerMac.replace(":",
									""))) || isFinishing()) {
						AlertDialogHelper.showMessage(this,"请连接当前路由器的WiFi");
						return;
					}
					if (romInfoKey.equals(currentSettingKey)) {
						Navigator.openRomInfo(this);

					} else if (networkInfoKey.equals(currentSettingKey)) {
						Navigator.openNetworkSetting(this);

					} else if (wifiSettingKey.equals(currentSettingKey)) {
						Navigator.openWifiSetting(this);
					}
				} catch (Exception e) {
					AlertDialogHelper.showMessage(this,"请连接当前路由器的WiFi");
					e.printStackTrace();
				}
			} else {
				AlertDialogHelper.showMessage(this,"请连接当前路由器的WiFi");
			}
			break;
		// On success the current router is cleared; if no routers remain, the manager is cleared
		// and the home screen opens before this one closes.
		case OPANAPP_ROUTER_UNBIND:
			if(response.isSuccess()){
				ToastUtil.show(this, Gl.getContext().getString(R.string.unbind_success), Toast.LENGTH_SHORT,ToastUtil.ToastType.SUCCESS);
				RouterManager.getInstance().setCurrentRouter(null);
				if(RouterManager.getInstance().getRouters().size() < 1){
					RouterManager.getInstance().clear(); 
					AppFlow.getInstance().openHome(this, null);
					finish();
				}
				else{
					finish();
				}
			}
			else{
				ToastUtil.show(this, Gl.getContext().getString(R.string.unbind_fail), Toast.LENGTH_SHORT,ToastUtil.ToastType.ERROR);
			}
			break;
			case OPENAPI_GET_REMOTE_SCRIPT:{
				if(response.isAppSuccess()){
					RouterManager.current().parseResponse(request, response);
					refreshRemoteDebugSwitch();
				}
			}break;
			// A missing merge_2p4g field counts as 0, not merged; only 1 sets merged.
			case OPENAPI_ROUTER_SMART_CONTROL_OVERVIEW_GET:{//获取5g控制状态
				try {
					if (response.isAppSuccess()) {
						if (router != null) {
							JSONObject data = response.json.optJSONObject("app_data");
							if(data != null){
								JSONObject wifi5 = data.optJSONObject("wifi_5g");
								if(wifi5 != null){
									router.getWifi5g().setMerged(wifi5.optInt("merge_2p4g", 0) == 1);
									refreshViews();
									Logger.debug("mergeSwitch", "OPENAPI_ROUTER_SMART_CONTROL_OVERVIEW_GET = " + router.getWifi5g().isMerged());
								}
							}
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}break;
			
			case OPENAPI_GET_HTBW:{
				try {
					if (response.isAppSuccess()) {
						if (router != null) {
							JSONObject data = response.json.optJSONObject("app_data");
							if(data != null){
								
								// The value is stored in the model first, so later redraws show
								// the same mode.
								String hbwt = data.optString("htbw");
								router.setHtbw(hbwt);
								updateHtbwMode(hbwt);
							}
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				
			}break;
			
		default:
			break;
		}
	}

	/**
	 * Redraws every model-backed view; the switches are set through setCheckedState with false as
	 * the second argument.
	 */
	public void refreshViews() {
		if (router != null) {
			// Shows only the ROM name when there is no version, otherwise "name - version".
			if(TextUtils.isEmpty(router.getRomVersion())){
				romInfoText.setText(router.getRomName());
			}
			else{
				romInfoText.setText(router.getRomName() + " - " +router.getRomVersion());
			}
			ledSwitch.setCheckedState(router.isLedOn(), false);
			wifi24gSwitch.setCheckedState(router.getWifi24g().isEnabled(), false);
			wifi5gSwitch.setCheckedState(router.getWifi5g().isEnabled(), false);
			// Three layouts: merged shows one switch with the combined label; split shows both
			// bands; unsupported hides the merge row and the 5G row.
			if(router.getWifi5g().isMergeSupported()){
				mergeContainerLayout.setVisibility(View.VISIBLE);
				if(router.getWifi5g().isMerged()){
					Logger.debug("mergeSwitch", "is merged");
					container5gLayout.setVisibility(View.GONE);
					mergeSwitch.setCheckedState(true, false);
					wifiTitleText.setText("WiFi开关(2.4G和5G)");
				}else{
					Logger.debug("mergeSwitch", "not merged");
					wifiTitleText.setText(getString(R.string.wifi_switch));
					mergeSwitch.setCheckedState(false, false);
					container5gLayout.setVisibility(View.VISIBLE);
				}
			}
			else {
				wifiTitleText.setText(getString(R.string.wifi_switch));
				container5gLayout.setVisibility(View.GONE);
				mergeContainerLayout.setVisibility(View.GONE);
			}
				
			if (!TextUtils.isEmpty(router
					.getNetworkStatus())) {
				networkSettingText.setText(router
						.getNetworkStatus());
			}
			
			// The uptime row shows only for a positive uptime whose formatted text is not empty;
			// otherwise it is hidden.
			if(router.getUptime() > 0 && !TextUtils.isEmpty(TimeFormatter.formatDuration(router.getUptime()))){
				String runningtime="已稳定运行约"+TimeFormatter.formatDuration(router.getUptime());
				// The client count is capped for display: 0 gets its own text, 150 shows as "99+",
				// and 42 shows as "42".
				if(router.getClientCount() == 0){
					runningtime += ",别让人家独守空房嘛~";
				}else if(router.getClientCount() > 99){
					runningtime += ",服务" +"99+"+"台设备";
				}else{
					runningtime += ",服务" +router.getClientCount()+"台设备";
				}
				runningTimeText.setText(runningtime);
				uptimeLayout.setVisibility(View.VISIBLE);
			}else{
				uptimeLayout.setVisibility(View.GONE);
			}
			
			refreshRemoteDebugSwitch();
			updateHtbwMode(router.getHtbw());
		}
	}

	/**
	 * Sets the remote-debug switch from the model's flag, so it matches the router and not the
	 * last tap.
	 */
	public void refreshRemoteDebugSwitch() {
		if (router.isRemoteDebugEnabled()) {
			remoteDebugSwitch.setCheckedState(true, false);
		} else {
			remoteDebugSwitch.setCheckedState(false, false);
		}
	}

	@Override
	public void onConfirm(String result) {
		// Only hides the rename view; the work is done in onConfirmWithType.
		renameView.setVisibility(View.INVISIBLE);
	}

	@Override
	public void onConfirmWithType(String result, ChangeNameView.EditType editType) {
		// In local mode the name is applied at once with no request; otherwise it is applied only
		// after a successful URL_ROUTER_NAME_SET response.
		if (editType == ChangeNameView.EditType.ROUTER_NAME) {
			MobclickAgent.onEvent(this, "set_router_name");
			newName = result;
			if(UserSession.getInstance().isLocalMode()){
				applyRouterName();
			}else{
				RouterApi.setRouterName(this, this, result);
			}
		} else if (editType == ChangeNameView.EditType.VERIFY_PWD) {
			MobclickAgent.onEvent(this, "click_reset_router");
			RouterApi.resetRouter(this, this, result);
		}
	}

	/**
	 * Reads newName, so onConfirmWithType must have set it first.
	 */
	public void applyRouterName() {
		navigationView.setTitle(newName);
		nickNameText.setText(newName);
		if(router != null){
			router.setName(newName);
		}
		AppRefresher.refresh();
	}

	private void confirmResetFactory() {
		// Reuses the rename view in password mode with an empty field; the confirm arrives as
		// VERIFY_PWD.
		renameView.setVisibility(View.VISIBLE);
		renameView.setSureText(getResources().getString(R.string.confirm));
		renameView.setHint(getResources().getString(R.string.input_backstage_password));
		renameView.setLabelText(getResources().getString(R.string.need_backstage_password));
		renameView.setPromptText(getResources().getString(R.string.default_backstage_password));
		renameView.show("", ChangeNameView.EditType.VERIFY_PWD);
	}

	private void confirmUnbind() {
		// The unbind request is sent only when the dialog is confirmed; the outcome is handled
		// under OPANAPP_ROUTER_UNBIND.
		AlertDialogHelper.show(this,new AlertDialogHelper.DialogBuilder()
		.setConfirmText("解除绑定")
		.setOnConfirmListener(new View.OnClickListener() {
		
			@Override
			public void onClick(View v) {
				RouterApi.unbindRouter(OneConfigureActivity.this, OneConfigureActivity.this);
			}
		})
		.setKind(DialogKinds.DialogKind.UNBIND_ROUTER)
		.setGravity(Gravity.CENTER)
		.setMessage("确定将路由器和小极账号解绑？<br/> 解绑后就不能用手机远程管理啦~")
		.setBackground(getContentRoot().getDrawingCache()));
	}

	private void openAdminPassword() {
		Intent intent=new Intent(this,ResetAdminPasswordActivity.class);
		startActivity(intent);
		}

	private void confirmReboot() {
		// The reboot request is sent only on confirm; success starts the countdown popup.
		AlertDialogHelper.show(this,new AlertDialogHelper.DialogBuilder()
		.setConfirmText(Gl.getContext().getString(R.string.button_ok))
		.setOnConfirmListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				RouterApi.rebootRouter(OneConfigureActivity.this, OneConfigureActivity.this);
			}
		})
		.setKind(DialogKinds.DialogKind.REBOOT)
		.setGravity(Gravity.LEFT)
		.setMessage("确定要重启路由器吗？")
		.setBackground(getContentRoot().getDrawingCache()));
	}
	
	private void showRebootCountDown(){
		// The popup is built only once per activity. Later calls reuse it, show it again if it
		// was dismissed, and restart the timer.
		if(rebootPopup == null){
			rebootDialogView =  LayoutInflater.from(this).inflate(R.layout.dialog_reboot_cundown, null);
			rebootPopup = new PopupWindow(rebootDialogView,ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT, true);
			// The popup is full screen, takes focus, and ignores outside touches.
			rebootPopup.setBackgroundDrawable(new BitmapDrawable());
			rebootPopup.setOutsideTouchable(false);
			
			rebootPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
				@Override
				public void onDismiss() {
				}
			});
		}
		
		if(!rebootPopup.isShowing()){
			// Shown centered over the view with id my_cynoto_xml.
			rebootPopup.showAtLocation((View) findViewById(R.id.my_cynoto_xml), Gravity.CENTER, 0, 0);
		}
		
		rebootPopup.update();
		
		countDownText = (TextView) rebootDialogView.findViewById(R.id.count_down);
		
		// Cancelling the old timer first keeps two timers from both lowering countDownSeconds.
		if (rebootCountDown != null){
			rebootCountDown.cancel();
		}
		countDownSeconds = 90;
		
		// 90 seconds total with a tick every second; each tick lowers the count before showing it,
		// so the text shows 89 first.
		rebootCountDown = new RebootCountDownTimer(90 * 1000, 1000);
		
		rebootCountDown.start();
	}
	
	/**
	 * Cancels the timer and dismisses the popup if it is showing.
	 */
	private void dismissRebootCountDown(){
		if (rebootCountDown != null){
			rebootCountDown.cancel();
		}
		if(rebootPopup != null && rebootPopup.isShowing()){
			try {
				rebootPopup.dismiss();
			} catch (Exception e) {
				Logger.debug("Exception", "reboot dialog");
			}
		}
	}
	
	
	
	
	/**
	 * Inner class, so its callbacks read and write the activity's popup and counter fields.
	 */
	class RebootCountDownTimer extends CountDownTimer {
		
		public RebootCountDownTimer(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() {
			rebootCountDown.cancel();
			// Reset so a later countdown starts from 90 again.
			countDownSeconds = 90;
			
			// Dismisses only while the popup is showing and the activity is not finishing.
			if(rebootPopup != null && rebootPopup.isShowing() && !isFinishing()){
				try {
					rebootPopup.dismiss();

				} catch (Exception e) {
					Logger.debug("Exception", "reboot dialog");
				}
			}
		}

		@Override
		public void onTick(long millisUntilFinished) {
			countDownSeconds --;
			if(countDownText != null){
				countDownText.setText("" + countDownSeconds);
			}
		}
	}

	@Override
	public void onRomUpgradeStarted(Router sender, boolean succeed,
			String message) {
		// A started upgrade shows loading and closes this screen only when the upgraded router is
		// the active one; a failure shows a non-null message as a toast.
		if (succeed) {
			showLoading(Gl.getContext().getString(R.string.rom_upgrading));
			if(sender == RouterManager.getInstance().getActiveRouter()){
				finish();
			}
		} else if (message != null) {
			ToastUtil.show(this, message, Toast.LENGTH_SHORT,ToastUtil.ToastType.ERROR);
		}
	}
	
	/**
	 * The merge switch already shows on; the merge request is sent only when this dialog is
	 * confirmed.
	 */
	public void showMergeConfirm(){
		
		AlertDialogHelper.show(this,new AlertDialogHelper.DialogBuilder()
		.setConfirmText("立即开启")
		.setOnConfirmListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				RouterApi.mergeWifi(OneConfigureActivity.this, OneConfigureActivity.this);
				Logger.debug("mergeSwitch", "show MERGE");
			}
		})
		.setKind(DialogKinds.DialogKind.MERGE_WIFI)
		.setGravity(Gravity.CENTER)
		.setMessage("开启后，2.4G和5G WiFi将使用同一个名称（支持5G的移动终端将会自动选择信号最好的WiFi）")
		.setBackground(getContentRoot().getDrawingCache()));
	}
	
	/**
	 * Only "ht40" and "ht20" change the text; any other value, including null, leaves the previous
	 * text shown.
	 */
	private void updateHtbwMode(String htbw) {
		if ("ht40".equals(htbw)) {
			htModelText.setText("高性能模式(HT40)");
		} else if ("ht20".equals(htbw)) {
			htModelText.setText("抗干扰模式(HT20)");
		}
	}
}
