/*
 * Binds plugins into a tool grid in which the final position always acts as an add entry. That
 * last entry keeps the item's name but shows a fixed add icon and no tag. Every other item loads
 * its icon from its URL and shows at most one tag.
 */
package com.cynoto.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.cynoto.R;
import com.cynoto.domain.model.plugin.Plugin;
import com.cynoto.support.adapter.superadapter.SuperAdapter;
import com.cynoto.support.adapter.superadapter.internal.SuperViewHolder;

public class PluginToolAdapter extends SuperAdapter<Plugin> {

	public PluginToolAdapter(Context context, int layoutResId) {
		super(context, layoutResId);
	}

	@Override
	public void onBind(SuperViewHolder holder, int viewType, int layoutPosition, Plugin item) {
		// The add entry is chosen by position alone; with 5 items, position 4 gets the add icon
		// whatever plugin is stored there.
		if (layoutPosition == getCount() - 1) {
			holder.setText(R.id.tv_toolbox_name, item.getName());
			holder.setImageResource(R.id.sdv_tool_icon, R.drawable.plugin_tool_add);
			holder.setVisibility(R.id.tv_tool_tag, View.GONE);
		} else {
			holder.setText(R.id.tv_toolbox_name, item.getName());
			holder.setSimpleDraweeURI(R.id.sdv_tool_icon, item.getIconUrl());
			// The upgrade notice takes priority over the advertising tag, and the tag view is
			// hidden when neither applies.
			if (item.isCanUpgrade()) {
				holder.setText(R.id.tv_tool_tag, R.string.plugin_manager_ac_item_canupgrade);
				holder.setVisibility(R.id.tv_tool_tag, View.VISIBLE);
			} else {
				if (!TextUtils.isEmpty(item.getAdvertiseTag())) {
					holder.setText(R.id.tv_tool_tag, item.getAdvertiseTag());
					holder.setVisibility(R.id.tv_tool_tag, View.VISIBLE);
				} else {
					holder.setVisibility(R.id.tv_tool_tag, View.GONE);
				}
			}
		}
	}


}
