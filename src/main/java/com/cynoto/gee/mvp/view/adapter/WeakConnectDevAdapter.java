/*
 * Binds connected devices to a caller-chosen row layout for the weak-connection list. Each row
 * shows the device name, a connection label and the signal as a percentage. The label is "guest"
 * for non-master devices, a localized wire or USB text, or the raw mode, and smart-link devices
 * always override it.
 */
package com.cynoto.gee.mvp.view.adapter;

import android.content.Context;
import android.view.View;

import com.cynoto.R;
import com.cynoto.domain.model.inter.ConnDevice;
import com.cynoto.support.adapter.superadapter.SuperAdapter;
import com.cynoto.support.adapter.superadapter.internal.SuperViewHolder;

public class WeakConnectDevAdapter extends SuperAdapter<ConnDevice> {

    public WeakConnectDevAdapter(Context context, int layoutResId) {
        super(context, layoutResId);
    }

    @Override
    public void onBind(SuperViewHolder holder, int viewType, int layoutPosition, ConnDevice item) {
        // The item is dereferenced with no null guard, so each entry in the list must be non-null.
        holder.setVisibility(R.id.tv_item_weak_connect_devname, View.VISIBLE);
        holder.setText(R.id.tv_item_weak_connect_devname, item.getName());
        String strConnMode;
        if (!item.isMaster()) {
            strConnMode = getContext().getString(R.string.guest);
        } else {
            strConnMode = item.getConnMode();
            // The matching is case-insensitive on the literal mode strings "wire" and "usb"; any
            // other mode is shown unchanged.
            if ("wire".equalsIgnoreCase(strConnMode)) {
                strConnMode = getContext().getString(R.string.line_conn);
            } else if ("usb".equalsIgnoreCase(strConnMode)) {
                strConnMode = getContext().getString(R.string.usb_conn);
            }
        }
        // This check runs after the guest and mode branches, so a smart-link device gets the smart
        // label even when it is a guest.
        if (item.isFtlink()) {      //smart联网
            strConnMode = getContext().getString(R.string.smart_connect_net);
        }
        holder.setVisibility(R.id.tv_item_weak_connect_245g, View.VISIBLE);
        holder.setText(R.id.tv_item_weak_connect_245g, strConnMode);
        // The RSSI value is shown directly with a percent sign; for example, 65 becomes "65%".
        holder.setText(R.id.tv_item_weak_connect_signal, item.getRssi() + "%");
    }


}
