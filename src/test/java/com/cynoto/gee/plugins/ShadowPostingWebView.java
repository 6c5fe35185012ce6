package com.cynoto.gee.plugins;

import android.webkit.WebView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowWebView;

/**
 * A WebView that notes the address a screen posts to (Robolectric's own notes only what it loads).
 */
@Implements(WebView.class)
public class ShadowPostingWebView extends ShadowWebView {

    String postedUrl;

    @Implementation
    protected void postUrl(String url, byte[] postData) {
        postedUrl = url;
    }
}
