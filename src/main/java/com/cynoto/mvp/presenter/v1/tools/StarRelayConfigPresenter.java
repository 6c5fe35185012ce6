/*
 * Drives the relay setup screen. It fetches the router's system config into RouterManager, then
 * submits the relay binding using that config's MAC and the chosen access point. On success it
 * navigates to the success screen with the SSID used. The view closes when a star_relay_success
 * local event arrives, which the constructor subscribes to.
 */
package com.cynoto.mvp.presenter.v1.tools;

import android.content.Intent;
import android.text.TextUtils;

import com.cynoto.domain.interactor.UseCaseManager;
import com.cynoto.domain.mapper.openapi.v1.RouterInfoMapper;
import com.cynoto.domain.model.manager.RouterManager;
import com.cynoto.domain.model.router.SystemConfig;
import com.cynoto.domain.model.tools.StarAccessPoint;
import com.cynoto.mvp.presenter.BasePresenter;
import com.cynoto.mvp.view.tools.star.StarRelayConfigView;
import com.cynoto.navigat.Navigator;

import org.json.JSONObject;

public class StarRelayConfigPresenter extends BasePresenter<StarRelayConfigView> {

	/**
	 * SSID kept from submit for the success navigation: the typed SSID, or the access point's SSID
	 * when none was typed.
	 */
	private String tmpSsid;
	
	public StarRelayConfigPresenter(StarRelayConfigView mContext) {
		super(mContext);
		putEventToHub("star_relay_success");
	}
	
	@Override
	protected void onDispatchLocalEvent(Intent intent) {
		if ("star_relay_success".equals(intent.getAction())) {
			if (getView() != null) {
				getView().destroyView();
			}
		}
	}
	
	public void getSystemInfo(){
		UseCaseManager.getOpenapiUseCaseV1().getRouterInfo(new RouterInfoMapper(), new RouterInfoStatusSubscriber());
	}
	
	public class RouterInfoStatusSubscriber extends BaseSubscriber<SystemConfig> {

		public RouterInfoStatusSubscriber() {
			super(true, false);
		}
		
		@Override
		public void onError(Throwable e) {
			// Clears the stored config on failure, so a later submit sends nothing until a fetch
			// succeeds.
			RouterManager.sharedInstance().setSystemConfig(null);
			showErrorTip("请连接当前路由器WiFi");
		}
		
		@Override
		public void onNext(SystemConfig model) {
			RouterManager.sharedInstance().setSystemConfig(model);
			if (getView() != null) {
				getView().setDefaultName();
			}
		}
	}
	
	public void submit(StarAccessPoint accessPoint, String ssid, String pwd) {
		if (!TextUtils.isEmpty(ssid)) {
			tmpSsid = ssid;
		} else {
			tmpSsid = accessPoint.getSSID();
		}
		SystemConfig systemConfig = RouterManager.sharedInstance().getSystemConfig();
		// Without a stored config from getSystemInfo, no request is sent and the view gets no
		// callback.
		if (systemConfig != null) {
			UseCaseManager.getClientApiUseCaseV1().setBridgeAndBind(systemConfig.getMac(), accessPoint, ssid, pwd, null, new SubmitStatusSubscriber());
		}
	}
	
	public class SubmitStatusSubscriber extends BaseSubscriber<JSONObject> {

		public SubmitStatusSubscriber() {
			super(true,true);
		}
		
		@Override
		public void onNext(JSONObject model) {
			if (getView() != null) {
				Navigator.starRelaySubmintSuccess(getView().getActivityContext(), null, tmpSsid);
			}
		}
	}
}
