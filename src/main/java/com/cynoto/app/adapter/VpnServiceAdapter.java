/*
 * A grid adapter over a list of drawable resource ids, which shows one icon in each cell.
 */
package com.cynoto.app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.cynoto.R;

import java.util.ArrayList;
import java.util.List;

/**
 * VPN服务网格：one cell a VPN service, shown by its icon (a drawable resource id).
 */
public class VpnServiceAdapter extends BaseAdapter {

    private final Context context;
    private final List<Integer> icons;

    public VpnServiceAdapter(Context context, List<Integer> icons) {
        this.context = context;
        // Keeps the caller's list itself; a null list becomes an empty one, so getCount returns 0
        // instead of failing.
        this.icons = icons != null ? icons : new ArrayList<Integer>();
    }

    @Override
    public int getCount() {
        return icons.size();
    }

    @Override
    public Integer getItem(int position) {
        return icons.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position is used as the id, so ids follow positions and do not stay with an icon if
        // the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflated without a parent, so the layout params on the layout file's root are not
            // applied; the grid supplies its own.
            convertView = View.inflate(context, R.layout.adapter_vpn_service, null);
        }
        ((ImageView) convertView.findViewById(R.id.iv_vpn_service)).setImageResource(getItem(position));
        return convertView;
    }
}
