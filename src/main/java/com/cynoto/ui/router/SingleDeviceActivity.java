/*
 * Shows one device connected to a router and lets the user rename it, block or unblock it, set its
 * icon, place and online-notify type, and open its speed-limit, report and info screens. The
 * device comes from the launch intent: from a push message, as a serialized extra, or rebuilt from
 * the router's AP record. loadData sends the first requests, and every reply arrives in
 * onApiResponse, which parses into the shared device and posts to the handler so bindDevice or
 * refreshDeviceInfo redraws. While the device is online today, a timer started in onResume polls
 * its traffic every 5 seconds until onPause or onDestroy cancels it. Guests get a login screen for
 * editing actions, and its return is handled in onActivityResult under MSG_RENAME.
 */
package com.cynoto.ui.router;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cynoto.Gl;
import com.cynoto.R;
import com.cynoto.app.compat.DeviceIconHelper;
import com.cynoto.app.compat.DialogKinds.DialogKind;
import com.cynoto.app.util.TaskExecutor;
import com.cynoto.support.uitl.ToastUtil;
import com.cynoto.support.uitl.ToastUtil.ToastType;
import com.cynoto.app.util.WechatUtil;
import com.cynoto.app.views.ActionSheetDialog;
import com.cynoto.app.views.ActionSheetDialog.ActionSheetStyle;
import com.cynoto.app.views.ActionSheetDialog.OnActionSheetSelected;
import com.cynoto.app.views.AlertDialogHelper;
import com.cynoto.app.views.AlertDialogHelper.DialogActionListener;
import com.cynoto.app.views.AlertDialogHelper.DialogBuilder;
import com.cynoto.app.views.ChangeNameView;
import com.cynoto.app.views.ChangeNameView.OnSuccessListener;
import com.cynoto.support.widget.SwitchButton;
import com.cynoto.app.views.UINavigationView;
import com.cynoto.model.UserSession;
import com.cynoto.model.api.ActivityTracker;
import com.cynoto.model.api.ActivityTracker.ApiCallback;
import com.cynoto.model.api.ActivityTracker.ApiCallback.ResultCode;
import com.cynoto.model.api.ApiResponse;
import com.cynoto.model.api.ApiResponse.ResponseMsgType;
import com.cynoto.model.api.RouterApi;
import com.cynoto.model.message.DeviceMessage.MessageAction;
import com.cynoto.model.router.ApRouter;
import com.cynoto.model.router.ClientBase.LineType;
import com.cynoto.model.router.DeviceIconLoader;
import com.cynoto.model.router.PlaceFormatter;
import com.cynoto.model.router.Router;
import com.cynoto.model.router.RouterBindStatus.BindState;
import com.cynoto.model.router.RouterDevice;
import com.cynoto.model.router.RouterManager;
import com.cynoto.model.router.Speed;
import com.cynoto.model.router.Speed.TrafficUnit;
import com.cynoto.presenter.navigation.Navigator;
import com.cynoto.net.ApiClient.ApiAction;
import com.cynoto.net.ApiClient.ApiRequest;
import com.cynoto.support.log.Logger;
import com.cynoto.support.utils.StringUtil;
import com.cynoto.ui.base.BaseActivity;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.TimerTask;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * 连接设备详情
 */
public class SingleDeviceActivity extends BaseActivity implements OnCheckedChangeListener, ApiCallback{

	
	UINavigationView navView;
	
	private RelativeLayout apTipContainer;
	
	private TextView apTipText;
	
	private TextView upTrafficText;
	
	private TextView downTrafficText;
	
	private TextView qosLimitText;
	
	TextView onlineNotifyText;
	
	SwitchButton connectSwitch;
	
	private TextView connectTimeText;

	private TextView downloadTrafficText;

	ChangeNameView renameView;

	ActionSheetDialog actionSheet;
	
	
	/**
	 * Router used for renames and launch setup; set from the push rid or the selected router, and
	 * replaced by the current router after a guest logs in.
	 */
	private Router router;
	
	/**
	 * Device shown on this screen; every API reply for it is parsed into this one object.
	 */
	RouterDevice device;

	/**
	 * Name last accepted in the rename view; read back when the rename reply succeeds.
	 */
	String newName;
	
	/**
	 * Request code for the icon screen; onActivityResult re-fetches the icon when it comes back.
	 */
	private final int REQUEST_DEVICE_ICON = 520;
	
	/**
	 * Request code for the position screen; also reused as a handler what value after a block
	 * succeeds.
	 */
	private final int REQUEST_POSITION = 256;
	
	/**
	 * Used both as a handler what value after renaming and as the request code for the login
	 * screen.
	 */
	private final int MSG_RENAME = 0x101;
	
	private final int MSG_BLOCK = 0x102;
	
	private final int MSG_TRAFFIC = 0x104;
	
	private final int MSG_STATE = 0x106;
	
	private final int MSG_NOTIFY = 0x107;
	
	private final int MSG_BLOCKED = 0x108;
	private RelativeLayout apPositionLayout;
	private TextView placeText;
	/**
	 * Launch source from the intent: "PUSH_MESSAGE", "AP" or empty; any non-empty value changes
	 * how times are shown and what is passed on to child screens.
	 */
	String from;
	private ImageView deviceIconView;
	
	/**
	 * Set only for an AP launch without a serialized device; renames and places are copied onto it
	 * too.
	 */
	private ApRouter apBindRecord;
	
	/**
	 * 界面来源
	 */
	private String fromView;
	
