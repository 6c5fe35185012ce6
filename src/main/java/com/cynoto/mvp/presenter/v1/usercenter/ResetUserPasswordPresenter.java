/*
 * Sends a password change, with the old and new passwords, under the current user's token. On a
 * result it stores the returned user's token through UserManager, then shows a success tip and
 * closes the view.
 */
package com.cynoto.mvp.presenter.v1.usercenter;

import com.cynoto.R;
import com.cynoto.domain.interactor.UseCaseManager;
import com.cynoto.domain.mapper.user.v1.UserResetPasswordMapper;
import com.cynoto.domain.model.manager.UserManager;
import com.cynoto.domain.model.user.User;
import com.cynoto.mvp.presenter.BasePresenter;
import com.cynoto.mvp.view.IBaseView;

public class ResetUserPasswordPresenter extends BasePresenter<IBaseView> {

	public ResetUserPasswordPresenter(IBaseView mContext) {
		super(mContext);
	}
	
	public void resetPassword(String oldPassword, String newPassword){
		UseCaseManager.getUserUseCaseV1().modifyPassword(UserManager.getCurrentUserToken(), 
				oldPassword, newPassword, new UserResetPasswordMapper(), new ResetPasswordSubscriber());
	}
	

	public class ResetPasswordSubscriber extends BaseSubscriber<User> {
		
		public ResetPasswordSubscriber() {
			super(true, true);
		}

		@Override
		public void onNext(User user) {
			// A null user skips the token update but still reports success and closes the view.
			if(user != null){
				UserManager.sharedInstance().upgradeCurrentUserToken(user);
			}
			if (getView() != null) {
				getView().showSuccessTip(R.string.set_success);
				getView().destroyView();
			}
		}
	}
	
}
