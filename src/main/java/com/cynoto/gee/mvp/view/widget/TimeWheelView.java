/*
 * Extends the datapicker WheelView so that it can draw a colon after its own content and hand
 * listeners this class instead of the base wheel. onDraw lets the wheel draw first, then adds the
 * mark only while setIsLeft(true) holds.
 */
package com.cynoto.gee.mvp.view.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;

import com.cynoto.support.widget.datapicker.WheelView;

/**
 * 时间滚轮: the datapicker wheel with listeners that get a TimeWheelView. The left wheel of a
 * pair (hours) draws the ":" between it and the right one (minutes) at its right edge.
 */
public class TimeWheelView extends WheelView {

    private static final String SPLIT_MARK = ":";
    private static final int SPLIT_MARK_COLOR = 0xFF212121;

    private boolean isLeft;
    private final TextPaint splitMarkPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);

    public TimeWheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        splitMarkPaint.setColor(SPLIT_MARK_COLOR);
        // Right alignment makes the x given to drawText the right end of the mark, so it ends at
        // the right padding edge.
        splitMarkPaint.setTextAlign(Paint.Align.RIGHT);
        splitMarkPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18,
                getResources().getDisplayMetrics()));
    }

    public void setIsLeft(boolean isLeft) {
        this.isLeft = isLeft;
        invalidate();
    }

    /**
     * Wraps the listener in the library's listener type, passing this view in place of the
     * WheelView argument; each call registers a new wrapper.
     */
    public void addChangingListener(final OnWheelChangedListener listener) {
        addChangingListener(new com.cynoto.support.widget.datapicker.OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                listener.onChanged(TimeWheelView.this, oldValue, newValue);
            }
        });
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (isLeft) {
            int centerY = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2;
            Paint.FontMetrics metrics = splitMarkPaint.getFontMetrics();
            // Ascent is negative, so subtracting half of ascent plus descent lowers the baseline
            // until the glyphs are centred; with ascent -20 and descent 5 the baseline sits 7.5px
            // below centerY.
            canvas.drawText(SPLIT_MARK, getWidth() - getPaddingRight(),
                    centerY - (metrics.ascent + metrics.descent) / 2, splitMarkPaint);
        }
    }

    public interface OnWheelChangedListener {
        void onChanged(TimeWheelView wheel, int oldValue, int newValue);
    }
}
