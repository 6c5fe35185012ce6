/*
 * Drives a Wi-Fi channel screen in two chained requests. getRouterWifiBandType fetches the
 * router's system info for the rid given to initData, and its success handler stores the band type
 * and at once calls getWifiInfo, which requests the single, dual or triple band Wi-Fi info
 * matching that band. When that arrives it is cached in the field for the band,
 * checkIsHasWifiRunning picks the first running signal as the current type, and the view is
 * notified. initData must run first because every request sends rid, and checkWifiTypeRunning only
 * answers usefully once both responses are in.
 */
package com.cynoto.gee.mvp.presenter;

import com.cynoto.domain.mapper.clientapi.v1.RomSystemInfoMapper;
import com.cynoto.domain.mapper.clientapi.v1.RouterDualBandWifiInfoMapper;
import com.cynoto.domain.mapper.clientapi.v1.RouterSingleBandWifiInfoMapper;
import com.cynoto.domain.mapper.clientapi.v1.RouterTripleBandWifiInfoMapper;
import com.cynoto.domain.model.router.RomSystemInfo;
import com.cynoto.domain.model.router.RouterBandType;
import com.cynoto.domain.model.router.RouterDualBandWifiInfo;
import com.cynoto.domain.model.router.RouterSingleBandWifiInfo;
import com.cynoto.domain.model.router.RouterTripleBandWifiInfo;
import com.cynoto.domain.model.router.RouterWifiType;
import com.cynoto.gee.di.scope.PerActivity;
import com.cynoto.gee.mvp.contract.WifiSetChannelContract;
import com.cynoto.gee.mvp.presenter.common.BasePresenter;

import javax.inject.Inject;

/**
 * 路由器频段类型获取；无线信号是否运行状态检测
 */
@PerActivity
public class WifiSetChannelPresenter extends BasePresenter<WifiSetChannelContract.View> implements WifiSetChannelContract.Presenter {
    /**
     * Each request's subscriber is tagged with one of these codes so onActionSuccess can tell the
     * two responses apart; they must stay distinct, or a band type response would be handled as
     * Wi-Fi info.
     */
    private static final int ACTION_CODE_GET_ROUTER_WIFI_BAND_TYPE = 1;
    private static final int ACTION_CODE_GET_WIFI_INFO = 2;

    private String rid;

    /**
     * 路由器频段类型
     */
    private RouterBandType bandType;

    /**
     * 当前的无线信号类型
     */
    private RouterWifiType currentWifiType;

    /**
     * A Wi-Fi info response fills only the field matching bandType; the other two keep their
     * earlier value, null unless the band type changed.
     */
    private RouterDualBandWifiInfo dualInfo;
    private RouterSingleBandWifiInfo singleInfo;
    private RouterTripleBandWifiInfo tripleInfo;

    @Inject
    WifiSetChannelPresenter() {
    }

    @Override
    public void initData(String rid) {
        this.rid = rid;
    }

    @Override
    public RouterBandType getCurrentRouerBandType() {
        return bandType;
    }

    /**
     * Answers from the cached info without a request. It returns the running flag of the named
     * signal only when that signal belongs to the current band and its info has arrived. Every
     * other case returns false: a null band or type, a type from another band such as
     * DUAL_BAND_WIFI_24G on a single band router, or a type with no case here.
     */
    @Override
    public boolean checkWifiTypeRunning(RouterWifiType wifiType) {
        if (bandType != null && wifiType != null)
            switch (bandType) {
                case SINGLE_BAND:
                    if (wifiType == RouterWifiType.SINGLE_BAND_WIFI_24G && singleInfo != null && singleInfo.getWifiInfo24g() != null)
                        return singleInfo.getWifiInfo24g().isRunning();
                    break;
                case DUAL_BAND:
                    switch (wifiType) {
                        case DUAL_BAND_WIFI_24G:
                            if (dualInfo != null && dualInfo.getWifiInfo24g() != null)
                                return dualInfo.getWifiInfo24g().isRunning();
                            break;
                        case DUAL_BAND_WIFI_5G:
                            if (dualInfo != null && dualInfo.getWifiInfo5g() != null)
                                return dualInfo.getWifiInfo5g().isRunning();
                            break;
                    }
                    break;
                case TRIPLE_BAND:
                    switch (wifiType) {
                        case TRIPLE_BAND_WIFI_24G:
                            if (tripleInfo != null && tripleInfo.getWifiInfo24g() != null)
                                return tripleInfo.getWifiInfo24g().isRunning();
                            break;
                        case TRIPLE_BAND_WIFI_5G1:
                            if (tripleInfo != null && tripleInfo.getWifiInfo5g1() != null)
                                return tripleInfo.getWifiInfo5g1().isRunning();
                            break;
                        case TRIPLE_BAND_WIFI_5G2:
                            if (tripleInfo != null && tripleInfo.getWifiInfo5g2() != null)
                                return tripleInfo.getWifiInfo5g2().isRunning();
                            break;
                    }
                    break;
            }


        return false;
    }

    @Override
    public void getRouterWifiBandType() {
        addSubscription(romApi.getRomSystemInfo(rid, new RomSystemInfoMapper(rid), new TActionSubscriber<RomSystemInfo>(ACTION_CODE_GET_ROUTER_WIFI_BAND_TYPE, true, true)));
    }

