/*
 * Drives phone-number registration: requesting an SMS verification code, switching to a picture
 * code when the server asks for one, and submitting the final registration. userTel must be set
 * through initData first, and every request method does nothing while it is empty. A plain code
 * request that fails with either of two server error codes triggers a picture fetch; the view then
 * sends the typed picture code. If the picture cannot be fetched or decoded, one plain request is
 * sent again, and picFallbackSend stops that retry from fetching another picture.
 */
package com.cynoto.gee.mvp.presenter;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.cynoto.api.exception.RequestApiException;
import com.cynoto.domain.mapper.user.v1.SecCodeMapper;
import com.cynoto.gee.di.scope.PerActivity;
import com.cynoto.gee.mvp.contract.RegisterContract;
import com.cynoto.gee.mvp.presenter.common.BasePresenter;
import com.cynoto.support.uitl.ImageUtil;

import javax.inject.Inject;

@PerActivity
public class RegisterPresenter extends BasePresenter<RegisterContract.View>
        implements RegisterContract.Presenter{

    /**
     * These action ids go to ActionSubscriber and come back in onActionSuccess and onActionError
     * to tell the three requests apart.
     */
    private final int ACTION_SEND_SMS_VERIFY_CODE = 1;
    private final int ACTION_SEND_SMS_VERIFY_CODE_BY_RANDOM_PIC_CODE = 2;
    private final int ACTION_REGISTER = 3;
    /** 用户手机号 **/
    private String userTel;
    /**Bitmap 随机图码 */
    private Bitmap randomCodePicBitmap = null;
    /** 输入的随机图码 **/
    private String randomPicCode;
    /**
     * True while a plain send made after a failed picture fetch or decode is pending.
     */
    private boolean picFallbackSend = false;

    @Inject
    RegisterPresenter() {
    }

    @Override
    public void initData(String userTel) {
        this.userTel = userTel;
    }

    @Override
    public void sendSmsVerifyCode() {
        if (!TextUtils.isEmpty(userTel)){
            addSubscription(stApi.sendSmsVerifyCode4Register(userTel, null,null, new ActionSubscriber(ACTION_SEND_SMS_VERIFY_CODE, true, false)));
        }
    }

    @Override
    public void getRandomCodePic(boolean isRefresh) {
        if (TextUtils.isEmpty(userTel)){
            return;
        }
        // A refresh hides the loading indicator, while errors are shown in both cases. For
        // example, isRefresh true gives showLoading false; isRefresh is also handed on to the view
        // on success.
        addSubscription(stApi.getRandomCodePic(userTel, new SecCodeMapper(), new RandomCodePicSubscriber(isRefresh, !isRefresh, true)));
    }

    @Override
    public Bitmap getRandomCodePicBitmap() {
        return randomCodePicBitmap;
    }

    @Override
    public void sendSmsVerifyCode(String randomCode) {
        if (!TextUtils.isEmpty(userTel)){
            randomPicCode = randomCode;
            addSubscription(stApi.sendSmsVerifyCode4Register(userTel, randomPicCode,null, new ActionSubscriber(ACTION_SEND_SMS_VERIFY_CODE_BY_RANDOM_PIC_CODE, true, false)));
        }
    }

    @Override
    public void register(String verifyCode, String pwd, String confirmPwd) {
        if (!TextUtils.isEmpty(userTel)){
            addSubscription(stApi.register(userTel, verifyCode, pwd, confirmPwd, null, new ActionSubscriber(ACTION_REGISTER, true, true)));
        }
    }

    @Override
    protected void onActionError(int action, Throwable t) {
        // With no view attached nothing is handled, including the switch to a picture code.
        if (view == null){
            return;
        }
        switch (action) {
            //请求下行验证码失败
            case ACTION_SEND_SMS_VERIFY_CODE:
                // The flag is read and cleared together, so it affects only the one send it was
                // set for.
                boolean afterPicFailure = picFallbackSend;
                picFallbackSend = false;
                if (t instanceof RequestApiException){
                    RequestApiException requestApiException = (RequestApiException) t;
                    if (requestApiException != null){
                        int errorCode = requestApiException.getErrorCode();
                        // Worked case: a plain send fails with one of the codes, so a picture is
                        // fetched. That fetch fails, so onError sets the flag and sends again.
                        // That send fails the same way, so afterPicFailure is true and the message
                        // is shown instead of fetching another picture, which ends the cycle.
                        if ((errorCode == 3000606 || errorCode == 3000607) && !afterPicFailure){
                            getRandomCodePic(false);
                            return;
                        }
                    }
                }
                if (t != null && !TextUtils.isEmpty(t.getMessage())){
                    view.showErrorMsg(t.getMessage());
                }
                break;
            case ACTION_SEND_SMS_VERIFY_CODE_BY_RANDOM_PIC_CODE:
                if (t instanceof RequestApiException){
                    RequestApiException requestApiException = (RequestApiException) t;
                    if (requestApiException != null){
                        int errorCode = requestApiException.getErrorCode();
                        // When a send with a picture code fails with either code, the server's own
                        // message is shown and a new picture is fetched for another attempt.
                        if (errorCode == 3000606 || errorCode == 3000607){
                            if (!TextUtils.isEmpty(requestApiException.getErrorMsg())) {
                                view.showErrorMsg(requestApiException.getErrorMsg());
                            }
                            getRandomCodePic(false);
                            return;
                        }
                    }
                }
                if (t != null && !TextUtils.isEmpty(t.getMessage())){
                    view.showErrorMsg(t.getMessage());
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected <T> void onActionSuccess(int action, T t) {
        if (view == null){
            return;
        }
        switch (action) {
            case ACTION_SEND_SMS_VERIFY_CODE:
                //两种下行验证码请求成功处理相同
            case ACTION_SEND_SMS_VERIFY_CODE_BY_RANDOM_PIC_CODE:
                    // Clearing the flag here keeps a later, unrelated failure from being treated
                    // as the retry after a picture failure.
                    picFallbackSend = false;
                    view.notifySendSmsVerifySuccess();
                    break;
            case ACTION_REGISTER:
                    view.notifyRegisterSuccess();
                    break;
            default:
                break;
        }
    }

    /**
     * 获取图形验证码 subscriber
     */
    private class RandomCodePicSubscriber extends BaseSubscriber<String> {
        /** 是否刷新 **/
        private boolean isRefresh;

        /**
         * isRefresh is kept for the view callback, and the other two flags go to BaseSubscriber.
         */
        public RandomCodePicSubscriber(boolean isRefresh, boolean isShowLoading,
                                       boolean isShowError) {
            super(isShowLoading, isShowError);
            this.isRefresh = isRefresh;
        }

        @Override
        public void onError(Throwable e) {
            // Base handling runs first. The code then falls back to a plain send, flagged so that
            // a failure of that send cannot fetch a picture again.
            super.onError(e);
            //走下行短信注册逻辑
            picFallbackSend = true;
            sendSmsVerifyCode();
        }

        @Override
        public void onNext(String response) {
            if (view == null) {
                return;
            }

            // A response that cannot be turned into a Bitmap is handled the same as a failed
            // fetch.
            Bitmap bitmap = ImageUtil.exchangeStrData2Bitmap(response);
            if (bitmap == null){
                //走下行短信注册逻辑
                picFallbackSend = true;
                sendSmsVerifyCode();
            } else {
                // Stored before the view is notified, so the view can read it through
                // getRandomCodePicBitmap inside the callback.
                randomCodePicBitmap = bitmap;
                view.notifyGetRandomCodePicSuccess(isRefresh);
            }
        }
    }
}
