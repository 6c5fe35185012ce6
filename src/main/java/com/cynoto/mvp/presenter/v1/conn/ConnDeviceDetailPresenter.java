/*
 * Backs a connected-device detail screen: it fetches traffic, QoS, notification type and blacklist
 * state for one device, and runs actions such as renaming, blacklisting, unbinding, rebooting and
 * binding a router as an AP. initData must run first, because the rid and deviceMac fields it
 * stores feed most requests. A repeating pool task fetches real-time and today's total traffic
 * every few seconds while a flag allows it. Each action request carries an action code, and
 * onActionSuccess and onActionFailed switch on those same codes to update the view. QoS loading is
 * chained: the global status is stored first, then the per-device config is fetched and combined
 * with it.
 */
package com.cynoto.mvp.presenter.v1.conn;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.cynoto.R;
import com.cynoto.domain.entity.RouterAuthEntity;
import com.cynoto.domain.interactor.UseCaseManager;
import com.cynoto.domain.interactor.subscriber.DefaultSubscriber;
import com.cynoto.domain.mapper.TransformTool;
import com.cynoto.domain.mapper.clientapi.DeviceNotifyTypeMapper;
import com.cynoto.domain.mapper.clientapi.v1.BlacklistMapper;
import com.cynoto.domain.mapper.clientapi.v1.DeviceCanChangeModeMapper;
import com.cynoto.domain.mapper.clientapi.v1.DeviceRealTimeTrafficMapper;
import com.cynoto.domain.mapper.clientapi.v1.DeviceSmartQosMapper;
import com.cynoto.domain.mapper.clientapi.v1.DeviceTotalTrafficMapper;
import com.cynoto.domain.mapper.clientapi.v1.SmartQosMapper;
import com.cynoto.domain.mapper.m.v1.RouterAuthMapper;
import com.cynoto.domain.mapper.openapi.CheckBindWechatMapper;
import com.cynoto.domain.model.ClientCache;
import com.cynoto.domain.model.inter.ConnDevice;
import com.cynoto.domain.model.inter.DeviceModel;
import com.cynoto.domain.model.inter.DeviceSmartQos;
import com.cynoto.domain.model.inter.SmartQos;
import com.cynoto.domain.model.manager.RouterManager;
import com.cynoto.domain.model.manager.UserManager;
import com.cynoto.domain.model.pushmsg.NotifyType;
import com.cynoto.domain.model.router.Router;
import com.cynoto.domain.model.router.RouterAuth;
import com.cynoto.domain.model.tools.Blacklist;
import com.cynoto.domain.model.tools.BlacklistModel;
import com.cynoto.mvp.presenter.BasePresenter;
import com.cynoto.mvp.view.conn.ConnDeviceDetailView;
import com.cynoto.navigat.LocalEvent;
import com.cynoto.support.log.LogUtil;
import com.cynoto.support.uitl.DateUtil;
import com.cynoto.support.uitl.MacUtil;
import com.cynoto.support.uitl.ThreadManager;
import com.cynoto.support.uitl.ToastUtil;
import com.cynoto.support.uitl.TrafficUtil;
import com.cynoto.util.AnalyAgent;

import java.util.List;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

/**
 * 设备详情
 */
@Deprecated
public class ConnDeviceDetailPresenter extends BasePresenter<ConnDeviceDetailView>{
    /**
     * Polling period in milliseconds; initPolling uses it with a separate first delay of 2000 ms.
     */
    private static final int SLEEP_TIME = 3*1000;
    /**
     * Read by every scheduled run; pausing only flips this flag, so the task keeps firing and just
     * logs instead of requesting.
     */
    private boolean isContinuePolling = false; //是否继续轮询
   
    /**
     * Last per-device QoS config received, with mSmartQos attached; stays null until
     * DeviceSmartQosSubscriber delivers one.
     */
    private DeviceSmartQos mDeviceSmartQos;
	/**
	 * Global QoS status from getSmartQosStatus; DeviceSmartQosSubscriber copies it into each
	 * device config, so it must arrive before that config.
	 */
	private SmartQos mSmartQos;
	/**
	 * Built lazily by getNotifyTypes; slot order 0 app, 1 wechat, 2 none is what the index-based
	 * lookups below depend on.
	 */
	private String[] notifyTypeArray;
	private NotifyType currentNotifyType;
	/**
	 * Non-null exactly while a repeating task is scheduled, which stops initPolling from
	 * scheduling a second one.
	 */
	private ScheduledFuture scheduledFuture;
	
