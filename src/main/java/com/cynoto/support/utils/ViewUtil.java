package com.cynoto.support.utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.cynoto.gee.mvp.view.widget.DynamicLoadingView;

/**
 * 屏幕尺寸和输入法：dp conversion comes from support.uitl.ViewUtil, the screen sizes are the main
 * version's (DynamicLoadingView).
 */
public class ViewUtil extends com.cynoto.support.uitl.ViewUtil {

    public static int getScreenWidth() {
        return DynamicLoadingView.getScreenWidth();
    }

    public static int getScreenHeight() {
        return DynamicLoadingView.getScreenHeight();
    }

    /** The screen height less the smart bar, where the device has one. */
    public static int getAvaiableScreenHeight() {
        return DynamicLoadingView.getAvaiableScreenHeight();
    }

    public static boolean hasSmartBar() {
        return DynamicLoadingView.hasSmartBar();
    }

    /** Hides the soft keyboard from the focused view, if any. */
    public static void closeInput(Activity activity) {
        View focus = activity.getCurrentFocus();
        if (focus != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }
}
