/*
 * Formats Double values through shared static DecimalFormat instances, as a whole number, with one
 * decimal, or with one decimal and a trailing ".0" removed.
 */
package com.cynoto.support.uitl;

import android.text.TextUtils;

import java.text.DecimalFormat;

public class DecimalUtil {
    private static DecimalFormat format = new DecimalFormat("#");
    private static DecimalFormat format1 = new DecimalFormat("#0.0");
    private static DecimalFormat format2 = new DecimalFormat("0.00");
    
    /**
     * synchronized because DecimalFormat keeps internal state and these instances are shared.
     * Rounding is half-even, so 2.5 gives "2" and 3.5 gives "4".
     */
    public static synchronized String getInteger(Double sourceValue) {
        return format.format(sourceValue);
    }
    
    public static synchronized String getDouble1(Double sourceValue) {
        return format1.format(sourceValue);
    }
    
    public static String getDouble1AndFilterDot0(Double sourceValue) {
        String targetValue = getDouble1(sourceValue);
        if (!TextUtils.isEmpty(targetValue) && targetValue.endsWith(".0")) {
            // For example, 12.0 gives "12.0" and then "12", while 12.34 gives "12.3", which is
            // kept.
            targetValue = targetValue.replace(".0", "");
        }
        return targetValue;
    }
    
}
