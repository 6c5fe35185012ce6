/*
 * Loads the smart-home devices that can be added and passes them to the view. It tries the client
 * cache first and, when the cache yields no list, asks the remote use case. Both loads use one
 * subscriber class, whose action field tells a cache load from a network load so that only the
 * cache load falls back. It also listens for the connection-list-changed local event and tells the
 * view to finish when that event arrives.
 */
package com.cynoto.mvp.presenter.v1.smarthome;

import android.content.Intent;

import com.cynoto.domain.interactor.UseCaseManager;
import com.cynoto.domain.interactor.subscriber.DefaultSubscriber;
import com.cynoto.domain.mapper.app.v1.SmartHomeDeviceMapper;
import com.cynoto.domain.model.manager.ClientDataManager;
import com.cynoto.domain.model.manager.RouterManager;
import com.cynoto.domain.model.manager.UserManager;
import com.cynoto.domain.model.smarthome.SmartHomeDevice;
import com.cynoto.mvp.presenter.BasePresenter;
import com.cynoto.mvp.view.smarthome.AddSmartHomeDeviceView;

import java.util.List;

/**
 * 智能家居添加设备
 */
public class AddSmartHomeDevicePresenter extends BasePresenter<AddSmartHomeDeviceView> {

    /**
     * Marks a subscriber as serving the cache load. Subscribers built with the no-argument
     * constructor keep action at 0, so they never match this value.
     */
    private int aciotn_cache=1;

    public AddSmartHomeDevicePresenter(AddSmartHomeDeviceView mContext) {
        super(mContext);
        // Registers for this action so that onDispatchLocalEvent receives it.
        putEventToHub("ACTION_CONN_LIST_CHANGED");
    }

    @Override
    protected void onDispatchLocalEvent(Intent intent) {
        if ("ACTION_CONN_LIST_CHANGED".equals(intent.getAction())){
            if (getView() != null){
                getView().notifyFinish();
            }
        }
    }

    /**
     * 获取缓存的智能家居设备
     */
    public void getSupportSmartHomeDeviceByCache() {
        // This is the entry point. If the cache yields no list, the subscriber tagged with
        // aciotn_cache goes on to getSupportSmartHomeDevice.
        ClientDataManager.loadSmartHomeAddList(new SmartHomeDeviceSubscriber(aciotn_cache));
    }

    /**
     * 获取支持的智能家居设备
     */
    public void getSupportSmartHomeDevice() {
        // The untagged subscriber has action 0, so a null result here never starts another
        // request. This stops the cache-then-network fallback from looping.
        UseCaseManager.getAppUseCaseV1().getUhomeSupportList(UserManager.getCurrentUserToken(), RouterManager.getCurrentRouterId(), new SmartHomeDeviceMapper(), new SmartHomeDeviceSubscriber());
    }

    public class SmartHomeDeviceSubscriber extends DefaultSubscriber<List<SmartHomeDevice>> {

        private int action;

        public SmartHomeDeviceSubscriber() {
        }

        //在网络请求之前首先返回缓存数据，若缓存无数据则再通过网络请求获取数据
        public SmartHomeDeviceSubscriber(int action) {
            this.action = action;
        }

        @Override
        public void onStart() {
            super.onStart();
        }

        @Override
        public void onNext(List<SmartHomeDevice> smartHomeDevices) {
            // With action 1 from the cache and a null list, the else branch calls
            // getSupportSmartHomeDevice. With action 0 from the network, it does nothing. The else
            // branch also runs when the list is non-null but the view is gone.
            if (smartHomeDevices != null && getView()!=null) {
                //缓存或这获取智能家居设备信息
                getView().updateSmartHomeDevice(smartHomeDevices);
            } else {
                //缓存无数据
                if (action==aciotn_cache){
                    getSupportSmartHomeDevice();
                }

            }
        }
    }
}
