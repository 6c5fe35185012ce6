/*
 * Shows a router's connection history, made of the available date indices, traffic history per
 * date and the devices connected on a chosen date. initData must set the router id before the
 * index or traffic requests. The chosen date is kept so that a history-changed local event can
 * reload the same day. A device-list load sorts the devices, then asks for icon and name data to
 * merge into them before the view is told, together with the date. An empty list goes straight to
 * the view.
 */
package com.cynoto.mvp.presenter.v1.tools;

import android.content.Intent;
import android.text.TextUtils;

import com.cynoto.domain.interactor.UseCaseManager;
import com.cynoto.domain.mapper.app.v1.SynchDeviceInfoMapper;
import com.cynoto.domain.mapper.clientapi.ConnHistoryIndexMapper;
import com.cynoto.domain.mapper.clientapi.ConnTrafficHistoryMapper;
import com.cynoto.domain.mapper.clientapi.v1.ConnDeviceMapperNew;
import com.cynoto.domain.model.device.SynchDeviceInfo;
import com.cynoto.domain.model.inter.ConnDevice;
import com.cynoto.domain.model.inter.ConnDeviceModel;
import com.cynoto.domain.model.inter.ConnTrafficHistory;
import com.cynoto.domain.model.manager.RouterManager;
import com.cynoto.domain.model.manager.UserManager;
import com.cynoto.domain.model.util.SortUtil;
import com.cynoto.mvp.presenter.BasePresenter;
import com.cynoto.mvp.view.tools.ConnHistoryView;
import com.cynoto.support.uitl.MacUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 接入设备历史Presenter
 */
public class ConnHistoryPresenter extends BasePresenter<ConnHistoryView> {

    public ConnHistoryPresenter(ConnHistoryView mContext) {
        super(mContext);
        putEventToHub("ACTION_CONN_HISTORY_LIST_CHANGED");
    }

    /**
     * This is set by initData and used only by the index and traffic requests. The device history
     * request takes no router id, and the sync uses RouterManager's current id.
     */
    private String rid;
    private List<ConnDevice> connDeviceList;
    /**
     * This holds the last date asked for by the traffic or device-list requests. A refresh reuses
     * it, and it goes to the view with the device list.
     */
    private String currentDateIndexValue;

    @Override
    protected void onDispatchLocalEvent(Intent intent) {
        if("ACTION_CONN_HISTORY_LIST_CHANGED".equals(intent.getAction())){
            // The event reloads the devices for the last chosen date.
            notifyRefreshConnDeviceList();
        }
    }

    public void initData(String rid) {
        this.rid = rid;
    }

    public List<ConnDevice> getConnDeviceList() {
        return connDeviceList;
    }

    /**
     * 获取接入设备历史时间点数据
     */
    public void getConnHistoryIndex() {
        UseCaseManager.getClientApiUseCaseV1().getConnHistoryIndex(rid, new ConnHistoryIndexMapper(), new ConnHistoryIndexSubscriber());
    }

    /**
     * 获取流量历史数据
     * @param date 日期索引
     */
    public void getConnTrafficHistory(String date) {
        // The date is stored here too, so a later refresh event loads devices for the date whose
        // traffic was last shown.
        currentDateIndexValue = date;
        UseCaseManager.getClientApiUseCaseV1().getConnTrafficHistory(rid, date, new ConnTrafficHistoryMapper(), new ConnTrafficHistorySubscriber());
    }

    /**
     * 通过用户选择的的日期获取相应的接入设备
     */
    public void getConnDeviceList(String date) {
        currentDateIndexValue = date;
        UseCaseManager.getClientApiUseCaseV1().connDeviceHistory(date, true, new ConnDeviceMapperNew(), new ConnDeviceSubscriber());
    }

    public void notifyRefreshConnDeviceList() {
        // If no date has been chosen yet, currentDateIndexValue is null and is passed on
        // unchanged.
        UseCaseManager.getClientApiUseCaseV1().connDeviceHistory(currentDateIndexValue, true, new ConnDeviceMapperNew(), new ConnDeviceSubscriber());
    }

    /**
     * 同步图标名称信息
     */
    private void syncDeviceIconName() {
        // When the source is empty, no sync request is made and the view gets no device list for
        // this load.
        String source = ConnDeviceModel.buildSyncSource(connDeviceList);
        if(!TextUtils.isEmpty(source)) {
            UseCaseManager.getAppUseCaseV1()
                    .synchronousDeviceInfo(UserManager.getCurrentUserToken(),
                            RouterManager.getCurrentRouterId(), source, new SynchDeviceInfoMapper(),
                            new SyanchSubscriber());
        }
    }

