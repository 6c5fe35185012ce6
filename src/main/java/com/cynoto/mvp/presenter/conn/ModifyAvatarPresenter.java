/*
 * Uploads a new avatar image for the current user. When the server returns the avatar URL, it
 * stores that URL on the cached user and saves the user, broadcasts a user-info change, closes the
 * view and shows a success tip.
 */
package com.cynoto.mvp.presenter.conn;

import android.text.TextUtils;

import com.cynoto.R;
import com.cynoto.domain.interactor.UseCaseManager;
import com.cynoto.domain.mapper.user.UserAvatarMapper;
import com.cynoto.domain.model.manager.ClientDataManager;
import com.cynoto.domain.model.manager.UserManager;
import com.cynoto.domain.model.user.User;
import com.cynoto.mvp.presenter.BasePresenter;
import com.cynoto.mvp.view.IBaseView;
import com.cynoto.navigat.LocalEvent;

public class ModifyAvatarPresenter extends BasePresenter<IBaseView> {

	public ModifyAvatarPresenter(IBaseView mContext) {
		super(mContext);
	}

	public void setUserAvatar(String imagePath) {
		// A current user is required here, since its token is read without a null check.
		User user = UserManager.getCurrentUser();
		UseCaseManager.getUserUseCase().setUserAvatar(user.getToken(), imagePath, new UserAvatarMapper(), new SetUserAvatarSubscriber());
	}

	private class SetUserAvatarSubscriber extends BaseSubscriber<String> {

		public SetUserAvatarSubscriber() {
			super(true, true);
		}

		@Override
		public void onNext(String avatarUrl) {
			// A null or empty URL ends the flow silently: nothing is saved, broadcast or closed.
			if (!TextUtils.isEmpty(avatarUrl)) {
				User user = UserManager.getCurrentUser();
				if (user != null) {
					user.setAvatarUrl(avatarUrl);
					ClientDataManager.saveUser(user);
				}
				// The change event is sent even when no current user was found to update.
				LocalEvent.dispatchUserInfoChange();
				if (getView() != null) {
					getView().destroyView();
				}
				showSuccessTip(R.string.set_success);
			}
		}
	}
}
