/*
 * Shows the devices attached to the current router's satellite in a pull-to-refresh list, under a
 * header that shows how many there are, and keeps the list fresh by polling. While the screen is
 * resumed, a scheduled task fires every 5000 ms and posts a device-list request to the main
 * thread; a pull starts the same request. Replies come back through the ApiCallback methods. A
 * successful list is stored in the router model, and a message to the main-thread handler redraws
 * the rows and the count. The end of each request sends a second message that closes the pull
 * indicator. Pausing cancels the poll, and destroying the screen also releases the device list.
 */
package com.cynoto.ui.router;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.cynoto.R;
import com.cynoto.app.adapter.DeviceListAdapter;
import com.cynoto.app.util.TaskExecutor;
import com.cynoto.support.uitl.ToastUtil;
import com.cynoto.app.views.UINavigationView;
import com.cynoto.app.views.pullrefresh.PullToRefreshBase;
import com.cynoto.app.views.pullrefresh.PullToRefreshBase.OnRefreshListener;
import com.cynoto.app.views.pullrefresh.PullToRefreshListView;
import com.cynoto.model.api.ActivityTracker;
import com.cynoto.model.api.ActivityTracker.ApiCallback;
import com.cynoto.model.api.ActivityTracker.ApiCallback.ResultCode;
import com.cynoto.model.api.ApiResponse;
import com.cynoto.model.api.RouterApi;
import com.cynoto.model.router.Router;
import com.cynoto.model.router.RouterDevice;
import com.cynoto.model.router.RouterManager;
import com.cynoto.net.ApiClient.ApiAction;
import com.cynoto.net.ApiClient.ApiRequest;
import com.cynoto.ui.base.BaseActivity;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;

import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * 卫星设备列表
 */
