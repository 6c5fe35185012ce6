/*
 * Shows a list of connected devices that the presenter reports. initInject has the activity
 * component inject the presenter. initViewData sets the title and attaches a WeakConnectDevAdapter
 * with a footer to the RecyclerView. initPresetData asks the presenter for the devices, and the
 * presenter hands them back through notifyGetWeakConnectDev to fill the adapter.
 */
package com.cynoto.gee.mvp.view.activity.occhecking;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Bind;

import com.cynoto.R;
import com.cynoto.domain.model.inter.ConnDevice;
import com.cynoto.gee.mvp.contract.WeakConnectDevContract;
import com.cynoto.gee.mvp.presenter.WeakConnectDevPresenter;
import com.cynoto.gee.mvp.view.adapter.WeakConnectDevAdapter;
import com.cynoto.gee.mvp.view.common.BaseActivity;

import java.util.List;

/**弱连接设备
 */
public class WeakConnectDevActivity extends BaseActivity<WeakConnectDevPresenter> implements WeakConnectDevContract.View {
    @Bind(R.id.lv_weak_conn_dev_list)
    RecyclerView mDeviceList;
    private WeakConnectDevAdapter adapter;

    /**
     * Builds the intent that opens this screen and stores the given action on it.
     */
    public static Intent getCallingIntent(Context context, String action) {
        Intent intent = new Intent(context, WeakConnectDevActivity.class);
        intent.setAction(action);
        return intent;
    }

    @Override
    protected void initInject() {
        getActivityComponent().inject(this);
    }

    @Override
    protected void initIntentData() {

    }

    @Override
    protected int loadViewLayout() {
        return R.layout.activity_weak_connect_device;
    }

    @Override
    protected void initViewData() {
        setTitle(R.string.router_one_key_checking_weak_connect_title);
        // The adapter is created here, and notifyGetWeakConnectDev writes into it, so it must
        // exist before the presenter delivers results.
        adapter = new WeakConnectDevAdapter(this, R.layout.item_weak_connect_dev);
        mDeviceList.setLayoutManager(new LinearLayoutManager(this));
        mDeviceList.setAdapter(adapter);
        View footerView = View.inflate(this, R.layout.footer_weak_connect_devices, null);
        // The footer is added after the adapter is attached. It is part of the list content, so it
        // appears even while no devices are shown.
        adapter.addFooterView(footerView);
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initPresetData() {
        presenter.getWeakConnectCount();
    }

    @Override
    public void notifyGetWeakConnectDev(List<ConnDevice> weakConnList) {
        // A null or empty result is ignored, so the list keeps what it last showed instead of
        // being cleared.
        if (weakConnList != null && weakConnList.size() > 0) {
            adapter.replaceAll(weakConnList);
        }

    }
}
