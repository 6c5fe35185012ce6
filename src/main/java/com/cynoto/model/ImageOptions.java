package com.cynoto.model;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

/**
 * Display options shared by the screens that load pictures.
 */
public class ImageOptions {

    /**
     * The user's avatar: cached in memory and on disk, drawn as a circle.
     */
    public static final DisplayImageOptions avatarOptions = new DisplayImageOptions.Builder()
            .cacheInMemory(true).cacheOnDisk(true).displayer(new RoundedBitmapDisplayer(1000)).build();
}
