/*
 * Uploads a new user avatar picture through stApi, using the current user's token. A non-empty
 * result string is treated as the new avatar URL. It is stored on the cached user, saved,
 * announced to the rest of the app with a user-info-changed broadcast, and reported to the view.
 * An empty result changes nothing and gives the view no callback.
 */
package com.cynoto.gee.mvp.presenter;

import android.text.TextUtils;

import com.cynoto.domain.mapper.user.v1.UserAvatarMapper;
import com.cynoto.domain.model.manager.ClientDataManager;
import com.cynoto.domain.model.manager.UserManager;
import com.cynoto.domain.model.user.User;
import com.cynoto.gee.di.scope.PerActivity;
import com.cynoto.gee.mvp.contract.UserAvatarModifyContract;
import com.cynoto.gee.mvp.presenter.broadcast.LocalBroadcast;
import com.cynoto.gee.mvp.presenter.common.BasePresenter;

import javax.inject.Inject;

/**
 * 用户头像修改页面MVPpresenter
 */
@PerActivity
public class UserAvatarModifyPresenter extends BasePresenter<UserAvatarModifyContract.View> implements UserAvatarModifyContract.Presenter {

	@Inject
	UserAvatarModifyPresenter() {
	}

	@Override
    public void modifyUserAvatar(String picPath) {
		String token = UserManager.getCurrentUserToken();
		// The token is read when the call is made. If no one is logged in, whatever
		// getCurrentUserToken returns is sent unchanged.
		addSubscription(stApi.modifyUserAvatar(token, picPath, new UserAvatarMapper(), new UserAvatarSubscriber(true, true)));
	}

	private class UserAvatarSubscriber extends BaseSubscriber<String> {

		public UserAvatarSubscriber(boolean isShowLoading, boolean isShowErrorMsg) {
			super(isShowLoading, isShowErrorMsg);
		}

		@Override
		public void onNext(String model) {
			// An empty or null URL from UserAvatarMapper ends the flow silently, with no save, no
			// broadcast and no success callback.
			if (!TextUtils.isEmpty(model)) {
				User user = UserManager.getCurrentUser();
				if (user != null) {
			    	// The URL is set on the cached user object before saving, so the saved copy
			    	// and the in-memory copy match.
			    	user.setAvatarUrl(model);
			    	ClientDataManager.saveUser(user);
				}
				// The broadcast is sent even when there is no current user to update.
				LocalBroadcast.dispatchUserInfoChanged();
				if (view != null) {
					view.notifyModifyUserAvatarSuccess();
				}
			}
		}
	}

}
