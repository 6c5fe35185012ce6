/*
 * Stand-in for Umeng share's com.umeng.socialize.media.UMImage (an image to share, by url).
 */
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage {

    private String url;

    public UMImage(Context context, String url) {
        this.url = url;
    }
}
