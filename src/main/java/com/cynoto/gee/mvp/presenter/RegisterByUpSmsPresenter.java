/*
 * Handles registration by a text message the user sends. It fetches the number the user must text,
 * then checks whether the server has seen that message for the phone number set by initData. Each
 * request is added as a subscription and answers the view through its own subscriber, which
 * reports errors to the view as failure.
 */
package com.cynoto.gee.mvp.presenter;

import android.text.TextUtils;

import com.cynoto.domain.mapper.user.v1.CheckUpSmsStatusMapper;
import com.cynoto.domain.mapper.user.v1.GetUpSmsNumberMapper;
import com.cynoto.domain.model.user.CheckUpSmsStatus;
import com.cynoto.domain.model.user.UpSmsNumber;
import com.cynoto.gee.di.scope.PerActivity;
import com.cynoto.gee.mvp.contract.RegisterByUpSmsContract;
import com.cynoto.gee.mvp.presenter.common.BasePresenter;

import javax.inject.Inject;

/**
 * -上行短信注册 presenter
 */
@PerActivity
public class RegisterByUpSmsPresenter extends BasePresenter<RegisterByUpSmsContract.View> implements
		RegisterByUpSmsContract.Presenter {

	private String userTel;

	@Inject
	RegisterByUpSmsPresenter() {
	}

	@Override
	public void initData(String userTel) {
		this.userTel = userTel;
	}

	@Override
	public void getUpSmsNum() {
		addSubscription(stApi.getUpSmsNum(new GetUpSmsNumberMapper(), new UpSmsNumberSubscriber()));
	}

	@Override
	public void checkUpSmsStatus() {
		// With no phone number from initData the check is skipped and the view gets no callback at
		// all.
		if (!TextUtils.isEmpty(userTel)) {
			addSubscription(stApi.checkUpSmsStatus(userTel, new CheckUpSmsStatusMapper(),
					new CheckUpSmsStatusSubscriber()));
		}
	}

	/**
	 * 获取上行短信号码 subscriber
	 */
	private class UpSmsNumberSubscriber extends BaseSubscriber<UpSmsNumber> {

		public UpSmsNumberSubscriber() {
			super(true, true);
		}

		@Override
		public void onError(Throwable e) {
			// Base error handling runs first; the view is then told the number could not be
			// fetched.
			super.onError(e);
			if (view != null) {
				view.notifyGetUpSmsNumFail();
			}
		}

		@Override
		public void onNext(UpSmsNumber response) {
			if (view != null) {
				// A null response or an empty number is treated the same as an error.
				if(response == null || TextUtils.isEmpty(response.getSmsNumber())){
					view.notifyGetUpSmsNumFail();
				}else{
					view.notifyGetUpSmsNumSuccess(response.getSmsNumber());
				}
			}
		}

	}

	// 检查短信注册状态 subscription
	private class CheckUpSmsStatusSubscriber extends BaseSubscriber<CheckUpSmsStatus> {

		public CheckUpSmsStatusSubscriber() {
			super(true, true);
		}

		@Override
		public void onError(Throwable e) {
			super.onError(e);
			if (view != null) {
				view.notifyUpSmsStatus(false);
			}
		}

		@Override
		public void onNext(CheckUpSmsStatus response) {
			if (view != null) {
				// Only a non-null response whose isSuccess is true counts as registered; a null
				// response reports false.
				view.notifyUpSmsStatus(response != null && response.isSuccess());
			}
		}

	}
}
