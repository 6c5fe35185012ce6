/*
 * Shows one device's connection details, taken from the launching Intent as a serialized
 * RouterDevice under "PARAM_CONNECT_DEVICE": its connection type, its MAC in upper case and its IP
 * address. All the work happens in initView. The data-loading, listener, click and request
 * callback hooks are left empty.
 */
package com.cynoto.ui.router;

import android.view.View;
import android.widget.TextView;

import com.cynoto.R;
import com.cynoto.app.views.UINavigationView;
import com.cynoto.model.api.ActivityTracker.ApiCallback.ResultCode;
import com.cynoto.model.api.ApiResponse;
import com.cynoto.model.router.ClientBase;
import com.cynoto.model.router.RouterDevice;
import com.cynoto.net.ApiClient.ApiRequest;
import com.cynoto.ui.base.BaseActivity;

public class ConnectDeviceInfoMoreActivity extends BaseActivity {

    private UINavigationView navView;
    private TextView connectTypeView;
    private TextView macView;
    private TextView ipView;



    private RouterDevice connectDevice;

    @Override
    protected void setLayout() {
        setContentView(R.layout.activity_connect_device_info_more);
    }

    @Override
    protected void initView() {

        navView = (UINavigationView) findViewById(R.id.nav);
        connectTypeView = (TextView) findViewById(R.id.tv_connect_type);
        macView = (TextView) findViewById(R.id.tv_hardware_mac);
        ipView = (TextView) findViewById(R.id.tv_ip_address);
        loadDeviceInfo();
    }

    private void loadDeviceInfo() {
        navView.setTitleRes(R.string.device_info);
        // Without this extra only the title is set, and the three fields keep their layout
        // defaults.
        connectDevice = (RouterDevice) getIntent().getSerializableExtra("PARAM_CONNECT_DEVICE");

        if (connectDevice != null) {
            updateConnectType();
            macView.setText(connectDevice.getMac().toUpperCase());
            ipView.setText(connectDevice.getIp());
        }

    }

    /**
     * Wi-Fi devices are labelled by band: 2.4 GHz and 5 GHz get their own labels, any other band
     * gets the generic Wi-Fi label, and a null band gets the unknown label. Wired devices get the
     * wired label. Any other line type, null included, falls to unknown.
     */
    private void updateConnectType() {
        if (connectDevice.getLineType() == ClientBase.LineType.NetWorkTypeWiFi){
            if (connectDevice.getWifiBand()!= null){
                if (connectDevice.getWifiBand() == ClientBase.WifiBand.TYPE_24G){
                    connectTypeView.setText(R.string.connect_mode_wifi_24);

                }else if (connectDevice.getWifiBand() == ClientBase.WifiBand.TYPE_5G){
                    connectTypeView.setText(R.string.connect_mode_wifi_5);

                }else {
                    connectTypeView.setText(R.string.connect_mode_wifi);
                }

            }else {
                connectTypeView.setText(R.string.connect_mode_unkown);
            }

        }else if (connectDevice.getLineType() == ClientBase.LineType.NetWorkTypeLine){
            connectTypeView.setText(R.string.connect_mode_line);

        }else {
            connectTypeView.setText(R.string.connect_mode_unkown);
        }
    }

    @Override
    protected void loadData() {

    }

    @Override
    protected void bindListeners() {

    }

    @Override
    protected void onViewClick(View v) {

    }

    @Override
    protected void onPostInit() {

    }

    @Override
    public void onRequestResult(ApiRequest request, ResultCode resultCode) {

    }

    @Override
    public void onApiResponse(ApiRequest request, ApiResponse response) {

    }

    @Override
    public void onRequestFailed(ApiRequest request, Throwable error) {

    }

    @Override
    public void onRequestEnd(ApiRequest request) {

    }
}
