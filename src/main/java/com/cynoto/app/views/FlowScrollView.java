/*
 * Scroll view that forwards each change of vertical scroll position to an optional ScrollListener;
 * the scroll range itself is left to ScrollView.
 */
package com.cynoto.app.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class FlowScrollView extends ScrollView {

    private ScrollListener listener;

    public FlowScrollView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FlowScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public int computeVerticalScrollRange() {
        return super.computeVerticalScrollRange();
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        // Runs super first so the listener sees the updated scroll state; t is the new top offset
        // in pixels.
        super.onScrollChanged(l, t, oldl, oldt);

        if (listener != null) {
            listener.onScrolled(t);
        }
    }

    public void setScrollListener(ScrollListener listener) {
        this.listener = listener;
    }

    public interface ScrollListener {
        void onScrolled(int y);
    }
}
