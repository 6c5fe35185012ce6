package com.cynoto.support.uitl;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;

/**
 * Drawable工具
 */
public class DrawableUtil {

    /**
     * The drawable with its bounds set to its own size, ready for TextView.setCompoundDrawables.
     */
    public static Drawable getDrawable(Context context, int resId) {
        Drawable drawable = ContextCompat.getDrawable(context, resId);
        if (drawable != null) {
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        }
        return drawable;
    }
}
