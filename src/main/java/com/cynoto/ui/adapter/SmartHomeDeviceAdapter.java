/*
 * Binds smart-home devices to rows showing a logo loaded from the device's URL, the device name
 * and the company name.
 */
package com.cynoto.ui.adapter;

import android.content.Context;

import com.cynoto.R;
import com.cynoto.domain.model.smarthome.SmartHomeDevice;
import com.cynoto.support.adapter.superadapter.SuperAdapter;
import com.cynoto.support.adapter.superadapter.internal.SuperViewHolder;

public class SmartHomeDeviceAdapter extends SuperAdapter<SmartHomeDevice> {

	public SmartHomeDeviceAdapter(Context context, int layoutResId) {
		super(context, layoutResId);
	}

	@Override
	public void onBind(SuperViewHolder holder, int viewType, int layoutPosition, SmartHomeDevice item) {
		// The logo is set through the holder from the URL string on every bind, so recycled rows
		// are overwritten.
		holder.setSimpleDraweeURI(R.id.iv_device_icon, item.getLogoUrl());
		holder.setText(R.id.tv_device_name, item.getName());
		holder.setText(R.id.tv_company_name, item.getCompanyName());
	}
}
