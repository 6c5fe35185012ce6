/*
 * Binds connected devices to item_family_control rows, showing each device's name plus either an
 * arrow or a selection check box. One page-wide edit flag decides the mode for every row, and it
 * is changed only through notifyPageStatusChanged, which also swaps in a new list.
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

public class FamilyControlAdapter extends SuperAdapter<ConnDevice> {

    private boolean isPageStatusEdit = false;

    public FamilyControlAdapter(Context context) {
        super(context, R.layout.item_family_control);
    }

    public void notifyPageStatusChanged(boolean isPageStatusEdit, List<ConnDevice> dataList) {
        // Setting the flag before replaceAll lets rows bound for the new list see the new mode.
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
            // A null or empty name falls back to the unknown-device string.
            if (TextUtils.isEmpty(deviceName)) {
                deviceName = mContext.getString(R.string.unknow_device);
            }
            holder.setText(R.id.tv_family_control_device_name, deviceName);
            // Each branch sets the visibility of both views, so a recycled row keeps no state from
            // the other mode.
            if (isPageStatusEdit) {
                holder.setVisibility(R.id.iv_arrow_icon, View.GONE);
                CheckBox checkBox = (CheckBox)holder.getView(R.id.cb_check_box);
                checkBox.setChecked(connDev.isSelected());
                holder.setVisibility(R.id.cb_check_box, View.VISIBLE);
            } else {
                holder.setVisibility(R.id.cb_check_box, View.GONE);
                holder.setVisibility(R.id.iv_arrow_icon, View.VISIBLE);
            }
        }
    }
}
