/*
 * List adapter for picking devices for a black or white list. Each row shows the device icon, a
 * name, the MAC through MacUtil.getMacToUpperCase, and a check box set from the item's selected
 * flag. Null items are skipped.
 */
package com.cynoto.gee.mvp.view.adapter;

import android.content.Context;
import android.text.TextUtils;

import com.cynoto.R;
import com.cynoto.domain.model.inter.ConnDevice;
import com.cynoto.gee.util.DeviceIconUtil;
import com.cynoto.support.adapter.superadapter.SuperAdapter;
import com.cynoto.support.adapter.superadapter.internal.SuperViewHolder;
import com.cynoto.support.uitl.MacUtil;

public class BlackWhiteListFragAdapter extends SuperAdapter<ConnDevice> {

    public BlackWhiteListFragAdapter(Context context) {
        super(context, R.layout.item_black_white_list_frag);
    }

    @Override
    public void onBind(SuperViewHolder holder, int viewType, int position, ConnDevice item) {
        if (item != null) {
            holder.setSimpleDraweeURI(R.id.sdv_device_icon, DeviceIconUtil.getDeviceIconUrl(item.getIcon()));
            String deviceName = item.getName();
            // An empty or null name falls back to the unknow_device string, so every bound row
            // shows some name.
            if (TextUtils.isEmpty(deviceName)) {
                deviceName = mContext.getString(R.string.unknow_device);
            }
            holder.setText(R.id.tv_device_name, deviceName);
            holder.setText(R.id.tv_device_mac, MacUtil.getMacToUpperCase(item.getMac()));
            // The check box only mirrors item.isSelected(); this adapter sets no listener on it.
            holder.setChecked(R.id.cb_check_box, item.isSelected());
        }
    }
}
