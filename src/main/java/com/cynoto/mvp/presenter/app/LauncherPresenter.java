/*
 * Drives the launch screen: it checks the network, may query the router, then refreshes the user
 * token, registers the push token, checks for an app upgrade and fetches an advert. Work starts
 * from checkNetworkAndPrepareData. On Wi-Fi the router info is fetched first and preparedData runs
 * from its subscriber; on other connections preparedData runs at once; with no connection or no
 * view nothing happens. Results land in the advert and upgrade fields through inner subscribers.
 * launchApp reads those fields when its timer fires, so any result that has not arrived by then
 * reaches Navigator as null.
 */
package com.cynoto.mvp.presenter.app;

import android.content.Context;
import android.text.TextUtils;

import com.cynoto.GeeApplication;
import com.cynoto.domain.interactor.UseCaseManager;
import com.cynoto.domain.mapper.app.AdvertInfoMapper;
import com.cynoto.domain.mapper.app.AppUpgradeInfoMapper;
import com.cynoto.domain.mapper.openapi.RouterInfoMapper;
import com.cynoto.domain.mapper.user.UserResetPasswordMapper;
import com.cynoto.domain.model.AdvertInfo;
import com.cynoto.domain.model.AppUpgadeInfo;
import com.cynoto.domain.model.ClientInfo;
import com.cynoto.domain.model.cachetrans.AppUpgradeCacheTrans;
import com.cynoto.domain.model.manager.ClientDataManager;
import com.cynoto.domain.model.manager.RouterManager;
import com.cynoto.domain.model.manager.UserManager;
import com.cynoto.domain.model.router.SystemConfig;
import com.cynoto.domain.model.user.User;
import com.cynoto.mvp.presenter.BasePresenter;
import com.cynoto.mvp.view.app.LauncherView;
import com.cynoto.navigat.Navigator;
import com.cynoto.gee.app.service.UpgradeAppService;
import com.cynoto.support.uitl.NetworkUitl;
import com.cynoto.support.uitl.ThreadManager;

import java.util.concurrent.TimeUnit;

public class LauncherPresenter extends BasePresenter<LauncherView> {
    /**
     * Set by AdvertSubscriber and read by launchApp; it stays null until an advert reply arrives.
     */
    private AdvertInfo mAdvertInfo;
    /**
     * Set only by CheckAppUpgradeSubscriber, when the server reports a version code above the
     * installed one.
     */
    private AppUpgadeInfo mAppUpgadeInfo;
    public LauncherPresenter(LauncherView mContext) {
        super(mContext);
    }

    public void launchApp(final Context context) {
        // The 2000 ms delay runs on a shared scheduled pool, so Navigator gets the fields as they
        // stand two seconds after this call, whether or not the requests have finished.
        ThreadManager.getScheduledThreadPool().schedule(new Runnable() {
            @Override
            public void run() {
                Navigator.launcher(context,mAdvertInfo,mAppUpgadeInfo);
            }
        }, 2000, TimeUnit.MILLISECONDS);
    }
    public void checkNetworkAndPrepareData(){
        // Without a view or a connection no data is prepared and none of the subscribers fire.
        if (getView()!=null&&NetworkUitl.isNetworkConnected(getView().getActivityContext())){
            if (NetworkUitl.isWiFiConn(getView().getActivityContext())){
                getRouterInfo();
            }
            else{
                preparedData();
            }
        }
    }
    private void preparedData(){
        checkUserToken();
        sendPushToken();
        checkAppVersion();
        checkAdvert();
    }

    private void prepareDataUnderWifi(){
    }

    private void getRouterInfo() {
        UseCaseManager.getOpenapiUseCase().getRouterInfo(new RouterInfoMapper(),new RouterInfoStatusSubscriber());
    }

    public void checkAppVersion() {
        // The upgrade check starts from the cached upgrade info. The server is asked only when
        // loading the cache fails, returns nothing, or says an update is needed.
        loadAppUpgadeInfoByCache();
    }
    public void getAppVersionInfo(){
        // The installed version code is sent as a string, and CheckAppUpgradeSubscriber compares
        // the reply against the same number.
        String versionCode = String.valueOf(GeeApplication.appVersionCode);
        UseCaseManager.getMUseCase().checkAppUpgrade(versionCode,new AppUpgradeInfoMapper(),new CheckAppUpgradeSubscriber());
    }

    public AdvertInfo getAdvertInfo() {
        return mAdvertInfo;
    }
    public void checkAdvert(){
        UseCaseManager.getMUseCase().getAdInfo( new AdvertInfoMapper(),new AdvertSubscriber());
    }
    /**
     * 加载缓存的升级信息
     */
    private void loadAppUpgadeInfoByCache() {
        ClientDataManager.loadCache(null,new AppUpgradeCacheTrans(),new LoadAppUpgradeSubscriber());
    }

    public class LoadAppUpgradeSubscriber extends BasePresenter<LauncherView>.BaseSubscriber<AppUpgadeInfo>{

