/*
 * Gives every presenter a shared lifecycle around one bound view: binding stores the view and
 * registers a local broadcast receiver. The receiver's filter is the push action plus each action
 * put into the event hub, and unbinding reverses all of it. Requests are collected in a composite
 * subscription that pause and unbind cancel. The subscriber classes at the bottom show loading and
 * errors on the bound view, and the action subscribers also report start, success and error to the
 * hook methods with an action code. onResume and onPause set the visibility that decides whether
 * visible-only hub events reach onReceiveEvent, and they move the polling flag the same way for
 * subclasses to read.
 */
package com.cynoto.gee.mvp.presenter.common;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import com.cynoto.GeeApplication;
import com.cynoto.domain.interactor.api.RomApi;
import com.cynoto.domain.interactor.api.StApi;
import com.cynoto.domain.mapper.m.v1.SingleRouterAuthMapper;
import com.cynoto.domain.model.ClientInfo;
import com.cynoto.domain.model.manager.RouterManager;
import com.cynoto.domain.model.manager.UserManager;
import com.cynoto.domain.model.pushmsg.Message;
import com.cynoto.domain.model.router.Router;
import com.cynoto.domain.model.router.RouterAuth;
import com.cynoto.gee.app.analysis.AnalysisHelper;
import com.cynoto.gee.mvp.presenter.broadcast.LocalBroadcast;
import com.cynoto.gee.mvp.presenter.receiver.LocalBroadcastReceiver;
import com.cynoto.gee.mvp.view.common.IBaseView;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import javax.inject.Inject;

import org.json.JSONObject;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

/**
 * 类描述：Presenter基类
 */
public abstract class BasePresenter<V extends IBaseView> implements IBasePresenter<V> {

    @Inject
    protected Context context;

    protected V view;

    protected PushMsgHandlePresenter msgHandlePresenter;

    @Inject
    protected StApi stApi;

    @Inject
    protected RomApi romApi;

    /**
     * Created lazily by addSubscription and set to null by clearSubscription, so it is null
     * whenever nothing has been added since the last clear.
     */
    protected CompositeSubscription subscriptionList;

    private BroadcastReceiver receiver;

    /**
     * Guards against registering twice: registerReceiver does nothing while it is true, and
     * unregisterReceiver only acts when it is true.
     */
    private boolean isReceiverRegistered = false;

    private boolean isViewVisible = false;

    /**
     * Only a flag: resume and startPolling set it, while pause, onDestory and killPolling reset
     * it. Nothing is scheduled here; subclasses read it to decide whether to keep polling.
     */
    protected boolean isContinuePolling = false;

    /**
     * Maps each broadcast action to whether it may reach onReceiveEvent only while the view is
     * visible. It is read when the receiver is registered.
     */
    private Map<String, Boolean> eventHub;

    @Override
    public void bindView(V view) {
        this.view = view;
        // Registration happens here, so a subclass that wants its hub events in the filter must
        // call putEvent2Hub before bindView. Later puts are not added to a filter that is already
        // registered.
        registerReceiver();
    }

    @Override
    public void setViewVisible(boolean isViewVisible) {
        this.isViewVisible = isViewVisible;
    }

    @Override
    public boolean isViewVisible() {
        return this.isViewVisible;
    }

    @Override
    public V getBindView() {
        return this.view;
    }

    @Override
    public void onResume() {
        setViewVisible(true);
        isContinuePolling = true;
    }

    @Override
    public void onPause() {
        setViewVisible(false);
        isContinuePolling = false;
        // Pending requests are cancelled on every pause, so a request still running when the page
        // leaves the screen delivers no result. The next addSubscription starts a fresh
        // collection.
        clearSubscription();
    }

    @Override
    public void onDestory() {
        killPolling();
    }

    /**
     * Clears the view first, then resets polling, cancels requests, removes the receiver and
     * releases the push handler, which handlePushMsg rebuilds on demand.
     */
    public void unbindView() {
        this.view = null;
        onDestory();
        clearSubscription();
        unregisterReceiver();
        if (null != msgHandlePresenter) {
            msgHandlePresenter.unbindView();
            msgHandlePresenter = null;
        }
    }

    @Override
    public boolean isNeedRegisterReceiver() {
        return true;
    }

    @Override
    public boolean isCanReceivePushMsg() {
        return true;
    }

