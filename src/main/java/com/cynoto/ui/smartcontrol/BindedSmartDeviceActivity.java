/*
 * Lists the user's bound smart devices in a swipeable pull-to-refresh list whose rows can be
 * renamed or deleted, and opens the control screen for a tapped online device. The list starts
 * from CacheModel's cached bound devices and is reloaded from the bind-list API on every resume
 * and every pull, and again after a delete answer or a successful rename. An empty answer to the
 * first load sends the user to AddSmartDeviceActivity and closes this screen, while later empty
 * answers show the empty text. A failed answer with code 2 clears the list and asks CacheModel for
 * an update, which DeviceHandler puts in the list. onDestroy cancels outstanding requests and
 * clears the cached bound devices.
 */
package com.cynoto.ui.smartcontrol;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cynoto.R;
import com.cynoto.app.adapter.BindedDeviceAdapter;
import com.cynoto.support.uitl.ToastUtil;
import com.cynoto.app.views.ChangeNameView;
import com.cynoto.app.views.pullrefresh.PullToRefreshBase;
import com.cynoto.app.views.pullrefresh.PullToRefreshSwipeListView;
import com.cynoto.app.views.pullrefresh.SwipeListView;
import com.cynoto.model.device.CacheModel;
import com.cynoto.model.device.SmartDevice;
import com.cynoto.model.api.ActivityTracker;
import com.cynoto.model.api.ActivityTracker.ApiCallback.ResultCode;
import com.cynoto.model.api.ApiResponse;
import com.cynoto.model.api.DeviceApi;
import com.cynoto.model.api.RouterApi;
import com.cynoto.model.router.Router;
import com.cynoto.model.router.RouterManager;
import com.cynoto.net.ApiClient.ApiAction;
import com.cynoto.net.ApiClient.ApiRequest;
import com.cynoto.presenter.navigation.Navigator;
import com.cynoto.ui.base.BaseActivity;

import java.util.List;

