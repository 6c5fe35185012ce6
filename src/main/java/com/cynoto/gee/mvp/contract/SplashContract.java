/*
 * Pairs a splash presenter with a view whose only callback, launcher, takes an AdvertInfo. The
 * presenter covers checking and exchanging the user token, splash ad info, the push token, app
 * version info and downloading a new app from a url.
 */
package com.cynoto.gee.mvp.contract;

import com.cynoto.domain.model.AdvertInfo;
import com.cynoto.gee.mvp.view.common.IBaseView;

public interface SplashContract {

    interface Presenter{
        void initData();
        void prepareData();
        void checkUserToken();
        void exchangeUserToken();
        void launchApp();

        void checkSplashAdInfo();

        void getLinkWifiRouterInfo();

        void sendPushToken();

        void getAppVersionInfo();
        void downloadNewApp(String newAppVerUrl);
    }

    interface View extends IBaseView{
        void launcher(AdvertInfo advert);
    }
}
