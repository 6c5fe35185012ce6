/*
 * Shows the router's Wi‑Fi on/off state and its timed sleep schedules for the 2.4G and 5G bands,
 * and sends the user's changes to the router. The switches, the four time rows and the repeat
 * sheet each build a SleepSchedule from the one stored in routerInfo and send it through
 * RouterApi.setSleepSchedule, with this activity as the callback. On a successful response,
 * routerInfo is updated and refreshWifiState redraws every view from it. On failure, the affected
 * views are rolled back to the stored state. routerInfo must be set before initViews reads its
 * 2.4G schedule.
 */
package com.cynoto.ui.smartcontrol;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.cynoto.Gl;
import com.cynoto.R;
import com.cynoto.support.uitl.ToastUtil;
import com.cynoto.support.uitl.ToastUtil.ToastType;
import com.cynoto.app.views.ActionSheetDialog;
import com.cynoto.app.views.ActionSheetDialog.OnSheetItemClickListener;
import com.cynoto.app.views.ActionSheetDialog.SheetItem.ButtonKind;
import com.cynoto.app.views.AlertDialogHelper;
import com.cynoto.support.widget.SwitchButton;
import com.cynoto.app.views.datepicker.TimePicker;
import com.cynoto.model.UserSession;
import com.cynoto.model.api.ActivityTracker;
import com.cynoto.model.api.ActivityTracker.ApiCallback.ResultCode;
import com.cynoto.model.api.ApiResponse;
import com.cynoto.model.api.RouterApi;
import com.cynoto.model.router.Router;
import com.cynoto.model.router.RouterConstants.WifiType;
import com.cynoto.model.router.RouterManager;
import com.cynoto.model.router.SleepSchedule;
import com.cynoto.net.ApiClient.ApiRequest;
import com.cynoto.support.utils.ViewUtil;
import com.cynoto.ui.base.BaseActivity;
import com.cynoto.ui.router.OneConfigureActivity;
import com.umeng.analytics.MobclickAgent;

/**
 * Acts as its own click, switch and time-picker listener and as the callback for each RouterApi
 * request it sends, so every result comes back through the onRequest methods below.
 */
