/*
 * Fills a grid cell for each addable smart device kind with its name and an icon shown through
 * ImageLoader2. The list given to the constructor or to setDevices becomes the adapter's items
 * through the base class's setItems.
 */
package com.cynoto.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cynoto.R;
import com.cynoto.model.device.SmartDevice;
import com.cynoto.utils.image.ImageLoader2;

import java.util.List;

/**
 * The kinds of smart device that can be added, as a grid of icons with their names.
 */
public class SmartDeviceAdapter extends BaseListAdapter<SmartDevice> {

    public SmartDeviceAdapter(Context context, List<SmartDevice> devices) {
        super(context);
        setItems(devices);
    }

    public void setDevices(List<SmartDevice> devices) {
        setItems(devices);
    }

    /**
     * getDevice is getItem under the name the callers use, so a position follows the order of the
     * list last set.
     */
    public SmartDevice getDevice(int position) {
        return getItem(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_smart_device, parent, false);
        }
        SmartDevice device = getItem(position);
        ((TextView) convertView.findViewById(R.id.tv_smart_device_name)).setText(device.getName());
        // The icon is set again on every bind, so a recycled cell is pointed at this device's icon
        // as well as its name.
        ImageLoader2.display((ImageView) convertView.findViewById(R.id.iv_smart_device_icon), device.getIcon());
        return convertView;
    }
}
