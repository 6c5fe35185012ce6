/*
 * Presenter for the USB camera and IoT device settings page. It does three jobs: it checks whether
 * the app is directly linked to the current router, forwards web-page open-API requests encoded in
 * URLs to romApi, and renames IoT devices. Results arrive asynchronously through subscribers.
 * Those subscribers write shared state that the view later reads: isLinkCurrentRouter is set by
 * LinkWifiRouterInfoSubscriber and read through isLinkCurrentRouter(). iotDeviceNewName is stored
 * by renameIotDevice and read back in onActionSuccess.
 */
package com.cynoto.gee.mvp.presenter;

import android.net.Uri;
import android.text.TextUtils;

import com.cynoto.domain.mapper.openapi.v1.RouterInfoMapper;
import com.cynoto.domain.model.manager.RouterManager;
import com.cynoto.domain.model.manager.UserManager;
import com.cynoto.domain.model.request.RequestParams;
import com.cynoto.domain.model.router.SystemConfig;
import com.cynoto.gee.di.scope.PerActivity;
import com.cynoto.gee.mvp.contract.UsbCameraContract;
import com.cynoto.gee.mvp.presenter.common.BasePresenter;
import com.cynoto.support.log.LogUtil;

import java.util.Iterator;

import javax.inject.Inject;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * USB摄像头与IotDevice设置页面MVPpresenter
 */
@PerActivity
public class UsbCameraPresenter extends BasePresenter<UsbCameraContract.View> implements UsbCameraContract.Presenter {

    /**
     * action code相关
     */
    private final int ACTION_IOT_DEVICE_RENAME = 1;

    /**
     * Holds the name passed to the latest renameIotDevice call. onActionSuccess reports this
     * value, not a value taken from the response.
     */
    private String iotDeviceNewName;

    /**
     * Stays false until LinkWifiRouterInfoSubscriber has delivered a result. It is also set to
     * false when that lookup fails.
     */
    private boolean isLinkCurrentRouter = false;

    @Inject
    UsbCameraPresenter() {
    }

    @Override
    public void getLinkWifiRouterInfo() {
        // Returns immediately. The answer reaches the view later through notifyIsLinkCurrentRouter
        // in LinkWifiRouterInfoSubscriber.
        addSubscription(stApi.getRouterInfo(new RouterInfoMapper(), new LinkWifiRouterInfoSubscriber()));
    }

    @Override
    public boolean isLinkCurrentRouter() {
        return isLinkCurrentRouter;
    }

    @Override
    public void callOpenApi(String url) {
        LogUtil.logNormalError("web网页调用＝callOpenAPI->CommWebPresenter");
        // The callback and userinfo parameters are only logged. The request uses only method and
        // JSON. For "x?method=m&JSON={"a":1}" the request carries method m plus parameter a=1.
        Uri uri = Uri.parse(url);
        String method = uri.getQueryParameter("method");
        String json = uri.getQueryParameter("JSON");
        String callback = uri.getQueryParameter("callback");
        String userInfo = uri.getQueryParameter("userinfo");
        LogUtil.logNormalError("web网页调用＝callOpenAPI->method=" + method);
        LogUtil.logNormalError("web网页调用＝callOpenAPI->json=" + json);
        LogUtil.logNormalError("web网页调用＝callOpenAPI->callback=" + callback);
        LogUtil.logNormalError("web网页调用＝callOpenAPI->userInfo=" + userInfo);
        // A URL without a method parameter, or with an empty one, sends nothing and gives no
        // feedback.
        if (!TextUtils.isEmpty(method)) {
            // An empty or missing JSON parameter is allowed and sends only token and rid.
            // Non-empty text that is not a JSON object, such as "[1]", stops the call here.
            if (!TextUtils.isEmpty(json) && !isJsonObject(json)) {
                LogUtil.logNormalError("web网页调用＝callOpenAPI->invalid json=" + json);
                return;
            }
            RequestParams param = buildIotRequstParam(method, json);
            // Action code 0 matches no case in onActionSuccess, so a successful call gives the
            // view no callback.
            addSubscription(romApi.callOpenApi(param, null, new ActionSubscriber(0, false, true)));
        }
    }

