/*
 * Runs the splash screen's start-up work and hands off to the next screen after a fixed delay.
 * When the device is online, initData loads the Wi-Fi router's info (on Wi-Fi only) and then calls
 * prepareData. prepareData refreshes a user token that is about to expire, checks for an app
 * upgrade, uploads the push token and fetches the splash ad. Each reply goes to a small subscriber
 * that stores the result in UserManager, RouterManager or mAdvertInfo, or starts a download.
 * Separately, launchApp waits LAUNCH_DELAY_TIME and then passes whatever ad info has arrived to
 * the view through mHandler.
 */
package com.cynoto.gee.mvp.presenter;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.cynoto.GeeApplication;
import com.cynoto.domain.mapper.app.v1.AdvertInfoMapper;
import com.cynoto.domain.mapper.app.v1.AppUpgradeInfoMapper;
import com.cynoto.domain.mapper.openapi.v1.RouterInfoMapper;
import com.cynoto.domain.mapper.user.v1.UserResetPasswordMapper;
import com.cynoto.domain.model.AdvertInfo;
import com.cynoto.domain.model.AppUpgadeInfo;
import com.cynoto.domain.model.ClientInfo;
import com.cynoto.domain.model.manager.RouterManager;
import com.cynoto.domain.model.manager.UserManager;
import com.cynoto.domain.model.router.SystemConfig;
import com.cynoto.domain.model.user.User;
import com.cynoto.gee.app.service.UpgradeAppService;
import com.cynoto.gee.di.scope.PerActivity;
import com.cynoto.gee.mvp.contract.SplashContract;
import com.cynoto.gee.mvp.presenter.common.BasePresenter;
import com.cynoto.support.uitl.NetworkUitl;
import com.cynoto.support.uitl.ThreadManager;

import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

@PerActivity
public class SplashPresenter extends BasePresenter<SplashContract.View> implements SplashContract.Presenter {

    /**
     * Set only by the ad reply; stays null if that reply has not arrived by launch time or the
     * device was offline.
     */
    private AdvertInfo mAdvertInfo;

    @Inject
    public SplashPresenter() {

    }

    @Override
    public void initData() {
        // When offline, nothing is requested and the view later gets a null ad.
        if (NetworkUitl.isNetworkConnected(context)) {
            if (NetworkUitl.isWiFiConn(context)) {
                getLinkWifiRouterInfo();
            }
            prepareData();
        }
    }

    @Override
    public void launchApp() {
        // The wait runs on a pool thread, and the message to mHandler moves the view call back to
        // the handler's thread.
        ThreadManager.getScheduledThreadPool().schedule(new Runnable() {
            @Override
            public void run() {
                mHandler.sendEmptyMessage(0);
            }
        }, LAUNCH_DELAY_TIME, TimeUnit.MILLISECONDS);
    }

    @Override
    public void getLinkWifiRouterInfo() {
        addSubscription(stApi.getRouterInfo(
                new RouterInfoMapper(),
                new LinkWifiRouterInfoSubscriber(false, false)));
    }

    @Override
    public void prepareData() {
        checkUserToken();
        getAppVersionInfo();
        sendPushToken();
        checkSplashAdInfo();
    }

    @Override
    public void checkUserToken() {
        // The token is exchanged only for a logged-in user whose token is marked as about to
        // expire.
        if (UserManager.sharedInstance().hasLogin() && UserManager.getCurrentUser().isTokenWillExpired()) {
            exchangeUserToken();
        }
    }

    @Override
    public void getAppVersionInfo() {
        addSubscription(stApi.getAppUpgradeInfo(GeeApplication.getInstance().getAppVersionCode(),
                new AppUpgradeInfoMapper(),
                new AppUpgradeInfoSubscriber()));
    }

    @Override
    public void exchangeUserToken() {
        addSubscription(stApi.exchangeUserToken(UserManager.getCurrentUserToken(),
                new UserResetPasswordMapper(),
                new ExchangeTokenSubscriber(false, false)));
    }

