package com.cynoto.app.views;

import android.content.Context;
import android.util.AttributeSet;

import com.cynoto.support.widget.ComposeListView;

/**
 * A list as tall as all its rows, for a list inside a scrolling screen.
 */
public class MyListView extends ComposeListView {

    public MyListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
