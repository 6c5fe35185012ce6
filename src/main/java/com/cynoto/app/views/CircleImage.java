/*
 * Clips an ImageView's drawing to a centred circle as wide as the shorter side, rebuilding the
 * path on each draw so size changes are followed.
 */
package com.cynoto.app.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An ImageView whose picture is cut to the largest circle that fits the view.
 */
public class CircleImage extends ImageView {

    private final Path circle = new Path();

    public CircleImage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        circle.reset();
        float radius = Math.min(getWidth(), getHeight()) / 2f;
        circle.addCircle(getWidth() / 2f, getHeight() / 2f, radius, Path.Direction.CW);
        // Saving and restoring around the clip keeps it from affecting anything drawn after
        // super.onDraw.
        canvas.save();
        canvas.clipPath(circle);
        super.onDraw(canvas);
        canvas.restore();
    }
}
