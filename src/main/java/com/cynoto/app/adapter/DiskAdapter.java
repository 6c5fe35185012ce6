/*
 * Shows the top entries of a disk as cells with a folder or file icon and the entry's name.
 * Entries come in through setData, which hands them to BaseListAdapter.setItems. getFile and
 * getView read them back through getItem.
 */
package com.cynoto.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cynoto.R;
import com.cynoto.model.file.FileInfo;

import java.util.List;

/**
 * 磁盘目录：the folders and files at the top of a disk, one cell each.
 */
public class DiskAdapter extends BaseListAdapter<FileInfo> {

    public DiskAdapter(Context context) {
        super(context);
    }

    public void setData(List<FileInfo> files) {
        setItems(files);
    }

    public FileInfo getFile(int position) {
        return getItem(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // A recycled cell is reused as is. Icon and name are both set on every bind, so
            // nothing from the previous entry remains.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_disk_folder, parent, false);
        }
        // isFolder alone picks the icon: true gives the folder drawable, any other entry the
        // generic file drawable.
        FileInfo file = getItem(position);
        ((ImageView) convertView.findViewById(R.id.iv_folder_icon)).setImageResource(
                file.isFolder() ? R.drawable.file_type_folder : R.drawable.file_type_file);
        ((TextView) convertView.findViewById(R.id.tv_folder_name)).setText(file.getName());
        return convertView;
    }
}
