/*
 * Lists the user's bound devices, first from CacheModel's cached list and then from a
 * BindedDevicePresenter that reloads on every onResume and on each pull. Rows swipe open to offer
 * rename and delete: delete reaches the presenter only for an offline device, while rename opens
 * the shared panel and records the device's name for the presenter to read through
 * getSelectedDeviceName. Tapping an online row opens its detail, or only closes an open swipe row;
 * tapping an offline row shows a toast. The presenter drives the screen back through the
 * BindedDeviceView methods, and onDestroy releases it.
 */
package com.cynoto.ui.iot;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cynoto.R;
import com.cynoto.app.adapter.BindedDeviceAdapter;
import com.cynoto.app.views.ChangeNameView;
import com.cynoto.app.views.pullrefresh.PullToRefreshBase;
import com.cynoto.app.views.pullrefresh.PullToRefreshSwipeListView;
import com.cynoto.app.views.pullrefresh.SwipeListView;
import com.cynoto.model.device.CacheModel;
import com.cynoto.model.device.SmartDevice;
import com.cynoto.model.api.ActivityTracker;
import com.cynoto.presenter.navigation.Navigator;
import com.cynoto.presenter.iot.BindedDevicePresenter;
import com.cynoto.presenter.iot.BindedDeviceView;
import com.cynoto.ui.base.MvpBaseActivity;

import java.util.List;

