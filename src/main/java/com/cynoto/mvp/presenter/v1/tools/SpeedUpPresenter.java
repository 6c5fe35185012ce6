/*
 * Loads the current router's list of speed-up devices and its HNAT status, adds device names,
 * icons and brand names from the app API, and hands the list to the view. The list reply lands in
 * SpeedUpListSubscriber, which sorts it and starts the device-info sync.
 * SyncDeviceIconNameSubscriber then merges the answer by MAC and notifies the view, so the shared
 * speedUpList field must be set before the sync runs. Setting or cancelling speed-up for a MAC
 * reloads the list on success and broadcasts a tool-switch change.
 */
package com.cynoto.mvp.presenter.v1.tools;

import android.text.TextUtils;

import com.cynoto.R;
import com.cynoto.domain.interactor.UseCaseManager;
import com.cynoto.domain.mapper.app.v1.SynchDeviceInfoMapper;
import com.cynoto.domain.mapper.clientapi.HnatMapper;
import com.cynoto.domain.mapper.clientapi.v1.SpeedUpListMapper;
import com.cynoto.domain.model.device.SynchDeviceInfo;
import com.cynoto.domain.model.inter.ConnDeviceModel;
import com.cynoto.domain.model.manager.RouterManager;
import com.cynoto.domain.model.manager.UserManager;
import com.cynoto.domain.model.router.Hnat;
import com.cynoto.domain.model.tools.SpeedUpStatus;
import com.cynoto.domain.model.util.SortUtil;
import com.cynoto.mvp.presenter.BasePresenter;
import com.cynoto.mvp.view.tools.SpeedUpView;
import com.cynoto.navigat.LocalEvent;
import com.cynoto.support.uitl.MacUtil;
import com.cynoto.support.uitl.ToastUtil;

import java.util.Collections;
import java.util.List;

import org.json.JSONObject;

@Deprecated
public class SpeedUpPresenter extends BasePresenter<SpeedUpView> {
	/**
	 * Action codes are handed to ActionSubscriber and switched on in onActionSuccess, so they must
	 * stay distinct.
	 */
	private final int ACTION_SET_SPEED_UP = 1;
	private final int ACTION_CANCEL_SPEED_UP = 2;
	
	/**
	 * Stays false until a HNAT reply reports support; a null or unsupported reply leaves the
	 * previous value.
	 */
	private boolean isHnatRunning = false;
	
	/**
	 * Shared by the list and sync subscribers: each list reply replaces it, and the merge fills in
	 * its entries in place.
	 */
	private List<SpeedUpStatus> speedUpList;
	
	public SpeedUpPresenter(SpeedUpView mContext) {
		super(mContext);
	}
	
	public boolean isHnatRunning() {
		return isHnatRunning;
	}
	
	private void getHnatStatus(){
		UseCaseManager.getClientApiUseCaseV1().getHnatStatus(RouterManager.getCurrentRouterId(),new HnatMapper(), new HnatStatusSubscriber());
	}

	public void getSpeedUpList() {
		UseCaseManager.getClientApiUseCaseV1().getSpeedUpList(
				RouterManager.getCurrentRouterId(), new SpeedUpListMapper(), new SpeedUpListSubscriber());
		// Sends a separate HNAT request with every list request, so each refresh, including those
		// after set or cancel, also refreshes isHnatRunning.
		getHnatStatus();
	}
	
	public void setSpeedUp(String speedUpMac) {
		UseCaseManager.getClientApiUseCaseV1().setSpeedUp(RouterManager.getCurrentRouterId(), speedUpMac, null,
				new ActionSubscriber(ACTION_SET_SPEED_UP, true, true));
	}
	
	public void cancelSpeedUp(String speedUpMac) {
		UseCaseManager.getClientApiUseCaseV1().cancelSpeedUp(RouterManager.getCurrentRouterId(), speedUpMac, null,
				new ActionSubscriber(ACTION_CANCEL_SPEED_UP, true, true));
	}
	
	private void syncDeviceIconName() {
		String source = ConnDeviceModel.buildSpeedUpSyncSource(speedUpList);
		if (!TextUtils.isEmpty(source)) {
			UseCaseManager.getAppUseCaseV1().synchronousDeviceInfo(UserManager.getCurrentUserToken(), 
					RouterManager.getCurrentRouterId(), source, new SynchDeviceInfoMapper(), new SyncDeviceIconNameSubscriber());
		}
	}
	
