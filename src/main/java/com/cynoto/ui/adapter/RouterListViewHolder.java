/*
 * View holder for the ViewHolderAdapter library; it only hands the item view to its base holder.
 */
package com.cynoto.ui.adapter;

import android.view.View;

import cn.finalteam.toolsfinal.adapter.ViewHolderAdapter;

public class RouterListViewHolder extends ViewHolderAdapter.ViewHolder {
    public RouterListViewHolder(View itemView) {
        super(itemView);
    }
}
