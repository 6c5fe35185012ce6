/*
 * Three small static helpers. One compares the running SDK level, one puts plain text on the
 * clipboard with an optional success toast, and one opens WeChat by its launch intent or shows an
 * error toast.
 */
package com.cynoto.app.compat;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.widget.Toast;

import com.cynoto.R;
import com.cynoto.app.util.WechatUtil;
import com.cynoto.support.uitl.ToastUtil;

/**
 * 剪贴板、系统版本判断和打开微信
 */
public class ClipboardHelper {

    public static boolean isSdkAtLeast(int sdk) {
        return Build.VERSION.SDK_INT >= sdk;
    }

    /**
     * Gives the same answer as isSdkAtLeast, under another name.
     */
    public static boolean isApiAtLeast(int sdk) {
        return isSdkAtLeast(sdk);
    }

    /**
     * Puts the text on the clipboard; with toast, a "copied" tip follows.
     */
    public static void copyText(String text, Context context, boolean toast) {
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // The clip has a null label, and setPrimaryClip replaces whatever was on the clipboard
        // before.
        cm.setPrimaryClip(ClipData.newPlainText(null, text));
        if (toast) {
            ToastUtil.show(context, context.getString(R.string.copy_success), Toast.LENGTH_SHORT, ToastUtil.ToastType.SUCCESS);
        }
    }

    /**
     * Opens WeChat, or says it is not installed.
     */
    public static void launchWeChat(Context context) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(WechatUtil.WECHAT_PACKAGE);
        // A launch intent and an installed package are both needed. If either is missing, the
        // not-installed toast is shown and nothing is started.
        if (intent == null || !WechatUtil.isWechatInstalled(context)) {
            ToastUtil.show(context, context.getString(R.string.wechat_not_installed), Toast.LENGTH_SHORT, ToastUtil.ToastType.ERROR);
            return;
        }
        context.startActivity(intent);
    }
}
