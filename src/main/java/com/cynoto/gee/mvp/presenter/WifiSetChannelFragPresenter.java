/*
 * Presenter for the screen that sets a router band's Wi-Fi channel. initData must run first: it
 * stores the router id, band type and Wi-Fi type, and starts a bridge (WISP) check. getWifiInfo
 * and changeWifiChannel send requests through romApi. Each request is tagged with an action code,
 * and onActionSuccess and onActionError use that code to route the result. Successful info fetches
 * are cached in the single, dual or triple field that matches bandType, and getCurrentWifiInfo
 * reads from that cache. A successful channel change triggers a fresh fetch and a local broadcast.
 */
package com.cynoto.gee.mvp.presenter;

import com.cynoto.domain.mapper.clientapi.WanInfoMapper;
import com.cynoto.domain.mapper.clientapi.WispStatusInfoMapper;
import com.cynoto.domain.mapper.clientapi.v1.RouterDualBandWifiInfoWithChannelListMapper;
import com.cynoto.domain.mapper.clientapi.v1.RouterSingleBandWifiInfoWithChannelListMapper;
import com.cynoto.domain.mapper.clientapi.v1.RouterTripleBandWifiInfoWithChannelListMapper;
import com.cynoto.domain.model.manager.RouterManager;
import com.cynoto.domain.model.router.RouterBandType;
import com.cynoto.domain.model.router.RouterDualBandWifiInfo;
import com.cynoto.domain.model.router.RouterSingleBandWifiInfo;
import com.cynoto.domain.model.router.RouterTripleBandWifiInfo;
import com.cynoto.domain.model.router.RouterWifiInfo;
import com.cynoto.domain.model.router.RouterWifiType;
import com.cynoto.domain.model.router.WanInfo;
import com.cynoto.domain.model.router.WispStatusInfo;
import com.cynoto.gee.di.scope.PerFragment;
import com.cynoto.gee.mvp.contract.WifiSetChannelFragContract;
import com.cynoto.gee.mvp.presenter.broadcast.LocalBroadcast;
import com.cynoto.gee.mvp.presenter.common.BasePresenter;
import com.cynoto.gee.util.RomVersionUtil;
import com.cynoto.support.uitl.VersionUtil;

import javax.inject.Inject;

/**
 * Wifi 设置信道对应的 Fragment 交互层
 */