public class BindedSmartDeviceActivity extends BaseActivity implements AdapterView.OnItemClickListener,
        BindedDeviceAdapter.OnDeviceActionListener {

    private List<SmartDevice> devices;
    private BindedDeviceAdapter adapter;
    private ListView listView;
    private SwipeListView swipeList;
    private View headerView;
    private PullToRefreshSwipeListView refreshList;
    private RelativeLayout addDeviceLayout;

    ChangeNameView renameView;
    /**
     * The name confirmed in the rename panel, kept so the router's device names can be updated
     * once the rename succeeds.
     */
    String newName;
    /**
     * Id of the device in the rename panel, set by onRename and used both for the request and for
     * the router update.
     */
    private String deviceId;

    private TextView emptyText;
    private String tag = "BindedSmartDeviceActivity";
    /**
     * True until the first bind-list answer or error; it decides whether an empty answer leaves
     * this screen.
     */
    private boolean firstLoad = true;
    /**
     * Set by DeviceListListener during a pull-down load and cleared by onResume; when true,
     * onRequestStart skips the progress dialog.
     */
    boolean resumed = false;
    /**
     * Makes the code-2 handling run at most once for this activity.
     */
    boolean emptyShown = false;

    /**
     * Created with the activity, so it runs on the thread that builds the activity.
     */
    private Handler handler = new DeviceHandler(this);

    @Override
    protected void onViewClick(View v) {


        switch (v.getId()) {
            case R.id.rl_add_new_smart_device:
                startActivity(new Intent(this, AddSmartDeviceActivity.class));
                break;
            default:
                break;
        }

    }

    @Override
    protected void initViews() {
        refreshList = (PullToRefreshSwipeListView) findViewById(R.id.smart_device_list);
        refreshList.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        refreshList.setOnRefreshListener(new DeviceListListener(this));
        // The list view and the swipe list below are the same refreshable view, cast two ways; the
        // header added here shifts click positions by one more row.
        listView = (ListView) refreshList.getRefreshableView();
        listView.setDividerHeight(1);
        headerView = LayoutInflater.from(this).inflate(R.layout.sub_binded_smart_device_header_layout,
                null);
        emptyText = (TextView) headerView.findViewById(R.id.tv_smart_device_none);
        listView.addHeaderView(headerView);

        swipeList = (SwipeListView) refreshList.getRefreshableView();
        // The list shows the cached devices straight away, before the load started in onResume
        // answers.
        devices = CacheModel.getInstance().getBoundDevices();
        adapter = new BindedDeviceAdapter(this, devices, swipeList.getRightViewWidth(), this);
        swipeList.setAdapter(adapter);

        addDeviceLayout = (RelativeLayout) findViewById(R.id.rl_add_new_smart_device);

        renameView = (ChangeNameView) findViewById(R.id.my_rename_edit);

    }

    @Override
    protected void setContentLayout() {

        setContentView(R.layout.activity_binded_smart_device);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void loadData() {

    }

    @Override
    protected void initListeners() {
        swipeList.setOnItemClickListener(this);

        addDeviceLayout.setOnClickListener(this);

        renameView.setListener(new RenameListener(this));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Cleared so the load started on resume shows the progress dialog.
        resumed = false;
        DeviceApi.loadBindList(this, this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_settings) {
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void updateViews() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityTracker.cancelRequests(this);
        CacheModel.getInstance().clearBoundDevices();
    }


    @Override
    public void onRequestStart(ApiRequest request, ResultCode result) {

        if (result == ResultCode.ok) {
            if (!resumed) {
                showProgress(getResources().getString(R.string.style_font_one));
            }
        } else {
            ToastUtil.show(this, result.getCode(), result.getMessage(), Toast.LENGTH_SHORT, ToastUtil.ToastType.ERROR);
        }

    }


    @Override
    public void onResponse(ApiRequest request, ApiResponse result) {
        ApiAction action = request.getAction();

        switch (action) {
            case APP_UHOME_GET_BINDLIST:
                hideProgress();
                refreshList.onRefreshComplete();
                // Hidden first, then shown again only for an empty result.
                emptyText.setVisibility(View.GONE);

                if (result.isSuccess()) {

                    devices = CacheModel.getInstance().parseBindList(result);

                    if (devices != null && devices.size() != 0) {
                        adapter.setDevices(devices);
                        firstLoad = false;

                    } else {
                        // The first empty answer means no device is bound yet, so the user goes
                        // straight to the add screen and this one finishes; later empty answers
                        // keep the screen and show the empty text.
                        if (firstLoad) {
                            firstLoad = false;
                            startActivity(new Intent(this, AddSmartDeviceActivity.class));
                            finish();
                        } else {
                            adapter.setDevices(devices);
                            emptyText.setVisibility(View.VISIBLE);

                        }

                    }


                } else {

                    // Code 2 clears the list, shows the server's message as a success toast, and
                    // shows progress again until DeviceHandler receives the update; emptyShown
                    // keeps this from repeating on later reloads.
                    if (2 == result.code) {
                        if (!emptyShown) {
                            devices = null;
                            adapter.setDevices(devices);
                            emptyText.setVisibility(View.VISIBLE);
                            ToastUtil.show(BindedSmartDeviceActivity.this, result.getMessage(),
                                    Toast.LENGTH_SHORT, ToastUtil.ToastType.SUCCESS);
                            emptyShown = true;
                            showProgress(getResources().getString(R.string.style_font_one));
                            CacheModel.getInstance()
                                    .requestUpdate(BindedSmartDeviceActivity.this, handler);

                        }
                    } else {
                        ToastUtil.show(BindedSmartDeviceActivity.this, result.getMessage(), Toast.LENGTH_SHORT, ToastUtil.ToastType.ERROR);
                    }

                }
                break;
            // The delete answer is not checked; the list is reloaded either way.
            case APP_UHOME_DELETE_DEVICE:
                hideProgress();
                DeviceApi.loadBindList(this, this);
                break;

            case OPENAPI_RENAME_DEVICE:
                hideProgress();
                // On success the list is reloaded, the current router's local name for the device
                // is updated, and the panel is closed; on failure the panel stays open.
                if (result.isOpenApiSuccess()) {

                    ToastUtil.show(this, -1,
                            getResources().getString(R.string.rename_success),
                            Toast.LENGTH_SHORT, ToastUtil.ToastType.SUCCESS);
                    DeviceApi.loadBindList(BindedSmartDeviceActivity.this, BindedSmartDeviceActivity.this);

                    Router router = RouterManager.getCurrentRouter();
                    if (router != null) {
                        router.getDeviceNames().rename(deviceId, newName);
                    }

                    renameView.hideAndReport(true);

                } else {
                    ToastUtil.show(
                            getApplicationContext(),
                            result.getOpenApiCode(),
                            result.getOpenApiMessage(),
                            Toast.LENGTH_SHORT, ToastUtil.ToastType.ERROR);
                }
                break;
            default:
                break;
        }

    }


    @Override
    public void onRequestError(ApiRequest request, Throwable t) {
        ApiAction action = request.getAction();
        if (action == ApiAction.APP_UHOME_GET_BINDLIST) {
            ToastUtil.show(this,
                    getResources().getString(R.string.network_not_ok),
                    Toast.LENGTH_SHORT, ToastUtil.ToastType.ERROR);
            // An error also ends the first load, so a later empty answer shows the empty text
            // instead of leaving the screen.
            firstLoad = false;
            hideProgress();
            refreshList.onRefreshComplete();
        } else if (action == ApiAction.APP_UHOME_DELETE_DEVICE || action == ApiAction.OPENAPI_RENAME_DEVICE) {
            hideProgress();
            ToastUtil.show(this,
                    getResources().getString(R.string.network_not_ok),
                    Toast.LENGTH_SHORT, ToastUtil.ToastType.ERROR);
        }

    }

    @Override
    public void onRequestFinish(ApiRequest request) {


    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // the first two rows are the pull-to-refresh header and the list header
        if (position - 2 >= 0) {
            // For example, position 2 maps to the first device. A tap while a row is swiped open
            // only closes that row.
            SmartDevice device = adapter.getDevice(position - 2);
            if (device.isOnline()) {
                if (swipeList.hasOpenedItem()) {
                    swipeList.closeOpenedItem();
                } else {
                    Navigator.openDeviceControl(this, device);
                }
            } else {
                ToastUtil.show(this, R.string.smart_device_offline_desc, Toast.LENGTH_SHORT, ToastUtil.ToastType.ERROR);
            }
        }
    }


    @Override
    public void onRename(View v, int position) {
        swipeList.closeOpenedItem();

        // The position goes straight to the adapter, without the two-row offset that onItemClick
        // subtracts.
        SmartDevice device = adapter.getDevice(position);
        if (device != null) {

            renameView.setVisibility(View.VISIBLE);
            renameView.showDeviceName(device.getName());

            deviceId = device.getDeviceId();

        }

    }

    @Override
    public void onDelete(View v, int position) {
        swipeList.closeOpenedItem();
        SmartDevice device = adapter.getDevice(position);
        // Only an offline device can be deleted; for an online one a toast with its name is shown
        // instead. Unlike onRename, the device is not checked for null.
        if (!device.isOnline()) {
            DeviceApi.deleteDevice(this, this, adapter.getDevice(position).getId());
        } else {
            ToastUtil.show(this, String.format(getString(R.string.smart_device_delete_desc), device.getName()), Toast.LENGTH_SHORT, ToastUtil.ToastType.ERROR);
        }

    }

    private void renameDevice(String name) {
        // Uses the deviceId stored by onRename, so onRename must have run first.
        RouterApi.renameDevice(this, this, deviceId,
                null, name);
    }

    /**
     * The bound list fetched again after an empty answer: the list shows the cache.
     */
    static class DeviceHandler extends Handler {
        private final BindedSmartDeviceActivity activity;

        DeviceHandler(BindedSmartDeviceActivity activity) {
            this.activity = activity;
        }

        @Override
        public void handleMessage(android.os.Message msg) {
            // Other messages are ignored, and so is this one once the activity is finishing; the
            // cached list must not be null, because isEmpty is called on it.
            if (msg.what == CacheModel.MSG_BOUND_DEVICES_UPDATED && !activity.isFinishing()) {
                activity.hideProgress();
                activity.devices = CacheModel.getInstance().getBoundDevices();
                activity.adapter.setDevices(activity.devices);
                activity.emptyText.setVisibility(activity.devices.isEmpty() ? View.VISIBLE : View.GONE);
            }
        }
    }

    /**
     * Pulling the list down loads it again, without the progress dialog.
     */
    static class DeviceListListener implements PullToRefreshBase.OnRefreshListener {
        private final BindedSmartDeviceActivity activity;

        DeviceListListener(BindedSmartDeviceActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onRefresh(PullToRefreshBase refreshView) {
            activity.resumed = true;
            DeviceApi.loadBindList(activity, activity);
        }
    }

    /**
     * The rename panel: a confirmed name renames the device chosen in onRename; the panel closed
     * without one is just hidden.
     */
    static class RenameListener implements ChangeNameView.OnNameChangeListener {
        private final BindedSmartDeviceActivity activity;

        RenameListener(BindedSmartDeviceActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onConfirmWithType(String name, ChangeNameView.EditType type) {
            // Stored before the request so the success branch in onResponse can update the
            // router's names.
            activity.newName = name;
            activity.showProgress(activity.getString(R.string.style_font_one));
            activity.renameDevice(name);
        }

        @Override
        public void onConfirm(String name) {
            activity.renameView.setVisibility(View.GONE);
        }
    }
}
