/*
 * Converts dp to pixels and back with the display density.
 */
package com.cynoto.springview.utils;

import android.content.Context;

/**
 * Converts between dp and pixels with the screen's density.
 */
public class DensityUtil {

    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the cast rounds to the nearest pixel: 9 dp at density 1.5 is 13.5,
        // giving 14.
        return (int) (dpValue * scale + 0.5f);
    }

    public static int px2dip(Context context, float pxValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (pxValue / scale + 0.5f);
    }
}
