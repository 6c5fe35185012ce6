/*
 * Shows a list of Wi-Fi channels, one row per WiFiChannelLevel, in the item_wifi_channel layout.
 * refreshData keeps the given WiFiChannel, sorts its level list in place and replaces the adapter
 * data with it. For each row, onBind picks a title format from that kept channel, passes the level
 * to the row's ChannelBar and copies the bar's description and color into a text view. The row
 * whose channel matches the kept one is marked. checkedChannelLevel is filled only while that
 * matching row is being bound, so it is meaningful only after that row has been drawn.
 */
package com.cynoto.gee.mvp.view.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.cynoto.R;
import com.cynoto.domain.model.tools.WiFiChannel;
import com.cynoto.domain.model.tools.WiFiChannelLevel;
import com.cynoto.domain.model.util.SortUtil;
import com.cynoto.gee.mvp.view.widget.ChannelBar;
import com.cynoto.support.adapter.superadapter.SuperAdapter;
import com.cynoto.support.adapter.superadapter.internal.SuperViewHolder;

import java.util.Collections;
import java.util.List;

@Deprecated
public class WiFiChannelAdapter extends SuperAdapter<WiFiChannelLevel> {

    /**
     * Copied from the kept WiFiChannel in refreshData; defaults to 0 until a refresh is accepted.
     */
    private int checkedChannel;
    /**
     * Written only as a side effect of binding the matching row, so it stays 0 until that row is
     * bound.
     */
    private double checkedChannelLevel;
    /**
     * Null until the first accepted refreshData; while null, every row uses the
     * wifi_channel_speed_2 title and no row is marked.
     */
    private WiFiChannel wiFiChannel;
    /**
     * Working values for setChannelValue; both start at the same positive fallback used for
     * non-positive levels.
     */
    private double lastValue = 0.009999999776482582;
    private double currentValue = 0.009999999776482582;

    public WiFiChannelAdapter(Context context) {
        super(context, R.layout.item_wifi_channel);
    }

    @Override
    public void onBind(SuperViewHolder holder, int viewType, int layoutPosition, WiFiChannelLevel item) {
        if(item != null) {
            String channelTitleFormat = mContext.getString(R.string.wifi_channel_speed_2);
            // The title format depends on the kept channel's band, not on the row, so all rows
            // share one format.
            if(wiFiChannel != null && wiFiChannel.isWiFi5G()) {
                channelTitleFormat = mContext.getString(R.string.wifi_channel_speed_3);
            }
            holder.setText(R.id.tv_channel_title, String.format(channelTitleFormat, item.getChannel()));
            ChannelBar channelBar = (ChannelBar)holder.getView(R.id.channel_value);
            TextView channelDesc = (TextView)holder.getView(R.id.tv_channel_desc);
            setChannelValue(channelBar, channelDesc, layoutPosition, item.getLevel());
            int checkedVisibility = View.INVISIBLE;
            int checkedBgResId = R.drawable.selector_wifi_channel_bg;
            // Matching is by channel number against the kept channel. Once matched, the row gets
            // the checked icon and a plain background instead of the selector.
            if(wiFiChannel != null && wiFiChannel.getChannel() == item.getChannel()) {
                checkedVisibility = View.VISIBLE;
                checkedBgResId = R.color.bg_default;
                checkedChannelLevel = item.getLevel();
            }
            holder.setVisibility(R.id.iv_checked_channel, checkedVisibility);
            holder.setBackgroundResource(R.id.rl_channel_layout, checkedBgResId);
        }
    }

    private void setChannelValue(ChannelBar channelBar, TextView channelDesc, int layoutPosition, double value) {
        // Any non-positive level is replaced by the fixed positive fallback, so the bar never gets
        // 0 or a negative value. For example, a level of -3 becomes the fallback, while 4.5 passes
        // through and is then cast to float.
        lastValue = (lastValue > 0) ? lastValue : 0.009999999776482582;
        currentValue = (value > 0) ? value : 0.009999999776482582;
        doAnimation(channelBar,channelDesc, layoutPosition, (float)currentValue);
        lastValue = currentValue;
    }

    private void doAnimation(ChannelBar channelBar,TextView channelDesc,int layoutPosition, float currentValue) {
        // The description and color are read from the bar only after it has received the value.
        channelBar.doAnimation(layoutPosition, currentValue);
        channelDesc.setText(channelBar.getChannelQualityDesc());
        channelDesc.setTextColor(channelBar.getBlockColorResId());
    }

    /**
     * Ignores the call if the channel is null or has no levels, so the earlier rows, wiFiChannel
     * and checkedChannel all stay as they were.
     */
    public void refreshData(WiFiChannel channel) {
        if(channel != null) {
            List<WiFiChannelLevel> channalLevels = channel.getChannelLevels();
            if(channalLevels != null && channalLevels.size() != 0) {
                wiFiChannel = channel;
                checkedChannel = wiFiChannel.getChannel();
                // Sorts the channel's own list in place, so the caller's WiFiChannel is reordered
                // as well.
                Collections.sort(channel.getChannelLevels(), new SortUtil.SortByChannalLevel());
                replaceAll(channel.getChannelLevels());
            }
        }
    }

    public int getCheckedChannel() {
        return this.checkedChannel;
    }

    /**
     * Holds the level of the last bound matching row, or 0 if no such row has been bound yet.
     */
    public double getCheckedChannelLevel() {
        return this.checkedChannelLevel;
    }

    public WiFiChannel getCurrentWiFiChannel() {
        return wiFiChannel;
    }

}
