/*
 * Handles phone-number registration and password reset. The service constant chooses between the
 * register and reset endpoints, both for sending an SMS verification code and for submitting the
 * new password with a picture security code and the SMS code. An alternative path needs no
 * received code: it fetches a number from the server and has the device send an outgoing SMS
 * carrying the new password there, with a separate call to check whether that SMS was processed.
 * The picture code is fetched, checked, and refreshed after a failed check, using the phone and
 * country code saved by the last fetch.
 */
package com.cynoto.mvp.presenter.v1.user;

import com.cynoto.R;
import com.cynoto.domain.interactor.UseCaseManager;
import com.cynoto.domain.mapper.DefaultApiMapper;
import com.cynoto.domain.mapper.user.v1.CheckPhoneRegistedMapper;
import com.cynoto.domain.mapper.user.v1.CheckUpSmsStatusMapper;
import com.cynoto.domain.mapper.user.v1.GetUpSmsNumberMapper;
import com.cynoto.domain.mapper.user.v1.SecCodeMapper;
import com.cynoto.domain.model.request.ApiAction;
import com.cynoto.domain.model.user.CheckUpSmsStatus;
import com.cynoto.domain.model.user.UpSmsNumber;
import com.cynoto.mvp.presenter.BasePresenter;
import com.cynoto.mvp.view.user.UserPwdView;
import com.cynoto.support.uitl.AppUtil;

import org.json.JSONObject;

import rx.Subscriber;
import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

public class UserPwdPresenter extends BasePresenter<UserPwdView> {
    public static final int SERVICE_REGISTER = 1;//注册
    public static final int SERVICE_RESET_PWD = 2;//重设密码(找回密码)

    /**
     * Action id handed to ActionSubscriber in checkSecCode and matched again in onActionSuccess
     * and onActionFailed.
     */
    private static final int CHECK_SECCODE_ACTION = 1;//图形验证码

    /**
     * Holds only the latest registration check, so a new check can drop the previous one.
     */
    private CompositeSubscription subscriptions = new CompositeSubscription();

    /**
     * Phone and country code from the last picture fetch, reused to fetch a fresh picture after a
     * failed check.
     */
    private String mobile;
    private String cc;

    public UserPwdPresenter(UserPwdView mContext) {
        super(mContext);
    }

    /**
     * 发送验证码
     *
     * @param service     指定请求业务
     * @param mobilePhone 手机号码
     * @param cc          国家码
     */
    public void sendVerifyCode(int service, String mobilePhone, String cc) {
        // Both services share one subscriber type; any other service value throws before a request
        // is made.
        Subscriber subscriber = new UserSendVerifyCodeSubscriber();
        if (SERVICE_REGISTER == service) {
            Subscription subscription = UseCaseManager.getOpenapiUseCaseV1().sendVerycodeForRegister(mobilePhone, cc, new DefaultApiMapper(), subscriber);
            addSubscription(subscription);
        } else if (SERVICE_RESET_PWD == service) {
            Subscription subscription = UseCaseManager.getOpenapiUseCaseV1().sendVerycodeForFindPassword(mobilePhone, cc, new DefaultApiMapper(), subscriber);
            addSubscription(subscription);
        } else {
            throw new IllegalArgumentException("unknown service");
        }
    }

    /**
     * 修改用户密码, 将需要验证码
     *
     * @param mobilePhone 手机号码
     * @param cc          国家码
     * @param verifyCode  验证码
     * @param newPwd      新密码
     * @param confirmPwd  确认新密码
     */
    public void putUserPwd(int service, String mobilePhone, String cc, String seccode, String verifyCode, String newPwd, String confirmPwd) {
        // Same routing as sendVerifyCode; the picture code and the SMS code are both sent along
        // with the new password and its confirmation.
        Subscriber subscriber = new UserPwdSubscriber();
        if (SERVICE_REGISTER == service) {
            Subscription subscription = UseCaseManager.getOpenapiUseCaseV1().registeByPhoneNum(mobilePhone, cc, seccode, verifyCode, newPwd, confirmPwd, new DefaultApiMapper(), subscriber);
            addSubscription(subscription);
        } else if (SERVICE_RESET_PWD == service) {
            Subscription subscription = UseCaseManager.getOpenapiUseCaseV1().resetUserPassword(mobilePhone, cc, seccode, verifyCode, newPwd, confirmPwd, new DefaultApiMapper(), subscriber);
            addSubscription(subscription);
        } else {
            throw new IllegalArgumentException("unknown service");
        }
    }

    /**
     * 修改用户密码, 将不需要验证码
     *
     * @param newPwd 新密码
     */
    public void putUserPwdNoVerifyCode(int service, String newPwd) {
        // Two steps: this fetches the number to send to, and GetUpSmsNumberSubscriber then sends
        // the SMS using the service and password it carries.
        Subscriber subscriber = new GetUpSmsNumberSubscriber(service, newPwd);
        Subscription subscription = UseCaseManager.getUserUseCaseV1().getUpRegistNum(new GetUpSmsNumberMapper(), subscriber);
        addSubscription(subscription);
    }


    /**
     * 检查上行短信状态
     *
     * @param mobilePhone
     */
    public void checkUpSmsStatus(String mobilePhone) {
        Subscriber subscriber = new CheckUpSmsStatusSubscriber();
        // The result reaches the view only as a success flag; a failure reports false.
        Subscription subscription = UseCaseManager.getUserUseCaseV1().checkUpRegistStatus(mobilePhone, new CheckUpSmsStatusMapper(), subscriber);
        addSubscription(subscription);

    }


