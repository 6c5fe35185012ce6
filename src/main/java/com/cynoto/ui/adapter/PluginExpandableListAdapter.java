/*
 * Shows plugins grouped under titled headers in an ExpandableListView. parseData flattens the map
 * of group to plugin list into a groups array and a jagged child array, both indexed by each
 * group's cid. The list callbacks read only those arrays. Child rows use item_plugin_manage with a
 * holder that picks an install button, an uninstall button or none, plus one status tag. Button
 * taps go to the IPluginBtnClick set through setListener, and new data must come through setData
 * so the arrays are rebuilt before the list redraws.
 */
package com.cynoto.ui.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.cynoto.R;
import com.cynoto.domain.model.plugin.Plugin;
import com.cynoto.domain.model.plugin.PluginGroup;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class PluginExpandableListAdapter extends BaseExpandableListAdapter {

    /**
     * The callbacks never read this map; they use the arrays built from it by parseData.
     */
    private Map<PluginGroup, List<Plugin>> data;
    private PluginGroup[] groups;
    /**
     * child[g][k] is the k-th plugin of the group stored at groups[g].
     */
    private Plugin[][] child;
    private Context context;
    private IPluginBtnClick listener;

    public void setListener(IPluginBtnClick listener) {
        this.listener = listener;
    }

    public PluginExpandableListAdapter(Map<PluginGroup, List<Plugin>> data, Context context) {
        this.data = data;
        this.context = context;
        parseData(data);
    }

    /**
     * Each key is stored at index getCid rather than in iteration order, so the map's ordering
     * does not matter. Cids must be distinct and run from 0 to size-1, and getNum must not exceed
     * that group's list size. For example, keys with cid 1 (num 2) and cid 0 (num 3) put the cid-0
     * group at groups[0] with three children and the other at groups[1] with two. Only the first
     * getNum entries of each list are copied.
     */
    private void parseData(Map<PluginGroup, List<Plugin>> data) {
        // A null or empty map skips the rebuild and leaves the arrays as they were; right after
        // construction they stay null, which getGroupCount reports as zero.
        if (data != null && data.size() > 0) {
            groups = new PluginGroup[data.keySet().size()];
            child = new Plugin[groups.length][];
            Iterator<PluginGroup> it = data.keySet().iterator();
            // Runs once per key, with hasNext guarding each step of the iterator.
            for (int i = 0; i < groups.length; i++) {
                if (it.hasNext()) {
                    PluginGroup pg = it.next();
                    int count = pg.getCid();
                    int num = pg.getNum();
                    groups[count] = pg;
                    child[count] = new Plugin[num];
                    for (int k = 0; k < num; k++) {
                        child[count][k] = data.get(pg).get(k);
                    }
                }
            }
        }
    }

    /**
     * The arrays are rebuilt before notifying so the list reads the new counts.
     */
    public void setData(Map<PluginGroup, List<Plugin>> data) {
        this.data = data;
        parseData(data);
        notifyDataSetChanged();
    }

    @Override
    public int getGroupCount() {
        return groups == null ? 0 : groups.length;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // The count is the getNum value recorded for that group, since each child array was sized
        // from it.
        return child[groupPosition].length;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groups[groupPosition];
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return child[groupPosition][childPosition];
    }

    @Override
    public long getGroupId(int groupPosition) {
        // The group id is the group position and the child id is the position within its group, so
        // children of different groups share ids.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // A reused header view keeps its layout, and only the title text is replaced.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_plugin_manager_group_title, null);
        }
        TextView textView = (TextView) convertView.findViewById(R.id.tv_item_plugin_manager_group_title);
        textView.setText(((PluginGroup) getGroup(groupPosition)).getGroupName());
        return convertView;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView,
                             ViewGroup parent) {

        ViewSubHolder holder = null;
        // On first inflation the looked-up views are stored as the view's tag, so later reuses
        // skip findViewById.
        if (convertView == null) {
            holder = new ViewSubHolder();
            convertView = View.inflate(context, R.layout.item_plugin_manage, null);
            holder.pluginName = (TextView) convertView.findViewById(R.id.tv_plugin_name);
            holder.pluginDesc = (TextView) convertView.findViewById(R.id.tv_plugin_desc);
            holder.pluginStateDesc = (TextView) convertView.findViewById(R.id.tv_plugin_status_desc);
            holder.pluginAction = (TextView) convertView.findViewById(R.id.btn_plugin_manage);
            holder.pluginIcon = (SimpleDraweeView) convertView.findViewById(R.id.sdv_plugin_icon);
            convertView.setTag(holder);
        } else {
            holder = (ViewSubHolder) convertView.getTag();
        }
        // The child comes from the parsed array, not from the map.
        holder.pudateView((Plugin) getChild(groupPosition, childPosition));
        return convertView;
    }

    /**
     * As an inner class it reads the adapter's context and listener; listener is read at tap time,
     * so one set after binding is still used.
     */
    class ViewSubHolder {
        TextView pluginName;
        TextView pluginDesc;
        TextView pluginStateDesc;
        TextView pluginAction;
        SimpleDraweeView pluginIcon;


        /**
         * A null plugin leaves the row untouched; with no icon URL the image is cleared so a
         * reused row drops its old icon.
         */
        public void pudateView(final Plugin plugin) {
            if (plugin != null) {
                pluginName.setText(plugin.getName());
                pluginDesc.setText(plugin.getDesc());
                if (!TextUtils.isEmpty(plugin.getIconUrl())) {
                    Uri url = Uri.parse(plugin.getIconUrl());
                    pluginIcon.setImageURI(url);
                } else {
                    pluginIcon.setImageURI((Uri) null);
                }

                //是否可以卸载
                if (!plugin.isInstalled()) {
                    // The action is chosen in order: not installed gives install, installed and
                    // uninstallable gives uninstall, otherwise the button is hidden. Each visible
                    // branch resets the text, background, text colour and click listener, because
                    // the row may come from the other state.
                    pluginAction.setText(R.string.plugin_install);
                    pluginAction.setVisibility(View.VISIBLE);
                    pluginAction.setBackgroundResource(R.drawable.selector_plugin_install);
                    ColorStateList stateList = context.getResources().getColorStateList(R.color
                            .plugin_install_button_text);
                    pluginAction.setTextColor(stateList);
                    // The listener captures this plugin, so a tap reports the plugin last bound to
                    // the row.
                    pluginAction.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (listener != null) {
                                listener.onInstallBtnClick(plugin);
                            }
                        }
                    });
                } else if (plugin.isCanUninstall()) {
                    pluginAction.setText(R.string.plugin_uninstall);
                    pluginAction.setVisibility(View.VISIBLE);
                    pluginAction.setBackgroundResource(R.drawable.selector_plugin_uninstall);
                    ColorStateList stateList = context.getResources().getColorStateList(R.color
                            .plugin_uninstall_button_text);
                    pluginAction.setTextColor(stateList);
                    pluginAction.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (listener != null) {
                                listener.onUninstallBtnClick(plugin);
                            }
                        }
                    });
                } else {
                    // A GONE view receives no taps, so the listener left from an earlier bind is
                    // never triggered.
                    pluginAction.setVisibility(View.GONE);
                }

                //状态描述
                if (!TextUtils.isEmpty(plugin.getStatusMsg())) {
                    // Tag priority is status message (ching background), then the upgrade string
                    // (yellow), then the advertise tag (red); e.g. an upgradable plugin with a
                    // status message shows only the message.
                    pluginStateDesc.setText(plugin.getStatusMsg());
                    pluginStateDesc.setBackgroundResource(R.drawable.shape_bg_ching_tag);
                    pluginStateDesc.setVisibility(View.VISIBLE);
                } else if (plugin.isCanUpgrade()) {
                    pluginStateDesc.setText(context.getResources().getString(R.string.plugin_manager_ac_item_canupgrade));
                    pluginStateDesc.setBackgroundResource(R.drawable.shape_bg_yellow_tag);
                    pluginStateDesc.setVisibility(View.VISIBLE);
                } else if (!TextUtils.isEmpty(plugin.getAdvertiseTag())) {
                    pluginStateDesc.setText(plugin.getAdvertiseTag());
                    pluginStateDesc.setBackgroundResource(R.drawable.shape_bg_red_tag);
                    pluginStateDesc.setVisibility(View.VISIBLE);
                } else {
                    // Hidden so a reused row loses a tag from its earlier plugin.
                    pluginStateDesc.setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Every child row reports itself as selectable.
        return true;
    }

    /**
     * onInstallBtnClick receives plugins that are not installed; onUninstallBtnClick receives
     * installed ones that can be uninstalled.
     */
    public interface IPluginBtnClick {
        void onInstallBtnClick(Plugin plugin);

        void onUninstallBtnClick(Plugin plugin);
    }
}
