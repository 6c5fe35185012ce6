/*
 * Presents a web page that is served either from locally cached device-control files or from a
 * remote address, and relays calls between the page's scripts and backend APIs. Setting the web
 * data starts a version check of the local files. The check's subscriber downloads whatever the
 * server reports; once every reported file is ready, or when nothing needs downloading, or when
 * the check fails, it asks the view to load the local index if one exists and the remote page
 * otherwise. Broadcast events registered in the constructor feed share, payment, connection-list
 * and open-API requests into the same presenter. API results come back through inner subscribers
 * that build the script string the view runs.
 */
package com.cynoto.gee.mvp.presenter;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.cynoto.api.exception.RequestApiException;
import com.cynoto.domain.mapper.DefaultMapper;
import com.cynoto.domain.mapper.m.v1.MessageDetailMapper;
import com.cynoto.domain.mapper.openapi.v1.PluginConfigUrlMapper;
import com.cynoto.domain.model.ClientCache;
import com.cynoto.domain.model.manager.RouterManager;
import com.cynoto.domain.model.manager.SmartHomeDeviceManager;
import com.cynoto.domain.model.manager.UserManager;
import com.cynoto.domain.model.plugin.Plugin;
import com.cynoto.domain.model.pushmsg.Message;
import com.cynoto.domain.model.pushmsg.MessageDetail;
import com.cynoto.domain.model.pushmsg.MessageShareTrans;
import com.cynoto.domain.model.pushmsg.MessageType;
import com.cynoto.domain.model.request.RequestParams;
import com.cynoto.domain.model.smarthome.SmartHomeDevice;
import com.cynoto.gee.di.scope.PerActivity;
import com.cynoto.gee.mvp.contract.CommonWebViewContract;
import com.cynoto.gee.mvp.presenter.common.BasePresenter;
import com.cynoto.gee.mvp.view.web.common.JsCallback;
import com.cynoto.gee.mvp.view.web.common.JsCallbackModel;
import com.cynoto.gee.mvp.view.web.common.WebData;
import com.cynoto.gee.mvp.view.web.iot.LocalFileManager;
import com.cynoto.gee.mvp.view.web.iot.LocalIotModel;
import com.cynoto.support.log.LogUtil;

import java.util.Iterator;

import javax.inject.Inject;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Scoped to one activity. Calls on the inherited view field below check it for null first.
 */
@PerActivity
public class CommonWebViewPresenter extends BasePresenter<CommonWebViewContract.View> implements CommonWebViewContract.Presenter {
    /**IOT修改在线设置的名称*/
    private final int ACTION_IOT_DEVICE_RENAME = 1;

    /**
     * Assigned only by setWebData. It supplies the rid, the local-device flag and type, the
     * parcelled Message and the post data. getMessageDetail dereferences it unchecked, so
     * setWebData must run first.
     */
    private WebData webData;
    /**修改Iot在线设备的名称*/
    private String iotDeviceNewName;
    /**
     * Set by checkIotLocalFile and read by showLocalHtml to pick the cached version and local
     * index.
     */
    private String iotDeviceType;

    /**
     * Each registered action is dispatched in onReceiveEvent. The fourth registration passes an
     * extra true flag to the base class.
     */
    @Inject
    public CommonWebViewPresenter() {
        // 注册Acitvity广播
        this.putEvent2Hub("ACTION_SHARE_RESULT");
        this.putEvent2Hub("action_wxpay_result_callback");
        this.putEvent2Hub("action_router_conn_list_changed");
        this.putEvent2Hub("action_call_iot_open_api", true);
    }

