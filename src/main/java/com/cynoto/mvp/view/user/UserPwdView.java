/*
 * Declares the callbacks a phone-and-password screen implements: whether the number is registered,
 * area changes, uplink SMS lookup and status, and verification code send, fetch and check results.
 * It also reports the end of a password change or reset, and the countDown flags on fetch success
 * and failure tell the screen whether a timer is needed.
 */
package com.cynoto.mvp.view.user;

import com.cynoto.mvp.view.IBaseView;

public interface UserPwdView extends IBaseView {

    /**
     * 手机号码已注册
     */
    void notifyPhoneHasRegisted();

    /**
     * 手机号码未注册
     */
    void notifyPhoneHasNotRegisted();

    /**
     * 区号发生变化
     */
    void notifyAreaChanged();

    /**
     * 获取上行短信信息成功
     */
    void getUpSmsNumberComplete();

    /**
     * 验证码校验成功
     */
    void notifyCheckSecCodeSucess();

    /**
     * 发送验证码结束
     */
    void sendVerifyCodeFinish();

    /**
     * 设置上行短信状态
     */
    void setUpSmsStatus(boolean successStatus);

    /**
     * 获取验证码成功
     */
    void getSecCodeSucess(String phone, boolean countDown);

    /**
     * 修改密码成功或重置密码成功
     */
    void putUserPwdFinish();

    /**
     * 获取验证码失败
     *
     * @param countDown 是否需要计时
     */
    void getSecCodeFail(boolean countDown);
}
