/*
 * Presenter for the router check screen: each public method starts one request against the current
 * router, whose id comes from RouterManager, and reports the result to the view. The Wi-Fi check
 * takes two steps: getWiFiStatus reads the system info, its band type selects the single, dual or
 * triple band fetch, and that result reaches the view through onActionSuccess by action code. The
 * internet, device count, guest status and router config checks use their own subscriber classes
 * instead. Closing the guest network chains into a status fetch so the view sees the new state.
 * View calls are skipped while view is null.
 */
package com.cynoto.gee.mvp.presenter;

import com.cynoto.R;
import com.cynoto.domain.mapper.clientapi.v1.ConnectDeviceCountMapper;
import com.cynoto.domain.mapper.clientapi.v1.GuestNetworkMapper;
import com.cynoto.domain.mapper.clientapi.v1.RomSystemInfoMapper;
import com.cynoto.domain.mapper.clientapi.v1.RouterDualBandWifiInfoMapper;
import com.cynoto.domain.mapper.clientapi.v1.RouterSingleBandWifiInfoMapper;
import com.cynoto.domain.mapper.clientapi.v1.RouterTripleBandWifiInfoMapper;
import com.cynoto.domain.mapper.clientapi.v1.WanInternetStateMapper;
import com.cynoto.domain.mapper.openapi.RouterInfoMapper;
import com.cynoto.domain.model.ConnectDeviceCount;
import com.cynoto.domain.model.WanInternetInfo;
import com.cynoto.domain.model.manager.RouterManager;
import com.cynoto.domain.model.router.RomSystemInfo;
import com.cynoto.domain.model.router.RouterBandType;
import com.cynoto.domain.model.router.RouterDualBandWifiInfo;
import com.cynoto.domain.model.router.RouterSingleBandWifiInfo;
import com.cynoto.domain.model.router.RouterTripleBandWifiInfo;
import com.cynoto.domain.model.router.SystemConfig;
import com.cynoto.domain.model.router.WifiInfo;
import com.cynoto.domain.model.tools.GuestNetwork;
import com.cynoto.gee.mvp.contract.InitRouterCheckingContract;
import com.cynoto.gee.mvp.presenter.common.BasePresenter;
import com.cynoto.support.uitl.ToastUtil;

import java.util.List;

import javax.inject.Inject;

