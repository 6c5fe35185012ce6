/*
 * Loads and edits the current user's name and gender. resetName and resetGender each send a fresh
 * User holding only the token and the changed field. A successful name change is written straight
 * into the cached current user. A successful gender change instead refetches the profile through
 * getUserInfo, whose subscriber updates both the view and UserManager. Both successes broadcast
 * action_user_info_change, which this presenter also listens for, and it answers by redrawing from
 * UserManager's current user.
 */
package com.cynoto.mvp.presenter.v1.usercenter;

import android.content.Intent;

import com.cynoto.R;
import com.cynoto.domain.interactor.UseCaseManager;
import com.cynoto.domain.mapper.openapi.v1.UserInfoMapper;
import com.cynoto.domain.model.manager.ClientDataManager;
import com.cynoto.domain.model.manager.UserManager;
import com.cynoto.domain.model.user.User;
import com.cynoto.mvp.presenter.BasePresenter;
import com.cynoto.mvp.view.usercenter.ModifyUserInfoView;
import com.cynoto.navigat.LocalEvent;

import org.json.JSONObject;

public class ModifyUserInfoPresenter extends BasePresenter<ModifyUserInfoView> {

	/**
	 * Action codes go into ActionSubscriber and come back to onActionSuccess and onActionFailed,
	 * so one handler can tell which request finished.
	 */
	private final int ACTION_NAME = 3;
	private final int ACTION_GENER = 2;

	public ModifyUserInfoPresenter(ModifyUserInfoView mContext) {
		super(mContext);
		// Registers the event so that onDispatchLocalEvent receives it.
		putEventToHub("action_user_info_change");
	}

	@Override
	protected void onDispatchLocalEvent(Intent intent) {
		if ("action_user_info_change".equals(intent.getAction())) {
			if (getView() != null) {
				getView().updateUserInfo(UserManager.getCurrentUser());
			}
		}
	}

	public void getUserInfo() {
		User user = UserManager.getCurrentUser();
		UseCaseManager.getOpenapiUseCaseV1().getUserInfo(
				user.getToken(), new UserInfoMapper(), new UserInfoSubscriber());
	}

	public void resetGender(int gender) {
		User user = UserManager.getCurrentUser();
		User nuser = new User();
		nuser.setToken(user.getToken());
		nuser.setGender(gender);

		UseCaseManager.getUserUseCaseV1().modifyUserNameAndGender(nuser, null,
				new ActionSubscriber(ACTION_GENER, true, true));
	}

	/**
	 * Holds the name from the latest resetName until its success handler copies it into the cached
	 * user; the handler uses whatever value was stored last.
	 */
	private String tmpName;

	public void resetName(String userName) {
		tmpName = userName;
		User user = UserManager.getCurrentUser();
		User nuser = new User();
		nuser.setToken(user.getToken());
		nuser.setUserName(userName);
		nuser.setGender(-1);

		UseCaseManager.getUserUseCaseV1().modifyUserNameAndGender(nuser, null,
				new ActionSubscriber(ACTION_NAME, true, true));

	}

	@Override
	protected void onActionFailed(int action) {
		// Only a gender failure redraws, from the stored user, so the view shows the gender that
		// was saved before the attempt.
		if (action == ACTION_GENER) {
			if (getView() != null) {
				User user = UserManager.getCurrentUser();
				getView().updateUserInfo(user);
			}
		}
	}

	@Override
	protected void onActionSuccess(int action, JSONObject respons) {
		if (action == ACTION_NAME) {
			User user = UserManager.getCurrentUser();
			if (user != null) {
				user.setUserName(tmpName);
				// The name is applied locally and persisted here, with no refetch from the server.
				ClientDataManager.saveUser(user);
				if (getView() != null) {
					getView().updateUserInfo(user);
					getView().notifyUserNameResetSuccess();
				}
			}
		} else if (action == ACTION_GENER) {
			// Gender is not written locally; the profile is reloaded, and UserInfoSubscriber
			// stores and shows the result.
			getUserInfo();
		}
		// Runs for both actions, so other listeners of the user-info event refresh too.
		LocalEvent.dispatchUserInfoChange();
		showSuccessTip(R.string.set_success);
	}

	public class UserInfoSubscriber extends BaseSubscriber<User> {

		@Override
		public void onNext(User userinfo) {
			if (userinfo != null) {
				if (getView() != null) {
					getView().updateUserInfo(userinfo);
				}
				// A null result is ignored entirely, leaving both the view and the stored user
				// unchanged.
				UserManager.sharedInstance().upgradeCurrentUserInfo(userinfo);
			}
		}
	}

}
