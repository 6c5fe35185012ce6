/*
 * Reads and changes the smart QoS settings of a single device: its priority code, its download and
 * upload limits, and its stop timeout. Each change resends the whole configuration: the new value,
 * plus the mode and the fields copied from the stored DeviceSmartQos. After an update or stop, the
 * presenter refetches the config or tells the view, depending on the result. Call order matters:
 * initData supplies rid, then initDeviceSmartQosData supplies the mode, the config and the device
 * MAC. Until then, every request is skipped.
 */
package com.cynoto.mvp.presenter.v1.conn;

import android.text.TextUtils;

import com.cynoto.R;
import com.cynoto.domain.interactor.UseCaseManager;
import com.cynoto.domain.interactor.subscriber.DefaultSubscriber;
import com.cynoto.domain.mapper.clientapi.v1.DeviceSmartQosMapper;
import com.cynoto.domain.model.inter.DeviceSmartQos;
import com.cynoto.mvp.presenter.BasePresenter;
import com.cynoto.mvp.view.conn.DeviceSmartQosLimitSetView;

import org.json.JSONObject;

public class DeviceSmartQosLimitSetPresenter extends BasePresenter<DeviceSmartQosLimitSetView> {
    
    private String rid;
    
    private String deviceMac;
    
    /**
     * A value of -1 means no mode has been supplied yet; the start, limit and timeout calls check
     * for it, and stopDeviceSmartQosLimit does not.
     */
    private int currentMode = -1;
    
    /**
     * Holds the config whose untouched fields are resent with each change; it is replaced by each
     * successful fetch while the view is attached.
     */
    private DeviceSmartQos mDeviceSmartQos;
    
    /**
     * These action ids let the shared ActionSubscriber callbacks tell an update apart from a stop.
     */
    private final int ACTION_DEVICE_SMART_QOS_UPDATE = 1;
    
    private final int ACTION_DEVICE_SMART_QOS_STOP = 2;

    private String[] stopTimeOutArray;

    public DeviceSmartQosLimitSetPresenter(DeviceSmartQosLimitSetView mContext) {
        super(mContext);
    }
    
    public void initData(String rid) {
        this.rid = rid;
    }
    
    /**
     * Also takes deviceMac from the object; with a null object deviceMac keeps its old value, so
     * fetches and updates stay blocked until a MAC is set.
     */
    public void initDeviceSmartQosData(int currentMode, DeviceSmartQos deviceSmartQos) {
        this.currentMode = currentMode;
        mDeviceSmartQos = deviceSmartQos;
        if(mDeviceSmartQos != null) {
        	this.deviceMac = deviceSmartQos.getDeviceMac();
        }
    }
    
    public DeviceSmartQos getDeviceSmartQos() {
        return mDeviceSmartQos;
    }

    /**
     * The array is built once and cached; positions 0, 1 and 2 hold the descriptions of the none,
     * 60 and 120 timeout entries, in that order.
     */
    public String[] getStopTimeOutArray() {
        if(stopTimeOutArray == null || stopTimeOutArray.length == 0) {
        	stopTimeOutArray = new String[3];
        	stopTimeOutArray[0] = DeviceSmartQos.LimitStopTimeOutEnum.STOP_TIME_OUT_NONE.getTimeDesc();
        	stopTimeOutArray[1] = DeviceSmartQos.LimitStopTimeOutEnum.STOP_TIME_OUT_MINI_60.getTimeDesc();
        	stopTimeOutArray[2] = DeviceSmartQos.LimitStopTimeOutEnum.STOP_TIME_OUT_MINI_120.getTimeDesc();
        }
    	return stopTimeOutArray;
    }
    
    public void getDeviceSmartQosConfig() {
        if(!TextUtils.isEmpty(rid) && !TextUtils.isEmpty(deviceMac)) {
        	UseCaseManager.getClientApiUseCaseV1().getDeviceSmartQosConfig(rid, deviceMac, new DeviceSmartQosMapper(), new DeviceSmartQosSubscriber());
        }
    }
    
