/*
 * Registers seven local events and routes each one to the main view. Logout closes the view;
 * unbind or a router status change switches to tab 1; a track point key updates the tool tab; a
 * finished APK download re-runs the upgrade check; a locale change restarts the activity. A
 * network change sets a flag, and the router check runs at once only while resumed. The check
 * chains a router-info request and, for accepted routers, a bind-status request, and each
 * subscriber chooses which detection view to show.
 */
package com.cynoto.mvp.presenter.v1.main;

import android.content.Intent;
import android.text.TextUtils;
import android.text.format.DateUtils;

import com.cynoto.GeeApplication;
import com.cynoto.domain.interactor.UseCaseManager;
import com.cynoto.domain.mapper.openapi.v1.RouterInfoMapper;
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
import com.cynoto.gee.app.service.UpgradeAppService;

import org.json.JSONObject;

@Deprecated
public class MainPresneter extends BasePresenter<MainView>{
    /**
     * Set by network_change and cleared by checkLinkedRouter, so one change triggers at most one
     * router-info request.
     */
    private boolean netwokChanged = false;
    private MainView mContext;
    private String apkUrl;

    public MainPresneter(MainView mContext) {
        super(mContext);
        putEventToHub("logout");
        putEventToHub("router_unbind");
        putEventToHub("router_status_change");
        putEventToHub("tab_tool_track_point_changed");
        putEventToHub("network_change");
        putEventToHub("download_apk_finish");
        putEventToHub("locale_has_changed");
        this.mContext = mContext;
    }

    @Override
    protected void onDispatchLocalEvent(Intent intent) {
        // Every branch needs the view, so events that arrive while it is detached are dropped; a
        // dropped network_change also leaves the flag unset.
        if(getView() == null) return;
        if("logout".equals(intent.getAction())){
            getView().destroyView();
        }else if("router_unbind".equals(intent.getAction())||
                "router_status_change".equals(intent.getAction())){
            getView().setCurrentTab(1);
        }else if("tab_tool_track_point_changed".equals(intent.getAction())){
            String key = intent.getStringExtra("key_tab_tool_track_point_unique_key");
            getView().updateTabToolTrackPoint(key);
        }else if("network_change".equals(intent.getAction())){
            netwokChanged = true;
            // onResume is inherited from BasePresenter; when the presenter is not resumed, the
            // flag stays set for a later checkLinkedRouter call.
            if(onResume) {
                checkLinkedRouter();
            }
        }else if("download_apk_finish".equals(intent.getAction())){
            String path = intent.getStringExtra("path_apk");
            if(!TextUtils.isEmpty(path)){
                //升级应用
                checkAppUpgrade();
            }
        }else if("locale_has_changed".equals(intent.getAction())){
            mContext.restartAct();
        }
    }

    public boolean isNetwokChanged(){
        return netwokChanged;
    }

    public void checkLinkedRouter(){
        if(netwokChanged){
            // Cleared before the request, so repeated calls without a new network change send
            // nothing.
            netwokChanged = false;
            //当前联网路由
            getConnRouterInfo();
        }
    }
    /**
     * Loads upgrade info through ClientDataManager's cache; LoadAppUpgradeSubscriber decides
     * whether to prompt.
     */
    public void checkAppUpgrade(){
        //异步加载软件升级信息
        ClientDataManager.loadCache(null,new AppUpgradeCacheTrans(),new LoadAppUpgradeSubscriber());
    }

    public void upgradeApp(){
        // apkUrl is set only after the upgrade view has been shown, so no download starts before a
        // prompt.
        if(!TextUtils.isEmpty(apkUrl) && getView() != null){
            UpgradeAppService.Builder.create(apkUrl).setShowNotify(true).build(getView().getActivityContext());
        }
    }
    public void getConnRouterInfo(){
        UseCaseManager.getOpenapiUseCaseV1().getRouterInfo(new RouterInfoMapper(),
            new RouterInfoStatusSubscriber());
  }

    private void checkRouterBind(String mac){
        UseCaseManager.getOpenapiUseCaseV1().routerBindedInfo(UserManager.getCurrentUserToken(), mac,
                null, new CheckRouterBindSubscriber());
    }

    public class LoadAppUpgradeSubscriber extends BaseSubscriber<AppUpgadeInfo> {

        public LoadAppUpgradeSubscriber(){
            super();
        }

        @Override
        public void onNext(AppUpgadeInfo appUpgadeInfo){
            // Prompts only when the info requires an update, its version code exceeds the running
            // one, and the last prompt time is zero or falls on an earlier day.
            if(appUpgadeInfo != null && appUpgadeInfo.isAppNeedUpdate() && appUpgadeInfo.getVersionCode() > GeeApplication.appVersionCode){
                //今天提示过就不再提示
                long lastPromptTime = ClientInfo.getAppUpgradeTipTime();
                if (lastPromptTime == 0 || !DateUtils.isToday(lastPromptTime)) {
                    String name = ClientInfo.getAppFileName();
                    String downloadUrl = appUpgadeInfo.getDownloadUrl();
                    // The extracted name keeps its leading slash: a URL ending in /app.apk gives
                    // "/app.apk", and this must equal ClientInfo.getAppFileName exactly.
                    String fileName = downloadUrl.substring(downloadUrl.lastIndexOf("/"));
                    if(getView()!= null && name.equals(fileName)){
                        getView().showUpgradeAppView(appUpgadeInfo);
                        apkUrl = downloadUrl;
                    }
                }
            }
        }
    }

    public class RouterInfoStatusSubscriber extends BaseSubscriber<SystemConfig> {

        public RouterInfoStatusSubscriber(){
            super(false,false);
        }

        @Override
        public void onError(Throwable throwable){
            // Failure clears the cached config and shows nothing to the user.
            RouterManager.sharedInstance().setSystemConfig(null);
        }

        @Override
        public void onNext(SystemConfig model){
            if(model != null && getView() != null){
                RouterManager.sharedInstance().setSystemConfig(model);
                // A repeater shows the star detection view only when unbound. Otherwise, an
                // unaccepted router shows the router detection view. An accepted GeeGo model
                // without network shows the GeeGo view only if RouterManager knows no router with
                // that MAC. Any other accepted router goes on to the bind check.
                if(model.isRpt()){
                    if(model.isUnbindRpt()){
                        getView().showDetectStarView();
                    }
                }else{
                    if(model.isAccepted()){
                        if(DeviceModel.isGeeGo(model.getModel()) && !model.isNetOk()){
                            Router router = RouterManager.sharedInstance().getRouterByMac(model.getMac());
                            if(router == null){
                                getView().showDetectGeeGoView();
                            }
                        }else{
                            //检测设备绑定信息
                            checkRouterBind(model.getMac());
                        }
                    }else{
                        getView().showDetectRouterView();
                    }
                }



            }
        }
    }

    public class CheckRouterBindSubscriber extends BaseSubscriber<JSONObject> {

        public CheckRouterBindSubscriber(){
            super(false,false);
        }

        @Override
        public void onNext(JSONObject response){
            // A missing view, response or trans_data ends silently. is_bind counts as 0 when
            // absent, so only an unbound router prompts the bind view.
            if(getView() == null || response == null || response.optJSONObject("trans_data") == null) return;

            boolean bind = response.optJSONObject("trans_data").optInt("is_bind",0) == 1;
            if(!bind){
                getView().showDetectBindRouterView();
            }
        }
    }

}
