/*
 * Drives the blacklist screen. It loads the current router's blacklist, enriches the devices with
 * synced names and icons, tracks a multi-selection and removes the selected MACs. Loading goes
 * from getBlackList to BlacklistSubscriber, then to syncDeviceIconName and
 * SyncDeviceIconNameSubscriber, and ends with the view receiving the list and an emptied
 * selection. A successful removal reloads the list and broadcasts that the connected-device list
 * changed. blacklistData and selectedBlacklistData are shared by every handler, and the selection
 * stays in step with each device's selected flag.
 */
package com.cynoto.gee.mvp.presenter;

import android.text.TextUtils;

import com.cynoto.domain.mapper.app.v1.SynchDeviceInfoMapper;
import com.cynoto.domain.mapper.clientapi.v1.BlacklistMapper;
import com.cynoto.domain.model.device.SynchDeviceInfo;
import com.cynoto.domain.model.inter.ConnDevice;
import com.cynoto.domain.model.inter.ConnDeviceModel;
import com.cynoto.domain.model.inter.Device;
import com.cynoto.domain.model.inter.DeviceModel;
import com.cynoto.domain.model.manager.RouterManager;
import com.cynoto.domain.model.manager.UserManager;
import com.cynoto.domain.model.tools.Blacklist;
import com.cynoto.gee.di.scope.PerActivity;
import com.cynoto.gee.mvp.contract.BlacklistContract;
import com.cynoto.gee.mvp.presenter.broadcast.LocalBroadcast;
import com.cynoto.gee.mvp.presenter.common.BasePresenter;
import com.cynoto.support.uitl.MacUtil;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

@PerActivity
public class BlacklistPresenter extends BasePresenter<BlacklistContract.View> implements BlacklistContract.Presenter {
    /**
     * The action code is handed to ActionSubscriber and matched again in onActionSuccess to pick
     * the follow-up.
     */
    private final int ACTION_BLACKLIST_REMOVE = 1;
    /**
     * blacklistData is null until the first load and is replaced on every reload.
     */
    private List<ConnDevice> blacklistData;
    /**
     * Holds the chosen devices. It is emptied each time a freshly loaded list is pushed to the
     * view.
     */
    private List<Device> selectedBlacklistData;

    @Inject
    BlacklistPresenter() {
        selectedBlacklistData = new ArrayList<>();
    }

    @Override
    public void getBlackList() {
        String rid = RouterManager.getCurrentRouterId();
        // The subscriber shows a loading indicator and error messages, as its (true, true)
        // arguments request.
        addSubscription(romApi.getBlackWhiteList(rid, false, new BlacklistMapper(), new BlacklistSubscriber(true, true)));
    }

    @Override
    public void syncDeviceIconName() {
        // When the built source is empty, no request is sent and this path does not notify the
        // view.
        String source = ConnDeviceModel.buildSyncSource(blacklistData);
        if (!TextUtils.isEmpty(source)) {
            String token = UserManager.getCurrentUserToken();
            // With (false, false) the sync neither shows loading nor reports errors. onError still
            // shows the list.
            addSubscription(stApi.syncDeviceInfo(token, source, new SynchDeviceInfoMapper(),
                    new SyncDeviceIconNameSubscriber(false, false)));
        }
    }

    private class SyncDeviceIconNameSubscriber extends BasePresenter<BlacklistContract.View>.BaseSubscriber<List<SynchDeviceInfo>> {

        public SyncDeviceIconNameSubscriber(boolean isShowLoading, boolean isShowErrorMsg) {
            super(isShowLoading, isShowErrorMsg);
        }

        @Override
        public void onNext(List<SynchDeviceInfo> synchDeviceInfos) {
            // An empty or null result still shows the list, just without synced names and icons.
            if (synchDeviceInfos != null && synchDeviceInfos.size() != 0) {
                combinedIconName2ConnDeviceList(synchDeviceInfos);
            }
            if (view != null) {
                // The selection is cleared because the reload produced new device objects.
                selectedBlacklistData.clear();
                view.notifyGettedBlacklist(blacklistData, selectedBlacklistData);
            }
        }

        @Override
        public void onError(Throwable e) {
            if (view != null) {
                selectedBlacklistData.clear();
                view.notifyGettedBlacklist(blacklistData, selectedBlacklistData);
            }
        }
    }
    @Override
    public void combinedIconName2ConnDeviceList(List<SynchDeviceInfo> deviceIconNameList) {
        // Each blacklisted MAC is compared with the synced entries, and the first match wins
        // because of the break. For example, 3 devices and 5 entries take at most 15 comparisons.
        // Devices with no match keep their current name and icon.
        if (deviceIconNameList != null && deviceIconNameList.size() != 0 && blacklistData != null && blacklistData.size() > 0) {
            for (int i = 0; i < blacklistData.size(); i++) {
                ConnDevice blackDevice = blacklistData.get(i);
                if (blackDevice != null && !TextUtils.isEmpty(blackDevice.getMac())) {
                    for (int j = 0; j < deviceIconNameList.size(); j++) {
                        SynchDeviceInfo synchDeviceInfo = deviceIconNameList.get(j);
                        if (synchDeviceInfo != null && !TextUtils.isEmpty(synchDeviceInfo.getDeviceMac())) {
                            if (MacUtil.macAEqualsMacB(blackDevice.getMac(), synchDeviceInfo.getDeviceMac())) {
                                blackDevice.setBrandName(synchDeviceInfo.getDeviceBrandName())
                                        .setName(synchDeviceInfo.getDeviceName())
                                        .setIcon(synchDeviceInfo.getDeviceIcon());
                                break;
                            }
                        }
                    }
                }
            }
        }

    }

