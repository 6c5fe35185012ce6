/*
 * Builds a RouterTripleBandWifiInfo from the batched app_data.results entries by filling three
 * RouterWifiInfo objects, one per band. The device-info entry carries all radios at once and is
 * split by radio key. Each interface-info entry carries one interface and is routed by its device
 * name, which is compared with the device of each triple-band RouterWifiType. The 5G1 interface's
 * merge and running flags are copied to the top-level result, and a missing or empty results array
 * yields false flags and null bands.
 */
package com.cynoto.domain.mapper.clientapi.v1;

import com.cynoto.domain.mapper.ApiMapper;
import com.cynoto.domain.model.router.RouterTripleBandWifiInfo;
import com.cynoto.domain.model.router.RouterWifiInfo;
import com.cynoto.domain.model.router.RouterWifiType;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 获取路由器三频WIFI信息 response {@link JSONObject}转换 {@link RouterTripleBandWifiInfo}的mapper
 */
public class RouterTripleBandWifiInfoMapper implements ApiMapper<RouterTripleBandWifiInfo> {
	private String rid;

	/**
	 * 构造方法
	 * 
	 * @param rid
	 *            路由器id
	 */
	public RouterTripleBandWifiInfoMapper(String rid) {
		this.rid = rid;
	}

	@Override
	public RouterTripleBandWifiInfo transform(JSONObject response) {
		if (response != null && response.optJSONObject("app_data") != null
				&& response.optJSONObject("app_data").optJSONArray("results") != null
				&& response.optJSONObject("app_data").optJSONArray("results").length() != 0) {
			JSONArray array = response.optJSONObject("app_data").optJSONArray("results");

			// All three infos exist before the loop, so a band with no matching entry is still
			// returned, holding only its rid and type.
			RouterWifiInfo wifiInfo24g = new RouterWifiInfo(rid).setWifiType(RouterWifiType.TRIPLE_BAND_WIFI_24G);
			RouterWifiInfo wifiInfo5g1 = new RouterWifiInfo(rid).setWifiType(RouterWifiType.TRIPLE_BAND_WIFI_5G1);
			RouterWifiInfo wifiInfo5g2 = new RouterWifiInfo(rid).setWifiType(RouterWifiType.TRIPLE_BAND_WIFI_5G2);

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
						// radio2 feeds the 5G1 info and radio1 feeds the 5G2 info, while radio0 is
						// the 2.4G radio.
						JSONObject obj5g1 = data.optJSONObject("wifi_device").optJSONObject("radio2");
						JSONObject obj5g2 = data.optJSONObject("wifi_device").optJSONObject("radio1");
						if (obj24g != null) {
							// A channel of 0 marks automatic selection, with the channel in use
							// taken from channel_autoreal. A missing channel key also reads as 0.
							wifiInfo24g.setTxpwr(obj24g.optString("txpwr")).setHtbw(obj24g.optString("htbw"))
								.setHtbwAutoreal(obj24g.optString("htbw_autoreal")).setChannelAutoAssigned(obj24g.optInt("channel") == 0)
								.setCurrentChannel(obj24g.optInt("channel_autoreal"));
						}
						if (obj5g1 != null) {
							wifiInfo5g1.setTxpwr(obj5g1.optString("txpwr")).setHtbw(obj5g1.optString("htbw"))
								.setHtbwAutoreal(obj5g1.optString("htbw_autoreal")).setChannelAutoAssigned(obj5g1.optInt("channel") == 0)
								.setCurrentChannel(obj5g1.optInt("channel_autoreal"));
						}
						if (obj5g2 != null) {
							wifiInfo5g2.setTxpwr(obj5g2.optString("txpwr")).setHtbw(obj5g2.optString("htbw"))
								.setHtbwAutoreal(obj5g2.optString("htbw_autoreal")).setChannelAutoAssigned(obj5g2.optInt("channel") == 0)
								.setCurrentChannel(obj5g2.optInt("channel_autoreal"));
						}
					}
				} else if ("wireless.get_iface_info".equals(method)) {
					if (data != null) {
						String device = data.optString("device");
						// An interface whose device matches none of the three types is ignored.
						// The same device reported twice overwrites the earlier values.
						if (RouterWifiType.TRIPLE_BAND_WIFI_24G.getDevice().equals(device)) {
							wifiInfo24g.setDevice(data.optString("device")).setSsid(data.optString("ssid"))
								.setEncryption(data.optString("encryption")).setKey(data.optString("key"))
								.setAuthurl(data.optString("authurl")).setAuthKey(data.optString("auth_key"))
								.setHidden(data.optInt("hidden") == 1).setRunning(data.optInt("disabled") == 0);
						} else if (RouterWifiType.TRIPLE_BAND_WIFI_5G1.getDevice().equals(device)) {
							// Only the two 5G interfaces read merge_2p4g; a value of 1 sets
							// merged24g.
							wifiInfo5g1.setDevice(data.optString("device")).setSsid(data.optString("ssid"))
								.setEncryption(data.optString("encryption")).setKey(data.optString("key"))
								.setAuthurl(data.optString("authurl")).setAuthKey(data.optString("auth_key"))
								.setHidden(data.optInt("hidden") == 1).setRunning(data.optInt("disabled") == 0)
								.setMerged24g(data.optInt("merge_2p4g") == 1);
						} else if (RouterWifiType.TRIPLE_BAND_WIFI_5G2.getDevice().equals(device)) {
							wifiInfo5g2.setDevice(data.optString("device")).setSsid(data.optString("ssid"))
								.setEncryption(data.optString("encryption")).setKey(data.optString("key"))
								.setAuthurl(data.optString("authurl")).setAuthKey(data.optString("auth_key"))
								.setHidden(data.optInt("hidden") == 1).setRunning(data.optInt("disabled") == 0)
								.setMerged24g(data.optInt("merge_2p4g") == 1);
						}
					}
				}
			}
			// The top-level merged and running flags come only from the 5G1 interface. If no 5G1
			// interface entry arrived, they hold whatever a fresh RouterWifiInfo reports.
			return new RouterTripleBandWifiInfo(rid, wifiInfo5g1 != null && wifiInfo5g1.isMerged24g(),
					wifiInfo5g1 != null && wifiInfo5g1.isRunning(), wifiInfo24g, wifiInfo5g1, wifiInfo5g2);
		} else {
			return new RouterTripleBandWifiInfo(rid, false, false, null, null, null);
		}
	}
}
