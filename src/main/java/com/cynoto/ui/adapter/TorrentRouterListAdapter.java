/*
 * Fills one row of the router list for each Router: its alias, its MAC placed into a localized
 * prefix string, and a right-side marker that depends on online state. Online routers get a dark
 * name, empty right text and a grey arrow; offline ones get a grey name and an offline label with
 * no arrow.
 */
package com.cynoto.ui.adapter;

import android.content.Context;

import com.cynoto.R;
import com.cynoto.domain.model.router.Router;
import com.cynoto.support.adapter.superadapter.SuperAdapter;
import com.cynoto.support.adapter.superadapter.internal.SuperViewHolder;
import com.cynoto.support.uitl.DrawableUtil;

public class TorrentRouterListAdapter extends SuperAdapter<Router> {

    public TorrentRouterListAdapter(Context context) {
        super(context, R.layout.item_torrent_router_list);
    }

    @Override
    public void onBind(SuperViewHolder holder, int viewType, int position, Router item) {
        if (item != null) {
            holder.setText(R.id.tv_router_name, item.getAliasName());
            // The MAC is substituted into the prefix resource with String.format, so the prefix
            // string supplies the placeholder and surrounding wording.
            holder.setText(R.id.tv_router_mac, String.format(mContext.getString(R.string.download_torrent_router_mac_prefix), item.getMac()));
            if (item.isOnline()) {
                holder.setTextColor(R.id.tv_router_name, mContext.getResources().getColor(R.color.text_color_212121));
                // Each branch resets the text and drawable that the other branch sets, so a holder
                // bound earlier to the opposite state shows no leftover label or arrow.
                holder.setText(R.id.tv_right_desc, "");
                holder.setTextRightDrawable(R.id.tv_right_desc, DrawableUtil.getDrawable(mContext, R.drawable.arrow_right_gray));
            } else {
                holder.setTextColor(R.id.tv_router_name, mContext.getResources().getColor(R.color.text_color_757575));
                holder.setText(R.id.tv_right_desc, R.string.router_status_offline);
                holder.setTextRightDrawable(R.id.tv_right_desc, null);
            }
        }
    }
}
