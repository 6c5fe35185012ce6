/*
 * Supplies default channel-interference lists for the 2.4G and 5G bands, built lazily from fixed
 * channel arrays on first request. Each list is created once, and the same instance is returned
 * afterwards, so edits made through it are seen by every later caller.
 */
package com.cynoto.domain.model.router;

import java.util.ArrayList;
import java.util.List;

/**
 * 路由器信号信道干扰配置
 */
public class RouterWifiChannelConfig
{
	/**
	 * Thirteen 2.4G channels, numbered 1 through 13.
	 */
	private static final int[] channel24gArray = {1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13};
	/**
	 * 2.4G各个信道的干扰情况
	 */
	private static List<RouterWifiChannel> wifi24gLevelList;
	
	/**
	 * Eight 5G channels: 36 to 48 and 149 to 161, in steps of four.
	 */
	private static final int[] channel5gArray = {36, 40, 44, 48, 149, 153, 157, 161};
	/**
	 * 5G各个信道的干扰情况
	 */
	private static List<RouterWifiChannel> wifi5gLevelList;
	
	public static List<RouterWifiChannel> getWifi24gLevelList()
	{
		if(wifi24gLevelList == null)
		{
			wifi24gLevelList = new ArrayList<>();
			for(int channel : channel24gArray)
			{
				// Every channel starts at level 0.1. The boxed Double is unboxed into the
				// constructor's double parameter.
				wifi24gLevelList.add(new RouterWifiChannel(channel, new Double(0.1)));
			}
		}
		return wifi24gLevelList;
	}
	
	public static List<RouterWifiChannel> getWifi5gLevelList()
	{
		if(wifi5gLevelList == null)
		{
			wifi5gLevelList = new ArrayList<>();
			for(int channel : channel5gArray)
			{
				wifi5gLevelList.add(new RouterWifiChannel(channel, new Double(0.1)));
			}
		}
		return wifi5gLevelList;
	}
	
}