public class BindedIntelligentDeviceActivity extends MvpBaseActivity implements AdapterView.OnItemClickListener
        , BindedDeviceAdapter.OnDeviceActionListener, BindedDeviceView {
    private PullToRefreshSwipeListView pullRefreshList;
    private ListView listView;
    private View headerView;
    private SwipeListView swipeListView;
    private RelativeLayout addDeviceLayout;
    private TextView emptyText;

    private BindedDeviceAdapter deviceAdapter;
    private List<SmartDevice> devices;

    /**
     * Package-private so RenameListener can hide it; the presenter hides it through
     * hideRenameView.
     */
    ChangeNameView renameView;

    /**
     * Built once in initViews and read by onResume, onDestroy and both nested listeners.
     */
    BindedDevicePresenter presenter;

    /**
     * The presenter sets and reads these through setLoadMoreEnabled, isLoadMoreEnabled and
     * isLoading.
     */
    private boolean loadMoreEnabled = true;
    boolean isLoading = false;

    private boolean isEditing = false;
    /**
     * Holds the device's getName(), not the display name shown in the panel, for the presenter to
     * read.
     */
    String selectedDeviceName;
    String defaultName;

    @Override
    protected void handleClick(View v) {
        switch (v.getId()){
            case R.id.rl_add_new_smart_device:
                startActivity(new Intent(this,AddIntelligentDeviceActivity.class));
                break;
        }
    }

    @Override
    protected void initData() {
        pullRefreshList = (PullToRefreshSwipeListView) findViewById(R.id.smart_device_list);
        pullRefreshList.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        pullRefreshList.setOnRefreshListener(new BindedRefreshListener(this));
        // listView and swipeListView are the same refreshable view cast two ways, one to add the
        // header and one to reach the swipe helper.
        listView = (ListView)pullRefreshList.getRefreshableView();
        listView.setDividerHeight(1);
        headerView = LayoutInflater.from(this).inflate(R.layout.sub_binded_smart_device_header_layout, null);
        emptyText = (TextView)headerView.findViewById(R.id.tv_smart_device_none);
        // This header sits above the device rows, which is why onItemClick shifts the positions.
        listView.addHeaderView(headerView);
        swipeListView = (SwipeListView)pullRefreshList.getRefreshableView();
        // The cached list shows at once; the presenter's load on resume replaces it through
        // setDevices.
        devices = CacheModel.getInstance().getSmartDevices();
        deviceAdapter = new BindedDeviceAdapter(this, devices, swipeListView.getSwipeHelper(), this);
        swipeListView.setAdapter(deviceAdapter);
        addDeviceLayout = (RelativeLayout)findViewById(R.id.rl_add_new_smart_device);
        renameView = (ChangeNameView)findViewById(R.id.my_rename_edit);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_binded_smart_device;
    }

    @Override
    protected void onWindowAttached() {

    }

    @Override
    protected void initEvents() {
        swipeListView.setOnItemClickListener(this);
        addDeviceLayout.setOnClickListener(this);
        renameView.setListener(new RenameListener(this));
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The first two list positions are not devices, so position 2 is adapter item 0 and taps
        // on positions 0 and 1 are ignored.
        if (position - 2 >= 0) {
            SmartDevice device = deviceAdapter.getItem(position - 2);
            if(device != null && device.isOnline()) {
                // An open swipe row is closed first, so the tap that closes it does not also open
                // the detail.
                if (swipeListView.isOpened()) {
                    swipeListView.closeOpenedItems();
                } else {
                    Navigator.openBindedDeviceDetail(this,device);
                }
            }else{
                showErrorToastRes(R.string.smart_device_offline_desc);
            }
        }
    }
    @Override
    public void onRenameRequested(View view, int position) {
        swipeListView.closeOpenedItems();
        // The swipe callbacks give an adapter index, used here without the shift that onItemClick
        // applies.
        SmartDevice device = deviceAdapter.getItem(position);
        if(device != null){
            renameView.setVisibility(View.VISIBLE);
            renameView.showDeviceName(device.getDisplayName());
            selectedDeviceName = device.getName();
        }
    }

    @Override
    public void onDeleteRequested(View view, int position) {
        swipeListView.closeOpenedItems();
        SmartDevice device = deviceAdapter.getItem(position);
        // Only an offline device can be deleted; for an online one the message names it by its
        // display name.
        if(device != null && !device.isOnline()){
            presenter.deleteDevice(device.getId());
        }else if(device != null){
            showErrorToast(String.format(getString(R.string.smart_device_delete_desc), device.getDisplayName()));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reset before each load on resume.
        isLoading = false;
        presenter.load();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityTracker.unregister(this);
        presenter.release();
    }

    @Override
    protected void initViews() {
        if (presenter == null){
            presenter = new BindedDevicePresenter(this);
            presenter.attachView(this);
        }
    }

    @Override
    public void onDataLoaded() {
    }

    @Override
    public void onRefreshComplete() {
        pullRefreshList.onRefreshComplete();
    }

    @Override
    public void showToast(String message) {

    }

    @Override
    public boolean isLoadMoreEnabled() {
        return loadMoreEnabled;
    }

    @Override
    public boolean isLoading() {
        return isLoading;
    }

    @Override
    public void setLoadMoreEnabled(boolean loadMoreEnabled) {
        this.loadMoreEnabled = loadMoreEnabled;
    }

    @Override
    public void setDevices(List<SmartDevice> devices) {
        deviceAdapter.setDevices(devices);
    }

    @Override
    public void startAddDevice() {
        startActivity(new Intent(this,AddIntelligentDeviceActivity.class));
        // finish takes this list off the back stack, so leaving the add screen does not come back
        // here.
        finish();
    }

    @Override
    public boolean isEditing() {
        return isEditing;
    }

    @Override
    public void setEditing(boolean editing) {
        isEditing = editing;
    }

    @Override
    public void hideRenameView() {
        renameView.hideAndReport(true);
    }

    @Override
    public String getSelectedDeviceName() {
        return selectedDeviceName;
    }

    @Override
    public String getDefaultName() {
        return defaultName;
    }

    @Override
    public String getCurrentDeviceId() {
        return null;
    }

    /** A pull on the list loads the bound devices again. */
    static class BindedRefreshListener implements PullToRefreshBase.OnRefreshListener {
        private final BindedIntelligentDeviceActivity activity;

        BindedRefreshListener(BindedIntelligentDeviceActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onRefresh(PullToRefreshBase refreshView) {
            activity.presenter.load();
        }
    }

    /**
     * The rename panel's answer: a new name renames the selected device; a closed panel (an empty
     * name) goes out of the way.
     */
    static class RenameListener implements ChangeNameView.OnNameChangeListener {
        private final BindedIntelligentDeviceActivity activity;

        RenameListener(BindedIntelligentDeviceActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onConfirm(String newName) {
            activity.renameView.setVisibility(View.GONE);
        }

        @Override
        public void onConfirmWithType(String newName, ChangeNameView.EditType type) {
            // The device is not passed; the presenter can read it through getSelectedDeviceName.
            activity.presenter.renameDevice(newName);
        }
    }
}
