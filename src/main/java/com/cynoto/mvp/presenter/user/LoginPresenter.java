/*
 * Runs the login flow and tracks which router the phone is currently connected to. Login is a
 * chain of steps: the login response's token starts a user-info fetch and a push-token upload.
 * When the user info arrives, the user is stored and the router list is fetched, and the view's
 * loginFinish ends the chain. userLoginEntity and tmpName carry login results across these
 * asynchronous callbacks and are cleared in onDestroy. Separately, network-change events start a
 * router-info fetch, put off until onResume while the screen is paused. Its result decides which
 * detect view to show and whether setup is needed.
 */
package com.cynoto.mvp.presenter.user;

import android.content.Intent;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.cynoto.domain.entity.UserLoginEntity;
import com.cynoto.domain.interactor.UseCaseManager;
import com.cynoto.domain.mapper.app.RouterListMapper;
import com.cynoto.domain.mapper.openapi.RouterInfoMapper;
import com.cynoto.domain.mapper.openapi.UserInfoMapper;
import com.cynoto.domain.mapper.user.LoginMapper;
import com.cynoto.domain.model.ClientInfo;
import com.cynoto.domain.model.inter.DeviceModel;
import com.cynoto.domain.model.manager.ClientDataManager;
import com.cynoto.domain.model.manager.RouterManager;
import com.cynoto.domain.model.manager.UserManager;
import com.cynoto.domain.model.router.Router;
import com.cynoto.domain.model.router.SystemConfig;
import com.cynoto.domain.model.user.User;
import com.cynoto.mvp.presenter.BasePresenter;
import com.cynoto.mvp.view.user.LoginView;
import com.cynoto.util.AnalyAgent;

import java.util.List;

import rx.Subscription;

public class LoginPresenter extends BasePresenter<LoginView> {

    /**
     * Set in LoginSubscriber.onNext and read in UserInfoSubscriber to copy token, expiry and uid
     * onto the fetched user.
     */
    private UserLoginEntity userLoginEntity;

    /**
     * 标记系统连接wifi 发生变化
     */
    private boolean connChanged;

    /**
     * The name given to login; it is saved as the login passport only once user info has arrived.
     */
    private String tmpName;

    public LoginPresenter(LoginView mContext) {
        super(mContext);
        putEventToHub("network_change");
    }