    @Override
    public RequestParams buildIotRequstParam(String method, String json) {
        // Builds the request in a fixed order: URL, method and rid first, then the token and rid
        // parameters, then every top-level key of json. A json key named token or rid is added
        // after the built-in one; what happens to the duplicate depends on addParameter.
        RequestParams param = new RequestParams();
        param.setUrl("https://client.openapi.example/call?");
        param.setMethod(method);
        param.setRid(RouterManager.getCurrentRouterId());
        param.addParameter("token", UserManager.getCurrentUserToken());
        param.addParameter("rid", RouterManager.getCurrentRouterId());
        JSONObject paramsObject = null;
        try {
            // If json cannot be parsed, the stack trace is printed and paramsObject stays null.
            // The request then carries only token and rid, with no error reported to the caller.
            paramsObject = TextUtils.isEmpty(json) ? null : new JSONObject(json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (paramsObject != null) {
            Iterator<?> it = paramsObject.keys();
            if (it != null) {
                while (it.hasNext()) {
                    String key = (String) it.next();
                    // opt returns the raw value, so nested objects and arrays are passed as
                    // JSONObject or JSONArray rather than as strings.
                    param.addParameter(key, paramsObject.opt(key));
                    LogUtil.logNormalError("CallOpenApiSubscriber==key＝" + key + ",value＝" + paramsObject.opt(key));
                }
            }
        }
        return param;
    }

    /**
     * Returns true only for text that parses as a JSON object. Arrays and plain values return
     * false.
     */
    private boolean isJsonObject(String json) {
        try {
            new JSONObject(json);
            return true;
        } catch (JSONException e) {
            return false;
        }
    }

    @Override
    public void renameIotDevice(String iotId, String newName) {
        // Stored before the request starts so that onActionSuccess can hand the new name to the
        // view once the rename succeeds.
        this.iotDeviceNewName = newName;
        String rid = RouterManager.getCurrentRouterId();
        addSubscription(romApi.renameIotDevice(rid, iotId, newName, null,
                new ActionSubscriber(ACTION_IOT_DEVICE_RENAME, true, true)));
    }

    @Override
    protected <T> void onActionSuccess(int actionCode, T response) {
        // Only the rename code is handled. Any other code, including 0 from callOpenApi, is
        // ignored.
        switch (actionCode) {
            case ACTION_IOT_DEVICE_RENAME:
                // The result may arrive when no view is attached. In that case the new name is
                // kept in iotDeviceNewName but not reported.
                if (view != null) {
                    view.notifyIotDeviceRenameSuccess(iotDeviceNewName);
                }
                break;
        }
    }


    /**
     * 获取已连接路由器信息
     */
    private class LinkWifiRouterInfoSubscriber extends BaseSubscriber<SystemConfig> {

        public LinkWifiRouterInfoSubscriber() {
            // The two flags are the same ones that UserAvatarSubscriber passes as isShowLoading
            // and isShowErrorMsg; here they are true and false.
            super(true, false);
        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
            // A failed lookup counts as not linked, so the view still receives an answer.
            isLinkCurrentRouter = false;
            if (view != null) {
                view.notifyIsLinkCurrentRouter(isLinkCurrentRouter);
            }
        }

        @Override
        public void onNext(SystemConfig model) {
            // The config is stored in the shared RouterManager first, and isDirectLinked is then
            // asked of that same manager.
            RouterManager.sharedInstance().setSystemConfig(model);
            if (RouterManager.sharedInstance().isDirectLinked()) {
                isLinkCurrentRouter = true;
            } else {
                isLinkCurrentRouter = false;
            }
            if (view != null) {
                view.notifyIsLinkCurrentRouter(isLinkCurrentRouter);
            }
        }
    }

}
