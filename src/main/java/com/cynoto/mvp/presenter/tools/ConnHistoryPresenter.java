/*
 * Loads a router's connection history for the view: the available date indexes, the traffic
 * history for one date, and the devices connected on a date. Each request goes through the client
 * API use case with a mapper and a private subscriber, and each subscriber passes its result to
 * the view only while one is attached. Device lists take a second step: they are kept in a shared
 * field and sorted. They are then given icons, brand names and names from a device-info sync
 * request before the view is told. A local action re-runs the device query for the last date
 * requested.
 */
package com.cynoto.mvp.presenter.tools;

import android.content.Intent;
import android.text.TextUtils;

import com.cynoto.domain.interactor.UseCaseManager;
import com.cynoto.domain.mapper.app.SynchDeviceInfoMapper;
import com.cynoto.domain.mapper.clientapi.ConnDeviceMapper;
import com.cynoto.domain.mapper.clientapi.ConnHistoryIndexMapper;
import com.cynoto.domain.mapper.clientapi.ConnTrafficHistoryMapper;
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

public class ConnHistoryPresenter extends BasePresenter<ConnHistoryView> {

    private String rid;   //调用接口时候的rid
    /**
     * Last date passed to getConnTrafficHistory or getConnDeviceList. It is reused by the refresh
     * event and sent back to the view with each device list, and is null until one of those calls
     * runs.
     */
    private String currentDateIndexValue;
    //刷新连接设备列表事件
    private static final String ACTION_CONN_HISTORY_LIST_CHANGED = "ACTION_CONN_HISTORY_LIST_CHANGED";


    /**
     * Latest device list from ConnDeviceSubscriber, shared with the icon sync step, which edits
     * its entries in place; null before the first reply.
     */
    private List<ConnDevice> connDeviceList;

    public ConnHistoryPresenter(ConnHistoryView mContext) {
        super(mContext);
        // Registers the refresh action with the presenter's event hub; onDispatchLocalEvent below
        // reacts to it.
        putEventToHub(ACTION_CONN_HISTORY_LIST_CHANGED);
    }

    @Override
    protected void onDispatchLocalEvent(Intent intent) {
        if (ACTION_CONN_HISTORY_LIST_CHANGED.equals(intent.getAction())) {
            notifyRefreshConnDeviceList();
        }
    }

    /**
     * Must run before getConnHistoryIndex or getConnTrafficHistory, which send this rid; the
     * device list query does not take it.
     */
    public void initData(String rid) {
        this.rid = rid;
    }

    public List<ConnDevice> getConnDeviceList() {
        return connDeviceList;
    }

    public void getConnHistoryIndex() {
        UseCaseManager.getClientApiUseCase().getConnHistoryIndex(rid, new ConnHistoryIndexMapper()
                , new ConnHistoryIndexSubscriber());
    }

    /**
     * Also changes the date a later refresh uses, so a refresh after this call queries devices for
     * the traffic date.
     */
    public void getConnTrafficHistory(String date) {
        this.currentDateIndexValue = date;
        UseCaseManager.getClientApiUseCase().getConnTrafficHistory(rid, date
                , new ConnTrafficHistoryMapper(), new ConnTrafficHistorySubscriber());
    }

    public void getConnDeviceList(String date) {
        this.currentDateIndexValue = date;
        UseCaseManager.getClientApiUseCase().connDeviceHistory(date, true
                , new ConnDeviceMapper(), new ConnDeviceSubscriber());
    }

    /**
     * Repeats the last device query; if no date has been set yet it sends null.
     */
    public void notifyRefreshConnDeviceList() {
        UseCaseManager.getClientApiUseCase().connDeviceHistory(currentDateIndexValue, true
                , new ConnDeviceMapper(), new ConnDeviceSubscriber());
    }

    private class ConnHistoryIndexSubscriber extends BaseSubscriber<List<String>> {

        ConnHistoryIndexSubscriber() {
            super(true, true);
        }

