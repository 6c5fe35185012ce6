/*
 * Shows what to do when the current router is offline and carries out those steps. setNetwork,
 * diagnoseNetwork and getRouterInfoForResetRouterPart all fetch the router's system config through
 * a RouterInfoStatusSubscriber tagged with their own code. Only when the config arrives and
 * RouterManager reports a direct link does the subscriber open the matching web page or the
 * reset-part dialog; otherwise it asks the user to connect directly. A successful unbind or
 * partial reset updates RouterManager, closes the view and broadcasts a router status change. The
 * constructor subscribes to the "offline_solution" local event, which also closes the view.
 */
package com.cynoto.mvp.presenter.tools;

import android.content.Intent;

import com.cynoto.R;
import com.cynoto.domain.interactor.UseCaseManager;
import com.cynoto.domain.mapper.openapi.RouterInfoMapper;
import com.cynoto.domain.model.manager.RouterManager;
import com.cynoto.domain.model.manager.UserManager;
import com.cynoto.domain.model.router.SystemConfig;
import com.cynoto.mvp.presenter.BasePresenter;
import com.cynoto.mvp.view.tools.RouterOfflineView;
import com.cynoto.navigat.LocalEvent;
import com.cynoto.ui.web.WebLoader;
import com.cynoto.util.AnalyAgent;

import org.json.JSONObject;

public class RouterOfflinePresenter extends BasePresenter<RouterOfflineView> {
	/**
	 * Codes that tell RouterInfoStatusSubscriber what to do after the fetch; ACTION_RESET_PART is
	 * a separate code that comes back through onActionSuccess.
	 */
	private static final int SET_NET_WORK = 1;
	private static final int DIAGNOSE_NET_WORK = 2;
	private static final int RESET_ROUTER_PART = 3;
	private final int ACTION_RESET_PART = 9;
	public RouterOfflinePresenter(RouterOfflineView mContext) {
		super(mContext);
		putEventToHub("offline_solution");
	}
	@Override
	protected void onDispatchLocalEvent(Intent intent) {
		 // The view may already be detached when the event arrives, so it is checked before use.
		 if ("offline_solution".equals(intent.getAction())&&getView() != null) {
			 getView().destroyView();
		}
	}
	
	public void setNetwork(){
		// The web page is not opened here: the fetch must first refresh the system config, because
		// the direct-link check depends on it.
		UseCaseManager.getOpenapiUseCase().getRouterInfo(new RouterInfoMapper(),new RouterInfoStatusSubscriber(SET_NET_WORK));
	}
	
	public void diagnoseNetwork(){
		UseCaseManager.getOpenapiUseCase().getRouterInfo(new RouterInfoMapper(),new RouterInfoStatusSubscriber(DIAGNOSE_NET_WORK));
	}
	
	public void getRouterInfoForResetRouterPart(){
		UseCaseManager.getOpenapiUseCase().getRouterInfo(new RouterInfoMapper(),new RouterInfoStatusSubscriber(RESET_ROUTER_PART));
	}
	
	public void unbindRouter(){
		UseCaseManager.getOpenapiUseCase().unbindRouter(UserManager.getCurrentUserToken(), RouterManager.getCurrentRouterId(), null, new UnbindRouterSubscriber());
	}
	
	public void resetRouterPart(){
		// The analytics event is logged as soon as the request is sent, whether or not the reset
		// later succeeds.
		UseCaseManager.getClientApiUseCase().resetRouerPart(RouterManager.getCurrentRouterId(), null, new ActionSubscriber(ACTION_RESET_PART, true, true));
		if(getView() != null){
			AnalyAgent.onEvent(getView().getActivityContext(), "router_reset_not_all_config");
		}
	}
	
	private void showDirectLinkTip(){
		showErrorTip(R.string.offline_link_the_router); 
	}
	
	public class RouterInfoStatusSubscriber extends BaseSubscriber<SystemConfig>{
		private int aciton;
		public RouterInfoStatusSubscriber(int action) {
			super(true, false);
			this.aciton = action;
		}
		
		@Override
		public void onError(Throwable e) {
			// Any fetch failure is treated like a missing direct link and shows the same tip.
			dismissLoading();
			showDirectLinkTip();
		}
		
		@Override
		public void onNext(SystemConfig model) {
			dismissLoading();
			// The config is stored before the check because isDirectLinked reads RouterManager's
			// state, not the model passed in; a null model is stored too.
			RouterManager.sharedInstance().setSystemConfig(model);
			// All three conditions must hold. For example, a config received while not directly
			// linked shows the tip and opens nothing, whatever the action code.
			if(model != null && RouterManager.sharedInstance().isDirectLinked() && getView() != null){
				switch (aciton) {
				case SET_NET_WORK:
					WebLoader.loadNetworkSetting(getView().getActivityContext());
					break;
				case DIAGNOSE_NET_WORK:
					WebLoader.loadDiagnose(getView().getActivityContext());
					break;
				case RESET_ROUTER_PART:
					if(getView() != null){
						getView().showResetPartDialog();;
					}
					break;
				// An unknown code does nothing and shows no tip.
				default:
					break;
				}
			}else{
				showDirectLinkTip();
			}
		}
	}
	
	public class UnbindRouterSubscriber extends BaseSubscriber<JSONObject>{
		public UnbindRouterSubscriber() {
			super(true, true);
		}
		@Override
		public void onNext(JSONObject model) {
			// A null response or detached view skips the removal, so the router stays current.
			if(model != null && getView() != null){
				RouterManager.sharedInstance().removeCurentRouter();
				LocalEvent.dispatchRouterStatusChange(null);
				if(getView() != null){
					getView().destroyView();
				}
			}
		}
	}
	
	@Override
	protected void onActionSuccess(int action, JSONObject respons) {
		switch (action) {
		case ACTION_RESET_PART:
			// The router's state is set before the broadcast so listeners see it as resetting.
			RouterManager.getCurrentRouter().setResetingPart();
			notifyRouterStatusChange();;
			break;
		default:
			break;
		}
	}
	
	/**
	 * Closes the view first, then broadcasts the change.
	 */
	private void notifyRouterStatusChange(){
		if(getView() != null){
			getView().destroyView();
		}
		LocalEvent.dispatchRouterStatusChange(null);
	};
}
