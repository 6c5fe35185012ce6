/*
 * Backs the user settings screen: on resume it refreshes the shown user info if a user-info-change
 * event arrived since the last refresh. Logout asks the server to unbind the push token, then
 * clears local user and router state. It broadcasts the logout event, opens the login screen and
 * closes this one.
 */
package com.cynoto.mvp.presenter.user;

import android.content.Intent;

import com.cynoto.domain.interactor.UseCaseManager;
import com.cynoto.domain.mapper.DefaultApiMapper;
import com.cynoto.domain.model.ClientInfo;
import com.cynoto.domain.model.manager.RouterManager;
import com.cynoto.domain.model.manager.UserManager;
import com.cynoto.domain.model.request.ApiAction;
import com.cynoto.mvp.presenter.BasePresenter;
import com.cynoto.mvp.view.usercenter.UserSettingView;
import com.cynoto.navigat.LocalEvent;
import com.cynoto.navigat.Navigator;
import com.cynoto.util.AnalyAgent;

public class UserSettingPresenter extends BasePresenter<UserSettingView> {

    /**
     * Set by the change event and consumed in updateUserInfo; several events before one resume
     * lead to a single refresh.
     */
    private boolean userInfoChange;

    public UserSettingPresenter(UserSettingView mContext) {
        super(mContext);

        putEventToHub("action_user_info_change");
    }

    @Override
    protected void onDispatchLocalEvent(Intent intent) {
        if ("action_user_info_change".equals(intent.getAction())) {
            userInfoChange = true;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        updateUserInfo();
    }

    private void updateUserInfo() {
        if (userInfoChange) {
            userInfoChange = false;
            if (getView() != null) {
                getView().updateUserInfo();
            }
        }
    }

    public void logout() {
        // Must run before logoutCurrentUser, because unbindPushToken reads the current user when
        // building the request.
        unbindPushToken();
        UserManager.sharedInstance().logoutCurrentUser();
        RouterManager.sharedInstance().logout();
        LocalEvent.dispatchLogout();
        //需要跳转到登录界面
        if (getView() != null) {
            Navigator.login(getView().getActivityContext());
            getView().destroyView();
        }
        // The sign-off is recorded whether or not a view was attached.
        AnalyAgent.onProfileSignOff();
    }

    public void unbindPushToken(){
        String pushToken = ClientInfo.getPushToken();
        UseCaseManager.getMUseCase().logout(UserManager.getCurrentUser(),
                pushToken, new DefaultApiMapper(),
                new LogoutSubscriber());
    }


    public class LogoutSubscriber extends BaseSubscriber<ApiAction> {
        /**
         * Errors are ignored; local logout has already happened regardless of the server's answer.
         */
        @Override
        public void onError(Throwable e) {
        }

        @Override
        public void onNext(ApiAction model) {
            if (model.isSuccess()) {
            }
        }
    }

}
