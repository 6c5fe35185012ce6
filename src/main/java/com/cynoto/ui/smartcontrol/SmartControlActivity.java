/*
 * Shows the smart-control screen: a list of router tool entries plus status text, running icons
 * and badges for speed-up, Wi-Fi, guest network, protection messages and the weekly report. The
 * router and its brand info are captured in onCreate before super.onCreate runs, and the other
 * entry points read them. Each onResume first repaints icons from the cached router model, then
 * sends API requests: five plus a capability fetch in remote mode, or two in local mode. Replies
 * arrive in onResponse, which switches on the request action, writes results into the shared
 * Router and updates the views. Clicks go through onViewClick, which filters by session mode
 * before dispatchItemClick opens the target screen; speed-test results also come back through
 * onActivityResult.
 */
package com.cynoto.ui.smartcontrol;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cynoto.Gl;
import com.cynoto.R;
import com.cynoto.app.compat.TimeUtil;
import com.cynoto.support.uitl.ToastUtil;
import com.cynoto.support.uitl.ToastUtil.ToastType;
import com.cynoto.app.views.AlertDialogHelper;
import com.cynoto.app.views.BadgeView;
import com.cynoto.app.views.UINavigationView;
import com.cynoto.gee.mvp.view.activity.tool.wifi.WifiSignalModeActivity;
import com.cynoto.model.PageType;
import com.cynoto.model.UserSession;
import com.cynoto.model.api.ActivityTracker;
import com.cynoto.model.api.ApiResponse;
import com.cynoto.model.api.RouterApi;
import com.cynoto.model.router.BrandInfo;
import com.cynoto.model.router.Router;
import com.cynoto.model.router.RouterManager;
import com.cynoto.model.router.RouterResult;
import com.cynoto.model.router.SleepSchedule;
import com.cynoto.model.router.Speed;
import com.cynoto.model.router.Speed.TrafficUnit;
import com.cynoto.model.web.WebParcel;
import com.cynoto.net.ApiClient.ApiAction;
import com.cynoto.net.ApiClient.ApiRequest;
import com.cynoto.page.PageManager;
import com.cynoto.presenter.AppPresenter;
import com.cynoto.presenter.navigation.Navigator;
import com.cynoto.ui.base.BaseActivity;
import com.cynoto.ui.jwx.JwxUnsupportIntroducesActivity;
import com.cynoto.ui.tools.WiFiChannelActivity;
import com.cynoto.ui.tools.exam.RouterExamActivity;
import com.cynoto.ui.tools.guestnet.GuestNetworkActivity;
import com.umeng.analytics.MobclickAgent;

import org.json.JSONException;
import org.json.JSONObject;

public class SmartControlActivity extends BaseActivity implements ActivityTracker.ApiCallback {

	/**
	 * Message id of the last weekly report, taken from "mid" in the weekly-report response; it is
	 * passed to the web page and to the mark-read request.
	 */
	private String weeklyReportMid;
	/**
	 * Stays empty until a weekly-report response with flag 1 arrives; while empty, a click on the
	 * report entry shows an error toast instead of opening a page.
	 */
	private String weeklyReportUrl;
	/**
	 * True only when the report response has is_read equal to the string "1"; it decides the badge
	 * state and whether a mark-read request is sent on click.
	 */
	private boolean weeklyReportRead;
	/**
	 * The session's current router, or a placeholder built in onCreate when the session has none,
	 * so later code can dereference it without a null check; parse and the response handlers write
	 * their results into it.
	 */
	Router router;
	/**
	 * Brand info read once from the router in onCreate; its enabled flag and URL together decide
	 * whether the container is shown and whether a click opens anything.
	 */
	BrandInfo unicomInfo;
	TextView onekeySpeedupText;
	TextView channelNumberText;
	TextView speedTestResultText;

	TextView signalReportDescText;
	TextView protectDescText;
	TextView wifiControlText;
	TextView guestNetworkText;
	TextView speedupText;

