/*
 * Binds the rows of a connection-history list: name, MAC, online and offline date and time text
 * from MyDateUtil, a marker for the user's own device, and an icon loaded from a URL or replaced
 * by the brand name as text. Each time calculation uses the date index the caller sets, so set it
 * before rows bind for it to take effect.
 */
package com.cynoto.ui.adapter;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import com.facebook.drawee.view.SimpleDraweeView;
import com.cynoto.R;
import com.cynoto.domain.model.inter.ConnDevice;
import com.cynoto.domain.model.inter.ConnDeviceModel;
import com.cynoto.support.adapter.superadapter.SuperAdapter;
import com.cynoto.support.adapter.superadapter.internal.SuperViewHolder;
import com.cynoto.util.DeviceLinkTime;
import com.cynoto.util.MyDateUtil;

public class ConnHistoryDeviceAdapter extends SuperAdapter<ConnDevice> {

	public ConnHistoryDeviceAdapter(Context context) {
		super(context, R.layout.item_conn_history_device_list);
	}
	
	/**
	 * This date index is passed to MyDateUtil on every bind and stays null until
	 * setCurrentDateIndex is called.
	 */
	private String currentDateIndex;
	
	public void setCurrentDateIndex(String currentDateIndex) {
		this.currentDateIndex=currentDateIndex;
	}

	@Override
	public void onBind(SuperViewHolder holder, int viewType, int position,
			ConnDevice item) {
		if (null == item) {
			return;
		}
		holder.setText(R.id.tv_device_name, item.getName());

		holder.setText(R.id.tv_device_mac, item.getMac());

		DeviceLinkTime deviceLink = MyDateUtil.getDeviceLinkTimeRefactor(mContext, false,
				item.isOnline(),this.currentDateIndex,item.getLastOnlineTime(),
				item.getLastOfflineTime());

		// When MyDateUtil returns null, the four time labels keep whatever text and visibility the
		// recycled view last had.
		if (null != deviceLink) {
			String onlinedate = deviceLink.getOnlineDateDesc();
			String onlinetime = deviceLink.getOnlineTimeDesc();
			final String offlinedate = deviceLink.getOfflineDateDesc();
			final String offlinetime = deviceLink.getOfflineTimeDesc();
			holder.setText(R.id.tv_online_date, onlinedate);
			holder.setText(R.id.tv_online_time, onlinetime);
			holder.setText(R.id.tv_offline_date, offlinedate);
			holder.setText(R.id.tv_offline_time, offlinetime);

			// Date labels are hidden when their text is empty, while time labels stay visible.
			holder.setVisibility(R.id.tv_online_date,
					TextUtils.isEmpty(onlinedate) ? View.GONE : View.VISIBLE);
			holder.setVisibility(R.id.tv_offline_date,
					TextUtils.isEmpty(offlinedate) ? View.GONE : View.VISIBLE);
		}

		// Both branches set visibility explicitly because a recycled view keeps the previous row's
		// state.
		if (ConnDeviceModel.isSelfDevice(item.getMac())) {
			holder.setVisibility(R.id.iv_is_self_device, View.VISIBLE);
		} else {
			holder.setVisibility(R.id.iv_is_self_device, View.GONE);
		}
		
		//icon
		SimpleDraweeView sdv_device_icon = holder.getView(R.id.sdv_device_icon);

		//设置默认的背景
		holder.setVisibility(R.id.tv_default_device_bg, View.GONE);
		// Clearing the image and hiding the brand text first keeps a recycled row from showing the
		// last item's icon; a row with neither an icon nor a brand stays blank.
		sdv_device_icon.setImageURI(null);

		if (!TextUtils.isEmpty(item.getIcon())) {
			sdv_device_icon.setImageURI(Uri.parse(item.getIcon()));
		} else if (!TextUtils.isEmpty(item.getDeviceBrandName())) {
			holder.setText(R.id.tv_default_device_bg, item.getDeviceBrandName().toUpperCase());
			holder.setVisibility(R.id.tv_default_device_bg, View.VISIBLE);
		}
	}
}