    /**
     * Does nothing while bandType is null, so calling it before the band type response arrives
     * sends no request.
     */
    @Override
    public void getWifiInfo() {
        if (bandType != null) {
            switch (bandType) {
                case SINGLE_BAND:
                    addSubscription(romApi.getSingleBandWifiInfo(rid, new RouterSingleBandWifiInfoMapper(rid), new TActionSubscriber<RouterSingleBandWifiInfo>(ACTION_CODE_GET_WIFI_INFO, true, true)));
                    break;
                case DUAL_BAND:
                    addSubscription(romApi.getDualBandWifiInfo(rid, new RouterDualBandWifiInfoMapper(rid), new TActionSubscriber<RouterDualBandWifiInfo>(ACTION_CODE_GET_WIFI_INFO, true, true)));
                    break;
                case TRIPLE_BAND:
                    addSubscription(romApi.getTripleBandWifiInfo(rid, new RouterTripleBandWifiInfoMapper(rid), new TActionSubscriber<RouterTripleBandWifiInfo>(ACTION_CODE_GET_WIFI_INFO, true, true)));
                    break;
            }
        }
    }

    /**
     * Checks signals in a fixed order, 2.4G first, then 5G (or 5G1, then 5G2), records the first
     * running one in currentWifiType and returns true. Example: on a dual band router with 2.4G
     * stopped and 5G running, it sets DUAL_BAND_WIFI_5G and returns true. If none runs or the info
     * is missing, it returns false and leaves currentWifiType at its earlier value.
     */
    @Override
    public boolean checkIsHasWifiRunning() {
        if (bandType != null) {
            switch (bandType) {
                case SINGLE_BAND:
                    if (singleInfo != null) {
                        if (singleInfo.getWifiInfo24g() != null && singleInfo.getWifiInfo24g().isRunning()) {
                            currentWifiType = RouterWifiType.SINGLE_BAND_WIFI_24G;
                            return true;
                        }
                    }
                    break;
                case DUAL_BAND:
                    if (dualInfo != null) {
                        if (dualInfo.getWifiInfo24g() != null && dualInfo.getWifiInfo24g().isRunning()) {
                            currentWifiType = RouterWifiType.DUAL_BAND_WIFI_24G;
                            return true;
                        }
                        if (dualInfo.getWifiInfo5g() != null && dualInfo.getWifiInfo5g().isRunning()) {
                            currentWifiType = RouterWifiType.DUAL_BAND_WIFI_5G;
                            return true;
                        }
                    }
                    break;
                case TRIPLE_BAND:
                    if (tripleInfo != null) {
                        if (tripleInfo.getWifiInfo24g() != null && tripleInfo.getWifiInfo24g().isRunning()) {
                            currentWifiType = RouterWifiType.TRIPLE_BAND_WIFI_24G;
                            return true;
                        }
                        if (tripleInfo.getWifiInfo5g1() != null && tripleInfo.getWifiInfo5g1().isRunning()) {
                            currentWifiType = RouterWifiType.TRIPLE_BAND_WIFI_5G1;
                            return true;
                        }
                        if (tripleInfo.getWifiInfo5g2() != null && tripleInfo.getWifiInfo5g2().isRunning()) {
                            currentWifiType = RouterWifiType.TRIPLE_BAND_WIFI_5G2;
                            return true;
                        }
                    }
                    break;
            }
        }
        return false;
    }

    /**
     * The view is told again only when the choice really changes, so picking the current type
     * twice sends one notification.
     */
    @Override
    public void switch2RouerWifiType(RouterWifiType newWifiType) {
        if (currentWifiType != newWifiType) {
            currentWifiType = newWifiType;
            view.notifyGettedRouterWifiBandType(true, true, bandType, currentWifiType);
        }
    }

    /**
     * While view is null every response is dropped, so a band type arriving then neither stores
     * bandType nor starts the Wi-Fi info request.
     */
    @Override
    protected <T> void onActionSuccess(int actionCode, T response) {
        if (view != null) {
            switch (actionCode) {
                case ACTION_CODE_GET_ROUTER_WIFI_BAND_TYPE:
                    RomSystemInfo rsi = (RomSystemInfo) response;
                    if (rsi != null) {
                        // The band must be stored before getWifiInfo, which switches on it to
                        // choose the request; a null system info ends the chain here.
                        bandType = rsi.getRouterBandType();
                        getWifiInfo();
                    }

                    break;

                case ACTION_CODE_GET_WIFI_INFO:
                    // The cast relies on bandType being the same one getWifiInfo used to choose
                    // the request.
                    if (bandType != null) {
                        switch (bandType) {
                            case SINGLE_BAND:
                                singleInfo = (RouterSingleBandWifiInfo) response;
                                break;
                            case DUAL_BAND:
                                dualInfo = (RouterDualBandWifiInfo) response;
                                break;
                            case TRIPLE_BAND:
                                tripleInfo = (RouterTripleBandWifiInfo) response;
                                break;
                        }
                        // Runs after caching so it reads the new info; its result becomes the
                        // running flag sent to the view.
                        boolean isHasWifiRunning = checkIsHasWifiRunning();
                        view.notifyGettedRouterWifiBandType(true, isHasWifiRunning, bandType, currentWifiType);
                    }

                    break;
            }
        }


    }

}