    @Override
    public void checkSplashAdInfo(){
        addSubscription(stApi.getSplashAd(UserManager.getCurrentUserToken(),
                new AdvertInfoMapper(),
                new SplashAdInfoSubscriber(false, false)));
    }

    @Override
    public void sendPushToken() {
        String pushToken = ClientInfo.getPushToken();
        String userToken = UserManager.getCurrentUserToken();
        // 有用户数据的情况下才上传数据
        if (!TextUtils.isEmpty(pushToken) && !TextUtils.isEmpty(userToken)) {
            // Both the push token and the user token have to be non-empty, and the reply is left
            // to the base subscriber.
            addSubscription(stApi.setPushToken(GeeApplication.getInstance().getAppVersionCode(), pushToken, userToken, null,
                    new BasePresenter.ActionSubscriber(false, false)));
        }
    }


    @Override
    public void downloadNewApp(String newAppUrl) {
        // Downloads only over Wi-Fi, shows a notification and has automatic update turned off.
        UpgradeAppService.Builder.create(newAppUrl).
                setOnlyOnWifiWork(true).
                setShowNotify(true).
                setAutoUpdate(false).
                build(context);
    }

    private class ExchangeTokenSubscriber extends BaseSubscriber<User> {
        public ExchangeTokenSubscriber(boolean isShowLoading, boolean isShowErrorMsg) {
            super(isShowLoading, isShowErrorMsg);
        }

        @Override
        public void onNext(User user) {
            // A null user leaves the stored token as it was.
            if (user != null) {
                UserManager.sharedInstance().upgradeCurrentUserToken(user);
            }
        }
    }

    public class LinkWifiRouterInfoSubscriber extends BaseSubscriber<SystemConfig> {
        public LinkWifiRouterInfoSubscriber(boolean isShowLoading, boolean isShowErrorMsg) {
            super(isShowLoading, isShowErrorMsg);
        }

        @Override
        public void onNext(SystemConfig systemConfig) {
            RouterManager.sharedInstance().setSystemConfig(systemConfig);
        }
    }

    public class SplashAdInfoSubscriber extends BaseSubscriber<AdvertInfo> {
        public SplashAdInfoSubscriber(boolean isShowLoading, boolean isShowErrorMsg) {
            super(isShowLoading, isShowErrorMsg);
        }

        @Override
        public void onNext(AdvertInfo advertInfo) {
            mAdvertInfo = advertInfo;
        }
    }

    private class AppUpgradeInfoSubscriber extends BaseSubscriber<AppUpgadeInfo> {
        public AppUpgradeInfoSubscriber() {
            super(false, false);
        }

        @Override
        public void onNext(AppUpgadeInfo appUpgadeInfo) {
            if (appUpgadeInfo != null) {
                // A download needs both the update flag and a non-empty download URL.
                if (appUpgadeInfo.isAppNeedUpdate() && !TextUtils.isEmpty(appUpgadeInfo.getDownloadUrl())) {
                    String localAppFlieName = ClientInfo.getAppFileName();
                    String appUpgradeName = appUpgadeInfo.getDownloadUrl();
                    // Keeps the last path segment with its leading slash: a URL ending in
                    // /files/app-2.apk gives /app-2.apk. That is compared with the stored local
                    // file name, so the same file is not downloaded twice.
                    appUpgradeName = appUpgradeName.substring(appUpgradeName.lastIndexOf("/"));
                    if (!localAppFlieName.equals(appUpgradeName)) {
                        downloadNewApp(appUpgadeInfo.getDownloadUrl());
                    }
                }
            }
        }
    }

    /**
     * The no-argument Handler binds to the Looper of the thread that creates the presenter, so
     * launcher runs on that thread.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (null != msg) {
                switch (msg.what) {
                    case 0:
                        // The view may already be gone by the time the delay ends.
                        if (null != view) {
                            view.launcher(mAdvertInfo);
                        }
                        break;
                }
            }
        }
    };

    /**
     * Delay in milliseconds, read when launchApp schedules the launch.
     */
    private long LAUNCH_DELAY_TIME = 2000;
}
