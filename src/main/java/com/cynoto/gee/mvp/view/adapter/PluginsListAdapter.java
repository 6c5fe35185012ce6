/*
 * Binds each Plugin to a list row: name, description, icon, a manage button whose label, style and
 * click action depend on install state, and one status tag chosen by priority. Row and button
 * clicks are forwarded to the IPluginBtnClick given at construction, which keeps item taps apart
 * from install and uninstall presses. Each branch of the button and tag logic ends by setting that
 * view's visibility, so a reused row does not keep a button or tag left over from the previous
 * plugin.
 */
package com.cynoto.gee.mvp.view.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import com.facebook.drawee.view.SimpleDraweeView;
import com.cynoto.R;
import com.cynoto.domain.model.plugin.Plugin;
import com.cynoto.support.adapter.superadapter.SuperAdapter;
import com.cynoto.support.adapter.superadapter.internal.SuperViewHolder;

/**更多设置是针对插件的adapter*/
public class PluginsListAdapter extends SuperAdapter<Plugin> {

    /**
     * Used only to resolve the colour state lists for the manage button text.
     */
    private Context context;
    /**
     * May be null; every click handler checks it, so with no listener the clicks do nothing.
     */
    private IPluginBtnClick linstner;

    public PluginsListAdapter(Context context,int layoutId, IPluginBtnClick linstner) {
        super(context, layoutId);
        this.context = context;
        this.linstner = linstner;
    }
    @Override
    public void onBind(SuperViewHolder holder, int viewType, int layoutPosition, final Plugin item) {
        // A null item leaves the row exactly as it was last bound.
        if(item == null){
            return;
        }else {
            // A tap anywhere on the row container reports onItemClick with the plugin captured at
            // bind time.
            holder.setOnClickListener(R.id.rl_plugin_item_contrainer, new View.OnClickListener() {  //container
                @Override
                public void onClick(View v) {
                    if(linstner != null){
                        linstner.onItemClick(item);
                    }
                }
            });

            holder.setText(R.id.tv_plugin_name,item.getName());
            holder.setText(R.id.tv_plugin_desc,item.getDesc());

            // An empty or null icon URL clears the drawee with a null Uri, so a reused row does
            // not keep an earlier plugin's icon.
            if(!TextUtils.isEmpty(item.getIconUrl())){
                SimpleDraweeView iconv = (SimpleDraweeView) holder.getView(R.id.sdv_plugin_icon);

                Uri uri = Uri.parse(item.getIconUrl());
                iconv.setImageURI(uri);
            } else {
                ((SimpleDraweeView) holder.getView(R.id.sdv_plugin_icon)).setImageURI((Uri) null);
            }

            //不论是否安装   只要状态描述非空，就需要展示状态描述
            if(!item.isInstalled()) { //显示安装

                // A plugin that is not installed always gets a visible Install button with the
                // install background and text colours, and pressing it reports onInstallBtnClick.
                holder.setText(R.id.btn_plugin_manage,R.string.plugin_install);
                holder.setVisibility(R.id.btn_plugin_manage, View.VISIBLE);

                holder.setBackgroundResource(R.id.btn_plugin_manage, R.drawable.selector_plugin_install);
                ColorStateList colorList = context.getResources().getColorStateList(R.color.plugin_install_button_text);
                holder.setTextColor(R.id.btn_plugin_manage, colorList);
                holder.setOnClickListener(R.id.btn_plugin_manage, new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        if(linstner != null){
                            linstner.onInstallBtnClick(item);
                        }
                    }
                });
            } else {
                // An installed plugin shows Uninstall only when isCanUninstall is true; otherwise
                // the button is GONE, and the row click is its only action.
                if(item.isCanUninstall()) {   //显示 卸载

                    holder.setText(R.id.btn_plugin_manage,R.string.plugin_uninstall);
                    holder.setVisibility(R.id.btn_plugin_manage, View.VISIBLE);

                    holder.setBackgroundResource(R.id.btn_plugin_manage, R.drawable.selector_plugin_uninstall);
                    ColorStateList colorList = context.getResources().getColorStateList(R.color.plugin_uninstall_button_text);
                    holder.setTextColor(R.id.btn_plugin_manage, colorList);
                    holder.setOnClickListener(R.id.btn_plugin_manage, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if(linstner != null){
                                linstner.onUninstallBtnClick(item);
                            }
                        }
                    });
                }else {

                    holder.setVisibility(R.id.btn_plugin_manage, View.GONE);
                }
            }

            // Only one tag is shown, in priority order: a non-empty status message, then the
            // upgrade hint, then a non-empty advertise tag, and with none of these the tag is
            // GONE. For example, an empty status message, canUpgrade true and a set advertise tag
            // give the upgrade text on the yellow background, and the advertise tag is not shown.
            if(!TextUtils.isEmpty(item.getStatusMsg())){ 

                holder.setText(R.id.tv_plugin_status_desc,item.getStatusMsg());
                holder.setBackgroundResource(R.id.tv_plugin_status_desc, R.drawable.shape_bg_ching_tag);
                holder.setVisibility(R.id.tv_plugin_status_desc, View.VISIBLE);

            } else if(item.isCanUpgrade()){
                holder.setText(R.id.tv_plugin_status_desc, R.string.plugin_manager_ac_item_canupgrade);
                holder.setBackgroundResource(R.id.tv_plugin_status_desc, R.drawable.shape_bg_yellow_tag);
                holder.setVisibility(R.id.tv_plugin_status_desc, View.VISIBLE);

            } else if(!TextUtils.isEmpty(item.getAdvertiseTag())){
                holder.setText(R.id.tv_plugin_status_desc, item.getAdvertiseTag());
                holder.setBackgroundResource(R.id.tv_plugin_status_desc, R.drawable.shape_bg_red_tag);
                holder.setVisibility(R.id.tv_plugin_status_desc, View.VISIBLE);
            } else {

                holder.setVisibility(R.id.tv_plugin_status_desc, View.GONE);
            }

        }
    }


    /**
     * Each callback receives the plugin that was bound to the row when the click handler was set.
     */
    public  interface  IPluginBtnClick{
        public void onItemClick(Plugin item);

        public void onInstallBtnClick(Plugin item);

        public void onUninstallBtnClick(Plugin item);
    }

}
