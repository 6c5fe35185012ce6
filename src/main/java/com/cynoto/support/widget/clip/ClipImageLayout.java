/*
 * Keeps one Matrix that maps the bitmap into view coordinates, and drawing, touch handling and
 * clip() all share it. initMatrix builds it only once both a bitmap and a laid-out frame exist.
 * The matrixReady flag stops later calls from undoing the user's moves, and setBitmap and
 * onSizeChanged clear that flag to force a rebuild. Drags and pinches post translations and scales
 * onto the matrix, each followed by keepFrameCovered. clip() draws through a copy of the matrix
 * that is shifted and scaled to the output square.
 */
package com.cynoto.support.widget.clip;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.FrameLayout;

/**
 * Shows a picture under a square frame in the middle. The user moves the picture with one finger
 * and scales it with two; it always covers the frame. clip() returns what is inside the frame.
 */
public class ClipImageLayout extends FrameLayout {

    /**
     * Limits the zoom, so the scale stays between minScale and four times minScale.
     */
    private static final float MAX_SCALE_FACTOR = 4f;
    private static final int MASK_COLOR = 0x99000000;
    /**
     * Upper bound in pixels on the side of the square that clip() returns.
     */
    private static final int MAX_CLIP_SIDE = 800;

    private Bitmap bitmap;
    private final Matrix matrix = new Matrix();
    private final Paint bitmapPaint = new Paint(Paint.FILTER_BITMAP_FLAG | Paint.ANTI_ALIAS_FLAG);
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF frame = new RectF();
    private final int horizontalPadding;

    private final ScaleGestureDetector scaleDetector;
    private float lastX;
    private float lastY;
    private int lastPointerCount;
    /**
     * Scale at which the picture just covers the frame; initMatrix sets it, and pinching uses it
     * as the lower zoom bound.
     */
    private float minScale;
    private boolean matrixReady;

    public ClipImageLayout(Context context) {
        this(context, null);
    }

