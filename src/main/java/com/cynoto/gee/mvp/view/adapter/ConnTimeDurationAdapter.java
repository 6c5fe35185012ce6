/*
 * List adapter for the online periods of one device on a date. Each ConnTimeDuration is formatted
 * by MyDateUtil.getDeviceLinkTimeRefactor into online and offline date and time text, using the
 * date index set through setConnDate. The date labels are hidden when their text is empty.
 */
package com.cynoto.gee.mvp.view.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.cynoto.R;
import com.cynoto.domain.model.inter.ConnTimeDuration;
import com.cynoto.gee.util.DeviceLinkTime;
import com.cynoto.gee.util.MyDateUtil;
import com.cynoto.support.adapter.superadapter.SuperAdapter;
import com.cynoto.support.adapter.superadapter.internal.SuperViewHolder;

public class ConnTimeDurationAdapter extends SuperAdapter<ConnTimeDuration>{
    /**
     * Set through setConnDate before binding; rows already bound keep text built from the old
     * value.
     */
    private String dateIndex;

    public ConnTimeDurationAdapter(Context context) {
        super(context, R.layout.item_conn_time_duration);
    }

    public void setConnDate(String currentDate){
        this.dateIndex = currentDate;
    }

    @Override
    public void onBind(SuperViewHolder holder, int viewType, int position, ConnTimeDuration item) {
        if (item != null) {
            // The online flag is fixed to true for every period, whereas ConnHistoryDeviceAdapter
            // passes the device's own state.
            boolean isOnline = true;
            // Each period's own online and offline times are formatted against dateIndex.
            DeviceLinkTime mDeviceLinkTime = MyDateUtil.getDeviceLinkTimeRefactor(
                    mContext, false, isOnline, dateIndex, item.getOnlineTime(), item.getOfflineTime());
            String onlineDateDesc = mDeviceLinkTime.getOnlineDateDesc();
            String onlineTimeDesc = mDeviceLinkTime.getOnlineTimeDesc();
            String offlineDateDesc = mDeviceLinkTime.getOfflineDateDesc();
            String offlineTimeDesc = mDeviceLinkTime.getOfflineTimeDesc();

            holder.setText(R.id.tv_online_date, onlineDateDesc);
            holder.setText(R.id.tv_online_time, onlineTimeDesc);
            holder.setText(R.id.tv_offline_date, offlineDateDesc);
            holder.setText(R.id.tv_offline_time, offlineTimeDesc);

            // Only the date labels hide when empty; the time labels are always shown.
            holder.setVisibility(R.id.tv_online_date, TextUtils.isEmpty(onlineDateDesc)? View.GONE: View.VISIBLE);
            holder.setVisibility(R.id.tv_offline_date, TextUtils.isEmpty(offlineDateDesc)? View.GONE: View.VISIBLE);
        }
    }
}
