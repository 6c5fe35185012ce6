/*
 * Shows one device's connection report for a router: a header with a chart and two totals above a
 * list that switches between a traffic adapter and a time adapter. initData wires the views,
 * resolves the device in loadDevice from intent extras and the router's device manager, and fills
 * both adapters and the chart from the device's cached data. refreshData then requests the traffic
 * and time lists for the device's MAC, and each successful response is parsed into that same
 * RouterDevice before the chart or adapters re-read it. The trafficMode flag is shared by
 * loadDevice, both show methods and refreshAdapters, and decides which totals the header shows.
 * The chart's onSwitch callback flips the flag with a slide animation.
 */
package com.cynoto.ui.router;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.cynoto.R;
import com.cynoto.app.adapter.DeviceTrafficAdapter;
import com.cynoto.support.uitl.ToastUtil;
import com.cynoto.app.views.UINavigationView;
import com.cynoto.app.views.pullrefresh.PullToRefreshBase;
import com.cynoto.app.views.pullrefresh.PullToRefreshListView;
import com.cynoto.app.views.seek.SeekHistory;
import com.cynoto.model.api.ActivityTracker;
import com.cynoto.model.api.ApiResponse;
import com.cynoto.model.api.RouterApi;
import com.cynoto.model.router.Router;
import com.cynoto.model.router.RouterDevice;
import com.cynoto.model.router.RouterManager;
import com.cynoto.model.router.Speed;
import com.cynoto.net.ApiClient.HttpApi;
import com.cynoto.support.utils.StringUtil;
import com.cynoto.ui.base.BaseActivity;
import com.umeng.analytics.MobclickAgent;

/**
 * 联网详细页 流量和时长
 */

public class DeviceReportActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener, SeekHistory.OnDirectionChangeListener, ActivityTracker.ApiCallback {

    /** 推动刷新view */
    private PullToRefreshListView pullRefreshList;

    /** listview */
    private ListView listView;

    /** 头部view */
    private View headerView;

    /**
     * Title bar; its post queue also runs PostLayoutTask.
     */
    UINavigationView navigationView; // 导航

    /**
     * Chart inside the list header; it receives the router and the chart data, and reports mode
     * switches back through onSwitch.
     */
    SeekHistory chart;

    /** 在线时间 */
    private TextView onlineTimeText;

    /** 流量和 */
    private TextView totalTrafficText;

    /** 上行 */
    private LinearLayout upTrafficTime;

    /** 下行 */
    private LinearLayout localTrafficTime;

    /** 流量适配器 */
    private DeviceTrafficAdapter trafficAdapter;

    /** 时长适配器 */
    private DeviceTrafficAdapter timeAdapter;

    /**
     * Played when the list switches to the traffic adapter; slideInLeft is played for the time
     * adapter.
     */
    private Animation slideInRight;

    private Animation slideInLeft;

    /**
     * Resolved once in loadDevice and then updated by parseResponse on each successful list
     * response; later methods read it without a null check.
     */
    private RouterDevice device;
    private Router router;
    /**
     * True shows connection duration and traffic in the header, false shows total online time and
     * total traffic; it starts true, which fixes the findByMac flag used in the "from" path of
     * loadDevice.
     */
    private boolean trafficMode = true;
    // 当前设备索引。
    private int deviceIndex;
    /**
     * Lets onRequestStart show the loading dialog only for the first accepted request.
     */
    private boolean firstLoad = true;

    /**
     * No clicks are handled here.
     */
    @Override
    protected void handleClick(View v) {

    }

    @Override
    protected void initData() {
        slideInRight = AnimationUtils.loadAnimation(this, R.anim.slide_in_right);
        slideInLeft = AnimationUtils.loadAnimation(this, R.anim.slide_in_left);

        pullRefreshList = (PullToRefreshListView) findViewById(R.id.pull_refresh_list);
        pullRefreshList.setBackgroundColor(getResources().getColor(R.color.white));

        listView = (ListView) pullRefreshList.getRefreshableView();
        listView.setDividerHeight(2);

        // Inflated without a parent and added as a list header, so the chart and totals scroll
        // together with the rows.
        headerView = LayoutInflater.from(this).inflate(R.layout.devide_report_sublayout, null);
        listView.addHeaderView(headerView);

        navigationView = (UINavigationView) findViewById(R.id.nav);
        navigationView.setTitle(getResources().getString(R.string.connected_report));

        chart = (SeekHistory) headerView.findViewById(R.id.chart_history);
        chart.setValueVisible(true);

        onlineTimeText = (TextView) headerView.findViewById(R.id.online_time_tv);
        totalTrafficText = (TextView) headerView.findViewById(R.id.total_traffic_tv);

        upTrafficTime = (LinearLayout) headerView.findViewById(R.id.up_traffic_time);
        localTrafficTime = (LinearLayout) headerView.findViewById(R.id.local_traffic_time);
        // Runs after pullRefreshList is found, because the posted task writes that view's
        // last-updated label.
        postLayoutSetup();

        // Two adapters of the same type; a mode switch swaps which one the list holds instead of
        // reloading one.
        trafficAdapter = new DeviceTrafficAdapter(this);
        timeAdapter = new DeviceTrafficAdapter(this);

        // Runs after the adapters and chart exist, since loadDevice fills both; it calls finish
        // when no device is found.
        loadDevice();
        chart.setRouter(router);

        if(device != null){

            // Without animation the adapter set by loadDevice stays in place, and only the header
            // totals are written.
            if(trafficMode){
                showTrafficMode(false);
            }else{
                // In time mode the header texts are not written here; refreshAdapters writes them
                // once the time list has been parsed.
                chart.setShowingToday(true);
            }

        }
    }

