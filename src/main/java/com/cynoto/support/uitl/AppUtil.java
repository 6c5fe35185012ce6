/*
 * Clipboard copy, prefilled SMS, the bodies of up-SMS messages and checks of whether the package
 * in WECHAT_PACKAGE_NAME is installed, with a JSON answer for the page.
 */
package com.cynoto.support.uitl;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.cynoto.support.R;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 应用相关工具：剪贴板、上行短信、微信检测
 */
public class AppUtil {

    private static final String WECHAT_PACKAGE_NAME = "com.tencent.mm";

    /**
     * Up-SMS bodies: a keyword, then the values, joined by '#'. The server reads the message the
     * user sends to the number it gave (GetUserUpsmsNumber and the like).
     */
    private static final String UP_SMS_SEPARATOR = "#";
    /**
     * Each builder puts its keyword first and joins the values with '#':
     * buildUpSmsBodyForResetTwxPass("1234", "abc") gives "RESETADMIN#1234#abc". Values are not
     * escaped, so a '#' inside one stays as it is.
     */
    private static final String UP_SMS_REGISTER = "REG";
    private static final String UP_SMS_FIND_PWD = "RESETPWD";
    private static final String UP_SMS_TEL_BIND = "BIND";
    private static final String UP_SMS_RESET_TWX_PASS = "RESETADMIN";

    public static void copy(Context context, String text, boolean isShowToast) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // The clip gets no label, only the text.
        clipboard.setPrimaryClip(ClipData.newPlainText(null, text));
        if (isShowToast) {
            ToastUtil.showSuccessMsg(R.string.copy_success);
        }
    }

    /**
     * Opens the SMS app with the number and body filled in; the user sends it.
     */
    public static void sendSms(Context context, String phoneNumber, String smsBody) {
        // The smsto: scheme picks an SMS app and the number; sms_body fills in the text.
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + phoneNumber));
        intent.putExtra("sms_body", smsBody);
        context.startActivity(intent);
    }

    public static String buildUpSmsBodyForReg(String newPwd) {
        return UP_SMS_REGISTER + UP_SMS_SEPARATOR + newPwd;
    }

    public static String buildUpSmsBodyForFindPwd(String newPwd) {
        return UP_SMS_FIND_PWD + UP_SMS_SEPARATOR + newPwd;
    }

    public static String buildUpSmsBodyForUserTelBind(String randomCode) {
        return UP_SMS_TEL_BIND + UP_SMS_SEPARATOR + randomCode;
    }

    public static String buildUpSmsBodyForResetTwxPass(String randomCode, String newPwd) {
        return UP_SMS_RESET_TWX_PASS + UP_SMS_SEPARATOR + randomCode + UP_SMS_SEPARATOR + newPwd;
    }

    public static boolean isWxAppInstalled(Context context) {
        try {
            // getPackageInfo throws NameNotFoundException for a package that is not installed,
            // which gives false.
            context.getPackageManager().getPackageInfo(WECHAT_PACKAGE_NAME, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * {"isSupported":true|false}, handed to the page's callback for "isWxpaySupported".
     */
    public static String getIsSupportWxPayCallbackJson(Context context) {
        JSONObject json = new JSONObject();
        try {
            // Put as a JSON boolean, so the text is {"isSupported":true} or {"isSupported":false}.
            json.put("isSupported", isWxAppInstalled(context));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString();
    }
}
