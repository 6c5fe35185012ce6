/*
 * Drives a smart-QoS settings screen: it offers the three QoS modes, switches the router's mode,
 * and builds a per-device list showing each online device's priority and limits. initData must run
 * first, because it sets the router id (falling back to the current router when none is given) and
 * the original SmartQos that mode changes build on. Loading the device list is a chain.
 * getConnDeviceList fetches the connection history, and onActionSuccess keeps the master devices
 * that have details. An optional name and icon sync may follow. combinedSmartQos2ConnDeviceList
 * then makes one entry per device, and getAllDeviceSmartQosConfig fills those entries from the
 * router before the view is notified. Mode and per-device priority changes go out through RomApi
 * and report back through the same action-code callbacks.
 */
package com.cynoto.gee.mvp.presenter;

import android.text.TextUtils;

import com.cynoto.domain.mapper.app.v1.SyncDeviceInfoMapperNew;
import com.cynoto.domain.mapper.clientapi.v1.AllDeviceSmartQosMapper;
import com.cynoto.domain.mapper.clientapi.v1.TabConnDeviceMapper;
import com.cynoto.domain.model.inter.ConnDevice;
import com.cynoto.domain.model.inter.ConnDeviceModel;
import com.cynoto.domain.model.inter.DeviceSmartQos;
import com.cynoto.domain.model.inter.SmartQos;
import com.cynoto.domain.model.manager.RouterManager;
import com.cynoto.domain.model.manager.TagConnNameIconCacheManager;
import com.cynoto.domain.model.manager.UserManager;
import com.cynoto.gee.di.scope.PerActivity;
import com.cynoto.gee.mvp.contract.SmartQosModeSelectContract;
import com.cynoto.gee.mvp.presenter.common.BasePresenter;
import com.cynoto.support.uitl.DateUtil;
import com.cynoto.support.uitl.MacUtil;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

