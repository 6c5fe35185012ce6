/*
 * Keeps the wheel's position as currentItem plus a pixel scrollOffset. doScroll is the one place
 * both change: it turns each whole row of offset into a step of currentItem through
 * changeCurrentItem, which notifies the listeners. Drags feed doScroll directly from the
 * GestureDetector. Flings and settling run a Scroller, whose positions computeScroll turns into
 * deltas for doScroll on each frame. justifying tells computeScroll whether the running scroll is
 * a settle, finished as it is, or a fling, stopped at the ends of a non-cyclic wheel and followed
 * by justify.
 */
package com.cynoto.support.widget.datapicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Scroller;

import java.util.LinkedList;
import java.util.List;

/**
 * Wheel picker: the adapter's items in rows, the current one in the middle row between two lines.
 * A drag turns the wheel item by item, a fling keeps it turning, and on release it settles on the
 * nearest item. Every change of the current item goes to the changing listeners. A cyclic wheel
 * goes round from the last item to the first.
 */
public class WheelView extends View {

    /**
     * Duration in milliseconds of a settle and of an animated setCurrentItem.
     */
    private static final int SCROLL_DURATION = 300;
    private static final int ITEM_COLOR = 0xFF999999;
    private static final int SELECTED_COLOR = 0xFF212121;
    private static final int LINE_COLOR = 0xFFDDDDDD;

    private WheelAdapter adapter;
    private int currentItem;
    /**
     * Number of rows shown; it sets the measured height and, through it, the row height.
     */
    private int visibleItems = 5;
    private boolean cyclic;

    /**
     * Row height in pixels; it starts at 40 dp so it is nonzero before measuring, and onMeasure
     * then derives it from the height.
     */
    private int itemHeight;
    /**
     * How far the items are moved down from their place, in pixels, while the wheel turns.
     */
    private int scrollOffset;
    /**
     * The Scroller's Y at the previous frame; it is reset to 0 each time a scroll starts at 0, so
     * computeScroll sees only the change.
     */
    private int lastScrollY;
    /**
     * True while the Scroller runs a settle or an animated setCurrentItem, false for a fling.
     */
    private boolean justifying;

    private final TextPaint itemPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    private final TextPaint selectedPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private GestureDetector gestureDetector;
    private Scroller scroller;
    private final List<OnWheelChangedListener> changingListeners = new LinkedList<OnWheelChangedListener>();

