/*
 * Shows a pull-to-refresh grid of device kinds that an AddDevicePresenter loads, and opens the
 * detail screen for a tapped kind once the user session allows it. initData calls initViews before
 * it wires the grid, so the presenter exists before the first load in onWindowAttached or any
 * pull. The refreshing flag is shared with DeviceRefreshListener: it is false for the load started
 * on attach and true for one started by a pull. The presenter pushes results back through
 * setDevices and ends a pull through onRefreshComplete.
 */
package com.cynoto.ui.iot;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.cynoto.R;
import com.cynoto.app.adapter.SmartDeviceAdapter;
import com.cynoto.app.views.AlertDialogHelper;
import com.cynoto.app.views.pullrefresh.PullToRefreshBase;
import com.cynoto.app.views.pullrefresh.PullToRefreshGridView;
import com.cynoto.model.UserSession;
import com.cynoto.model.device.SmartDevice;
import com.cynoto.presenter.navigation.Navigator;
import com.cynoto.presenter.iot.AccessTokenManager;
import com.cynoto.presenter.iot.AddDevicePresenter;
import com.cynoto.presenter.iot.AddDeviceView;
import com.cynoto.ui.base.MvpBaseActivity;

import java.util.List;

public class AddIntelligentDeviceActivity extends MvpBaseActivity implements AdapterView.OnItemClickListener, AddDeviceView {
    private PullToRefreshGridView deviceGrid;

    private SmartDeviceAdapter deviceAdapter;
    private List<SmartDevice> devices;

    /**
     * Package-private so DeviceRefreshListener can call load on it directly; the null check in
     * initViews means it is built only once.
     */
    AddDevicePresenter presenter;
    /**
     * The presenter reads this through isRefreshing; only DeviceRefreshListener sets it true, and
     * onWindowAttached resets it to false before its own load.
     */
    boolean refreshing = false;

    @Override
    protected void handleClick(View v) {
    }

    @Override
    protected void initData() {
        // Must come first, because it creates the presenter that the refresh listener and
        // onWindowAttached call.
        initViews();
        deviceGrid = (PullToRefreshGridView)findViewById(R.id.smart_device_grid);
        deviceGrid.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        deviceGrid.setOnRefreshListener(new DeviceRefreshListener(this));
        // Rows arrive later through setDevices, which passes the presenter's list straight to this
        // adapter.
        deviceAdapter = new SmartDeviceAdapter(this, devices);
        deviceGrid.setAdapter(deviceAdapter);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_smart_device;
    }

    @Override
    protected void onWindowAttached() {
        refreshing = false;
        presenter.load();
    }

    @Override
    protected void initEvents() {
        deviceGrid.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // A logged-in user gets a fresh copy of the tapped kind holding only its display name,
        // model and icon URL; a pre-login session gets an error toast, and anyone else the login
        // dialog.
        if (UserSession.getInstance().isLoggedIn()) {
            SmartDevice device = deviceAdapter.getItem(position);
            SmartDevice smartDevice = new SmartDevice();
            smartDevice.setDisplayName(device.getDisplayName());
            smartDevice.setModel(device.getModel());
            smartDevice.setIconUrl(device.getIconUrl());
            // Only type "0x1020" carries its type into the copy and needs an access token: with
            // none stored, authorization starts with the copy, otherwise the detail opens at once;
            // every other type opens the detail with no type set.
            if("0x1020".equals(device.getType())) {
                String accessToken = AccessTokenManager.getAccessToken();
                smartDevice.setType(device.getType());
                if (TextUtils.isEmpty(accessToken)) {
                    AccessTokenManager.startAuthorize(this, smartDevice);
                } else {
                    Navigator.openDeviceDetail(this, smartDevice);
                }
            }else{
                Navigator.openDeviceDetail(this, smartDevice);
            }
        } else if (UserSession.getInstance().isPreLogin()){
            showErrorToastRes(R.string.login_state_pre_subtitle);
        } else {
            AlertDialogHelper.showLoginDialog(this);
        }
    }

    @Override
    protected void initViews() {
        if (presenter == null){
            presenter = new AddDevicePresenter(this);
            presenter.attachView(this);
        }
    }

    @Override
    public boolean isRefreshing() {
        return refreshing;
    }

    @Override
    public void onRefreshComplete() {
        deviceGrid.onRefreshComplete();
    }

    @Override
    public void setDevices(List<SmartDevice> devices) {
        deviceAdapter.setDevices(devices);
    }

    /**
     * A pull on the grid loads the kinds again; the presenter ends the pull when they are in.
     */
    static class DeviceRefreshListener implements PullToRefreshBase.OnRefreshListener {
        private final AddIntelligentDeviceActivity activity;

        DeviceRefreshListener(AddIntelligentDeviceActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onRefresh(PullToRefreshBase refreshView) {
            activity.refreshing = true;
            activity.presenter.load();
        }
    }
}
