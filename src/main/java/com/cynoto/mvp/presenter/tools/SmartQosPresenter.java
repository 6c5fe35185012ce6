/*
 * Loads, sets and stops the router's QoS for a status screen, and tracks the acceleration state
 * reported by Hnat. getSmartQosStatus issues two independent requests, one for QoS status and one
 * for Hnat status. Their callbacks cache mSmartQos and isHnatRunning for the view to read. Write
 * requests go through ActionSubscriber with the action codes below, and a successful start or
 * update re-reads the status so the cached record matches the router.
 */
package com.cynoto.mvp.presenter.tools;

import com.cynoto.R;
import com.cynoto.domain.interactor.UseCaseManager;
import com.cynoto.domain.interactor.subscriber.DefaultSubscriber;
import com.cynoto.domain.mapper.clientapi.HnatMapper;
import com.cynoto.domain.mapper.clientapi.SmartQosMapper;
import com.cynoto.domain.model.inter.SmartQos;
import com.cynoto.domain.model.manager.RouterManager;
import com.cynoto.domain.model.router.Hnat;
import com.cynoto.mvp.presenter.BasePresenter;
import com.cynoto.mvp.view.tools.SmartQosView;
import com.cynoto.util.AnalyAgent;

import org.json.JSONObject;

public class SmartQosPresenter extends BasePresenter<SmartQosView>{
	private final int ACTION_SMART_QOS_START_OR_UPDATE=1;
	private final int ACTION_SMART_QOS_STOP=2;
	private SmartQos mSmartQos;
	private String rid;
	/**
	 * Stays false until a Hnat response reports support; when support is absent, the last value is
	 * kept.
	 */
	private boolean isHnatRunning=false;

	public SmartQosPresenter(SmartQosView mContext) {
		super(mContext);
	}

	public void init(String rid){
		this.rid=rid;
	}
	
	public SmartQos getSmartQos(){
		return mSmartQos;
	}
	
	public boolean isHnatRunning(){
		return this.isHnatRunning;
	}
	
	/**
	 * 获取加速开启状态
	 */
	private void getHnatStatus(){
		UseCaseManager.getClientApiUseCase().getHnatStatus(RouterManager.getCurrentRouterId(),
				new HnatMapper(), new HnatStatusSubscriber());
	}
	
	/**
	 * The two requests are independent, so their callbacks may arrive in either order.
	 */
	public void getSmartQosStatus(){
		UseCaseManager.getClientApiUseCase().getSmartQosStatus(rid,
				new SmartQosMapper(), new SmartQosSubscriber());
		getHnatStatus();
	}
	
	public void startOrUpdateSmartQos(){
		// Resends the cached mode and totals; before the first status response mSmartQos is null
		// and nothing is sent.
		if (mSmartQos!=null) {
			UseCaseManager.getClientApiUseCase().startOrUpdateSmartQos(rid
					, mSmartQos.getMode(), mSmartQos.getTotalDown(), mSmartQos.getTotalUp(), null
					, new ActionSubscriber(ACTION_SMART_QOS_START_OR_UPDATE, true, true));
		}
	}
	
	public void startOrUpdateSmartQos(int modeTypeCode,int maxTotalDownBandwidth,int maxTotalUpBandwidth){
		UseCaseManager.getClientApiUseCase().startOrUpdateSmartQos(rid
				, modeTypeCode, maxTotalDownBandwidth, maxTotalUpBandwidth, null
				, new ActionSubscriber(ACTION_SMART_QOS_START_OR_UPDATE, true, true));
		// The analytics event is logged when the request is sent, not when it succeeds.
		if (getView()!=null) {
			AnalyAgent.onEvent(getView().getActivityContext(), "status_Qos", "open");
		} 
	}
	
	public void stopSmartQos(){
		UseCaseManager.getClientApiUseCase().stopSmartQos(rid
				,null, new ActionSubscriber(ACTION_SMART_QOS_STOP, true, true));
		if (getView()!=null) {
			AnalyAgent.onEvent(getView().getActivityContext(), "status_Qos", "close");
		} 
	}
	
	@Override
	protected void onActionFailed(int action) {
		switch (action) {
		case ACTION_SMART_QOS_START_OR_UPDATE:

			
			break;
		case ACTION_SMART_QOS_STOP:

			if (getView()!=null) {
				getView().notifySmartQosStop(false);
			}
			break;
		}
	}

	@Override
	protected void onActionSuccess(int action, JSONObject respons) {
		// With the view gone, nothing is done, including the status refresh after a start or
		// update.
		if (getView()==null) {
			return;
		}
		switch (action) {
		case ACTION_SMART_QOS_START_OR_UPDATE:
			if (getView()!=null) {
				showSuccessTip(R.string.smart_qos_start_success);
				getView().notifySmartQosSetSuccess();
			}
			getSmartQosStatus();
			break;
		case ACTION_SMART_QOS_STOP:
			if (getView()!=null) {
				showSuccessTip(R.string.smart_qos_stop_success);
				getView().notifySmartQosStop(true);
			} 
			break;
		}
	}

/*-----------------------------------获取路由限速状态返回结果处理-------------------------------------------------*/	
	private class SmartQosSubscriber extends DefaultSubscriber<SmartQos>{

		@Override
		public void onNext(SmartQos data) {
			mSmartQos=data;
			if (getView()!=null) {
				getView().notifyGettedSmartQosStatus(data);
			}
		}
	}
	
	/*--------------------------获取路由加速状态返回结果处理---------------------------------*/
	private class HnatStatusSubscriber extends BaseSubscriber<Hnat>{
		
		HnatStatusSubscriber(){
			super(false, false);
		}

		@Override
		public void onNext(Hnat datalist) {
			if (datalist!=null&&datalist.isSupport()) {
				// Missing data or no support leaves isHnatRunning unchanged.
				isHnatRunning=datalist.isRunning();
			}

		}
	}

}
