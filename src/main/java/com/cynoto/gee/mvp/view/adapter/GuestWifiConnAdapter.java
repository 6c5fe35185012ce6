/*
 * Binds connected devices to item_guest_conn rows, each with an icon whose URL DeviceIconUtil
 * derives from the device's icon value, the device name and the MAC in upper case.
 */
package com.cynoto.gee.mvp.view.adapter;

import android.content.Context;
import android.text.TextUtils;

import com.cynoto.R;
import com.cynoto.domain.model.inter.ConnDevice;
import com.cynoto.gee.util.DeviceIconUtil;
import com.cynoto.support.adapter.superadapter.SuperAdapter;
import com.cynoto.support.adapter.superadapter.internal.SuperViewHolder;

public class GuestWifiConnAdapter extends SuperAdapter<ConnDevice> {

    public GuestWifiConnAdapter(Context context) {
        super(context, R.layout.item_guest_conn);
    }

    @Override
    public void onBind(SuperViewHolder holder, int viewType, int layoutPosition, ConnDevice connDev) {
        if (connDev != null) {
            holder.setSimpleDraweeURI(R.id.sdv_device_icon, DeviceIconUtil.getDeviceIconUrl(connDev.getIcon()));
            // The name is shown as is, with no fallback for an empty name, unlike in the
            // family-control adapters.
            holder.setText(R.id.tv_name, connDev.getName());
            // The check also keeps toUpperCase off a null MAC. An empty MAC clears tv_mac.
            if (!TextUtils.isEmpty(connDev.getMac())) {
                // toUpperCase uses the default locale, and hex letters a to f become A to F.
                holder.setText(R.id.tv_mac, connDev.getMac().toUpperCase());
            } else {
                holder.setText(R.id.tv_mac, "");
            }
        }
    }
}