    /**
     * 加载设备信息。
     */
    private void loadDevice() {
        // 有 from 参数时以传入设备所属的路由器为准，否则使用当前路由器。
        if (!TextUtils.isEmpty(getIntent().getStringExtra("from"))) {
            // With a non-empty "from" extra the serialized device supplies the router, falling
            // back to the current router when it carries none.
            RouterDevice deviceFromPush = (RouterDevice) getIntent().getSerializableExtra("device");
            this.router = deviceFromPush.getRouter();
            if (router == null) {
                router = RouterManager.getInstance().getCurrentRouter();
            }
            // Both branches look the device up by the "devMac" extra and differ only in the flag
            // passed to findByMac; the serialized device is used when the lookup finds nothing.
            if (trafficMode) {
                device = router.getDeviceManager().findByMac(getIntent().getStringExtra("devMac"), true);
                if (device == null) {
                    device = deviceFromPush;
                }
            } else {
                device = router.getDeviceManager().findByMac(getIntent().getStringExtra("devMac"), false);
                if (device == null) {
                    device = deviceFromPush;
                }
            }
        } else {
            // Without "from", the device must be found in the current router's device manager, and
            // it also supplies the starting mode.
            this.router = RouterManager.getInstance().getCurrentRouter();
            RouterDevice passedDevice = (RouterDevice) getIntent().getSerializableExtra("device");
            deviceIndex = getIntent().getIntExtra("device", 0);
            device = (RouterDevice) router.getDeviceManager().find(passedDevice);
            if (device != null) {
                trafficMode = device.isTrafficMode();
            }
        }


        // Both adapters and the chart get the device's cached data, so the page has content before
        // the network answers; the traffic adapter is attached whatever the mode.
        if (device != null) {
            trafficAdapter.setData(device.getTrafficList());
            timeAdapter.setData(device.getTimeList());
            chart.setRouterName(device.getRouterName());
            chart.setData(device.getChartLabels(), device.getChartValues());
            listView.setAdapter(trafficAdapter);
        } else {
            // With no device nothing can be shown, so an error toast is shown and the activity
            // closes.
            ToastUtil.show(this, getResources().getString(R.string.error_empty), Toast.LENGTH_SHORT, ToastUtil.ToastType.ERROR);
            finish();
        }
    }

    /**
     * 流量变字符串
     *
     * @param value 大小
     * @return 流量字符串
     */
    private String formatTraffic(long value) {
        // The value is read as K units; normalize picks the display unit, and the result is the
        // formatted number followed by that unit's name.
        Speed speed = new Speed(value, Speed.TrafficUnit.UnitK).normalize();
        return speed.format(speed) + speed.getUnit().toString();
    }

    /**
     * 显示流量模式，如果有动画就播放动画
     *
     * @param needAnimation 动画
     */
    private void showTrafficMode(boolean needAnimation) {
        // Setting the flag first makes later refreshAdapters calls keep this mode.
        trafficMode = true;
        if (needAnimation) {
            // The adapter swap and animation happen only on a user switch; refreshes keep
            // whichever adapter is attached.
            listView.setAdapter(trafficAdapter);
            listView.startAnimation(slideInRight);
        }
        // Traffic mode shows the current connection's duration and traffic.
        onlineTimeText.setText(StringUtil.formatDuring(device.getConnectDuration()));
        totalTrafficText.setText(formatTraffic(device.getTraffic()));
    }

