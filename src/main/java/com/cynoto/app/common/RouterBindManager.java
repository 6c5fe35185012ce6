package com.cynoto.app.common;

import android.content.Context;
import android.text.TextUtils;

import com.cynoto.GeeApplication;
import com.cynoto.domain.interactor.subscriber.DefaultSubscriber;
import com.cynoto.domain.mapper.m.v1.SingleRouterAuthMapper;
import com.cynoto.domain.model.manager.UserManager;
import com.cynoto.domain.model.router.RouterAuth;
import com.cynoto.model.api.AccountApi;
import com.cynoto.model.api.ActivityTracker.ApiCallback;

/**
 * 登录后的路由器绑定：after a login, a user without routers is asked to bind the router the phone
 * is on; binding authorizes this client with the router through the cloud, as the main version
 * does.
 */
public class RouterBindManager {

    public interface RouterBindListener {
        /** mac is null for the check after a login, the router's for a bind. */
        void onBindResult(boolean success, String mac);

        void onRetryBind();
    }

    /**
     * The login page: it also hears when a bind is needed or the router has another owner, and the
     * user's router list.
     */
    public interface RouterBindCallback extends RouterBindListener, ApiCallback {
        void onBindRequired();

        void onBindedBySomebody(String userName);
    }

    private static RouterBindManager instance;

    private RouterBindCallback callback;

    public static synchronized RouterBindManager getInstance() {
        if (instance == null) {
            instance = new RouterBindManager();
        }
        return instance;
    }

    public void setCallback(RouterBindCallback callback) {
        this.callback = callback;
    }

    /**
     * Asks for the user's router list; the page hears the answer and decides between main, the
     * router check and binding one.
     */
    public void startBind(Context context, RouterBindCallback page) {
        callback = page;
        AccountApi.getRouterList(context, page);
    }

    /**
     * Binds the router with the MAC; a failure lets the page offer the bind again.
     */
    public void bindRouter(Context context, final String mac, final RouterBindListener listener) {
        GeeApplication.getInstance().getApplicationComponent().getStApi().authRouter(UserManager.getCurrentUserToken(),
                UserManager.getCurrentUserId(), mac, new SingleRouterAuthMapper(),
                new DefaultSubscriber<RouterAuth>() {
                    @Override
                    public void onNext(RouterAuth auth) {
                        boolean success = auth != null && !TextUtils.isEmpty(auth.getClientSecret());
                        if (success) {
                            com.cynoto.domain.model.manager.RouterManager.sharedInstance().setRouterAuth(auth);
                        }
                        listener.onBindResult(success, mac);
                        if (!success) {
                            listener.onRetryBind();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        listener.onBindResult(false, mac);
                        listener.onRetryBind();
                    }
                });
    }

    /** The bind step is over: the page hears no more bind events. */
    public void finishBind(Context context) {
        callback = null;
    }
}