    @Override
    public void onReceiveEvent(Intent intent) {
        if (intent != null) {
            if ("ACTION_SHARE_RESULT".equals(intent.getAction())) {
                boolean isShareSuccess = intent.getBooleanExtra("KEY_SHARE_RESULT", false);
                if (view != null) view.notifyShareResult(isShareSuccess);
            } else if ("action_wxpay_result_callback".equals(intent.getAction())) {
                String payResultJSONString = intent.getStringExtra("key_wxpay_result");
                if (!TextUtils.isEmpty(payResultJSONString) && view != null) view.notifyWxPayResult(payResultJSONString);
            } else if ("action_router_conn_list_changed".equals(intent.getAction())) {
                if (view != null) view.closeView();
            } else if ("action_call_iot_open_api".equals(intent.getAction())) {
                String requestJson = intent.getStringExtra("key_call_iot_open_api_request_json");
                this.callIotOpenApi(requestJson);
            }
        }
    }

    @Override
    public void setWebData(WebData webData) {
        this.webData = webData;
        this.checkLocalIot();
    }

    @Override
    public void checkLocalIot() {
        LogUtil.logNormalError("检查IOT模式===checkLocalIot");
        if (this.webData == null || !this.webData.isLocalIot() || TextUtils.isEmpty(this.webData.getIotDeviceType())) return;
        this.checkIotLocalFile(this.webData.getIotDeviceType());
    }

    @Override
    public void checkIotLocalFile(String dType) {
        this.iotDeviceType = dType;
        String deviceVersion = ClientCache.getIotLocalVersionByDeviceType(dType);
        deviceVersion = TextUtils.isEmpty(deviceVersion) ? "0.0.0" : deviceVersion;
        String commonVersion = ClientCache.getIotLocalVersionByDeviceType("common");
        commonVersion = TextUtils.isEmpty(commonVersion) ? "0.0.0" : commonVersion;
        String deviceVesion = dType + "|" + deviceVersion + ",1|" + commonVersion;
        LogUtil.logNormalError("检查本地文件版本=deviceVesion=" + deviceVesion);
        String token = UserManager.getCurrentUserToken();
        String rid = RouterManager.getCurrentRouterId();
        addSubscription(stApi.checkBatchFileIotLocal(token, rid, deviceVesion, new DefaultMapper(), new CheckLocalIotFilesUpgradeSubscriber()));
    }

    @Override
    public void showLocalHtml() {
        if (view == null) return;
        String deviceVersion = ClientCache.getIotLocalVersionByDeviceType(this.iotDeviceType);
        if (LocalIotModel.isLocalFileIndexExist(this.iotDeviceType, deviceVersion)) {
            view.loadLocalHtml(deviceVersion);
        } else {
            view.loadRemoteHtml();
        }
    }

