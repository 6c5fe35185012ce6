package com.cynoto.mvp.view.web;

import com.cynoto.mvp.view.IBaseView;

/**
 * 控制Web与Remote数据的交互
 */
public interface IWebRemoteDataView extends IBaseView {

    // 设置阻截数
    public void onRequestBlockedCountCallback();

}
