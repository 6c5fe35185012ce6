package com.cynoto.support.adapter.superadapter;

import android.content.Context;

import com.cynoto.support.adapter.superadapter.internal.BaseSuperAdapter;

import java.util.List;

/**
 * Adapter of a list of T for a RecyclerView, a ListView or a GridView. A subclass fills each row
 * in onBind(holder, viewType, layoutPosition, item); the rows come from one layout, or from
 * IMulItemViewType when the rows differ.
 */
public abstract class SuperAdapter<T> extends BaseSuperAdapter<T> {

    public SuperAdapter(Context context, int layoutResId) {
        super(context, null, layoutResId);
    }

    public SuperAdapter(Context context, List<T> items, int layoutResId) {
        super(context, items, layoutResId);
    }

    public SuperAdapter(Context context, List<T> items, IMulItemViewType<T> mulItemViewType) {
        super(context, items, mulItemViewType);
    }
}