    @Override
    public void registerReceiver() {
        // Returns early if a receiver is already registered. A filter with no action, for example
        // when push messages are refused and the hub is empty, registers nothing and leaves the
        // flag false, so a later call can try again.
        if (isNeedRegisterReceiver() && !isReceiverRegistered) {
            IntentFilter filter = new IntentFilter();
            // 收取推送消息
            if (isCanReceivePushMsg()) {
                filter.addAction("action_notification_push");
            }
            // 其他
            if (null != eventHub && eventHub.size() > 0) {
                for (String action : eventHub.keySet()) {
                    filter.addAction(action);
                }
            }
            // 存在有效 action
            if (filter.countActions() > 0) {
                receiver = new LocalBroadcastReceiver<>(this);
                isReceiverRegistered = true;
                LocalBroadcastManager.getInstance(GeeApplication.getInstance()).registerReceiver(receiver, filter);
            }
        }
    }

    @Override
    public void unregisterReceiver() {
        // Only removes the receiver this presenter registered; calling it twice or before
        // registering does nothing.
        if (isReceiverRegistered) {
            LocalBroadcastManager.getInstance(GeeApplication.getInstance()).unregisterReceiver(receiver);
            isReceiverRegistered = false;
            receiver = null;
        }
    }

    @Override
    public void handlePushMsg(Message message) {
        // Built on the first push and reused for later ones, keeping the view bound at that
        // moment; unbindView releases it.
        if (null == msgHandlePresenter) {
            msgHandlePresenter = new PushMsgHandlePresenter(this.view, romApi, stApi);
        }
        msgHandlePresenter.dispatchMsg(message);
    }


    @Override
    public void addSubscription(Subscription subscription) {
        // The collection is created on demand because clearSubscription discards it. A null
        // subscription still creates the collection but adds nothing.
        if (null == subscriptionList) {
            subscriptionList = new CompositeSubscription();
        }
        if (null != subscription) {
            subscriptionList.add(subscription);
        }
    }

    @Override
    public void clearSubscription() {
        // clear unsubscribes every collected request; the collection is then dropped and recreated
        // on the next add.
        if (null != subscriptionList) {
            subscriptionList.clear();
            subscriptionList = null;
        }
    }

    @Override
    public void putEvent2Hub(String eventAction) {
        putEvent2Hub(eventAction, false);
    }

    @Override
    public void putEvent2Hub(String eventAction, boolean isOnVisibleCall) {
        if (null == eventHub) {
            eventHub = new HashMap<>();
        }
        eventHub.put(eventAction, isOnVisibleCall);
    }

    @Override
    public void dispatchEvent(Intent intent, String action) {
        // Actions not in the hub are ignored. Example: after putEvent2Hub("a", true), an intent
        // for "a" reaches onReceiveEvent only while isViewVisible is true and is dropped, not
        // queued, otherwise. With false it is passed on at once.
        if (null != eventHub && eventHub.containsKey(action)) {
            boolean isOnVisibleCall = eventHub.get(action);
            if (isOnVisibleCall) {
                if (isViewVisible)
                    onReceiveEvent(intent);
            } else {
                onReceiveEvent(intent);
            }
        }
    }

    @Override
    public void onReceiveEvent(Intent intent) {
    }

    @Override
    public void changeLanguage(Locale language) {
        GeeApplication.getInstance().changeLanguage(language);
    }

    @Override
    public void authRouter(String rid) {
        // An empty rid, an unknown router or an offline router sends no request. Otherwise the
        // current user is authenticated against the router's MAC, and the request is tracked so
        // pause or unbind cancels it.
        if (!TextUtils.isEmpty(rid)) {
            Router router = RouterManager.sharedInstance().getRouterById(rid);
            // 不在线则不认证
            if (null == router || !router.isOnline()) return;
            String token = UserManager.getCurrentUserToken();
            String clientId = UserManager.getCurrentUserId();
            String mac = router.getMac();
            addSubscription(stApi.authRouter(token, clientId, mac, new SingleRouterAuthMapper(), new RouterAuthSubscriber()));
        }
    }

