/*
 * Sends a router admin password change for the router that is current when the request is made,
 * and tells the view when it succeeds. It also listens for the hub's admin-password-changed event
 * and closes the view when it arrives. isUserHasTel lets the view check whether the current user
 * has a bound mobile number.
 */
package com.cynoto.gee.mvp.presenter;

import android.content.Intent;

import com.cynoto.domain.model.manager.RouterManager;
import com.cynoto.domain.model.manager.UserManager;
import com.cynoto.gee.di.scope.PerActivity;
import com.cynoto.gee.mvp.contract.TwxPwdModifyContract;
import com.cynoto.gee.mvp.presenter.common.BasePresenter;

import javax.inject.Inject;

@PerActivity
public class TwxPwdModifyPresenter extends BasePresenter<TwxPwdModifyContract.View> implements TwxPwdModifyContract.Presenter {

	// ==========================================================================
	// private fields...
	private final int ACTION_MODIFY_TWX_PWD = 1;

	@Inject
	TwxPwdModifyPresenter(){
		// onReceiveEvent checks the same action string, so the two must stay identical.
		putEvent2Hub("action_router_admin_pass_changed");
	}

    @Override
    public void onReceiveEvent(Intent intent) {
        if (intent != null) {
            String action = intent.getAction();
            // The event is ignored while no view is attached.
            if ("action_router_admin_pass_changed".equals(action) && view != null) {
                view.closeView();
            }
        }
    }

	// ==========================================================================
	// public methods...

	@Override
	public boolean isUserHasTel() {
		// With no current user the check short-circuits to false, so isMobielBinded is never
		// called on null.
		return UserManager.getCurrentUser() != null && UserManager.getCurrentUser().isMobielBinded();
	}

	@Override
	public void modifyTwxPwd(String lastPwd, String newPwd) {
		// The router id is read at call time and not stored, so each request follows whichever
		// router RouterManager reports as current then.
		String rid = RouterManager.getCurrentRouterId();
		addSubscription(romApi.setRouterAdminPwd(rid, lastPwd, newPwd, null, new ActionSubscriber(ACTION_MODIFY_TWX_PWD, true, true)));
	}

	// ==========================================================================
	// protected methods ...


	@SuppressWarnings("unchecked")
	@Override
	protected <T> void onActionSuccess(int actionCode, T response) {
		switch (actionCode) {
		case ACTION_MODIFY_TWX_PWD:
            // Only success reaches the view in this class. A reply that arrives after the view is
            // gone is dropped.
            if (view != null) {
                view.notifyTwxPwdModifySuccess();
            }
			break;
		default:
			break;
		}
	}

}
