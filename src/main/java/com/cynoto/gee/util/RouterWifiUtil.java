package com.cynoto.gee.util;

import android.content.Context;

import com.cynoto.R;
import com.cynoto.domain.model.router.HTBW;
import com.cynoto.domain.model.router.WiFiPower;

public class RouterWifiUtil {

	/**
	 * 根据htbw转换高速模式的枚举。
	 * @param context
	 * @param htbw 高速模式的值。
	 */
	public static HTBW exchangeHtbwEnum(Context context, String htbw){
		return HTBW.fromValue(htbw);
	}
	
	/**
	 * 根据htbw返回高速模式的值。
	 * @param context
	 * @param htbw 高速模式的值。
	 */
	public static String exchangeHtbwDesc(Context context, String htbw){
		String desc = null;
		HTBW eum = HTBW.fromValue(htbw);
		// Returns null when htbw maps to no mode. Modes other than the four listed also give null.
		if (null == eum) {
			return desc;
		}
		switch (eum) {
		case HT40:
			desc = context.getString(R.string.wifi_setting_ht40);
			break;
		case HT20:
			desc = context.getString(R.string.wifi_setting_ht20);
			break;
		case HT80:
			desc = context.getString(R.string.wifi_setting_ht80);
			break;
		case HTAUTO:
			desc = context.getString(R.string.wifi_setting_htauto);
			break;

		default:
			break;
		}
		return desc;
	}
	
	/**
	 * 根据channelAutoAssigned、currentChannel返回信道值。
	 * @param context
	 * @param channelAutoAssigned 是否自动分配信道。
	 * @param currentChannel 当前信道值。
	 */
	public static String exchangeChannelDesc(Context context, boolean channelAutoAssigned, int currentChannel) {
		String desc = "";
		if(channelAutoAssigned){
			desc = context.getString(R.string.wifi_setting_auto);
		}else{
			// The prefix format takes the channel number. For example, channel 6 gives the prefix
			// text with 6 filled in.
			desc = String.format(context.getString(R.string.wifi_setting_channel_prefix), currentChannel);
		}
		return desc;
	}
	
	/**
	 * 根据。<Code>pwr</Code>转换wifi功率枚举。
	 * @param context
	 * @param pwr
	 */
	public static WiFiPower exchangeTxPwrEnum(Context context, String pwr){
		return WiFiPower.fromKey(pwr);
	}
	
	/**
	 * 根据。<Code>pwr</Code>返回wifi功率值。
	 * @param context
	 * @param pwr
	 */
	public static String exchangeTxPwrDesc(Context context, String pwr){
		WiFiPower  wiFiPower= WiFiPower.fromKey(pwr);
		// The power level fills the unit format string. An unknown key falls back to level 1.
		return String.format(context.getString(R.string.wifi_setting_pwr_unit_postfix), wiFiPower != null ? wiFiPower.getLevel() : 1);
	}
	
	/**
	 * 获取变更信道的描述信息。
	 * @param context
	 * @param newChannel 待切换的新信道
	 * @param newChannelLevel 待切换的新信道的拥塞等级
	 * @param currentChannelLevel 路由器当前信道拥塞等级
	 *  */
	public static String getChangeChannelDesc(Context context, int newChannel,double newChannelLevel,double currentChannelLevel) {
		String tip = null;
		// 36, 40, 44 and 48 are 5 GHz channels, and 12 and 13 are 2.4 GHz channels. Both groups
		// get their band's not-supported tip, and congestion is not compared.
		switch (newChannel) {
		case 36:
		case 40:
		case 44:
		case 48:
			tip = String.format(context.getString(R.string.wifi_channel_sub_conn_not_support_5g_tip),newChannel);
			break;
		case 12:
		case 13:
			tip = String.format(context.getString(R.string.wifi_channel_sub_conn_not_support_24g_tip),newChannel);
			
			break;
		default:
			// A higher level means more congestion. For example, 0.7 against a current 0.5 gives
			// the congestion warning, while equal levels give the plain switch tip.
			if (newChannelLevel > currentChannelLevel) {
				
				tip = String.format(context.getString(R.string.wifi_channel_switch_more_congestion_channel_tip),newChannel);
			}else {
				tip = String.format(context.getString(R.string.wifi_channel_switch_channel_tip),newChannel);
			}
			break;
		}
		return tip;
	}
	
}
