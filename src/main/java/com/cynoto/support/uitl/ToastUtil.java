package com.cynoto.support.uitl;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import com.cynoto.support.log.LogUtil;

/**
 * 全局提示：成功/失败信息以Toast显示。init(Context) must run first (from the application);
 * before it, a message is only logged.
 */
public class ToastUtil {

    private static Context appContext;
    private static Handler mainHandler;

    public static void init(Context context) {
        appContext = context.getApplicationContext();
        mainHandler = new Handler(Looper.getMainLooper());
    }

    public static void showSuccessMsg(String msg) {
        show(msg);
    }

    public static void showSuccessMsg(int msgResId) {
        show(getString(msgResId));
    }

    public static void showErrorMsg(String msg) {
        show(msg);
    }

    public static void showErrorMsg(int msgResId) {
        show(getString(msgResId));
    }

    private static String getString(int msgResId) {
        return appContext == null ? String.valueOf(msgResId) : appContext.getString(msgResId);
    }

    /**
     * Shown on the main thread, so callers on any thread may use it. An empty message shows
     * nothing.
     */
    private static void show(final String msg) {
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        if (appContext == null) {
            LogUtil.logNormalError("ToastUtil(no context)::" + msg);
            return;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(appContext, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
