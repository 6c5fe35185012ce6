/*
 * Loads network details for the current router: WAN information through romApi, operator details
 * from the server through stApi, and operator details from the local cache through
 * ClientDataManager. Each source has its own subscriber, whose onNext passes a non-null result to
 * the view only while a view is attached. The cache load and the server query both call
 * updateOpratorInfo, so the view shows whichever reply arrives last.
 */
package com.cynoto.gee.mvp.presenter;

import android.text.TextUtils;

import com.cynoto.domain.mapper.app.NpInfoMapper;
import com.cynoto.domain.mapper.clientapi.WanInfoMapper;
import com.cynoto.domain.model.cachetrans.router.OperatorCacheTrans;
import com.cynoto.domain.model.manager.ClientDataManager;
import com.cynoto.domain.model.manager.RouterManager;
import com.cynoto.domain.model.manager.UserManager;
import com.cynoto.domain.model.router.Operator;
import com.cynoto.domain.model.router.WanInfo;
import com.cynoto.gee.mvp.contract.NetWorkingInfoContract;
import com.cynoto.gee.mvp.presenter.common.BasePresenter;

import javax.inject.Inject;

public class NetWorkingInfoPresenter extends BasePresenter<NetWorkingInfoContract.View> implements NetWorkingInfoContract.Presenter {

    @Inject
    public NetWorkingInfoPresenter() {
    }

    @Override
    public void getRouterWanInfo() {
        String rid = RouterManager.getCurrentRouterId();
        // With an empty or null router id, no request is made and the view is left unchanged.
        if(!TextUtils.isEmpty(rid)){
            romApi.getWanInfo(rid, new WanInfoMapper(rid), new RouterWanInfoSubscriber());
        }
    }

    @Override
    public void getOperatorByCache() {
        // The current router id goes to loadCache without the empty check that the two network
        // calls use.
        ClientDataManager.loadCache(RouterManager.getCurrentRouterId(), new OperatorCacheTrans(), new OperaterCacheLoadSubscriber());
    }

    @Override
    public void getOperatorInfo() {
        String rid = RouterManager.getCurrentRouterId();
        if(!TextUtils.isEmpty(rid)){
            // The user token and the router id are both sent, and NpInfoMapper is built with the
            // same id.
            stApi.getOperatorInfo(UserManager.getCurrentUserToken(),rid, new NpInfoMapper(rid), new OpratorStatusSubscriber());
        }
    }

    /**
     * This subscriber and OpratorStatusSubscriber both pass (false, false) to BaseSubscriber and
     * differ only in the source they serve. A null Operator is dropped.
     */
    public class OperaterCacheLoadSubscriber extends BaseSubscriber<Operator> {

        public OperaterCacheLoadSubscriber(){
            super(false,false);
        }
        @Override
        public void onNext(Operator operatorCache) {
            if(operatorCache != null && view != null){
                view.updateOpratorInfo(operatorCache);
            }
        }
    }

    public class OpratorStatusSubscriber extends BaseSubscriber<Operator> {

        public OpratorStatusSubscriber() {
            super(false, false);
        }

        @Override
        public void onNext(Operator model) {
            if (model != null && view != null) {
                view.updateOpratorInfo(model);
            }
        }
    }

    public class RouterWanInfoSubscriber extends BaseSubscriber<WanInfo> {
        RouterWanInfoSubscriber() {
            // Unlike the operator subscribers, this one passes (true, true) to BaseSubscriber.
            super(true, true);
        }

        @Override
        public void onNext(WanInfo model) {
            if(model != null && view != null){
                view.updateWanInfo(model);
            }
        }

        @Override
        public void onError(Throwable e) {
            // Errors go to handleException in place of BaseSubscriber's own onError.
            handleException(e);
        }
    }
}
