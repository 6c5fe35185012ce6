/*
 * Presenter that changes the logged-in user's password. resetPassword sends the current token with
 * the old and new passwords, and ResetPasswordSubscriber stores any token that comes back, then
 * shows a success tip and closes the view.
 */
package com.cynoto.mvp.presenter.usercenter;

import com.cynoto.R;
import com.cynoto.domain.interactor.UseCaseManager;
import com.cynoto.domain.mapper.user.UserResetPasswordMapper;
import com.cynoto.domain.model.manager.UserManager;
import com.cynoto.domain.model.user.User;
import com.cynoto.mvp.presenter.BasePresenter;
import com.cynoto.mvp.view.IBaseView;

public class ResetUserPasswordPresenter extends BasePresenter< IBaseView>
{
    public ResetUserPasswordPresenter( IBaseView mContext ) {
        super( mContext );
    }

    public void resetPassword( String oldPassword, String newPassword )
    {
        UseCaseManager.getUserUseCase().modifyPassword( UserManager.getCurrentUserToken(), oldPassword, newPassword, new UserResetPasswordMapper(), new ResetPasswordSubscriber() );
    }

    public class ResetPasswordSubscriber extends BaseSubscriber< User >{

        public ResetPasswordSubscriber() {
            super( true, true );
        }

        @Override
        public void onNext( User apiAction )
        {
            if (apiAction!=null){
                // The reply is mapped to a User, whose token replaces the stored one through
                // upgradeCurrentUserToken.
                UserManager.sharedInstance().upgradeCurrentUserToken( apiAction );
            }
            if ( getView() != null ){
                getView().showSuccessTip( R.string.set_success );
                // The view closes even when no User came back; only a missing view skips the tip
                // and the close.
                getView().destroyView();
            }
        }
    }

}
