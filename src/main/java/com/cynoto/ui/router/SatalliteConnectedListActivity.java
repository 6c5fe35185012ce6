/*
 * Lists the devices connected to the current router's satellite, refreshing by a five-second poll
 * while resumed and by pull-to-refresh. The poll runs on TaskExecutor's scheduler and posts each
 * request to the main thread. A successful answer is stored on the Router through
 * updateSatelliteClients, then MSG_UPDATE_LIST redraws the list and device count. After each
 * request, MSG_REFRESH_DONE ends any pull animation. Flags keep the progress dialog to the first
 * accepted request, allow one network error toast, and mark requests that come from a pull.
 * onPause stops the poll, and onDestroy also clears the stored list.
 */
package com.cynoto.ui.router;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.cynoto.R;
import com.cynoto.app.adapter.DeviceListAdapter;
import com.cynoto.app.util.TaskExecutor;
import com.cynoto.support.uitl.ToastUtil;
import com.cynoto.app.views.UINavigationView;
import com.cynoto.app.views.pullrefresh.PullToRefreshBase;
import com.cynoto.app.views.pullrefresh.PullToRefreshListView;
import com.cynoto.model.api.ActivityTracker;
import com.cynoto.model.api.ApiResponse;
import com.cynoto.model.api.RouterApi;
import com.cynoto.model.router.Router;
import com.cynoto.model.router.RouterDevice;
import com.cynoto.model.router.RouterManager;
import com.cynoto.net.ApiClient.OpenApi;
import com.cynoto.ui.base.BaseActivity;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;

import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * Description:子路由器查看连接的设备
 */
public class SatalliteConnectedListActivity extends BaseActivity  implements AdapterView.OnItemClickListener, PullToRefreshBase.OnRefreshListener, ActivityTracker.ApiCallback{

    private View headerView;                    //头部view
    private DeviceListAdapter deviceAdapter;    // 设备列表适配器
    private Router router;
    private UINavigationView navigationView;
    PullToRefreshListView refreshListView;
    private ListView listView;
    private TextView deviceCountView; // 头部展示的连接设备数量
    private TextView deviceCountHeaderView; // 头部展示的连接设备数量
    // 定时器
    private ScheduledFuture refreshTask;
    // Handler 消息
    private final int MSG_REFRESH_DONE = 0x100;
    private final int MSG_UPDATE_LIST = 0x101;
    private final int MSG_DEVICE_COUNT = 0x104;
    private boolean firstLoad = true;
    /**
     * Stays true until the first accepted request, so only that request raises the progress
     * dialog; later polls run without one.
     */
    private boolean firstLoadPending = true;

    /**
     * 更新列表/首次加载设备列表
     */
    final void refreshList() {
        // The adapter was handed the router's satellite client list in bindViews, so only a notify
        // is needed before the count is redrawn.
        deviceAdapter.notifyDataSetChanged();
        updateDeviceCount(firstLoad);
    }
    /**
     * 更新头部的设备数量
     */
    private void updateDeviceCount(boolean isRefresh) {
        // The count is simply the list size, so 3 devices give 3. It is also written to the
        // satellite status, so that object agrees with the screen.
        int onLineCount = router.getSatelliteClients().getList().size();

        router.getSatelliteStatus().setOnlineCount(onLineCount);
        deviceCountView.setText(onLineCount + "");

        // 更新头部的设备数量
        deviceCountHeaderView.setText(onLineCount + "");
    }

    @Override
    protected void handleClick(View view) {

        if (view == navigationView.getLeftButton()) {
            // isBackToMain reflects the isback extra read in bindViews. When it is set, back
            // returns to the main screen instead of only closing this one.
            if (isBackToMain()) {
                backToMain();
            } else {
                finish();
            }
        } else if (view == navigationView.getRightButton()) {
            // The right button logs an analytics event and then opens the block list.
            MobclickAgent.onEvent(this, "click_blacklist_from_his");
            startActivity(new Intent(this, BlockListActivity.class));
        }

    }

