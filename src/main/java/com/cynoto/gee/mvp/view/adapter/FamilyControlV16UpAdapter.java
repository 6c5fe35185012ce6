/*
 * Does the same binding as FamilyControlAdapter, but on item_family_control_v16_up and its _v16_up
 * view ids: each connected device row shows its name and either an arrow or a check box. The
 * page-wide edit flag is changed only by notifyPageStatusChanged, which also replaces the list.
 */
package com.cynoto.gee.mvp.view.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;

import com.cynoto.R;
import com.cynoto.domain.model.inter.ConnDevice;
import com.cynoto.support.adapter.superadapter.SuperAdapter;
import com.cynoto.support.adapter.superadapter.internal.SuperViewHolder;

import java.util.List;

public class FamilyControlV16UpAdapter extends SuperAdapter<ConnDevice> {

    private boolean isPageStatusEdit = false;

    public FamilyControlV16UpAdapter(Context context) {
        super(context, R.layout.item_family_control_v16_up);
    }

    public void notifyPageStatusChanged(boolean isPageStatusEdit, List<ConnDevice> dataList) {
        // The flag is stored before replaceAll, so rows bound from the new list pick up the new
        // mode.
        this.isPageStatusEdit = isPageStatusEdit;
        this.replaceAll(dataList);
    }

    public boolean isPageStatusEdit() {
        return isPageStatusEdit;
    }

    @Override
    public void onBind(SuperViewHolder holder, int viewType, int layoutPosition, ConnDevice connDev) {
        if (connDev != null) {
            String deviceName = connDev.getName();
            if (TextUtils.isEmpty(deviceName)) {
                deviceName = mContext.getString(R.string.unknow_device);
            }
            holder.setText(R.id.tv_family_control_device_name_v16_up, deviceName);
            if (isPageStatusEdit) {
                holder.setVisibility(R.id.iv_arrow_icon_v16_up, View.GONE);
                CheckBox checkBox = (CheckBox)holder.getView(R.id.cb_check_box_v16_up);
                // The check box mirrors isSelected on each bind; nothing in this method writes
                // taps on it back to the device.
                checkBox.setChecked(connDev.isSelected());
                holder.setVisibility(R.id.cb_check_box_v16_up, View.VISIBLE);
            } else {
                holder.setVisibility(R.id.cb_check_box_v16_up, View.GONE);
                holder.setVisibility(R.id.iv_arrow_icon_v16_up, View.VISIBLE);
            }
        }
    }
}
