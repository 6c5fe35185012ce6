/*
 * Shows a three-column grid of supported smart-home device types, and picking one opens the web
 * add flow for the current router. The device list is asked of the presenter twice: from cache in
 * initLocalData and fresh in initBaseProperty. Each list that reaches updateSmartHomeDevice
 * replaces the grid, and notifyFinish lets the presenter close the activity.
 */
package com.cynoto.ui.smarthome;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.cynoto.R;
import com.cynoto.domain.model.manager.RouterManager;
import com.cynoto.domain.model.smarthome.SmartHomeDevice;
import com.cynoto.mvp.presenter.v1.smarthome.AddSmartHomeDevicePresenter;
import com.cynoto.mvp.view.BaseActivity;
import com.cynoto.mvp.view.smarthome.AddSmartHomeDeviceView;
import com.cynoto.support.adapter.superadapter.OnItemClickListener;
import com.cynoto.ui.adapter.SmartHomeDeviceAdapter;
import com.cynoto.ui.web.WebLoader;

import java.util.List;

@Deprecated
public class AddSmartHomeDeviceActivity extends BaseActivity< AddSmartHomeDevicePresenter > implements
		AddSmartHomeDeviceView {

	/**
	 * Builds an explicit intent for this activity carrying only the given action, with no extras.
	 */
	public static Intent getCallingIntent(Context context, String action) {

		Intent intent = new Intent(context, AddSmartHomeDeviceActivity.class);
		intent.setAction(action);
		return intent;
	}

	SmartHomeDeviceAdapter smartHomeDeviceAdapter;

	@Override
	protected int loadViewLayout() {
		return R.layout.activity_add_smart_home_device;
	}

	@Override
	protected void initView() {
		setTitle(R.string.smart_life);
		RecyclerView devicesRecycler = (RecyclerView) findViewById(R.id.rcv_surpport_smart_device);
		devicesRecycler.setLayoutManager(new GridLayoutManager(this, 3, GridLayoutManager.VERTICAL, false));
		smartHomeDeviceAdapter = new SmartHomeDeviceAdapter(this, R.layout.item_add_smart_home_device);
		devicesRecycler.setAdapter(smartHomeDeviceAdapter);
	}

	@Override
	protected void initLocalData() {
		presenter.getSupportSmartHomeDeviceByCache();
	}

	@Override
	protected void initListener() {
		smartHomeDeviceAdapter.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(View itemView, int viewType, int position) {
				SmartHomeDevice smartHomeDevice = smartHomeDeviceAdapter.getItem(position) ;
				// The constant sits on the left, so a null device type compares false without
				// throwing. A matching type shows the tip and returns before WebLoader is called.
				if("0x1020".equals(smartHomeDevice.getDeviceType())){
					showErrorTip(R.string.muser_not_support);
					return;
				}
				// Passes the current router id together with the chosen device.
				WebLoader.loadSmartHomeAdd(AddSmartHomeDeviceActivity.this, RouterManager.getCurrentRouterId(),smartHomeDevice);
			}
		});
	}

	@Override
	protected void initPresenter() {
		presenter = new AddSmartHomeDevicePresenter(this);
	}

	@Override
	protected void initBaseProperty() {
		presenter.getSupportSmartHomeDevice();
	}

	@Override
	public void updateSmartHomeDevice(List<SmartHomeDevice> homeDevices) {
		// replaceAll means the fresh list overwrites the cached one instead of being appended to
		// it.
		smartHomeDeviceAdapter.replaceAll(homeDevices);
	}

	@Override
	public void notifyFinish() {
		finish();
	}

}
