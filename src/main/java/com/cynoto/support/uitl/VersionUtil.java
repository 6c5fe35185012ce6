package com.cynoto.support.uitl;

import android.text.TextUtils;

/**
 * 版本号比较
 */
public class VersionUtil {

    /**
     * True when version A is at or above limit B, comparing the dotted numbers one by one; a
     * missing number counts as 0, and each part is read up to its first non-digit. For example
     * "1.3.0.16047s 161130-095525" is at or above "1.2.6" and "1.3", and below "1.4". A null or
     * empty A gives false.
     */
    public static boolean isVersionAAboveLimitB(String versionA, String limitB) {
        if (TextUtils.isEmpty(versionA)) {
            return false;
        }
        if (TextUtils.isEmpty(limitB)) {
            return true;
        }
        String[] partsA = versionA.trim().split(" ")[0].split("\\.");
        String[] partsB = limitB.trim().split(" ")[0].split("\\.");
        int length = Math.max(partsA.length, partsB.length);
        for (int i = 0; i < length; i++) {
            long a = i < partsA.length ? leadingNumber(partsA[i]) : 0;
            long b = i < partsB.length ? leadingNumber(partsB[i]) : 0;
            if (a != b) {
                return a > b;
            }
        }
        return true;
    }

    private static long leadingNumber(String part) {
        int end = 0;
        while (end < part.length() && end < 18 && Character.isDigit(part.charAt(end))) {
            end++;
        }
        return end == 0 ? 0 : Long.parseLong(part.substring(0, end));
    }
}
