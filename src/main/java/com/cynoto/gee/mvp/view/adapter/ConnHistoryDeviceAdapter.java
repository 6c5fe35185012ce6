/*
 * List adapter for a device's connection history. Each row shows the name and MAC, online and
 * offline date and time text, a mark when ConnDeviceModel.isSelfDevice accepts the MAC, and an
 * icon. The time text comes from MyDateUtil.getDeviceLinkTimeRefactor, which is given the date
 * index set through setCurrentDateIndex. The icon is chosen from the vendor, connection type and
 * connection mode.
 */
package com.cynoto.gee.mvp.view.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.cynoto.R;
import com.cynoto.domain.model.inter.ConnDevice;
import com.cynoto.domain.model.inter.ConnDeviceModel;
import com.cynoto.gee.util.DeviceIconUtil;
import com.cynoto.gee.util.DeviceLinkTime;
import com.cynoto.gee.util.MyDateUtil;
import com.cynoto.support.adapter.superadapter.SuperAdapter;
import com.cynoto.support.adapter.superadapter.internal.SuperViewHolder;

public class ConnHistoryDeviceAdapter extends SuperAdapter<ConnDevice> {
    /**
     * Date key passed to the formatter for every row. Set it before the list binds, because rows
     * bound earlier keep text built from the previous value.
     */
    private String currentDateIndex;

    public ConnHistoryDeviceAdapter(Context context) {
        super(context, R.layout.item_conn_history_device_list);
    }

    public void setCurrentDateIndex(String currentDateIndex) {
        this.currentDateIndex = currentDateIndex;
    }

    @Override
    public void onBind(SuperViewHolder holder, int viewType, int position, ConnDevice item) {
        if (item != null) {
            holder.setText(R.id.tv_device_name, item.getName());
            holder.setText(R.id.tv_device_mac, item.getMac());

            // Gets false, the device's own online flag and its last online and offline times. The
            // result is null-checked below.
            DeviceLinkTime mDeviceLinkTime = MyDateUtil.getDeviceLinkTimeRefactor(
                    mContext, false, item.isOnline(), currentDateIndex, item.getLastOnlineTime(), item.getLastOfflineTime());

            // With no result, the four time views and the date visibility are left as they were.
            if (mDeviceLinkTime != null) {
                String onlineDateDesc = mDeviceLinkTime.getOnlineDateDesc();
                String onlineTimeDesc = mDeviceLinkTime.getOnlineTimeDesc();
                String offlineDateDesc = mDeviceLinkTime.getOfflineDateDesc();
                String offlineTimeDesc = mDeviceLinkTime.getOfflineTimeDesc();

                holder.setText(R.id.tv_online_date, onlineDateDesc);
                holder.setText(R.id.tv_online_time, onlineTimeDesc);
                holder.setText(R.id.tv_offline_date, offlineDateDesc);
                holder.setText(R.id.tv_offline_time, offlineTimeDesc);

                // Only the date labels hide when their text is empty; the time labels stay visible
                // even with empty text.
                holder.setVisibility(R.id.tv_online_date, TextUtils.isEmpty(onlineDateDesc) ? View.GONE : View.VISIBLE);
                holder.setVisibility(R.id.tv_offline_date, TextUtils.isEmpty(offlineDateDesc) ? View.GONE : View.VISIBLE);
            }

            // Both branches set the visibility, so a reused row never keeps the mark from a
            // different device.
            if(ConnDeviceModel.isSelfDevice(item.getMac())){
                holder.setVisibility(R.id.iv_is_self_device, View.VISIBLE);
            }else {
                holder.setVisibility(R.id.iv_is_self_device, View.GONE);
            }

            // Icon priority: a device accepted by isEnzd for its vendor and by isIotByConnType
            // gets the icon chosen by isEnzdArea on its model. Failing that, a device accepted by
            // isUsbConnByConnMode gets the USB camera icon. Any other device gets the URL built
            // from its icon field.
            if (ConnDeviceModel.isEnzd(item.getVendor()) && ConnDeviceModel.isIotByConnType(item.getConnType())) {
                holder.setSimpleDraweeURI(R.id.sdv_device_icon, DeviceIconUtil.getDeviceEnzdIconUrl(ConnDeviceModel.isEnzdArea(item.getModel())));
            } else if(ConnDeviceModel.isUsbConnByConnMode(item.getConnMode())){
                holder.setSimpleDraweeURI(R.id.sdv_device_icon, DeviceIconUtil.getDeviceUsbCameraIconUrl());
            } else {
                holder.setSimpleDraweeURI(R.id.sdv_device_icon, DeviceIconUtil.getDeviceIconUrl(item.getIcon()));
            }
        }
    }
}