	BadgeView weeklyReportBadge;
	BadgeView protectNetworkBadge;

	/**
	 * Snapshot of the smart-control overview reply; parse also writes Wi-Fi support, channel and
	 * sleep-schedule values straight into the given Router as a side effect.
	 */
	static public class Overview {
		/**
		 * Read from "speedup_time_over"; a value above zero makes the handler show the remaining
		 * time and the running icon.
		 */
		private int speedupTimeLeft;

		private boolean wideMode24g;
		private boolean guestOn;
		private String channel24g;
		private String channel5g;
		private int onlineDeviceCount;
		private Speed uploadSpeed;
		private Speed downloadSpeed;
		private String speedupDevice;

		private boolean support24g;
		private boolean support5g;

		/**
		 * Reads fields in a fixed order and always returns an object, never null; if a
		 * JSONException is thrown partway, the fields already set stay, the rest keep their
		 * defaults, and router changes made before the failure remain.
		 */
		static public Overview parse(JSONObject jsonObject, Router router) {
			SmartControlActivity.Overview overview = new SmartControlActivity.Overview();
			try {
				overview.onlineDeviceCount = jsonObject.optInt("online_device_count", 0);
				overview.speedupDevice = jsonObject.optString("speedup_device");
				overview.speedupTimeLeft = jsonObject.optInt("speedup_time_over", 0);

				// getJSONObject throws JSONException when the key is missing, which ends parsing
				// here and skips the 5G, guest and speed fields.
				JSONObject object = jsonObject.getJSONObject("wifi_24g");
				if (object != null) {
					overview.channel24g = object.optString("channel");
					// Only the value 1 counts as true; a missing key gives optInt's 0, so false.
					overview.wideMode24g = object.optInt("wide_mode") == 1;
					overview.support24g = object.optInt("support", 0) == 1;

					router.getWifi24g().setSupported(overview.support24g);
					// The channel string is parsed as an int; an empty or non-numeric value throws
					// NumberFormatException, which is not a JSONException, so it leaves parse and
					// is caught by the catch in onResponse.
					router.getWifi24g().getChannelInfo().setChannel(Integer.parseInt(overview.channel24g));
					JSONObject sleepInfo24g = object.getJSONObject("sleep_info");
					SleepSchedule sSleepSchedule = router.getWifi24g().getSleepSchedule();
					sSleepSchedule.setEnabled((sleepInfo24g.optInt("status", 0) == 1) ? true : false);
					sSleepSchedule.setWeekdayActive((sleepInfo24g.optInt("weekday_active", 0) == 1) ? true : false);
					// Times are read only when the schedule is enabled, so a disabled schedule
					// keeps whatever times it held before.
					if (sSleepSchedule.isEnabled()) {
						sSleepSchedule.setDownHour(Integer.parseInt(sleepInfo24g.optString("down_hour")));
						sSleepSchedule.setDownMinute(Integer.parseInt(sleepInfo24g.optString("down_min")));
						sSleepSchedule.setUpHour(Integer.parseInt(sleepInfo24g.optString("up_hour")));
						sSleepSchedule.setUpMinute(Integer.parseInt(sleepInfo24g.optString("up_min")));
					}
				}
				object = jsonObject.getJSONObject("wifi_5g");
				if (object != null) {
					overview.channel5g = object.optString("channel");
					overview.support5g = object.optInt("support", 0) == 1;

					router.getWifi5g().setSupported(overview.support5g);
					// For 5G only the support flag is stored unless the router reports 5G as
					// available; only then are the channel and sleep schedule applied.
					if (router.getWifi5g().isAvailable()) {
						router.getWifi5g().getChannelInfo().setChannel(Integer.parseInt(overview.channel5g));
						JSONObject sleepInfo5g = object.getJSONObject("sleep_info");
						SleepSchedule sleepSchedule = router.getWifi5g().getSleepSchedule();
						sleepSchedule.setEnabled((sleepInfo5g.optInt("status", 0) == 1) ? true : false);
						sleepSchedule.setWeekdayActive((sleepInfo5g.optInt("weekday_active", 0) == 1) ? true : false);
						if (sleepSchedule.isEnabled()) {
							sleepSchedule.setDownHour(Integer.parseInt(sleepInfo5g.optString("down_hour")));
							sleepSchedule.setDownMinute(Integer.parseInt(sleepInfo5g.optString("down_min")));
							sleepSchedule.setUpHour(Integer.parseInt(sleepInfo5g.optString("up_hour")));
							sleepSchedule.setUpMinute(Integer.parseInt(sleepInfo5g.optString("up_min")));
						}
					}
				}
				object = jsonObject.getJSONObject("guest_status");
				if (object != null) {
					overview.guestOn = object.optInt("work", 0) == 1;
				}
				// Speeds are taken in the K unit; for example "up": 512 becomes new Speed(512,
				// UnitK), and a missing value becomes 0.
				overview.uploadSpeed = new Speed(jsonObject.getJSONObject("speedtest").optInt("up"), TrafficUnit.UnitK);
				overview.downloadSpeed = new Speed(jsonObject.getJSONObject("speedtest").optInt("down"), TrafficUnit.UnitK);

			} catch (JSONException e) {
				e.printStackTrace();
			}
			return overview;
		}
	}

