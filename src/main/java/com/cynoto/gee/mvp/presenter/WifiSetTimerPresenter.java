/*
 * Asks the router's ROM for its system info and passes the router band type from it to the Wi-Fi
 * timer view. initData must run before getRouterWifiBandType, because the stored id is both the
 * request target and the mapper's argument. The reply comes back through onActionSuccess, keyed by
 * action code.
 */
package com.cynoto.gee.mvp.presenter;

import com.cynoto.domain.mapper.clientapi.v1.RomSystemInfoMapper;
import com.cynoto.domain.model.router.RomSystemInfo;
import com.cynoto.gee.di.scope.PerActivity;
import com.cynoto.gee.mvp.contract.WifiSetTimerContract;
import com.cynoto.gee.mvp.presenter.common.BasePresenter;

import javax.inject.Inject;

@PerActivity
public class WifiSetTimerPresenter extends BasePresenter<WifiSetTimerContract.View> implements WifiSetTimerContract.Presenter {

    private static final int ACTION_CODE_GET_ROUTER_WIFI_BAND_TYPE = 1;

    /**
     * Stays null until initData runs; getRouterWifiBandType sends whatever value is held at the
     * time of the call.
     */
    private String rid;

    @Inject
    WifiSetTimerPresenter() {
        super();
    }

    @Override
    public void initData(String id) {
        this.rid = id;
    }

    @Override
    public void getRouterWifiBandType() {
        // The subscriber tags this request with code 1, so its result reaches the matching case in
        // onActionSuccess.
        addSubscription(romApi.getRomSystemInfo(rid, new RomSystemInfoMapper(rid), new TActionSubscriber<>(ACTION_CODE_GET_ROUTER_WIFI_BAND_TYPE, true, true)));
    }

    @Override
    protected <T> void onActionSuccess(int actionCode, T response) {
        // A reply can arrive after the view has gone; it is then dropped.
        if (view == null) {
            return;
        }
        switch (actionCode) {
            case ACTION_CODE_GET_ROUTER_WIFI_BAND_TYPE:
                RomSystemInfo mSystemInfo = (RomSystemInfo) response;
                // A null system info sends nothing to the view.
                if (mSystemInfo != null) {
                    view.notifyGettedRouterWifiBandType(mSystemInfo.getRouterBandType());
                }
                break;
            default:
                break;
        }
    }
}
