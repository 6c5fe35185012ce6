/*
 * Drives a screen that picks one of three fixed priority levels for one device on a router.
 * initData stores the router id, falling back to the current router when it is empty, the device
 * record and its priority, then marks the matching entry in a three-item list the view shows.
 * setDeviceSmartQosPrio writes the new priority with the record's existing limits and timeout; its
 * success triggers getDeviceSmartQosConfig, whose subscriber replaces the cached record, re-marks
 * the list and notifies the view.
 */
package com.cynoto.gee.mvp.presenter;

import android.text.TextUtils;

import com.cynoto.domain.mapper.clientapi.v1.DeviceSmartQosMapper;
import com.cynoto.domain.model.inter.DeviceSmartQos;
import com.cynoto.domain.model.manager.RouterManager;
import com.cynoto.gee.di.scope.PerFragment;
import com.cynoto.gee.mvp.contract.DeviceSmartQosPrioSetContract;
import com.cynoto.gee.mvp.presenter.common.BasePresenter;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

@PerFragment
public class DeviceSmartQosPrioSetPresenter extends BasePresenter<DeviceSmartQosPrioSetContract.View>
        implements DeviceSmartQosPrioSetContract.Presenter {

    /**
     * Sent with every priority write from this presenter; the limit presenter sends its own mode
     * code instead.
     */
    private final int currentSmartQosMode = 2; // 优先级模式

    /**
     * Supplies the limits and timeout copied into each priority write; replaced by each reload.
     */
    private DeviceSmartQos mDeviceSmartQos;

    /**
     * Entries are records that carry only a priority type and a selection flag; the list is built
     * once and reused.
     */
    private List<DeviceSmartQos> propTypeList;

    private String rid, deviceMac;

    /**
     * The priority whose list entry setCurrentSelectedPrioType marks as selected.
     */
    private DeviceSmartQos.PrioTypeEnum currentPrioTypeEnum;

    /**
     * Only this action is tagged, so onActionSuccess reacts to nothing else.
     */
    private final int  ACTION_DEVICE_SMART_QOS_UPDATE = 1;

    @Inject
    DeviceSmartQosPrioSetPresenter() {

    }

    @Override
    public void initData(String rid, DeviceSmartQos deviceSmartQos) {
        // An empty rid falls back to the current router, so requests still have a target.
        this.rid = TextUtils.isEmpty(rid) ? RouterManager.getCurrentRouterId() : rid;
        mDeviceSmartQos = deviceSmartQos;
        deviceMac = (deviceSmartQos == null) ? null : deviceSmartQos.getDeviceMac();
        // With no record the middle level, QOS_PRIO_2, is preselected.
        currentPrioTypeEnum = deviceSmartQos == null ? DeviceSmartQos.PrioTypeEnum.QOS_PRIO_2 : deviceSmartQos.getPrioType();
        setCurrentSelectedPrioType();
    }

    @Override
    public void setCurrentSelectedPrioType() {
        // Builds the list first if needed, so this can be called before initPrioTypeList.
        initPrioTypeList();
        // Exactly one entry is selected when the current priority is one of the three levels, and
        // none otherwise.
        for (DeviceSmartQos deviceSmartQos : propTypeList) {
            if (deviceSmartQos != null && deviceSmartQos.getPrioType() == currentPrioTypeEnum) {
                deviceSmartQos.setIsSelected(true);
            } else {
                deviceSmartQos.setIsSelected(false);
            }
        }
    }

    /**
     * 初始化优先级列表
     */
    @Override
    public void initPrioTypeList() {
        // 设备列表目前固定为3
        if (propTypeList == null || propTypeList.size() == 0) {
            // Each setPrioType call returns the record, so the new entry goes straight into the
            // list.
            propTypeList = new ArrayList<>();
            propTypeList.add(new DeviceSmartQos().setPrioType(DeviceSmartQos.PrioTypeEnum.QOS_PRIO_1));
            propTypeList.add(new DeviceSmartQos().setPrioType(DeviceSmartQos.PrioTypeEnum.QOS_PRIO_2));
            propTypeList.add(new DeviceSmartQos().setPrioType(DeviceSmartQos.PrioTypeEnum.QOS_PRIO_3));
        }
    }

    @Override
    public List<DeviceSmartQos> getPageProTypeList() {
        return propTypeList;
    }


    @Override
    public void setDeviceSmartQosPrio(int newPrioCode) {
        // Skipped silently unless rid, record and mac are all present; only the priority changes,
        // since limits and timeout come from the cached record.
        if (!TextUtils.isEmpty(rid) && mDeviceSmartQos != null && !TextUtils.isEmpty(deviceMac)) {
            addSubscription(
                    romApi.setDeviceSmartQosConfig(
                            rid,
                            deviceMac,
                            currentSmartQosMode,
                            newPrioCode,
                            mDeviceSmartQos.getLimitUp(),
                            mDeviceSmartQos.getLimitDown(),
                            mDeviceSmartQos.getStopTimeOut(),
                            null,
                            new ActionSubscriber(ACTION_DEVICE_SMART_QOS_UPDATE, true, true)));
        }
    }

    @Override
    public void getDeviceSmartQosConfig() {
            // Does nothing when initData got a null record, since deviceMac then stays null.
            if (!TextUtils.isEmpty(rid) && !TextUtils.isEmpty(deviceMac)) {
                addSubscription(
                        romApi.getDeviceSmartQosConfig(
                                rid,
                                deviceMac,
                                new DeviceSmartQosMapper(),
                                new DeviceSmartQosSubscriber()));
            }
        }


    @Override
    protected <T> void onActionSuccess(int actionCode, T response) {
        // The write's response is ignored; a success just reloads the config so the list reflects
        // the router.
        switch (actionCode) {
            case ACTION_DEVICE_SMART_QOS_UPDATE:
                getDeviceSmartQosConfig();
                break;
            default:
                break;
        }
    }

    private class DeviceSmartQosSubscriber extends BaseSubscriber<DeviceSmartQos> {

        public DeviceSmartQosSubscriber() {
            // Passes true, true to the base subscriber, the same flags the other requests here
            // use.
            super(true, true);
        }

        @Override
        public void onNext(DeviceSmartQos deviceSmartQos) {
            // A null response or a detached view leaves the cache, selection and view unchanged.
            if (deviceSmartQos != null) {
                if (view != null) {
                    mDeviceSmartQos = deviceSmartQos;
                    currentPrioTypeEnum = mDeviceSmartQos.getPrioType();
                    setCurrentSelectedPrioType();
                    view.notifyGettedDeviceSmartQos(deviceSmartQos);
                }
            }
        }
    }
}