	/**
	 * Set by initData; some methods below use the current router id from RouterManager instead of
	 * this value.
	 */
	private String rid;
	private String deviceMac;
	private String baseMac;
	
	
	/**
     * 设置设备名称
     */
	private final int ACTION_RENAME = 1;
	
	/**
	 * 设置设备信息通知方式
	 */
	private final int ACTION_SET_DEVICESTATE_NOTIFY_TYPE = 2;
	
	/**
	 * 把该设备拉入黑名单
	 */
    private final int ACTION_ADD_DEVICE_2_BLACKLIST = 3;
    
    /**
     * 从黑名单中删除此设备
     */
    private final int ACTION_REMOVE_DEVICE_FROM_BLACKLIST = 4;
    
    /**
     * 解绑中继
     */
    private final int ACTION_UNBIND_RPT = 5;
    
    /**
     * 解绑分享路由
     */
    private final int ACTION_UNBIND_AP = 6;
    
    /**
     * 重启
     */
    private final int ACTION_REBOOT_AP_OR_RPT = 7;
    
    /**
     * 把路由器设置为ap模式
     */
    private final int ACTION_RESET_ROUTER_TO_AP = 8;
    
   
    
    /**
     * Registers the local event action that onDispatchLocalEvent checks, so a bind or unbind
     * change elsewhere closes this screen.
     */
    public ConnDeviceDetailPresenter(ConnDeviceDetailView view) {
    	super(view);
    	
    	this.putEventToHub("ap_bind_unbind_changed");
	}
    
    /**
     * The null check matters because the event can arrive after the view is gone.
     */
    @Override
    protected void onDispatchLocalEvent(Intent intent) {
    	// 关闭当前页面
    	if("ap_bind_unbind_changed".equals(intent.getAction()) && getView() != null){
    		getView().destroyView(); //关闭当前页面
    	}
    }
    
    /**
     * 初始化数据
     * @param rid 接入设备所占的rid
     * @param deviceMac 设备的mac
     * @param baseMac 设备类型基础mac
     */
    public void initData(String rid, String deviceMac ,String baseMac){
    	this.rid = rid;
    	this.deviceMac = deviceMac;
    	this.baseMac = baseMac;
    }
   
	/**
	 * Never returns null: until the notify type is loaded, callers get TYPE_NULL.
	 */
	public NotifyType getCurrentNotifyType() {
		return currentNotifyType == null ? NotifyType.TYPE_NULL : currentNotifyType;
	}

	public String[] getNotifyTypes() {
		// Rebuilt only when missing or empty, so later calls return the same array.
		if(notifyTypeArray == null || notifyTypeArray.length == 0){
			notifyTypeArray = new String[3];
			notifyTypeArray[0] = NotifyType.TYPE_APP.getDesc();
			notifyTypeArray[1] = NotifyType.TYPE_WECHAT.getDesc();
			notifyTypeArray[2] = NotifyType.TYPE_NULL.getDesc();
		}
		return notifyTypeArray;
	}
	
	/**
	 * Returns the slot whose description matches the type's description, e.g. TYPE_WECHAT gives 1;
	 * a null type, an empty description or no match all give 2, the TYPE_NULL slot.
	 */
	public int getNotifyTypeId(NotifyType type){
		if(type != null && !TextUtils.isEmpty(type.getDesc())){
			for(int i = 0 ; i < getNotifyTypes().length; i ++){
				if(type.getDesc().equals(getNotifyTypes()[i]))
					return i;
			}
			return 2;
		}else{
			return 2;
		}
	}
	
	/**
	 * Inverse of getNotifyTypeId; any index outside 0..2, such as 3 or -1, falls back to TYPE_NULL
	 * instead of indexing the array.
	 */
	public NotifyType getNotifyType(int typeId){
		return typeId <= 2 && typeId >= 0 ? NotifyType.valueOfDesc(getNotifyTypes()[typeId]) : NotifyType.TYPE_NULL;
	}
	
