/*
 * Builds one band's channel state from several method results into a single WiFiChannel field,
 * returning that same object after each call. wireless.get_device_info creates the object, and the
 * other two methods only update it. That method therefore has to be parsed before them.
 */
package com.cynoto.domain.mapper.clientapi.v1;

import com.cynoto.domain.mapper.BaseMultiOpenApiMapper;
import com.cynoto.domain.model.router.WanType;
import com.cynoto.domain.model.tools.WiFiChannel;
import com.cynoto.domain.model.tools.WiFiChannelLevel;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 解析wifi信道信息<br>
 * wireless.get_device_info, wan.get_status, wireless.get_channel_quality
 * 
 */
public class WiFiSupportChannelMapper extends BaseMultiOpenApiMapper<WiFiChannel> {

	/**
	 * True selects radio1 and false selects radio0.
	 */
	private boolean isWiFi5G;

	public WiFiSupportChannelMapper(boolean isWiFi5G) {
		this.isWiFi5G = isWiFi5G;
	}

	/**
	 * Replaced on each get_device_info. Updates from the other methods build up on it.
	 */
	WiFiChannel wifiChannel;

	@Override
	public WiFiChannel onParser(String method, JSONObject data) {
		if ("wireless.get_device_info".equals(method)) {
			wifiChannel = new WiFiChannel(isWiFi5G);
			JSONObject wifiDevice = data.optJSONObject("wifi_device");
			JSONObject wifiRadio;
			if(isWiFi5G){
				wifiRadio=wifiDevice.optJSONObject("radio1");
			}else{
				wifiRadio =wifiDevice.optJSONObject("radio0");
			}

			if (wifiRadio != null) {

				// A configured channel of 0 means automatic. channel_autoreal is the channel in
				// use, for example 0 and 36 give auto on channel 36.
				wifiChannel.setIsChannelAutoAssigned(wifiRadio.optInt("channel") == 0);
				wifiChannel.setChannel(wifiRadio.optInt("channel_autoreal"));

			}

		} else if ("wan.get_status".equals(method)) {
			String wanType = data.optString("wan_type", "");
			// Only a wan_type equal to the WISP value marks bridge mode. A missing value reads as
			// "" and gives false.
			wifiChannel.setIsBridge(WanType.WISP.getValue().equals(wanType));
		} else if ("wireless.get_channel_quality".equals(method)) {

			JSONArray list = data.optJSONArray("chlist");
			if (list != null && list.length() > 0) {
				ArrayList<WiFiChannelLevel> chlist = new ArrayList<WiFiChannelLevel>();
				for (int i = 0; i < list.length(); i++) {
					JSONObject js = list.optJSONObject(i);
					if (js != null && js.length() > 0) {
						int channel = js.optInt("channel");
						// Quality 500 becomes level 0.5.
						double level = js.optDouble("quality") / 1000;
						WiFiChannelLevel tChannal = new WiFiChannelLevel(channel, level);
						chlist.add(tChannal);
					}
				}
				// Levels stay unchanged when chlist is missing or empty.
				wifiChannel.setChannelLevels(chlist);
			}

		}

		// The shared instance is returned, so a caller holding it sees later updates.
		return wifiChannel;
	}

}
