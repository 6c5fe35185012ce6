/*
 * Reads and changes the HTBW setting of one WiFi band on a router. initData must run first,
 * because getWifiInfo and setHtbw both use the stored rid and wifiType. getWifiInfo picks the
 * single, dual or triple band request from the type. onActionSuccess then takes the matching band
 * out of the reply, caches the parsed HTBW in currentHtbw and tells the view. A successful set
 * triggers a fresh read, a view notice and a local broadcast.
 */
package com.cynoto.gee.mvp.presenter;

import com.cynoto.domain.mapper.clientapi.v1.RouterDualBandWifiInfoMapper;
import com.cynoto.domain.mapper.clientapi.v1.RouterSingleBandWifiInfoMapper;
import com.cynoto.domain.mapper.clientapi.v1.RouterTripleBandWifiInfoMapper;
import com.cynoto.domain.model.router.HTBW;
import com.cynoto.domain.model.router.RouterDualBandWifiInfo;
import com.cynoto.domain.model.router.RouterSingleBandWifiInfo;
import com.cynoto.domain.model.router.RouterTripleBandWifiInfo;
import com.cynoto.domain.model.router.RouterWifiInfo;
import com.cynoto.domain.model.router.RouterWifiType;
import com.cynoto.gee.di.scope.PerActivity;
import com.cynoto.gee.mvp.contract.WifiHtbwContract;
import com.cynoto.gee.mvp.presenter.broadcast.LocalBroadcast;
import com.cynoto.gee.mvp.presenter.common.BasePresenter;
import com.cynoto.gee.util.RouterWifiUtil;

import javax.inject.Inject;

/**
 * 无线频宽相关 Presenter
 *
 */
@PerActivity
public class WifiHtbwPresenter extends BasePresenter<WifiHtbwContract.View> implements WifiHtbwContract.Presenter {

	/**
	 * These codes route replies in onActionSuccess and must stay distinct.
	 */
	private final static int ACTION_CODE_GET_WIFI_INFO = 1;
	private final int ACTION_CODE_SET_WIFI_HTBW = 2;

	private RouterWifiType wifiType;
	private String rid;

	/**
	 * On each read reply, only the field matching the band family of wifiType is filled.
	 */
	private RouterSingleBandWifiInfo singleInfo;
	private RouterDualBandWifiInfo dualInfo;
	private RouterTripleBandWifiInfo tripleInfo;

	// 仅提供使用 getCurrentHtbw 获取，勿自行设置
	private HTBW currentHtbw;

	/**
	 * 构造默认 Presenter，由 Dagger 自动创建并负责注入
	 *
	 */
	@Inject
	WifiHtbwPresenter() {

	}

	@Override
	public void initData(String rid, RouterWifiType wifiType) {
		this.rid = rid;
		this.wifiType = wifiType;
	}

	@Override
	public HTBW getCurrentHtbw() {
		return currentHtbw;
	}

	@Override
	public void getWifiInfo() {
		// Without a prior initData call, wifiType is null and no request is sent.
		if (null != wifiType) {
			switch (wifiType) {
				case SINGLE_BAND_WIFI_24G:
					addSubscription(romApi.getSingleBandWifiInfo(rid, new RouterSingleBandWifiInfoMapper(rid), new TActionSubscriber<RouterSingleBandWifiInfo>(ACTION_CODE_GET_WIFI_INFO, true, true)));
					break;
				// Both bands of a dual band router fetch the same whole-router info, and the band
				// is picked later in onActionSuccess. For example, DUAL_BAND_WIFI_5G sends
				// getDualBandWifiInfo, and the reply is then read with getWifiInfo5g.
				case DUAL_BAND_WIFI_24G:
				case DUAL_BAND_WIFI_5G:
					addSubscription(romApi.getDualBandWifiInfo(rid, new RouterDualBandWifiInfoMapper(rid), new TActionSubscriber<RouterDualBandWifiInfo>(ACTION_CODE_GET_WIFI_INFO, true, true)));
					break;
				case TRIPLE_BAND_WIFI_24G:
				case TRIPLE_BAND_WIFI_5G1:
				case TRIPLE_BAND_WIFI_5G2:
					addSubscription(romApi.getTripleBandWifiInfo(rid, new RouterTripleBandWifiInfoMapper(rid), new TActionSubscriber<RouterTripleBandWifiInfo>(ACTION_CODE_GET_WIFI_INFO, true, true)));
					break;
				default:
					break;
			}			
		}
	}