    @Override
    public void clearAllBlacklist() {
        String rid = RouterManager.getCurrentRouterId();
        // Sends every MAC in the loaded list rather than the selection. It is used when all
        // devices are selected.
        addSubscription(romApi.delMacsFromBlackWhiteList(rid, false, DeviceModel.getConnDeviceMacs(blacklistData), null, new ActionSubscriber(ACTION_BLACKLIST_REMOVE, true, true)));
    }

    @Override
    public void removeBlacklistByMacs(List<String> deviceMacs) {
        String rid = RouterManager.getCurrentRouterId();
        addSubscription(romApi.delMacsFromBlackWhiteList(rid, false, deviceMacs, null, new ActionSubscriber(ACTION_BLACKLIST_REMOVE, true, true)));
    }

    @Override
    public void onClickRightBtn() {
        // With nothing loaded, the button does nothing.
        if (blacklistData == null || blacklistData.size() == 0)
            return;
        // The button toggles. For example, with 2 of 4 devices selected the sizes differ, so all 4
        // become selected, and a second click with 4 of 4 clears them all. This relies on the
        // selection holding no duplicates.
        if (blacklistData.size() != selectedBlacklistData.size()) {
            for (ConnDevice dev : blacklistData) {
                dev.setSelected(true);
            }
            selectedBlacklistData.clear();
            selectedBlacklistData.addAll(blacklistData);
        } else {
            for (ConnDevice dev : blacklistData) {
                dev.setSelected(false);
            }
            selectedBlacklistData.clear();
        }
        if (view != null) {
            view.notifyGettedBlacklist(blacklistData, selectedBlacklistData);
        }

    }

    @Override
    public void onItemClick(ConnDevice connDevice, int position) {
        if (connDevice == null)
            return;
        // Assumes blacklistData is loaded and that position is connDevice's index in it. Otherwise
        // the flag and the selection drift apart.
        if (connDevice.isSelected()) {
            selectedBlacklistData.remove(connDevice);
            blacklistData.get(position).setSelected(false);
        } else {
            selectedBlacklistData.add(connDevice);
            blacklistData.get(position).setSelected(true);
        }
        if (view != null) {
            view.notifyGettedBlacklist(blacklistData, selectedBlacklistData);
        }
    }

    @Override
    public void onCommitRemoveBlacklist() {
        // The checks run in this order: an empty list shows a tip, an empty selection shows a
        // different tip, and otherwise a removal is sent.
        if (blacklistData == null || blacklistData.size() == 0) {
            if (view != null) {
                view.showTipBlacklistNull();
            }
        } else {
            if (selectedBlacklistData.size() == 0) {
                if (view != null) {
                    view.showTipSelectBlacklistNull();
                }
            } else {
                // For example, 3 of 3 selected calls clearAllBlacklist, while 2 of 3 sends just
                // those 2 MACs.
                if (selectedBlacklistData.size() == blacklistData.size()) {
                    clearAllBlacklist();
                } else {
                    List<String> deviceMacs = DeviceModel.getDeviceMacs(selectedBlacklistData);
                    removeBlacklistByMacs(deviceMacs);
                }
            }
        }
    }

    @Override
    protected <T> void onActionSuccess(int actionCode, T responseObj) {
        switch (actionCode) {
            case ACTION_BLACKLIST_REMOVE:
                if (view != null) {
                    view.notifyRemoveBlacklistByMacSuccess();
                }
                getBlackList();
                LocalBroadcast.dispatchConnListChanged();
                break;
        }
    }

    private class BlacklistSubscriber extends BasePresenter<BlacklistContract.View>.BaseSubscriber<Blacklist> {

        public BlacklistSubscriber(boolean isShowLoading, boolean isShowErrorMsg) {
            super(isShowLoading, isShowErrorMsg);
        }

        @Override
        public void onNext(Blacklist blacklist) {
            blacklistData = blacklist.getBlackDevices();
            if (blacklistData != null && blacklistData.size() > 0) {
                syncDeviceIconName();
            }else if(view!=null){
                selectedBlacklistData.clear();
                view.notifyGettedBlacklist(blacklistData,selectedBlacklistData);
            }
        }
    }
}
