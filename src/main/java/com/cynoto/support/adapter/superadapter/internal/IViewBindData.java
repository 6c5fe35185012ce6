/*
 * Two steps: onCreate makes a holder from an inflated view, then onBind fills it with one item.
 */
package com.cynoto.support.adapter.superadapter.internal;

import android.view.View;
import android.view.ViewGroup;

interface IViewBindData<T, VH> {
    VH onCreate(View contentView, ViewGroup parent, int viewType);

    void onBind(VH viewHolder, int viewType, int layoutPosition, T t);
}
