package com.cynoto.app.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * The turning ring in PullToRefreshView's header. While pulled, the ring follows the angle it is
 * given; while loading it spins by itself. Each frame of its animation (spinning, and the frames
 * after stopLoading while the listener still moves something) goes to the PullProgressListener:
 * a positive velocity while loading, a negative one after it stopped.
 */
public class LoadingIcon extends View {

    public interface PullProgressListener {
        /**
         * @return true while the listener wants more frames
         */
        boolean onAnimationFrame(int velocity);
    }

    private static final int FRAME_DELAY = 16;
    private static final int SPIN_STEP = 15;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF ring = new RectF();
    private float angle;
    private float iconScale = 1f;
    private boolean loading;
    private boolean animating;
    private PullProgressListener progressListener;

    private final Runnable frame = new Runnable() {
        @Override
        public void run() {
            int velocity = loading ? SPIN_STEP : -SPIN_STEP;
            if (loading) {
                angle = angle + velocity;
                if (angle >= 720) {
                    angle -= 360;
                }
            }
            boolean more = progressListener != null && progressListener.onAnimationFrame(velocity);
            invalidate();
            animating = loading || more;
            if (animating) {
                postDelayed(this, FRAME_DELAY);
            }
        }
    };

    public LoadingIcon(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setColor(0xFF3F6EE4);
    }

    public void setIconScale(float scale) {
        iconScale = scale;
        invalidate();
    }

    public void setProgressListener(PullProgressListener listener) {
        progressListener = listener;
    }

    /**
     * 0 shows no ring, 360 and more a full one turned by the part above 360.
     */
    public void setAngle(float angle) {
        this.angle = angle;
        invalidate();
    }

    public void startLoading() {
        loading = true;
        startFrames();
    }

    public void stopLoading() {
        loading = false;
        startFrames();
    }

    private void startFrames() {
        if (!animating) {
            animating = true;
            post(frame);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(frame);
        animating = false;
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float size = Math.min(getWidth(), getHeight()) * iconScale;
        float stroke = Math.max(2f, size / 10);
        paint.setStrokeWidth(stroke);
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float r = size / 2 - stroke;
        ring.set(cx - r, cy - r, cx + r, cy + r);
        float sweep = loading ? 300 : Math.min(angle, 360) * 300 / 360;
        float start = angle > 360 ? angle - 360 : 0;
        canvas.drawArc(ring, start - 90, sweep, false, paint);
    }
}
