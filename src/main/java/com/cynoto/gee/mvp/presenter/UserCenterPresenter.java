/*
 * Shows the user center page's data. The constructor subscribes to the "action_user_info_changed"
 * event, and onReceiveEvent asks the view to refresh user info when that event arrives.
 * getMyOrderNum fetches an order count with the current token and passes it to the view. Any
 * failure or missing field is reported as 0.
 */
package com.cynoto.gee.mvp.presenter;

import android.content.Intent;

import com.cynoto.domain.model.manager.UserManager;
import com.cynoto.gee.di.scope.PerActivity;
import com.cynoto.gee.mvp.contract.UserCenterContract;
import com.cynoto.gee.mvp.presenter.common.BasePresenter;

import javax.inject.Inject;

import org.json.JSONObject;

/**
 * 用户中心页面MVPpresenter
 */
@PerActivity
public class UserCenterPresenter extends BasePresenter<UserCenterContract.View> implements UserCenterContract.Presenter {

	@Inject
	public UserCenterPresenter() {
		// This runs inside the constructor, so the event is registered before Dagger injects
		// context, stApi and romApi.
		putEvent2Hub("action_user_info_changed");
	}
	
	@Override
	public void onReceiveEvent(Intent intent) {
		// Null intents and any other action are ignored. The string must match the one registered
		// in the constructor.
		if (intent != null && "action_user_info_changed".equals(intent.getAction())) {
			if (view != null) {
				view.updateUserInfo();
			}
		}
    }

	@Override
    public void getMyOrderNum() {
		String token = UserManager.getCurrentUserToken();
		addSubscription(stApi.getMyOrderNum(token, null, new MyOrderNumSubscriber()));
	}
	
	private class MyOrderNumSubscriber extends BaseSubscriber<JSONObject> {

		public MyOrderNumSubscriber() {
			// The flags are false and true, the opposite of UsbCameraPresenter's router-info
			// subscriber.
			super(false, true);
		}

		@Override
		public void onError(Throwable e) {
			super.onError(e);
			if (view != null) {
				// On error the view receives 0, the same value as an empty result, so it cannot
				// tell the two cases apart.
				view.notifyGettedMyOrderNum(0);
			}
		}

		@Override
		public void onNext(JSONObject response) {
			int num = 0;
			if (response != null && response.optJSONObject("trans_data") != null) {
				// For {"trans_data":{"num":3}} the count is 3. A missing num field gives optInt's
				// default of 0, as does a missing trans_data.
				num = response.optJSONObject("trans_data").optInt("num");
			}
			if (view != null) {
				view.notifyGettedMyOrderNum(num);
			}
		}
	}

}
