/*
 * Lists place names from a fixed array and marks the row whose name equals the selected name. The
 * selection starts as the name passed to the constructor. setSelected changes it by turning a
 * place code into a name with PlaceFormatter, and matching is by exact string equality.
 */
package com.cynoto.app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cynoto.R;
import com.cynoto.model.router.PlaceFormatter;

/**
 * 放置位置列表：one row a place name, the chosen place marked.
 */
public class PositionListAdapter extends BaseAdapter {

    private final Context context;
    private final String[] names;
    private String selectedName;

    public PositionListAdapter(Context context, String selectedName, String[] names) {
        this.context = context;
        this.selectedName = selectedName;
        // A null array becomes empty, so getCount returns 0 instead of failing.
        this.names = names != null ? names : new String[0];
    }

    /**
     * Marks the place of this code.
     */
    public void setSelected(String placeCode) {
        // Does not call notifyDataSetChanged, so the mark moves only on the next redraw that the
        // caller starts.
        selectedName = PlaceFormatter.format(placeCode);
    }

    @Override
    public int getCount() {
        return names.length;
    }

    @Override
    public String getItem(int position) {
        return names[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.adapter_position_list, null);
        }
        ((TextView) convertView.findViewById(R.id.tv_position_name)).setText(getItem(position));
        // A null entry in the array never matches. A null selectedName matches nothing either,
        // since equals(null) is false.
        boolean selected = getItem(position) != null && getItem(position).equals(selectedName);
        // INVISIBLE rather than GONE keeps the mark's space, so names line up whether or not a row
        // is chosen.
        convertView.findViewById(R.id.iv_position_selected).setVisibility(selected ? View.VISIBLE : View.INVISIBLE);
        return convertView;
    }
}
