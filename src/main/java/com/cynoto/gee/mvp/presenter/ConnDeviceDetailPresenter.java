/*
 * Backs a connected-device detail screen. initData records the router id (the current router when
 * none is given), the device, its MAC and connection date, then tells the view whether the device
 * is a star or AP node and whether it may be set as an AP. Each remote call passes a mapper and a
 * subscriber to romApi or stApi. Replies arrive either in the inner subscriber classes or, for
 * write actions, in onActionSuccess and onActionError keyed by action code. While polling runs,
 * realtime and total traffic are fetched every 15 s, and successful writes broadcast that the
 * connection lists changed.
 */
package com.cynoto.gee.mvp.presenter;

import android.content.Intent;
import android.text.TextUtils;

import com.cynoto.R;
import com.cynoto.domain.mapper.clientapi.DeviceNotifyTypeMapper;
import com.cynoto.domain.mapper.clientapi.v1.CheckIsAllowDeviceLinkMapper;
import com.cynoto.domain.mapper.clientapi.v1.ConnTagFamilyControlDataMapperNew;
import com.cynoto.domain.mapper.clientapi.v1.DeviceRealTimeTrafficMapper;
import com.cynoto.domain.mapper.clientapi.v1.DeviceSmartQosMapper;
import com.cynoto.domain.mapper.clientapi.v1.DeviceTotalTrafficMapper;
import com.cynoto.domain.mapper.clientapi.v1.SmartQosMapper;
import com.cynoto.domain.mapper.openapi.v1.CheckBindWechatMapper;
import com.cynoto.domain.model.ClientCache;
import com.cynoto.domain.model.inter.ConnDevice;
import com.cynoto.domain.model.inter.ConnDeviceApStarList;
import com.cynoto.domain.model.inter.ConnDeviceModel;
import com.cynoto.domain.model.inter.DeviceModel;
import com.cynoto.domain.model.inter.DeviceSmartQos;
import com.cynoto.domain.model.inter.SmartQos;
import com.cynoto.domain.model.inter.SyncDeviceInfo;
import com.cynoto.domain.model.manager.RouterManager;
import com.cynoto.domain.model.manager.TagConnNameIconCacheManager;
import com.cynoto.domain.model.manager.UserManager;
import com.cynoto.domain.model.pushmsg.NotifyType;
import com.cynoto.domain.model.router.Router;
import com.cynoto.gee.di.scope.PerActivity;
import com.cynoto.gee.mvp.contract.ConnDeviceDetailContract;
import com.cynoto.gee.mvp.presenter.broadcast.LocalBroadcast;
import com.cynoto.gee.mvp.presenter.common.BasePresenter;
import com.cynoto.gee.util.RomVersionUtil;
import com.cynoto.support.log.LogUtil;
import com.cynoto.support.uitl.DateUtil;
import com.cynoto.support.uitl.MacUtil;
import com.cynoto.support.uitl.ThreadManager;
import com.cynoto.support.uitl.TrafficUtil;

import java.util.Map;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

