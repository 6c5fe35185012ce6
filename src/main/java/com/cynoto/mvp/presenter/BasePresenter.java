/*
 * Gives presenters a base that holds their view by soft reference and ties lifecycle callbacks to
 * RxJava subscriptions and a local broadcast receiver. It also turns failures into view tips,
 * logs, analytics, re-login or router re-auth. onCreate registers one receiver for push
 * notifications plus every event name put into the hub before that call, so names added later are
 * not in its filter. onResume and onPause toggle the flag that decides which received events are
 * delivered. onDestroy unsubscribes every tracked subscription, clears the view and unregisters
 * the receiver. The inner subscribers drive loading state and send errors through
 * resolveException.
 */
package com.cynoto.mvp.presenter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;

import com.cynoto.GeeApplication;
import com.cynoto.R;
import com.cynoto.data.exception.NeedAuthException;
import com.cynoto.data.exception.NeedUpgradePluginException;
import com.cynoto.api.exception.NetworkUnavailableException;
import com.cynoto.data.exception.NetworkUnusableException;
import com.cynoto.data.exception.RequestApiException;
import com.cynoto.data.exception.TokenExpiredException;
import com.cynoto.data.net.request.HWFApiConnection;
import com.cynoto.domain.entity.RouterAuthEntity;
import com.cynoto.domain.interactor.UseCaseManager;
import com.cynoto.domain.mapper.TransformTool;
import com.cynoto.domain.mapper.m.v1.RouterAuthMapper;
import com.cynoto.domain.model.AppUpgadeInfo;
import com.cynoto.domain.model.manager.ClientDataManager;
import com.cynoto.domain.model.manager.RouterManager;
import com.cynoto.domain.model.manager.UserManager;
import com.cynoto.domain.model.pushmsg.Message;
import com.cynoto.domain.model.router.Router;
import com.cynoto.domain.model.router.RouterAuth;
import com.cynoto.mvp.view.IBaseView;
import com.cynoto.navigat.LocalEvent;
import com.cynoto.navigat.Navigator;
import com.cynoto.support.log.LogUtil;
import com.cynoto.util.AnalyAgent;

import java.io.IOException;
import java.lang.ref.SoftReference;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

import rx.Subscriber;
import rx.Subscription;

@Deprecated
public abstract class BasePresenter<V extends IBaseView> {

    /**
     * Strong reference kept beside the soft one: getView asks it to bind the presenter again when
     * the soft reference is empty, and the force-upgrade handler calls it directly.
     */
    protected IBaseView mContext;
    /**
     * A soft reference, so the view can be collected under memory pressure; callers must go
     * through getView and handle null.
     */
    private SoftReference<V> viewRef;
    /**
     * True only between onResume and onPause (and reset by onDestroy); the receiver reads it to
     * choose how each action is delivered.
     */
    protected boolean onResume;

    protected BroadcastReceiver receiver;
    /**
     * Maps an action name to a flag. While resumed, any key is delivered; while paused, only keys
     * whose flag is false are delivered. So true means "resumed only".
     */
    private ArrayMap<String, Boolean> eventHub;
    /**
     * Guards registerReceiver and unregisterReceiver so each runs at most once per registration.
     */
    private boolean receiverRegisterd = false;

    /**
     * Created lazily by addSubscription; dismissSubscription unsubscribes entries but leaves them
     * in the list.
     */
    private ArrayList<Subscription> subscriptions;
    private MessageDispatchPresenter messageDispatchPresenter;

    public BasePresenter(V context) {
        mContext = context;
        attachView(context);
        // Registered with flag false, so while resumed this action goes to the force-upgrade
        // handler, and while paused it still reaches onDispatchLocalEvent.
        putEventToHub("app_force_upgrade");
    }

    public void attachView(V view) {
        viewRef = new SoftReference<V>(view);
    }

    public V getView() {
        // If the soft reference is empty, the context is asked to bind the presenter, then the
        // reference is read again; the result can still be null.
        V view = viewRef != null && viewRef.get() != null ? viewRef.get() : null;
        if (view == null) {
            if (mContext != null)
                mContext.bindPresenter();
            view = viewRef == null ? null : viewRef.get();
        }
        return view;
    }

    public void detachView() {
        if (viewRef != null) viewRef.clear();
    }

    public IBaseView getContext() {
        return mContext;
    }

    /**
     * Registration reads the hub now, so subclasses must put their events before calling this.
     */
    public void onCreate() {
        registerReceiver();
    }

    public void onStart() {

    }

    public void onResume() {
        onResume = true;

    }

    public void onPause() {
        onResume = false;
    }


    public void onStop() {
    }

