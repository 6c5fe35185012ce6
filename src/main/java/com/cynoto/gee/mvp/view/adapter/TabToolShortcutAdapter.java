/*
 * Binds router tools to the quick-tool shortcut grid through a RouterToolView in each row. The
 * Wi-Fi and LED toggle tools, when they carry a status message, get a name and icon that depend on
 * that status. Every other tool, and a toggle without a status, gets a name and icon resolved from
 * its stored resource names.
 */
package com.cynoto.gee.mvp.view.adapter;

import android.content.Context;
import android.text.TextUtils;

import com.cynoto.R;
import com.cynoto.domain.model.RouterTool;
import com.cynoto.gee.mvp.view.widget.RouterToolView;
import com.cynoto.gee.util.RouterToolType;
import com.cynoto.support.adapter.superadapter.SuperAdapter;
import com.cynoto.support.adapter.superadapter.internal.SuperViewHolder;
import com.cynoto.support.uitl.ResourceUtils;

public class TabToolShortcutAdapter extends SuperAdapter<RouterTool> {

    public TabToolShortcutAdapter(Context context) {
        super(context, R.layout.item_router_tool_fragment_quicktool);
    }

    @Override
    public void onBind(SuperViewHolder holder, int viewType, int layoutPosition, RouterTool item) {
        if (null != item) {

            // All text and icons go through this custom view rather than separate holder views.
            RouterToolView toolView = holder.getView(R.id.rtv_item_router_tool_fragment_quicktool);

            // Toggle tools are recognised by comparing their markId with the RouterToolType
            // constant.
            if (RouterToolType.OPEN_CLOSE_WIFI.getMarkId().equals(item.getMarkId())) {
                if (!TextUtils.isEmpty(item.getStatusMsg())) {
                    // A status of "1" shows the close action; any other non-empty status shows the
                    // open action. For example, Wi-Fi with status "1" gets
                    // sys_quicktool_close_wifi and the wifi_close icon.
                    toolView.setSystemToolName("1".equals(item.getStatusMsg()) ?
                            R.string.sys_quicktool_close_wifi : R.string.sys_quicktool_open_wifi);
                    toolView.setSystemToolIconRes("1".equals(item.getStatusMsg()) ?
                            R.drawable.ic_system_tools_quicktool_wifi_close : R.drawable.ic_system_tools_quicktool_wifi_open);
                    // Returning here skips the generic lookup below, which would otherwise
                    // overwrite the toggle name and icon.
                    return;
                }
            } else if (RouterToolType.OPEN_CLOSE_LED.getMarkId().equals(item.getMarkId())) {
                if (!TextUtils.isEmpty(item.getStatusMsg())) {
                    toolView.setSystemToolName("1".equals(item.getStatusMsg()) ?
                            R.string.sys_quicktool_close_led : R.string.sys_quicktool_open_led);
                    toolView.setSystemToolIconRes("1".equals(item.getStatusMsg()) ?
                            R.drawable.ic_system_tools_quicktool_led_close : R.drawable.ic_system_tools_quicktool_led_open);
                    return;
                }
            }

            // This point is reached for non-toggle tools and for toggle tools with an empty
            // status. Both use the item's resource names, looked up through ResourceUtils.
            int resId = ResourceUtils.getStringId(mContext, item.getName());
            toolView.setSystemToolName(resId);
            int drId = ResourceUtils.getDrawableId(mContext, item.getIcon());
            toolView.setSystemToolIconRes(drId);

        }
    }
}
