/*
 * Checks whether a phone number is already registered and tells the view which case applies.
 * checkIsTelRegistered sends a non-empty number through stApi with a mapper that yields a Boolean.
 * CheckMobileRegistedSubscriber then passes the same number back to the view. The presenter also
 * listens for a skip-binding event from login and closes its view when that event arrives.
 */
package com.cynoto.gee.mvp.presenter;

import android.content.Intent;
import android.text.TextUtils;

import com.cynoto.domain.mapper.user.v1.CheckPhoneRegistedMapper;
import com.cynoto.gee.di.scope.PerActivity;
import com.cynoto.gee.mvp.contract.CheckUserTelContract;
import com.cynoto.gee.mvp.presenter.common.BasePresenter;

import javax.inject.Inject;

@PerActivity
public class CheckUserTelPresenter extends BasePresenter<CheckUserTelContract.View>
        implements CheckUserTelContract.Presenter {

    @Inject
    CheckUserTelPresenter() {
        putEvent2Hub("user_login_skip_bind_tel");
    }

    @Override
    public void onReceiveEvent(Intent intent) {
        if(null != intent) {
            String action = intent.getAction();
            if("user_login_skip_bind_tel".equals(action)) {
                if(null != view) {
                    view.closeView();
                }
            }
        }
    }

    @Override
    public void checkIsTelRegistered(String userTel) {
        // A null or empty number sends no request and gets no view callback.
        if (!TextUtils.isEmpty(userTel)) {
            addSubscription(stApi.checkIsTelRegistered(userTel,
                    new CheckPhoneRegistedMapper(),
                    new CheckMobileRegistedSubscriber(userTel)));
        }
    }

    private class CheckMobileRegistedSubscriber extends BaseSubscriber<Boolean> {

        /**
         * Kept so the callback can return the exact number that was checked, even if the input has
         * changed since then.
         */
        private String userTel;

        public CheckMobileRegistedSubscriber(String userTel) {
            // Shows the loading indicator and error messages for this check.
            super(true, true);
            this.userTel = userTel;
        }

        @Override
        public void onNext(Boolean isRegisted) {
            if (null != view) {
                if (isRegisted) {
                    // 手机号已被注册
                    view.notifyInputTelIsRegistered(userTel);
                } else {
                    // 手机号未被注册
                    view.notifyInputTelNotRegistered(userTel);
                }
            }
        }
    }

}
