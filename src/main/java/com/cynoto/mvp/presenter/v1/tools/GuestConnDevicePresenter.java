/*
 * Shows the devices connected to the router's guest network. It polls the list every 3 seconds
 * while the screen is resumed and can blacklist a device by MAC. Each non-empty list fetched by
 * GuestConnSubscriber is stored in guestDeviceList and then sent to syncDeviceIconName.
 * combinedIconName2ConnDeviceList merges the returned names, brands and icons into that list
 * before the view is updated. A successful removal drops the device from the local list and
 * dispatches a connection-list change event, without fetching again.
 */
package com.cynoto.mvp.presenter.v1.tools;

import android.text.TextUtils;

import com.cynoto.R;
import com.cynoto.domain.interactor.UseCaseManager;
import com.cynoto.domain.mapper.app.v1.SynchDeviceInfoMapper;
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

/**
 * 来宾连接列表
 * 
 */
@Deprecated
public class GuestConnDevicePresenter extends BasePresenter<GuestConnDeviceView> {

	/**
	 * The future and the flag together control polling. The flag stops a tick that is already
	 * running, and the future is cancelled and cleared so polling can be started again.
	 */
	private ScheduledFuture scheduledFuture;
	private boolean isContinuePolling = false;
	/**
	 * Holds the MAC passed to removeDevice until onActionSuccess. A second removal sent before the
	 * first answers replaces it.
	 */
	private String tmpMac;
	/**
	 * The list last shown, shared by the fetch, sync, merge and removal paths. onDestroy sets it
	 * to null.
	 */
	private List<ConnDevice> guestDeviceList;
	/**
	 * Only the first GuestConnSubscriber created shows loading. Every later poll is silent.
	 */
	private boolean isFirstLoading = true;

	public GuestConnDevicePresenter(GuestConnDeviceView mContext) {
		super(mContext);
	}

	/**
	 * 获取在线列表
	 */
	public void getConnDevices() {
		UseCaseManager.getClientApiUseCaseV1().getGuestDevices(RouterManager.getCurrentRouterId(), new GuestDeviceMapper(), new GuestConnSubscriber());
	}

	/**
	 * 踢掉设备
	 * 
	 * @param deviceMac
	 */
	public void removeDevice(String deviceMac) {
		tmpMac = deviceMac;
		// On success the device is removed only from the local list; the next poll brings the
		// router's own view.
		UseCaseManager.getClientApiUseCaseV1().addMac2Blacklist(RouterManager.getCurrentRouterId(), deviceMac, null, new ActionSubscriber(true, true));
	}

	@Override
	protected void onActionFailed(int action) {

	}

	@Override
	protected void onActionSuccess(int action, JSONObject respons) {
		if (getView() != null) {
			getView().showSuccessTip(R.string.set_success);
		}
		// 本地静默删除
		if (guestDeviceList != null) {
			removeDeviceByMac(tmpMac);
			if (getView() != null) {
				getView().updateConnDevices(guestDeviceList);
			}
			
			LocalEvent.dispatchConnListChanged();
		}
	}

	private void removeDeviceByMac(String mac) {
		for (int i = 0; i < guestDeviceList.size(); i++) {
			// The MAC is matched exactly as given here, without the normalization used when
			// merging sync data.
			if (mac.equals(guestDeviceList.get(i).getMac()))
				guestDeviceList.remove(i);
		}
	}

	/**
	 * 更新设备名称和图标
	 */
	private void syncDeviceIconName() {
		String source = ConnDeviceModel.buildSyncSource(guestDeviceList);
		// When buildSyncSource returns an empty source, no sync request is sent and this list
		// never reaches the view.
		if (!TextUtils.isEmpty(source)) {
			UseCaseManager
					.getAppUseCaseV1()
					.synchronousDeviceInfo(UserManager.getCurrentUserToken(), RouterManager.getCurrentRouterId(), source, new SynchDeviceInfoMapper(),
							new SyncDeviceIconNameSubscriber());
		}
	}

