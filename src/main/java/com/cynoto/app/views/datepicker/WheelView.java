/*
 * Extends a wheel picker to draw a text label beside the current item and to report when the user
 * starts and stops scrolling. A touch down starts a scroll. Lifting the finger, and each item
 * change after that, reschedules finishScrolling, so listeners hear of the finish only once no
 * change has come for REST_DELAY milliseconds. The scrolling and touching flags are shared by the
 * touch handler, the change listener and that runnable.
 */
package com.cynoto.app.views.datepicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;

import com.cynoto.support.widget.datapicker.OnWheelChangedListener;

import java.util.LinkedList;
import java.util.List;

/**
 * The main version's wheel, with a label written to the right of the middle row and scrolling
 * listeners: a scroll starts when the wheel is touched and finishes once the wheel has rested for
 * a moment after the touch (no more item changes while it flings and settles).
 */
public class WheelView extends com.cynoto.support.widget.datapicker.WheelView {

    public interface OnWheelScrollListener {
        void onScrollingStarted(WheelView wheel);

        void onScrollingFinished(WheelView wheel);
    }

    /**
     * Milliseconds the wheel must go without item changes, after the finger lifts, before the
     * scroll counts as finished.
     */
    private static final int REST_DELAY = 400;

    private final List<OnWheelScrollListener> scrollingListeners = new LinkedList<OnWheelScrollListener>();
    private final TextPaint labelPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    private String label;
    private boolean scrolling;
    private boolean touching;

    /**
     * Reports at most one finish per scroll, because it clears scrolling and a later run then
     * finds nothing to do; it also waits while a finger is down.
     */
    private final Runnable finishScrolling = new Runnable() {
        @Override
        public void run() {
            if (scrolling && !touching) {
                scrolling = false;
                for (OnWheelScrollListener listener : scrollingListeners) {
                    listener.onScrollingFinished(WheelView.this);
                }
            }
        }
    };

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        labelPaint.setColor(0xFF212121);
        labelPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16,
                getResources().getDisplayMetrics()));
        addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(com.cynoto.support.widget.datapicker.WheelView wheel, int oldValue, int newValue) {
                // Only changes made after the finger lifts push the finish back; while touching,
                // ACTION_DOWN has already removed any pending finish.
                if (scrolling && !touching) {
                    removeCallbacks(finishScrolling);
                    postDelayed(finishScrolling, REST_DELAY);
                }
            }
        });
    }

    public void setLabel(String label) {
        this.label = label;
        invalidate();
    }

    public void addScrollingListener(OnWheelScrollListener listener) {
        scrollingListeners.add(listener);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        // When the wheel is disabled or has no adapter, a touch starts no scroll; the following up
        // still posts finishScrolling, which does nothing unless a scroll is already under way.
        if (action == MotionEvent.ACTION_DOWN && isEnabled() && getAdapter() != null) {
            touching = true;
            removeCallbacks(finishScrolling);
            // A new touch during a fling continues the current scroll instead of starting a second
            // one.
            if (!scrolling) {
                scrolling = true;
                for (OnWheelScrollListener listener : scrollingListeners) {
                    listener.onScrollingStarted(this);
                }
            }
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            touching = false;
            removeCallbacks(finishScrolling);
            postDelayed(finishScrolling, REST_DELAY);
        }
        // The superclass still gets every event, so the wheel moves as before and the listeners
        // only observe.
        return super.onTouchEvent(event);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (label == null || getAdapter() == null || getAdapter().getItemsCount() == 0) {
            return;
        }
        String item = getAdapter().getItem(getCurrentItem());
        float itemWidth = item == null ? 0 : labelPaint.measureText(item);
        // The label starts one space width to the right of the centered item text, e.g. a view 200
        // wide and an item 40 wide give x = 100 + 20 + the space width.
        float x = getWidth() / 2f + itemWidth / 2f + labelPaint.measureText(" ");
        Paint.FontMetrics metrics = labelPaint.getFontMetrics();
        // Ascent is negative, so subtracting the mean of ascent and descent moves the baseline
        // down by half the text height and centers the label vertically.
        float baseline = getHeight() / 2f - (metrics.ascent + metrics.descent) / 2;
        canvas.drawText(label, x, baseline, labelPaint);
    }
}
