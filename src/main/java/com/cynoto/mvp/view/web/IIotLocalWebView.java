/*
 * Contract a presenter uses to drive a web page: load bundled or server-hosted HTML, then report
 * open-API callback results or failures.
 */
package com.cynoto.mvp.view.web;

import com.cynoto.mvp.view.IBaseView;

import org.json.JSONObject;

/**
 * WEB交互接口
 */
public interface IIotLocalWebView extends IBaseView {

    /**
     * 加载本地
     */
    void loadLocalHtml();

    /**
     * 加载服务器端网页
     */
    void loadRemoteHtml();

    void callOpenAPICallback(String callbackFunction, String callbackId, JSONObject jsonObject);

    void callOpenAPIFailure(int errorCode, String errorMsg);

}
