/*
 * Restricts a text field to a non-negative decimal number no greater than maxValue, with at most
 * pointLength decimal places. Android calls filter for each edit. Returning null accepts the
 * input, returning the replaced part of dest cancels the edit, and returning an empty string drops
 * the inserted text.
 */
package com.cynoto.support.uitl;

import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Number输入过滤，包括整数和小数。
 *
 */
public class NumberDecimalEditInputFilter implements InputFilter {

    private Pattern pattern; // 正则表达式
    private int maxValue = 1000;//设置最大值
    private int pointLength = 1;//设置小数位的个数

    public NumberDecimalEditInputFilter() {
        pattern = Pattern.compile("[0-9]*");
    }

    public NumberDecimalEditInputFilter(int maxV, int length) {
        pattern = Pattern.compile("[0-9]*");
        this.maxValue = maxV;
        this.pointLength = length;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        String oldtext = dest.toString();

        if ("".equals(source.toString())) {
            return null;
        }
        Matcher matcher = pattern.matcher(source);
        // While the field holds only "0", digit input is refused, so a leading zero can only be
        // followed by a point.
        if ("0".equals(oldtext)) {
            if (matcher.matches()) {
                return dest.subSequence(dstart, dend);
            }
        }
        if (oldtext.contains(".")) {

            if (!matcher.matches()) {
                // A second point is refused.
                if (".".equals(source.toString())) {
                    return dest.subSequence(dstart, dend);
                } else {
                    return null;
                }
            }

        } else {
            if (!matcher.matches()) {
                if (!".".equals(source.toString())) {
                    return null;
                }
            }

        }

        if (!"".equals(source.toString())) {
            // Checks the value the text would have after the edit. With maxValue 1000, "100" plus
            // "1" is rejected, and "1000" plus "." is rejected too.
            String temp = oldtext.substring(0, dstart) + source.toString() + oldtext.substring(dend);
            if (!TextUtils.isEmpty(temp)) {
                // A lone point with nothing around it is dropped.
                if (".".equals(temp)) {
                    return "";
                }
                // The parse accepts a trailing or leading point, e.g. "12." reads as 12.0 and ".5"
                // as 0.5.
                double dold = Double.parseDouble(temp);
                if (dold > maxValue) {
                    return dest.subSequence(dstart, dend);
                } else if (dold == maxValue) {
                    if (source.toString().equals(".")) {
                        return dest.subSequence(dstart, dend);
                    }
                }
            }
        }

        if (oldtext.contains(".")) {
            int index = oldtext.indexOf(".");
            // Counts positions from the existing point to the end of the edit. With pointLength 1
            // and "12.5", typing at the end gives 4 - 2 = 2 and is refused, while typing after
            // "12." gives 1 and passes. Edits before the point always pass this check.
            int len = dend - index;
            if (len > pointLength) {
                return dest.subSequence(dstart, dend);
            }
        }

        return null;

    }

}
