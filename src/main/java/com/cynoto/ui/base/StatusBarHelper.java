/*
 * Wraps SystemBarTintManager so older screens can keep their own method names: setTintEnabled and
 * setNavColor forward to the status-bar tint calls.
 */
package com.cynoto.ui.base;

import android.app.Activity;

import com.cynoto.support.uitl.SystemBarTintManager;

/**
 * 沉浸式状态栏：旧版页面的名字，着色视图由 SystemBarTintManager 放置。
 */
public class StatusBarHelper extends SystemBarTintManager {

    public StatusBarHelper(Activity activity) {
        super(activity);
    }

    public void setTintEnabled(boolean enabled) {
        setStatusBarTintEnabled(enabled);
    }

    public void setNavColor(int res) {
        setStatusBarTintResource(res);
    }
}
