/*
 * Binds router tools to the item_toolbox_plugin grid cell. Each binding hides the bottom divider
 * on the incomplete last row of a four-column grid. A remote tool shows its remote name and URL
 * icon, and a local tool shows a name and icon looked up from resource names. A non-empty status
 * message is shown as a tag.
 */
package com.cynoto.gee.mvp.view.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.cynoto.R;
import com.cynoto.domain.model.RouterTool;
import com.cynoto.support.adapter.superadapter.SuperAdapter;
import com.cynoto.support.adapter.superadapter.internal.SuperViewHolder;
import com.cynoto.support.uitl.ResourceUtils;

public class TabToolSystemAdapter extends SuperAdapter<RouterTool> {

    public TabToolSystemAdapter(Context context) {
        super(context, R.layout.item_toolbox_plugin);
    }

    @Override
    public void onBind(SuperViewHolder holder, int viewType, int layoutPosition, RouterTool item) {
        if (null != item) {

            // The grid is treated as four columns; visibleCount is the number of items in complete
            // rows.
            int count = getCount();
            int remain = count % 4;
            int visibleCount = count - remain;

            // 处理最后一排divier
            if (count > 4 && remain > 0 && layoutPosition >= visibleCount) {
                holder.setVisibility(R.id.divier_tool_bottom, View.INVISIBLE);
            } else {
                holder.setVisibility(R.id.divier_tool_bottom, View.VISIBLE);
            }

            // tool icon
            if (item.isRemoteFunction()) {
                holder.setText(R.id.tv_toolbox_name, item.getRemoteName());
                // With an empty URL the icon view is cleared so a recycled row shows no image.
                if (!TextUtils.isEmpty(item.getRemoteIconUrl())) {
                    holder.setSimpleDraweeURI(R.id.sdv_tool_icon, item.getRemoteIconUrl());
                } else {
                    holder.setImageResource(R.id.sdv_tool_icon, 0);
                }
            } else {
                // Local tools carry resource names, not ids, so ResourceUtils resolves both the
                // label and the icon on every bind.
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
