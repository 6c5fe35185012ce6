/*
 * Pairs a View, extending IBaseView, with a Presenter for binding a phone number by SMS code. The
 * Presenter exposes the picture code as an android Bitmap. Sending the SMS code has two overloads,
 * one with a typed picture code and one without.
 */
package com.cynoto.gee.mvp.contract;

import android.graphics.Bitmap;

import com.cynoto.gee.mvp.view.common.IBaseView;

public interface UserTelBindContract {

    interface View extends IBaseView {

        void notifyGetRandomCodePicSuccess(boolean isRefresh);

        void showRandomCodePicDialog();

        void notifyUserTelBindSuccess();

        void showCannotGetVerifyCode();

        void notifySendSmsVerifySuccess();
    }

    interface Presenter {

        void initData(String userTel);

        void sendSmsVerifyCode(String randomCode);

        void sendSmsVerifyCode();

        void getRandomCodePic(boolean isRefresh);

        void binUserTel(String verifyCode);

        Bitmap getRandomCodePicBitmap();
    }
}
