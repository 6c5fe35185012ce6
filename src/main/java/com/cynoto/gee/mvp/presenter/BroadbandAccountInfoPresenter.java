/*
 * Deletes one broadband account through StApi using the current user's token. When the request
 * succeeds, it announces the change by local broadcast and then tells the view.
 */
package com.cynoto.gee.mvp.presenter;

import com.cynoto.domain.model.manager.UserManager;
import com.cynoto.gee.di.scope.PerActivity;
import com.cynoto.gee.mvp.contract.BroadbandAccountInfoContract;
import com.cynoto.gee.mvp.presenter.broadcast.LocalBroadcast;
import com.cynoto.gee.mvp.presenter.common.BasePresenter;

import javax.inject.Inject;

@PerActivity
public class BroadbandAccountInfoPresenter extends BasePresenter<BroadbandAccountInfoContract.View>
		implements BroadbandAccountInfoContract.Presenter{

    private final int ACTION_DELETE_ACCOUNT = 1;

    @Inject
    BroadbandAccountInfoPresenter() {
	}
 
    @Override
    public void deleteBroadbandAccountInfo(String id) {
        String token = UserManager.getCurrentUserToken();
        // No response mapper is passed, and this class handles only success; a failed delete sends
        // no broadcast from here.
        addSubscription(stApi.deleteBroadbandAccount(token, id, null,
                new ActionSubscriber(ACTION_DELETE_ACCOUNT, true, true)));
    }

    @Override
    protected <T> void onActionSuccess(int actionCode, T response) {
        switch (actionCode) {
            case ACTION_DELETE_ACCOUNT:
                // The broadcast goes out before the view check, so listeners hear of the deletion
                // even when no view is attached to receive the success notice.
                LocalBroadcast.dispatchBroadbandAccountListChanged();
                if(view != null){
                    view.notifyDeleteBroadbandAccountInfoSuccess();
                }
                break;
            default:
                break;
        }
	}

}
