/*
 * Drives binding a phone number to the logged-in account: it sends an SMS verification code, asks
 * for a picture code when the server rejects the plain send, and then submits the SMS code to bind
 * the number. Requests go through stApi with the current user token. Each action's outcome comes
 * back to onActionError or onActionSuccess, keyed by an action code, while the picture fetch has
 * its own subscriber. userTel, the last picture bitmap and the picFallbackSend flag are shared
 * between those callbacks. initData must run first, because every request method does nothing
 * while userTel is empty.
 */
package com.cynoto.gee.mvp.presenter;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.cynoto.api.exception.RequestApiException;
import com.cynoto.domain.mapper.user.v1.SecCodeMapper;
import com.cynoto.domain.model.manager.UserManager;
import com.cynoto.gee.di.scope.PerActivity;
import com.cynoto.gee.mvp.contract.UserTelBindContract;
import com.cynoto.gee.mvp.presenter.broadcast.LocalBroadcast;
import com.cynoto.gee.mvp.presenter.common.BasePresenter;
import com.cynoto.support.uitl.ImageUtil;

import javax.inject.Inject;

/**
 * 绑定用户手机<br/>
 */
@PerActivity
public class UserTelBindPresenter extends BasePresenter<UserTelBindContract.View> implements UserTelBindContract.Presenter {

    /**
     * Set only by initData; while it is null or empty, every request method returns without
     * sending anything.
     */
    private String userTel;
    private String randomPicCode;

    /**
     * Action codes handed to ActionSubscriber and matched in onActionError and onActionSuccess;
     * they must stay distinct.
     */
    private final int ACTION_SEND_SMS_VERIFY_CODE = 1;
    private final int ACTION_SEND_SMS_VERIFY_CODE_BY_RANDOM_PIC_CODE = 2;
    private final int ACTION_USER_TEL_BIND = 3;

    /**
     * Filled by RandomCodePicSubscriber only when a picture decodes, and read by the view through
     * getRandomCodePicBitmap; the previous image stays until a new one decodes.
     */
    private Bitmap randomCodePicBitmap = null;
    /**
     * True while a plain send made after a failed picture fetch or decode is pending.
     */
    private boolean picFallbackSend = false;

    @Inject
    UserTelBindPresenter() {
    }

    @Override
    public void initData(String userTel) {
        this.userTel = userTel;
    }

    @Override
    public void sendSmsVerifyCode() {
        if (!TextUtils.isEmpty(userTel)) {
            String userToken = UserManager.getCurrentUserToken();
            addSubscription(stApi.sendSmsVerifyCode4UserTelBind(userToken, userTel, null, null,
                    new ActionSubscriber(ACTION_SEND_SMS_VERIFY_CODE, true, false)));
        }
    }

    @Override
    public void getRandomCodePic(boolean isRefresh) {
        if (!TextUtils.isEmpty(userTel)) {
            // isRefresh is passed negated as the loading flag, so a refresh shows no loading
            // indicator while the first fetch does; both show errors.
            addSubscription(stApi.getRandomCodePic(userTel, new SecCodeMapper(), new RandomCodePicSubscriber(isRefresh, !isRefresh, true)));
        }
    }

    @Override
    public Bitmap getRandomCodePicBitmap() {
        return this.randomCodePicBitmap;
    }

    @Override
    public void sendSmsVerifyCode(String randomCodeInputText) {
        if (!TextUtils.isEmpty(userTel)) {
            String userToken = UserManager.getCurrentUserToken();
            // The entered code is kept and sent as the third argument, where the plain send passes
            // null.
            this.randomPicCode = randomCodeInputText;
            addSubscription(stApi.sendSmsVerifyCode4UserTelBind(userToken, userTel, randomPicCode, null,
                    new ActionSubscriber(ACTION_SEND_SMS_VERIFY_CODE_BY_RANDOM_PIC_CODE, true, false)));
        }
    }

    @Override
    public void binUserTel(String verifyCode) {
        if (!TextUtils.isEmpty(userTel)) {
            String userToken = UserManager.getCurrentUserToken();
            addSubscription(stApi.bindUserTel(userToken, userTel, verifyCode, null,
                    new ActionSubscriber(ACTION_USER_TEL_BIND, true, true)));
        }
    }

