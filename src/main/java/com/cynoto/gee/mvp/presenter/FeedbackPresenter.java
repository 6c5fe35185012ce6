/*
 * Sends a user feedback message to the StApi service and tells the view when it succeeds.
 * commitFeedback collects the current user token, the router id, an app-version title and a device
 * feature string, then subscribes under ACTION_COMMIT_FEEDBACK. onActionSuccess maps that code
 * back to the view.
 */
package com.cynoto.gee.mvp.presenter;

import com.cynoto.GeeApplication;
import com.cynoto.domain.model.manager.RouterManager;
import com.cynoto.domain.model.manager.UserManager;
import com.cynoto.gee.di.scope.PerActivity;
import com.cynoto.gee.mvp.contract.FeedbackContract;
import com.cynoto.gee.mvp.presenter.common.BasePresenter;
import com.cynoto.support.uitl.DeviceInfoUtil;

import javax.inject.Inject;

@PerActivity
public class FeedbackPresenter extends BasePresenter<FeedbackContract.View>
		implements FeedbackContract.Presenter {

	private final int ACTION_COMMIT_FEEDBACK = 1;

	@Inject
	FeedbackPresenter() {
	}

	@Override
	public void commitFeedback(String content, String contact) {
		String token = UserManager.getCurrentUserToken();
		String rid = RouterManager.getCurrentRouterId();
		// The version code is appended with no separator, so version code 57 gives "android app
		// feedback57".
		String title = "android app feedback" + GeeApplication.getInstance().getAppVersionCode();
		String status = DeviceInfoUtil.getSystemFeatures(context);
		addSubscription(stApi.commitFeedback(token, rid, title, content,
				contact, status, null, new ActionSubscriber(ACTION_COMMIT_FEEDBACK, true,true)));
	}

	@Override
	protected <T> void onActionSuccess(int actionCode, T response) {
		switch (actionCode) {
			case ACTION_COMMIT_FEEDBACK:
				// If no view is attached when the request finishes, the success result is dropped.
				if(view != null) {
					view.notifyCommitFeedbackSuccess();
				}
				break;
		}
	}
}