public class SatelliteConnectedListActivity extends BaseActivity implements
		OnItemClickListener, OnRefreshListener,
		ApiCallback {

    /**
     * Bound to the main looper, so its messages and the poll's posted requests run on the UI
     * thread.
     */
    Handler handler = new RefreshHandler(this, Looper.getMainLooper());
	/**
	 * Fetched once in initView, and this same object is used afterwards; its device list backs the
	 * adapter and is released in onDestroy.
	 */
	private Router routerManager;
	private DeviceListAdapter deviceAdapter;
	private ListView listView;
	private View headerView;
	private TextView deviceCountView, deviceCountView2;
	PullToRefreshListView refreshListView;
	private UINavigationView navView;
	/**
	 * Handle of the 5000 ms poll. onResume sets it, and onPause and onDestroy cancel and clear it,
	 * so each resume schedules a fresh poll.
	 */
	private ScheduledFuture refreshTask;

	@Override
	protected void onViewClick(View v) {
		// The left button goes home when isFromHome says the screen was opened from there;
		// otherwise it just closes the screen.
		if (v == navView.getLeftButton()) {
			if (isFromHome()) {
				navigateHome();
			} else {
				finish();
			}
		} else if (v == navView.getRightButton()) {// 黑名單
			MobclickAgent.onEvent(SatelliteConnectedListActivity.this, "click_blacklist_from_his");
			startActivity(new Intent(this, BlockListActivity.class));
		} else {
			switch (v.getId()) {
			case R.id.btn_preview_style:
				startActivity(new Intent(this, JwxPreviewStyle1Activity.class));
				break;
			}
		}

	}

	@Override
	protected void initView() {
		// The "isback" extra defaults to false when it is absent.
		Intent intent = getIntent();
		if (intent != null) {
			setFromBack(intent.getBooleanExtra("isback", false));
		}
		refreshListView = (PullToRefreshListView) this
				.findViewById(R.id.pull_refresh_list);
		refreshListView.setBackgroundColor(getResources().getColor(
				R.color.white));
		listView = refreshListView.getRefreshableView();
		listView.setDividerHeight(0);
		routerManager = RouterManager.getInstance().getCurrentRouter();

		headerView = LayoutInflater.from(this).inflate(
				R.layout.satallite_flow_layout, null);
		
		TextView hintTv = (TextView)headerView.findViewById(R.id.current_traffic_tv);
		hintTv.setText(getResources().getString(R.string.promt_singlnal));
		
		
		// Added before setAdapter, which older Android versions require. Its row counts among list
		// positions; see onItemClick.
		listView.addHeaderView(headerView);

		deviceAdapter = new DeviceListAdapter(this);
		// The adapter gets the items once. Later redraws use notifyDataSetChanged alone and never
		// hand over a new list.
		deviceAdapter.setDevices(routerManager.getDeviceList().getItems());
		listView.setAdapter(deviceAdapter);
		
		// If devices are already cached, the first successful request shows no loading dialog.
		// With none, showHint stays true and onRequestResult shows the dialog once.
		if((routerManager.getDeviceList().getItems() != null)&&(routerManager.getDeviceList().getItems().size() > 0)) {
			showHint = false;
		}

		navView = (UINavigationView) findViewById(R.id.nav);
		navView.setTitle(getResources().getString(R.string.device_connect_title));
		deviceCountView = (TextView) headerView
				.findViewById(R.id.device_connect_count_tv);
		deviceCountView2 = (TextView) headerView
				.findViewById(R.id.device_connect_count_tv);
	}

	@Override
	protected void setLayout() {
		this.setContentView(R.layout.activity_satellite_connected_list);
	}

	@Override
	protected void loadData() {
	}

	@Override
	protected void bindListeners() {
		listView.setOnItemClickListener(this);
		navView.getLeftButton().setOnClickListener(this);
		navView.getRightButton().setOnClickListener(this);
		refreshListView.setOnRefreshListener(this);
		findViewById(R.id.btn_preview_style).setOnClickListener(this);
	}

	@Override
	protected void onPostInit() {

	}


	private boolean firstLoad = true;
	private boolean showHint= true;

	/**
	 * Handler codes: 256 ends the pull animation and 257 redraws the rows and the count.
	 */
	private final int msgListRefreshed = 256;
	private final int msgListLoaded=257;
	private final int msgTrafficLoaded= 260;

	final void refreshUi() {
		deviceAdapter.notifyDataSetChanged();
		updateDeviceCount(firstLoad);
	}
	
	/**
	 * Counts the model's current items, writes the count into the router statistics and shows it
	 * in the header. For example, 5 devices set the statistics count to 5 and the header text to
	 * "5".
	 */
	private void updateDeviceCount(boolean animated) {
		int count = routerManager.getDeviceList().getItems().size();
		routerManager.getStatistics().setConnectedCount(count);
		deviceCountView.setText(count + "");
		deviceCountView2.setText(count + "");
	}


	@Override
	public void onRequestResult(ApiRequest request, ResultCode result) {
		// On ok, the loading dialog appears at most once, because showHint is cleared. On any
		// other code, the message is toasted and, if a pull started the request, the pull
		// indicator is closed here.
		if (result == ResultCode.ok) {
			if(showHint) {
				showHint= false;
				showLoading(getResources().getString(R.string.style_font_one));
			}
		} else {
			ToastUtil.showToast(this, result.getMessage(), Toast.LENGTH_SHORT, ToastUtil.ToastType.ERROR);
			if(refreshRequested) {
				refreshRequested= false;
				handler.sendEmptyMessage(msgListRefreshed);
			}
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		RefreshRunnable runnable = new RefreshRunnable(this);
		// With an initial delay of 0, every resume fetches at once and then every 5000 ms. The
		// scheduler thread only posts the request back to the main thread.
		refreshTask =  TaskExecutor.getScheduler().scheduleAtFixedRate(runnable,0, 5000,
					TimeUnit.MILLISECONDS);
	}

	
	@Override
	public void onApiResponse(ApiRequest request, ApiResponse response) {
		// Only a successful satellite device-list reply is stored. Other successful actions are
		// ignored, and any failed reply is toasted with its title and sub-code.
		if (response.isSuccess()) {
			if (request.getAction() == ApiAction.OPENAPI_CLINET_SATALLITE_DEVICE_LIST_GET) {
				routerManager.handleResponse(request, response);
				handler.sendEmptyMessage(msgListLoaded);
			} 
		} else {
			ToastUtil.showToast(this.getApplicationContext(), response.getTitle(), response
					.getSubCode(), Toast.LENGTH_SHORT, ToastUtil.ToastType.ERROR);
		}

	}

	// show "network connection error" tip
	private boolean networkErrorShown= true;

	
	/**
	 * Only device-list failures are handled. networkErrorShown starts true and is cleared after
	 * the first toast, so later failed polls stay silent, and only that first toast also hides the
	 * loading dialog.
	 */
	@Override
	public void onRequestFailed(ApiRequest request, Throwable errorInfo) {
		if (request.getAction() == ApiAction.OPENAPI_CLINET_SATALLITE_DEVICE_LIST_GET) {
			if (networkErrorShown) {// 网络链接错误
				ToastUtil.showToast(this, getResources().getString(R.string.network_not_ok), Toast.LENGTH_SHORT, ToastUtil.ToastType.ERROR);
				networkErrorShown = false;
				this.hideLoading();
			}
		}
	}

	@Override
	public void onRequestEnd(ApiRequest request) {
		// Both branches close the pull indicator. A request started by a pull also clears
		// refreshRequested, while any other request hides the loading dialog instead.
		if(refreshRequested) {
			refreshRequested= false;
			handler.sendEmptyMessage(msgListRefreshed);
		} else {
			this.hideLoading();
            handler.sendEmptyMessage(msgListRefreshed);
		}
	}

    /**
     * Used by both the poll and a pull; this activity receives every callback of the request.
     */
    final void requestDeviceList() {
        RouterApi.fetchDeviceList(this, this);
    }



	/**
	 * Set by a pull and cleared by whichever callback of a later request sees it first, so a pull
	 * closes its indicator once.
	 */
	private boolean refreshRequested= false;
	// refresh the page: request from pull
	@Override
	public void onRefresh(PullToRefreshBase refreshView) {
		MobclickAgent.onEvent(SatelliteConnectedListActivity.this, "click_wifi_list_refresh");
		refreshRequested= true;

		requestDeviceList();

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		MobclickAgent.onEvent(SatelliteConnectedListActivity.this, "click_device_list_item");
		Intent intent = new Intent(this, SatelliteDetailActivity.class);
		// The parent adapter counts header rows, so the position is used as given. The header,
		// added with no data, returns null and opens nothing.
		RouterDevice device = (RouterDevice) parent.getAdapter().getItem(position);
		if (device != null) {
			intent.putExtra("device", device);
			this.startActivity(intent);
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		if (refreshTask != null) {
			// cancel(true) may interrupt a tick that is running. Clearing the field lets onDestroy
			// skip a second cancel.
			refreshTask.cancel(true);
			refreshTask = null;
		}
	}

	@Override
	protected void onDestroy() {
		if (refreshTask != null) {
			refreshTask.cancel(true);
			refreshTask = null;
		}
		if (routerManager != null && routerManager.getDeviceList() != null) {
			routerManager.getDeviceList().release();
		}
		// Stops the shared ImageLoader singleton, not just this screen's loads, then removes this
		// activity from the tracker before the base class tears down.
		ImageLoader.getInstance().stop();
		ActivityTracker.unregister(this);
		super.onDestroy();
	}

	/**
	 * A loaded list redraws the screen; a finished request ends the pull.
	 */
	static class RefreshHandler extends Handler {
		private final SatelliteConnectedListActivity activity;

		RefreshHandler(SatelliteConnectedListActivity activity, Looper looper) {
			super(looper);
			this.activity = activity;
		}

		@Override
		public void handleMessage(Message msg) {
			// 257 redraws and 256 closes the pull; any other code is dropped.
			if (msg.what == activity.msgListLoaded) {
				activity.refreshUi();
			} else if (msg.what == activity.msgListRefreshed) {
				activity.refreshListView.onRefreshComplete();
			}
		}
	}

	/**
	 * The poll: asks for the list on the main thread.
	 */
	static class RefreshRunnable implements Runnable {
		private final SatelliteConnectedListActivity activity;

		RefreshRunnable(SatelliteConnectedListActivity activity) {
			this.activity = activity;
		}

		@Override
		public void run() {
			// run is called on the scheduler's thread, so the request is posted through the
			// main-looper handler instead of being made here.
			activity.handler.post(new Runnable() {
				@Override
				public void run() {
					activity.requestDeviceList();
				}
			});
		}
	}
}
