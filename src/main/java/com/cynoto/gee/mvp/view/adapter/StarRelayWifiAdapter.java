/*
 * Binds relay Wi-Fi access points to rows: the SSID is always shown, and the lock and signal icons
 * are shown only for entries that are not user-defined.
 */
package com.cynoto.gee.mvp.view.adapter;

import android.content.Context;
import android.view.View;

import com.cynoto.R;
import com.cynoto.domain.model.tools.StarAccessPoint;
import com.cynoto.support.adapter.superadapter.SuperAdapter;
import com.cynoto.support.adapter.superadapter.internal.SuperViewHolder;

//星际中继用的WiFi列表
public class StarRelayWifiAdapter extends SuperAdapter<StarAccessPoint> {

    public StarRelayWifiAdapter(Context context) {
        super(context, R.layout.item_star_relay_wifi);
    }

    @Override
    public void onBind(SuperViewHolder holder, int viewType, int layoutPosition, StarAccessPoint item) {

        holder.setText(R.id.tv_ac_ssid, item.getSSID());
        // User-defined entries hide both icons. INVISIBLE keeps their space, so the SSID stays
        // aligned with the other rows.
        if (item.isUserDefined()) {
            holder.setVisibility(R.id.iv_ac_lock, View.INVISIBLE);
            holder.setVisibility(R.id.iv_ac_signal, View.INVISIBLE);
        } else {
            holder.setVisibility(R.id.iv_ac_lock, item.hasPassword() ? View.VISIBLE : View.INVISIBLE);
            holder.setVisibility(R.id.iv_ac_signal, View.VISIBLE);
            // The ImageView's drawable picks its picture from this level value.
            holder.setImageLevel(R.id.iv_ac_signal, item.getSignalLevel());
        }
    }

}