    /**
     * Resubmits the stored down and up limits through the same update call used for new limits.
     */
    public void startDeviceSmartQosLimit() {
        if(currentMode != -1 && mDeviceSmartQos != null) {
        	setDeviceSmartQosLimitTraffic(mDeviceSmartQos.getLimitDown(), mDeviceSmartQos.getLimitUp());
        }
    }
    
    /**
     * Only the limits change; the mode, priority code and stop timeout are copied from current
     * state. Note the argument order, with down before up.
     */
    public void setDeviceSmartQosLimitTraffic(int newLimitDown, int newLimitUp) {
        if(!TextUtils.isEmpty(rid) && currentMode != -1 &&  mDeviceSmartQos != null && !TextUtils.isEmpty(deviceMac) ) {
            UseCaseManager.getClientApiUseCaseV1().setDeviceSmartQosConfig(rid, deviceMac, currentMode, mDeviceSmartQos.getPrioCode(), newLimitDown, newLimitUp, mDeviceSmartQos.getStopTimeOut(), null, new ActionSubscriber(ACTION_DEVICE_SMART_QOS_UPDATE, true, true));
        }
    }

    /**
     * Only the stop timeout changes; the limits and priority code come from mDeviceSmartQos.
     */
    public void setDeviceSmartQosLimitStopTimeOut(int stopTimeOut) {
        if(!TextUtils.isEmpty(rid) && currentMode != -1 &&  mDeviceSmartQos != null && !TextUtils.isEmpty(deviceMac)) {
        	UseCaseManager.getClientApiUseCaseV1().setDeviceSmartQosConfig(rid, deviceMac, currentMode, mDeviceSmartQos.getPrioCode(), mDeviceSmartQos.getLimitDown(), mDeviceSmartQos.getLimitUp(), stopTimeOut, null, new ActionSubscriber(ACTION_DEVICE_SMART_QOS_UPDATE, true, true));
        }
    }
    
    /**
     * Sends zero for both limits and for the stop timeout and keeps the priority code; currentMode
     * is passed as it is and is not checked here.
     */
    public void stopDeviceSmartQosLimit() {
        if(!TextUtils.isEmpty(rid) && mDeviceSmartQos != null && !TextUtils.isEmpty(deviceMac)) {
        	UseCaseManager.getClientApiUseCaseV1().setDeviceSmartQosConfig(rid, deviceMac, currentMode, mDeviceSmartQos.getPrioCode(), 0, 0, 0, null, new ActionSubscriber(ACTION_DEVICE_SMART_QOS_STOP, true, true));
        }
    }

    /**
     * A failed update or stop refetches the config, so the view is redrawn from the server's state
     * rather than from the value just attempted.
     */
    @Override
    protected void onActionFailed(int action) {
		switch (action) {
		case ACTION_DEVICE_SMART_QOS_UPDATE:
			getDeviceSmartQosConfig();
			break;
		case ACTION_DEVICE_SMART_QOS_STOP:
			getDeviceSmartQosConfig();
			break;
		default:
			break;
		}
    }

    @Override
    protected void onActionSuccess(int action, JSONObject respons) {
        // Nothing happens once the view has detached. An update notifies the view and then
        // refetches; a stop only notifies.
        if (getView() != null) {
            switch (action) {
            case ACTION_DEVICE_SMART_QOS_UPDATE:
                showSuccessTip(R.string.smart_qos_device_limit_open_success);
                getView().notifyDeviceSmartQosLimitSetSuccess();
                getDeviceSmartQosConfig();
                break;
            case ACTION_DEVICE_SMART_QOS_STOP:
                showSuccessTip(R.string.smart_qos_device_limit_stop_success);
                getView().notifyDeviceSmartQosLimitStopSuccess();
                break;
            default:
                break;
            }
        }
    }
    
    private class DeviceSmartQosSubscriber extends DefaultSubscriber<DeviceSmartQos> {
        
        @Override
        public void onNext(DeviceSmartQos deviceSmartQos) {
            // The fetched config replaces the stored one only while the view is attached;
            // deviceMac is not reread from it.
            if(deviceSmartQos != null && getView() != null) { 
            	mDeviceSmartQos = deviceSmartQos;
                getView().notifyGettedDeviceSmartQos(deviceSmartQos);
            }
        }
        
    }
    
}
