/*
 * Fixes the view type count at one; subclasses still supply getItemViewType and getLayoutId.
 */
package com.cynoto.support.adapter.superadapter;

public abstract class SimpleMulItemViewType<T> implements IMulItemViewType<T> {
    @Override
    public int getViewTypeCount() {
        return 1;
    }

}