	UINavigationView navigationView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Without a session router a placeholder is built so that updateRunningIcons and the
		// response handlers still have an object to read and write.
		if (UserSession.getInstance().hasRouter()) {
			this.router = RouterManager.getCurrentRouter();
		} else {
			this.router = new Router(-2);
		}
		unicomInfo = this.router.getBrandInfo();
		// The router and brand info are assigned before super.onCreate so they are already set
		// when the base class runs its setup.
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void onViewClick(View view) {
		// The back button closes the screen in every mode.
		if (view == navigationView.getLeftButton()) {
			finish();
		} else {
			// Remote mode dispatches every item directly; local mode blocks protect-network and
			// JWX with a tip; with neither mode, protect-network shows a guide and router exam
			// shows a dialog, and the rest are dispatched.
			if(UserSession.getInstance().isRemoteMode()) {
				dispatchItemClick(view);
			} else if (UserSession.getInstance().isLocalMode()) {
				switch (view.getId()) {
					case R.id.ll_protect_network :
					case R.id.ll_jwx: {
						showUnsupportedTip();
						break;
					}
					default:
						dispatchItemClick(view);
						break;
				}
			} else {
				switch (view.getId()) {
					case R.id.ll_protect_network: {
						Navigator.showProtectNetworkGuide(this);
						break;
					}
					case R.id.ll_router_exam: {
						AlertDialogHelper.show(this);
						break;
					}
					default:
						dispatchItemClick(view);
						break;
				}
			}
		}
	}

	/**
	 * Used only for the speed-test screen; onActivityResult matches against it to read the
	 * returned speeds.
	 */
	private final int requestCode = 0x111;

