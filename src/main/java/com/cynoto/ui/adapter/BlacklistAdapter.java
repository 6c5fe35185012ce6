/*
 * Binds ConnDevice entries into blacklist rows showing an icon, a name, an upper-cased MAC and a
 * selection checkbox; a null item leaves the row as it was.
 */
package com.cynoto.ui.adapter;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import com.facebook.drawee.view.SimpleDraweeView;
import com.cynoto.R;
import com.cynoto.domain.model.inter.ConnDevice;
import com.cynoto.support.adapter.superadapter.SuperAdapter;
import com.cynoto.support.adapter.superadapter.internal.SuperViewHolder;

public class BlacklistAdapter extends SuperAdapter<ConnDevice>
{

    public BlacklistAdapter(final Context context)
    {
        super(context, R.layout.item_blacklist__);
    }

    @Override
    public void onBind(final SuperViewHolder holder, final int viewType, final int position, final ConnDevice item)
    {
        if (item != null) {

            final SimpleDraweeView sdv_device_icon = holder.getView(R.id.sdv_device_icon);
            // The icon falls back in order: the icon URI, then the brand name as an upper-cased
            // text badge, then a blank image. Every branch sets both the image and the badge
            // visibility, so a reused row keeps nothing from an earlier device.
            if (!TextUtils.isEmpty(item.getIcon())) {
                sdv_device_icon.setImageURI(Uri.parse(item.getIcon()));
                holder.setVisibility(R.id.tv_default_device_bg, View.GONE);
            } else if (!TextUtils.isEmpty(item.getBrandName())) {
                sdv_device_icon.setImageURI(null);
                holder.setText(R.id.tv_default_device_bg, item.getBrandName().toUpperCase());
                holder.setVisibility(R.id.tv_default_device_bg, View.VISIBLE);
            } else {
                sdv_device_icon.setImageURI(null);
                holder.setVisibility(R.id.tv_default_device_bg, View.GONE);
            }
            holder.setText(R.id.tv_name, item.getName());

            if (!TextUtils.isEmpty(item.getMac())) {
                holder.setText(R.id.tv_mac, item.getMac().toUpperCase());
            } else {
                holder.setText(R.id.tv_mac, "");
            }
            // The checkbox mirrors the item's isSelected flag and is set on every bind rather than
            // toggled.
            if (item.isSelected()) {
                holder.setChecked(R.id.cb_select, true);
            } else {
                holder.setChecked(R.id.cb_select, false);
            }
        }
    }

}
