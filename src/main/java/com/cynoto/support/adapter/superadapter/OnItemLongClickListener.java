package com.cynoto.support.adapter.superadapter;

import android.view.View;

/**
 * Interface definition for a callback to be invoked when an item in this
 * AdapterView has been clicked.
 */
public interface OnItemLongClickListener {

    /**
     * Callback method to be invoked when an item in this AdapterView has
     * been clicked.
     * <p/>
     *
     * @param view      The view within the AdapterView that was clicked (this
     *                  will be a view provided by the adapter)
     * @param viewType  the clicked item viewType.
     * @param position  The position of the view in the adapter.
     */
    void onItemLongClick(View view, int viewType, int position);
}
