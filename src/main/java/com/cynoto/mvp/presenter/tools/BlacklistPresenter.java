/*
 * Loads the router's blacklist, fills each blocked device with the icon, brand and name the app
 * service knows, and hands the list to the view. It can also clear the whole blacklist or remove
 * selected MACs. A fetch stores the list in blackDeviceList; when that list is non-empty, a sync
 * request is built from it and its reply is merged into the same ConnDevice objects by MAC. Only
 * then is the view notified, while an empty list skips the sync and goes to the view at once. Both
 * removal paths end with a success tip, a view callback and a connection-list-changed local event.
 */
package com.cynoto.mvp.presenter.tools;

import android.text.TextUtils;

import com.cynoto.R;
import com.cynoto.domain.interactor.UseCaseManager;
import com.cynoto.domain.mapper.DefaultMapper;
import com.cynoto.domain.mapper.app.SynchDeviceInfoMapper;
import com.cynoto.domain.mapper.clientapi.BlacklistMapper;
import com.cynoto.domain.model.device.SynchDeviceInfo;
import com.cynoto.domain.model.inter.ConnDevice;
import com.cynoto.domain.model.inter.ConnDeviceModel;
import com.cynoto.domain.model.manager.RouterManager;
import com.cynoto.domain.model.manager.UserManager;
import com.cynoto.domain.model.tools.Blacklist;
import com.cynoto.mvp.presenter.BasePresenter;
import com.cynoto.mvp.view.tools.BlacklistView;
import com.cynoto.navigat.LocalEvent;
import com.cynoto.support.uitl.MacUtil;

import java.util.List;

import org.json.JSONObject;

public class BlacklistPresenter extends BasePresenter<BlacklistView> {
    
    /**
     * Shared by the fetch and sync subscribers. It is replaced on every fetch, then updated in
     * place by combinedIconName2ConnDeviceList before the view receives it.
     */
    private List<ConnDevice> blackDeviceList;

    public BlacklistPresenter(BlacklistView mContext) {
        super(mContext);
    }

    public void getBlackList() {
        UseCaseManager.getClientApiUseCase().getBlacklist(RouterManager.getCurrentRouterId(), new BlacklistMapper(), new BlacklistSubscriber());
    }

    public void clearAllBlacklist() {
        String rid = RouterManager.getCurrentRouterId();
        UseCaseManager.getClientApiUseCase().clearAllBlacklist(rid, new DefaultMapper(), new ClearAllSubscriber());
    }

    public void removeBlacklistByMacs(List<String> deviceMacs) {
        String rid = RouterManager.getCurrentRouterId();
        UseCaseManager.getClientApiUseCase().removeBlacklistByMacs(rid, deviceMacs, new DefaultMapper(), new RemoveBlacklistByMacsSubscriber());
    }

    private void syncDeviceIconName() {
        String source = ConnDeviceModel.buildSyncSource(blackDeviceList);
        // No sync request is sent when the built source is empty.
        if (!TextUtils.isEmpty(source)) {
            UseCaseManager.getAppUseCase().synchronousDeviceInfo(UserManager.getCurrentUserToken(),
                    RouterManager.getCurrentRouterId(),
                    source, new SynchDeviceInfoMapper(), new SyncDeviceIconNameSubscriber());
        }
    }


    private void combinedIconName2ConnDeviceList(List<SynchDeviceInfo> deviceIconNameList) {

        // If either list is null or empty, every device is left untouched.
        if (deviceIconNameList == null || deviceIconNameList.size() == 0) return;
        if (blackDeviceList == null || blackDeviceList.size() <= 0) return;

        for (int i = 0; i < blackDeviceList.size(); i++) {
            ConnDevice blackDevice = blackDeviceList.get(i);
            if (blackDevice == null || TextUtils.isEmpty(blackDevice.getMac())) continue;
            for (int j = 0; j < deviceIconNameList.size(); j++) {
                SynchDeviceInfo synchDeviceInfo = deviceIconNameList.get(j);
                if (synchDeviceInfo == null || TextUtils.isEmpty(synchDeviceInfo.getDeviceMac())) continue;
                // MACs are compared with MacUtil rather than String.equals. On the first match the
                // four values are copied and the inner loop stops, so a device with no matching
                // entry keeps its own values. Example: with three blocked devices and sync info
                // for one of them, only that one is updated, and all three still reach the view.
                if (MacUtil.macAEqualsMacB(blackDevice.getMac(), synchDeviceInfo.getDeviceMac())) {
                    blackDevice
                            .setInvertedIcon(synchDeviceInfo.getDeviceInvertedIcon())
                            .setDeviceBrandName(synchDeviceInfo.getDeviceBrandName())
                            .setName(synchDeviceInfo.getDeviceName())
                            .setIcon(synchDeviceInfo.getDeviceIcon());
                    break;
                }
            }
        }
    }

    private class SyncDeviceIconNameSubscriber extends BaseSubscriber<List<SynchDeviceInfo>> {

        @Override
        public void onError(Throwable e) {
            // A failed sync still shows the blacklist, with the values it had from the fetch.
            if(getView() != null){
                getView().notifyGettedBlacklist(blackDeviceList);
            }
        }

        @Override
        public void onNext(List<SynchDeviceInfo> synchDeviceInfos) {
            // An empty sync reply skips the merge but still shows the list.
            if (synchDeviceInfos == null || synchDeviceInfos.size() == 0) {
                if (blackDeviceList != null && blackDeviceList.size() != 0 && getView() != null) {
                    getView().notifyGettedBlacklist(blackDeviceList);
                }
                return;
            }
            combinedIconName2ConnDeviceList(synchDeviceInfos);
            if (blackDeviceList != null && blackDeviceList.size() != 0 && getView() != null) {
                getView().notifyGettedBlacklist(blackDeviceList);
            }
        }
    }

    private class BlacklistSubscriber extends BaseSubscriber<Blacklist> {
        BlacklistSubscriber() {
            super(true, true);
        }

        @Override
        public void onNext(Blacklist blacklist) {
            blackDeviceList = blacklist.getBlackDevices();
            // A non-empty list is shown later by SyncDeviceIconNameSubscriber. An empty or null
            // list reaches the view here unchanged.
            if(blackDeviceList != null && blackDeviceList.size() > 0){
                syncDeviceIconName();
            }else if(getView() != null){
                getView().notifyGettedBlacklist(blackDeviceList);
            }
        }
    }

    private class ClearAllSubscriber extends BaseSubscriber<JSONObject> {

        @Override
        public void onNext(JSONObject jsonObject) {
            showSuccessTip(R.string.recover_black_success);
            if (getView() != null) {
                getView().notifyClearAllBlacklistSuccess();
            }
            // Fires whether or not a view is attached, as does the success tip above.
            LocalEvent.dispatchConnListChanged();
        }
    }

    private class RemoveBlacklistByMacsSubscriber extends BaseSubscriber<JSONObject> {

        @Override
        public void onError(Throwable e) {
            super.onError(e);
        }

        @Override
        public void onNext(JSONObject jsonObject) {
            showSuccessTip(R.string.recover_black_success);
            if (getView() != null) {
                getView().notifyRemoveBlacklistByMacSuccess();
            }
            LocalEvent.dispatchConnListChanged();
        }
    }
}
