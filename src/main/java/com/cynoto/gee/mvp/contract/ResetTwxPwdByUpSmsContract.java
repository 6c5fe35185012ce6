package com.cynoto.gee.mvp.contract;

import com.cynoto.gee.mvp.view.common.IBaseView;

/**
 * Title:com.cynoto.gee.mvp.contract.ResetTwxPwdByUpSmsContract.java
 * <p/>
 * Description: 通过上行短信设置TWX密码 MVP 接口文件
 *
 */

public interface ResetTwxPwdByUpSmsContract {
    interface View extends IBaseView{
        /**
         * Both the target number and the text to send arrive in one call.
         */
        void notifyGetUpSmsNumSuccess(String targetNum, String randomCode);//获取上行短信号码成功
        void notifyGetUpSmsNumFail();//获取上行短信号码失败
        void showCheckUpSmsStatusDialog();//显示检测上行短信状态弹框
        void showSendUpSmsSuccessDialog();//显示上行短信成功弹框
        void notifyUpSmsStatus(boolean isSend);//通知上行短信状态是否发送成功
    }

    interface Presenter{
        void initData(String userTel);//初始化 Present 相关数据
        void getUpSmsNum();//获取上行短信号码
        void getUpSmsRandomCode();//获取上行短信随机码
        void checkUpSmsStatus();//检查上行短信是否发送成功
    }
}
