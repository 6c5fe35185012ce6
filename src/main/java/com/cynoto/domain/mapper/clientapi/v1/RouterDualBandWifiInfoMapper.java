/*
 * Merges a batched response, whose app_data.results array holds one entry per called method, into
 * 2.4G and 5G RouterWifiInfo objects and wraps them with the router id in a
 * RouterDualBandWifiInfo. Radio settings come from wireless.get_device_info, where radio0 feeds
 * 2.4G and radio1 feeds 5G. Interface settings come from wireless.get_iface_info entries, routed
 * by their device string. The two methods fill separate fields, so their order in results does not
 * matter, and entries with other methods are ignored.
 */
package com.cynoto.domain.mapper.clientapi.v1;

import com.cynoto.domain.mapper.ApiMapper;
import com.cynoto.domain.model.router.RouterDualBandWifiInfo;
import com.cynoto.domain.model.router.RouterWifiInfo;
import com.cynoto.domain.model.router.RouterWifiType;

import org.json.JSONArray;
import org.json.JSONObject;

public class RouterDualBandWifiInfoMapper implements ApiMapper<RouterDualBandWifiInfo> {

	private String rid;

	public RouterDualBandWifiInfoMapper(String rid) {
		this.rid = rid;
	}

	@Override
	public RouterDualBandWifiInfo transform(JSONObject response) {
		RouterDualBandWifiInfo info;
		// Each condition guards the next lookup, so a null response, an absent app_data, absent
		// results or an empty results array all lead to the else branch with no band objects.
		if (response != null && response.optJSONObject("app_data") != null
				&& response.optJSONObject("app_data").optJSONArray("results") != null
				&& response.optJSONObject("app_data").optJSONArray("results").length() != 0) {
			JSONArray array = response.optJSONObject("app_data").optJSONArray("results");
			RouterWifiInfo wifiInfo24g = new RouterWifiInfo(rid).setWifiType(RouterWifiType.DUAL_BAND_WIFI_24G);
			RouterWifiInfo wifiInfo5g = new RouterWifiInfo(rid).setWifiType(RouterWifiType.DUAL_BAND_WIFI_5G);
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
						JSONObject obj5g = data.optJSONObject("wifi_device").optJSONObject("radio1");
						if (obj24g != null) {
							// A channel of 0 marks automatic selection, with channel_autoreal
							// giving the channel actually in use. An absent channel key also reads
							// as 0 and so counts as automatic.
							wifiInfo24g
									.setTxpwr(obj24g.optString("txpwr"))
									.setHtbw(obj24g.optString("htbw"))
									.setHtbwAutoreal(obj24g.optString("htbw_autoreal"))
									.setChannelAutoAssigned(obj24g.optInt("channel") == 0)
									.setCurrentChannel(obj24g.optInt("channel_autoreal"));
						}
						if (obj5g != null) {
							wifiInfo5g.setTxpwr(obj5g.optString("txpwr"))
									.setHtbw(obj5g.optString("htbw"))
									.setHtbwAutoreal(obj5g.optString("htbw_autoreal"))
									.setChannelAutoAssigned(obj5g.optInt("channel") == 0)
									.setCurrentChannel(obj5g.optInt("channel_autoreal"));
						}
					}
				} else if ("wireless.get_iface_info".equals(method)) {
					if (data != null) {
						String device = data.optString("device");
						// Only interfaces whose device string equals a band's device name are
						// applied and the rest are dropped. A later entry for the same device
						// overwrites an earlier one.
						if (RouterWifiType.DUAL_BAND_WIFI_24G.getDevice().equals(device)) {
							wifiInfo24g
									.setDevice(data.optString("device"))
									.setSsid(data.optString("ssid"))
									.setEncryption(data.optString("encryption"))
									.setKey(data.optString("key"))
									.setAuthurl(data.optString("authurl"))
									.setAuthKey(data.optString("auth_key"))
									.setHidden(data.optInt("hidden")==1)
									.setRunning(data.optInt("disabled") == 0);
						} else if (RouterWifiType.DUAL_BAND_WIFI_5G.getDevice().equals(device)) {
							// merge_2p4g is read only from the 5G interface. Together with that
							// interface's running state, it becomes the merged and running flags
							// of the result.
							wifiInfo5g.setDevice(data.optString("device"))
									.setSsid(data.optString("ssid"))
									.setEncryption(data.optString("encryption"))
									.setKey(data.optString("key"))
									.setAuthurl(data.optString("authurl"))
									.setAuthKey(data.optString("auth_key"))
									.setHidden(data.optInt("hidden")==1)
									.setRunning(data.optInt("disabled") == 0)
									.setMerged24g(data.optInt("merge_2p4g")==1);
						}
					}
				}
			}
			info=new RouterDualBandWifiInfo(rid, wifiInfo5g!=null&&wifiInfo5g.isMerged24g(),wifiInfo5g!=null&&wifiInfo5g.isRunning(),wifiInfo24g,wifiInfo5g);
		} else {
			info = new RouterDualBandWifiInfo(rid, false, false, null,null);
		}
		return info;
	}

}
