/*
 * Drives the router settings screen: it loads status, operator and ROM upgrade info for the view
 * and sends the router commands the user picks. Each command goes through an ActionSubscriber
 * built with one of the ACTION_ codes, and onActionSuccess and onActionFailed switch on that code.
 * The requested value (name, LED, remote debug) is kept in a field until the result arrives, so
 * success can apply it and failure can revert the view. getHnatStatus also chains queries for
 * smart QoS and speed-up state; startHnat reads the flags these set, so they take effect only
 * after a status load has finished.
 */
package com.cynoto.mvp.presenter.tools;

import android.text.TextUtils;

import com.cynoto.GeeApp;
import com.cynoto.R;
import com.cynoto.domain.interactor.UseCaseManager;
import com.cynoto.domain.mapper.app.NpInfoMapper;
import com.cynoto.domain.mapper.app.RomUpgradeInfoMaper;
import com.cynoto.domain.mapper.clientapi.HnatMapper;
import com.cynoto.domain.mapper.clientapi.RouterStatusMapper;
import com.cynoto.domain.mapper.clientapi.SmartQosMapper;
import com.cynoto.domain.mapper.clientapi.ToolStatusMapper2;
import com.cynoto.domain.mapper.openapi.RouterInfoMapper;
import com.cynoto.domain.model.inter.SmartQos;
import com.cynoto.domain.model.manager.ClientDataManager;
import com.cynoto.domain.model.manager.RouterManager;
import com.cynoto.domain.model.manager.UserManager;
import com.cynoto.domain.model.router.GeeRomInfo;
import com.cynoto.domain.model.router.Hnat;
import com.cynoto.domain.model.router.Operator;
import com.cynoto.domain.model.router.RouterInfo;
import com.cynoto.domain.model.router.SystemConfig;
import com.cynoto.domain.model.tools.ToolStatusTag;
import com.cynoto.mvp.presenter.BasePresenter;
import com.cynoto.mvp.view.tools.RouterSettingView;
import com.cynoto.navigat.LocalEvent;
import com.cynoto.support.uitl.ToastUtil;
import com.cynoto.ui.web.WebLoader;
import com.cynoto.util.AnalyAgent;

import org.json.JSONObject;

public class RouterSettingPresenter extends BasePresenter<RouterSettingView> {
	/**
	 * Hold the last requested LED and remote-debug values; the result handlers read them to report
	 * or undo the change.
	 */
	private boolean mLedStatus;
	private boolean mRemoteDebugStatus;
	private final int ACTION_SET_ROUTER_NAME = 1;
	private final int ACTION_RESET = 3;
	private final int ACTION_UPGRADE_ROM = 4;
	private final int ACTION_UNBIND = 5;
	private final int ACTION_SET_LED = 6;
	private final int ACTION_SET_REMOTE_DEBUG = 7;
	private final int ACTION_REBOOT = 8;
	private final int ACTION_RESET_PART = 9;
	private final int ACTION_HNAT_START = 16;
	private final int ACTION_HNAT_STOP = 17;
	/**
	 * These flags are only ever set to true here, so once a run is seen they stay true for this
	 * presenter's life.
	 */
	private boolean isSmartQosRunning = false;
	private boolean isSpeedUpRunning = false;
	private String speedUpDeviceMac;
	public RouterSettingPresenter(RouterSettingView mContext) {
		super(mContext);
	}
	
	public void getRouterStatusByCache(){
		// The cached load and the network load share one subscriber type; the flag is passed to
		// the view so it can tell which one it got.
		ClientDataManager.loadRouterInfo(new RouterStatusSubscriber(true));
	}
	
	public void getRouterStatus() {
		String rid = RouterManager.getCurrentRouterId();
		UseCaseManager.getClientApiUseCase().getRouterStatusInfo(rid, new RouterStatusMapper(rid), new RouterStatusSubscriber(false));
	}
	public void getOperatorInfo() {
		String rid = RouterManager.getCurrentRouterId();
		UserManager.sharedInstance().getCurrentUser();
		// The app version code is turned into a string for the request.
		UseCaseManager.getAppUseCase().getRouterNpInfo(""+GeeApp.appVersionCode, UserManager.getCurrentUserToken(), rid,new NpInfoMapper(rid), new OpratorStatusSubscriber());
	}
	
	public void getRomInfoByCache(){
		ClientDataManager.loadRomInfo(new RomInfoSubscriber());
	}
	
