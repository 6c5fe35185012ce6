/*
 * Validates user input with precompiled regular expressions and length bounds: phone numbers,
 * Chinese text, MAC addresses and names, plus three password kinds that share one printable-ASCII
 * check with their own length ranges.
 */
package com.cynoto.support.uitl;

import android.text.TextUtils;

import java.util.regex.Pattern;

/**
 * 输入校验
 */
public class RegUtil {

    private static final Pattern PHONE = Pattern.compile("^1\\d{10}$");//大陆手机号：1开头11位
    /**
     * Used with find() rather than matches(), so one CJK ideograph anywhere is enough: "ab中" gives
     * true.
     */
    private static final Pattern CHINESE = Pattern.compile("[\\u4e00-\\u9fa5]");
    private static final Pattern MAC = Pattern.compile("^([0-9A-Fa-f]{2}:){5}[0-9A-Fa-f]{2}$");
    /**
     * Space (0x20) through tilde (0x7e); tabs, newlines and non-ASCII letters fail, and the +
     * rejects an empty string.
     */
    private static final Pattern PRINTABLE_ASCII = Pattern.compile("^[\\x20-\\x7e]+$");
    private static final Pattern HEX_64 = Pattern.compile("^[0-9A-Fa-f]{64}$");

    private static final int USER_PWD_MIN = 6;
    private static final int USER_PWD_MAX = 16;
    private static final int TWX_PWD_MIN = 5;
    private static final int TWX_PWD_MAX = 20;
    private static final int PSK_MIN = 8;
    private static final int PSK_MAX = 63;
    private static final int USER_NAME_MIN = 4;
    private static final int USER_NAME_MAX = 20;

    public static boolean checkPhone(String phone) {
        return !TextUtils.isEmpty(phone) && PHONE.matcher(phone).matches();
    }

    public static boolean isContainsChinese(String text) {
        return !TextUtils.isEmpty(text) && CHINESE.matcher(text).find();
    }

    /**
     * 用户密码：6-16位可见ASCII字符
     */
    public static boolean isUserPasswordValid(String pwd) {
        return isPrintableAscii(pwd, USER_PWD_MIN, USER_PWD_MAX);
    }

    /**
     * 路由器管理密码：5-20位可见ASCII字符
     */
    public static boolean isTwxPasswordValid(String pwd) {
        return isPrintableAscii(pwd, TWX_PWD_MIN, TWX_PWD_MAX);
    }

    /**
     * WiFi(WPA)密码：8-63位可见ASCII字符，或64位十六进制
     */
    public static boolean isPskPasswordValid(String pwd) {
        // A 64-character hex string is accepted even though it exceeds the 63 limit: "a1" repeated
        // 32 times passes, while 64 'g's fail both checks.
        return isPrintableAscii(pwd, PSK_MIN, PSK_MAX) || (pwd != null && HEX_64.matcher(pwd).matches());
    }

    /**
     * 用户昵称：4-20个字符，不可全为空白
     */
    public static boolean isUserNameValidate(String name) {
        // Length counts UTF-16 chars including outer spaces, so "  ab" is 4 long and passes, while
        // "    " fails the trim check.
        return !TextUtils.isEmpty(name) && !TextUtils.isEmpty(name.trim()) && name.length() >= USER_NAME_MIN && name.length() <= USER_NAME_MAX;
    }

    /**
     * AA:BB:CC:DD:EE:FF, in either case.
     */
    public static boolean isMac(String mac) {
        return !TextUtils.isEmpty(mac) && MAC.matcher(mac).matches();
    }

    private static boolean isPrintableAscii(String text, int min, int max) {
        // Null gives false before any length or pattern test runs.
        return text != null && text.length() >= min && text.length() <= max && PRINTABLE_ASCII.matcher(text).matches();
    }
}
