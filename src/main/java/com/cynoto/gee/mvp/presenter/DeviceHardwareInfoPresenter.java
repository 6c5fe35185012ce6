/*
 * Fetches the current router's product info cache-first: getRouterProductInfo reads the cached
 * copy through ClientDataManager, shows it, then asks the server via stApi for a fresh copy, which
 * is shown again when it arrives. A cache failure goes straight to the server request. Router id,
 * MAC and ROM version come from RouterManager at call time rather than from stored fields.
 */
package com.cynoto.gee.mvp.presenter;

import com.cynoto.domain.mapper.openapi.v1.RouterProductInfoMapper;
import com.cynoto.domain.model.manager.ClientDataManager;
import com.cynoto.domain.model.manager.RouterManager;
import com.cynoto.domain.model.manager.UserManager;
import com.cynoto.domain.model.router.RouterProductInfo;
import com.cynoto.gee.di.scope.PerActivity;
import com.cynoto.gee.mvp.contract.DeviceHardwareInfoContract;
import com.cynoto.gee.mvp.presenter.common.BasePresenter;

import javax.inject.Inject;

@PerActivity
public class DeviceHardwareInfoPresenter extends BasePresenter<DeviceHardwareInfoContract.View> implements DeviceHardwareInfoContract.Presenter {

    @Inject
    public DeviceHardwareInfoPresenter() {}

    @Override
    public void getRouterProductInfo() {
        loadRouterProductInfoFromCache();
    }

    @Override
    public void loadRouterProductInfoFromCache() {
        String currentRidValue = RouterManager.getCurrentRouterId();
        ClientDataManager.loadRouterProductInfo(currentRidValue, new RouterProductInfoCacheSubscriber());
    }

    @Override
    public void getRouterProductInfoFromServer() {
        String currentTokenValue = UserManager.getCurrentUserToken();
        String currentRidValue = RouterManager.getCurrentRouterId();
        String currentMacValue = RouterManager.getCurrentRouterMac();
        String currentVersionValue = RouterManager.getCurrentRomVersion();

        // The token and rid go into the request, while the mapper gets rid, MAC and ROM version to
        // build the RouterProductInfo.
        addSubscription(stApi.getRouterProductInfo(currentTokenValue, currentRidValue, new RouterProductInfoMapper(currentRidValue, currentMacValue, currentVersionValue), new RouterProductInfoSubscriber()));
    }

    private class RouterProductInfoCacheSubscriber extends BasePresenter<DeviceHardwareInfoContract.View>.BaseSubscriber<RouterProductInfo> {

        public RouterProductInfoCacheSubscriber() {
            super(false, false);
        }

        @Override
        public void onError(Throwable throwable) {
            // Does not call the base onError, so a cache read failure leads only to the server
            // fetch.
            getRouterProductInfoFromServer();
        }

        @Override
        public void onNext(RouterProductInfo product) {
            // With no view attached the server refresh is skipped too, because this return comes
            // before getRouterProductInfoFromServer.
            if(view == null){
                return;
            }

            view.notifyGettedRouterProductInfo(product);

            getRouterProductInfoFromServer();
        }
    }

    private class RouterProductInfoSubscriber extends BasePresenter<DeviceHardwareInfoContract.View>.BaseSubscriber<RouterProductInfo> {

        public RouterProductInfoSubscriber() {
            super(true, true);
        }

        @Override
        public void onNext(RouterProductInfo product) {
            if(view == null){
                return;
            }

            view.notifyGettedRouterProductInfo(product);
        }
    }
}
