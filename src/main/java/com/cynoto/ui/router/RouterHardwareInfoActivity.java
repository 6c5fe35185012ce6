/*
 * Shows hardware details of the router that RouterManager holds as current, and closes at once
 * when there is none. bindViews fills the model, ROM version and formatted MAC straight from the
 * Router and takes its HardwareInfo. loadData then either draws that info directly when it already
 * has a name, or asks RouterApi for device model info using the model string. A successful answer
 * is parsed into the same HardwareInfo object, and refreshView copies its fields into the text
 * views.
 */
package com.cynoto.ui.router;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.cynoto.R;
import com.cynoto.support.uitl.ToastUtil;
import com.cynoto.app.views.UINavigationView;
import com.cynoto.model.api.ActivityTracker;
import com.cynoto.model.api.ApiResponse;
import com.cynoto.model.api.RouterApi;
import com.cynoto.model.router.ClientBase;
import com.cynoto.model.router.HardwareInfo;
import com.cynoto.model.router.Router;
import com.cynoto.model.router.RouterManager;
import com.cynoto.net.ApiClient.OpenApi;
import com.cynoto.ui.base.BaseActivity;

/**
 * 路由器硬件信息
 */
public class RouterHardwareInfoActivity extends BaseActivity implements ActivityTracker.ApiCallback {

    UINavigationView navigationView;   //导航
    private TextView routerNameView;   //路由器名字
    private TextView routerModelView;   //路由器型号
    private TextView routerRomView;    //路由器的rom 版本
    private TextView routerMacView;     //路由器的mac地址
    private TextView routerCpuView;     //路由器的cpuview
    private TextView routerMemoryView;     //路由器的内存
    private TextView routerFlashMemoryView;     //路由器闪存
    private TextView routerStorageTypeView;     //路由器存储空间
    private Router router ;
    private HardwareInfo hardwareInfo;
    /**
     * Holds the router's model string, which is the key passed to the model-info request in
     * loadData.
     */
    private String routerMac;   //路由器型号

    @Override
    protected void initData() {
    }

    @Override
    protected void setLayout() {
        setContentView(R.layout.activity_router_hardware_info);
    }

    @Override
    protected void bindViews() {

        navigationView = (UINavigationView) findViewById(R.id.nav);
        navigationView.setTitle("系统信息");

        routerNameView = (TextView) findViewById(R.id.router_name);
        routerModelView = (TextView) findViewById(R.id.router_model);
        routerRomView = (TextView) findViewById(R.id.router_rom);
        routerMacView = (TextView) findViewById(R.id.router_mac);
        routerCpuView = (TextView) findViewById(R.id.router_cpu);
        routerMemoryView = (TextView) findViewById(R.id.router_memory);
        routerFlashMemoryView = (TextView) findViewById(R.id.router_flash_memory);
        routerStorageTypeView = (TextView) findViewById(R.id.router_storage_type);
        router = RouterManager.getInstance().getCurrentRouter();   // 获取当前路由器设备
        if(router == null){
            finish();
                }else {
            hardwareInfo = router.getHardwareInfo();
            routerMac = router.getModel();
            routerModelView.setText(""+routerMac);
            routerRomView.setText(""+router.getRomVersion());
            routerMacView.setText(""+ ClientBase.formatMac(router.getMac()));
        }
    }

    @Override
    protected void bindListeners() {
    }

    @Override
    protected void handleClick(View view) {

    }

    @Override
    protected void loadData() {
        // An empty name is taken to mean the hardware info has not been fetched yet. Otherwise the
        // held values are drawn without any request.
        if(TextUtils.isEmpty(hardwareInfo.getName())){
            RouterApi.getDeviceModelInfo(this, this, routerMac);
        }else {
            refreshView();
        }

    }

    @Override
    public void onStatusChanged(OpenApi.ApiRequest request, ResultCode resultCode) {


        // Here ok means the request was accepted, so a loading dialog is shown; other codes are
        // toasted with their description.
        if (resultCode == ResultCode.ok) {
            showProgressDialog("加载中...");
        } else {
            ToastUtil.show(this, resultCode.getDescription(), Toast.LENGTH_SHORT, ToastUtil.ToastType.ERROR);
        }
    }

    @Override
    public void onResponse(OpenApi.ApiRequest request, ApiResponse response) {

        switch (request.getAction()){

            case OPENAPP_DEVICE_MODLE_INFO:
                Log.e("hehe",response.toString());
                // The answer is parsed only if it is ok and both the router and its info are
                // present; otherwise the screen keeps what it already shows.
                if(response.isResultOk()&&router != null &&hardwareInfo != null){
                    hardwareInfo  .parse(request,response);
                    refreshView();
                }
                break;


        }
    }

    @Override
    public void onRequestFinished(OpenApi.ApiRequest request) {
        dismissProgressDialog();
    }

    @Override
    public void onRequestError(OpenApi.ApiRequest request, Throwable error) {
        // A failed request only closes the dialog. No message is shown, and the hardware fields
        // stay as they were.
        dismissProgressDialog();
    }

    public void refreshView(){
        // Sets only the five values that come from HardwareInfo; model, ROM and MAC were set once
        // in bindViews.
        if(hardwareInfo != null ){
            routerNameView.setText(hardwareInfo .getName());
            routerCpuView.setText(hardwareInfo .getCpu());
            routerMemoryView.setText(hardwareInfo .getMemory());
            routerFlashMemoryView.setText(hardwareInfo.getFlashMemory());
            routerStorageTypeView.setText(hardwareInfo.getStorageType());

        }
    }

}