        @Override
        public void onError(Throwable e) {
            getAppVersionInfo();
        }
        @Override
        public void onNext(AppUpgadeInfo appUpgadeInfo) {
            // A missing cache entry or a cached need-update flag both lead to a fresh server
            // check; a cached no-update result skips it.
            if (appUpgadeInfo==null||appUpgadeInfo.isAppNeedUpdate()){
                getAppVersionInfo();
            }

        }
    }


    public void sendPushToken() {
        String token = ClientInfo.getPushToken();

        final String userToken = UserManager.getCurrentUserToken();
        // Registration needs both a push token and a user token; if either one is empty, nothing
        // is sent.
        if (!TextUtils.isEmpty(token) && !TextUtils.isEmpty(userToken)) {
            UseCaseManager.getAppUseCase().setPushToken( token, userToken, null,new ActionSubscriber(false,false));
        }
    }

    /**
     * 下载新版本
     */
    private void loadNewApk(String apkUrl) {
        //后台下载
        UpgradeAppService.Builder.create(apkUrl)
                .setOnlyOnWifiWork(true)
                .setShowNotify(true)
                .setAutoUpdate(false)
                .build(GeeApplication.getAppContext());
    }

    /**
     * Forced upgrades download on any network, unlike loadNewApk, which is limited to Wi-Fi and
     * does not auto-update. This method needs a live view for its context.
     */
    public void loadForceUpgadeApp(String apkUrl) {
        UpgradeAppService.Builder.create(apkUrl)
                .setShowNotify(true)
                .setOnlyOnWifiWork(false).build(getView().getActivityContext());
    }
    public void checkUserToken() {
        boolean hasLogin = UserManager.sharedInstance().hasLogin();
        boolean isCurrentTokenWillExpired = UserManager.getCurrentUser().isTokenWillExpired();
        // The token is exchanged only for a logged-in user whose token is about to expire.
        if(hasLogin && isCurrentTokenWillExpired) {
            exchangeToken();
        }
    }
    private void exchangeToken() {
        String originToken = UserManager.getCurrentUserToken();
        UseCaseManager.getUserUseCase().exchangeUserToken(originToken ,new UserResetPasswordMapper(),new ExchangeTokenSubscriber());
    }


    public class ExchangeTokenSubscriber extends BasePresenter<LauncherView>.BaseSubscriber<User> {
        @Override
        public void onError(Throwable e) {
        }

        @Override
        public void onNext(User user) {
            if(user != null){
              UserManager.sharedInstance().upgradeCurrentUserToken(user);
            }
        }
    }
    public class AdvertSubscriber extends BasePresenter<LauncherView>.BaseSubscriber<AdvertInfo>{

        @Override
        public void onError(Throwable e) {
        }
        @Override
        public void onNext(AdvertInfo model) {
            // The advert stays null when the request fails, because onError does nothing.
            mAdvertInfo = model;
        }
    }
    public class CheckAppUpgradeSubscriber extends BaseSubscriber<AppUpgadeInfo>{

        @Override
        public void onError(Throwable e) {
        }
        @Override
        public void onNext(AppUpgadeInfo model) {
            if (model==null){
                return;
            }
            if (!model.isAppNeedUpdate()){//当前版本没更新
                return;
            }
            //服务器返回版本号大于当前版本，则更新
            if(model.getVersionCode()<=GeeApplication.appVersionCode) {
                return;
            }
            // The info is stored for Navigator before the background-download checks run, so
            // forced updates and replies without a URL still reach the launcher.
            mAppUpgadeInfo = model;

            if (TextUtils.isEmpty(model.getDownloadUrl())||model.isFouceUpdate()||!model.isAppNeedUpdate()){
                return;
            }
            String appFileName = ClientInfo.getAppFileName();
            String downloadUrl = model.getDownloadUrl();
            // The substring keeps the leading slash: a URL ending in "/app.apk" gives "/app.apk".
            // The name stored in ClientInfo must therefore include the slash to match and skip the
            // download.
            String serFileName = downloadUrl.substring(downloadUrl.lastIndexOf("/"));
            if(appFileName.equals(serFileName)) {
                return;
            }
            loadNewApk(model.getDownloadUrl());
        }
    }

    public class RouterInfoStatusSubscriber extends BasePresenter<LauncherView>.BaseSubscriber<SystemConfig> {
        public RouterInfoStatusSubscriber() {
            super(false,false);
        }
        @Override
        public void onError(Throwable e) {
            // A failed router query still prepares data, so the launch goes on without router
            // information.
            preparedData();
        }
        @Override
        public void onNext(SystemConfig info) {
           // The config is stored even when it is null or reports no network. Data is prepared
           // only when the router reports its network as usable, so otherwise nothing else is
           // loaded.
           RouterManager.sharedInstance().setSystemConfig(info);
           if (info!=null&&info.isNetOk()){
               preparedData();
           }
        }
    }

}
