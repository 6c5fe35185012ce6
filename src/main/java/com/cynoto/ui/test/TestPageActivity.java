/*
 * A debug page listing test entries: bindListeners routes each row's click to handleClick, which
 * switches on the view id to open another screen, clear the current router, show a logout dialog,
 * or prepare and open an offline device page. Two switches mirror flags in the AppConfig singleton
 * and write them back on each toggle through onCheckedChanged. bindListeners uses navigationView,
 * so initViews has to run before it. Confirming the logout dialog runs LogoutConfirmListener; the
 * request callbacks have empty bodies.
 */
package com.cynoto.ui.test;

import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.Toast;

import com.cynoto.Gl;
import com.cynoto.R;
import com.cynoto.app.compat.DialogKinds;
import com.cynoto.support.uitl.ToastUtil;
import com.cynoto.app.views.AlertDialogHelper;
import com.cynoto.support.widget.SwitchButton;
import com.cynoto.app.views.UINavigationView;
import com.cynoto.model.AppConfig;
import com.cynoto.model.UserManager;
import com.cynoto.model.UserSession;
import com.cynoto.model.device.SmartDevice;
import com.cynoto.model.api.ApiRequester;
import com.cynoto.model.api.ApiResponse;
import com.cynoto.model.response.RequestResult;
import com.cynoto.model.router.RouterManager;
import com.cynoto.net.ApiClient.RequestManager;
import com.cynoto.presenter.iot.IotPresenter;
import com.cynoto.presenter.navigation.Navigator;
import com.cynoto.presenter.wxpay.WXPayActivity;
import com.cynoto.ui.base.BaseActivity;
import com.cynoto.ui.iot.AiermuListActivity;
import com.cynoto.gee.mvp.view.activity.tool.star.StarRelayConfigActivity.JwxRelayConfigActivity;
import com.cynoto.ui.setting.BindDeviceToWechatActivity;
import com.cynoto.gee.mvp.view.activity.tool.fileselector.FileHomeActivity;
import com.cynoto.gee.mvp.view.activity.tool.iot.UsbCameraActivity;

import java.io.File;

public class TestPageActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener {
    private UINavigationView navigationView;
    private SwitchButton uploadDebugSwitch;
    private SwitchButton gaussianSwitch;

    @Override
    protected void initViews() {
        navigationView = (UINavigationView) findViewById(R.id.nav);
        navigationView.setTitle("测试页面");
    }

    @Override
    protected void initLayout() {
        setContentView(R.layout.debug_layout);
    }

    @Override
    protected void onStartHook() {
    }

    @Override
    protected void onStopHook() {
    }

    @Override
    protected void bindListeners() {
        // Every row uses this activity as listener, so each click reaches this activity's click
        // handling, which tells the rows apart by view id.
        navigationView.getLeftButton().setOnClickListener(this);
        findViewById(R.id.ll_file_selector).setOnClickListener(this);
        findViewById(R.id.ll_wx_pay).setOnClickListener(this);
        findViewById(R.id.ll_loading).setOnClickListener(this);
        findViewById(R.id.ll_usb_camera_test).setOnClickListener(this);
        findViewById(R.id.ll_iermu_test).setOnClickListener(this);
        findViewById(R.id.ll_test).setOnClickListener(this);
        findViewById(R.id.ll_wifi_list).setOnClickListener(this);
        findViewById(R.id.ll_scan_photo).setOnClickListener(this);
        findViewById(R.id.ll_share).setOnClickListener(this);
        findViewById(R.id.ll_blur).setOnClickListener(this);
        uploadDebugSwitch = (SwitchButton) findViewById(R.id.sb_upload_debug);
        // The stored flag is applied before the listener is attached, so setting the initial state
        // cannot reach onCheckedChanged and write the value back.
        uploadDebugSwitch.applyChecked(AppConfig.getInstance().isUploadDebug(), false);
        uploadDebugSwitch.setOnCheckedChangeListener(this);
        gaussianSwitch = (SwitchButton) findViewById(R.id.sb_use_gaussian);
        gaussianSwitch.applyChecked(AppConfig.getInstance().isUseGaussian(), false);
        gaussianSwitch.setOnCheckedChangeListener(this);

        findViewById(R.id.ll_manage_cynoto_by_wechat_test).setOnClickListener(this);
        findViewById(R.id.ll_alipay_test).setOnClickListener(this);

        //本地方控html测试
        findViewById(R.id.ll_iot_offline_html_test).setOnClickListener(this);

        findViewById(R.id.ll_new_topo_view).setOnClickListener(this);
    }