	public void checkRomUpgade(){
		String routerId = RouterManager.getCurrentRouterId();
		UseCaseManager.getAppUseCase().checkRomUpgrade(UserManager.getCurrentUserToken(), routerId,  new RomUpgradeInfoMaper(routerId), new RomInfoSubscriber());
	}
	
	public void upgradeRom() {
		UseCaseManager.getAppUseCase().upgradeRom(UserManager.getCurrentUserToken(), RouterManager.getCurrentRouterId(), null, new ActionSubscriber(ACTION_UPGRADE_ROM, true, true));
		if(getView() != null){
			AnalyAgent.onEvent(getView().getActivityContext(), "router_upgrade");
		}
	}
	/**
	 * routerName holds the requested name until ACTION_SET_ROUTER_NAME succeeds. routerInfo is the
	 * last status shown, and the LED and remote-debug handlers depend on it.
	 */
	private String routerName;
	private RouterInfo routerInfo;
	public void setRouterName(String name){
		routerName = name;
		UseCaseManager.getAppUseCase().setRouterName(UserManager.getCurrentUserToken(), RouterManager.getCurrentRouterId(), name, null, new ActionSubscriber(ACTION_SET_ROUTER_NAME, true, true));
		if(getView() != null){
			AnalyAgent.onEvent(getView().getActivityContext(), "router_change_name");
		}
	}
	
	public void resetRouter(String password) {
		UseCaseManager.getClientApiUseCase().resetRouer(RouterManager.getCurrentRouterId(), password, null, new ActionSubscriber(ACTION_RESET, true, true));
		if(getView() != null){
			AnalyAgent.onEvent(getView().getActivityContext(), "router_reset");
		}
	}
	
	public void resetRouterPart(){
		UseCaseManager.getClientApiUseCase().resetRouerPart(RouterManager.getCurrentRouterId(), null, new ActionSubscriber(ACTION_RESET_PART, true, true));
		if(getView() != null){
			AnalyAgent.onEvent(getView().getActivityContext(), "router_reset_not_all_config");
		}
	}
	
	private void getSmartQosStatus(){
		UseCaseManager.getClientApiUseCase().getSmartQosStatus(RouterManager.getCurrentRouterId(), new SmartQosMapper(),new SmartQosSubscriber());
	}
	
	private void checkToolStatus2(){
		// Skipped when RouterManager.isRpt() is true, so the speed-up flags stay as they are.
		if(!RouterManager.isRpt()){
			UseCaseManager.getClientApiUseCase().getToolStatusTag(RouterManager.getCurrentRouterId(), new ToolStatusMapper2(), new ToolStatusSubscriber2());
		}
	}
	
	public void getHnatStatus(){
		UseCaseManager.getClientApiUseCase().getHnatStatus(RouterManager.getCurrentRouterId(), new HnatMapper(),new HnatStatusSubscriber());
	}
	
	public void startHnat(){
		// The QoS stop and speed-up cancel are sent right after the start request without waiting
		// for its result, and only if the earlier status queries saw them running.
		UseCaseManager.getClientApiUseCase().startHnat(RouterManager.getCurrentRouterId(), null, new ActionSubscriber(ACTION_HNAT_START, true, true));
		stopSmartQos();
		cancelSpeedUp();
	}
	public void stopHnat(){
		UseCaseManager.getClientApiUseCase().stopHnat(RouterManager.getCurrentRouterId(), null, new ActionSubscriber(ACTION_HNAT_STOP, true, true));
	}
	
	private void stopSmartQos(){
		if(isSmartQosRunning){
			UseCaseManager.getClientApiUseCase().stopSmartQos(RouterManager.getCurrentRouterId(), null, new BaseSubscriber<JSONObject>(false, false));
		}
	}
	public void cancelSpeedUp(){
		// Both the running flag and a non-empty MAC are needed, since the cancel request targets
		// that device.
		if(isSpeedUpRunning && !TextUtils.isEmpty(speedUpDeviceMac)){
			UseCaseManager.getClientApiUseCase().cancelSpeedUp(RouterManager.getCurrentRouterId(), speedUpDeviceMac, null, new BaseSubscriber<JSONObject>(false, false));
		}
	}
	
	public void unbindRouter(){
		UseCaseManager.getOpenapiUseCase().unbindRouter(UserManager.getCurrentUserToken(), RouterManager.getCurrentRouterId(), null, new ActionSubscriber(ACTION_UNBIND, true, true));
	}
	
