/*
 * Handles the actions offered while the router is offline: open network setup, open diagnosis,
 * restore part of the config, or unbind. The first three each fetch the router info first, tagged
 * with a request code, and act only if the phone is directly linked to the router; otherwise they
 * show a tip to connect to it. Restoring part of the config takes two steps: the info check shows
 * a confirm dialog, and resetRouterPart then sends the request. On success, that request marks the
 * router as recovering, closes this view and broadcasts a router status change. Unbinding removes
 * the current router locally once the server replies.
 */
package com.cynoto.mvp.presenter.v1.tools;

import android.content.Intent;

import com.cynoto.R;
import com.cynoto.domain.interactor.UseCaseManager;
import com.cynoto.domain.mapper.openapi.v1.RouterInfoMapper;
import com.cynoto.domain.model.RouterActiveConfig;
import com.cynoto.domain.model.manager.RouterManager;
import com.cynoto.domain.model.manager.UserManager;
import com.cynoto.domain.model.router.SystemConfig;
import com.cynoto.mvp.presenter.BasePresenter;
import com.cynoto.mvp.view.tools.RouterOfflineView;
import com.cynoto.navigat.LocalEvent;
import com.cynoto.ui.web.WebLoader;
import com.cynoto.util.AnalyAgent;

import org.json.JSONObject;

/**
 * 路由器离线时的处理逻辑，主要是处理配置网络，诊断网络，解绑路由器，恢复部分配置的响应事件
 */
public class RouterOfflinePresenter extends BasePresenter<RouterOfflineView> {
	
	/**
	 * 获取远端路由器的信息的请求代码 配置网络
	 */
	private static final int SET_NET_WORK = 1;
	
	/**
	 * 获取远端路由器的信息的请求代码 诊断网络
	 */
	private static final int DIAGNOSE_NET_WORK = 2;
	
	/**
	 * 获取远端路由器的信息的请求代码 恢复部分配置
	 */
	private static final int RESET_ROUTER_PART = 3;
	
	/**
	 * 恢复部分配置 API的请求代码
	 */
	private final int ACTION_RESET_PART = 9;
	
	public RouterOfflinePresenter(RouterOfflineView mView) {
		super(mView);
		putEventToHub("offline_solution");
	}
	
	@Override
	protected void onDispatchLocalEvent(Intent intent) {
		// super is not called, so only offline_solution is handled here, and it closes the view.
		if ("offline_solution".equals(intent.getAction())
				&& getView() != null) {
			getView().destroyView();
		}
	}
	
	/**
	 * 配置网络
	 */
	public void setNetwork() {
		// All three info requests share this path; only the request code differs, and it picks
		// what onNext does.
		UseCaseManager.getOpenapiUseCaseV1().getRouterInfo(
				new RouterInfoMapper(), new RouterInfoStatusSubscriber(SET_NET_WORK));
	}
	
	/**
	 * 诊断网络
	 */
	public void diagnoseNetwork() {
		UseCaseManager.getOpenapiUseCaseV1().getRouterInfo(
				new RouterInfoMapper(), new RouterInfoStatusSubscriber(DIAGNOSE_NET_WORK));
	}
	
	/**
	 * 恢复部分配置
	 */
	public void getRouterInfoForResetRouterPart() {
		UseCaseManager.getOpenapiUseCaseV1().getRouterInfo(
				new RouterInfoMapper(), new RouterInfoStatusSubscriber(RESET_ROUTER_PART));
	}
	
	/**
	 * 请求解绑操作
	 */
	public void unbindRouter() {
		// On a non-null reply, the local router record is dropped and a status change is
		// broadcast.
		UseCaseManager.getOpenapiUseCaseV1().unbindRouter(UserManager.getCurrentUserToken(), RouterManager.getCurrentRouterId(),
				null, new UnbindRouterSubscriber());
	}
	
	/**
	 * 恢复路由器的部分配置
	 */
	public void resetRouterPart() {
		UseCaseManager.getClientApiUseCaseV1().resetRouerPart(RouterManager.getCurrentRouterId(), null,
				new ActionSubscriber(ACTION_RESET_PART, true, true));
		if(getView() != null){
			// The analytics event is logged when the request is issued, before its outcome is
			// known.
			AnalyAgent.onEvent(getView().getActivityContext(), "router_reset_not_all_config");
		}
	}
	
	/**
	 * 远端连接路由器信息获取订阅者
	 * 
	 */
	public class RouterInfoStatusSubscriber extends
			BaseSubscriber<SystemConfig> {

		/**
		 * The request code: SET_NET_WORK, DIAGNOSE_NET_WORK or RESET_ROUTER_PART.
		 */
		private int aciton;
		
		public RouterInfoStatusSubscriber(int aciton) {
			// Built with (true, false), and both callbacks call dismissLoading themselves.
			super(true, false);
			this.aciton = aciton;
		}

		@Override
		public void onError(Throwable e) {
			// Any failure is treated as having no link and shows the same connect tip.
			dismissLoading();
			showDirectLinkTip();
		}

		@Override
		public void onNext(SystemConfig t) {
			dismissLoading();
			// The config is stored before isDirectLinked is checked, and this includes a null
			// config.
			RouterManager.sharedInstance().setSystemConfig(t);
			// For example, with DIAGNOSE_NET_WORK and a linked router, the diagnose page opens;
			// with no link, only the connect tip shows.
			if (t != null && RouterManager.sharedInstance().isDirectLinked()
					&& getView() != null) {
				switch (aciton) {
				case SET_NET_WORK:
					// 打开网络设置页面
					WebLoader.loadNetworkSetting(getView().getActivityContext());
					break;
				case DIAGNOSE_NET_WORK:
					// 打开诊断网络页面
					 WebLoader.loadDiagnose(getView().getActivityContext());
					break;
				case RESET_ROUTER_PART:
					// Only shows the dialog; the reset itself is sent by resetRouterPart.
					if(getView() != null){
						getView().showResetPartDialog();
					}
					// 恢复部分配置
					break;
				default:
					break;
				}
			} else {
				showDirectLinkTip();
			}
		}

	}

	
	/**
	 * 解绑处理
	 */
	public class UnbindRouterSubscriber extends
			BaseSubscriber<JSONObject> {
		public UnbindRouterSubscriber() {
			super(true, true);
		}
		
		@Override
		public void onNext(JSONObject model) {
			if (model != null && getView() != null) { 
				// The router is removed locally only after a non-null reply while the view is
				// attached; otherwise local state stays as it is.
				RouterManager.sharedInstance().removeCurentRouter();
				LocalEvent.dispatchRouterStatusChange(null);
				if(getView() != null){
					getView().destroyView();
				}
			}
		}
	}

	/**
	 * 提示需要连接路由器
	 */
	private void showDirectLinkTip() {
		showErrorTip(R.string.offline_link_the_router);
	}

	@Override
	protected void onActionSuccess(int action, JSONObject respons) {
		switch (action) {
		// The router is marked as recovering before the notification, so status change listeners
		// run after the mark is made.
		case ACTION_RESET_PART:
			// 标记路由器为恢复部分配置
			RouterActiveConfig.startRouterRecoveryNetwork(RouterManager.getCurrentRouterId());
			// 通知状态改变
			notifyRouterStatusChange();
			break;

		default:
			break;
		}
	}

	/**
	 * 通知路由器的状态改编
	 */
	private void notifyRouterStatusChange() {
		if (getView() != null) {
			// Closes this view first, then broadcasts; the broadcast is sent even when no view is
			// attached.
			getView().destroyView();
		}
		LocalEvent.dispatchRouterStatusChange(null);
	}
}
