/*
 * Lets the user choose a smart QoS priority for one device and send it to the router. It keeps a
 * fixed three-entry list of priority items for the page and marks exactly one of them as selected.
 * A priority change resends the stored limits and stop timeout together with the new priority
 * code. After the call, success or failure, the presenter refetches the config so the stored copy
 * and the view follow the server. initData and initDeviceSmartQosData must both run before any
 * request goes out.
 */
package com.cynoto.mvp.presenter.v1.conn;

import android.text.TextUtils;

import com.cynoto.R;
import com.cynoto.domain.interactor.UseCaseManager;
import com.cynoto.domain.interactor.subscriber.DefaultSubscriber;
import com.cynoto.domain.mapper.clientapi.v1.DeviceSmartQosMapper;
import com.cynoto.domain.model.inter.DeviceSmartQos;
import com.cynoto.mvp.presenter.BasePresenter;
import com.cynoto.mvp.view.conn.DeviceSmartQosPrioSetView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class DeviceSmartQosPrioSetPresenter extends BasePresenter<DeviceSmartQosPrioSetView> {

    private String rid;

    private String deviceMac;

    /**
     * Stays at -1 until initDeviceSmartQosData supplies a mode; setDeviceSmartQosPrio sends
     * nothing while it is -1.
     */
    private int currentMode = -1;

    private DeviceSmartQos mDeviceSmartQos;

    /**
     * Holds the three fixed priority entries used as page items; it is null until
     * setPageSelectedPrioType first runs.
     */
    private List<DeviceSmartQos> propTypeList;

    private final int ACTION_DEVICE_SMART_QOS_UPDATE = 1;

    private final int ACTION_DEVICE_SMART_QOS_STOP = 2;

    public DeviceSmartQosPrioSetPresenter(DeviceSmartQosPrioSetView mContext) {
        super(mContext);
    }

    public void initData(String rid) {
        this.rid = rid;
    }

    public void initDeviceSmartQosData(int currentMode, DeviceSmartQos deviceSmartQos) {
        this.currentMode = currentMode;
        mDeviceSmartQos = deviceSmartQos;
        if (mDeviceSmartQos != null) {
            this.deviceMac = deviceSmartQos.getDeviceMac();
        }
    }

    public DeviceSmartQos getDeviceSmartQos() {
        return mDeviceSmartQos;
    }

    /**
     * Fills the list in the order QOS_PRIO_1, QOS_PRIO_2, QOS_PRIO_3; an existing non-empty list
     * is kept as it is.
     */
    private void initPrioTypeList() {
        if (propTypeList == null || propTypeList.size() == 0) {
            propTypeList = new ArrayList<DeviceSmartQos>();
            propTypeList.add(new DeviceSmartQos().setPrioType(DeviceSmartQos.PrioTypeEnum.QOS_PRIO_1));
            propTypeList.add(new DeviceSmartQos().setPrioType(DeviceSmartQos.PrioTypeEnum.QOS_PRIO_2));
            propTypeList.add(new DeviceSmartQos().setPrioType(DeviceSmartQos.PrioTypeEnum.QOS_PRIO_3));
        }
    }

    /**
     * Marks as selected only the entry whose type equals the argument and clears the rest, so
     * QOS_PRIO_3 gives false, false, true; a null argument selects QOS_PRIO_2. The same shared
     * list is returned each time.
     */
    public List<DeviceSmartQos> setPageSelectedPrioType(DeviceSmartQos.PrioTypeEnum prioTypeEnum) {
        if (prioTypeEnum == null) {
            prioTypeEnum = DeviceSmartQos.PrioTypeEnum.QOS_PRIO_2;// 默认值
        }
        if (propTypeList == null) {
            initPrioTypeList();
        }
        for (DeviceSmartQos deviceSmartQos : propTypeList) {
            if (deviceSmartQos != null && deviceSmartQos.getPrioType() == prioTypeEnum) {
                deviceSmartQos.setIsSelected(true);
            } else {
                deviceSmartQos.setIsSelected(false);
            }
        }
        return propTypeList;
    }

    /**
     * Returns null until setPageSelectedPrioType has run at least once.
     */
    public List<DeviceSmartQos> getPageProTypeList() {
        return propTypeList;
    }

    public void getDeviceSmartQosConfig() {
        if (!TextUtils.isEmpty(rid) && !TextUtils.isEmpty(deviceMac)) {
            UseCaseManager.getClientApiUseCaseV1().getDeviceSmartQosConfig(rid, deviceMac, new DeviceSmartQosMapper(), new DeviceSmartQosSubscriber());
        }
    }

    /**
     * Only the priority code changes; the limits and stop timeout are copied from mDeviceSmartQos.
     * The call needs rid, mode, config and MAC to be present.
     */
    public void setDeviceSmartQosPrio(int newPrioCode) {
        if (!TextUtils.isEmpty(rid) && currentMode != -1 && mDeviceSmartQos != null && !TextUtils.isEmpty(deviceMac)) {
            UseCaseManager.getClientApiUseCaseV1().setDeviceSmartQosConfig(rid, deviceMac, currentMode, newPrioCode, mDeviceSmartQos.getLimitDown(), mDeviceSmartQos.getLimitUp(), mDeviceSmartQos.getStopTimeOut(), null,
                    new ActionSubscriber(ACTION_DEVICE_SMART_QOS_UPDATE, true, true));
        }
    }

    /**
     * On failure the config is refetched, so the view falls back to the server's current priority.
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
        // Only update outcomes are handled, and getView() is not checked here before the tip and
        // the refetch.
        switch (action) {
            case ACTION_DEVICE_SMART_QOS_UPDATE:
                showSuccessTip(R.string.smart_qos_device_limit_open_success);
                getDeviceSmartQosConfig();
                break;
            default:
                break;
        }
    }

    private class DeviceSmartQosSubscriber extends DefaultSubscriber<DeviceSmartQos> {

        @Override
        public void onNext(DeviceSmartQos deviceSmartQos) {
            // The fetched config replaces the stored one only while a view is attached.
            if (deviceSmartQos != null && getView() != null) {
                mDeviceSmartQos = deviceSmartQos;
                getView().notifyGettedDeviceSmartQos(deviceSmartQos);
            }
        }

    }

}
