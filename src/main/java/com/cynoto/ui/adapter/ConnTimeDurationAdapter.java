/*
 * Binds one row per online period, turning its online and offline times into date and time labels
 * through MyDateUtil, using the date index set with setConnDate. A null item leaves the row
 * unchanged.
 */
package com.cynoto.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.cynoto.R;
import com.cynoto.domain.model.inter.ConnTimeDuration;
import com.cynoto.support.adapter.superadapter.SuperAdapter;
import com.cynoto.support.adapter.superadapter.internal.SuperViewHolder;
import com.cynoto.util.DeviceLinkTime;
import com.cynoto.util.MyDateUtil;

public class ConnTimeDurationAdapter extends SuperAdapter<ConnTimeDuration> {
	/**
	 * This field is null until setConnDate is called and is read on every bind, so rows bound
	 * later use the newest value.
	 */
	private String dateIndex;

	public ConnTimeDurationAdapter(Context context) {
		super(context, R.layout.item_conn_time_duration);
	}

	public void setConnDate(String dateIndex) {
		this.dateIndex = dateIndex;
	}

	@Override
	public void onBind(SuperViewHolder holder, int viewType, int position,
			ConnTimeDuration item) {
		if (null != item) {

			// Each period is passed as online (the true argument), whereas the history adapter
			// passes the device's actual state.
			DeviceLinkTime deviceLink = MyDateUtil.getDeviceLinkTimeRefactor(mContext,
					false, true, dateIndex, item.getOnlineTime(),
					item.getOfflineTime());

			final String onlinedate = deviceLink.getOnlineDateDesc();
			final String onlinetime = deviceLink.getOnlineTimeDesc();
			final String offlinedate = deviceLink.getOfflineDateDesc();
			final String offlinetime = deviceLink.getOfflineTimeDesc();

			holder.setText(R.id.tv_online_date, onlinedate);
			holder.setText(R.id.tv_online_time, onlinetime);
			holder.setText(R.id.tv_offline_date, offlinedate);
			holder.setText(R.id.tv_offline_time, offlinetime);

			// Date labels collapse when their text is empty, while time labels always keep their
			// space.
			holder.setVisibility(R.id.tv_online_date,
					TextUtils.isEmpty(onlinedate) ? View.GONE : View.VISIBLE);
			holder.setVisibility(R.id.tv_offline_date,
					TextUtils.isEmpty(offlinedate) ? View.GONE : View.VISIBLE);
		}
	}
}
