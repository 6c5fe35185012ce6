/*
 * Runs the wireless exam checks: whether any radio is on, the signal mode, and whether a client on
 * 2.4G could use 5G. The on-or-off result is also passed to ExamPresenter through setWifiColsed.
 * The 5G check is a chain: the AP list, then router info, then wifi info. Each step can end the
 * check early with a pass. optimize opens wifi settings for the first two items.
 */
package com.cynoto.mvp.presenter.tools.exam;

import com.cynoto.domain.interactor.UseCaseManager;
import com.cynoto.domain.mapper.clientapi.SignalModelMapper;
import com.cynoto.domain.mapper.clientapi.WiFiInfoMapper;
import com.cynoto.domain.mapper.openapi.RouterInfoMapper;
import com.cynoto.domain.model.manager.RouterManager;
import com.cynoto.domain.model.router.SystemConfig;
import com.cynoto.domain.model.router.WifiInfo;
import com.cynoto.mvp.presenter.v1.tools.exam.ExamPresenter;
import com.cynoto.mvp.model.ExamItem;
import com.cynoto.mvp.view.IBaseView;
import com.cynoto.navigat.Navigator;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 无线相关检测：
 *	1、WiFi是否开启
 *	2、信号模式
 *	3、5G信号
 */

public class ExamWirelessPresenter extends ExamBasePresenter implements IExamAction {

	/**
	 * The same callback, typed as ExamPresenter so setWifiColsed can be called. OnItemExamCallback
	 * does not have that method.
	 */
	private ExamPresenter examPresenter;

	public ExamWirelessPresenter(IBaseView view, ExamPresenter callback) {
        super(view,callback);
		examPresenter = callback;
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
            	}else{
            		checkSignalMode();
            	}
                break;
            case IExamAction.ITEM_ROUTER_SIGNAL:
            	if(item.isWifiClosed()){
            		checkIgnore(true);
            	}else{
                    checkRouterSupportAndLinked5G();
            	}
                break;
            // ITEM_ROUTER_SIGNAL has no optimize case, so optimizing it reports nothing.
            default:
                break;
        }
	}

	private void checkWifiStatus() {
    	UseCaseManager.getClientApiUseCase().
    		getWiFiInfo(RouterManager.getCurrentRouterId(),new WiFiInfoMapper(RouterManager.getCurrentRouterId()),new WiFiOpenSubscriber());
	}

	private void checkSignalMode() {
    	UseCaseManager.getClientApiUseCase().checkSignalModel(RouterManager.getCurrentRouterId(),new SignalModelMapper(),new SignalModeSubscriber());
	}

    @Override
    public void optimize(ExamItem item) {
        switch (item.getItemId()) {
            case IExamAction.ITEM_ROUTER_WIFICHANAL:
            case IExamAction.ITEM_SIGNAL_MODEL:
                // Navigation needs a view, but optimzieFinish is called either way.
                if(getView()!=null){
                    Navigator.wifiSetting(getView().getActivityContext(),null);
                }
                optimzieFinish(item.getItemId());
                break;
            default:
                break;
        }
    }

    /**
     * Nothing is cached here, so there is nothing to reset.
     */
    @Override
    public void initTmpVariables() {
    }

    public class SignalModeSubscriber extends ExamBaseSubscriber<Boolean> {

        public SignalModeSubscriber() {
        }

        @Override
        public void onNext(Boolean useMax) {
            // True from SignalModelMapper means the check passes.
            checkFinish(useMax);
        }
    }

	private void checkRouterSupportAndLinked5G() {
		// 周围AP较多时再检查5G信号
			UseCaseManager.getClientApiUseCase().getApList(RouterManager.getCurrentRouterId(),null,new APListSubscriber());
    }
	
	private void getRouterSystemInfo() {
		UseCaseManager.getOpenapiUseCase().getRouterInfo(new RouterInfoMapper(),new RouterInfoStatusSubscriber());
	}
	
	public class RouterInfoStatusSubscriber extends ExamBaseSubscriber<SystemConfig> {

        @Override
        public void onNext(SystemConfig model) {
        	// Stores the config in RouterManager before deciding, even when it is null.
        	RouterManager.sharedInstance().setSystemConfig(model);
        	// Passes unless the device is linked on 2.4G and directly linked to the current
        	// router's MAC. A null model passes before the router MAC is read.
        	if(model==null||!model.isLinked2P4G()||!model.isDirectLinked(RouterManager.getCurrentRouter().getMac())){
        		checkFinish(true);
        	}else{
        		getWifiInfo();
        	}
        }
    }

	
	public class APListSubscriber extends ExamBaseSubscriber<JSONObject> {

        @Override
        public void onNext(JSONObject jsonObject) {
        	JSONObject appdata = jsonObject.optJSONObject("app_data");
            if(appdata!=null){
            	JSONArray apList = appdata.optJSONArray("aplist");
                // For example, 11 APs lead on to the router info and 10 pass at once.
                if(apList!=null&&apList.length()>10) {
                	getRouterSystemInfo();
                } else {
                	checkFinish(true);
                                }
            } else {
            	checkFinish(true);
                    }
                }
	}
	
	private void getWifiInfo() {
		String rid = RouterManager.getCurrentRouterId();
		UseCaseManager.getClientApiUseCase().getWiFiInfo(rid,new WiFiInfoMapper(rid),new WiFiInfoSubscriber());
	}

	public class WiFiOpenSubscriber extends ExamBaseSubscriber<ArrayList<WifiInfo>> {
		public WiFiOpenSubscriber() {
		}

		@Override
		public void onNext(ArrayList<WifiInfo> wiFiInfos) {
			// A null or empty list fails and marks wifi closed.
			if(wiFiInfos==null||wiFiInfos.size()<=0){
				checkFinish(false);
				examPresenter.setWifiColsed(true);
			}else{
				WifiInfo mWifiInfo2P4G;
				for(int i=0;i<wiFiInfos.size();i++){
					mWifiInfo2P4G = wiFiInfos.get(i);
					// The first enabled radio that reports supported passes and marks wifi open.
					// If no radio qualifies, the check fails and wifi is marked closed.
					if(mWifiInfo2P4G.isDisabled())continue;
					if(mWifiInfo2P4G.isSupported()){
						checkFinish(true);
						examPresenter.setWifiColsed(false);
						return;
					}
				}
				checkFinish(false);
				examPresenter.setWifiColsed(true);
			}
		}
	}



	public class WiFiInfoSubscriber extends ExamBaseSubscriber<ArrayList<WifiInfo>> {
		public WiFiInfoSubscriber() {
		}

		@Override
		public void onNext(ArrayList<WifiInfo> wiFiInfos) {
			// Looks at the first two entries only. Whichever of index 0 or 1 is 5G decides: the
			// check fails when that 5G radio is supported. For example, [2.4G, supported 5G] gives
			// checkFinish(false). With no 5G entry, or fewer than two entries, it passes.
			if(wiFiInfos!=null&&wiFiInfos.size()>=2){
				 WifiInfo mWifiInfo2P4G = wiFiInfos.get(0);
				 final WifiInfo wiFiInfo5g = wiFiInfos.get(1);
				 if(mWifiInfo2P4G.is5G()){//如果第0位为5g
					 checkFinish(!mWifiInfo2P4G.isSupported());
					 return;
				 }
				 if(wiFiInfo5g.is5G()){//如果第1位为5g
					 checkFinish(!wiFiInfo5g.isSupported());
				 }else{
					 checkFinish(true);
				 }
				 return;
			}
			   checkFinish(true);
		}
	}
}
