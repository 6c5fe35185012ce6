/*
 * Runs the wireless items of the check-up: each item id leads to a request whose subscriber hands
 * one boolean to checkFinish. The Wi-Fi status item also tells the owning ExamPresenter through
 * setWifiColsed whether any radio is usable. The dual-band item chains up to three requests:
 * access point list, then router info, then Wi-Fi info. Each step can end the check early with
 * true.
 */
package com.cynoto.mvp.presenter.v1.tools.exam;

import com.cynoto.domain.interactor.UseCaseManager;
import com.cynoto.domain.mapper.clientapi.v1.SignalModelMapper;
import com.cynoto.domain.mapper.clientapi.v1.WiFiInfoMapper;
import com.cynoto.domain.mapper.openapi.RouterInfoMapper;
import com.cynoto.domain.model.manager.RouterManager;
import com.cynoto.domain.model.router.SystemConfig;
import com.cynoto.domain.model.router.WifiInfo;
import com.cynoto.mvp.model.ExamItem;
import com.cynoto.mvp.presenter.tools.exam.ExamBasePresenter;
import com.cynoto.mvp.presenter.tools.exam.IExamAction;
import com.cynoto.mvp.view.IBaseView;
import com.cynoto.navigat.Navigator;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class WirelessExamPresenter extends ExamBasePresenter implements IExamAction {

	/**
	 * Kept so the Wi-Fi status result can be passed on through setWifiColsed.
	 */
	private ExamPresenter examPresenter;
	
	public WirelessExamPresenter(IBaseView mContext, ExamPresenter onExamCallback) {
		super(mContext, onExamCallback);
		examPresenter = onExamCallback;
	}

	@Override
	public void check(ExamItem item) {
		switch (item.getItemId()) {
		case IExamAction.ITEM_ROUTER_WIFICHANAL:
			checkWifiStatus();
			break;
		case IExamAction.ITEM_SIGNAL_MODEL:
			if(item.isWifiClosed()){
				checkIgnore(true);
				return;
			}
			checkSignalMode();
			break;
		case IExamAction.ITEM_ROUTER_SIGNAL:
			if(item.isWifiClosed()){
				checkIgnore(true);
				return;
			}
			checkRouterSupportAndLinked5G();
			break;
		default:
			break;
		}
	}

	private void checkWifiStatus() {
		UseCaseManager.getClientApiUseCaseV1().getWiFiInfo(RouterManager.getCurrentRouterId(), 
				new WiFiInfoMapper(RouterManager.getCurrentRouterId()), new WiFiOpenSubscriber());
	}
	
	private void checkSignalMode() {
		UseCaseManager.getClientApiUseCaseV1().checkSignalModel(RouterManager.getCurrentRouterId(), 
				new SignalModelMapper(), new SignalModeSubscriber());
	}
	
	private void checkRouterSupportAndLinked5G() {
		UseCaseManager.getClientApiUseCaseV1().getApList(RouterManager.getCurrentRouterId(), 
				null, new APListSubscriber());
	}
	
	private void getRouterSystemInfo() {
		UseCaseManager.getOpenapiUseCaseV1().getRouterInfo(new RouterInfoMapper(), new RouterInfoStatusSubscriber());
	}

	private void getWifiInfo() {
		String rid  = RouterManager.getCurrentRouterId();
		UseCaseManager.getClientApiUseCaseV1().getWiFiInfo(rid, new WiFiInfoMapper(rid), new WiFiInfoSubscriber());
	}

	@Override
	public void optimize(ExamItem item) {
		
		// Both items open the same settings screen. Completion is reported even without a view, in
		// which case no screen opens.
		switch (item.getItemId()) {
		case IExamAction.ITEM_ROUTER_WIFICHANAL:
		case IExamAction.ITEM_SIGNAL_MODEL:
			if(getView() != null)
				Navigator.wifiSetting(getView().getActivityContext(), null);
			optimzieFinish(item.getItemId());
			break;
		default:
			break;
		}
	}
	

	@Override
	public void initTmpVariables() {
		
	}

	public class WiFiOpenSubscriber extends ExamBaseSubscriber<ArrayList<WifiInfo>> {
		@Override
		public void onNext(ArrayList<WifiInfo> wiFiInfos) {
			// The result is true at the first entry that is enabled and supported. Otherwise,
			// including an empty or null list, it is false and Wi-Fi is marked closed.
			if(wiFiInfos != null && wiFiInfos.size() > 0){
				
				for (WifiInfo wiFiInfo : wiFiInfos) {
					if(!wiFiInfo.isDisabled() && wiFiInfo.isSupported()){
						checkFinish(true);
						examPresenter.setWifiColsed(false);
						return;
					}
				}
				checkFinish(false);
				examPresenter.setWifiColsed(true);
			}else{
				checkFinish(false);
				examPresenter.setWifiColsed(true);
			}
		}
	}
	
	public class SignalModeSubscriber extends ExamBaseSubscriber<Boolean> {
		@Override
		public void onNext(Boolean useMax) {
			checkFinish(useMax);
		}
	}

	public class APListSubscriber extends ExamBaseSubscriber<JSONObject> {
		@Override
		public void onNext(JSONObject jsonObject) {
			JSONObject appdata = jsonObject.optJSONObject("app_data");
			if(appdata != null){
				JSONArray apList = appdata.optJSONArray("aplist");
				
				// Example: 11 access points lead on to the router info request, while 10, or a
				// missing list, pass true.
				if(apList != null && apList.length() > 10){
					getRouterSystemInfo();
				}else{
					checkFinish(true);
				}
			}else{
				checkFinish(true);
			}
		}
	}
	
	public class RouterInfoStatusSubscriber extends ExamBaseSubscriber<SystemConfig> {
		@Override
		public void onNext(SystemConfig model) {
			
			RouterManager.sharedInstance().setSystemConfig(model);
			// Continues only when a current router exists and the config reports both a 2.4G link
			// and a direct link to that router's MAC. Otherwise true is passed.
			if(RouterManager.getCurrentRouter() != null
					&& model != null
					&& model.isLinked2P4G()
					&& model.isDirectLinked(RouterManager.getCurrentRouter().getMac())){
				getWifiInfo();
			}else{
				checkFinish(true);
			}
		}

	}
	
	public class WiFiInfoSubscriber extends ExamBaseSubscriber<ArrayList<WifiInfo>> {
		@Override
		public void onNext(ArrayList<WifiInfo> wiFiInfos) {
			// Only the first two entries are read. The first one marked 5G decides: supported
			// passes false, unsupported passes true. No 5G entry, or fewer than two entries,
			// passes true.
			if(wiFiInfos != null && wiFiInfos.size() >= 2){
				WifiInfo  wiFiInfo2p4g = wiFiInfos.get(0);
				WifiInfo  wifiInfo5g = wiFiInfos.get(1);
				if(wiFiInfo2p4g.is5G()){
					checkFinish(!wiFiInfo2p4g.isSupported());
				}else if(wifiInfo5g.is5G()){
					checkFinish(!wifiInfo5g.isSupported());
				}else{
					checkFinish(true);
				}
			}else{
				checkFinish(true);
			}
		}
	}
	
}
