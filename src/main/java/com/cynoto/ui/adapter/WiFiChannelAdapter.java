/*
 * Shows the signal levels of a list of WiFi channels as rows, with one row per channel level. The
 * entry point is refreshData: it ignores null or empty input, stores the channel, sorts its level
 * list in place and replaces the adapter contents. Each bound row gets a title from one of two
 * format strings, chosen by whether the channel is 5G, and a ChannelBar animated to the level,
 * with its text and color copied to the description. The row whose channel matches the stored
 * channel gets a check icon and a plain background. Binding that row also records its level for
 * getCheckedChannelLevel.
 */
package com.cynoto.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.cynoto.R;
import com.cynoto.domain.model.tools.WiFiChannel;
import com.cynoto.domain.model.tools.WiFiChannelLevel;
import com.cynoto.domain.model.util.SortUtil;
import com.cynoto.support.adapter.superadapter.SuperAdapter;
import com.cynoto.support.adapter.superadapter.internal.SuperViewHolder;
import com.cynoto.gee.mvp.view.widget.ChannelBar;

import java.util.Collections;

public class WiFiChannelAdapter extends SuperAdapter<WiFiChannelLevel> {
	
	/**
	 * Both hold a level floored at 0.01. setChannelValue overwrites them on every bind.
	 */
	private double lastValue = 0.01f;
	private double currentValue = 0.01f;
	
	private WiFiChannel wiFiChannel;
	
	private int checkedChannel;
	
	/**
	 * Written only in onBind when the matching row is bound. Until then, or if no row matches, it
	 * keeps its previous value.
	 */
	private double checkedChannelLevel;
	
	public WiFiChannelAdapter(Context context) {
		super(context, R.layout.item_wifi_channel__);
	}

	@Override
	public void onBind(SuperViewHolder holder, int viewType, int position, WiFiChannelLevel item) {
		if(item != null){
			// The speed_2 format is the default: it is used when no channel is set or the channel
			// is not 5G.
			String channelTitleFormat = mContext.getString(R.string.wifi_channel_speed_2);
			if(wiFiChannel != null){
				channelTitleFormat = wiFiChannel.isWiFi5G() ? mContext.getString(R.string.wifi_channel_speed_3) : mContext.getString(R.string.wifi_channel_speed_2);
			}
			holder.setText(R.id.tv_channel_title, String.format(channelTitleFormat, item.getChannel()));
		
			ChannelBar ChannelBar = (ChannelBar) holder.getView(R.id.channel_value);
			TextView tvChannelDesc = (TextView) holder.getView(R.id.tv_channel_desc);
			// The list position goes to the bar along with the level.
			setChannelValue(ChannelBar, tvChannelDesc, position, item.getLevel());
			
			int showCheckIcon = View.INVISIBLE;
			int bgResId = R.drawable.selector_wifi_channel_bg;
			if(wiFiChannel != null && wiFiChannel.getChannel() == item.getChannel()){
				//只有当前通道显示✅
				showCheckIcon = View.VISIBLE;
				bgResId = R.color.bg_default;
				checkedChannelLevel = item.getLevel();
			}
			holder.setVisibility(R.id.iv_checked_channel, showCheckIcon);
			holder.setBackgroundResource(R.id.rl_channel_layout, bgResId);
		}
	}
	
	/**
	 * Floors non-positive levels to 0.01 so the bar always receives a positive value. For example,
	 * level -3 or 0 animates as 0.01, while level 0.4 passes through unchanged.
	 */
	private void setChannelValue(ChannelBar channelBar,  TextView tvChannelDesc, int position, double value) {
		lastValue = lastValue > 0 ? lastValue : 0.01f;
		currentValue = value > 0 ? value : 0.01f;
		doAnimation(channelBar, tvChannelDesc, position, (float) currentValue);
		lastValue = currentValue;
	}
	
	private void doAnimation(ChannelBar channelBar,  TextView tvChannelDesc, int position, float value){
		channelBar.doAnimation(position, value);
		// Description and color are read from the bar after it was given this row's value.
		tvChannelDesc.setText(channelBar.getChannelQualityDesc());
		tvChannelDesc.setTextColor(channelBar.getBlockColorResId());
	}
	
	public void refreshData(WiFiChannel wiFiChannel){
		if(wiFiChannel != null && wiFiChannel.getChannelLevels() != null && wiFiChannel.getChannelLevels().size() != 0){
			this.wiFiChannel = wiFiChannel;
			this.checkedChannel = this.wiFiChannel.getChannel();
			// Sorts the caller's own list object in place, so the WiFiChannel passed in is
			// reordered too. The sort order is set by SortUtil.SortByChannalLevel.
			Collections.sort(wiFiChannel.getChannelLevels(), new SortUtil.SortByChannalLevel());
			replaceAll(wiFiChannel.getChannelLevels());
		}
	}
	
	public int getCheckedChannel() {
		return checkedChannel;
	}

	public double getCheckedChannelLevel() {
		return checkedChannelLevel;
	}

	public WiFiChannel getCurrentWiFiChannel() {
		return wiFiChannel;
	}
}
