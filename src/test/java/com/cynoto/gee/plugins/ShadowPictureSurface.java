/*
 * Replaces SurfaceView's holder under Robolectric with one whose lockCanvas draws into a single
 * shared 800×800 bitmap, so a test can read what a screen painted. Unlocking posts nothing and
 * added callbacks are dropped, so drawings pile up in picture.
 */
package com.cynoto.gee.plugins;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowSurfaceView;

/**
 * A SurfaceView whose surface is a picture a test can look at (Robolectric's own surface gives no
 * canvas to draw on). What a screen draws on it lands in {@link #picture}.
 */
@Implements(SurfaceView.class)
public class ShadowPictureSurface extends ShadowSurfaceView {

    /**
     * Static, so every shadowed SurfaceView in the run draws into the same bitmap; volatile, so a
     * write from one thread is seen by another.
     */
    static volatile Bitmap picture;

    private final SurfaceHolder holder = new SurfaceHolder() {
        @Override
        public Canvas lockCanvas() {
            // Created on the first lock and reused after that, so each frame paints over the ones
            // before it.
            if (picture == null) {
                picture = Bitmap.createBitmap(800, 800, Bitmap.Config.ARGB_8888);
            }
            return new Canvas(picture);
        }

        @Override
        public Canvas lockCanvas(Rect dirty) {
            return lockCanvas();
        }

        // Nothing to post: the canvas already wrote straight into picture.
        @Override
        public void unlockCanvasAndPost(Canvas canvas) {
        }

        // Callbacks are ignored, so surfaceCreated never fires for a screen that waits on it.
        @Override
        public void addCallback(Callback callback) {
        }

        @Override
        public void removeCallback(Callback callback) {
        }

        @Override
        public boolean isCreating() {
            return false;
        }

        @Override
        public void setType(int type) {
        }

        @Override
        public void setFixedSize(int width, int height) {
        }

        @Override
        public void setSizeFromLayout() {
        }

        @Override
        public void setFormat(int format) {
        }

        @Override
        public void setKeepScreenOn(boolean screenOn) {
        }

        @Override
        public Surface getSurface() {
            return null;
        }

        @Override
        public Rect getSurfaceFrame() {
            // Matches the bitmap's 800×800, so drawing sized from the frame lands inside the
            // picture.
            return new Rect(0, 0, 800, 800);
        }
    };

    @Implementation
    @Override
    protected SurfaceHolder getHolder() {
        return holder;
    }
}
