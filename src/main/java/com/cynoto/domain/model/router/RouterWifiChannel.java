/*
 * Pairs one WiFi channel number with a double interference level, as one entry of the channel
 * lists built by RouterWifiChannelConfig and held by RouterWifiInfo.
 */
package com.cynoto.domain.model.router;

/**
 * 信号中道道信息
 */
public class RouterWifiChannel
{
	/**
	 * 信道
	 */
	private int channel;
	/**
	 * 信号干扰等级
	 */
	private double level;
	
	public RouterWifiChannel(int channel, double level)
	{
		this.channel = channel;
		this.level = level;
	}
	
	public int getChannel() {
		return channel;
	}
	/**
	 * Setters return this, so a channel and its level can be changed in one chained call.
	 */
	public RouterWifiChannel setChannel(int channel) {
		this.channel = channel;
		return this;
	}
	public double getLevel() {
		return level;
	}
	public RouterWifiChannel setLevel(double level) {
		this.level = level;
		return this;
	}

	@Override
	public String toString() {
		return "RouterWifiChannel{" +
				"channel=" + channel +
				", level=" + level +
				'}';
	}
}
