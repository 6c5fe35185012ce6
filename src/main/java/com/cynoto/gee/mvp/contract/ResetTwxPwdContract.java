package com.cynoto.gee.mvp.contract;

import android.graphics.Bitmap;

import com.cynoto.gee.mvp.view.common.IBaseView;

/**
 * Title:com.cynoto.gee.mvp.contract.ResetTwxPwdContract.java
 * <p/>
 * Description: 设置TWX 密码 MVP 接口文件
 * 第三方需要账号密码时调用
 * 设置 | 修改旧的密码为全站通密码
 * 注意：这里的密码是对第三方连接的时候的密码，不旦设置登陆密码
 */

public interface ResetTwxPwdContract {
    interface View extends IBaseView{
        void showRandomCodePicDialog();//显示图形验证码框
        void notifyGetRandomCodePicSuccess(boolean isRefresh);//提示获取图形验证码成功
        void notifySendSmsVerifySuccess();//提示发送短信验证码成功(带图形验证码)
        void showCannotGetVerifyCode();//显示不能获取验证码
        void notifyResetTwxPwdSuccess();//提示修改/设置全站通密码成功 (通过短信验证码)
    }

    interface Presenter{
        /**
         * Takes no argument, unlike the initData(String) of the sibling contracts.
         */
        void initData();//初始化 Present 相关数据
        String getCurrentUserTel();//获取当前账号的电话号码 可能为空
        Bitmap getRandomCodePicBitmap();//获取图形验证码图片
        void getRandomCodePic(boolean refreshImg);//刷新图形验证码
        void sendSmsVerifyCode();//发送短信验证码
        void sendSmsVerifyCode(String randomCode);//发送短信验证码(带图形验证码)
        /**
         * The order is random code, new password, confirmation. All are strings, so a swap
         * compiles silently.
         */
        void resetTwxPwd(String randomCode, String newRouterPwd, String confirmNewRouterPwd);//修改全站通密码
    }
}
