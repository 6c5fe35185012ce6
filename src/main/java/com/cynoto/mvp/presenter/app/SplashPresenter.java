/*
 * Prepares launch data and, after a fixed delay, routes either to a forced upgrade or to the
 * launcher. checkNetworkAndPrepareData does nothing when offline. On Wi-Fi it first fetches router
 * info and prepares data only if that request fails or the router reports the network is OK; on
 * other networks it prepares data directly. preparedData renews an expiring token, registers the
 * push token, checks the upgrade cache and then the server, and loads advert info, each as a
 * separate asynchronous request. The subscribers store the upgrade and advert info in fields that
 * launchApp reads 2 s after it is called, so results that arrive later are not used.
 */
package com.cynoto.mvp.presenter.app;

import android.content.Context;
import android.text.TextUtils;

import com.cynoto.GeeApp;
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
import com.cynoto.mvp.view.IBaseView;
import com.cynoto.navigat.LocalEvent;
import com.cynoto.navigat.Navigator;
import com.cynoto.service.UpdateAppService;
import com.cynoto.support.uitl.NetworkUitl;
import com.cynoto.support.uitl.ThreadManager;

import java.util.concurrent.TimeUnit;

@Deprecated
public class SplashPresenter extends BasePresenter<IBaseView> {
    /**
     * Set by AdvertSubscriber and passed to Navigator; it is still null if the advert response has
     * not arrived when launchApp's task runs.
     */
    private AdvertInfo mAdvertInfo;
    /**
     * Set only when the server reports a needed update with a higher version code.
     */
    private AppUpgadeInfo upgadeInfo;

    public SplashPresenter(IBaseView mIView) {
        super(mIView);

    }

    public void launchApp(final Context context) {
        // Runs once, 2000 ms later on a pool thread, and reads the fields at that moment.
        ThreadManager.getScheduledThreadPool().schedule(new Runnable() {
            @Override
            public void run() {
                // A forced upgrade dispatches an event in place of opening the launcher.
                if (upgadeInfo != null && upgadeInfo.isFouceUpdate()) {
                    LocalEvent.dispatchAppForceUpgrade(upgadeInfo);
                } else {
                    Navigator.launcherNew(context, mAdvertInfo);
                }
            }
        }, 2000L, TimeUnit.MILLISECONDS);

    }

    public void checkNetworkAndPrepareData() {
        // A null view or no network leaves everything unprepared.
        if (getView() != null && NetworkUitl.isNetworkConnected(getView().getActivityContext())) {
            if (NetworkUitl.isWiFiConn(getView().getActivityContext())) {
                getRouterInfo();

            } else {
                preparedData();
            }

        }
    }

    private void preparedData() {
        checkUserToken();
        sendPushToken();
        checkAppVersion();
        checkAdvert();
    }

    private void getRouterInfo() {
        UseCaseManager.getOpenapiUseCase().getRouterInfo(new RouterInfoMapper(), new RouterInfoStatusSubscriber());
    }

    public void checkAppVersion() {
        // The server is asked only when the cache is empty or says an update is needed.
        loadAppUpgadeInfoByCache();
    }

    public void getAppVersionInfo() {
        // The installed version code is sent as a string.
        String appVersion = String.valueOf(GeeApp.appVersionCode);
        UseCaseManager.getMUseCase().checkAppUpgrade(appVersion, new AppUpgradeInfoMapper(), new CheckAppUpgradeSubscriber());
    }

    public void checkAdvert() {
        UseCaseManager.getMUseCase().getAdInfo(new AdvertInfoMapper(), new AdvertSubscriber());
    }


    private void loadAppUpgadeInfoByCache() {
        ClientDataManager.loadCache(null, new AppUpgradeCacheTrans(), new
                LoadAppUpgradeSubscriber());
    }

    public void sendPushToken() {
        String pushToken = ClientInfo.getPushToken();
        String token = UserManager.getCurrentUserToken();
        // Registration needs both a push token and a logged-in user token.
        if (!TextUtils.isEmpty(pushToken) && !TextUtils.isEmpty(token)) {
            UseCaseManager.getAppUseCase().setPushToken(pushToken, token, null, new ActionSubscriber(false, false));
        }
    }

