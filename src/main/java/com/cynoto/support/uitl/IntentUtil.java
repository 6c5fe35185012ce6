package com.cynoto.support.uitl;

import android.content.Intent;
import android.net.Uri;

/**
 * Intent工具
 */
public class IntentUtil {

    /**
     * Opens url in a browser or other app that views it.
     */
    public static Intent getHtmlIntent(String url) {
        return new Intent(Intent.ACTION_VIEW, Uri.parse(url));
    }
}
