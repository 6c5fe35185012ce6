/*
 * Pairs a View, extending IBaseView, with a Presenter that takes a router id and passes that
 * router's RouterBandType to the View.
 */
package com.cynoto.gee.mvp.contract;

import com.cynoto.domain.model.router.RouterBandType;
import com.cynoto.gee.mvp.view.common.IBaseView;

public interface WifiSetTimerContract {

    interface View extends IBaseView {

        void notifyGettedRouterWifiBandType(RouterBandType routerBandType);
    }

    interface Presenter {
        void initData(String rid);
        void getRouterWifiBandType();
    }
}
