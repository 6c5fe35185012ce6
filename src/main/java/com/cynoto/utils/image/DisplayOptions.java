/*
 * Builds one Universal Image Loader option set when the class loads and hands that same instance
 * to every caller of getDefault.
 */
package com.cynoto.utils.image;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

/**
 * 图片显示选项
 */
public class DisplayOptions {

    private static final DisplayImageOptions DEFAULT = new DisplayImageOptions.Builder()
            .cacheInMemory(true).cacheOnDisk(true).build();

    /** Cached in memory and on disk. */
    public static DisplayImageOptions getDefault() {
        return DEFAULT;
    }
}