    /**
     * Subscriptions added here are unsubscribed in onDestroy; null entries are tolerated there.
     */
    public void addSubscription(Subscription subscription) {
        if (subscriptions == null) {
            subscriptions = new ArrayList<Subscription>();
        }
        subscriptions.add(subscription);
    }

    public void dismissSubscription() {
        if (subscriptions != null) {
            for (int i = 0; i < subscriptions.size(); i++) {
                Subscription subs = subscriptions.get(i);
                if (subs != null && !subs.isUnsubscribed()) {
                    subs.unsubscribe();
                }
            }
        }

    }


    /**
     * Clears the dispatch presenter so a later handOutMessage builds a new one with the view
     * current at that time.
     */
    public void onDestroy() {
        onResume = false;
        dismissSubscription();
        detachView();
        unregisterReceiver();
        messageDispatchPresenter = null;
    }


    public void showLoading() {
        if (getView() != null) getView().showLoading();
    }

    public void dismissLoading() {
        if (getView() != null) getView().dismissLoading();
    }

    /**
     * Empty or null text is ignored, as in showSuccessTip.
     */
    public void showErrorTip(String errorTip) {
        if (getView() != null && !TextUtils.isEmpty(errorTip))
            getView().showErrorTip(errorTip);
    }

    public void showErrorTip(int resourceId) {
        if (getView() != null)
            getView().showErrorTip(resourceId);
    }


    public String getString(int resourceId) {
        return getView() != null ? getView().getActivityContext().getString(resourceId) : null;
    }

    public void showSuccessTip(String successTip) {
        if (getView() != null && !TextUtils.isEmpty(successTip))
            getView().showSuccessTip(successTip);
    }

    public void showSuccessTip(int resId) {
        if (getView() != null) getView().showSuccessTip(resId);
    }


    public void putEventToHub(String eventName) {
        putEventToHub(eventName, false);
    }

    public void putEventToHub(String eventName, boolean onResume) {
        if (eventHub == null) eventHub = new ArrayMap<String, Boolean>();
        eventHub.put(eventName, onResume);
    }

    /**
     * Uses netWorkTip true, so network and API errors show a tip.
     */
    public void resolveException(Throwable e) {
        resolveException(true, e);
    }

    /**
     * Always dismisses loading first. netWorkTip only gates the network tips and the API-error
     * tip; the token-expired tip and login redirect show regardless. Any exception thrown while
     * handling is caught and dropped.
     */
    public void resolveException(boolean netWorkTip, Throwable e) {
        if (getView() != null) {
            getView().dismissLoading();
        }
        if (e != null) {
            try {
                if (e instanceof NetworkUnavailableException) {
                    LogUtil.logNormalError("NetworkConnectionException" + e.getMessage());
                    showNetworkNotOkTip(netWorkTip);
                } else if (e instanceof RequestApiException) {
                    RequestApiException exception = (RequestApiException) e;
                    if (netWorkTip) {
                        // For example, message "Bad request" with code 1001 shows "Bad
                        // request#1001".
                        showErrorTip(exception.getMessage() + "#" + exception.getCode());
                    }
                    LogUtil.logNormalError(exception.getCode() + exception.getMessage() + exception.getOriginResponse());
                    LogUtil.logNormalError("RequestApiException" + e.getMessage());
                    serverErrorCodeAnaly(GeeApplication.getAppContext(), exception.getCode() + "");

                } else if (e instanceof NeedUpgradePluginException) {
                    LogUtil.logNormalError("NeedUpgradePluginException" + e.getMessage());
                    AnalyAgent.onEvent(GeeApplication.getAppContext(), "exception_needupgrade_plugin");

                } else if (e instanceof TokenExpiredException) {
                    // Marks the local user as logged out before sending the view to the login
                    // screen.
                    UserManager.sharedInstance().getUserData().setLogin(false);
                    if (getView() != null) {
                        getView().showErrorTip(R.string.need_login);
                        Navigator.login(getView().getActivityContext());
                    }
                    LogUtil.logNormalError("TokenExpiredException" + e.getMessage());
                    AnalyAgent.onEvent(GeeApplication.getAppContext(), "exception_token_expired");
                } else if (e instanceof NeedAuthException) {
                    // The exception message is taken as the router id: its stored auth and fixed
                    // request parameter are cleared, then auth is requested again.
                    ClientDataManager.clearAuthByRid(e.getMessage());
                    HWFApiConnection.clearFixedParameter(e.getMessage());
                    authByRid(e.getMessage());
                    LogUtil.logNormalError("NeedAuthException" + e.getMessage());
                    AnalyAgent.onEvent(GeeApplication.getAppContext(), "exception_need_auth");

                } else if (e instanceof SocketTimeoutException) {
                    LogUtil.logNormalError("SocketTimeoutException");
                    showNetworkNotOkTip(netWorkTip);
                } else if (e instanceof UnknownHostException) {
                    LogUtil.logNormalError("UnknownHostException");
                    showNetworkNotOkTip(netWorkTip);
                } else if (e instanceof NetworkUnusableException) {
                    LogUtil.logNormalError("NetworkUnusableException");
                    showNetworkNotOkTip(netWorkTip);
                } else if (e instanceof IOException) {
                    LogUtil.logNormalError("SocketTimeoutException");
                    showNetworkNotOkTip(netWorkTip);
                    LogUtil.logNormalError(e.getMessage());
                    e.printStackTrace();
                } else {
                    LogUtil.logNormalError("else Throwable");
                    LogUtil.logNormalError(e.getMessage());
                    e.printStackTrace();
                }
            } catch (Exception e1) {

            }
        }
    }

