package com.cynoto.support.utils;

/**
 * 输入校验：the checks of support.uitl.RegUtil, and the name length checks.
 */
public class RegUtil extends com.cynoto.support.uitl.RegUtil {

    /** A non-empty name of at most max characters. */
    public static boolean isAliasNameValid(String name, int max) {
        return name != null && name.length() > 0 && name.length() <= max;
    }

    /** 智能设备名称：at most 20 characters. */
    public static boolean isSmartDeviceNameValidate(String name) {
        return isAliasNameValid(name, 20);
    }

    /** Length from min to max, both included. */
    public static boolean isLengthValid(String text, int min, int max) {
        return text != null && text.length() >= min && text.length() <= max;
    }
}
