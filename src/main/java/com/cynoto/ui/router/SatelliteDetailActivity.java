/*
 * Shows the name, hardware address and IP address of one router device passed in the intent under
 * "device". Replies come through the ApiCallback methods. A successful detail or traffic-by-MAC
 * reply is applied to the device and turned into a message for DetailHandler, which redraws the
 * three fields for a detail reply and otherwise runs queryTraffic. A loading dialog appears on the
 * first onRequestResult and is hidden when any request ends.
 */
package com.cynoto.ui.router;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.cynoto.R;
import com.cynoto.support.uitl.ToastUtil;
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

public class SatelliteDetailActivity extends BaseActivity implements
		ApiCallback {
	private UINavigationView navView;
	private TextView hardwareAddressView;

	TextView ipAddressView;

	@Override
	protected void onViewClick(View v) {

	}

	@Override
	protected void initView() {
		navView = (UINavigationView) this.findViewById(R.id.nav);
		ipAddressView = (TextView) findViewById(R.id.ipaddress_tv);
		hardwareAddressView = (TextView) findViewById(R.id.hardware_address_tv);

		// Without a "device" extra, the views keep their layout text.
		device = (RouterDevice) this.getIntent().getSerializableExtra("device");

		if (device != null) {
			navView.setTitle(device.getName());
			hardwareAddressView.setText(device.getMac());
			ipAddressView.setText(device.getIp());
		}

	}

	RouterDevice device;

	@Override
	protected void setLayout() {
		this.setContentView(R.layout.activity_satallite_detail);
	}

	@Override
	protected void loadData() {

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
	protected void bindListeners() {

	}

	@Override
	protected void onPostInit() {

	}

	/**
	 * Requests the detail for this device by its id, and the reply lands in onApiResponse. device
	 * must be non-null here.
	 */
	final void loadDeviceDetail() {
		RouterApi.fetchDeviceDetail(this, this, device.getId(), device);
	}

	private final int msgDetailLoaded = 258;
	private final int msgTrafficLoaded = 260;
	private final int msgTrafficByMacLoaded = 263;

	private void queryTraffic(RouterDevice device) {

		new Speed(device.getUpload(), Speed.TrafficUnit.UnitK).format();
		new Speed(device.getDownload(), Speed.TrafficUnit.UnitK).format();

	}

	private boolean firstCallback = true;

	@Override
	public void onRequestResult(ApiRequest request, ResultCode result) {
		// The loading dialog appears once per screen, whatever the result code.
		if (firstCallback) {
			showLoading(getResources().getString(R.string.style_font_one));
			firstCallback = false;
		}
	}

	@Override
	public void onApiResponse(ApiRequest request, ApiResponse response) {
		// Both actions update the same device object before sending the message, so the handler
		// reads the new values. Failed replies are toasted with their title and sub-code.
		if (response.isSuccess()) {
			if (request.getAction() == ApiAction.OPENAPI_CLIENT_DEVICE_DETAIL_GET) {
				device.applyResponse(request, response);
				handler.sendEmptyMessage(msgDetailLoaded);
			} else if (request.getAction() == ApiAction.OPENAPI_CLIENT_TRAFFIC_BY_MAC_GET) {
				device.applyResponse(request, response);
				handler.sendEmptyMessage(msgTrafficLoaded);
			}
		} else {
			ToastUtil.showToast(this.getApplicationContext(),
					response.getTitle(), response.getSubCode(), Toast.LENGTH_SHORT,
					ToastUtil.ToastType.ERROR);
		}

	}

	@Override
	public void onRequestFailed(ApiRequest request, Throwable errorInfo) {

	}

	@Override
	public void onRequestEnd(ApiRequest request) {
		// Hides the loading dialog after every request, whatever its outcome.
		hideLoading();
	}

	/**
	 * Created with no looper, so it binds to the thread that constructs the activity, which is the
	 * main thread.
	 */
	Handler handler = new DetailHandler(this);

	@Override
	protected void onDestroy() {
		super.onDestroy();
		ActivityTracker.unregister(this);
	}


	/**
	 * A loaded detail shows the device's name and addresses again; a loaded traffic its rates.
	 */
	static class DetailHandler extends Handler {
		private final SatelliteDetailActivity activity;

		DetailHandler(SatelliteDetailActivity activity) {
			this.activity = activity;
		}

		@Override
		public void handleMessage(Message msg) {
			// device is read when the message is handled, after the reply has updated it. Any code
			// other than 258, including 260 for traffic, goes to queryTraffic.
			RouterDevice device = activity.device;
			if (msg.what == activity.msgDetailLoaded) {
				activity.navView.setTitle(device.getName());
				activity.hardwareAddressView.setText(device.getMac());
				activity.ipAddressView.setText(device.getIp());
			} else {
				activity.queryTraffic(device);
			}
		}
	}
}
