/*
 * Runs the SMS-code reset of the router admin password for the signed-in user. initData caches the
 * user's mobile number, and sendSmsVerifyCode sends a plain request. If that fails with either of
 * two error codes, the presenter switches to a picture code: it decodes the image into a Bitmap
 * the view reads back, and sendSmsVerifyCode(String) then sends the typed code. picFallbackSend
 * links the picture path and the plain path, so a failed picture step falls back to one plain send
 * without looping. resetTwxPwd submits the new password, and onReceiveEvent closes the page on the
 * action string passed in the constructor.
 */
package com.cynoto.gee.mvp.presenter;

import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.cynoto.api.exception.RequestApiException;
import com.cynoto.domain.mapper.user.v1.SecCodeMapper;
import com.cynoto.domain.model.manager.RouterManager;
import com.cynoto.domain.model.manager.UserManager;
import com.cynoto.domain.model.user.User;
import com.cynoto.gee.mvp.presenter.broadcast.LocalBroadcast;
import com.cynoto.gee.di.scope.PerActivity;
import com.cynoto.gee.mvp.contract.ResetTwxPwdContract;
import com.cynoto.gee.mvp.presenter.common.BasePresenter;
import com.cynoto.support.uitl.ImageUtil;

import javax.inject.Inject;

@PerActivity
public class ResetTwxPwdPresenter extends BasePresenter<ResetTwxPwdContract.View> implements ResetTwxPwdContract.Presenter {

    /**
     * Action codes passed to ActionSubscriber and switched on in onActionError and
     * onActionSuccess; they must stay distinct.
     */
    private final int ACTION_SEND_SMS_VERIFY_CODE = 1;
    private final int ACTION_SEND_SMS_VERIFY_CODE_BY_RANDOM_PIC_CODE = 2;
    private final int ACTION_RESET_TWX_PWD = 3;

    /**
     * Null until initData finds a current user; each request method does nothing while it is
     * empty.
     */
    private String userTel;
    /**
     * Holds the picture code most recently passed to sendSmsVerifyCode(String).
     */
    private String randomPicCode;
    /**
     * Replaced only when a fetched picture decodes, so a failed refresh leaves the previous image
     * in place.
     */
    private Bitmap randomCodePicBitmap = null;
    /**
     * True while a plain send made after a failed picture fetch or decode is pending.
     */
    private boolean picFallbackSend = false;

    @Inject
    ResetTwxPwdPresenter() {
        // Runs before any member injection and passes the same action string that onReceiveEvent
        // compares against.
        putEvent2Hub("action_router_admin_pass_changed");
    }

    /**
     * 接收到"修改路由最高管理密码"成功的事件后，关闭当前页面
     */
    @Override
    public void onReceiveEvent(Intent intent) {
        if (intent != null) {
            String action = intent.getAction();
            if ("action_router_admin_pass_changed".equals(action) && view != null) {
                view.closeView();
            }
        }
    }

    /**
     * 初始化页面数据
     */
    @Override
    public void initData() {
        User currentUser = UserManager.getCurrentUser();
        if (currentUser != null) {
            // With no signed-in user, userTel stays null and the send, picture and reset calls all
            // do nothing.
            userTel = currentUser.getMobile();
        }
    }

    /**
     * 获取当前用户的手机号码
     */
    @Override
    public String getCurrentUserTel() {
        return userTel;
    }

    /**
     * 发送短信验证码
     */
    @Override
    public void sendSmsVerifyCode() {
        if (!TextUtils.isEmpty(userTel)) {
            String currentUserToken = UserManager.getCurrentUserToken();
            // No picture code is sent; the outcome is handled under ACTION_SEND_SMS_VERIFY_CODE in
            // onActionError or onActionSuccess.
            addSubscription(stApi.sendSmsVerifyCode4TwxPwdReset(currentUserToken, userTel, null, null, new ActionSubscriber(ACTION_SEND_SMS_VERIFY_CODE, true, false)));
        }
    }

    /**
     * 获取随机验证码图片
     *
     * @param refreshImg -- 是否刷新验证码图文。TRUE - 刷新，FALSE - 不刷新
     */
    @Override
    public void getRandomCodePic(boolean refreshImg) {
        if (!TextUtils.isEmpty(userTel)) {
            // With refreshImg true the result is marked as a refresh and the loading flag is off;
            // false, as the error paths pass, turns loading on and reports a first load.
            addSubscription(stApi.getRandomCodePic(userTel, new SecCodeMapper(), new RandomCodePicSubscriber(refreshImg, !refreshImg, true)));
        }
    }

    /**
     * 获取随机验证码图片的Bitmap对象
     *
     * @return -- 返回Bitmap图片对象，没有随机验证码图片时，返回NULL
     */
    @Override
    public Bitmap getRandomCodePicBitmap() {
        return randomCodePicBitmap;
    }

    /**
     * 获取短信验证码
     *
     * @param randomCode -- 随机验证码
     */
    @Override
    public void sendSmsVerifyCode(String randomCode) {
        if (!TextUtils.isEmpty(userTel)) {
            String currentUserToken = UserManager.getCurrentUserToken();
            // Stored before the request so the field matches the code just sent.
            randomPicCode = randomCode;
            addSubscription(stApi.sendSmsVerifyCode4TwxPwdReset(currentUserToken, userTel, randomPicCode, null, new ActionSubscriber(ACTION_SEND_SMS_VERIFY_CODE_BY_RANDOM_PIC_CODE, true, false)));
        }
    }