	/**
	 * 转发item的点击事件
	 */
	private void dispatchItemClick(View view) {
		// One intent is shared by whichever case below starts an activity; the asynchronous
		// guest-network path builds its own.
		Intent i = new Intent();
		switch (view.getId()) {
			case R.id.ll_wifi_sleep: {
				MobclickAgent.onEvent(this, "click_item_smartcontrol_wifisleep");
				i.setClass(this, WifiPanelActivity.class);
				startActivity(i);
				break;
			}
			case R.id.ll_signal_model: {
				// A JWX router gets an introduction page tagged with type "signal" instead of the
				// signal-mode screen.
				if (RouterManager.getCurrentRouter() != null && RouterManager.getCurrentRouter().isJwxRouter()) {
					i.setClass(this, JwxUnsupportIntroducesActivity.class);
					i.putExtra("type", "signal");
				} else {
					i.setClass(this, WifiSignalModeActivity.class);
				}
				startActivity(i);
				break;
			}
			case R.id.ll_guest_network: {
				MobclickAgent.onEvent(this, "click_item_smartcontrol_guestnetwork");

				// If the cached router result carries a non-empty device name, a not-supported
				// toast naming it is shown and the case ends without opening anything; a fresh
				// RouterResult is used when none is cached.
				RouterResult currentRouter = AppPresenter.getInstance().getRouterResult();
				if (currentRouter == null) {
					currentRouter = new RouterResult();
				}
				if (currentRouter != null) {
					String deviceName = currentRouter.getDeviceName();
					if (!TextUtils.isEmpty(deviceName)) {
						String alertMsg = String.format(Gl.getContext().getString(R.string.device_not_support), deviceName);
						ToastUtil.show(this, alertMsg, Toast.LENGTH_SHORT, ToastUtil.ToastType.ERROR);
						break;
					}
				}
				// With a session router the guest screen opens at once when the feature is
				// reported; otherwise capabilities are fetched first and the screen opens only
				// when the fetch succeeds.
				if (UserSession.getInstance().hasRouter()) {
					if (router.supportsFeature(9011)) {
						i.setClass(this, GuestNetworkActivity.class);
						startActivity(i);
					} else {
						router.fetchCapabilities(this, new ActivityTracker.InitialTaskCallback() {
							@Override
							public boolean onInitialTaskDone(final boolean success, String message) {
								// runOnUiThread makes sure the activity is started on the main
								// thread whichever thread delivers the callback.
								runOnUiThread(new Runnable() {
									@Override
									public void run() {
										if (success) {
											Intent i = new Intent();
											i.setClass(SmartControlActivity.this, GuestNetworkActivity.class);
											startActivity(i);
										}
									}
								});
								return true;
							}
						});
					}
				} else {
					// Without a session router the guest screen opens without any capability
					// check.
					i.setClass(this, GuestNetworkActivity.class);
					startActivity(i);
				}
				break;
			}
			case R.id.ll_protect_network: {
				MobclickAgent.onEvent(this, "click_item_smartcontrol_protectnettwork");
				Navigator.openProtectNetwork(this);
				break;
			}
			case R.id.ll_jwx: {
				MobclickAgent.onEvent(this, "click_item_smartcontrol_jwx");
				Navigator.openJwx(this);
				break;
			}
			case R.id.ll_wifi_signal_channel: {
				MobclickAgent.onEvent(this, "click_item_smartcontrol_wifi_channel");
				i.setClass(this, WiFiChannelActivity.class);
				startActivity(i);
				break;
			}
			case R.id.ll_router_testspeed: {
				MobclickAgent.onEvent(this, "click_item_smartcontrol_speedtest");
				i.setClass(this, RouterSpeedTestActivity.class);
				// Started for a result so the measured speeds come back to onActivityResult and
				// update the text immediately.
				startActivityForResult(i, requestCode);
				break;
			}
			case R.id.ll_router_exam: {
				MobclickAgent.onEvent(this, "click_item_smartcontrol_routerexam");
				i.setClass(this, RouterExamActivity.class);
				startActivity(i);
				break;
			}
			case R.id.ll_onekey_speedup: {
				MobclickAgent.onEvent(this, "click_item_smartcontrol_speedup");
				i.setClass(this, SingleAddSpeedActivity.class);
				startActivity(i);
				break;
			}
			case R.id.ll_unicom_container: {
				// Same three conditions that make the container visible in initView, so a click on
				// it opens nothing when they fail.
				if (unicomInfo != null && unicomInfo.isEnabled() && !TextUtils.isEmpty(unicomInfo.getUrl())) {
					//内部打开
					Navigator.openUrl(this, unicomInfo.getUrl());
				}
				break;
			}
			case R.id.ll_weekly_report: {
				if (TextUtils.isEmpty(weeklyReportUrl)) {
					ToastUtil.show(this, "上周没有周报哦~", Toast.LENGTH_SHORT, ToastUtil.ToastType.ERROR);
				} else {
					WebParcel mWebParcel = new WebParcel();
					mWebParcel.setUrl(weeklyReportUrl);
					mWebParcel.setPageType(PageType.WEEKLY);
					mWebParcel.setTitle("");
					// The session token is passed as a query-style parameter string to the report
					// page.
					mWebParcel.setParams("token=" + UserSession.getInstance().getToken());
					mWebParcel.setMessageId(weeklyReportMid);
					Navigator.openWeb(this, mWebParcel);
					// The local flag is not changed here; the badge follows is_read from the next
					// weekly-report response, which onResume requests again in remote mode.
					if(!weeklyReportRead){
						RouterApi.markWeeklyReportRead(this, this, weeklyReportMid);
					}
				}
				break;
			}
			default:
				break;
		}
	}

