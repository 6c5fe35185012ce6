/*
 * Shows the router's installed plugins as cells with an icon and a name, and reports taps to an
 * optional listener by position. Plugins are stored through BaseListAdapter.setItems and read back
 * with getItem. The listener gets only the position, so it must look the plugin up in the same
 * list it passed to setData.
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
 * 已安装插件：a cell for each plugin of the router; a tap asks the listener to open it.
 */
public class InstalledPluginAdapter extends BaseListAdapter<PluginInfo> {

    public interface OnPluginOpenListener {
        void onPluginOpen(int position);
    }

    /**
     * Null until setOnPluginOpenListener is called; taps are ignored while it is null.
     */
    private OnPluginOpenListener listener;

    public InstalledPluginAdapter(Context context) {
        super(context);
    }

    public void setData(List<PluginInfo> plugins) {
        setItems(plugins);
    }

    public void setOnPluginOpenListener(OnPluginOpenListener listener) {
        this.listener = listener;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_installed_plugin, parent, false);
        }
        PluginInfo plugin = getItem(position);
        ImageUtil.loadUrl(context, (ImageView) convertView.findViewById(R.id.iv_plugin_icon), plugin.getIconUrl(),
                R.drawable.default_plugin_icon);
        ((TextView) convertView.findViewById(R.id.tv_plugin_title)).setText(plugin.getName());
        // A new click listener is set on every bind, so a recycled cell reports the position it
        // now shows, not the one it was first drawn for.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onPluginOpen(position);
                }
            }
        });
        return convertView;
    }
}