    /**
     * 显示时长模式，如果有动画就播放动画
     *
     * @param needAnimation 动画
     */
    private void showTimeMode(boolean needAnimation) {
        trafficMode = false;
        if (needAnimation) {
            listView.setAdapter(timeAdapter);
            listView.startAnimation(slideInLeft);
        }

        // Time mode shows the accumulated online time and the traffic total.
        onlineTimeText.setText(StringUtil.formatDuring(device.getTotalOnlineTime()));
        totalTrafficText.setText(formatTraffic(device.getTotalTraffic()));
    }

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_device_report);
    }

    @Override
    protected void refreshData() {
        // 发送互联网流量和时长的请求
        if (device != null) {
            // Two independent requests; onFinish waits for both to finish before ending the
            // pull-to-refresh state.
            RouterApi.getDeviceTrafficList(this, this, router, device.getMac());
            RouterApi.getDeviceTimeList(this, this, router, device.getMac());
        }
    }

    @Override
    protected void initEvents() {
        // The chart's mode switches and the list's pull gesture both call back into this activity.
        chart.setDirectionListener(this);
        pullRefreshList.setOnRefreshListener(this);
    }

    @Override
    protected void initExtras() {
    }

    /**
     * 在导航栏上投递布局任务
     */
    private void postLayoutSetup() {

        // Posting defers the label until the navigation view has been laid out.
        navigationView.post(new PostLayoutTask(this));
    }

    /**
     * 刷新适配器并更新显示
     */
    private void refreshAdapters() {
        // Both adapters are notified because a parse may change either list; the header is then
        // redrawn for the current mode without animation.
        trafficAdapter.notifyDataSetChanged();
        timeAdapter.notifyDataSetChanged();
        if (trafficMode)
            showTrafficMode(false);
        else
            showTimeMode(false);
    }

    @Override
    public void onRequestStart(HttpApi.ApiRequest request, ActivityTracker.ApiCallback.ResultCode code) {
        if (code != ActivityTracker.ApiCallback.ResultCode.ok) {
            ToastUtil.show(this, code.getMessage(), Toast.LENGTH_SHORT, ToastUtil.ToastType.ERROR);
        } else {
            // Later requests, including pull-to-refresh ones, run without the loading dialog.
            if(firstLoad){
                showLoading(getResources().getString(R.string.style_font_one));
                firstLoad = false;
            }
        }
    }

    @Override
    public void onResponse(HttpApi.ApiRequest request, ApiResponse response) {
        if (response.isSuccess()) {
            // The traffic list response carries the chart data, so only the chart is redrawn here.
            if (request.getAction() == HttpApi.ApiAction.OPENAPI_NETWORK_DEVICE_TRAFFIC_LIST_2D) {
                device.parseResponse(request, response);
                chart.setRouterName(device.getRouterName());
                chart.setData(device.getChartLabels(), device.getChartValues());
            }else if(request.getAction() == HttpApi.ApiAction.OPENAPI_NETWORK_DEVICE_TIME_LIST_2D){
                device.parseResponse(request, response);
                refreshAdapters();
            }
        } else {
            // Errors are toasted with their code, and the device keeps its previous data.
            ToastUtil.showWithCode(getApplicationContext(), response.getCode(), response.getMessage(), Toast.LENGTH_SHORT, ToastUtil.ToastType.ERROR);
        }
    }

    @Override
    public void onFailure(HttpApi.ApiRequest request, Throwable throwable) {

    }

    @Override
    public void onFinish(HttpApi.ApiRequest request) {
        // Each finish hides the loading dialog, even when only one of the two requests has ended.
        hideLoading();
        // The pull-to-refresh indicator is completed and its time label set only on every second
        // finished request. The counter then starts again at zero.
        refreshCount++;
        // Example: a pull sends two requests; the first finish raises the count to 1, the second
        // to 2, which completes the refresh and writes the time.
        if (refreshCount >= 2) {
            refreshCount = 0;
            pullRefreshList.onRefreshComplete();
            pullRefreshList.getLoadingLayoutProxy().setLastUpdatedLabel(getResources().getString(R.string.header_hint_refresh_time) + StringUtil.getTime());
        }
    }

    /**
     * 方向更换
     */
    @Override
    public void onSwitch(boolean isTrafficMode) {
        // An analytics event is sent for every chart mode switch.
        MobclickAgent.onEvent(this, "toggle_device_speed_his_date");
        if (isTrafficMode) {
            showTrafficMode(true);
        } else {
            showTimeMode(true);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The chart is released after the base teardown, and the activity then removes itself from
        // ActivityTracker.
        chart.release();
        ActivityTracker.remove(this);
    }

    /**
     * Counts finished requests toward the pair that ends one refresh.
     */
    private int refreshCount = 0;

    @Override
    public void onRefresh(PullToRefreshBase refreshView) {
        // A pull reuses refreshData, so it sends the same two requests.
        refreshData();
    }

    /**
     * Runs once the navigation bar is laid out: the list's refresh header gets its first time.
     */
    static class PostLayoutTask implements Runnable {
        /**
         * Held until the post runs; run reads the activity's pullRefreshList field directly.
         */
        private final DeviceReportActivity activity;

        PostLayoutTask(DeviceReportActivity activity) {
            this.activity = activity;
        }

        @Override
        public void run() {
            // Same label text that onFinish writes after a refresh, so the header shows a time
            // before the first pull.
            activity.pullRefreshList.getLoadingLayoutProxy().setLastUpdatedLabel(
                    activity.getString(R.string.header_hint_refresh_time) + StringUtil.getTime());
        }
    }
}
