/*
 * Sends an admin password change for the current router and closes the view once it succeeds.
 */
package com.cynoto.mvp.presenter.tools;

import com.cynoto.R;
import com.cynoto.domain.interactor.UseCaseManager;
import com.cynoto.domain.model.manager.RouterManager;
import com.cynoto.mvp.presenter.BasePresenter;
import com.cynoto.mvp.view.IBaseView;

import org.json.JSONObject;

public class ResetAdmainPasswordPresenter extends BasePresenter {

	public ResetAdmainPasswordPresenter(IBaseView mContext) {
		super(mContext);

	}

	/**
	 * 修改密码
	 */
	public void resetPassword(String oldPwd,String newPwd){
		UseCaseManager.getClientApiUseCase().setRouterAdminPwd(RouterManager.getCurrentRouterId(),
				oldPwd,newPwd, null, new ActionSubscriber(true,true));
	}


	@Override
	protected void onActionSuccess(int action, JSONObject respons) {

		if (getView() != null) {
			// Shows the tip before destroyView, while the view is still attached.
			getView().showSuccessTip(R.string.reset_success);
			getView().destroyView();
		}
	}

	@Override
	protected void onActionFailed(int action) {

	}

}
