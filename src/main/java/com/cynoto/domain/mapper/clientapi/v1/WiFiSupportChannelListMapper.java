/*
 * Collects one band's channel state across several method results into a single WiFiChannel held
 * in a field. onParser takes a method name and its data. wireless.get_device_info creates the
 * object, while wan.get_status and wireless.get_channel_quality only modify it, so the device info
 * has to be parsed first. Each call returns a new one-element list wrapping that shared object.
 */
package com.cynoto.domain.mapper.clientapi.v1;

import com.cynoto.domain.mapper.BaseMultiOpenApiMapper;
import com.cynoto.domain.model.router.WanType;
import com.cynoto.domain.model.tools.WiFiChannel;
import com.cynoto.domain.model.tools.WiFiChannelLevel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

@Deprecated
public class WiFiSupportChannelListMapper extends BaseMultiOpenApiMapper<List<WiFiChannel>> {

	/**
	 * True reads radio1 and false reads radio0.
	 */
	private boolean isWiFi5G;

	public WiFiSupportChannelListMapper(boolean isWiFi5G) {
		this.isWiFi5G = isWiFi5G;
	}

	/**
	 * Shared between calls and replaced each time get_device_info is parsed.
	 */
	WiFiChannel wifiChannel;

	@Override
	public List<WiFiChannel> onParser(String method, JSONObject data) {

		List<WiFiChannel> wifiChannelList = new ArrayList<WiFiChannel>();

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

				// A configured channel of 0 marks automatic selection, and the channel in use
				// comes from channel_autoreal: channel 0 with channel_autoreal 6 gives
				// auto-assigned on channel 6.
				wifiChannel.setIsChannelAutoAssigned(wifiRadio.optInt("channel") == 0);
				wifiChannel.setChannel(wifiRadio.optInt("channel_autoreal"));

			}

		} else if ("wan.get_status".equals(method)) {
			String wanType = data.optString("wan_type", "");
			// Bridge is true only when wan_type equals the WISP value. A missing wan_type reads as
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
						// Quality is scaled down by 1000, so 750 becomes a level of 0.75.
						double level = js.optDouble("quality") / 1000;
						WiFiChannelLevel tChannal = new WiFiChannelLevel(channel, level);
						chlist.add(tChannal);
					}
				}
				// A missing or empty chlist leaves the earlier levels in place.
				wifiChannel.setChannelLevels(chlist);
			}

		}

		wifiChannelList.add(wifiChannel);

		return wifiChannelList;
	}

}
