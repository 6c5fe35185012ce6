/*
 * List adapter for connected devices. Each row shows an icon loaded from a URL built by
 * DeviceIconUtil, the device name, and the MAC in upper case. Null items are skipped.
 */
package com.cynoto.gee.mvp.view.adapter;

import android.content.Context;
import android.text.TextUtils;

import com.cynoto.R;
import com.cynoto.domain.model.inter.ConnDevice;
import com.cynoto.gee.util.DeviceIconUtil;
import com.cynoto.support.adapter.superadapter.SuperAdapter;
import com.cynoto.support.adapter.superadapter.internal.SuperViewHolder;

public class ApStarConnAdapter extends SuperAdapter<ConnDevice> {

    public ApStarConnAdapter(Context context) {
        super(context, R.layout.item_ap_star_conn);
    }

    @Override
    public void onBind(SuperViewHolder holder, int viewType, int position, ConnDevice item) {
        if (item != null) {
            holder.setSimpleDraweeURI(R.id.sdv_device_icon, DeviceIconUtil.getDeviceIconUrl(item.getIcon()));
            holder.setText(R.id.tv_name, item.getName());
            // The check keeps toUpperCase from running on a null MAC. Example: "aa:bb:cc:dd:ee:ff"
            // is shown as "AA:BB:CC:DD:EE:FF".
            if (!TextUtils.isEmpty(item.getMac())) {
                holder.setText(R.id.tv_mac, item.getMac().toUpperCase());
            }
        }
    }
}
