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
     * is kept. In horizontal orientation the width is the sum of the columns in the same way.
     */
    @Override
    public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec, int heightSpec) {
        boolean vertical = getOrientation() == VERTICAL;
        int width = View.MeasureSpec.getSize(widthSpec);
        int crossSize = vertical ? width - getPaddingLeft() - getPaddingRight()
                : View.MeasureSpec.getSize(heightSpec) - getPaddingTop() - getPaddingBottom();
        int itemWidthSpec = View.MeasureSpec.makeMeasureSpec(crossSize / getSpanCount(),
                View.MeasureSpec.EXACTLY);
        int unspecified = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int height = vertical ? getPaddingTop() + getPaddingBottom() : getPaddingLeft() + getPaddingRight();
        int rowHeight = 0;
        int count = state.getItemCount();
        for (int i = 0; i < count; i++) {
            View item = recycler.getViewForPosition(i);
            if (vertical) {
                item.measure(itemWidthSpec, unspecified);
            } else {
                item.measure(unspecified, itemWidthSpec);
            }
            rowHeight = Math.max(rowHeight, vertical ? item.getMeasuredHeight() : item.getMeasuredWidth());
            recycler.recycleView(item);
            if ((i + 1) % getSpanCount() == 0 || i == count - 1) {
                height += rowHeight;
                rowHeight = 0;
            }
        }
        if (!vertical) {
            if (View.MeasureSpec.getMode(widthSpec) != View.MeasureSpec.EXACTLY) {
                width = height;
            }
            height = View.MeasureSpec.getSize(heightSpec);
        } else if (View.MeasureSpec.getMode(heightSpec) == View.MeasureSpec.EXACTLY) {
            height = View.MeasureSpec.getSize(heightSpec);
        }
        setMeasuredDimension(width, height);
    }
}
