/*
 * Stand-in for the camera maker's media library's com.cms.media.widget.ScreenResolution: the
 * screen's size in pixels (width, height).
 */
package com.cms.media.widget;

import android.content.Context;
import android.util.DisplayMetrics;
import android.util.Pair;

public class ScreenResolution {

    public static Pair<Integer, Integer> getResolution(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return new Pair<Integer, Integer>(metrics.widthPixels, metrics.heightPixels);
    }
}
