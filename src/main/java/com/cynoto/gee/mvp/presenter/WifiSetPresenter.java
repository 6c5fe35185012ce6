/*
 * Fetches the router's system info for the rid set by initData and hands the band type it reports
 * to the view; initData must come first since the request sends rid.
 */
package com.cynoto.gee.mvp.presenter;

import com.cynoto.domain.mapper.clientapi.v1.RomSystemInfoMapper;
import com.cynoto.domain.model.router.RomSystemInfo;
import com.cynoto.gee.di.scope.PerActivity;
import com.cynoto.gee.mvp.contract.WifiSetContract;
import com.cynoto.gee.mvp.presenter.common.BasePresenter;

import javax.inject.Inject;

/**
 * 当前频段信息获取
 */

@PerActivity
public class WifiSetPresenter extends BasePresenter<WifiSetContract.View> implements WifiSetContract.Presenter {
    private static final int ACTION_CODE_GET_ROUTER_WIFI_BAND_TYPE = 1;

    private String rid;
    @Inject
    WifiSetPresenter() {
    }

    @Override
    public void initData(String rid) {
        this.rid = rid;
    }

    /**
     * 当前频段信息的获取
     */
    @Override
    public void getRouterWifiBandType() {
        addSubscription(romApi.getRomSystemInfo(rid, new RomSystemInfoMapper(rid), new TActionSubscriber<RomSystemInfo>(ACTION_CODE_GET_ROUTER_WIFI_BAND_TYPE, true, true)));
    }

    /**
     * Only the band type action is handled; a null response or a missing view drops the result
     * with no callback.
     */
    @Override
    protected <T> void onActionSuccess(int actionCode, T response) {
        if (view != null) {
            switch (actionCode) {
                case ACTION_CODE_GET_ROUTER_WIFI_BAND_TYPE:
                    RomSystemInfo rsi = (RomSystemInfo) response;
                    if (rsi != null)
                        view.notifyGettedRouterWifiBandType(rsi.getRouterBandType());
                    break;
            }
        }


    }

}
