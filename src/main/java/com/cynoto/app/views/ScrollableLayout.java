/*
 * A LinearLayout whose scroll position follows a Scroller. On each computeScroll call it moves the
 * content to the scroller's current position. Once the scroller is finished, each later call turns
 * off the children's drawing cache and reports onScrollFinished(true) to the public scrollListener
 * field. That report therefore repeats on every computeScroll call while idle, not just once.
 */
package com.cynoto.app.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Scroller;

public class ScrollableLayout extends LinearLayout {
    private Scroller scroller;
    public ScrollListener scrollListener;

    public ScrollableLayout(Context context) {
        super(context);
        initScroller();
    }

    public ScrollableLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initScroller();
    }

    /**
     * A null scroller falls back to a new one.
     */
    public ScrollableLayout(Context context, AttributeSet attrs, int defStyle, Scroller scroller) {
        super(context, attrs, defStyle);
        if (scroller != null) {
            this.scroller = scroller;
        } else {
            initScroller();
        }
    }

    private void initScroller() {
        scroller = new Scroller(getContext());
    }

    /**
     * After every scroll change a redraw is posted with postInvalidate, which can be called from
     * any thread.
     */
    public void scrollTo(int x, int y) {
        super.scrollTo(x, y);
        postInvalidate();
    }

    @Override
    public void computeScroll() {
        if (!scroller.isFinished()) {
            if (scroller.computeScrollOffset()) {
                int oldX = getScrollX();
                int oldY = getScrollY();
                int x = scroller.getCurrX();
                int y = scroller.getCurrY();
                // scrollTo is skipped when the position did not change, but the view is still
                // invalidated so the animation keeps stepping.
                if (oldX != x || oldY != y) {
                    scrollTo(x, y);
                }
                invalidate();
            } else {
                disableChildrenCache();
            }
        } else {
            disableChildrenCache();
            notifyScrollFinished();
        }
    }

    private void notifyScrollFinished() {
        if (scrollListener != null) {
            scrollListener.onScrollFinished(true);
        }
    }

    private void disableChildrenCache() {
        int count = getChildCount();
        for (int i = 0; i < count; ++i) {
            View layout = getChildAt(i);
            layout.setDrawingCacheEnabled(false);
        }
    }

    public interface ScrollListener {

        public void onScrollFinished(boolean scrollToTop);
    }
}
