package com.cynoto.support.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * A ListView as tall as all its rows, for use inside another scrolling view (as a header of a
 * list, or in a ScrollView); it does not scroll by itself.
 */
public class ComposeListView extends ListView {

    public ComposeListView(Context context) {
        super(context);
    }

    public ComposeListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ComposeListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
