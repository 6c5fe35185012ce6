package com.cynoto.thirdparty.downloadproviders.downloads;

import android.net.Uri;

/**
 * The download provider's addresses.
 */
public class Downloads {

    /**
     * The app's own downloads; an observer of it hears each change of their progress.
     */
    public static final Uri CONTENT_URI = Uri.parse("content://downloads/my_downloads");
}