    /**
     * Sends one analytics event whose error_code parameter holds the server code as text.
     */
    private void serverErrorCodeAnaly(Context context, String code) {
        HashMap<String, String> key = new HashMap<String, String>();
        key.put("error_code", code);
        AnalyAgent.onEvent(context, "exception_request_api", key);
    }


    private void showNetworkNotOkTip(boolean showTip) {
        if (showTip) {
            showErrorTip(R.string.network_error);
        }
    }

    public boolean isReceiveNotifyMessage() {
        return true;
    }

    /**
     * With the default push setting and only the constructor's event, the filter holds two
     * actions: push_notification and app_force_upgrade.
     */
    public void registerReceiver() {
        if (!receiverRegisterd) {
            IntentFilter filter = new IntentFilter();
            if (isReceiveNotifyMessage()) {//默认是收PUSH消息的
                filter.addAction("push_notification");
            }
            if (eventHub != null && eventHub.size() > 0) {
                for (int i = 0; i < eventHub.size(); i++) {
                    filter.addAction(eventHub.keyAt(i));
                }
            }

            if (filter.countActions() > 0) {
                receiver = new LcoalEventBradcastReceriver();
                receiverRegisterd = true;
                LocalBroadcastManager.getInstance(GeeApplication.getAppContext()).registerReceiver(receiver, filter);
            }
        }
    }

    /**
     * The receiver is set to null so a later registerReceiver creates a fresh one.
     */
    public void unregisterReceiver() {
        if (receiverRegisterd) {
            LocalBroadcastManager.getInstance(GeeApplication.getAppContext()).unregisterReceiver(receiver);
            receiverRegisterd = false;
            receiver = null;
        }
    }

    /**
     * Hook for subclasses; called for hub events as described on eventHub.
     */
    protected void onDispatchLocalEvent(Intent intent) {

    }

    /**
     * Only a force-update info triggers the upgrade prompt; non-forced info is ignored.
     */
    private void onAppForceUpgrad(Intent intent) {
        if (intent != null) {
            AppUpgadeInfo info = (AppUpgadeInfo) intent.getSerializableExtra("upgrad_app");
            if (info != null && info.isFouceUpdate())
                mContext.showForceUpgradeApp(info);
        }
    }

    /**
     * Built lazily with the view present at first use and kept until onDestroy.
     */
    public void handOutMessage(Message message) {
        if (messageDispatchPresenter == null) {
            messageDispatchPresenter = new MessageDispatchPresenter(getView());
        }
        messageDispatchPresenter.handOutMessage(message);
    }

    /**
     * A logged-in user gets a new-message tip if the intent carries a message; otherwise the view
     * is sent to login, even when the message is missing.
     */
    private void onReceivedMessage(Intent event) {
        if (event != null && getView() != null) {
            Message message = event.getParcelableExtra("message");
            if (UserManager.sharedInstance().hasLogin()) {
                if (message != null)
                    getView().showNewMesageTip(message);
            } else {
                Navigator.login(getView().getActivityContext());
            }
        }
    }


