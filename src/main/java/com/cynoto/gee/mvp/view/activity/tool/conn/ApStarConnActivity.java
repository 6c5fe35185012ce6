/*
 * Shows the devices carried in a ConnDeviceApStarList extra as a vertical list, or an empty-state
 * panel when there are none. initIntentData reads the list, initViewData builds the RecyclerView
 * and adapter, and initPresetData fills the adapter or shows the panel. initPresetData relies on
 * initViewData having created the adapter first. No data is fetched here and the injected
 * presenter is not called.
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
import com.cynoto.domain.model.inter.ConnDeviceApStarList;
import com.cynoto.gee.mvp.contract.ApStarConnContract;
import com.cynoto.gee.mvp.presenter.ApStarConnPresenter;
import com.cynoto.gee.mvp.view.adapter.ApStarConnAdapter;
import com.cynoto.gee.mvp.view.common.BaseActivity;

import java.util.List;

/**
 * 微星  - 连接设备列表
 */
public class ApStarConnActivity extends BaseActivity<ApStarConnPresenter> implements ApStarConnContract.View {

    private static final String PARAM_CONN_DEVICE_AP_STAR_LIST = "PARAM_CONN_DEVICE_AP_STAR_LIST";

    /**
     * Builds the launch intent; the list goes in under the same key that initIntentData reads back
     * with getSerializableExtra.
     */
    public static Intent getCallingIntent(Context context, String callingAction, ConnDeviceApStarList connDeviceApStarList) {
        Intent intent = new Intent(context, ApStarConnActivity.class);
        intent.setAction(callingAction);
        intent.putExtra(PARAM_CONN_DEVICE_AP_STAR_LIST, connDeviceApStarList);
        return intent;
    }

    @Bind(R.id.rv_conn_device_list_view)
    RecyclerView rvConnDeviceListView;//设备列表
    @Bind(R.id.rl_conn_null)
    RelativeLayout rlConnNull;//设备列表为空

    private List<ConnDevice> apStarConnDeviceList;
    private ApStarConnAdapter adapter;

    @Override
    protected void initInject() {
        getActivityComponent().inject(this);
    }

    @Override
    protected void initIntentData() {
        if (getIntent() != null) {
            ConnDeviceApStarList connDeviceApStarList = (ConnDeviceApStarList) getIntent().getSerializableExtra(PARAM_CONN_DEVICE_AP_STAR_LIST);
            // A missing extra leaves apStarConnDeviceList null, which initPresetData treats the
            // same as an empty list.
            if (connDeviceApStarList != null){
                apStarConnDeviceList = connDeviceApStarList.getDeviceList();
            }
        }
    }

    @Override
    protected int loadViewLayout() {
        return R.layout.activity_ap_star_conn;
    }

    @Override
    protected void initViewData() {
        setTitle(R.string.conn_ap_star_link_device);

        rvConnDeviceListView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new ApStarConnAdapter(this);
        rvConnDeviceListView.setAdapter(adapter);
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initPresetData() {
        // Both a null and a zero-size list show the empty panel; otherwise the panel is hidden and
        // the adapter's contents are replaced with the list.
        if (apStarConnDeviceList != null && apStarConnDeviceList.size() > 0){
            showNoConn(false);
            adapter.replaceAll(apStarConnDeviceList);
        } else{
            showNoConn(true);
        }
    }

    @Override
    public void showNoConn(boolean isShow){
        // GONE rather than INVISIBLE, so the hidden panel takes no layout space.
        rlConnNull.setVisibility(isShow? View.VISIBLE: View.GONE);
    }
}
