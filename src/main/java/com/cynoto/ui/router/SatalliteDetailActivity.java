/*
 * Shows one router client's name, MAC and IP, taken from the "device" intent extra, and updates
 * them when API results arrive. As the ApiCallback, the activity merges a successful device-detail
 * or traffic-by-MAC response into the shared device object and posts a message to DeviceHandler,
 * which redraws on the handler's thread. A failed response shows an error toast. The first status
 * callback shows a loading indicator, and each completed request dismisses it. The activity
 * unregisters itself from ActivityTracker when it is destroyed.
 */
package com.cynoto.ui.router;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.cynoto.R;
import com.cynoto.support.uitl.ToastUtil;
import com.cynoto.support.uitl.ToastUtil.ToastType;
import com.cynoto.app.views.UINavigationView;
import com.cynoto.model.api.ActivityTracker;
import com.cynoto.model.api.ActivityTracker.ApiCallback;
import com.cynoto.model.api.ActivityTracker.ApiCallback.ResultCode;
import com.cynoto.model.api.ApiResponse;
import com.cynoto.model.api.RouterApi;
import com.cynoto.model.router.RouterDevice;
import com.cynoto.model.router.Speed;
import com.cynoto.net.ApiClient.ApiAction;
import com.cynoto.net.ApiClient.ApiRequest;
import com.cynoto.ui.base.BaseActivity;

public class SatalliteDetailActivity extends BaseActivity implements ApiCallback {
    private UINavigationView navigationView;
    private TextView hardwareAddressView;
    TextView ipAddressView;
    /**
     * Model shared by initView, the API callbacks and DeviceHandler; responses are written into
     * this object in place, so the handler reads the latest values.
     */
    RouterDevice device;
    /**
     * Created in the constructor with the no-argument Handler constructor, so it is bound to the
     * Looper of the thread that builds the activity.
     */
    Handler handler;
    /**
     * Message codes posted to handler; DeviceHandler tests only trafficMsg, so deviceDetailMsg or
     * any other code redraws the name and address fields.
     */
    private final int deviceDetailMsg = 0x102;
    private final int trafficMsg = 0x104;
    private final int refreshMsg = 0x107;
    /**
     * Cleared by the first status callback, so the loading indicator is shown at most once per
     * activity instance.
     */
    private boolean firstShow = true;

    final void requestTraffic() {
        RouterApi.queryTraffic(this, this, device.getId(), device);
    }
    public SatalliteDetailActivity() {

        	handler = new DeviceHandler(this);
      
    }

    @Override
    protected void onViewClick(View view) {

    }

    @Override
    protected void initView() {
        navigationView=(UINavigationView) findViewById(R.id.nav);
        ipAddressView=(TextView) findViewById(R.id.ipaddress_tv);
        hardwareAddressView=(TextView) findViewById(R.id.hardware_address_tv);
        // The extra must hold a serialized RouterDevice; when it is absent, device stays null and
        // the views keep their layout defaults.
        device = (RouterDevice) getIntent().getSerializableExtra("device");

        if (device != null) {
            navigationView.setTitle(device.getName());
            hardwareAddressView.setText(device.getMac());
            ipAddressView.setText(device.getIp());
        }
    }

    @Override
    protected void setLayout() {
        setContentView(R.layout.activity_satallite_detail);
    }

    @Override
    protected void loadData() {
    }

    @Override
    protected void bindListeners() {
    }

    @Override
    protected void releaseData() {
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityTracker.unregister(this);
    }

    // 按 K 单位格式化上下行流量速率
    private void refreshTraffic(RouterDevice device) {
        Speed upSpeed = new Speed(device.getUpSpeed(),
                Speed.TrafficUnit.UnitK);
        upSpeed.format();
        Speed downSpeed = new Speed(
                device.getDownSpeed(), Speed.TrafficUnit.UnitK);
        downSpeed.format();
    }

    @Override
    public void onRequestStatus(ApiRequest request, ResultCode status) {

        if (firstShow) {
            // The counterpart is dismissLoading in onRequestComplete, which runs for every
            // request, not only the first.
            showLoading(getResources().getString(R.string.style_font_one));
            firstShow = false;
        }

    }

    @Override
    public void onRequestResult(ApiRequest request, ApiResponse response) {
        if (response.isSuccess()) {
            if (request.getAction() == ApiAction.OPENAPI_CLIENT_DEVICE_DETAIL_GET) {
                // Both actions merge the response into the same device object; only the message
                // code differs, and it chooses which views DeviceHandler refreshes.
                device.applyResponse(request, response);
                handler.sendEmptyMessage(deviceDetailMsg);

            } else if (request.getAction() == ApiAction.OPENAPI_CLIENT_TRAFFIC_BY_MAC_GET) {
                device.applyResponse(request, response);
                handler.sendEmptyMessage(trafficMsg);
                
            }
        } else {
            // Any failed response shows its title and code as an error toast; a successful
            // response for an action not listed above is ignored.
            ToastUtil.show(getApplicationContext(), response.getTitle(), response.getCode(), Toast.LENGTH_SHORT,
                    ToastType.ERROR);
        }
        
    }

    @Override
    public void onRequestError(ApiRequest request, Throwable e) {
 
    }

    @Override
    public void onRequestComplete(ApiRequest request) {
        dismissLoading();
    }


    /**
     * A loaded detail shows the device's name and addresses again; a loaded traffic its rates.
     */
    static class DeviceHandler extends Handler {
        private final SatalliteDetailActivity activity;

        DeviceHandler(SatalliteDetailActivity activity) {
            this.activity = activity;
        }

        @Override
        public void handleMessage(Message msg) {
            // Reads the activity's device at handling time, not when the message was posted, so it
            // sees every response merged before then.
            RouterDevice device = activity.device;
            if (msg.what == activity.trafficMsg) {
                activity.refreshTraffic(device);
            } else {
                activity.navigationView.setTitle(device.getName());
                activity.hardwareAddressView.setText(device.getMac());
                activity.ipAddressView.setText(device.getIp());
            }
        }
    }
}
