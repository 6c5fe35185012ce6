/*
 * Runs the SMS-based reset of the router admin password. initData stores the phone number and
 * requests a random code. getUpSmsNum fetches an SMS number for the view, and checkUpSmsStatus
 * asks the server whether the SMS arrived. The random code sits in a field shared by the code
 * request and the number callback, so the view only hears of success once both the SMS number and
 * that code are known. A confirmed status also dispatches the admin-password-changed broadcast.
 */
package com.cynoto.gee.mvp.presenter;

import android.text.TextUtils;

import com.cynoto.domain.mapper.user.v1.CheckUpSmsStatusMapper;
import com.cynoto.domain.mapper.user.v1.GetUpSmsNumberMapper;
import com.cynoto.domain.mapper.user.v1.GetUpSmsRandomCode4ResetTwxPwdMapper;
import com.cynoto.domain.model.manager.RouterManager;
import com.cynoto.domain.model.manager.UserManager;
import com.cynoto.domain.model.user.CheckUpSmsStatus;
import com.cynoto.domain.model.user.UpSmsNumber;
import com.cynoto.gee.mvp.presenter.broadcast.LocalBroadcast;
import com.cynoto.gee.di.scope.PerActivity;
import com.cynoto.gee.mvp.contract.ResetTwxPwdByUpSmsContract;
import com.cynoto.gee.mvp.presenter.common.BasePresenter;

import javax.inject.Inject;

@PerActivity
public class ResetTwxPwdByUpSmsPresenter extends BasePresenter<ResetTwxPwdByUpSmsContract.View> implements ResetTwxPwdByUpSmsContract.Presenter {

    /**
     * Set only by initData; while it is empty, getUpSmsRandomCode sends nothing.
     */
    private String userTel;

    /**
     * Filled asynchronously by UpSmsRandomCodeSubscriber; stays null until the random-code request
     * succeeds, and each later success overwrites it.
     */
    private String randomCode;

    @Inject
    ResetTwxPwdByUpSmsPresenter() {

    }

    /*****************************************通过上行短信重置路由密码--Presenter接口方法实现**********************************************************/

    /**
     * 初始化数据
     *
     * @param userTel -- 用户手机号
     */
    @Override
    public void initData(String userTel) {
        this.userTel = userTel;
        // This must run before getUpSmsNum can succeed, because the number callback reports
        // failure while randomCode is still empty.
        getUpSmsRandomCode();
    }

    /**
     * 获取随机验证码
     */
    @Override
    public void getUpSmsRandomCode() {
        // Without a phone number no request is sent and randomCode keeps its old value, so the
        // retry from UpSmsNumberSubscriber also does nothing.
        if (!TextUtils.isEmpty(userTel)) {
            String token = UserManager.getCurrentUserToken();
            String rid = RouterManager.getCurrentRouterId();
            // The request carries the current user token and router id, not userTel; userTel only
            // gates it.
            addSubscription(stApi.getRandomCode4ResetTwxPwd(token, rid, new GetUpSmsRandomCode4ResetTwxPwdMapper(), new UpSmsRandomCodeSubscriber()));
        }
    }

    /**
     * 获取上行短信号码
     */
    @Override
    public void getUpSmsNum() {
        // Needs no phone number; the result reaches the view as a success only once randomCode is
        // also known.
        addSubscription(stApi.getUpSmsNum(new GetUpSmsNumberMapper(), new UpSmsNumberSubscriber()));
    }

    /**
     * 查询上行短信的状态，判断是否已收到短信
     */
    @Override
    public void checkUpSmsStatus() {
        String token = UserManager.getCurrentUserToken();
        // Unlike getUpSmsRandomCode, this is not gated on userTel and sends only the token.
        addSubscription(stApi.checkResetTwxPwdUpSmsStatus(token, new CheckUpSmsStatusMapper(), new CheckUpSmsStatusSubscriber()));
    }

    /*****************************************通过上行短信重置路由密码--Presenter接口方法实现**********************************************************/


    /*****************************************通过上行短信重置路由密码--内部类**********************************************************/

    private class UpSmsRandomCodeSubscriber extends BaseSubscriber<String> {

        public UpSmsRandomCodeSubscriber() {
            super(true, true);
        }

        @Override
        public void onNext(String code) {
            // Only stores the code for UpSmsNumberSubscriber; the view is not notified here.
            randomCode = code;
        }
    }

    private class UpSmsNumberSubscriber extends BaseSubscriber<UpSmsNumber> {

        public UpSmsNumberSubscriber() {
            super(true, true);
        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
            if (view != null) {
                view.notifyGetUpSmsNumFail();
            }
        }

        @Override
        public void onNext(UpSmsNumber upSmsNumber) {
            if (view != null) {
                if (upSmsNumber != null && !TextUtils.isEmpty(upSmsNumber.getSmsNumber())) {
                    // Example: if the getUpSmsNum response lands before the random-code response,
                    // randomCode is still null, so the view gets a failure and a fresh code is
                    // requested; calling getUpSmsNum again once that code has arrived reports both
                    // values.
                    if (TextUtils.isEmpty(randomCode)) {
                        view.notifyGetUpSmsNumFail();
                        getUpSmsRandomCode();
                    } else {
                        view.notifyGetUpSmsNumSuccess(upSmsNumber.getSmsNumber(), randomCode);
                    }
                } else {
                    view.notifyGetUpSmsNumFail();
                }
            }
        }
    }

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
        public void onNext(CheckUpSmsStatus checkUpSmsStatus) {
            if (view != null) {
                // A null status counts as not received.
                view.notifyUpSmsStatus(checkUpSmsStatus != null && checkUpSmsStatus.isSuccess());
            }
            // The broadcast goes out only on a confirmed status, and it still goes out when the
            // view has already detached.
            if (checkUpSmsStatus != null && checkUpSmsStatus.isSuccess()) {
                LocalBroadcast.dispatchTwxAdminPassHasChanged();
            }
        }
    }

    /*****************************************通过上行短信重置路由密码--内部类**********************************************************/
}
