/*
 * Tracks both bands at once. get_device_info creates a WiFiChannel for each radio present, and
 * wan.get_status gives both the same bridge flag. wireless.get_channel_quality results are
 * assigned to bands by the order they arrive in. Each call returns a new two-element list, 2.4G
 * then 5G, holding the current objects, or null for a band not yet created.
 */
package com.cynoto.domain.mapper.clientapi.v1;

import com.cynoto.domain.model.router.WanType;
import com.cynoto.domain.model.tools.WiFiChannel;
import com.cynoto.domain.model.tools.WiFiChannelLevel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class WiFiSupportChannelTotalMapper extends WiFiSupportChannelListMapper {

	/**
	 * Null until a get_device_info result contains that radio.
	 */
	WiFiChannel wifiChannel24g;
	WiFiChannel wiFiChannel5g;
	/**
	 * 0 until the first non-empty quality list is stored, then 1. It is never reset, so the order
	 * rule applies across an instance's whole life.
	 */
	private int seq = 0;

	public WiFiSupportChannelTotalMapper() {
		super(false);
	}

	@Override
	public List<WiFiChannel> onParser(String method, JSONObject data) {
		List<WiFiChannel> wiFiChannels = new ArrayList<WiFiChannel>();
		
		if ("wireless.get_device_info".equals(method)) {
			JSONObject wifiDevice = data.optJSONObject("wifi_device");
			JSONObject wifiRadio24g =wifiDevice.optJSONObject("radio0");
			JSONObject wifiRadio5g=wifiDevice.optJSONObject("radio1");
			// A radio missing from this result leaves that band's earlier object, or null, in
			// place.
			if (wifiRadio24g != null) {
				wifiChannel24g = new WiFiChannel(false);
				wifiChannel24g.setIsChannelAutoAssigned(wifiRadio24g
						.optInt("channel") == 0);
				wifiChannel24g.setChannel(wifiRadio24g
						.optInt("channel_autoreal"));
			}
			if(wifiRadio5g != null){
				wiFiChannel5g = new WiFiChannel(true);
				wiFiChannel5g.setIsChannelAutoAssigned(wifiRadio5g
						.optInt("channel") == 0);
				wiFiChannel5g.setChannel(wifiRadio5g
						.optInt("channel_autoreal"));
			}
		} else if ("wan.get_status".equals(method)) {
			String wanType = data.optString("wan_type", "");
			// The null checks let a status that arrives before device info pass without effect.
			if (wifiChannel24g != null) {
				wifiChannel24g
						.setIsBridge(WanType.WISP.getValue().equals(wanType));
			}
			if(wiFiChannel5g != null){
				wiFiChannel5g.setIsBridge(WanType.WISP.getValue().equals(wanType));
			}
		} else if ("wireless.get_channel_quality".equals(method)) {

			JSONArray list = data.optJSONArray("chlist");
			if (list != null && list.length() > 0) {
				ArrayList<WiFiChannelLevel> chlist = new ArrayList<WiFiChannelLevel>();
				for (int i = 0; i < list.length(); i++) {
					JSONObject js = list.optJSONObject(i);
					if (js != null && js.length() > 0) {
						int channel = js.optInt("channel");
						double level = js.optDouble("quality") / 1000;
						WiFiChannelLevel tChannal = new WiFiChannelLevel(
								channel, level);
						chlist.add(tChannal);
					}
				}

				// first quality result belongs to 2.4G, the next to 5G
				if (seq == 0) {
					// seq moves to 1 here, so every later non-empty list goes to 5G. A result with
					// a missing or empty chlist does not advance seq.
					wifiChannel24g.setChannelLevels(chlist);
					seq++;
				} else {
					wiFiChannel5g.setChannelLevels(chlist);
				}
			}
		}
		// Missing bands are added as null, so the list always has two entries.
		wiFiChannels.add(wifiChannel24g);
		wiFiChannels.add(wiFiChannel5g);
		return wiFiChannels;
	}

}
