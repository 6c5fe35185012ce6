package com.cynoto.app.compat;

import android.graphics.Bitmap;

/**
 * 图片缩放
 */
public class BitmapUtil {

    /**
     * Scaled to the width, keeping the aspect ratio: 540x300 to width 1080 gives 1080x600.
     */
    public static Bitmap scaleToWidth(Bitmap bitmap, int width) {
        int height = Math.max(1, bitmap.getHeight() * width / bitmap.getWidth());
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }
}
