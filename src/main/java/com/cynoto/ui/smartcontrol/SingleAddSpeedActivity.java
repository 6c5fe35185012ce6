/*
 * Shows the list of speed-up items for one router and lets the user start or stop speed-up per
 * item. initView picks the router and router id either from a push or notification message or from
 * intent extras, then requests the list through RouterApi with this activity as the callback. A
 * successful list response is parsed into SpeedUpItem, and onDataLoaded builds a new
 * SpeedUpAdapter from the static SpeedUpItem.getItems(). Item clicks come back through
 * onSpeedUpClick and are sent as set or cancel requests, whose results only change the title,
 * toasts and the refresh indicator.
 */
package com.cynoto.ui.smartcontrol;

import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import com.cynoto.Gl;
import com.cynoto.R;
import com.cynoto.app.DataChangeListener;
import com.cynoto.app.adapter.SpeedUpAdapter;
import com.cynoto.app.adapter.SpeedUpAdapter.OnSpeedUpClickListener;
import com.cynoto.support.uitl.ToastUtil;
import com.cynoto.app.views.UINavigationView;
import com.cynoto.app.views.UINavigationView.NavigationListener;
import com.cynoto.app.views.pullrefresh.PullToRefreshBase;
import com.cynoto.app.views.pullrefresh.PullToRefreshBase.Mode;
import com.cynoto.app.views.pullrefresh.PullToRefreshBase.OnRefreshListener2;
import com.cynoto.app.views.pullrefresh.PullToRefreshListView;
import com.cynoto.model.UserSession;
import com.cynoto.model.api.ActivityTracker;
import com.cynoto.model.api.ActivityTracker.ApiCallback;
import com.cynoto.model.api.ActivityTracker.ApiCallback.ResultCode;
import com.cynoto.model.api.ApiResponse;
import com.cynoto.model.api.RouterApi;
import com.cynoto.model.message.MessageItem;
import com.cynoto.model.router.Router;
import com.cynoto.model.router.RouterManager;
import com.cynoto.model.router.SpeedUpItem;
import com.cynoto.net.ApiClient.ApiRequest;
import com.cynoto.ui.base.BaseActivity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

/**
 * 一键加速
 */