	/**
	 * Copies brand name, name and icon onto each speed-up entry whose MAC matches a sync result
	 * per MacUtil.macAEqualsMacB, changing the entries inside speedUpList. Entries or results
	 * without a MAC are skipped. The inner loop stops at the first match, so if two results share
	 * one MAC only the earlier is applied. For example, three entries and two results take at most
	 * six comparisons.
	 */
	private void combinedIconName2ConnDeviceList(List<SynchDeviceInfo> deviceIconNameList) {
		if (deviceIconNameList == null || deviceIconNameList.size() == 0) {
			return;
		}
		if (speedUpList == null || speedUpList.size() <= 0) {
			return;
		}
		
		for (int i = 0; i < speedUpList.size(); i++) {
			SpeedUpStatus blackDevice = speedUpList.get(i);
			if (blackDevice == null || TextUtils.isEmpty(blackDevice.getMac())) {
				continue;
			}
			
			for (int j = 0; j < deviceIconNameList.size(); j++) {
				SynchDeviceInfo synchDeviceInfo = deviceIconNameList.get(j);
				if (synchDeviceInfo == null || TextUtils.isEmpty(synchDeviceInfo.getDeviceMac())) {
					continue;
				}
				
				if (MacUtil.macAEqualsMacB(blackDevice.getMac(), synchDeviceInfo.getDeviceMac())) {
					blackDevice.setDeviceBrandName(synchDeviceInfo.getDeviceBrandName())
								.setName(synchDeviceInfo.getDeviceName())
								.setIcon(synchDeviceInfo.getDeviceIcon());
					break;
				}
			}
		}
	}
	
	@Override
	protected void onActionSuccess(int action, JSONObject respons) {
		// Both branches show a toast, reload the list so the view reflects the router's new state,
		// and tell other screens through LocalEvent.
		switch (action) {
		
		case ACTION_SET_SPEED_UP:
			ToastUtil.showSuccessMsg(R.string.set_success);
			
			getSpeedUpList();
			LocalEvent.dispatchToolSwitchStatusChanged();
			
			break;
			
		case ACTION_CANCEL_SPEED_UP:
			ToastUtil.showSuccessMsg(R.string.speed_up_stop_tip);
			
			getSpeedUpList();
			LocalEvent.dispatchToolSwitchStatusChanged();
			
			break;
			
		}
	}
	
	private class HnatStatusSubscriber extends BaseSubscriber<Hnat>{

		HnatStatusSubscriber() {
			super(false, false);
		}
		
		@Override
		public void onNext(Hnat hnat) {
			if (hnat != null) {
				if (hnat.isSupport()) {
					isHnatRunning = hnat.isRunning();
				}
			}
		}
	}
	
	private class SpeedUpListSubscriber extends BaseSubscriber<List<SpeedUpStatus>> {

		SpeedUpListSubscriber() {
			super(true, true);
		}

		@Override
		public void onNext(List<SpeedUpStatus> speedUpStatuses) {
			speedUpList = speedUpStatuses;
			if (speedUpList != null && speedUpList.size() > 0) {
				// Sorting comes before the sync so the merged list reaches the view already in
				// SortSpeedUpList order; a non-empty list is passed to the view by the sync
				// subscriber, not here.
				Collections.sort(speedUpList, new SortUtil.SortSpeedUpList());
				syncDeviceIconName();
			} else if (getView() != null) {
				getView().notifyGettedSpeedUpList(speedUpList);
			}
		}

	}
	
	private class SyncDeviceIconNameSubscriber extends BaseSubscriber<List<SynchDeviceInfo>> {
		/**
		 * A failed sync still shows the list, only without the merged names and icons.
		 */
		@Override
		public void onError(Throwable e) {
			if (getView() != null) {
				getView().notifyGettedSpeedUpList(speedUpList);
			}
		}
		
		@Override
		public void onNext(List<SynchDeviceInfo> synchDeviceInfos) {
			if (synchDeviceInfos == null || synchDeviceInfos.size() == 0) {
				if (getView() != null) {
					getView().notifyGettedSpeedUpList(speedUpList);
				}
				return;
			}
			
			combinedIconName2ConnDeviceList(synchDeviceInfos);
			
			// After merging, only a non-empty list is passed to the view.
			if (speedUpList == null || speedUpList.size() == 0) {
				return;
			}
			
			if (getView() != null) {
				getView().notifyGettedSpeedUpList(speedUpList);
			}
		}
	}

}