	LinearLayout unicomContainer;

	@Override
	protected void initView() {
		// Binds views after the layout is set, and attaches both badges to their icons with the
		// same position and background style.
		unicomContainer = (LinearLayout) findViewById(R.id.ll_unicom_container);
		onekeySpeedupText = (TextView) findViewById(R.id.tv_onekey_speedup_number);
		channelNumberText = (TextView) findViewById(R.id.tv_channel_number);
		wifiSignalChannelView = findViewById(R.id.ll_wifi_signal_channel);
		speedTestResultText = (TextView) findViewById(R.id.tv_onekey_testspeed_speed);
		navigationView = (UINavigationView) findViewById(R.id.nav);
		protectDescText = (TextView) findViewById(R.id.tv_protect_desc);
		guestNetworkView = findViewById(R.id.ll_guest_network);
		wifiControlText = (TextView) findViewById(R.id.tv_wifi_control);
		guestNetworkText = (TextView) findViewById(R.id.tv_guest_network);
		speedupText = (TextView) findViewById(R.id.tv_speedup);

		protectNetworkBadge = new BadgeView(this, findViewById(R.id.iv_protect_network),
		new BadgeView.BadgeStyle().setPosition(
				Gl.getContext().getResources().getDimensionPixelSize(R.dimen.fcw_1_badge)).setBackground(
				Gl.getContext().getResources().getDrawable(R.drawable.shape_badge)));
		signalReportDescText = (TextView) findViewById(R.id.tv_siginal_report_desc);
		weeklyReportBadge = new BadgeView(this, findViewById(R.id.iv_weekly_report_icon),
				new BadgeView.BadgeStyle().setPosition(
						Gl.getContext().getResources().getDimensionPixelSize(R.dimen.fcw_1_badge)).setBackground(
						Gl.getContext().getResources().getDrawable(R.drawable.shape_badge)));
		
		// The container is only ever made visible here, never hidden, so the layout's own default
		// applies when the conditions fail.
		if (unicomInfo != null && unicomInfo.isEnabled() && !TextUtils.isEmpty(unicomInfo.getUrl())) {
			unicomContainer.setVisibility(View.VISIBLE);
		}
	}

	@Override
	protected void initContentView() {
		setContentView(R.layout.activity_smart_control);
	}

	/**
	 * Left empty; all data is requested in onResume so it is refreshed each time the screen comes
	 * back.
	 */
	@Override
	protected void loadData() {

	}

	@Override
	public void onResume() {
		super.onResume();

		// Cached router state is shown first, then replaced as the responses to the requests below
		// arrive.
		updateView();
		updateRunningIcons();

		if(UserSession.getInstance().isRemoteMode()) {
			RouterApi.requestSmartControlOverview(this, this);
			RouterApi.requestSpeedTestResult(this, this);
			RouterApi.requestProtectWifiMsgStatus(this, this);
			RouterApi.requestLastWeeklyReport(this, this);
			RouterApi.requestRouterStatus(this, this);
			
			// The fetch result is ignored here; the fetch refreshes the router's capabilities so
			// later feature checks, such as the guest-network one, can see them.
			this.router.fetchCapabilities(this, new ActivityTracker.InitialTaskCallback() {
				@Override
				public boolean onInitialTaskDone(boolean success, String message) {
					return true;
				}
			});
		} else if (UserSession.getInstance().isLocalMode()) {
			// Local mode requests only router status and the last speed-test result.
			RouterApi.requestRouterStatus(this, this);
			RouterApi.requestSpeedTestResult(this, this);
		}
	}

