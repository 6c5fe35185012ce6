package com.cynoto.app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cynoto.R;
import com.cynoto.model.router.RouterDevice;
import com.cynoto.model.router.Speed;

import java.util.ArrayList;
import java.util.List;

/**
 * 联网设备列表：one row a device of the router, with its name and, in the device list, when it
 * came online (or that it is offline); in traffic mode, the data it moved today.
 */
public class DeviceStatsAdapter extends BaseAdapter {

    private final Context context;
    private List<RouterDevice> devices = new ArrayList<RouterDevice>();
    private boolean trafficMode;

    public DeviceStatsAdapter(Context context) {
        this.context = context;
    }

    /**
     * Shows this list itself, so a change of the list shows on the next notifyDataSetChanged.
     */
    public void setDevices(List<RouterDevice> devices) {
        this.devices = devices != null ? devices : new ArrayList<RouterDevice>();
        notifyDataSetChanged();
    }

    public void setTrafficMode(boolean trafficMode) {
        this.trafficMode = trafficMode;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return devices.size();
    }

    @Override
    public RouterDevice getItem(int position) {
        return devices.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.adapter_device_stats, null);
        }
        RouterDevice device = getItem(position);
        ((TextView) convertView.findViewById(R.id.tv_stats_device_name)).setText(device.getDisplayName());
        String value;
        if (trafficMode) {
            value = new Speed(device.getTraffic(), Speed.TrafficUnit.UnitK).format();
        } else {
            value = device.isOnline() ? device.getOnlineTime() : context.getString(R.string.offline);
        }
        ((TextView) convertView.findViewById(R.id.tv_stats_device_value)).setText(value);
        return convertView;
    }
}