	/**
	 * Same bounds as getNotifyType but returns the type code string, the form
	 * setDeviceStateNotifyType sends.
	 */
	public String getNotifyTypeCode(int typeId){
		return typeId <= 2 && typeId >= 0 ? NotifyType.valueOfDesc(getNotifyTypes()[typeId]).getType() : NotifyType.TYPE_NULL.getType();
	}
	
	
	/**
	 * Sets the flag before scheduling so the first run already requests; calling it again does not
	 * add a second task.
	 */
	public void startPolling(){
    	LogUtil.logNormalError("设备详情轮询－启动轮询。。。");
    	isContinuePolling = true;
    	initPolling();
    }
	
	private void initPolling() {
		if(scheduledFuture == null){
			// Fixed-rate schedule: first run at 2 s, then every 3 s, and each run issues two
			// requests, real-time and today's total.
			scheduledFuture = ThreadManager.getScheduledThreadPool().scheduleAtFixedRate(new Runnable() {
					@Override
					public void run() {
						// Checked on the pool thread each time, so pausePolling and resumePolling
						// take effect from the next run.
						if(isContinuePolling){
							//获取该设备实时流量
							getRealTimeTraffic();
							
							//获取该设备今日总流量
							getDeviceTotalTraffic(DateUtil.getToday_yyyyMMdd());
						}else{
							LogUtil.logNormalError("设备详情轮询－轮询已暂停。。。");
						}
					}
				}, 2 * 1000, SLEEP_TIME, TimeUnit.MILLISECONDS);
		}
	}

	/**
	 * Only flips the flag; if killPolling has removed the task, nothing runs until startPolling
	 * schedules a new one.
	 */
	public void resumePolling(){
    	LogUtil.logNormalError("设备详情轮询－恢复轮询");
    	isContinuePolling = true;
    }
    public void pausePolling(){
    	LogUtil.logNormalError("设备详情轮询－暂停轮询");
    	isContinuePolling = false;
    }
    
    /**
     * cancel(true) may interrupt a run in progress; clearing the field lets a later startPolling
     * create a fresh task.
     */
    public void killPolling(){
    	LogUtil.logNormalError("设备详情轮询－kill轮询");
    	isContinuePolling = false;
    	if(scheduledFuture != null){
    		scheduledFuture.cancel(true);
    		scheduledFuture = null;
    	}
    }
    
    /**
     * First step of the QoS chain; SmartQosSubscriber decides whether the per-device config is
     * fetched next.
     */
    public void getSmartQosStatus(){
    	UseCaseManager.getClientApiUseCaseV1().getSmartQosStatus(rid, new SmartQosMapper(), new SmartQosSubscriber());
    }
    
    private void getDeviceSmartQosConfig(String rid, String deviceMac){
    	UseCaseManager.getClientApiUseCaseV1().getDeviceSmartQosConfig(rid, deviceMac, new DeviceSmartQosMapper(), new DeviceSmartQosSubscriber());
    }
    
    /**
     * The result is stored in currentNotifyType and shown in the view by
     * DeviceNotifyTypeSubscriber.
     */
    public void getDeviceStateNotifyType(){
    	UseCaseManager.getClientApiUseCaseV1().getDeviceStateNotifyType(rid, deviceMac, new DeviceNotifyTypeMapper(), new DeviceNotifyTypeSubscriber());
    }
    
    /**
     * 接口无数据返回，所以mapper为null
     * @param newNotifyType 通知类型
     */
    public void setDeviceStateNotifyType(String newNotifyType){
    	// On success onActionSuccess reads the notify type again, so the view shows the server's
    	// value rather than the requested one.
    	UseCaseManager.getClientApiUseCaseV1().setDeviceStateNotifyType(rid, deviceMac, newNotifyType, null, new ActionSubscriber(ACTION_SET_DEVICESTATE_NOTIFY_TYPE, true, true));
    }
    
    public void checkBindWechat(){ //检查是否绑定微信
    	UseCaseManager.getOpenapiUseCase().checkBindWechat(UserManager.getCurrentUserToken(), new CheckBindWechatMapper(), new CheckBindWechatSubscriber());
    }
    
    /**
     * Also called by each polling run.
     */
    public void getRealTimeTraffic(){
    	UseCaseManager.getClientApiUseCaseV1().getDeviceRealTimeTraffic(rid, deviceMac, new DeviceRealTimeTrafficMapper(), new DeviceRealTimeTrafficSubscriber());
    }
    
