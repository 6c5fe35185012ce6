/*
 * Drives the login screen through a chain of stApi calls, each started from the previous
 * subscriber's onNext. loginByAccount feeds LoginSubscriber, which stores the returned
 * UserLoginEntity in a shared field, requests the user profile and uploads the push token.
 * UserInfoSubscriber then copies token, expiry and uid from that field onto the profile, makes it
 * the current user and requests the router list. The router list subscriber tells the view the
 * login is finished on success or error. Separately, network change events start a router info
 * query that sets the view's configuration state; if the view is hidden, the query waits until
 * onResume.
 */
package com.cynoto.gee.mvp.presenter;

import android.content.Intent;
import android.text.TextUtils;

import com.cynoto.GeeApplication;
import com.cynoto.domain.entity.UserLoginEntity;
import com.cynoto.domain.mapper.app.v1.RouterListMapper;
import com.cynoto.domain.mapper.openapi.v1.RouterInfoMapper;
import com.cynoto.domain.mapper.openapi.v1.UserInfoMapper;
import com.cynoto.domain.mapper.user.v1.LoginMapper;
import com.cynoto.domain.model.ClientInfo;
import com.cynoto.domain.model.inter.DeviceModel;
import com.cynoto.domain.model.manager.ClientDataManager;
import com.cynoto.domain.model.manager.RouterManager;
import com.cynoto.domain.model.manager.UserManager;
import com.cynoto.domain.model.router.Router;
import com.cynoto.domain.model.router.SystemConfig;
import com.cynoto.domain.model.user.User;
import com.cynoto.gee.app.analysis.AnalysisHelper;
import com.cynoto.gee.di.scope.PerActivity;
import com.cynoto.gee.mvp.contract.LoginContract;
import com.cynoto.gee.mvp.presenter.common.BasePresenter;
import com.cynoto.support.uitl.RegUtil;

import java.util.List;

import javax.inject.Inject;

@PerActivity
public class LoginPresenter extends BasePresenter<LoginContract.View> implements LoginContract.Presenter {

    /**
     * Assigned by LoginSubscriber before it calls getUserInfo, and read later by
     * UserInfoSubscriber for the session fields it copies onto the profile.
     */
    private UserLoginEntity userLoginEntity;
    /**
     * Action codes given to LoginSubscriber; only the account code makes it persist the login
     * account.
     */
    private final int ACTION_CODE_LOGIN_BY_TEL = 1;
    private final int ACTION_CODE_LOGIN_BY_ACCOUNT = 2;
    /**
     * Account from the latest loginByAccount call; if two logins overlap, the later account is the
     * one LoginSubscriber saves.
     */
    private String lastLoginAccount;
    /**
     * Records a network change that arrived while the view was hidden, so that onResume runs the
     * deferred router query.
     */
    private boolean isWifiChanged;

    @Inject
    public LoginPresenter() {
        // Names the broadcast actions that onReceiveEvent handles.
        putEvent2Hub("action_network_state_changed");
        putEvent2Hub("user_login_sucess");
    }

