/*
 * Shows a flat list of plugins in a ListView, reading rows straight from the list it is given. It
 * uses the same row layout and action-button rules as the grouped plugin list. getView inflates
 * item_plugin_manage once per row view and caches its children in a holder stored as the tag. It
 * then rebinds that holder for each position. Install and uninstall taps go to the IPluginBtnClick
 * set through setListener, which is looked up at tap time.
 */
package com.cynoto.ui.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.cynoto.R;
import com.cynoto.domain.model.plugin.Plugin;

import java.util.List;

public class PluginInstalledAdapter extends BaseAdapter {

    /**
     * Used as given; getCount reports null as an empty list.
     */
    private List<Plugin> datas;
    private Context context;
    private IPluginBtnClick listener;

    public void setListener(IPluginBtnClick listener) {
        this.listener = listener;
    }


    public PluginInstalledAdapter(List<Plugin> datas, Context context) {
        this.datas = datas;
        this.context = context;
    }

    /**
     * Swap lists through here so the ListView is told to redraw.
     */
    public void setDatas(List<Plugin> datas) {
        this.datas = datas;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return datas != null ? datas.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // Reads the list directly; positions run from 0 to getCount minus one.
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewSubHolder holder = null;
        // On first inflation the looked-up views are stored as the tag, so reuses skip
        // findViewById.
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
        // Binds the same entry getItem would return for this position.
        holder.pudateView(datas.get(position));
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
         * 刷新插件信息
         *
         * @param plugin
         */
        public void pudateView(final Plugin plugin) {
            // A null plugin skips binding and leaves the row as it was; an empty icon URL clears
            // the image so a reused row drops its old icon.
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
                    // Not installed gives install, installed and uninstallable gives uninstall,
                    // otherwise the button is hidden. Each visible branch resets every button
                    // property because the row may have been reused from the other state.
                    pluginAction.setText(R.string.plugin_install);
                    pluginAction.setVisibility(View.VISIBLE);
                    pluginAction.setBackgroundResource(R.drawable.selector_plugin_install);
                    ColorStateList stateList = context.getResources().getColorStateList(R.color
                            .plugin_install_button_text);
                    pluginAction.setTextColor(stateList);
                    // Captures this plugin, so a tap reports the plugin last bound to the row.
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
                    // A GONE button takes no taps, so the listener from an earlier bind cannot
                    // fire.
                    pluginAction.setVisibility(View.GONE);
                }

                //状态描述
                if (plugin.isCanUpgrade()) {
                    // The upgrade notice comes first here, then the status message, then the
                    // advertise tag; e.g. an upgradable plugin that also has a status message
                    // shows the yellow upgrade tag. The grouped adapter puts the status message
                    // ahead of the upgrade notice.
                    pluginStateDesc.setText(context.getResources().getString(R.string.plugin_manager_ac_item_canupgrade));
                    pluginStateDesc.setBackgroundResource(R.drawable.shape_bg_yellow_tag);
                    pluginStateDesc.setVisibility(View.VISIBLE);
                } else if (!TextUtils.isEmpty(plugin.getStatusMsg())) {
                    pluginStateDesc.setText(plugin.getStatusMsg());
                    pluginStateDesc.setBackgroundResource(R.drawable.shape_bg_ching_tag);
                    pluginStateDesc.setVisibility(View.VISIBLE);
                } else if (!TextUtils.isEmpty(plugin.getAdvertiseTag())) {
                    pluginStateDesc.setText(plugin.getAdvertiseTag());
                    pluginStateDesc.setBackgroundResource(R.drawable.shape_bg_red_tag);
                    pluginStateDesc.setVisibility(View.VISIBLE);
                } else {
                    // Hidden so a reused row loses an earlier plugin's tag.
                    pluginStateDesc.setVisibility(View.GONE);
                }
            }
        }
    }


    /**
     * A separate type from the grouped adapter's interface of the same name, so a caller
     * implements the one belonging to the adapter it uses.
     */
    public interface IPluginBtnClick {
        void onInstallBtnClick(Plugin plugin);

        void onUninstallBtnClick(Plugin plugin);
    }


}
