package com.cynoto.support.widget.recycler;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * A grid that measures all its rows, so that a RecyclerView with wrap_content inside a scrolling
 * view is as tall as every item together (and so lays every item out).
 */
public class FullyGridLayoutManager extends GridLayoutManager {

    public FullyGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
        setAutoMeasureEnabled(false);
    }

    public FullyGridLayoutManager(Context context, int spanCount, int orientation, boolean reverseLayout) {
        super(context, spanCount, orientation, reverseLayout);
        setAutoMeasureEnabled(false);
    }

    /**
     * The height is the sum of the rows, each as tall as its tallest item; an exact height spec
     * is kept.
     */
    @Override
    public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec, int heightSpec) {
        int width = View.MeasureSpec.getSize(widthSpec);
        int itemWidthSpec = View.MeasureSpec.makeMeasureSpec((width - getPaddingLeft() - getPaddingRight()) / getSpanCount(),
                View.MeasureSpec.EXACTLY);
        int height = getPaddingTop() + getPaddingBottom();
        int rowHeight = 0;
        int count = state.getItemCount();
        for (int i = 0; i < count; i++) {
            View item = recycler.getViewForPosition(i);
            item.measure(itemWidthSpec, View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            rowHeight = Math.max(rowHeight, item.getMeasuredHeight());
            recycler.recycleView(item);
            if ((i + 1) % getSpanCount() == 0 || i == count - 1) {
                height += rowHeight;
                rowHeight = 0;
            }
        }
        if (View.MeasureSpec.getMode(heightSpec) == View.MeasureSpec.EXACTLY) {
            height = View.MeasureSpec.getSize(heightSpec);
        }
        setMeasuredDimension(width, height);
    }
}
