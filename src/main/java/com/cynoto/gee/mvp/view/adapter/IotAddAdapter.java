/*
 * Binds smart-home devices to item_iot_add rows, showing the logo loaded from its URL, the device
 * name and the company name; null items are skipped.
 */
package com.cynoto.gee.mvp.view.adapter;

import android.content.Context;

import com.cynoto.R;
import com.cynoto.domain.model.smarthome.SmartHomeDevice;
import com.cynoto.support.adapter.superadapter.SuperAdapter;
import com.cynoto.support.adapter.superadapter.internal.SuperViewHolder;

public class IotAddAdapter extends SuperAdapter<SmartHomeDevice> {

    public IotAddAdapter(Context context) {
        super(context, R.layout.item_iot_add);
    }

    @Override
    public void onBind(SuperViewHolder holder, int viewType, int layoutPosition, SmartHomeDevice smartHomeDevice) {
        if (smartHomeDevice != null) {
            // The logo URL is passed straight from the device, unlike the connected-device icons
            // that go through DeviceIconUtil.
            holder.setSimpleDraweeURI(R.id.iv_device_icon, smartHomeDevice.getLogoUrl());
            holder.setText(R.id.tv_device_name, smartHomeDevice.getName());
            holder.setText(R.id.tv_company_name, smartHomeDevice.getCompanyName());
        }
    }
}
