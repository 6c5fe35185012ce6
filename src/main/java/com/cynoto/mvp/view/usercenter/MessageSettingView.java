/*
 * Declares one callback telling a message settings screen to redraw its switch states.
 */
package com.cynoto.mvp.view.usercenter;

import com.cynoto.mvp.view.IBaseView;

/**
 * 消息管理设置页面
 */
public interface MessageSettingView extends IBaseView{

    public void updateSwitchStatus();
}
