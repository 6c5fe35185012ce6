/*
 * Deprecated grid adapter for router tools, with a row layout chosen by the caller. Each binding
 * hides the bottom divider on the incomplete last row of a four-column grid. A remote tool gets
 * its name and a URL-loaded icon from the item. A local tool's name and icon are resource names
 * resolved at bind time. A non-empty status message is shown as a tag.
 */
package com.cynoto.gee.mvp.view.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.cynoto.R;
import com.cynoto.domain.model.RouterTool;
import com.cynoto.support.adapter.superadapter.SuperAdapter;
import com.cynoto.support.adapter.superadapter.internal.SuperViewHolder;
import com.cynoto.support.uitl.ImageUtil;
import com.cynoto.support.uitl.ResourceUtils;

@Deprecated
public class SystemToolAdapter extends SuperAdapter<RouterTool> {

	/**
	 * The layout passed in must contain divier_tool_bottom, tv_toolbox_name, sdv_tool_icon and
	 * tv_tool_tag.
	 */
	public SystemToolAdapter(Context context, int layoutResId) {
		super(context, layoutResId);
	}
	
	@Override
	public void onBind(SuperViewHolder holder, int viewType, int layoutPosition, RouterTool item) {
		if (null != item) {
			
			// The grid is treated as four columns; visibleCount is the number of items in complete
			// rows.
			int count = getCount();
			int remain = count%4;
			int visibleCount = count - remain;
			
			// 处理最后一排divier
			if (count>4 && remain>0 && layoutPosition>=visibleCount) {
				holder.setVisibility(R.id.divier_tool_bottom, View.INVISIBLE);
			} else {
				holder.setVisibility(R.id.divier_tool_bottom, View.VISIBLE);
			}
			
			// tool icon
			if (item.isRemoteFunction()) {
				holder.setText(R.id.tv_toolbox_name, item.getRemoteName());
				ImageView iconView = holder.getView(R.id.sdv_tool_icon);
				// The remote icon is loaded from the item's URL into the icon view through
				// ImageUtil.
				ImageUtil.loadUrl(mContext, iconView, item.getRemoteIconUrl(), 0);
			} else {
				// Local tools store resource names, not ids, so the name and icon are looked up
				// through ResourceUtils on every bind.
				int resId = ResourceUtils.getStringId(mContext, item.getName());
				holder.setText(R.id.tv_toolbox_name, resId);
				int drId = ResourceUtils.getDrawableId(mContext, item.getIcon());
				holder.setImageResource(R.id.sdv_tool_icon, drId);
			}
			
			// tag
			if (!TextUtils.isEmpty(item.getStatusMsg())) {
				holder.setText(R.id.tv_tool_tag, item.getStatusMsg());
				holder.setVisibility(R.id.tv_tool_tag, View.VISIBLE);
			} else {
				holder.setVisibility(R.id.tv_tool_tag, View.GONE);
			}
			
		}
		
	}



}
