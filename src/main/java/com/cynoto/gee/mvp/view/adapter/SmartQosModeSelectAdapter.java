/*
 * Lists SmartQos modes with the name and description from each item's mode type, and a check mark
 * on the selected mode.
 */
package com.cynoto.gee.mvp.view.adapter;

import android.content.Context;
import android.view.View;

import com.cynoto.R;
import com.cynoto.domain.model.inter.SmartQos;
import com.cynoto.support.adapter.superadapter.SuperAdapter;
import com.cynoto.support.adapter.superadapter.internal.SuperViewHolder;

public class SmartQosModeSelectAdapter extends SuperAdapter<SmartQos> {

    public SmartQosModeSelectAdapter(Context context) {
        super(context, R.layout.item_smart_qos_mode_select);
    }

    @Override
    public void onBind(SuperViewHolder holder, int viewType, int position, SmartQos item) {
        // Items with no mode type are skipped entirely, so the row keeps its previous content.
        if(item == null || item.getModeType() == null) return;

        holder.setText(R.id.tv_title, item.getModeType().getModeName());
        holder.setText(R.id.tv_sub_title,item.getModeType().getModeDesc());

        // INVISIBLE keeps the check mark's space in the layout, so titles line up whether or not a
        // row is selected.
        if(item.isSelected()){
            holder.setVisibility(R.id.iv_is_selected_status, View.VISIBLE);
        }else{
            holder.setVisibility(R.id.iv_is_selected_status, View.INVISIBLE);
        }

    }


}
