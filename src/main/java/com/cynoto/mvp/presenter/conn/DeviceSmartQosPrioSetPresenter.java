/*
 * Lets the user pick one of three QoS priorities for a single device and sends that choice, while
 * the device's limits and stop timeout stay unchanged. initData supplies the rid, and
 * initDeviceSmartQosData supplies the mode, the cached config and the device MAC; requests are
 * skipped until these are set. setPageSelectedPrioType builds the priority list the page shows and
 * marks the chosen entry. setDeviceSmartQosPrio sends the change, and both success and failure
 * re-fetch the config, whose subscriber refreshes the cache and the view.
 */
package com.cynoto.mvp.presenter.conn;

import android.text.TextUtils;

import com.cynoto.R;
import com.cynoto.domain.interactor.UseCaseManager;
import com.cynoto.domain.interactor.subscriber.DefaultSubscriber;
import com.cynoto.domain.mapper.clientapi.DeviceSmartQosMapper;
import com.cynoto.domain.model.inter.DeviceSmartQos;
import com.cynoto.mvp.presenter.BasePresenter;
import com.cynoto.mvp.view.conn.DeviceSmartQosPrioSetView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class DeviceSmartQosPrioSetPresenter extends BasePresenter<DeviceSmartQosPrioSetView> {

	private String rid;
	private String deviceMac;
	private DeviceSmartQos mDeviceSmartQos;
	/**
	 * Null until setPageSelectedPrioType first runs; after that it holds three entries, in
	 * QOS_PRIO_1, QOS_PRIO_2, QOS_PRIO_3 order, which are reused and re-marked on each call.
	 */
	private List<DeviceSmartQos> propTypeList;
	private int currentMode = -1;

	public DeviceSmartQosPrioSetPresenter(DeviceSmartQosPrioSetView mContext) {
		super(mContext);
	}

	public void initData(String rid) {
		this.rid = rid;
	}

	public void initDeviceSmartQosData(int currentMode, DeviceSmartQos deviceSmartQos) {
		this.currentMode = currentMode;
		this.mDeviceSmartQos = deviceSmartQos;
		if (deviceSmartQos != null) {
			deviceMac = deviceSmartQos.getDeviceMac();
		}
	}

	public DeviceSmartQos getDeviceSmartQos() {
		return mDeviceSmartQos;
	}

	private void initPrioTypeList() {
		if (propTypeList == null || propTypeList.size() == 0) {
			propTypeList = new ArrayList<DeviceSmartQos>();
			propTypeList.add(new DeviceSmartQos().setPrioType(DeviceSmartQos.PrioTypeEnum.QOS_PRIO_1));
			propTypeList.add(new DeviceSmartQos().setPrioType(DeviceSmartQos.PrioTypeEnum.QOS_PRIO_2));
			propTypeList.add(new DeviceSmartQos().setPrioType(DeviceSmartQos.PrioTypeEnum.QOS_PRIO_3));
		}
	}

	public List<DeviceSmartQos> setPageSelectedPrioType(DeviceSmartQos.PrioTypeEnum prioTypeEnum) {
		if (prioTypeEnum == null) {
			// A null choice falls back to QOS_PRIO_2.
			prioTypeEnum = DeviceSmartQos.PrioTypeEnum.QOS_PRIO_2;
		}
		if (propTypeList == null) {
			initPrioTypeList();
		}
		// Exactly one entry ends up selected, the one whose prioType matches; for example,
		// choosing QOS_PRIO_3 clears entries 0 and 1 and selects entry 2.
		for (DeviceSmartQos deviceSmartQos : propTypeList) {
			if (deviceSmartQos != null && deviceSmartQos.getPrioType() == prioTypeEnum) {
				deviceSmartQos.setIsSelected(true);
			} else {
				deviceSmartQos.setIsSelected(false);
			}

		}
		return propTypeList;
	}

	public List<DeviceSmartQos> getPageProTypeList() {
		// Returns null until setPageSelectedPrioType has been called.
		return propTypeList;
	}

	/**
	 * 获取指定设备 QOS 控制配置信息 getDeviceSmartQosConfig
	 */
	public void getDeviceSmartQosConfig() {
		if (!TextUtils.isEmpty(rid) && !TextUtils.isEmpty(deviceMac)) {
			UseCaseManager.getClientApiUseCase().getDeviceSmartQosConfig(rid, deviceMac, new DeviceSmartQosMapper(), new DeviceSmartQosSubscriber());
		}
	}

	/**
	 * 设置指定设备 QOS 配置信息 setDeviceSmartQosConfig
	 *             设置指定设备的优先级, 限速参数保持不变
	 */
	public void setDeviceSmartQosPrio(int newPrioCode) {
		if (!TextUtils.isEmpty(rid) && currentMode != -1 && mDeviceSmartQos != null && !TextUtils.isEmpty(deviceMac)) {
			// Only the priority argument is new; mode, limits and timeout come from the cache and
			// are resent unchanged.
			UseCaseManager.getClientApiUseCase().setDeviceSmartQosConfig(rid, deviceMac, currentMode, newPrioCode, mDeviceSmartQos.getLimitDown(), mDeviceSmartQos.getLimitUp(), mDeviceSmartQos.getStopTimeOut(), null, new ActionSubscriber(ACTION_DEVICE_SMART_QOS_UPDATE, true, true));
		}
	}

	@Override
	protected void onActionFailed(int actionType) {
		switch (actionType) {
			case ACTION_DEVICE_SMART_QOS_UPDATE:
				getDeviceSmartQosConfig();
				break;
			case ACTION_DEVICE_SMART_QOS_STOP:
				getDeviceSmartQosConfig();
				break;
		}
	}

	@Override
	protected void onActionSuccess(int actionType, JSONObject respons) {
		// This path shows the tip and re-fetches without first checking for an attached view.
		switch (actionType) {
			case ACTION_DEVICE_SMART_QOS_UPDATE:
				showSuccessTip(R.string.smart_qos_device_limit_open_success);
				getDeviceSmartQosConfig();
				break;
		}
	}

	private class DeviceSmartQosSubscriber extends DefaultSubscriber<DeviceSmartQos> {

		@Override
		public void onNext(DeviceSmartQos deviceSmartQos) {
			if (deviceSmartQos != null && getView() != null) {
				mDeviceSmartQos = deviceSmartQos;
				getView().notifyGettedDeviceSmartQos(deviceSmartQos);
			}
		}
	}

	private final int ACTION_DEVICE_SMART_QOS_UPDATE = 1;
	private final int ACTION_DEVICE_SMART_QOS_STOP = 2;
}
