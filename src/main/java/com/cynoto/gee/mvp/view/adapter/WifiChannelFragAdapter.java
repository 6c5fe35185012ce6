/*
 * Shows a router's Wi-Fi channel list, one RouterWifiChannel per item_wifi_channel row.
 * refreshData records the current channel number, sorts the given list in place and replaces the
 * adapter data with it. onBind picks each row's title format from the row's own channel number. It
 * passes the level to the row's ChannelBar, copies the bar's description and color into a text
 * view, and marks the row equal to the recorded channel. That marking also stores the row's level
 * for getCheckedChannelLevel.
 */
package com.cynoto.gee.mvp.view.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.cynoto.R;
import com.cynoto.domain.model.router.RouterWifiChannel;
import com.cynoto.domain.model.util.SortUtil;
import com.cynoto.gee.mvp.view.widget.ChannelBar;
import com.cynoto.support.adapter.superadapter.SuperAdapter;
import com.cynoto.support.adapter.superadapter.internal.SuperViewHolder;

import java.util.Collections;
import java.util.List;

public class WifiChannelFragAdapter extends SuperAdapter<RouterWifiChannel> {

    /**
     * Channel to mark, set only by an accepted refreshData; 0 before that.
     */
    private int checkedChannel;
    /**
     * Set only while the row matching checkedChannel is being bound; 0 until then.
     */
    private double checkedChannelLevel;
    private double lastValue = 0.009999999776482582;
    private double currentValue = 0.009999999776482582;

    public WifiChannelFragAdapter(Context context) {
        super(context, R.layout.item_wifi_channel);
    }

    @Override
    public void onBind(SuperViewHolder holder, int viewType, int layoutPosition, RouterWifiChannel item) {
        if(item != null) {
            int itemChannel = item.getChannel();
            // Channels above 13 get the wifi_channel_speed_3 format and all others get speed_2.
            // For example, channel 36 uses speed_3 and channel 11 uses speed_2.
            String channelTitleFormat = itemChannel > 13 ? mContext.getString(R.string.wifi_channel_speed_3)
                    : mContext.getString(R.string.wifi_channel_speed_2);
            holder.setText(R.id.tv_channel_title, String.format(channelTitleFormat, itemChannel));
            ChannelBar channelBar = (ChannelBar)holder.getView(R.id.channel_value);
            TextView channelDesc = (TextView)holder.getView(R.id.tv_channel_desc);
            setChannelValue(channelBar, channelDesc, layoutPosition, item.getLevel());
            int checkedVisibility = View.INVISIBLE;
            int checkedBgResId = R.drawable.selector_wifi_channel_bg;
            // The row matching the recorded current channel gets the checked icon and a plain
            // background, and its level is stored.
            if(itemChannel == checkedChannel) {
                checkedVisibility = View.VISIBLE;
                checkedBgResId = R.color.bg_default;
                checkedChannelLevel = item.getLevel();
            }
            holder.setVisibility(R.id.iv_checked_channel, checkedVisibility);
            holder.setBackgroundResource(R.id.rl_channel_layout, checkedBgResId);
        }
    }

    private void setChannelValue(ChannelBar channelBar, TextView channelDesc, int layoutPosition, double value) {
        lastValue = (lastValue > 0) ? lastValue : 0.009999999776482582;
        // A level of zero or below is replaced by the fixed positive fallback before it is cast to
        // float. For example, 0 becomes the fallback and 7.2 stays 7.2.
        currentValue = (value > 0) ? value : 0.009999999776482582;
        doAnimation(channelBar,channelDesc, layoutPosition, (float)currentValue);
        lastValue = currentValue;
    }

    private void doAnimation(ChannelBar channelBar,TextView channelDesc,int layoutPosition, float currentValue) {
        // The text and color are taken from the bar after it has received the value.
        channelBar.doAnimation(layoutPosition, currentValue);
        channelDesc.setText(channelBar.getChannelQualityDesc());
        channelDesc.setTextColor(channelBar.getBlockColorResId());
    }

    /**
     * A null or empty list is ignored completely, and the previous rows and checkedChannel are
     * kept.
     */
    public void refreshData(int currentChannel, List<RouterWifiChannel> dataList) {
        if(dataList != null && dataList.size() != 0) {
            checkedChannel = currentChannel;
            // Sorts the caller's list in place before handing it to replaceAll.
            Collections.sort(dataList, new SortUtil.SortByChannelLevel());
            replaceAll(dataList);
        }
    }

    public int getCheckedChannel() {
        return this.checkedChannel;
    }

    public double getCheckedChannelLevel() {
        return this.checkedChannelLevel;
    }

}
