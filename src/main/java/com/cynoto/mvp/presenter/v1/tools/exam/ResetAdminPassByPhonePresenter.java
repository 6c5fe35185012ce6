/*
 * Resets the router admin password through an SMS verification code sent to the current user's
 * phone. sendSmsCheckCode requests the code for the user's mobile and country code, and
 * submit2ChangeAdminPass sends the new password with that code. On success the presenter shows a
 * tip, closes the view and broadcasts a local event. The presenter also listens for that event, so
 * any screen it backs closes when the password changes.
 */
package com.cynoto.mvp.presenter.v1.tools.exam;

import android.content.Intent;

import com.cynoto.R;
import com.cynoto.domain.interactor.UseCaseManager;
import com.cynoto.domain.mapper.DefaultApiMapper;
import com.cynoto.domain.model.manager.UserManager;
import com.cynoto.domain.model.request.ApiAction;
import com.cynoto.mvp.presenter.BasePresenter;
import com.cynoto.mvp.view.tools.ResetAdminPassByPhoneView;
import com.cynoto.navigat.LocalEvent;

import rx.Subscriber;
import rx.Subscription;

public class ResetAdminPassByPhonePresenter extends BasePresenter<ResetAdminPassByPhoneView> {

    /**
     * This holds the same view passed to super. The subscribers call it directly: the SMS
     * subscriber checks getView first, but the reset subscriber's success tip does not.
     */
    private ResetAdminPassByPhoneView mContext;

    public ResetAdminPassByPhonePresenter(ResetAdminPassByPhoneView mContext) {
        super(mContext);
        this.mContext = mContext;

        // Registers for the event that ResetTwxPswSubscriber dispatches, so the presenter also
        // receives its own success broadcast.
        putEventToHub("twx_admin_pass_changed");
    }

    @Override
    protected void onDispatchLocalEvent(Intent intent) {
        super.onDispatchLocalEvent(intent);
        // getView is checked because the event can arrive after the view has gone.
        if ("twx_admin_pass_changed".equals(intent.getAction()) && null != getView()) {
            getView().destroyView();
        }
    }

    /**
     * 发送验证码
     */
    public void sendSmsCheckCode() {
        Subscriber resetAdminPassSendSmsSubscriber = new UserSendVerifyCodeSubscriber();
        Subscription subscription = UseCaseManager.getOpenapiUseCaseV1().sendVerycodeForResetAdminPass(UserManager.getCurrentUser().getMobile(),
                UserManager.getCurrentUser().getCc(), new DefaultApiMapper(), resetAdminPassSendSmsSubscriber);
        // Stored with the presenter's subscriptions, as is the reset request.
        addSubscription(subscription);
    }

    /**
     * 提交修改管理密码申请
     */
    public void submit2ChangeAdminPass(String newpass, String vcode) {
        Subscriber resetPswSubscriber = new ResetTwxPswSubscriber();
        Subscription subscription = UseCaseManager.getOpenapiUseCaseV1().resetTwxPsw(newpass,
                vcode, new DefaultApiMapper(), resetPswSubscriber);
        addSubscription(subscription);
    }

    public class UserSendVerifyCodeSubscriber extends BaseSubscriber<ApiAction> {
        public UserSendVerifyCodeSubscriber() {
            super(true, true);
        }

        @Override
        public void onNext(ApiAction response) {
            if (getView() != null) {
                mContext.sendVertifyCodeFinish();
            }
        }
    }

    public class ResetTwxPswSubscriber extends BaseSubscriber<ApiAction> {
        @Override
        public void onNext(ApiAction apiAction) {
            // The tip is shown before the view is destroyed. The dispatched event then returns to
            // onDispatchLocalEvent, which calls destroyView again whenever getView is still
            // non-null.
            mContext.showSuccessTip(R.string.rs_modify_admin_psw_by_phone_sucess);
            if (null != getView()) {
                getView().destroyView();
            }
            LocalEvent.dispatchTwxAdminPassHasChanged();
        }
    }
}