    /**
     * @param date  date的格式yyyyMMdd
     */
    public void getDeviceTotalTraffic(String date){
    	// Polling passes today's date from DateUtil.
    	UseCaseManager.getClientApiUseCaseV1().getDeviceTotalTraffic(rid, deviceMac, date, new DeviceTotalTrafficMapper(), new DeviceTotalTrafficSubscriber());
    }
    
    /**
     * 设置设备名称
     * @param newDeviceName
     */
    public void setDeviceName(String newDeviceName){
    	// Success shows a tip and calls notifyRenameSuccess, then refreshes the connection lists.
    	UseCaseManager.getClientApiUseCaseV1().setDeviceName(rid, deviceMac, newDeviceName, null, new ActionSubscriber(ACTION_RENAME, true, true));
    }
    
    public void getBlackList(){
    	UseCaseManager.getClientApiUseCaseV1().getBlacklist(rid, new BlacklistMapper(), new BlacklistSubscriber());
    }
    
    /**
     * 把该设备添加到黑名单中
     */
    public void addMac2Blacklist(){
    	// The analytics event fires as soon as the request is issued, whatever its outcome.
    	UseCaseManager.getClientApiUseCaseV1().addMac2Blacklist(rid, deviceMac, null, new ActionSubscriber(ACTION_ADD_DEVICE_2_BLACKLIST, true, true));
    	
    	if(getView() != null)
    		AnalyAgent.onEvent(getView().getActivityContext(), "blacklist_add", "kick");
    }
    
    /**
     * 从黑名单中删除此设备
     */
    public void removeBlacklistByMac(){
    	// This local shadows the rid field, so removal targets the current router rather than the
    	// rid given to initData.
    	String rid = RouterManager.getCurrentRouterId();
    	UseCaseManager.getClientApiUseCaseV1().removeBlacklistByMac(rid, deviceMac, null, new ActionSubscriber(ACTION_REMOVE_DEVICE_FROM_BLACKLIST, true, true));
    
    	if(getView() != null)
    		AnalyAgent.onEvent(getView().getActivityContext(), "blacklist_remove", "kick");
    }
    
    public void checkIsCanSetAp(){
    	// DiscoverDeviceSubscriber tells the view only when the answer is true; a false answer or
    	// an error leaves it unchanged.
    	UseCaseManager.getClientApiUseCaseV1().checkDeviceCanChangeable(RouterManager.getCurrentRouterId(), deviceMac, new DeviceCanChangeModeMapper(), new DiscoverDeviceSubscriber());
    }
    
    /**
     * 解绑中继
     */
    public void unbindRpt(){
    	UseCaseManager.getClientApiUseCaseV1().unbindRpt(RouterManager.getCurrentRouterId(), deviceMac, null, new ActionSubscriber(ACTION_UNBIND_RPT, true, true));
    }
    
    /**
     * 解绑ap
     */
    public void unbindAp(){
    	String rid = RouterManager.getCurrentRouterId();
    	UseCaseManager.getClientApiUseCaseV1().unbindAp(rid, deviceMac, null, new ActionSubscriber(ACTION_UNBIND_AP, true, true));
    }
    
    /**
     * Picks the router MAC: without baseMac it derives one from deviceMac via processMac,
     * otherwise it strips colons from baseMac. It then binds at once if a stored auth is valid, or
     * authorizes first and binds from RouterSyncAuthSubscriber.
     */
    public void bindAp(){
    	String tempMac;
    	if(MacUtil.isMacEmpty(baseMac)){
    		tempMac = MacUtil.processMac(MacUtil.getNoColonMac(deviceMac));
    	}else{
    		tempMac = MacUtil.getNoColonMac(baseMac);
    	}
    	
    	Router router = RouterManager.sharedInstance().getRouterByMac(tempMac);
    	// An unknown router turns into an empty rid lookup, which leads to the authorization path.
    	RouterAuth auth = RouterManager.sharedInstance().getAuthByRid(router == null ? "" : router.getRid());
    	
    	// An auth that is unauthorized, or whose client secret is about to expire, also sends the
    	// flow through authByMac.
    	if(auth != null && auth.isAuthorized() && !auth.isClientSecretWillExpired()){
    		toBindAp(tempMac);
    	}else{
    		authByMac(tempMac, false);
    	}
    }
    
