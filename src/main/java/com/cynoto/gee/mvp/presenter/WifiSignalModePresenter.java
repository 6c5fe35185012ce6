/*
 * Drives a screen that shows and changes the Wi-Fi transmit power of one band of the current
 * router. initData stores the router id and band. getWifiInfo then asks for the router's supported
 * signal-mode list and for the band family's Wi-Fi info at the same time, and onActionSuccess
 * turns both replies into one view call that carries a four-mode flag and the current WiFiPower. A
 * successful setWifiSignalMode runs getWifiInfo again so the view is refreshed from the router,
 * and a failed one shows the last known mode again. Every result is dropped while the view or band
 * is unset, so initData must run before getWifiInfo.
 */
package com.cynoto.gee.mvp.presenter;

import com.cynoto.domain.mapper.clientapi.SupportWiFiSignalModeListMapper;
import com.cynoto.domain.mapper.clientapi.v1.RouterDualBandWifiInfoMapper;
import com.cynoto.domain.mapper.clientapi.v1.RouterSingleBandWifiInfoMapper;
import com.cynoto.domain.mapper.clientapi.v1.RouterTripleBandWifiInfoMapper;
import com.cynoto.domain.model.manager.RouterManager;
import com.cynoto.domain.model.router.RouterDualBandWifiInfo;
import com.cynoto.domain.model.router.RouterSingleBandWifiInfo;
import com.cynoto.domain.model.router.RouterTripleBandWifiInfo;
import com.cynoto.domain.model.router.RouterWifiInfo;
import com.cynoto.domain.model.router.RouterWifiType;
import com.cynoto.domain.model.router.WiFiPower;
import com.cynoto.domain.model.router.WiFiSignalMode;
import com.cynoto.gee.di.scope.PerActivity;
import com.cynoto.gee.mvp.contract.WifiSignalModeContract;
import com.cynoto.gee.mvp.presenter.broadcast.LocalBroadcast;
import com.cynoto.gee.mvp.presenter.common.BasePresenter;
import com.cynoto.gee.util.RouterWifiUtil;

import java.util.List;

import javax.inject.Inject;

@PerActivity
public class WifiSignalModePresenter extends BasePresenter<WifiSignalModeContract.View> implements WifiSignalModeContract.Presenter {

    /**
     * Action codes tag each request so onActionError and onActionSuccess can tell the three
     * replies apart, so they must stay distinct.
     */
    private static final int ACTION_CODE_GET_WIFI_INFO = 1; //获取无线信息
    private static final int ACTION_CODE_GET_SUPPORTED_WIFI_PWR_LIST = 2; //获取支持的wifi功率列表
    private static final int ACTION_CODE_SET_WIFI_PWR = 3; //设置wifi功率

    /**
     * Router id from initData, used only by the band-info requests; the list and set requests read
     * the current router id instead.
     */
    private String rid;
    private RouterWifiType wifiType;

    /**
     * Whichever of these three is non-null shows that an info reply has arrived, and that decides
     * whether a list reply may refresh the view.
     */
    private RouterSingleBandWifiInfo singleInfo;     // 单频 2.4G wifi info
    private RouterDualBandWifiInfo dualInfo;         // 双频 2.4G/5G   wifi info
    private RouterTripleBandWifiInfo tripleInfo;     // 三频 2.4G/5G1/5G2   wifi info

    /**
     * Last mode read from the router; L1 is only the starting value before any info reply, and it
     * is what a failed set shows if nothing was read yet.
     */
    private WiFiPower currentMode = WiFiPower.L1;
    /**
     * Only its size is used: exactly four entries turn on the four-mode flag passed to the view,
     * while null or any other size passes false.
     */
    private List<WiFiSignalMode> supportWifiSignalModeList;

    @Inject
    WifiSignalModePresenter() {
    }

    /**
     * Must run before getWifiInfo, since a null band makes getWifiInfo do nothing and makes both
     * result callbacks ignore every reply.
     */
    @Override
    public void initData(String rid, RouterWifiType wifiType) {
        this.rid = rid;
        this.wifiType = wifiType;
    }

    /**
     * Reads the current router id rather than the one from initData; the reply is handled under
     * ACTION_CODE_GET_SUPPORTED_WIFI_PWR_LIST.
     */
    @Override
    public void getSupportWifiSignalModeList() {
        String rid = RouterManager.getCurrentRouterId();
        addSubscription(romApi.getSupporWifiSignalModeList(rid, new SupportWiFiSignalModeListMapper(), new TActionSubscriber<>(ACTION_CODE_GET_SUPPORTED_WIFI_PWR_LIST, true, true)));
    }

    @Override
    public void getWifiInfo() {
        if (null != wifiType) {
            // Both requests run at once with no ordering between them. If the info reply lands
            // first, the list is still null, so the view gets the four-mode flag as false until
            // the list reply arrives and shows the view again.
            getSupportWifiSignalModeList();
            // Both bands of a dual-band router share one request, and all three bands of a
            // triple-band router share another; the band is only picked out when the reply
            // arrives.
            switch (wifiType) {
                case SINGLE_BAND_WIFI_24G:
                    addSubscription(romApi.getSingleBandWifiInfo(rid, new RouterSingleBandWifiInfoMapper(rid),
                            new TActionSubscriber<>(ACTION_CODE_GET_WIFI_INFO, true, true)));
                    break;
                case DUAL_BAND_WIFI_24G:
                case DUAL_BAND_WIFI_5G:
                    addSubscription(romApi.getDualBandWifiInfo(rid, new RouterDualBandWifiInfoMapper(rid),
                            new TActionSubscriber<>(ACTION_CODE_GET_WIFI_INFO, true, true)));
                    break;
                case TRIPLE_BAND_WIFI_24G:
                case TRIPLE_BAND_WIFI_5G1:
                case TRIPLE_BAND_WIFI_5G2:
                    addSubscription(romApi.getTripleBandWifiInfo(rid, new RouterTripleBandWifiInfoMapper(rid),
                            new TActionSubscriber<>(ACTION_CODE_GET_WIFI_INFO, true, true)));
                    break;
            }
        }
    }

