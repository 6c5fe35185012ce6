/*
 * Declares callbacks for calls coming from page script: an open API request and a pay result JSON
 * string to report.
 */
package com.cynoto.mvp.view.web;

import com.cynoto.mvp.view.IBaseView;

/**
 * 控制Web与Javascript的交互
 */
public interface IWebJavascriptInteractView extends IBaseView {

    public void onCallOpenApi(String uidAndUrl);

    // 通知服务端支付结果
    public void notifyServerPayResult(String payResultJSONString);

}
