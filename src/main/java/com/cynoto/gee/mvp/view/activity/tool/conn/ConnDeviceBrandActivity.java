/*
 * Lets the user pick a brand for one device, identified by MAC, with its current brand id handed
 * to the list. The MAC and brand id come from intent extras; initViewData gives the brand id to
 * the adapter, and initPresetData gives the MAC to the presenter and asks it for the brand list,
 * which comes back through notifyGettedBrandList. A tapped item's brand id goes to
 * presenter.setDeviceBrand, and on success the screen returns RESULT_OK and closes.
 */
package com.cynoto.gee.mvp.view.activity.tool.conn;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import butterknife.Bind;

import com.cynoto.R;
import com.cynoto.domain.model.inter.ConnDeviceBrand;
import com.cynoto.gee.app.analysis.AnalysisHelper;
import com.cynoto.gee.mvp.contract.ConnDeviceBrandContract;
import com.cynoto.gee.mvp.presenter.ConnDeviceBrandPresenter;
import com.cynoto.gee.mvp.view.adapter.ConnDeviceBrandAdapter;
import com.cynoto.gee.mvp.view.common.BaseActivity;
import com.cynoto.support.adapter.superadapter.OnItemClickListener;

import java.util.List;

/**
 * 设备品牌列表
 */
public class ConnDeviceBrandActivity extends BaseActivity<ConnDeviceBrandPresenter> implements ConnDeviceBrandContract.View,OnItemClickListener {
    /**
     * Extra keys; getCallingIntent writes them and initIntentData reads them back, so both sides
     * must use these same strings.
     */
    private static String PARAM_DEVICE_MAC = "PARAM_DEVICE_MAC";
    private static String PARAM_DEVICE_BRAND_ID = "PARAM_DEVICE_BRAND_ID";

    @Bind(R.id.rv_brand_list_view)
    RecyclerView rvBrandListView;

    private ConnDeviceBrandAdapter adapter;
    private String deviceMac;
    private String deviceBrandId;

    public static Intent getCallingIntent(Context context, String callingAction, String deviceMac, String deviceBrandId) {
        Intent intent = new Intent(context,ConnDeviceBrandActivity.class);
        intent.putExtra(PARAM_DEVICE_MAC,deviceMac);
        intent.putExtra(PARAM_DEVICE_BRAND_ID,deviceBrandId);
        intent.setAction(callingAction);
        return intent;
    }

    @Override
    protected void initInject() {
        getActivityComponent().inject(this);
    }

    @Override
    protected void initIntentData() {
        if(getIntent() != null){
            Intent intent = getIntent();
            deviceMac = intent.getStringExtra(PARAM_DEVICE_MAC);
            deviceBrandId = intent.getStringExtra(PARAM_DEVICE_BRAND_ID);
        }
    }

    @Override
    protected int loadViewLayout() {
        return R.layout.activity_conn_device_brand;
    }

    @Override
    protected void initViewData() {
        setTitle(R.string.conn_d_brand);

        rvBrandListView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new ConnDeviceBrandAdapter(this);
        // The current brand id is set before the adapter is attached; a caller that sent none
        // passes null through.
        adapter.setCurrentSelectBrandId(deviceBrandId);
        rvBrandListView.setAdapter(adapter);
    }

    @Override
    protected void initListener() {
        // Relies on initViewData having already created the adapter, otherwise this would throw
        // NullPointerException.
        adapter.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(View itemView, int viewType, int pos) {
        ConnDeviceBrand brand = adapter.getItem(pos);
        // Items with a null or empty brand id are ignored, so no request is sent for them.
        if(brand != null && !TextUtils.isEmpty(brand.getBrandId())){
            presenter.setDeviceBrand(brand.getBrandId());
        }
    }

    @Override
    protected void initPresetData() {
        // The MAC is handed to the presenter before the brand list is requested.
        presenter.initData(deviceMac);
        presenter.getBrandList();
    }

    @Override
    public void notifyGettedBrandList(List<ConnDeviceBrand> brandList){
        adapter.replaceAll(brandList);
    }

    @Override
    public void notifySetDeviceBrandSuccess(){
        // The result is set before finish so the caller's onActivityResult sees RESULT_OK; the
        // analytics event still runs afterwards because finish only schedules the close.
        setResult(RESULT_OK);
        finish();

        AnalysisHelper.onEvent("event_conn_detail_brand_modify");
    }
}