    /**
     * The int mode goes to romApi unchanged along with the stored band; on success the info is
     * read back from the router rather than trusting the requested value.
     */
    @Override
    public void setWifiSignalMode(int mode) {
        String rid = RouterManager.getCurrentRouterId();
        addSubscription(romApi.setWifiSignalMode(rid, wifiType, mode, null, new ActionSubscriber(ACTION_CODE_SET_WIFI_PWR, true, true)));
    }

    @Override
    protected void onActionError(int actionCode, Throwable error) {
        // Only a failed set is acted on; failed reads leave the view as it was.
        if (null != view && null != wifiType) {
            switch (actionCode) {
                case ACTION_CODE_SET_WIFI_PWR:
                    view.notifyGettedSupportWifiModeList(null != supportWifiSignalModeList && supportWifiSignalModeList.size() == 4, currentMode); // set failed, show the current mode again
                    break;

                case ACTION_CODE_GET_WIFI_INFO:
                    break;
                case ACTION_CODE_GET_SUPPORTED_WIFI_PWR_LIST:
                    break;

            }
        }
    }

    @Override
    protected <T> void onActionSuccess(int actionCode, T t) {
        if (null != view && null != wifiType) {
            switch (actionCode) {
                case ACTION_CODE_GET_WIFI_INFO:
                    // pick the wifi info of the selected band
                    RouterWifiInfo wifiInfo = null;
                    // Each cast relies on the reply type matching the request that the same
                    // wifiType chose in getWifiInfo; for example DUAL_BAND_WIFI_5G requests
                    // dual-band info and reads its 5G entry.
                    switch (wifiType) {
                        case SINGLE_BAND_WIFI_24G:        // 单频 2.4G
                            singleInfo = (RouterSingleBandWifiInfo) t;
                            if (null != singleInfo) {
                                wifiInfo = singleInfo.getWifiInfo24g();
                            }
                            break;
                        case DUAL_BAND_WIFI_24G:          // 双频 2.4G/5G
                            dualInfo = (RouterDualBandWifiInfo) t;
                            if (null != dualInfo) {
                                wifiInfo = dualInfo.getWifiInfo24g();
                            }
                            break;
                        case DUAL_BAND_WIFI_5G:          // 双频 2.4G/5G
                            dualInfo = (RouterDualBandWifiInfo) t;
                            if (null != dualInfo) {
                                wifiInfo = dualInfo.getWifiInfo5g();
                            }
                            break;
                        case TRIPLE_BAND_WIFI_24G:      // 三频 2.4G/5G1/5G2
                            tripleInfo = (RouterTripleBandWifiInfo) t;
                            if (null != tripleInfo) {
                                wifiInfo = tripleInfo.getWifiInfo24g();
                            }
                            break;
                        case TRIPLE_BAND_WIFI_5G1:      // 三频 2.4G/5G1/5G2
                            tripleInfo = (RouterTripleBandWifiInfo) t;
                            if (null != tripleInfo) {
                                wifiInfo = tripleInfo.getWifiInfo5g1();
                            }
                            break;
                        case TRIPLE_BAND_WIFI_5G2:      // 三频 2.4G/5G1/5G2
                            tripleInfo = (RouterTripleBandWifiInfo) t;
                            if (null != tripleInfo) {
                                wifiInfo = tripleInfo.getWifiInfo5g2();
                            }
                            break;
                    }
                    // With no matching band entry the view is not notified and currentMode keeps
                    // its old value.
                    if (null != wifiInfo) {
                        // The router's txpwr value is turned into a WiFiPower through
                        // RouterWifiUtil, which needs the injected context.
                        currentMode = RouterWifiUtil.exchangeTxPwrEnum(context, wifiInfo.getTxpwr());
                        view.notifyGettedSupportWifiModeList(null != supportWifiSignalModeList && supportWifiSignalModeList.size() == 4, currentMode);    // get info success
                    }
                    break;
                case ACTION_CODE_GET_SUPPORTED_WIFI_PWR_LIST:
                    // Unchecked cast; the list must be the one SupportWiFiSignalModeListMapper
                    // produced for the request made in getSupportWifiSignalModeList.
                    supportWifiSignalModeList = (List<WiFiSignalMode>) t;
                    // Before any info reply currentMode is only the default, so nothing is shown yet.
                    if (null != singleInfo || null != dualInfo || null != tripleInfo) {
                        view.notifyGettedSupportWifiModeList(null != supportWifiSignalModeList && supportWifiSignalModeList.size() == 4, currentMode);    // get list success
                    }
                    break;
                // Reading the info again refreshes currentMode from the router and also fetches
                // the mode list again; the local broadcast tells other listeners that the mode
                // changed.
                case ACTION_CODE_SET_WIFI_PWR:
                    getWifiInfo();
                    LocalBroadcast.dispatchWifiSignalModeChanged();
                    break;

            }
        }
    }
}