    /**
     * Push unbinding runs first because it reads the current user's token and sends nothing once
     * that token is empty. User and router state are then cleared, the logout broadcast is sent,
     * and the view, if still bound, is moved to the login page.
     */
    @Override
    public void exeLogout() {
        // 取消推送注册
        unbindPushToken();
        // 退出用户登录
        UserManager.sharedInstance().logoutCurrentUser();
        // 退出当前路由
        RouterManager.sharedInstance().logout();
        // POST 退出登录事件
        LocalBroadcast.dispatchUserLogout();
        if (null != view) {
            view.notifyJump2LoginPage();
        }
        AnalysisHelper.onProfileSignOff();
    }

    /**
     * 解除推送绑定
     */
    @Override
    public void unbindPushToken() {
        String token = UserManager.getCurrentUserToken();
        String pushtToken = ClientInfo.getPushToken();
        // 未登录、未获取PushToken不发请求
        if (TextUtils.isEmpty(token) || TextUtils.isEmpty(pushtToken)) return;
        // Tracked like any other request, so a pause or unbind before it finishes cancels it.
        addSubscription(stApi.logout(token, pushtToken, null, new ActionSubscriber(false, false)));
    }

    @Override
    public void startPolling() {
        isContinuePolling = true;
    }

    @Override
    public void killPolling() {
        isContinuePolling = false;
    }

    /**
     * 绑定路由回调处理
     *
     */
    private class RouterAuthSubscriber extends BaseSubscriber<RouterAuth> {

        public RouterAuthSubscriber() {
            super(true, true);
        }

        /**
         * Only an auth carrying a non-empty client secret is stored and announced with its router
         * id; anything else is ignored without a message.
         */
        @Override
        public void onNext(RouterAuth auth) {
            if (null != auth && !TextUtils.isEmpty(auth.getClientSecret())) {
                RouterManager.sharedInstance().setRouterAuth(auth);
                // POST 绑定路由成功 事件
                LocalBroadcast.dispatchRouterAuthSuccess(auth.getRid());
            }
        }
    }

    /**
     * Hooks for TActionSubscriber, empty here. Subclasses override them and tell requests apart by
     * actionCode.
     */
    protected void onActionStart(int actionCode) {

    }

    protected <T> void onActionSuccess(int actionCode, T response) {

    }

    protected void onActionError(int actionCode, Throwable e) {

    }

    /**
     * Binds the subscriber to the view held when it is constructed, so a request started after
     * unbindView shows no loading or errors.
     */
    public class BaseSubscriber<T> extends CommonSubscriber<V, T> {

        public BaseSubscriber(boolean isShowLoading, boolean isShowErrorMsg) {
            super(view, isShowLoading, isShowErrorMsg);
        }
    }

    /**
     * Routes callbacks to the presenter hooks with its action code; the two-argument constructor
     * leaves the code at 0.
     */
    public class TActionSubscriber<T> extends CommonSubscriber<V, T> {

        /**
         * 请求类型 code
         */
        protected int actionCode;

        public TActionSubscriber(boolean isShowLoading, boolean isShowErrorMsg) {
            super(view, isShowLoading, isShowErrorMsg);
        }

        public TActionSubscriber(int actionCode, boolean isShowLoading, boolean isShowErrorMsg) {
            super(view, isShowLoading, isShowErrorMsg);
            this.actionCode = actionCode;
        }

        @Override
        public void onStart() {
            super.onStart();
            BasePresenter.this.onActionStart(actionCode);
        }

        @Override
        public void onError(Throwable e) {
            // The base handling runs first, so loading is dismissed and the error shown before the
            // hook sees it.
            super.onError(e);
            BasePresenter.this.onActionError(actionCode, e);
        }

        @Override
        public void onNext(T response) {
            // Skips the base onNext, which does nothing, and hands the response straight to
            // onActionSuccess.
            BasePresenter.this.onActionSuccess(actionCode, response);
        }
    }

    public class ActionSubscriber extends TActionSubscriber<JSONObject> {

        public ActionSubscriber(boolean isShowLoading, boolean isShowErrorMsg) {
            super(isShowLoading, isShowErrorMsg);
        }

        public ActionSubscriber(int actionCode, boolean isShowLoading, boolean isShowErrorMsg) {
            super(actionCode, isShowLoading, isShowErrorMsg);
        }

        @Override
        public void onNext(JSONObject responseJsonObj) {
            super.onNext(responseJsonObj);
        }
    }


}
