/*
 * Lists plugins with an install button on each row, reusing the item_plugin_manage row layout. The
 * listener, set only in the constructor, receives the plugin of the row whose button was tapped. A
 * status message takes priority over the advertising tag, and the last row hides its divider.
 */
package com.cynoto.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.cynoto.R;
import com.cynoto.domain.model.plugin.Plugin;
import com.cynoto.support.adapter.superadapter.SuperAdapter;
import com.cynoto.support.adapter.superadapter.internal.SuperViewHolder;

public class UninstallPluginAdapter extends SuperAdapter<Plugin> {

	private IInstallPluginBtnClick listener;
	
	public UninstallPluginAdapter(Context context, IInstallPluginBtnClick listener) {
		super(context, R.layout.item_plugin_manage);
		this.listener = listener;
	}

	@Override
	public void onBind(SuperViewHolder holder, int viewType, int layoutPosition, final Plugin item) {
		holder.setText(R.id.tv_plugin_name, item.getName());
		holder.setText(R.id.tv_plugin_desc, item.getDesc());
		holder.setSimpleDraweeURI(R.id.sdv_plugin_icon, item.getIconUrl());
		// A status message wins over the advertising tag, with yellow for the status and red for
		// the tag. When both are empty the view is hidden so a recycled row drops its old tag.
		if (!TextUtils.isEmpty(item.getStatusMsg())) {
			holder.setText(R.id.tv_plugin_status_desc, item.getStatusMsg());
			holder.setBackgroundResource(R.id.tv_plugin_status_desc, R.drawable.shape_bg_yellow_tag);
			holder.setVisibility(R.id.tv_plugin_status_desc, View.VISIBLE);
		} else {
			if (!TextUtils.isEmpty(item.getAdvertiseTag())) {
				holder.setText(R.id.tv_plugin_status_desc, item.getAdvertiseTag());
				holder.setBackgroundResource(R.id.tv_plugin_status_desc, R.drawable.shape_bg_red_tag);
				holder.setVisibility(R.id.tv_plugin_status_desc, View.VISIBLE);
			} else {
				holder.setVisibility(R.id.tv_plugin_status_desc, View.GONE);
			}
		}
		// The last row is found through the inherited mList; with 3 plugins, only position 2 hides
		// its divider.
		if (layoutPosition == mList.size() - 1) {
			holder.setVisibility(R.id.pugin_manage_divider, View.INVISIBLE);
		} else {
			holder.setVisibility(R.id.pugin_manage_divider, View.VISIBLE);
		}
		
		// A new listener is attached on every bind so the click captures the item currently in
		// this row. A null listener makes clicks do nothing.
		holder.setOnClickListener(R.id.btn_plugin_manage, new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				if (listener != null) {
					listener.onInstallBtnClick(item);
				}
			}
			
		});
	}
	
	/**
	 * Implemented by the hosting screen and passed to the constructor.
	 */
	public interface IInstallPluginBtnClick {
		void onInstallBtnClick(final Plugin plugin);
	}

}
