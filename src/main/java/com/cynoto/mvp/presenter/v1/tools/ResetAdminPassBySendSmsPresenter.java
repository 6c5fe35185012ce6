/*
 * Resets the router admin password by having the user send an SMS from the phone. The steps have
 * an order: getRamdomCode stores a random code, then getSmsUpNumber fetches the number to text and
 * sends a message built from that code and the new password, and checkUpSmsStatus asks the server
 * whether the message arrived. twxPassHasChanged broadcasts twx_admin_pass_changed, which this
 * presenter also listens for, so this screen closes along with any other screen registered for it.
 */
package com.cynoto.mvp.presenter.v1.tools;

import android.content.Intent;

import com.cynoto.R;
import com.cynoto.domain.interactor.UseCaseManager;
import com.cynoto.domain.mapper.app.v1.RamdomCodeMapper;
import com.cynoto.domain.mapper.user.CheckUpSmsStatusMapper;
import com.cynoto.domain.mapper.user.v1.GetUpSmsNumberMapper;
import com.cynoto.domain.model.user.CheckUpSmsStatus;
import com.cynoto.domain.model.user.UpSmsNumber;
import com.cynoto.mvp.presenter.BasePresenter;
import com.cynoto.mvp.view.tools.ResetAdminPassBySendSmsView;
import com.cynoto.navigat.LocalEvent;
import com.cynoto.support.uitl.AppUtil;

import rx.Subscription;

/**
 * 发送短信的方式重置路由器的登陆密码
 * 
 */
public class ResetAdminPassBySendSmsPresenter extends	BasePresenter<ResetAdminPassBySendSmsView> {
	
	/**
	 * 随机码
	 */
	private String	radomCode;
	
	public ResetAdminPassBySendSmsPresenter(ResetAdminPassBySendSmsView mView) {
		super(mView);
		putEventToHub("twx_admin_pass_changed");
	}
	
	@Override
	protected void onDispatchLocalEvent(Intent intent) {
		super.onDispatchLocalEvent(intent);
		
		// Closing happens here rather than in twxPassHasChanged, so any screen registered for the
		// event reacts the same way.
		if("twx_admin_pass_changed".equals(intent.getAction()) && getView() != null){
			getView().destroyView();
		}
	}
	
	/**
	 * 获取随机码
	 */
	public void getRamdomCode() {
		UseCaseManager.getOpenapiUseCaseV1().getRadomCodeForResetTwxPass(
				new RamdomCodeMapper(), new GetRandomCodeSubscriber());
	}
	
	/**
	 * 通知密码已经修改成功
	 */
	public void twxPassHasChanged() {
		// Only broadcasts the event; this screen closes when the event comes back through
		// onDispatchLocalEvent.
		LocalEvent.dispatchTwxAdminPassHasChanged();
	}
	
	/**
	 * 发送修改密码的短信给指定的手机号码
	 * 
	 * @param phoneNumber
	 *            电话号码
	 * @param newPwd
	 *            新密码
	 */
	private void sendUpSms(String phoneNumber, String newPwd) {
		// radomCode is set by GetRandomCodeSubscriber. The reply to getRamdomCode must arrive
		// before the reply to getSmsUpNumber for the message to carry the code.
		String msg = AppUtil.buildUpSmsBodyForResetTwxPass(radomCode,
				newPwd);
		// With no attached view, no SMS is sent, because sending needs the activity context.
		if (getView() != null) {
			AppUtil.sendSms(getView().getActivityContext(), phoneNumber, msg);
		}
	}
	
	/**
	 * 获取上行短信的号码
	 * 
	 * @param newPwd
	 *            新密码
	 */
	public void getSmsUpNumber(String newPwd) {
		GetUpSmsNumberSubscriber subscriber = new GetUpSmsNumberSubscriber(newPwd);
		Subscription subscription = UseCaseManager.getUserUseCaseV1().getUpRegistNum(
				new GetUpSmsNumberMapper(),subscriber);
		// Registered with addSubscription, like checkUpSmsStatus but unlike the random code
		// request.
		addSubscription(subscription);
	}
	
	/**
	 * 从服务器检查是否有收到上行短信成功的通知
	 */
	public void checkUpSmsStatus(){
		CheckUpSmsStatusSubscriber subscriber = new CheckUpSmsStatusSubscriber();
		Subscription subscription = UseCaseManager.getOpenapiUseCaseV1().checkPushSmsStatus(
				new CheckUpSmsStatusMapper(), subscriber);
		addSubscription(subscription);
	}
	
	/**
	 * 获取上行短信号码订阅者
	 *
	 */
	public class GetUpSmsNumberSubscriber extends	BaseSubscriber<UpSmsNumber> {
		
		/**
		 * The new password is kept for each request so that the reply can build the message with
		 * it.
		 */
		private String	newPwd;
		
		public GetUpSmsNumberSubscriber(String newPwd) {
			super(true, true);
			this.newPwd = newPwd;
		}
		
		@Override
		public void onNext(UpSmsNumber upSmsNumber) {
			if (getView() != null) {
				// Sends the SMS first, then tells the view the number step is done.
				sendUpSms(upSmsNumber.getSmsNumber(), newPwd);
				getView().getUpSmsNumberComplete();
			}
		}
		
		@Override
		public void onError(Throwable e) {
			super.onError(e);
			if (getView() != null) {
				// Shown after the base error handling, so it adds to whatever that handling
				// displays.
				getView().showErrorTip(R.string.get_up_sms_number_error);
			}
		}
	}
	
	/**
	 * 获取随机码订阅者
	 */
	public class GetRandomCodeSubscriber extends BaseSubscriber<String> {
		
		public GetRandomCodeSubscriber() {
			super(true, true);
		}
		
		@Override
		public void onNext(String s) {
			// Overwrites any earlier code, so the latest reply is the one the message uses.
			radomCode = s;
		}
	}
	
	/**
	 * 获取服务器是否成功收到了短信的订阅者
	 *
	 */
	public class CheckUpSmsStatusSubscriber extends	BaseSubscriber<CheckUpSmsStatus> {
		public CheckUpSmsStatusSubscriber() {
			super(true, true);
		}
		
		@Override
		public void onError(Throwable e) {
			super.onError(e);
			if(getView() != null){
				// An error counts as not received: the view gets the exception message and a false
				// status.
				getView().showErrorTip(e.getMessage());
				getView().setUpSmsStatus(false);
			}
		}
		
		@Override
		public void onNext(CheckUpSmsStatus t) {
			if(getView() != null){
				getView().setUpSmsStatus(t.isSuccess());
			}
		}
	}
}
