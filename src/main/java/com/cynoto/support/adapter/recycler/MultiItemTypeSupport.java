/*
 * Maps a position and its item to a view type, and a view type to a layout id.
 */
package com.cynoto.support.adapter.recycler;

public interface MultiItemTypeSupport<T> {

    int getLayoutId(int itemType);

    int getItemViewType(int position, T t);
}