@PerActivity
public class SmartQosModeSelectPresenter extends BasePresenter<SmartQosModeSelectContract.View>
        implements SmartQosModeSelectContract.Presenter{

    /**
     * Action codes tag each request's subscriber so the shared callbacks know which step finished;
     * only their distinctness matters.
     */
    private final int ACTION_CODE_GET_CONN_LIST = 1;
    private final int ACTION_CODE_SYNC_NAME_ICON = 2;
    private final int ACTION_CODE_SMART_QOS_UPDATE = 3;
    private final int ACTION_CODE_DEVICE_SMART_QOS_UPDATE = 4;

    private String rid;
    private SmartQos sourceSmartQos;
    /**
     * Master devices that have details, from the latest history load.
     * combinedSmartQos2ConnDeviceList iterates it, so a successful load must come first.
     */
    private List<ConnDevice> dataList;
    /**
     * One entry per device in dataList. It is rebuilt on each combine, then filled with per-device
     * QoS from the router, and it is what the view shows.
     */
    private List<DeviceSmartQos> deviceSmartQosList;

    private String[] prioTypeArray;
    /**
     * Set to true after the first per-device config response, whether or not any entry matched.
     */
    private boolean isGettedOnlineDeviceList = false;
    /**
     * Mode sent by the last updateSmartQos, held until the success callback writes it into
     * sourceSmartQos.
     */
    private int newModeCode;
    private String singleDeviceMac;

    @Inject
    SmartQosModeSelectPresenter() {}

    @Override
    public void initData(String rid, SmartQos sourceSmartQos, String singleDeviceMac) {
        // A null or empty rid falls back to the router currently selected in RouterManager.
        this.rid = TextUtils.isEmpty(rid) ? RouterManager.getCurrentRouterId() : rid;
        this.sourceSmartQos = sourceSmartQos;
        this.singleDeviceMac = singleDeviceMac;
    }

    @Override
    public List<SmartQos> getInitModeList() {


        // Builds a new list on each call with the limit, priority and smart modes, in that order,
        // all unselected, so the caller marks the active one.
        List<SmartQos> dataList = new ArrayList<SmartQos>();
        dataList.add(new SmartQos().setMode(SmartQos.ModeTypeEnum.QOS_LIMIT.getModeCode())
                .setModeType(SmartQos.ModeTypeEnum.QOS_LIMIT).setIsSelected(false));
        dataList.add(new SmartQos().setMode(SmartQos.ModeTypeEnum.QOS_PRIORITY.getModeCode())
                .setModeType(SmartQos.ModeTypeEnum.QOS_PRIORITY).setIsSelected(false));
        dataList.add(new SmartQos().setMode(SmartQos.ModeTypeEnum.QOS_SMART.getModeCode())
                .setModeType(SmartQos.ModeTypeEnum.QOS_SMART).setIsSelected(false));

        return dataList;
    }

    @Override
    public SmartQos getSmartQos() {
        return sourceSmartQos;
    }

    @Override
    public SmartQos.ModeTypeEnum getCurrentModeType(List<SmartQos> dataList) {

        // Returns the first selected entry's type. If none is selected, which includes an empty
        // list, smart mode is returned.
        for (SmartQos entity : dataList) {

            if (entity.isSelected()) {

                return entity.getModeType();
            }
        }

        return SmartQos.ModeTypeEnum.QOS_SMART;
    }

    @Override
    public String[] getPrioTypes() {

        // Fills the three priority descriptions on the first call and returns that same array
        // afterwards.
        if (this.prioTypeArray == null || this.prioTypeArray.length == 0) {

            this.prioTypeArray = new String[3];
            this.prioTypeArray[0] = DeviceSmartQos.PrioTypeEnum.QOS_PRIO_1.getPrioDesc();
            this.prioTypeArray[1] = DeviceSmartQos.PrioTypeEnum.QOS_PRIO_2.getPrioDesc();
            this.prioTypeArray[2] = DeviceSmartQos.PrioTypeEnum.QOS_PRIO_3.getPrioDesc();
        }

        return this.prioTypeArray;
    }

    @Override
    public boolean isGettedOnlineDeviceList() {
        return this.isGettedOnlineDeviceList;
    }

    @Override
    public List<DeviceSmartQos> getDeviceSmartQosList() {
        return this.deviceSmartQosList;
    }

    @Override
    public void updateSmartQos(int mode) {

        // Without the original QoS there are no totals to resend, so nothing is sent. Otherwise
        // the upload and download totals are kept and only the mode changes.
        if (this.sourceSmartQos != null) {

            this.newModeCode = mode;
            addSubscription(this.romApi.startOrUpdateSmartQos(this.rid, mode, this.sourceSmartQos.getTotalUp(), this.sourceSmartQos.getTotalDown(),
                    null, new ActionSubscriber(ACTION_CODE_SMART_QOS_UPDATE, true, true)));
        }
    }

    @Override
    public void setDeviceSmartQosPrio(int currentMode, int newPrio, DeviceSmartQos deviceSmartQos) {

        if (deviceSmartQos != null) {

            // Sends the new priority along with the entry's current limits and stop timeout, so
            // only the priority changes. On success the whole config list is fetched again.
            addSubscription(this.romApi.setDeviceSmartQosConfig(this.rid, deviceSmartQos.getDeviceMac(), currentMode, newPrio,
                    deviceSmartQos.getLimitUp(), deviceSmartQos.getLimitDown(), deviceSmartQos.getStopTimeOut(), null,
                    new ActionSubscriber(ACTION_CODE_DEVICE_SMART_QOS_UPDATE, true, true)));
        }
    }

    @Override
    public void getConnDeviceList() {

        // The mapped device list arrives in onActionSuccess under ACTION_CODE_GET_CONN_LIST.
        addSubscription(this.romApi.getConnHistory(this.rid, true, DateUtil.getToday_yyyyMMdd(),
                new TabConnDeviceMapper(this.rid, true), new TActionSubscriber(ACTION_CODE_GET_CONN_LIST, true, true)));
    }

    @Override
    public void syncConnDeviceIconName(String source) {

        String token = UserManager.getCurrentUserToken();

        // Uses the current user's token. Whether the sync succeeds or fails, both callbacks for
        // this code go on to combinedSmartQos2ConnDeviceList.
        addSubscription(this.stApi.syncDeviceInfo(token, source, new SyncDeviceInfoMapperNew(),
                new TActionSubscriber<>(ACTION_CODE_SYNC_NAME_ICON, false, false)));
    }

    @Override
    public void combinedSmartQos2ConnDeviceList() {

        // Needs dataList from a successful history load. Each new entry holds only a name and MAC
        // until the router's config is merged in.
        this.deviceSmartQosList = new ArrayList<DeviceSmartQos>();

        for (ConnDevice device : this.dataList) {

            DeviceSmartQos smartQos = new DeviceSmartQos();
            smartQos.setDeviceName(device.getName()).setDeviceMac(device.getMac());

            this.deviceSmartQosList.add(smartQos);
        }

        // With no devices the empty list goes straight to the view, because the config subscriber
        // notifies the view only for a non-empty list.
        if (this.deviceSmartQosList.size() > 0) {
            getAllDeviceSmartQosConfig();
        } else if (this.view != null) {
            this.view.notifyGettedDeviceList(this.deviceSmartQosList);
        }
    }

    @Override
    public void getAllDeviceSmartQosConfig() {
        // Uses its own subscriber instead of an action code, so the result goes to
        // AllDeviceSmartQosSubscriber.onNext and not to onActionSuccess.
        addSubscription(this.romApi.getAllDeviceSmartQosConfig(this.rid, new AllDeviceSmartQosMapper(), new AllDeviceSmartQosSubscriber()));
    }

    @Override
    protected void onActionError(int actionCode, Throwable e) {

        // Errors are handled only while a view is attached. A failed sync still builds the list
        // from the unsynced devices.
        if (this.view != null) {

            switch (actionCode) {
                case ACTION_CODE_SYNC_NAME_ICON:
                    combinedSmartQos2ConnDeviceList();
                    break;
                case ACTION_CODE_SMART_QOS_UPDATE:
                    break;
                case ACTION_CODE_DEVICE_SMART_QOS_UPDATE:
                    break;
            }
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    protected <T> void onActionSuccess(int actionCode, T response) {

        if (this.view != null) {

            switch (actionCode) {
                case ACTION_CODE_SMART_QOS_UPDATE:

                    // sourceSmartQos cannot be null here, because updateSmartQos sends only when
                    // it is set.
                    this.sourceSmartQos.setMode(this.newModeCode).setModeType(this.newModeCode);
                    this.view.notifyChangeSmartQosModeSuccess(this.newModeCode);

                    break;

                case ACTION_CODE_GET_CONN_LIST:

                    List<ConnDevice> responseDataList = (List<ConnDevice>)response;

                    // A missing or empty history gives the view null, not an empty list, and
                    // leaves dataList as it was.
                    if (responseDataList == null || responseDataList.size() == 0) {

                        this.view.notifyGettedDeviceList(null);
                        return;
                    }

                    this.dataList = new ArrayList<ConnDevice>();

                    for (int i=0; i<responseDataList.size(); i++) {

                        ConnDevice device = responseDataList.get(i);
                        // Keeps a device only if it is non-null, has details and is a master. For
                        // example, from three devices where one lacks details and one is not a
                        // master, only the third is kept.
                        if (device != null && ConnDeviceModel.isHasDeviceDetail(device)) {
                            if (!device.isMaster()) {
                                continue;
                            }
                        } else {
                            continue;
                        }

                        this.dataList.add(device);
                    }

                    // An empty source means nothing needs syncing, so the list is combined at
                    // once. Otherwise the sync runs first and its callback does the combining.
                    String source = TagConnNameIconCacheManager.buildNeedSyncSource4ConnDeviceList(this.dataList);
                    if (TextUtils.isEmpty(source)) {

                        combinedSmartQos2ConnDeviceList();
                    } else {

                        syncConnDeviceIconName(source);
                    }
                    break;

                case ACTION_CODE_SYNC_NAME_ICON:

                    TagConnNameIconCacheManager.buildNeedSyncSource4ConnDeviceList(this.dataList);

                    combinedSmartQos2ConnDeviceList();
                    break;

                case ACTION_CODE_DEVICE_SMART_QOS_UPDATE:
                    // After a priority change the configs are fetched again so the list shows the
                    // router's values.
                    getAllDeviceSmartQosConfig();
                    break;
            }
        }
    }

    /**
     * Merges the router's per-device QoS configs into deviceSmartQosList by MAC, then hands the
     * list to the view.
     */
    private class AllDeviceSmartQosSubscriber extends BaseSubscriber<List<DeviceSmartQos>> {

        public AllDeviceSmartQosSubscriber() {
            super(false, true);
        }

        @Override
        public void onNext(List<DeviceSmartQos> datalist) {

            // Merging is skipped when either list is empty, but the loaded flag below is still
            // set.
            if (SmartQosModeSelectPresenter.this.deviceSmartQosList != null
                    && SmartQosModeSelectPresenter.this.deviceSmartQosList.size() > 0
                    && datalist != null && datalist.size() != 0) {

                for (int i=0; i<SmartQosModeSelectPresenter.this.deviceSmartQosList.size(); i++) {

                    DeviceSmartQos deviceSmartQos = SmartQosModeSelectPresenter.this.deviceSmartQosList.get(i);
                    if (deviceSmartQos == null || TextUtils.isEmpty(deviceSmartQos.getDeviceMac())) {
                        continue;
                    }

                    for (int j=0; j<datalist.size(); j++) {

                        DeviceSmartQos data = datalist.get(j);

                        // 先判定远程数据是否有效
                        if (data == null || TextUtils.isEmpty(data.getDeviceMac())) {
                            continue;
                        }

                        // MACs are compared through MacUtil. The first matching remote entry
                        // supplies priority, limits, update time and stop timeout and links the
                        // entry to sourceSmartQos. Entries with no match keep only their name and
                        // MAC.
                        if (MacUtil.macAEqualsMacB(deviceSmartQos.getDeviceMac(), data.getDeviceMac())) {
                            deviceSmartQos.setSmartQos(SmartQosModeSelectPresenter.this.sourceSmartQos)
                                    .setPrioCode(data.getPrioCode()).setPrioType(data.getPrioType())
                                    .setLimitDown(data.getLimitDown()).setLimitUp(data.getLimitUp())
                                    .setUpdateTime(data.getUpdateTime()).setStopTimeOut(data.getStopTimeOut());

                            break;
                        }
                    }
                }
            }

            SmartQosModeSelectPresenter.this.isGettedOnlineDeviceList = true;
            // The view is notified only for a non-empty list; combinedSmartQos2ConnDeviceList
            // reports the empty case.
            if (SmartQosModeSelectPresenter.this.deviceSmartQosList != null
                    && SmartQosModeSelectPresenter.this.deviceSmartQosList.size() != 0) {

                if (SmartQosModeSelectPresenter.this.view!=null) {
                    SmartQosModeSelectPresenter.this.view.notifyGettedDeviceList(SmartQosModeSelectPresenter.this.deviceSmartQosList);
                }
            }
        }
    }
}
