/*
 * Binds a phone number through an SMS the user sends. It fetches a random code for the number,
 * then the number to text it to, then asks the server for the bind status. userTel and randomCode
 * are shared between these calls. initData must run first, because getUpSmsRandomCode and
 * checkUpSmsStatus do nothing while userTel is empty. The view gets the SMS number and the code
 * together only once both are known, and is told of failure otherwise.
 */
package com.cynoto.gee.mvp.presenter;

import android.text.TextUtils;

import com.cynoto.domain.mapper.user.v1.CheckUpSmsStatusMapper;
import com.cynoto.domain.mapper.user.v1.GetUpSmsNumberMapper;
import com.cynoto.domain.mapper.user.v1.GetUpSmsRandomCode4BindTelMapper;
import com.cynoto.domain.model.manager.UserManager;
import com.cynoto.domain.model.user.CheckUpSmsStatus;
import com.cynoto.domain.model.user.UpSmsNumber;
import com.cynoto.gee.di.scope.PerActivity;
import com.cynoto.gee.mvp.contract.UserTelBindByUpSmsContract;
import com.cynoto.gee.mvp.presenter.common.BasePresenter;

import javax.inject.Inject;

@PerActivity
public class UserTelBindByUpSmsPresenter extends BasePresenter<UserTelBindByUpSmsContract.View> implements UserTelBindByUpSmsContract.Presenter {

    /**
     * Set by initData. While it is null or empty, the two requests that need it are skipped
     * without any callback to the view.
     */
    private String userTel;
    /**
     * Filled by UpSmsRandomCodeSubscriber and read when the SMS number arrives, so a number that
     * comes before the code counts as failure.
     */
    private String randomCode;

    @Inject
    UserTelBindByUpSmsPresenter() {
        super();
    }

    @Override
    public void initData(String userTel) {
        this.userTel = userTel;
        // The code is requested right away because UpSmsNumberSubscriber needs it when the number
        // arrives.
        getUpSmsRandomCode();
    }

    @Override
    public void getUpSmsRandomCode() {
        if (!TextUtils.isEmpty(userTel)) {
            String token = UserManager.getCurrentUserToken();
            addSubscription(stApi.getUpSmsNumRandomCode4BindTel(token, userTel, new GetUpSmsRandomCode4BindTelMapper(),
                    new UpSmsRandomCodeSubscriber()));
        }
    }

    @Override
    public void getUpSmsNum() {
        // Sends neither the token nor the phone number, unlike the other two requests.
        addSubscription(stApi.getUpSmsNum(new GetUpSmsNumberMapper(), new UpSmsNumberSubscriber()));
    }

    @Override
    public void checkUpSmsStatus() {
        if (!TextUtils.isEmpty(userTel)) {
            String token = UserManager.getCurrentUserToken();
            addSubscription(stApi.checkUserTelBindUpSmsStatus(token, userTel, new CheckUpSmsStatusMapper(),
                    new CheckUpSmsStatusSubscriber()));
        }
    }

    private class UpSmsRandomCodeSubscriber extends BaseSubscriber<String> {

        public UpSmsRandomCodeSubscriber() {
            super(true, true);
        }

        @Override
        public void onNext(String randomCodeStr) {
            // Stores whatever arrives, even null or empty. UpSmsNumberSubscriber treats an empty
            // code as missing.
            randomCode = randomCodeStr;
        }
    }

    private class UpSmsNumberSubscriber extends BaseSubscriber<UpSmsNumber> {

        public UpSmsNumberSubscriber() {
            super(true, true);
        }

        @Override
        public void onError(Throwable e) {
            // super.onError keeps the base loading and error handling, and the view is then told
            // that fetching the number failed.
            super.onError(e);
            if (view != null) {
                view.notifyGetUpSmsNumFail();
            }
        }

        @Override
        public void onNext(UpSmsNumber upSmsNumber) {
            if (view != null) {
                // A null reply or an empty number is reported as failure, the same as a network
                // error.
                if (upSmsNumber == null || TextUtils.isEmpty(upSmsNumber.getSmsNumber())) {
                    view.notifyGetUpSmsNumFail();
                } else {
                    // Example: the number arrives but the code request failed. The view gets a
                    // failure and the code is requested again, so a later getUpSmsNum can succeed.
                    if (TextUtils.isEmpty(randomCode)) {
                        view.notifyGetUpSmsNumFail();
                        getUpSmsRandomCode();
                    } else {
                        view.notifyGetUpSmsNumSuccess(upSmsNumber.getSmsNumber(), randomCode);
                    }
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
            // The base handling runs first, and the view then hears false, the same as a failed
            // check.
            super.onError(e);
            if (view != null) {
                view.notifyUpSmsStatus(false);
            }
        }

        @Override
        public void onNext(CheckUpSmsStatus checkUpSmsStatus) {
            if (view != null) {
                // A null reply counts as false, the same result an error gives.
                view.notifyUpSmsStatus(checkUpSmsStatus != null && checkUpSmsStatus.isSuccess());
            }
        }
    }
}