	@Override
	protected void setListeners() {
		// The activity is the listener for every item; onViewClick routes each click by view id.
		findViewById(R.id.ll_wifi_sleep).setOnClickListener(this);
		findViewById(R.id.ll_onekey_speedup).setOnClickListener(this);
		findViewById(R.id.ll_wifi_signal_channel).setOnClickListener(this);
		findViewById(R.id.ll_router_testspeed).setOnClickListener(this);
		findViewById(R.id.ll_router_exam).setOnClickListener(this);
		findViewById(R.id.ll_guest_network).setOnClickListener(this);
		findViewById(R.id.ll_protect_network).setOnClickListener(this);
		findViewById(R.id.ll_jwx).setOnClickListener(this);
		findViewById(R.id.ll_signal_model).setOnClickListener(this);
		findViewById(R.id.ll_weekly_report).setOnClickListener(this);
		navigationView.getLeftButton().setOnClickListener(this);
		unicomContainer.setOnClickListener(this);
	}

	@Override
	protected void updateView() {
		// Only hides the badge; showing it happens in the weekly-report response handler.
		if(weeklyReportRead){
			weeklyReportBadge.hide();
		}
	}

	private void updateRunningIcons() {
		// The Wi-Fi entry counts as running when 2.4G is supported, or when 5G is both available
		// and supported; the overview handler uses the same rule.
		if (router.getWifi24g().isSupported() || (router.getWifi5g().isAvailable() && router.getWifi5g().isSupported())) {
			setRunningIcon(wifiControlText, true);
		} else {
			wifiControlText.setCompoundDrawables(null, null, null, null);
			setRunningIcon(wifiControlText, false);
		}
		// Reflects the guest flag that the overview handler stored in the router, so the icon
		// matches the last overview on each resume.
		if (router.getGuestNetwork().isEnabled()) {
			setRunningIcon(guestNetworkText, true);
		} else {
			setRunningIcon(guestNetworkText, false);
		}
	}

	@Override
	public void onRequestDone(ApiRequest request) {

	}

	@Override
	public void onRequestError(ApiRequest request, ResultCode code) {
		// An error toast appears only for the speed-test and overview actions; other failed
		// actions and any ok code produce no visible change.
		if (code != ResultCode.ok) {
			switch (request.getAction()) {
				case API_EXAM_SPEEDTEST_LAST_RESULT_GET:
				case OPENAPI_ROUTER_SMART_CONTROL_OVERVIEW_GET:
					ToastUtil.show(this, code.getMessage(), Toast.LENGTH_SHORT, ToastUtil.ToastType.ERROR);
					break;
				default:
					break;
			}
		} else {
			switch (request.getAction()) {
				case API_EXAM_SPEEDTEST_LAST_RESULT_GET: {
					break;
				}
				case OPENAPI_ROUTER_SMART_CONTROL_OVERVIEW_GET: {
					break;
				}
				default: {
					break;
				}
			}
		}
	}

	@Override
	public void onRequestFailed(ApiRequest request, Throwable t) {
	}

