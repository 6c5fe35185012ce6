/*
 * Pairs a View, extending IBaseView, with a Presenter that loads Wi-Fi info and answers whether 5G
 * is supported, a flag the View also receives.
 */
package com.cynoto.gee.mvp.contract;

import com.cynoto.gee.mvp.view.common.IBaseView;

public interface WifiChannelContract {

    interface View extends IBaseView {

        void checkIsSupport5gPage();

        void initChannelItemTo24g();

        void notifyGettedIsSupport5g(boolean isSupport);
    }

    interface Presenter {

        void getWifiInfo();

        boolean isSupportWifi5g();
    }
}
