/*
 * Binds relay Wi-Fi access points to rows showing the SSID, a lock icon and a signal icon whose
 * drawable level is taken from the item's signal level.
 */
package com.cynoto.ui.adapter;

import android.content.Context;
import android.view.View;

import com.cynoto.R;
import com.cynoto.domain.model.tools.StarAccessPoint;
import com.cynoto.support.adapter.superadapter.SuperAdapter;
import com.cynoto.support.adapter.superadapter.internal.SuperViewHolder;

public class StarRelayWiFiAdapter extends SuperAdapter<StarAccessPoint> {

	public StarRelayWiFiAdapter(Context context, int layoutResId) {
		super(context, layoutResId);
	}

	@Override
	public void onBind(SuperViewHolder holder, int viewType, int layoutPosition, StarAccessPoint item) {
		holder.setText(R.id.tv_ac_ssid, item.getSSID());
		// User-defined entries hide both the lock and the signal icons. Other entries show the
		// lock only when hasPassword is true and always show the signal icon set to
		// getSignalLevel. INVISIBLE keeps the icons' space so SSIDs stay aligned.
		if (item.isUserDefined()) {
			holder.setVisibility(R.id.iv_ac_lock, View.INVISIBLE);
			holder.setVisibility(R.id.iv_ac_signal, View.INVISIBLE);
		} else {
			holder.setVisibility(R.id.iv_ac_lock, item.hasPassword()?View.VISIBLE:View.INVISIBLE);
			holder.setVisibility(R.id.iv_ac_signal, View.VISIBLE);
			holder.setImageLevel(R.id.iv_ac_signal, item.getSignalLevel());
		}
	}

}
