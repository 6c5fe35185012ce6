/*
 * Static helpers that pass an image view and a URL to ImageUtil.loadUrl with the view's own
 * context; load is an alias for display.
 */
package com.cynoto.utils.image;

import android.widget.ImageView;

import com.cynoto.support.uitl.ImageUtil;

/**
 * 网络图片：shown through the app's image loader, cached.
 */
public class ImageLoader2 {

    public static void display(ImageView view, String url) {
        ImageUtil.loadUrl(view.getContext(), view, url, 0);
    }

    public static void load(ImageView view, String url) {
        display(view, url);
    }
}