    /**
     * 进入后台下载最新安装包
     */
    private void loadNewApk(String url) {
        if (getView() != null) {
            // The background download runs only on Wi-Fi, unlike the forced-upgrade download,
            // which runs on any network.
            UpdateAppService.Builder.create(url)
                    .setOnlyOnWifiWork(true)
                    .setShowNotify(true)
                    .setAutoUpdate(false)
                    .build(getView().getActivityContext());
        }
    }

    public void checkUserToken() {
        User currentUser = UserManager.getCurrentUser();
        boolean hasLoginExpired = currentUser.isTokenWillExpired();
        // The token is exchanged only when the user is logged in and the token is close to expiry.
        if (UserManager.sharedInstance().hasLogin() && hasLoginExpired) {
            exchangeToken();
        }
    }

    private void exchangeToken() {
        UseCaseManager.getUserUseCase().exchangeUserToken(UserManager.getCurrentUserToken(), new UserResetPasswordMapper(), new ExchangeTokenSubscriber());
    }

    public class RouterInfoStatusSubscriber extends BaseSubscriber<SystemConfig> {

        public RouterInfoStatusSubscriber() {
            super(false, false);
        }

        @Override
        public void onError(Throwable e) {
            // A failed router request still lets data preparation go ahead.
            preparedData();
        }

        @Override
        public void onNext(SystemConfig model) {
            RouterManager.sharedInstance().setSystemConfig(model);
            // The config is stored even when null; a null or not-OK config skips preparedData, so
            // token, push, upgrade and advert steps do not run.
            if (model != null && model.isNetOk()) {
                preparedData();

            }
        }

    }

    public class ExchangeTokenSubscriber extends BaseSubscriber<User> {
        @Override
        public void onNext(User apiAction) {
            if (apiAction != null) {
                User newUser = apiAction;
                // Replaces the stored token with the one from the exchanged user.
                UserManager.sharedInstance().upgradeCurrentUserToken(newUser);
            }
        }
    }


    public class AdvertSubscriber extends BaseSubscriber<AdvertInfo> {
        @Override
        public void onNext(AdvertInfo model) {
            mAdvertInfo = model;
        }
    }

    public class CheckAppUpgradeSubscriber extends BaseSubscriber<AppUpgadeInfo> {
        @Override
        public void onError(Throwable e) {
        }

        @Override
        public void onNext(AppUpgadeInfo appUpgadeInfo) {
            if (appUpgadeInfo != null && appUpgadeInfo.isAppNeedUpdate()) {
                int currentVersionCode = appUpgadeInfo.getVersionCode();
                // For example, server 42 against installed 41 is kept, while 41 against 41 is
                // ignored even if flagged.
                if (currentVersionCode > GeeApp.appVersionCode) {
                    upgadeInfo = appUpgadeInfo;
                    // 非强制升级时在后台下载新安装包
                    if (appUpgadeInfo.isAppNeedUpdate() && !appUpgadeInfo.isFouceUpdate() && !TextUtils.isEmpty(appUpgadeInfo.getDownloadUrl())) {
                        String name = ClientInfo.getAppFileName();
                        String downloadUrl = appUpgadeInfo.getDownloadUrl();
                        // Same leading-slash name comparison as in AppForceUpgradePresenter; the
                        // download starts only when the names differ.
                        String fileName = downloadUrl.substring(downloadUrl.lastIndexOf("/"));
                        if (!name.equals(fileName)) {
                            loadNewApk(appUpgadeInfo.getDownloadUrl());
                        }
                    }
                }
            }
        }
    }

    public class LoadAppUpgradeSubscriber extends BaseSubscriber<AppUpgadeInfo> {
        @Override
        public void onError(Throwable e) {

        }

        @Override
        public void onNext(AppUpgadeInfo appUpgadeInfo) {
            // 无缓存或缓存显示需要升级时，重新请求升级信息
            if (appUpgadeInfo == null || appUpgadeInfo.isAppNeedUpdate()) {
                getAppVersionInfo();
            }
        }
    }

}
