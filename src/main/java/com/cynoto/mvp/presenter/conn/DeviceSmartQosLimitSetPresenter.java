/*
 * Reads and changes one device's smart QoS settings: the download and upload limits, the automatic
 * stop timeout, and stopping the limit. Callers must call initData with the rid, then
 * initDeviceSmartQosData with a mode other than -1 and a config. That config supplies the device
 * MAC and the unchanged fields that each update resends. Updates and stops go through
 * ActionSubscriber, and their results arrive in onActionSuccess or onActionFailed, keyed by action
 * type. Failures and successful updates re-fetch the config, and DeviceSmartQosSubscriber then
 * replaces the cached copy.
 */
package com.cynoto.mvp.presenter.conn;

import android.text.TextUtils;

import com.cynoto.R;
import com.cynoto.domain.interactor.UseCaseManager;
import com.cynoto.domain.interactor.subscriber.DefaultSubscriber;
import com.cynoto.domain.mapper.clientapi.DeviceSmartQosMapper;
import com.cynoto.domain.model.inter.DeviceSmartQos;
import com.cynoto.mvp.presenter.BasePresenter;
import com.cynoto.mvp.view.conn.DeviceSmartQosLimitSetView;

import org.json.JSONObject;

public class DeviceSmartQosLimitSetPresenter extends BasePresenter<DeviceSmartQosLimitSetView> {

	private String rid;
	private String deviceMac;
	/**
	 * -1 means no mode has been supplied yet; every setDeviceSmartQosConfig request is skipped
	 * while it stays -1.
	 */
	private int currentMode = -1;
	private DeviceSmartQos mDeviceSmartQos;

	public DeviceSmartQosLimitSetPresenter(DeviceSmartQosLimitSetView mContext) {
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

	private String[] stopTimeOutArray;

	/**
	 * Built once and then reused; entries 0, 1 and 2 hold the descriptions for STOP_TIME_OUT_NONE,
	 * STOP_TIME_OUT_MINI_60 and STOP_TIME_OUT_MINI_120, in that order.
	 */
	public String[] getStopTimeOutArray() {
		if (stopTimeOutArray == null || stopTimeOutArray.length == 0) {
			stopTimeOutArray = new String[3];
			stopTimeOutArray[0] = DeviceSmartQos.LimitStopTimeOutEnum.STOP_TIME_OUT_NONE.getTimeDesc();
			stopTimeOutArray[1] = DeviceSmartQos.LimitStopTimeOutEnum.STOP_TIME_OUT_MINI_60.getTimeDesc();
			stopTimeOutArray[2] = DeviceSmartQos.LimitStopTimeOutEnum.STOP_TIME_OUT_MINI_120.getTimeDesc();
		}
		return stopTimeOutArray;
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
	 * 打开设备 QOS 流量限制按钮
	 */
	public void startDeviceSmartQosLimit() {
		// Sends the cached down and up limits back as the new values, so this is
		// setDeviceSmartQosLimitTraffic with nothing changed.
		if (currentMode != -1 && mDeviceSmartQos != null) {
			this.setDeviceSmartQosLimitTraffic(mDeviceSmartQos.getLimitDown(), mDeviceSmartQos.getLimitUp());
		}
	}

	/**
	 * 设置指定设备 QOS 配置信息 setDeviceSmartQosConfig
	 * 设置指定设备的限速信息, 不修改任何非限速参数
	 */
	public void setDeviceSmartQosLimitTraffic(int newLimitDown, int newLimitUp) {
		if (!TextUtils.isEmpty(rid) && currentMode != -1 && mDeviceSmartQos != null && !TextUtils.isEmpty(deviceMac)) {
			// Priority and stop timeout come from the cached config, so only the two limits
			// change; the download limit is passed before the upload limit.
			UseCaseManager.getClientApiUseCase().setDeviceSmartQosConfig(rid, deviceMac, currentMode, mDeviceSmartQos.getPrioCode(), newLimitDown, newLimitUp, mDeviceSmartQos.getStopTimeOut(), null, new ActionSubscriber(ACTION_DEVICE_SMART_QOS_UPDATE, true, true));
		}
	}

	/**
	 * 设置指定设备 QOS 的自动关闭限速时间.
	 */
	public void setDeviceSmartQosLimitStopTimeOut(int stopTimeOut) {
		if (!TextUtils.isEmpty(rid) && currentMode != -1 && mDeviceSmartQos != null && !TextUtils.isEmpty(deviceMac)) {
			// Same request as setDeviceSmartQosLimitTraffic, but with the cached limits and the
			// new timeout.
			UseCaseManager.getClientApiUseCase().setDeviceSmartQosConfig(rid, deviceMac, currentMode, mDeviceSmartQos.getPrioCode(), mDeviceSmartQos.getLimitDown(), mDeviceSmartQos.getLimitUp(), stopTimeOut, null, new ActionSubscriber(ACTION_DEVICE_SMART_QOS_UPDATE, true, true));
		}
	}

	/**
	 * 停止指定设备 QOS 配置 stopDeviceSmartQosLimit
	 */
	public void stopDeviceSmartQosLimit() {
		if (!TextUtils.isEmpty(rid) && !TextUtils.isEmpty(deviceMac)) {
			UseCaseManager.getClientApiUseCase().stopDeviceSmartQosLimit(rid, deviceMac, null, new ActionSubscriber(ACTION_DEVICE_SMART_QOS_STOP, true, true));
		}
	}

	@Override
	protected void onActionFailed(int actionType) {
		switch (actionType) {
			case ACTION_DEVICE_SMART_QOS_UPDATE:
				// Re-fetching brings the cache and the view back to the server's current settings
				// after a change is rejected.
				getDeviceSmartQosConfig();
				break;
			case ACTION_DEVICE_SMART_QOS_STOP:
				getDeviceSmartQosConfig();
				break;
		}
	}

	@Override
	protected void onActionSuccess(int actionType, JSONObject respons) {
		// With no view attached, a success shows no tip and triggers no re-fetch.
		if (getView() != null) {
			switch (actionType) {
				case ACTION_DEVICE_SMART_QOS_UPDATE:
					showSuccessTip(R.string.smart_qos_device_limit_open_success);
					getView().notifyDeviceSmartQosLimitSetSuccess();
					// Re-fetching keeps the cache in line with what the server now stores, because
					// the next partial update resends cached fields.
					this.getDeviceSmartQosConfig();
					break;
				case ACTION_DEVICE_SMART_QOS_STOP:
					showSuccessTip(R.string.smart_qos_device_limit_stop_success);
					getView().notifyDeviceSmartQosLimitStopSuccess();
					break;
			}
		}
	}

	private class DeviceSmartQosSubscriber extends DefaultSubscriber<DeviceSmartQos> {

		@Override
		public void onNext(DeviceSmartQos deviceSmartQos) {
			// The cache is replaced only while a view is attached; otherwise mDeviceSmartQos keeps
			// the previous config.
			if (deviceSmartQos != null && getView() != null) {
				mDeviceSmartQos = deviceSmartQos;
				getView().notifyGettedDeviceSmartQos(deviceSmartQos);
			}
		}
	}

	/**
	 * These are compile-time constants, since they are final with constant initializers, and that
	 * is what lets them serve as case labels above.
	 */
	private final int ACTION_DEVICE_SMART_QOS_UPDATE = 1;
	private final int ACTION_DEVICE_SMART_QOS_STOP = 2;
}
