/*
 * Shows the devices on the current router's guest network and refreshes them every three seconds
 * while the screen is resumed. Each fetch result is cached in guestDeviceList, and a non-empty
 * list is first merged with icon and name data from the app service before the view is updated.
 * Removing a device adds its MAC to the router blacklist; on success the cached list is pruned and
 * a connection-list-changed event is dispatched. onResume starts polling, onPause stops it, and
 * onDestroy also clears the cache.
 */
package com.cynoto.mvp.presenter.tools;

import android.text.TextUtils;

import com.cynoto.R;
import com.cynoto.domain.interactor.UseCaseManager;
import com.cynoto.domain.mapper.app.SynchDeviceInfoMapper;
import com.cynoto.domain.mapper.clientapi.GuestDeviceMapper;
import com.cynoto.domain.model.device.SynchDeviceInfo;
import com.cynoto.domain.model.inter.ConnDevice;
import com.cynoto.domain.model.inter.ConnDeviceModel;
import com.cynoto.domain.model.manager.RouterManager;
import com.cynoto.domain.model.manager.UserManager;
import com.cynoto.mvp.presenter.BasePresenter;
import com.cynoto.mvp.view.tools.GuestConnDeviceView;
import com.cynoto.navigat.LocalEvent;
import com.cynoto.support.uitl.MacUtil;
import com.cynoto.support.uitl.ThreadManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

