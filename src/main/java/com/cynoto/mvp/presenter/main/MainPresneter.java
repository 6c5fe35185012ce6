/*
 * Registers six local events at construction and routes each one in onDispatchLocalEvent to a view
 * action. A network change sets a flag that checkLinkedRouter consumes, which queries the
 * connected router; RouterInfoStatusSubscriber then chooses a detection view or chains to a
 * binding query. checkAppUpgrade loads cached upgrade info, and LoadAppUpgradeSubscriber may show
 * the upgrade view and store the APK URL that upgradeApp later downloads.
 */
package com.cynoto.mvp.presenter.main;

import android.content.Intent;
import android.text.TextUtils;
import android.text.format.DateUtils;

import com.cynoto.GeeApp;
import com.cynoto.domain.interactor.UseCaseManager;
import com.cynoto.domain.mapper.openapi.RouterInfoMapper;
import com.cynoto.domain.model.AppUpgadeInfo;
import com.cynoto.domain.model.ClientInfo;
import com.cynoto.domain.model.cachetrans.AppUpgradeCacheTrans;
import com.cynoto.domain.model.inter.DeviceModel;
import com.cynoto.domain.model.manager.ClientDataManager;
import com.cynoto.domain.model.manager.RouterManager;
import com.cynoto.domain.model.manager.UserManager;
import com.cynoto.domain.model.router.Router;
import com.cynoto.domain.model.router.SystemConfig;
import com.cynoto.mvp.presenter.BasePresenter;
import com.cynoto.mvp.view.main.MainView;
import com.cynoto.service.UpdateAppService;

import org.json.JSONObject;

@Deprecated
public class MainPresneter extends BasePresenter<MainView> {
	
	/**
	 * Set by the network_change event and cleared by checkLinkedRouter, so a change received while
	 * not resumed is still acted on once checkLinkedRouter is called.
	 */
	private boolean netwokChanged = false;
	/**
	 * Stays null until LoadAppUpgradeSubscriber shows the upgrade view; upgradeApp does nothing
	 * while it is empty.
	 */
	private String apkUrl;
	
	public MainPresneter(MainView mContext) {
		super(mContext);
		putEventToHub("logout");
		putEventToHub("router_unbind");
		putEventToHub("router_status_change");
		putEventToHub("tab_tool_track_point_changed");
		putEventToHub("network_change");
		putEventToHub("download_apk_finish");
	}

	
	@Override
	protected void onDispatchLocalEvent(Intent intent) {
		// Events arriving after the view is detached are dropped.
		if(intent != null && getView() != null) {
			if("logout".equals(intent.getAction())) {
				getView().destroyView();
			} else if("router_unbind".equals(intent.getAction())
					|| "router_status_change".equals(intent.getAction())){
				// Both router unbind and status change switch the view to tab index 1.
				getView().setCurrentTab(1);
			} else if("tab_tool_track_point_changed".equals(intent.getAction())) {
				String key = intent.getStringExtra("key_tab_tool_track_point_unique_key");
				getView().updateTabToolTrackPoint(key);
			} else if("network_change".equals(intent.getAction())) {
				netwokChanged = true;
				// The router is queried right away only while resumed; otherwise the flag stays
				// set for a later checkLinkedRouter call.
				if(onResume)
					checkLinkedRouter();
			} else if ("download_apk_finish".equals(intent.getAction())) {
				String path = intent.getStringExtra("path_apk");
				if(!TextUtils.isEmpty(path)) {
					// A finished download with a non-empty path re-runs the upgrade check.
					checkAppUpgrade();
				}
			}
		}
	}


	public boolean isNetwokChanged() {
		return netwokChanged;
	}
	
	public void checkLinkedRouter() {
		if(netwokChanged){
			// The flag is cleared before the request, so a second call before the reply does not
			// send another query.
			netwokChanged = false;
			getConnRouterInfo();
		}
		
	}
	
	public void checkAppUpgrade() {
		ClientDataManager.loadCache(null,new AppUpgradeCacheTrans(), new LoadAppUpgradeSubscriber());
		
	}