public class SingleAddSpeedActivity extends BaseActivity implements DataChangeListener, OnSpeedUpClickListener, NavigationListener,
		OnRefreshListener2, ApiCallback {

	//navigationBar
	UINavigationView navigationView;

	//ListView
	private PullToRefreshListView speedList;

	//ListView 相关
	private SpeedUpAdapter speedAdapter;

	/**
	 * Replaced by the list the adapter passes to onSpeedUpClick.
	 */
	private ArrayList<SpeedUpItem> routerItems;

	//title
	private TextView titleText;

	private String messageId;

	private DisplayImageOptions imageOptions;

	private Router router;

	/**
	 * Value of the "from" extra; PUSH_MESSAGE and NOTIFI_MESSAGE select the message path in
	 * initView.
	 */
	private String fromSource;

	/**
	 * Handed to the adapter in onDataLoaded; taken from the message's router id or from the
	 * "routerId" extra.
	 */
	private String routerId = "";

	protected ImageLoader imageLoader = ImageLoader.getInstance();

	private String mac = "";


	@Override
	protected void loadData() {
	}

	@Override
	protected void initView() {

		navigationView = (UINavigationView) findViewById(R.id.nav);

		navigationView.setRightIcon(R.drawable.selector_refresh_icon);

		// Without a login a Router built with -2 is used, and loadSpeedUpList then sends no
		// request and only ends the refresh.
		if (UserSession.getInstance().isLoggedIn()) {
			router = RouterManager.getDefaultRouter();
		} else {
			router = new Router(-2);
		}
		Intent intent = getIntent();
		fromSource = intent.getStringExtra("from");

		// For message launches the extra must hold a MessageItem whose router id parses as an int,
		// since Integer.parseInt throws NumberFormatException otherwise. When no router matches,
		// router becomes null and the title and mac keep their earlier values.
		if (fromSource != null && ("PUSH_MESSAGE".equals(fromSource) || "NOTIFI_MESSAGE".equals(fromSource))) {

			MessageItem messageItem = (MessageItem) intent.getSerializableExtra("message");
			routerId = messageItem.getRouterId();
			messageId = messageItem.getMessageId();

			router = RouterManager.getInstance().getRouter(Integer.parseInt(routerId));

			if (router != null) {
				// A router with an empty name falls back to the one-key speed-up title.
				String name = TextUtils.isEmpty(router.getName()) ? getResources().getString(R.string.onekey_speedup) : router.getName();
				navigationView.setTitle(name);
				mac = router.getMac();
			}

			// Only notification launches are marked with setFromNotification; push launches are
			// not.
			if ("NOTIFI_MESSAGE".equalsIgnoreCase(fromSource)) {
				setFromNotification(true);
			}

		} else {
			// Other launches read routerId and mac from the extras, and the router chosen above is
			// kept.
			routerId = intent.getStringExtra("routerId");
			mac = intent.getStringExtra("mac");
		}

		// The adapter gets these options: a default icon while loading and on failure, cached both
		// in memory and on disk.
		imageOptions = new DisplayImageOptions.Builder().showStubImage(R.drawable.default_icon).cacheInMemory(true)
				.cacheOnDisk(true).bitmapConfig(Bitmap.Config.ARGB_8888).showImageOnFail(R.drawable.default_icon).build();

		// 加速列表
		titleText = (TextView) findViewById(R.id.show_title);
		speedList = (PullToRefreshListView) findViewById(R.id.single_speed_list);
		speedList.setOnRefreshListener(this);
		// Only pull-down refresh is enabled; onPullUpToRefresh does nothing.
		speedList.setMode(Mode.PULL_FROM_START);

		routerItems = new ArrayList<SpeedUpItem>();
		loadSpeedUpList();
		navigationView.setNavigationListener(this);

		// 未登录状态
		if (!UserSession.getInstance().isLoggedIn()) {
			titleText.setText(R.string.no_device_connected);
		}

	}

	@Override
	protected void setupContentView() {
		// 不锁屏
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		setContentView(R.layout.singleaddspeed);
	}

	@Override
	protected void onViewClick(View view) {

	}

	@Override
	protected void refreshView() {
	}

	@Override
	protected void initEvent() {

	}

	/**
	 * Makes the loading dialog appear only for the first list request; later refreshes skip it.
	 */
	boolean firstLoad = true;

	private void loadSpeedUpList() {
		if (UserSession.getInstance().isLoggedIn()) {
			RouterApi.getSpeedUpList(this, this, router);
		} else {
			speedList.onRefreshComplete();
		}
	}

	@Override
	public void onRequestPrepare(ApiRequest request, ResultCode resultCode) {
		switch (request.getAction()) {
		// 加载加速列表
		case OPENAPI_CLINET_SPEEDUPLIST_GET:
			if (resultCode == ResultCode.ok) {
				if (firstLoad) {
					showLoading(Gl.getContext().getString(R.string.loading_list));
					firstLoad = false;
				}
			} else {
				titleText.setText(String.format(Gl.getContext().getString(R.string.load_list_fail), resultCode.getMessage()));
				ToastUtil.show(SingleAddSpeedActivity.this, resultCode.getMessage(), Toast.LENGTH_SHORT, ToastUtil.ToastType.ERROR);
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onRequestSuccess(ApiRequest request, ApiResponse response) {
		switch (request.getAction()) {
		// 加速列表返回后, 请求当前加速状态，如果成功，更新加速列表
		case OPENAPI_CLINET_SPEEDUPLIST_GET:
			dismissLoading();
			speedList.onRefreshComplete();

			// A failed or empty response only shows a toast; the existing adapter and the title
			// are left as they were.
			if (!response.isSuccess() || response.data == null) {
				ToastUtil.show(SingleAddSpeedActivity.this, response.getCode(), response.getMessage(), Toast.LENGTH_SHORT, ToastUtil.ToastType.ERROR);
			} else {
				titleText.setText(Gl.getContext().getString(R.string.single_add_speed_description));
				// Parsing fills the items read back through SpeedUpItem.getItems(); only a
				// non-empty list triggers the status request, with this activity passed for both
				// callback arguments.
				SpeedUpItem addSpeedItem = new SpeedUpItem(router);
				addSpeedItem.parse(request, response);
				if (SpeedUpItem.getItems().size() > 0) {
					addSpeedItem.requestStatus(this, this);
					titleText.setText(R.string.single_add_speed_description);
				} else {
					titleText.setText(R.string.no_device_connected);
				}

			}
			break;

		// 停止一键加速任务的结果
		case OPENAPI_CLINET_CANCEL_SPEEDUP:
			// Failures of the cancel and set requests show the response's status text in the
			// title.
			if (!response.isSuccess()) {
				titleText.setText(String.format(Gl.getContext().getString(R.string.cancel_speedup_fail), response.getStatusText()));
			}
			break;
		// 请求加速的结果
		case OPENAPI_CLINET_SPEEDUP_SET:
			if (!response.isSuccess()) {
				titleText.setText(String.format(Gl.getContext().getString(R.string.speedup_fail), response.getStatusText()));
			}
			break;

		default:
			break;
		}
	}

	@Override
	public void onRequestFailure(ApiRequest request, Throwable error) {
		switch (request.getAction()) {
		// 加载加速列表失败, 清空加速列表，设置标题
		case OPENAPI_CLINET_SPEEDUPLIST_GET:
			dismissLoading();
			speedList.onRefreshComplete();
			titleText.setText(Gl.getContext().getString(R.string.loadlist_fail_network));
			// The adapter exists only after onDataLoaded has run, so it is null-checked before
			// clearing.
			if (speedAdapter != null) {
				speedAdapter.clear();
			}
			break;
		// 请求停止加速任务失败
		case OPENAPI_CLINET_CANCEL_SPEEDUP:
			titleText.setText(Gl.getContext().getString(R.string.cancel_speedup_fail_network));
			break;
		// 请求开启加速任务失败, 设置标题
		case OPENAPI_CLINET_SPEEDUP_SET:
			titleText.setText(Gl.getContext().getString(R.string.speedup_fail_network));
			break;

		default:
			break;
		}
	}

	@Override
	public void onRequestFinish(ApiRequest request) {
	}

	@Override
	protected void onStop() {
		if (imageLoader != null)
			imageLoader.stop();
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		// Requests tracked for this activity are cancelled before the adapter's refresh is stopped
		// and the adapter is released.
		ActivityTracker.cancelRequests(this);
		if (speedAdapter != null) {
			speedAdapter.stopRefresh();
			speedAdapter.release();
		}
		super.onDestroy();
	}

	@Override
	public void onSpeedUpClick(ArrayList<SpeedUpItem> items, SpeedUpItem item) {
		routerItems = items;
		if (!item.isSpeedingUp()) {
			// 发送请求一键加速任务
			RouterApi.setSpeedUp(this, this, item);
		} else if (item.isSpeedingUp()) { // 停止一键加速任务
			RouterApi.cancelSpeedUp(this, this, item);
		}
	}

	@Override
	public void onSpeedUpStarted() {
		// The right-hand "停止" label is shown while a speed-up runs and cleared when it stops;
		// onRightClick handles taps on it.
		navigationView.setRightText("停止");
	}

	@Override
	public void onSpeedUpStopped() {
		navigationView.setRightText("");
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase refreshView) {
		// 友盟统计
		MobclickAgent.onEvent(this, "click_item_smartcontrol_speedup_refresh");
		loadSpeedUpList();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase refreshView) {

	}

	@Override
	public void onLeftClick(UINavigationView view) {
		view.navigateHome();
	}

	@Override
	public void onRightClick(UINavigationView view) {
		// Only the item at position 0 is checked, and it is stopped only when the adapter exists
		// and that item is speeding up.
		if (speedAdapter != null) {
			SpeedUpItem addSpeedItem = (SpeedUpItem) speedAdapter.getItem(0);
			if (addSpeedItem != null && addSpeedItem.isSpeedingUp()) {
				speedAdapter.stopSpeedUp(addSpeedItem);
			}
		}
	}

	/**
	 * Builds a fresh adapter on every call and attaches it to the list, passing the image
	 * settings, the router id and this activity as click listener, then fills it from
	 * SpeedUpItem.getItems().
	 */
	@Override
	public void onDataLoaded() {

		// 加速列表适配器
		speedAdapter = new SpeedUpAdapter(this);
		speedAdapter.setOnSpeedUpClickListener(this);
		speedAdapter.setImageOptions(imageOptions);
		speedAdapter.setImageLoader(imageLoader);
		speedAdapter.setRouterId(routerId);
		speedList.setAdapter(speedAdapter);
		speedAdapter.setItems(SpeedUpItem.getItems());

	}

}
