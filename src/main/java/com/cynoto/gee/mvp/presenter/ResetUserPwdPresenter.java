/*
 * Runs a password reset for one phone number. initData stores the number, and sendSmsVerifyCode
 * asks StApi for an SMS code. If the server answers with error 3000606 or 3000607, the presenter
 * fetches a picture code, decodes it into a Bitmap for the view, and a later send carries the code
 * the user typed. resetUserPwd submits the SMS code and the new passwords. Results come back
 * tagged with an action constant into onActionSuccess or onActionError. A failed picture fetch or
 * decode falls back to a plain send, flagged by picFallbackSend.
 */
package com.cynoto.gee.mvp.presenter;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.cynoto.api.exception.RequestApiException;
import com.cynoto.domain.mapper.user.v1.SecCodeMapper;
import com.cynoto.gee.di.scope.PerActivity;
import com.cynoto.gee.mvp.contract.ResetUserPwdContract;
import com.cynoto.gee.mvp.presenter.common.BasePresenter;
import com.cynoto.support.uitl.ImageUtil;

import javax.inject.Inject;

@PerActivity
public class ResetUserPwdPresenter extends BasePresenter<ResetUserPwdContract.View>
        implements ResetUserPwdContract.Presenter {

    /**
     * Action codes tag each request so the two result callbacks can tell which call finished; the
     * three values must stay distinct.
     */
    private final int ACTION_SEND_SMS_VERIFY_CODE = 1;// 发送验证码
    private final int ACTION_SEND_SMS_VERIFY_CODE_BY_RANDOM_PIC_CODE = 2;// 通过用户输入的图形验证码发送短信验证码
    private final int ACTION_RESET_USER_PWD = 3;// 重置用户密码

    /**
     * Set only by initData; while it is null or empty, every request method returns without
     * sending anything.
     */
    private String userTel;
    private String randomPicCode;// 用户输入的图形验证码

    /**
     * Replaced only when a fetched picture decodes, so after a failed fetch the view still gets
     * the previous bitmap, or null if none ever decoded.
     */
    private Bitmap randomCodePicBitmap = null;
    /**
     * True while a plain send made after a failed picture fetch or decode is pending.
     */
    private boolean picFallbackSend = false;

    @Inject
    ResetUserPwdPresenter() {}

    @Override
    public void initData(String userTel) {
        this.userTel = userTel;
    }

    /**
     * 发送短信验证码
     */
    @Override
    public void sendSmsVerifyCode() {
        if(TextUtils.isEmpty(userTel)) {
            return;
        }

        // The two nulls make this a plain send with no picture code.
        addSubscription(stApi.sendSmsVerifyCode4UserPwdReset(
                userTel, null, null,
                new ActionSubscriber(ACTION_SEND_SMS_VERIFY_CODE, true, false)
        ));
    }

    @Override
    public void getRandomCodePic(boolean isRefresh) {
        if(TextUtils.isEmpty(userTel)) {
            return;
        }

        // A refresh hides the loading indicator because isShowLoading is !isRefresh; error
        // messages are always shown, since the third argument is true.
        addSubscription(stApi.getRandomCodePic(userTel, new SecCodeMapper(),
                new RandomCodePicSubscriber(isRefresh, !isRefresh, true)));
    }

    @Override
    public Bitmap getRandomCodePicBitmap() {
        return randomCodePicBitmap;
    }

    @Override
    public void sendSmsVerifyCode(String randomCodeInputText) {
        if(TextUtils.isEmpty(userTel)) {
            return;
        }

        // The typed code is kept in randomPicCode and not cleared when the send fails.
        randomPicCode = randomCodeInputText;
        addSubscription(stApi.sendSmsVerifyCode4UserPwdReset(
                userTel, randomPicCode, null,
                new ActionSubscriber(ACTION_SEND_SMS_VERIFY_CODE_BY_RANDOM_PIC_CODE, true, false)
        ));
    }

    @Override
    public void resetUserPwd(String verifyCode, String newPwd, String confirmPwd) {
        if(TextUtils.isEmpty(userTel)) {
            return;
        }
        // ACTION_RESET_USER_PWD has no branch of its own in onActionError, so a failed reset shows
        // no message from this presenter's handler.
        addSubscription(stApi.resetUserPwd(userTel, verifyCode, newPwd, confirmPwd,
                null, new ActionSubscriber(ACTION_RESET_USER_PWD, true, true)));
    }

    @Override
    protected void onActionError(int actionCode, Throwable e) {
        // With the view detached, the result is dropped and picFallbackSend is left as it was.
        if (view == null) {
            return;
        }

        switch (actionCode) {
            case ACTION_SEND_SMS_VERIFY_CODE:// 发短信 失败 时的处理
                // The flag is read and cleared before branching. Example: the picture fetch fails,
                // the flag becomes true and a plain send follows; if that send fails again with
                // 3000606, afterPicFailure skips a second fetch and shows the message instead, so
                // fetch and send cannot repeat forever.
                boolean afterPicFailure = picFallbackSend;
                picFallbackSend = false;
                if (e instanceof RequestApiException) {
                    RequestApiException requestApiException = (RequestApiException) e;

                    if(requestApiException != null && !afterPicFailure) {
                        switch (requestApiException.getErrorCode()) {
                            // 需要图形验证码时重新获取
                            case 3000606:
                            case 3000607:
                                // Returns without a message; the view hears back through
                                // notifyGetRandomCodePicSuccess once the picture decodes.
                                this.getRandomCodePic(false);
                                return;
                        }
                    }
                }

                // 错误提示
                if (e != null && !TextUtils.isEmpty(e.getMessage())) {
                    view.showErrorMsg(e.getMessage());
                }
                break;

            case ACTION_SEND_SMS_VERIFY_CODE_BY_RANDOM_PIC_CODE:// 通过用户输入的图形验证码发送短信验证码 失败 时的处理
                // Here the user has already typed a picture code, so on 3000606 or 3000607 the
                // server's error text is shown first, then a fresh picture is fetched with
                // isRefresh false.
                if (e instanceof RequestApiException) {
                    RequestApiException requestApiException = (RequestApiException) e;

                    if(requestApiException != null) {
                        switch (requestApiException.getErrorCode()) {
                            // 需要图形验证码时提示并重新获取
                            case 3000606:
                            case 3000607:
                                // 错误提示
                                if (!TextUtils.isEmpty(requestApiException.getErrorMsg())) {
                                    view.showErrorMsg(requestApiException.getErrorMsg());
                                }

                                this.getRandomCodePic(false);

                                return;
                        }
                    }
                }

                // 错误提示
                if (e != null && !TextUtils.isEmpty(e.getMessage())) {
                    view.showErrorMsg(e.getMessage());
                }
                break;
            case ACTION_RESET_USER_PWD:
            default:
                break;
        }
    }

    @Override
    protected <T> void onActionSuccess(int actionCode, T response) {
        if(view == null) {
            return;
        }

        switch (actionCode) {
            case ACTION_SEND_SMS_VERIFY_CODE:
            case ACTION_SEND_SMS_VERIFY_CODE_BY_RANDOM_PIC_CODE:
                // Clearing the flag on success stops an old fallback state from blocking the
                // picture fetch on a later send error.
                picFallbackSend = false;
                view.notifySendSmsVerifySuccess();
                break;
            case ACTION_RESET_USER_PWD:
                view.notifyResetUserPwdSuccess();
                break;
        }
    }

    /**
     * Handles a picture-code fetch and passes isRefresh to the view so it can tell a refresh from
     * a first load.
     */
    private class RandomCodePicSubscriber extends BaseSubscriber<String> {

        private boolean isRefresh;

        public RandomCodePicSubscriber(boolean isRefresh, boolean isShowLoading, boolean isShowErrorMsg) {
            super(isShowLoading, isShowErrorMsg);
            this.isRefresh = isRefresh;
        }

        @Override
        public void onError(Throwable e) {
            // super.onError runs first, so the error message appears; the flag must be set before
            // the plain send so that onActionError sees it if that send fails.
            super.onError(e);
            picFallbackSend = true;
            ResetUserPwdPresenter.this.sendSmsVerifyCode();
        }

        @Override
        public void onNext(String data) {
            // If the view is detached, the data is dropped and no fallback send is made.
            if(view == null) {
                return;
            }
            Bitmap picCode = ImageUtil.exchangeStrData2Bitmap(data);
            // A string that cannot be decoded counts as a failed fetch and triggers the same
            // flagged plain send.
            if (picCode == null) {
                picFallbackSend = true;
                ResetUserPwdPresenter.this.sendSmsVerifyCode();
            } else {
                randomCodePicBitmap = picCode;

                view.notifyGetRandomCodePicSuccess(isRefresh);
            }
        }
    }

}
