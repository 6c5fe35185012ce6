/*
 * Stand-in for Fresco's com.facebook.drawee.interfaces.DraweeController (an interface there; a
 * small class here). Attached to a SimpleDraweeView, it shows a local image (res:///id, file,
 * content, android.resource) at once and reports onFinalImageSet; a remote image is not fetched
 * (no network in this stand-in) and is reported through onFailure.
 */
package com.facebook.drawee.interfaces;

import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import com.facebook.drawee.controller.ControllerListener;

import java.io.IOException;
import java.io.InputStream;

public class DraweeController {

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
    @SuppressWarnings("unchecked")
    public void attach(ImageView view) {
        final boolean shown = show(view);
        if (listener == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (shown) {
                    listener.onFinalImageSet(id, null, null);
                } else {
                    listener.onFailure(id, new IOException("image not loaded (stand-in): " + uri));
                }
            }
        });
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
