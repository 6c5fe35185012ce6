/*
 * Shows a list of MyFile entries as rows, reusing row views through a holder kept in each view's
 * tag. getView reads the entry at the position and shows either a folder icon with the mark
 * hidden, or a file icon with a selected or unselected mark taken from the entry's checked flag.
 */
package com.cynoto.gee.mvp.view.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cynoto.R;
import com.cynoto.gee.mvp.view.activity.tool.fileselector.bean.MyFile;

import java.util.List;

/**
 * Rows of a folder: an icon for a folder or a file, the name, and for a file the pick mark.
 * Keeps the caller's list itself, so the caller refills it and notifies.
 */
public class FileFolderListAdapter extends BaseAdapter {

    private Context mContext;
    private List<MyFile> data;

    public FileFolderListAdapter(Context context, List<MyFile> data) {
        mContext = context;
        this.data = data;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the list shows no rows instead of failing.
        return data == null ? 0 : data.size();
    }

    @Override
    public MyFile getItem(int position) {
        // Unlike getCount, this reads the list directly, so it needs a non-null list and a
        // position below its size.
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position is used as the id, so an id names a row slot, not a particular file, once
        // the list is refilled.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A reused row already holds its ViewHolder in its tag, so the three child lookups run
        // only when a row is first inflated.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = View.inflate(mContext, R.layout.item_file_folder_list, null);
            viewHolder.icon = (ImageView) convertView.findViewById(R.id.iv_file_icon);
            viewHolder.name = (TextView) convertView.findViewById(R.id.tv_file_name);
            viewHolder.checked = (ImageView) convertView.findViewById(R.id.iv_file_checked);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        MyFile myFile = getItem(position);
        viewHolder.name.setText(myFile.file.getName());
        // Each branch sets both the icon and the mark's visibility, because a reused row may have
        // shown the other kind of entry before.
        if (myFile.file.isDirectory()) {
            viewHolder.icon.setImageResource(R.drawable.ic_file_folder);
            viewHolder.checked.setVisibility(View.GONE);
        } else {
            viewHolder.icon.setImageResource(R.drawable.ic_file_default);
            // The mark is read from the checked flag at draw time, so a changed flag shows only
            // after the adapter is notified.
            viewHolder.checked.setImageResource(myFile.checked ? R.drawable.ic_list_item_select : R.drawable.ic_list_item_unselect);
            viewHolder.checked.setVisibility(View.VISIBLE);
        }
        return convertView;
    }

    private static class ViewHolder {
        ImageView icon;
        TextView name;
        ImageView checked;
    }
}
