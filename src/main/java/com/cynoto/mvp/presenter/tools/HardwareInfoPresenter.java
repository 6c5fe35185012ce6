/*
 * Loads the current router's hardware details for the view, trying the local cache first and
 * falling back to the open API. The cache key joins the device model and sub-model, so model "A"
 * with sub-model "1" is looked up as "A1". A single subscriber type serves both paths, and a flag
 * tells it which path produced the result.
 */
package com.cynoto.mvp.presenter.tools;

import com.cynoto.domain.interactor.UseCaseManager;
import com.cynoto.domain.interactor.subscriber.DefaultSubscriber;
import com.cynoto.domain.mapper.openapi.GeeHardwareInfoMapper;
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
	/**
	 * 获取路由器对应的硬件信息（有缓存走缓存
	 * 无缓存走网络）
	 */
	public void getDeviceModelInfoByCache(){
		Router router = RouterManager.getCurrentRouter();
		if(router != null){
			// Does nothing when no router is selected; a cache miss is handled in the subscriber.
			ClientDataManager.loadCache(router.getDeviceModel() + router.getSubModel(), new GeeHardwareCacheTrans(), new HardWareInfoSubscriber());
		}
		
	}
	
	/**
	 * 获取路由器对应的硬件信息
	 */
	public void getDeviceModelInfo(){
		Router router = RouterManager.getCurrentRouter();
		if(router != null){
			HardWareInfoSubscriber subscriber = new HardWareInfoSubscriber();
			// Marks the result as coming from the network, so a null reply does not start another
			// fetch.
			subscriber.fromNetwork = true;
			UseCaseManager.getOpenapiUseCase().getGeeDeviceModelInfo(router.getDeviceModel(), router.getSubModel(), 
					new GeeHardwareInfoMapper(router.getDeviceModel()), subscriber);
		}
		
	}
	public class HardWareInfoSubscriber extends DefaultSubscriber<GeeHardwareInfo>{
		private boolean fromNetwork;
		@Override
		public void onNext(GeeHardwareInfo model) {
			if(model != null && getView() != null){
				getView().updateHarewareInfo(model);
			}else if(model == null && !fromNetwork){
				getDeviceModelInfo();
			}
		}
	}
}
