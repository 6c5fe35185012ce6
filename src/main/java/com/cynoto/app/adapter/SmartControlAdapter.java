/*
 * Fills a list row for each smart control item with its title, from a string resource id, and its
 * description text.
 */
package com.cynoto.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cynoto.R;
import com.cynoto.model.smartcontrol.SmartControlItem;

/**
 * The smart control list: each item's title with the line telling its state.
 */
public class SmartControlAdapter extends BaseListAdapter<SmartControlItem> {

    public SmartControlAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused and only its two texts are reset. A new row is inflated with
        // the parent for its layout params but not attached, because the list attaches it itself.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_smart_control, parent, false);
        }
        SmartControlItem item = getItem(position);
        ((TextView) convertView.findViewById(R.id.tv_smart_control_title)).setText(item.getTitleRes());
        ((TextView) convertView.findViewById(R.id.tv_smart_control_desc)).setText(item.getDescription());
        return convertView;
    }
}
