/*
 * Shows the current router's traffic history chart above a list that switches between connected
 * devices and per-device traffic. The chart reports direction changes through onSwitch, which
 * swaps adapters with a slide animation. From onResume, a PollTask posts a message every 5000 ms
 * to the main-thread MessageHandler, which requests the device list. Responses are parsed into the
 * router and then redrawn through the handler or handed to the data loader, whose change notice
 * returns as onDataChanged. Polling stops in onPause and onDestroy. A "devices_change" broadcast
 * from the block list also triggers a redraw.
 */
package com.cynoto.ui.router;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.cynoto.R;
import com.cynoto.app.DataChangeListener;
import com.cynoto.app.adapter.DeviceStatsAdapter;
import com.cynoto.app.util.TaskExecutor;
import com.cynoto.support.uitl.ToastUtil;
import com.cynoto.app.views.UINavigationView;
import com.cynoto.app.views.pullrefresh.PullToRefreshBase;
import com.cynoto.app.views.pullrefresh.PullToRefreshListView;
import com.cynoto.app.views.seek.SeekHistory;
import com.cynoto.model.UserSession;
import com.cynoto.model.api.ActivityTracker;
import com.cynoto.model.api.ActivityTracker.ApiCallback;
import com.cynoto.model.api.ActivityTracker.ApiCallback.ResultCode;
import com.cynoto.model.api.ApiResponse;
import com.cynoto.model.api.RouterApi;
import com.cynoto.model.router.Router;
import com.cynoto.model.router.RouterDataLoader;
import com.cynoto.model.router.RouterDevice;
import com.cynoto.model.router.RouterManager;
import com.cynoto.presenter.navigation.Navigator;
import com.cynoto.net.ApiClient;
import com.cynoto.net.ApiClient.ApiRequest;
import com.cynoto.support.log.Logger;
import com.cynoto.ui.base.BaseActivity;
import com.cynoto.ui.deviceconnect.DeviceConnectDetailActivity;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;

