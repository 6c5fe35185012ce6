package com.cynoto.mvp.view.tools.star;

import com.cynoto.mvp.view.IBaseView;

/**
 * 被桥接路由器设置界面.
 */
public interface StarRelayConfigView extends IBaseView{

    // 设置默认名称
    public void setDefaultName();

}