        @Override
        public void onNext(List<String> dateIndexs) {
            // Keeps only indexes whose numeric value is strictly above 20000101, so an index equal
            // to it is dropped, and one that is not a plain integer makes parseInt throw. A null
            // or empty reply gives the view an empty list, not null.
            List<String> filterDateIndexs = new ArrayList<String>();
            if (dateIndexs != null && dateIndexs.size() > 0) {
                for (String index : dateIndexs) {
                    if (Integer.parseInt(index) > 20000101)
                        filterDateIndexs.add(index);
                }
            }

            if (getView() != null) {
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

            // Stored before the empty check so getConnDeviceList and the sync step see the latest
            // reply, even when it is null.
            connDeviceList = dataList;

            // Only an empty list is shown right away. A non-empty list reaches the view only after
            // the icon sync replies.
            if (connDeviceList == null || connDeviceList.size() == 0) {    //如果获取不到设备列表则显示空视图
                if (getView() != null) {
                    getView().notifyGettedDeviceList(currentDateIndexValue, connDeviceList);
                }
                return;
            }
            // Sorted before the sync so the view gets the list in this comparator's order; the
            // sync only changes entries in place and keeps that order.
            Collections.sort(connDeviceList, new SortUtil.SortByConnDevice());

            syncDeviceIconName();   //同步设备的图标
        }

    }

    /**
     * 同步设备图标
     */
    private void syncDeviceIconName() {
        // Built from the stored list; when it comes back empty no sync request is sent.
        String source = ConnDeviceModel.buildSyncSource(connDeviceList);
        if (!TextUtils.isEmpty(source))
            UseCaseManager.getAppUseCase().synchronousDeviceInfo(UserManager.getCurrentUserToken(),
                    RouterManager.getCurrentRouterId(), source, new SynchDeviceInfoMapper(), new SyanchSubscriber());
    }

    private class SyanchSubscriber extends BaseSubscriber<List<SynchDeviceInfo>> {

        SyanchSubscriber() {
            super(true, true);
        }

        @Override
        public void onNext(List<SynchDeviceInfo> synchDeviceInfos) {
            // An empty sync reply still shows the loaded list, without synced icons.
            if (synchDeviceInfos == null || synchDeviceInfos.size() == 0) {   // 从APP SERVER 获取到的 同步设备图标接口异常判断
                if (getView() != null) {
                    getView().notifyGettedDeviceList(currentDateIndexValue, connDeviceList);
                }
                return;
            }
            // Copies synced fields onto matching devices in the shared list, then that same list
            // object is shown.
            combinedIconName2ConnDeviceList(synchDeviceInfos);  //设备列表结合同步下来的图标

            if (connDeviceList == null || connDeviceList.size() == 0) {
                return;
            }

            if (getView() != null) {
                getView().notifyGettedDeviceList(currentDateIndexValue, connDeviceList);
            }
        }
    }

    /**
     * Matches each device that has a MAC against the sync entries through MacUtil. The first entry
     * with an equal MAC supplies inverted icon, brand name and icon, then the inner loop stops, so
     * later duplicates are ignored. Devices with no match keep their values. Work grows as devices
     * times sync entries.
     */
    private void combinedIconName2ConnDeviceList(List<SynchDeviceInfo> deviceIconNameList) {
        if (deviceIconNameList == null || deviceIconNameList.size() == 0 ||
                connDeviceList == null || connDeviceList.size() == 0)
            return;

        for (int i = 0; i < connDeviceList.size(); i++) {
            ConnDevice connDevice = connDeviceList.get(i);
            if (connDevice == null || TextUtils.isEmpty(connDevice.getMac())) {
                continue;
            }

            for (int j = 0; j < deviceIconNameList.size(); j++) {
                SynchDeviceInfo synchDeviceInfo = deviceIconNameList.get(j);
                if (synchDeviceInfo == null || TextUtils.isEmpty(synchDeviceInfo.getDeviceMac()))
                    continue;

                if (MacUtil.macAEqualsMacB(connDevice.getMac(), synchDeviceInfo.getDeviceMac())) {

                    connDevice.setInvertedIcon(synchDeviceInfo.getDeviceInvertedIcon())
                            .setDeviceBrandName(synchDeviceInfo.getDeviceBrandName())
                            .setIcon(synchDeviceInfo.getDeviceIcon());

                    if (!ConnDeviceModel.isEnzd(connDevice.getVendor()))   //非 Enzd 厂商的设备才使用同步下来的名称
                        connDevice.setName(synchDeviceInfo.getDeviceName());

                    break;
                }
            }
        }
    }

    public String getCurrentDateIndexValue() {
        return currentDateIndexValue;
    }
}