import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public class ConnectedHistoryActivity extends BaseActivity implements
        AdapterView.OnItemClickListener, DataChangeListener,
        PullToRefreshBase.OnRefreshListener, SeekHistory.OnDirectionChangeListener,
        ApiCallback {

    /**
     * Registered in initView and unregistered in onDestroy. BlockListActivity sends this action
     * after an unblock, so the nav bar's blocked count and the lists are redrawn.
     */
    class DevicesChangeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            refreshViews();
        }
    }

    /**
     * Message codes for handler.
     */
    private static final int MSG_REFRESH_DONE = 256;

    private static final int MSG_DEVICE_LIST_LOADED = 257;

    private static final int MSG_UPDATE_DEVICES = 258;

    private static final int MSG_TRAFFIC_LOADED = 259;

    private final int MSG_DETAIL_REFRESH = 260;

    /**
     * The router being shown. It is set in initView, read again in onResume and reloaded after a
     * login returns. It may be null, which initView and updateCountText check for.
     */
    Router routerStats;

    /**
     * Both adapters draw from the same blacklist manager: this one from its online devices,
     * trafficAdapter in traffic mode from its traffic devices. Only one is attached to the list at
     * a time.
     */
    private DeviceStatsAdapter deviceAdapter;

    private DeviceStatsAdapter trafficAdapter;

    private Animation rightInAnim;

    private Animation leftInAnim;

    private DevicesChangeReceiver receiver;

    private View headerView;

    /**
     * True while the device list is the chosen view. It decides which device set onDataChanged
     * refreshes and which loader onApiResponse calls.
     */
    private boolean isDeviceMode = true;

    private boolean firstLoad = true;

    /**
     * Becomes true on the first refreshViews. Until then, updateCountText does not push the online
     * count into the router's device counter.
     */
    private boolean isDataReady = false;

    @Override
    protected void onViewClick(View v) {
        if (v == navView.getLeftButton()) {
            // The left button goes home when this screen was opened as the login page, and
            // otherwise just closes the screen.
            if (this.isLoginPage()) {
                this.navigateHome();
            } else {
                finish();
            }
        } else if (v == navView.getRightButton()) {
            // The blocked list needs a login. Otherwise login opens with request code 273, which
            // onActivityResult answers by reloading.
            if (UserSession.getInstance().isLoggedIn()) {
                MobclickAgent.onEvent(this,
                        "click_blacklist_from_his");
                startActivity(new Intent(this, BlockListActivity.class));
            } else {
                Navigator.getInstance().gotoLogin(this, null, 273);
            }
        }
    }

    @Override
    protected void initView() {
        Intent intent = getIntent();
        if (intent != null) {
            boolean isback = intent.getBooleanExtra("isback", false);
            setIsBack(isback);
        }
        rightInAnim = AnimationUtils.loadAnimation(this, R.anim.slide_in_right);
        leftInAnim = AnimationUtils.loadAnimation(this, R.anim.slide_in_left);

        refreshList = ((PullToRefreshListView) findViewById(R.id.pull_refresh_list));
        refreshList.setBackgroundColor(getResources()
                .getColor(R.color.white));
        listView = ((ListView) refreshList
                .getRefreshableView());
        listView.setDividerHeight(0);

        routerStats = RouterManager.getInstance().getCurrentRouter();
        // The chart lives in a list header, so it scrolls with the rows and takes position 0.
        headerView = LayoutInflater.from(this).inflate(
                R.layout.device_sublayout_, null);
        historyChart = ((SeekHistory) headerView
                .findViewById(R.id.chart_history));
        listView.addHeaderView(headerView);
        if (routerStats != null) {
            historyChart.setRouterMac((routerStats != null) ? routerStats
                    .getMac() : null);
            historyChart.setRouterName(routerStats.getName());
            historyChart.setData(routerStats.getUpHistory(),
                    routerStats.getDownHistory());
            historyChart.setSlotCount(routerStats.getSlotCount());
        }
        deviceAdapter = new DeviceStatsAdapter(this);
        trafficAdapter = new DeviceStatsAdapter(this);
        this.trafficAdapter.setTrafficMode(true);

        if (routerStats != null) {
            deviceAdapter.setDevices(routerStats.getBlacklistManager().getOnlineDevices());
            trafficAdapter.setDevices(routerStats.getBlacklistManager().getTrafficDevices());
        }
        listView.setAdapter(deviceAdapter);
        // Cached online devices mean the list already has content, so firstLoad is cleared and the
        // first request opens no progress dialog.
        if ((routerStats != null)
                && (routerStats.getBlacklistManager().getOnlineDevices() != null)
                && (routerStats.getBlacklistManager().getOnlineDevices().size() > 0))
            firstLoad = false;

        navView = ((UINavigationView) findViewById(R.id.nav));
        navView.setTitle(getResources().getString(
                R.string.device_connect_title));
        navView.getRightButton().setVisibility(View.VISIBLE);
        // Starts with zero blocked devices. refreshViews replaces the number with the router's
        // blocked count.
        navView.setRightText(getResources().getString(
                R.string.block_count)
                + "(" + 0 + ")");

        upFlowLayout = (LinearLayout) findViewById(R.id.up_flow);
        localFlowLayout = (LinearLayout) findViewById(R.id.local_flow);

        // Both count views share one id but are looked up inside their own layouts, so each finds
        // its own TextView.
        localCountView = ((TextView) this.localFlowLayout
                .findViewById(R.id.device_connect_count_tv));
        upCountView = ((TextView) this.upFlowLayout
                .findViewById(R.id.device_connect_count_tv));
        registerDevicesReceiver();
        // Runs before isDataReady is set, so it only fills the text and leaves the router's device
        // counter alone.
        updateCountText(true);
        postInitialUpdate();

        // Only sets device mode. The device adapter is already attached above, so no swap or
        // animation is needed.
        showDeviceList(false);
        dataLoader = new RouterDataLoader(this);
    }

    private void postInitialUpdate()
    {
        // Posting to navView defers the first refreshViews until the view is attached, on the main
        // thread.
        navView.post(new PostInitTask(this));
    }

    @Override
    protected void setLayout() {
        setContentView(R.layout.activity_historylist);
    }

    @Override
    protected void loadData() {
        // Only the traffic list is requested here. The device list comes from the poll that
        // onResume starts with no delay.
        requestTrafficList();
    }

    @Override
    protected void bindListeners() {
        historyChart.setDirectionListener(this);
        listView.setOnItemClickListener(this);

        navView.getLeftButton().setOnClickListener(this);
        navView.getRightButton().setOnClickListener(this);
        refreshList.setOnRefreshListener(this);
    }

    @Override
    protected void onPostInit() {
    }

    @Override
    public void onRequestResult(ApiRequest request, ResultCode resultCode) {
        // On a good result the progress dialog opens at most once, for the first load of a screen
        // with no cached devices.
        if (resultCode != ResultCode.ok) {
            ToastUtil.showToast(this, resultCode.getMessage(), Toast.LENGTH_SHORT, ToastUtil.ToastType.ERROR);
            // A pull refresh must still end on failure, or the spinner keeps turning.
            if (isPullRefreshing) {
                isPullRefreshing = false;
                handler.sendEmptyMessage(MSG_REFRESH_DONE);
            }
        } else if (firstLoad) {
            firstLoad = false;
            showProgressDialog(getResources().getString(
                    R.string.style_font_one));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        routerStats = RouterManager.getInstance().getCurrentRouter();
        PollTask pollTask = new PollTask(this);
        // Runs at a fixed rate with zero initial delay, so the first poll fires at once and then
        // every 5000 ms. The future is kept so onPause can cancel it. Each resume schedules a new
        // task that the matching pause cancels.
        refreshTask = TaskExecutor.getExecutor().scheduleAtFixedRate(pollTask, 0L,
                5000L, TimeUnit.MILLISECONDS);
    }

    private RouterDataLoader dataLoader;

    @Override
    public void onApiResponse(ApiRequest request, ApiResponse response) {
        if (response.isSuccess()) {
            // This list is parsed into the router and redrawn through the handler on the main
            // thread.
            if (request.getAction() == ApiClient.ApiAction.OPENAPI_CLINET_DEVICE_LIST_GET) {
                routerStats.parseResponse(request, response);
                handler.sendEmptyMessage(MSG_DEVICE_LIST_LOADED);
            } else if (request.getAction() == ApiClient.ApiAction.OPENAPI_NETWORK_DEVICE_LIST_2D) {
                routerStats.parseResponse(request, response);
                // The parsed list goes through the data loader for the current mode, with this
                // screen passed in.
                if (isDeviceMode){
                    dataLoader.loadOnlineDevices(this,routerStats.getBlacklistManager());
                } else {
                    dataLoader.loadTrafficDevices(this,routerStats.getBlacklistManager());
                }
            } else if (request.getAction() == ApiClient.ApiAction.OPENAPI_NETWORK_TRAFFIC_LIST_2D) {
                // New history data only updates the chart, through the handler's
                // MSG_TRAFFIC_LOADED case.
                routerStats.parseResponse(request, response);
                handler.sendEmptyMessage(MSG_TRAFFIC_LOADED);
            }
        } else {
            ToastUtil.showToast(getApplicationContext(), response.getMsgType(),response.getMessage(), Toast.LENGTH_SHORT, ToastUtil.ToastType.ERROR);
        }
    }

    /**
     * Limits the network error toast and dialog dismissal to the first failed request for the
     * second device list. Later failures stay silent, and onRequestEnd still closes the dialog.
     */
    private boolean showNetworkError = true;

    @Override
    public void onRequestFailed(ApiRequest request, Throwable error) {
        if ((request.getAction() == ApiClient.ApiAction.OPENAPI_NETWORK_DEVICE_LIST_2D)
                && (showNetworkError)) {
            ToastUtil.showToast(this, getResources().getString(
                    R.string.network_not_ok), Toast.LENGTH_SHORT, ToastUtil.ToastType.ERROR);
            showNetworkError = false;
            dismissProgressDialog();
        }
    }

    @Override
    public void onRequestEnd(ApiRequest request) {
        // A pull refresh sends two requests. The first to end clears isPullRefreshing and
        // completes the refresh, so the second falls through to the action check like any other
        // request.
        if (isPullRefreshing) {
            isPullRefreshing = false;
            handler.sendEmptyMessage(MSG_REFRESH_DONE);
        } else if (request.getAction() == ApiClient.ApiAction.OPENAPI_NETWORK_DEVICE_LIST_2D) {
            dismissProgressDialog();
            handler.sendEmptyMessage(MSG_REFRESH_DONE);
        }
    }

    private void showDeviceList(boolean animated) {
        isDeviceMode = true;
        // The adapter swap and slide-in happen only when animated. Otherwise only the mode flag
        // changes, so refreshViews can call this without restarting an animation.
        if (animated) {
            listView.setAdapter(deviceAdapter);
            listView.startAnimation(rightInAnim);
        }
    }

    private void showTrafficList(boolean animated) {
        isDeviceMode = false;
        if (animated) {
            listView.setAdapter(trafficAdapter);
            listView.startAnimation(leftInAnim);
        }
    }

    /**
     * For example, a blocked count of 2 sets the right button to the block_count text followed by
     * "(2)". Both adapters are notified, so the hidden list is current when the view switches.
     */
    final void refreshViews() {
        isDataReady = true;
        if (RouterManager.getInstance().getCurrentRouter() != null) {
            navView.setRightText(getResources().getString(
                    R.string.block_count)
                    + "("
                    + RouterManager.getInstance().getCurrentRouter().getBlockedCount() + ")");
        }

        deviceAdapter.notifyDataSetChanged();
        trafficAdapter.notifyDataSetChanged();

        if (isDeviceMode) {
            showDeviceList(false);
        } else {
            showTrafficList(false);
        }
        updateCountText(isDeviceMode);

    }

    /**
     * Called by the handler on each poll, on a pull refresh and after a login returns.
     */
    final void requestDeviceList() {
        RouterApi.getDeviceList(this, this);
    }

    private void requestTrafficList() {
        RouterApi.getTrafficList(this, this);
    }

    @Override
    public void onSwitch(boolean isUp) {
        MobclickAgent.onEvent(this, "toggle_speed_his_date");
        // A true isUp shows devices and a false one shows traffic. The same flag picks which
        // counts updateCountText shows.
        if (isUp) {
            showDeviceList(true);
        } else {
            showTrafficList(true);
        }
        updateCountText(isUp);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        MobclickAgent.onEvent(this, "click_device_list_item");
        // Position 0 is the chart header, which the list's header wrapper returns as null data, so
        // the null check skips it.
        RouterDevice itemDevice = (RouterDevice) parent.getAdapter().getItem(position);
        if (itemDevice != null) {
            // The device carries this screen's router before it is passed on as an Intent extra.
            itemDevice.setRouter(routerStats);
            if (itemDevice.isApRouter()) { //APRouter
                Intent intent = new Intent(this, ApRouterConnectDetailActivity.class);
                intent.putExtra("PARAM_FROM", "FROM_CONNECT_LIST");
                intent.putExtra("PARAM_AP_ROUTER", itemDevice);
                startActivity(intent);
            } else if (itemDevice.isSatellite()) { //Satellite
                Intent intent = new Intent(this, SatelliteConfigrueActivity.class);
                intent.putExtra("PARAM_RPT_MAC", itemDevice.getMac());
                startActivity(intent);
            } else {
                Intent intent = new Intent(this, DeviceConnectDetailActivity.class);
                intent.putExtra("PARAM_DEVICE", itemDevice);
                startActivity(intent);
            }
        }
    }

    @Override
    public void onRefresh(PullToRefreshBase refreshView) {
        MobclickAgent.onEvent(this, "click_wifi_list_refresh");
        // Sets the flag that onRequestEnd, or a failed result, uses to end the refresh. Both lists
        // are then requested.
        isPullRefreshing = true;
        requestTrafficList();
        requestDeviceList();
    }

    private void registerDevicesReceiver() {
        receiver = new DevicesChangeReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("devices_change");
        registerReceiver(receiver, intentFilter);
    }

    private void unregisterDevicesReceiver() {
        // receiver is null only if initView never registered it; the check skips unregistering
        // then.
        if (receiver != null)
            unregisterReceiver(receiver);
    }

    @Override
    public void onPause() {
        super.onPause();
        if (this.refreshTask != null) {
            // cancel(true) may interrupt a poll that is running. Nulling the field lets onDestroy
            // skip the cancel.
            this.refreshTask.cancel(true);
            this.refreshTask = null;
        }
    }

    @Override
    protected void onDestroy() {
        // Stops the chart, cancels the poll, stops image loading, unregisters the receiver and
        // cancels this screen's pending requests, all before the superclass teardown.
        historyChart.stopAnimation();
        historyChart.recycle();
        if (this.refreshTask != null) {
            this.refreshTask.cancel(true);
            this.refreshTask = null;
        }
        ImageLoader.getInstance().stop();
        unregisterDevicesReceiver();

        ActivityTracker.cancelRequests(this);
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {
        Logger.log("requestCode" + requestCode);
        // Acts only for the login started from the block-list button (code 273), and only if it
        // left the user logged in. The router is reloaded and both lists are requested again.
        if ((requestCode == 273)
                && (UserSession.getInstance().isLoggedIn())) {
            routerStats = RouterManager.loadCurrentRouter();
            requestTrafficList();
            requestDeviceList();
        }
    }

    /**
     * Shows selected count over list size in both count views. For example, an online count of 4
     * with 6 online devices gives "4/6". In device mode, once data is ready, the count is also
     * written to the router's device counter. Returns with no change while no router is loaded.
     */
    private void updateCountText(boolean isUp) {
        int totalCount;
        int count;
        if (routerStats == null)
            return;
        if (isUp) {
            totalCount = routerStats.getBlacklistManager().getOnlineDevices().size();
            count = routerStats.getBlacklistManager().getOnlineCount();

            if ((this.isDataReady) && (RouterManager.getInstance().getCurrentRouter() != null)
                    && (RouterManager.getInstance().getCurrentRouter().getDeviceCounter() != null))
                RouterManager.getInstance().getCurrentRouter().getDeviceCounter().setOnlineCount(count);
        } else {
            totalCount = routerStats.getBlacklistManager().getTrafficDevices().size();
            count = routerStats.getBlacklistManager().getTrafficCount();
        }

        localCountView.setText(count + "/" + totalCount);
        upCountView.setText(count + "/" + totalCount);
    }

    /**
     * Handle of the scheduled poll. It is null while the screen is paused.
     */
    private ScheduledFuture refreshTask;

    private boolean isPullRefreshing = false;

    UINavigationView navView;

    PullToRefreshListView refreshList;

    private ListView listView;

    SeekHistory historyChart;

    /**
     * Bound to the main looper, so PollTask, the response callbacks and onDataChanged all reach
     * the views on the main thread.
     */
    Handler handler = new MessageHandler(this);

    private LinearLayout upFlowLayout;
    private LinearLayout localFlowLayout;
    private TextView localCountView;
    private TextView upCountView;

    @Override
    public void onDataChanged() {
        if (isDeviceMode) {
            // Rebuilds only the device set of the current mode in the blacklist manager before the
            // redraw message.
            routerStats.getBlacklistManager().refreshOnlineDevices();
        } else {
            routerStats.getBlacklistManager().refreshTrafficDevices();
        }
        // The redraw goes through the handler rather than happening here.
        handler.sendEmptyMessage(MSG_DEVICE_LIST_LOADED);
    }

    /**
     * Runs once the screen is laid out: the first redraw, which marks the data ready.
     */
    static class PostInitTask implements Runnable {
        private final ConnectedHistoryActivity activity;

        PostInitTask(ConnectedHistoryActivity activity) {
            this.activity = activity;
        }

        @Override
        public void run() {
            activity.refreshViews();
        }
    }

    /**
     * Each poll, on the executor's thread, asks the handler to request the device list
     * (MSG_UPDATE_DEVICES).
     */
    static class PollTask implements Runnable {
        private final ConnectedHistoryActivity activity;

        PollTask(ConnectedHistoryActivity activity) {
            this.activity = activity;
        }

        @Override
        public void run() {
            activity.handler.sendEmptyMessage(MSG_UPDATE_DEVICES);
        }
    }

    /**
     * The screen's messages, on the main thread: 256 ends the pull refresh, 257 redraws the
     * lists, 258 requests the device list, 259 draws the router's traffic history.
     */
    static class MessageHandler extends Handler {
        private final ConnectedHistoryActivity activity;

        MessageHandler(ConnectedHistoryActivity activity) {
            super(Looper.getMainLooper());
            this.activity = activity;
        }

        @Override
        public void handleMessage(Message msg) {
            // Messages queued before or while the screen closes are dropped, so no view of a
            // closing screen is touched.
            if (activity.isFinishing()) {
                return;
            }
            switch (msg.what) {
                case MSG_REFRESH_DONE:
                    activity.refreshList.onRefreshComplete();
                    break;
                case MSG_DEVICE_LIST_LOADED:
                    activity.refreshViews();
                    break;
                case MSG_UPDATE_DEVICES:
                    activity.requestDeviceList();
                    break;
                case MSG_TRAFFIC_LOADED:
                    // Reloads the chart from routerStats' up and down history and slot count, just
                    // parsed from the traffic response.
                    activity.historyChart.setData(activity.routerStats.getUpHistory(), activity.routerStats.getDownHistory());
                    activity.historyChart.setSlotCount(activity.routerStats.getSlotCount());
                    break;
                default:
                    break;
            }
        }
    }
}