	public void upgradeApp() {
		if(!TextUtils.isEmpty(apkUrl) && getView() != null) {
			UpdateAppService.Builder.create(apkUrl).setShowNotify(true).build(getView().getActivityContext());
		}
	}
	
	
	/*********************************************** 网络接口 ****************************************************/
	
	public void getConnRouterInfo() {
		UseCaseManager.getOpenapiUseCase().getRouterInfo(new RouterInfoMapper(), new RouterInfoStatusSubscriber());
	}
	
	public class RouterInfoStatusSubscriber extends BaseSubscriber<SystemConfig> {

		public RouterInfoStatusSubscriber(){
			super(false, false);
		}
		
		/**
		 * Failures only clear the shared config, with no tip, because this check runs in the
		 * background.
		 */
		@Override
		public void onError(Throwable e) {
			//清空路由器信息
			RouterManager.sharedInstance().setSystemConfig(null);
		}

		@Override
		public void onNext(SystemConfig systemConfig) {
			if (systemConfig != null && getView() != null) {
				RouterManager.sharedInstance().setSystemConfig(systemConfig);
					// In repeater mode, only an unbound repeater shows the star view. An accepted
					// router that matches isGeeGo and has no network shows its view only when its
					// MAC is not found in RouterManager. Any other accepted router goes on to the
					// binding check. A router that is not accepted shows the router detection
					// view.
					if (systemConfig.isRpt()) {// 卫星模式
						if (systemConfig.isUnbindRpt()) {//未授权的卫星
							getView().showDetectStarView();
						}
					} else if (systemConfig.isAccepted()) {//已授权
						if (DeviceModel.isGeeGo(systemConfig.getModel()) && !systemConfig.isNetOk()) {//未联网的极路由go
							Router router = RouterManager.sharedInstance().getRouterByMac(systemConfig.getMac());
							if (router == null) {//不为自己的路由
								getView().showDetectGeeGoView();
							}
						}else{
							
							//查询是否绑定
							checkRouterBind(systemConfig.getMac());
						}
					} else {
						getView().showDetectRouterView();
					}
			}
		
		}
		
	}
	
	/**
     * 检查是否绑定
     */
    private void checkRouterBind(String routerMac){
        UseCaseManager.getOpenapiUseCase().routerBindedInfo(UserManager.getCurrentUserToken(),
        		routerMac,null, new CheckRouterBindSubscriber());
    }
    
    public class CheckRouterBindSubscriber extends BaseSubscriber<JSONObject> {

		public CheckRouterBindSubscriber() {
			super(false,false);
		}

		@Override
		public void onNext(JSONObject jsonObject) {
			// The data object must be present; only the unbound case shows a view, and the bound
			// case does nothing.
			if(jsonObject != null && jsonObject.optJSONObject("data") != null && getView() != null) {
                boolean isBind = jsonObject.optJSONObject("data").optInt("is_bind", 0) == 1;
                if (!isBind) {
                    getView().showDetectBindRouterView();
                }
			}
		}
    }
    
    public class LoadAppUpgradeSubscriber extends BaseSubscriber<AppUpgadeInfo>{
		@Override
		public void onNext(AppUpgadeInfo appUpgadeInfo) {
			// The prompt requires both the need-update flag and a version code above the running
			// app's version code.
			if (appUpgadeInfo != null && appUpgadeInfo.isAppNeedUpdate() && appUpgadeInfo.getVersionCode() > GeeApp.appVersionCode) {
				long updateTime = ClientInfo.getAppUpgradeTipTime();
				// A tip time of 0 means no prompt has been shown yet; a prompt already shown today
				// suppresses another.
				if(updateTime != 0L && DateUtils.isToday(updateTime)) {
					// 今天已经提示过了，跳过
					return;
				}
				String name = ClientInfo.getAppFileName();
				String url = appUpgadeInfo.getDownloadUrl();
				// The substring keeps the leading slash. For a URL ending in /app.apk it is
				// "/app.apk", so the view is shown only when getAppFileName returns exactly that
				// string.
				String otherName = url.substring(url.lastIndexOf("/"));
				if(getView() != null && name.equals(otherName)) {
					getView().showUpgradeAppView(appUpgadeInfo);
					// The URL is stored only when the prompt is shown, so upgradeApp downloads the
					// version the user was offered.
					apkUrl = url;
				}
			}
		}

    }

}