@PerActivity
public class ConnDeviceDetailPresenter extends BasePresenter<ConnDeviceDetailContract.View> implements
		ConnDeviceDetailContract.Presenter {
	
	/**
	 * Action codes tell onActionSuccess and onActionError which ActionSubscriber finished; only
	 * codes 4 and 5 get a failure callback to the view.
	 */
	private final int ACTION_CODE_RENAME = 1;
	private final int ACTION_CODE_SET_DEVICE_STATE_NOTIFY_TYPE = 2;
	private final int ACTION_CODE_CHECK_IS_ALLOW_DEVICE_LINK = 3;
	private final int ACTION_CODE_SET_DEVICE_LINK_ALLOW = 4;
	private final int ACTION_CODE_SET_DEVICE_LINK_NOT_ALLOW = 5;
	private final int ACTION_CODE_UNBIND_RPT = 6;
	private final int ACTION_CODE_UNBIND_AP = 7;
	/**
	 * Period of the fixed-rate polling task in milliseconds; together with DELAY_TIME of 0 the
	 * first traffic fetch runs as soon as polling is scheduled.
	 */
	private static final int SLEEP_TIME = 15000;// 15s 后台轮询定时器 15 s
	private static final int DELAY_TIME = 0;
	/**
	 * Non-null only while a polling task is scheduled; startPolling checks it so a second task is
	 * never stacked, and killPolling cancels and clears it.
	 */
	private ScheduledFuture scheduledFuture;
	/**
	 * Last smart QoS status, kept so DeviceSmartQosSubscriber can attach it to the per-device
	 * config that is requested after it.
	 */
	private SmartQos mSmartQos;
	private DeviceSmartQos mDeviceSmartQos;
	private ConnDeviceApStarList apStarList;
	
	private String rid;
	private ConnDevice device;
	/**
	 * Device connection date used as the day for total traffic; when empty, getDeviceTotalTraffic
	 * falls back to today.
	 */
	private String dateIndexValue;
	private String deviceMac;
	
	/**
	 * Built lazily by getNotifyTypes with the order app = 0, wechat = 1, none = 2, which
	 * getNotifyTypeId and getNotifyType depend on.
	 */
	private String [] notifyTypeArray;
	private NotifyType currentNotifyType;
	/**
	 * Remembered because the rename action returns no mapped name, so onActionSuccess reports and
	 * caches the name that was sent.
	 */
	private String newDeviceName;

	@Inject
	ConnDeviceDetailPresenter() {
		// Subscribes to the bind-state action so onReceiveEvent can close this screen when an AP
		// or star binding changes.
		putEvent2Hub("action_router_ap_bind_state_changed");
	}

	@Override
	public void onReceiveEvent(Intent intent) {
		if (null != intent) {
			String action = intent.getAction();
			if ("action_router_ap_bind_state_changed"
					.equals(action)) {
				if(null != view) {
					view.closeView();
				}
			}
		}
	}
	
	/**
	 * Must run before the request methods, because they all read rid and deviceMac. With a null
	 * device the MAC and date stay null and both checks below do nothing.
	 */
	@Override
	public void initData(String rid, ConnDevice device, 
			ConnDeviceApStarList apStarList) {
		// 记录 rid 进行后续数据请求
		this.rid = (TextUtils.isEmpty(rid)) ? RouterManager.getCurrentRouterId() : rid;
		this.device = device;
		this.deviceMac = (null != device) ? device.getMac() : null;
		this.dateIndexValue = (null != device) ? device.getConnDate() : null;
		this.apStarList = apStarList;
		
		//检查当前接入设备是否是AP、星海路由器
		checkIsApStar();
		checkIsCanSetBeAp();
	}
	
	@Override
	public void checkIsApStar() {
		// Offline devices get no star or AP notification at all.
		if(null != view && null != device && device.isOnline()) {
			String connType = device.getConnType();
			if(DeviceModel.isRptByConnType(connType)) {//星海（榫卯）通过rssi判断信号强弱
				// Both branches look up which connected devices sit below this node in apStarList
				// and pass that list along with the signal strength.
				ConnDeviceApStarList apMac = DeviceModel.getConnDeviceBelowStarAp(device.getMac(), apStarList);
				//向界面传递信号强度、星海（榫卯）下的连接设备列表
				view.notifyDeviceIsStar(device.getRssi(), apMac);
			}else if(DeviceModel.isApByConnType(connType) && !device.isAllowBind()) {//AP 且不允许绑定
				ConnDeviceApStarList apMac = DeviceModel.getConnDeviceBelowStarAp(device.getMac(), apStarList);
				view.notifyDeviceIsAp(device.isFtlink(), device.isApCanChange2Ac(), device.getRssi(), apMac);
			}
		}
	}
	
	@Override
	public void checkIsCanSetBeAp() {
		//向界面传递该设备是否可以设置为AP
		//设备在线 & 有线连接 & 是路由器或AP & 允许绑定
		if(null != view && null != device && device.isOnline() 
				&& ConnDeviceModel.isConnModeWire(device.getConnMode())
				&& isCanBeApByConnType() 
				&& device.isAllowBind()){
			// Firmware gate: on routers above 1.2.6 an initialised device qualifies only if its
			// own version is above 1.2.6 and it belongs to one of this user's routers. An
			// uninitialised device, or any device on older router firmware, qualifies once the
			// outer checks pass.
			if(RomVersionUtil.isCurrentRomVersionAboveLimit_V_1_2_6()){
				//当前路由器固件版本高于1.2.6
				if (device.isRouterDeviceInited()) {
					//设备已初始化：需设备版本高于1.2.6 且与路由器属于同一个用户
					if(RomVersionUtil.isRomVersionAboveLimit(device.getApVersion(), "1.2.6")
							&& checkDeviceBelonging()){
						view.notifyCanSetBeAp();
					}
				}else{
					//设备未初始化，可以设置为AP
					view.notifyCanSetBeAp();
				}
			}else{
				//当前路由器固件版本不高于1.2.6
				view.notifyCanSetBeAp();
			}
		}
	}
	
	@Override
	public boolean isCanBeApByConnType(){
		boolean isCanBeApByConnType = false;
		if(null != device) {
			String connType = device.getConnType();
			if(DeviceModel.isRouterByConnType(connType) 
					|| DeviceModel.isApByConnType(connType)) {
				isCanBeApByConnType = true;
			}
		}
		return isCanBeApByConnType;
	}
	
	@Override
	public boolean checkDeviceBelonging(){
		// Ownership is decided by finding a known router by MAC. The AP base MAC is used when
		// present; otherwise the device MAC itself, then its MacUtil.processMac form, is tried.
		if (null != device ) {
			//判断设备是否属于当前用户的路由器
			if (!MacUtil.isMacEmpty(device.getApBaseMac())) {
				// Every lookup strips colons and upper-cases the MAC first, so all three
				// candidates are compared in the same form.
				String apBaseMac = MacUtil.getNoColonMac(device.getApBaseMac()).toUpperCase();
				return RouterManager.sharedInstance().getRouterByMac(apBaseMac) != null;//通过设备的基本mac查找路由器
			}else {
				String mac = MacUtil.getNoColonMac(device.getMac()).toUpperCase();
				if (RouterManager.sharedInstance().getRouterByMac(mac) != null) {// 是路由器，通过设备mac
					return true;
				}
				String apBaseMac = MacUtil.processMac(mac).toUpperCase();
				apBaseMac = MacUtil.getNoColonMac(apBaseMac);
				return RouterManager.sharedInstance().getRouterByMac(apBaseMac) != null;//通过处理后的mac查找路由器
			}
		}
		return false;
	}
	
	/**
	 * 获取当前设备限速模式
	 */
	@Override
	public DeviceSmartQos getDeviceSmartQos(){
		return mDeviceSmartQos;
	}
	
	/**
	 * 获取当前设备所设置的通知方式
	 */
	@Override
	public NotifyType getCurrentNotifyType() {
		// Before the notify type has been read from the router, this reports TYPE_NULL rather than
		// null.
		return (null == currentNotifyType) ? 
				NotifyType.TYPE_NULL : currentNotifyType;
	}
	
	/**
	 * 获取通知方式的描述数组
	 */
	@Override
	public String [] getNotifyTypes() {
		// Rebuilt only when missing or empty, so repeated calls return the same array.
		if(null == notifyTypeArray || notifyTypeArray.length == 0) {
			notifyTypeArray = new String[3];
			notifyTypeArray[0] = NotifyType.TYPE_APP.getDesc();
			notifyTypeArray[1] = NotifyType.TYPE_WECHAT.getDesc();
			notifyTypeArray[2] = NotifyType.TYPE_NULL.getDesc();
		}
		return notifyTypeArray;
	}
	
	/**
	 * 根据类型，获取通知方式数组的索引
	 */
	@Override
	public int getNotifyTypeId(NotifyType notifyType) {
		// Matching is by description: TYPE_WECHAT returns 1. A null type, an empty description or
		// one not in the array all fall back to 2, the TYPE_NULL slot.
		if(null != notifyType && !TextUtils.isEmpty(notifyType.getDesc())) {
			for(int i=0;i<getNotifyTypes().length; i++) {
				if(notifyType.getDesc().equals(getNotifyTypes()[i])) {
					return i;
				}
			}
			return 2;
		}else {
			return 2;
		}
	}
	
	/**
	 * 根据id获取通知类型
	 */
	@Override
	public NotifyType getNotifyType(int typeId) {
		// The range 0..2 matches the three-entry array; an id of -1 or 3 yields TYPE_NULL instead
		// of an index error.
		return (typeId <= 2 && typeId >= 0) ? NotifyType.valueOfDesc(getNotifyTypes()[typeId]) 
				: NotifyType.TYPE_NULL;
	}
	
	/**
	 * 根据id获取通知标识
	 */
	@Override
	public String getNotifyTypeCode(int typeId) {
		// Same mapping as getNotifyType, but returns the type code that setDeviceStateNotifyType
		// sends to the router.
		return (typeId <= 2 && typeId >= 0) ? NotifyType.valueOfDesc(getNotifyTypes()[typeId]).getType() 
				: NotifyType.TYPE_NULL.getType();
	}
	
	/**
	 * 设备信息轮询
	 */
	@Override
	public void startPolling() {
		// 在线设备 && 当天设备 设备详情页轮询，启动轮询
		if (null != device && device.isBelongToday() && device.isOnline()) {
			LogUtil.logNormalError("设备详情轮询－启动轮询。。。");
			super.startPolling();
			if (scheduledFuture == null) {
				scheduledFuture = ThreadManager.getScheduledThreadPool().scheduleAtFixedRate(new Runnable() {
					@Override
					public void run() {
						// The task stays scheduled while paused and skips its requests only while
						// isContinuePolling is false, so resuming needs no rescheduling.
						if(isContinuePolling) {
							getRealTimeTraffic();
							getDeviceTotalTraffic();
						}else {
							LogUtil.logNormalError("设备详情轮询－轮询已暂停。。。");
						}
					}
				}, DELAY_TIME, SLEEP_TIME, TimeUnit.MILLISECONDS);
			}
		}
	}
	
	@Override
	public void killPolling() {
		super.killPolling();
	    if (scheduledFuture != null) {
	    	// cancel(true) may interrupt a run in progress; clearing the field lets a later
	    	// startPolling schedule a fresh task.
	    	scheduledFuture.cancel(true);
	    	scheduledFuture = null;
	    }
		LogUtil.logNormalError("设备详情轮询－kill轮询");
	}

	@Override
	public void getRealTimeTraffic() {
		addSubscription(romApi.getRealTimeTraffic(rid, deviceMac,
				new DeviceRealTimeTrafficMapper(),
				new DeviceRealTimeTrafficSubscriber()));
	}

	@Override
	public void getDeviceTotalTraffic() {
		// For example, a device with no connection date queries the total for today's yyyyMMdd
		// date.
		String date = (!TextUtils.isEmpty(dateIndexValue)) ? 
				dateIndexValue : DateUtil.getToday_yyyyMMdd();
		addSubscription(romApi.getDeviceTotalTraffic(rid, deviceMac, date,
				new DeviceTotalTrafficMapper(),
				new DeviceTotalTrafficSubscriber()));
	}
	
	@Override
	public void getSmartQosStatus() {
		// Starts a chain: SmartQosSubscriber stores the status and, if QoS is running, requests
		// this device's config, whose subscriber then fills the view.
		addSubscription(romApi.getSmartQosStatus(rid,
				new SmartQosMapper(),
				new SmartQosSubscriber()));
	}
	
	@Override
	public void getDeviceSmartQosConfig() {
		addSubscription(romApi.getDeviceSmartQosConfig(rid, deviceMac,
				new DeviceSmartQosMapper(),
				new DeviceSmartQosSubscriber()));
	}
	
	@Override
	public void setDeviceSmartQosDesc(DeviceSmartQos deviceSmartQos) {
		if(null != view) {
			// Without an attached SmartQos the mode is unknown, so the view is only told the data
			// was not fetched.
			if(null == deviceSmartQos || null == deviceSmartQos.getSmartQos()) {
				view.notifyDeviceSmartQosDataNotGetted();
				return;
			}
			
			switch(deviceSmartQos.getSmartQos().getModeType()) {
				case QOS_SMART:
					view.notifyDeviceSmartQosSmartRunning();
					break;
				
				case QOS_LIMIT:
					// Limits are divided by 8 and passed in the KB unit, so a limit of 800 becomes
					// 100 KB before auto-scaling.
					TrafficUtil.Traffic limitUp = TrafficUtil.getAutoTraffic((deviceSmartQos.getLimitUp() / 8), 
							TrafficUtil.TrafficUnit.UnitKB);
					TrafficUtil.Traffic limitDown = TrafficUtil.getAutoTraffic((deviceSmartQos.getLimitDown() / 8), 
							TrafficUtil.TrafficUnit.UnitKB);
					
					//判断限速 是否为限速模式
					boolean isDeviceSmartQosRunning = (deviceSmartQos.isLimitRunning());
					if(isDeviceSmartQosRunning && null != limitUp && null != limitDown) {
						// A limit whose scaled value is 0 is shown as the "no limit" string
						// instead of a speed.
						String upTrafficDesc = (0 == limitUp.getData()) ? 
								context.getString(R.string.smart_qos_device_limit_null) : limitUp.getSpeedDataWithUnitDesc();
						String downTrafficDesc =  (0 == limitDown.getData()) ?
								context.getString(R.string.smart_qos_device_limit_null) : limitDown.getSpeedDataWithUnitDesc();
						
						view.notifyDeviceSmartQosLimitRunnig(upTrafficDesc, downTrafficDesc);
					}else {
						view.notifyDeviceSmartQosLimitStopped();
					}
					break;
					
				case QOS_PRIORITY:
					view.notifyDeviceSmartQosPrioRunning(deviceSmartQos.getPrioType().getPrioDesc());
					break;
			}
		}
	}
	
	@Override
	public void getDeviceStateNotifyType() {
		addSubscription(romApi.getDeviceStateNotifyType(rid, deviceMac,
				new DeviceNotifyTypeMapper(),
				new DeviceNotifyTypeSubscriber()));
	}
	
	@Override
	public void checkBindWechat() {
		String token = UserManager.getCurrentUserToken();
		addSubscription(stApi.checkWechatBind(token,
				new CheckBindWechatMapper(),
				new CheckWechatBindSubscriber()));
	}
	
	@Override
	public void setDeviceStateNotifyType(String newNotifyType) {
		// No mapper is given; success or failure is handled through the action code, and
		// onActionSuccess re-reads the notify type.
		addSubscription(romApi.setDeviceStateNotifyType(rid, deviceMac, newNotifyType,
				null,
				new ActionSubscriber(ACTION_CODE_SET_DEVICE_STATE_NOTIFY_TYPE, true, true)));
	}
	
	@Override
	public void setDeviceName(String newDeviceName) {
		this.newDeviceName = newDeviceName;
		addSubscription(romApi.setDeviceName(rid, deviceMac, newDeviceName,
				null,
				new ActionSubscriber(ACTION_CODE_RENAME, true, true)));
	}
	
	@Override
	public void checkIsAllowDeviceLink() {
		// TActionSubscriber carries the mapped Boolean into onActionSuccess as response, where the
		// link switch state is set.
		addSubscription(romApi.checkIsAllowDeviceLink(rid, deviceMac,
				new CheckIsAllowDeviceLinkMapper(),
				new TActionSubscriber<Boolean>(ACTION_CODE_CHECK_IS_ALLOW_DEVICE_LINK, false, true)));
	}
	
	@Override
	public void setDeviceLinkAllow() {
		addSubscription(romApi.setDeviceLinkAllow(rid, deviceMac, true,
				null,
				new ActionSubscriber(ACTION_CODE_SET_DEVICE_LINK_ALLOW, true, true)));
	}
	
	@Override
	public void setDeviceLinkNotAllow() {
		addSubscription(romApi.setDeviceLinkAllow(rid, deviceMac, false,
				null,
				new ActionSubscriber(ACTION_CODE_SET_DEVICE_LINK_NOT_ALLOW, true, true)));
	}
	/**
	 * 是否支持家长上网，路由器固件版本需高于限定值1.4
	 */
	@Override
	public boolean isSupportFamilyControl(){
		if (null != RouterManager.sharedInstance()) {
			// Family control needs the router for rid to be known and its ROM version above "1.4";
			// a missing router counts as unsupported.
			Router router = RouterManager.sharedInstance().getRouterById(rid);
			if (null != router && RomVersionUtil.isRomVersionAboveLimit(router.getRomVersion(), "1.4")) {
				return true;
			}
		}
		return false;
	}
	
	@Override
	public void getDeviceFamilyControlData(){
		// When unsupported, no request is made and the view receives no family-control callback.
		if(isSupportFamilyControl()){
			addSubscription(romApi.getFamilyControlEnabledDeviceMacList(rid, 
					new ConnTagFamilyControlDataMapperNew(rid),
					new ConnTagFamilyControlDataSubscriber()));
		}
	}
	
	@Override
	public void unbindRpt(){
		// Success for both unbind actions marks the MAC as unbinding in ClientCache, broadcasts
		// list changes and notifies the view.
		addSubscription(romApi.unbindRpt(rid, deviceMac, null, new ActionSubscriber(ACTION_CODE_UNBIND_RPT, true, true)));
	}
	
	@Override
	public void unbindAp(){
		addSubscription(romApi.unbindAp(rid, deviceMac, null, new ActionSubscriber(ACTION_CODE_UNBIND_AP, true, true)));
	}
	
	@Override
	protected void onActionError(int actionCode, Throwable e) {
		// Failures of the other actions are not reported to the view here.
		if(null != view) {
			switch(actionCode) {
			case ACTION_CODE_SET_DEVICE_LINK_ALLOW:
				view.notifySetDeviceLinkAllowFail();
				break;
			case ACTION_CODE_SET_DEVICE_LINK_NOT_ALLOW:
				view.notifySetDeviceLinkNotAllowFail();
				break;
			default:
				break;
			}
		}
	}

	@Override
	protected <T> void onActionSuccess(int actionCode, T response) {
		if(null != view) {
			switch(actionCode) {
			case ACTION_CODE_RENAME:
				// Uses the name stored by setDeviceName, since the action response carries no
				// name.
				view.notifyRenameSuccess(newDeviceName);
				if(null != device) {
					// Writes the new name into the shared name/icon cache, keeping this device's
					// icon and brand unchanged.
					SyncDeviceInfo syncDeviceInfo = new SyncDeviceInfo()
							.setDeviceMac(deviceMac)
							.setDeviceName(newDeviceName)
							.setDeviceIcon(device.getIcon())
							.setDeviceBrandId(device.getBrandId())
							.setDeviceBrandName(device.getBrandName());
					
					TagConnNameIconCacheManager.setServerData2Cache(syncDeviceInfo);
				}
				notifyDataChanged();
				break;
				
			case ACTION_CODE_SET_DEVICE_STATE_NOTIFY_TYPE:
				// Reads the notify type back after setting it, so currentNotifyType and the shown
				// description come from the router.
				getDeviceStateNotifyType();
				notifyDataChanged();
				break;
			case ACTION_CODE_CHECK_IS_ALLOW_DEVICE_LINK:
				//有线连接的设备始终允许联网
				if(null != device 
						&& ConnDeviceModel.isConnModeWire(device.getConnMode())) {
					view.setAllowLinkState(true);//默认开关打开
				}else {
					// Unboxes the mapped Boolean delivered by the TActionSubscriber for this code.
					boolean isAllowLink = (Boolean)response;
					view.setAllowLinkState(isAllowLink);
				}
				break;
				
			case ACTION_CODE_SET_DEVICE_LINK_ALLOW:
				view.notifySetDeviceLinkAllowSuccess();
				notifyDataChanged();
				break;
				
			case ACTION_CODE_SET_DEVICE_LINK_NOT_ALLOW:
				view.notifySetDeviceLinkNotAllowSuccess();
				notifyDataChanged();
				break;
			case ACTION_CODE_UNBIND_RPT:
			case ACTION_CODE_UNBIND_AP:
				// The MAC is marked as unbinding before the broadcast, so list screens refreshing
				// on it can see the change.
				ClientCache.setApOrStarUnBinding(deviceMac);
				notifyDataChanged();
				view.notifyUnbindApSuccess();
				break;
			}
		}
	}
	
	/**
	 * Broadcasts both the connection list and connection history list changes after any successful
	 * write.
	 */
	private void notifyDataChanged() {
		LocalBroadcast.dispatchConnListChanged();
		LocalBroadcast.dispatchConnHistoryListChanged();
	}

	private class DeviceRealTimeTrafficSubscriber extends
			BaseSubscriber<ConnDevice> {

		public DeviceRealTimeTrafficSubscriber() {
			super(false, true);
		}

		@Override
		public void onNext(ConnDevice device) {
			if (null != device) {
				// Realtime traffic is given in bytes and shown as speed, while the total-traffic
				// subscriber shows sizes instead.
				TrafficUtil.Traffic tUp = TrafficUtil.getAutoTraffic(
						device.getTrafficUp(), TrafficUtil.TrafficUnit.UnitB);
				TrafficUtil.Traffic tDown = TrafficUtil.getAutoTraffic(
						device.getTrafficDown(), TrafficUtil.TrafficUnit.UnitB);
				if (null != tUp && null != tDown) {
					if (null != view) {
						view.refreshDeviceRealTimeTrafficDesc(
								tUp.getSpeedDataWithUnitDesc(),
								tDown.getSpeedDataWithUnitDesc());
					}
				}
			}
		}
	}
	
	private class DeviceTotalTrafficSubscriber extends
			BaseSubscriber<ConnDevice> {

		public DeviceTotalTrafficSubscriber() {
			super(false, true);
		}

		@Override
		public void onNext(ConnDevice device) {
			if (null != device) {
				TrafficUtil.Traffic totalUp = TrafficUtil.getAutoTraffic(
						device.getTrafficTotalUp(), TrafficUtil.TrafficUnit.UnitB);
				TrafficUtil.Traffic totalDown = TrafficUtil.getAutoTraffic(
						device.getTrafficTotalDown(), TrafficUtil.TrafficUnit.UnitB);
				if (null != totalUp && null != totalDown) {
					if (null != view) {
						view.refreshDeviceTotalUpDownTrafficDesc(totalUp.getSizeDataWithUnitDesc(),
								totalDown.getSizeDataWithUnitDesc());
					}
				}
			}
		}
	}
	
	private class SmartQosSubscriber extends BaseSubscriber<SmartQos> {

		public SmartQosSubscriber() {
			super(false, true);
		}

		@Override
		public void onNext(SmartQos smartQos) {
			mSmartQos = smartQos;
			// When smart QoS is off, no device config is fetched and the view just shows QoS as
			// closed.
			if(smartQos.isRunning()) {
				getDeviceSmartQosConfig();
			}else if(null != view) {
				view.notifySmartQosClosed();
			}
		}
	}
	
	private class DeviceSmartQosSubscriber extends BaseSubscriber<DeviceSmartQos> {

		public DeviceSmartQosSubscriber() {
			super(false, true);
		}

		@Override
		public void onNext(DeviceSmartQos deviceSmartQos) {
			if(null != deviceSmartQos) {
				// The status must be attached before setDeviceSmartQosDesc, which picks its branch
				// from getSmartQos().getModeType(); it is stored only after being shown.
				deviceSmartQos.setSmartQos(mSmartQos);
				setDeviceSmartQosDesc(deviceSmartQos);
				mDeviceSmartQos = deviceSmartQos;
			}
		}
	}
	
	private class DeviceNotifyTypeSubscriber extends BaseSubscriber<String> {

		public DeviceNotifyTypeSubscriber() {
			super(false, true);
		}

		@Override
		public void onNext(String type) {
			if(null != type) {
				// Stores the parsed type so getCurrentNotifyType and later dialogs start from the
				// router's value.
				currentNotifyType = NotifyType.valueOfType(type);
				if(null != view) {
					view.setDeviceNotifyTypeDesc(NotifyType.valueOfType(type).getDesc());
				}
			}
		}
	}
	
	private class CheckWechatBindSubscriber extends BaseSubscriber<Boolean> {

		public CheckWechatBindSubscriber() {
			super(false, true);
		}

		@Override
		public void onNext(Boolean isBindedWechat) {
			if(null != view) {
				view.notifyIsWechatBinded(isBindedWechat);
			}
		}
	}
	
	/**
	 * 家长上网关联设备
	 */
	private class ConnTagFamilyControlDataSubscriber extends  BaseSubscriber<Map<String, ConnDevice>>{

		public ConnTagFamilyControlDataSubscriber() {
			super(false, false);
		}
		@Override
		public void onNext(Map<String, ConnDevice> connDeviceMap) {
			if(null != view ){
				//包含在家长上网的设备里
				boolean isFamilyControlDevice = (null != connDeviceMap && connDeviceMap.size() > 0 && null != connDeviceMap.get(deviceMac));
				view.notifyGettedDeviceFamilyControl(isFamilyControlDevice);
			}
		}
	}
}
