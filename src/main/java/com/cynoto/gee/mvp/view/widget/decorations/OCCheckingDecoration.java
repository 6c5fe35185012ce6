/*
 * A RecyclerView item decoration that adds no behaviour beyond the base class.
 */
package com.cynoto.gee.mvp.view.widget.decorations;

import android.support.v7.widget.RecyclerView;

public class OCCheckingDecoration extends RecyclerView.ItemDecoration {
}