	/**
	 * 刷新设备信息
	 */
	private void combinedIconName2ConnDeviceList(List<SynchDeviceInfo> deviceIconNameList) {
		if (deviceIconNameList != null && deviceIconNameList.size() != 0) {
			if (guestDeviceList != null && guestDeviceList.size() > 0) {
				// Devices are keyed by the MacUtil-normalized MAC, and sync entries pass through
				// the same call, so both sides compare in one form.
				Map<String, ConnDevice> connDeviceMap = new HashMap<String, ConnDevice>();
				for (ConnDevice device : guestDeviceList) {
					connDeviceMap.put(MacUtil.getNoColonMacToUpperCase(device.getMac()), device);
				}
				ConnDevice sourceDevice;
				for (SynchDeviceInfo deviceInfo : deviceIconNameList) {
					if (!TextUtils.isEmpty(deviceInfo.getDeviceMac()) && connDeviceMap.get(MacUtil.getNoColonMacToUpperCase(deviceInfo.getDeviceMac())) != null) {
						sourceDevice = connDeviceMap.get(MacUtil.getNoColonMacToUpperCase(deviceInfo.getDeviceMac()));
						// The setters change the ConnDevice objects in guestDeviceList in place.
						sourceDevice.setInvertedIcon(deviceInfo.getDeviceInvertedIcon()).setBrandName(deviceInfo.getDeviceBrandName())
								.setName(deviceInfo.getDeviceName()).setIcon(deviceInfo.getDeviceIcon());
					}
				}
				if (connDeviceMap != null && connDeviceMap.size() != 0) {
					// The list is rebuilt from the map, so its order follows HashMap iteration,
					// and devices whose normalized MACs are equal are reduced to one.
					List<ConnDevice> dataList = new ArrayList<ConnDevice>();
					for (Map.Entry<String, ConnDevice> entry : connDeviceMap.entrySet()) {
						dataList.add(entry.getValue());
					}
					guestDeviceList = dataList;
				}
			}
		}
	}

	/**
	 * 开始轮询
	 */
	public void startPolling() {
		isContinuePolling = true;
		initPolling();
	}

	private void initPolling() {
		if (scheduledFuture == null) {
			// The null check allows only one schedule. The first fetch comes 3 seconds after the
			// start, then every 3 seconds.
			scheduledFuture = ThreadManager.getScheduledThreadPool().scheduleAtFixedRate(new Runnable() {
				@Override
				public void run() {
					if (isContinuePolling) {
						getConnDevices();
					}
				}
			}, 3000, 3000, TimeUnit.MILLISECONDS);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		startPolling();
	}

	@Override
	public void onPause() {
		killPolling();
		super.onPause();
	}

	public void killPolling() {
		isContinuePolling = false;
		if (scheduledFuture != null) {
			// Cancelling with interruption and clearing the field lets the next startPolling
			// create a fresh schedule.
			scheduledFuture.cancel(true);
			scheduledFuture = null;
		}
	}

	/**
	 * 界面销毁
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		killPolling();
		tmpMac = null;
		guestDeviceList = null;
	}

	private class SyncDeviceIconNameSubscriber extends BaseSubscriber<List<SynchDeviceInfo>> {
		private SyncDeviceIconNameSubscriber() {
			super();
		}

		@Override
		public void onError(Throwable e) {
			super.onError(e);
			if (guestDeviceList != null && guestDeviceList.size() != 0) {
				if (getView() != null) {
					getView().updateConnDevices(guestDeviceList);
				}
			}
		}

		@Override
		public void onNext(List<SynchDeviceInfo> synchDeviceInfos) {
			// An empty sync result leaves the names and icons as the router gave them.
			// 合并数据
			combinedIconName2ConnDeviceList(synchDeviceInfos);
			if (guestDeviceList != null && guestDeviceList.size() != 0) {
				if (getView() != null) {
					getView().updateConnDevices(guestDeviceList);
				}
			}
		}
	}

	public class GuestConnSubscriber extends BaseSubscriber<List<ConnDevice>> {

		GuestConnSubscriber() {
			// The superclass receives the current flag before it is cleared, so only this first
			// instance gets true.
			super(isFirstLoading, true);
			isFirstLoading = false;
		}

		@Override
		public void onError(Throwable e) {
			// Errors go through resolveException instead of the superclass handling.
			resolveException(e);
		}

		@Override
		public void onNext(List<ConnDevice> datalist) {
			if (getView() != null) {
				guestDeviceList = datalist;
				// A non-empty list reaches the view only after the icon/name sync answers or
				// fails.
				if (guestDeviceList != null && guestDeviceList.size() > 0) {
					// 获取同步的名称和图标
					syncDeviceIconName();
				} else {
					// 界面更新
					if (getView() != null) {
						getView().updateConnDevices(guestDeviceList);
					}
				}
			}
		}
	}
}