    /**
     * The router must be known by its colon-free MAC; otherwise a bind-failure tip is shown and no
     * request is sent.
     */
    private void toBindAp(String tempMac){
    	String noCololonMac = MacUtil.getNoColonMac(tempMac);
    	Router router = RouterManager.sharedInstance().getRouterByMac(noCololonMac);
    	if(router == null){
    		showErrorTip(R.string.conn_router_bind_fail);
    		return;
    	}
    	
    	UseCaseManager.getClientApiUseCaseV1().startApPatternNew(router.getRid(), null, new ActionSubscriber(ACTION_RESET_ROUTER_TO_AP));
    }
    
    @Override
    public void authByMac(String mac, boolean isRpt) {
        String token = UserManager.getCurrentUserToken();
        if (!TextUtils.isEmpty(token)) {
            String trimMac = MacUtil.getNoColonMac(mac);
            UseCaseManager.getmUseCaseV1().auth(trimMac, token, isRpt, new RouterAuthMapper(), new RouterSyncAuthSubscriber(mac));
        }
    }
    
    
    /**
     * 重启
     */
    public void rebootApOrRpt(){
    	// Sent with deviceMac only, without a router id; success closes the screen.
    	UseCaseManager.getClientApiUseCaseV1().rebootApOrRpt(deviceMac, null, new ActionSubscriber(ACTION_REBOOT_AP_OR_RPT, true, true));
    }
    
    @SuppressWarnings("unused")
	private boolean isCanBeAp(String connType){
    	return DeviceModel.isApByConnType(connType) || DeviceModel.isRouterByConnType(connType);
    }
   
	public DeviceSmartQos getDeviceSmartQos() {
		return mDeviceSmartQos;
	}

	/**
	 * Builds the QoS text for the mode in deviceSmartQos; it does nothing without a view or an
	 * attached SmartQos, and modes other than the three handled ones leave the text unchanged.
	 */
	private void setDeviceSmartQosDesc(DeviceSmartQos deviceSmartQos){
    	if(null != getView() && null != deviceSmartQos && null != deviceSmartQos.getSmartQos()){
    		TrafficUtil tUp;
        	TrafficUtil tDwon;
        	String limitTrafficDesc;
        	String smartQosDesc;
        	
	    	switch (deviceSmartQos.getSmartQos().getModeType()) {
			case QOS_LIMIT: //限速
				if(deviceSmartQos.isLimitRunning()){
					// Limits are divided by 8 before being wrapped as K-unit values, e.g. 8000
					// becomes 1000, then toUnit2 rescales them for display.
					tUp = new TrafficUtil(deviceSmartQos.getLimitUp()/8, TrafficUtil.Unit.UnitK).toUnit2();
					tDwon = new TrafficUtil(deviceSmartQos.getLimitDown()/8, TrafficUtil.Unit.UnitK).toUnit2();
					
					// The cast requires mContext to be an Activity.
					limitTrafficDesc = String.format(((Activity)mContext).getString(R.string.device_smart_qos_prefix), tUp.getTraffic() + tUp.getTrafficUnit(), tDwon.getTraffic() + tDwon.getTrafficUnit());
        			getView().setDeviceSmartQosDesc(limitTrafficDesc);
				}else{
					getView().setDeviceSmartQosDesc(R.string.not_setted);
				}
				break;
			case QOS_PRIORITY: //优先级模式
				// The priority text is filled in from the device's priority type description.
				smartQosDesc = String.format(((Activity)mContext).getString(R.string.conn_qos_priority_prefix), deviceSmartQos.getPrioType().getPrioDesc());
				getView().setDeviceSmartQosDesc(smartQosDesc);
				break;
			case QOS_SMART: //智能限速
				getView().setDeviceSmartQosDesc(R.string.qos_smart_title);
				break;
			default :
			    break;
			}
    	}
    }
	
