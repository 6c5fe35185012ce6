/*
 * Shows each selectable QoS mode with its name, its description and a selection mark; items with
 * no mode type are not bound at all.
 */
package com.cynoto.ui.adapter;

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
	public void onBind(SuperViewHolder holder, final int itemViewType, final int layoutPosition, final SmartQos item) {
		if (item != null && item.getModeType() != null) {
			// title
			holder.setText(R.id.tv_title, item.getModeType().getModeName());

			// desc
			holder.setText(R.id.tv_sub_title, item.getModeType().getModeDesc());

			// is-selected-status
			if (item.isSelected()) {
				// INVISIBLE rather than GONE keeps the mark's space, so unselected rows line up
				// with the selected one.
				holder.setVisibility(R.id.iv_is_selected_status, View.VISIBLE);
			} else {
				holder.setVisibility(R.id.iv_is_selected_status, View.INVISIBLE);
			}
		}
	}
}