    public ClipImageLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // FrameLayout, as a ViewGroup, skips onDraw by default; without this the picture, mask and
        // border would not be drawn.
        setWillNotDraw(false);
        horizontalPadding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20,
                getResources().getDisplayMetrics());
        borderPaint.setColor(Color.WHITE);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1,
                getResources().getDisplayMetrics()));
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float scale = getScale();
                float factor = detector.getScaleFactor();
                // Clamps the resulting scale, then turns it back into a factor. Example: minScale
                // 0.5, scale 1.8 and factor 1.5 give 2.7, which is clamped to 2.0, so the applied
                // factor is about 1.11.
                float target = Math.max(minScale, Math.min(minScale * MAX_SCALE_FACTOR, scale * factor));
                factor = target / scale;
                // Scaling about the pinch focus keeps the point between the fingers in place.
                matrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                // Zooming out about an off-centre focus can leave a gap at the frame's edge;
                // because the scale never drops below minScale, a shift alone closes it.
                keepFrameCovered();
                invalidate();
                return true;
            }
        });
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        // Forces a rebuild for the new picture; if the view has no size yet, initMatrix returns
        // early and onSizeChanged or onDraw builds it later.
        matrixReady = false;
        initMatrix();
        invalidate();
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The frame is as wide as the view less the padding on each side, and is centred
        // vertically. Example: a 1080×1920 view with 60 px padding gives a 960 px side with its
        // top at 480.
        int side = w - horizontalPadding * 2;
        float top = (h - side) / 2f;
        frame.set(horizontalPadding, top, horizontalPadding + side, top + side);
        matrixReady = false;
        initMatrix();
    }

    /**
     * Scales the picture to just cover the frame, centred on it.
     */
    private void initMatrix() {
        // Also returns once the matrix is built, so the repeated calls from onDraw and clip() keep
        // the user's pan and zoom.
        if (bitmap == null || frame.width() <= 0 || matrixReady) {
            return;
        }
        // The larger ratio makes the shorter side fill the frame. Example: a 960 frame and a
        // 1024×768 bitmap give max(0.9375, 1.25) = 1.25, so the picture becomes 1280×960.
        minScale = Math.max(frame.width() / bitmap.getWidth(), frame.height() / bitmap.getHeight());
        matrix.reset();
        matrix.postScale(minScale, minScale);
        // Continuing the example with a frame centre x of 540, the left edge goes to 540 − 640 =
        // −100.
        matrix.postTranslate(frame.centerX() - bitmap.getWidth() * minScale / 2,
                frame.centerY() - bitmap.getHeight() * minScale / 2);
        matrixReady = true;
    }

    private float getScale() {
        float[] values = new float[9];
        matrix.getValues(values);
        // The matrix holds only uniform scales and translations, so the X scale entry is the zoom.
        return values[Matrix.MSCALE_X];
    }

    private RectF getBitmapRect() {
        RectF rect = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
        matrix.mapRect(rect);
        return rect;
    }

    /**
     * Moves the picture back so that no part of the frame is left uncovered.
     */
    private void keepFrameCovered() {
        RectF rect = getBitmapRect();
        float dx = 0;
        float dy = 0;
        // The picture is at least as large as the frame, so at most one side per axis can show a
        // gap; the shift moves that edge back onto the frame's edge.
        if (rect.left > frame.left) {
            dx = frame.left - rect.left;
        } else if (rect.right < frame.right) {
            dx = frame.right - rect.right;
        }
        if (rect.top > frame.top) {
            dy = frame.top - rect.top;
        } else if (rect.bottom < frame.bottom) {
            dy = frame.bottom - rect.bottom;
        }
        matrix.postTranslate(dx, dy);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (bitmap == null) {
            return super.onTouchEvent(event);
        }
        // Every event goes to the scale detector first; the same event still drives the drag
        // below, so a pinch also pans with the fingers' centre.
        scaleDetector.onTouchEvent(event);

        // The drag follows the centre of all fingers; it restarts when a finger comes or goes.
        int pointerCount = event.getPointerCount();
        float x = 0;
        float y = 0;
        for (int i = 0; i < pointerCount; i++) {
            x += event.getX(i);
            y += event.getY(i);
        }
        x /= pointerCount;
        y /= pointerCount;
        // Re-basing when a finger comes or goes stops the jump in the fingers' centre from moving
        // the picture.
        if (pointerCount != lastPointerCount) {
            lastX = x;
            lastY = y;
            lastPointerCount = pointerCount;
        }

        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                matrix.postTranslate(x - lastX, y - lastY);
                keepFrameCovered();
                invalidate();
                lastX = x;
                lastY = y;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Zeroing makes the first event of the next gesture re-base the last position.
                lastPointerCount = 0;
                break;
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (bitmap != null) {
            // Does nothing once the matrix is built; otherwise it builds the matrix if the size
            // and the bitmap arrived in an order that left it unset.
            initMatrix();
            canvas.drawBitmap(bitmap, matrix, bitmapPaint);
        }
        // The mask around the frame, then the frame's border.
        canvas.save();
        // The mask is painted in four bands: above, below, and the left and right strips only
        // between frame.top and frame.bottom, so no corner is painted twice and darkened more.
        canvas.clipRect(0, 0, getWidth(), frame.top);
        canvas.drawColor(MASK_COLOR);
        canvas.restore();
        canvas.save();
        canvas.clipRect(0, frame.bottom, getWidth(), getHeight());
        canvas.drawColor(MASK_COLOR);
        canvas.restore();
        canvas.save();
        canvas.clipRect(0, frame.top, frame.left, frame.bottom);
        canvas.drawColor(MASK_COLOR);
        canvas.restore();
        canvas.save();
        canvas.clipRect(frame.right, frame.top, getWidth(), frame.bottom);
        canvas.drawColor(MASK_COLOR);
        canvas.restore();
        canvas.drawRect(frame, borderPaint);
    }

    /**
     * The part of the picture inside the frame, as a square at the picture's own resolution, but
     * no smaller than the frame on screen and no larger than MAX_CLIP_SIDE; null without a
     * picture.
     */
    public Bitmap clip() {
        if (bitmap == null || frame.width() <= 0) {
            return null;
        }
        initMatrix();
        float scale = getScale();
        // frame.width() / scale is the frame's size in bitmap pixels. Example: a 960 frame at
        // scale 1.25 gives 768, which is raised to 960 and then cut to 800; at scale 0.5 it gives
        // 1920, which is cut to 800.
        int side = (int) Math.min(MAX_CLIP_SIDE, Math.max(frame.width(), frame.width() / scale));
        Bitmap result = Bitmap.createBitmap(side, side, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        // Output pixels per screen pixel, for example 800 / 960.
        float ratio = side / frame.width();
        Matrix clipMatrix = new Matrix(matrix);
        // The translation is in screen units, so it must come before the scale; together they map
        // the frame's top-left to the output's origin and its side to the output side.
        clipMatrix.postTranslate(-frame.left, -frame.top);
        clipMatrix.postScale(ratio, ratio);
        canvas.drawBitmap(bitmap, clipMatrix, bitmapPaint);
        return result;
    }
}
