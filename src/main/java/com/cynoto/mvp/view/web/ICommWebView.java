/*
 * Declares what a web page screen implements: posting data to a URL, loading local or remote HTML,
 * and installing a plugin. It also shows, updates and closes a local download panel, closes the
 * page, and passes WeChat Pay, rename and open API results back into it.
 */
package com.cynoto.mvp.view.web;

import com.cynoto.mvp.view.IBaseView;

import org.json.JSONObject;

public interface ICommWebView extends IBaseView {

    // 跳转到某个页面
    public void postURL(String url, String postData);

    /**
     * 通知安装插件
     */
    public void notifyInstallPlugin(String pluginDir, String pluginName);

    // 加载本地html
    public void loadLocalHtml(String openUrl);

    // 加载远程html
    public void loadRemoteHtml();

    /**
     * progress is a plain int; the signature fixes no range.
     */
    public void refreshLocalIotDownloadProgress(int progress);

    // 显示本地主控文件下载的展示框
    public void showLocalIotDownloadPage();

    // 关闭本地主控文件下载的展示框
    public void dismissLocalIotDownloadPage();

    /**
     * 关闭web时调用
     */
    public void notifyFinish();

    // 微信支付结果通知到web
    public void notifyWxPayResult(String payResult);

    /**
     * 通知IOT设备重命名成功
     */
    void notifyIotDeviceRenameSuccess(String deviceId);

    /**
     * The two overloads differ only in the last parameter, so a call passing a bare null there is
     * ambiguous and will not compile; cast it to String or JSONObject.
     */
    @Deprecated
    public void callOpenAPICallback(String apiName, String callId, String errMsg);

    @Deprecated
    public void callOpenAPICallback(String apiName, String callId, JSONObject resultData);

    /**
     * 智能家居的javascript回调.
     * 请求参数为json格式的字符串
     */
    public void callIotOpenApiCallback(String rpcResult);
}
