package com.cynoto.domain.model.tools;

/**
 * One Wi-Fi channel and its level (quality, 0 to 1) as the channel list shows it.
 */
public class WiFiChannelLevel {

    private int channel;
    private double level;

    public WiFiChannelLevel(int channel, double level) {
        this.channel = channel;
        this.level = level;
    }

    public int getChannel() {
        return channel;
    }

    public double getLevel() {
        return level;
    }

    public void setLevel(double level) {
        this.level = level;
    }
}
