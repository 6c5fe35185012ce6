package com.cynoto.gee.mvp.contract;

import android.graphics.Bitmap;

import com.cynoto.gee.mvp.view.common.IBaseView;

/**
 * Title:com.cynoto.gee.mvp.contract.RegisterContract.java
 * <p/>
 * Description: 注册 MVP 接口文件
 *
 */

public interface RegisterContract {
    interface View extends IBaseView{
        void showRandomCodePicDialog();//显示图形验证码框
        void notifyGetRandomCodePicSuccess(boolean isRefresh);//提示获取图形验证码成功
        void notifySendSmsVerifySuccess();//提示发送短信验证码成功(带图形验证码)
        void showCannotGetVerifyCode();//显示不能获取验证码
        void notifyRegisterSuccess();//提示注册成功
    }

    interface Presenter{
        void initData(String userTel);//初始化 Present 相关数据
        /**
         * Returns the image directly, while getRandomCodePic returns void.
         */
        Bitmap getRandomCodePicBitmap();
        void getRandomCodePic(boolean isRefresh);
        void sendSmsVerifyCode();
        /**
         * This overload sends the picture code along; the no-argument form sends without it.
         */
        void sendSmsVerifyCode(String randomCode);
        /**
         * The order is verification code, password, confirmation. All three are strings, so a swap
         * compiles.
         */
        void register(String verifyCode, String pwd, String confirmPwd);
    }
}
