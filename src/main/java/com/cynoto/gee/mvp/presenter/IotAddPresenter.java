/*
 * Loads the list of IoT devices that can be added and shows it on the view, trying the local cache
 * first and the server second. getSupportAddIotList reads from ClientDataManager. When that load
 * fails or returns an empty list, SupportAddIotSubscriber calls updateSupportAddIotList, which
 * asks the StApi using the current user token and router id. One subscriber class serves both
 * sources and branches on the action code it was built with.
 */
package com.cynoto.gee.mvp.presenter;

import com.cynoto.domain.mapper.app.v1.SmartHomeDeviceMapper;
import com.cynoto.domain.model.manager.ClientDataManager;
import com.cynoto.domain.model.manager.RouterManager;
import com.cynoto.domain.model.manager.UserManager;
import com.cynoto.domain.model.smarthome.SmartHomeDevice;
import com.cynoto.gee.di.scope.PerActivity;
import com.cynoto.gee.mvp.contract.IotAddContract;
import com.cynoto.gee.mvp.presenter.common.BasePresenter;

import java.util.List;

import javax.inject.Inject;

/**
 * @desc 添加IOT Presenter
 */
@PerActivity
public class IotAddPresenter extends BasePresenter<IotAddContract.View> implements IotAddContract.Presenter {

    /**
     * These codes select the branch in SupportAddIotSubscriber: cache results may fall back to the
     * server, while server results never fall back.
     */
    private final int ACTION_GET_SUPPORT_ADD_IOT_FROM_CACHE = 1;
    private final int ACTION_GET_SUPPORT_ADD_IOT_FROM_SERVER = 2;

    @Inject
    IotAddPresenter() {
    }

    @Override
    public void getSupportAddIotList() {
        // Unlike the server request, the cache load is not registered through addSubscription.
        ClientDataManager.loadSmartHomeAddList(new SupportAddIotSubscriber(ACTION_GET_SUPPORT_ADD_IOT_FROM_CACHE));
    }

    @Override
    public void updateSupportAddIotList() {
        String userToken = UserManager.getCurrentUserToken();
        String routerId = RouterManager.getCurrentRouterId();
        addSubscription(stApi.getSupportAddIotList(userToken, routerId, new SmartHomeDeviceMapper(), new SupportAddIotSubscriber(ACTION_GET_SUPPORT_ADD_IOT_FROM_SERVER)));
    }

    private class SupportAddIotSubscriber extends BaseSubscriber<List<SmartHomeDevice>> {

        private int actionCode;

        public SupportAddIotSubscriber(int actionCode) {
            super(true, true);

            this.actionCode = actionCode;
        }

        @Override
        public void onError(Throwable error) {
            switch (actionCode) {
                case ACTION_GET_SUPPORT_ADD_IOT_FROM_CACHE:
                    // A cache error is not reported; its only effect is to start the server
                    // request.
                    updateSupportAddIotList();

                    break;

                case ACTION_GET_SUPPORT_ADD_IOT_FROM_SERVER:
                    // Only a server error reaches the base error handling.
                    super.onError(error);

                    break;
            }
        }

        @Override
        public void onNext(List<SmartHomeDevice> supportAddIotList) {
            switch (actionCode) {
                case ACTION_GET_SUPPORT_ADD_IOT_FROM_CACHE:
                    if (supportAddIotList != null && supportAddIotList.size() > 0) {
                        if (view != null) view.showSupportAddIotList(supportAddIotList);
                    } else {
                        // A null or zero-size cached list triggers one server request, while a
                        // cached list of three devices is shown with no request.
                        updateSupportAddIotList();
                    }

                    break;

                case ACTION_GET_SUPPORT_ADD_IOT_FROM_SERVER:
                    // An empty server list leaves the view unchanged and starts no further
                    // fallback, so the cache-then-server sequence stops here.
                    if (supportAddIotList != null && supportAddIotList.size() > 0) {
                        if (view != null) view.showSupportAddIotList(supportAddIotList);
                    }

                    break;
            }
        }
    }
}
