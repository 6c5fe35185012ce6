/*
 * Shows the router's blacklisted devices and removes devices from the blacklist, either all at
 * once or by MAC. A fetch stores the device list in a shared field. When the list is non-empty, a
 * second request gets icon, brand and name data, which is merged into those same objects before
 * the view is told. An empty list goes straight to the view. After a successful clear or remove, a
 * success tip is shown, the view is told, and a connection-list-changed local event is sent.
 */
package com.cynoto.mvp.presenter.v1.tools;

import android.text.TextUtils;

import com.cynoto.R;
import com.cynoto.domain.interactor.UseCaseManager;
import com.cynoto.domain.mapper.app.v1.SynchDeviceInfoMapper;
import com.cynoto.domain.mapper.clientapi.v1.BlacklistMapper;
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

/**
 * 黑名单Presenter
 */
public class BlacklistPresenter extends BasePresenter<BlacklistView> {

    public BlacklistPresenter(BlacklistView mContext) {
        super(mContext);
    }

    /**
     * This list is shared by the fetch and sync subscribers and replaced on each fetch. The merge
     * step mutates its elements in place.
     */
    private List<ConnDevice> blackDeviceList;

    /**
     * 获取黑名单列表
     */
    public void getBlackList() {
        UseCaseManager.getClientApiUseCaseV1().getBlacklist(RouterManager.getCurrentRouterId(), new BlacklistMapper(), new BlacklistSubscriber());
    }

    /**
     * 清空黑名单
     */
    public void clearAllBlacklist() {
        String rid = RouterManager.getCurrentRouterId();
        // No per-request extra is passed, so null is given.
        UseCaseManager.getClientApiUseCaseV1()
                .clearAllBlacklist(rid, null, new ClearAllSubscriber());
    }

    /**
     * 按MAC地址移出黑名单
     * @param deviceMacs 设备MAC列表
     */
    public void removeBlacklistByMacs(List<String> deviceMacs) {
        String rid = RouterManager.getCurrentRouterId();
        UseCaseManager.getClientApiUseCaseV1()
                .removeBlacklistByMacs(rid, deviceMacs, null, new RemoveBlacklistByMacsSubscriber());
    }


    /**
     * 同步图标名称信息
     */
    private void syncDeviceIconName() {
        // The request payload is built from the current blacklist. When it comes out empty, no
        // sync request is made and this method returns without notifying the view.
        String source = ConnDeviceModel.buildSyncSource(blackDeviceList);
        if(!TextUtils.isEmpty(source)) {
            UseCaseManager.getAppUseCaseV1()
                    .synchronousDeviceInfo(UserManager.getCurrentUserToken(),
                            RouterManager.getCurrentRouterId(), source, new SynchDeviceInfoMapper(),
                            new SyncDeviceIconNameSubscriber());
        }
    }

    /**
     * 合并图标名称到当前列表
     *
     * @param deviceIconNameList 图标名称列表
     */
    private void combinedIconName2ConnDeviceList(List<SynchDeviceInfo> deviceIconNameList) {
        // With no sync data there is nothing to merge, and the list stays as fetched.
        if (deviceIconNameList == null || deviceIconNameList.size() == 0)
            return;

        if(blackDeviceList != null && blackDeviceList.size() > 0) {

            // Each blacklisted device is compared with every sync entry, which costs the list size
            // times the sync size. Entries with no MAC are skipped on both sides.
            for (int i = 0; i < blackDeviceList.size(); i++) {
                ConnDevice blackDevice = blackDeviceList.get(i);
                if(blackDevice == null || TextUtils.isEmpty(blackDevice.getMac()))
                    continue;

                for (int j = 0; j < deviceIconNameList.size(); j++) {
                    SynchDeviceInfo synchDeviceInfo = deviceIconNameList.get(j);

                    if (synchDeviceInfo == null
                            || TextUtils.isEmpty(synchDeviceInfo.getDeviceMac()))
                        continue;

                    // MACs are compared through MacUtil rather than plain string equality.
                    if (MacUtil.macAEqualsMacB(blackDevice.getMac(),
                            synchDeviceInfo.getDeviceMac())) {
                        // The setters chain, so each returns the device. The name is always
                        // overwritten here. The break keeps the first matching sync entry when
                        // several share a MAC.
                        blackDevice
                                .setInvertedIcon(synchDeviceInfo.getDeviceInvertedIcon())
                                .setBrandName(synchDeviceInfo.getDeviceBrandName())
                                .setName(synchDeviceInfo.getDeviceName())
                                .setIcon(synchDeviceInfo.getDeviceIcon());
                        break;
                    }
                }
            }
        }
    }


    private class BlacklistSubscriber extends BaseSubscriber<Blacklist> {

        BlacklistSubscriber() {
            super(true, true);
        }

        @Override
        public void onNext(Blacklist blacklist) {
            // The blacklist itself must be non-null. Its device list may be null or empty.
            blackDeviceList = blacklist.getBlackDevices();

            if (blackDeviceList != null && blackDeviceList.size() > 0) {
                // The view is notified later by SyncDeviceIconNameSubscriber, once the icons are
                // merged or the sync fails.
                syncDeviceIconName();
            } else {
                if (getView() != null) {
                    // A null or empty list is passed to the view as is.
                    getView().notifyGettedBlacklist(blackDeviceList);
                }
            }
        }
    }

    private class ClearAllSubscriber extends BaseSubscriber<JSONObject> {

        @Override
        public void onNext(JSONObject jsonObject) {
            // The view is told first, then the local event lets registered presenters reload their
            // connection lists.
            showSuccessTip(R.string.recover_black_success);
            if (getView() != null) {
                getView().notifyClearAllBlacklistSuccess();
            }
            //黑名单发生变化重新获取列表
            LocalEvent.dispatchConnListChanged();
        }
    }

    private class RemoveBlacklistByMacsSubscriber extends BaseSubscriber<JSONObject> {

        @Override
        public void onError(Throwable e) {
            // This only defers to the base error handling.
            super.onError(e);
        }

        @Override
        public void onNext(JSONObject jsonObject) {
            showSuccessTip(R.string.recover_black_success);
            if (getView() != null) {
                getView().notifyRemoveBlacklistByMacSuccess();
            }
            //黑名单发生变化重新获取列表
            LocalEvent.dispatchConnListChanged();
        }
    }

    /**
     * 同步图标名称请求回调
     **/
    private class SyncDeviceIconNameSubscriber extends BaseSubscriber<List<SynchDeviceInfo>> {

        @Override
        public void onError(Throwable e) {
            // When the sync fails, the blacklist is still shown, just without merged icons and
            // names.
            if (getView() != null) {
                getView().notifyGettedBlacklist(blackDeviceList);
            }
        }

        @Override
        public void onNext(List<SynchDeviceInfo> synchDeviceInfos) {

            // An empty sync result shows the list as fetched and returns here.
            if (synchDeviceInfos == null
                    || synchDeviceInfos.size() == 0) {
                if (getView() != null) {
                    getView().notifyGettedBlacklist(blackDeviceList);
                }
                return;
            }

            combinedIconName2ConnDeviceList(synchDeviceInfos);

            // The list was non-empty when the sync started, so this check mainly guards against
            // the view being gone.
            if (blackDeviceList != null && blackDeviceList.size() != 0 && getView() != null) {
                getView().notifyGettedBlacklist(blackDeviceList);
            }
        }
    }
}