    @Override
    protected void handleClick(View v) {
        // The navigation bar's left button closes the page.
        if (v == navigationView.getLeftButton()) {
            finish();
        }

        // One shared Intent serves the cases that call setClass; the others build their own.
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.ll_file_selector:
                // A fresh Intent with the target class does the same as setClass on the shared
                // one.
                startActivity(new Intent(this, FileHomeActivity.class));
                break;
            case R.id.ll_wx_pay:
                startActivity(new Intent(this, WXPayActivity.class));
                break;
            case R.id.ll_loading:
                startActivity(new Intent(this, ProgressLoadingTestActivity.class));
                break;
            case R.id.ll_usb_camera_test:
                startActivity(new Intent(this, UsbCameraActivity.class));
                break;
            case R.id.ll_iermu_test:
                intent.setClass(this, AiermuListActivity.class);
                startActivity(intent);
                break;
            case R.id.ll_test:
                intent.setClass(this, TestCenterActivity.class);
                startActivity(intent);
                break;
            case R.id.ll_wifi_list:
                intent.setClass(this, JwxRelayConfigActivity.class);
                startActivity(intent);
                break;
            case R.id.ll_scan_photo:
                // Clearing happens only when a current router exists, and the toast confirms it;
                // otherwise the click does nothing.
                if (RouterManager.getCurrentRouter() != null) {
                    RouterManager.getCurrentRouter().clean();
                    ToastUtil.show(this, "clean ok", Toast.LENGTH_SHORT, ToastUtil.ToastType.SUCCESS);
                }
                break;
            case R.id.ll_blur:
                showLogoutDialog();
                break;
            case R.id.ll_manage_cynoto_by_wechat_test:
                intent.setClass(this, BindDeviceToWechatActivity.class);
                startActivity(intent);
                break;
            case R.id.ll_alipay_test:
                // Navigator handles this launch itself instead of an Intent built here.
                Navigator.startAlipayTest(this);
                break;

            case R.id.ll_iot_offline_html_test:
                //如果公共模块文件不存在，则由测试页下载
                if (!new File(Gl.getContext().getFilesDir() + "/iot/local/common").exists()) {
                    // A presenter built with null serves only to start the common package
                    // download.
                    IotPresenter iotPresenter = new IotPresenter(null);
                    String url = "http://cdn.example/appfile/group1/M00/D8/83/CgkB91XAXtaAXaRoAAairHbz6cM711.zip";
                    iotPresenter.downloadCommonPackage(url);
                }

                // The folder name matches the device type set on the SmartDevice below.
                if (!new File(Gl.getContext().getFilesDir() + "/iot/local/03001001").exists()) {
                    IotPresenter iotPresenter = new IotPresenter(null);
                    String url = "http://cdn.example/appfile/group1/M00/B8/A8/CgkB9FXAZsOAaWBDAAB8w04bo-Y637.zip";
                    iotPresenter.downloadDevicePackage(url);
                }

                // Builds the device to show with only its type and manufacturer filled in.
                SmartDevice smartDevice = new SmartDevice();
                smartDevice.setDeviceType("03001001");
                smartDevice.setManufacturer("00010007A8BD03A4");
                Navigator.openDevicePage(this, smartDevice);
                break;
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Each switch writes its own flag by id, so AppConfig holds the new value as soon as the
        // switch is toggled.
        switch (buttonView.getId()) {
            case R.id.sb_upload_debug:
                AppConfig.getInstance().setUploadDebug(Boolean.valueOf(isChecked));
                break;
            case R.id.sb_use_gaussian:
                AppConfig.getInstance().setUseGaussian(Boolean.valueOf(isChecked));
                break;
        }
    }

    private void showLogoutDialog() {
        // The message is the logout text followed by the current user name; the drawing cache of
        // the content root view is passed as the blur bitmap.
        AlertDialogHelper.show(
                this,
                new AlertDialogHelper.DialogBuilder()
                        .setOnConfirmListener(new LogoutConfirmListener(this))
                        .setTitle(Gl.getContext().getString(
                                R.string.logout))
                        .setKind(DialogKinds.DialogKind.EXIT)
                        .setGravity(Gravity.CENTER)
                        .setMessage(getResources().getString(R.string.logout_changelog)
                                + UserSession.getInstance().getUserName())
                        .setBlurBitmap(getContentRootView().getDrawingCache()));
    }

    @Override
    public void onRequestResult(RequestManager.RequestTag request, RequestResult.Data.Payload result) {
    }

    @Override
    public void onResponse(RequestManager.RequestTag request, ApiResponse response) {
    }

    @Override
    public void onFailure(RequestManager.RequestTag request, Throwable throwable) {
    }

    @Override
    public void onRequestComplete(RequestManager.RequestTag request) {
    }

    /**
     * Both public View handlers have empty bodies.
     */
    public void onNewMain(View view) {
    }

    public void onEventTest(View v) {
    }

    /** Confirming the dialog logs the user out of the cloud and the app. */
    static class LogoutConfirmListener implements View.OnClickListener {
        /**
         * Kept so the static listener can pass the activity to ApiRequester.logout, both as the
         * first argument and as the third.
         */
        private final TestPageActivity activity;

        LogoutConfirmListener(TestPageActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            ApiRequester.logout(activity, UserManager.getInstance(), activity);
            // Runs right after the logout request call, not in a callback, so the local session is
            // cleared whatever the request's result.
            UserSession.getInstance().logout();
        }
    }
}
