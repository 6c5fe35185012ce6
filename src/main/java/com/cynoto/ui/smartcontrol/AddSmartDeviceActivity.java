/*
 * Shows the kinds of smart device that can be added, in a pull-to-refresh grid filled from the
 * device-list API, and opens the bind screen for a tapped kind. loadData starts a load that shows
 * a progress dialog; pulling the grid down reloads through DeviceGridListener, which sets
 * refreshing so onRequestStart skips the dialog. onResponse and onRequestError both hide the
 * progress and end the pull, and any request still running is cancelled in onDestroy.
 */
package com.cynoto.ui.smartcontrol;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.cynoto.R;
import com.cynoto.app.adapter.SmartDeviceAdapter;
import com.cynoto.support.uitl.ToastUtil;
import com.cynoto.app.views.AlertDialogHelper;
import com.cynoto.app.views.pullrefresh.PullToRefreshBase;
import com.cynoto.app.views.pullrefresh.PullToRefreshGridView;
import com.cynoto.model.UserSession;
import com.cynoto.model.device.CacheModel;
import com.cynoto.model.device.SmartDevice;
import com.cynoto.model.api.ActivityTracker;
import com.cynoto.model.api.ActivityTracker.ApiCallback.ResultCode;
import com.cynoto.model.api.ApiResponse;
import com.cynoto.model.api.DeviceApi;
import com.cynoto.net.ApiClient.ApiAction;
import com.cynoto.net.ApiClient.ApiRequest;
import com.cynoto.presenter.navigation.Navigator;
import com.cynoto.ui.base.BaseActivity;

import java.util.List;

public class AddSmartDeviceActivity extends BaseActivity implements AdapterView.OnItemClickListener {
    private List<SmartDevice> devices;
    private SmartDeviceAdapter adapter;
    private PullToRefreshGridView gridView;
    private boolean firstLoad = true;
    /**
     * True only during a pull-down load; loadData clears it so that load shows the dialog.
     */
    boolean refreshing = false;

    @Override
    protected void onViewClick(View v) {

    }

    @Override
    protected void initViews() {

        gridView = (PullToRefreshGridView) findViewById(R.id.smart_device_grid);
        gridView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        gridView.setOnRefreshListener(new DeviceGridListener(this));
        gridView.setOnItemClickListener(this);
    }

    @Override
    protected void setContentLayout() {

        setContentView(R.layout.activity_add_smart_device);
    }

    @Override
    protected void loadData() {
        refreshing = false;
        DeviceApi.loadDeviceList(this, this);
    }

    @Override
    protected void initListeners() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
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
    protected void onDestroy() {
        super.onDestroy();
        ActivityTracker.cancelRequests(this);
    }

    @Override
    protected void updateViews() {

    }


    @Override
    public void onRequestStart(ApiRequest request, ResultCode result) {

        // Any result other than ok is shown as an error toast with its code and message, and no
        // progress appears.
        if (result == ResultCode.ok) {
            if (!refreshing) {
                showProgress(getResources().getString(R.string.style_font_one));
            }
        } else {
            ToastUtil.show(AddSmartDeviceActivity.this, result.getCode(), result.getMessage(), Toast.LENGTH_SHORT, ToastUtil.ToastType.ERROR);
        }


    }


    @Override
    public void onResponse(ApiRequest request, ApiResponse result) {

        ApiAction action = request.getAction();
        switch (action) {
            // Only the device-list answer is handled; any other action is ignored.
            case APP_UHOME_LIST:
                hideProgress();
                gridView.onRefreshComplete();

                if (result.isSuccess()) {

                    // Each successful load builds a new adapter; a null parse result leaves the
                    // grid showing the previous list.
                    devices = CacheModel.getInstance().parseDeviceList(result);
                    if (devices != null) {
                        adapter = new SmartDeviceAdapter(AddSmartDeviceActivity.this, devices);
                        gridView.setAdapter(adapter);
                    }

                } else {
                    ToastUtil.show(AddSmartDeviceActivity.this, result.getMessage(), Toast.LENGTH_SHORT, ToastUtil.ToastType.ERROR);
                }
                break;
        }

    }

    @Override
    public void onRequestError(ApiRequest request, Throwable t) {

        ApiAction action = request.getAction();
        // Errors from any other request are ignored here.
        if (action == ApiAction.APP_UHOME_LIST) {
            ToastUtil.show(this,
                    getResources().getString(R.string.network_not_ok),
                    Toast.LENGTH_SHORT,
                    ToastUtil.ToastType.ERROR);
            firstLoad = false;
            hideProgress();
            gridView.onRefreshComplete();
        }

    }

    @Override
    public void onRequestFinish(ApiRequest request) {


    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // A logged-in user gets a fresh SmartDevice carrying only the name, type and icon of the
        // tapped kind; an anonymous user gets an error toast, and anyone else the dialog from
        // AlertDialogHelper.
        if (UserSession.getInstance().isLoggedIn()) {
            SmartDevice d = adapter.getDevice(position);
            SmartDevice tempDevice = new SmartDevice();
            tempDevice.setName(d.getName());
            tempDevice.setType(d.getType());
            tempDevice.setIcon(d.getIcon());
            Navigator.openBindDevice(this, tempDevice);
        } else if (UserSession.getInstance().isAnonymous()) {
            ToastUtil.show(this, "请登录", Toast.LENGTH_SHORT, ToastUtil.ToastType.ERROR);
        } else {
            AlertDialogHelper.show(this);
        }

    }



    /**
     * Pulling the grid down loads the kinds of device again, without the progress dialog.
     */
    static class DeviceGridListener implements PullToRefreshBase.OnRefreshListener {
        private final AddSmartDeviceActivity activity;

        DeviceGridListener(AddSmartDeviceActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onRefresh(PullToRefreshBase refreshView) {
            activity.refreshing = true;
            DeviceApi.loadDeviceList(activity, activity);
        }
    }
}
