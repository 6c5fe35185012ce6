package com.cynoto.presenter.login;

import android.app.Activity;
import android.text.TextUtils;

import com.cynoto.R;
import com.cynoto.model.UserSession;
import com.cynoto.model.api.AccountApi;
import com.cynoto.model.api.ActivityTracker;
import com.cynoto.model.api.ApiResponse;
import com.cynoto.model.api.RouterApi;
import com.cynoto.model.router.RouterInfoResult;
import com.cynoto.model.router.RouterManager;
import com.cynoto.net.ApiClient;
import com.cynoto.net.ApiClient.ApiAction;
import com.cynoto.net.ApiClient.ApiRequest;
import com.cynoto.presenter.Presenter;
import com.cynoto.support.utils.NetworkUtil;

import org.json.JSONObject;

/**
 * 登录：logs the account in, fetches its routers and, on Wi-Fi, asks the router the phone is on
 * who it is and whose it is, then tells the view what to offer (bind it, set it up) or that the
 * user's routers are known.
 */
public class LoginPresenter implements Presenter, ActivityTracker.ApiCallback {

    private final Activity activity;
    private LoginView view;
    private String account;

    public LoginPresenter(Activity activity) {
        this.activity = activity;
    }

    public void attachView(LoginView view) {
        this.view = view;
    }

    /**
     * Back on the screen: a logged-in user without a router may have bound one meanwhile.
     */
    public void refreshState() {
        if (UserSession.getInstance().isLoggedIn() && RouterManager.getInstance().getRouterCount() == 0) {
            refreshAccount();
        }
    }

    /**
     * Empty fields are told with a toast and send nothing.
     */
    public void login(String account, String password) {
        if (TextUtils.isEmpty(account)) {
            view.showErrorToast(activity.getString(R.string.account_empty));
        } else if (TextUtils.isEmpty(password)) {
            view.showErrorToast(activity.getString(R.string.password_empty));
        } else {
            this.account = account;
            AccountApi.login(activity, this, account, password);
        }
    }

    /**
     * The user's routers again, e.g. after a registration or a bind.
     */
    public void refreshAccount() {
        AccountApi.getRouterList(activity, this);
    }

    public void loadUserInfo() {
        RouterApi.getUserInfo(activity, this);
    }

    /**
     * The screen closes: the answers still on their way are not needed.
     */
    public void cleanup() {
        ActivityTracker.unregister(this);
    }

    public void destroy() {
        cleanup();
        view = null;
    }

    @Override
    public void onRequestStart(ApiRequest request, ResultCode resultCode) {
        if (view == null) {
            return;
        }
        if (resultCode != ResultCode.ok) {
            view.showErrorToast(resultCode.getMessage());
        } else if (request.getAction() == ApiAction.URL_USER_LOGIN) {
            view.showLoading(activity.getString(R.string.user_logining));
        }
    }

    @Override
    public void onResponse(ApiRequest request, ApiResponse response) {
        if (view == null) {
            return;
        }
        switch (request.getAction()) {
            case URL_USER_LOGIN:
                if (response.isSuccess()) {
                    UserSession.getInstance().saveLogin(request, response);
                    UserSession.getInstance().setLastAccount(account);
                    refreshAccount();
                } else {
                    view.hideLoading();
                    view.showErrorToast(response.getMessage());
                }
                break;
            case URL_ROUTER_LIST_GET:
                if (!response.isSuccess()) {
                    view.hideLoading();
                    view.showErrorToast(response.getMessage());
                } else {
                    RouterManager.getInstance().parseRouterList(response.json);
                    if (NetworkUtil.isWifi(activity)) {
                        AccountApi.getRouterInfo(activity, this);
                    } else {
                        routersChecked();
                    }
                }
                break;
            case OPENAPI_ROUTER_INFO_GET:
                checkRouter(request, response);
                break;
            case OPENAPP_ROUTER_BINDUSER_GET:
                JSONObject data = response.isSuccess() ? response.json.optJSONObject("data") : null;
                view.hideLoading();
                if (data == null || data.optInt("is_self") == 1) {
                    view.onRouterStateChecked();
                } else if (data.optInt("is_bind") == 1) {
                    view.showBindedByOtherDialog(activity.getString(R.string.binded_by_other_title),
                            activity.getString(R.string.binded_by_other_message));
                } else {
                    view.showUnbindDialog();
                }
                break;
            case URL_USER_INFO_GET:
                if (response.isSuccess()) {
                    UserSession.getInstance().saveResponse(request, response);
                }
                break;
            default:
                break;
        }
    }

    /**
     * The router the phone is on: a satellite or a router still to be set up is offered its setup;
     * one of the user's routers ends the check; another is looked up by its owner.
     */
    private void checkRouter(ApiRequest request, ApiResponse response) {
        RouterInfoResult info;
        try {
            info = new RouterInfoResult().parse(request, response);
        } catch (RuntimeException e) {
            routersChecked();
            return;
        }
        if (info.isLoginState() && info.isNewVersion()) {
            view.hideLoading();
            view.showExtendDialog();
        } else if (!info.isInitialized()) {
            view.hideLoading();
            view.showUninitDialog();
        } else if (info.isBoundToCurrentUser()) {
            routersChecked();
        } else {
            ApiClient.send(activity, this, new ApiRequest(ApiAction.OPENAPP_ROUTER_BINDUSER_GET).put("mac", info.getMac()));
        }
    }

    private void routersChecked() {
        view.hideLoading();
        view.onRouterStateChecked();
    }

    @Override
    public void onFailure(ApiRequest request, Throwable error) {
        if (view == null) {
            return;
        }
        view.hideLoading();
        switch (request.getAction()) {
            case URL_USER_LOGIN:
                if (NetworkUtil.isWifi(activity)) {
                    view.showFailedView();
                } else {
                    view.showErrorToast(activity.getString(R.string.network_not_ok));
                }
                break;
            case URL_ROUTER_LIST_GET:
            case URL_USER_INFO_GET:
                view.showErrorToast(activity.getString(R.string.network_not_ok));
                break;
            default:
                view.onRouterStateChecked();
                break;
        }
    }
}
