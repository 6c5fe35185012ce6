/*
 * Binds Plugin entries to rows showing name, description, icon, a manage button and a status tag.
 * The button becomes install, uninstall or hidden depending on the plugin's install flags. Taps
 * hand the row's Plugin to the Listener given at construction. The tag shows at most one message,
 * picked by a fixed priority.
 */
package com.cynoto.gee.mvp.view.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.text.TextUtils;
import android.view.View;

import com.cynoto.R;
import com.cynoto.domain.model.plugin.Plugin;
import com.cynoto.support.adapter.superadapter.SuperAdapter;
import com.cynoto.support.adapter.superadapter.internal.SuperViewHolder;

public class PluginListAdapterNew extends SuperAdapter<Plugin> {

    private Listener listener;

    public PluginListAdapterNew(Context context, Listener listener) {
        super(context, R.layout.item_plugin_list);
        this.listener = listener;
    }

    @Override
    public void onBind(SuperViewHolder holder, int viewType, int position, final Plugin item) {

        // A null item returns before any view is touched.
        if (item == null) {
            return;
        }

        holder.setText(R.id.tv_plugin_name, item.getName());
        holder.setText(R.id.tv_plugin_desc, item.getDesc());
        holder.setSimpleDraweeURI(R.id.sdv_plugin_icon, item.getIconUrl());

        // Not installed gives an install button, installed and removable gives uninstall, and
        // installed but not removable hides it; each visible branch sets text, background, colour
        // and click handler so a recycled row carries no look over from the other state.
        if (!item.isInstalled()) {
            holder.setText(R.id.btn_plugin_manage, R.string.plugin_install);
            holder.setVisibility(R.id.btn_plugin_manage, View.VISIBLE);
            holder.setBackgroundResource(R.id.btn_plugin_manage, R.drawable.selector_plugin_install);

            ColorStateList stateList = mContext.getResources().getColorStateList(R.color.plugin_install_button_text);
            holder.setTextColor(R.id.btn_plugin_manage, stateList);

            holder.setOnClickListener(R.id.btn_plugin_manage, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (PluginListAdapterNew.this.listener != null) {
                        // The handler captures this row's item, and a null listener makes the tap
                        // do nothing.
                        PluginListAdapterNew.this.listener.onInstallBtnClick(item);
                    }
                }
            });
        } else {
            if (item.isCanUninstall()) {
                holder.setText(R.id.btn_plugin_manage, R.string.plugin_uninstall);
                holder.setVisibility(R.id.btn_plugin_manage, View.VISIBLE);
                holder.setBackgroundResource(R.id.btn_plugin_manage, R.drawable.selector_plugin_uninstall);

                ColorStateList stateList = mContext.getResources().getColorStateList(R.color.plugin_uninstall_button_text);
                holder.setTextColor(R.id.btn_plugin_manage, stateList);

                holder.setOnClickListener(R.id.btn_plugin_manage, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (PluginListAdapterNew.this.listener != null) {
                            PluginListAdapterNew.this.listener.onUninstallBtnClick(item);
                        }
                    }
                });
            } else {
                holder.setVisibility(R.id.btn_plugin_manage, View.GONE);
            }
        }

        // A status message wins, then the upgrade notice, then the advertise tag; e.g. a plugin
        // with both a status message and an upgrade shows only the message, on the ching-tag
        // background.
        if (!TextUtils.isEmpty(item.getStatusMsg())) {
            holder.setText(R.id.tv_plugin_status_desc, item.getStatusMsg());
            holder.setBackgroundResource(R.id.tv_plugin_status_desc, R.drawable.shape_bg_ching_tag);
            holder.setVisibility(R.id.tv_plugin_status_desc, View.VISIBLE);
        } else if (item.isCanUpgrade()) {
            holder.setText(R.id.tv_plugin_status_desc, R.string.plugin_manager_ac_item_canupgrade);
            holder.setBackgroundResource(R.id.tv_plugin_status_desc, R.drawable.shape_bg_yellow_tag);
            holder.setVisibility(R.id.tv_plugin_status_desc, View.VISIBLE);
        } else if (!TextUtils.isEmpty(item.getAdvertiseTag())) {
            holder.setText(R.id.tv_plugin_status_desc, item.getAdvertiseTag());
            holder.setBackgroundResource(R.id.tv_plugin_status_desc, R.drawable.shape_bg_red_tag);
            holder.setVisibility(R.id.tv_plugin_status_desc, View.VISIBLE);
        } else {
            // With none of the three, the tag is hidden so a recycled row drops an earlier tag.
            holder.setVisibility(R.id.tv_plugin_status_desc, View.GONE);
        }
    }

    /**
     * Callbacks for the manage button; each receives the Plugin of the tapped row.
     */
    public interface Listener {
        void onInstallBtnClick(Plugin plugin);

        void onUninstallBtnClick(Plugin plugin);
    }
}
