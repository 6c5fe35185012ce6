/*
 * Holds one band's channel setting (current channel, auto-assign flag and bridge flag) and a list
 * of per-channel levels. The two-argument constructor fills that list with defaults only when
 * isUpRom13 is false. The defaults are eight 5 GHz channels (36 to 48 and 149 to 161) or channels
 * 1 to 13 for 2.4 GHz, each with level 0.1.
 */
package com.cynoto.domain.model.tools;

import java.util.ArrayList;
import java.util.List;

@Deprecated
public class WiFiChannel {

    public boolean isWiFi5G;

    private boolean isBridge;

    private int channel;

    private boolean isChannelAutoAssigned;

    /**
     * The list starts empty, so the no-argument constructor and the isUpRom13 path leave it empty.
     */
    private List<WiFiChannelLevel> channelLevels = new ArrayList<>();

    public WiFiChannel() {
    }

    public WiFiChannel(boolean isWiFi5G, boolean isUpRom13) {
        this.isWiFi5G = isWiFi5G;
        // rom13及以上不填充默认数据
        if (isUpRom13)
            return;
        // rom13之前按频段填充默认信道，比例均为0.1
        if (isWiFi5G) {
            setDefaultValueOf5gChannel();
        } else {
            setDefaultValueOf24gChannel();
        }
    }

    public WiFiChannel(boolean isWiFi5G) {
        // Same as passing isUpRom13 false, so this constructor always fills in the defaults.
        this(isWiFi5G, false);
    }

    private void setDefaultValueOf5gChannel() {
        int[] channels = new int[] { 36, 40, 44, 48, 149, 153, 157, 161 };
        // The list is cleared before filling, so afterwards it holds only the default entries.
        channelLevels.clear();
        for (int i = 0; i < channels.length; i++) {
            channelLevels.add(new WiFiChannelLevel(channels[i], new Double(0.1 * 1)));
        }
    }

    private void setDefaultValueOf24gChannel() {
        channelLevels.clear();
        for (int i = 1; i <= 13; i++) {
            channelLevels.add(new WiFiChannelLevel(i, new Double(0.1 * 1)));
        }

    }

    /**
     * Returns the live list, so changes made by the caller alter this object's levels.
     */
    public List<WiFiChannelLevel> getChannelLevels() {
        return channelLevels;
    }

    /**
     * Replaces the reference, so a later get returns the caller's own list object.
     */
    public void setChannelLevels(List<WiFiChannelLevel> channelLevels) {
        this.channelLevels = channelLevels;
    }

    public boolean isWiFi5G() {
        return isWiFi5G;
    }

    public WiFiChannel setIsWiFi5G(boolean isWiFi5G) {
        this.isWiFi5G = isWiFi5G;
        return this;
    }

    public boolean isBridge() {
        return isBridge;
    }

    public WiFiChannel setIsBridge(boolean isBridge) {
        this.isBridge = isBridge;
        return this;
    }

    public int getChannel() {
        return channel;
    }

    public WiFiChannel setChannel(int channel) {
        this.channel = channel;
        return this;
    }

    public boolean isChannelAutoAssigned() {
        return isChannelAutoAssigned;
    }

    public WiFiChannel setIsChannelAutoAssigned(boolean isChannelAutoAssigned) {
        this.isChannelAutoAssigned = isChannelAutoAssigned;
        return this;
    }
}
