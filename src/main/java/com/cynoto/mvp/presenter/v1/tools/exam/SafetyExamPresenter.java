/*
 * Runs the security items of a router check-up. check sends each item id to one asynchronous
 * request, and that request's subscriber turns the response into a single boolean for checkFinish,
 * or calls apiError when the response is null. The stranger-join and blacklist items share state.
 * StrangerJoinSubscriber fills joinMacs and joinMacsBacklist, BlacklistSubscriber caches the
 * fetched blacklist, and checkBacklist reuses both. So the blacklist item finds MACs only if the
 * stranger-join item ran earlier in the same run. Most optimize branches open a screen and report
 * completion at once, but DNS waits for a response.
 */
package com.cynoto.mvp.presenter.v1.tools.exam;

import com.cynoto.R;
import com.cynoto.domain.interactor.UseCaseManager;
import com.cynoto.domain.mapper.clientapi.v1.BlacklistMapper;
import com.cynoto.domain.mapper.clientapi.v1.RptDeviceMapper;
import com.cynoto.domain.mapper.clientapi.v1.WiFiInfoMapper;
import com.cynoto.domain.model.inter.ConnDevice;
import com.cynoto.domain.model.manager.RouterManager;
import com.cynoto.domain.model.manager.UserManager;
import com.cynoto.domain.model.router.WifiInfo;
import com.cynoto.domain.model.tools.Blacklist;
import com.cynoto.mvp.model.ExamItem;
import com.cynoto.mvp.presenter.tools.exam.ExamBasePresenter;
import com.cynoto.mvp.presenter.tools.exam.IExamAction;
import com.cynoto.mvp.presenter.tools.exam.OnItemExamCallback;
import com.cynoto.mvp.view.IBaseView;
import com.cynoto.navigat.Navigator;
import com.cynoto.support.uitl.DateUtil;
import com.cynoto.ui.web.WebLoader;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

public class SafetyExamPresenter extends ExamBasePresenter implements IExamAction {

	/**
	 * A MAC is collected once its count in the stranger-join response reaches the threshold. For
	 * example, 30 unknown attempts qualify and 29 do not.
	 */
	private final int WEEKLY_ATTEMPT_CONN_TIMES = 30;
	private final int WEEKLY_BACKLIST_CONN_TIMES = 3;

	/**
	 * BlacklistSubscriber reads this when its response arrives to choose between the two blacklist
	 * comparisons.
	 */
	private int currentCheckId;
	
	/**
	 * Created on the first qualifying MAC and left null when none qualify; readers treat null like
	 * an empty list.
	 */
	private ArrayList<String> joinMacs;
	private ArrayList<String> joinMacsBacklist;
	/**
	 * Cached so the blacklist item can skip a second request after the stranger-join item has
	 * fetched the list.
	 */
	private Blacklist blackList;
	
	public SafetyExamPresenter(IBaseView mContext, OnItemExamCallback onExamCallback) {
		super(mContext, onExamCallback);
	}
	
	@Override
	public void check(ExamItem item) {
		currentCheckId = item.getItemId();
		switch (item.getItemId()) {
		case IExamAction.ITEM_UNKNOW_JOIN:
			checkStrangerJoin();
			break;
		case IExamAction.ITEM_WIFI_PWD:
			// Only the wireless items are skipped when Wi-Fi is closed. The stranger-join, admin
			// password and DNS items always send their request.
			if(item.isWifiClosed()){
				checkIgnore(true);
				return;
			}
			checkWifiPassword();
			break;
		case IExamAction.ITEM_ADMIN_PWD:
			checkAdmainPassword();
			break;
		case IExamAction.ITEM_DNS:
			checkDefinedDNS();
			break;
		case IExamAction.ITEM_STAR:
			if(item.isWifiClosed()){
				checkIgnore(true);
				return;
			}
			checkStarLinked();
			break;
		case IExamAction.ITEM_NET_SHIELD:
			if(item.isWifiClosed()){
				checkIgnore(true);
				return;
			}
			checkNetworkShield();
			break;
		case IExamAction.ITEM_BLACKLIST:
			if(item.isWifiClosed()){
				checkIgnore(true);
				return;
			}
			checkBacklist();
			break;
		case IExamAction.ITEM_SPECIAL_SIGNAL:
			if(item.isWifiClosed()){
				checkIgnore(true);
				return;
			}
			chekSpecilSignal();
		default:
			break;
		}
	}

