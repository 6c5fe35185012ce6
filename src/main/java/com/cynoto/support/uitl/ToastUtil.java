package com.cynoto.support.uitl;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.cynoto.support.R;
import com.cynoto.support.log.LogUtil;

/**
 * 全局提示：成功/失败信息以Toast显示。init(Context) must run first (from the application);
 * before it, a message is only logged. The older screens' show methods take their own context.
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

    /** 提示的种类：每种有自己的图标，NORMAL 没有 */
    public enum ToastType {
        ERROR, SUCCESS, WARN, NORMAL
    }

    public static void show(Context context, String msg, int duration, ToastType type) {
        show(context, -1, msg, duration, type);
    }

    /** The servers' code for a request that found no network. */
    private static final int NETWORK_NOT_OK = 110;

    /**
     * The message, or when it is empty the text for the code: the network's, or the code itself.
     * Shown on the main thread, so callers on any thread may use it.
     */
    public static void show(Context context, final int code, final String msg, final int duration,
                            final ToastType type) {
        final Context app = context.getApplicationContext();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                String text = !TextUtils.isEmpty(msg) ? msg : code == NETWORK_NOT_OK
                        ? app.getString(R.string.network_not_ok) : app.getString(R.string.toast_code_message, code);
                Toast toast = Toast.makeText(app, text, duration);
                View view = toast.getView();
                TextView textView = view == null ? null : (TextView) view.findViewById(android.R.id.message);
                if (textView != null && type != ToastType.NORMAL) {
                    textView.setCompoundDrawablesWithIntrinsicBounds(iconOf(type), 0, 0, 0);
                }
                toast.show();
            }
        });
    }

    private static int iconOf(ToastType type) {
        return type == ToastType.SUCCESS ? R.drawable.toast_success
                : type == ToastType.WARN ? R.drawable.toast_warn : R.drawable.toast_error;
    }

    /** Without a type the text is shown plain. */
    public static void show(Context context, int code, String msg, int duration) {
        show(context, code, msg, duration, ToastType.NORMAL);
    }

    /**
     * An app string resource (its id in package 0x7f) shows that string; any other number is a
     * response code, shown as the code's text.
     */
    public static void show(Context context, int msgResIdOrCode, int duration, ToastType type) {
        if ((msgResIdOrCode >>> 24) == 0x7f) {
            show(context, -1, context.getString(msgResIdOrCode), duration, type);
        } else {
            show(context, msgResIdOrCode, null, duration, type);
        }
    }

    public static void show(Context context, int code, int msgResId, int duration, ToastType type) {
        show(context, code, context.getString(msgResId), duration, type);
    }

    public static void show(Context context, String msg, int code, int duration, ToastType type) {
        show(context, code, msg, duration, type);
    }

    public static void showWithCode(Context context, int code, String msg, int duration, ToastType type) {
        show(context, code, msg, duration, type);
    }

    public static void showToast(Context context, String msg, int duration, ToastType type) {
        show(context, msg, duration, type);
    }

    public static void showToast(Context context, int code, String msg, int duration, ToastType type) {
        show(context, code, msg, duration, type);
    }

    public static void showToast(Context context, String msg, int code, int duration, ToastType type) {
        show(context, code, msg, duration, type);
    }

    public static void showWithIcon(Context context, int code, int msgResId, int duration, ToastType type) {
        show(context, code, msgResId, duration, type);
    }

    public static void showTextWithIcon(Context context, int code, String msg, int duration, ToastType type) {
        show(context, code, msg, duration, type);
    }

    /** The text with its detail on a second line, when there is one. */
    public static void showWithDetail(Context context, String msg, String detail, int duration, ToastType type) {
        show(context, TextUtils.isEmpty(detail) ? msg : msg + "\n" + detail, duration, type);
    }

    public static void showDetail(Context context, String msg, String detail, int duration, ToastType type) {
        showWithDetail(context, msg, detail, duration, type);
    }

    public static void showStatus(Context context, String status, int duration, ToastType type) {
        show(context, status, duration, type);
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