    /**
     * Unlike the blacklist merge, this one returns early when either list is null or empty.
     */
    private void combinedIconName2ConnDeviceList(List<SynchDeviceInfo> deviceIconNameList) {
        if (deviceIconNameList == null || deviceIconNameList.size() == 0
                || connDeviceList == null || connDeviceList.size() == 0)
            return;

        for (int i = 0; i < connDeviceList.size(); i++) {
            ConnDevice connDevice = connDeviceList.get(i);
            if(connDevice == null || TextUtils.isEmpty(connDevice.getMac()))
                continue;

            for (int j = 0; j < deviceIconNameList.size(); j++) {
                SynchDeviceInfo synchDeviceInfo = deviceIconNameList.get(j);

                if (synchDeviceInfo == null
                        || TextUtils.isEmpty(synchDeviceInfo.getDeviceMac()))
                    continue;

                // MACs are compared through MacUtil, and the first matching sync entry wins
                // because of the break below.
                if (MacUtil.macAEqualsMacB(connDevice.getMac(), synchDeviceInfo.getDeviceMac())) {

                    connDevice.setInvertedIcon(synchDeviceInfo.getDeviceInvertedIcon())
                            .setBrandName(synchDeviceInfo.getDeviceBrandName())
                            .setIcon(synchDeviceInfo.getDeviceIcon());

                    // The synced name replaces the device name only when ConnDeviceModel.isEnzd is
                    // false for the device's vendor. Otherwise the name from the history is kept.
                    if (!ConnDeviceModel.isEnzd(connDevice.getVendor())) {
                        connDevice.setName(synchDeviceInfo.getDeviceName());
                    }
                    break;
                }
            }
        }
    }

    public String getCurrentDateIndexValue() {
        return currentDateIndexValue;
    }


    private class ConnHistoryIndexSubscriber extends BaseSubscriber<List<String>> {

        ConnHistoryIndexSubscriber() {
            super(true, true);
        }

        @Override
        public void onNext(List<String> dateIndexs) {
            List<String> filterDateIndexs = new ArrayList<>();
            if(dateIndexs != null && dateIndexs.size() > 0){
                for(String index : dateIndexs){
                    // 只保留 2000-01-01 之后的日期索引
                    if(Integer.parseInt(index) > 20000101){
                        filterDateIndexs.add(index);
                    }
                }
            }
            if (getView() != null) {
                // The view is told even when nothing passes the filter, and then gets an empty
                // list.
                getView().notifyGettedConnHistoryIndex(filterDateIndexs);
            }
        }
    }
    private class ConnTrafficHistorySubscriber extends BaseSubscriber<ConnTrafficHistory> {

        ConnTrafficHistorySubscriber() {
            super(true, true);
        }

        @Override
        public void onNext(ConnTrafficHistory history) {
            if (getView() != null) {
                getView().notifyGettedTrafficHistory(history);
            }
        }
    }

    private class ConnDeviceSubscriber extends BaseSubscriber<List<ConnDevice>> {

        ConnDeviceSubscriber() {
            super(true, true);
        }

        @Override
        public void onNext(List<ConnDevice> dataList) {
            // This replaces the shared list, so a sync still in flight from an earlier load will
            // merge into and show the newer list.
            connDeviceList = dataList;
            if (connDeviceList != null && connDeviceList.size() != 0) {

                //  对接入历史设备进行排列
                Collections.sort(connDeviceList, new SortUtil.SortByConnDevice());

                // The list is sorted before syncing, so the view later gets the merged data in
                // sorted order.
                syncDeviceIconName();
            }else {
                if (getView() != null) {
                    // The date is sent with the list so the view knows which day it belongs to.
                    getView().notifyGettedDeviceList(currentDateIndexValue,connDeviceList);
                }
            }


        }
    }

    /**
     * There is no onError override, so when the sync fails, the base subscriber handles it and the
     * sorted list is not shown.
     */
    private class SyanchSubscriber extends  BaseSubscriber<List<SynchDeviceInfo>>{
        SyanchSubscriber() {
            super(true,true);
        }

        @Override
        public void onNext(List<SynchDeviceInfo> synchDeviceInfos) {

            // An empty sync result shows the sorted list without merging icons and names.
            if (synchDeviceInfos == null
                    || synchDeviceInfos.size() == 0) {
                if (connDeviceList != null && connDeviceList.size() != 0 && getView() != null) {
                    getView().notifyGettedDeviceList(currentDateIndexValue,connDeviceList);
                }
                return;
            }

            combinedIconName2ConnDeviceList(synchDeviceInfos);

            // The view is notified here after icons and names have been merged into the
            // sorted list.
            if (connDeviceList != null && connDeviceList.size() != 0 && getView() != null) {
                getView().notifyGettedDeviceList(currentDateIndexValue,connDeviceList);
            }
        }
    }
}
