/*
 * Adapter that binds each Router to an item_torrent_router_list row: the alias name, the MAC
 * formatted into a prefix string, and a status area that depends on whether the router is online.
 */
package com.cynoto.gee.mvp.view.widget;

import android.content.Context;

import com.cynoto.R;
import com.cynoto.domain.model.router.Router;
import com.cynoto.support.adapter.superadapter.SuperAdapter;
import com.cynoto.support.adapter.superadapter.internal.SuperViewHolder;
import com.cynoto.support.uitl.DrawableUtil;

public class TorrentRouterListAdapter extends SuperAdapter<Router>{

	public TorrentRouterListAdapter(Context context) {
		super(context, R.layout.item_torrent_router_list);
	}

	@Override
	public void onBind(SuperViewHolder holder, int viewType, int layoutPosition, Router item) {
		// A null item leaves the recycled row showing whatever it held before.
		if (item != null) {
			holder.setText(R.id.tv_router_name, item.getAliasName());
			holder.setText(R.id.tv_router_mac, String.format(mContext.getString(R.string.download_torrent_router_mac_prefix), item.getMac()));
			// Both branches set the name colour, the description text and the drawable, so a
			// recycled row never keeps the other state. Online rows show an arrow and no text;
			// offline rows show the offline label and no arrow.
			if (item.isOnline()) {
				holder.setTextColor(R.id.tv_router_name, mContext.getResources().getColor(R.color.text_color_212121));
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