	@Override
	public void optimize(ExamItem item) {
		// Without a view there is no activity context to navigate from, so nothing opens and no
		// completion is reported.
		if(getView() == null)
			return;

		currentCheckId = item.getItemId();
		switch (item.getItemId()) {
		case IExamAction.ITEM_UNKNOW_JOIN:
			WebLoader.strangerProtect(getView().getActivityContext());
			// Completion is reported right after the screen opens, not after the user changes
			// anything there.
			optimzieFinish(IExamAction.ITEM_UNKNOW_JOIN);
			break;
		case IExamAction.ITEM_WIFI_PWD:
			Navigator.wifiInfo(getView().getActivityContext(), null);
			optimzieFinish(IExamAction.ITEM_WIFI_PWD);
			break;
		case IExamAction.ITEM_ADMIN_PWD:
			Navigator.modifyAdminPassword(getView().getActivityContext(), null);
			optimzieFinish(IExamAction.ITEM_ADMIN_PWD);
			break;
		case IExamAction.ITEM_DNS:
			useDefaultDns();
			break;
		case IExamAction.ITEM_STAR:
			WebLoader.loadGeeStoreStar(getView().getActivityContext());
			optimzieFinish(IExamAction.ITEM_STAR);
			break;
		case IExamAction.ITEM_NET_SHIELD:
			WebLoader.loadProtectNetwork(getView().getActivityContext());
			optimzieFinish(IExamAction.ITEM_NET_SHIELD);
			break;
		case IExamAction.ITEM_BLACKLIST:
			Navigator.blackList(getView().getActivityContext(), null);
			optimzieFinish(IExamAction.ITEM_BLACKLIST);
			break;
		case IExamAction.ITEM_SPECIAL_SIGNAL:
			Navigator.wifiChannel(getView().getActivityContext(), null, false);
			optimzieFinish(IExamAction.ITEM_SPECIAL_SIGNAL);
			break;
		default:
			break;
		}
	}
	
	@Override
	public void initTmpVariables() {
		// Clears the shared MAC lists and the cached blacklist so a new run starts with none of
		// them.
		joinMacs = null;
		joinMacsBacklist = null;
		blackList = null;
	}
	
	/**
	 * 检查陌生设备接入
	 */
	private void checkStrangerJoin(){
		UseCaseManager.getAppUseCaseV1().getConnDeviceInfo(UserManager.getCurrentUserToken(), RouterManager.getCurrentRouterId(), 
					null, new StrangerJoinSubscriber());
	}
	
	/**
	 * 获取黑名单
	 */
	private void getBlackList() {
		// How the result is handled depends on currentCheckId when the response arrives, not when
		// the request was sent.
		UseCaseManager.getClientApiUseCaseV1().getBlacklist(RouterManager.getCurrentRouterId(), 
				new BlacklistMapper(), new BlacklistSubscriber());
	}
	
	private void checkWifiPassword(){
		String rid  = RouterManager.getCurrentRouterId();
		UseCaseManager.getClientApiUseCaseV1().getWiFiInfo(rid, new WiFiInfoMapper(rid), new WiFiInfoSubscriber());
	}
	
	private void checkAdmainPassword(){
		UseCaseManager.getClientApiUseCaseV1().getAdmainPasswordInfo(RouterManager.getCurrentRouterId(), null, new AdmainPasswordInfoSubscriber());
	}
	
	private void checkDefinedDNS(){
		UseCaseManager.getClientApiUseCaseV1().getDefaultDns(RouterManager.getCurrentRouterId(),
				null, new WanConfigSubscriber());
	}
	
	private void checkStarLinked(){
		// The request is keyed by today's date as yyyyMMdd. The mapper reduces the history to one
		// Boolean, which goes straight to checkFinish.
		UseCaseManager.getClientApiUseCaseV1().connDeviceHistory(DateUtil.getToday_yyyyMMdd(),
				false,new RptDeviceMapper(), new ConnDeviceSubscriber());
	}
	
