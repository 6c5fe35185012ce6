/*
 * Changes the current router's admin password through the client API and closes the view on
 * success. It also registers for twx_admin_pass_changed, so a password change reported through
 * that event closes this view too.
 */
package com.cynoto.mvp.presenter.v1.tools;

import android.content.Intent;

import com.cynoto.R;
import com.cynoto.domain.interactor.UseCaseManager;
import com.cynoto.domain.model.manager.RouterManager;
import com.cynoto.mvp.presenter.BasePresenter;
import com.cynoto.mvp.view.IBaseView;

import org.json.JSONObject;

/**
 * 修改无线路由的登陆密码
 */
public class ResetAdmainPasswordPresenter extends BasePresenter {

	public ResetAdmainPasswordPresenter(IBaseView mView) {
		super(mView);
		putEventToHub("twx_admin_pass_changed");
	}
	
	@Override
	protected void onDispatchLocalEvent(Intent intent) {
		super.onDispatchLocalEvent(intent);
		
		// getAction is called on the intent directly, so a null intent is not expected here.
		if("twx_admin_pass_changed".equals(intent.getAction()) && getView() != null){
			getView().destroyView();
		}
	}
	
	/**
	 * 重置密码
	 */
	public void resetPassword(String lastPwd,String newPwd){
		// ActionSubscriber gets no action code, so onActionSuccess does not look at the action
		// value.
		UseCaseManager.getClientApiUseCaseV1().setRouterAdminPwd(RouterManager.getCurrentRouterId(), lastPwd, newPwd, null, new ActionSubscriber(true, true));
	}

	@Override
	protected void onActionSuccess(int action, JSONObject result) {
		if(getView() != null){
			getView().showSuccessTip(R.string.reset_success);
			getView().destroyView();
		}
	}

	@Override
	protected void onActionFailed(int action) {
	}
}