    public void getRandomCodeView(String mobile, String cc) {
        // Saved so that onActionFailed can refresh the picture for the same number.
        this.mobile = mobile;
        this.cc = cc;

        // false marks a first fetch, as opposed to the refresh started by getRandomCodeViewAgain.
        Subscription subscription = UseCaseManager.getOpenapiUseCaseV1().getSecCodePic(mobile, cc, new SecCodeMapper(), new GetSecCodePicSubscriber(false));
        addSubscription(subscription);
    }

    public void checkSecCode(String mobile, String cc, String seccode) {
        // The outcome arrives through onActionSuccess or onActionFailed under
        // CHECK_SECCODE_ACTION.
        Subscription subscription = UseCaseManager.getOpenapiUseCaseV1().checkSeccode(mobile, cc, seccode, null, new ActionSubscriber(CHECK_SECCODE_ACTION));
        addSubscription(subscription);
    }

    public void getRandomCodeViewAgain(String mobile, String cc) {
        this.mobile = mobile;
        this.cc = cc;
        // true tells the subscriber, and through it the view, that only the picture is being
        // refreshed.
        Subscription subscription = UseCaseManager.getOpenapiUseCaseV1().getSecCodePic(mobile, cc, new SecCodeMapper(), new GetSecCodePicSubscriber(true));
        addSubscription(subscription);
    }

    /**************************************
     * model- v1
     *************************************/
    public void checkIsRegisted(String mobilePhone, String cacode) {
        // clear() unsubscribes and removes a check still in flight, so a slower earlier response
        // cannot reach the view after a newer query.
        if (subscriptions.hasSubscriptions()) {
            subscriptions.clear();
        }

        Subscription subscription = UseCaseManager.getOpenapiUseCaseV1().checkMobileRegistered(mobilePhone, cacode, new CheckPhoneRegistedMapper(), new CheckMobileRegistedSubscriber());
        subscriptions.add(subscription);
        addSubscription(subscription);
    }

    private void sendUpSms(String phoneNumber, int service, String newPwd) {
        String smsBody;
        StringBuilder builder = new StringBuilder();
        // Picks the message body for the service; an unknown service shows an error tip and sends
        // nothing.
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
        // Sending needs the activity context, so nothing is sent once the view is gone.
        if (getView() != null) {
            AppUtil.sendSms(getView().getActivityContext(), phoneNumber, smsBody);
        }
    }

    /**
     * inner class - v1
     */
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


    public class CheckMobileRegistedSubscriber extends BaseSubscriber<Boolean> {
        public CheckMobileRegistedSubscriber() {
            super(false, false);
        }

        @Override
        public void onNext(Boolean aBoolean) {
            // True means the number already has an account; the view gets a separate callback for
            // each answer.
            if (aBoolean) {
                if (getView() != null) {
                    getView().notifyPhoneHasRegisted();
                }
            } else {
                if (getView() != null) {
                    getView().notifyPhoneHasNotRegisted();
                }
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
                getView().setUpSmsStatus(checkUpSmsStatus.isSuccess());
            }
        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
            // After the base error handling, the message is shown and the status is reported as
            // failed, so the view always gets a definite answer.
            if (getView() != null) {
                getView().showErrorTip(e.getMessage());
                getView().setUpSmsStatus(false);
            }
        }
    }

    public class GetUpSmsNumberSubscriber extends BaseSubscriber<UpSmsNumber> {
        private String newPwd;
        private int service;

        public GetUpSmsNumberSubscriber(int service, String newPwd) {
            super(true, true);
            this.service = service;
            this.newPwd = newPwd;
        }

        @Override
        public void onNext(UpSmsNumber upSmsNumber) {
            if (getView() != null) {
                // The view hears that the number arrived before the SMS is composed; nothing is
                // sent when the view is gone.
                getView().getUpSmsNumberComplete();
                sendUpSms(upSmsNumber.getSmsNumber(), service, newPwd);
            }
        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
            if (getView() != null) {
                // When the number cannot be fetched, no SMS is sent and only the tip is shown.
                getView().showErrorTip(R.string.get_up_sms_number_error);
            }
        }
    }

    public class GetSecCodePicSubscriber extends BaseSubscriber<String> {
        private boolean justRefreshPic;

        public GetSecCodePicSubscriber(boolean justRefrshPic) {
            // The first base flag is the inverse of justRefreshPic, so a refresh passes false and
            // a first fetch passes true; the flag also reaches the view in both callbacks.
            super(!justRefrshPic, true);
            this.justRefreshPic = justRefrshPic;
        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
            if (getView() != null) {
                getView().getSecCodeFail(justRefreshPic);
            }
        }

        @Override
        public void onNext(String data) {
            if (getView() != null) {
                getView().getSecCodeSucess(data, justRefreshPic);
            }
        }
    }

    @Override
    protected void onActionSuccess(int action, JSONObject respons) {
        // Only the security-code check action is handled; other action ids are ignored.
        switch (action) {
            case CHECK_SECCODE_ACTION:
                if (getView() != null) {
                    getView().notifyCheckSecCodeSucess();
                }
                break;
        }
    }

    @Override
    protected void onActionFailed(int action) {
        switch (action) {
            case CHECK_SECCODE_ACTION:
                // A failed check shows a tip and fetches a new picture for the phone and country
                // code saved by the last fetch; both are null if no fetch was made.
                showErrorTip(R.string.check_seccode_pic_fail);
                getRandomCodeViewAgain(mobile, cc);
                break;
        }
    }
}