	/**
	 * Handle of the 5-second traffic poll; null whenever no poll is running.
	 */
	private ScheduledFuture onlineTimer;

	/**
	 * Bound to the looper of the thread that builds the activity. MSG_TRAFFIC redraws only times
	 * and traffic; every other what value calls bindDevice, which also redraws the title, notify
	 * text and AP tip.
	 */
	Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			if (msg.what == MSG_TRAFFIC) {
				refreshDeviceInfo(device);
			} else {
				bindDevice(device);
			}
		}
	};
	
	@Override
	protected int getStatusBarColor() {
		return R.color.msg_status_warm;
	}

	
	@Override
	protected void onViewClick(View v) {	
		// Users who are neither logged in nor guests get no reaction to any click.
		if (UserSession.getInstance().isLogin()) {
			if (v == navView.getRightButton()) {
				// 重命名
				MobclickAgent.onEvent(this, "click_device_rename_from_his_info");
				// The rename view starts from the current name; its success listener in
				// bindListeners sends the request.
				if (null != device) {
					renameView.setVisibility(View.VISIBLE);
					renameView.showEdit(device.getName());
				}
			} else {
				switch (v.getId()) {
				case R.id.ll_set_qos_limit:
					MobclickAgent.onEvent(getApplicationContext(), "click_device_qos_from_his_info");
					if (null != device) {
						// 设置设备限速
						Intent intent = new Intent(this, QosManagerActivity.class);
						// Any non-empty from, AP included, is passed on as PUSH_MESSAGE.
						if (!TextUtils.isEmpty(from)) {
							intent.putExtra("from", "PUSH_MESSAGE");
							intent.putExtra("device", device);
						} else {
							intent.putExtra("device", device);
						}
						startActivity(intent);
					}
					break;
				case R.id.ll_online_notify:
					MobclickAgent.onEvent(this, "click_choose_deviceonline_nofy");
					showNotifyDialog();
				
					break;
				case R.id.ll_connect_report:
					MobclickAgent.onEvent(this, "click_device_speed_his");
					if (null != device) {
						Intent intent = new Intent(this, DeviceReportActivity.class);
						if (!TextUtils.isEmpty(from)) {
							intent.putExtra("from", "PUSH_MESSAGE");
							intent.putExtra("device", device);
						} else {
							intent.putExtra("device", device);
						}
						startActivity(intent);
					}
					break;
				case R.id.ll_device_info:
					if (null != device) {
						Intent intent = new Intent(this, ConnectDeviceInfoMoreActivity.class);
						intent.putExtra("PARAM_CONNECT_DEVICE", device);
						startActivity(intent);
					}
					break;
				case R.id.rl_device_icon:
					MobclickAgent.onEvent(this, "click_evt_device_icon");
					Intent intent = new Intent(this, SetDeviceIconActivity.class);
					if (null != device) {
						intent.putExtra("device", device);
					}
					startActivityForResult(intent, REQUEST_DEVICE_ICON);
					break;
				// Picks one of three dialogs: repeater mode, then initialized (can become a
				// repeater), else not yet initialized.
				case R.id.tv_ap_tip:
					if (device.isRepeater()) {
						showRepeaterModeDialog();
					} else if (device.isInitialized()) {
						showSetRepeaterDialog();
					} else {
						showApInitDialog();
					}
					break;
				case R.id.rl_ap_position:
					if (null != device) {
						// The child screen gets the current place and MAC; the chosen place comes
						// back in onActivityResult under REQUEST_POSITION.
						Intent positionIntent = new Intent(this, SetPositionActivity.class);
						positionIntent.putExtra("currentPosition", device.getPlace());
						positionIntent.putExtra("mac", device.getMac());
						startActivityForResult(positionIntent, REQUEST_POSITION);
					}
					break;

				default:
					break;
				}
			}
		} else if (UserSession.getInstance().isGuest()) {
			// Guests may still view reports, info, the AP tip and the position screen, but
			// renaming, speed limits, notify type and icons send them to login.
			if (v == navView.getRightButton()) {
				Navigator.getInstance().toLogin(this, null, MSG_RENAME);
			} else {
				switch (v.getId()) {
				case R.id.ll_set_qos_limit:
				case R.id.ll_online_notify:
				case R.id.rl_device_icon:
					Navigator.getInstance().toLogin(this, null, MSG_RENAME);
					break;

				case R.id.ll_connect_report:
					MobclickAgent.onEvent(this, "click_device_speed_his");
					if (null != device) {
						Intent intent = new Intent(this, DeviceReportActivity.class);
						if (!TextUtils.isEmpty(from)) {
							intent.putExtra("from", "PUSH_MESSAGE");
							intent.putExtra("device", device);
						} else {
							intent.putExtra("device", device);
						}
						startActivity(intent);
					}
					break;
				case R.id.ll_device_info:
					if (null != device) {
						Intent intent = new Intent(this, ConnectDeviceInfoMoreActivity.class);
						intent.putExtra("PARAM_CONNECT_DEVICE", device);
						startActivity(intent);
					}
					break;
				case R.id.tv_ap_tip:
					if (device.isRepeater()) {
						showRepeaterModeDialog();
					} else if (device.isInitialized()) {
						showSetRepeaterDialog();
					} else {
						showApInitDialog();
					}
					break;
				case R.id.rl_ap_position:
					if (null != device) {
						Intent positionIntent = new Intent(this, SetPositionActivity.class);
						positionIntent.putExtra("currentPosition", device.getPlace());
						positionIntent.putExtra("mac", device.getMac());
						startActivityForResult(positionIntent, REQUEST_POSITION);
					}
					break;
				default:
					break;
				}
			}
		}
	}

	/**
	 * Records which notify style was picked as the follow_type attribute of one analytics event.
	 */
	private void trackFollowType(String follow_type){
		Map<String, String> map = new HashMap<String, String>();
		map.put("follow_type", follow_type);
		MobclickAgent.onEvent(this, "click_style_deviceonline", map);
	}
	
	/**
	 * The reply comes back as NOTIFY_TYPE_SET in onApiResponse, which redraws the notify text and
	 * broadcasts the new type.
	 */
	private void syncNotifyType(MessageAction notifyType) {
		if (null != device) {
			RouterApi.setNotifyType(this, this, device.getMac(), notifyType, device.getRouter());
		}
		
	}
	
	/**
	 * Builds a new three-item sheet on each call; only the no-notify item uses the negative style.
	 */
	public void showNotifyDialog(){
		actionSheet = new ActionSheetDialog.Builder(this).setCancelable(true).build();
		actionSheet.addItem(getResources().getString(R.string.single_notifyType_app), new OnActionSheetSelected() {
			
			@Override
			public void onClick(int whichButton) {
				syncNotifyType(MessageAction.TO_PHONE);
				trackFollowType("APP");
			}
		}, ActionSheetStyle.ButtonKind.ButtonTypeNeutral);
		actionSheet.addItem(getResources().getString(R.string.single_notifyType_wechat), new OnActionSheetSelected() {
			
			@Override
			public void onClick(int whichButton) {
				syncNotifyType(MessageAction.TO_WECHAT);
				trackFollowType("微信");
			}
		}, ActionSheetStyle.ButtonKind.ButtonTypeNeutral);
		actionSheet.addItem(getResources().getString(R.string.single_notifyType_noreport), new OnActionSheetSelected() {
			
			@Override
			public void onClick(int whichButton) {
				syncNotifyType(MessageAction.TO_NO_NOTIFY);
				trackFollowType("不跟踪");
			}
		}, ActionSheetStyle.ButtonKind.ButtonTypeNegative);
		actionSheet.setupItems();
		actionSheet.show();
	}
	
	/**
	 * 显示设备加入黑名单对话框
	 */
	private void showBlockDialog() {
		// Positive sends the block request; negative puts the switch back on, because the user
		// turned it off to reach this dialog.
		AlertDialogHelper.show(SingleDeviceActivity.this, new DialogBuilder().setListener(new DialogActionListener() {
			
			@Override
			public void onAction(int which, Object param) {
				if (DialogActionListener.POSITIVE == which) {
					requestBlockDevice();
				 } else if (DialogActionListener.NEGATIVE == which) {
					 connectSwitch.setChecked(true, false);
				 }
			}
		}).setButtonText(Gl.getContext().getString(R.string.single_addto_block))
		.setKind(DialogKind.BLOCK_DEVICE).setGravity(Gravity.CENTER)
		.setMessage(getResources().getString(R.string.add_device_block))
		.setBackground(getContentLayout().getDrawingCache()));
	}
	
	/**
	 * The reply is OPENAPI_DEVICE_BLOCK_WIFI_SET, which rebinds on success or turns the switch
	 * back on on failure.
	 */
	final void requestBlockDevice() {
		RouterApi.blockDevice(this, this, device.getRouter(), device);
	}

	@Override
	public void onPause() {
		super.onPause();
		if (null != onlineTimer) {
			onlineTimer.cancel(true);
			onlineTimer = null;
		}
	}
	
	@Override
	public void onResume() {
		super.onResume();
		 // Polls only a device that is online and connected today; the first run is immediate
		 // (delay 0), then every 5000 ms on the TaskExecutor thread.
		 if(device != null && device.isToday() && device.isOnline()){			 
			 TimerTask task = new TimerTask() {
					
					@Override
					public void run() {
						requestTrafficByMac();
					}
				};
			onlineTimer = TaskExecutor.getInstance().scheduleAtFixedRate(task, 0, 5000, TimeUnit.MILLISECONDS);
		 }
	}
	
	/**
	 * The switch means "allowed online", so it is off exactly when the device is blocked.
	 */
	private void updateSwitchState() {
		if (device.isBlocked()) {
			connectSwitch.setChecked(false, false);
		} else {
			connectSwitch.setChecked(true, false);
		}
	}
	
	final void requestTrafficByMac() {
		RouterApi.getTrafficByMac(this, this, device.getRouter(), device);
		
	}
	
	/**
	 * Its reply is not toasted on start and, on success, triggers both a full rebind and a traffic
	 * redraw.
	 */
	private void requestDeviceState() {
		RouterApi.getDeviceDetail(this, this, device.getRouter(), device);
	}

	

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (null != onlineTimer) {
			onlineTimer.cancel(true);
			onlineTimer = null;
		}
		ActivityTracker.remove(this);
	}

	@Override
	protected void initView() {
		// Views must all be found before loadDeviceFromIntent, which binds the device into them.
		navView = (UINavigationView) findViewById(R.id.nav);
		navView.setRightText(R.string.rename);

		apTipContainer = (RelativeLayout) findViewById(R.id.rl_ap_tip_container);
		// Kept hidden until bindDevice decides the device is an AP with a tip to show.
		apTipContainer.setVisibility(View.GONE);
		apTipText = (TextView) findViewById(R.id.tv_ap_tip);
		
		upTrafficText = (TextView) findViewById(R.id.tv_current_up_traffic);
		
		downTrafficText = (TextView) findViewById(R.id.tv_current_down_traffic);
		
		qosLimitText = (TextView) findViewById(R.id.tv_qos_limit_traffic);
		
		onlineNotifyText = (TextView) findViewById(R.id.tv_online_notify);
		
		connectSwitch = (SwitchButton) findViewById(R.id.sb_allow_connect_internet);
		
		connectTimeText = (TextView) findViewById(R.id.connect_time_tv);

		downloadTrafficText = (TextView) findViewById(R.id.download_traffic_tv);

		renameView = (ChangeNameView) findViewById(R.id.my_rename_edit);
		
		deviceIconView = (ImageView) findViewById(R.id.iv_device_icon);
		
		apPositionLayout = (RelativeLayout) findViewById(R.id.rl_ap_position);
		
		placeText = (TextView) findViewById(R.id.current_place);
		
		loadDeviceFromIntent();
		
	}
	
	private void loadDeviceFromIntent() {
		Intent intent = getIntent();
		if (null != intent) {
			from = getIntent().getStringExtra("from");
			fromView = getIntent().getStringExtra("fromView");
			// A push launch has only rid, devMac and devName; the rest of the device comes from
			// the detail request in loadData. The rid must be a decimal string, as
			// Integer.parseInt throws on null or other text.
			if("PUSH_MESSAGE".equals(from)) {
				router = RouterManager.getInstance().getRouterById(Integer.parseInt(getIntent().getStringExtra("rid")));
				// A rid not known to RouterManager falls back to the selected router.
				if (router == null) {
					router = RouterManager.getInstance().getSelectedRouter();
				}
				device = new RouterDevice(router);
				device.setMac(getIntent().getStringExtra("devMac"));
				device.setName(getIntent().getStringExtra("devName"));

			} else {
				router = RouterManager.getInstance().getSelectedRouter();

				device = (RouterDevice) intent.getSerializableExtra("device");

				// An AP launch without a serialized device reads the fields below from the record of
				// its devMac in the router's AP manager, when there is one. The device is then set on
				// the record, so the record and this screen share one object.
				if (null == device && "AP".equals(from)) {
					String deviceMac = getIntent().getStringExtra("devMac");
					apBindRecord = router.getApManager().findByMac(deviceMac);
					if (null != apBindRecord && null != apBindRecord.getDevice()) {
						device = apBindRecord.getDevice();
					} else {
						device = new RouterDevice(router);
					}
					
					device.setMac(deviceMac);
					device.setName(getIntent().getStringExtra("devName"));
					if (null != apBindRecord) {
						device.setIp(apBindRecord.getIp());
						device.setModel(apBindRecord.getModel());
						device.setRomVersion(apBindRecord.getRomVersion());
					}
					device.setParentName(router.getName());
					if (null != apBindRecord) {
						device.setPlace(apBindRecord.getPlace());
					}
					device.setOnline(true);
					device.setAp(true);
					if (null != apBindRecord) {
						apBindRecord.setDevice(device);
					}
				}

			}

			bindDevice(device);
			
			// A stored icon URL wins; otherwise a bundled icon is picked from the MAC and name.
			if (!TextUtils.isEmpty(device.getIconUrl())) {
				String url = device.getIconUrl();
				DeviceIconLoader.loadIcon(deviceIconView, url, R.drawable.comid_0_online);
			} else {
				deviceIconView.setImageResource(DeviceIconHelper.getInstance().getIconRes(device.getMac(), device.getName(), true));
			}
			updateSwitchState();
		}
	}

	/**
	 * A null device only shows an error toast and leaves the views as they are.
	 */
	private void bindDevice(RouterDevice target) {
		if (target != null) {
			navView.setTitle(target.getName());
			refreshDeviceInfo(target);
			onlineNotifyText.setText(MessageAction.toText(target.getNotifyType()));
			// The AP tip and position row appear only for AP launches, and never while the current
			// router is of type HWFROUTERTYPE_1.
			if ("AP".equals(from) && (null != RouterManager.getCurrent()
					&& Router.RouterType.HWFROUTERTYPE_1 != RouterManager.getCurrent()
							.getRouterType())) {
				// Cleared first so a repeater with no parent name shows no stale text.
				apTipText.setText("");
				if (target.isRepeater()) {
					if (!TextUtils.isEmpty(target.getParentName())) {
						apTipContainer.setVisibility(View.VISIBLE);
						// Green for a repeater, amber otherwise.
						apTipContainer.setBackgroundColor(0xff7dbd29);
						apTipText.setText(String.format("%s的扩展器",
								target.getParentName()));
					}
				} else {
					apTipContainer.setVisibility(View.VISIBLE);
					apTipContainer.setBackgroundColor(0xfff5bb30);
					if (target.isInitialized()) {
						apTipText.setText("已初始化，可设为WiFi扩展器");
					} else {
						apTipText.setText("这台路由器可被设为WiFi扩展器");
					}
				}
				
				apPositionLayout.setVisibility(View.VISIBLE);
				// Only topology launches show the place here; device-list launches get it from the
				// findDevicePlace reply.
				if ("MainTopo".equals(fromView)) {
					placeText.setText(PlaceFormatter.format(target.getPlace()));
				}
			}
		} else {
			ToastUtil.show(SingleDeviceActivity.this,
					getResources().getString(R.string.error_empty),
					Toast.LENGTH_SHORT, ToastType.ERROR);
		}
	}

	/**
	 * Launches with a non-empty from skip the isToday check and show only online or offline time;
	 * other launches show yesterday's connect duration for a device not seen today.
	 */
	private void refreshDeviceInfo(RouterDevice target) {
		if (!TextUtils.isEmpty(from)) {
			if (target != null && target.isOnline() && !TextUtils.isEmpty(target.getOnlineTime())) {
				String value = target.getOnlineTime();
				Logger.debug("onlineTime:", value);
				// An online time after 00:00 and before 00:05 counts as online all day: 00:03
				// shows the all-day text, 08:30 shows 上线时间 08:30.
				if (StringUtil.isABeforeB("00:00", value) && StringUtil.isABeforeB(value, "00:05")) {
					connectTimeText.setText("今天一直在线");
				} else {
					connectTimeText.setText("上线时间 " + value);
				}
				

			} else if (target != null && !target.isOnline()
					&& !TextUtils.isEmpty(target.getOfflineTime())) {
				String value = target.getOfflineTime();
				Logger.debug("offlineTime:", value);
				connectTimeText.setText("离线时间 " + value);
			}
		} else {
			if (!target.isToday()) {
				connectTimeText.setText(String.format(getResources().getString(R.string.yesterday_title),
						StringUtil.formatDuring(target.getConnectDuration())));
			} else if (target != null && target.isOnline() && !TextUtils.isEmpty(target.getOnlineTime())) {
				String value = target.getOnlineTime();
				Logger.debug("onlineTime:", value);
				if (StringUtil.isABeforeB("00:00", value) && StringUtil.isABeforeB(value, "00:05")) {
					connectTimeText.setText("今天一直在线");
				} else {
					connectTimeText.setText("上线时间 " + value);
				}
				

			} else if (target != null && !target.isOnline() && !TextUtils.isEmpty(target.getOfflineTime())) {
				String value = target.getOfflineTime();
				Logger.debug("offlineTime:", value);
				connectTimeText.setText("离线时间 " + value);
			}
		}
		// Totals and speeds arrive in K units and adjustUnit rescales them; the total uses getUnit
		// while the two speeds use getSpeedUnit.
		Speed totalTraffic = new Speed(target.getTotalTraffic(), TrafficUnit.UnitK).adjustUnit();
		downloadTrafficText.setText(totalTraffic.formatValue(totalTraffic) + totalTraffic.getUnit().toString());
		Speed downTraffic = new Speed(target.getDownSpeed(), TrafficUnit.UnitK).adjustUnit();
		Speed upTraffic = new Speed(target.getUpSpeed(), TrafficUnit.UnitK).adjustUnit();
		downTrafficText.setText(getResources().getString(R.string.traffic_down) + ":  " + downTraffic.formatValue(downTraffic) + downTraffic.getSpeedUnit());
		upTrafficText.setText(getResources().getString(R.string.traffic_up) + ":  "+ upTraffic.formatValue(upTraffic) + upTraffic.getSpeedUnit());

	}

	@Override
	protected void setLayout() {
		setContentView(R.layout.activity_single_device);
	}

	@Override
	protected void loadData() {
		// Each request here answers through onApiResponse; without a device none are sent.
		if(null != device) {
			requestDeviceState();
			RouterApi.getNotifyType(this, this, device.getMac(), device.getRouter());
			// The icon is fetched only for logged-in users.
			if (UserSession.getInstance().isLogin()) {
				RouterApi.getDeviceIcon(this, this, device);
			}
			// Only device-list launches look up the place; topology launches already carry it.
			if ("DEVICELIST".equals(fromView)) {
				RouterApi.findDevicePlace(this, this, device.getMac());
			}
			RouterApi.getQosLimit(this, this, device.getRouter(), device);
		}
	}

	@Override
	protected void bindListeners() {
		navView.getRightButton().setOnClickListener(this);
		
		findViewById(R.id.rl_device_icon).setOnClickListener(this);
		
		findViewById(R.id.ll_set_qos_limit).setOnClickListener(this);

		findViewById(R.id.ll_online_notify).setOnClickListener(this);

		findViewById(R.id.ll_connect_report).setOnClickListener(this);

		connectSwitch.setOnCheckedChangeListener(this);
		
		apTipText.setOnClickListener(this);
	
		apPositionLayout.setOnClickListener(this);
		
		// An empty name sends nothing and resets newName to the current name.
		renameView.setOnSuccessListener(new OnSuccessListener() {

			@Override
			public void onSuccess(String content) {
				newName = content;
				if (!TextUtils.isEmpty(newName)) {
					requestRename(newName);
				} else {
					newName = device.getName();
				}
			}
		});
		
		findViewById(R.id.ll_device_info).setOnClickListener(this);

		initData();
	}

	/**
	 * Empty hook called at the end of bindListeners.
	 */
	protected void initData() {
	}
	
	/**
	 * Uses the activity's router rather than the device's router.
	 */
	private void requestRename(String deviceName) {
		RouterApi.renameDevice(this, this, device.getMac(), router, deviceName);
	}

	@Override
	protected void onPostInit() {
	}

	@Override
	public void onRequestStart(ApiRequest request, ResultCode resultCode) {
		// Detail fetches and traffic polls start silently, so the 5-second poll shows no error
		// toasts or progress.
		if (request.getAction() == ApiAction.OPENAPI_CLIENT_DEVICE_DETAIL_GET || request.getAction() == ApiAction.OPENAPI_CLIENT_TRAFFIC_BY_MAC_GET) {
			
		} else {
			if (resultCode != ResultCode.ok) {
				ToastUtil.show(this, resultCode.getMessage(), Toast.LENGTH_SHORT, ToastType.ERROR);
			} else {
				// With a device, only starting an AP shows progress; without one, every request
				// shows progress with text.
				if (null != device) {
					switch (request.getAction()) {
					case OPENAPI_START_AP:
						showProgress(null);
						break;

					default:
						break;
					}
				} else {
					showProgress(getResources().getString(R.string.style_font_one));
				}
			}
		}
	}
	
	/**
	 * Sent after each successful reply in the general branch of onApiResponse, traffic polls
	 * included.
	 */
	private void sendDevicesChangedBroadcast() {
		Intent broadIntent = new Intent("devices_change");
		sendBroadcast(broadIntent);
	}

	/**
	 * 广播设备通知类型的变化
	 */
	private void broadcastNotifyType(MessageAction notify_type) {
		Intent broadIntent = new Intent("msg_devices_change");
		broadIntent.putExtra("notify_type", notify_type);
		sendBroadcast(broadIntent);
	}

	@Override
	public void onApiResponse(ApiRequest request, ApiResponse response) {
		// QoS, blocked-list, WeChat, icon, block and unblock replies are handled first; every
		// other action falls to the general branch below.
		if (request.getAction() == ApiAction.OPENAPI_CLINET_QOS_GET) {
			if (response.isSuccess()) {
				device.parse(request, response);
				refreshSpeedLimitText();
			} else {
				ToastUtil.showWithCode(getApplicationContext(), response.getCode(), response.getMessage(), Toast.LENGTH_SHORT, ToastType.ERROR);
			}
		} else if (request.getAction() == ApiAction.OPENAPI_NETWORK_BLOCKED_LIST_GET) {
			if (response.isSuccess()) {
				// The block list is parsed into the selected router, then MSG_BLOCKED rebinds the
				// screen.
				RouterManager.getInstance().getSelectedRouter().parse(request, response);
				handler.sendEmptyMessage(MSG_BLOCKED);
			} else {
				ToastUtil.showWithCode(getApplicationContext(), response.getCode(), response.getMessage(), Toast.LENGTH_SHORT, ToastType.ERROR);
			}
		} else if (request.getAction() == ApiAction.OPENAPI_CHECKBINDWECHAT) {
			if (response.isOk()) {
				UserSession.getInstance().parse(request, response);
				// The WeChat prompt appears only when WeChat is installed and the account is not
				// yet bound.
				if (WechatUtil.isWechatInstalled(SingleDeviceActivity.this) && !UserSession.getInstance().isBindWechat()) {
					showWechatNotifyDialog();
				}
			}

		} else if (request.getAction() == ApiAction.APP_GET_DEVICE_ICON) {
			if (response.isOk()) {
				device.parse(request, response);
				
				DeviceIconLoader.showIcon(deviceIconView, device.getIconType(), device.getIconUrl());
			}
		} else if (request.getAction() == ApiAction.OPENAPI_DEVICE_BLOCK_WIFI_SET) {
			if (response.isSuccess()) {
				device.parse(request, response);
				// REQUEST_POSITION here, like any what other than MSG_TRAFFIC, makes the handler
				// rebind the device.
				handler.sendEmptyMessage(REQUEST_POSITION);
				router.onDeviceBlocked();
			} else {
				ToastUtil.showWithCode(getApplicationContext(), response.getCode(), response.getMessage(), Toast.LENGTH_SHORT, ToastType.ERROR);
				// The block failed, so the switch the user turned off goes back on.
				connectSwitch.setChecked(true, false);
			}
		} else if (request.getAction() == ApiAction.OPENAPI_NETWORK_REMOVE_BLOCK_SET) {
			if (response.isSuccess()) {
				ArrayList<RouterDevice> devices = new ArrayList<RouterDevice>();
				devices.add(device);
				// Removes this one device from the selected router's block list so other screens
				// see it allowed.
				RouterManager.getInstance().getSelectedRouter().getBlockList().removeDevices(devices);
				sendDevicesChangedBroadcast();
				
				ToastUtil.showWithCode(getApplicationContext(), ResponseMsgType.UseIndicatedMsg.getCode(), getResources().getString(R.string.recover_block_success), Toast.LENGTH_SHORT, ToastType.SUCCESS);
				
			} else {
				ToastUtil.showWithCode(getApplicationContext(), response.getCode(), response.getMessage(), Toast.LENGTH_SHORT, ToastType.ERROR);
				// The unblock failed, so the switch the user turned on goes back off.
				connectSwitch.setChecked(false, false);
			}
		} else {

			if (response.isSuccess()) {

				if (request.getAction() == ApiAction.OPENAPI_RENAME_DEVICE) {
					// The accepted name is set before parsing the reply; MSG_RENAME then rebinds,
					// and an AP record gets the name too.
					device.setName(newName);
					navView.setTitle(newName);
					device.parse(request, response);
					handler.sendEmptyMessage(MSG_RENAME);
					if ("AP".equals(from) && null != apBindRecord) {
						apBindRecord.setName(newName);
					}
					renameView.setRenameResult(true);
					
				} else if (request.getAction() == ApiAction.OPENAPI_CLIENT_DEVICE_DETAIL_GET){
					// Marks whether the device came through a launch with a non-empty from before
					// the detail reply is parsed.
					if (!TextUtils.isEmpty(from)) {
						device.setFromMessage(true);
					} else {
						device.setFromMessage(false);
					}
					device.parse(request, response);
					// Posted in this order, so the full rebind runs before the traffic redraw.
					handler.sendEmptyMessage(MSG_BLOCK);
					handler.sendEmptyMessage(MSG_TRAFFIC);	
				} else if (request.getAction() == ApiAction.OPENAPI_CLIENT_TRAFFIC_BY_MAC_GET) {
					// A poll sent before a rename may answer after it, so its name is not taken.
					String name = device.getName();
					device.parse(request, response);
					device.setName(name);
					handler.sendEmptyMessage(MSG_TRAFFIC);					
				} else if (request.getAction() == ApiAction.OPENAPI_STORAGE_DEVICE_ACCESS_PERMISSION_GET) {
					device.parse(request, response);
				} else if (request.getAction() == ApiAction.OPENAPI_CLIENT_DEVICE_STATE_NOTIFY_TYPE_GET ||
						request.getAction() == ApiAction.OPENAPI_CLIENT_DEVICE_STATE_NOTIFY_TYPE_SET) {
					device.parse(request, response);
					handler.sendEmptyMessage(MSG_STATE);
					
					// The action is tested first, so notify_type is read only from SET requests,
					// which carry it; choosing WeChat then checks whether the account is bound.
					if (request.getAction() == ApiAction.OPENAPI_CLIENT_DEVICE_STATE_NOTIFY_TYPE_SET && request.getParams().get("notify_type").equals(MessageAction.TO_WECHAT.getValue())) {
						sendWechatNotify();
					}
					broadcastNotifyType(device.getNotifyType());
				} else if (request.getAction() == ApiAction.OPENAPI_START_AP) {
					// Refreshes the current router's AP list, then marks this AP as bound by this
					// user and saves it before leaving the screen.
					RouterManager.getCurrent().getApManager().refresh();
					ApRouter aprouter = router.getApManager().findByMac(device.getMac());
					aprouter.setBindState(BindState.BIND_BY_MYSELF);
					aprouter.save();
					finish();
				} else if (request.getAction() == ApiAction.OPENAPI_STOP_AP) {
					finish();
				} else if (request.getAction() == ApiAction.OPENAPI_NETWORK_DEVICE_LIST_2D) {
					// Reply to the device list fetched after a guest logs in (see MSG_RENAME in
					// onActivityResult).
					router.parse(request, response);
				} else if (request.getAction() == ApiAction.OPENAPI_DEVICE_PLACE_FIND) {
					// The place is read from app_data.place in the reply JSON.
					String place = response.json.optJSONObject("app_data").optString("place");
					device.setPlace(place);
					placeText.setText(PlaceFormatter.format(place));
				}
				sendDevicesChangedBroadcast();
			} else {
				// 获取数据失败
				if (request.getAction() != ApiAction.OPENAPI_CHECKBINDWECHAT) {
					ToastUtil.showWithCode(getApplicationContext(), response.getCode(), response.getMessage(), Toast.LENGTH_SHORT, ToastType.ERROR);
				}
			}

			
		}
	}
	
	
	
	/**
	 * Unit strings compared against the scaled speed unit; any unit other than MB/s is shown as
	 * KB/s.
	 */
	private final String unitKb = "KB/s";
	
	private final String unitMb = "MB/s";
	
	/**
	 * 设置限速文本自适应Kb、Mb
	 */
	private void refreshSpeedLimitText() {
		// Without a speed limit the text shows "未设置" and the stored speeds keep their old values.
		if (device.isQosSet()) {
			downSpeed = device.getQosDown();
			upSpeed = device.getQosUp();
			qosLimitText.setText(formatSpeedLimit(downSpeed, upSpeed));
		} else {
			qosLimitText.setText("未设置");
		}
	}
	
	/**
	 * Hold the raw K limits, then, after formatSpeedLimit, the scaled values truncated to int (1.5
	 * becomes 1).
	 */
	private int downSpeed;
	
	private int upSpeed;
	
	/**
	 * 格式化限速文本
	 */
	private String formatSpeedLimit(int downSpeed, int upSpeed) {
		String downUnit = "";
		
		String upUnit = "";
		
		Speed downScaled = new Speed(downSpeed, TrafficUnit.UnitK).adjustUnit();
		this.downSpeed = (int) downScaled.getValue();
		downUnit = downScaled.getSpeedUnit().toString().equals(unitMb) ? unitMb : unitKb;
		Speed upScaled = new Speed(upSpeed, TrafficUnit.UnitK).adjustUnit();
		this.upSpeed = (int) upScaled.getValue();
		upUnit = upScaled.getSpeedUnit().toString().equals(unitMb) ? unitMb : unitKb;
		// With formatted values 512 and 2 in KB/s and MB/s, this reads 下行:512KB/s | 上行:2MB/s.
		return String.format("下行:%1$s | 上行:%2$s", downScaled.formatValue(downScaled) + downUnit, upScaled.formatValue(upScaled) + upUnit);
	}

	@Override
	public void onRequestError(ApiRequest request, Throwable error) {
		ApiAction action = request.getAction();
		if (action == ApiAction.OPENAPI_DEVICE_BLOCK_WIFI_SET || action == ApiAction.OPENAPI_NETWORK_REMOVE_BLOCK_SET
				|| action == ApiAction.OPENAPI_RENAME_DEVICE) {
			ToastUtil.show(this, getResources().getString(R.string.network_not_ok), Toast.LENGTH_SHORT, ToastType.ERROR);
			if (action == ApiAction.OPENAPI_RENAME_DEVICE) {
				// A failed rename is reported to the rename view; a failed block or unblock
				// re-syncs the switch from the device's blocked flag.
				renameView.setRenameResult(false);
			} else {
				updateSwitchState();
			}
		}
	}

	@Override
	public void onRequestFinished(ApiRequest request) {
		// Runs after every request, so a changed place reaches the position row whatever the
		// request was.
		refreshPositionList();
	}

	/**
	 * Shows the device's place again on the position row (AP launches), once a request has ended.
	 */
	private void refreshPositionList() {
		// The row is visible only for AP launches, so other launches never touch the place text.
		if (null != device && apPositionLayout.getVisibility() == View.VISIBLE) {
			placeText.setText(PlaceFormatter.format(device.getPlace()));
		}
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (buttonView == connectSwitch) {
			// Turning the switch off asks to block; turning it on sends the unblock at once, with
			// no dialog.
			if (UserSession.getInstance().isLogin()) {
				if (!isChecked) {
					// Wired devices cannot be blocked here, so the switch goes back on with a
					// warning.
					if (device.getNetworkType() == LineType.NetWorkTypeLine) {
						ToastUtil.show(SingleDeviceActivity.this, getResources()
								.getString(R.string.single_is_line_warn),
								Toast.LENGTH_SHORT, ToastType.ERROR);
						connectSwitch.setChecked(true, false);
					} else {
						showBlockDialog();
					}
					
				} else {
					RouterApi.removeBlock(this, this, device.getRouter(), device.getMac());
				}
			} else if (UserSession.getInstance().isGuest()){
				// Guests go to login and the switch returns to the device's real state.
				Navigator.getInstance().toLogin(this, null, MSG_RENAME);
				updateSwitchState();
			}
		}
	}
	
	/**
	 * The reply is OPENAPI_CHECKBINDWECHAT, which may open the WeChat notify dialog.
	 */
	private void sendWechatNotify() {
		RouterApi.checkBindWechat(this, UserSession.getInstance(), this);
	}
	
	private void showWechatNotifyDialog() {
		AlertDialogHelper.show(SingleDeviceActivity.this, new DialogBuilder()
				.setButtonText(Gl.getContext().getString(R.string.button_ok))
				.setListener(new DialogActionListener() {

					@Override
					public void onAction(int which, Object param) {
					}
				})
				.setButtonText(Gl.getContext().getString(R.string.copy_wechat))
				.setKind(DialogKind.WECHAT_NOTIFY)
				.setGravity(Gravity.LEFT).setMessage(getResources().getString(R.string.wechat_notify_log))
				.setBackground(getContentLayout().getDrawingCache()));
	}
	
	/**
	 * 扩展器模式
	 */
	private void showRepeaterModeDialog() {
		// Information only: one button and no listener.
		AlertDialogHelper.show(SingleDeviceActivity.this,
				new DialogBuilder()
						.setButtonText("知道了")
						.setListener(null)
						.setKind(DialogKind.AP_SIGNAL_SPREADING_1)
						.setGravity(Gravity.CENTER).setTitle("正处于扩展器模式")
						.setMessage("恢复出厂设置可回到路由器模式")
						.setBackground(getContentLayout().getDrawingCache()));
	}
	
	/**
	 * 设为扩展器
	 */
	private void showSetRepeaterDialog() {
		// The listener does nothing when the button is pressed.
		AlertDialogHelper.show(SingleDeviceActivity.this,
				new DialogBuilder()
						.setButtonText("立即设置")
						.setListener(new DialogActionListener() {
							@Override
							public void onAction(int which, Object param) {
							}
						}).setKind(DialogKind.AP_SIGNAL_SPREADING_1)
						.setGravity(Gravity.CENTER).setTitle("设为WiFi扩展器")
						.setMessage("合并您的WiFi，网络间漫游不再闪断")
						.setBackground(getContentLayout().getDrawingCache()));
	}
	
	/**
	 * 初始化
	 */
	private void showApInitDialog() {
		// Sent through showHtml, with a <br/> in the message text.
		AlertDialogHelper
				.showHtml(SingleDeviceActivity.this,
						new DialogBuilder()
								.setButtonText("知道了")
								.setListener(null)
								.setKind(DialogKind.AP_SIGNAL_SPREADING_2)
								.setGravity(Gravity.CENTER)
								.setMessage("设为WiFi扩展器<br/>连接主路由LAN口，初始化这台路由器，进入APP将初始化的路由器设为扩展器")
								.setBackground(getContentLayout().getDrawingCache()), true);
	}
	
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		// The result code is not checked, so the icon is re-fetched even when the icon screen was
		// cancelled.
		switch (requestCode) {
		case REQUEST_DEVICE_ICON:
			RouterApi.getDeviceIcon(this, this, device);
			break;
		case REQUEST_POSITION:
			if (null != data) {
				String place = data.getStringExtra("currentPosition");
				if (!TextUtils.isEmpty(place)) {
					if ("MainTopo".equals(fromView)) {
						// Topology launches also write the place into the router's AP record for
						// this MAC.
						router.getApManager().findByMac(device.getMac()).setPlace(place);
					}
					device.setPlace(place);
					placeText.setText(PlaceFormatter.format(place));
				}
				
			}
			break;
		// Return from the login screen: after a successful login the device is moved to the
		// current router and the device list is fetched again.
		case MSG_RENAME:
			if (UserSession.getInstance().isLogin()) {
				router = RouterManager.getCurrent();
				device.setRouter(router);
				RouterApi.getDeviceList(this, this);
			}
			break;
		default:
			break;
		}
	}
}