	private class ConnDeviceSubscriber extends ExamBaseSubscriber<Boolean> {
		@Override
		public void onError(Throwable e) {
			super.onError(e);
		}
		@Override
		public void onNext(Boolean hasRpt) {

			checkFinish(hasRpt);
		}
	}
	
	private void checkNetworkShield(){
		UseCaseManager.getClientApiUseCaseV1().getShieldState(RouterManager.getCurrentRouterId(), null, new ShieldStateSubscriber());
	}
	
	private void checkBacklist(){
		// With no black-join MAC there is nothing to compare, so true is passed with no request.
		// Otherwise the cached blacklist is used, or fetched if absent.
		if (joinMacsBacklist == null || joinMacsBacklist.size() == 0) {
			checkFinish(true);
		} else {
			if (blackList == null)
				getBlackList();
			else
				onHandleBlocklistInStranger(blackList);
		}
	}

	private void chekSpecilSignal() {
		UseCaseManager.getClientApiUseCaseV1().getWifiSpecialChannel(RouterManager.getCurrentRouterId(), null, new WiFiChannelSubscriber());
	}
	
	private void useDefaultDns() {  //修复DNS
		UseCaseManager.getClientApiUseCaseV1().useDefaultDns(RouterManager.getCurrentRouterId(), null, new SetDNSSubscriber());
	}
	
	public class SetDNSSubscriber extends ActionSubscriber {
		public SetDNSSubscriber() {
			super(true, true);
		}
		@Override
		public void onNext(JSONObject model) {
			// A null response or a missing view shows no tip and reports no completion for DNS.
			if(model != null && getView() != null){
				getView().showSuccessTip(R.string.set_success);
				optimzieFinish(IExamAction.ITEM_DNS);
			}
		}
	}
	
	/**
	 * 获取黑名单后按当前检查项处理
	 */
	private class BlacklistSubscriber extends ExamBaseSubscriber<Blacklist> {
		@Override
		public void onNext(Blacklist blacklist) {

			blackList = blacklist;
			
			// One response serves two items. Stranger-join checks whether every MAC in joinMacs is
			// blacklisted. Any other item checks whether any MAC in joinMacsBacklist is.
			if (currentCheckId == IExamAction.ITEM_UNKNOW_JOIN) 
				onHandleBlockedlistOutStranger(blacklist);
			else
				onHandleBlocklistInStranger(blacklist);
		}
	}
	
	/**
	 * 陌生设备黑名单处理
	 */
	private void onHandleBlocklistInStranger(Blacklist blacklist) {

		// Fails if any blacklist entry matches a MAC from joinMacsBacklist. Colons are stripped on
		// both sides and case is ignored.
		List<ConnDevice> connectedDevices = blacklist.getBlackDevices();

		if (connectedDevices != null && connectedDevices.size() != 0) {
			String backlistMacString = null;
			boolean isInBlockedList =  false;

			loop:
			for (int i = 0; i < connectedDevices.size(); i++) {
				// 黑名单设备中拿到每一项的mac值
				backlistMacString = connectedDevices.get(i).getMac().replace(":", "");
				for (int j = 0; j < joinMacsBacklist.size(); j++) {

					// Example: "AA:BB:CC:DD:EE:01" from the warning and "aa:bb:cc:dd:ee:01" on the
					// blacklist compare equal. The labelled break then leaves both loops, and
					// false is passed.
					if (joinMacsBacklist.get(j).replace(":", "").equalsIgnoreCase(backlistMacString)) {
						isInBlockedList = true;
						break loop;
					}
				};
			}
			
			checkFinish(!isInBlockedList);
			
			return;
		}

		checkFinish(true);
	}
	
