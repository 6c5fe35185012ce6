/*
 * Shows router devices as rows with a type icon, a display name and an address. setDevices keeps
 * the list by reference, turns null into an empty list and redraws. setData and the two-argument
 * constructor both go through setDevices. getView gets the icon from DeviceIconHelper by type,
 * brand and online state, so an offline device gets a different icon. It shows the IP, or the MAC
 * when the IP is null or empty.
 */
package com.cynoto.app.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cynoto.R;
import com.cynoto.app.compat.DeviceIconHelper;
import com.cynoto.model.router.RouterDevice;

import java.util.ArrayList;
import java.util.List;

/**
 * 设备列表：one row a device, with the icon of its type, its name and its IP (else its MAC); an
 * offline device gets the offline icon.
 */
public class DeviceListAdapter extends BaseAdapter {

    private final Context context;
    /**
     * The wildcard lets callers pass a list of any RouterDevice subtype; the adapter only reads
     * from it.
     */
    private List<? extends RouterDevice> devices = new ArrayList<RouterDevice>();

    public DeviceListAdapter(Context context) {
        this.context = context;
    }

    /**
     * Goes through setDevices, so a null list becomes empty here just as it does on later updates.
     */
    public DeviceListAdapter(Context context, List<? extends RouterDevice> devices) {
        this(context);
        setDevices(devices);
    }

    /**
     * Shows this list itself, so a change of the list shows on the next notifyDataSetChanged.
     */
    public void setDevices(List<? extends RouterDevice> devices) {
        // A null list becomes an empty ArrayList, so getCount returns 0 and never reads a null
        // list.
        this.devices = devices != null ? devices : new ArrayList<RouterDevice>();
        notifyDataSetChanged();
    }

    public void setData(List<? extends RouterDevice> devices) {
        setDevices(devices);
    }

    /**
     * No bounds check: a position outside 0 to size minus 1 throws from List.get.
     */
    public RouterDevice getDevice(int position) {
        return devices.get(position);
    }

    @Override
    public int getCount() {
        return devices.size();
    }

    @Override
    public RouterDevice getItem(int position) {
        return getDevice(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflated with a null parent, so layout attributes on the row's root are not applied
            // against the list.
            convertView = View.inflate(context, R.layout.adapter_device_list, null);
        }
        // For example, a device whose IP is "" and whose MAC is set shows its MAC in the address
        // field. Any non-empty IP is shown instead.
        RouterDevice device = getItem(position);
        ((ImageView) convertView.findViewById(R.id.iv_list_device_icon)).setImageResource(DeviceIconHelper.getInstance()
                .getIconRes(device.getDeviceType(), device.getDeviceBrand(), device.isOnline()));
        ((TextView) convertView.findViewById(R.id.tv_list_device_name)).setText(device.getDisplayName());
        ((TextView) convertView.findViewById(R.id.tv_list_device_address)).setText(
                TextUtils.isEmpty(device.getIp()) ? device.getMac() : device.getIp());
        return convertView;
    }
}
