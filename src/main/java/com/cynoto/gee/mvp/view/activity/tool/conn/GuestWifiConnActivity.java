/*
 * Shows the devices connected to the current router's guest Wi-Fi in a list and lets the user
 * remove one after a confirmation dialog. initViewData creates the adapter that initListener
 * attaches its click listener to, so it has to run first. initPresetData then sets the router id
 * on the presenter and requests the list. Results come back through updateGuestConnDevices, which
 * toggles the empty view and refills the adapter. A tapped device's MAC is kept in a field until
 * the dialog's positive button passes it to the presenter.
 */
package com.cynoto.gee.mvp.view.activity.tool.conn;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Bind;

import com.cynoto.R;
import com.cynoto.domain.model.inter.ConnDevice;
import com.cynoto.domain.model.manager.RouterManager;
import com.cynoto.gee.mvp.contract.GuestWifiConnContract;
import com.cynoto.gee.mvp.presenter.GuestWifiConnPresenter;
import com.cynoto.gee.mvp.view.adapter.GuestWifiConnAdapter;
import com.cynoto.gee.mvp.view.common.BaseActivity;
import com.cynoto.support.adapter.superadapter.OnItemClickListener;
import com.cynoto.support.dialog.fragment.SimpleDialogFragment;
import com.cynoto.support.dialog.iface.IPositiveButtonDialogListener;

import java.util.List;

public class GuestWifiConnActivity extends BaseActivity<GuestWifiConnPresenter> implements
        GuestWifiConnContract.View, IPositiveButtonDialogListener {

    /**
     * Request code that links the positive-button callback to the remove-device dialog; any other
     * code is ignored there.
     */
    private final int DIALOG_REQUEST_CODE_REMOVE_DEVICE = 1;

    @Bind(R.id.rv_conn_device_list_view) RecyclerView rvConnDeviceListView;
    @Bind(R.id.rl_conn_null) RelativeLayout rlConnNull;

    /**
     * MAC of the most recently tapped device, read when the remove dialog is confirmed; each new
     * tap overwrites it.
     */
    private String mDialogRemoveDeviceMac;

    private GuestWifiConnAdapter adapter;

    /**
     * Builds an intent for this screen that carries only the caller's action, with no extras.
     */
    public static Intent getCallingIntent(Context context, String action) {
        Intent intent = new Intent(context, GuestWifiConnActivity.class);
        intent.setAction(action);
        return intent;
    }

    @Override protected void initInject() {
        getActivityComponent().inject(this);
    }

    @Override protected void initIntentData() {

    }

    @Override protected int loadViewLayout() {
        return R.layout.activity_guest_wifi_conn;
    }

    @Override protected void initViewData() {
        setTitle(R.string.guest_net_conned);

        rvConnDeviceListView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new GuestWifiConnAdapter(this);
        rvConnDeviceListView.setAdapter(adapter);
    }

    @Override protected void initListener() {
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override public void onItemClick(View view, int type, int position) {
                // A null item for the position ends the tap without showing a dialog.
                ConnDevice connDevice = adapter.getItem(position);
                if (connDevice != null) {
                    showRemoveTipDialog(connDevice.getMac());
                }
            }
        });
    }

    @Override protected void initPresetData() {
        // Gives the presenter the current router id before asking it for the connected device
        // list, passing true as the request's flag.
        presenter.initData(RouterManager.getCurrentRouterId());
        presenter.getGuestWifiConnDeviceList(true);
    }

    @Override public void showRemoveTipDialog(String deviceMac) {
        // The MAC is stored before the dialog opens so onPositiveButtonClicked knows which device
        // was confirmed; showAllowingStateLoss lets the dialog be shown even after the activity's
        // state has been saved.
        mDialogRemoveDeviceMac = deviceMac;
        SimpleDialogFragment.createBuilder(GuestWifiConnActivity.this)
                .setTitle(R.string.guest_remove_device_tip)
                .setPositiveButtonText(R.string.confirm)
                .setNegativeButtonText(R.string.cancel)
                .setRequestCode(DIALOG_REQUEST_CODE_REMOVE_DEVICE)
                .showAllowingStateLoss();
    }

    @Override public void showNoGuestConn(boolean isShow) {
        rlConnNull.setVisibility(isShow ? View.VISIBLE  : View.GONE);
    }

    @Override public void updateGuestConnDevices(List<ConnDevice> dataList) {
        // A null or empty list shows the empty-state layout and any other list hides it; the list
        // itself goes to the adapter unchanged in both cases.
        showNoGuestConn(dataList == null || dataList.size() == 0);
        adapter.replaceAll(dataList);
    }

    /**
     * Only the remove-device request code acts: the stored MAC goes to the presenter so that
     * device's link is set to not allowed.
     */
    @Override public void onPositiveButtonClicked(int requestCode) {
        switch (requestCode) {
            case DIALOG_REQUEST_CODE_REMOVE_DEVICE:
                presenter.setDeviceLinkNotAllow(mDialogRemoveDeviceMac);
                break;
            default:
                break;
        }
    }
}
