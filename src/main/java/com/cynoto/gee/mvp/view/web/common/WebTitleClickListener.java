/*
 * Callback for the web screen's title bar buttons; it extends Serializable so it can be stored
 * inside a WebData.
 */
package com.cynoto.gee.mvp.view.web.common;

import android.app.Activity;

import java.io.Serializable;

/**
 * 用来监听标题的按钮触发事件
 */

public interface WebTitleClickListener extends Serializable {
    void onLeftBtnClick(Activity activity);
    void onRightBtnClick(Activity activity);
}