	/**
	 * 黑名单陌生设备处理
	 */
	private void onHandleBlockedlistOutStranger(Blacklist blacklist) {

		List<ConnDevice> connectedDevices = blacklist.getBlackDevices();

		// An empty blacklist passes false here, the reverse of the blacklist item, because none of
		// the MACs in joinMacs can be on it.
		if (connectedDevices == null || connectedDevices.size() == 0) {
			checkFinish(false);
			return;
		}

		boolean isOutOfBlockedList = false;

		// 遍历陌生设备
		loop:
		for (int j = 0; j < joinMacs.size(); j++) {
			
			String blackJoinMac = joinMacs.get(j).replace(":", "");
			boolean isBlackJoinMatch = false;
			
			//将黑名单中设备与陌生设备进行mac比对
			for (int i = 0; i < connectedDevices.size(); i++) {
				
				// 黑名单设备中拿到每一项的mac值
				String blackConnMac = connectedDevices.get(i).getMac().replace(":", "");
			
				if(blackConnMac.equalsIgnoreCase(blackJoinMac)){
					isBlackJoinMatch = true;
					break;
				}
			}
			
			if(!isBlackJoinMatch){
				isOutOfBlockedList = true;
				break loop;
			}
		}
		
		// Example: joinMacs holds two MACs and only the first is blacklisted. The second has no
		// match, so false is passed. If both are listed, true is passed.
		if(isOutOfBlockedList){
			checkFinish(false);
		}else{
			checkFinish(true);
		}
	}
	

	public class WiFiInfoSubscriber extends ExamBaseSubscriber<ArrayList<WifiInfo>> {
		@Override
		public void onNext(ArrayList<WifiInfo> wiFiInfos) {
			// Every entry is scanned, and any enabled entry without encryption makes the result
			// false. An empty list passes true.
			if(wiFiInfos != null){
				boolean isWiFiEnable = false;
				for(int i = 0; i < wiFiInfos.size(); i ++){
					WifiInfo wifiInfo = wiFiInfos.get(i);
					if(!wifiInfo.isDisabled() && wifiInfo.isNotEncryption()){
						isWiFiEnable = true;
					}	
				}
				checkFinish(!isWiFiEnable);
			}else{
				apiError();
			}
		}
	}
	
	public class AdmainPasswordInfoSubscriber extends ExamBaseSubscriber<JSONObject> {
		@Override
		public void onError(Throwable e) {
			super.onError(e);
		}
		@Override
		public void onNext(JSONObject model) {
			if(model != null){
				boolean isSysPasswordDefault = false;
				// A missing app_data object or currently_default key reads as false, so true is
				// passed.
				JSONObject appData = model.optJSONObject("app_data");
				if(appData != null)
					isSysPasswordDefault = appData.optBoolean("currently_default");
				
				checkFinish(!isSysPasswordDefault);
			}else{
				apiError();
			}
		}
	}
	
	public class WanConfigSubscriber extends ExamBaseSubscriber<JSONObject> {
		@Override
		public void onNext(JSONObject model) {
			if(model != null){
				JSONObject appData = model.optJSONObject("app_data");
				
				boolean activeRideDns = false;
				
				// Only an active_override_dns of exactly 1 passes false. A missing object or key,
				// or any other number, passes true.
				if(appData != null && appData.optInt("active_override_dns", 0) == 1){
					activeRideDns = true;
				}
				if(!activeRideDns){//未填写过自定义DNS的用户
					checkFinish(true);
				}else
					checkFinish(false);
			}else{
				apiError();
			}
		}
	}
	
	public class ShieldStateSubscriber extends ExamBaseSubscriber<JSONObject> {
		@Override
		public void onNext(JSONObject model) {
			if(model != null){
				JSONObject appData = model.optJSONObject("app_data");
				// checkFinish receives true only when enable is 1. A missing key counts as 0.
				int enable = appData != null ? appData.optInt("enable", 0) : 0;
				
				boolean isShieldOpen = true;
				
				if(enable == 1){
					isShieldOpen = true;
				}else{
					isShieldOpen = false;
				}
				checkFinish(isShieldOpen);
			}else{
				apiError();
			}
		}
	}
	
