package com.cynoto.gee.mvp.view.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.cynoto.support.uitl.ViewUtil;

/**
 * 测速表盘: a half-circle dial, 0 at the left end and 180 at the right. The velocity is an angle
 * (SpeedTestDashboadViewHandler turns a speed into one); the arc is filled up to it and the needle
 * points at it.
 */
public class SpeedTestDashboardView extends View {

    private static final int TRACK_COLOR = 0xffdddddd;
    private static final int VALUE_COLOR = 0xff5a9fec;

    /**
     * Needle angle in degrees, 0 to 180.
     */
    private int mRealTimeValue;

    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint valuePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint needlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF arcRect = new RectF();
    private final int arcWidth;
    private final int hubRadius;

    public SpeedTestDashboardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        arcWidth = ViewUtil.dip2px(context, 12);
        hubRadius = ViewUtil.dip2px(context, 6);

        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setStrokeWidth(arcWidth);
        trackPaint.setColor(TRACK_COLOR);

        valuePaint.setStyle(Paint.Style.STROKE);
        valuePaint.setStrokeWidth(arcWidth);
        valuePaint.setColor(VALUE_COLOR);

        needlePaint.setStyle(Paint.Style.FILL);
        needlePaint.setStrokeWidth(ViewUtil.dip2px(context, 3));
        needlePaint.setStrokeCap(Paint.Cap.ROUND);
        needlePaint.setColor(VALUE_COLOR);
    }

    public int getVelocity() {
        return mRealTimeValue;
    }

    public void setVelocity(int velocity) {
        mRealTimeValue = velocity;
        invalidate();
    }

    /**
     * Setter of the "mRealTimeValue" property that SpeedTestDashboadViewHandler animates.
     */
    public void setMRealTimeValue(int value) {
        setVelocity(value);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Unless the layout fixes it, the height is what a half circle as wide as the view needs.
        int width = resolveSize(ViewUtil.dip2px(getContext(), 240) + getPaddingLeft() + getPaddingRight(), widthMeasureSpec);
        int contentWidth = width - getPaddingLeft() - getPaddingRight();
        int height = contentWidth / 2 + arcWidth / 2 + hubRadius + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int contentWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        int contentHeight = getHeight() - getPaddingTop() - getPaddingBottom();
        float radius = Math.min(contentWidth / 2f, contentHeight - hubRadius) - arcWidth / 2f;
        if (radius <= 0) {
            return;
        }
        float centerX = getPaddingLeft() + contentWidth / 2f;
        float centerY = getPaddingTop() + arcWidth / 2f + radius;
        arcRect.set(centerX - radius, centerY - radius, centerX + radius, centerY + radius);

        // Angles on the canvas run clockwise from 3 o'clock, so the dial starts at 180.
        canvas.drawArc(arcRect, 180, 180, false, trackPaint);
        canvas.drawArc(arcRect, 180, mRealTimeValue, false, valuePaint);

        double angle = Math.toRadians(180 + mRealTimeValue);
        float needleLength = radius - arcWidth;
        canvas.drawLine(centerX, centerY, centerX + (float) (needleLength * Math.cos(angle)),
                centerY + (float) (needleLength * Math.sin(angle)), needlePaint);
        canvas.drawCircle(centerX, centerY, hubRadius, needlePaint);
    }
}
