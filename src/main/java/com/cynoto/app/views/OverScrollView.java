/*
 * Adds a rubber-band bounce to a ScrollView: when attached it moves its single child into an
 * OverScrollWarpLayout. While the scroll position sits at the top or bottom, vertical drags become
 * scroll offsets of that inner layout, and the view itself does not scroll. dragOffset holds the
 * running pull, positive past the bottom and negative past the top, and is shared by the touch,
 * scroll and edge-notification code. Releasing the finger animates the inner layout back to zero
 * and may report an edge pull, and a fling that hits an edge bounces by an offset derived from its
 * velocity. initWarpLayout must run, as onAttachedToWindow does, before any touch or edge check,
 * since those read warpLayout.
 */
package com.cynoto.app.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ScrollView;

public class OverScrollView extends ScrollView {

    /**
     * Y of the tracked pointer at the last handled event; deltas are lastY minus the new Y, so a
     * finger moving up gives a positive delta.
     */
    private float lastY;
    /**
     * Sum of the steps applied during an edge pull; 0 means no pull is in progress, and the touch
     * code stops it growing once its magnitude reaches 1200.
     */
    private int dragOffset;
    /**
     * When false, both touch methods hand every event straight to ScrollView.
     */
    private boolean enabled = true;   
    /**
     * Set on ACTION_DOWN at an edge in onInterceptTouchEvent; moves build up dragOffset only while
     * it is set.
     */
    private boolean dragging;
    /**
     * -1 means no pointer is tracked.
     */
    private int activePointerId = -1;
    /**
     * True from the first touch event until ACTION_UP or ACTION_CANCEL; onOverScrolled checks it
     * so the fling bounce runs only after the finger is lifted.
     */
    private boolean touching;
    private boolean bounceEnabled = true;
    /**
     * Stays true once onOverScrolled has seen a non-zero scrollY with bounce on.
     */
    private boolean hasOverScrolled;
    /**
     * Bounce distance from the last fling, used and zeroed when that fling is clamped at an edge.
     */
    private int flingOffset;
    /**
     * When true, computeScroll does not advance ScrollView's own fling.
     */
    private boolean skipComputeScroll;

    /**
     * 上下拖动的回弹效果监听
     */
    private DragListener dragListener;

    /**
     * 滑动监听事件
     */
    private ScrollListener scrollListener;

    /**
     * 滑动到顶部和底部的监听
     */
    private EdgeListener edgeListener;

    /**
     * 包裹原内容视图、负责回弹滚动的容器
     */
    private OverScrollWarpLayout warpLayout;

    public interface ScrollListener {
        void onScrolled(int l, int t, int oldl, int oldt);
    }

    public interface DragListener {
        void onRelease();

        /**
         * The second argument receives the running dragOffset, and the first receives the step
         * just applied.
         */
        void onDrag(int deltaY, int height);
    }

    public interface EdgeListener {
        void onBottomReached();

        void onTopReached();
    }

    /**
     * Pull in pixels that dragOffset must exceed, in either direction, on release for the edge
     * listener to fire.
     */
    private int dragThreshold = 20;

