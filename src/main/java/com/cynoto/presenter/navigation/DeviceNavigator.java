package com.cynoto.presenter.navigation;

import android.app.Activity;
import android.content.Intent;

import com.alipay.sdk.app.PayTask;
import com.cynoto.gee.mvp.view.web.common.WebData;
import com.cynoto.model.http.HttpRequest;
import com.cynoto.support.uitl.ToastUtil;
import com.cynoto.ui.web.WebLoader;

/**
 * 网页和支付的入口：opens a request's page in the app's web screen, and pays through Alipay.
 */
public class DeviceNavigator extends Navigator {

    /** The request's page, titled with the request's title when it has one. */
    public static void open(Activity activity, HttpRequest request) {
        WebLoader.loadWeb(activity, new WebData().setUrl(request.getUrl()).setTitle(request.getTitle())
                .setIsUseSetTitle(request.getTitle() != null));
    }

    /** A GET page: the url alone, nothing posted. The intent is the caller's fresh one, unused. */
    public static void openWebPage(Activity activity, Intent intent, HttpRequest request) {
        WebLoader.loadWeb(activity, new WebData().setUrl(request.getUrl()));
    }

    /**
     * Pays the order through the Alipay SDK off the main thread and shows its answer; a null order
     * is the empty test order.
     */
    public static void openAlipay(final Activity activity, final String orderInfo) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                String result = new PayTask(activity).pay(orderInfo == null ? "" : orderInfo, true);
                ToastUtil.showErrorMsg(result);
            }
        }).start();
    }
}
