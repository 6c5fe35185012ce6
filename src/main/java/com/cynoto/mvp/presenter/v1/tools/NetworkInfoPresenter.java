/*
 * Fetches the current router's WAN settings and its network operator details and passes them to
 * the view. The WAN request and the network operator request run only when a current router id is
 * set. The operator can also come from a local cache keyed by that id. The two operator
 * subscribers share the operatorLoaded flag: a cached operator is shown only until the network
 * answer has been shown, so the network answer wins whichever arrives first.
 */
package com.cynoto.mvp.presenter.v1.tools;

import android.text.TextUtils;

import com.cynoto.domain.interactor.UseCaseManager;
import com.cynoto.domain.interactor.subscriber.DefaultSubscriber;
import com.cynoto.domain.mapper.app.NpInfoMapper;
import com.cynoto.domain.mapper.clientapi.WanInfoMapper;
import com.cynoto.domain.model.cachetrans.router.OperatorCacheTrans;
import com.cynoto.domain.model.manager.ClientDataManager;
import com.cynoto.domain.model.manager.RouterManager;
import com.cynoto.domain.model.manager.UserManager;
import com.cynoto.domain.model.router.Operator;
import com.cynoto.domain.model.router.WanInfo;
import com.cynoto.mvp.presenter.BasePresenter;
import com.cynoto.mvp.view.tools.NetworkInfoView;

/** 查看网络设置
 */
public class NetworkInfoPresenter extends BasePresenter<NetworkInfoView> {

    /** Set once the network's operator is shown; a cache answer after it is older and dropped. */
    private boolean operatorLoaded;

    public NetworkInfoPresenter(NetworkInfoView mContext) {
        super(mContext);
    }

    /**
     * 获取路由器的wan信息(ip，掩码，网关，dns)
     */
    public void getRouterWanInfo() {
        String rid = RouterManager.getCurrentRouterId();
        // A null or empty router id skips the request, and the view keeps whatever it showed
        // before.
        if(!TextUtils.isEmpty(rid)){
            // WanInfoMapper is built with the same id, so the mapped result belongs to the router
            // the request went to.
            UseCaseManager.getClientApiUseCaseV1().getWanInfo(rid,
                new WanInfoMapper(rid), new NetworkInfoPresenter.RouterWanInfoSubscriber());
        }
    }


    /**
     * 从缓存中加载运营商信息
     */
    public void getOperatorByCache() {
        // The cached operator reaches the view only if it arrives before getOperatorInfo's answer
        // has set operatorLoaded.
        ClientDataManager.loadCache(RouterManager.getCurrentRouterId(), new OperatorCacheTrans(), new NetworkInfoPresenter.OperaterCacheLoadSubscriber());
    }

    /**
     * 查看运营商状态
     */
    public void getOperatorInfo() {
        String rid = RouterManager.getCurrentRouterId();
        if(!TextUtils.isEmpty(rid)){
            // Needs both the user token and the router id; the reply sets operatorLoaded before
            // updating the view.
            UseCaseManager.getAppUseCaseV1().getNetPresenter(
                UserManager.getCurrentUserToken(),rid, new NpInfoMapper(rid), new NetworkInfoPresenter.OpratorStatusSubscriber());
        }
    }


    /**
     * 路由器wan信息获取订阅者
     */
    public class RouterWanInfoSubscriber extends BasePresenter<NetworkInfoView>.BaseSubscriber<WanInfo> {
        RouterWanInfoSubscriber() {
            super(true, true);
        }
        @Override
        public void onError(Throwable e) {
            // Errors go to the base presenter's resolveException, and the view is not updated.
            resolveException(e);
        }
        @Override
        public void onNext(WanInfo model) {
            // A null model or a detached view drops the result without any tip.
            if(model != null && getView() != null){
                getView().updateWanInfo(model);
            }
        }
    }


    /**
     * 订阅本地运营商网络信息内容
     *
     */
    public class OperaterCacheLoadSubscriber extends DefaultSubscriber<Operator> {
        @Override
        public void onNext(Operator operatorCache) {
            // Three checks must all pass: a cached value exists, the network value has not been
            // shown yet, and the view is still attached.
            if(operatorCache != null && !operatorLoaded && getView() != null){
                getView().updateOpratorInfo(operatorCache);
            }
        }
    }


    /**
     * 订阅通过网络加载的运营商网络信息内容
     *
     */
    public class OpratorStatusSubscriber extends DefaultSubscriber<Operator> {
        /**
         * This shares the view update with the cache subscriber; once it has shown the network's
         * operator, a later cache answer no longer replaces it.
         */
        @Override
        public void onNext(Operator operatorCache) {
            if(operatorCache != null && getView() != null){
                // Set before the view call so that a cache answer arriving afterwards is dropped.
                // A null value or a detached view leaves the flag false, so a later cache answer
                // can still be shown.
                operatorLoaded = true;
                getView().updateOpratorInfo(operatorCache);
            }
        }
    }
}
