/*
 * Binds each row of a priority option list: the option's sub-description as title, a check icon on
 * the selected option, and a flush-left divider on the last row only.
 */
package com.cynoto.ui.adapter;

import android.content.Context;

import com.cynoto.R;
import com.cynoto.domain.model.inter.DeviceSmartQos;
import com.cynoto.support.adapter.superadapter.SuperAdapter;
import com.cynoto.support.adapter.superadapter.internal.SuperViewHolder;
import com.cynoto.gee.mvp.view.widget.ItemCellView;

public class DeviceSmartQosPrioritySetAdapter extends SuperAdapter<DeviceSmartQos> {
	public DeviceSmartQosPrioritySetAdapter(Context context) {
		super(context, R.layout.item_device_smart_qos_priority_set__);
	}

	@Override
	public void onBind(SuperViewHolder holder, int viewType, int position, DeviceSmartQos item) {
		if (item == null) {
			return;
		}
		ItemCellView icv_device_smart_qos_prio = (ItemCellView) holder.getView(R.id.icv_device_smart_qos_prio);
		// Items whose prio type is null leave the reused row as it was.
		if (item != null && item.getPrioType() != null) {
			icv_device_smart_qos_prio.setTitleValue(item.getPrioType().getPrioSubDesc());
			if (item.isSelected()) {
				icv_device_smart_qos_prio.setRightStatusIcon(R.drawable.list_check);
			} else {
				// Passing 0 clears the check icon from a reused row.
				icv_device_smart_qos_prio.setRightStatusIcon(0);
			}
			// The last row is where size equals position + 1; for 3 items that is position 2.
			if(mList != null && mList.size() == position + 1) {
				icv_device_smart_qos_prio.setDividerMarginLeft(0);
			} else {
				icv_device_smart_qos_prio.setDividerMarginLeftNormal();
			}
		}
	}
}