    @Override
    protected void onDispatchLocalEvent(Intent intent) {
        if ("network_change".equals(intent.getAction())) {
            // While not resumed the fetch is deferred through connChanged, so several changes
            // while paused lead to one fetch on resume.
            if (onResume) {
                getConnRouterInfo();
            } else {
                connChanged = true;
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (connChanged) {
            // Reset before fetching so one deferred change triggers exactly one fetch.
            connChanged = false;
            getConnRouterInfo();
        }
    }

    public void login(String name, String pwd) {
        tmpName = name;
        Subscription subscription = UseCaseManager.getUserUseCase().login(name, pwd, new LoginMapper(), new
                LoginSubscriber());
        addSubscription(subscription);
    }

    public void getConnRouterInfo() {
        Subscription subscription = UseCaseManager.getOpenapiUseCase().getRouterInfo(new RouterInfoMapper(),
                new RouterInfoStatusSubscriber());
        addSubscription(subscription);
    }

    /**
     * 根据用户名获取头像链接，操作在后台线程执行
     */
    public void getUserAvatarByPassport(String passport) {
        if (!TextUtils.isEmpty(passport)) {
            // The AsyncTask looks up the avatar URL off the main thread and hands it to the view
            // in onPostExecute.
            new AvatarTask().execute(passport);
        } else {
            if (getView() != null) {
                // A null or empty passport clears the avatar at once without starting a background
                // task.
                getView().setUserAvatar(null);
            }
        }
    }

    /**
     * 登录成功后用返回的token 拉取userInfo
     */
    private void getUserInfo(String token) {
        Subscription subscription = UseCaseManager.getOpenapiUseCase().getUserInfo(token, new UserInfoMapper(),
                new UserInfoSubscriber());
        addSubscription(subscription);
    }

    /**
     * 登录成功后把推送token 和用户token 发送到服务器
     */
    private void sendPushToken(String token) {
        Subscription subscription = UseCaseManager.getAppUseCase().setPushToken(ClientInfo.getPushToken(), token, null,
                new ActionSubscriber(false, false));
        addSubscription(subscription);
    }

    /**
     * 登录成功后获取路由器列表
     */
    public void getRouterListByApi() {
        // Requires a current user, as stored by UserInfoSubscriber; if getCurrentUser returned
        // null, user.getToken() would throw NullPointerException.
        User user = UserManager.getCurrentUser();
        Subscription subscription = UseCaseManager.getAppUseCase()
                .getRouterList(user.getToken(), new RouterListMapper(user.getUid()), new RouterListSubscriber());
        addSubscription(subscription);
    }

    public class AvatarTask extends AsyncTask<String, Void, String> {
        @Override
        protected void onPostExecute(String path) {
            if (getView() != null) {
                getView().setUserAvatar(path);
            }
        }

        @Override
        protected String doInBackground(String... params) {
            return UserManager.getAvatarUrlByPassport(params[0]);
        }
    }

    public class LoginSubscriber extends BaseSubscriber<UserLoginEntity> {
        @Override
        public void onStart() {
            super.onStart();
            // The loading indicator stays up across the following user-info and router-list
            // requests; dismissLoading is called only on the error paths of login, user info and
            // router list.
            showLoading();
        }

        @Override
        public void onError(Throwable e) {
            resolveException(e);
            dismissLoading();
        }

        @Override
        public void onNext(UserLoginEntity user) {
            userLoginEntity = user;
            // Both follow-up calls use the login token and run independently; the push-token
            // upload's outcome does not affect the rest of the flow.
            getUserInfo(user.getToken());
            sendPushToken(user.getToken());
            if (null != userLoginEntity) {
                AnalyAgent.onProfileSignIn(userLoginEntity.getUid());
            }
        }
    }

    public class UserInfoSubscriber extends BaseSubscriber<User> {
        @Override
        public void onError(Throwable e) {
            resolveException(e);
            dismissLoading();
        }

        @Override
        public void onNext(User userinfo) {
            if (userinfo != null) {
                ClientInfo.setLoginPassport(tmpName);
                // The user-info response carries no credentials, so token, expiry and uid come
                // from the login response before the user is stored in memory and persisted.
                userinfo.setToken(userLoginEntity.getToken());
                userinfo.setTokenExpiredTime(userLoginEntity.getExpire());
                userinfo.setUid(userLoginEntity.getUid());
                UserManager.sharedInstance().setCurrentUser(userinfo);
                ClientDataManager.saveUser(userinfo);

                // The login flag is set before the router list is requested, so a router-list
                // failure still leaves the user logged in.
                UserManager.sharedInstance().getUserData().setLogin(true);

                getRouterListByApi();
            }
        }
    }

    private class RouterListSubscriber extends BaseSubscriber<List<Router>> {
        private RouterListSubscriber() {
            super();
        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
            dismissLoading();
            if (getView() != null) {
                // Login still finishes when the router list cannot be fetched; only the router
                // list is missing.
                getView().loginFinish();
            }
        }

        @Override
        public void onNext(List<Router> routerlsit) {
            RouterManager.sharedInstance().setRouters(routerlsit);
            if (getView() != null) {
                getView().loginFinish();
            }
        }
    }

    public class RouterInfoStatusSubscriber extends BasePresenter<LoginView>.BaseSubscriber<SystemConfig> {
        public RouterInfoStatusSubscriber() {
            super(false, false);
        }

        @Override
        public void onError(Throwable e) {
            // On failure no setup prompt is requested.
            if (getView() != null) {
                getView().setNeedConfig(false);
            }
        }

        @Override
        public void onNext(SystemConfig model) {
            // A null config leaves the view and the stored config unchanged.
            if (null == model) {
                return;
            }
            if (getView() != null) {
                RouterManager.sharedInstance().setSystemConfig(model);
                // Example outcomes: repeater unbound shows detect-star, needConfig false; router
                // accepted sets needConfig false, and a GeeGo model without network shows
                // detect-GeeGo; router not accepted shows detect-router with needConfig true.
                if (model.isRpt()) {
                    if (model.isUnbindRpt()) {
                        //中继器未绑定
                        getView().showDetectStarView();
                    }
                    getView().setNeedConfig(false);
                } else { // 路由器模式
                    if (model.isAccepted()) { //已被绑定
                        getView().setNeedConfig(false);
                        if (DeviceModel.isGeeGo(model.getModel())) { // 极客
                            if (!model.isNetOk()) {
                                getView().showDetectGeeGoView();
                            }
                        }

                    } else {
                        getView().showDetectRouterView();
                        getView().setNeedConfig(true);
                    }
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops the login state carried between callbacks.
        userLoginEntity = null;
        tmpName = null;
    }
}
