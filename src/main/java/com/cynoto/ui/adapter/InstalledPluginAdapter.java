/*
 * Binds installed plugins to item_plugin_manage rows. Each row shows the name, description, icon,
 * an optional uninstall button and at most one status tag. Uninstall taps go to the
 * IUnInstallPluginBtnClick given at construction.
 */
package com.cynoto.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.cynoto.R;
import com.cynoto.domain.model.plugin.Plugin;
import com.cynoto.support.adapter.superadapter.SuperAdapter;
import com.cynoto.support.adapter.superadapter.internal.SuperViewHolder;

/**
 * Description : 已安装插件 Adapter
 */
public class InstalledPluginAdapter extends SuperAdapter<Plugin> {
    /**
     * May be null; uninstall taps are then ignored.
     */
    private IUnInstallPluginBtnClick listener;

    public interface IUnInstallPluginBtnClick {
        void onUnInstallBtnClick(Plugin plugin);
    }

    public InstalledPluginAdapter(Context context, IUnInstallPluginBtnClick listener) {
        super(context, R.layout.item_plugin_manage);
        this.listener = listener;
    }

    @Override
    public void onBind(SuperViewHolder holder, int viewType, int position, final Plugin item) {
        // The item is used without a null check, so the list must not hold null entries.
        holder.setText(R.id.tv_plugin_name, item.getName());
        holder.setText(R.id.tv_plugin_desc, item.getDesc());
        holder.setSimpleDraweeURI(R.id.sdv_plugin_icon, item.getIconUrl());

        //是否可以卸载
        if (item.isCanUninstall()) {
            // The label is set on every bind because the row may have been reused.
            holder.setText(R.id.btn_plugin_manage, R.string.plugin_uninstall);
            holder.setVisibility(R.id.btn_plugin_manage, View.VISIBLE);
        } else {
            holder.setVisibility(R.id.btn_plugin_manage, View.GONE);
        }

        //状态描述
        if (!TextUtils.isEmpty(item.getStatusMsg())) {
            // The status message wins over the advertise tag: with both set, the yellow tag shows
            // the status message; with only an advertise tag, a red tag shows it.
            holder.setText(R.id.tv_plugin_status_desc, item.getStatusMsg());
            holder.setBackgroundResource(R.id.tv_plugin_status_desc, R.drawable.shape_bg_yellow_tag);
            holder.setVisibility(R.id.tv_plugin_status_desc, View.VISIBLE);
        } else if (!TextUtils.isEmpty(item.getAdvertiseTag())) {
            holder.setText(R.id.tv_plugin_status_desc, item.getAdvertiseTag());
            holder.setBackgroundResource(R.id.tv_plugin_status_desc, R.drawable.shape_bg_red_tag);
            holder.setVisibility(R.id.tv_plugin_status_desc, View.VISIBLE);
        } else {
            // Hidden when both are empty so a reused row drops a previous tag.
            holder.setVisibility(R.id.tv_plugin_status_desc, View.GONE);
        }

        holder.setOnClickListener(R.id.btn_plugin_manage, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // The final item captured here is the plugin bound at this moment; a later
                    // bind of this row installs a new listener for its new item.
                    listener.onUnInstallBtnClick(item);
                }
            }
        });
    }
}