    @Override
    protected void bindViews() {
        Intent intent = getIntent();
        if (intent != null) {
            // 判断是否是点击返回键返回
            boolean isback = intent.getBooleanExtra("isback", false);
            setBackToMain(isback);
        }

        refreshListView = (PullToRefreshListView) findViewById(R.id.pull_refresh_list);
        refreshListView.setBackgroundColor(getResources().getColor(R.color.white));
        listView = refreshListView.getRefreshableView();
        listView.setDividerHeight(0);

        router = RouterManager.getInstance().getCurrentRouter();
        // Inflated without a parent and added as a list header before setAdapter, as ListView
        // requires on older Android versions.
        headerView = LayoutInflater.from(this).inflate(R.layout.satallite_flow_layout, null);
        TextView  trafficTv = (TextView) headerView.findViewById(R.id.current_traffic_tv);
        trafficTv.setText(getResources().getString(R.string.promt_singlnal));
        listView.addHeaderView(headerView);

        deviceAdapter = new DeviceListAdapter(this);
        deviceAdapter.setData(router.getSatelliteClients().getList());
        listView.setAdapter(deviceAdapter);

        navigationView = (UINavigationView) findViewById(R.id.nav);
        navigationView.setTitle(getResources().getString(R.string.device_connect_title));
        deviceCountView = (TextView) headerView.findViewById(R.id.device_connect_count_tv);
        // Both count fields are looked up by the same id in the header, so they refer to the same
        // view.
        deviceCountHeaderView = (TextView) headerView.findViewById(R.id.device_connect_count_tv);


    }

    @Override
    protected void setLayout() {
        setContentView(R.layout.activity_historylist);

    }

    @Override
    protected void loadData() {

    }

    @Override
    protected void bindListeners() {
        listView.setOnItemClickListener(this);
        navigationView.getLeftButton().setOnClickListener(this);
        navigationView.getRightButton().setOnClickListener(this);
        refreshListView.setOnRefreshListener((PullToRefreshBase.OnRefreshListener) this);

    }

    @Override
    protected void initData() {

    }

    /**
     * Bound to the main looper, so messages sent from callbacks or from the scheduler thread are
     * handled on the UI thread.
     */
    Handler uiHandler = new UiHandler(this, Looper.getMainLooper());

    /**
     * Starts true and is cleared after the first network error toast. Nothing in this class sets
     * it back, so later errors stay silent.
     */
    private boolean canShowNetworkError = true;