public class InitRouterCheckingPresenter
        extends BasePresenter<InitRouterCheckingContract.View>
        implements InitRouterCheckingContract.Presenter {

    /**
     * Action codes read by onActionSuccess. CLOSE_GUEST_NETWORK is 0, so it does not clash with
     * codes 1 to 4.
     */
    private static final int ACTION_CODE_GET_ROUTER_WIFI_BAND_TYPE = 1;
    private static final int ACTION_CODE_GET_WIFI_INFO_1 = 2;
    private static final int ACTION_CODE_GET_WIFI_INFO_2 = 3;
    private static final int ACTION_CODE_GET_WIFI_INFO_3 = 4;
    private static final int CLOSE_GUEST_NETWORK = 0;
    /**
     * Band type from the last system info fetch; it is read only inside the success branch that
     * sets it.
     */
    private RouterBandType routerBandType;

    @Inject
    public InitRouterCheckingPresenter() {
    }

    @Override
    public void checkInternetWorking() {
        // The subscriber only passes the result to its base class, so this presenter calls no view
        // method for it.
        romApi.getInternetInfo(RouterManager.getCurrentRouterId(), new WanInternetStateMapper(), new InternetInfosSubscriber());
    }

    @Override
    public void getWiFiStatus() {
        addSubscription(romApi.getRomSystemInfo(RouterManager.getCurrentRouterId(), new RomSystemInfoMapper(RouterManager.getCurrentRouterId()), new TActionSubscriber<RomSystemInfo>(ACTION_CODE_GET_ROUTER_WIFI_BAND_TYPE, true, true)));
    }

    @Override
    public void closeGuestNetWork() {
        // Success comes back as CLOSE_GUEST_NETWORK, which triggers getGuestNetWorkStatus.
        romApi.stopGuestWifi(RouterManager.getCurrentRouterId(), null, new ActionSubscriber(CLOSE_GUEST_NETWORK, true, false));
    }

    @Override
    public void jump2RouterConfig() {
        // Reads the system config through stApi; RouterInfoStatusSubscriber then decides whether
        // to open router settings.
        stApi.getRouterInfo(new RouterInfoMapper(), new RouterInfoStatusSubscriber());
    }

    @Override
    public void getGuestNetWorkStatus() {
        romApi.getGuestWifiStatus(RouterManager.getCurrentRouterId(), new GuestNetworkMapper(RouterManager.getCurrentRouterId()), new GuestStatusSubscriber());
    }

    @Override
    public void getDeviceCount() {
        // In RPT mode the device count is not queried, and the view gets the unsupported notice
        // instead.
        if (RouterManager.isRpt()) {
            if (view != null)
                view.showErrorMsg(R.string.router_one_key_checking_globle_notice_unsurpport);
        } else
            romApi.getConnDeviceNum(RouterManager.getCurrentRouterId(), new ConnectDeviceCountMapper(), new ConnectDeviceCountSubscriber());
    }

    /**
     * Returns the first entry whose is5G is true, or null for a null list or no match.
     * get24gWiFiInfo works the same way for 2.4G, so any later entries of the same band are
     * ignored.
     */
    private WifiInfo get5gWiFiInfo(List<WifiInfo> wiFiInfos) {
        if (wiFiInfos != null) {
            for (WifiInfo wifiInfo : wiFiInfos) {
                if (wifiInfo.is5G()) {
                    return wifiInfo;
                }
            }
        }
        return null;
    }

    private WifiInfo get24gWiFiInfo(List<WifiInfo> wiFiInfos) {
        if (wiFiInfos != null) {
            for (WifiInfo wifiInfo : wiFiInfos) {
                if (wifiInfo.is2p4G()) {
                    return wifiInfo;
                }
            }
        }
        return null;
    }

    @Override
    protected <T> void onActionSuccess(int actionCode, T data) {
        if (view != null) {
            switch (actionCode) {
                case ACTION_CODE_GET_ROUTER_WIFI_BAND_TYPE:
                    RomSystemInfo romSystemInfo = (RomSystemInfo) data;
                    if (romSystemInfo != null) {
                        routerBandType = romSystemInfo.getRouterBandType();
                        // A null band type, or any value other than the three listed, ends the
                        // check with no further request and no view call.
                        if (routerBandType != null)
                            switch (routerBandType) {
                                case SINGLE_BAND:
                                    getSingleWifiInFo();
                                    break;
                                case DUAL_BAND:
                                    getDaulWifiInFos();
                                    break;
                                case TRIPLE_BAND:
                                    getTripleWiFiInfos();
                                    break;
                            }
                    }
                    break;
                case ACTION_CODE_GET_WIFI_INFO_1:
                    RouterSingleBandWifiInfo singleBandWifiInfo = (RouterSingleBandWifiInfo) data;
                    // Each band fetch reports only non-null data; a null result leaves the view
                    // without a notice.
                    if (view != null && singleBandWifiInfo != null) {
                        view.notifySingleBandRouter(singleBandWifiInfo);
                    }
                    break;
                case ACTION_CODE_GET_WIFI_INFO_2:
                    RouterDualBandWifiInfo dualBandWifiInfo = (RouterDualBandWifiInfo) data;
                    if (view != null && dualBandWifiInfo != null) {
                        view.notifyDuoBandRouter(dualBandWifiInfo);
                    }
                    break;
                case ACTION_CODE_GET_WIFI_INFO_3:
                    RouterTripleBandWifiInfo tripleBandWifiInfo = (RouterTripleBandWifiInfo) data;
                    if (view != null && tripleBandWifiInfo != null) {
                        view.notifyTriBandRouter(tripleBandWifiInfo);
                    }
                    break;
                // Reached only after the close request succeeds, so the view is refreshed with the
                // guest network's new state.
                case CLOSE_GUEST_NETWORK:
                    getGuestNetWorkStatus();
                    break;
            }
        }
    }


    private void getSingleWifiInFo() {
        addSubscription(romApi.getSingleBandWifiInfo(RouterManager.getCurrentRouterId(), new RouterSingleBandWifiInfoMapper(RouterManager.getCurrentRouterId()), new TActionSubscriber<RouterSingleBandWifiInfo>(ACTION_CODE_GET_WIFI_INFO_1, true, true)));
    }

    private void getDaulWifiInFos() {
        addSubscription(romApi.getDualBandWifiInfo(RouterManager.getCurrentRouterId(), new RouterDualBandWifiInfoMapper(RouterManager.getCurrentRouterId()), new TActionSubscriber<RouterDualBandWifiInfo>(ACTION_CODE_GET_WIFI_INFO_2, true, true)));
    }

    private void getTripleWiFiInfos() {
        addSubscription(romApi.getTripleBandWifiInfo(RouterManager.getCurrentRouterId(), new RouterTripleBandWifiInfoMapper(RouterManager.getCurrentRouterId()), new TActionSubscriber<RouterTripleBandWifiInfo>(ACTION_CODE_GET_WIFI_INFO_3, true, true)));
    }


    public class InternetInfosSubscriber extends BaseSubscriber<WanInternetInfo> {
        public InternetInfosSubscriber() {
            super(false, false);
        }

        @Override
        public void onNext(WanInternetInfo internetInfos) {
            super.onNext(internetInfos);
        }
    }


    /**
     * Sorts a Wi-Fi list into one of four view notices, based on which bands are present and
     * whether 5G shares the 2.4G path.
     */
    private class WiFiInfoSubscriber extends BaseSubscriber<List<WifiInfo>> {
        public WiFiInfoSubscriber() {
            super(false, true);
        }

        @Override
        public void onNext(List<WifiInfo> wiFiInfos) {
            // A null list or a missing view gives no notice. So does a list with neither band, or
            // a merged 5G without a 2.4G entry.
            if (view == null || wiFiInfos == null) {
                return;
            }
            final WifiInfo wiFi24gInfo = get24gWiFiInfo(wiFiInfos);
            final WifiInfo wiFi5gInfo = get5gWiFiInfo(wiFiInfos);
            if (wiFi5gInfo == null) {//只支持2.4G时候的情况
                if (wiFi24gInfo != null) {
                    view.notify24gSupported(wiFi24gInfo);
                }
            } else if (wiFi5gInfo != null && wiFi5gInfo.isMerged()) {//支持5G，5G path是2.4g相同 （ 2.4g 和5g 共享）
                if (wiFi24gInfo != null) {
                    view.notify24g5gMerged(wiFi24gInfo);
                }
            } else if (wiFi5gInfo != null && !wiFi5gInfo.isMerged()) {//5g 是非路经共享的
                if (wiFi24gInfo == null) {//5G
                    view.notify5gSupported(wiFi5gInfo);
                } else {//2.4g 5g
                    view.notify24g5gSupported(wiFi24gInfo, wiFi5gInfo);
                }
            }
        }
    }

    private class ConnectDeviceCountSubscriber extends BaseSubscriber<ConnectDeviceCount> {
        public ConnectDeviceCountSubscriber() {
            super(false, false);
        }

        @Override
        public void onNext(ConnectDeviceCount connectDeviceCount) {
            // The base class handles the result first; the view is then notified only for non-null
            // data.
            super.onNext(connectDeviceCount);
            if (connectDeviceCount != null && view != null) {
                view.notifyConnectDevCount(connectDeviceCount);
            }

        }
    }

    public class GuestStatusSubscriber extends BaseSubscriber<GuestNetwork> {
        public GuestStatusSubscriber() {
            super(false, false);
        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
        }

        @Override
        public void onNext(GuestNetwork guestStatus) {
            // A null status is dropped without any view call.
            if (guestStatus != null && view != null) {
                view.notifyGuestNetWorkStatus(guestStatus);
            }

        }


    }

    /**
     * Handles the system config read started by jump2RouterConfig.
     */
    public class RouterInfoStatusSubscriber extends BaseSubscriber<SystemConfig> {
        public RouterInfoStatusSubscriber() {
            super(true, false);
        }

        @Override
        public void onError(Throwable e) {
            ToastUtil.showErrorMsg(R.string.tip_conn_current_router);
        }

        @Override
        public void onNext(SystemConfig systemConfig) {
            // Stored before the null check, so a null config still replaces the one held by
            // RouterManager.
            RouterManager.sharedInstance().setSystemConfig(systemConfig);
            if (systemConfig != null && view != null) {
                // Settings open only when RouterManager reports a direct link; otherwise the user
                // gets the connect-to-router toast.
                if (RouterManager.sharedInstance().isDirectLinked()) {
                    view.jump2RouterSetting();
                } else {
                    ToastUtil.showErrorMsg(R.string.tip_conn_current_router);
                }

            }
        }
    }


}
