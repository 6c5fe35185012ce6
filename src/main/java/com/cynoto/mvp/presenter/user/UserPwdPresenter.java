/*
 * Handles phone registration and password reset, each chosen by one of two service codes. The
 * verification-code route uses sendVerifyCode to have the server text a code, then putUserPwd to
 * submit the code with the new password. The uplink-SMS route uses putUserPwdNoVerifyCode to fetch
 * a number, after which sendUpSms opens an SMS to it whose body is built from the new password.
 * checkUpSmsStatus asks the server for that uplink SMS's status. Every subscriber reports its
 * result back to the view only while one is attached.
 */
package com.cynoto.mvp.presenter.user;

import com.cynoto.R;
import com.cynoto.domain.interactor.UseCaseManager;
import com.cynoto.domain.mapper.DefaultApiMapper;
import com.cynoto.domain.mapper.user.CheckUpSmsStatusMapper;
import com.cynoto.domain.mapper.user.GetUpSmsNumberMapper;
import com.cynoto.domain.model.request.ApiAction;
import com.cynoto.domain.model.user.CheckUpSmsStatus;
import com.cynoto.domain.model.user.UpSmsNumber;
import com.cynoto.mvp.presenter.BasePresenter;
import com.cynoto.mvp.view.user.UserPwdView;
import com.cynoto.support.uitl.AppUtil;

import rx.Subscriber;
import rx.Subscription;

public class UserPwdPresenter extends BasePresenter<UserPwdView> {

    /**
     * Any other service value makes sendVerifyCode and putUserPwd throw IllegalArgumentException
     * and makes sendUpSms show an error tip instead of sending.
     */
    public static final int SERVICE_REGISTER = 1;
    public static final int SERVICE_RESET_PWD = 2;

    public UserPwdPresenter(UserPwdView mContext) {
        super(mContext);
    }

    public void sendVerifyCode(int service, String mobilePhone) {
        Subscriber subscriber = new UserSendVerifyCodeSubscriber();
        if (SERVICE_REGISTER == service) {
            Subscription subscription = UseCaseManager.getOpenapiUseCase().sendVerycodeForRegister
                    (mobilePhone, new
                            DefaultApiMapper(),
                            subscriber);
            addSubscription(subscription);
        } else if (SERVICE_RESET_PWD == service) {
            Subscription subscription = UseCaseManager.getOpenapiUseCase().sendVerycodeForFindPassword(mobilePhone,
                    new DefaultApiMapper(), subscriber);
            addSubscription(subscription);
        } else {
            // Thrown synchronously, before any request is issued or subscription added.
            throw new IllegalArgumentException("unknown service");
        }
    }

    public void putUserPwd(int service, String mobilePhone, String verifyCode, String newPwd, String confirmPwd) {
        Subscriber subscriber = new UserPwdSubscriber();
        if (SERVICE_REGISTER == service) {
            // The presenter does not compare newPwd with confirmPwd; both are passed to the use
            // case as given.
            Subscription subscription = UseCaseManager.getOpenapiUseCase().registeByPhoneNum(mobilePhone,
                    verifyCode, newPwd, confirmPwd, new DefaultApiMapper(), subscriber);
            addSubscription(subscription);
        } else if (SERVICE_RESET_PWD == service) {
            Subscription subscription = UseCaseManager.getOpenapiUseCase().resetUserPassword(mobilePhone,
                    verifyCode, newPwd, confirmPwd, new DefaultApiMapper(), subscriber);
            addSubscription(subscription);
        } else {
            throw new IllegalArgumentException("unknown service");
        }
    }

    public void putUserPwdNoVerifyCode(int service, String mobilePhone, String newPwd) {
        // service and newPwd travel in the subscriber because they are needed only after the
        // uplink number arrives.
        Subscriber subscriber = new GetUpSmsNumberSubscriber(service, newPwd);
        Subscription subscription = UseCaseManager.getUserUseCase().getUpRegistNum
                (new GetUpSmsNumberMapper(), subscriber);
        addSubscription(subscription);
    }

    /**
     * 检查上行短信状态
     */
    public void checkUpSmsStatus(String mobilePhone) {
        Subscriber subscriber = new CheckUpSmsStatusSubscriber();
        // The phone number selects which uplink SMS to check; the outcome reaches the view through
        // setUpSmsStatus.
        Subscription subscription = UseCaseManager.getUserUseCase().checkUpRegistStatus
                (mobilePhone, new CheckUpSmsStatusMapper(), subscriber);
        addSubscription(subscription);
    }

    /**
     * 成功获取短信上行号码 构造短信内容
     */
    private void sendUpSms(String phoneNumber, int service, String newPwd) {
        StringBuilder builder = new StringBuilder();
        String smsBody;
        // The SMS body depends on the service; an unknown service shows an error tip and returns
        // without sending anything.
        if (SERVICE_REGISTER == service) {
            smsBody = AppUtil.buildUpSmsBodyForReg(newPwd);
        } else if (SERVICE_RESET_PWD == service) {
            smsBody = AppUtil.buildUpSmsBodyForFindPwd(newPwd);
        } else {
            if (getView() != null) {
                getView().showErrorTip(R.string.unknown_sms_service);
            }
            return;
        }
        builder.append(newPwd);
        if (getView() != null) {
            // The SMS needs the view's activity context, so nothing is sent if the view is already
            // gone.
            AppUtil.sendSms(getView().getActivityContext(), phoneNumber, smsBody);
        }
    }

    public class UserPwdSubscriber extends BaseSubscriber<ApiAction> {
        public UserPwdSubscriber() {
            super(true, true);
        }

        @Override
        public void onNext(ApiAction response) {
            if (getView() != null) {
                getView().putUserPwdFinish();
            }
        }
    }

    public class UserSendVerifyCodeSubscriber extends BaseSubscriber<ApiAction> {
        public UserSendVerifyCodeSubscriber() {
            super(true, true);
        }

        @Override
        public void onNext(ApiAction response) {
            if (getView() != null) {
                getView().sendVerifyCodeFinish();
            }
        }
    }

    public class CheckUpSmsStatusSubscriber extends BaseSubscriber<CheckUpSmsStatus> {
        public CheckUpSmsStatusSubscriber() {
            super(true, true);
        }

        @Override
        public void onNext(CheckUpSmsStatus checkUpSmsStatus) {
            if (getView() != null) {
                // 获得短信上行状态
                getView().setUpSmsStatus(checkUpSmsStatus.isSuccess());
            }
        }

        @Override
        public void onError(Throwable e) {
            // On failure the error message is shown and the status reported as false, so the view
            // handles a failed check like an unsuccessful send.
            super.onError(e);
            if (getView() != null) {
                getView().showErrorTip(e.getMessage());
                getView().setUpSmsStatus(false);
            }
        }
    }

    public class GetUpSmsNumberSubscriber extends BaseSubscriber<UpSmsNumber> {
        private int service;
        private String newPwd;

        public GetUpSmsNumberSubscriber(int service, String newPwd) {
            super(true, true);
            this.service = service;
            this.newPwd = newPwd;
        }

        @Override
        public void onNext(UpSmsNumber upSmsNumber) {
            if (getView() != null) {
                // 获得短信上行号码完成
                getView().getUpSmsNumberComplete();
                // The view is told the number arrived before the SMS is sent; both happen only
                // while a view is attached.
                sendUpSms(upSmsNumber.getSmsNumber(), service, newPwd);
            }
        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
            if (getView() != null) {
                // 请求短信上行号码错误
                getView().showErrorTip(R.string.get_up_sms_number_error);
            }
        }
    }
}
