/*
 * Contract a presenter uses to drive its screen: closing it, showing or hiding a loading
 * indicator, success, error and network messages by text or resource id, router and IoT-specific
 * errors, push-message and navigation hooks, logout, and redirects to login, optionally with a
 * phone number.
 */
package com.cynoto.gee.mvp.view.common;

import com.cynoto.domain.model.inter.ConnDevice;
import com.cynoto.domain.model.pushmsg.Message;

/**
 * Presenter对应View的基类
 */
public interface IBaseView {

    void closeView();

    void showLoading();

    void showLoading(String msg);

    void dismissLoading();

    void showSuccessMsg(String msg);

    void showSuccessMsg(int msgResId);

    void showErrorMsg(String msg);

    void showErrorMsg(int msgResId);

    void showNetworkError();

    void showDialogMsg(String title, String content);

    void showErrorMsgCannotOperateRouter();

    void showErrorMsgRouterOffline(String rName);

    void showErrorMsgNeedLoginAgain();

    void showErrorMsgIotOffline();

    void showPushMsg(Message message);

    void jump2MessageDetailPage(Message message);

    void jump2IotControlPage(String rid, ConnDevice connDevice);

    void exeLogout();

    void notifyJump2LoginPage();

    void notifyJump2LoginPage(String loginTel);

    void routerNeedAuth(String rid);

}