    /**
     * Actions match case-insensitively. While resumed, push and force-upgrade actions go to their
     * own handlers before the hub is checked.
     */
    class LcoalEventBradcastReceriver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null && intent.getAction() != null) {
                String action = intent.getAction();
                if (onResume) {
                    if (action.equalsIgnoreCase("push_notification")) {
                        onReceivedMessage(intent);
                    } else if (action.equalsIgnoreCase("app_force_upgrade")) {
                        onAppForceUpgrad(intent);
                    } else if (eventHub != null && eventHub.containsKey(action)) {
                        onDispatchLocalEvent(intent);
                    }
                } else {
                    if (eventHub != null && eventHub.containsKey(action) && !eventHub.get(action)) {
                        onDispatchLocalEvent(intent);
                    }
                }
            }
        }
    }


    /**
     * Only acts for a router known to RouterManager and online; its mac and repeater flag feed the
     * auth request.
     */
    public void authByRid(String rid) {
        if (!TextUtils.isEmpty(rid)) {
            Router router = RouterManager.sharedInstance().getRouterById(rid);
            if (router != null && router.isOnline()) {
                String mac = router.getMac();
                UseCaseManager.getmUseCaseV1().auth(mac, UserManager.getCurrentUserToken(), router.isRpt(), new RouterAuthMapper(), new RouterAuthSubscriber());
            }
        }
    }

    /**
     * Skips the request when there is no user token; no router online check is made here.
     */
    public void authByMac(String mac, boolean isRpt) {
        String token = UserManager.getCurrentUserToken();
        if (!TextUtils.isEmpty(token)) {
            UseCaseManager.getmUseCaseV1().auth(mac, token, isRpt, new RouterAuthMapper(), new RouterAuthSubscriber());
        }
    }


    /**
     * By default it shows no loading and does show error tips. Loading is shown in onStart and
     * dismissed on the first onNext, on completion or on error.
     */
    public class BaseSubscriber<T> extends Subscriber<T> {
        private boolean loading;
        private boolean errorTip = true;

        public BaseSubscriber() {

        }

        public BaseSubscriber(boolean loading, boolean errorTip) {
            this.loading = loading;
            this.errorTip = errorTip;
        }

        public void setLoading(boolean loading) {
            this.loading = loading;
        }

        public void setErrorTip(boolean errorTip) {
            this.errorTip = errorTip;
        }

        @Override
        public void onStart() {
            super.onStart();
            // getView is checked each time because the view may be gone by the time the callback
            // runs.
            if (loading && getView() != null) getView().showLoading();
        }

        @Override
        public void onCompleted() {
            if (loading && getView() != null) getView().dismissLoading();
        }

        @Override
        public void onError(Throwable e) {
            // The tip comes before the loading dismissal; resolveException also dismisses loading
            // whenever a view is present.
            if (errorTip) resolveException(e);

            if (loading && getView() != null) getView().dismissLoading();
        }

        @Override
        public void onNext(T t) {
            if (loading && getView() != null) getView().dismissLoading();
        }
    }


    protected void onActionSuccess(int actionCode, JSONObject respons) {

    }

    protected void onActionFailed(int actionCode) {

    }

    /**
     * actionCode stays 0 when not given. onNext does not call the base, so loading is dismissed
     * only on completion or error.
     */
    public class ActionSubscriber extends BaseSubscriber<JSONObject> {
        private int actionCode;

        public ActionSubscriber() {
            super();
        }

        public ActionSubscriber(int actionCode) {
            this.actionCode = actionCode;
        }

        public ActionSubscriber(int actionCode, boolean loading, boolean errorTip) {
            super(loading, errorTip);
            this.actionCode = actionCode;
        }

        public ActionSubscriber(boolean loading, boolean errorTip) {
            super(loading, errorTip);
        }

        @Override
        public void onStart() {
            super.onStart();

        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
            // The failure hook is called only while a view is present, after the base has shown
            // any tip.
            if (getView() != null) onActionFailed(actionCode);
        }

        @Override
        public void onCompleted() {
            super.onCompleted();

        }

        @Override
        public void onNext(JSONObject model) {
            // Null responses, or a missing view, skip the success hook silently.
            if (null != model && getView() != null) onActionSuccess(actionCode, model);
        }

    }

    /**
     * Only the first entity of the result is used. Success stores the auth and broadcasts its
     * router id; failure shows "msg:code", e.g. "denied:403".
     */
    public class RouterAuthSubscriber extends BaseSubscriber<List<RouterAuthEntity>> {
        public RouterAuthSubscriber() {
            super();
        }

        /**
         * Overridden empty, so auth errors show no tip and skip resolveException.
         */
        @Override
        public void onError(Throwable e) {

        }

        @Override
        public void onNext(List<RouterAuthEntity> routerAuthEntities) {
            if (routerAuthEntities != null && routerAuthEntities.size() > 0) {
                RouterAuthEntity authEntity = routerAuthEntities.get(0);
                if (authEntity.isAuthSuccess()) {
                    RouterAuth auth = TransformTool.transformRouterAuthEntityToRouterAuth(authEntity);
                    if (auth != null) {
                        RouterManager.sharedInstance().setRouterAuth(auth);
                        LocalEvent.dispatchRouterAuth(auth.getRid());
                    }
                } else {
                    showErrorTip(authEntity.getMsg() + ":" + authEntity.getCode());
                }
            }
        }
    }
}
