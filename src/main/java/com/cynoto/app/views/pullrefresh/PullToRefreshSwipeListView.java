package com.cynoto.app.views.pullrefresh;

import android.content.Context;
import android.util.AttributeSet;

/**
 * A SwipeListView (rows that slide open to their buttons) that is refreshed by pulling (see
 * PullToRefreshBase).
 */
public class PullToRefreshSwipeListView extends PullToRefreshBase<SwipeListView> {

    public PullToRefreshSwipeListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected SwipeListView createRefreshableView(Context context, AttributeSet attrs) {
        return new SwipeListView(context, attrs);
    }
}
