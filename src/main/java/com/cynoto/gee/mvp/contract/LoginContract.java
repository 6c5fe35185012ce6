/*
 * Declares the login screen's contract. The View can start login, finish it, show one of two
 * configuration dialogs and flag that a router needs configuring. The Presenter logs in by account
 * and password, checks phone accounts, sends a push token and fetches user info.
 */
package com.cynoto.gee.mvp.contract;

import com.cynoto.gee.mvp.view.common.IBaseView;

/**
 * Title:com.cynoto.gee.mvp.contract.LoginContract
 */

public interface LoginContract {
    interface View extends IBaseView{
        void doLogin();
        void loginFinish();
        void showStarConfigDialog();
        void showGeeGoConfigDialog();
        void setRouterNeedConfig(boolean needConfig);
    }
    interface Presenter{
        boolean isMobileBinded();//根据 Rid 获取是否为全站通手机
        void getLinkWifiRouterInfo();
        void loginByAccount(String account, String password);
        void prepareRouterListData();
        boolean isMobileByAccount(String account);//根据 account 是否为手机账号
        void sendPushToken(String token);
        void getUserInfo(String token);
    }
}
