/*
 * Supplies the network-info screen with the router's WAN details and its operator. WAN data comes
 * from the client API. Operator data can come from the local cache keyed by router id, or from the
 * app API, which is sent the app version code and the user token. Both operator paths end in the
 * same view update, so the cached value is shown first and can later be replaced by the fetched
 * one. Every subscriber skips null results and detached views.
 */
package com.cynoto.mvp.presenter.tools;

import android.text.TextUtils;

import com.cynoto.GeeApp;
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

public class NetworkInfoPresenter extends BasePresenter<NetworkInfoView> {

	public NetworkInfoPresenter(NetworkInfoView mContext) {
		super(mContext);
	}
	/**
	 * 获取路由器上WAN口信息
	 */
	public void getRouterWanInfo(){
		String rid = RouterManager.getCurrentRouterId();
		// Skips the request when no router is selected; the mapper is built for this router id.
		if(!TextUtils.isEmpty(rid))
			UseCaseManager.getClientApiUseCase().getWanInfo(rid,
					new WanInfoMapper(rid), new RouterWanInfoSubscriber());
	}
	/**
	 * 从缓存获取运营商信息
	 */
	public void getOperatorByCache(){
		// Unlike the other loads, this one does not check the router id before reading the cache.
		ClientDataManager.loadCache(RouterManager.getCurrentRouterId(), new OperatorCacheTrans(), new OperaterCacheLoadSubscriber());
	}
	/**
	 * 获取运营商信息
	 */
	public void getOperatorInfo(){
		String rid = RouterManager.getCurrentRouterId();
		if(!TextUtils.isEmpty(rid))
			UseCaseManager.getAppUseCase().getRouterNpInfo("" + GeeApp.appVersionCode, UserManager.getCurrentUserToken(),
					rid, new NpInfoMapper(rid), new OpratorStatusSubscriber());
	}
	
	/**
	 * wan信息订阅器
	 *
	 */
	public class RouterWanInfoSubscriber extends BaseSubscriber<WanInfo> {

		RouterWanInfoSubscriber() {
			// WAN requests pass true for both BaseSubscriber flags.
			super(true,true);
		}

		@Override
		public void onError(Throwable e) {
			// Errors go to the base presenter's exception handling, not to the view.
			resolveException(e);
		}

		@Override
		public void onNext(WanInfo model) {
			if (model != null && getView() != null) {
				getView().updateWanInfo(model);
			}
		}

	}
	public class OperaterCacheLoadSubscriber extends DefaultSubscriber<Operator>{
		@Override
		public void onNext(Operator operatorCache) {
			if(operatorCache != null && getView() != null)
				getView().updateOpratorInfo(operatorCache);
		}
	}
	
	public class OpratorStatusSubscriber extends DefaultSubscriber<Operator>{
		@Override
		public void onNext(Operator model) {
			if(model != null && getView() != null)
				getView().updateOpratorInfo(model);
		}
	}
}