@Deprecated
public class GuestConnDevicePresenter extends
		BasePresenter<GuestConnDeviceView> {
	private List<ConnDevice> guestDeviceList;
	private String tmpMac;
	private boolean isContinuePolling = false;
	private ScheduledFuture scheduledFuture;
	private boolean isFirstLoading = true;

	public GuestConnDevicePresenter(GuestConnDeviceView mContext) {
		super(mContext);
	}
	
	public void getConnDevices() {
		UseCaseManager
				.getClientApiUseCase()
				.getGuestDevices(RouterManager.getCurrentRouterId(),
						new GuestDeviceMapper(), new GuestConnSubscriber());
	}

	/**
	 * The MAC is kept in tmpMac because onActionSuccess gets no device argument; a second removal
	 * before the first answer replaces it.
	 */
	public void removeDevice(String deviceMac) {
		tmpMac = deviceMac;
		UseCaseManager
				.getClientApiUseCase()
				.addMac2Blacklist(RouterManager.getCurrentRouterId(), deviceMac,
						null, new ActionSubscriber(true, true));
	}

	/**
	 * Empty body, so a failed blacklist call leaves the cached list and the view unchanged.
	 */
	@Override
	protected void onActionFailed(int action) {
	}

	@Override
	protected void onActionSuccess(int action, JSONObject respons) {
		if (getView() != null) {
			getView().showSuccessTip(R.string.set_success);
		}
		if (guestDeviceList != null) {
			removeDeviceByMac(tmpMac);
			if (getView() != null) {
				getView().updateConnDevices(guestDeviceList);
			}
			LocalEvent.dispatchConnListChanged();
		}
	}

	/**
	 * Compares by exact string equality, without the colon and case normalization used when
	 * merging sync data.
	 */
	private void removeDeviceByMac(String mac) {
		for (int i=0;i<guestDeviceList.size();i++) {
			if (mac.equals(guestDeviceList.get(i).getMac())) {
				guestDeviceList.remove(i);
			}
		}
	}
	
	private void syncDeviceIconName() {
		// Icons and names are merged from the app service. When the fetched list is non-empty, the
		// view is updated only after this answer or its failure arrives.
		String source = ConnDeviceModel.buildSyncSource(guestDeviceList);
		// When the built source is empty no request is made, so that fetch round ends without a
		// view update.
		if(!TextUtils.isEmpty(source)) {
			UseCaseManager.getAppUseCase().synchronousDeviceInfo(
					UserManager.getCurrentUserToken(),
					RouterManager.getCurrentRouterId(),
					source,
					new SynchDeviceInfoMapper(),
					new SyncDeviceIconNameSubscriber());
		}
	}
	
	private class SyncDeviceIconNameSubscriber extends BaseSubscriber<List<SynchDeviceInfo>> {
		private SyncDeviceIconNameSubscriber() {
			super();
		}

		@Override
		public void onError(Throwable e) {
			super.onError(e);
			if (guestDeviceList != null
					&& guestDeviceList.size() != 0 && getView() != null) {
				getView().updateConnDevices(guestDeviceList);
			}
		}

		@Override
		public void onNext(List<SynchDeviceInfo> synchDeviceInfos) {
			// An empty sync result leaves the names and icons as the router gave them.
			combinedIconName2ConnDeviceList(synchDeviceInfos);
			if (guestDeviceList != null
					&& guestDeviceList.size() != 0 && getView() != null) {
				getView().updateConnDevices(guestDeviceList);
			}
			
		}
	}
	
	/**
	 * 组合图标品牌到设备信息中
	 * @param deviceIconNameList 网络返回的图标品牌数据
	 */
	private void combinedIconName2ConnDeviceList(
			List<SynchDeviceInfo> deviceIconNameList) {
		// A null or empty guest list also returns here, leaving the cache as fetched.
		if (deviceIconNameList == null || deviceIconNameList.size() == 0 || guestDeviceList == null
				|| guestDeviceList.size() <= 0) {
			return;
		}
		// Devices are keyed by MAC without colons and in upper case, so a sync record matches
		// whatever separator or letter case it uses. Devices that share one normalized MAC
		// collapse to the last one in the list.
		Map<String, ConnDevice> connDeviceMap = new HashMap<String, ConnDevice>();
		for (ConnDevice device : guestDeviceList) {
			connDeviceMap.put(
					MacUtil.getNoColonMacToUpperCase(device.getMac()), device);
		}
		ConnDevice sourceDevice;
		SynchDeviceInfo deviceInfo;
		for (int i = 0, length = deviceIconNameList.size(); i < length; i++) {
			deviceInfo = deviceIconNameList.get(i);
			if (!TextUtils.isEmpty(deviceInfo.getDeviceMac())
					&& connDeviceMap.get(MacUtil
							.getNoColonMacToUpperCase(deviceInfo
									.getDeviceMac())) != null) {
				sourceDevice = connDeviceMap.get(MacUtil
						.getNoColonMacToUpperCase(deviceInfo
								.getDeviceMac()));
				// Each setter returns the device, so one chain overwrites the inverted icon,
				// brand, name and icon; devices with no matching record keep their own values.
				sourceDevice
						.setInvertedIcon(
								deviceInfo.getDeviceInvertedIcon())
						.setDeviceBrandName(
								deviceInfo.getDeviceBrandName())
						.setName(deviceInfo.getDeviceName())
						.setIcon(deviceInfo.getDeviceIcon());
			}
		}

		if (connDeviceMap == null || connDeviceMap.size() == 0) {
			return;
		}
		// The cached list is rebuilt from the map values, so its order follows HashMap iteration
		// rather than the order the router returned.
		List<ConnDevice> dataList = new ArrayList<ConnDevice>();
		for (Map.Entry<String, ConnDevice> entry : connDeviceMap.entrySet()) {
			dataList.add(entry.getValue());
		}
		guestDeviceList = dataList;
	}
	
	public class GuestConnSubscriber extends
			BaseSubscriber<List<ConnDevice>> {
		GuestConnSubscriber() {
			// Passes true only for the first subscriber created and then clears the flag, so every
			// later poll's subscriber gets false.
			super(isFirstLoading, true);
			isFirstLoading = false;
		}

		@Override
		public void onError(Throwable e) {
			resolveException(e);
		}

		@Override
		public void onNext(List<ConnDevice> datalist) {
			// With no view attached the result is dropped and the cache is not replaced.
			if (getView() != null) {
				guestDeviceList = datalist;
				if(guestDeviceList != null && guestDeviceList.size() > 0) {
					syncDeviceIconName();
				}  else {
					getView().updateConnDevices(guestDeviceList);
				}
			}
		}
	}
	
	/**
	 * 开启轮询
	 */
	
	public void startPolling() {
		isContinuePolling = true;
		initPolling();
	}
	
	/**
	 * 初始化轮询线程，开始产生轮询事件
	 */

	private void initPolling() {
		// Schedules only when no task exists. The first fetch runs 3000 ms after start, then one
		// every 3000 ms while the flag is set.
		if (scheduledFuture == null) {
			scheduledFuture = ThreadManager.getScheduledThreadPool()
					.scheduleAtFixedRate(new Runnable() {

						@Override
						public void run() {
							if (isContinuePolling) {
								getConnDevices();
							}
						}
					}, 3 * 1000, 3 * 1000, TimeUnit.MILLISECONDS);
		}
	}
	
	@Override
	public void onResume() {
		super.onResume();
		startPolling();
	}

	@Override
	public void onPause() {
		// Polling stops before the base pause handling runs.
		killPolling();
		super.onPause();
	}
	
	public void killPolling() {
		isContinuePolling = false;
		if (scheduledFuture != null) {
			scheduledFuture.cancel(true);
			scheduledFuture = null;
		}
	}
	
	@Override
	public void onDestroy() {
		// Clearing the cache after polling stops makes a late onActionSuccess skip list pruning,
		// because it checks guestDeviceList for null.
		super.onDestroy();
		killPolling();
		tmpMac = null;
		guestDeviceList = null;
	}
}