    public OverScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setupOverScroll();
    }

    public OverScrollView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public void setDragListener(DragListener listener) {
        dragListener = listener;
    }

    public void setScrollListener(ScrollListener listener) {
        scrollListener = listener;
    }

    public void setEdgeListener(EdgeListener listener) {
        edgeListener = listener;
    }

    /**
     * Turns off the platform's own over-scroll effect so only the custom bounce shows; below API 9
     * it goes through the support library's ViewCompat.
     */
    @SuppressLint("NewApi")
    private void setupOverScroll() {
        if (Build.VERSION.SDK_INT >= 9) {
            setOverScrollMode(View.OVER_SCROLL_NEVER);
        } else {
            android.support.v4.view.ViewCompat.setOverScrollMode(this, View.OVER_SCROLL_NEVER);
        }
    }

    /**
     * Takes over a gesture that starts at an edge: once the finger has moved more than 20 px from
     * where it went down, returning true takes the events from the child so later moves reach
     * onTouchEvent. All other events get ScrollView's own decision.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        boolean intercepted = true;
        if (!enabled) {
            intercepted = super.onInterceptTouchEvent(ev);
        } else {
            switch (ev.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    if (isAtEdge()) {
                        dragging = true;
                        lastY = (int) ev.getY();
                        activePointerId = ev.getPointerId(0);
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (dragging) {
                        float absYDelta = Math.abs(ev.getY() - lastY);
                        // Example: down at Y 300 and a move to Y 325 gives 25 > 20, so the gesture
                        // is intercepted; lastY still holds the down position for the first move
                        // in onTouchEvent.
                        if (absYDelta > 20) {
                            return intercepted;
                        }
                    }
                    break;
                case MotionEvent.ACTION_CANCEL:
                    if (dragging) {
                        dragging = false;
                    }
                    break;
            }
            intercepted = super.onInterceptTouchEvent(ev);
        }
        return intercepted;
    }

    /**
     * Away from an edge, events go to ScrollView and lastY is kept current. At an edge, a move
     * during a drag shifts the inner layout and returns true without calling super, so ScrollView
     * does not scroll; every other path ends in super.onTouchEvent.
     */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {

        touching = true;

        // onRelease fires on every up or cancel, whether or not a pull happened.
        if (ev.getAction() == MotionEvent.ACTION_UP
                || ev.getAction() == MotionEvent.ACTION_CANCEL) {
            if (dragListener != null) {
                dragListener.onRelease();
            }
            touching = false;
        }

        boolean consumed = false;

        if (!enabled) {
            consumed = super.onTouchEvent(ev);
        } else {

            if (!isAtEdge()) {
                // Keeping lastY current here makes the first move after reaching an edge measure
                // its delta from the previous event rather than from an older position.
                lastY = (int) ev.getY();
                consumed = super.onTouchEvent(ev);
            } else {
                switch (ev.getAction() & MotionEvent.ACTION_MASK) {

                    case MotionEvent.ACTION_DOWN:
                        activePointerId = ev.getPointerId(0);
                        lastY = (int) ev.getY();
                        break;

                    case MotionEvent.ACTION_CANCEL:
                    case MotionEvent.ACTION_UP:
                        // notifyEdgeListener must run before dragOffset is cleared, because it
                        // compares the pull with dragThreshold.
                        warpLayout.resetScroll();
                        notifyEdgeListener();
                        dragOffset = 0;
                        dragging = false;
                        activePointerId = -1;
                        break;
                    case MotionEvent.ACTION_MOVE:

                        if (dragging) {

                            final int activePointerIndex = ev
                                    .findPointerIndex(activePointerId);
                            if (activePointerIndex != -1) {
                                final float y = ev.getY(activePointerIndex);
                                // Positive when the finger moves up, which pulls the content up
                                // past the bottom.
                                int deltaY = (int) (lastY - y);

                                lastY = y;

                                // At |dragOffset| ≥ 1200 a move that would grow the pull is
                                // dropped, while moves back toward zero still apply.
                                if (Math.abs(dragOffset) >= 1200) {
                                    if (dragOffset * deltaY > 0) {
                                        deltaY = 0;
                                    }
                                }

                                // A step that would carry the offset across zero, such as offset
                                // 10 and delta -15, snaps the layout back and clears the pull
                                // instead of starting one at the opposite edge.
                                if (dragOffset * (dragOffset + deltaY) < 0) {
                                    warpLayout.resetScroll();
                                    dragOffset = 0;
                                    break;
                                }

                                // A positive pull is valid only at the bottom and a negative one
                                // only at the top; if the scroll position has left that edge, the
                                // pull is dropped.
                                if ((!isAtBottom() && dragOffset > 0)
                                        || (!isAtTop() && dragOffset < 0)) {
                                    warpLayout.resetScroll();
                                    dragOffset = 0;
                                    break;
                                }
                                // Pulling further multiplies the step by 1.5, and the first step
                                // of a pull is scaled by 0.75. The int compound assignments
                                // truncate, so a 10 px step becomes 15 or 7. Steps back toward
                                // zero keep their size.
                                float factor = 1.5f;

                                if (dragOffset * deltaY > 0) {
                                    deltaY *= factor;
                                }
                                if (dragOffset == 0) {
                                    deltaY *= factor * 0.5f;
                                }
                                if (dragOffset != 0 || deltaY != 0) {

                                    // Each step is limited to ±20 px, so 30 becomes 20.
                                    if (Math.abs(deltaY) > 20) {
                                        if (deltaY > 0) {
                                            deltaY = 20;
                                        } else {
                                            deltaY = -20;
                                        }
                                    }

                                    dragOffset += deltaY;

                                    // At the top of content taller than the view, a finger moving
                                    // up is ordinary scrolling, not a bounce, so the offset is
                                    // cleared and super scrolls; the next check mirrors this at
                                    // the bottom. Content that fits in the view is at both edges
                                    // and can bounce either way.
                                    if (isAtTop() && dragOffset > 0
                                            && !isAtBottom()) {
                                        dragOffset = 0;
                                        break;
                                    }

                                    if (isAtBottom() && dragOffset < 0
                                            && !isAtTop()) {
                                        dragOffset = 0;
                                        break;
                                    }

                                    // animateScroll adds deltaY to the inner layout's target, so
                                    // successive steps add up on screen to dragOffset.
                                    warpLayout.animateScroll(0, deltaY);

                                    if (dragListener != null) {
                                        dragListener.onDrag(deltaY, dragOffset);
                                    }
                                    // Consumed here so ScrollView's own scrolling does not also
                                    // move the view.
                                    return true;
                                }
                            }
                        }
                        break;

                    // A new finger takes over tracking, and lastY restarts from its position so
                    // the next delta does not jump.
                    case MotionEvent.ACTION_POINTER_DOWN: {
                        final int index = ev.getActionIndex();
                        lastY = (int) ev.getY(index);
                        activePointerId = ev.getPointerId(index);
                        break;
                    }

                    // After the lifted finger is replaced, lastY is re-read from the pointer now
                    // tracked.
                    case MotionEvent.ACTION_POINTER_UP:
                        handlePointerUp(ev);

                        if (activePointerId != -1) {
                            lastY = (int) ev.getY(ev
                                    .findPointerIndex(activePointerId));
                        }
                }
                consumed = super.onTouchEvent(ev);
            }
        }
        return consumed;
    }

    /**
     * If the lifted pointer was the tracked one, tracking moves to index 1 when index 0 lifted,
     * and to index 0 otherwise.
     */
    private void handlePointerUp(MotionEvent ev) {
        final int pointerIndex = (ev.getAction() & MotionEvent.ACTION_POINTER_INDEX_MASK) >> MotionEvent.ACTION_POINTER_INDEX_SHIFT;
        final int pointerId = ev.getPointerId(pointerIndex);
        if (pointerId == activePointerId) {

            final int newPointerIndex = pointerIndex == 0 ? 1 : 0;
            lastY = (int) ev.getY(newPointerIndex);
            activePointerId = ev.getPointerId(newPointerIndex);
        }
    }

    public boolean isAtEdge() {
        return isAtTop() || isAtBottom();
    }

    private boolean isAtTop() {
        return getScrollY() == 0;
    }

    /**
     * This is an exact equality: with an 800 px view over a 2000 px layout it holds only at
     * scrollY 1200. setFillViewport(true) makes short content fill the view, so scrollY 0 then
     * counts as both top and bottom.
     */
    private boolean isAtBottom() {
        return getScrollY() + getHeight() == warpLayout.getHeight();
    }

    /**
     * The null check makes the body run once. ScrollView holds a single child, which is moved into
     * the new wrapper so the wrapper can shift it by scrolling itself.
     */
    private void initWarpLayout() {
        setFillViewport(true);
        if (warpLayout == null) {
            View scrollContent = getChildAt(0);

            warpLayout = new OverScrollWarpLayout(getContext());
            removeAllViews();
            warpLayout.addView(scrollContent);
            addView(warpLayout, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT));
        }
    }

    @Override
    protected void onAttachedToWindow() {
        // Done on attach because children inflated from XML are added after the constructor
        // returns.
        initWarpLayout();
        super.onAttachedToWindow();
    }

    @SuppressLint("NewApi")
    @Override
    protected boolean overScrollBy(int deltaX, int deltaY, int scrollX,
                                   int scrollY, int scrollRangeX, int scrollRangeY,
                                   int maxOverScrollX, int maxOverScrollY, boolean isTouchEvent) {
        return super
                .overScrollBy(deltaX, deltaY, scrollX, scrollY, scrollRangeX,
                        scrollRangeY, maxOverScrollX, maxOverScrollY,
                        isTouchEvent);

    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {

        // Not reported while dragOffset is non-zero, that is, during an edge pull.
        if (scrollListener != null && dragOffset == 0) {
            scrollListener.onScrolled(l, t, oldl, oldt);
        }
        super.onScrollChanged(l, t, oldl, oldt);
    }

    @Override
    protected void onOverScrolled(int scrollX, int scrollY, boolean clampedX,
                                  boolean clampedY) {
        if (bounceEnabled && !hasOverScrolled && scrollY != 0) {
            hasOverScrolled = true;
        }

        // When a fling is clamped at an edge with no finger down, the first call moves the inner
        // layout's target by flingOffset. resetScroll then restarts the scroller from that target
        // back to 0, so the content starts shifted by the fling offset and eases home.
        if (clampedY && !touching && hasOverScrolled) {
            warpLayout.animateScroll(0, flingOffset);
            warpLayout.resetScroll();
            flingOffset = 0;
        }

        super.onOverScrolled(scrollX, scrollY, clampedX, clampedY);
    }

    private void notifyEdgeListener() {
        if (edgeListener != null) {

            // Example: releasing at the bottom with dragOffset 35 fires onBottomReached, since 35
            // > 20; a pull of exactly 20 fires nothing.
            if (dragOffset > dragThreshold && isAtBottom()) {
                edgeListener.onBottomReached();
            }

            if (dragOffset < -dragThreshold && isAtTop()) {
                edgeListener.onTopReached();
            }
        }
    }

    @Override
    public void computeScroll() {
        if (!skipComputeScroll) {
            super.computeScroll();
        }
    }


    @Override
    public void fling(int velocityY) {
        //惯性滑动到边缘时的回弹距离
        flingOffset = velocityY * 50 / 5000;
        // The integer math gives velocityY / 100: 3000 yields 30 px, and a fling toward the top
        // has negative velocity and gives a negative bounce.
        super.fling(velocityY);
    }
}
