/*
 * Supplies the view with the smart-home devices that can be added. It tries the client-side cached
 * list first and falls back to a server request when the cache gives no list. Both paths end in
 * SmartHomeDeviceSubscriber, whose action tag tells them apart. The constructor hands the
 * connection-list-changed action to putEventToHub, and onDispatchLocalEvent answers that same
 * action by asking the view to finish.
 */
package com.cynoto.mvp.presenter.smarthome;

import android.content.Intent;

import com.cynoto.domain.interactor.UseCaseManager;
import com.cynoto.domain.interactor.subscriber.DefaultSubscriber;
import com.cynoto.domain.mapper.app.SmartHomeDeviceMapper;
import com.cynoto.domain.model.manager.ClientDataManager;
import com.cynoto.domain.model.manager.RouterManager;
import com.cynoto.domain.model.manager.UserManager;
import com.cynoto.domain.model.smarthome.SmartHomeDevice;
import com.cynoto.mvp.presenter.BasePresenter;
import com.cynoto.mvp.view.smarthome.AddSmartHomeDeviceView;

import java.util.List;

public class AddSmartHomeDevicePresenter extends BasePresenter<AddSmartHomeDeviceView> {


    /**
     * Tag for cache loads. The no-argument subscriber leaves its action at 0, so a server reply
     * never matches this tag and cannot start another server request.
     */
    private int actionCache = 1;

    public AddSmartHomeDevicePresenter(AddSmartHomeDeviceView mContext) {
        super(mContext);
        putEventToHub("ACTION_CONN_LIST_CHANGED");
    }


    @Override
    protected void onDispatchLocalEvent(Intent event) {
        if("ACTION_CONN_LIST_CHANGED".equals(event.getAction())){
            if(getView() != null){
                getView().notifyFinish();
            }
        }
    }

    public void getSupportSmartHomeDeviceByCache(){
        ClientDataManager.loadSmartHomeAddList(new SmartHomeDeviceSubscriber(actionCache));
    }

    /**
     * Uses the current user token and router id. SmartHomeDeviceMapper shapes the reply into the
     * device list, and the untagged subscriber handles it with action 0.
     */
    public void getSupportSmartHomeDevice() {
        UseCaseManager.getAppUseCase().getUhomeSupportList(UserManager.getCurrentUserToken(),
                RouterManager.getCurrentRouterId(),new SmartHomeDeviceMapper(), new SmartHomeDeviceSubscriber());
    }

    public class SmartHomeDeviceSubscriber extends DefaultSubscriber<List<SmartHomeDevice>>{

        private int action;

        public SmartHomeDeviceSubscriber(){

        }
        public SmartHomeDeviceSubscriber(int action){
            this.action = action;
        }

        @Override
        public void onStart() {
            super.onStart();
        }

        @Override
        public void onNext(List<SmartHomeDevice> smartHomeDeviceList) {
            // A null list, or a list that arrives with no view attached, falls to the else branch.
            // Only a cache-tagged subscriber (action 1) goes on to the server there, while a
            // server reply (action 0) ends with nothing done.
            if(smartHomeDeviceList != null && getView() != null){
                getView().updateSmartHomeDevice(smartHomeDeviceList);
            }else if(action == actionCache){
                // nothing cached yet, load the list from the server
                getSupportSmartHomeDevice();
            }
        }
    }
}
