/*
 * Like the plain single-band mapper, it fills one 2.4G RouterWifiInfo from the batched
 * app_data.results entries, and it also builds that info's channel list. The channel-rank entry
 * writes levels into the list from RouterWifiChannelConfig.getWifi24gLevelList, while the
 * channel-quality entry builds a fresh list. The last of these entries that carries a non-empty
 * array decides which list is kept. A null wifiType gives a wrapper with null wifi info.
 */
package com.cynoto.domain.mapper.clientapi.v1;

import com.cynoto.domain.mapper.ApiMapper;
import com.cynoto.domain.model.router.RouterSingleBandWifiInfo;
import com.cynoto.domain.model.router.RouterWifiChannel;
import com.cynoto.domain.model.router.RouterWifiChannelConfig;
import com.cynoto.domain.model.router.RouterWifiInfo;
import com.cynoto.domain.model.router.RouterWifiType;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 获取路由器单频WIFI信息 response {@link JSONObject}转换 {@link RouterSingleBandWifiInfo}的mapper
 */
public class RouterSingleBandWifiInfoWithChannelListMapper implements ApiMapper<RouterSingleBandWifiInfo> {
	private String rid;
	/**
	 * Selects the band whose channel data the rank and quality branches read. Only
	 * SINGLE_BAND_WIFI_24G produces a list; any other value leaves it null.
	 */
	private RouterWifiType wifiType;
	/**
	 * Passed unchanged to the RouterWifiInfo as whether its channel can be auto-assigned; it is
	 * never read from the response.
	 */
	private boolean isChannelSupportAutoAssign;

	/**
	 * @param rid
	 *            路由器id
	 * @param wifiType
	 *            wifi模式
	 */
	public RouterSingleBandWifiInfoWithChannelListMapper(String rid, RouterWifiType wifiType, boolean isChannelSupportAutoAssign) {
		this.rid = rid;
		this.wifiType = wifiType;
		this.isChannelSupportAutoAssign = isChannelSupportAutoAssign;
	}

	@Override
	public RouterSingleBandWifiInfo transform(JSONObject response) {
		if (wifiType != null && response != null && response.optJSONObject("app_data") != null
				&& response.optJSONObject("app_data").optJSONArray("results") != null
				&& response.optJSONObject("app_data").optJSONArray("results").length() != 0) {
			JSONArray array = response.optJSONObject("app_data").optJSONArray("results");

			RouterWifiInfo wifiInfo24g = new RouterWifiInfo(rid).setWifiType(RouterWifiType.SINGLE_BAND_WIFI_24G).setChannelSupportAutoAssign(isChannelSupportAutoAssign);

			// Stays null unless a 2.4G rank or quality entry with a non-empty array is processed,
			// and is attached to the wifi info as it stands.
			List<RouterWifiChannel> wifi24gChannelList = null;

			for (int i = 0; i < array.length(); i++) {
				JSONObject obj = array.optJSONObject(i);
				String method = obj.optString("method");
				JSONObject result = obj.optJSONObject("result");
				JSONObject data = null;
				if (result != null) {
					data = result.optJSONObject("data");
				}
				if ("wireless.get_device_info".equals(method)) {
					if (data != null && data.optJSONObject("wifi_device") != null) {
						JSONObject obj24g = data.optJSONObject("wifi_device").optJSONObject("radio0");
						if (obj24g != null) {
							wifiInfo24g.setTxpwr(obj24g.optString("txpwr")).setHtbw(obj24g.optString("htbw"))
								.setHtbwAutoreal(obj24g.optString("htbw_autoreal")).setChannelAutoAssigned(obj24g.optInt("channel") == 0)
								.setCurrentChannel(obj24g.optInt("channel_autoreal"));
						}
					}
				} else if ("wireless.get_iface_info".equals(method)) {
					if (data != null) {
						wifiInfo24g.setDevice(data.optString("device")).setSsid(data.optString("ssid"))
							.setEncryption(data.optString("encryption")).setKey(data.optString("key"))
							.setAuthurl(data.optString("authurl")).setAuthKey(data.optString("auth_key"))
							.setHidden(data.optInt("hidden") == 1).setRunning(data.optInt("disabled") == 0);
					}
				} else if ("wireless.get_channel_rank".equals(method)) {
					// This continue, like the one in the switch below, skips to the next results
					// entry rather than only leaving the switch.
					if (data == null || data.optJSONArray("rank") == null || data.optJSONArray("rank").length() == 0) {
						continue;
					}
					JSONArray channelArray = data.optJSONArray("rank");
					switch (wifiType) {
					case SINGLE_BAND_WIFI_24G:
						// The list is assigned before the size check, so on a length mismatch it
						// is kept without levels. On a match, rank value j becomes the level of
						// channel j, in list order.
						wifi24gChannelList = RouterWifiChannelConfig.getWifi24gLevelList();
						if (wifi24gChannelList == null || data.optJSONArray("rank").length() != wifi24gChannelList.size()) {
							continue;
						}
						for (int j = 0; j < channelArray.length(); j++) {
							wifi24gChannelList.get(j).setLevel(channelArray.optDouble(j));
						}
						break;
					default:
						break;
					}
				} else if ("wireless.get_channel_quality".equals(method)) {
					if (data == null || data.optJSONArray("chlist") == null || data.optJSONArray("chlist").length() == 0) {
						continue;
					}
					JSONArray channelArray = data.optJSONArray("chlist");
					switch (wifiType) {
					case SINGLE_BAND_WIFI_24G:
						wifi24gChannelList = new ArrayList<RouterWifiChannel>();
						for (int j = 0; j < channelArray.length(); j++) {
							JSONObject channelObj = channelArray.optJSONObject(j);
							if (channelObj != null) {
								// Quality is divided by 1000, so a reported quality of 850 gives
								// 0.85. Array items that are not objects are skipped.
								RouterWifiChannel wifiChannel = new RouterWifiChannel(channelObj.optInt("channel"), channelObj.optDouble("quality") / 1000);
								wifi24gChannelList.add(wifiChannel);
							}
						}
						break;
					default:
						break;
					}
				}
			}
			return new RouterSingleBandWifiInfo(rid, wifiInfo24g.setWifiChannelList(wifi24gChannelList));
		} else {
			return new RouterSingleBandWifiInfo(rid, null);
		}
	}
}
