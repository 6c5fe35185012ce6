/*
 * Shows one connected device and sends its name and icon to the server. initData stores the
 * device. updateDeviceBrand asks TagConnNameIconCacheManager for a sync payload and, when the
 * payload is non-empty, sends it through StApi with the current user token. On success the cache
 * manager is called again with the same device, and then the view is told the brand update worked.
 * initData must run first, because both the payload and the success handler read the stored
 * device.
 */
package com.cynoto.gee.mvp.presenter;

import android.text.TextUtils;

import com.cynoto.domain.mapper.app.v1.SyncDeviceInfoMapperNew;
import com.cynoto.domain.model.inter.ConnDevice;
import com.cynoto.domain.model.manager.TagConnNameIconCacheManager;
import com.cynoto.domain.model.manager.UserManager;
import com.cynoto.gee.di.scope.PerActivity;
import com.cynoto.gee.mvp.contract.ConnDeviceInfoContract;
import com.cynoto.gee.mvp.presenter.common.BasePresenter;

import javax.inject.Inject;

@PerActivity
public class ConnDeviceInfoPresenter extends BasePresenter<ConnDeviceInfoContract.View> implements ConnDeviceInfoContract.Presenter {

    /**
     * Tags the sync request so onActionSuccess can match its response to this action.
     */
    private final int ACTION_CODE_SYNC_NAME_ICON = 1;

    @Inject
    ConnDeviceInfoPresenter() {
        super();
    }

    /**
     * Set by initData and null before that call.
     */
    private ConnDevice device;

    @Override
    public void initData(ConnDevice connDevice) {
        this.device = connDevice;
    }

    @Override
    public void updateDeviceBrand() {
        tryUpdateDeviceIconName();
    }

    /**
     * A null or empty payload means there is nothing to sync, so no request is sent and the view
     * gets no callback.
     */
    private void tryUpdateDeviceIconName() {
        String deviceSingleSyncSource = TagConnNameIconCacheManager.buildSyncSource4SingleConnDeviceUpdate(device);
        if (!TextUtils.isEmpty(deviceSingleSyncSource)) {
            syncConnDeviceIconName(deviceSingleSyncSource);
        }
    }

    /**
     * Can also be called directly with a prepared payload. The token is read at call time, so it
     * reflects whichever user is current when the request starts.
     */
    @Override
    public void syncConnDeviceIconName(String deviceSingleSyncSource) {
        String token = UserManager.getCurrentUserToken();
        addSubscription(stApi.syncDeviceInfo(token, deviceSingleSyncSource, new SyncDeviceInfoMapperNew(),
                new TActionSubscriber<>(ACTION_CODE_SYNC_NAME_ICON, true, true)));
    }

    /**
     * Responses that arrive after the view is gone are ignored, and unknown action codes fall
     * through without effect.
     */
    @Override
    protected <T> void onActionSuccess(int actionCode, T response) {
        if (view == null) {
            return;
        }
        switch (actionCode) {
            case ACTION_CODE_SYNC_NAME_ICON:
                TagConnNameIconCacheManager.buildNeedSyncSource4SingleConnDevice(device);
                view.notifyupdateDeviceBrandSuccess(device);
                break;
            default:
                break;
        }
    }
}