	public void setLedStatus(boolean status){
		mLedStatus = status;
		UseCaseManager.getClientApiUseCase().setLedStatus(RouterManager.getCurrentRouterId(), status, null, new ActionSubscriber(ACTION_SET_LED, true, true));
		// Analytics records the requested state, not the final result.
		ledActiveAnaly(status);
	}
	
	private void ledActiveAnaly(boolean mLedStatus) {
			if(getView() != null){
				if(mLedStatus){
					AnalyAgent.onEvent(getView().getActivityContext(), "router_led_status","open");
				}else{
					AnalyAgent.onEvent(getView().getActivityContext(), "router_led_status","close");
				}
			}
	}
	
	public void setRouterRemoteDebugStatus(boolean status){
		mRemoteDebugStatus = status;
		UseCaseManager.getClientApiUseCase().setRouterRemoteDebugStatus(RouterManager.getCurrentRouterId(), status, null, new ActionSubscriber(ACTION_SET_REMOTE_DEBUG, true, true));
	}
	
	public void rebootRouter(){
		UseCaseManager.getClientApiUseCase().rebootRouter(RouterManager.getCurrentRouterId(), null, new ActionSubscriber(ACTION_REBOOT, true, true));
		if(getView() != null){
			AnalyAgent.onEvent(getView().getActivityContext(), "router_reboot");
		}
	}
	
	public void setNetwork(){
		// Like the offline flow, this first refreshes the system config; the subscriber decides
		// whether to open the network setting page.
		UseCaseManager.getOpenapiUseCase().getRouterInfo(new RouterInfoMapper(), new RouterInfoStatusSubscriber());
		if(getView() != null){
			AnalyAgent.onEvent(getView().getActivityContext(), "router_set_network");
		}
	}
	
	
	
	public class RouterStatusSubscriber extends BaseSubscriber<RouterInfo>{
		private boolean isFromCache;
		RouterStatusSubscriber(boolean isFromCache){
			this.isFromCache = isFromCache;
		}
		@Override
		public void onError(Throwable e) {
			resolveException(e);
		}
		@Override
		public void onNext(RouterInfo model) {
			// Saving the model in routerInfo enables the later LED and remote-debug result
			// handling.
			if(model != null && getView() != null){
				routerInfo = model;
				getView().updateRouterStatusInfo(model, isFromCache);
			}
		}
	}
	
	public class OpratorStatusSubscriber extends BaseSubscriber<Operator>{
		public OpratorStatusSubscriber() {
		}
		@Override
		public void onNext(Operator model) {
			if(model != null && getView() != null){
				getView().updateOperatorInfo(model);
			}
		}
	}
	
	public class RomInfoSubscriber extends BaseSubscriber<GeeRomInfo>{
		public RomInfoSubscriber() {
		}
		@Override
		public void onNext(GeeRomInfo model) {
			if(getView() != null){
				// Passing null when no upgrade is needed lets the view clear any older upgrade
				// prompt.
				if(model != null && model.isNeedUpgrade()){
					getView().showRomUpgradeInfo(model);
				}else{
					getView().showRomUpgradeInfo(null);
				}
			}
		}
	}
	@Override
	protected void onActionFailed(int action) {
		// With no status loaded, a failure is ignored, including for HNAT, and no toggle is
		// reverted.
		if(routerInfo == null){
			return;
		}
		switch (action) {
			case ACTION_SET_LED:
				if(getView() != null){
					// Reverts the switch. For example, setLedStatus(true) that fails calls
					// notifyLightStatus(false).
					getView().notifyLightStatus(!mLedStatus);
				}
				break;
			case ACTION_SET_REMOTE_DEBUG:
				if(getView() != null){
					getView().notifyRemoteDebugStatus(!mRemoteDebugStatus);
				}
				break;
			case ACTION_HNAT_START:
			case ACTION_HNAT_STOP:
				// HNAT failures re-read the real state rather than guessing it.
				getHnatStatus();
				break;
			default:
				break;
		}
	}
	
