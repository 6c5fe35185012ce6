/*
 * Lists the devices connected to the guest network and lets the user remove one. The presenter's
 * getConnDevices result comes back through updateConnDevices, which toggles an empty-list
 * placeholder and refills the RecyclerView adapter. Tapping a row opens a confirm dialog, and the
 * device's MAC is kept in a field. That way the positive-button callback, which receives only a
 * request code, can pass the MAC to presenter.removeDevice.
 */
package com.cynoto.ui.tools.guestnet;

import android.content.Context;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import com.cynoto.R;
import com.cynoto.domain.model.inter.ConnDevice;
import com.cynoto.mvp.presenter.v1.tools.GuestConnDevicePresenter;
import com.cynoto.mvp.view.BaseActivity;
import com.cynoto.mvp.view.tools.GuestConnDeviceView;
import com.cynoto.support.adapter.superadapter.OnItemClickListener;
import com.cynoto.support.dialog.fragment.SimpleDialogFragment;
import com.cynoto.support.dialog.iface.IPositiveButtonDialogListener;
import com.cynoto.support.log.LogUtil;
import com.cynoto.ui.adapter.GuestConnDevicesAdapter;

import java.util.List;

/**
 * **********************************************************************
 * <p>
 * 功能
 * <p>
 * <p>
 * 访客网络连接设备管理
 * *********************************************************************
 */
@Deprecated
public class GuestConnDeviceActivity extends BaseActivity<GuestConnDevicePresenter> implements GuestConnDeviceView,
        OnItemClickListener, IPositiveButtonDialogListener {

    private GuestConnDevicesAdapter adapter;
    private RelativeLayout mConnGuestsNull;

    // 对话框请求号
    private final int DIALOG_REQUEST_CODE_REMOVE_DEVICE = 1;
    /**
     * MAC of the device the open remove dialog refers to; it is overwritten each time a row is
     * tapped.
     */
    private String mDialogRemoveDeviceMac;

    public static Intent getCallingIntent(Context context, String action) {
        Intent intent = new Intent(context, GuestConnDeviceActivity.class);
        intent.setAction(action);
        return intent;
    }

    @Override
    protected int loadViewLayout() {
        return R.layout.activity_tool_guest_conn_devices;
    }

    @Override
    protected void initView() {
        setTitle(R.string.guest_net_conned);
        mConnGuestsNull = (RelativeLayout) findViewById(R.id.rl_conn_guest_null);
        // Vertical, non-reversed list; initListener sets this activity to receive row taps from
        // the adapter.
        RecyclerView mConnGuests = (RecyclerView) findViewById(R.id.lv_conn_device_list_view);
        mConnGuests.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        adapter = new GuestConnDevicesAdapter(this);
        mConnGuests.setAdapter(adapter);
    }

    @Override
    protected void initPresenter() {
        presenter = new GuestConnDevicePresenter(this);
    }

    @Override
    protected void initLocalData() {
    }

    @Override
    protected void initBaseProperty() {
        // Devices are requested here rather than in initLocalData, which is left empty.
        presenter.getConnDevices();
    }

    @Override
    protected void initListener() {
        adapter.setOnItemClickListener(this);
    }

    /**
     * 更新
     */
    @Override
    public void updateConnDevices(List<ConnDevice> dataList) {
        // Null and empty lists both show the placeholder; the list is handed to the adapter in
        // either case, so old rows are replaced too.
        if (null == dataList || dataList.size() == 0) {
            showNoGuestConn();
        } else {
            dismissNoGuestConn();
        }
        adapter.replaceAll(dataList);
    }

    private SwipeRefreshLayout.OnRefreshListener refreshListener = new SwipeRefreshLayout.OnRefreshListener() {

        @Override
        public void onRefresh() {
            presenter.getConnDevices();
        }
    };

    private void showNoGuestConn() {
        LogUtil.logNormalError("========showNoGuestConn=========");
        mConnGuestsNull.setVisibility(View.VISIBLE);
    }

    private void dismissNoGuestConn() {
        LogUtil.logNormalError("========dismissNoGuestConn=========");
        mConnGuestsNull.setVisibility(View.GONE);
    }

    /**
     * 移除该连接设备
     */
    @Override
    public void onItemClick(View view, int viewType, int position) {
        // A null item for the position is skipped, and no dialog opens.
        ConnDevice connDevice = adapter.getItem(position);
        if (null != connDevice) {
            showRemoveTipDialog(connDevice.getMac());
        }
    }

    private void showRemoveTipDialog(String removeDeviceMac) {
        // Stored before the dialog is shown so onPositiveButtonClicked knows which device to
        // remove.
        this.mDialogRemoveDeviceMac = removeDeviceMac;
        SimpleDialogFragment.createBuilder(this)
                .setTitle(R.string.guest_remove_device_tip)
                .setPositiveButtonText(R.string.confirm)
                .setNegativeButtonText(R.string.cancel)
                .setRequestCode(DIALOG_REQUEST_CODE_REMOVE_DEVICE)
                .show();
    }

    @Override
    public void onPositiveButtonClicked(int requestCode) {
        // Only the remove dialog's request code is acted on.
        switch (requestCode) {
            case DIALOG_REQUEST_CODE_REMOVE_DEVICE:
                presenter.removeDevice(mDialogRemoveDeviceMac);
                break;
        }
    }
}
