/*
 * Gets the current router's hardware info, trying the local cache first and then the open API.
 * getDeviceModelInfoByCache reads the cache with a HardWareInfoSubscriber. If that returns null,
 * the subscriber calls getDeviceModelInfo, which makes the network request with a subscriber
 * flagged as coming from the network. Both methods do nothing when there is no current router.
 */
package com.cynoto.mvp.presenter.v1.tools;

import com.cynoto.domain.interactor.UseCaseManager;
import com.cynoto.domain.interactor.subscriber.DefaultSubscriber;
import com.cynoto.domain.mapper.openapi.v1.GeeHardwareInfoMapper;
import com.cynoto.domain.model.cachetrans.router.GeeHardwareCacheTrans;
import com.cynoto.domain.model.manager.ClientDataManager;
import com.cynoto.domain.model.manager.RouterManager;
import com.cynoto.domain.model.router.GeeHardwareInfo;
import com.cynoto.domain.model.router.Router;
import com.cynoto.mvp.presenter.BasePresenter;
import com.cynoto.mvp.view.tools.HardwareInfoView;

public class HardwareInfoPresenter extends BasePresenter<HardwareInfoView>{

    public HardwareInfoPresenter(HardwareInfoView mContext) {
        super(mContext);
    }
    
    public void getDeviceModelInfoByCache(){
        Router router = RouterManager.getCurrentRouter();
        if (router != null) {
            // The cache key is the device model and sub-model joined with no separator.
            ClientDataManager.loadCache(router.getDeviceModel() + router.getSubModel(), new GeeHardwareCacheTrans(), new HardWareInfoSubscriber());
        }
    }

    public void getDeviceModelInfo() {
        Router router = RouterManager.getCurrentRouter();
        if (router != null) {
            HardWareInfoSubscriber subscriber = new HardWareInfoSubscriber();
            // Marking the subscriber as coming from the network keeps a null network result from
            // starting another fetch.
            subscriber.fromNetwork = true;
            UseCaseManager.getOpenapiUseCaseV1().getGeeDeviceModelInfo(router.getDeviceModel(), router.getSubModel(), new GeeHardwareInfoMapper(router.getDeviceModel()), subscriber);
        }
    }
    
    
    public class HardWareInfoSubscriber extends DefaultSubscriber<GeeHardwareInfo>{

        /**
         * False by default, so every subscriber created for a cache read falls back to the network
         * on a null result.
         */
        private boolean fromNetwork;

        @Override
        public void onNext(GeeHardwareInfo model) {
            // A non-null result with no view is dropped. A null result from the cache triggers
            // getDeviceModelInfo; a null result from the network is dropped.
            if (model != null && null != getView()) {
                getView().updateHarewareInfo(model);
            }else if(model == null && !fromNetwork){
                getDeviceModelInfo();
            }
        }
    }

}