    @Override
    protected void onActionFailed(int action) {
    	if(getView() != null){
	        switch (action) {
	        case ACTION_ADD_DEVICE_2_BLACKLIST: //把该设备加入黑名单失败
	        	if(getView() != null)
	        		getView().notifyAdd2BlacklistState(false);
	        	break;
	        case ACTION_REMOVE_DEVICE_FROM_BLACKLIST: //从黑名单中删除该设备失败
	        	if(getView() != null)
	        		getView().notifyRemoveBlacklistByMacState(false);
	        	break;
	        case ACTION_RESET_ROUTER_TO_AP: //将该设备设置为ap模式失败
	        	getView().showErrorTip(R.string.conn_router_bind_fail);
	        	break;
	        default :
	            break;
	        }
    	}
    }
    
    @Override
    protected void onActionSuccess(int action, JSONObject respons) {
    	if(getView() != null){
	        switch (action) {
	        case ACTION_RENAME: //设置设备名称
	        	showSuccessTip(R.string.rename_success);
	        	getView().notifyRenameSuccess();
	            break;
	        case ACTION_SET_DEVICESTATE_NOTIFY_TYPE: //设置设备信息通知方式
	            getDeviceStateNotifyType();
	            break;
	        case ACTION_ADD_DEVICE_2_BLACKLIST: //把该设备加入黑名单
	        	getView().notifyAdd2BlacklistState(true);
	            break;
	        case ACTION_REMOVE_DEVICE_FROM_BLACKLIST: //从黑名单中删除该设备
	        	getView().notifyRemoveBlacklistByMacState(true);
	        	break;
	        case ACTION_UNBIND_RPT: //解绑中继
	        case ACTION_UNBIND_AP:
	        	// Closing before the toast means the message outlives the screen.
	        	getView().destroyView(); //关闭当前页面
	        	ToastUtil.showSuccessMsg(R.string.conn_unbind_success);
	        	break;
	        case ACTION_REBOOT_AP_OR_RPT: //重启设备
	        	getView().destroyView(); //关闭当前页面
	        	ToastUtil.showSuccessMsg(R.string.conn_reboot_success);
	        	break;
	        case ACTION_RESET_ROUTER_TO_AP: //将该设备设置为ap模式
	        	getView().notifyResetRouterToApSucess();
	        	// Marks the device as binding under the current router id in the client cache.
	        	ClientCache.setApOrStarBinding(RouterManager.getCurrentRouterId(), deviceMac);
	        	break;
			default :
			    break;
	        }
	        refreshConnList();
    	}
    }
    
    /**
     * Dispatches both connection list and history events so other screens reload.
     */
    private void refreshConnList(){
    	LocalEvent.dispatchConnListChanged();
		LocalEvent.dispatchConnHistoryListChanged();
    }
    
    /**
     * Attaches the stored global status before building the text, since setDeviceSmartQosDesc
     * reads the mode from it; mDeviceSmartQos is updated afterwards.
     */
    private class DeviceSmartQosSubscriber extends DefaultSubscriber<DeviceSmartQos> {

        @Override
        public void onNext(DeviceSmartQos deviceSmartQos) {
        	if(deviceSmartQos != null){
        		deviceSmartQos.setSmartQos(mSmartQos);
        		setDeviceSmartQosDesc(deviceSmartQos);
                mDeviceSmartQos = deviceSmartQos;
        	}
        }
    }
    
	private class SmartQosSubscriber extends DefaultSubscriber<SmartQos> {
		@Override
		public void onNext(SmartQos smartQos) {
			mSmartQos = smartQos;
			// When QoS is running the per-device config is fetched; otherwise the view shows the
			// not-set text.
			if(smartQos.isRunning()){ //如果智能限速已开启,就发送获取当前设备详细信息的相关配置参数请求
				getDeviceSmartQosConfig(rid, deviceMac);
			}else{
				if(getView() != null)
					getView().setDeviceSmartQosDesc(R.string.not_setted);
			}
		}
	}
	
    private class DeviceNotifyTypeSubscriber extends DefaultSubscriber<String> {
        @Override
        public void onNext(String type) {
        	if(type != null){
        		// Stores the enum parsed from the code so getCurrentNotifyType and the view's
        		// description agree.
        		currentNotifyType = NotifyType.valueOfType(type);
        		if(getView() != null)
        			getView().setDeviceNotifyTypeDesc(NotifyType.valueOfType(type).getDesc());
        	}
        }
    }
	
