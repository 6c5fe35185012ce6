/*
 * Lists QoS priority choices, one ItemCellView per row, titled with the priority's sub-description
 * and marked with a check icon when selected.
 */
package com.cynoto.gee.mvp.view.adapter;

import android.content.Context;

import com.cynoto.R;
import com.cynoto.domain.model.inter.DeviceSmartQos;
import com.cynoto.gee.mvp.view.widget.ItemCellView;
import com.cynoto.support.adapter.superadapter.SuperAdapter;
import com.cynoto.support.adapter.superadapter.internal.SuperViewHolder;

/**
 * 设备-首页-智能QOS：设置优先级
 */
public class DeviceSmartQosPrioSetAdapter extends SuperAdapter<DeviceSmartQos> {

    public DeviceSmartQosPrioSetAdapter(Context context) {
        super(context, R.layout.item_device_smart_qos_prio_set);
    }

    @Override
    public void onBind(SuperViewHolder holder, int viewType, int position, DeviceSmartQos item) {

        if (item == null) {
            return;
        }

        ItemCellView icv_device_smart_qos_prio = (ItemCellView) holder.getView(R.id.icv_device_smart_qos_prio);

        if (item == null || item.getPrioType() == null) {
            return;
        }

        icv_device_smart_qos_prio.setTitleValue(item.getPrioType().getPrioSubDesc());

        if (item.isSelected()) {
            icv_device_smart_qos_prio.setRightStatusIcon(R.drawable.list_check);
        } else {
            // Resource id 0 clears the icon, so a recycled row does not keep a previous check.
            icv_device_smart_qos_prio.setRightStatusIcon(0);
        }

        // Only the last row gets a zero left divider margin. For example, with 3 items, position 2
        // matches because size 3 == 2 + 1, while positions 0 and 1 keep the normal inset.
        if (mList != null && (mList.size() == position + 1)) {
            icv_device_smart_qos_prio.setDividerMarginLeft(0);
        } else {
            icv_device_smart_qos_prio.setDividerMarginLeftNormal();
        }

    }

}
