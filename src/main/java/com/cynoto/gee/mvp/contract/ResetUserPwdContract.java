package com.cynoto.gee.mvp.contract;

import android.graphics.Bitmap;

import com.cynoto.gee.mvp.view.common.IBaseView;

/**
 * Title:com.cynoto.gee.mvp.contract.ResetUserPwdContract.java
 * <p/>
 * Description: 设置用户名密码 MVP 接口文件
 *
 */

public interface ResetUserPwdContract {
    interface View extends IBaseView{
        void showRandomCodePicDialog();//显示图形验证码框
        void notifyGetRandomCodePicSuccess(boolean isRefresh);//提示获取图形验证码成功
        void notifySendSmsVerifySuccess();//提示发送短信验证码成功(带图形验证码)
        void showCannotGetVerifyCode();//显示不能获取验证码
        void notifyResetUserPwdSuccess();//提示修改用户密码成功
    }

    interface Presenter{
        void initData(String userTel);//初始化 Present 相关数据
        Bitmap getRandomCodePicBitmap();
        void getRandomCodePic(boolean isRefresh);
        void sendSmsVerifyCode();
        void sendSmsVerifyCode(String randomCode);
        /**
         * The order is verification code, password, confirmation. All three are strings, so a swap
         * compiles.
         */
        void resetUserPwd(String verifyCode, String newPwd, String confirmPwd);
    }
}