    /**
     * Routes failures by action code: either SMS path may trigger a picture fetch, while a failed
     * bind gets no view callback here.
     */
    @Override
    protected void onActionError(int actionCode, Throwable e) {
        if (view != null) {
            switch (actionCode) {
                case ACTION_SEND_SMS_VERIFY_CODE:
                    boolean needCheckRandomCode = false;
                    // The flag is read and cleared in one step, so the guard covers only the send
                    // made right after a picture failure. Example: a plain send fails with
                    // 3000606, the picture fetch then fails, and the fallback send fails with
                    // 3000606 again; afterPicFailure is now true, so the message is shown instead
                    // of fetching another picture, which ends the loop.
                    boolean afterPicFailure = picFallbackSend;
                    picFallbackSend = false;
                    if (e instanceof RequestApiException) {
                        RequestApiException apiException = (RequestApiException) e;
                        if (apiException != null) {
                            int errorCode = apiException.getErrorCode();
                            // 这两种错误码需要先获取图片验证码
                            if ((errorCode == 3000606
                                    || errorCode == 3000607) && !afterPicFailure) {
                                needCheckRandomCode = true;
                            }
                        }
                    }

                    if (needCheckRandomCode) {
                        getRandomCodePic(false);
                    } else if (e != null && !TextUtils.isEmpty(e.getMessage())) {
                        view.showErrorMsg(e.getMessage());
                    }
                    break;
                case ACTION_SEND_SMS_VERIFY_CODE_BY_RANDOM_PIC_CODE:
                    // This path has no fallback guard: on the same two codes it shows the server's
                    // own message and loads a fresh picture, and any other error shows the
                    // exception message.
                    needCheckRandomCode = false;
                    if (e instanceof RequestApiException) {
                        RequestApiException apiException = (RequestApiException) e;
                        if (apiException != null) {
                            int errorCode = apiException.getErrorCode();
                            if (errorCode == 3000606
                                    || errorCode == 3000607) {
                                needCheckRandomCode = true;
                                if (!TextUtils.isEmpty(apiException.getErrorMsg())) {
                                    view.showErrorMsg(apiException.getErrorMsg());
                                }
                            }
                        }
                    }

                    if (needCheckRandomCode) {
                        getRandomCodePic(false);
                    } else if (e != null && !TextUtils.isEmpty(e.getMessage())) {
                        view.showErrorMsg(e.getMessage());
                    }
                    break;
                case ACTION_USER_TEL_BIND:
                    break;
            }
        }
    }

    @Override
    protected <T> void onActionSuccess(int actionCode, T response) {
        if (view != null) {
            switch (actionCode) {
                case ACTION_SEND_SMS_VERIFY_CODE:
                case ACTION_SEND_SMS_VERIFY_CODE_BY_RANDOM_PIC_CODE:
                    // Clearing here stops a later plain send's failure from being treated as a
                    // send made after a picture failure.
                    picFallbackSend = false;
                    view.notifySendSmsVerifySuccess();
                    break;
                case ACTION_USER_TEL_BIND:
                    // The stored mobile is updated and the change is broadcast before the view is
                    // told, so listeners already see the new number.
                    UserManager.sharedInstance().changeCurrentUserMobile(userTel);
                    LocalBroadcast.dispatchUserInfoChanged();
                    view.notifyUserTelBindSuccess();
                    break;
            }
        }
    }

    /**
     * Handles the picture request. Any failure, whether the fetch fails or the decode returns
     * null, falls back to the plain send with picFallbackSend set, so that send's failure cannot
     * start another picture fetch.
     */
    private class RandomCodePicSubscriber extends BaseSubscriber<String> {

        private boolean isRefresh;

        public RandomCodePicSubscriber(boolean isRefresh, boolean isShowLoading, boolean isShowErrorMsg) {
            super(isShowLoading, isShowErrorMsg);
            this.isRefresh = isRefresh;
        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
            // The flag must be set before the send, so onActionError sees it if that send fails.
            picFallbackSend = true;
            sendSmsVerifyCode();
        }

        @Override
        public void onNext(String picStr) {
            // With no view attached, the picture is dropped and no fallback send is made.
            if (view != null) {
                Bitmap bitmap = ImageUtil.exchangeStrData2Bitmap(picStr);
                if (bitmap == null) {
                    picFallbackSend = true;
                    sendSmsVerifyCode();
                } else {
                    randomCodePicBitmap = bitmap;
                    view.notifyGetRandomCodePicSuccess(isRefresh);
                }
            }
        }
    }

}