    @Override
    public void callIotOpenApi(String requestJson) {
        try {
            JSONObject obj = new JSONObject(requestJson);
            if (obj != null) {
                String apiUrl = obj.optString("api_url");
                String apiMethod = obj.optString("api_method", "");
                String requestParamsJson = obj.optString("request_params", "");
                String callbackFunction = obj.optString("callback", "");
                // obj 里 api_method, request_params, callback
                String rid = this.webData != null && !TextUtils.isEmpty(this.webData.getRid()) ? this.webData.getRid() : RouterManager.getCurrentRouterId();
                RequestParams param = buildIotRequstParams(apiUrl, rid, apiMethod, requestParamsJson);
                JsCallback jsCallback = new JsCallback().setCallbackFunction(callbackFunction);
                JSONObject attributesObj = null;
                try {
                    // A second parse of the same text gives the callback its own copy of the whole
                    // request as attributes, which the script string carries back to the page.
                    attributesObj = new JSONObject(requestJson);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                jsCallback.setAttributes(attributesObj);
                romApi.callOpenApi(param, null, new CallIotOpenApiSubscriber(jsCallback));
            } else {
                if (view != null) view.callIotOpenApiCallback(JsCallbackModel.getCallbackJavascript(new JsCallback().setCode("200").setMsg("REQUEST_PARAM_ERROR")));
            }
        } catch (JSONException e) {
            e.printStackTrace();
            if (view != null) view.callIotOpenApiCallback(JsCallbackModel.getCallbackJavascript(new JsCallback().setCode("100").setMsg("APP_SELF_ERROR")));
        }
    }

    /**
     * @deprecated 请用回调的那个方式 {@link #callIotOpenApi(String)}
     * */
    @Override
    @Deprecated
    public void callOpenApi(String url) {
        Uri uri = Uri.parse(url);
        String apiMethod = uri.getQueryParameter("method");
        String requestParamsJson = uri.getQueryParameter("JSON");
        String callbackFunction = uri.getQueryParameter("callback");
        String userInfo = uri.getQueryParameter("userinfo");
        if (!TextUtils.isEmpty(apiMethod)) {
            String rid = this.webData != null && !TextUtils.isEmpty(this.webData.getRid()) ? this.webData.getRid() : RouterManager.getCurrentRouterId();
            RequestParams param = this.buildIotRequstParams("https://client.openapi.router-vendor.example/call?", rid, apiMethod, requestParamsJson);
            romApi.callOpenApi(param, null, new CallOpenApiSubscriber(callbackFunction, userInfo));
        }
    }

    @Override
    public RequestParams buildIotRequstParams(String apiUrl, String rid, String method, String json) {
        RequestParams param = new RequestParams().setUrl(apiUrl).setMethod(method).setRid(rid);
        JSONObject paramsObject = null;
        try {
            if (!TextUtils.isEmpty(json)) paramsObject = new JSONObject(json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (paramsObject != null) {
            Iterator<String> keys = paramsObject.keys();
            if (keys != null) {
                while (keys.hasNext()) {
                    String key = keys.next();
                    param.addParameter(key, paramsObject.opt(key));
                }
            }
        }
        return param;
    }

    @Override
    public void renameIotDevice(String rid, String iotId, String newName) {
        this.iotDeviceNewName = newName;
        addSubscription(romApi.renameIotDevice(rid, iotId, newName, null, new ActionSubscriber(this.ACTION_IOT_DEVICE_RENAME, true, true)));
    }

    @Override
    public void getPluginConfigInfo(String sid) {
        String token = UserManager.getCurrentUserToken();
        String rid = RouterManager.getCurrentRouterId();
        addSubscription(stApi.getPluginConfigInfo(token, rid, sid, new PluginConfigUrlMapper(), new PluginConfigInfoSubscriber(sid)));
    }

    @Override
    public void getMessageDetail() {
        Message message = (Message) this.webData.getParcelable();
        if (message != null) {
            String token = UserManager.getCurrentUserToken();
            addSubscription(stApi.getMessageDetail(token, message.getMid(), new MessageDetailMapper(), new MessaesDetailSubscriber()));
        }
    }

    @Override
    protected <T> void onActionSuccess(int actionCode, T response) {
        switch (actionCode) {
        case ACTION_IOT_DEVICE_RENAME:
            if (view != null) view.notifyIotDeviceRenameSuccess(this.iotDeviceNewName);
            break;
        default:
            break;
        }
    }

    @Deprecated
    private class CallOpenApiSubscriber extends BaseSubscriber<JSONObject> {
        private String callback;
        private String userInfo;

        CallOpenApiSubscriber(String callback, String userInfo) {
            super(false, false);
            this.callback = callback;
            this.userInfo = userInfo;
        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
            if (e instanceof RequestApiException) {
                RequestApiException exception = (RequestApiException) e;
                if (view != null) view.callOpenAPICallback(this.callback, this.userInfo, exception.getResponseString());
            }
        }

        @Override
        public void onNext(JSONObject jsonObject) {
            if (view != null) view.callOpenAPICallback(this.callback, this.userInfo, jsonObject);
        }
    }

    /**
     * Prompts an install only when the plugin exists, is not installed and has a redirect URL.
     * Otherwise it does nothing.
     */
    private class PluginConfigInfoSubscriber extends BaseSubscriber<Plugin> {
        private String sid;

        PluginConfigInfoSubscriber(String sid) {
            super(true, true);
            this.sid = sid;
        }

        @Override
        public void onNext(Plugin plugin) {
            if (plugin != null && !plugin.isInstalled() && !TextUtils.isEmpty(plugin.getRedirectUrl()) && view != null) {
                view.notifyInstallPlugin(sid, plugin.getRedirectUrl());
            }
        }
    }

    /**
     * Mutates the single JsCallback it was given, so the code, message and data set here join the
     * request attributes in the script.
     */
    private class CallIotOpenApiSubscriber extends BaseSubscriber<JSONObject> {
        private JsCallback callback;

        CallIotOpenApiSubscriber(JsCallback callback) {
            super(false, false);
            this.callback = callback;
        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
            if (view != null && this.callback != null) {
                JSONObject responseObj = null;
                // Code and message are set before the body is parsed. A body that is not JSON
                // still yields the 300 callback, just without data.
                this.callback.setCode("300").setMsg("SERVER_ERROR");
                if (e instanceof RequestApiException) {
                    RequestApiException exception = (RequestApiException) e;
                    try {
                        responseObj = new JSONObject(exception.getResponseString());
                        this.callback.setData(responseObj);
                    } catch (JSONException e1) {
                        e1.printStackTrace();
                    }
                }
                view.callIotOpenApiCallback(JsCallbackModel.getCallbackJavascript(this.callback));
            }
        }

        @Override
        public void onNext(JSONObject jsonObject) {
            if (view != null && this.callback != null) {
                this.callback.setCode("0").setMsg("OK").setData(jsonObject);
                view.callIotOpenApiCallback(JsCallbackModel.getCallbackJavascript(this.callback));
            }
        }
    }

    /**
     * Handles two kinds of message. A timer notification for a smart device opens that device's
     * control page with the payload appended; any other type loads the shared URL and attaches
     * share data.
     */
    private class MessaesDetailSubscriber extends BaseSubscriber<MessageDetail> {

        MessaesDetailSubscriber() {
            super(true, true);
        }

        @Override
        public void onNext(MessageDetail model) {
            if (view != null && model != null) {
                if (MessageType.NOTIFY_TIMER_IOT.value() == model.getType()) {
                    try {
                        JSONObject jsonObject = new JSONObject(model.getTransData());
                        jsonObject.optString("device_id", "");
                        String deviceType = jsonObject.optString("device_type", "");
                        jsonObject.optString("device_mac", "");
                        String devcieName = jsonObject.optString("device_name", "");
                        JSONObject payLoad = jsonObject.optJSONObject("payload");
                        // Looks up the device by type. An unknown type closes the view instead of
                        // loading a page.
                        SmartHomeDevice smartHomeDevice = SmartHomeDeviceManager.sharedInstance().getSmartHomeDeviceByType(deviceType);
                        if (smartHomeDevice == null) {
                            view.closeView();
                        } else {
                            String url = smartHomeDevice.getOperateUrl();
                            // Devices supported locally get a local control URL in place of the
                            // device's operate URL.
                            if (LocalFileManager.isSupportLocal(deviceType)) {
                                url = LocalIotModel.buildLocalIotControlUrl(smartHomeDevice.getDeviceType(), deviceType);
                            }
                            // Appends each payload entry as an encoded pair. For example,
                            // {"on":true,"level":3} yields &on=true&level=3, in the object's key
                            // order. If get throws, the value is sent as the text null.
                            StringBuilder sb = new StringBuilder();
                            if (payLoad != null) {
                                Iterator<String> keys = payLoad.keys();
                                if (keys != null) {
                                    while (keys.hasNext()) {
                                        String key = keys.next();
                                        Object o = null;
                                        try {
                                            o = payLoad.get(key);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                        sb.append("&" + Uri.encode(key) + "=");
                                        sb.append(Uri.encode(String.valueOf(o)));
                                    }
                                }
                            }
                            // Only a non-empty URL is posted. The title is updated on both the web
                            // data and the view.
                            if (!TextUtils.isEmpty(url)) {
                                url += sb.toString();
                                webData.setTitle(devcieName);
                                view.refreshTitle(devcieName);
                                view.postURL(url, webData.getPostData());
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    // The share URL is posted first, then share data is attached with all four
                    // share targets switched on.
                    MessageShareTrans messageShareTrans = new MessageShareTrans();
                    messageShareTrans.parseTransData(model.getTransData());
                    view.postURL(messageShareTrans.getUrl(), webData.getPostData());
                    webData.setShareData(messageShareTrans.getShareEntity()
                            .setShowWechatTimeline(true)
                            .setShowWechatSession(true)
                            .setShowSina(true)
                            .setShowQzone(true));
                }
            }
        }
    }

    /**
     * A new instance is created for each check, so both counters start at zero. keysLength counts
     * the files reported, and whileLength counts those confirmed ready.
     */
    private class CheckLocalIotFilesUpgradeSubscriber extends BaseSubscriber<JSONObject> {
        int keysLength = 0;
        int whileLength = 0;

        CheckLocalIotFilesUpgradeSubscriber() {
            super(true, true);
        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
            LogUtil.logNormalError("检查本地文件版本=onError");
            showLocalHtml();
        }

        @Override
        public void onNext(JSONObject response) {
            LogUtil.logNormalError("检查本地文件版本=onNext");
            // A response without trans_data means nothing to update, so the page is shown right
            // away.
            if (response != null && response.optJSONObject("trans_data") != null) {
                JSONObject transData = response.optJSONObject("trans_data");
                Iterator<String> keys = transData.keys();
                if (keys == null) {
                    LogUtil.logNormalError("检查本地文件版本=keys == null");
                } else {
                    // The first pass only counts keys, so the completion test below has a target.
                    while(keys.hasNext()) {
                        keysLength++;
                        keys.next();
                        LogUtil.logNormalError("检查本地文件版本=keysLength=" + keysLength);
                    }
                    LogUtil.logNormalError("检查本地文件版本=keysLength======" + keysLength);
                    // With zero keys no listener will fire, so the page must be shown here.
                    if (keysLength == 0) showLocalHtml();
                    // A fresh iterator is needed because the counting pass exhausted the first
                    // one.
                    keys = transData.keys();
                    while(keys.hasNext()) {
                        String key = keys.next();
                        // Each value is cast to JSONObject, so the response must hold an object
                        // per key.
                        JSONObject infoJson = (JSONObject) transData.opt(key);
                        // Key 1 is the common package, matching the 1| entry in the version
                        // string.
                        if ("1".equals(key)) key = "common";
                        LocalFileManager.parser(stApi, key, infoJson, new LocalFileManager.ILocalIotCheckListener() {

                            @Override
                            public void onLocalIotFileOk() {
                                // All listeners share these counters. With two keys, the page is
                                // shown after the second ready callback. An error does not count,
                                // so a failed file leaves the page unshown and only the error is
                                // reported.
                                whileLength++;
                                if (keysLength == whileLength) {
                                    LogUtil.logNormalError("检查本地文件版本=keysLength == whileLength");
                                    showLocalHtml();
                                }
                            }

                            @Override
                            public void onLocalIotFileError() {
                                if (view != null) view.notifyLoaclIotDownloadError();
                            }

                            @Override
                            public void onStartDownload() {
                                if (view != null) view.showLocalIotDownloadPage();
                            }

                            @Override
                            public void refreshDownloadProgress(int progress) {
                                if (view != null) view.refreshLocalIotDownloadProgress(progress);
                            }

                            @Override
                            public void onCompleteDownload() {
                                if (view != null) view.dismissLocalIotDownloadPage();
                            }
                        });
                    }
                }
            } else {
                showLocalHtml();
            }
        }
    }
}