    /**
     * 重置路由器最高管理密码
     *
     * @param randomCode -- 短信随机验证码
     * @param newRouterPwd -- 新路由最高管理密码
     * @param confirmNewRouterPwd -- 重复新路由最高管理密码
     */
    @Override
    public void resetTwxPwd(String randomCode, String newRouterPwd, String confirmNewRouterPwd) {
        if (!TextUtils.isEmpty(userTel)) {
            String currentUserToken = UserManager.getCurrentUserToken();
            String currentRouterId = RouterManager.getCurrentRouterId();
            // Uses the router id current at call time, so the reset applies to whichever router is
            // selected then.
            addSubscription(stApi.resetTwxPwd(currentUserToken, currentRouterId, randomCode, newRouterPwd, null, new ActionSubscriber(ACTION_RESET_TWX_PWD, true, true)));
        }
    }

    @Override
    protected void onActionError(int actionCode, Throwable e) {
        if (view != null) {
            switch (actionCode) {
                case ACTION_SEND_SMS_VERIFY_CODE:
                    // The flag is read and then cleared, so it affects only the one send that
                    // followed a picture failure.
                    boolean afterPicFailure = picFallbackSend;
                    picFallbackSend = false;
                    if (e instanceof RequestApiException) {
                        RequestApiException apiException = (RequestApiException) e;
                        if (apiException != null) {
                            int errorCode = apiException.getErrorCode();
                            // 需要图片验证码时，改为获取随机验证码图片
                            if ((errorCode == 3000606 || errorCode == 3000607) && !afterPicFailure) {
                                getRandomCodePic(false);
                                break;
                            }
                        }
                    }

                    if (e != null && !TextUtils.isEmpty(e.getMessage()) && view != null) {
                        view.showErrorMsg(e.getMessage());
                    }
                    break;

                case ACTION_SEND_SMS_VERIFY_CODE_BY_RANDOM_PIC_CODE:
                    if (e instanceof RequestApiException) {
                        RequestApiException apiException = (RequestApiException) e;
                        if (null != apiException) {
                            int errorCode = apiException.getErrorCode();
                            // When a picture-code send fails with either code, the server's error
                            // text is shown and a fresh picture is fetched for another try; this
                            // path never sets picFallbackSend.
                            if (errorCode == 3000606 || errorCode == 3000607) {
                                if (!TextUtils.isEmpty(apiException.getErrorMsg()) && view != null) {
                                    view.showErrorMsg(apiException.getErrorMsg());
                                }
                                getRandomCodePic(false);
                                break;
                            }
                        }
                    }
                    // For any other failure, the exception message is shown when it is non-empty.
                    if (e != null && !TextUtils.isEmpty(e.getMessage()) && view != null) {
                        view.showErrorMsg(e.getMessage());
                    }
                    break;

                // This presenter adds no handling of its own for a failed reset.
                case ACTION_RESET_TWX_PWD:

                    break;

                default:
                    break;
            }
        }
    }

    @Override
    protected <T> void onActionSuccess(int actionCode, T responseObj) {
        switch (actionCode) {
            case ACTION_SEND_SMS_VERIFY_CODE:
            case ACTION_SEND_SMS_VERIFY_CODE_BY_RANDOM_PIC_CODE:
                // Cleared on either kind of successful send, so a later failure starts a fresh
                // picture attempt.
                picFallbackSend = false;
                if (view != null) {
                    view.notifySendSmsVerifySuccess();
                }
                break;

            case ACTION_RESET_TWX_PWD:
                if (view != null) {
                    view.notifyResetTwxPwdSuccess();
                }
                // Dispatched even when the view has detached.
                LocalBroadcast.dispatchTwxAdminPassHasChanged();
                break;

            default:

                break;
        }
    }

    /**
     * 获取随机验证码图片的订阅类
     */
    private class RandomCodePicSubscriber extends BaseSubscriber<String> {

        /**
         * Passed to notifyGetRandomCodePicSuccess to tell a refresh from a first load.
         */
        private boolean isRefresh;

        public RandomCodePicSubscriber(boolean isRefresh, boolean showLoading, boolean showErrorMsg) {
            super(showLoading, showErrorMsg);
            this.isRefresh = isRefresh;
        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
            // Falls back to one plain send; onActionError then sees picFallbackSend and does not
            // request another picture.
            picFallbackSend = true;
            sendSmsVerifyCode();
        }

        @Override
        public void onNext(String picStr) {
            // With no view attached, the picture is dropped and nothing is sent.
            if (view != null) {
                Bitmap randomCodePicBitmap = ImageUtil.exchangeStrData2Bitmap(picStr);
                // A null Bitmap is handled the same way as a failed fetch.
                if (randomCodePicBitmap == null) {
                    picFallbackSend = true;
                    sendSmsVerifyCode();
                } else {
                    ResetTwxPwdPresenter.this.randomCodePicBitmap = randomCodePicBitmap;
                    view.notifyGetRandomCodePicSuccess(isRefresh);
                }
            }
        }
    }
}
