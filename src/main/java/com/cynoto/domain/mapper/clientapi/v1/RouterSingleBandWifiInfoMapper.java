/*
 * Builds a RouterSingleBandWifiInfo for one router from a batched response whose app_data.results
 * array holds one entry per call, each with a method name and result.data. The device-info entry
 * fills the radio settings of a single 2.4G RouterWifiInfo, and the interface-info entry fills its
 * SSID, security and state; other methods are ignored. A missing or empty results array yields a
 * wrapper with null wifi info.
 */
package com.cynoto.domain.mapper.clientapi.v1;

import com.cynoto.domain.mapper.ApiMapper;
import com.cynoto.domain.model.router.RouterSingleBandWifiInfo;
import com.cynoto.domain.model.router.RouterWifiInfo;
import com.cynoto.domain.model.router.RouterWifiType;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 获取路由器单频WIFI信息 response {@link JSONObject}转换 {@link RouterSingleBandWifiInfo}的mapper
 */
public class RouterSingleBandWifiInfoMapper implements ApiMapper<RouterSingleBandWifiInfo> {
	private String rid;

	/**
	 * @param rid 路由器rid
	 */
	public RouterSingleBandWifiInfoMapper(String rid) {
		this.rid = rid;
	}

	@Override
	public RouterSingleBandWifiInfo transform(JSONObject response) {
		if (response != null && response.optJSONObject("app_data") != null
				&& response.optJSONObject("app_data").optJSONArray("results") != null
				&& response.optJSONObject("app_data").optJSONArray("results").length() != 0) {
			JSONArray array = response.optJSONObject("app_data").optJSONArray("results");

			RouterWifiInfo wifiInfo24g = new RouterWifiInfo(rid).setWifiType(RouterWifiType.SINGLE_BAND_WIFI_24G);

			// Entries can arrive in any order. Each one sets its own fields on the shared
			// wifiInfo24g, so a later entry with the same method overwrites earlier values.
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
							// A channel of 0 marks automatic selection, and the channel actually
							// in use is read from channel_autoreal. A missing channel key also
							// reads as 0, so it also counts as automatic.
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
				}
			}
			return new RouterSingleBandWifiInfo(rid, wifiInfo24g);
		} else {
			return new RouterSingleBandWifiInfo(rid, null);
		}
	}
}
