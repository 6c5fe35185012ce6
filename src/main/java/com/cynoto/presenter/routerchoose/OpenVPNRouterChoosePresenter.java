package com.cynoto.presenter.routerchoose;

import android.app.Activity;
import android.widget.Toast;

import com.cynoto.model.api.AccountApi;
import com.cynoto.model.api.ActivityTracker.ApiCallback;
import com.cynoto.model.api.ApiResponse;
import com.cynoto.model.router.RouterManager;
import com.cynoto.model.router.RouterResult;
import com.cynoto.net.ApiClient.ApiAction;
import com.cynoto.net.ApiClient.ApiRequest;
import com.cynoto.presenter.AppPresenter;
import com.cynoto.presenter.Presenter;
import com.cynoto.support.uitl.ToastUtil;

/**
 * OpenVPN选择路由器：tells the screen of the last router check and, after a bind, fetches the
 * user's routers again from the cloud for it to list.
 */
public class OpenVPNRouterChoosePresenter implements Presenter, ApiCallback {

    private final Activity activity;
    private OpenVPNRouterChooseView view;

    public OpenVPNRouterChoosePresenter(Activity activity) {
        this.activity = activity;
    }

    public void attachView(OpenVPNRouterChooseView view) {
        this.view = view;
    }

    /**
     * The screen is shown: a check of the router the phone is on that found something in the way
     * is told to it.
     */
    public void start() {
        RouterResult result = AppPresenter.getInstance().getRouterResult();
        if (result != null) {
            view.showRouterMessage(result);
        }
    }

    public void refreshRouters() {
        view.showLoading();
        AccountApi.getRouterList(activity, this);
    }

    /**
     * Tells the user the message of the router check.
     */
    public void handleMessage(String message) {
        ToastUtil.show(activity, message, Toast.LENGTH_SHORT, ToastUtil.ToastType.WARN);
    }

    @Override
    public void onResponse(ApiRequest request, ApiResponse response) {
        if (request.getAction() == ApiAction.URL_ROUTER_LIST_GET) {
            if (response.isSuccess()) {
                RouterManager.getInstance().parseRouterList(response.json);
            }
            view.reloadRouters();
        }
    }
}
