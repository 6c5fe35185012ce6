package com.cynoto.app.compat;

import android.view.View;

/**
 * 透明状态栏
 */
public class StatusBarUtil {

    /**
     * The window's content is laid out under the status bar, which stays transparent over it.
     */
    public static void setTransparent(View decorView) {
        decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
    }
}
