/*
 * Drives a QoS mode and per-device priority screen for one router. It switches the router's QoS
 * mode and builds a list of devices with their QoS settings for the view. Building the list is a
 * chain of asynchronous calls started by getConnDeviceList. It fetches the connection history,
 * merges in names and icons from a device-info sync, makes a DeviceSmartQos entry per device, then
 * merges each device's QoS configuration into those entries before notifying the view. init must
 * be called first, since the requests and callbacks read rid, the current QoS record and the
 * single device MAC.
 */
package com.cynoto.mvp.presenter.tools;

import android.text.TextUtils;

import com.cynoto.R;
import com.cynoto.domain.interactor.UseCaseManager;
import com.cynoto.domain.interactor.subscriber.DefaultSubscriber;
import com.cynoto.domain.mapper.app.SynchDeviceInfoMapper;
import com.cynoto.domain.mapper.clientapi.AllDeviceSmartQosMapper;
import com.cynoto.domain.mapper.clientapi.ConnDeviceMapper;
import com.cynoto.domain.model.device.SynchDeviceInfo;
import com.cynoto.domain.model.inter.ConnDevice;
import com.cynoto.domain.model.inter.ConnDeviceModel;
import com.cynoto.domain.model.inter.DeviceSmartQos;
import com.cynoto.domain.model.inter.SmartQos;
import com.cynoto.domain.model.manager.RouterManager;
import com.cynoto.domain.model.manager.UserManager;
import com.cynoto.mvp.presenter.BasePresenter;
import com.cynoto.mvp.view.tools.SmartQosModeSelectView;
import com.cynoto.support.uitl.DateUtil;
import com.cynoto.support.uitl.MacUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class SmartQosModeSelectPresenter extends BasePresenter<SmartQosModeSelectView>{
	/**
	 * Action codes passed to ActionSubscriber and matched in onActionSuccess and onActionFailed to
	 * tell the two write requests apart.
	 */
	private final int ACTION_SMART_QOS_START_OR_UPDATE=1;	//startOrUpdateSmartQos
	private final int ACTION_DEVICE_SMART_QOS_UPDATE=2;		//setDeviceSmartQosPrio
	private String rid;
	private SmartQos sourceSmartQos;
	private String[] prioTypeArray;
	private List<DeviceSmartQos> deviceSmartQosList;
	/**
	 * Becomes true when the device-list chain reaches its end, either with an empty history or
	 * after the per-device QoS data arrives; nothing here resets it to false.
	 */
	private boolean isGettedOnlineDeviceList=false;
	private List<ConnDevice> mConnDeviceList;
	/**
	 * Optional MAC of one device that must appear in the list even when the history omits it; it
	 * is then added as an offline entry.
	 */
	private String singleDeviceMac;
	/**
	 * Mode requested by the last startOrUpdateSmartQos call, held until the success callback
	 * copies it into sourceSmartQos.
	 */
	private int newModeCode;
	
	
	public SmartQosModeSelectPresenter(SmartQosModeSelectView mContext) {
		super(mContext);
	}

	public void init(String rid,SmartQos data,String deviceMac){
		this.rid=rid;
		this.sourceSmartQos=data;
		this.singleDeviceMac=deviceMac;
	}
	public SmartQos getSmartQos(){
		return sourceSmartQos;
	}

	/**
	 * Builds fresh, unselected entries for the three modes in the order limit, priority, smart; no
	 * current router state is applied here.
	 */
	public List<SmartQos> getInitDataList(){
		List<SmartQos> dataList=new ArrayList<SmartQos>();
		dataList.add(new SmartQos().setMode(SmartQos.ModeTypeEnum.QOS_LIMIT.getModeCode()).setModeType(SmartQos.ModeTypeEnum.QOS_LIMIT).setIsSelected(false));
		dataList.add(new SmartQos().setMode(SmartQos.ModeTypeEnum.QOS_PRIORITY.getModeCode()).setModeType(SmartQos.ModeTypeEnum.QOS_PRIORITY).setIsSelected(false));
		dataList.add(new SmartQos().setMode(SmartQos.ModeTypeEnum.QOS_SMART.getModeCode()).setModeType(SmartQos.ModeTypeEnum.QOS_SMART).setIsSelected(false));		
		return dataList;
	}
	/**
	 * Returns the mode of the first selected entry; with none selected, or an empty list, it falls
	 * back to QOS_SMART.
	 */
	public SmartQos.ModeTypeEnum getCurrentModeType(List<SmartQos> dataList){
		SmartQos.ModeTypeEnum selectModeType=SmartQos.ModeTypeEnum.QOS_SMART;
		
		for (SmartQos entity : dataList) {
			if(entity.isSelected()){
				selectModeType=entity.getModeType();
				break;
			}
		}
		return selectModeType;
	}
	
	public String[] getPrioTypes(){
		// Built on the first call and cached, so later calls return the same array of three
		// priority descriptions in the order PRIO_1, PRIO_2, PRIO_3.
		if(prioTypeArray==null||prioTypeArray.length==0){
			prioTypeArray=new String[3];
			prioTypeArray[0]=DeviceSmartQos.PrioTypeEnum.QOS_PRIO_1.getPrioDesc();
			prioTypeArray[1]=DeviceSmartQos.PrioTypeEnum.QOS_PRIO_2.getPrioDesc();
			prioTypeArray[2]=DeviceSmartQos.PrioTypeEnum.QOS_PRIO_3.getPrioDesc();
		}
		return prioTypeArray;
	}
	
	public boolean isGettedOnlineDeviceList(){
		return this.isGettedOnlineDeviceList;
	}
	
	public List<DeviceSmartQos> getDeviceSmartQosList(){
		return this.deviceSmartQosList;
	}
	
	@Override
	protected void onActionFailed(int action) {
		switch (action) {
		case ACTION_SMART_QOS_START_OR_UPDATE:
			
			break;
		case ACTION_DEVICE_SMART_QOS_UPDATE:
			
			break;
		}
	}

	@Override
	protected void onActionSuccess(int action, JSONObject respons) {
		switch (action) {
		case ACTION_SMART_QOS_START_OR_UPDATE:
			showSuccessTip(R.string.smart_qos_start_success);
			// The local record takes the new mode only after the router confirms, so a failed
			// request leaves sourceSmartQos as it was.
			sourceSmartQos.setMode(newModeCode).setModeType(newModeCode);				
			if (getView()!=null) {
				getView().notifyChangeSmartQosModeSuccess(newModeCode);
			}
			break;
		case ACTION_DEVICE_SMART_QOS_UPDATE:
			// Re-reads every device's QoS so the new priority is merged back into the existing
			// deviceSmartQosList entries.
			getAllDeviceSmartQosConfig();
			break;
		}
	}

	
/*-----------------------------------后台请求数据方法-------------------------------------------------*/
	/**
	 * 开启or变更智能Qos
	 */
	public void startOrUpdateSmartQos(int mode){
		// Without a loaded QoS record there are no bandwidth totals to resend, so nothing is sent;
		// the totals go out unchanged and only the mode differs.
		if (sourceSmartQos!=null) {
			newModeCode=mode;
			UseCaseManager.getClientApiUseCase().startOrUpdateSmartQos(rid
					, mode, sourceSmartQos.getTotalDown(), sourceSmartQos.getTotalUp(), null
					, new ActionSubscriber(ACTION_SMART_QOS_START_OR_UPDATE, true, true));
		}
	}
	
	/**
	 * 设置终端的Qos优先级
	 */
	public void setDeviceSmartQosPrio(int currentMode,int newPrio,DeviceSmartQos deviceSmartQos){
		// The device's current limits and stop timeout are resent with the new priority, so only
		// the priority changes on the router.
		UseCaseManager.getClientApiUseCase().setDeviceSmartQosConfig(rid
				, deviceSmartQos.getDeviceMac(), currentMode, newPrio
				, deviceSmartQos.getLimitDown(), deviceSmartQos.getLimitUp()
				, deviceSmartQos.getStopTimeOut(), null
				, new ActionSubscriber(ACTION_DEVICE_SMART_QOS_UPDATE, true, true));
	}
	
	/**
	 * 1、获取当前在线终端列表
	 */
	public void getConnDeviceList(){
		// Starts the list chain with today's connection history; ConnDeviceSubscriber continues
		// it.
		UseCaseManager.getClientApiUseCase().connDeviceHistory(DateUtil.getToday_yyyyMMdd()
				, true, new ConnDeviceMapper(), new ConnDeviceSubscriber());
	}
	
	/**
	 * 获取所有终端的qos信息
	 */
	public void getAllDeviceSmartQosConfig(){
		UseCaseManager.getClientApiUseCase().getAllDeviceSmartQosConfig(rid,
				new AllDeviceSmartQosMapper(), new AllDeviceSmartQosSubscriber());
	}
	/**
	 * 2、同步获取安全云端保存的终端图标和设备名数据
	 */
	private void syncDeviceIconName() {
		String source = ConnDeviceModel
				.buildSyncSource(mConnDeviceList);
		// Only a non-empty source is sent; its subscriber then moves on to
		// combinedSmartQos2ConnDeviceList on both success and error.
		if (!TextUtils.isEmpty(source)) {
			UseCaseManager
					.getAppUseCase()
					.synchronousDeviceInfo(UserManager.getCurrentUserToken(),
							RouterManager.getCurrentRouterId(), source,
							new SynchDeviceInfoMapper(),
							new SyncDeviceIconNameSubscriber());
		}
	}
	
	/**
	 * 3、联合在线终端数据以及Qos数据
	 */
	private void combinedSmartQos2ConnDeviceList() {
		// A new list is made on each pass, holding only the name and MAC for every device; the QoS
		// fields are filled in later by AllDeviceSmartQosSubscriber.
		deviceSmartQosList=new ArrayList<DeviceSmartQos>();
		for (ConnDevice entity : mConnDeviceList) {
			DeviceSmartQos data=new DeviceSmartQos();
			data.setDeviceName(entity.getName()).setDeviceMac(entity.getMac());
			deviceSmartQosList.add(data);
		}
		// With devices present, the view is notified only after the QoS config arrives; with none,
		// the empty list is delivered at once.
		if (deviceSmartQosList.size()>0) {
			getAllDeviceSmartQosConfig();
		}else if(getView()!=null){
			getView().notifyGettedDeviceList(deviceSmartQosList);
		}
	}
	/**
	 * 2、联合在线终端数据以及其对应图标、名称
	 */
	private void combinedIconName2ConnDeviceList(
			List<SynchDeviceInfo> deviceIconNameList) {
		// Nothing to merge if either list is empty; the devices then keep the names and icons from
		// the history.
		if (deviceIconNameList == null || deviceIconNameList.size() == 0)
			return;
		if (mConnDeviceList == null || mConnDeviceList.size() <= 0)
			return;

		for (int i = 0; i < mConnDeviceList.size(); i++) {
			ConnDevice data = mConnDeviceList.get(i);
			if (data == null || TextUtils.isEmpty(data.getMac()))
				continue;
			// j advances on both the skip path and the no-match path. The first sync entry whose
			// MAC matches ends the inner search, so later duplicates are ignored.
			for (int j = 0; j < deviceIconNameList.size();) {
				SynchDeviceInfo imageData = deviceIconNameList.get(j);
				if (imageData == null
						|| TextUtils.isEmpty(imageData.getDeviceMac())) {
					j++;
					continue;
				}

				if (MacUtil.macAEqualsMacB(data.getMac(),
						imageData.getDeviceMac())) {
					data.setInvertedIcon(imageData.getDeviceInvertedIcon())
							.setDeviceBrandName(
									imageData.getDeviceBrandName()).setIcon(
									imageData.getDeviceIcon());
					// 如果该设备为非ENZD且非USB接入方式，则该设备名以安全云端为准
					if (!ConnDeviceModel.isEnzd(data.getVendor())
							&& !ConnDeviceModel.isUsbConnByConnMode(data
									.getConnMode())) {
						// A device whose vendor is not ENZD and whose connMode is not USB takes
						// the cloud name; otherwise the name from the history stays.
						data.setName(imageData.getDeviceName());
					}
					break;
				}
				j++;
			}
		}
	}

/*--------------------------获取在线终端列表接口回调---------------------------------*/	
	private class ConnDeviceSubscriber extends DefaultSubscriber<List<ConnDevice>>{

		@Override
		public void onNext(List<ConnDevice> datalist) {
			// The list is replaced on every response, so data from an earlier fetch is dropped.
			mConnDeviceList=new ArrayList<ConnDevice>();
			boolean isContainSingleDeviceMac=false;//当前终端是否在在线终端列表中 true:在 false:不在
			if (datalist!=null&&datalist.size()>0) {
				for (int i = 0; i < datalist.size(); i++) {
					ConnDevice data=datalist.get(i);
					if (data==null) {
						continue;
					}

					if(MacUtil.macAEqualsMacB(singleDeviceMac, data.getMac())){
						isContainSingleDeviceMac=true;
					}
					// Every non-null entry is kept, whether online or not.
					if ((data.isOnline()&&ConnDeviceModel.isHasDeviceDetail(data))) {
						mConnDeviceList.add(data);
					}else{
						mConnDeviceList.add(data);
					}
				}

				// Example: history A, B with singleDeviceMac C gives the list A, B, C, where C is
				// offline with only its MAC set; if C matches A or B, nothing is added.
				if (!TextUtils.isEmpty(singleDeviceMac)&&!isContainSingleDeviceMac) {
					ConnDevice data=new ConnDevice();
					data.setIsOnline(false).setMac(singleDeviceMac);
					mConnDeviceList.add(data);
				}
				syncDeviceIconName();
			}else if(!TextUtils.isEmpty(singleDeviceMac)){
				ConnDevice data=new ConnDevice();
				data.setIsOnline(false).setMac(singleDeviceMac);
				mConnDeviceList.add(data);
				syncDeviceIconName();
			}else{
				// With no history and no single device, the chain ends here and the view receives
				// an empty list.
				isGettedOnlineDeviceList=true;
				combinedSmartQos2ConnDeviceList();
			}
		}
	}
	
/*--------------------------获取同步获取安全云端保存的终端图标和设备名数据---------------------------------*/	
	private class SyncDeviceIconNameSubscriber extends BaseSubscriber<List<SynchDeviceInfo>> {
		@Override
		public void onError(Throwable e) {
			// A failed sync does not stop the chain; the list is built with the history's names
			// and icons.
			combinedSmartQos2ConnDeviceList();
		}

		@Override
		public void onNext(List<SynchDeviceInfo> datalist) {
			if(datalist!=null&&datalist.size()!=0){
				combinedIconName2ConnDeviceList(datalist);
				if(mConnDeviceList!=null&&mConnDeviceList.size()!=0){
					combinedSmartQos2ConnDeviceList();
				}
			}else{
				combinedSmartQos2ConnDeviceList();
			}
		}
	}
	
	/*--------------------------获取所有终端的qos信息回调---------------------------------*/
	private class AllDeviceSmartQosSubscriber extends DefaultSubscriber<List<DeviceSmartQos>>{

		@Override
		public void onNext(List<DeviceSmartQos> datalist) {
			//此处需要用同一个列表，因为此处直接对deviceSmartQosList赋值可能被其他保存的指针持有值不改变
			if (deviceSmartQosList!=null&&deviceSmartQosList.size()>0&&datalist!=null&&datalist.size()!=0) {
				for (int i = 0; i < deviceSmartQosList.size()
						; i++) {
					DeviceSmartQos data=deviceSmartQosList.get(i);
					if (data==null||TextUtils.isEmpty(data.getDeviceMac())) {
						continue;
					}
					for (int j = 0; j < datalist.size()
							; j++) {
						DeviceSmartQos deviceInfoData=datalist.get(j);
						if (deviceInfoData==null||TextUtils.isEmpty(deviceInfoData.getDeviceMac())) {
							continue;
						}
						if (MacUtil.macAEqualsMacB(data.getDeviceMac(), deviceInfoData.getDeviceMac())) {
							data.setPrioCode(deviceInfoData.getPrioCode()).setPrioType(deviceInfoData.getPrioType())
							.setLimitDown(deviceInfoData.getLimitDown()).setLimitUp(deviceInfoData.getLimitUp())
							.setUpdateTime(deviceInfoData.getUpdateTime()).setStopTimeOut(deviceInfoData.getStopTimeOut());
							break;
						}
					}
				}
			}
			isGettedOnlineDeviceList=true;
			//最终以和图标、以及名字匹配列表为准
			if(!(deviceSmartQosList==null||deviceSmartQosList.size()==0)){
				if (getView()!=null) {
					getView().notifyGettedDeviceList(deviceSmartQosList);
				}
			}
			
		}
	}

}