public class WifiPanelActivity extends BaseActivity implements
		CompoundButton.OnCheckedChangeListener, TimePicker.TimePickerListener {
	private SwitchButton switch5g;
	private SwitchButton switch24g;

	private TextView startTime24g;
	private TextView closeTime24g;
	private TextView startTime5g;
	private TextView closeTime5g;
	/**
	 * Shows the 5G repeat setting and is also the click target that opens the repeat sheet for
	 * that band.
	 */
	TextView weekday5g;

	private View startTimeLayout24g;
	private View closeTimeLayout24g;
	private View startTimeLayout5g;
	private View closeTimeLayout5g;

	private TextView wifiTipView;
	private ImageView bannerView;
	ScrollView scrollView;

	private View wifi24gContainer;
	private View wifi5gContainer;
	private View timePicker24g;
	private View timePicker5g;
	private TextView sleepTitle5g;
	private TextView sleepTitle24g;
	TextView weekday24g;

	/**
	 * Holds the most recent repeat sheet; showRepeatDialog builds a new one on each call.
	 */
	ActionSheetDialog dialog;

	private TimePicker unusedTimePicker = null;
	/**
	 * One picker serves all four time rows. The TextView passed to show becomes the picker's
	 * target view, and onTimeSet uses it to tell which band and which field changed.
	 */
	private TimePicker timePickerDialog;

	/**
	 * Source of every displayed value; only server responses in onRequestSucceeded change it, and
	 * onDestroy clears it.
	 */
	Router routerInfo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// 设置路由器信息（未绑定的情况显示默认状态）
		if (UserSession.getInstance().hasRouter()) {
			routerInfo = RouterManager.getCurrentRouter();
		} else {
			// initViews and the later handlers dereference routerInfo and its schedules, so an
			// object is needed even when no router is bound.
			routerInfo = new Router(-2);
		}
		// Runs after routerInfo is chosen so that later setup can read it.
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void onViewClicked(View v) {
		// Every click goes through this gate; when the router is unavailable, only the unavailable
		// dialog is shown.
		if (UserSession.getInstance().isRouterAvailable()) {
			switch (v.getId()) {
			case R.id.tv_wifi_tip:
				startActivity(new Intent(this, OneConfigureActivity.class));
				break;

			}

			// Each time row opens the shared picker at its last chosen time, not at the row's
			// displayed time, and passes its own TextView as the target.
			if (v == startTimeLayout24g) {
				setTimePickerVisible(true);
				timePickerDialog.show(getSelectedTime(), startTime24g);
			} else if (v == startTimeLayout5g) {
				setTimePickerVisible(true);
				timePickerDialog.show(getSelectedTime(), startTime5g);
			} else if (v == closeTimeLayout24g) {
				setTimePickerVisible(true);
				timePickerDialog.show(getSelectedTime(), closeTime24g);
			} else if (v == closeTimeLayout5g) {
				setTimePickerVisible(true);
				timePickerDialog.show(getSelectedTime(), closeTime5g);
			} else if (v == weekday24g) {
				// true selects the 2.4G band in showRepeatDialog; false selects 5G.
				showRepeatDialog(true);
			} else if (v == weekday5g) {
				showRepeatDialog(false);
			}
		} else {
			AlertDialogHelper.showRouterUnavailableDialog(WifiPanelActivity.this);
		}
	}

	/**
	 * Builds a three-item sheet. The first item maps to repeat state 0, the second to 1, each sent
	 * for the chosen band, and the cancel item does nothing.
	 */
	public void showRepeatDialog(final boolean is2_4) {
		// Closes the soft keyboard first, so it does not stay over the sheet.
		ViewUtil.closeInput(this);
		dialog = new ActionSheetDialog.Builder(this).create();
		dialog.addSheetItem("一直生效", new OnSheetItemClickListener() {

			@Override
			public void on(int which) {
				if (is2_4) {
					// 一直生效(关闭重复)
					changRepeatState(0);
				} else {
					changeRepeatState_5g(0);
				}

			}
		}, ButtonKind.ButtonTypeNeutral);
		dialog.addSheetItem("仅工作日", new OnSheetItemClickListener() {

			@Override
			public void on(int which) {
				if (is2_4) {
					// 工作日生效(开启重复）
					changRepeatState(1);
				} else {
					changeRepeatState_5g(1);
				}

			}
		}, ButtonKind.ButtonTypeNeutral);
		dialog.addSheetItem("取消", new OnSheetItemClickListener() {

			@Override
			public void on(int which) {

			}
		}, ButtonKind.ButtonTypeNegative);

		// Items are all added before initItems and show are called, in that order.
		dialog.initItems();
		dialog.show();
	}

	@Override
	protected void initViews() {
		wifi24gContainer = findViewById(R.id.wifi_24g_container);
		wifi5gContainer = findViewById(R.id.wifi_5g_container);
		// Both containers hold the same inner layout, so the same IDs are looked up inside each
		// container to get the per-band views.
		timePicker24g = wifi24gContainer.findViewById(R.id.time_picker);
		timePicker5g = wifi5gContainer.findViewById(R.id.time_picker);

		sleepTitle5g = (TextView) wifi5gContainer
				.findViewById(R.id.tv_sleeptime_title);
		// Only the 5G title is fixed here; refreshWifiState sets the 2.4G title depending on
		// whether the bands are merged.
		sleepTitle5g.setText(R.string.sleep_time_title_5G);
		sleepTitle24g = (TextView) wifi24gContainer
				.findViewById(R.id.tv_sleeptime_title);
		switch24g = (SwitchButton) wifi24gContainer
				.findViewById(R.id.sb_wifisleep);
		switch5g = (SwitchButton) wifi5gContainer
				.findViewById(R.id.sb_wifisleep);
		startTime24g = (TextView) wifi24gContainer
				.findViewById(R.id.tv_start_time);
		closeTime24g = (TextView) wifi24gContainer
				.findViewById(R.id.tv_close_time);
		startTime5g = (TextView) wifi5gContainer
				.findViewById(R.id.tv_start_time);
		closeTime5g = (TextView) wifi5gContainer
				.findViewById(R.id.tv_close_time);
		weekday24g = (TextView) wifi24gContainer
				.findViewById(R.id.tv_weekday);
		startTimeLayout24g = wifi24gContainer
				.findViewById(R.id.ll_start_time);
		closeTimeLayout24g = wifi24gContainer
				.findViewById(R.id.ll_close_time);
		startTimeLayout5g = wifi5gContainer
				.findViewById(R.id.ll_start_time);
		closeTimeLayout5g = wifi5gContainer
				.findViewById(R.id.ll_close_time);
		weekday5g = (TextView) wifi5gContainer.findViewById(R.id.tv_weekday);
		// The picker starts at the stored 2.4G close time; later openings use its own current time
		// through getSelectedTime.
		timePickerDialog = new TimePicker(this, R.layout.time_layout,
				routerInfo.getWifi24g().getSleepSchedule().getCloseHour(),
				routerInfo.getWifi24g().getSleepSchedule().getCloseMinute());
		timePickerDialog.setListener(this);
		wifiTipView = (TextView) findViewById(R.id.tv_wifi_tip);
		// Html.fromHtml renders the markup inside the tip string, so the tip shows formatted text.
		wifiTipView.setText(Html.fromHtml(Gl.getContext().getString(
				R.string.wifi_switch_tips)));
		scrollView = (ScrollView) findViewById(R.id.my_scroll);
		scrollView.setHorizontalFadingEdgeEnabled(false);

		bannerView = (ImageView) findViewById(R.id.iv_banner);
		Drawable drawable = Gl.getContext().getResources()
				.getDrawable(R.drawable.wifisleep_banner);
		// 计算Banner的高度
		bannerView.getLayoutParams().height = (int) (1.0
				* ViewUtil.getScreenWidth() * drawable.getMinimumHeight() / drawable
				.getMinimumWidth());

		// With a router available, the pickers stay hidden until refreshWifiState shows them from
		// the schedule; otherwise both switches are shown as on.
		if (UserSession.getInstance().isRouterAvailable()) {
			timePicker24g.setVisibility(View.GONE);
			timePicker5g.setVisibility(View.GONE);
		} else {
			switch24g.setChecked(true);
			switch5g.setChecked(true);
		}
	}

	@Override
	protected void setContentLayout() {
		this.setContentView(R.layout.activity_wifi_panel);
	}

	@Override
	protected void loadSleepSettings() {
		// The status response returns as OPENAPI_ROUTER_STATUS_GET in onRequestSucceeded, which
		// updates routerInfo and redraws the page.
		if (UserSession.getInstance().isRouterAvailable()) {
			// 加载睡眠设置
			RouterApi.getRouterStatus(this, this);
		}
	}

	@Override
	protected void bindListeners() {
		// Views that fire these listeners while the router is unavailable only show the
		// unavailable dialog.
		switch24g.setOnCheckedChangeListener(this);
		switch5g.setOnCheckedChangeListener(this);
		startTimeLayout24g.setOnClickListener(this);
		closeTimeLayout24g.setOnClickListener(this);
		startTimeLayout5g.setOnClickListener(this);
		closeTimeLayout5g.setOnClickListener(this);
		wifiTipView.setOnClickListener(this);
		weekday24g.setOnClickListener(this);
		weekday5g.setOnClickListener(this);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {

		// Returns true without adding any items, so the menu is empty.
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {

		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	protected void refreshWifiState() {
		// Guards against responses that arrive after onDestroy has cleared routerInfo.
		if (routerInfo == null) {
			return;
		}

		// The band's on state is applied first and then overwritten below by the schedule's
		// enabled flag, so for 2.4G the switch ends up showing the sleep schedule. The 5G switch
		// keeps isOn when 5G is unsupported or merged.
		switch24g.applyChecked(routerInfo.getWifi24g().isOn(), false);// 记得这一行和这一行下面判断
															// 会影响到定时器视图状态
		switch5g.applyChecked(routerInfo.getWifi5g().isOn(), false);

		SleepSchedule sleep24 = routerInfo.getWifi24g().getSleepSchedule();
		if (sleep24 != null && sleep24.isEnabled()) {
			timePicker24g.setVisibility(View.VISIBLE);
			switch24g.applyChecked(true, false);
			// Zero-pads both parts, so hour 7 and minute 5 show as "07:05".
			startTime24g.setText(String.format("%02d:%02d", sleep24.getStartHour(),
					sleep24.getStartMinute()));
			closeTime24g.setText(String.format("%02d:%02d", sleep24.getCloseHour(),
					sleep24.getCloseMinute()));
			timePicker24g.setVisibility(View.VISIBLE);
			weekday24g.setText(sleep24.isWorkdayOnly() ? "仅工作日":"一直生效");
		} else {
			switch24g.applyChecked(false, false);
			timePicker24g.setVisibility(View.GONE);
		}

		// Unsupported 5G hides its section. Merged 5G also hides it and retitles the 2.4G section
		// to cover both bands.
		if (!routerInfo.getWifi5g().isSupported()) {
			wifi5gContainer.setVisibility(View.GONE);

		} else {
			if (routerInfo.getWifi5g().isMerged()) {
				sleepTitle24g
						.setText(getString(R.string.sleep_time_title_2_4G_5g));
				wifi5gContainer.setVisibility(View.GONE);
			} else {
				sleepTitle24g.setText(getString(R.string.sleep_time_title_2_4G));
				wifi5gContainer.setVisibility(View.VISIBLE);
				SleepSchedule sleep5 = routerInfo.getWifi5g().getSleepSchedule();
				// Same as the 2.4G case: an enabled schedule shows its times and repeat label, and
				// anything else hides the picker and turns the switch off.
				if (sleep5 != null && sleep5.isEnabled()) {
					timePicker5g.setVisibility(View.VISIBLE);
					switch5g.applyChecked(true, false);
					startTime5g.setText(String.format("%02d:%02d",
							sleep5.getStartHour(), sleep5.getStartMinute()));
					closeTime5g.setText(String.format("%02d:%02d",
							sleep5.getCloseHour(), sleep5.getCloseMinute()));
					timePicker5g.setVisibility(View.VISIBLE);
					weekday5g.setText(sleep5.isWorkdayOnly() ? "仅工作日":"一直生效");
				} else {
					switch5g.applyChecked(false, false);
					timePicker5g.setVisibility(View.GONE);
				}
			}
		}
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (UserSession.getInstance().isRouterAvailable()) {
			handleSwitchView(buttonView, isChecked);
		} else {
			// Router not available: cancel the event by reverting its current
			// state.
			buttonView.setChecked(!buttonView.isChecked());
			AlertDialogHelper.showRouterUnavailableDialog(WifiPanelActivity.this);
		}

	}

	private void handleSwitchView(View v, boolean isChecked) {
		// Only casts and forwards; onCheckedChanged receives only CompoundButtons.
		handleSwitch((CompoundButton) v, isChecked);
	}

	/**
	 * Records an analytics event with "1" for on or "0" for off, then sends the band's schedule
	 * with the new enabled flag. Other buttons are ignored.
	 */
	private void handleSwitch(CompoundButton v, boolean isChecked) {
		if (v == switch24g) {
			if (isChecked) {
				// 开启2.4G Wifi 开关次数统计
				MobclickAgent.onEvent(this, "switch_router_24g_wifi", "1");
			} else {

				// 关闭2.4G Wifi 开关次数统计
				MobclickAgent.onEvent(this, "switch_router_24g_wifi", "0");
			}
			// WiFi开关使用和定时关闭同一个接口,注意开或关,还有是2.4G还是5G
			SleepSchedule schedule24 = copySchedule(routerInfo.getWifi24g().getSleepSchedule());
			// The switch sets the enabled flag on a copy, so the router's own schedule changes only
			// when a successful response feeds updateSleep. On/off and timed sleep share one call.
			schedule24.setEnabled(isChecked);
			RouterApi.setSleepSchedule(WifiPanelActivity.this, this,
					WifiType.WIFI_TYPE_2dot4G, schedule24);
		} else if (v == switch5g) {
			if (isChecked) {
				MobclickAgent.onEvent(WifiPanelActivity.this,
						"switch_router_5g_wifi", "1");
			} else {
				// 关闭5.8G Wifi 开关次数统计
				MobclickAgent.onEvent(WifiPanelActivity.this,
						"switch_router_5g_wifi", "0");
			}
			// WiFi开关使用和定时关闭同一个接口,注意开或关,还有是2.4G还是5G
			SleepSchedule schedule5 = copySchedule(routerInfo.getWifi5g().getSleepSchedule());
			schedule5.setEnabled(isChecked);
			RouterApi.setSleepSchedule(WifiPanelActivity.this, this,
					WifiType.WIFI_TYPE_5G, schedule5);
		}
	}

	@Override
	public void onRequestStarted(ApiRequest request, ResultCode code) {
		// Each action that starts shows the same loading text. A non-ok code shows the code's
		// message as an error toast instead.
		if (code == ResultCode.ok) {
			switch (request.getAction()) {
			case OPENAPI_ROUTER_STATUS_GET:
				showLoading(getResources().getString(R.string.loading));
				break;
			case OPENAPI_CLIENT_WIFI_5G_SWITCH_SET:
			case OPENAPI_CLIENT_WIFI_24G_SWITCH_SET:
				showLoading(getResources().getString(R.string.loading));
				break;
			default:
				showLoading(getResources().getString(R.string.loading));
				break;
			}
		} else {
			ToastUtil.show(WifiPanelActivity.this, code.getMessage(),
					Toast.LENGTH_SHORT, ToastType.ERROR);
		}
	}

	@Override
	public void onRequestSucceeded(ApiRequest request, ApiResponse response) {
		switch (request.getAction()) {
		case OPENAPI_ROUTER_STATUS_GET:
			if (routerInfo != null) {
				routerInfo.updateStatus(request, response);
			}
			break;
		case OPENAPI_CLIENT_WIFI_24G_SLEEP_SET:
			// Besides the transport succeeding, the response must report success and routerInfo
			// must still exist. Otherwise the stored schedule is left alone and refreshWifiState
			// below redraws from it.
			if (response.isSuccess() && routerInfo != null) {
				routerInfo.getWifi24g().updateSleep(request, response);
				// The toast is chosen after updateSleep, from the sleep state the server reported.
				if (routerInfo.getWifi24g().isSleepOn()) {
					ToastUtil.show(WifiPanelActivity.this, -1,
							getResources().getString(R.string.set_sleeptime_ok),
							Toast.LENGTH_SHORT, ToastType.SUCCESS);
				} else {
					ToastUtil.show(WifiPanelActivity.this, -1,
							getResources().getString(R.string.cancle_sleeptime_ok),
							Toast.LENGTH_SHORT, ToastType.SUCCESS);
				}
			} else {
				ToastUtil.show(WifiPanelActivity.this, -1,
						getResources().getString(R.string.operate_failed), Toast.LENGTH_SHORT,
						ToastType.ERROR);
			}
			break;
		case OPENAPI_CLIENT_WIFI_5G_SLEEP_SET:
			if (response.isSuccess() && routerInfo != null) {
				routerInfo.getWifi5g().updateSleep(request, response);
				if (routerInfo.getWifi5g().isSleepOn()) {
					ToastUtil.show(WifiPanelActivity.this, -1,
							getResources().getString(R.string.set_sleeptime_ok),
							Toast.LENGTH_SHORT, ToastType.SUCCESS);
				} else {
					ToastUtil.show(WifiPanelActivity.this, -1,
							getResources().getString(R.string.cancle_sleeptime_ok),
							Toast.LENGTH_SHORT, ToastType.SUCCESS);
				}
			} else {
				ToastUtil.show(WifiPanelActivity.this, -1,
						getResources().getString(R.string.operate_failed), Toast.LENGTH_SHORT,
						ToastType.ERROR);
			}
			break;
		default:
			break;
		}
		// Runs after every successful transport, including unknown actions, so the views always
		// resync with routerInfo. This also undoes any time text set in onTimeSet that the server
		// did not accept.
		refreshWifiState();
	}

	@Override
	public void onRequestFailed(ApiRequest request, Throwable error) {
		// The switch-set actions roll their switch back to the stored isOn value; sleep-set
		// failures rebuild the views from the stored schedules.
		switch (request.getAction()) {
		case OPENAPI_CLIENT_WIFI_5G_SWITCH_SET:
			switch5g.applyChecked(routerInfo.getWifi5g().isOn(), false);
			break;
		case OPENAPI_CLIENT_WIFI_24G_SWITCH_SET:
			switch24g.applyChecked(routerInfo.getWifi24g().isOn(), false);
			break;
		case OPENAPI_CLIENT_WIFI_24G_SLEEP_SET:
		case OPENAPI_CLIENT_WIFI_5G_SLEEP_SET:
			refreshWifiState();
			break;
		default:
			break;
		}
		// The loading view is dismissed here as well as in onRequestFinished.
		dismissLoading();
		ToastUtil.show(WifiPanelActivity.this, -1,
				getResources().getString(R.string.network_not_ok), Toast.LENGTH_SHORT);
	}

	@Override
	public void onRequestFinished(ApiRequest request) {
		dismissLoading();
	}

	@Override
	public void onTimeSet(TimePicker picker) {
		setTimePickerVisible(false);
		SleepSchedule schedule = new SleepSchedule();
		schedule.setEnabled(true);
		TextView text = picker.getTargetView();
		if (text == closeTime24g) {
			// Hour and minute must both match the stored close time to skip the request.
			if (routerInfo.getWifi24g().getSleepSchedule().getCloseMinute() == picker.getMinute()
					&& routerInfo.getWifi24g().getSleepSchedule().getCloseHour() == picker.getHour()) {
				return;
			}
			schedule.setCloseHour(picker.getHour());
			schedule.setCloseMinute(picker.getMinute());
			schedule.setStartHour(routerInfo.getWifi24g().getSleepSchedule().getStartHour());
			schedule.setStartMinute(routerInfo.getWifi24g().getSleepSchedule().getStartMinute());
			schedule.setWorkdayOnly(routerInfo.getWifi24g().getSleepSchedule().isWorkdayOnly());

			if (schedule.isValid()) {
				closeTime24g.setText(String.format("%02d:%02d",
						picker.getHour(), picker.getMinute()));
				RouterApi.setSleepSchedule(this, this, WifiType.WIFI_TYPE_2dot4G,
						schedule);
			} else {
				ToastUtil.show(
						WifiPanelActivity.this,
						Gl.getContext().getString(
								R.string.not_equal_start_end),
						Toast.LENGTH_SHORT, ToastType.ERROR);
			}
		} else if (text == startTime24g) {
			// Same flow for the 2.4G start time: the picked start time is kept with the stored
			// close time and repeat flag.
			if (routerInfo.getWifi24g().getSleepSchedule().getStartHour() == picker.getHour()
					&& routerInfo.getWifi24g().getSleepSchedule().getStartMinute() == picker.getMinute()) {
				return;
			}
			schedule.setWorkdayOnly(routerInfo.getWifi24g().getSleepSchedule().isWorkdayOnly());
			schedule.setCloseHour(routerInfo.getWifi24g().getSleepSchedule().getCloseHour());
			schedule.setCloseMinute(routerInfo.getWifi24g().getSleepSchedule().getCloseMinute());
			schedule.setStartHour(picker.getHour());
			schedule.setStartMinute(picker.getMinute());

			if (schedule.isValid()) {
				startTime24g.setText(String.format("%02d:%02d",
						picker.getHour(), picker.getMinute()));
				RouterApi.setSleepSchedule(this, this, WifiType.WIFI_TYPE_2dot4G,
						schedule);
			} else {
				ToastUtil.show(
						WifiPanelActivity.this,
						Gl.getContext().getString(
								R.string.not_equal_start_end),
						Toast.LENGTH_SHORT, ToastType.ERROR);
			}
		} else if (text == closeTime5g) {
			// The 5G close branch matches the 2.4G one but reads and sends the 5G schedule.
			if (routerInfo.getWifi5g().getSleepSchedule().getCloseMinute() == picker.getMinute()
					&& routerInfo.getWifi5g().getSleepSchedule().getCloseHour() == picker.getHour()) {
				return;
			}
			schedule.setCloseHour(picker.getHour());
			schedule.setCloseMinute(picker.getMinute());
			schedule.setStartHour(routerInfo.getWifi5g().getSleepSchedule().getStartHour());
			schedule.setStartMinute(routerInfo.getWifi5g().getSleepSchedule().getStartMinute());
			schedule.setWorkdayOnly(routerInfo.getWifi5g().getSleepSchedule().isWorkdayOnly());

			if (schedule.isValid()) {
				closeTime5g.setText(String.format("%02d:%02d",
						picker.getHour(), picker.getMinute()));
				RouterApi.setSleepSchedule(this, this, WifiType.WIFI_TYPE_5G, schedule);
			} else {
				ToastUtil.show(
						WifiPanelActivity.this,
						Gl.getContext().getString(
								R.string.not_equal_start_end),
						Toast.LENGTH_SHORT, ToastType.ERROR);
			}
		} else if (text == startTime5g) {
			// The 5G start branch keeps the stored 5G close time and repeat flag.
			if (routerInfo.getWifi5g().getSleepSchedule().getStartHour() == picker.getHour()
					&& routerInfo.getWifi5g().getSleepSchedule().getStartMinute() == picker.getMinute()) {
				return;
			}
			schedule.setWorkdayOnly(routerInfo.getWifi5g().getSleepSchedule().isWorkdayOnly());
			schedule.setCloseHour(routerInfo.getWifi5g().getSleepSchedule().getCloseHour());
			schedule.setCloseMinute(routerInfo.getWifi5g().getSleepSchedule().getCloseMinute());
			schedule.setStartHour(picker.getHour());
			schedule.setStartMinute(picker.getMinute());

			if (schedule.isValid()) {
				startTime5g.setText(String.format("%02d:%02d",
						picker.getHour(), picker.getMinute()));
				RouterApi.setSleepSchedule(this, this, WifiType.WIFI_TYPE_5G, schedule);
			} else {
				ToastUtil.show(
						WifiPanelActivity.this,
						Gl.getContext().getString(
								R.string.not_equal_start_end),
						Toast.LENGTH_SHORT, ToastType.ERROR);
			}
		}
	}

	
	/**
	 * The time the picker holds now ("HH:mm"), so it opens where it was last left.
	 */
	private String getSelectedTime() {
		// For example, hour 9 and minute 5 give "09:05".
		return String.format("%02d:%02d", timePickerDialog.getHour(), timePickerDialog.getMinute());
	}

	/**
	 * Any state other than 1 means always on. The enabled flag and times keep their stored values.
	 */
	private void changRepeatState(int state) {
		// Like the switch handler, this works on a copy, so routerInfo keeps its old repeat
		// setting until a successful response feeds updateSleep.
		SleepSchedule scedule24 = copySchedule(routerInfo.getWifi24g().getSleepSchedule());
		scedule24.setWorkdayOnly(state == 1);// 0一直生效,1仅工作日
		RouterApi.setSleepSchedule(this, this, WifiType.WIFI_TYPE_2dot4G, scedule24);
	}

	
	private void changeRepeatState_5g(int newState) {
		// Same as changRepeatState, for the 5G band.
		SleepSchedule scedule5g = copySchedule(routerInfo.getWifi5g().getSleepSchedule());
		scedule5g.setWorkdayOnly(newState == 1);// 0一直生效,1仅工作日
		RouterApi.setSleepSchedule(this, this, WifiType.WIFI_TYPE_5G, scedule5g);
	}

	/**
	 * Copies all six fields one by one, so changes to the request object leave routerInfo's
	 * schedule as it was until a response updates it.
	 */
	private SleepSchedule copySchedule(SleepSchedule source) {
		SleepSchedule copy = new SleepSchedule();
		copy.setEnabled(source.isEnabled());
		copy.setCloseHour(source.getCloseHour());
		copy.setCloseMinute(source.getCloseMinute());
		copy.setStartHour(source.getStartHour());
		copy.setStartMinute(source.getStartMinute());
		copy.setWorkdayOnly(source.isWorkdayOnly());
		return copy;
	}
	
	@Override
	public void onTimeCancelled(TimePicker picker) {
		// Restores the switches and pickers that setTimePickerVisible(true) hid.
		setTimePickerVisible(false);
	}

	/**
	 * The work is posted to scrollView, so it runs later on the main thread, where header's
	 * measured height is available. While a time is being picked, both switches become INVISIBLE
	 * and keep their space, pickers of enabled bands are hidden, and the page scrolls past the
	 * header.
	 */
	private void setTimePickerVisible(final boolean shown) {
		final View header = findViewById(R.id.ll_header);
		scrollView.post(new Runnable() {

			@Override
			public void run() {
				if (shown) {
					switch24g.setVisibility(View.INVISIBLE);
					switch5g.setVisibility(View.INVISIBLE);
					// routerInfo is read when the runnable runs, not when it is posted.
					if (routerInfo.getWifi24g().getSleepSchedule().isEnabled()) {
						timePicker24g.setVisibility(View.GONE);
					}
					if (routerInfo.getWifi5g().getSleepSchedule().isEnabled()) {
						timePicker5g.setVisibility(View.GONE);
					}
					scrollView.scrollTo(0, header.getHeight());
				} else {
					switch24g.setVisibility(View.VISIBLE);
					switch5g.setVisibility(View.VISIBLE);
					// Only pickers of enabled schedules come back, matching what refreshWifiState
					// shows.
					if (routerInfo.getWifi24g().getSleepSchedule().isEnabled()) {
						timePicker24g.setVisibility(View.VISIBLE);
					}
					if (routerInfo.getWifi5g().getSleepSchedule().isEnabled()) {
						timePicker5g.setVisibility(View.VISIBLE);
					}
				}
				// Asks for a new layout after the visibility changes.
				scrollView.requestLayout();
			}
		});
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cleared after the base teardown; refreshWifiState checks for null, so late responses do
		// nothing.
		routerInfo = null;
		ActivityTracker.remove(this);
	}

	@Override
	public boolean isRouterLoggedIn() {
		// Without a bound router, this returns false without asking the base class.
		if (!UserSession.getInstance().hasRouter()) {
			return false;
		}
		return super.isRouterLoggedIn();
	}

}