    public WheelView(Context context) {
        super(context);
        init(context);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public WheelView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        itemPaint.setTextSize(sp(16));
        itemPaint.setColor(ITEM_COLOR);
        itemPaint.setTextAlign(Paint.Align.CENTER);
        selectedPaint.setTextSize(sp(18));
        selectedPaint.setColor(SELECTED_COLOR);
        selectedPaint.setTextAlign(Paint.Align.CENTER);
        linePaint.setColor(LINE_COLOR);
        // Half a dp, truncated, but at least one pixel: a dp(1) of 3 gives 1, and a dp(1) of 1
        // gives 0, which is raised to 1.
        linePaint.setStrokeWidth(Math.max(1, dp(1) / 2));
        itemHeight = dp(40);

        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // A touch stops any fling or settle, so the finger takes hold of the wheel where
                // it is.
                scroller.forceFinished(true);
                justifying = false;
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // distanceY is the previous Y minus the current one, so it is negated: a finger
                // moving down gives a positive delta and the items move down.
                doScroll((int) -distanceY);
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                lastScrollY = 0;
                justifying = false;
                // The fling starts at 0 with practically unbounded limits; computeScroll enforces
                // the ends of a non-cyclic wheel instead.
                scroller.fling(0, 0, 0, (int) velocityY, 0, 0, -0x7FFFFFFF, 0x7FFFFFFF);
                invalidate();
                return true;
            }
        });
        // With long press on, GestureDetector stops reporting scrolls once a press is held, so a
        // drag started after holding still would not move the wheel.
        gestureDetector.setIsLongpressEnabled(false);
        scroller = new Scroller(context);
    }

    public WheelAdapter getAdapter() {
        return adapter;
    }

    public void setAdapter(WheelAdapter adapter) {
        this.adapter = adapter;
        scrollOffset = 0;
        // An index still in range is kept; otherwise it drops to 0 without notifying the
        // listeners.
        if (adapter != null && currentItem >= adapter.getItemsCount()) {
            currentItem = 0;
        }
        // The measured width depends on the items' texts.
        requestLayout();
        invalidate();
    }

    public int getVisibleItems() {
        return visibleItems;
    }

    public void setVisibleItems(int count) {
        // At least one row, which also keeps the division in onMeasure from dividing by zero.
        visibleItems = Math.max(1, count);
        requestLayout();
        invalidate();
    }

    public boolean isCyclic() {
        return cyclic;
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
        invalidate();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setCurrentItem(int index) {
        setCurrentItem(index, false);
    }

    /**
     * An index out of range goes round on a cyclic wheel and is ignored on another. Animated, the
     * wheel turns to the item and the listeners hear of each item it passes.
     */
    public void setCurrentItem(int index, boolean animated) {
        int count = getItemsCount();
        if (count == 0) {
            return;
        }
        if (index < 0 || index >= count) {
            if (!cyclic) {
                return;
            }
            // For example, wrap(-1, 12) gives 11 and wrap(14, 12) gives 2.
            index = wrap(index, count);
        }
        if (index == currentItem) {
            return;
        }
        if (animated) {
            scroller.forceFinished(true);
            lastScrollY = 0;
            justifying = true;
            // Moving to a lower index needs the items to move down, hence currentItem − index; the
            // current offset is subtracted so the scroll ends centred. Example: going from 5 to 3
            // with 40 px rows and no offset scrolls +80, and doScroll passes two items, reporting
            // each one. justifying keeps computeScroll from applying the end stop or calling
            // justify afterwards.
            scroller.startScroll(0, 0, 0, (currentItem - index) * itemHeight - scrollOffset, SCROLL_DURATION);
            invalidate();
        } else {
            // Any partial turn is dropped, and the listeners hear of one change.
            scrollOffset = 0;
            changeCurrentItem(index);
            invalidate();
        }
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    public void removeChangingListener(OnWheelChangedListener listener) {
        changingListeners.remove(listener);
    }

    private void changeCurrentItem(int index) {
        int old = currentItem;
        currentItem = index;
        for (OnWheelChangedListener listener : changingListeners) {
            listener.onChanged(this, old, index);
        }
    }

    private int getItemsCount() {
        return adapter == null ? 0 : adapter.getItemsCount();
    }

    /**
     * Java's % keeps the sign of the dividend, so a negative remainder is shifted up: -13 % 12 is
     * -1, which gives 11.
     */
    private static int wrap(int index, int count) {
        index %= count;
        return index < 0 ? index + count : index;
    }

    private String getItemText(int index) {
        int count = getItemsCount();
        if (count == 0) {
            return null;
        }
        // Rows past the ends of a non-cyclic wheel have no text, and onDraw leaves them empty.
        if (index < 0 || index >= count) {
            if (!cyclic) {
                return null;
            }
            index = wrap(index, count);
        }
        return adapter.getItem(index);
    }

    /**
     * Moves the items by delta pixels; each whole item passed changes the current item.
     */
    private void doScroll(int delta) {
        int count = getItemsCount();
        if (count == 0) {
            return;
        }
        scrollOffset += delta;
        // Integer division truncates toward zero, so only whole rows count, in either direction.
        int passed = scrollOffset / itemHeight;
        int position = currentItem - passed;
        if (cyclic) {
            position = wrap(position, count);
        } else if (position < 0) {
            passed = currentItem;
            position = 0;
        } else if (position >= count) {
            passed = currentItem - count + 1;
            position = count - 1;
        }
        // Saved before notifying, because a listener that calls setCurrentItem or setAdapter sets
        // scrollOffset to 0, which would otherwise change the remainder computed next.
        int offset = scrollOffset;
        if (position != currentItem) {
            changeCurrentItem(position);
        }
        // Outside the clamped cases, this leaves the offset strictly within one row of the middle.
        scrollOffset = offset - passed * itemHeight;
        if (!cyclic) {
            // The first and the last item can be pulled at most one row past the middle.
            if (currentItem == 0 && scrollOffset > itemHeight) {
                scrollOffset = itemHeight;
            } else if (currentItem == count - 1 && scrollOffset < -itemHeight) {
                scrollOffset = -itemHeight;
            }
        }
        invalidate();
    }

    /**
     * Settles the wheel on the nearest item.
     */
    private void justify() {
        int count = getItemsCount();
        int target = 0;
        // An offset of more than half a row settles on the neighbour. With 40 px rows, an offset
        // of 25 targets 40, a scroll of 15 whose doScroll moves one item and leaves 0; an offset
        // of −15 targets 0.
        if (Math.abs(scrollOffset) > itemHeight / 2) {
            target = scrollOffset > 0 ? itemHeight : -itemHeight;
        }
        // A non-cyclic wheel has no neighbour past its ends, so it is pulled back to the end item.
        if (!cyclic && ((currentItem == 0 && target > 0) || (currentItem == count - 1 && target < 0))) {
            target = 0;
        }
        int distance = target - scrollOffset;
        if (distance == 0) {
            justifying = false;
            return;
        }
        lastScrollY = 0;
        justifying = true;
        scroller.startScroll(0, 0, 0, distance, SCROLL_DURATION);
        invalidate();
    }

    @Override
    public void computeScroll() {
        // The framework calls this while drawing; computeScrollOffset stays true through the frame
        // on which the scroll ends, so the finishing branch below still runs.
        if (scroller.computeScrollOffset()) {
            int currY = scroller.getCurrY();
            // The Scroller gives absolute positions, but doScroll needs the change since the last
            // frame.
            int delta = currY - lastScrollY;
            lastScrollY = currY;
            if (delta != 0) {
                doScroll(delta);
            }
            int count = getItemsCount();
            // True when the offset points beyond the first or last item of a non-cyclic wheel.
            boolean pastEnd = !cyclic && ((currentItem == 0 && scrollOffset > 0)
                    || (currentItem == count - 1 && scrollOffset < 0));
            if (!justifying && pastEnd) {
                // A fling stops at the first or the last item.
                scroller.forceFinished(true);
            }
            if (scroller.isFinished()) {
                if (justifying) {
                    justifying = false;
                    // After a settle, any leftover under half a row is cleared.
                    if (Math.abs(scrollOffset) < itemHeight / 2) {
                        scrollOffset = 0;
                    }
                } else {
                    // A fling that ended, or was stopped at an end, settles on the nearest item.
                    justify();
                }
            }
            // Requests another frame, so this method runs again until the scroll ends.
            invalidate();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (adapter == null || !isEnabled()) {
            // Consumes the events even when it ignores them.
            return true;
        }
        if (event.getAction() == MotionEvent.ACTION_DOWN && getParent() != null) {
            // Stops a scrolling parent from taking over the vertical drag.
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        // Runs first, so a fling started by this release has already started the Scroller, and the
        // check below leaves its settling to computeScroll.
        gestureDetector.onTouchEvent(event);
        int action = event.getAction();
        // A release without a fling settles the wheel at once.
        if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL)
                && scroller.isFinished()) {
            justify();
        }
        return true;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        int width;
        if (widthMode == MeasureSpec.EXACTLY) {
            width = widthSize;
        } else {
            // The widest text plus 20 dp of margin.
            width = getMaxTextWidth() + dp(20) + getPaddingLeft() + getPaddingRight();
            width = Math.max(width, getSuggestedMinimumWidth());
            if (widthMode == MeasureSpec.AT_MOST) {
                width = Math.min(width, widthSize);
            }
        }

        int height;
        if (heightMode == MeasureSpec.EXACTLY) {
            height = heightSize;
        } else {
            height = dp(40) * visibleItems + getPaddingTop() + getPaddingBottom();
            if (heightMode == MeasureSpec.AT_MOST) {
                height = Math.min(height, heightSize);
            }
        }
        // Rows share the height actually given: 600 px with five rows and no padding gives 120 px
        // rows, even though the default height uses 40 dp rows.
        itemHeight = Math.max(1, (height - getPaddingTop() - getPaddingBottom()) / visibleItems);
        setMeasuredDimension(width, height);
    }

    private int getMaxTextWidth() {
        int count = getItemsCount();
        if (count == 0) {
            return 0;
        }
        int maxLength = adapter.getMaximumLength();
        if (maxLength > 0) {
            // The width of "0" times the adapter's length, for example four widths of "0" for a
            // length of 4.
            return (int) Math.ceil(selectedPaint.measureText("0") * maxLength);
        }
        float max = 0;
        for (int i = 0; i < count; i++) {
            String text = adapter.getItem(i);
            if (text != null) {
                // Measured with the larger selected paint, so the highlighted text fits.
                max = Math.max(max, selectedPaint.measureText(text));
            }
        }
        return (int) Math.ceil(max);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int top = getPaddingTop();
        int height = getHeight() - top - getPaddingBottom();
        int centerY = top + height / 2;
        int centerX = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2;

        // The two lines lie half a row above and below the centre, bounding the middle row.
        canvas.drawLine(0, centerY - itemHeight / 2, getWidth(), centerY - itemHeight / 2, linePaint);
        canvas.drawLine(0, centerY + itemHeight / 2, getWidth(), centerY + itemHeight / 2, linePaint);

        if (getItemsCount() == 0) {
            return;
        }
        canvas.save();
        canvas.clipRect(0, top, getWidth(), top + height);
        // Draws one extra row on each side, for example 7 rows for 5 visible, so rows sliding in
        // during a turn are drawn before the clip cuts them.
        int half = visibleItems / 2 + 1;
        for (int i = -half; i <= half; i++) {
            String text = getItemText(currentItem + i);
            if (text == null) {
                continue;
            }
            int rowCenter = centerY + i * itemHeight + scrollOffset;
            // The highlight goes to whichever row is within half a row of the centre. With 40 px
            // rows and an offset of 30, the row above the current item centres 10 px above the
            // middle and is highlighted before currentItem changes.
            boolean selected = Math.abs(rowCenter - centerY) < itemHeight / 2;
            TextPaint paint = selected ? selectedPaint : itemPaint;
            Paint.FontMetrics metrics = paint.getFontMetrics();
            // Ascent is negative and descent positive, so subtracting their mean puts the glyphs'
            // vertical centre on the row centre.
            float baseline = rowCenter - (metrics.ascent + metrics.descent) / 2;
            canvas.drawText(text, centerX, baseline, paint);
        }
        canvas.restore();
    }

    private int dp(int value) {
        // Truncated to whole pixels, unlike sp, which keeps the fraction.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics());
    }

    private float sp(int value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, value,
                getResources().getDisplayMetrics());
    }
}