	private class DeviceTotalTrafficSubscriber extends DefaultSubscriber<ConnDevice> {
        @Override
        public void onNext(ConnDevice device) {
        	if(device != null){
        		TrafficUtil totalUp = new TrafficUtil(device.getTrafficTotalUp(), TrafficUtil.Unit.UnitK).toUnit2();
        		TrafficUtil totalDown = new TrafficUtil(device.getTrafficTotalDown(), TrafficUtil.Unit.UnitK).toUnit2();
        		
        		// Total traffic uses the unit's toString, while the real-time text uses
        		// getTrafficUnit.
        		String totalUpDownDesc = String.format(((Activity)mContext).getString(R.string.conn_total_up_down_traffic_prefix), totalUp.getTraffic() + totalUp.getUnit().toString(), totalDown.getTraffic() + totalDown.getUnit().toString());
        		
        		if(getView() != null)
        			getView().refreshDeviceTotalUpDownTrafficDesc(totalUpDownDesc);
        	}
        }
    }
	
	private class DeviceRealTimeTrafficSubscriber extends DefaultSubscriber<ConnDevice> {
        @Override
        public void onNext(ConnDevice device) {
        	if(device != null){
        		// Both directions are treated as K-unit values and rescaled by toUnit2 before
        		// formatting.
        		TrafficUtil tDwon = new TrafficUtil(device.getTrafficDown(), TrafficUtil.Unit.UnitK).toUnit2();
        		TrafficUtil tUp = new TrafficUtil(device.getTrafficUp(), TrafficUtil.Unit.UnitK).toUnit2();
        		String realTimeTrafficDesc = String.format(((Activity)mContext).getString(R.string.device_real_time_traffic), tUp.getTraffic() + tUp.getTrafficUnit(), tDwon.getTraffic() + tDwon.getTrafficUnit());
        		if(getView() != null)
        			getView().refreshDeviceRealTimeTrafficDesc(realTimeTrafficDesc);
        		 
        	}
        }
    }
	
	/**
	 * onError only defers to the default handling.
	 */
	private class DiscoverDeviceSubscriber extends DefaultSubscriber<Boolean> {

		@Override
		public void onError(Throwable e) {
			super.onError(e);
		}

		@Override
		public void onNext(Boolean isChangeable) {
			if(getView() != null && isChangeable){
				getView().notifyCanSetAp(true);
			}
		}
	}
	
	private class BlacklistSubscriber extends DefaultSubscriber<Blacklist> {
		@Override
		public void onNext(Blacklist blacklist) {
			if(getView() != null){
				// The allow-link switch is shown as the opposite of membership in the fetched
				// blacklist.
				boolean isInBlacklist = BlacklistModel.isInBlacklistByMac(blacklist, deviceMac);
				getView().setAllowLinkState(!isInBlacklist);
			}
		}
	}
	
	/**
	 * Carries the MAC from authByMac so a successful authorization can continue straight into
	 * toBindAp.
	 */
	private class RouterSyncAuthSubscriber extends RouterAuthSubscriber{
        private String mac;
        public RouterSyncAuthSubscriber(String mac) {
			super();
            this.mac = mac;
		}

        @Override
        public void onError(Throwable e) {
            super.onError(e);
            // A failed authorization is reported with the same tip as a failed bind.
            showErrorTip(R.string.conn_router_bind_fail);
        }

        @Override
        public void onNext(List<RouterAuthEntity> routerAuth) {
            // Only the first entry is used; an empty list or an unsuccessful auth ends the flow
            // silently.
            if (routerAuth != null && routerAuth.size() > 0) {
                RouterAuthEntity authEntity = routerAuth.get(0);
                if (authEntity.isAuthSuccess()) {
                    RouterAuth auth = TransformTool.transformRouterAuthEntityToRouterAuth(authEntity);
                    if (auth != null) {
                        // The auth is stored first, so a later bindAp sees it and skips
                        // authorization.
                        RouterManager.sharedInstance().setRouterAuthSync(auth);
						toBindAp(mac);
                    }
                }
            }
        }
    }
	
	private class CheckBindWechatSubscriber extends DefaultSubscriber<Boolean> {
		@Override
		public void onNext(Boolean isBindedWechat) {
			if(getView() != null){
				// Passes the server's answer straight to the view.
				getView().notifyIsBindedWechat(isBindedWechat);
			}
		}
	}
    
}
