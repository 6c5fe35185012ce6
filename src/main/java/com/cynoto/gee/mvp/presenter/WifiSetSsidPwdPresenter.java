/*
 * Loads and saves the SSID and password settings of one Wi-Fi signal, chosen by the type that
 * initData stores together with the rid. getWifiInfo requests the whole single, dual or triple
 * band info for that type's family. onActionSuccess picks out the one signal the type names,
 * caches it for getCurrentWifiInfo and shows it. setWifiInfo sends edited info for the same type
 * and reports success to the view.
 */
package com.cynoto.gee.mvp.presenter;

import com.cynoto.domain.mapper.clientapi.v1.RouterDualBandWifiInfoMapper;
import com.cynoto.domain.mapper.clientapi.v1.RouterSingleBandWifiInfoMapper;
import com.cynoto.domain.mapper.clientapi.v1.RouterTripleBandWifiInfoMapper;
import com.cynoto.domain.model.router.RouterDualBandWifiInfo;
import com.cynoto.domain.model.router.RouterSingleBandWifiInfo;
import com.cynoto.domain.model.router.RouterTripleBandWifiInfo;
import com.cynoto.domain.model.router.RouterWifiInfo;
import com.cynoto.domain.model.router.RouterWifiType;
import com.cynoto.gee.di.scope.PerActivity;
import com.cynoto.gee.mvp.contract.WifiSetSsidPwdContract;
import com.cynoto.gee.mvp.presenter.common.BasePresenter;

import javax.inject.Inject;

/**
 * Wi-Fi信号类型设置wifi信息的获取和设置
 * <p>
 * 本画面根据当前选择的wifi信号的类型进行展现
 */
@PerActivity
public class WifiSetSsidPwdPresenter extends BasePresenter<WifiSetSsidPwdContract.View> implements WifiSetSsidPwdContract.Presenter {
    private static final int ACTION_CODE_GET_WIFI_INFO = 1;
    private static final int ACTION_CODE_SET_WIFI_INFO = 2;

    private String rid;
    /**
     * Set by initData. It decides both which request is sent and which sub-info is read from the
     * response, so the two switches must stay in step.
     */
    private RouterWifiType wifiType;
    /**
     * Last non-null signal info received; it is null before the first successful load, and
     * setWifiInfo does not update it.
     */
    private RouterWifiInfo currentRouterWifiInfo;

    private RouterDualBandWifiInfo dualInfo;
    private RouterSingleBandWifiInfo singleInfo;
    private RouterTripleBandWifiInfo tripleInfo;

    @Inject
    WifiSetSsidPwdPresenter() {
    }

    @Override
    public void initData(String rid, RouterWifiType wifiType) {
        this.rid = rid;
        this.wifiType = wifiType;
    }

    @Override
    public RouterWifiInfo getCurrentWifiInfo() {
        return currentRouterWifiInfo;
    }

    /**
     * 获取当前频道类型的wifi信息
     */
    @Override
    public void getWifiInfo() {
        // A null type sends nothing. Merged types fetch the same info as the other types of their
        // band family.
        if (wifiType != null) {
            switch (wifiType) {
                /* 单频 */
                case SINGLE_BAND_WIFI_24G:
                    addSubscription(romApi.getSingleBandWifiInfo(rid, new RouterSingleBandWifiInfoMapper(rid), new TActionSubscriber<RouterSingleBandWifiInfo>(ACTION_CODE_GET_WIFI_INFO, true, true)));
                    break;

                /* 双频 */
                case DUAL_BAND_WIFI_24G:
                case DUAL_BAND_WIFI_5G:
                case DUAL_BAND_WIFI_MERGED:
                    addSubscription(romApi.getDualBandWifiInfo(rid, new RouterDualBandWifiInfoMapper(rid), new TActionSubscriber<RouterDualBandWifiInfo>(ACTION_CODE_GET_WIFI_INFO, true, true)));
                    break;

                /* 3频 */
                case TRIPLE_BAND_WIFI_24G:
                case TRIPLE_BAND_WIFI_5G1:
                case TRIPLE_BAND_WIFI_5G2:
                case TRIPLE_BAND_WIFI_MERGED:
                    addSubscription(romApi.getTripleBandWifiInfo(rid, new RouterTripleBandWifiInfoMapper(rid), new TActionSubscriber<RouterTripleBandWifiInfo>(ACTION_CODE_GET_WIFI_INFO, true, true)));
                    break;
            }
        }
    }

    @Override
    public void setWifiInfo(RouterWifiInfo wifiInfo) {
        // Saves under the wifiType given to initData; success comes back with
        // ACTION_CODE_SET_WIFI_INFO.
        addSubscription(romApi.setWifiInfo(rid, wifiType, wifiInfo, null, new ActionSubscriber(ACTION_CODE_SET_WIFI_INFO, true, true)));
    }

    @Override
    protected <T> void onActionSuccess(int actionCode, T response) {
        // A null wifiType blocks both actions here, including the save confirmation.
        if (view != null && wifiType != null) {
            switch (actionCode) {
                case ACTION_CODE_GET_WIFI_INFO:
                    RouterWifiInfo wifiInfo = null;
                    switch (wifiType) {
                        /* 单频 */
                        case SINGLE_BAND_WIFI_24G:
                            singleInfo = (RouterSingleBandWifiInfo) response;
                            if (singleInfo != null)
                                wifiInfo = singleInfo.getWifiInfo24g();
                            break;

                        /* 双频 */
                        case DUAL_BAND_WIFI_24G:
                            dualInfo = (RouterDualBandWifiInfo) response;
                            if (dualInfo != null)
                                wifiInfo = dualInfo.getWifiInfo24g();
                            break;
                        // The merged dual type reads the 5G info, and below the merged triple type
                        // reads 5G1, so a merged signal is edited starting from those values.
                        case DUAL_BAND_WIFI_5G:
                        case DUAL_BAND_WIFI_MERGED:
                            dualInfo = (RouterDualBandWifiInfo) response;
                            if (dualInfo != null)
                                wifiInfo = dualInfo.getWifiInfo5g();
                            break;

                        /* 3频 */
                        case TRIPLE_BAND_WIFI_24G:
                            tripleInfo = (RouterTripleBandWifiInfo) response;
                            if (tripleInfo != null)
                                wifiInfo = tripleInfo.getWifiInfo24g();
                            break;
                        case TRIPLE_BAND_WIFI_5G1:
                        case TRIPLE_BAND_WIFI_MERGED:
                            tripleInfo = (RouterTripleBandWifiInfo) response;
                            if (tripleInfo != null)
                                wifiInfo = tripleInfo.getWifiInfo5g1();
                            break;
                        case TRIPLE_BAND_WIFI_5G2:
                            tripleInfo = (RouterTripleBandWifiInfo) response;
                            if (tripleInfo != null)
                                wifiInfo = tripleInfo.getWifiInfo5g2();
                            break;
                    }
                    // If the chosen sub-info is missing, the view gets no callback and the earlier
                    // cached info stays.
                    if (wifiInfo != null) {
                        currentRouterWifiInfo = wifiInfo;
                        view.notifyGettedWifiInfo(wifiInfo);
                    }
                    break;

                case ACTION_CODE_SET_WIFI_INFO:
                    // This only confirms the save. The cached info is not refreshed, so
                    // getCurrentWifiInfo keeps returning the loaded values until getWifiInfo runs
                    // again.
                    view.notifySetWifiInfoSuccess();
                    break;
            }
        }
    }
}
