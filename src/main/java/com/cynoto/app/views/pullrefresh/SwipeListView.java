package com.cynoto.app.views.pullrefresh;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The main version's SwipeListView under the names the device lists use: whether a row is
 * swiped open, closing it, and the list itself as the swipe helper their adapters get (it knows
 * the width of the row buttons and closes open rows).
 */
public class SwipeListView extends com.cynoto.gee.mvp.view.widget.SwipeListView {

    public SwipeListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SwipeListView getSwipeHelper() {
        return this;
    }

    public boolean isOpened() {
        return isShown();
    }

    public boolean hasOpenedItem() {
        return isShown();
    }

    public void closeOpenedItems() {
        resetItems();
    }

    public void closeOpenedItem() {
        resetItems();
    }
}