    @Override
    public void onStatusChanged(OpenApi.ApiRequest request, ResultCode resultCode) {
        if (resultCode != ResultCode.ok) {
            ToastUtil.show(this, resultCode.getDescription(), Toast.LENGTH_SHORT, ToastUtil.ToastType.ERROR);
            // A rejected request during a pull ends the pull animation here. The flag is cleared
            // first, so the done message is sent only once.
            if (pullRefreshing) {
                pullRefreshing = false;
                uiHandler.sendEmptyMessage(MSG_REFRESH_DONE);
            }
        } else {
            if (firstLoadPending) {
                firstLoadPending = false;
                showProgressDialog(getResources().getString(R.string.style_font_one));
            }
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // 每5秒刷新一次设备列表
        Runnable refreshRunnable = new RefreshTask(this);
        // With an initial delay of 0 and a period of 5000 ms, the first request goes out as soon
        // as the screen resumes and then every 5 s. Each resume schedules a new task, which
        // onPause cancels.
        refreshTask = TaskExecutor.getScheduler().scheduleAtFixedRate(refreshRunnable, 0, 5000, TimeUnit.MILLISECONDS);
    }

    @Override
    public void onResponse(OpenApi.ApiRequest request, ApiResponse response) {
        if (response.isSuccess()) {
            // Only the satellite device list action updates data; other successful actions are
            // ignored.
            if (request.getAction() == OpenApi.ApiAction.OPENAPI_CLINET_SATALLITE_DEVICE_LIST_GET){
                router.updateSatelliteClients(request, response);
                uiHandler.sendEmptyMessage(MSG_UPDATE_LIST);
            }
        } else {
            // Failures show the server's code and message through the application context.
            ToastUtil.showWithCode(getApplicationContext(), response.getCode(), response.getMessage(), Toast.LENGTH_SHORT, ToastUtil.ToastType.ERROR);
        }
    }

    @Override
    public void onRequestError(OpenApi.ApiRequest request, Throwable error) {
        if (request.getAction() == OpenApi.ApiAction.OPENAPI_CLINET_SATALLITE_DEVICE_LIST_GET){
            if (canShowNetworkError) {
                ToastUtil.show(this, getResources().getString(R.string.network_not_ok), Toast.LENGTH_SHORT, ToastUtil.ToastType.ERROR);
                canShowNetworkError = false;
                dismissProgressDialog();
            }

        }
    }

    @Override
    public void onRequestFinished(OpenApi.ApiRequest request) {
        // Both branches send MSG_REFRESH_DONE. A request not started by a pull also closes the
        // progress dialog, so the first-load dialog ends here.
        if (pullRefreshing) {
            pullRefreshing = false;
            uiHandler.sendEmptyMessage(MSG_REFRESH_DONE);
        } else {
            dismissProgressDialog();
            uiHandler.sendEmptyMessage(MSG_REFRESH_DONE);
        }
    }

    /**
     * 请求子路由器连接的设备列表
     */
    final void requestDeviceList() {
        // Shared by the poll and by pull-to-refresh; the activity is passed as both context and
        // callback.
        RouterApi.getSatelliteDeviceList(this, this);
    }

    @Override
    public void onItemClick(AdapterView<?> adatper, View view, int position, long id) {
        MobclickAgent.onEvent(this, "click_device_list_item");
        Intent intent = new Intent(this, SatalliteDetailActivity.class);
        // adatper.getAdapter() is the list's wrapping adapter, so positions count the header. A
        // tap on the header yields null, which the check below skips.
        RouterDevice device = (RouterDevice) adatper.getAdapter().getItem(position);
        if (device != null) {
            intent.putExtra("device", device);
            startActivity(intent);
        }
    }

    private boolean pullRefreshing = false;

    @Override
    public void onRefresh(PullToRefreshBase refreshView) {

        MobclickAgent.onEvent(this, "click_wifi_list_refresh");
        // Set before the request so that onStatusChanged and onRequestFinished can tell the
        // outcome belongs to a pull.
        pullRefreshing = true;
        requestDeviceList();
    }

    @Override
    public void onPause() {
        super.onPause();

        if (refreshTask != null) {
            // Stops further polls while the screen is not in front. The field is reset to null so
            // onDestroy does not cancel it again.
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
        // Drops any queued list and refresh messages so none of them touches the views after
        // destroy.
        uiHandler.removeCallbacksAndMessages(null);

        if (router != null && router.getSatelliteClients() != null) {
            // Empties the satellite client list stored on the router, so the next visit does not
            // start from these entries.
            router.getSatelliteClients().clear();
        }

        // Stops the running tasks of the image loader, which is a single shared instance.
        ImageLoader.getInstance().stop();

        ActivityTracker.release(this);

        super.onDestroy();
    }

    /**
     * A loaded list redraws the screen; a finished request ends the pull.
     */
    static class UiHandler extends Handler {
        private final SatalliteConnectedListActivity activity;

        UiHandler(SatalliteConnectedListActivity activity, Looper looper) {
            super(looper);
            this.activity = activity;
        }

        @Override
        public void handleMessage(Message msg) {
            // The message codes are read from the activity's fields: MSG_UPDATE_LIST redraws the
            // list, and MSG_REFRESH_DONE ends the pull animation.
            if (msg.what == activity.MSG_UPDATE_LIST) {
                activity.refreshList();
            } else if (msg.what == activity.MSG_REFRESH_DONE) {
                activity.refreshListView.onRefreshComplete();
            }
        }
    }

    /**
     * The poll: asks for the list on the main thread.
     */
    static class RefreshTask implements Runnable {
        private final SatalliteConnectedListActivity activity;

        RefreshTask(SatalliteConnectedListActivity activity) {
            this.activity = activity;
        }

        @Override
        public void run() {
            // run() is called on the scheduler's thread, so the request itself is posted to the
            // main looper through uiHandler.
            activity.uiHandler.post(new Runnable() {
                @Override
                public void run() {
                    activity.requestDeviceList();
                }
            });
        }
    }
}