	@Override
	public void onResponse(ApiRequest request, ApiResponse response) {
		// Each case checks its own success flag: older endpoints use isSuccess, open-API endpoints
		// use isOpenApiSuccess.
		switch (request.getAction()) {
			case API_EXAM_SPEEDTEST_LAST_RESULT_GET:
				if (response.isSuccess()) {
					try {
						if (router != null) {
							// The router absorbs the response first, so the fallback below reads
							// speeds that include this reply.
							router.handleResponse(request, response);
							JSONObject speedResult = response.json.getJSONObject("speed_result");
							int up = speedResult.optInt("speed_up", 0);
							int down = speedResult.optInt("speed_down", 0);
							// Either positive value is enough; for example up 0 and down 2048
							// still shows a result, while zeros everywhere leave the text
							// unchanged.
							if (up > 0 || down > 0) {
								Speed speedUp = new Speed(up, TrafficUnit.UnitK);
								Speed speedDown = new Speed(down, TrafficUnit.UnitK);
								speedTestResultText.setText(String.format(Gl.getContext().getString(R.string.speed_result), speedDown.getDisplayText(), speedUp.getDisplayText()));
							} else {
								if (router.getUploadSpeed() > 0 || router.getDownloadSpeed() > 0) {
									Speed speedUp = new Speed(router.getUploadSpeed(), TrafficUnit.UnitK);
									Speed speedDown = new Speed(router.getDownloadSpeed(), TrafficUnit.UnitK);
									speedTestResultText.setText(String.format(Gl.getContext().getString(R.string.speed_result), speedDown.getDisplayText(), speedUp.getDisplayText()));
								}
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				} else {
					ToastUtil.showWithCode(this, response.getErrorCode(), response.getErrorMessage(), Toast.LENGTH_SHORT, ToastType.ERROR);
				}
				break;
			case OPENAPI_ROUTER_SMART_CONTROL_OVERVIEW_GET:
				if (response.isOpenApiSuccess()) {
					try {
						// parse updates the router's Wi-Fi state before the icon checks below, so
						// the icons reflect this reply rather than older cached values.
						SmartControlActivity.Overview mOverview = SmartControlActivity.Overview.parse(
								response.json.getJSONObject("app_data"), router);
						if (mOverview != null) {
							// For example a left value of 3600 is passed to
							// TimeUtil.formatDuration and inserted into the remaining-time string.
							if (mOverview.speedupTimeLeft > 0) {
								onekeySpeedupText.setText(String.format(Gl.getContext().getString(R.string.speed_time_left),
										TimeUtil.formatDuration(mOverview.speedupTimeLeft)));
								setRunningIcon(speedupText, true);
							} else {
								onekeySpeedupText.setText(R.string.onekey_speedup_desc);
								setRunningIcon(speedupText, false);
							}

							router.setWideMode24g(mOverview.wideMode24g);
							if (router.getWifi24g().isSupported() || (router.getWifi5g().isAvailable() && router.getWifi5g().isSupported())) {
								setRunningIcon(wifiControlText, true);
							} else {
								wifiControlText.setCompoundDrawables(null, null, null, null);
								setRunningIcon(wifiControlText, false);
							}

							// The guest state is stored in the router as well as shown, so
							// updateRunningIcons shows the same state on the next resume.
							if (mOverview.guestOn) {
								setRunningIcon(guestNetworkText, true);
								router.getGuestNetwork().setEnabled(true);
							} else {
								setRunningIcon(guestNetworkText, false);
								router.getGuestNetwork().setEnabled(false);
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				} else {
					ToastUtil.showWithCode(this, response.getErrorCode(), response.getErrorMessage(), Toast.LENGTH_SHORT, ToastType.ERROR);
				}
				break;
			case OPENAPI_CLIENT_ROUTER_CROSS_MODE_SET:
			case OPENAPI_CLIENT_ROUTER_CROSS_STATUS_GET:
				if (response.isOpenApiSuccess()) {
					// The reply is applied to the router named by the "rid" request parameter,
					// which may not be the current one; toasts appear only when it is the current
					// router.
					Router router = RouterManager.getInstance().getRouter(Integer.parseInt(request.getParams().get("rid")));
					if (router != null) {
						router.handleResponse(request, response);
						if (router == this.router) {//仅处理当前设备
							if (!response.isOpenApiSuccess()) {
								ToastUtil.showWithCode(this, response.getStatusCode(), response.getErrorMessage(), Toast.LENGTH_SHORT, ToastType.ERROR);
							}
							// A successful mode change shows a toast that the Wi-Fi restarts.
							if (request.getAction() == ApiAction.OPENAPI_CLIENT_ROUTER_CROSS_MODE_SET) {
								ToastUtil.show(this, Gl.getContext().getString(R.string.wifi_restart), Toast.LENGTH_SHORT, ToastType.SUCCESS);
							}
						}
					}
				} else {
					ToastUtil.showWithCode(this, response.getErrorCode(), response.getErrorMessage(), Toast.LENGTH_SHORT, ToastType.ERROR);
				}
				break;
			case API_PROTECTWIFI_NEW_MSG_STATUS:
				if (response.isSuccess()) {
					// Uses the manager's current router rather than the field, and shows or hides
					// the badge and description from its new-message state.
					RouterManager.getCurrentRouter().getProtectWifi().handleResponse(request, response);
					if (RouterManager.getCurrentRouter().getProtectWifi().hasNewMessage()) {
						protectNetworkBadge.show();
						protectDescText.setText(R.string.protect_network_newfound_desc);
					} else {
						protectNetworkBadge.hide();
						protectDescText.setText(R.string.protect_network_desc);
					}
				}
				break;
			case OPENAPI_ROUTER_STATUS_GET:
				if (response.isOpenApiSuccess()) {
					router.handleResponse(request, response);
				}
				break;
			case APP_GET_LAST_WEEKLY_REPORT:
				if (response.isSuccess()) {
					JSONObject reportData = response.json.optJSONObject("data");
					int flag = reportData.optInt("flag");
					// Only flag 1 updates the text, URL, read state and id; any other flag leaves
					// the previous values in place.
					if (flag == 1) {
						String desc = reportData.optString("desc", "");
						signalReportDescText.setText(desc);
						weeklyReportUrl = reportData.optString("url");
						weeklyReportRead = "1".equals(reportData.optString("is_read"));
						if (!weeklyReportRead) {
							weeklyReportBadge.show();
						} else {
							weeklyReportBadge.hide();
						}
						weeklyReportMid = reportData.optString("mid");
					}
				}
				break;
			default:
				break;
		}
	}

	/**
	 * Shows or clears the running icon on the right of the text; bounds are set explicitly because
	 * setCompoundDrawables draws with the drawable's own bounds, which would otherwise be empty.
	 */
	public void setRunningIcon(TextView view, boolean isRunning) {
		if (isRunning) {
			Drawable mIconDrawable = Gl.getContext().getResources().getDrawable(R.drawable.running);
			mIconDrawable.setBounds(0, 0, mIconDrawable.getMinimumWidth(), mIconDrawable.getMinimumHeight());
			view.setCompoundDrawables(null, null, mIconDrawable, null);
		} else {
			view.setCompoundDrawables(null, null, null, null);
		}
	}

	@Override
	public void onRouterConnectResult(Router router, boolean success, String message) {
		if (success) {
			PageManager.getInstance().onRouterConnected(this, this.getClass().getSimpleName());
		} else if (message != null) {
			ToastUtil.show(this, message, Toast.LENGTH_SHORT, ToastType.ERROR);
		}

	}

	@Override
	public void onRouterUpdate(Router router, boolean result, String message) {
	}

	View wifiSignalChannelView;
	View guestNetworkView;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Both conditions must hold, so a result without data changes nothing; missing extras read
		// as 0, and the text changes only when either speed is positive.
		if (requestCode == this.requestCode && data != null) {
			float up = data.getFloatExtra("speed_up", 0);
			float down = data.getFloatExtra("speed_down", 0);

			if (up > 0 || down > 0) {
				Speed speedUp = new Speed(up, TrafficUnit.UnitK);
				Speed speedDown = new Speed(down, TrafficUnit.UnitK);
				speedTestResultText.setText(String.format(Gl.getContext().getString(R.string.speed_result), speedDown.getDisplayText(), speedUp.getDisplayText()));
			}
		}
	}
}
