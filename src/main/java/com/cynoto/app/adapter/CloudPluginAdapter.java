/*
 * Fills a list of plugin rows from a PluginInfo list held by BaseListAdapter. setData hands the
 * list to setItems, and getView reads each entry back with getItem. It loads the icon from the
 * plugin's URL through ImageUtil, with a default drawable, and sets the name and description. The
 * installed tag is shown only when isInstalled is true. BetaPluginAdapter and PerfectPluginAdapter
 * add nothing, so all three draw rows the same way.
 */
package com.cynoto.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cynoto.R;
import com.cynoto.model.router.PluginInfo;
import com.cynoto.support.uitl.ImageUtil;

import java.util.List;

/**
 * 云插件列表：each plugin with its icon, name and what it does, and whether the router has it.
 * The lab and custom lists are the same list (BetaPluginAdapter, PerfectPluginAdapter).
 */
public class CloudPluginAdapter extends BaseListAdapter<PluginInfo> {

    public static class BetaPluginAdapter extends CloudPluginAdapter {
        public BetaPluginAdapter(Context context) {
            super(context);
        }
    }

    public static class PerfectPluginAdapter extends CloudPluginAdapter {
        public PerfectPluginAdapter(Context context) {
            super(context);
        }
    }

    public CloudPluginAdapter(Context context) {
        super(context);
    }

    /**
     * How a null list or the list reference is handled is left to BaseListAdapter.setItems.
     */
    public void setData(List<PluginInfo> plugins) {
        setItems(plugins);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_plugin, parent, false);
        }
        PluginInfo plugin = getItem(position);
        // The default plugin drawable is passed as the fallback image for the icon load.
        ImageUtil.loadUrl(context, (ImageView) convertView.findViewById(R.id.iv_plugin_icon), plugin.getIconUrl(),
                R.drawable.default_plugin_icon);
        ((TextView) convertView.findViewById(R.id.tv_plugin_title)).setText(plugin.getName());
        ((TextView) convertView.findViewById(R.id.tv_plugin_summary)).setText(plugin.getDescription());
        // Both states are set on every bind, so a recycled row never keeps the previous plugin's
        // tag. GONE also frees the tag's space for plugins that are not installed.
        convertView.findViewById(R.id.tv_plugin_installed).setVisibility(plugin.isInstalled() ? View.VISIBLE : View.GONE);
        return convertView;
    }
}
