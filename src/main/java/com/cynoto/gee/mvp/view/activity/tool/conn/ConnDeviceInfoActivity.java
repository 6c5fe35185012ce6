/*
 * Shows one connected device's MAC, IP and brand, taken from a Serializable ConnDevice extra, and
 * lets the user change the brand. Tapping the brand row opens the brand list for a result; when
 * that returns RESULT_OK the presenter is asked to update the brand and reports back through
 * notifyupdateDeviceBrandSuccess, which refreshes the row. A flag remembers the change so that
 * leaving with Back returns RESULT_OK to this screen's caller.
 */
package com.cynoto.gee.mvp.view.activity.tool.conn;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import butterknife.Bind;

import com.cynoto.R;
import com.cynoto.domain.model.inter.ConnDevice;
import com.cynoto.gee.mvp.contract.ConnDeviceInfoContract;
import com.cynoto.gee.mvp.presenter.ConnDeviceInfoPresenter;
import com.cynoto.gee.mvp.view.common.BaseActivity;
import com.cynoto.gee.mvp.view.navigator.Navigator;
import com.cynoto.gee.mvp.view.widget.ItemCellView;

/**
 * 连接设备信息
 */
public class ConnDeviceInfoActivity extends BaseActivity<ConnDeviceInfoPresenter> implements ConnDeviceInfoContract.View {
    private static final String PARAM_CONN_DEVICE = "PARAM_CONN_DEVICE";

    /**
     * Request code matched in onActivityResult to recognise the result coming back from the brand
     * list.
     */
    private static final int FOR_RESULT_CODE_SET_BRAND = 1;

    @Bind(R.id.icv_mac)
    ItemCellView icvMac;//MAC地址
    @Bind(R.id.icv_ip)
    ItemCellView icvIp;//IP地址
    @Bind(R.id.icv_brand_name)
    ItemCellView icvBrandName;//品牌

    private ConnDevice device;//连接设备对象
    private boolean isDeviceBrandModifyed = false;

    public static Intent getCallingIntent(Context context, String callingAction, ConnDevice connDevice) {
        Intent intent = new Intent(context,ConnDeviceInfoActivity.class);
        intent.putExtra(PARAM_CONN_DEVICE,connDevice);
        intent.setAction(callingAction);
        return intent;
    }

    @Override
    protected void initInject() {
        getActivityComponent().inject(this);
    }

    @Override
    protected void initIntentData() {
        if (getIntent() != null) {
            device = (ConnDevice) getIntent().getSerializableExtra(PARAM_CONN_DEVICE);
        }
    }

    @Override
    protected int loadViewLayout() {
        return R.layout.activity_conn_device_info;
    }

    @Override
    protected void initViewData() {
        // Without a device extra the rows are left blank and no title is set.
        if(device != null){
            setTitle(R.string.title_conn_device_info);

            if (device.getMac() != null) {
                // The MAC is shown upper-cased, so "aa:bb" becomes "AA:BB"; a null MAC leaves that
                // row unset.
                icvMac.setRightDesc(device.getMac().toUpperCase());
            }
            icvIp.setRightDesc(device.getIp());
            icvBrandName.setRightDesc(device.getBrandName());
        }
    }

    @Override
    protected void initListener() {
        icvBrandName.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.icv_brand_name://品牌
                // The brand screen needs the MAC, so the tap does nothing without one; the current
                // brand id is passed along and may be null.
                if(device != null && !TextUtils.isEmpty(device.getMac())) {
                    Navigator.jump2ConnDeviceBrandList4Result(this,null,device.getMac(),device.getBrandId(),FOR_RESULT_CODE_SET_BRAND);
                }
                break;
        }
    }

    @Override
    protected void initPresetData() {
        // updateDeviceBrand takes no arguments, so it depends on the device, possibly null, handed
        // to the presenter here.
        presenter.initData(device);
    }

    @Override
    public void notifyupdateDeviceBrandSuccess(ConnDevice connDevice){
        if(connDevice != null){
            icvBrandName.setRightDesc(connDevice.getBrandName());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode){
            case FOR_RESULT_CODE_SET_BRAND://设置品牌
                // A cancelled or any other result leaves the flag and the shown brand unchanged.
                if(resultCode == RESULT_OK){
                    isDeviceBrandModifyed = true;
                    presenter.updateDeviceBrand();
                }
                break;
        }
    }

    @Override
    public void onBackPressed(){
        // Only a completed brand change sets RESULT_OK; otherwise the result stays at the default,
        // RESULT_CANCELED unless set elsewhere.
        if(isDeviceBrandModifyed) {
            setResult(RESULT_OK);
        }

        super.onBackPressed();
    }
}
