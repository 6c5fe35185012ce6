/*
 * Pairs a web page host with a presenter. The host loads remote or local HTML, sets and clears
 * cookies, posts URLs, tracks local IoT download progress and returns results to page scripts. The
 * presenter calls open and IoT APIs, renames IoT devices, fetches message and plugin config data,
 * and checks local IoT files.
 */
package com.cynoto.gee.mvp.contract;

import com.cynoto.domain.model.request.RequestParams;
import com.cynoto.gee.mvp.view.common.IBaseView;
import com.cynoto.gee.mvp.view.web.common.WebData;

import org.json.JSONObject;

/**
* 契约类
* 这里的View 主要用来接收webView 的回调 然后通知给H5
* */
public interface CommonWebViewContract {

    interface View extends IBaseView{


        void loadRemoteHtml();
        void refreshTitle(String title);
        void showLocalIotDownloadPage();
        void dismissLocalIotDownloadPage();
        void refreshLocalIotDownloadProgress(int progress);
        void notifyLoaclIotDownloadError();

        /**
         * Both callOpenAPICallback overloads are deprecated, as is the presenter's callOpenApi.
         * callIotOpenApiCallback takes one ready script string in place of action, status and
         * payload.
         */
        @Deprecated
        void callOpenAPICallback(String action,String status,String msg);
        @Deprecated
        void callOpenAPICallback(String action, String status, JSONObject data);
        void notifyInstallPlugin(String pluginId,String pluginFileName);
        void removeCookies();
        void setCookie(String url,String dataStr);
        void loadLocalHtml(String localDeviceVersion);
        void notifyShareResult(boolean isSuccess);
        void postURL(String url, String dataJSON);
        void callIotOpenApiCallback(String jsStr);
        void notifyIotDeviceRenameSuccess(String name);
        void notifyWxPayResult(String isPaySuccess);
    }

    interface Presenter{
        @Deprecated
        void callOpenApi(final String url);
        void callIotOpenApi(String requestJson);
        void renameIotDevice(String rid,String iotId,String newName);
        void getMessageDetail();
        void getPluginConfigInfo(String sid);
        void checkIotLocalFile(final String deviceType);
        void checkLocalIot();
        void showLocalHtml();
        void setWebData(WebData webData);

        /**
         * This is the only presenter method with a return value: it packs an API url, rid, method
         * and JSON body into RequestParams.
         */
        RequestParams buildIotRequstParams(String apiUrl, String rid, String method, String json);
    }
}
