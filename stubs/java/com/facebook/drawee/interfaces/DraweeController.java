/*
 * Stand-in for Fresco's com.facebook.drawee.interfaces.DraweeController (an interface there; a
 * small class here). Attached to a SimpleDraweeView, it shows a local image (res:///id, file,
 * content, android.resource) at once and reports onFinalImageSet. A remote image (http, https) is
 * fetched off the main thread the way support.uitl.ImageUtil's loader fetches: with the setting
 * cynoto.server (as api.init.HwfApiConnection reads it) from that server, with the same path and
 * query and the original host in X-Original-Host; then, on the main thread, the picture is set and
 * the listener hears onFinalImageSet, or onFailure when it could not be fetched or decoded. A
 * picture that arrives after the view took another controller is dropped.
 */
package com.facebook.drawee.interfaces;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import com.facebook.drawee.controller.ControllerListener;
import com.facebook.drawee.view.SimpleDraweeView;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public class DraweeController {

    private static final int TIMEOUT_MS = 15000;

    private static final ExecutorService FETCHER = Executors.newFixedThreadPool(3, new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread thread = new Thread(r, "drawee-fetch");
            thread.setDaemon(true);
            return thread;
        }
    });

    private static int lastId = 0;

    private final String id;
    private final Uri uri;
    private final ControllerListener listener;

    public DraweeController(Uri uri, ControllerListener listener) {
        this.id = "controller_" + (++lastId);
        this.uri = uri;
        this.listener = listener;
    }

    /**
     * Called by SimpleDraweeView.setController. The listener hears the outcome afterwards, on the
     * main thread, as with the real pipeline.
     */
    public void attach(final ImageView view) {
        final Handler main = new Handler(Looper.getMainLooper());
        String scheme = uri == null ? null : uri.getScheme();
        if ("http".equals(scheme) || "https".equals(scheme)) {
            FETCHER.execute(new Runnable() {
                @Override
                public void run() {
                    final Bitmap bitmap = fetch();
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            if (view instanceof SimpleDraweeView && ((SimpleDraweeView) view).getController() != DraweeController.this) {
                                return;
                            }
                            if (bitmap != null) {
                                view.setImageBitmap(bitmap);
                            }
                            report(bitmap != null);
                        }
                    });
                }
            });
            return;
        }
        final boolean shown = show(view);
        main.post(new Runnable() {
            @Override
            public void run() {
                report(shown);
            }
        });
    }

    @SuppressWarnings("unchecked")
    private void report(boolean shown) {
        if (listener == null) {
            return;
        }
        if (shown) {
            listener.onFinalImageSet(id, null, null);
        } else {
            listener.onFailure(id, new IOException("image not loaded (stand-in): " + uri));
        }
    }

    /**
     * The remote picture, or null when it cannot be fetched or is no picture.
     */
    private Bitmap fetch() {
        HttpURLConnection connection = null;
        try {
            URL original = new URL(uri.toString());
            String server = System.getProperty("cynoto.server");
            connection = (HttpURLConnection) (server == null ? original : new URL(server + original.getFile())).openConnection();
            if (server != null) {
                connection.setRequestProperty("X-Original-Host", original.getHost());
            }
            connection.setConnectTimeout(TIMEOUT_MS);
            connection.setReadTimeout(TIMEOUT_MS);
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            InputStream in = connection.getInputStream();
            try {
                return BitmapFactory.decodeStream(in);
            } finally {
                in.close();
            }
        } catch (IOException e) {
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    private boolean show(ImageView view) {
        if (uri == null) {
            view.setImageDrawable(null);
            return false;
        }
        String scheme = uri.getScheme();
        if ("res".equals(scheme)) {
            try {
                view.setImageResource(Integer.parseInt(uri.getLastPathSegment()));
                return true;
            } catch (RuntimeException e) {
                return false;
            }
        }
        if ("file".equals(scheme) || "content".equals(scheme) || "android.resource".equals(scheme)) {
            InputStream in = null;
            try {
                in = view.getContext().getContentResolver().openInputStream(uri);
                Drawable drawable = Drawable.createFromStream(in, null);
                view.setImageDrawable(drawable);
                return drawable != null;
            } catch (IOException e) {
                return false;
            } finally {
                if (in != null) {
                    try {
                        in.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return false;
    }
}