	@Override
	protected void onActionSuccess(int action, JSONObject result) {
		switch (action) {
		case ACTION_SET_ROUTER_NAME:
			RouterManager.getCurrentRouter().setAliasName(routerName);
			if(getView() != null){
				getView().notifyRenameSuccess(routerName);
			}
			showSuccessTip(R.string.set_success);
			break;
		case ACTION_RESET:
			// The reset, reset-part, upgrade and reboot cases mark the current router's state,
			// then close this screen and broadcast the change.
			RouterManager.getCurrentRouter().setReseting();
			notifyRouterStatusChange();;
			break;
		case ACTION_RESET_PART:
			RouterManager.getCurrentRouter().setResetingPart();
			notifyRouterStatusChange();;
			break;
		case ACTION_UPGRADE_ROM:
			RouterManager.getCurrentRouter().setUpgrading();
			// Clears the cached ROM info so the screen does not show the upgrade offer again from
			// cache.
			ClientDataManager.saveRomInfo(null);
			notifyRouterStatusChange();;
			break;
		case ACTION_UNBIND:
			RouterManager.sharedInstance().removeCurentRouter();
			// Unbinding broadcasts a separate unbind event instead of a status change.
			LocalEvent.dispatchRouterUnbinded();
			if(getView() != null){
				getView().destroyView();
			}
			break;
		case ACTION_SET_LED:
			if(routerInfo == null) return;
			// Keeps the stored status model in line with the new LED state so later screens match.
			routerInfo.setLedStatus(mLedStatus);
			if(mLedStatus){
				showSuccessTip(R.string.rs_light_on_tip);
			}else{
				showSuccessTip(R.string.rs_light_off_tip);
			}
			break;
		case ACTION_SET_REMOTE_DEBUG:
			if(routerInfo == null) return;
			routerInfo.setRemoteDebug(mRemoteDebugStatus);
			if(mRemoteDebugStatus){
				showSuccessTip(R.string.rs_remote_debug_open_tip);
			}else{
				showSuccessTip(R.string.rs_remote_debug_close_tip);
			}
			break;
		case ACTION_REBOOT:
			RouterManager.getCurrentRouter().setRebooting();
			notifyRouterStatusChange();;
			break;
		case ACTION_HNAT_START:
			ToastUtil.showSuccessMsg(R.string.rs_hnat_start_success);
			getHnatStatus();
			break;
		case ACTION_HNAT_STOP:
			ToastUtil.showSuccessMsg(R.string.rs_hnat_stop_success);
			getHnatStatus();
			break;
		default:
			break;
		}
	}
	
	private void notifyRouterStatusChange(){
		if(getView() != null){
			getView().destroyView();
		}
		LocalEvent.dispatchRouterStatusChange(null);
	};
	
	public class RouterInfoStatusSubscriber extends BaseSubscriber<SystemConfig>{
		public RouterInfoStatusSubscriber() {
			super(true, false);
		}
		
		@Override
		public void onError(Throwable e) {
			// The error tip is shown before the loading indicator is removed.
			showErrorTip(R.string.tip_conn_current_router); 
			dismissLoading();
		}
		
		@Override
		public void onNext(SystemConfig model) {
			dismissLoading();
			RouterManager.sharedInstance().setSystemConfig(model);
			// A null config or a detached view shows nothing at all, not even the tip.
			if(model != null && getView() != null){
				if(RouterManager.sharedInstance().isDirectLinked()){
					//直连跳转路由器配置
					WebLoader.loadNetworkSetting(getView().getActivityContext());
				} else{
					showErrorTip(R.string.tip_conn_current_router); 
				}
			}
		}
	}
	
	private class SmartQosSubscriber extends BaseSubscriber<SmartQos>{
		SmartQosSubscriber() {
			super(false, false);
		}
		@Override
		public void onNext(SmartQos smartQos) {
			// Only a running result sets the flag; a stopped one leaves it unchanged.
			if(smartQos != null && smartQos.isRunning()){
				isSmartQosRunning = true;
			}
		}
	}
	
	private class HnatStatusSubscriber extends BaseSubscriber<Hnat>{
		HnatStatusSubscriber() {
			super(false, false);
		}
		@Override
		public void onNext(Hnat hnat) {
			// When HNAT is unsupported the switch is not shown and the QoS and tool queries are
			// never sent, so startHnat will not stop either feature.
			if(hnat != null && hnat.isSupport() && getView() != null){
				getView().showHnat(hnat.isRunning());
				getSmartQosStatus();
				checkToolStatus2();
			}
		}
	}
	private class ToolStatusSubscriber2 extends BaseSubscriber<ToolStatusTag>{
		ToolStatusSubscriber2() {
			super(false, false);
		}
		@Override
		public void onNext(ToolStatusTag model) {
			if(model != null && model.isSpeedUpRunning()){
				isSpeedUpRunning = true;
				// The MAC is kept so cancelSpeedUp can target that device.
				speedUpDeviceMac = model.getSpeedUpDeviceMac();
			}
		}
	}
}
