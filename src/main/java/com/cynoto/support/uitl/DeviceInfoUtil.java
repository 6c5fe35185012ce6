/*
 * Builds a query-string style description of the device from Build fields, and checks whether a
 * MAC address starts with one of two fixed prefixes.
 */
package com.cynoto.support.uitl;

import android.content.Context;
import android.os.Build;

/**
 * 采集设备信息
 */
public class DeviceInfoUtil {

    public static String getImei(Context context) {
        return null;
    }

    /**
     * 获取设备特征信息
     *
     * @param context
     * @return device_board, device_model, android_release,
     * imei
     */
    public static String getSystemFeatures(Context context) {
        // Each pair starts with "&", so the result does too, e.g.
        // "&device_board=X&device_model=Y&android_release=Z&imei=", with the imei value taken from
        // getImei.
        return getPair("device_board", Build.BOARD)
                + getPair("device_model", Build.MODEL)
                + getPair("android_release", Build.VERSION.RELEASE)
                + getPair("imei", getImei(context));
    }

    /**
     * 转键值对
     *
     * @param key
     * @param value
     * @return
     */
    private static String getPair(String key, String value) {
        // A null key or value becomes an empty string, and surrounding spaces are trimmed; nothing
        // is URL-encoded.
        key = key == null ? "" : key.trim();
        value = value == null ? "" : value.trim();
        return "&" + key + "=" + value;
    }

    /**
     * 判断是否hiwifi设备
     *
     * @param deviceMac
     */
    public static boolean isCynoTo(String deviceMac) {
        // deviceMac must be non-null. Colons are removed and letters are upper-cased, so
        // "d4:ee:07:aa:bb:cc" becomes "D4EE07AABBCC" and matches.
        deviceMac = new String(deviceMac).replace(":", "").toUpperCase();
        return deviceMac.startsWith("D4EE07") || deviceMac.startsWith("D6EE07");
    }
}