	public class WiFiChannelSubscriber extends ExamBaseSubscriber<JSONObject> {
		@Override
		public void onNext(JSONObject model) {
			if(model != null){
				JSONObject appData = model.optJSONObject("app_data");
				JSONObject wifiDevice = appData != null ? appData.optJSONObject("wifi_device") : null;
				JSONObject radio0 = wifiDevice != null ? wifiDevice.optJSONObject("radio0") : null;
				
				// Missing app_data, wifi_device or radio0 passes true rather than calling
				// apiError.
				if(wifiDevice == null || radio0 == null){
					checkFinish(true);
					return;
				}
				
				int channelautoreal = radio0.optInt("channel_autoreal", 0);
				int channel = radio0.optInt("channel", 0);
				
				boolean isSpecilSignal = false;
				
				// Only channel_autoreal is tested. A value of 12 or 13 passes false. Any other
				// value passes true, including 0 when the key is absent.
				if(channelautoreal == 12 || channelautoreal == 13){
					isSpecilSignal = true;
				}
				
				checkFinish(!isSpecilSignal);
			}else{
				apiError();
			}
		}
	}

	public class StrangerJoinSubscriber extends ExamBaseSubscriber<JSONObject> {
		@Override
		public void onNext(JSONObject model) {
			if(model != null){
				onParseDataOfStrangerConn(model);
				// The blacklist is fetched only when the unknown-join warning yielded a MAC. While
				// currentCheckId still holds the stranger-join item, the result goes to
				// onHandleBlockedlistOutStranger.
				if (joinMacs != null && joinMacs.size() > 0) {
					getBlackList();
				} else {
					checkFinish(true);
				}
			}else
				apiError();
		}
	}

	/**
	 * Reads trans_data, then each warning's data and device_info objects; a missing level yields
	 * null, and the parsers skip null. The lists are only appended to here, and initTmpVariables
	 * is what clears them.
	 */
	private void onParseDataOfStrangerConn(JSONObject responseParser) {
		
		JSONObject dataJSONObject = responseParser.optJSONObject("trans_data");

		if (dataJSONObject == null) return;
		
		JSONObject unknownJoinWaring = dataJSONObject.optJSONObject("unknown_join_waring");
		JSONObject unknownJoinWaringData = unknownJoinWaring != null ? unknownJoinWaring.optJSONObject("data") : null;
		JSONObject unknownDeviceInfo = unknownJoinWaringData != null ? unknownJoinWaringData.optJSONObject("device_info") : null;
		
		
		JSONObject blackJoinWaring = dataJSONObject.optJSONObject("black_join_waring");
		JSONObject blackJoinWaringData = blackJoinWaring != null ? blackJoinWaring.optJSONObject("data") : null;
		JSONObject blackJoinDeviceInfo = blackJoinWaringData != null ? blackJoinWaringData.optJSONObject("device_info") : null;
		
		parserUnknownJoin(unknownDeviceInfo);
		parserBlackJoin(blackJoinDeviceInfo);
		
	}
	
	private void parserUnknownJoin(JSONObject unknownDeviceInfo) {

		if (unknownDeviceInfo != null) {

			Iterator<String> keys = unknownDeviceInfo.keys();

			if (keys == null)
				return;

			while (keys.hasNext()) {

				String key = keys.next();

				try {
					
					// Each key is taken as a MAC and its value as a count. optInt gives 0 for a
					// value it can't read as a number, so such keys are never collected. Example:
					// counts 30 and 12 collect only the first key.
					if (unknownDeviceInfo.optInt(key) >= WEEKLY_ATTEMPT_CONN_TIMES) {

						if (joinMacs == null) {
							joinMacs = new ArrayList<String>();
						}

						joinMacs.add(key);
					}

				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}
	
	
	private void parserBlackJoin(JSONObject unknownDeviceInfo) {
		
		if (unknownDeviceInfo != null) {
			
			Iterator<String> keys = unknownDeviceInfo.keys();
			
			if (keys == null)
				return;
			
			while (keys.hasNext()) {
				
				String key = keys.next();
				
				try {
					
					// Same parsing as parserUnknownJoin, but with the threshold of 3, filling
					// joinMacsBacklist from the black-join device_info.
					if (unknownDeviceInfo.optInt(key) >= WEEKLY_BACKLIST_CONN_TIMES) {
						
						if (joinMacsBacklist == null) {
							joinMacsBacklist = new ArrayList<String>();
						}
						
						joinMacsBacklist.add(key);
					}
					
				} catch (Exception e) {
					
					e.printStackTrace();
	
				}
			}
		}
	}
	
	
}
