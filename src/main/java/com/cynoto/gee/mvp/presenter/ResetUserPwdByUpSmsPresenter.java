/*
 * Runs the SMS-number step of a user password reset. initData stores the phone number, getUpSmsNum
 * fetches an SMS number for the view, and checkUpSmsStatus asks the server, by that phone number,
 * whether the SMS was received. Unlike the router-password variant, there is no random code and
 * success triggers no broadcast.
 */
package com.cynoto.gee.mvp.presenter;

import android.text.TextUtils;

import com.cynoto.domain.mapper.user.v1.CheckUpSmsStatusMapper;
import com.cynoto.domain.mapper.user.v1.GetUpSmsNumberMapper;
import com.cynoto.domain.model.user.CheckUpSmsStatus;
import com.cynoto.domain.model.user.UpSmsNumber;
import com.cynoto.gee.di.scope.PerActivity;
import com.cynoto.gee.mvp.contract.ResetUserPwdByUpSmsContract;
import com.cynoto.gee.mvp.presenter.common.BasePresenter;

import javax.inject.Inject;

@PerActivity
public class ResetUserPwdByUpSmsPresenter extends BasePresenter<ResetUserPwdByUpSmsContract.View> implements ResetUserPwdByUpSmsContract.Presenter {

    /**
     * Only checkUpSmsStatus depends on it.
     */
    private String userTel;

    @Inject
    ResetUserPwdByUpSmsPresenter() {
    }

    @Override
    public void initData(String userTel) {
        // Stores the number only; no request starts here.
        this.userTel = userTel;
    }

    @Override
    public void getUpSmsNum() {
        addSubscription(stApi.getUpSmsNum(new GetUpSmsNumberMapper(), new UpSmsNumberSubscriber()));
    }

    @Override
    public void checkUpSmsStatus() {
        // With no phone number, the check is skipped and the view gets no callback at all.
        if (!TextUtils.isEmpty(userTel)) {
            addSubscription(stApi.checkUpSmsStatus(userTel, new CheckUpSmsStatusMapper(), new CheckUpSmsStatusSubscriber()));
        }
    }

    private class UpSmsNumberSubscriber extends BaseSubscriber<UpSmsNumber> {

        public UpSmsNumberSubscriber() {
            super(true, true);
        }

        @Override
        public void onError(Throwable e) {
            // The base handling runs first, then the view is told the number is unavailable.
            super.onError(e);
            if (view != null) {
                view.notifyGetUpSmsNumFail();
            }
        }

        @Override
        public void onNext(UpSmsNumber upSmsNumber) {
            if (view != null) {
                // A null result or an empty number is reported as a failure.
                if (upSmsNumber != null && !TextUtils.isEmpty(upSmsNumber.getSmsNumber())) {
                    view.notifyGetUpSmsNumSuccess(upSmsNumber.getSmsNumber());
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
                // A null status counts as not received; a confirmed status triggers nothing beyond
                // this view call.
                view.notifyUpSmsStatus(checkUpSmsStatus != null && checkUpSmsStatus.isSuccess());
            }
        }
    }
}
