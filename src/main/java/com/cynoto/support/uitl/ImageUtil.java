package com.cynoto.support.uitl;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Base64;
import android.widget.ImageView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.ControllerListener;
import com.facebook.drawee.view.SimpleDraweeView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 图片加载工具：ImageView经Universal-Image-Loader，SimpleDraweeView经Fresco。
 */
public class ImageUtil {

    /**
     * Shows url in the view, with defaultResId (0 for none) while loading and when the url is
     * empty or fails.
     */
    public static void loadUrl(Context context, ImageView imageView, String url, int defaultResId) {
        DisplayImageOptions.Builder options = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true);
        if (defaultResId != 0) {
            options.showImageOnLoading(defaultResId)
                    .showImageForEmptyUri(defaultResId)
                    .showImageOnFail(defaultResId);
        }
        getImageLoader(context).displayImage(url, imageView, options.build());
    }

    /**
     * The listener hears onFinalImageSet once the image is shown, or onFailure.
     */
    public static void loadUrl(SimpleDraweeView draweeView, String url, ControllerListener listener) {
        draweeView.setController(Fresco.newDraweeControllerBuilder()
                .setUri(Uri.parse(url))
                .setControllerListener(listener)
                .build());
    }

    /**
     * Loads url into the caches only, so a later show is quick.
     */
    public static void loadUrlOnly(Context context, String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        getImageLoader(context).loadImage(url, null);
    }

    /**
     * Decodes a Base64 image (e.g. a picture code's "img"), with or without a "data:image/..;base64,"
     * prefix. Null when the text is empty or not an image.
     */
    public static Bitmap exchangeStrData2Bitmap(String data) {
        if (TextUtils.isEmpty(data)) {
            return null;
        }
        int comma = data.indexOf(',');
        if (data.startsWith("data:") && comma > 0) {
            data = data.substring(comma + 1);
        }
        try {
            byte[] bytes = Base64.decode(data, Base64.DEFAULT);
            return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    /**
     * The ImageLoader singleton, set up on first use (the older screens' Gl sets it up here too).
     */
    public static ImageLoader getImageLoader(Context context) {
        ImageLoader imageLoader = ImageLoader.getInstance();
        if (!imageLoader.isInited()) {
            Context app = context.getApplicationContext();
            imageLoader.init(new ImageLoaderConfiguration.Builder(app).imageDownloader(new BaseImageDownloader(app) {
                /**
                 * With the setting cynoto.server (as api.init.HwfApiConnection reads it), asks that
                 * server with the same path and query, naming the original host in X-Original-Host.
                 */
                @Override
                protected HttpURLConnection createConnection(String url, Object extra) throws IOException {
                    String server = System.getProperty("cynoto.server");
                    if (server == null) {
                        return super.createConnection(url, extra);
                    }
                    URL original = new URL(url);
                    HttpURLConnection connection = super.createConnection(server + original.getFile(), extra);
                    connection.setRequestProperty("X-Original-Host", original.getHost());
                    return connection;
                }
            }).build());
        }
        return imageLoader;
    }
}
