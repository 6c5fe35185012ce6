/*
 * Sends a password change for the current user to StApi and tells the view when it succeeds. The
 * reply is mapped into a User by UserResetPasswordMapper and passed to
 * UserManager.upgradeCurrentUserToken. Later requests read their token from
 * UserManager.getCurrentUserToken.
 */
package com.cynoto.gee.mvp.presenter;

import com.cynoto.domain.mapper.user.v1.UserResetPasswordMapper;
import com.cynoto.domain.model.manager.UserManager;
import com.cynoto.domain.model.user.User;
import com.cynoto.gee.di.scope.PerActivity;
import com.cynoto.gee.mvp.contract.UserPwdModifyContract;
import com.cynoto.gee.mvp.presenter.common.BasePresenter;

import javax.inject.Inject;

@PerActivity
public class UserPwdModifyPresenter extends BasePresenter<UserPwdModifyContract.View> implements UserPwdModifyContract.Presenter {

    @Inject
    UserPwdModifyPresenter() {
        super();
    }

    @Override
    public void modifyPwd(String lastPwd, String newPwd) {
        String token = UserManager.getCurrentUserToken();
        // Both the old and the new password are sent with the current token. The two true flags
        // turn on the loading indicator and error messages in BaseSubscriber.
        addSubscription(stApi.modifyUserPwd(token, lastPwd, newPwd, new UserResetPasswordMapper(),
                new PasswordSubscriber(true, true)));
    }

    private class PasswordSubscriber extends BaseSubscriber<User> {

        public PasswordSubscriber(boolean isShowLoading, boolean isShowErrorMsg) {
            super(isShowLoading, isShowErrorMsg);
        }

        @Override
        public void onNext(User user) {
            if (user != null) {
                // A null reply skips the token update, and the stored token stays as it was.
                UserManager.sharedInstance().upgradeCurrentUserToken(user);
            }
            // Success is reported even when the reply mapped to null.
            if (view != null) {
                view.notifyModifyPwdSuccess();
            }
        }
    }
}
