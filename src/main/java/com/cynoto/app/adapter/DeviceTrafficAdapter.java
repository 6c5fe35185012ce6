package com.cynoto.app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cynoto.R;
import com.cynoto.model.router.Speed;
import com.cynoto.support.utils.StringUtil;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 设备联网报告的列表：one row a day of the device's report, {date, traffic (KB)} in the traffic
 * list or {date, online_time (s)} in the time list.
 */
public class DeviceTrafficAdapter extends BaseAdapter {

    private final Context context;
    private List<JSONObject> data = new ArrayList<JSONObject>();

    public DeviceTrafficAdapter(Context context) {
        this.context = context;
    }

    /**
     * Shows this list itself, so a change of the list shows on the next notifyDataSetChanged.
     */
    public void setData(List<JSONObject> data) {
        this.data = data != null ? data : new ArrayList<JSONObject>();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public JSONObject getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.adapter_device_traffic, null);
        }
        JSONObject day = getItem(position);
        ((TextView) convertView.findViewById(R.id.tv_traffic_date)).setText(day.optString("date"));
        String value = day.has("traffic") ? new Speed(day.optLong("traffic"), Speed.TrafficUnit.UnitK).format()
                : StringUtil.formatDuring(day.optLong("online_time"));
        ((TextView) convertView.findViewById(R.id.tv_traffic_value)).setText(value);
        return convertView;
    }
}
