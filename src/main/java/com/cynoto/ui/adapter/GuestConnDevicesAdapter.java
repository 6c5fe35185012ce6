/*
 * Binds each device connected to the guest network to a list row: it picks an icon source, then
 * fills in the name and MAC. Taps on the row's remove button go to the adapter's item click
 * listener along with that row's position. SuperAdapter supplies the holder and the listener, and
 * this class only fills in the row.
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

/**
 * Description : 连接到访客Wi-Fi的设备列表Adapter
 */
public class GuestConnDevicesAdapter extends SuperAdapter<ConnDevice> {

    public GuestConnDevicesAdapter(Context context) {
        super(context, R.layout.item_guest_conn_devices);
    }

    @Override
    public void onBind(SuperViewHolder holder, final int viewType, final int position, ConnDevice item) {
        // A null item returns before anything is set, so a reused row may still show the previous
        // device.
        if (item == null) return;

        SimpleDraweeView sdvIcon = holder.getView(R.id.sdv_device_icon);

        // Icon URL comes first; otherwise the brand name is shown upper-cased over a cleared
        // image, e.g. brand "acme" shows "ACME"; with neither, the image is cleared and the
        // placeholder hidden.
        if (!TextUtils.isEmpty(item.getIcon())) {
            sdvIcon.setImageURI(Uri.parse(item.getIcon()));
            holder.setVisibility(R.id.tv_default_device_bg, View.GONE);
        } else if (!TextUtils.isEmpty(item.getBrandName())) {
            sdvIcon.setImageURI(null);
            holder.setText(R.id.tv_default_device_bg, item.getBrandName().toUpperCase());
            holder.setVisibility(R.id.tv_default_device_bg, View.VISIBLE);
        } else {
            sdvIcon.setImageURI(null);
            holder.setVisibility(R.id.tv_default_device_bg, View.GONE);
        }
        holder.setText(R.id.tv_name, item.getName());
        if (!TextUtils.isEmpty(item.getMac())) {
            holder.setText(R.id.tv_mac, item.getMac().toUpperCase());
        } else {
            // Cleared explicitly so a reused row does not keep an earlier device's MAC.
            holder.setText(R.id.tv_mac, "");
        }

        holder.setOnClickListener(R.id.btn_remove_device, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Null is passed where a view would go, so the listener tells devices apart by
                // position and viewType alone.
                getOnItemClickListener().onItemClick(null, viewType, position);
            }
        });
    }
}
