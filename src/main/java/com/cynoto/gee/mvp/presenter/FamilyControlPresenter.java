/*
 * Presents the parental-control device list for one router and lets the user delete the devices
 * selected in it. initData must run first to fix the router id; getFamilyControlAllDeviceMacList
 * then fetches the list and caches it in familyControlDeviceList. If some devices need their name
 * and icon synced, that sync runs before the view receives the list. Deletion reads the selected
 * MACs from the same cached list, and a successful delete refetches the list and broadcasts that
 * the connection lists changed.
 */
package com.cynoto.gee.mvp.presenter;

import android.text.TextUtils;

import com.cynoto.domain.mapper.app.v1.SyncDeviceInfoMapperNew;
import com.cynoto.domain.mapper.clientapi.v1.FamilyControlDeviceListMapper;
import com.cynoto.domain.model.inter.ConnDevice;
import com.cynoto.domain.model.inter.DeviceModel;
import com.cynoto.domain.model.manager.RouterManager;
import com.cynoto.domain.model.manager.TagConnNameIconCacheManager;
import com.cynoto.domain.model.manager.UserManager;
import com.cynoto.gee.di.scope.PerActivity;
import com.cynoto.gee.mvp.contract.FamilyControlContract;
import com.cynoto.gee.mvp.presenter.broadcast.LocalBroadcast;
import com.cynoto.gee.mvp.presenter.common.BasePresenter;

import java.util.List;

import javax.inject.Inject;

/**
 * <p>Title：家长控制</p>
 */

@PerActivity
public class FamilyControlPresenter extends BasePresenter<FamilyControlContract.View> implements FamilyControlContract.Presenter {
    private String rid;//当前路由器id
    /**
     * List from the latest fetch, null until the first onNext and replaced whole on each fetch;
     * getDeviceListData, the delete path and the view callbacks all read this one list.
     */
    private List<ConnDevice> familyControlDeviceList;

    /**
     * Codes that route sync and delete results into onActionSuccess and onActionError, so they
     * must differ from each other.
     */
    private final int ACTION_SYNC_NAME_ICON = 1;
    private final int ACTION_DEVICE_DEL = 2;

    @Inject
    FamilyControlPresenter() {
    }

    @Override
    public void initData(String rid) {
        // Example: initData(null) or initData("") uses the current router's id, while any
        // non-empty string is kept as given.
        this.rid = TextUtils.isEmpty(rid) ? RouterManager.getCurrentRouterId() : rid;
    }

    @Override
    public List<ConnDevice> getDeviceListData() {
        //重置选择
        if (familyControlDeviceList != null && familyControlDeviceList.size() != 0) {
            // Clears every device's selected flag in place, skipping null entries, so the caller
            // starts with nothing selected on the same objects the delete path later reads.
            for (ConnDevice device : familyControlDeviceList) {
                if (device != null) {
                    device.setSelected(false);
                }
            }
        }
        // Returns the cached list itself, not a copy, or null before the first fetch.
        return familyControlDeviceList;
    }

    @Override
    public List<String> getWillDelDeviceMacListData() {
        // Selection is read from the cached list, so the selected flags set on the objects from
        // getDeviceListData decide which MACs get deleted.
        return DeviceModel.getSelectDeviceMacList(familyControlDeviceList);
    }

    @Override
    public void getFamilyControlAllDeviceMacList() {
        // The mapper turns the response into a List<ConnDevice>, which arrives in
        // FamilyControlDeviceListSubscriber.onNext.
        addSubscription(romApi.getFamilyControlAllDeviceMacList(rid, new FamilyControlDeviceListMapper(), new FamilyControlDeviceListSubscriber()));
    }

    /**
     * 同步设备名称和图标
     */
    @Override
    public void syncConnDeviceIconName(String source) {
        String token = UserManager.getCurrentUserToken();
        // Success and failure both end with the view receiving the cached list, so a failed sync
        // never holds the list back.
        addSubscription(stApi.syncDeviceInfo(token, source, new SyncDeviceInfoMapperNew(), new TActionSubscriber<String>(ACTION_SYNC_NAME_ICON, false, false)));
    }

    @Override
    public void delSelectedFamilyControlDeviceList() {
        List<String> deviceMacList = getWillDelDeviceMacListData();
        // With no selection, or a null list, no request is sent and the attached view is told
        // instead.
        if (null != deviceMacList && deviceMacList.size() != 0) {
            // No mapper is passed; only the outcome matters, and it comes back under
            // ACTION_DEVICE_DEL.
            addSubscription(romApi.delFamilyControlDeviceMacList(rid, deviceMacList, null, new ActionSubscriber(ACTION_DEVICE_DEL, true, true)));
        } else if (null != view) {
            view.notifyDelSelectedFamilyControlDeviceListNull();
        }
    }

    private class FamilyControlDeviceListSubscriber extends BaseSubscriber<List<ConnDevice>> {
        public FamilyControlDeviceListSubscriber() {
            super(true, true);
        }

        @Override
        public void onNext(List<ConnDevice> deviceList) {
            // Cached before the sync starts, so the later sync callbacks notify the view with this
            // list.
            familyControlDeviceList = deviceList;
            String source = TagConnNameIconCacheManager.buildNeedSyncSource4ConnDeviceList(deviceList);
            // An empty source means nothing needs syncing, so the view gets the list at once;
            // otherwise the view is notified only when the sync finishes.
            if (TextUtils.isEmpty(source)) {
                if (view != null)
                    view.notifyGettedFamilyControlAllDeviceList(false, familyControlDeviceList);
            } else {
                syncConnDeviceIconName(source);
            }

        }
    }

    @Override
    protected void onActionError(int actionCode, Throwable e) {
        // Only the sync failure is handled here; a failed delete gets no view callback from this
        // method.
        switch (actionCode) {
            case ACTION_SYNC_NAME_ICON:
                if (view != null)
                    view.notifyGettedFamilyControlAllDeviceList(false, familyControlDeviceList);
                break;
        }
    }

    @Override
    protected <T> void onActionSuccess(int actionCode, T result) {
        switch (actionCode) {
            case ACTION_SYNC_NAME_ICON:
                TagConnNameIconCacheManager.buildNeedSyncSource4ConnDeviceList(familyControlDeviceList);
                if (view != null)
                    view.notifyGettedFamilyControlAllDeviceList(false, familyControlDeviceList);
                break;
            case ACTION_DEVICE_DEL:
                if (null != view) {
                    view.notifyDelSelectedFamilyControlDeviceListSuccess();
                }
                // Refetching gives the view the list without the removed devices, and the
                // broadcasts let other listeners refresh their connection lists.
                getFamilyControlAllDeviceMacList();
                LocalBroadcast.dispatchConnListChanged();
                LocalBroadcast.dispatchConnHistoryListChanged();
                break;
        }
    }

}
