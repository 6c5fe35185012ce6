package com.cynoto.gee.mvp.presenter.common;

import android.content.Intent;

import com.cynoto.domain.model.pushmsg.Message;
import com.cynoto.gee.mvp.view.common.IBaseView;

import java.util.Locale;

import rx.Subscription;

/**
 * 类描述：Presenter基接口
 */
public interface IBasePresenter<V extends IBaseView> {

    /**
     * 绑定View，绑定对象的 Receiver 同时被注册
     *
     * @param view
     */
    void bindView(V view);

    /**
     * 动态设置 View Visible 状态
     *
     * @param isViewVisible
     */
    void setViewVisible(boolean isViewVisible);

    /**
     * 获取View Visible 状态
     */
    boolean isViewVisible();

    /**
     * 获取关联View
     */
    V getBindView();

    /**
     * 是否需要注册 BroadcastReceiver
     *
     * @return true 注册，false 不注册
     */
    boolean isNeedRegisterReceiver();

    /**
     * 是否可以接收推送消息
     *
     * @return true 可以，false 不能
     */
    boolean isCanReceivePushMsg();

    /**
     * 注册 BroadcastReceiver
     */
    void registerReceiver();

    /**
     * 取消注册 BroadcastReceiver
     */
    void unregisterReceiver();

    /**
     * onResume 调用
     */
    void onResume();

    /**
     * OnPause 调用
     */
    void onPause();

    /**
     * onDestory 调用
     */
    void onDestory();

    /**
     * 新消息统一处理
     *
     * @param message
     */
    void handlePushMsg(Message message);

    /**
     * 添加订阅事件到订阅集合中，方便后续统一取消订阅
     *
     * @param subscription
     */
    void addSubscription(Subscription subscription);

    /**
     * 清空订阅事件集合，通常在 UnBindView 时调用
     */
    void clearSubscription();

    /**
     * 关联广播事件，自动包含在 Receiver 注册时的 Action 中
     * 默认非可见状态为 false
     *
     * @param eventAction
     */
    void putEvent2Hub(String eventAction);

    /**
     * 关联广播事件，自动包含在 Receiver 注册时的 Action 中
     *
     * @param eventAction
     * @param isOnVisibleCall false-接收到广播时，立即通知 true-页面可见时才通知
     */
    void putEvent2Hub(String eventAction, boolean isOnVisibleCall);

    /**
     * Action分发
     *
     * @param intent
     * @param action
     */
    void dispatchEvent(Intent intent, String action);

    /**
     * Action 回调处理
     *
     * @param intent
     */
    void onReceiveEvent(Intent intent);

    /**
     * 语言切换
     *
     * @param language
     */
    void changeLanguage(Locale language);

    /**
     * 路由认证
     *
     * @param rid
     */
    void authRouter(String rid);

    /**
     * 退出登录，供依赖持有 Presenter 对象调用
     */
    void exeLogout();

    /**
     * 取消推送登录
     */
    void unbindPushToken();

    /**
     * 开启轮询方法
     */
    void startPolling();

    /**
     * 关闭轮询方法
     */
    void killPolling();

}