@PerFragment
public class WifiSetChannelFragPresenter extends
		BasePresenter<WifiSetChannelFragContract.View> implements
		WifiSetChannelFragContract.Presenter {

	/**
	 * These codes tag subscriptions so the result callbacks can tell requests apart, so each value
	 * must stay distinct.
	 */
	private static final int ACTION_CODE_GET_WIFI_INFO = 1;
	private static final int ACTION_CODE_SET_WIFI_CHANNEL = 2;
	private static final int ACTION_CODE_SET_WIFI_CHANNEL_AUTO_OPEN = 3;
	private static final int ACTION_CODE_SET_WIFI_CHANNEL_AUTO_CLOSE = 4;
	private static final int ACTION_CODE_CHECK_IS_WIFI_BRIDGE = 5;
	private static final int ACTION_CODE_CHECK_IS_WIFI_BRIDGE2 = 6;

	/**
	 * The bridge-check result sets this flag first. checkBridgeState then recomputes it from
	 * bridageDevice after every info fetch.
	 */
	private boolean isWifiBridge = false;
	/**
	 * Only the field that matches bandType is ever filled, by a successful
	 * ACTION_CODE_GET_WIFI_INFO result.
	 */
	private RouterSingleBandWifiInfo singleInfo = null;
	private RouterDualBandWifiInfo dualInfo = null;
	private RouterTripleBandWifiInfo tripleInfo = null;
	private String rid;
	private RouterBandType bandType;
	private RouterWifiType currentWifiType;
	private boolean isChannelSupportAutoAssign;
	/**
	 * Holds the device name the last bridge check found bridged, or null, and is compared against
	 * currentWifiType's device.
	 */
	private String bridageDevice;

	@Inject
	WifiSetChannelFragPresenter() {
		// This is evaluated once per presenter and passed into every getWifiInfo request and
		// mapper.
		isChannelSupportAutoAssign = RomVersionUtil
				.isCurrentRomVersionAboveLimit_V_1_3();
	}

	@Override
	public void initData(String rid, RouterBandType bandType,
			RouterWifiType currentWifiType) {
		this.rid = rid;
		this.bandType = bandType;
		this.currentWifiType = currentWifiType;
		// Only the bridge check starts here; channel data is loaded only when getWifiInfo is
		// called separately.
		checkIsWifiBridge();
	}

	@Override
	public boolean isWifiBridge() {
		return isWifiBridge;
	}

	@Override
	public RouterWifiInfo getCurrentWifiInfo() {
		// Returns null until a fetch for the matching band has succeeded, and also when initData
		// has not run.
		if (currentWifiType != null) {
			switch (currentWifiType) {
			case SINGLE_BAND_WIFI_24G:
				return singleInfo != null ? singleInfo.getWifiInfo24g() : null;

			case DUAL_BAND_WIFI_24G:
				if (dualInfo != null) {
					return dualInfo.getWifiInfo24g();
				}
				// without dual band data, fall through to the next lookups
			case DUAL_BAND_WIFI_5G:
				if (dualInfo != null) {
					return dualInfo.getWifiInfo5g();
				}
				// without dual band data, fall through to the triple band 2.4G lookup
			case TRIPLE_BAND_WIFI_24G:
				return tripleInfo != null ? tripleInfo.getWifiInfo24g() : null;

			case TRIPLE_BAND_WIFI_5G1:
				return tripleInfo != null ? tripleInfo.getWifiInfo5g1() : null;

			case TRIPLE_BAND_WIFI_5G2:
				return tripleInfo != null ? tripleInfo.getWifiInfo5g2() : null;

			default:
				return null;
			}
		}
		return null;
	}

	@Override
	public int getCurrentChannel() {
		// Falls back to 0 when no info is cached yet.
		return getCurrentWifiInfo() != null ? getCurrentWifiInfo()
				.getCurrentChannel() : 0;
	}

	@Override
	public boolean isSupportChannelAutoAssign() {
		return isChannelSupportAutoAssign;
	}

	@Override
	public boolean isCurrentChannelAutoAssigned() {
		// Reports false when no info is cached yet.
		return getCurrentWifiInfo() != null ? getCurrentWifiInfo()
				.isChannelAutoAssigned() : false;
	}

	@Override
	public void getWifiInfo() {
		// No request is sent when bandType is null or has no case below.
		if (bandType != null) {
			switch (bandType) {
			case SINGLE_BAND:
				addSubscription(romApi
						.getSingleBandWifiInfoWithChannelList(
								rid,
								currentWifiType,
								isChannelSupportAutoAssign,
								new RouterSingleBandWifiInfoWithChannelListMapper(
										rid, currentWifiType,
										isChannelSupportAutoAssign),
								new TActionSubscriber<RouterSingleBandWifiInfo>(
										ACTION_CODE_GET_WIFI_INFO, true, true)));
				break;

			case DUAL_BAND:
				addSubscription(romApi
						.getDualBandWifiInfoWithChannelList(
								rid,
								currentWifiType,
								isChannelSupportAutoAssign,
								new RouterDualBandWifiInfoWithChannelListMapper(
										rid, currentWifiType,
										isChannelSupportAutoAssign),
								new TActionSubscriber<RouterDualBandWifiInfo>(
										ACTION_CODE_GET_WIFI_INFO, true, true)));
				break;

			case TRIPLE_BAND:
				// Unlike the single and dual calls, this request is not passed the auto-assign
				// flag; only its mapper receives it.
				addSubscription(romApi
						.getTripleBandWifiInfoWithChannelList(
								rid,
								currentWifiType,
								new RouterTripleBandWifiInfoWithChannelListMapper(
										rid, currentWifiType,
										isChannelSupportAutoAssign),
								new TActionSubscriber<RouterTripleBandWifiInfo>(
										ACTION_CODE_GET_WIFI_INFO, true, true)));
				break;
			}
		}
	}

	@Override
	public void checkIsWifiBridge() {
		// Firmware above "1.4" is asked for WISP status, which names the bridged device. Older
		// firmware is asked for WAN info, whose answer only lets "radio0" be treated as bridged.
		if (VersionUtil.isVersionAAboveLimitB(
				RouterManager.getCurrentRomVersion(), "1.4")) {
			addSubscription(romApi.getGetWispStatus(rid,
					new WispStatusInfoMapper(rid),
					new TActionSubscriber<WispStatusInfo>(
							ACTION_CODE_CHECK_IS_WIFI_BRIDGE2, true, false)));
		} else {
			addSubscription(romApi.getWanInfo(rid, new WanInfoMapper(rid),
					new TActionSubscriber<WanInfo>(
							ACTION_CODE_CHECK_IS_WIFI_BRIDGE, true, false)));
		}
	}

	@Override
	public void changeWifiChannel(int newChannel, boolean fromAutoSwitch) {
		int actionCode;
		// Example: (0, true) is tagged AUTO_OPEN, (6, true) is tagged AUTO_CLOSE, and (6, false)
		// is tagged SET_WIFI_CHANNEL.
		if (fromAutoSwitch) {
			if (newChannel == 0) {
				actionCode = ACTION_CODE_SET_WIFI_CHANNEL_AUTO_OPEN;
			} else {
				actionCode = ACTION_CODE_SET_WIFI_CHANNEL_AUTO_CLOSE;
			}
		} else {
			actionCode = ACTION_CODE_SET_WIFI_CHANNEL;
		}
		addSubscription(romApi.changeWifiChannel(rid, currentWifiType,
				newChannel, null, new ActionSubscriber(actionCode, true, true)));
	}

	@Override
	protected void onActionError(int actionCode, Throwable e) {
		if (view != null) {
			switch (actionCode) {
			case ACTION_CODE_GET_WIFI_INFO:
				view.dismissRefreshLoading();
				break;

			case ACTION_CODE_SET_WIFI_CHANNEL_AUTO_OPEN:
				view.notifyGettedWifiChannelData(getCurrentWifiInfo());
				break;
			case ACTION_CODE_SET_WIFI_CHANNEL_AUTO_CLOSE:
				view.notifyGettedWifiChannelData(getCurrentWifiInfo());
				break;
			}
		}
	}

	@Override
	protected <T> void onActionSuccess(int actionCode, T data) {
		// Results that arrive before initData or after the view is detached are dropped without
		// changing any state.
		if (bandType == null || view == null) {
			return;
		}
		switch (actionCode) {
		case ACTION_CODE_GET_WIFI_INFO:
			switch (bandType) {
			case SINGLE_BAND:
				singleInfo = (RouterSingleBandWifiInfo) data;
				break;

			case DUAL_BAND:
				dualInfo = (RouterDualBandWifiInfo) data;
				break;

			case TRIPLE_BAND:
				tripleInfo = (RouterTripleBandWifiInfo) data;
				break;
			}
			// The bridge flag is recomputed before the view is notified, so the view reads a value
			// that matches the new data.
			checkBridgeState();
			view.notifyGettedWifiChannelData(getCurrentWifiInfo());
			break;

		case ACTION_CODE_CHECK_IS_WIFI_BRIDGE:
			WanInfo wanInfo = ((WanInfo) data);
			// On this path, the flags change only when the current band's device is "radio0";
			// otherwise they keep their previous values.
			if (wanInfo != null && currentWifiType.getDevice().equals("radio0")) {
				bridageDevice = wanInfo.isWisp() ? "radio0" : null;
				isWifiBridge = (wanInfo != null && wanInfo.isWisp());
			}
			break;

		case ACTION_CODE_CHECK_IS_WIFI_BRIDGE2:
			WispStatusInfo wspInfo = ((WispStatusInfo) data);
			// The flags change only when the device reported as WISP matches the current band's
			// device.
			if (wspInfo != null && currentWifiType != null
					&& currentWifiType.getDevice().equals(wspInfo.getDevice())) {
				bridageDevice = wspInfo.isStatus() ? wspInfo.getDevice() : null;
				isWifiBridge = wspInfo.isStatus();
			}
			break;

		case ACTION_CODE_SET_WIFI_CHANNEL:
			// The view is put into loading state, then the data is fetched again; the broadcast
			// lets other listeners know the channel changed.
			view.notifyChangeWifiChannelSuccess();
			view.showRefreshLoading();
			getWifiInfo();
			LocalBroadcast.dispatchWifiChannelChanged();
			break;

		case ACTION_CODE_SET_WIFI_CHANNEL_AUTO_OPEN:
			view.notifyStartWifiChannelAutoSuccess();
			view.showRefreshLoading();
			// The cached info is marked right away, so the state is correct even before the new
			// fetch replaces the cached object.
			if (getCurrentWifiInfo() != null) {
				getCurrentWifiInfo().setChannelAutoAssigned(true);
			}
			getWifiInfo();
			LocalBroadcast.dispatchWifiChannelChanged();
			break;

		case ACTION_CODE_SET_WIFI_CHANNEL_AUTO_CLOSE:
			view.notifyStopWifiChannelAutoSuccess();
			view.showRefreshLoading();
			if (getCurrentWifiInfo() != null) {
				getCurrentWifiInfo().setChannelAutoAssigned(false);
			}
			getWifiInfo();
			LocalBroadcast.dispatchWifiChannelChanged();
			break;
		}
	}

	/**
	 * The flag is true only on an exact device match; for example, bridageDevice "radio0" with a
	 * current device "radio1" gives false.
	 */
	private void checkBridgeState() {
		if (bridageDevice != null 
				&& currentWifiType.getDevice().equals(bridageDevice)) {
			isWifiBridge = true;
		} else {
			isWifiBridge = false;
		}
	}
}
