/*
 * Binds system tools into a grid of four columns. Each tile's name and icon come either from
 * remote fields (name and image URL) or from local string and drawable resources looked up by
 * name. A status tag is shown only when the tool has a status message, and the bottom divider is
 * hidden on an incomplete last row.
 */
package com.cynoto.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.cynoto.R;
import com.cynoto.mvp.model.SystemTool;
import com.cynoto.support.adapter.superadapter.SuperAdapter;
import com.cynoto.support.adapter.superadapter.internal.SuperViewHolder;
import com.cynoto.support.uitl.ImageUtil;
import com.cynoto.support.uitl.ResourceUtils;

public class SystemToolAdapter extends SuperAdapter<SystemTool> {

	public SystemToolAdapter(Context context, int layoutResId) {
		super(context, layoutResId);
	}

	@Override
	public void onBind(SuperViewHolder holder, int viewType, int layoutPosition, SystemTool item) {
		if (item != null) {
			int count = getCount();
			// With count 10, mod is 2 and sub is 8, so positions 8 and 9 hide the divider. With
			// count 8, mod is 0 and every divider shows. With 4 or fewer tools, every divider
			// shows.
			int mod = count % 4;
			int sub = count - mod;
			// hide the bottom divider on the incomplete last row
			if (count >4 && mod > 0 && layoutPosition >= sub) {
				holder.setVisibility(R.id.divier_tool_bottom, View.INVISIBLE);
			} else {
				holder.setVisibility(R.id.divier_tool_bottom, View.VISIBLE);
			}
			// Remote tools load their icon with ImageUtil from a URL. Local tools resolve the
			// string and drawable ids from the item's name and icon strings through ResourceUtils.
			if (item.isRemoteFunction()) {
				holder.setText(R.id.tv_toolbox_name, item.getRemoteName());
				ImageView toolIcon = holder.getView(R.id.sdv_tool_icon);
				ImageUtil.loadUrl(mContext, toolIcon, item.getRemoteIconUrl(), 0);
			} else {
				int id = ResourceUtils.getStringId(mContext, item.getName());
				holder.setText(R.id.tv_toolbox_name, id);
				int drawableId = ResourceUtils.getDrawableId(mContext, item.getIcon());
				holder.setImageResource(R.id.sdv_tool_icon, drawableId);
			}
			// The tag shows the status message, and the tag view is removed with GONE when the
			// message is empty.
			if (!TextUtils.isEmpty(item.getStatusMsg())) {
				holder.setText(R.id.tv_tool_tag, item.getStatusMsg());
				holder.setVisibility(R.id.tv_tool_tag, View.VISIBLE);
			} else {
				holder.setVisibility(R.id.tv_tool_tag, View.GONE);
			}
		}

	}
}
