/*
 * Loads the current user's profile from StApi, shows it in the view and sends name or gender
 * changes to the same service. Each request goes through addSubscription with a subscriber from
 * BasePresenter that has loading and error messages turned on. A loaded user is stored in
 * UserManager and announced with LocalBroadcast. The constructor registers for
 * "action_user_info_changed", so onReceiveEvent redraws the view from the cached user whenever
 * that event arrives. A successful edit triggers a fresh getUserInfo, and a failed one redraws the
 * view from the cached user.
 */
package com.cynoto.gee.mvp.presenter;

import android.content.Intent;

import com.cynoto.domain.mapper.openapi.v1.UserInfoMapper;
import com.cynoto.domain.model.manager.UserManager;
import com.cynoto.domain.model.user.User;
import com.cynoto.gee.di.scope.PerActivity;
import com.cynoto.gee.mvp.contract.UserInfoContract;
import com.cynoto.gee.mvp.presenter.broadcast.LocalBroadcast;
import com.cynoto.gee.mvp.presenter.common.BasePresenter;

import javax.inject.Inject;

@PerActivity
public class UserInfoPresenter extends BasePresenter<UserInfoContract.View> implements UserInfoContract.Presenter {

    /**
     * Action codes given to ActionSubscriber and handed back to onActionSuccess or onActionError,
     * so both callbacks can tell which request finished.
     */
    private final int ACTION_MODIFY_NAME = 1;
    private final int ACTION_MODIFY_GENDER = 2;

    @Inject
    UserInfoPresenter() {
        super();
        // Registration happens in the constructor, so onReceiveEvent is called for this event for
        // the presenter's whole life.
        putEvent2Hub("action_user_info_changed");
    }

    @Override
    public void onReceiveEvent(Intent intent) {
        if (intent != null) {
            String action = intent.getAction();
            // The view may be detached. The view is redrawn from UserManager's cached user, not
            // from the intent, which carries no user data here.
            if ("action_user_info_changed".equals(action) && view != null) {
                view.updateUserInfo(UserManager.getCurrentUser());
            }
        }
    }

    @Override
    public void getUserInfo() {
        String token = UserManager.getCurrentUserToken();
        addSubscription(stApi.getUserInfo(token, new UserInfoMapper(), new UserInfoSubscriber(true, true)));
    }

    @Override
    public void modifyUserName(String newUserName) {
        String token = UserManager.getCurrentUserToken();
        addSubscription(stApi.modifyUserName(token, newUserName, null,
                new ActionSubscriber(ACTION_MODIFY_NAME, true, true)));
    }

    @Override
    public void modifyUserGender(int genderCode) {
        String token = UserManager.getCurrentUserToken();
        addSubscription(stApi.modifyUserGender(token, genderCode, null,
                new ActionSubscriber(ACTION_MODIFY_GENDER, true, true)));
    }

    @Override
    protected void onActionError(int actionCode, Throwable throwable) {
        switch (actionCode) {
            case ACTION_MODIFY_NAME:
            // Both edits share one branch: the view is reset to the cached user, so it shows the
            // last stored values rather than the rejected edit.
            case ACTION_MODIFY_GENDER:
                if (view != null) {
                    view.updateUserInfo(UserManager.getCurrentUser());
                }
                break;
        }
    }

    @Override
    protected <T> void onActionSuccess(int actionCode, T result) {
        switch (actionCode) {
            case ACTION_MODIFY_NAME:
            case ACTION_MODIFY_GENDER:
                // Reloads the profile so the server's stored values reach the view and the cache,
                // and UserInfoSubscriber then dispatches the change broadcast.
                getUserInfo();

                if (view != null) {
                    view.notifyModifyUserInfoSuccess();
                }
                break;
        }
    }

    /**
     * Receives the profile from getUserInfo. A null user is ignored, leaving the view, the cache
     * and listeners untouched.
     */
    private class UserInfoSubscriber extends BaseSubscriber<User> {

        public UserInfoSubscriber(boolean isShowLoading, boolean isShowErrorMsg) {
            super(isShowLoading, isShowErrorMsg);
        }

        @Override
        public void onNext(User user) {
            if (user != null) {
                if (view != null) {
                    view.updateUserInfo(user);
                }
                // The cached user is updated even when no view is attached; the user center then
                // shows it too.
                UserManager.sharedInstance().upgradeCurrentUserInfo(user);
                LocalBroadcast.dispatchUserInfoChanged();
            }
        }
    }
}
