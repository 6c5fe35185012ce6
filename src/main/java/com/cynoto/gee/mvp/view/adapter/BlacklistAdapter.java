/*
 * Fills each blacklist row from the item_blacklist layout with the device's icon, name,
 * upper-cased MAC address and selection checkbox.
 */
package com.cynoto.gee.mvp.view.adapter;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.cynoto.R;
import com.cynoto.domain.model.inter.ConnDevice;
import com.cynoto.support.adapter.superadapter.SuperAdapter;
import com.cynoto.support.adapter.superadapter.internal.SuperViewHolder;

/**
 * 黑名单adapter
 */
public class BlacklistAdapter extends SuperAdapter<ConnDevice> {
    public BlacklistAdapter(Context context) {
        super(context, R.layout.item_blacklist);
    }

    @Override
    public void onBind(SuperViewHolder holder, int viewType, int layoutPosition, ConnDevice item) {
        // A null item leaves the recycled row's previous contents in place.
        if (item != null) {
            final SimpleDraweeView sdv_device_icon = (SimpleDraweeView) holder.getView(R.id.sdv_device_icon);
            String deviceIconUrl = item.getIcon();
            // An empty or null icon URL falls back to the bundled resource URI, so a non-null item
            // always sets some icon on a reused row.
            if (!TextUtils.isEmpty(deviceIconUrl)) {
                sdv_device_icon.setImageURI(Uri.parse(deviceIconUrl));
            } else {
                // default device icon drawable resource
                sdv_device_icon.setImageURI(Uri.parse("res:///2130837988"));
            }
            holder.setText(R.id.tv_name, item.getName());
            // The MAC text is cleared explicitly when missing, so a reused row does not show a
            // stale address.
            if (!TextUtils.isEmpty(item.getMac())) {
                holder.setText(R.id.tv_mac, item.getMac().toUpperCase());
            } else {
                holder.setText(R.id.tv_mac, "");
            }
            if (item.isSelected()) {
                holder.setChecked(R.id.cb_select, true);
            } else {
                holder.setChecked(R.id.cb_select, false);
            }
        }
    }
}