    @Override
    public void onReceiveEvent(Intent intent) {
        if ("action_network_state_changed".equals(intent.getAction())) {
            // A hidden view gets no query now; the flag defers it, and several changes while
            // hidden still lead to a single query on resume.
            if (isViewVisible()) {
                getLinkWifiRouterInfo();
            } else {
                isWifiChanged = true;
            }
        } else if ("user_login_sucess".equals(intent.getAction())) {
            // A login success event, possibly from elsewhere in the app, closes this screen.
            if(view != null) {
                view.closeView();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (isWifiChanged) {
            // Cleared before the query so a later resume does not repeat it unless another change
            // arrives.
            isWifiChanged = false;
            getLinkWifiRouterInfo();
        }
    }

    @Override
    public void getLinkWifiRouterInfo() {
        // Runs with no loading indicator and no error message; the result only sets the view's
        // configuration state.
        addSubscription(stApi.getRouterInfo(
                new RouterInfoMapper(),
                new LinkWifiRouterInfoSubscriber(false, false))
        );
    }

    @Override
    public void loginByAccount(String account, String pwd) {
        lastLoginAccount = account;
        addSubscription(stApi.loginByAccount(account,
                pwd,
                new LoginMapper(),
                new LoginSubscriber(ACTION_CODE_LOGIN_BY_ACCOUNT)));
    }

    @Override
    public void getUserInfo(String token) {
        addSubscription(stApi.getUserInfo(token, new UserInfoMapper(), new UserInfoSubscriber()));
    }

    @Override
    public void sendPushToken(String token) {
        // The upload needs both the stored push token and the login token; if either is empty or
        // null, nothing is sent.
        String tokenId = ClientInfo.getPushToken();
        if (!TextUtils.isEmpty(tokenId) && !TextUtils.isEmpty(token)) {
            // Shows loading but no error message.
            addSubscription(stApi.setPushToken(GeeApplication.getInstance().getAppVersionCode(),
                    tokenId,
                    token,
                    null,
                    new ActionSubscriber(true, false)));
        }
    }

    @Override
    public void prepareRouterListData() {
        // Token and uid come from UserManager, which UserInfoSubscriber fills just before calling
        // this, so this call must follow setCurrentUser.
        String token = UserManager.getCurrentUserToken();
        String uid = UserManager.getCurrentUserId();

        addSubscription(stApi.getRouterList(token, new RouterListMapper(uid), new RouterListSubscriber()));
    }

    @Override
    public boolean isMobileByAccount(String account) {
        // Empty or null accounts are rejected before the phone pattern check.
        return !TextUtils.isEmpty(account) && RegUtil.checkPhone(account);
    }

    @Override
    public boolean isMobileBinded() {
        User user = UserManager.getCurrentUser();
        // False when no user is logged in.
        return user != null && user.isMobielBinded();
    }

    private class LoginSubscriber extends BaseSubscriber<UserLoginEntity> {

        private int actionCode;

        public LoginSubscriber(int actionCode) {
            // Shows a loading indicator and error messages during the login request.
            super(true, true);
            this.actionCode = actionCode;
        }

        @Override
        public void onNext(UserLoginEntity user) {
            userLoginEntity = user;

            getUserInfo(user.getToken());
            sendPushToken(user.getToken());

            if (userLoginEntity != null) {
                AnalysisHelper.onProfileSignIn(userLoginEntity.getUid());
            }
            // 记录登录账号
            switch (actionCode) {
                case ACTION_CODE_LOGIN_BY_ACCOUNT:
                    ClientInfo.setLoginPassport(lastLoginAccount);
                    break;
                default:
                    break;
            }
        }
    }

    private class UserInfoSubscriber extends BaseSubscriber<User> {

        public UserInfoSubscriber() {
            super(true, true);
        }

        @Override
        public void onNext(User userinfo) {
            if (userinfo != null) {

                // Session fields come from the stored login response and overwrite whatever the
                // profile object holds.
                userinfo.setToken(userLoginEntity.getToken());
                userinfo.setTokenExpiredTime(userLoginEntity.getExpire());
                userinfo.setUid(userLoginEntity.getUid());

                // The user is set in memory, saved and marked logged in before
                // prepareRouterListData, which reads token and uid back from UserManager.
                UserManager.sharedInstance().setCurrentUser(userinfo);
                ClientDataManager.saveUser(userinfo);

                UserManager.sharedInstance().getUserData().setLogin(true);
                prepareRouterListData();
            }
        }
    }

    private class LinkWifiRouterInfoSubscriber extends BaseSubscriber<SystemConfig> {

        public LinkWifiRouterInfoSubscriber(boolean isShowLoading, boolean isShowErrorMsg) {
            super(isShowLoading, isShowErrorMsg);
        }

        @Override
        public void onNext(SystemConfig model) {
            if (model != null && view != null) {
                // The config is stored in RouterManager before any view decision.
                RouterManager.sharedInstance().setSystemConfig(model);
                // When isRpt is true, the router needs no config and an unbound one also gets the
                // star dialog. When the config is accepted, it also needs none, but a GeeGo model
                // reporting no network gets its config dialog. Every other case marks the router
                // as needing config.
                if (model.isRpt()) {
                    if (model.isUnbindRpt()) {
                        view.showStarConfigDialog();
                    }
                    view.setRouterNeedConfig(false);
                } else if (model.isAccepted()) {
                    view.setRouterNeedConfig(false);
                    if (DeviceModel.isGeeGo(model.getModel())
                            && !model.isNetOk()) {
                        view.showGeeGoConfigDialog();
                    }
                } else {
                    view.setRouterNeedConfig(true);
                }
            }
        }

        @Override
        public void onError(Throwable e) {
            if (view != null) {
                // A failed query only resets the view to no-config-needed; no dialog is shown.
                view.setRouterNeedConfig(false);
            }
        }
    }

    private class RouterListSubscriber extends BaseSubscriber<List<Router>> {

        public RouterListSubscriber() {
            super(true, false);
        }

        @Override
        public void onError(Throwable e) {
            // The base error handling runs first, then login finishes anyway, so a failed list
            // request does not keep the user on this screen.
            super.onError(e);

            if (view != null) {
                view.loginFinish();
            }
        }

        @Override
        public void onNext(List<Router> routerList) {
            // The list itself is not used here; its arrival only ends the login flow.
            if (view != null) {
                view.loginFinish();
            }
        }
    }
}
