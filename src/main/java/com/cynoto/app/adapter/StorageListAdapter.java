/*
 * Fills a row for each disk with its name, its free and total sizes (given in megabytes and
 * formatted by Speed) and a state line. The state line is empty for a mounted disk and shows the
 * disk's state message otherwise. setData replaces the items and getDisk reads one by position.
 */
package com.cynoto.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cynoto.R;
import com.cynoto.model.router.Speed;
import com.cynoto.model.storage.DiskInfo;

import java.util.List;

/**
 * 存储列表：each disk with its free and total size, and why it can't be opened when it can't.
 */
public class StorageListAdapter extends BaseListAdapter<DiskInfo> {

    public StorageListAdapter(Context context) {
        super(context);
    }

    public void setData(List<DiskInfo> disks) {
        setItems(disks);
    }

    public DiskInfo getDisk(int position) {
        return getItem(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_storage_disk, parent, false);
        }
        DiskInfo disk = getItem(position);
        ((TextView) convertView.findViewById(R.id.tv_disk_name)).setText(disk.getName());
        ((TextView) convertView.findViewById(R.id.tv_disk_size)).setText(context.getString(R.string.disk_size,
                new Speed(disk.getFreeMb(), Speed.TrafficUnit.UnitM).formatSize(),
                new Speed(disk.getTotalMb(), Speed.TrafficUnit.UnitM).formatSize()));
        TextView state = (TextView) convertView.findViewById(R.id.tv_disk_state);
        // Setting empty text for a mounted disk also clears any message a recycled row kept from
        // an unmounted disk.
        state.setText(disk.getState() == DiskInfo.State.MOUNTED ? "" : disk.getStateMessage());
        return convertView;
    }
}