	@Override
	public void setHtbw(HTBW htbw) {
		// A null htbw sends nothing. The request carries the stored rid and wifiType, so initData
		// must have run before this.
		if (null != htbw) {
			addSubscription(romApi.setWifiHtbw(rid, wifiType, htbw.getValue(), null, new ActionSubscriber(ACTION_CODE_SET_WIFI_HTBW, true, true)));
		}
	}

	@Override
	protected <T> void onActionSuccess(int actionCode, T response) {
		// Replies that arrive while the view is null are dropped entirely, including the refresh
		// and the broadcast that follow a successful set.
		if (null != view && null != wifiType) {
			switch (actionCode) {
				case ACTION_CODE_GET_WIFI_INFO:
					RouterWifiInfo wifiInfo = null;
					// Each cast must match the request that getWifiInfo chose for the same
					// wifiType. A null reply leaves wifiInfo null, and then the view is not
					// notified.
					switch (wifiType) {
						case SINGLE_BAND_WIFI_24G:
							singleInfo = (RouterSingleBandWifiInfo) response;
							if (null != singleInfo) {
								wifiInfo = singleInfo.getWifiInfo24g();
							}
							break;
						case DUAL_BAND_WIFI_24G:
							dualInfo = (RouterDualBandWifiInfo) response;
							if (null != dualInfo) {
								wifiInfo = dualInfo.getWifiInfo24g();
							}
							break;
						case DUAL_BAND_WIFI_5G:
							dualInfo = (RouterDualBandWifiInfo) response;
							if (null != dualInfo) {
								wifiInfo = dualInfo.getWifiInfo5g();
							}
							break;
						case TRIPLE_BAND_WIFI_24G:
							tripleInfo = (RouterTripleBandWifiInfo) response;
							if (null != tripleInfo) {
								wifiInfo = tripleInfo.getWifiInfo24g();
							}
							break;
						case TRIPLE_BAND_WIFI_5G1:
							tripleInfo = (RouterTripleBandWifiInfo) response;
							if (null != tripleInfo) {
								wifiInfo = tripleInfo.getWifiInfo5g1();
							}
							break;
						case TRIPLE_BAND_WIFI_5G2:
							tripleInfo = (RouterTripleBandWifiInfo) response;
							if (null != tripleInfo) {
								wifiInfo = tripleInfo.getWifiInfo5g2();
							}
							break;
						default:
							break;
					}

                    // 解析 Htbw
					if (null != wifiInfo) {
						// 保留当前 Htbw 的最新状况
						currentHtbw = RouterWifiUtil.exchangeHtbwEnum(context, wifiInfo.getHtbw());
						view.notifyGettedHtbw(currentHtbw.setRealHtw(wifiInfo.getHtbwAutoreal()));
					}
					break;
				// The refresh is issued before the success notice and the broadcast. Its reply
				// comes back later through the ACTION_CODE_GET_WIFI_INFO branch, which updates
				// currentHtbw.
				case ACTION_CODE_SET_WIFI_HTBW:
                    // 设置成功后重新拉取一次最新数据刷新
                    getWifiInfo();

					if (null != view) {
						view.notifySetHtbwSuccess();
					}
					
					LocalBroadcast.dispatchWifiHtbwChanged();
					break;
				default:
					break;
			}
		}
	}
}
